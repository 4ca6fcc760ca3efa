/*
 * Profile screen for another user: it posts JSON requests for the user's info and, separately, for
 * pages of their posts, each with the category type and id from the intent. loadUserInfo asks for
 * page 0; loadUserPosts works out the next page from how many posts the adapter holds. If the
 * intent lacks any of the three extras, userId stays null and both loads do nothing. The refresh
 * gesture is allowed only while the app bar is fully expanded.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.DeletableNewsAdapter;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.UserPostRqst;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;

public class UserInfoActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout appBarLayout;
    ImageView avatarImage;
    TextView nicknameText;
    ImageView genderImage;
    TextView descriptionText;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyLayout;
    DeletableNewsAdapter postAdapter;

    /**
     * Null when any of the required extras is missing; both loaders check it first.
     */
    private String userId;

    // Source properties
    private int categoryType;
    /**
     * Sent unchanged in both requests, together with categoryType and the user id.
     */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // View binding
        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar_layout);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        avatarImage = (ImageView)findViewById(R.id.avatar_img);
        nicknameText = (TextView)findViewById(R.id.nickname_txt);
        genderImage = (ImageView)findViewById(R.id.gender_img);
        descriptionText = (TextView)findViewById(R.id.description_txt);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);

        // Initialize UI
        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new UserInfoBackClickListener(this));

        // Implement swipe to refresh
        refreshLayout.setOnRefreshListener(new UserInfoRefreshListener(this));

        // Recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        postAdapter = new DeletableNewsAdapter();
        recyclerView.setAdapter(postAdapter);
        // Scroll events go to PostListScrollListener, which is given this activity.
        recyclerView.addOnScrollListener(new PostListScrollListener(this));

        // Load extras
        Intent intent = getIntent();
        // All three extras are needed; if one is missing, none is read and the fields keep their
        // defaults.
        if (intent.hasExtra("user_id") && intent.hasExtra("category_type") && intent.hasExtra("category_id")) {
            userId = intent.getStringExtra("user_id");
            categoryType = intent.getIntExtra("category_type", 1);
            categoryId = intent.getStringExtra("category_id");
        }

        // Load user info
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        // The offset listener is added here and removed in onPause, so it runs only while the
        // screen is resumed.
        super.onResume();
        // Listen to app bar layout offsets changed event
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop listening to app bar layout offsets changed event
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /// ---------- Implements AppBarLayout.OnOffsetChangedListener

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Offset 0 means the app bar is fully expanded; any other offset turns swipe to refresh
        // off.
        refreshLayout.setEnabled(offset == 0);
    }

    /// ---------- Private Methods

    /**
     * Loads user info
     */
    final void loadUserInfo() {
        if (userId == null) {
            return;
        }
        String url = ApiUrls.buildApiUrl("/v1/user/otheruserinfo");
        UserPostRqst request = new UserPostRqst();
        request.setUserId(userId);
        request.setCategoryType(categoryType);
        request.setCategoryId(categoryId);
        // The info request always asks for page 0.
        request.setPage(0);
        String jsonString = GsonHolder.gson.toJson(request, UserPostRqst.class);
        // A POST, with the JSON above as the body.
        CookieStringRequest userInfoRequest = new CookieStringRequest(Request.Method.POST, url, jsonString, new UserInfoResponseListener(this), new UserInfoErrorListener(this));
        VolleyManager.addRequest(userInfoRequest);
    }

    /**
     * Loads post list
     */
    final void loadUserPosts() {
        if (userId == null) {
            return;
        }
        String url = ApiUrls.buildApiUrl("/v1/user/otheruserpost");
        // Assumes 20 posts per page: 0 posts asks for page 0, 40 for page 2, and 45 also for page
        // 2 by integer division.
        int page = postAdapter.getItems().size() / 20;
        UserPostRqst request = new UserPostRqst();
        request.setUserId(userId);
        request.setCategoryType(categoryType);
        request.setCategoryId(categoryId);
        request.setPage(page);
        String jsonString = GsonHolder.gson.toJson(request, UserPostRqst.class);
        // Uses the post-list listeners, which are separate from the user-info ones.
        CookieStringRequest userPostsRequest = new CookieStringRequest(Request.Method.POST, url, jsonString, new PostListResponseListener(this), new PostListErrorListener(this));
        VolleyManager.addRequest(userPostsRequest);
    }
}
