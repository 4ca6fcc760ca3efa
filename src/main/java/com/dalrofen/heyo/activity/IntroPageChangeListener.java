/*
 * Drives the intro pager's page transitions: leaving one of pages 1–4 hides it and entering one
 * shows it, both told the direction of travel, then the shared currentPage and the indicator are
 * updated. Reaching page 5 leaves the intro for MainActivity.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

    final IntroActivity activity;

    IntroPageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Direction is computed against the old currentPage, so this must run before currentPage
        // is reassigned; moving from page 2 to 3 gives hidePage(2, true) and then showPage(3,
        // true).
        if (activity.currentPage > 0 && activity.currentPage < 5) {
            activity.hidePage(activity.currentPage, position > activity.currentPage);
        }

        if (position > 0 && position < 5) {
            activity.showPage(position, position > activity.currentPage);
        }

        activity.currentPage = position;
        activity.updateIndicator();

        if (position == 5) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            default:
                break;
        }
    }
}
