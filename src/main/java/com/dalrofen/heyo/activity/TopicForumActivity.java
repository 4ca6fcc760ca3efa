/*
 * Topic forum screen: a pager of topics above a swipe-to-refresh list of the current topic's
 * posts. The topics and the chosen index come from the starting intent; topicId and canPost hold
 * the current topic and drive loading, the post menu and the extras passed to PostActivity.
 * loadTopics fetches the first page with a 0 cursor, and loadMorePosts pages on using the creation
 * time of the last post shown. The app bar offset gates the refresh gesture, and only while the
 * screen is resumed.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.NewsAdapter;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.DailyTopicRsp;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.TopicInfo;
import com.dalrofen.heyo.model.TopicType;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.widget.PostWayPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TopicForumActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout appBarLayout;
    ViewPager topicPager;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyLayout;
    PostWayPopupWindow postWayPopup;
    NewsAdapter postAdapter;

    /**
     * Id of the current topic; used in every post request URL and passed to PostActivity.
     */
    String topicId;
    /**
     * Topics from the intent; null when the extras are missing.
     */
    List<TopicInfo> topics;
    /**
     * False for poll topics; when false, the post menu is not shown.
     */
    boolean canPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_forum);

        // View binding
        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar_layout);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        topicPager = (ViewPager)findViewById(R.id.topics_view_pager);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);

        // Initialize UI
        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        // Toolbar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new TopicForumBackClickListener(this));
        toolbar.setOnMenuItemClickListener(new TopicForumMenuItemClickListener(this));

        // Topic view pager
        topicPager.setPageMargin(DensityUtil.dpToPx(this, 8));
        topicPager.setOffscreenPageLimit(3); // Bind neighbor pages
        topicPager.setAdapter(new TopicFlipPagerAdapter(this));
        topicPager.addOnPageChangeListener(new TopicPageChangeListener(this));

        // Implement swipe to refresh
        refreshLayout.setOnRefreshListener(new TopicRefreshListener(this));

        // Recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        postAdapter = new NewsAdapter();
        // Post clicks and scroll events are handled by listener classes that are given this
        // activity.
        postAdapter.setOnItemClickListener(new TopicPostClickListener(this));
        recyclerView.setAdapter(postAdapter);
        recyclerView.addOnScrollListener(new TopicScrollListener(this));

        // Load extras
        Intent intent = getIntent();
        // Both extras are needed; without them no topic is set and nothing loads here.
        if (intent.hasExtra("topics_wrapper") && intent.hasExtra("selected_idx")) {
            DailyTopicRsp wrapper = (DailyTopicRsp)intent.getSerializableExtra("topics_wrapper");
            topics = wrapper.getTopics();
            // The pager adapter was attached before topics was filled in, so it is told to
            // refresh.
            topicPager.getAdapter().notifyDataSetChanged();

            int idx = intent.getIntExtra("selected_idx", 0);
            topicPager.setCurrentItem(idx);
            // Index 0 is already the pager's current page, so no page change fires; the first
            // topic is therefore set up and loaded here directly.
            if (idx == 0) {
                topicId = topics.get(0).getTopicId();
                canPost = (topics.get(0).getTopicType() != TopicType.TOPIC_TYPE_POLL); // All topic types except 3 can post
                loadTopics();
            }
        }

        // Popup windows
        postWayPopup = new PostWayPopupWindow(this);
        // The post-way popup sends category choices to TopicPostWayClickListener.
        postWayPopup.setOnCategoryClickListener(new TopicPostWayClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The offset listener is added here and removed in onPause, so offset events reach it only
        // while resumed.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post, menu);
        // Returning false hides the menu, so the post menu shows only when canPost is true.
        return super.onCreateOptionsMenu(menu) && canPost;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes 0 to 3 each open PostActivity for this topic; 0 takes an image from a
            // fixed file in external storage, 1 a list of image paths, and 2 and 3 a url.
            case 0:
                if (resultCode == RESULT_OK) {
                    // Construct uri from scratch
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tmp_img.jpg"));

                    // Open post activity
                    Intent intent = new Intent(this, PostActivity.class);
                    // Source type and id tell PostActivity the post belongs to this topic.
                    intent.putExtra("source_type", PostCategory.POST_CATEGORY_TOPIC);
                    intent.putExtra("source_id", topicId);
                    intent.putExtra("image", uri);
                    startActivity(intent);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imgPaths = data.getStringArrayListExtra("images");
                    Intent intent = new Intent(this, PostActivity.class);
                    intent.putExtra("source_type", PostCategory.POST_CATEGORY_TOPIC);
                    intent.putExtra("source_id", topicId);
                    intent.putStringArrayListExtra("images", imgPaths);
                    startActivity(intent);
                }
                break;
            case 2:
                // Needs the url extra as well as RESULT_OK, else nothing opens.
                if (resultCode == RESULT_OK && data.hasExtra("url")) {
                    Intent intent = new Intent(this, PostActivity.class);
                    intent.putExtra("source_type", PostCategory.POST_CATEGORY_TOPIC);
                    intent.putExtra("source_id", topicId);
                    intent.putExtra("url", data.getStringExtra("url"));
                    startActivity(intent);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data.hasExtra("url")) {
                    Intent intent = new Intent(this, PostActivity.class);
                    intent.putExtra("source_type", PostCategory.POST_CATEGORY_TOPIC);
                    intent.putExtra("source_id", topicId);
                    intent.putExtra("url", data.getStringExtra("url"));
                    startActivity(intent);
                }
                break;
        }
    }

    /// ---------- Implements AppBarLayout.OnOffsetChangedListener

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Refresh is allowed only when the app bar is fully expanded (offset 0); any collapse
        // turns the pull-to-refresh gesture off.
        refreshLayout.setEnabled(offset == 0);
    }

    /// ---------- Private Methods

    /**
     * Loads the first page of topic posts
     */
    final void loadTopics() {
        // The trailing 0 is the cursor for the first page; loadMorePosts puts a timestamp there
        // instead.
        String url = ApiUrls.buildApiUrl("/v1/post/topic/" + topicId + "/0");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new TopicNewsResponseListener(this), new TopicForumErrorListener(this));
        VolleyManager.addRequest(request);
    }

    /**
     * Loads more posts
     */
    final void loadMorePosts() {
        // Needs at least one post in the adapter, since the last item is read.
        List<PostNews> news = postAdapter.getPosts();
        // The last post's created time is the cursor, e.g. a last post created at 1500 requests
        // /v1/post/topic/{id}/1500.
        long timestamp = news.get(news.size() - 1).getPostInfo().getCreated();
        String url = ApiUrls.buildApiUrl("/v1/post/topic/" + topicId + "/" + timestamp);
        // Separate listeners from the ones in loadTopics handle this reply.
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new TopicForumPostsResponseListener(this), new TopicForumPostsErrorListener(this));
        VolleyManager.addRequest(request);
    }
}
