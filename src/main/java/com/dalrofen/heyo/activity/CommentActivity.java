/*
 * Shows the comments on one post in a list and lets the user add a comment or a reply, optionally
 * anonymous and with one attached image. onCreate binds the views and hands the activity to small
 * listener classes, reads the post and category from the intent, loads anonymous names from a raw
 * JSON resource and starts the first load. Three fields decide what a send does: replyTarget (null
 * means a top-level comment), imageUri (non-null means an image is attached) and the anonymous
 * button's selected state. Every server call is a CookieStringRequest queued through
 * VolleyManager, and its result goes to one of the listener classes named in each method.
 */
package com.dalrofen.heyo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.CommentAdapter;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.AnonymousNames;
import com.dalrofen.heyo.model.CommentInfo;
import com.dalrofen.heyo.model.CommentReplyRqst;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.FileUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.ProgressDialog;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener{

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RelativeLayout replyLayout;
    ImageButton replyImageButton;
    ImageView deleteImageView;
    EditText replyEditText;
    Button sendButton;
    /**
     * Tab titles from a string array resource; sortTabIndex picks one, and its text chooses the
     * list endpoint in loadSortedComments and loadMoreComments.
     */
    private String[] sortTitles;
    ImageButton anonymousButton;
    /**
     * Starts false in onCreate. While it is true, a context-menu reply is ignored and a touch
     * outside the reply bar closes the keyboard.
     */
    boolean isReplying;
    CommentAdapter commentAdapter;
    PostNews post;
    /**
     * Index into sortTitles; it is 0 until something else sets it, so the first title is the
     * initial sort.
     */
    int sortTabIndex;
    /**
     * The comment being replied to, or null for a top-level comment; submitComment sends its id as
     * the referenced comment.
     */
    CommentInfo replyTarget;
    String hintText;
    ProgressDialog progressDialog;
    /**
     * Set by handleImageResult and cleared from onClick. When it is non-null, send goes through
     * the image upload first.
     */
    Uri imageUri;
    /**
     * Key of the uploaded image; submitComment sends it only while imageUri is non-null.
     */
    String pictureKey;
    Rect tempRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        replyLayout = (RelativeLayout) findViewById(R.id.reply_layout);
        replyImageButton = (ImageButton) findViewById(R.id.reply_image_btn);
        deleteImageView = (ImageView) findViewById(R.id.delete_img);
        replyEditText = (EditText) findViewById(R.id.reply_txt);
        sendButton = (Button) findViewById(R.id.send_btn);
        anonymousButton = (ImageButton) findViewById(R.id.anonymous_btn);
        sortTitles = getResources().getStringArray(R.array.reply_sort_tab_titles);
        hintText = "";
        isReplying = false;
        tempRect = new Rect();
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dialog_Progress);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        // Registering both views routes their context menus through onCreateContextMenu, which
        // tells them apart by view id.
        registerForContextMenu(recyclerView);
        registerForContextMenu(replyImageButton);

        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbarView.setNavigationOnClickListener(new CommentBackClickListener(this));
        toolbarView.setOnMenuItemClickListener(new CommentMenuClickListener(this));

        refreshLayout.setOnRefreshListener(new CommentSwipeRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        commentAdapter = new CommentAdapter();
        commentAdapter.setOnItemClickListener(new CommentItemClickListener(this));
        commentAdapter.setOnSortChangeListener(new CommentSortChangeListener(this));
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.addOnScrollListener(new CommentScrollListener(this));

        replyEditText.setOnEditorActionListener(new CommentEditorActionListener(this));
        replyEditText.addTextChangedListener(new CommentTextWatcher(this));
        replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CommentKeyboardListener(this));

        replyImageButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        anonymousButton.setOnClickListener(this);

        sendButton.setEnabled(false);

        Intent intent = getIntent();
        // Without a "news" extra, post stays null: the options menu then offers report, and
        // loadSortedComments loads by the "post_id" extra instead.
        if (intent.hasExtra("news")) {
            PostNews news = (PostNews) intent.getSerializableExtra("news");
            commentAdapter.setPostNews(news);
            post = news;
        }

        if(intent.hasExtra("category_type")) {
            // Without "category_type" the adapter keeps its own category type; with the extra but
            // no int value, type 0 is used.
            commentAdapter.setCategoryType(intent.getIntExtra("category_type", 0));
        }

        // If the resource cannot be read or parsed, the exception is printed and the adapter
        // receives null names.
        AnonymousNames anonymousNames = null;
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.anonymous_names);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            anonymousNames = GsonHolder.gson.fromJson(inputStreamReader, AnonymousNames.class);
            inputStreamReader.close();
            inputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        commentAdapter.setAnonymousNames(anonymousNames);

        // A "post_id" extra starts a newest-first load from time 0 through loadComments; otherwise
        // loading follows the current sort tab.
        if (intent.hasExtra("post_id")) {
            String postId = intent.getStringExtra("post_id");
            loadComments(postId);
        } else {
            loadSortedComments();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String loginUid = Prefs.getLoginUid(this);
        // The delete menu appears only when the logged-in uid equals the post author's id. Every
        // other case, including a null post, gets the report menu.
        if (post != null && post.getPostInfo().getUserId().equals(loginUid)) {
            getMenuInflater().inflate(R.menu.delete, menu);
        } else {
            getMenuInflater().inflate(R.menu.report, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        switch (v.getId()) {
            case R.id.recycler_view: {
                View clickedView = commentAdapter.getClickedView();
                // The adapter remembers which row was long-pressed, and its position in the
                // adapter is looked up from that view.
                int itemPosition = recyclerView.getChildAdapterPosition(clickedView);
                if (itemPosition != RecyclerView.NO_POSITION) {
                    List<CommentInfo> comments = commentAdapter.getComments();
                    // Comments sit one row below their adapter position, so adapter position 3
                    // maps to comments.get(2). replyTarget is set here even if the menu is then
                    // dismissed.
                    replyTarget = comments.get(itemPosition - 1);

                    String loginUid = Prefs.getLoginUid(this);
                    if (replyTarget != null && replyTarget.getUserId().equals(loginUid)) {
                        getMenuInflater().inflate(R.menu.context_my_reply, menu);
                    } else {
                        getMenuInflater().inflate(R.menu.context_reply, menu);
                    }
                }
                break;
            }
            case R.id.reply_image_btn: {
                getMenuInflater().inflate(R.menu.popup_image_sources, menu);
                break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The comment is found again from the adapter's clicked view, using the same one-row
        // offset as in onCreateContextMenu.
        View clickedView = commentAdapter.getClickedView();
        int itemPosition = recyclerView.getChildAdapterPosition(clickedView);
        List<CommentInfo> comments = commentAdapter.getComments();

        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.action_reply: {
                if (!isReplying) {
                    replyTarget = comments.get(itemPosition - 1);
                    startReply();
                }

                handled = true;
                break;
            }
            case R.id.action_delete: {
                replyTarget = comments.get(itemPosition - 1);
                String commentId = replyTarget.getCommentId();
                deleteComment(commentId);

                handled = true;
                break;
            }
            case R.id.action_report: {
                replyTarget = comments.get(itemPosition - 1);
                String commentId = replyTarget.getCommentId();
                // Reports use type 2 for a comment, and the comment id goes to ReportActivity.
                report(2, commentId);

                handled = true;
                break;
            }
            case R.id.action_camera: {
                // Intent to start native camera app, let user take a photo
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to a fixed file in external storage; onActivityResult rebuilds
                // the same path for request code 0.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img" + ".jpg")));
                startActivityForResult(takePhotoIntent, 0);
                handled = true;
                break;
            }
            case R.id.action_images: {
                // Intent to start system photo gallery app, let user choose photo from local
                Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickPhotoIntent.addCategory(Intent.CATEGORY_OPENABLE);
                pickPhotoIntent.setType("image/*");
                // Request code 1 marks a gallery pick; its result URI comes back in the result
                // intent's data.
                startActivityForResult(Intent.createChooser(pickPhotoIntent, getString(R.string.choose_images)), 1);
                handled = true;
                break;
            }
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: {
                // Take a new photo by camera
                if (resultCode == RESULT_OK) {
                    Uri tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img" + ".jpg"));
                    handleImageResult(tempUri);
                }
                break;
            }
            case 1:
                // Choose photo from gallery
                if (resultCode == RESULT_OK) {
                    Uri imageUri = data.getData();
                    handleImageResult(imageUri);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply_image_btn: {
                // A visible delete icon means an image is attached, so a tap removes it. With no
                // image attached, the tap opens the image-source menu.
                if (deleteImageView.getVisibility() == View.VISIBLE) {
                    imageUri = null;

                    // Clear thumbnail and show image icon
                    replyImageButton.setImageResource(R.drawable.btn_image_small);
                    deleteImageView.setVisibility(View.GONE);
                } else {
                    v.showContextMenu();
                }
                break;
            }
            case R.id.send_btn: {
                // With an image attached, send starts the upload-auth request instead of posting
                // at once.
                if (imageUri != null) {
                    requestUploadAuth();
                }
                else {
                    submitComment();
                }
                break;
            }
            case R.id.anonymous_btn: {
                // Toggling anonymity also rebuilds the hint. A reply hint names the target by its
                // anonymous name or its user name.
                boolean selected = !anonymousButton.isSelected();
                anonymousButton.setSelected(selected);

                if (replyTarget == null) {
                    replyEditText.setHint(anonymousButton.isSelected() ? R.string.anonymous_comment_hint : R.string.comment_hint);
                } else {
                    int formatId = anonymousButton.isSelected() ? R.string.anonymous_reply : R.string.reply_to_someone;
                    String formatString = getString(formatId);
                    String replyToId = replyTarget.getUserId();
                    String replyToName = replyTarget.isAnonymous() ? commentAdapter.getAnonymousName(replyToId) : replyTarget.getUserName();
                    String hintText = String.format(formatString, replyToName);
                    replyEditText.setHint(hintText);
                }
                break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Only a down-touch outside the reply bar counts, and only while replying with a focused
        // view. That touch is consumed after the keyboard is hidden, so it does not also reach the
        // view underneath.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isReplying && getCurrentFocus() != null
                && isOutsideView(replyLayout, event)) {
            // Hide soft keyboard
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            replyEditText.clearFocus();

            // An empty draft drops the reply target, so the next send becomes a top-level comment.
            // A draft with text keeps its target.
            if (replyEditText.getText().length() == 0) {
                replyTarget = null;
                hintText = "";
                replyEditText.setHint(anonymousButton.isSelected() ? R.string.anonymous_comment_hint : R.string.comment_hint);
            }

            handled = true;
        } else {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    private boolean isOutsideView(View view, MotionEvent event) {
        // Check whether the touch lies outside the given view
        boolean outside = false;
        if (view != null) {
            // The view's window position plus its size gives the box. The comparisons are strict,
            // so a touch exactly on an edge counts as outside. Example: with top 1500 and height
            // 120, y 1400 is outside and y 1560 is inside. A null view returns false.
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            boolean isRightOfLeft = event.getX() > left;
            boolean isLeftOfRight = event.getX() < right;
            boolean isBelowTop = event.getY() > top;
            boolean isAboveBottom = event.getY() < bottom;
            if (!(isRightOfLeft && isLeftOfRight && isBelowTop && isAboveBottom)) {
                outside = true;
            }
        }
        return outside;
    }

    private void handleImageResult(Uri uri) {
        String imagePath = FileUtil.getFilePath(this, uri);
        String fileExtension = FileUtil.getFileExtension(imagePath);
        // JPEGs are re-encoded at quality 80 into a copy in the external cache directory, and the
        // copy is shown and uploaded; the source file is never written. Other formats, and a JPEG
        // that fails to re-encode, go as they are.
        if (fileExtension.equals("jpg") || fileExtension.equals("jpeg")) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // The copy keeps the source file's name. For example, a picture a.jpg is written as
            // a.jpg inside the external cache directory, replacing any earlier copy with that
            // name.
            File file = new File(getExternalCacheDir() + "/" + new File(imagePath).getName());
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
                uri = Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set as thumbnail
        ImageLoader.getInstance().displayImage(uri.toString(), replyImageButton, new DisplayImageOptions.Builder().build());
        deleteImageView.setVisibility(View.VISIBLE);

        imageUri = uri;
    }

    private void startReply() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard and focuses the input so the user can type the reply right away.
        inputManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
        replyEditText.requestFocus();

        int formatId = anonymousButton.isSelected() ? R.string.anonymous_reply : R.string.reply_to_someone;
        String formatString = getString(formatId);
        String replyToId = replyTarget.getUserId();
        String replyToName;
        // Anonymous targets are named through the adapter's anonymous-name lookup. The post's
        // author is named with the "poster" string. Anyone else is named by user name.
        if (replyTarget.isAnonymous()) {
            replyToName = commentAdapter.getAnonymousName(replyToId);
        } else {
            String postUserId = commentAdapter.getPostNews().getPostInfo().getUserId();
            if (postUserId.equals(replyToId)) {
                replyToName = getString(R.string.poster);
            } else {
                replyToName = replyTarget.getUserName();
            }
        }
        String hintText = String.format(formatString, replyToName);
        replyEditText.setHint(hintText);
    }

    private void requestUploadAuth() {
        // The progress dialog is shown before the request. The response and error listeners are
        // left to handle what follows.
        progressDialog.setMessage(getString(R.string.uploading_image));
        progressDialog.show();

        String API_URL = ApiUrls.buildApiUrl("/v1/file/qiniu/uploadauth");
        Response.Listener<String> listener = new CommentUploadAuthListener(this);
        Response.ErrorListener errorListener = new CommentUploadAuthErrorListener(this);
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, API_URL, listener, errorListener);
        VolleyManager.addRequest(request);
    }

    void uploadImage(UploadAuth uploadAuth) {
        // The path is resolved again from imageUri, so a re-encoded JPEG is uploaded from its
        // cache copy.
        String imagePath = FileUtil.getFilePath(this, imageUri);
        String cloudKey = uploadAuth.getKey();
        String token = uploadAuth.getToken();
        String fileExtension = FileUtil.getFileExtension(imagePath);
        // The storage key is the server-issued key plus the file's extension. For example, key
        // "abc" and a .png file give "abc.png".
        String key = cloudKey + "." + fileExtension;
        UpCompletionHandler upCompletionHandler = new CommentImageUploadListener(this);
        UploadOptions options = new UploadOptions(null, null, false, new QiniuProgressHandler(this), new QiniuCancelHandler(this));
        // The upload runs through the app-wide upload manager; the progress and cancel handlers
        // each receive this activity.
        App.getUploadManager().put(imagePath, key, token, upCompletionHandler, options);
    }

    final void submitComment() {
        String API_URL = ApiUrls.buildApiUrl("/v1/comment/new");

        double longitude = Prefs.getLocationLongitude(this);
        double latitude = Prefs.getLocationLatitude(this);

        CommentReplyRqst request = new CommentReplyRqst();
        request.setContent(replyEditText.getText().toString());
        // Needs a non-null post, because the post id is read from it.
        request.setPostId(post.getPostInfo().getId());
        if (imageUri != null) {
            request.setPicture(pictureKey);
        }
        // The location array is ordered longitude first, then latitude.
        request.setLocation(new double[] {longitude, latitude});

        String category;
        if (replyTarget != null) {
            request.setRefCommentId(replyTarget.getCommentId());
            category = "reply to someone";
        } else {
            // A top-level comment sends an empty referenced-comment id rather than leaving the
            // field unset.
            request.setRefCommentId("");
            category = "comment";
        }

        request.setAnonymous(anonymousButton.isSelected());
        request.setSecret(false);

        String isAnonymous = anonymousButton.isSelected() ? "true" : "false";
        // Logs an analytics event recording whether this is a reply and whether it is anonymous.
        Answers.getInstance().logCustom(new CustomEvent("Comment")
                .putCustomAttribute("category", category)
                .putCustomAttribute("anonymous", isAnonymous)
                .putCustomAttribute("has image", "false"));

        String json = GsonHolder.gson.toJson(request, CommentReplyRqst.class);
        Response.Listener<String> listener = new CommentSubmitResponseListener(this);
        Response.ErrorListener errorListener = new CommentSubmitErrorListener(this);
        CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.POST, API_URL, json, listener, errorListener);
        VolleyManager.addRequest(stringRequest);
    }

    private void loadComments(String postId) {
        // Uses the same newest-first URL as the "new" tab. The result goes to
        // CommentListResponseListener, not to the refresh listener.
        String API_URL = ApiUrls.buildApiUrl("/v1/comment/list/time/" + postId + "/" + 0 + "/" + "false");
        Response.Listener<String> listener = new CommentListResponseListener(this);
        Response.ErrorListener errorListener = new CommentListErrorListener(this);
        CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.GET, API_URL, listener, errorListener);
        VolleyManager.addRequest(stringRequest);
    }

    final void loadSortedComments() {
        // Opened by post id alone, the post is known only once a load by id is in; until then a
        // refresh loads by id again.
        if (post == null) {
            loadComments(getIntent().getStringExtra("post_id"));
            return;
        }
        String API_URL = "";
        // The chosen tab is matched by comparing its title text with the sort title strings. "New"
        // and "old" share the time endpoint and differ only in the final flag; "hot" uses a page
        // number.
        String sortTabTitle = sortTitles[sortTabIndex];
        String postId = post.getPostInfo().getId();

        if (getString(R.string.sort_tab_title_new).equals(sortTabTitle)) {
            API_URL = ApiUrls.buildApiUrl("/v1/comment/list/time/" + postId + "/" + 0 + "/" + "false");
        }
        else if (getString(R.string.sort_tab_title_hot).equals(sortTabTitle)) {
            API_URL = ApiUrls.buildApiUrl("/v1/comment/list/hot/" + postId + "/" + 0);
        }
        else if (getString(R.string.sort_tab_title_old).equals(sortTabTitle)) {
            API_URL = ApiUrls.buildApiUrl("/v1/comment/list/time/" + postId + "/" + 0 + "/" + "true");
        }

        Response.Listener<String> listener = new CommentRefreshListener(this);
        Response.ErrorListener errorListener = new CommentRefreshErrorListener(this);
        CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.GET, API_URL, listener, errorListener);
        VolleyManager.addRequest(stringRequest);
    }

    final void loadMoreComments() {
        String URL = "";
        String sortTabTitle = sortTitles[sortTabIndex];
        String postId = post.getPostInfo().getId();
        List<CommentInfo> comments = commentAdapter.getComments();
        // Needs a non-empty comment list and a non-null post. The time tabs page by the last
        // comment's creation time; the hot tab pages by count / 20, so 45 loaded comments request
        // page 2.
        CommentInfo lastCommentInfo = comments.get(comments.size() - 1);
        long lastAdded = lastCommentInfo.getCreated();
        int page = comments.size() / 20;

        if (getString(R.string.sort_tab_title_new).equals(sortTabTitle)) {
            URL = ApiUrls.buildApiUrl("/v1/comment/list/time/" + postId + "/" + lastAdded + "/" + "false");
        }
        else if (getString(R.string.sort_tab_title_hot).equals(sortTabTitle)) {
            URL = ApiUrls.buildApiUrl("/v1/comment/list/hot/" + postId + "/" + page);
        }
        else if (getString(R.string.sort_tab_title_old).equals(sortTabTitle)) {
            URL = ApiUrls.buildApiUrl("/v1/comment/list/time/" + postId + "/" + lastAdded + "/" + "true");
        }

        Response.Listener<String> listener = new CommentLoadMoreListener(this);
        Response.ErrorListener errorListener = new CommentLoadMoreErrorListener(this);
        CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.GET, URL, listener, errorListener);
        VolleyManager.addRequest(stringRequest);
    }

    private void deleteComment(String commentId) {
        // Deletes by comment id with an HTTP DELETE; DeleteCommentListener handles the outcome.
        String URL = ApiUrls.buildApiUrl("/v1/comment/" + commentId);
        Response.Listener<String> listener = new DeleteCommentListener(this);
        Response.ErrorListener errorListener = new DeleteCommentErrorListener(this);
        CookieStringRequest request = new CookieStringRequest(Request.Method.DELETE, URL, listener, errorListener);
        VolleyManager.addRequest(request);
    }

    final void deletePost(String postId) {
        // Deletes the whole post by id with an HTTP DELETE; DeletePostListener handles the
        // outcome.
        String URL = ApiUrls.buildApiUrl("/v1/post/" + postId);
        Response.Listener<String> listener = new DeletePostListener(this);
        Response.ErrorListener errorListener = new DeletePostErrorListener(this);
        CookieStringRequest request = new CookieStringRequest(Request.Method.DELETE, URL, listener, errorListener);
        VolleyManager.addRequest(request);
    }

    void report(int type, String id) {
        // Opens ReportActivity with the report type and the id of the reported item.
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        startActivity(intent);
    }

}
