/*
 * Supplies six blank pages, indices 0 to 5, to the intro ViewPager; each page is a bare View added
 * to the container and used as its own key, so isViewFromObject is an identity check and
 * destroyItem removes that same view.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class IntroPagerAdapter extends PagerAdapter {

    final IntroActivity activity;

    IntroPagerAdapter(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = new View(activity.getApplicationContext());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
