/*
 * Opens a post with three pictures in CommentActivity, taps its second picture, and checks that
 * ImageViewerActivity pages through all three full screen starting at the tapped one. A dot
 * indicator follows the current page, and a tap on a picture closes the viewer. The post is parsed
 * from JSON with the app's shared Gson, so the keys must match what PostNews maps. The requested()
 * and tap() helpers come from ImagePreviewActivityTest.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static com.dalrofen.heyo.activity.ImagePickerActivityTest.idle;
import static com.dalrofen.heyo.activity.ImagePickerActivityTest.row;
import static com.dalrofen.heyo.activity.ImagePreviewActivityTest.requested;
import static com.dalrofen.heyo.activity.ImagePreviewActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Renders the indicator as a string, 'o' for a selected dot and '.' otherwise; three dots with
     * the middle one selected give ".o.".
     */
    private static String dots(ViewGroup indicator) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            dots.append(indicator.getChildAt(i).isSelected() ? 'o' : '.');
        }
        return dots.toString();
    }

    @Test
    public void aPostsPictureOpensFullScreenAtThatPicture() throws Exception {
        // Only Pics and Content matter to this test; the other fields are filled so the post
        // parses and binds.
        PostNews news = GsonHolder.gson.fromJson("{\"Post\":{\"Id\":\"p1\",\"UserId\":\"u1\",\"SourceId\":\"g1\","
                + "\"SourceName\":\"g\",\"SourceType\":1,\"Title\":\"\",\"Url\":\"\",\"UrlContent\":\"\",\"UrlPic\":\"\","
                + "\"Content\":\"three pictures\",\"Created\":1,\"Pics\":[\"a.jpg\",\"b.jpg\",\"c.jpg\"]},"
                + "\"UserName\":\"ann\",\"UserPic\":\"\"}", PostNews.class);
        CommentActivity post = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra("news", news)).setup().get();
        idle();
        ViewGroup pictures = (ViewGroup) row(post.recyclerView, 0).findViewById(R.id.images_layout);
        // Taps the picture at index 1, so the viewer should open at page 1.
        pictures.getChildAt(1).performClick();
        // The viewer is built from the intent the post screen started, so it sees the same extras.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        idle();

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.images_view_pager);
        ViewGroup indicator = (ViewGroup) viewer.findViewById(R.id.page_indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(".o.", dots(indicator));
        // Each page requests the full URL built from its picture name; a set is compared because
        // page order among children is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(ApiUrls.buildPicUrl("a.jpg"), ApiUrls.buildPicUrl("b.jpg"),
                ApiUrls.buildPicUrl("c.jpg"))), requested(pager));

        // A smooth scroll to the last page; idling runs it and the page-change callback that moves
        // the indicator.
        pager.setCurrentItem(2, true);
        idle();
        assertEquals("..o", dots(indicator));

        // Any attached page's picture works, since a single tap on it finishes the viewer.
        tap(pager.getChildAt(0).findViewById(R.id.content_img));
        assertTrue(viewer.isFinishing());
    }
}
