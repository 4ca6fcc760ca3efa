/*
 * Tests ImagePickerActivity over a Gallery installed fresh before each test. The first test starts
 * at the Nearby toolbar's edit action and goes through the image popup item to the picker that
 * MainActivity started for a result. There it checks the folder list, filtering by folder,
 * numbering by pick order, and the result. It then feeds that result back and checks the
 * PostActivity intent MainActivity starts. The second test checks the four-image limit. idle
 * advances the main looper 100 ms after each action, so posted work runs before views are read.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Gallery gallery;

    @Before
    public void setUp() {
        // Each test starts from an empty gallery, so pictures from one test never show up in
        // another.
        gallery = Gallery.install();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View row(RecyclerView list, int position) {
        // The position must already be laid out; otherwise findViewHolderForAdapterPosition gives
        // null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void picksImagesOfAFolderForANearbyPost() throws Exception {
        // a and c go into bucket 1 (Camera) and b into bucket 2 (Download). Taken in that order,
        // the gallery lists c, b, a.
        String a = gallery.take(1, "Camera", "a.png");
        gallery.take(2, "Download", "b.png");
        String c = gallery.take(1, "Camera", "c.png");
        Prefs.setLoggedIn(app, true);
        // The stored place group id is what the post intent later carries as source_id.
        Prefs.setMyPlaceGroupId(app, "g1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar nearbyBar = (Toolbar) main.fragments.get(0).getView().findViewById(R.id.toolbar);
        nearbyBar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.image_category_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The picker is built from the very intent MainActivity asked to start, as if the system
        // had launched it.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        idle();

        // every picture first, then one row per folder with its count
        assertEquals("All images", picker.galleryText.getText().toString());
        assertEquals(3, picker.imageAdapter.getItemCount());
        picker.findViewById(R.id.gallery_spinner_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, picker.bucketsRecycler.getVisibility());
        View camera = null;
        ArrayList<String> rows = new ArrayList<>();
        // The list shows three rows: "All images" first, then one per folder. The order of the
        // folders is not fixed by the test, hence containsAll.
        for (int i = 0; i < 3; i++) {
            View row = row(picker.bucketsRecycler, i);
            rows.add(text(row, R.id.bucket_name_txt) + " " + text(row, R.id.num_txt));
            if (text(row, R.id.bucket_name_txt).equals("Camera")) {
                camera = row;
            }
        }
        assertEquals("All images 3 images", rows.get(0));
        assertTrue(rows.containsAll(Arrays.asList("Camera 2 images", "Download 1 images")));

        camera.performClick();
        idle();
        assertEquals("Camera", picker.galleryText.getText().toString());
        assertEquals(View.GONE, picker.bucketsRecycler.getVisibility());
        // The Camera folder holds two pictures, newest first: position 0 is c and position 1 is a.
        assertEquals(2, picker.imageAdapter.getItemCount());

        // pick the older picture, then the newer: the tiles number them in pick order
        row(picker.imagesRecycler, 1).findViewById(R.id.pick_image_btn).performClick();
        row(picker.imagesRecycler, 0).findViewById(R.id.pick_image_btn).performClick();
        idle();
        assertEquals("1", text(row(picker.imagesRecycler, 1), R.id.sequence_txt));
        assertEquals("2", text(row(picker.imagesRecycler, 0), R.id.sequence_txt));
        Button done = (Button) picker.findViewById(R.id.done_btn);
        assertTrue(done.isEnabled());
        // The label counts picks against the limit of 4.
        assertEquals("Done (2/4)", done.getText().toString());

        done.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The result list follows pick order, a then c.
        assertEquals(Arrays.asList(a, c), result.getStringArrayListExtra("images"));

        // the nearby screen takes them into a new post of its place group
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("g1", post.getStringExtra("source_id"));
        assertEquals(Arrays.asList(a, c), post.getStringArrayListExtra("images"));
    }

    @Test
    public void aFifthImageIsRefused() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five pictures in one folder, one more than the limit.
            gallery.take(1, "Camera", i + ".png");
        }
        // Built with no intent this time, so the picker opens straight on all images.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        idle();
        for (int i = 0; i < 5; i++) {
            row(picker.imagesRecycler, i).findViewById(R.id.pick_image_btn).performClick();
        }
        idle();

        assertEquals("You can select at most 4 images", ShadowToast.getTextOfLatestToast());
        // The fifth press is refused with the toast, leaving the first four picked and the done
        // label at 4/4.
        assertEquals(Arrays.asList(0, 1, 2, 3), picker.imageAdapter.getSelectedIndices());
        assertFalse(row(picker.imagesRecycler, 4).findViewById(R.id.pick_image_btn).isSelected());
        assertEquals("Done (4/4)", ((Button) picker.findViewById(R.id.done_btn)).getText().toString());

        // at the limit a chosen one can still be dropped
        row(picker.imagesRecycler, 0).findViewById(R.id.pick_image_btn).performClick();
        assertEquals(Arrays.asList(1, 2, 3), picker.imageAdapter.getSelectedIndices());
    }
}
