/*
 * Provides a toolbar whose height ranges between collapsed and expanded values from XML, with
 * behaviors that drive it and its siblings from vertical nested scrolling. The DefaultBehavior
 * annotation attaches Behavior to a StickyToolbarLayout inside a CoordinatorLayout. Behavior
 * resizes the toolbar through setHeight while the list is at its top, and once the toolbar is at
 * or below its collapsed height it slides the toolbar off by top offset. ScrollingViewBehavior,
 * set on a SwipeRefreshLayout wrapping a RecyclerView, tags each sibling with itself, which
 * Behavior reads back to find the list. It places itself under the toolbar once and then moves its
 * own top between 0 and expandedHeight. FooterBehavior keeps a view's bottom margin equal to the
 * toolbar's top margin.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.behavior.ViewOffsetBehavior;
import com.dalrofen.heyo.interpolator.EaseOutQuart;

import java.util.List;

@CoordinatorLayout.DefaultBehavior(StickyToolbarLayout.Behavior.class)
public class StickyToolbarLayout extends FrameLayout {

    private int collapsedHeight;
    private int expandedHeight;

    private OnHeightChangeListener heightChangeListener;

    private Interpolator interpolator;

    public StickyToolbarLayout(Context context) {
        this(context, null);
    }

    public StickyToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyToolbarLayout);
        final int indexCount = typedArray.getIndexCount();

        int index;
        for(int i=0; i<indexCount; i++) {
            index = typedArray.getIndex(i);

            switch(index) {
                case R.styleable.StickyToolbarLayout_collapsedHeight:
                    // getHeight() is still 0 during construction, and the loop visits only
                    // attributes set in XML, so a missing bound ends up 0.
                    collapsedHeight = typedArray.getDimensionPixelSize(index, getHeight());
                    break;

                case R.styleable.StickyToolbarLayout_expandedHeight:
                    expandedHeight = typedArray.getDimensionPixelSize(index, getHeight());
                    break;
                default:
                    break;
            }
        }

        // All values are in fields before recycle, after which the TypedArray must not be used.
        typedArray.recycle();

        interpolator = new EaseOutQuart();
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    /**
     * Needs CoordinatorLayout.LayoutParams; any other parent type makes the cast fail. With bounds
     * 56 and 200, a request of 30 becomes 56.
     */
    public void setHeight(int height) {
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) getLayoutParams();
        lp.height = clamp(height, collapsedHeight, expandedHeight);

        setLayoutParams(lp);

        if(heightChangeListener != null) {
            // The listener gets getHeight, the height from the last layout, because the new params
            // take effect only on the next pass.
            heightChangeListener.onHeightChanged(getHeight(), collapsedHeight, expandedHeight);
        }
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        this.heightChangeListener = listener;
    }

    private int clamp(int n, int min, int max) {
        return n > max ? max : n < min ? min : n;
    }

    /**
     * Behavior for a view that follows the toolbar: any StickyToolbarLayout sibling is a
     * dependency.
     */
    public static class FooterBehavior extends CoordinatorLayout.Behavior<View> {

        public FooterBehavior() {
            super();
        }

        public FooterBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof StickyToolbarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // Reads the toolbar's topMargin rather than its position; a topMargin of 0 gives a
            // bottomMargin of 0.
            final int bottomOffset = ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).topMargin;
            lp.bottomMargin = bottomOffset;
            // Each call sets the params again, even when the margin is unchanged.
            child.setLayoutParams(lp);

            return true;
        }
    }

    /**
     * Default behavior of the toolbar.
     */
    public static class Behavior extends ViewOffsetBehavior<StickyToolbarLayout> {

        public Behavior() {
            super();
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, StickyToolbarLayout abl, View directTargetChild, View target, int nestedScrollAxes) {
            // Only vertical scrolls are accepted, so only they reach onNestedPreScroll.
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, StickyToolbarLayout abl, View target, int dx, int dy, int[] consumed) {
            // The scrolling view sets itself as the toolbar's tag in layoutDependsOn
            final SwipeRefreshLayout scrollView = (SwipeRefreshLayout) CoordinatorLayout.Behavior.getTag(abl);

            // Take bounds 56..200, a list at its top and a list top at or below 56. Then dy 30 on
            // a 200 px toolbar asks for 170 and writes 30 into consumed[1].
            if(abl.getHeight() >= abl.getCollapsedHeight() && isRecyclerAtTop(scrollView.getChildAt(0)) &&
                    scrollView.getTop() >= abl.getCollapsedHeight()) {
                consumed[1] = scrollHeader(coordinatorLayout, abl, dy, abl.getCollapsedHeight(), abl.getExpandedHeight());
            }

            // getHeight still returns the last laid-out height after setHeight. When the height
            // equals collapsedHeight both blocks run, and the second result replaces consumed[1]
            // if the list is at its top.
            if(abl.getHeight() <= abl.getCollapsedHeight()) {
                if(isRecyclerAtTop(scrollView.getChildAt(0))) {
                    // Top 0 with height 56 and dy 20 moves the toolbar to -20 and reports 20
                    // consumed. When the list is not at its top the toolbar still slides but
                    // nothing is reported, so the list also scrolls by the full dy.
                    consumed[1] = scrollHeaderBy(coordinatorLayout, abl, dy);
                } else {
                    scrollHeaderBy(coordinatorLayout, abl, dy);
                }
            }
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, StickyToolbarLayout abl, View target, float velocityX, float velocityY) {
            return super.onNestedPreFling(coordinatorLayout, abl, target, velocityX, velocityY);
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, StickyToolbarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
            return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, StickyToolbarLayout abl, View target) {

        }

        /**
         * Dispatching after the offset makes CoordinatorLayout call onDependentViewChanged on the
         * FooterBehavior and ScrollingViewBehavior children.
         */
        public void offsetHeader(CoordinatorLayout parent, View child, int offset) {
            setTopOffset(offset);
            parent.dispatchDependentViewsChanged(child);
        }

        /**
         * The child must be a StickyToolbarLayout; setHeight clamps the value again.
         */
        public void applyHeight(CoordinatorLayout parent, View child, int height) {
            final StickyToolbarLayout stl = (StickyToolbarLayout) child;
            stl.setHeight(height);
            parent.dispatchDependentViewsChanged(child);
        }

        /**
         * Slides within -height..0, so the toolbar can move fully off the top but never below its
         * resting place. Returns the pixels applied.
         */
        public int scrollHeaderBy(CoordinatorLayout parent, View child, int dy) {
            final int top = child.getTop(),
                    n = clamp(top - dy, -child.getHeight(), 0);

            offsetHeader(parent, child, n);

            return -(n - top);
        }

        /**
         * Positive dy shrinks the height; the result is the change actually applied, as in
         * scrollHeaderBy.
         */
        private int scrollHeader(CoordinatorLayout parent, View child, int dy, int minOffset, int maxOffset) {
            final int height = child.getHeight(),
                    n = clamp(height - dy, minOffset, maxOffset);

            Log.i("Heyo", "height "+n);

            applyHeight(parent, child, n);

            return -(n - height);
        }

        private int clamp(int n, int min, int max) {
            return n > max ? max : n < min ? min : n;
        }

        /**
         * True only for a RecyclerView that cannot scroll further up; any other view, or null,
         * gives false.
         */
        private boolean isRecyclerAtTop(View v) {
            return v != null && v instanceof RecyclerView && !ViewCompat.canScrollVertically(v, -1);
        }
    }
    /**
     * Called from setHeight with the last laid-out height and both bounds.
     */
    public interface OnHeightChangeListener {
        void onHeightChanged(final int height, final int collapsedHeight, final int expandedHeight);
    }

    /**
     * headerAttached starts false as a field default, so the first placement happens once per
     * behavior instance.
     */
    public static class ScrollingViewBehavior extends ViewOffsetBehavior<View> {

        private boolean headerAttached;

        public ScrollingViewBehavior() {
            super();
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View child, View dependency) {
            // Called for each sibling, so every sibling gets this child in its behavior tag; the
            // toolbar's Behavior casts it to SwipeRefreshLayout.
            CoordinatorLayout.Behavior.setTag(dependency, child);
            return dependency instanceof StickyToolbarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
            boolean handled = false;

            // On the first call, a toolbar at top 0 and 200 px tall places this view at 200. Later
            // calls return false, reporting no change.
            if(!headerAttached && dependency instanceof StickyToolbarLayout) {
                headerAttached = true;
                setTopOffset(dependency.getHeight() + dependency.getTop());

                handled = true;
            }

            return handled;
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            final int childLpHeight = child.getLayoutParams().height;
            if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ||
                    childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {

                final List<View> dependencies = parent.getDependencies(child);
                // Picks the first StickyToolbarLayout among the dependencies.
                final StickyToolbarLayout stl = dependencies.isEmpty() ? null : findToolbar(dependencies);

                // Default measuring is used until the toolbar has been laid out.
                if (stl != null && ViewCompat.isLaidOut(stl)) {
                    int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);

                    if (availableHeight == 0) {
                        // If the measure spec doesn't specify a size, use the parent's current height
                        availableHeight = parent.getHeight();
                    }

                    final int heightMeasureSpec;
                    // MATCH_PARENT gets exactly the available height and WRAP_CONTENT at most
                    // that; the toolbar's height is not subtracted.
                    if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                                availableHeight, View.MeasureSpec.EXACTLY);
                    } else {
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                                availableHeight, View.MeasureSpec.AT_MOST);
                    }

                    parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                            heightMeasureSpec, heightUsed);
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
            // Masking the single vertical flag makes > 0 equivalent to != 0.
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) > 0;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
            final List<View> dependencies = coordinatorLayout.getDependencies(child);
            final StickyToolbarLayout stl = dependencies.isEmpty() ? null : findToolbar(dependencies);

            // The child must be a SwipeRefreshLayout whose first child is the list.
            if(stl != null && isRecyclerAtTop(((SwipeRefreshLayout) child).getChildAt(0))) {
                // Top 200 with dy 30 moves this view to 170 within 0..expandedHeight. The result
                // is not written into consumed, so this behavior reports nothing consumed.
                scrollHeader(coordinatorLayout, child, dy, 0, stl.getExpandedHeight());

                // Pull-to-refresh stays enabled only while the view's top equals the toolbar's
                // expanded height.
                child.setEnabled(child.getTop() == stl.getExpandedHeight());
            }
        }

        private boolean isRecyclerAtTop(View v) {
            return v != null && v instanceof RecyclerView && !ViewCompat.canScrollVertically(v, -1);
        }

        /**
         * Positive dy moves the view up. Top 10 with dy 30 and range 0..200 gives 0 and returns
         * 10.
         */
        private int scrollHeader(CoordinatorLayout parent, View child, int dy, int minOffset, int maxOffset) {
            final int top = child.getTop(),
                    n = clamp(top - dy, minOffset, maxOffset);

            setTopOffset(n);

            return -(n-top);
        }

        private int clamp(int n, int min, int max) {
            return n > max ? max : n < min ? min : n;
        }

        /**
         * Linear scan that returns null when no StickyToolbarLayout is present.
         */
        private static StickyToolbarLayout findToolbar(List<View> dependencies) {
            final int size = dependencies.size();

            for (int i = 0; i < size; i++) {
                final View view = dependencies.get(i);
                if (view instanceof StickyToolbarLayout) {
                    return (StickyToolbarLayout) view;
                }
            }
            return null;
        }
    }
}
