/*
 * Shows a row of tab views built by a TabAdapter inside a single TabStrip child, marks one as
 * selected, and slides a drawn indicator to it. A tap goes through TabClickListener's index lookup
 * to setSelectedTabIdx. That method starts the slide from the previously stored index, stores the
 * new one and calls the OnTabChangeListener. Slide values reach the strip through an update
 * listener built with this layout, and TabStrip draws the underline, dividers and indicator at
 * that offset. Tabs and their selection are rebuilt each time an adapter is set.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.interpolator.EaseOutElastic;
import com.dalrofen.heyo.util.DensityUtil;

public class SlidingTabLayout extends FrameLayout {

    /**
     * Index of the current tab; it starts at 0 and is assigned only a valid index, in
     * setSelectedTabIdx.
     */
    private int selectedIndex;
    TabStrip tabStrip;
    /**
     * Read only while tabs are populated, so it must be set before setAdapter to take effect.
     */
    private boolean distributeEvenly;
    private Interpolator indicatorInterpolator;

    private TabAdapter adapter;
    private OnTabChangeListener onTabChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Only android:layout_height is read here; the styleable tab attributes reach TabStrip
        // through the same attrs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.layout_height
        });

        // A missing height counts as MATCH_PARENT. Any value other than WRAP_CONTENT, including a
        // fixed size, makes the strip fill this layout's height.
        int height = a.getLayoutDimension(0, LayoutParams.MATCH_PARENT);
        if (height != LayoutParams.WRAP_CONTENT) {
            height = LayoutParams.MATCH_PARENT;
        }
        a.recycle();

        tabStrip = new TabStrip(context, attrs);
        addView(tabStrip, LayoutParams.MATCH_PARENT, height);
        // One interpolator instance is reused by every indicator slide.
        indicatorInterpolator = new EaseOutElastic();
    }

    /**
     * Returns null for an empty strip or an out-of-range position instead of throwing.
     */
    public View getTabView(int pos) {
        int count = tabStrip.getChildCount();
        if (count == 0 || pos < 0 || pos >= count) {
            return null;
        }
        return tabStrip.getChildAt(pos);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setAdapter(TabAdapter adapter) {
        // Old tabs are always removed, so null leaves an empty strip; selectedIndex is kept and
        // reapplied to the new tabs.
        tabStrip.removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            populateTabStrip();
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * The indicator moves before idx is stored because animateIndicatorTo reads selectedIndex as
     * the previous tab. The listener is notified even when idx is already selected, while
     * out-of-range indices return with no callback.
     */
    public void setSelectedTabIdx(int idx) {
        int count = tabStrip.getChildCount();
        if (count == 0 || idx < 0 || idx >= count) {
            return;
        }
        animateIndicatorTo(idx);
        selectedIndex = idx;
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabSelected(idx);
        }
    }

    /**
     * Callable on its own: it changes selected states and slides the indicator but neither stores
     * idx nor notifies. A later call therefore still measures from the old selectedIndex.
     */
    public void animateIndicatorTo(int idx) {
        int count = tabStrip.getChildCount();
        if (count == 0 || idx < 0 || idx >= count) {
            return;
        }

        View selectedView = tabStrip.getChildAt(idx);
        // Null when selectedIndex no longer fits the current tabs, for example after a smaller
        // adapter; the slide then starts from 0. Before the strip's first layout pass every
        // child's left is 0, so the selection made while populating slides over no distance.
        View prevSelectedView = tabStrip.getChildAt(selectedIndex);
        if (prevSelectedView != null) {
            prevSelectedView.setSelected(false);
        }
        selectedView.setSelected(true);
        final int targetLeft = selectedView.getLeft();
        final int initialLeft;
        if (prevSelectedView != null) {
            initialLeft = prevSelectedView.getLeft();
        } else {
            initialLeft = 0;
        }
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(initialLeft, targetLeft);
        // Duration scales with distance at 800 ms per 120 dp, in integer math. At density 3, 120
        // dp is 360 px, so a 720 px jump takes 1600 ms, a 100 px one 222 ms, and no movement 0 ms.
        long duration = 800 * Math.abs(targetLeft - initialLeft) / DensityUtil.dpToPx(getContext(), 120);
        slideAnimator.setDuration(duration);
        slideAnimator.setInterpolator(indicatorInterpolator);
        slideAnimator.start();
        // The animated value is a tab's left edge, and each update goes to a listener built with
        // this layout.
        slideAnimator.addUpdateListener(new SlidingTabLayoutUpdateListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * One click listener serves all tabs. Each view is created, added, then bound, and the weight
     * is set only after addView, since that call leaves LinearLayout params on the child for the
     * cast.
     */
    private void populateTabStrip() {
        TabClickListener clickListener = new TabClickListener();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = adapter.createTabView(tabStrip);
            tabView.setOnClickListener(clickListener);

            tabStrip.addView(tabView);
            adapter.bindTabView(tabView, i);
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Zero width with weight 1 shares the strip's width equally among tabs.
                lp.width = 0;
                lp.height = LayoutParams.MATCH_PARENT;
                lp.weight = 1f;
            }
        }
        // After filling, the stored index is selected again so the indicator and listener reflect
        // the new tabs; an index past the new count is ignored.
        if (adapter.getCount() > 0) {
            if (selectedIndex < 0) {
                setSelectedTabIdx(0);
            } else {
                setSelectedTabIdx(selectedIndex);
            }
        }
    }

    /**
     * Finds the tapped view's index by identity; a view that is not in the strip changes nothing.
     */
    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    setSelectedTabIdx(i);
                    break;
                }
            }
        }
    }

    /**
     * getCount is called on every loop pass and once after, so it must stay stable while tabs are
     * built. bindTabView runs after the view is already in the strip.
     */
    public abstract static class TabAdapter {

        public abstract int getCount();

        public abstract View createTabView(ViewGroup container);

        public abstract void bindTabView(View tabView, int position);
    }

    static class TabStrip extends LinearLayout {

        private final int indicatorWidth;
        private final int indicatorHeight;
        private final int dividerWidth;
        private final int underlineHeight;
        private final Paint indicatorPaint;
        private final Paint dividerPaint;
        private final Paint underlinePaint;

        /**
         * Left edge, in pixels, at which the indicator is drawn; updated during slides through
         * setIndicatorOffset.
         */
        private float indicatorOffset;

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Needed because a LinearLayout without a background otherwise skips onDraw.
            setWillNotDraw(false);
            indicatorPaint = new Paint();
            dividerPaint = new Paint();
            underlinePaint = new Paint();

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
            int length = typedArray.getIndexCount();
            // Defaults: indicator width 0 means as wide as a tab, the indicator is 5 dp high, and
            // divider and underline are 1 dp each.
            int indicatorWidth = 0;
            int indicatorHeight = (int) DensityUtil.dpToPxFloat(context, 5f);
            int dividerWidth = (int) DensityUtil.dpToPxFloat(context, 1f);
            int underlineHeight = (int) DensityUtil.dpToPxFloat(context, 1f);
            int indicatorColor = 0xFF00FFFF;
            int dividerColor = 0xFFFFFFFF;
            int underlineColor = 0xFFCCCCCC;
            // Visits only the attributes actually set, so unset ones keep the defaults above.
            for (int i = 0; i < length; i++) {
                int attr = typedArray.getIndex(i);
                switch (attr) {
                    case R.styleable.SlidingTabLayout_indicatorWidth:
                        indicatorWidth =
                                typedArray.getDimensionPixelSize(attr, indicatorWidth);
                        break;
                    case R.styleable.SlidingTabLayout_indicatorHeight:
                        indicatorHeight =
                                typedArray.getDimensionPixelSize(attr, indicatorHeight);
                        break;
                    case R.styleable.SlidingTabLayout_dividerWidth:
                        dividerWidth =
                                typedArray.getDimensionPixelSize(attr, dividerWidth);
                        break;
                    case R.styleable.SlidingTabLayout_underlineHeight:
                        underlineHeight =
                                typedArray.getDimensionPixelSize(attr, underlineHeight);
                        break;
                    case R.styleable.SlidingTabLayout_indicatorColor:
                        indicatorColor =
                                typedArray.getColor(attr, indicatorColor);
                        break;
                    case R.styleable.SlidingTabLayout_dividerColor:
                        dividerColor =
                                typedArray.getColor(attr, dividerColor);
                        break;
                    case R.styleable.SlidingTabLayout_underlineColor:
                        underlineColor =
                                typedArray.getColor(attr, underlineColor);
                        break;

                }
            }
            typedArray.recycle();

            this.indicatorWidth = indicatorWidth;
            this.indicatorHeight = indicatorHeight;
            this.dividerWidth = dividerWidth;
            this.underlineHeight = underlineHeight;

            indicatorPaint.setColor(indicatorColor);
            dividerPaint.setColor(dividerColor);
            underlinePaint.setColor(underlineColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int width = getWidth();
            final int childCount = getChildCount();

            // thin underline across the whole strip
            if (underlineHeight > 0) {
                canvas.drawRect(0,
                        height - underlineHeight,
                        width,
                        height,
                        underlinePaint);
            }
            // With no tabs, only the underline is drawn.
            if (childCount == 0) {
                return;
            }

            // thin dividers
            if (dividerWidth > 0) {
                // Dividers are 64% of the strip's height and vertically centered; a 50 px strip
                // gives 32 px from 9 to 41. One is drawn at the right edge of every tab but the
                // last.
                final int dividerHeight = (int) (height * 0.64f);
                final int dividerTop = (height - dividerHeight) / 2;
                dividerPaint.setStrokeWidth(dividerWidth);
                for (int i = 0; i < childCount - 1; i++) {
                    View child = getChildAt(i);
                    canvas.drawLine(
                            child.getRight(),
                            dividerTop,
                            child.getRight(),
                            dividerTop + dividerHeight,
                            dividerPaint
                    );
                }
            }

            // thick colored indicator of the selected tab
            if (indicatorHeight > 0) {
                // The indicator takes its span from the first tab alone and is positioned only by
                // indicatorOffset. It therefore lines up with the tab it lands on only when tabs
                // share the first one's width, as with distributeEvenly.
                View child = getChildAt(0);
                int left = child.getLeft();
                int right = child.getRight();
                // A fixed indicator width is centered within a tab-wide span. A first tab 300 px
                // wide, width 60 and offset 300 give a bar from 420 to 480.
                if (indicatorWidth > 0) {
                    canvas.drawRect(
                            ((right - left) / 2 - indicatorWidth / 2) + indicatorOffset,
                            height - indicatorHeight,
                            ((right - left) / 2 + indicatorWidth / 2) + indicatorOffset,
                            height,
                            indicatorPaint
                    );
                } else {
                    canvas.drawRect(
                            0 + indicatorOffset,
                            height - indicatorHeight,
                            (right - left) + indicatorOffset,
                            height,
                            indicatorPaint
                    );
                }
            }


        }

        /**
         * Invalidates so every animated offset is redrawn on the next frame.
         */
        public void setIndicatorOffset(float indicatorOffset) {
            this.indicatorOffset = indicatorOffset;
            invalidate();
        }
    }

    public interface OnTabChangeListener {
        void onTabSelected(int position);
    }
}
