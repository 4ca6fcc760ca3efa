/*
 * Shows a screen for writing a reply to a comment, with an optional single picture and an
 * anonymous flag. The picture comes from the camera (request 0, fixed tmp file) or a system
 * content chooser (request 1). A JPEG is re-encoded into a cache copy and shown on the image
 * button, and tapping the button again removes it. Send either posts the reply at once or first
 * fetches upload auth and uploads the picture under the auth key plus its file extension. Taps
 * outside the reply layout finish the activity.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.CommentReplyRqst;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.FileUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.ProgressDialog;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileOutputStream;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    ImageButton replyImageButton;
    ImageView deleteImageView;
    /**
     * null means no picture. For a JPEG it points at the cache copy; send uses it to choose
     * between uploading first and replying directly.
     */
    Uri pictureUri;
    /**
     * The comment being replied to; when the extra is absent, sendReply sends an empty string.
     */
    String commentId;
    private RelativeLayout replyLayout;
    EditText replyEditText;
    Button sendButton;
    private ImageButton anonymousButton;
    ProgressDialog progressDialog;

    /**
     * Sent as the reply's picture whenever pictureUri is set; this class only reads it.
     */
    String pictureKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        replyLayout = (RelativeLayout) findViewById(R.id.reply_layout);
        replyImageButton = (ImageButton) findViewById(R.id.reply_image_btn);
        deleteImageView = (ImageView) findViewById(R.id.delete_img);
        replyEditText = (EditText) findViewById(R.id.reply_txt);
        sendButton = (Button) findViewById(R.id.send_btn);
        anonymousButton = (ImageButton) findViewById(R.id.anonymous_btn);

        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dialog_Progress);
        registerForContextMenu(replyImageButton);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        replyEditText.addTextChangedListener(new ReplyTextWatcher(this));
        // A clickable reply layout keeps taps on its empty area from reaching the outer view,
        // which would finish the activity; onClick ignores its id.
        replyLayout.setOnClickListener(this);
        replyImageButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        anonymousButton.setOnClickListener(this);
        // Send starts disabled while the text is empty.
        sendButton.setEnabled(false);

        // Clicks outside the reply layout close the activity
        ViewGroup root = (ViewGroup) (getWindow().getDecorView());
        // This view's id falls to the default branch in onClick, which finishes the activity.
        View firstChild = root.getChildAt(0);
        firstChild.setOnClickListener(this);

        Intent intent = getIntent();
        // Without the extra, commentId stays null.
        if (intent.hasExtra("comment_id")) {
            commentId = intent.getStringExtra("comment_id");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        switch (view.getId()) {
            case R.id.reply_image_btn:
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.popup_image_sources, menu);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_camera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Same fixed path that request code 0 reads back in onActivityResult.
                Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 0);
                result = true;
                break;
            case R.id.action_images:
                // The system chooser lists apps that return one openable image; its Uri comes back
                // through getData.
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_images)), 1);
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored, so any picture already attached stays.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg"));
                    showPicture(uri);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    showPicture(data.getData());
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reply_layout:
                break;
            case R.id.reply_image_btn:
                // A visible delete mark means a picture is attached, so a tap removes it;
                // otherwise the tap opens the image source menu.
                if (deleteImageView.getVisibility() == View.VISIBLE) {
                    pictureUri = null;
                    replyImageButton.setImageResource(R.drawable.btn_image_small);
                    deleteImageView.setVisibility(View.GONE);
                } else {
                    view.showContextMenu();
                }
                break;
            case R.id.send_btn:
                // With a picture, the upload goes first; without one, the reply is sent at once.
                if (pictureUri != null) {
                    uploadPicture();
                } else {
                    sendReply();
                }
                break;
            case R.id.anonymous_btn:
                anonymousButton.setSelected(!anonymousButton.isSelected());
                // The chosen hint is formatted with an empty argument before it is shown.
                String hint = getString(anonymousButton.isSelected() ? R.string.anonymous_reply : R.string.reply_to_someone);
                replyEditText.setHint(String.format(hint, ""));
                break;
            default:
                // Any other id, including the outer decor child, closes the screen.
                finish();
                break;
        }
    }

    private void showPicture(Uri uri) {
        String path = FileUtil.getFilePath(this, uri);
        String fileExtension = FileUtil.getFileExtension(path);
        // JPEGs are re-encoded at quality 80 into a copy in the external cache directory, and the
        // copy is shown and uploaded; the source file is never written.
        if (fileExtension.equals("jpg") || fileExtension.equals("jpeg")) {
            // If the copy fails, uri stays the original, so the source file is shown and uploaded
            // as it is.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            File file = new File(getExternalCacheDir() + "/" + new File(path).getName());
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                uri = Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Universal Image Loader draws the picture on the image button using default display
        // options.
        ImageLoader.getInstance().displayImage(uri.toString(), replyImageButton, new DisplayImageOptions.Builder().build());

        deleteImageView.setVisibility(View.VISIBLE);
        pictureUri = uri;
    }

    private void uploadPicture() {
        progressDialog.setMessage(getString(R.string.uploading_image));
        progressDialog.show();
        // The progress dialog is shown before the auth request; ReplyUploadAuthListener receives
        // the answer.
        String url = ApiUrls.buildApiUrl("/v1/file/qiniu/uploadauth");
        CookieStringRequest uploadAuthRequest = new CookieStringRequest(Request.Method.GET, url,
                new ReplyUploadAuthListener(this),
                new ReplyUploadAuthErrorListener(this));
        VolleyManager.addRequest(uploadAuthRequest);
    }

    final void uploadToQiniu(UploadAuth uploadAuth) {
        // The path is resolved again from pictureUri, so for a JPEG the cache copy is uploaded.
        String path = FileUtil.getFilePath(this, pictureUri);

        String key = uploadAuth.getKey();
        String token = uploadAuth.getToken();

        // Unlike the post upload, the extension is appended: key "abc" with "photo.jpg" gives
        // "abc.jpg".
        String totalKey = key + "." + FileUtil.getFileExtension(path);
        UploadManager uploadManager = App.getUploadManager();
        uploadManager.put(path, totalKey, token,
                new ReplyImageUploadListener(this),
                new UploadOptions(null, null, false,
                        new ReplyUploadProgressListener(this),
                        new ReplyUploadCancelCheck(this)));
    }

    final void sendReply() {
        String url = ApiUrls.buildApiUrl("/v1/comment/new");
        double longitude = Prefs.getLocationLongitude(this);
        double latitude = Prefs.getLocationLatitude(this);
        CommentReplyRqst rqst = new CommentReplyRqst();
        rqst.setContent(replyEditText.getText().toString());
        if (pictureUri != null) {
            rqst.setPicture(pictureKey);
        }
        // The location is sent as longitude first, then latitude.
        rqst.setLocation(new double[]{longitude, latitude});
        if (commentId != null) {
            rqst.setRefCommentId(commentId);
        } else {
            // A reply with no comment id is sent with an empty reference instead of null.
            rqst.setRefCommentId("");
        }
        rqst.setAnonymous(anonymousButton.isSelected());
        // Replies are always sent with secret set to false.
        rqst.setSecret(false);

        String content = GsonHolder.gson.toJson(rqst, CommentReplyRqst.class);
        CookieStringRequest sendReplyRequest = new CookieStringRequest(Request.Method.POST, url, content,
                new ReplySubmitResponseListener(this),
                new ReplySubmitErrorListener(this));
        VolleyManager.addRequest(sendReplyRequest);
    }
}
