/*
 * A reply composer shown as a popup, holding the text, an optional image, an anonymous toggle and
 * the id of the comment being replied to. Without an image, send posts the comment at once. With
 * an image, it first shows the progress dialog, fetches upload credentials and uploads the file to
 * Qiniu. Every request and upload receives listener objects constructed with this window, and
 * uploadFile and sendComment are package-visible so they can be called from outside the class.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.CommentReplyRqst;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.FileUtil;
import com.dalrofen.heyo.util.Prefs;

public class ReplyPopupWindow extends PopupWindow implements View.OnClickListener {

    Context context;

    EditText contentEdit;

    ImageButton imageButton;

    Uri imageUri;

    ImageView imagePreview;

    private ImageButton anonymousButton;

    /**
     * Id of the comment being replied to; null is sent as an empty string.
     */
    String refCommentId;

    /**
     * Sent as the comment's picture only while imageUri is set.
     */
    String imageKey;

    ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anonymous_btn:
                anonymousButton.setSelected(!anonymousButton.isSelected());
                String format = context.getString(anonymousButton.isSelected() ? R.string.anonymous_reply : R.string.reply_to_someone);
                // Replaces whatever was typed with the prompt for the new mode, filled in with an
                // empty name.
                contentEdit.setText(String.format(format, ""));
                break;
            case R.id.reply_image_btn:
                // The same button removes an attached image when the preview is visible, and
                // otherwise opens the context menu registered for it.
                if (imagePreview.getVisibility() == View.VISIBLE) {
                    imageUri = null;
                    imageButton.setImageResource(R.drawable.btn_image_small);
                    imagePreview.setVisibility(View.GONE);
                } else {
                    v.showContextMenu();
                }
                break;
            case R.id.send_btn:
                if (imageUri != null) {
                    uploadImage();
                } else {
                    sendComment();
                }
                break;
            case R.id.reply_layout:
                // Taps on the reply panel itself are consumed here so they do not reach default
                // and close the popup.
                break;
            default:
                // Any other view, such as the backdrop, closes the popup.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    private void uploadImage() {
        // The message is set before show, so ProgressDialog holds it until the dialog is showing.
        progressDialog.setMessage(context.getString(R.string.uploading_image));
        progressDialog.show();

        // This GET fetches the upload credentials that uploadFile takes as an UploadAuth.
        String url = ApiUrls.buildApiUrl("/v1/file/qiniu/uploadauth");
        VolleyManager.addRequest(new CookieStringRequest(Request.Method.GET, url,
                new ReplyUploadAuthListener(this), new ReplyUploadAuthErrorListener(this)));
    }

    final void uploadFile(UploadAuth uploadAuth) {
        String filePath = FileUtil.getFilePath(context, imageUri);
        String key = uploadAuth.getKey();
        String token = uploadAuth.getToken();
        // The stored name is the server key plus the local file's extension: key abc with
        // extension jpg gives abc.jpg.
        String fileName = key + "." + FileUtil.getFileExtension(filePath);
        // The UploadOptions pass no extra params or MIME type, turn CRC checking off, and attach
        // progress and cancellation listeners.
        App.getUploadManager().put(filePath, fileName, token, new ReplyUploadCompleteListener(this), new com.qiniu.android.storage.UploadOptions(null, null, false, new ReplyUploadProgressListener(this), new ReplyUploadCancelListener(this)));
    }

    final void sendComment() {
        String url = ApiUrls.buildApiUrl("/v1/comment/new");
        double lng = Prefs.getLocationLongitude(context);
        double lat = Prefs.getLocationLatitude(context);
        CommentReplyRqst replyRqst = new CommentReplyRqst();
        replyRqst.setContent(contentEdit.getText().toString());

        if (imageUri != null) {
            // imageKey is read only when an image is attached.
            replyRqst.setPicture(imageKey);
        }
        // Longitude comes first in the location pair.
        replyRqst.setLocation(new double[]{lng, lat});
        if (refCommentId != null)
            replyRqst.setRefCommentId(refCommentId);
        else
            replyRqst.setRefCommentId("");
        // The anonymous flag mirrors the toggle button's selected state, and secret is always
        // false here.
        replyRqst.setAnonymous(anonymousButton.isSelected());
        replyRqst.setSecret(false);

        // Serialised with Gson and posted as the request body.
        String requestBody = GsonHolder.gson.toJson(replyRqst, CommentReplyRqst.class);
        VolleyManager.addRequest(new CookieStringRequest(Request.Method.POST, url, requestBody,
                new ReplySubmitResponseListener(this), new ReplySubmitErrorListener(this)));
    }
}
