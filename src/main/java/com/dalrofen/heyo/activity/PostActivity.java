/*
 * Composes a new post made of text, an anonymous flag, and either a set of images or one link
 * preview, then sends it to the server. Attachments come from the launching intent or from the
 * camera, image picker and URL input screens (request codes 0, 1 and 2). Each show method first
 * calls resetPreview, so only one kind of attachment is displayed at a time. Sending is a chain:
 * startUpload asks for upload auth, uploadImage sends one file per auth, and submitPost builds a
 * NewsPostRqst from pics, url and the text. The shared lists imagePaths and pics tie the steps
 * together, because the size of pics picks the next path to upload.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.ImagePreviewAdapter;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.NewsPostRqst;
import com.dalrofen.heyo.model.PostCategory;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Local paths of the selected images, in display and upload order. showImage and showImages
     * replace the whole list, and resetPreview leaves it as it is.
     */
    List<String> imagePaths;
    /**
     * Filled while sending and cleared by startUpload. Its size is the index of the next
     * imagePaths entry that uploadImage takes, and submitPost sends it as the post's pictures only
     * when it is non-empty.
     */
    List<String> pics;
    /**
     * Set only when the intent carries both source extras; otherwise it stays null and is sent as
     * null.
     */
    private String sourceId;
    ProgressDialog progressDialog;
    private View additionsLayout;
    ImagePreviewAdapter previewAdapter;
    /**
     * Limit read from resources; wordCountText starts out showing it because the content starts
     * empty.
     */
    int maxWords;
    TextView wordCountText;
    private EditText contentText;
    private ImageButton anonymousButton;
    private View urlPreviewLayout;
    TextView linkText;
    RecyclerView previewRecyclerView;
    /**
     * Stays 0 when the source extras are absent. Analytics logs "place" only when it equals
     * POST_CATEGORY_PLACE and "topic" for any other value.
     */
    int sourceType;
    /**
     * Link attached to the post, always with a scheme. null means no link; showUrlPreview sets it
     * and resetPreview clears it.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        contentText = (EditText) findViewById(R.id.content_txt);
        wordCountText = (TextView) findViewById(R.id.word_count_txt);
        anonymousButton = (ImageButton) findViewById(R.id.anonymous_btn);
        additionsLayout = findViewById(R.id.additions_layout);
        previewRecyclerView = (RecyclerView) findViewById(R.id.preview_recycler_view);
        urlPreviewLayout = findViewById(R.id.url_preview_layout);
        linkText = (TextView) findViewById(R.id.link_txt);
        maxWords = getResources().getInteger(R.integer.post_max_words);
        imagePaths = new ArrayList<>();
        pics = new ArrayList<>();

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dialog_Progress);
        // The image source menu is built in onCreateContextMenu, which inflates it only for the
        // additions layout id.
        registerForContextMenu(additionsLayout);

        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new PostBackClickListener(this));
        toolbar.setOnMenuItemClickListener(new PostMenuItemClickListener(this));

        contentText.addTextChangedListener(new PostTextWatcher(this));
        wordCountText.setText(String.valueOf(maxWords));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Thumbnails of the selected images scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        previewRecyclerView.setLayoutManager(linearLayoutManager);
        previewAdapter = new ImagePreviewAdapter();
        previewAdapter.setOnItemClickListener(new PostImageSlotClickListener(this));
        previewAdapter.setOnDeleteListener(new PostImageRemoveListener(this));
        previewRecyclerView.setAdapter(previewAdapter);

        Intent intent = getIntent();
        // Both extras are needed together; with only one of them, sourceType stays 0 and sourceId
        // stays null.
        if (intent.hasExtra("source_type") && intent.hasExtra("source_id")) {
            sourceType = intent.getIntExtra("source_type", PostCategory.POST_CATEGORY_PLACE);
            sourceId = intent.getStringExtra("source_id");
        }
        // Only one attachment from the intent is used, checked in the order images, image, url.
        if (intent.hasExtra("images")) {
            showImages(intent.getStringArrayListExtra("images"));
        } else if (intent.hasExtra("image")) {
            // A single image arrives as a Uri and is resolved to a file path, since the preview
            // and the upload work with paths.
            Uri uri = intent.getParcelableExtra("image");
            showImage(FileUtil.getFilePath(this, uri));
        } else if (intent.hasExtra("url")) {
            showUrlPreview(intent.getStringExtra("url"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        switch (view.getId()) {
            case R.id.additions_layout:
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
        // Returns true only for the camera and picker items, so any other item is reported as not
        // handled.
        switch (item.getItemId()) {
            case R.id.action_camera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to a fixed tmp_img.jpg at the external storage root. Request
                // code 0 in onActivityResult rebuilds this same path, so the two must match.
                Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 0);
                result = true;
                break;
            case R.id.action_images:
                // Request code 1; the picker's result is read as an "images" string list.
                intent = new Intent(this, ImagePickerActivity.class);
                startActivityForResult(intent, 1);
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
        // Codes 0, 1 and 2 match the startActivityForResult calls for camera, picker and URL
        // input. A result other than RESULT_OK is ignored, so the current attachment stays.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg"));
                    showImage(FileUtil.getFilePath(this, uri));
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    showImages(data.getStringArrayListExtra("images"));
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("url")) {
                        showUrlPreview(data.getStringExtra("url"));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anonymous_btn:
                // The selected state is the anonymous flag that submitPost reads.
                anonymousButton.setSelected(!anonymousButton.isSelected());
                break;
            case R.id.add_image_btn:
                view.showContextMenu();
                break;
            case R.id.add_url_btn:
                Intent intent = new Intent(this, UrlInputActivity.class);
                // Request code 2; the result is used only if it carries a "url" extra.
                startActivityForResult(intent, 2);
                break;
            case R.id.delete_url_btn:
                // resetPreview also nulls url, so a removed link is not sent.
                resetPreview();
                break;
        }
    }

    // Re-encodes JPEGs larger than 1 MB into the external cache directory; returns the path to upload.
    private String compressImage(String fullPath) {
        String path;
        File file = new File(fullPath);
        if (file.exists()) {
            String fileExtension = FileUtil.getFileExtension(fullPath);
            // Only files over 1048576 bytes whose extension equals "jpg" or "jpeg" exactly are
            // re-encoded. equals is case-sensitive, so for example a 2 MB file whose extension
            // comes back as "JPG" is uploaded unchanged.
            if (file.length() > 1024 * 1024 && (fileExtension.equals("jpg") || fileExtension.equals("jpeg"))) {
                // The copy keeps the source's file name, and any cache file already under that
                // name is overwritten.
                File destFile = new File(getExternalCacheDir() + "/" + file.getName());
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The image is re-encoded at quality 80 into memory first, then written out in
                    // one piece.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    FileOutputStream fos = new FileOutputStream(destFile);
                    fos.write(bos.toByteArray());
                    fos.flush();
                    fos.close();
                    bos.close();
                    path = destFile.getPath();
                } catch (Exception e) {
                    path = fullPath;
                    e.printStackTrace();
                }
            } else {
                path = fullPath;
            }
        } else {
            // A path to a missing file is returned unchanged; the failure then surfaces at the
            // upload.
            path = fullPath;
        }
        return path;
    }

    private void showImage(String path) {
        // resetPreview runs first, which nulls url and hides the link preview. The lines below
        // then hide the add controls again, so a post carries images or a link, not both.
        resetPreview();
        imagePaths.clear();
        imagePaths.add(path);

        additionsLayout.setVisibility(View.GONE);
        previewRecyclerView.setVisibility(View.VISIBLE);

        previewAdapter.setPaths(imagePaths);
    }

    private void showImages(List<String> paths) {
        // Works like showImage, but the whole list replaces the selection.
        resetPreview();
        imagePaths.clear();
        imagePaths.addAll(paths);

        additionsLayout.setVisibility(View.GONE);
        previewRecyclerView.setVisibility(View.VISIBLE);

        previewAdapter.setPaths(paths);
    }

    private void showUrlPreview(String link) {
        resetPreview();
        additionsLayout.setVisibility(View.GONE);
        urlPreviewLayout.setVisibility(View.VISIBLE);

        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null) {
            link = "http://" + link;
        }
        url = link;

        // The default share text is filled in only when the content is empty, so text the user
        // typed is kept.
        if (contentText.getText().length() == 0) {
            contentText.setText(getString(R.string.share_url));
        }

        // The page is fetched through a new Volley queue rather than VolleyManager;
        // PostLinkTitleListener and PostLinkErrorListener receive the response.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, link,
                new PostLinkTitleListener(this),
                new PostLinkErrorListener(this));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Also drops the url, so a removed link preview is not sent. imagePaths keep their values.
     */
    final void resetPreview() {
        url = null;
        additionsLayout.setVisibility(View.VISIBLE);
        previewRecyclerView.setVisibility(View.GONE);
        urlPreviewLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the dialog before asking the server for upload auth. Upload continues from the auth
     * listener. Each send uploads the whole selection, so pictures of a failed send are not reused.
     */
    final void startUpload() {
        progressDialog.setMessage(getString(R.string.uploading_image));
        progressDialog.show();
        pics.clear();
        requestUploadAuth();
    }

    final void requestUploadAuth() {
        // This local url shadows the field, so the post's link is untouched. The request goes
        // through the shared VolleyManager queue.
        String url = ApiUrls.buildApiUrl("/v1/file/qiniu/uploadauth");
        CookieStringRequest uploadAuthRequest = new CookieStringRequest(Request.Method.GET, url,
                new PostUploadAuthListener(this),
                new PostUploadAuthErrorListener(this));
        VolleyManager.addRequest(uploadAuthRequest);
    }

    /**
     * Precondition: pics holds fewer entries than imagePaths, or get throws
     * IndexOutOfBoundsException. Each call takes the first path not yet uploaded, so repeated calls
     * go through the list front to back and imagePaths keeps the selection for another send. The
     * key from the upload auth is used as-is, with no file extension added.
     */
    final void uploadImage(UploadAuth uploadAuth) {
        String key = uploadAuth.getKey();
        String token = uploadAuth.getToken();
        // With three images and two pics already present, this takes imagePaths.get(2), the third
        // image. compressImage may swap it for a smaller cache copy.
        String targetPath = compressImage(imagePaths.get(pics.size()));

        UploadManager uploadManager = App.getUploadManager();
        // Completion goes to PostUploadCompleteListener; the options pass no params or mime type,
        // disable crc checking, and attach progress and cancellation callbacks.
        uploadManager.put(targetPath, key, token,
                new PostUploadCompleteListener(this),
                new UploadOptions(null, null, false,
                        new PostUploadProgressListener(this),
                        new PostUploadCancellationCheck(this)));
    }

    final void submitPost() {
        // The analytics category starts as "text", becomes "url" when a link is set, and "images"
        // wins when pics is non-empty. A link plus two pictures logs "images", yet both are still
        // set on the request.
        String category = "text";
        NewsPostRqst rqst = new NewsPostRqst();
        rqst.setType(0);
        if (url != null) {
            rqst.setUrl(url);
            // The link's text is taken from whatever linkText currently shows.
            rqst.setUrlContent(linkText.getText().toString());

            category = "url";
        }
        if (pics.size() > 0) {
            rqst.setPics(pics);

            category = "images";
        }
        rqst.setContent(contentText.getText().toString());
        rqst.setSourceType(sourceType);
        rqst.setSourceId(sourceId);
        // The location is sent as longitude first, then latitude, both read from Prefs.
        rqst.setLocation(new double[]{Prefs.getLocationLongitude(this), Prefs.getLocationLatitude(this)});
        rqst.setAnonymous(anonymousButton.isSelected());

        String anonymous = anonymousButton.isSelected() ? "true" : "false";
        String source = (sourceType == PostCategory.POST_CATEGORY_PLACE) ? "place" : "topic";
        Answers.getInstance().logCustom(new CustomEvent("Post")
                .putCustomAttribute("anonymous", anonymous)
                .putCustomAttribute("source", source)
                .putCustomAttribute("category", category));

        // Shadows the field, which has already been copied into rqst above.
        String url = ApiUrls.buildApiUrl("/v1/post/new");
        // The request is serialized to a JSON body with the shared Gson instance.
        String content = GsonHolder.gson.toJson(rqst, NewsPostRqst.class);
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, content,
                new PostSubmitResponseListener(this),
                new PostSubmitErrorListener(this));
        VolleyManager.addRequest(request);
    }
}
