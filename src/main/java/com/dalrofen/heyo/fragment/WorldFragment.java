/*
 * Builds the world screen, with two radio tabs (world hot posts and daily topics) over one
 * swipe-refresh list. onCreateView wires views, adapters and listener objects, then checks the tab
 * in tabIndex so the tab listener can load it. loadCurrentTab fetches the first page for the tab
 * in tabIndex, and loadMorePosts pages on the hot time of the last loaded post. onResume attaches
 * the app bar listener and refreshes the badges, and onPause detaches that listener.
 */
package com.dalrofen.heyo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.adapter.PostNewsAdapter;
import com.dalrofen.heyo.adapter.TopicAdapter;
import com.dalrofen.heyo.base.BaseFragment;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.Prefs;

import java.util.ArrayList;
import java.util.List;

public class WorldFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Tab indexes also index badgeViews and the radio group's children, so the three must stay in
     * the same order.
     */
    static final int TAB_WORLD = 0;
    private static final int TAB_TOPICS = 1;

    private AppBarLayout appBarLayout;
    private RadioGroup tabGroup;
    /**
     * Holds the world badge at index 0 and the topic badge at index 1, matching TAB_WORLD and
     * TAB_TOPICS.
     */
    private List<View> badgeViews;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyLayout;
    PostNewsAdapter postAdapter;
    TopicAdapter topicAdapter;
    /**
     * Selects which request loadCurrentTab sends; any value other than TAB_WORLD loads topics.
     */
    int tabIndex = TAB_WORLD;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world, container, false);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        tabGroup = (RadioGroup) view.findViewById(R.id.segment_tab_layout);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);

        badgeViews = new ArrayList<View>();
        badgeViews.add(view.findViewById(R.id.world_badge_img));
        badgeViews.add(view.findViewById(R.id.topic_badge_img));

        postAdapter = new PostNewsAdapter();
        topicAdapter = new TopicAdapter();

        tabGroup.setOnCheckedChangeListener(new WorldTabCheckedListener(this));

        refreshLayout.setOnRefreshListener(new WorldRefreshListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new WorldScrollListener(this));

        postAdapter.setClickListener(new WorldNewsClickListener(this));
        topicAdapter.setClickListener(new WorldTopicClickListener(this));

        // Checking the radio button lets the group's change listener react to the first tab
        // instead of this method loading it directly.
        selectTab(tabIndex);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Added here and removed in onPause, so offset callbacks only arrive while the fragment is
        // resumed.
        appBarLayout.addOnOffsetChangedListener(this);

        updateBadges();
    }

    @Override
    public void onPause() {
        super.onPause();

        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative values as it collapses; the same
     * offset is passed as the main activity's bottom margin.
     */
    @Override
    public void onOffsetChanged(AppBarLayout layout, int offset) {
        //refresh layout can only be used when the app bar is fully expanded.
        refreshLayout.setEnabled(offset == 0);

        ((MainActivity) getActivity()).setBottomMargin(offset);
    }

    /**
     * The world badge shows when world push is flagged or the stored world timestamp is newer than
     * the first post's hot time; topic push alone decides the topic badge.
     */
    final void updateBadges() {
        List<PostNews> posts = postAdapter.getPosts();
        boolean isWorldVisible = Prefs.isPushWorld(getContext());
        if (posts.size() > 0) {
            // For example, a stored timestamp of 900 against a first post hot time of 700 turns
            // the world badge on. With no posts loaded, only the push flag counts.
            long timestamp = posts.get(0).getPostInfo().getHotTime();
            isWorldVisible = isWorldVisible
                    || Prefs.getWorldTimestamp(getContext()) > timestamp;
        }
        boolean isTopicVisible = Prefs.isPushTopic(getContext());

        // The main activity's badge at index 1 is on if either tab badge is on.
        setBadgeVisible(TAB_WORLD, isWorldVisible);
        setBadgeVisible(TAB_TOPICS, isTopicVisible);

        ((MainActivity) getActivity()).setBadgeVisible(1,
                isWorldVisible || isTopicVisible);
    }

    /**
     * A badge view missing from the layout is skipped.
     */
    private void setBadgeVisible(int index, boolean visible) {
        View badgeImg = badgeViews.get(index);
        if (badgeImg != null) {
            badgeImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void selectTab(int index) {
        int count = tabGroup.getChildCount();
        // Out-of-range indexes and an empty group are ignored, so no child cast is attempted.
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        ((RadioButton) tabGroup.getChildAt(index)).setChecked(true);
    }

    /**
     * The world tab requests the first hot page with cursor 0; the topic tab requests the daily
     * topic list.
     */
    final void loadCurrentTab() {
        if (tabIndex == TAB_WORLD) {
            String url = ApiUrls.buildApiUrl("/v1/post/worldhot/0");
            CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                    new WorldNewsRefreshListener(this), new WorldNewsRefreshErrorListener(this));
            VolleyManager.addRequest(request);
        } else {
            String url = ApiUrls.buildApiUrl("/v1/topic/daily");
            CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                    new WorldTopicRefreshListener(this), new WorldTopicRefreshErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }

    /**
     * The next hot page is keyed by the last post's hot time, so the adapter must hold at least
     * one post.
     */
    final void loadMorePosts() {
        long timestamp = postAdapter.getLastPost().getPostInfo().getHotTime();
        String url = ApiUrls.buildApiUrl("/v1/post/worldhot/" + timestamp);
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new WorldNewsLoadMoreListener(this), new WorldNewsLoadMoreErrorListener(this));
        VolleyManager.addRequest(request);
    }
}
