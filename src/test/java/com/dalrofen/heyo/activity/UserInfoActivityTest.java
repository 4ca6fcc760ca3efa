/*
 * Walks from a post the user replied to on the profile through to that post author's page. The
 * author makes 40 named posts and one anonymous post, and the user replies to the newest named
 * one. The reply puts that post under the profile's replied tab, and its thread's avatar opens the
 * author. The author's page must show the nickname, gender and footprint. It must list the named
 * posts twenty per page, newest first, without the anonymous one. The second page must load at the
 * end of the list even after a first try that fails.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.dalrofen.heyo.activity.ProfileSteps.row;
import static com.dalrofen.heyo.activity.ProfileSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetSession() {
        App.cookie = null;
    }

    @Test
    public void anAuthorsPageShowsHimAndHisNamedPostsPageByPage() throws Exception {
        ApiUser me = new ApiUser(server, "13900000301", "lily");
        ApiUser other = new ApiUser(server, "13900000302", "mike");
        String last = null;
        // Forty named posts make exactly two pages of 20; last keeps the id of the newest one for
        // the reply.
        for (int i = 1; i <= 40; i++) {
            last = other.post(1, "g1", "mike post " + i, false);
        }
        // The newest post is anonymous, so it must never appear on the author's page.
        other.post(1, "g1", "mike in secret", true);
        // This reply puts the post in the replied list, which is how the test reaches the author.
        me.comment(last, "", "hi mike");
        me.use();

        // from the post I replied to, the author's avatar
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View profile = ProfileSteps.openProfile(main);
        ((ArcHollowTabLayout) profile.findViewById(R.id.mine_tab_layout)).getTabAt(2).performClick();
        RecyclerView replied = (RecyclerView) profile.findViewById(R.id.recycler_view);
        Hosts.await(() -> row(replied, 0) != null);
        row(replied, 0).performClick();
        CommentActivity post = ProfileSteps.next(main, CommentActivity.class);
        RecyclerView thread = (RecyclerView) post.findViewById(R.id.recycler_view);
        // The avatar in the thread's first row opens the author's page.
        row(thread, 0).findViewById(R.id.avatar_img).performClick();
        UserInfoActivity user = ProfileSteps.next(post, UserInfoActivity.class);

        // The first page holds 20 posts.
        Hosts.await(() -> user.postAdapter.getItems().size() == 20);
        assertEquals("mike", user.nicknameText.getText().toString());
        assertEquals(R.drawable.ic_male, shadowOf(user.genderImage.getDrawable()).getCreatedFromResId());
        // The description is the footprint format string filled in with the place the server
        // reports.
        assertEquals(String.format(user.getString(R.string.format_user_footprint), "天安门"), user.descriptionText.getText().toString());
        assertEquals(View.GONE, user.emptyLayout.getVisibility());
        // his newest post, the anonymous one, is not his to show
        assertEquals("mike post 40", text(row(user.recyclerView, 0), R.id.content_txt));

        // the next page comes when the list is scrolled to its end, again after a try without network
        Hosts.failNextPage(server.port(), user.recyclerView, 19, "/v1/user/otheruserpost");
        // The footer is hidden until the next page is asked for.
        assertFalse(user.postAdapter.isFooterVisible());
        user.recyclerView.smoothScrollToPosition(19);
        Hosts.await(() -> user.postAdapter.getItems().size() == 40 && !user.postAdapter.isFooterVisible());
        // The first page ran from post 40 down to post 21, so the second page starts at row 20
        // with post 20 and ends at row 39 with post 1.
        assertEquals("mike post 20", text(row(user.recyclerView, 20), R.id.content_txt));
        assertEquals("mike post 1", text(row(user.recyclerView, 39), R.id.content_txt));
    }
}
