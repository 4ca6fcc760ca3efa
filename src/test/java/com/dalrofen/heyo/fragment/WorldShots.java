package com.dalrofen.heyo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.activity.RoamActivity;
import com.dalrofen.heyo.activity.RoamPlaceActivity;
import com.dalrofen.heyo.activity.TopicForumActivity;
import com.dalrofen.heyo.widget.SlidingTabLayout;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldShots {
    static void shoot(Activity a, String name) throws Exception {
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        View view = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/work/tgt/world/screens/" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        ApiServer server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        ValueAnimator.clearAllAnimations();
        WorldKit a = new WorldKit(server, "13900000091");
        String p = a.post(1, "g1", "城楼下的鸽子飞起来了");
        a.post(1, "g2", "太和殿前人好多");
        new WorldKit(server, "13900000092").vote(p, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorldFragment world = null;
        ExploreFragment explore = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorldFragment) world = (WorldFragment) f;
            if (f instanceof ExploreFragment) explore = (ExploreFragment) f;
        }
        WorldFragment w = world;
        WorldKit.await(() -> com.dalrofen.heyo.util.Prefs.getLocationLongitude(main) != 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(1).performClick();
        WorldKit.await(() -> w.postAdapter.getItemCount() == 2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("DBG " + f + " hidden=" + f.isHidden() + " loc=" + com.dalrofen.heyo.util.Prefs.getLocationLongitude(main));
        shoot(main, "world-hot");
        ((RadioGroup) w.getView().findViewById(R.id.segment_tab_layout)).getChildAt(1).performClick();
        WorldKit.await(() -> w.topicAdapter.getItemCount() == 3);
        a.post(2, w.topicAdapter.getTopics().get(0).getTopicId(), "我吃了炸酱面");
        shoot(main, "world-topics");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        w.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TopicForumActivity forum = Robolectric.buildActivity(TopicForumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        shoot(forum, "topic-forum");
        ExploreFragment e = explore;
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(2).performClick();
        WorldKit.pull(e.refreshLayout);
        WorldKit.await(() -> e.adapter.getItemCount() == 10);
        shoot(main, "explore");
        e.getView().findViewById(R.id.toolbar);
        ((android.support.v7.widget.Toolbar) e.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_roam, 0);
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        RoamActivity roam = Robolectric.buildActivity(RoamActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shoot(roam, "roam-ready");
        roam.findViewById(R.id.ready_go_btn).performClick();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        android.widget.PopupWindow popup = shadowOf(roam.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.getContentView() != null) {
            View v = popup.getContentView().getRootView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File("/work/tgt/world/screens/roam-popup.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        WorldKit.await(() -> shadowOf(roam).peekNextStartedActivity() != null);
        Intent landed = shadowOf(roam).getNextStartedActivity();
        String g = ((com.dalrofen.heyo.model.PlaceGrp) landed.getSerializableExtra("place_group")).getId();
        a.post(1, g, "逛到这里来了");
        RoamPlaceActivity place = Robolectric.buildActivity(RoamPlaceActivity.class, landed).setup().get();
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        shoot(place, "roam-place");
        System.out.println("DBG alpha=" + ((android.support.v7.widget.RecyclerView) place.findViewById(R.id.recycler_view)).getChildAt(0).getAlpha());
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        shoot(place, "roam-place2");
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) place.findViewById(R.id.recycler_view);
        View sr = place.findViewById(R.id.refresh_layout);
        System.out.println("DBG items=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " rv=" + rv.getTop() + "/" + rv.getHeight() + " sr=" + sr.getTop() + "/" + sr.getHeight() + " srvis=" + sr.getVisibility() + " empty=" + place.findViewById(R.id.empty_layout).getVisibility() + " child0=" + (rv.getChildCount() > 0 ? rv.getChildAt(0).getTop() + "/" + rv.getChildAt(0).getHeight() : "-"));
        server.stop();
    }
}
