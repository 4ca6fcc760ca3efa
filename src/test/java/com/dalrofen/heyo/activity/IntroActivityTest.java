/*
 * Pages through the intro ViewPager and checks that the second overlay picture fades in, that the
 * dot indicator follows the page, and that reaching the last page starts MainActivity and finishes
 * the intro. Animations left by earlier tests are cleared first, so this test's fade gets its
 * frames.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dalrofen.heyo.R;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    // NineOldAndroids keeps running animations in statics that outlive a test, and their frames stop with it
    @Before
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void pagingPlaysEachPageAndTheLastOpensTheMainScreen() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.intro_view_pager);
        View overlay = activity.findViewById(R.id.intro_overlay2_img);
        // The overlay starts fully transparent.
        assertEquals(0f, overlay.getAlpha(), 0f);

        // Going through page 1 before page 2 reports each page change in turn rather than one
        // jump.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // Two seconds of looper time let the fade run to its end, so alpha is 1 within 0.01.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1f, overlay.getAlpha(), 0.01f);
        assertTrue(((ViewGroup) activity.findViewById(R.id.intro_indicator)).getChildAt(2).isSelected());

        // The last page is count - 1; the checks follow without idling, so starting MainActivity
        // and finishing happen within this call.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

