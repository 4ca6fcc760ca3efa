/*
 * Shows the posts of one place group, passed in as the serialized extra place_group. onCreate sets
 * up the collapsing header, sort tabs, pull-to-refresh and the post list, requests the group's
 * nearby place details using the stored coordinates, and then loads the first page of posts. The
 * selected sort tab decides whether pages come from the time-ordered endpoint or the hot endpoint.
 * loadFirstPage starts a list and loadMorePosts continues it from what the adapter already holds.
 * onOffsetChanged ties the title margins and refresh availability to how far the app bar is
 * expanded, and the reroam button goes back to RoamActivity with a fresh random request.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.DeletableNewsAdapter;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.PlaceGrp;
import com.dalrofen.heyo.model.PlaceNewsRqst;
import com.dalrofen.heyo.model.PlaceRqst;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;
import com.dalrofen.heyo.widget.CollapsingAppBarLayout;

import java.util.List;

/**
 * 无聊逛逛，查看详情页
 */

public class RoamPlaceActivity extends BaseActivity implements View.OnClickListener,
        CollapsingAppBarLayout.OnOffsetChangedListener {
    private CollapsingAppBarLayout collapsingAppBarLayout;
    Toolbar toolbar;
    private ArcHollowTabLayout sortTabLayout;
    /**
     * Titles from post_sort_tab_titles, indexed by the tab layout's selected index. loadFirstPage
     * and loadMorePosts match the selected title against the new and hot strings to choose an
     * endpoint.
     */
    String[] sortTabTitles;

    private View groupTitleLayout;

    ImageView locationImg;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    DeletableNewsAdapter adapter;
    View emptyLayout;

    /**
     * Set only from the place_group extra and sent as grpid in every post request; it stays null
     * when the activity starts without that extra.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_place);
        collapsingAppBarLayout = (CollapsingAppBarLayout) findViewById(R.id.collapsing_app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        groupTitleLayout = findViewById(R.id.group_title_layout);
        TextView groupNameTxt = (TextView) findViewById(R.id.group_name_txt);
        locationImg = (ImageView) findViewById(R.id.location_img);
        sortTabLayout = (ArcHollowTabLayout) findViewById(R.id.sort_tab_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);

        adapter = new DeletableNewsAdapter();
        sortTabTitles = getResources().getStringArray(R.array.post_sort_tab_titles);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new RoamPlaceBackClickListener(this));

        sortTabLayout.setDistributeEvenly(false);
        sortTabLayout.setAdapter(new RoamPlaceTabAdapter(this));
        sortTabLayout.setOnTabChangeListener(new RoamPlaceTabSelectListener(this));

        refreshLayout.setOnRefreshListener(new RoamPlaceRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new RoamPlaceItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // Keeps up to 10 off-screen item views ready to be reused without rebinding.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.addOnScrollListener(new RoamPlaceScrollListener(this));

        Intent intent = getIntent();
        // Without this extra no place request is made, but loadFirstPage below still runs, with
        // groupId left null.
        if (intent.hasExtra("place_group")) {
            PlaceGrp placeGroup = (PlaceGrp) intent.getSerializableExtra("place_group");
            this.groupId = placeGroup.getId();
            groupNameTxt.setText(placeGroup.getGrpName());

            String url = ApiUrls.buildApiUrl("/v1/place/near/grpid");
            double longitude = Prefs.getLocationLongitude(this);
            double latitude = Prefs.getLocationLatitude(this);

            PlaceRqst rqst = new PlaceRqst();
            rqst.setPlaceGroupId(this.groupId);
            // Coordinates are sent longitude first, then latitude.
            rqst.setCoords(new double[]{ longitude, latitude });
            String body = GsonHolder.gson.toJson(rqst, PlaceRqst.class);

            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body, new RoamPlaceDetailListener(this), new RoamPlaceDetailErrorListener(this));
            VolleyManager.addRequest(request);
        }
        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is added here and removed in onPause, so header changes reach this
        // activity only while it is in the foreground, and it is never registered twice.
        collapsingAppBarLayout.addOffsetListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        collapsingAppBarLayout.removeOffsetListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts RoamActivity with roam=true so it requests a new random place at once, and
            // finishes this screen so Back does not return to the old place.
            case R.id.reroam_btn:
                Intent intent = new Intent(this, RoamActivity.class);
                intent.putExtra("roam", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onOffsetChanged(CollapsingAppBarLayout appBarLayout, int offset) {
        // The margin grows linearly from the collapsed height to the expanded height. Multiplying
        // by offset - min before dividing keeps integer precision. At density 3 with min 168, max
        // 600 and offset 384, 36*216/432 gives 18, so both margins become 18 - 12 = 6px. Fully
        // collapsed gives -12px, and fully expanded gives 24px.
        final int min = appBarLayout.getCollapsedHeight();
        final int max = appBarLayout.getExpandedHeight();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) groupTitleLayout.getLayoutParams();
        int margin = DensityUtil.dpToPx(this, 12) * (offset - min) / (max - min);
        params.leftMargin = margin - DensityUtil.dpToPx(this, 4);
        params.rightMargin = margin - DensityUtil.dpToPx(this, 4);
        groupTitleLayout.setLayoutParams(params);

        // Pull-to-refresh is allowed only while the bar is fully expanded.
        refreshLayout.setEnabled(offset == max);
    }

    final void loadFirstPage() {
        // If the selected title matches neither the new string nor the hot string, neither branch
        // runs and no request is sent.
        String selectedTitle = sortTabTitles[sortTabLayout.getSelectedTabIdx()];
        if (getString(R.string.sort_tab_title_new).equals(selectedTitle)) {
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/time");
            PlaceNewsRqst rqst = new PlaceNewsRqst();
            // Timestamp 0 starts the time-ordered list, while loadMorePosts sends the creation
            // time of the last loaded post instead.
            rqst.setTimestamp(0L);
            rqst.setGrpId(groupId);
            String body = GsonHolder.gson.toJson(rqst, PlaceNewsRqst.class);
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body, new RoamPlaceLatestPostsListener(this), new RoamPlaceLatestPostsErrorListener(this));
            VolleyManager.addRequest(request);
        } else if (getString(R.string.sort_tab_title_hot).equals(selectedTitle)) {
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/hot");
            // The hot list is paged by number starting at page 0, and this body is built by hand
            // rather than through Gson.
            String body = "{\"grpid\":\"" + groupId + "\",\"page\":0}";
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body, new RoamPlaceHotPostsListener(this), new RoamPlaceHotPostsErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }

    final void loadMorePosts() {
        String selectedTitle = sortTabTitles[sortTabLayout.getSelectedTabIdx()];
        if (getString(R.string.sort_tab_title_new).equals(selectedTitle)) {
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/time");
            List<PostNews> items = adapter.getItems();
            // Needs at least one post in the adapter; the creation time of the last loaded post is
            // the cursor for the next batch.
            long timestamp = items.get(items.size() - 1).getPostInfo().getCreated();
            String body = "{\"grpid\":\"" + groupId + "\",\"timestamp\":" + timestamp + "}";
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body, new RoamPlaceMoreLatestPostsListener(this), new RoamPlaceMoreLatestPostsErrorListener(this));
            VolleyManager.addRequest(request);
        } else if (getString(R.string.sort_tab_title_hot).equals(selectedTitle)) {
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/hot");
            // Counts pages of 20 posts: with 40 items loaded it asks for page 2, which is the
            // third page counting from 0.
            int page = adapter.getItems().size() / 20;
            String body = "{\"grpid\":\"" + groupId + "\",\"page\":" + page + "}";
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body, new RoamPlaceMoreHotPostsListener(this), new RoamPlaceMoreHotPostsErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }
}
