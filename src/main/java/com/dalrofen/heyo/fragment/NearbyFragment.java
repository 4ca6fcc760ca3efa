/*
 * Shows posts for one of two view modes: the nearby place group when viewMode is 0, or the user's
 * base camp otherwise. Each mode has its own NewsAdapter and its own last server response.
 * loadPosts picks the request from the mode and the selected sort tab, and the time and hot
 * requests reuse the group id taken from that mode's stored response. A Realm instance is opened
 * with the view and closed in onDestroyView; it is used to find the logged-in user by nickname.
 * While resumed, the collapsing app bar's callbacks fade the toolbar and shift the title margins.
 * onActivityResult turns photo, album and link results into a PostActivity launch for the current
 * group.
 */
package com.dalrofen.heyo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.activity.PlaceGroupActivity;
import com.dalrofen.heyo.activity.PostActivity;
import com.dalrofen.heyo.adapter.NewsAdapter;
import com.dalrofen.heyo.base.BaseFragment;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.Coords;
import com.dalrofen.heyo.model.NearbyPlaceRqst;
import com.dalrofen.heyo.model.NearbyPlaceRsp;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.MapUrls;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;
import com.dalrofen.heyo.widget.CollapsingAppBarLayout;
import com.dalrofen.heyo.widget.LocatingDialog;
import com.dalrofen.heyo.widget.PostWayPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends BaseFragment implements
        View.OnClickListener,
        CollapsingAppBarLayout.OnOffsetChangedListener,
        CollapsingAppBarLayout.OnScaleChangedListener
{
    private CollapsingAppBarLayout appBarLayout;
    private Toolbar toolbar;
    View groupTitleLayout;
    private RadioGroup segmentTabLayout;
    ImageView locationImg;
    TextView groupNameTxt;
    private ArcHollowTabLayout sortTabLayout;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyLayout;
    View noPlacesLayout;
    View campPlaceLayout;

    /**
     * Nearby and base camp posts live in separate adapters, so switching modes does not mix the
     * two lists.
     */
    NewsAdapter nearbyAdapter;
    NewsAdapter baseCampAdapter;
    private List<View> badgeViews;
    PostWayPopupWindow postWayPopup;
    /**
     * Stays null until the nearby list has loaded. Until then, taps on the group item are ignored
     * and loadPosts avoids the hot-post request.
     */
    NearbyPlaceRsp nearbyRsp;
    NearbyPlaceRsp baseCampRsp;
    Coords coords;

    /**
     * 0 selects the nearby branches; every other value selects the base camp branches.
     */
    int viewMode;
    /**
     * Looked up by the sort tab's selected index and compared to string resources to tell the
     * newest sort from the hot sort.
     */
    String[] sortTabTitles;
    io.realm.Realm realm;
    private LocatingDialog locatingDialog;

    public NearbyFragment()
    {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);

        appBarLayout = (CollapsingAppBarLayout) view.findViewById(R.id.collapsing_app_bar_layout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        segmentTabLayout = (RadioGroup) view.findViewById(R.id.segment_tab_layout);
        locationImg = (ImageView) view.findViewById(R.id.location_img);
        groupTitleLayout = view.findViewById(R.id.group_title_layout);
        groupNameTxt = (TextView) view.findViewById(R.id.group_name_txt);
        sortTabLayout = (ArcHollowTabLayout) view.findViewById(R.id.sort_tab_layout);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        noPlacesLayout = view.findViewById(R.id.no_places_layout);
        campPlaceLayout = view.findViewById(R.id.camp_place_layout);

        // Index 0 is the nearby badge and index 1 is the base camp badge; setBadgeVisible relies
        // on this order.
        badgeViews = new ArrayList<>();
        badgeViews.add(view.findViewById(R.id.nearby_badge_img));
        badgeViews.add(view.findViewById(R.id.base_camp_badge_img));

        // This instance is closed in onDestroyView, so user lookups must not run after the view is
        // gone.
        realm = RealmManager.getRealm();

        locatingDialog = new LocatingDialog(getContext(), R.style.AppTheme_Dialog_Progress);
        locatingDialog.setOnPlaceSelectedListener(new NearbyLocatingListener(this));

        toolbar.inflateMenu(R.menu.nearby);
        // The toolbar starts fully transparent (alpha 0) and becomes opaque as onOffsetChanged
        // sees the bar collapse.
        toolbar.setBackgroundColor(ColorUtils.setAlphaComponent(0xFF00A17D, 0));
        toolbar.setOnMenuItemClickListener(new EditMenuItemListener(this, container));

        segmentTabLayout.setOnCheckedChangeListener(new NearbyTabCheckListener(this));

        view.findViewById(R.id.locate_btn).setOnClickListener(this);
        view.findViewById(R.id.group_item_layout).setOnClickListener(this);
        view.findViewById(R.id.report_location_btn).setOnClickListener(this);
        view.findViewById(R.id.camp_btn).setOnClickListener(this);

        sortTabTitles = getResources().getStringArray(R.array.post_sort_tab_titles);

        sortTabLayout.setDistributeEvenly(false);
        sortTabLayout.setAdapter(new NearbySortTabAdapter(this));
        sortTabLayout.setOnTabChangeListener(new NearbyTabSelectListener(this));

        refreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        nearbyAdapter = new NewsAdapter();
        nearbyAdapter.setOnItemClickListener(new NearbyNewsClickListener(this));
        baseCampAdapter = new NewsAdapter();
        baseCampAdapter.setOnItemClickListener(new NearbyBaseCampNewsClickListener(this));

        // Keeps up to 10 off-screen item views before they are sent back for rebinding.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.addOnScrollListener(new NearbyLoadMoreScrollListener(this));

        postWayPopup = new PostWayPopupWindow(getContext());
        postWayPopup.setOnCategoryClickListener(new NearbyPostWayClickListener(this));

        double longitude = Prefs.getLocationLongitude(getContext());
        double latitude = Prefs.getLocationLatitude(getContext());

        // Snapshot taken at view creation; the loaders below read the stored coordinates again
        // instead of using this field.
        coords = new Coords(longitude, latitude);

        // Checks the first segment before the first load; viewMode starts at 0, so loadPosts takes
        // the nearby branch unless the check listener changes it.
        selectRadioButton(0);

        loadPosts();

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        appBarLayout.addOffsetListener(this);
        appBarLayout.addScaleListener(this);
        // Recomputed on each resume, because the stored push flag and camp timestamp may have
        // changed while the fragment was paused.
        updateBadges();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        appBarLayout.removeOffsetListener(this);
        appBarLayout.removeOffsetListener(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        realm.close();
    }

    /**
     * 拍照、选图或取得链接后打开发布页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Target group is fixed before the switch: the saved place group in nearby mode, the
        // logged-in user's camp group otherwise, or none when no local user matches.
        String placeGroupId;

        // In nearby mode no lookup is made, so a missing saved group id is passed on as null.
        if (viewMode == 0) {
            placeGroupId = Prefs.getMyPlaceGroupId(getContext());
        } else {
            String loginNickname = Prefs.getLoginNickname(getContext());
            User loginUser = realm.where(User.class).equalTo("nickname", loginNickname).findFirst();
            placeGroupId = loginUser != null ? loginUser.getCampPlaceGroupId() : null;
        }

        switch (requestCode) {

            // The photo is read from a fixed file name in the external storage root; the returned
            // intent is not used in this case.
            case 0: // 图片
                // Any other result opens nothing.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + "tmp_img" +".jpg"));
                    Intent intent = new Intent(getContext(), PostActivity.class);
                    intent.putExtra("source_type", PostCategory.POST_CATEGORY_PLACE); // 发布群帖子
                    intent.putExtra("source_id", placeGroupId);
                    intent.putExtra("image", uri);
                    startActivity(intent);
                }
                break;

            case 1: // 相册
                if (resultCode == Activity.RESULT_OK) {
                    // Needs a non-null data intent; the image path list is passed to PostActivity
                    // unchanged.
                    ArrayList<String> stringArrayList = data.getStringArrayListExtra("images");
                    Intent postIntent = new Intent(getContext(), PostActivity.class);
                    postIntent.putExtra("source_type", PostCategory.POST_CATEGORY_PLACE);// 群帖发布
                    postIntent.putExtra("source_id", placeGroupId);
                    postIntent.putStringArrayListExtra("images", stringArrayList);
                    startActivity(postIntent);
                }
                break;

            case 2:
                // Cases 2 and 3 behave the same: only an OK result carrying a "url" extra opens
                // PostActivity, and any other result does nothing.
                if (resultCode == Activity.RESULT_OK && data.hasExtra("url")) {
                    Intent postIntent = new Intent(getContext(), PostActivity.class);
                    postIntent.putExtra("source_type", PostCategory.POST_CATEGORY_PLACE);// 群帖发布
                    postIntent.putExtra("source_id", placeGroupId);
                    postIntent.putExtra("url", data.getStringExtra("url"));
                    startActivity(postIntent);
                }
                break;

            case 3:
                if (resultCode == Activity.RESULT_OK && data.hasExtra("url")) {
                    Intent postIntent = new Intent(getContext(), PostActivity.class);
                    postIntent.putExtra("source_type", PostCategory.POST_CATEGORY_PLACE);// 群帖发布
                    postIntent.putExtra("source_id", placeGroupId);
                    postIntent.putExtra("url", data.getStringExtra("url"));
                    startActivity(postIntent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {

            case R.id.camp_btn:
                setBaseCamp();
                break;

            case R.id.report_location_btn:
                reportLocation();
                break;

            case R.id.locate_btn:
                locatingDialog.show();
                break;

            case R.id.group_item_layout:
                // Even in base camp mode this opens the nearby group, and it does nothing until a
                // nearby response has arrived.
                if (nearbyRsp != null) {
                    Intent intent = new Intent(getContext(), PlaceGroupActivity.class);
                    intent.putExtra("place_group_id", nearbyRsp.getPlaceGrp().getId()); // 群ID
                    intent.putExtra("place_group_name", nearbyRsp.getPlaceGrp().getGrpName()); // 群名称
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onOffsetChanged(CollapsingAppBarLayout appBarLayout, int height)
    {
        int minHeight = appBarLayout.getCollapsedHeight();
        int maxHeight = appBarLayout.getExpandedHeight();

        // Integer math, with the multiply done before the divide. With collapsed 100, expanded 300
        // and height 200: 255*(300-200)/(300-100) = 127. Full expansion gives 0, transparent, and
        // full collapse gives 255, opaque.
        int alpha = 255 * (maxHeight - height) / (maxHeight - minHeight);
        toolbar.setBackgroundColor(ColorUtils.setAlphaComponent(0xFF00A17D, alpha));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) groupTitleLayout.getLayoutParams();
        // The margin scales from 0 when collapsed to 12dp when expanded. After the 4dp
        // subtraction, both side margins run from -4dp collapsed to 8dp expanded.
        int margin = DensityUtil.dpToPx(getContext(), 12) * (height - minHeight) / (maxHeight - minHeight);
        layoutParams.leftMargin = margin - DensityUtil.dpToPx(getContext(), 4);
        layoutParams.rightMargin = (margin - DensityUtil.dpToPx(getContext(), 4));
        groupTitleLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onScaleChanged(CollapsingAppBarLayout appBarLayout, int height)
    {
        MainActivity activity = (MainActivity) getActivity();
        // MainActivity gets half of the current bar height.
        activity.setBottomMargin(height / 2);
    }

    final void updateBadges()
    {
        boolean pushBadgeVisible = Prefs.isPushPlace(getContext());

        List<PostNews> posts = nearbyAdapter.getPosts();
        boolean campBadgeVisible = false;
        if (posts.size() > 0) {
            // Compares the camp timestamp with the first post under the newest sort and with the
            // last post under the other sorts. Example: campTime 1500 and postTime 1200 show the
            // camp badge. An empty nearby list leaves the badge hidden.
            String sortTitle = sortTabTitles[sortTabLayout.getSelectedTabIdx()];
            long postTime;
            if (getString(R.string.sort_tab_title_new).equals(sortTitle)) {
                postTime = posts.get(0).getPostInfo().getCreated();
            } else {
                postTime = posts.get(posts.size() - 1).getPostInfo().getCreated();
            }
            long campTime = Prefs.getCampTimestamp(getContext());
            campBadgeVisible = campTime > postTime;
        }

        setBadgeVisible(0, pushBadgeVisible);
        setBadgeVisible(1, campBadgeVisible);
        MainActivity activity = (MainActivity) getActivity();
        // The tab badge in MainActivity shows when either badge in this fragment is visible.
        activity.setBadgeVisible(0, pushBadgeVisible || campBadgeVisible);
    }

    private void setBadgeVisible(int index, boolean visible)
    {
        View view = badgeViews.get(index);
        // Skips a badge whose view was not found in the layout.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    final void selectRadioButton(int viewMode)
    {
        int itemCount = segmentTabLayout.getChildCount();
        // Ignores an empty group or an out-of-range index: with two buttons, an index of 2 returns
        // without changing anything. Every child is assumed to be a RadioButton.
        if (itemCount == 0 || viewMode < 0 || viewMode >= itemCount) {
            return;
        }

        RadioButton radioButton = (RadioButton) segmentTabLayout.getChildAt(viewMode);
        radioButton.setChecked(true);
    }

    /**
     * 上报当前位置
     */
    private void reportLocation()
    {
        // The base address comes from the "heyo.yuntu" system property, with a fallback default,
        // and the data-create path is appended to it. The request object also gets this fragment.
        NearbyLocationReportRequest netRequest = new NearbyLocationReportRequest(
                this,
                Request.Method.POST,
                System.getProperty("heyo.yuntu", "http://yuntuapi.amap.com") + "/datamanage/data/create",
                new NearbyLocationReportListener(this),
                new NearbyLocationReportErrorListener(this)
        );

        VolleyManager.addRequest(netRequest);
    }

    /**
     * 把当前位置设为营地
     */
    private void setBaseCamp()
    {
        String url = ApiUrls.buildApiUrl("/v1/user/setbasecamp");

        double longitude = Prefs.getLocationLongitude(getContext());
        double latitude = Prefs.getLocationLatitude(getContext());
        // The JSON is built by hand from Java's double formatting: 116.4 and 39.9 give
        // {"coord":[116.4,39.9]}, longitude first.
        String rqstBody = "{\"coord\":[" + longitude + "," + latitude + "]}";

        CookieStringRequest netRequest = new CookieStringRequest(Request.Method.POST, url, rqstBody, new NearbyCampListener(this), new NearbyCampErrorListener(this));
        VolleyManager.addRequest(netRequest);
    }

    /**
     * 云巴推送调用
     */
    final void initPush()
    {
        io.yunba.android.b.YunbaManager.a(getContext(), new ChannelSyncListener(this));
    }

    /**
     * 刷新帖子
     */
    final void loadPosts()
    {
        String sortTitle;
        if (viewMode == 0) {// 附近
            sortTitle = sortTabTitles[sortTabLayout.getSelectedTabIdx()];
            // The hot request needs the group id from an earlier response. So the first load, or
            // any sort other than hot, goes through the full nearby request, which resolves the
            // group again.
            if (nearbyRsp == null || !getString(R.string.sort_tab_title_hot).equals(sortTitle)) {
                loadNearbyPosts();
            } else {
                loadHotPosts();
            }

        } else { // 营地
            sortTitle = sortTabTitles[sortTabLayout.getSelectedTabIdx()];
            if (baseCampRsp == null || !getString(R.string.sort_tab_title_hot).equals(sortTitle)) {
                loadBaseCampPosts();
            } else {
                loadHotPosts();
            }
        }
    }

    /**
     * 加载最新的附近帖子
     */
    private void loadNearbyPosts()
    {
        String url = ApiUrls.buildApiUrl("/v1/post/list/place");

        double longitude = Prefs.getLocationLongitude(getContext());
        double latitude = Prefs.getLocationLatitude(getContext());
        float accuracy = Prefs.getLocationAccuracy(getContext());
        // The request area is a list of coordinate pairs that MapUrls.circleVertices builds from
        // the stored location and accuracy.
        List<double[]> coordinates = MapUrls.circleVertices(new Coords(longitude, latitude), accuracy);

        NearbyPlaceRqst rqst = new NearbyPlaceRqst();
        // Sends timestamp 0, while loadMorePosts sends the creation time of the last post shown.
        rqst.setTimestamp(0L);
        rqst.setCoordinates(coordinates);

        String rqstBody = GsonHolder.gson.toJson(rqst, NearbyPlaceRqst.class);
        CookieStringRequest netRequest = new CookieStringRequest(Request.Method.POST, url, rqstBody,
                new NearbyResponseListener(this), new NearbyPlaceErrorListener(this));

        VolleyManager.addRequest(netRequest);
    }

    /**
     * 加载营地的帖子
     */
    final void loadBaseCampPosts()
    {
        String loginNickname = Prefs.getLoginNickname(getContext());
        User loginUser = realm.where(User.class).equalTo("nickname", loginNickname).findFirst();
        // Without a logged-in user or a non-empty camp place id, the list is hidden and the camp
        // setup layout is shown. No request is sent and baseCampRsp keeps its old value.
        if (loginUser==null || loginUser.getCampPlaceId()==null || loginUser.getCampPlaceId().isEmpty()) {
            groupTitleLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            campPlaceLayout.setVisibility(View.VISIBLE);
            return;
        }
        groupTitleLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        campPlaceLayout.setVisibility(View.GONE);
        // GET request with page 0 fixed in the path.
        String url = ApiUrls.buildApiUrl("/v1/post/list/place/basecamp/0");
        CookieStringRequest netRequest = new CookieStringRequest(Request.Method.GET, url, new NearbyBaseCampListener(this), new NearbyBaseCampErrorListener(this));
        VolleyManager.addRequest(netRequest);
    }

    /**
     * 按时间加载当前群的帖子
     */
    final void loadPlacePostsByTime()
    {
        String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/time");

        // The group id comes from the current mode's stored response. getPlaceGrp is assumed
        // non-null whenever the response exists.
        String grpId = null;
        if (viewMode == 0) {
            if (nearbyRsp != null) {
                grpId = nearbyRsp.getPlaceGrp().getId();
            }
        } else {
            if (baseCampRsp != null) {
                grpId = baseCampRsp.getPlaceGrp().getId();
            }
        }

        // Returns silently when the current mode has no response yet, so no request is sent.
        if (grpId == null) {
            return;
        }

        // For group id g1 the body is {"grpid":"g1","timestamp":0}.
        String rqstBody = "{\"grpid\":\"" + grpId + "\"," +
                "\"timestamp\":" + 0 + "}";

        CookieStringRequest netRequest = new CookieStringRequest(Request.Method.POST, url, rqstBody,
                new NearbyPostsResponseListener(this), new NearbyPostsErrorListener(this));

        VolleyManager.addRequest(netRequest);
    }

    /**
     * 热帖查询
     */
    final void loadHotPosts()
    {
        String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/hot");

        String grpId = null;
        if (viewMode == 0) {
            if (nearbyRsp != null) {
                grpId = nearbyRsp.getPlaceGrp().getId();
            }
        } else {
            if (baseCampRsp != null) {
                grpId = baseCampRsp.getPlaceGrp().getId();
            }
        }

        if (grpId == null) {
            return;
        }

        // Always asks for page 0; later hot pages come from loadMorePosts.
        String rqstBody = "{\"grpid\":\"" + grpId + "\"," +
                "\"page\":" + 0 + "}";

        CookieStringRequest netRequest = new CookieStringRequest(Request.Method.POST, url, rqstBody, new NearbyPostsPageResponseListener(this), new NearbyRefreshErrorListener(this));
        VolleyManager.addRequest(netRequest);
    }

    /**
     * 加载更多
     */
    final void loadMorePosts()
    {
        // Only the newest and hot sorts load more; any other tab title sends nothing.
        String sortTitle = sortTabTitles[sortTabLayout.getSelectedTabIdx()];
        if (getString(R.string.sort_tab_title_new).equals(sortTitle)) { // 最新的
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/time");

            String grpId;
            long postTime;
            if (viewMode == 0) {
                // Requires the current mode's response to be non-null and its adapter to hold at
                // least one post; otherwise this throws.
                grpId = nearbyRsp.getPlaceGrp().getId();
                List<PostNews> postInfos = nearbyAdapter.getPosts();
                // The last post's creation time is the cursor for the next batch.
                postTime = postInfos.get(postInfos.size() - 1).getPostInfo().getCreated();
            } else {
                grpId = baseCampRsp.getPlaceGrp().getId();
                List<PostNews> postInfos = baseCampAdapter.getPosts();
                postTime = postInfos.get(postInfos.size() - 1).getPostInfo().getCreated();
            }

            String rqstBody = "{\"grpid\":\"" + grpId + "\"," +
                    "\"timestamp\":" + postTime + "}";

            CookieStringRequest netRequest = new CookieStringRequest(Request.Method.POST, url, rqstBody,
                    new NearbyTimeLoadMoreListener(this), new NearbyTimeLoadMoreErrorListener(this));
            VolleyManager.addRequest(netRequest);

        } else if (getString(R.string.sort_tab_title_hot).equals(sortTitle)) { // 热帖
            String url = ApiUrls.buildApiUrl("/v1/post/list/grpid/hot");

            String grpId;
            int pageIdx;
            if (viewMode == 0) {
                grpId = nearbyRsp.getPlaceGrp().getId();
                // The page index assumes 20 posts per page: 40 posts ask for page 2, and so do 45,
                // because of integer division.
                pageIdx = nearbyAdapter.getPosts().size() / 20;
            } else {
                grpId = baseCampRsp.getPlaceGrp().getId();
                pageIdx = baseCampAdapter.getPosts().size() / 20;
            }

            String rqstBody = "{\"grpid\":\"" + grpId + "\"," +
                    "\"page\":" + pageIdx + "}";

            CookieStringRequest netRequest = new CookieStringRequest(Request.Method.POST, url, rqstBody,
                    new NearbyHotLoadMoreListener(this), new NearbyHotLoadMoreErrorListener(this));
            VolleyManager.addRequest(netRequest);
        }
    }
}
