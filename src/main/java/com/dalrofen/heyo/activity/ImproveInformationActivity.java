/*
 * Lets a new user fill in a nickname, gender and optional avatar, then submits a registration to
 * the server. The launching intent supplies prefilled values and the credentials, and an "openid"
 * extra switches the submission to the WeChat endpoint instead of the phone endpoint. The avatar
 * passes through a chain of activity results: the camera (request 0) or a gallery pick (request 1)
 * goes to ClipImageActivity (request 2), and only the clipped image becomes imageUri. On confirm,
 * a chosen avatar first triggers an upload-authorization request, otherwise registration is
 * submitted at once. uploadAvatar and submitRegistration are not private, so the listener objects
 * built here with a reference to this activity can call them; one progress dialog is shared across
 * these steps.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.RegisterRqst;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.FileUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;
import com.dalrofen.heyo.widget.ProgressDialog;

import org.json.JSONObject;

import java.io.File;

public class ImproveInformationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView avatarImg;
    private EditText nicknameText;
    private TextView genderText;

    /**
     * One dialog serves both the avatar upload and the registration; each step only changes its
     * message, and register/registerWechat dismiss it when required fields are missing.
     */
    ProgressDialog progressDialog;

    /**
     * Sent as the avatar field in both registration bodies; this class never assigns it itself.
     */
    String pic;
    /**
     * Set only from the clip result (request 2); whether it is null decides in onClick if an
     * upload happens before registering.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_information);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        avatarImg = (ImageView) findViewById(R.id.avatar_img);
        nicknameText = (EditText) findViewById(R.id.nickname_txt);
        genderText = (TextView) findViewById(R.id.gender_txt);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);


        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The back handler gets this activity so it can act on it from outside the class.
        toolbar.setNavigationOnClickListener(new ImproveBackClickListener(this));

        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dialog_Progress);

        // The context menu opens on a long press, and onClick also opens it on a normal tap.
        registerForContextMenu(findViewById(R.id.camera_btn));

        Intent intent = getIntent();
        if (intent.hasExtra("nickname")) {
            String nickname = intent.getStringExtra("nickname");
            nicknameText.setText(nickname);
        }
        if (intent.hasExtra("gender")) {
            String gender = intent.getStringExtra("gender");
            genderText.setText(gender);
        }
        if (intent.hasExtra("avatar")) {
            String avatarUri = intent.getStringExtra("avatar");
            // A prefilled avatar is shown but does not set imageUri, so on its own it does not
            // trigger an upload.
            ImageLoader.getInstance().displayImage(avatarUri, avatarImg,
                    new DisplayImageOptions.Builder().build(), new AvatarLoadListener(this));
            avatarImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This local shadows the field, so raw camera or gallery images are only forwarded to the
        // clipper and never become the avatar.
        Uri imageUri;

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // The camera returns no URI in data because the output file was fixed in
                    // EXTRA_OUTPUT; the path rebuilt here must match the one in
                    // onContextItemSelected.
                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg"));

                    //裁剪图片
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("uri", imageUri);
                    startActivityForResult(intent, 2);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // ACTION_GET_CONTENT returns the picked image's URI in the result intent.
                    imageUri = data.getData();

                    //裁剪图片
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("uri", imageUri);
                    startActivityForResult(intent, 2);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Load clipped image
                    this.imageUri = data.getData();
                    ImageLoader.getInstance().displayImage(this.imageUri.toString(), avatarImg,
                            new DisplayImageOptions.Builder().build());
                    avatarImg.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // A result without a "gender" extra clears the displayed gender, so it is
                    // later registered as not male.
                    String newGender = "";
                    if (data.hasExtra("gender")) {
                        newGender = data.getStringExtra("gender");
                    }
                    genderText.setText(newGender);
                }
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        switch (v.getId()) {
            case R.id.camera_btn:
                // Only the camera button gets the image-source menu; any other view leaves the
                // menu empty.
                getMenuInflater().inflate(R.menu.popup_image_sources, menu);
                break;
            default:
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Returning false for unknown items lets other handlers process them.
        boolean handled = true;

        switch (menuItem.getItemId()) {
            // Take a photo
            case R.id.action_camera:
                Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo is written to a fixed file in external storage; each capture
                // overwrites the previous one.
                camIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg")));
                startActivityForResult(camIntent, 0);
                break;

            // Choose an image from gallery
            case R.id.action_images:
                Intent galIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galIntent.setType("image/*");
                // The chooser lets the user pick which app supplies the image; its result arrives
                // as request 1.
                startActivityForResult(Intent.createChooser(galIntent, getString(R.string.choose_images)), 1);
                break;

            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_btn:
                // Show item options
                view.showContextMenu();
                break;

            case R.id.ok_btn:
                // Register
                String nickname = nicknameText.getText().toString();
                // The limit counts UTF-16 chars, so "Alexander" (9) is rejected while "Alex"
                // passes; an empty nickname passes here and is caught in register/registerWechat.
                if (nickname.length() > 7) {
                    ToastUtil.show(this, R.string.nickname_too_long);
                    return;
                }
                // Registration does not start here. The avatar upload authorization is requested
                // first; without a chosen avatar there is nothing to upload.
                if (imageUri != null) {
                    requestUploadAuth();
                } else {
                    // The dialog must be shown here because submitRegistration only changes its
                    // message.
                    progressDialog.show();
                    submitRegistration();
                }
                break;

            case R.id.choose_gender_item:
                // Choose gender
                Intent genderIntent = new Intent(this, GenderChooseActivity.class);
                // The current gender text is passed so the chooser can preselect it; the choice
                // returns as request 3.
                genderIntent.putExtra("gender", genderText.getText());
                startActivityForResult(genderIntent, 3);
                break;
        }
    }

    private void register() {
        String registerUrl = ApiUrls.buildApiUrl("/v1/auth/register");

        Intent intent = getIntent();

        String nickname = nicknameText.getText().toString();
        // Missing extras become empty strings so the emptiness check below covers them.
        String phone = "";
        if (intent.hasExtra("phone_number")) {
            phone = intent.getStringExtra("phone_number");
        }
        String password = "";
        if (intent.hasExtra("password")) {
            password = intent.getStringExtra("password");
        }
        String verificationCode = "";
        if (intent.hasExtra("verification_code")) {
            verificationCode = intent.getStringExtra("verification_code");
        }

        // Phone, password and nickname are required and the verification code may be empty. If any
        // is missing, no request is sent, the nickname is not saved and the dialog closes.
        if (!nickname.isEmpty() && !phone.isEmpty() && !password.isEmpty()) {
            Prefs.setLoginNickname(this, nickname);

            RegisterRqst registerRqst = new RegisterRqst();
            registerRqst.setNickname(nickname);
            registerRqst.setPassword(password);
            registerRqst.setPhone(phone);
            registerRqst.setVerificationCode(verificationCode);
            // Male only when the text equals the localized male string exactly; any other text,
            // including empty, sends false.
            registerRqst.setMale(getString(R.string.gender_male).equals(genderText.getText()));
            registerRqst.setPic(pic);

            // Gson turns the request object into the JSON POST body.
            String postData = GsonHolder.gson.toJson(registerRqst, RegisterRqst.class);

            CookieStringRequest registrationRequest = new CookieStringRequest(Request.Method.POST,
                    registerUrl, postData, new PhoneRegisterListener(this),
                    new PhoneRegisterErrorListener(this));
            VolleyManager.addRequest(registrationRequest);
        } else {
            progressDialog.dismiss();
        }
    }

    private void registerWechat() {
        String registerUrl = ApiUrls.buildApiUrl("/v1/auth/wxreg");

        Intent intent = getIntent();

        String openid = "";
        if (intent.hasExtra("openid")) {
            openid = intent.getStringExtra("openid");
        }
        String nickname = nicknameText.getText().toString();
        String pic = this.pic;
        boolean isMale = getString(R.string.gender_male).equals(genderText.getText());

        // WeChat registration needs only the openid and a nickname; no phone or password is sent.
        // Without either, no request is sent and the dialog closes.
        if (!openid.isEmpty() && !nickname.isEmpty()) {
            Prefs.setLoginNickname(this, nickname);

            // The body is built by hand, with JSONObject.quote escaping the strings and male as a
            // bare true/false; e.g. openid "abc", nickname "Amy", male gives
            // {"openid":"abc","username":"Amy","pic":...,"male":true}. Note the nickname goes
            // under "username" here.
            String postData = "{"
                    + "\"openid\":" + JSONObject.quote(openid)
                    + ",\"username\":" + JSONObject.quote(nickname)
                    + ",\"pic\":" + JSONObject.quote(String.valueOf(pic))
                    + ",\"male\":" + isMale
                    + "}";

            CookieStringRequest wechatRegistrationRequest = new CookieStringRequest(Request.Method.POST,
                    registerUrl, postData, new WechatRegisterListener(this),
                    new WechatRegisterErrorListener(this));
            VolleyManager.addRequest(wechatRegistrationRequest);
        } else {
            progressDialog.dismiss();
        }

    }

    private void requestUploadAuth() {
        // The message is set before show so the dialog never shows stale text.
        progressDialog.setMessage(getString(R.string.uploading_avatar));
        progressDialog.show();

        String uploadAuthUrl = ApiUrls.buildApiUrl("/v1/file/qiniu/uploadauth");

        CookieStringRequest uploadAuthRequest = new CookieStringRequest(Request.Method.GET,
                uploadAuthUrl, new ImproveUploadAuthListener(this),
                new ImproveUploadAuthErrorListener(this));
        VolleyManager.addRequest(uploadAuthRequest);
    }

    void uploadAvatar(UploadAuth uploadAuth) {
        // Uses the clipped image from request 2; the upload manager takes a file path, not a URI.
        String path = FileUtil.getFilePath(this, imageUri);

        // Upload using UploadManager
        String key = uploadAuth.getKey();
        String token = uploadAuth.getToken();
        // Progress and cancellation go to handlers bound to this activity, and the completion goes
        // to QiniuUploadListener.
        App.getUploadManager().put(path, key, token,
                new QiniuUploadListener(this),
                new com.qiniu.android.storage.UploadOptions(null, null, false,
                        new UploadProgressHandler(this),
                        new UploadCancelHandler(this)));
    }

    /**
     * Register to server.
     *
     */
    final void submitRegistration() {
        // This reuses the dialog opened before it and only changes its message.
        progressDialog.setMessage(getString(R.string.registering));

        // The "openid" extra alone selects the WeChat endpoint; phone, password and code extras
        // are then ignored.
        if (getIntent().hasExtra("openid")) {
            registerWechat();
        } else {
            register();
        }
    }
}
