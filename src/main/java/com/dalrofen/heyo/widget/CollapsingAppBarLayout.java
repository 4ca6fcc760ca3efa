/*
 * Implements a collapsing app bar for a CoordinatorLayout: a FrameLayout whose height is clamped
 * between a collapsed and an expanded size read from XML, plus two behaviors that react to the
 * same vertical nested scrolls and flings. Behavior, attached to the bar, keeps its own offset
 * between zero and the expanded height. settleOffset turns that offset into a bar height and a top
 * offset, then calls the bar's setOffset and scale listeners. ScrollingViewBehavior, attached to
 * the scrolling content, shifts the content by its own top offset, consumes the scrolled distance
 * and sets the bar's scalable flag, which settleOffset reads to decide whether the bar may grow
 * above its collapsed height. The two offsets are stored separately and move in step only because
 * both behaviors see the same events.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.behavior.ViewOffsetBehavior;
import com.dalrofen.heyo.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class CollapsingAppBarLayout extends FrameLayout {

    /**
     * Pixel sizes from the collapsedHeight and expandedHeight attributes; an attribute missing
     * from XML leaves its field at 0, which then becomes a clamp bound in setOffset.
     */
    private int collapsedHeight;
    private int expandedHeight;

    // Set when the layout is allowed to grow beyond its collapsed height.
    private boolean scalable;

    /**
     * Each list holds a listener at most once: add ignores null and duplicates, and remove ignores
     * null.
     */
    private List<OnOffsetChangedListener> offsetListeners;
    private List<OnScaleChangedListener> scaleListeners;

    public CollapsingAppBarLayout(Context context) {
        this(context, null);
    }

    public CollapsingAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The getIndex loop visits only attributes actually set in XML, so the 0 default of
        // getDimensionPixelSize is reached only for a set attribute that yields no size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsingAppBarLayout);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CollapsingAppBarLayout_collapsedHeight:
                    collapsedHeight = a.getDimensionPixelSize(attr, 0);
                    break;
                case R.styleable.CollapsingAppBarLayout_expandedHeight:
                    expandedHeight = a.getDimensionPixelSize(attr, 0);
                    break;
            }
        }
        // The TypedArray goes back to the framework once recycled and must not be read afterwards.
        a.recycle();

        offsetListeners = new ArrayList<>();
        scaleListeners = new ArrayList<>();
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public boolean isScalable() {
        return scalable;
    }

    /**
     * Written by ScrollingViewBehavior.updateScalable, true once the content offset reaches the
     * collapsed height, and read by Behavior.settleOffset.
     */
    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void addOffsetListener(OnOffsetChangedListener listener) {
        if (listener != null && !offsetListeners.contains(listener)) {
            offsetListeners.add(listener);
        }
    }

    public void removeOffsetListener(OnOffsetChangedListener listener) {
        if (listener != null) {
            offsetListeners.remove(listener);
        }
    }

    public void addScaleListener(OnScaleChangedListener listener) {
        if (listener != null && !scaleListeners.contains(listener)) {
            scaleListeners.add(listener);
        }
    }

    public void removeScaleListener(OnScaleChangedListener listener) {
        if (listener != null) {
            scaleListeners.remove(listener);
        }
    }

    /**
     * Only the height written to the layout params is clamped; listeners receive the raw offset.
     * For example, with collapsed 200 and expanded 600, setOffset(700) sets a height of 600 but
     * reports 700. getLayoutParams is dereferenced directly, so the view needs layout params
     * before this is called.
     */
    public void setOffset(int offset) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = MathUtil.clamp(offset, collapsedHeight, expandedHeight);
        // setLayoutParams requests a new layout pass, which applies the new height.
        setLayoutParams(lp);

        notifyOffsetChanged(offset);
    }

    /**
     * Iterates by index with the size read once before the loop, skipping null entries.
     */
    private void notifyOffsetChanged(int offset) {
        for (int i = 0, z = offsetListeners.size(); i < z; i++) {
            OnOffsetChangedListener listener = offsetListeners.get(i);
            if (listener != null) {
                listener.onOffsetChanged(this, offset);
            }
        }
    }

    /**
     * The value passed is the bar behavior's top offset from settleOffset: 0 while the bar is at
     * or above its collapsed height, negative below it.
     */
    private void notifyScaleChanged(int offset) {
        for (int i = 0, z = scaleListeners.size(); i < z; i++) {
            OnScaleChangedListener listener = scaleListeners.get(i);
            if (listener != null) {
                listener.onScaleChanged(this, offset);
            }
        }
    }

    /**
     * Behavior for the scrolling content beside the bar. Its top offset is set to the bar's height
     * on the first dependency change and afterwards moves between 0 and the expanded height as
     * scrolls and flings are applied.
     */
    public static class ScrollingViewBehavior extends ViewOffsetBehavior<View> {

        /**
         * Copied from the bar once in onDependentViewChanged; until then both are 0, so the clamp
         * range is 0 to 0.
         */
        private int collapsedHeight;
        private int expandedHeight;

        /**
         * Guards that one-time copy, so later changes to the bar's sizes are not picked up.
         */
        private boolean initialized;

        private interface OnFlingEndListener {
            void onFlingEnd(CoordinatorLayout parent, View nestedScrollingView);
        }

        /**
         * Reposts itself every animation frame while computeScrollOffset() returns true. After that it runs
         * the end listener, if one is set.
         */
        private class FlingRunnable implements Runnable {
            private final CoordinatorLayout layout;
            private final View view;

            private OnFlingEndListener listener;

            FlingRunnable(CoordinatorLayout parent, View view) {
                this.layout = parent;
                this.view = view;
            }

            @Override
            public void run() {
                // Each frame passes the scroller's current Y to updateScalable, so the scalable
                // flag follows a fling as well as a drag.
                if (view != null && scroller != null && scroller.computeScrollOffset()) {
                    updateScalable(layout, view, scroller.getCurrY());
                    ViewCompat.postOnAnimation(view, this);
                } else if (listener != null) {
                    listener.onFlingEnd(layout, view);
                }
            }
        }

        private FlingRunnable flingRunnable;
        private ScrollerCompat scroller;

        public ScrollingViewBehavior() {}

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);

            initialized = false;
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            // Any CollapsingAppBarLayout sibling counts as a dependency, which makes the
            // coordinator handle it first and call onDependentViewChanged when it changes.
            return dependency instanceof CollapsingAppBarLayout;
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int
                parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
                                      int heightUsed) {
            final int childHeightMeasureSpec;
            final int childLpHeight = child.getLayoutParams().height;
            // Only MATCH_PARENT or WRAP_CONTENT heights are handled here, and only once the bar
            // has been laid out; every other case returns false so CoordinatorLayout measures the
            // child itself.
            if (childLpHeight == LayoutParams.MATCH_PARENT
                    || childLpHeight == LayoutParams.WRAP_CONTENT) {
                final List<View> dependencies = parent.getDependencies(child);
                if (dependencies.isEmpty()) {
                    return false;
                }

                final View depAppBar = findAppBarLayout(dependencies);
                if (depAppBar != null && ViewCompat.isLaidOut(depAppBar)) {
                    // A bar that fits system windows makes the content fit them too, so both are
                    // inset alike.
                    if (ViewCompat.getFitsSystemWindows(depAppBar)) {
                        ViewCompat.setFitsSystemWindows(child, true);
                    }

                    // An unspecified parent spec has size 0, and then the parent's current height
                    // is used. The bar's measured height is subtracted and then added back, so the
                    // net spec is the full height: 1000 available with a 300 bar gives 700, then
                    // 1000 again, as EXACTLY for MATCH_PARENT and AT_MOST for WRAP_CONTENT.
                    final int availableHeight = MeasureSpec.getSize(parentHeightMeasureSpec);
                    final int height = availableHeight == 0 ? parent.getHeight() : availableHeight;

                    // Space left below the app bar
                    int childSpecHeight = height - depAppBar.getMeasuredHeight();

                    // The child is measured with the app bar's height added back
                    childSpecHeight += depAppBar.getMeasuredHeight();

                    // Now update the measure spec of the list
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childSpecHeight,
                            childLpHeight == LayoutParams.MATCH_PARENT ?
                                    MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                } else {
                    return false;
                }
            } else {
                return false;
            }

            // The parent applies margins and the width spec as usual with the replaced height
            // spec; returning true tells the coordinator the child is measured.
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, childHeightMeasureSpec,
                    heightUsed);
            return true;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                              View dependency) {
            // Runs once: the first change of the bar copies its sizes and sets the content's top
            // offset to the bar's current height, so a bar laid out at 600 gives an offset of 600.
            // Returning true reports that the child moved; later calls return false and leave
            // positioning to the scroll handlers.
            if (!initialized && dependency instanceof CollapsingAppBarLayout) {
                initialized = true;

                expandedHeight = ((CollapsingAppBarLayout) dependency).getExpandedHeight();
                collapsedHeight = ((CollapsingAppBarLayout) dependency).getCollapsedHeight();
                updateScalable(parent, child, dependency.getHeight());
                return true;
            }

            return false;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View
                directTargetChild, View target, int nestedScrollAxes) {
            // Accepts only vertical nested scrolls.
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx,
                                      int dy, int[] consumed) {
            // A RecyclerView target is checked directly; for any other target, isAtTop looks at
            // the target's first child.
            View targetChild = (target instanceof RecyclerView) ?
                    target : ((ViewGroup) target).getChildAt(0);

            // A negative dy moves the content only while the list shows its first item fully; a
            // positive dy always moves it first. consumed[1] gets the distance the offset actually
            // changed, so the list scrolls only the rest.
            if (dy < 0) {
                // Allow content to be resized when scrollable content view is already at its top
                if (isAtTop(targetChild)) {
                    consumed[1] = scrollAndClamp(parent, child, dy, 0, expandedHeight);
                }
            } else {
                // Example: offset 600 and dy 250 give offset 350 and consume 250; at offset 100
                // the same dy clamps to 0 and consumes only 100.
                consumed[1] = scrollAndClamp(parent, child, dy, 0, expandedHeight);
            }
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
            // Do nothing
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout parent, View child, View target, float
                velocityX, float velocityY) {
            // A fling is taken over only while the offset lies strictly between 0 and the expanded
            // height; at either end the target flings by itself. The velocity is negated because a
            // positive velocityY should lower the offset, as a positive dy does in scrollAndClamp.
            // Returning true consumes the fling, so the target does not fling as well.
            final int topOffset = getTopOffset();
            return topOffset > 0 && topOffset < expandedHeight
                    && startFling(parent, child, -velocityY, 0, expandedHeight);
        }

        /**
         * Marks the bar scalable when the new offset is at or above the collapsed height, then
         * stores the offset; with collapsed 200, an offset of 150 clears the flag and 200 sets it.
         */
        private void updateScalable(CoordinatorLayout parent, View child, int offset) {
            View depAppBar = findAppBarLayout(parent.getDependencies(child));
            if (depAppBar != null && depAppBar instanceof CollapsingAppBarLayout) {
                ((CollapsingAppBarLayout) depAppBar).setScalable(offset >= collapsedHeight);
            }

            setTopOffset(offset);
        }

        /**
         * Subtracts dy from the current top offset, clamps the result to the range and returns the
         * change in dy's sign. For example, offset 100, dy -50 and range 0 to 600 give 150 and
         * return -50.
         */
        private int scrollAndClamp(CoordinatorLayout parent, View child, int dy, int minOffset,
                                   int maxOffset) {
            final int oldOffset = getTopOffset();
            final int newOffset = MathUtil.clamp(oldOffset - dy, minOffset, maxOffset);
            updateScalable(parent, child, newOffset);
            return -(newOffset - oldOffset);
        }

        /**
         * Cancels any pending fling first, so only one runnable drives the offset. The scroller is
         * created once and reused. Returns false and posts nothing when computeScrollOffset() is false
         * right after the fling is set up.
         */
        private boolean startFling(CoordinatorLayout parent, View child, float velocityY, int minOffset, int maxOffset) {
            if (flingRunnable != null) {
                child.removeCallbacks(flingRunnable);
                flingRunnable = null;
            }

            if (scroller == null) {
                scroller = ScrollerCompat.create(child.getContext());
            }

            // Starts at the current top offset and is bounded on Y by the given range, while X
            // stays at 0.
            scroller.fling(
                    0,         /* startX */
                    getTopOffset(),  /* startY */
                    0,         /* velocityX */
                    Math.round(velocityY),  /* velocityY */
                    0, 0,      /* X: minX & maxX */
                    minOffset, maxOffset
            );

            if (scroller.computeScrollOffset()) {
                // Post the runnable
                flingRunnable = new FlingRunnable(parent, child);
                ViewCompat.postOnAnimation(child, flingRunnable);
                return true;
            }

            return false;
        }

        /**
         * Returns the first CollapsingAppBarLayout in the list, or null if there is none.
         */
        private View findAppBarLayout(List<View> views) {
            for (int i = 0, z = views.size(); i < z; i++) {
                final View view = views.get(i);
                if (view instanceof CollapsingAppBarLayout) {
                    return view;
                }
            }
            return null;
        }

        /**
         * Counts as the top only for a RecyclerView with a LinearLayoutManager whose first
         * completely visible item is position 0, or with no completely visible item at all
         * (NO_POSITION, as in an empty list). Any other view or layout manager returns false, so a
         * negative dy is never consumed for it.
         */
        private boolean isAtTop(View v) {
            if (v == null || !(v instanceof RecyclerView)) {
                return false;
            }

            RecyclerView recyclerView = (RecyclerView) v;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return false;
            }

            int pos  = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            return (pos == 0 || pos == RecyclerView.NO_POSITION);
        }
    }

    /**
     * Behavior for the bar itself. The scroll position is currentOffset, ranging from 0 to the
     * expanded height, while the base class's top offset only slides the bar once it is below its
     * collapsed height.
     */
    public static class Behavior extends ViewOffsetBehavior<CollapsingAppBarLayout> {

        /**
         * Read from the attributes passed to the constructor; the no-argument constructor leaves
         * both at 0. startFling takes its range from the bar instead of these fields.
         */
        private int expandedHeight;
        private int collapsedHeight;

        private interface OnAppBarFlingEndListener {
            void onFlingEnd(CoordinatorLayout parent, CollapsingAppBarLayout appBarLayout);
        }

        private class AppBarFlingRunnable implements Runnable {
            private final CoordinatorLayout layout;
            private final CollapsingAppBarLayout appBarLayout;

            private OnAppBarFlingEndListener listener;

            AppBarFlingRunnable(CoordinatorLayout parent, CollapsingAppBarLayout appBar) {
                this.layout = parent;
                this.appBarLayout = appBar;
            }

            @Override
            public void run() {
                // Each frame feeds the scroller's Y into settleOffset, so a fling goes through the
                // same height and offset split as a drag.
                if (appBarLayout != null && scroller != null && scroller.computeScrollOffset()) {
                    settleOffset(layout, appBarLayout, scroller.getCurrY());
                    ViewCompat.postOnAnimation(appBarLayout, this);
                } else if (listener != null) {
                    listener.onFlingEnd(layout, appBarLayout);
                }
            }
        }

        private AppBarFlingRunnable flingRunnable;
        private ScrollerCompat scroller;
        /**
         * Starts at the expanded height when built from attributes, so the bar begins fully open.
         */
        private int currentOffset;

        public Behavior() {}

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);

            // Uses the bar's styleable, so the behavior reads the same collapsedHeight and
            // expandedHeight attributes from the attributes it is given.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsingAppBarLayout);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case R.styleable.CollapsingAppBarLayout_collapsedHeight:
                        collapsedHeight = a.getDimensionPixelSize(attr, 0);
                        break;
                    case R.styleable.CollapsingAppBarLayout_expandedHeight:
                        expandedHeight = a.getDimensionPixelSize(attr, 0);
                        break;
                }
            }
            a.recycle();

            currentOffset = expandedHeight;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, CollapsingAppBarLayout
                child,
                                           View directTargetChild, View target, int nestedScrollAxes) {
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout parent, CollapsingAppBarLayout child,
                                      View target, int dx, int dy, int[] consumed) {
            // The distance returned by scrollAndClamp is dropped and consumed is never written
            // here, so the bar follows every vertical pre-scroll without taking any of it from the
            // target.
            scrollAndClamp(parent, child, dy, 0, expandedHeight);
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, CollapsingAppBarLayout child, View target) {
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout parent, CollapsingAppBarLayout child, View
                target, float velocityX, float velocityY) {
            // Always starts a bar fling from the negated velocity and returns false, so the target
            // still gets the fling.
            startFling(parent, child, -velocityY);
            return false;
        }

        /**
         * Splits an offset into a bar height and a top offset. Above the collapsed height, the bar
         * grows to the offset only when scalable; otherwise currentOffset and the bar stay as they
         * were. At the collapsed height, the bar is pinned there with top offset 0. Below it, the
         * height stays collapsed and the bar slides up by the difference. With collapsed 200: 400
         * gives height 400, 200 gives height 200, and 150 gives height 200 with top offset -50.
         */
        private void settleOffset(CoordinatorLayout parent, CollapsingAppBarLayout child, int offset) {
            child.getExpandedHeight();
            int collapsedHeight = child.getCollapsedHeight();

            if (offset > collapsedHeight) {
                if(child.isScalable()) {
                    // Here we record current child height as a view offset
                    currentOffset = offset;
                    setTopOffset(0);

                    applyOffset(parent, child, offset);
                }
            } else if (offset == collapsedHeight){
                // Here we record child height as a view offset
                currentOffset = offset;
                setTopOffset(0);

                applyOffset(parent, child, offset);
            } else {
                // Update view offset in order to scroll
                currentOffset = offset;
                setTopOffset(offset - collapsedHeight);

                applyOffset(parent, child, collapsedHeight);
            }

            // Runs even when the branches above changed nothing, and then reports the unchanged
            // top offset.
            child.notifyScaleChanged(getTopOffset());
        }

        private void applyOffset(CoordinatorLayout parent, CollapsingAppBarLayout child, int offset) {
            // The bar clamps this height and tells its offset listeners.
            child.setOffset(offset);
        }

        /**
         * Same clamp as in the content behavior, but based on currentOffset; settleOffset may
         * decline to store the result when the bar is not scalable.
         */
        private int scrollAndClamp(CoordinatorLayout parent, CollapsingAppBarLayout child, int dy, int minOffset,
                                   int maxOffset) {
            final int oldOffset = currentOffset;
            final int newOffset = MathUtil.clamp(oldOffset - dy, minOffset, maxOffset);
            settleOffset(parent, child, newOffset);
            return -(newOffset - oldOffset);
        }

        private boolean startFling(CoordinatorLayout parent, CollapsingAppBarLayout child, float velocityY) {
            if (flingRunnable != null) {
                child.removeCallbacks(flingRunnable);
                flingRunnable = null;
            }

            if (scroller == null) {
                scroller = ScrollerCompat.create(child.getContext());
            }

            int height = child.getHeight();
            int maxOffset = child.getExpandedHeight();
            child.getCollapsedHeight();
            int minOffset = 0;
            // The Y range is always 0 to the bar's own expanded height, starting at currentOffset.
            scroller.fling(
                    0,         /* startX */
                    currentOffset,  /* startY */
                    0,         /* velocityX */
                    Math.round(velocityY),  /* velocityY */
                    0, 0,      /* X: minX & maxX */
                    minOffset, maxOffset
            );

            // A runnable is posted only when the scroller has a first step; otherwise nothing is
            // scheduled and false is returned, which onNestedPreFling does not use.
            if (scroller.computeScrollOffset()) {
                // Post the runnable
                flingRunnable = new AppBarFlingRunnable(parent, child);
                ViewCompat.postOnAnimation(child, flingRunnable);
                return true;
            }

            return false;
        }
    }

    public interface OnOffsetChangedListener {
        /**
         * Receives the offset as given to setOffset, before clamping.
         */
        void onOffsetChanged(CollapsingAppBarLayout appBarLayout, int offset);
    }

    public interface OnScaleChangedListener {
        /**
         * Receives the bar behavior's top offset after each settleOffset.
         */
        void onScaleChanged(CollapsingAppBarLayout appBarLayout, int offset);
    }
}
