/*
 * Hosts the app's four main screens as fragments in one container, switched through a bottom
 * SlidingTabLayout, and starts a single location fix and two server requests when created.
 * onCreate adds the nearby, world, explore and profile fragments in that order, showing only the
 * first, so tab indices 0 to 3 match positions in the fragments list. A push delivered through
 * onNewIntent sets a Prefs flag for its kind, may write a SystemNotification to Realm, and then
 * jumps to the matching tab. Location results, sync data, profile data and tab changes go to
 * separate listener objects, each built with this activity.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.SystemNotification;
import com.dalrofen.heyo.fragment.ExploreFragment;
import com.dalrofen.heyo.fragment.NearbyFragment;
import com.dalrofen.heyo.fragment.ProfileFragment;
import com.dalrofen.heyo.fragment.WorldFragment;
import com.dalrofen.heyo.model.PushMessage;
import com.dalrofen.heyo.model.SystemMessage;
import com.dalrofen.heyo.model.TopicSysPush;
import com.dalrofen.heyo.model.WorldSysPush;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.ProgressDialog;
import com.dalrofen.heyo.widget.SlidingTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class MainActivity extends BaseActivity {

    /**
     * Filled once in onCreate in tab order; selectTab checks requested indices against its size.
     */
    List<Fragment> fragments;
    private SlidingTabLayout tabLayout;
    TypedArray tabIcons;
    /**
     * Shown with a "locating" message while the one-shot location fix started in onCreate is
     * pending.
     */
    ProgressDialog locatingDialog;
    /**
     * Created in onCreate and released in onDestroy, so onDestroy relies on onCreate having
     * reached the client setup.
     */
    AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        this.tabLayout = (SlidingTabLayout) findViewById(R.id.main_tab_layout);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A transaction just returned by beginTransaction holds no operations yet, so this check
        // passes and all four fragments are added here, with only the nearby fragment visible.
        if (transaction.isEmpty()) {
            fragments = new ArrayList<>();
            NearbyFragment nearbyFragment = new NearbyFragment();
            fragments.add(nearbyFragment);
            transaction.add(R.id.fragment_container, nearbyFragment);
            transaction.show(nearbyFragment);
            WorldFragment worldFragment = new WorldFragment();
            fragments.add(worldFragment);
            transaction.add(R.id.fragment_container, worldFragment);
            transaction.hide(worldFragment);
            ExploreFragment exploreFragment = new ExploreFragment();
            fragments.add(exploreFragment);
            transaction.add(R.id.fragment_container, exploreFragment);
            transaction.hide(exploreFragment);
            ProfileFragment profileFragment = new ProfileFragment();
            fragments.add(profileFragment);
            transaction.add(R.id.fragment_container, profileFragment);
            transaction.hide(profileFragment);
        }
        // commit schedules the transaction instead of running it at once, so the fragments are
        // attached on a later pass of the main thread.
        transaction.commit();

        //set tab icons
        tabIcons = getResources().obtainTypedArray(R.array.bottom_nav_tab_icons);

        // The adapter and the tab listener both receive this activity, which also owns the
        // tabIcons array read just above.
        final MainTabAdapter tabAdapter = new MainTabAdapter(this);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setAdapter(tabAdapter);
        tabLayout.setOnTabChangeListener(new MainTabSelectListener(this));

        // The dialog is shown first and its message set afterwards; it stays up until code outside
        // this method closes it.
        locatingDialog = new ProgressDialog(this, R.style.AppTheme_Dialog_Progress);
        locatingDialog.show();
        locatingDialog.setMessage(getString(R.string.locating));
        locationClient = new AMapLocationClient(this);
        // One fix only, in battery-saving mode, with no address lookup, active Wi-Fi scanning and
        // mock positions refused; the result goes to MainLocationListener.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setNeedAddress(false);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(2000L);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new MainLocationListener(this));
        locationClient.startLocation();

        // Fetches the signed-in user's info alongside the location request; the reply goes to
        // YunbaAliasListener.
        loadMyInfo();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Placed in onStart so notification state is fetched again each time the activity becomes
        // visible, not only on first creation.
        loadSyncNotify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Both push_type and push_content must be present; otherwise only setIntent runs. Comment
        // pushes open tab 3, world and topic pushes tab 1, place pushes tab 0, and system
        // notifications tab 3; an unknown type sets no flag and changes no tab.
        if (intent.hasExtra("push_type") && intent.hasExtra("push_content")) {
            int pushType = intent.getIntExtra("push_type", 0);
            int pushSysType = intent.getIntExtra("push_sys_type", 0);
            Serializable pushContent = intent.getSerializableExtra("push_content");
            switch (pushType) {
                case PushMessage.COMMENT:
                    Prefs.setPushComment(this, true);
                    selectTab(3);
                    break;
                case PushMessage.WORLD:
                    Prefs.setPushWorld(this, true);
                    selectTab(1);
                    break;
                case PushMessage.TOPIC:
                    Prefs.setPushTopic(this, true);
                    selectTab(1);
                    break;
                case PushMessage.PLACE:
                    Prefs.setPushPlace(this, true);
                    selectTab(0);
                    break;
                case PushMessage.SYSNOTIFY:
                    Prefs.setPushSysmsg(this, true);
                    // The payload class must match the subtype: a WorldSysPush is stored with an
                    // empty topic text, a TopicSysPush copies its topic text. A mismatch or
                    // unknown subtype stores nothing, but the Realm is still closed and tab 3
                    // selected.
                    Realm realm = RealmManager.getRealm();
                    switch (pushSysType) {
                        case SystemMessage.MESSAGE_TYPE_WORLD_PUSH:
                            if (pushContent instanceof WorldSysPush) {
                                WorldSysPush worldSysPush = (WorldSysPush) pushContent;
                                // Realm only allows createObject inside an open write transaction,
                                // so each branch begins one before creating the row and commits
                                // after filling it.
                                realm.beginTransaction();
                                SystemNotification systemNotification = realm.createObject(SystemNotification.class);
                                systemNotification.setPostId(worldSysPush.getPostId());
                                systemNotification.setPostContent(worldSysPush.getPostContent());
                                systemNotification.setScore(worldSysPush.getScore());
                                systemNotification.setTimestamp(worldSysPush.getTimestamp());
                                systemNotification.setTopicContent("");
                                realm.commitTransaction();
                            }
                            break;
                        case SystemMessage.MESSAGE_TYPE_TOPIC_PUSH:
                            if (pushContent instanceof TopicSysPush) {
                                TopicSysPush topicSysPush = (TopicSysPush) pushContent;
                                realm.beginTransaction();
                                SystemNotification systemNotification = realm.createObject(SystemNotification.class);
                                systemNotification.setPostId(topicSysPush.getPostId());
                                systemNotification.setPostContent(topicSysPush.getPostContent());
                                systemNotification.setScore(topicSysPush.getScore());
                                systemNotification.setTimestamp(topicSysPush.getTimestamp());
                                systemNotification.setTopicContent(topicSysPush.getTopicContent());
                                realm.commitTransaction();
                            }
                            break;
                    }
                    realm.close();
                    selectTab(3);
                    break;
            }
        }
        // Makes later getIntent calls return this push intent instead of the one that first
        // started the activity.
        this.setIntent(intent);
    }

    /**
     * Only margins from minus the bar height up to 0 are applied. With a 56 px bar, -20 is stored,
     * while 10 or -60 leave the old margin in place; the params are set again either way.
     */
    public void setBottomMargin(int margin) {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
        if (margin >= -tabLayout.getHeight() && margin <= 0) {
            params.bottomMargin = margin;
        }
        tabLayout.setLayoutParams(params);
    }

    /**
     * Finds the badge_img view inside the tab's view and shows it or removes it with GONE; if
     * there is no tab view for the index or the tab has no badge, nothing changes.
     */
    public void setBadgeVisible(int tabIdx, boolean badgeVisible) {
        View tabView = tabLayout.getTabView(tabIdx);
        View viewBadge = null;
        if (tabView != null) {
            viewBadge = tabView.findViewById(R.id.badge_img);
        }
        if (viewBadge != null) {
            viewBadge.setVisibility(badgeVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With four fragments only 0 to 3 pass, so for example 4 or -1 return without touching the tab
     * layout.
     */
    private void selectTab(int position) {
        if (fragments.size() == 0) {
            return;
        }
        if (position < 0 || position > fragments.size() - 1) {
            return;
        }
        tabLayout.setSelectedTabIdx(position);
    }

    private void loadSyncNotify() {
        // GET request that sends the session cookie; the reply goes to SyncNotifyListener,
        // failures go to MainSyncErrorListener.
        String url = ApiUrls.buildApiUrl("/v1/user/syncnotify");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url, new SyncNotifyListener(this), new MainSyncErrorListener(this));
        VolleyManager.addRequest(request);
    }

    private void loadMyInfo() {
        String url = ApiUrls.buildApiUrl("/v1/user/myinfo");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url, new YunbaAliasListener(this), new MainMyInfoErrorListener(this));
        VolleyManager.addRequest(request);
    }

    /**
     * Unlike selectTab it does no bounds check; index 0 is the nearby fragment, the first one
     * added in onCreate.
     */
    final void selectFirstTab() {
        tabLayout.setSelectedTabIdx(0);
    }

}
