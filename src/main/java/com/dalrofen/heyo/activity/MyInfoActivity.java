/*
 * Edits the signed-in user's profile (avatar, nickname and gender) and links to the camp screen.
 * An avatar is picked from the gallery or taken with the camera, passed through ClipImageActivity,
 * and the clipped image's Uri is shown at once. Saving either posts the info with an empty picture
 * URL or, when a new avatar exists, first asks the server for upload credentials and uploads the
 * file through the app's Qiniu upload manager. Results of those requests and of the upload go to
 * handler objects built with this activity; saveInfo sends whatever pendingAvatarUrl holds.
 * Request codes are 0 for camera, 1 for gallery, 2 for clipping and 3 for gender choice.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.FileUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;
import com.dalrofen.heyo.widget.ProgressDialog;

import org.json.JSONObject;

import java.io.File;

import io.realm.Realm;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView avatarView;
    TextView nicknameView;
    ImageView genderIcon;
    private EditText nicknameEdit;
    TextView genderText;
    private TextView campText;
    Button saveButton;

    ProgressDialog progressDialog;

    /**
     * Null until a clip returns, and the save button uses it to choose between saving right away
     * and uploading first.
     */
    private Uri avatarUri;
    /**
     * Sent as the "pic" value by saveInfo; set to "" when saving without a new avatar.
     */
    String pendingAvatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        avatarView = (ImageView) findViewById(R.id.avatar_img);
        nicknameView = (TextView) findViewById(R.id.nickname_txt);
        genderIcon = (ImageView) findViewById(R.id.gender_img);
        nicknameEdit = (EditText) findViewById(R.id.nickname_edit_txt);
        genderText = (TextView) findViewById(R.id.gender_txt);
        campText = (TextView) findViewById(R.id.my_camp_txt);
        saveButton = (Button) findViewById(R.id.save_btn);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new MyInfoBackClickListener(this));

        nicknameEdit.addTextChangedListener(new NicknameWatcher(this));

        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dialog_Progress);

        // The image-source menu opens on long press of camera_btn, and onClick also opens it for a
        // plain click with that id.
        registerForContextMenu(findViewById(R.id.camera_btn));

        loadProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so a camp set in MyCampActivity shows here; the Realm
        // is opened and closed within this method.
        String myNickname = Prefs.getLoginNickname(this);
        Realm realm = RealmManager.getRealm();
        User user = realm.where(User.class).equalTo("nickname", myNickname).findFirst();
        // "Not set" is shown when there is no user row for the nickname or its camp place id is
        // null or empty.
        if (user != null && user.getCampPlaceId() != null && !user.getCampPlaceId().isEmpty()) {
            campText.setText(user.getCampPlaceName());
        } else {
            campText.setText(getString(R.string.not_set));
        }
        realm.close();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        switch (v.getId()) {
            case R.id.camera_btn:
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.popup_image_sources, menu);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_images:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Gallery pick uses request code 1; the chosen Uri comes back in data.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_images)), 1);
                return true;
            case R.id.action_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to a fixed tmp_img.jpg in the external storage root; case 0
                // below rebuilds the same path instead of reading it from the result data.
                Uri outputFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg"));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(cameraIntent, 0);
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera (0) and gallery (1) results both go on to ClipImageActivity under code 2; a
        // cancelled result at any step leaves the screen unchanged.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri outputFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg"));
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("uri", outputFileUri);
                    startActivityForResult(intent, 2);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri selectedImageUri = data.getData();
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("uri", selectedImageUri);
                    startActivityForResult(intent, 2);
                }
                break;
            case 2: // clip image complete
                if (resultCode == RESULT_OK) {
                    // The save button appears after a clip, gender or nickname change.
                    saveButton.setVisibility(View.VISIBLE);
                    // The clipped image's Uri is kept so uploadToQiniu can resolve it to a file
                    // path later.
                    avatarUri = data.getData();
                    ImageLoader.getInstance().displayImage(
                            avatarUri.toString(),
                            avatarView,
                            new DisplayImageOptions.Builder()
                                    .build()
                    );
                    avatarView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    saveButton.setVisibility(View.VISIBLE);
                    // If the chooser returns no gender extra, the label is cleared, and saveInfo
                    // then sends male as false.
                    String gender = "";
                    if (data.hasExtra("gender")) {
                        gender = data.getStringExtra("gender");
                    }
                    genderText.setText(gender);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_btn:
                v.showContextMenu();
                break;
            case R.id.choose_gender_item:
                Intent intent = new Intent(this, GenderChooseActivity.class);
                // The current gender label is sent along; the choice comes back under request code
                // 3.
                intent.putExtra("gender", genderText.getText());
                startActivityForResult(intent, 3);
                break;
            case R.id.my_camp_item:
                startActivity(new Intent(this, MyCampActivity.class));
                break;
            case R.id.save_btn:
                // With no new avatar the picture URL is empty and no upload takes place.
                if (avatarUri == null) {
                    pendingAvatarUrl = "";
                    saveInfo();
                } else {
                    uploadAvatar();
                }
                break;
        }
    }

    private void loadProfile() {
        String url = ApiUrls.buildApiUrl("/v1/user/myinfo");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url, new MyInfoResponseListener(this), new MyInfoLoadErrorListener(this));
        VolleyManager.addRequest(request);
    }

    private void uploadAvatar() {

        // The dialog is shown before the request for upload credentials is sent.
        progressDialog.setMessage(getString(R.string.uploading_avatar));
        progressDialog.show();

        String url = ApiUrls.buildApiUrl("/v1/file/qiniu/uploadauth");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url, new UploadAuthResponseListener(this), new UploadAuthErrorListener(this));
        VolleyManager.addRequest(request);
    }

    /**
     * Needs avatarUri to be set; its file path is uploaded under the key and token from the
     * server's credentials, with progress and cancellation handlers built on this activity.
     */
    final void uploadToQiniu(UploadAuth uploadAuth) {
        String filePath = FileUtil.getFilePath(this, avatarUri);
        String key = uploadAuth.getKey();
        String token = uploadAuth.getToken();
        App.getUploadManager().put(filePath, key, token, new QiniuUploadCompleteHandler(this),
                new com.qiniu.android.storage.UploadOptions(null, null, false, new QiniuUploadProgressHandler(this), new QiniuUploadCancellationHandler(this)));
    }

    final void saveInfo() {
        String url = ApiUrls.buildApiUrl("/v1/user/changeinfo");
        String nickname = "";
        // An empty field leaves the nickname as "".
        if (nicknameEdit.getText().length() > 0) {
            nickname = nicknameEdit.getText().toString();
        }
        String pic = pendingAvatarUrl;
        // male is true only when the label equals the male string; a female or empty label gives
        // false.
        boolean male = getString(R.string.gender_male).equals(genderText.getText());
        // Names longer than 7 UTF-16 chars only show a toast, e.g. an 8-letter name sends nothing.
        if (nickname.length() > 7) {
            ToastUtil.show(this, R.string.nickname_too_long);
        } else {
            // The nickname is quoted with JSONObject.quote, e.g. nickname Ann, no avatar, female
            // gives {"name":"Ann","pic":"","male":false}.
            String requestBody = "{\"name\":" + JSONObject.quote(nickname) + ",\"pic\":\"" + pic + "\",\"male\":" + male + "}";
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, requestBody, new ChangeInfoResponseListener(this), new MyInfoSaveErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }

}
