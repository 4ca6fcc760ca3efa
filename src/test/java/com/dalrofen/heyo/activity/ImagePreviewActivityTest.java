/*
 * Drives the image picker into the preview screen under Robolectric and checks what the preview
 * shows, how taps on a picture hide and bring back the top bar, how the pick button toggles, and
 * what result goes back to the picker. Each test fills a gallery through picker(), builds
 * ImagePickerActivity, then builds ImagePreviewActivity from the intent the picker started for a
 * result. The preview's result intent is handed back to the picker with receiveResult, which is
 * how the picker's own result is produced. requested() and tap() are static so
 * ImageViewerActivityTest can reuse them, and both rely on main-looper work having run, which
 * idle() and idleFor provide.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.photodraweeview.PhotoDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.dalrofen.heyo.activity.ImagePickerActivityTest.idle;
import static com.dalrofen.heyo.activity.ImagePickerActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    /**
     * NineOldAndroids keeps running animations in static lists: one left running by an earlier test has lost its
     * frame message with that test's looper, and new animations would then wait for that frame forever.
     */
    @Before
    public void forgetAnimationsOfEarlierTests() {
        ValueAnimator.clearAllAnimations();
    }

    /** The pictures the pager's pages ask Fresco for (Fresco can't decode here, so the request is what is seen). */
    static Set<String> requested(ViewPager pager) {
        // A set is used because a ViewPager's child order need not match page order; two pages
        // asking for the same URI would count once.
        Set<String> uris = new HashSet<>();
        // Only pages attached as children are seen, which with two or three pages and the default
        // offscreen limit of one covers every page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            PhotoDraweeView photo = (PhotoDraweeView) pager.getChildAt(i).findViewById(R.id.content_img);
            // The controller keeps its data source supplier in a private field, read here by
            // reflection since no getter is used.
            Object supplier = ReflectionHelpers.getField(photo.getController(), "mDataSourceSupplier");
            // val$imageRequest is the name Java gives a local captured by an anonymous class, so
            // this reads the request the supplier was built with.
            uris.add(((ImageRequest) ReflectionHelpers.getField(supplier, "val$imageRequest")).getSourceUri().toString());
        }
        return uris;
    }

    /** A finger taps the picture: down, up, and the double-tap wait that makes it a single tap. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; both events
        // share one down time so they form one gesture at (10, 10).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling 800 ms of looper time lets the gesture detector's double-tap timeout pass so the
        // single tap is confirmed, and lets any bar animation it starts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /**
     * Returns the running picker and fills paths with the three taken pictures.
     */
    private ImagePickerActivity picker(List<String> paths) throws Exception {
        Gallery gallery = Gallery.install();
        for (int i = 0; i < 3; i++) {
            // Inserting at index 0 reverses the order, so after the loop paths holds 2.png, 1.png,
            // 0.png, and the tests read paths.get(i) as the picture of grid row i.
            paths.add(0, gallery.take(1, "Camera", i + ".png"));
        }
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // Lets the picker's gallery load finish so its rows exist before a test clicks them.
        idle();
        return picker;
    }

    @Test
    public void previewsTheChosenImagesAndHidesTheBarsOnATap() throws Exception {
        List<String> paths = new ArrayList<>();
        ImagePickerActivity picker = picker(paths);
        // Picks row 2 first, then row 0, so the pick order differs from row order and the result
        // checks below can tell them apart.
        row(picker.imagesRecycler, 2).findViewById(R.id.pick_image_btn).performClick();
        row(picker.imagesRecycler, 0).findViewById(R.id.pick_image_btn).performClick();
        idle();
        Toolbar bar = (Toolbar) picker.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu item was handled, which here
        // means the preview was started.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_preview, 0));
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, request.intent).setup().get();
        idle();

        // Only the two picked pictures are paged, not the whole folder.
        assertEquals(2, preview.viewPager.getAdapter().getCount());
        // Pictures come from files, so their requests use file URIs built from the picked paths.
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(new File(paths.get(2))).toString(),
                Uri.fromFile(new File(paths.get(0))).toString())), requested(preview.viewPager));
        assertTrue(preview.findViewById(R.id.pick_btn).isSelected());
        // The first page is row 2's picture, the first one picked, so its sequence number is 1.
        assertEquals("1", ((TextView) preview.findViewById(R.id.sequence_txt)).getText().toString());

        int height = preview.topLayout.getHeight();
        // A positive height shows setup() has laid the screen out, which the margin check depends
        // on.
        assertTrue(height > 0);
        tap(preview.viewPager.getChildAt(0).findViewById(R.id.content_img));
        // The first tap slides the top layout fully above the screen by giving it a negative top
        // margin equal to its height.
        assertEquals(-height, ((ViewGroup.MarginLayoutParams) preview.topLayout.getLayoutParams()).topMargin);
        tap(preview.viewPager.getChildAt(0).findViewById(R.id.content_img));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) preview.topLayout.getLayoutParams()).topMargin);

        preview.findViewById(R.id.done_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The same intent is reused so the shadow matches the result to the pending request.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        // The picker returns the paths in pick order, row 2 before row 0.
        assertEquals(Arrays.asList(paths.get(2), paths.get(0)), shadowOf(picker).getResultIntent().getStringArrayListExtra("images"));
    }

    @Test
    public void aTappedTileOpensItsFolderAndThePickButtonTogglesIt() throws Exception {
        List<String> paths = new ArrayList<>();
        ImagePickerActivity picker = picker(paths);
        // Clicking the tile itself, not its pick button, previews the whole folder starting at
        // that tile, hence three pages at item 1.
        row(picker.imagesRecycler, 1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, request.intent).setup().get();
        idle();
        assertEquals(3, preview.viewPager.getAdapter().getCount());
        assertEquals(1, preview.viewPager.getCurrentItem());

        View pick = preview.findViewById(R.id.pick_btn);
        Button done = (Button) preview.findViewById(R.id.done_btn);
        assertFalse(pick.isSelected());
        pick.performClick();
        assertTrue(pick.isSelected());
        // The done label counts the one picked picture.
        assertEquals("Done (1/4)", done.getText().toString());
        pick.performClick();
        assertFalse(pick.isSelected());
        // With nothing picked the done button is disabled.
        assertFalse(done.isEnabled());
        pick.performClick();

        done.performClick();
        Intent result = shadowOf(preview).getResultIntent();
        // The preview answers with folder positions, and the picker turns position 1 into row 1's
        // path.
        assertEquals(Arrays.asList(1), result.getIntegerArrayListExtra("selected_positions"));
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(Arrays.asList(paths.get(1)), shadowOf(picker).getResultIntent().getStringArrayListExtra("images"));
    }
}
