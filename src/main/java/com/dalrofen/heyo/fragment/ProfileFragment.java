/*
 * Builds the profile screen: a collapsing header with avatar and nickname, a tab strip, one
 * RecyclerView fed by three adapters (messages, own posts, replied posts), and a swipe refresh.
 * onCreateView wires views, adapters and listener objects, then loads the selected tab. onResume
 * attaches the header listeners and fetches user info and badges, and onPause detaches those
 * listeners. Each list has a first-page loader and a load-more loader, and every loader queues a
 * cookie-carrying GET in VolleyManager with its own listener pair. Tab loaders are chosen by
 * comparing the selected tab's title with string resources, not by its position.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.LoginActivity;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.activity.MyInfoActivity;
import com.dalrofen.heyo.adapter.MessageAdapter;
import com.dalrofen.heyo.adapter.DeletableNewsAdapter;
import com.dalrofen.heyo.adapter.PostNewsAdapter;
import com.dalrofen.heyo.base.BaseFragment;
import com.dalrofen.heyo.model.MsgInfo;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;
import com.dalrofen.heyo.widget.CollapsingAppBarLayout;

import java.util.List;

/**
 * Profile screen
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener,
        CollapsingAppBarLayout.OnOffsetChangedListener, CollapsingAppBarLayout.OnScaleChangedListener {

    /**
     * Reports offset and scale changes to this fragment only between onResume and onPause.
     */
    private CollapsingAppBarLayout appBarLayout;
    Toolbar toolbar;
    private TextView titleTxt;
    ImageView avatarImg;
    TextView nicknameTxt;
    ImageView genderImg;
    /**
     * Its selected index picks the title that loadCurrentTab and loadMoreCurrentTab dispatch on.
     */
    ArcHollowTabLayout tabLayout;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyLayout;
    /**
     * Titles from mine_tab_titles, indexed by the tab layout's selected position.
     */
    String[] tabTitles;

    /**
     * Each list has its own adapter, so each keeps its own items and paging position.
     */
    MessageAdapter messageAdapter;
    PostNewsAdapter postAdapter;
    DeletableNewsAdapter replyAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        appBarLayout = (CollapsingAppBarLayout) view.findViewById(R.id.collapsing_app_bar_layout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        titleTxt = (TextView) view.findViewById(R.id.title_txt);
        avatarImg = (ImageView) view.findViewById(R.id.avatar_img);
        nicknameTxt = (TextView) view.findViewById(R.id.nickname_txt);
        genderImg = (ImageView) view.findViewById(R.id.gender_img);
        tabLayout = (ArcHollowTabLayout) view.findViewById(R.id.mine_tab_layout);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        // The empty layout starts hidden before any list has loaded.
        emptyLayout.setVisibility(View.GONE);

        messageAdapter = new MessageAdapter();
        postAdapter = new PostNewsAdapter();
        replyAdapter = new DeletableNewsAdapter();

        toolbar.inflateMenu(R.menu.settings);
        toolbar.setOnMenuItemClickListener(new ProfileMenuItemClickListener(this));
        // The title starts fully transparent to match the expanded header; onOffsetChanged fades
        // it in as the header collapses.
        ViewCompat.setAlpha(titleTxt, 0f);

        avatarImg.setOnClickListener(this);
        nicknameTxt.setOnClickListener(this);

        tabTitles = getResources().getStringArray(R.array.mine_tab_titles);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setAdapter(new ProfileTabAdapter(this));
        tabLayout.setOnTabChangeListener(new ProfileTabSelectListener(this));

        refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The message list is what the screen shows first; setItemViewCacheSize(10) keeps up to
        // ten off-screen rows bound for reuse.
        recyclerView.setAdapter(messageAdapter);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.addOnScrollListener(new ProfileLoadMoreScrollListener(this));

        messageAdapter.setOnItemClickListener(new ProfileMessageClickListener(this));
        postAdapter.setClickListener(new ProfileNewsClickListener(this));
        replyAdapter.setOnItemClickListener(new ProfileReplyClickListener(this));

        // The first load happens here, for whichever tab the layout reports as selected.
        loadCurrentTab();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are added here and removed in onPause, so header callbacks only reach a
        // resumed fragment.
        appBarLayout.addOffsetListener(this);
        appBarLayout.addScaleListener(this);

        // User info and badges are refetched on every resume, so changes made in other screens
        // show up on return.
        loadUserInfo();
        updateBadges();
    }

    @Override
    public void onPause() {
        super.onPause();

        appBarLayout.removeOffsetListener(this);
        appBarLayout.removeScaleListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_img:
            case R.id.nickname_txt:
                // Logged-in users open their own info screen; anyone else is sent to login.
                if (Prefs.isLoggedIn(getContext())) {
                    startActivity(new Intent(getContext(), MyInfoActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOffsetChanged(CollapsingAppBarLayout layout, int offset) {
        //refresh layout can only be used when the view is fully expanded.
        refreshLayout.setEnabled(offset == layout.getExpandedHeight());

        // The title fades linearly between the two heights: fully opaque at the collapsed height
        // and fully transparent at the expanded height.
        int collapsedHeight = layout.getCollapsedHeight();
        int expandedHeight = layout.getExpandedHeight();
        if (offset == collapsedHeight) {
            ViewCompat.setAlpha(titleTxt, 1f);
        } else if (offset == expandedHeight) {
            ViewCompat.setAlpha(titleTxt, 0f);
        } else {
            // For example, with a collapsed height of 100, an expanded height of 300 and an offset
            // of 200, the alpha is (300 - 200) / (300 - 100) = 0.5.
            float alpha = (float) (expandedHeight - offset) / (expandedHeight - collapsedHeight);
            ViewCompat.setAlpha(titleTxt, alpha);
        }
    }

    /**
     * Passes half the header scale to the main activity's bottom margin; integer division gives 20
     * for both 40 and 41. The host must be a MainActivity.
     */
    @Override
    public void onScaleChanged(CollapsingAppBarLayout layout, int scale) {
        ((MainActivity) getActivity()).setBottomMargin(scale / 2);
    }

    /**
     * The message badge shows when comment push is flagged in Prefs or the stored message
     * timestamp is newer than the newest loaded message.
     */
    final void updateBadges() {
        boolean visible = Prefs.isPushComment(getContext());
        List<MsgInfo> messages = messageAdapter.getMessages();
        // With no messages loaded, only the push flag decides the badge.
        if (messages.size() > 0) {
            long timestamp = messages.get(0).getTimestamp();
            // For example, a stored timestamp of 1500 against a first message at 1200 turns the
            // badge on.
            visible = visible || Prefs.getMessageTimestamp(getContext()) > timestamp;
        }
        // The same flag drives tab 0's badge and the main activity's badge at index 3.
        setTabBadgeVisible(0, visible);

        ((MainActivity) getActivity()).setBadgeVisible(3, visible);
    }

    /**
     * Does nothing when the tab or its badge_img view does not exist.
     */
    private void setTabBadgeVisible(int index, boolean visible) {
        View tabView = tabLayout.getTabAt(index);
        View badgeImg = tabView != null ? tabView.findViewById(R.id.badge_img) : null;
        if (badgeImg != null) {
            badgeImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The timestamp is placed directly into the path of the comment list request.
     */
    final void loadComments(String timestamp) {
        String url = ApiUrls.buildApiUrl("/v1/comment/list/msg/" + timestamp);
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new ProfileNewsDetailListener(this), new ProfileNewsDetailErrorListener(this));
        VolleyManager.addRequest(request);
    }

    /**
     * Matching on title text means the order of titles in the array does not decide which loader
     * runs; a title that matches none of the three loads nothing.
     */
    final void loadCurrentTab() {
        int index = tabLayout.getSelectedTabIdx();
        String tabTitle = tabTitles[index];
        if (getString(R.string.mine_tab_title_my_message).equals(tabTitle)) {
            loadMyMessages();
        } else if (getString(R.string.mine_tab_title_my_posted).equals(tabTitle)) {
            loadMyPosts();
        } else if (getString(R.string.mine_tab_title_my_replied).equals(tabTitle)) {
            loadMyReplies();
        }
    }

    /**
     * Mirrors loadCurrentTab but calls the load-more loaders, reading the same strings through
     * Resources.
     */
    final void loadMoreCurrentTab() {
        int index = tabLayout.getSelectedTabIdx();
        String tabTitle = tabTitles[index];
        Resources resources = getResources();
        if (resources.getString(R.string.mine_tab_title_my_message).equals(tabTitle)) {
            loadMoreMyMessages();
        } else if (resources.getString(R.string.mine_tab_title_my_posted).equals(tabTitle)) {
            loadMoreMyPosts();
        } else if (resources.getString(R.string.mine_tab_title_my_replied).equals(tabTitle)) {
            loadMoreMyReplies();
        }
    }

    /**
     * This request is sent on each resume, and its listeners handle the reply.
     */
    private void loadUserInfo() {
        String url = ApiUrls.buildApiUrl("/v1/user/myinfo");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new ProfileUserInfoListener(this), new ProfileUserInfoErrorListener(this));
        VolleyManager.addRequest(request);
    }

    /**
     * A cursor of 0 requests the first page of messages.
     */
    final void loadMyMessages() {
        String url = ApiUrls.buildApiUrl("/v1/user/msglist/0");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new ProfileMessageListListener(this), new ProfileMessageErrorListener(this));
        VolleyManager.addRequest(request);
    }

    /**
     * The next page is keyed by the timestamp of the last loaded message. This requires at least
     * one message already in the adapter.
     */
    private void loadMoreMyMessages() {
        int size = messageAdapter.getMessages().size();
        MsgInfo lastMessage = messageAdapter.getMessages().get(size - 1);
        String url = ApiUrls.buildApiUrl("/v1/user/msglist/" + lastMessage.getTimestamp());
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new ProfileMessageMoreListener(this), new ProfileMessageMoreErrorListener(this));
        VolleyManager.addRequest(request);
    }

    final void loadMyPosts() {
        String url = ApiUrls.buildApiUrl("/v1/post/list/userid/0");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new ProfileNewsListListener(this), new ProfileNewsListErrorListener(this));
        VolleyManager.addRequest(request);
    }

    private void loadMoreMyPosts() {
        // pages hold 20 posts each
        int page = postAdapter.getItemCount() / 20;
        // The page number is the item count divided by 20 with the remainder dropped, e.g. 40
        // items request page 2, and so do 45.
        String url = ApiUrls.buildApiUrl("/v1/post/list/userid/" + page);
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new ProfileNewsMoreListener(this), new ProfileNewsMoreErrorListener(this));
        VolleyManager.addRequest(request);
    }

    final void loadMyReplies() {
        String url = ApiUrls.buildApiUrl("/v1/post/list/usercommented/0");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new ProfileReplyListListener(this), new ProfileReplyListErrorListener(this));
        VolleyManager.addRequest(request);
    }

    private void loadMoreMyReplies() {
        // Reply pages use the same count-based numbering: 60 replies request page 3.
        int page = replyAdapter.getItemCount() / 20;
        String url = ApiUrls.buildApiUrl("/v1/post/list/usercommented/" + page);
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new ProfileReplyMoreListener(this), new ProfileReplyMoreErrorListener(this));
        VolleyManager.addRequest(request);
    }
}
