/*
 * Shows the posts of one place group in a list under a collapsing app bar, with a sort tab that
 * switches between a time-ordered feed and a hot feed. onCreate wires the views to small listener
 * objects that each receive the activity, reads the group from the intent, posts a nearby-place
 * request with the stored location, and then calls loadPosts for the first page. loadPosts and
 * loadMorePosts pick the endpoint and the response listener from the selected tab's title, so both
 * depend on sortTabTitles and the tab layout. The app bar offset listener is registered only
 * between onResume and onPause.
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
import com.dalrofen.heyo.model.PlaceGroup;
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

public class NearbyPlaceActivity extends BaseActivity implements CollapsingAppBarLayout.OnOffsetChangedListener {
    Toolbar toolbar;
    private CollapsingAppBarLayout appBarLayout;
    private View groupTitleLayout;
    ImageView locationImg;
    private ArcHollowTabLayout sortTabLayout;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyLayout;
    /**
     * Loaded once from the post_sort_tab_titles array; the selected tab index is used directly as
     * an index into it, and the resulting title, not the index, decides which feed is requested.
     */
    String[] sortTabTitles;
    DeletableNewsAdapter adapter;
    /**
     * Set only when the intent carries "place_group"; without it this stays null while loadPosts
     * still runs and places the null id in the request body.
     */
    private String placeGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_place);
        appBarLayout = (CollapsingAppBarLayout) findViewById(R.id.collapsing_app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        groupTitleLayout = findViewById(R.id.group_title_layout);
        TextView groupNameTxt = (TextView) findViewById(R.id.group_name_txt);
        locationImg = (ImageView) findViewById(R.id.location_img);
        sortTabLayout = (ArcHollowTabLayout) findViewById(R.id.sort_tab_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);

        // Created before the views are configured so the item click listener can be attached
        // before the adapter is given to the RecyclerView.
        adapter = new DeletableNewsAdapter();
        sortTabTitles = getResources().getStringArray(R.array.post_sort_tab_titles);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new NearbyPlaceBackClickListener(this));

        sortTabLayout.setDistributeEvenly(false);
        sortTabLayout.setAdapter(new PostsSortTabAdapter(this));
        sortTabLayout.setOnTabChangeListener(new NearbyTabListener(this));

        refreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter.setOnItemClickListener(new NearbyNewsClickListener(this));
        recyclerView.setAdapter(adapter);
        // Keeps up to 10 off-screen item views ready for reuse without rebinding.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.addOnScrollListener(new NearbyScrollListener(this));

        // The nearby-place request is sent only when a PlaceGroup extra is present; its reply goes
        // to NearbyPlaceResponseListener and failures go to NearbyPlaceErrorListener.
        Intent intent = getIntent();
        if (intent.hasExtra("place_group")) {
            PlaceGroup placeGroup = (PlaceGroup) intent.getSerializableExtra("place_group");
            placeGroupId = placeGroup.getGroupId();
            groupNameTxt.setText(placeGroup.getGroupName());
            String apiUrl = ApiUrls.buildApiUrl("/v1/place/near/grpid");
            double longitude = Prefs.getLocationLongitude(this);
            double latitude = Prefs.getLocationLatitude(this);
            PlaceRqst rqst = new PlaceRqst();
            rqst.setPlaceGroupId(placeGroupId);
            // Coordinates are sent as longitude first, then latitude, both read from Prefs.
            rqst.setCoords(new double[]{longitude, latitude});
            String requestBody = GsonHolder.gson.toJson(rqst, PlaceRqst.class);
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, apiUrl, requestBody,
                    new NearbyPlaceResponseListener(this), new NearbyPlaceErrorListener(this));
            VolleyManager.addRequest(request);
        }

        // Runs whether or not the intent had a group, so the first page is always requested once
        // on creation.
        loadPosts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so margins and refresh state are updated only while
        // the screen is in the foreground.
        appBarLayout.addOffsetListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOffsetListener(this);
    }

    /**
     * Interpolates the title margins linearly with the app bar height; for example, with collapsed
     * height 56, expanded height 200 and offset 128, leftPadding is 12dp times 72 / 144, half of
     * 12dp, and both margins become that value minus 4dp. Multiplying before dividing keeps the
     * integer result from truncating to zero.
     */
    @Override
    public void onOffsetChanged(CollapsingAppBarLayout layout, int offset) {
        int minHeight = layout.getCollapsedHeight();
        int maxHeight = layout.getExpandedHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) groupTitleLayout.getLayoutParams();
        int startPadding = DensityUtil.dpToPx(this, 12);
        int leftPadding = startPadding * (offset - minHeight) / (maxHeight - minHeight);
        params.leftMargin = leftPadding - DensityUtil.dpToPx(this, 4);
        params.rightMargin = leftPadding - DensityUtil.dpToPx(this, 4);
        groupTitleLayout.setLayoutParams(params);
        // Pull-to-refresh is allowed only when the app bar is fully expanded, so a downward swipe
        // first expands the bar instead of starting a refresh.
        refreshLayout.setEnabled(offset == maxHeight);
    }

    /**
     * Requests the first page for the current tab: the new tab posts a PlaceNewsRqst to the time
     * endpoint, the hot tab posts page 0 to the hot endpoint; if the title matches neither string,
     * nothing is sent.
     */
    final void loadPosts() {
        String selectedTabTitle = sortTabTitles[sortTabLayout.getSelectedTabIdx()];
        if (getString(R.string.sort_tab_title_new).equals(selectedTabTitle)) {
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/time");
            PlaceNewsRqst rqst = new PlaceNewsRqst();
            // The first page sends timestamp 0, whereas loadMorePosts sends the creation time of
            // the last loaded item.
            rqst.setTimestamp(0L);
            rqst.setGrpId(placeGroupId);
            String body = GsonHolder.gson.toJson(rqst, PlaceNewsRqst.class);
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body,
                    new NearbyNewsResponseListener(this), new NearbyNewsErrorListener(this));
            VolleyManager.addRequest(request);
        } else if (getString(R.string.sort_tab_title_hot).equals(selectedTabTitle)) {
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/hot");
            String body = "{\"grpid\":\"" + placeGroupId + "\",\"page\":0}";
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body,
                    new PostsRefreshResponseListener(this), new PostsRefreshErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }

    /**
     * Requests the next page for the current tab, building the JSON body by string concatenation
     * with the group id and a paging value taken from the adapter's current items.
     */
    final void loadMorePosts() {
        String selectedTabTitle = sortTabTitles[sortTabLayout.getSelectedTabIdx()];
        if (getString(R.string.sort_tab_title_new).equals(selectedTabTitle)) {
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/time");
            List<PostNews> items = adapter.getItems();
            // The time feed pages by the creation time of the last item, so the adapter list must
            // not be empty when this is called.
            long timestamp = items.get(items.size() - 1).getPostInfo().getCreated();
            String body = "{\"grpid\":\"" + placeGroupId + "\",\"timestamp\":" + timestamp + "}";
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body,
                    new PostsLoadMoreListener(this), new PostsLoadMoreErrorListener(this));
            VolleyManager.addRequest(request);
        } else if (getString(R.string.sort_tab_title_hot).equals(selectedTabTitle)) {
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/hot");
            // The hot feed pages by item count divided by 20 using integer division; for example,
            // 40 loaded items give page 2.
            int page = adapter.getItems().size() / 20;
            String body = "{\"grpid\":\"" + placeGroupId + "\",\"page\":" + page + "}";
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body,
                    new PostsHotLoadMoreListener(this), new PostsHotLoadMoreErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }
}
