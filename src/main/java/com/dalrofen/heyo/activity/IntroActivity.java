/*
 * Runs the intro pager, cross-fading four sets of overlay, bubble and word images and keeping a
 * row of indicator dots in step with the current page. Each set is looked up by index pageId - 1,
 * so page 0 has no images and pages 1 to 4 map to the four sets. showPage and hidePage fade a
 * page's images in or out from their current alpha. The overlay fades in only when scrolling right
 * and out only when scrolling left. They and updateIndicator are not private so the page-change
 * listener, built here with a reference to this activity, can call them. goToPage resets every
 * image to transparent when the first page is requested.
 */
package com.dalrofen.heyo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.interpolator.EaseInQuart;
import com.dalrofen.heyo.interpolator.EaseOutBack;
import com.dalrofen.heyo.interpolator.EaseOutQuart;
import com.dalrofen.heyo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity {
    private ViewPager viewPager;

    private LinearLayout indicatorLayout;

    /**
     * The three lists run in parallel: index i holds the images of page i + 1.
     */
    private List<View> overlayViews;
    // Scrolling images
    private List<View> bubbleViews;
    private List<View> wordViews;

    private Interpolator showInterpolator;
    private Interpolator hideInterpolator;
    private Interpolator slideInterpolator;

    /**
     * Compared in goToPage to skip a redundant setCurrentItem.
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        LogUtil.logInfo("Heyo", "App intro");

        overlayViews = new ArrayList<>();
        bubbleViews = new ArrayList<>();
        wordViews = new ArrayList<>();

        overlayViews.add(findViewById(R.id.intro_overlay1_img));
        overlayViews.add(findViewById(R.id.intro_overlay2_img));
        overlayViews.add(findViewById(R.id.intro_overlay3_img));
        overlayViews.add(findViewById(R.id.intro_overlay4_img));

        bubbleViews.add(findViewById(R.id.intro_bubble1_img));
        bubbleViews.add(findViewById(R.id.intro_bubble2_img));
        bubbleViews.add(findViewById(R.id.intro_bubble3_img));
        bubbleViews.add(findViewById(R.id.intro_bubble4_img));

        wordViews.add(findViewById(R.id.intro_words1_img));
        wordViews.add(findViewById(R.id.intro_words2_img));
        wordViews.add(findViewById(R.id.intro_words3_img));
        wordViews.add(findViewById(R.id.intro_words4_img));

        indicatorLayout = (LinearLayout) findViewById(R.id.intro_indicator);

        viewPager = (ViewPager) findViewById(R.id.intro_view_pager);

        // Add indicators
        for (int i = 0; i < 5; i++) {
            ImageView circle = new ImageView(this);
            circle.setImageResource(R.drawable.selector_circle_indicator);
            circle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            indicatorLayout.addView(circle);
        }

        viewPager.setAdapter(new IntroPagerAdapter(IntroActivity.this));
        // The listener gets this activity so it can call showPage, hidePage and updateIndicator.
        viewPager.addOnPageChangeListener(new IntroPageChangeListener(this));

        showInterpolator = new EaseInQuart();
        hideInterpolator = new EaseOutQuart();
        slideInterpolator = new EaseOutBack();

        currentPage = 0;
        // With currentPage and pageId both 0 this only hides all images; the pager is not moved.
        goToPage(0);
        updateIndicator();
    }

    private void goToPage(int pageId) {
        int lastPageIndex = viewPager.getAdapter().getCount() - 1;
        // Out-of-range requests, or an adapter with no pages, are ignored rather than passed to
        // the pager.
        if (lastPageIndex < 0 || pageId < 0 || pageId > lastPageIndex) {
            return;
        }

        // Reset overlay and bubble images when scrolling to first page
        if (pageId == 0) {
            for (int i = 0; i < overlayViews.size(); i++) {
                ViewCompat.setAlpha(overlayViews.get(i), 0f);
            }
            for (int i = 0; i < bubbleViews.size(); i++) {
                ViewCompat.setAlpha(bubbleViews.get(i), 0f);
            }
            for (int i = 0; i < wordViews.size(); i++) {
                ViewCompat.setAlpha(wordViews.get(i), 0f);
            }
        }

        // Only moving to a different page calls setCurrentItem.
        if (pageId != currentPage) {
            viewPager.setCurrentItem(pageId);
        }
    }

    final void updateIndicator() {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View child = indicatorLayout.getChildAt(i);
            // Dots beyond the pager's count are never selected, and selection is redrawn from
            // scratch each call.
            if (i == viewPager.getCurrentItem()) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    final void showPage(int pageId, boolean scrollRight) {
        // pageId must be 1 to 4; page 0 has no images here and would give index -1.
        View overlayView = overlayViews.get(pageId - 1);
        // The overlay only fades in when scrolling right, so when scrolling forward the earlier
        // overlays stay visible and stack up.
        if (overlayView != null && scrollRight) {
            com.nineoldandroids.animation.ObjectAnimator overlayAnimator = new com.nineoldandroids.animation.ObjectAnimator();
            overlayAnimator.setTarget(overlayView);
            overlayAnimator.setPropertyName("alpha");
            // Starting from the current alpha lets a fade interrupted midway continue without a
            // jump.
            overlayAnimator.setFloatValues(new float[]{ViewCompat.getAlpha(overlayView), 1f});
            overlayAnimator.setDuration(800L);
            overlayAnimator.setInterpolator(showInterpolator);
            overlayAnimator.start();
        }
        View bubbleView = bubbleViews.get(pageId - 1);
        if (bubbleView != null) {
            com.nineoldandroids.animation.ObjectAnimator bubbleAnimator = new com.nineoldandroids.animation.ObjectAnimator();
            bubbleAnimator.setTarget(bubbleView);
            bubbleAnimator.setPropertyName("alpha");
            bubbleAnimator.setFloatValues(new float[]{ViewCompat.getAlpha(bubbleView), 1f});
            bubbleAnimator.setDuration(800L);
            bubbleAnimator.setInterpolator(showInterpolator);
            bubbleAnimator.start();
        }
        View wordView = wordViews.get(pageId - 1);
        if (wordView != null) {
            com.nineoldandroids.animation.ObjectAnimator wordAnimator = new com.nineoldandroids.animation.ObjectAnimator();
            wordAnimator.setTarget(wordView);
            wordAnimator.setPropertyName("alpha");
            wordAnimator.setFloatValues(new float[]{ViewCompat.getAlpha(wordView), 1f});
            wordAnimator.setDuration(800L);
            wordAnimator.setInterpolator(showInterpolator);
            wordAnimator.start();

            // Slide words in
            Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translate.setDuration(800);
            translate.setInterpolator(slideInterpolator);
            wordView.startAnimation(translate);
        }
    }

    final void hidePage(int pageId, boolean scrollRight) {
        View overlayView = overlayViews.get(pageId - 1);
        // The overlay fades out only when scrolling left, e.g. going back from page 3 to 2 hides
        // overlay 3 while overlays 1 and 2 remain.
        if (overlayView != null && !scrollRight) {
            com.nineoldandroids.animation.ObjectAnimator overlayAnimator = new com.nineoldandroids.animation.ObjectAnimator();
            overlayAnimator.setTarget(overlayView);
            overlayAnimator.setPropertyName("alpha");
            overlayAnimator.setFloatValues(new float[]{ViewCompat.getAlpha(overlayView), 0f});
            overlayAnimator.setDuration(800L);
            overlayAnimator.setInterpolator(hideInterpolator);
            overlayAnimator.start();
        }
        View bubbleView = bubbleViews.get(pageId - 1);
        if (bubbleView != null) {
            com.nineoldandroids.animation.ObjectAnimator bubbleAnimator = new com.nineoldandroids.animation.ObjectAnimator();
            bubbleAnimator.setTarget(bubbleView);
            bubbleAnimator.setPropertyName("alpha");
            bubbleAnimator.setFloatValues(new float[]{ViewCompat.getAlpha(bubbleView), 0f});
            bubbleAnimator.setDuration(800L);
            bubbleAnimator.setInterpolator(hideInterpolator);
            bubbleAnimator.start();
        }
        // Words fade out without the slide used when showing them.
        View wordView = wordViews.get(pageId - 1);
        if (wordView != null) {
            com.nineoldandroids.animation.ObjectAnimator wordAnimator = new com.nineoldandroids.animation.ObjectAnimator();
            wordAnimator.setTarget(wordView);
            wordAnimator.setPropertyName("alpha");
            wordAnimator.setFloatValues(new float[]{ViewCompat.getAlpha(wordView), 0f});
            wordAnimator.setDuration(800L);
            wordAnimator.setInterpolator(hideInterpolator);
            wordAnimator.start();
        }
    }
}
