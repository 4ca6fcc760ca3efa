/*
 * Provides a header that resizes between a collapsed and an expanded height read from XML, plus
 * two CoordinatorLayout behaviors that drive it from vertical nested scrolling. applyHeight clamps
 * a requested height into that range, writes it to the layout params and notifies the listener.
 * Behavior, set on the header, shrinks or grows it while it is above its collapsed height, and
 * once it is collapsed slides it upward by top offset. ScrollingViewBehavior, set on a
 * SwipeRefreshLayout wrapping a RecyclerView, stores itself in the header's behavior tag, places
 * itself under the header once, and then slides its own top between 0 and expandedHeight while the
 * list is at its top. Each behavior enables pull-to-refresh only when the header is expanded.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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

public class StickyHeaderLayout extends FrameLayout {

    private int collapsedHeight;
    private int expandedHeight;

    private OnHeightChangeListener heightChangeListener;

    private Interpolator interpolator;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The loop visits only attributes set in XML, so a missing collapsedHeight or
        // expandedHeight stays 0 and the clamp range shrinks toward 0.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyHeaderLayout);
        final int indexCount = typedArray.getIndexCount();

        int index;
        for(int i=0; i<indexCount; i++) {
            index = typedArray.getIndex(i);

            switch(index) {
                case R.styleable.StickyHeaderLayout_collapsedHeight:
                    collapsedHeight = typedArray.getDimensionPixelSize(index, 0);
                    break;

                case R.styleable.StickyHeaderLayout_expandedHeight:
                    expandedHeight = typedArray.getDimensionPixelSize(index, 0);
                    break;
                default:
                    break;
            }
        }

        // Every value is copied into fields inside the loop because the TypedArray must not be
        // read after recycle.
        typedArray.recycle();

        interpolator = new EaseOutQuart();
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public void setOnHeightChangeListener(OnHeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }

    /**
     * Compares the last laid-out height, so after applyHeight it keeps reporting the old state
     * until the next layout pass has run.
     */
    public boolean isExpanded() {
        return getHeight() == expandedHeight;
    }

    /**
     * Needs layout params, so the header must already be in a parent. With collapsed 56 and
     * expanded 200, a request of 250 stores 200 and a request of 10 stores 56.
     */
    public void applyHeight(int height) {
        final ViewGroup.LayoutParams params = getLayoutParams();

        params.height = clamp(height, collapsedHeight, expandedHeight);

        // Setting the params again requests a new layout; getHeight shows the new height only
        // after that pass.
        setLayoutParams(params);

        if(heightChangeListener != null) {
            // The listener receives getHeight, which is still the height from the last layout, not
            // the clamped value just stored.
            heightChangeListener.onHeightChanged(getHeight(), collapsedHeight, expandedHeight);
        }
    }

    /**
     * Tests max before min, so it expects min <= max; for example clamp(70, 56, 200) gives 70 and
     * clamp(300, 56, 200) gives 200.
     */
    private int clamp(int n, int min, int max) {
        return n > max ? max : n < min ? min : n;
    }

    /**
     * Behavior for the header itself. It keeps the parent and header from the latest
     * onLayoutChild, and its helpers use those references, so they only work after the first
     * layout.
     */
    public static class Behavior extends ViewOffsetBehavior<StickyHeaderLayout> {

        private int expandedHeight;
        private int collapsedHeight;

        private StickyHeaderLayout header;
        private CoordinatorLayout coordinatorLayout;

        private Interpolator interpolator;

        public Behavior() {
            super();
        }

        /**
         * Reads the same two attributes as the header, but onNestedPreScroll takes the bounds from
         * the header on each call instead of from these fields.
         */
        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyHeaderLayout);
            final int indexCount = typedArray.getIndexCount();

            for(int i=0; i<indexCount; i++) {
                int index = typedArray.getIndex(i);

                switch(index) {
                    case R.styleable.StickyHeaderLayout_expandedHeight:
                        expandedHeight = typedArray.getDimensionPixelSize(index, 0);
                        break;
                    case R.styleable.StickyHeaderLayout_collapsedHeight:
                        collapsedHeight = typedArray.getDimensionPixelSize(index, 0);
                        break;
                    default:
                        break;
                }
            }

            typedArray.recycle();

            interpolator = new EaseOutQuart();
        }

        @Override
        public boolean onLayoutChild(final CoordinatorLayout parent, final StickyHeaderLayout child, int layoutDirection) {
            // Refreshed on every layout pass so applyHeaderHeight and applyOffsetHeight act on the
            // current parent and header.
            coordinatorLayout = parent;
            header = child;

            return super.onLayoutChild(parent, child, layoutDirection);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, StickyHeaderLayout abl, View directTargetChild, View target, int nestedScrollAxes) {
            // Accepting only vertical scrolls means horizontal nested scrolls never reach
            // onNestedPreScroll for the header.
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, StickyHeaderLayout abl, View target, int dx, int dy, int[] consumed) {
            // The scrolling view sets itself as the header's tag in layoutDependsOn
            final SwipeRefreshLayout scrollView = (SwipeRefreshLayout) CoordinatorLayout.Behavior.getTag(abl);

            // None of the helper results below are written into consumed, so this behavior never
            // reports consumed distance.
            int height = abl.getHeight();
            int scrollY = abl.getTop();

            int expandedHeight = abl.getExpandedHeight();
            int collapsedHeight = abl.getCollapsedHeight();

            // With collapsed 56 and expanded 200, an expanded header reacts only to dy > 0, so dy
            // 30 shrinks it to 170. Between the bounds any dy resizes it, so 170 with dy -50 asks
            // for 220 and is clamped to 200.
            if(height == expandedHeight) {
                if(dy > 0)
                    scrollHeaderBy(coordinatorLayout, abl, dy, collapsedHeight, expandedHeight);
            } else if(height > collapsedHeight && height < expandedHeight) {
                scrollHeaderBy(coordinatorLayout, abl, dy, collapsedHeight, expandedHeight);
            } else if(height == collapsedHeight) {
                if(dy < 0 && scrollView.getTop() >= collapsedHeight) {
                    scrollHeaderBy(coordinatorLayout, abl, dy, collapsedHeight, expandedHeight);
                } else if(isRecyclerAtTop(scrollView.getChildAt(0))) {
                    scrollHeader(coordinatorLayout, abl, -dy, -collapsedHeight, 0);
                } else {
                    scrollHeader(coordinatorLayout, abl, -dy, -collapsedHeight, 0);
                }
            }

            // Runs after every pre-scroll, so pull-to-refresh on the SwipeRefreshLayout is
            // possible only while isExpanded holds.
            scrollView.setEnabled(abl.isExpanded());
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, StickyHeaderLayout abl, View target, float velocityX, float velocityY) {
            // Returns false so the fling is not consumed here and the target can fling on its own.
            Log.i("Heyo", "Behavior pre fling");

            return false;
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, StickyHeaderLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
            Log.i("Heyo", "Behavior fling");

            return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, StickyHeaderLayout abl, View target) {

        }

        /**
         * Dispatching after the resize makes CoordinatorLayout call onDependentViewChanged on
         * views that depend on the header. onLayoutChild must have stored header and
         * coordinatorLayout first.
         */
        private void applyHeaderHeight(int height) {
            header.applyHeight(height);
            coordinatorLayout.dispatchDependentViewsChanged(header);
        }

        /**
         * Moves the header by top offset instead of resizing it, then notifies dependents the same
         * way.
         */
        private void applyOffsetHeight(int height) {
            setTopOffset(height);
            coordinatorLayout.dispatchDependentViewsChanged(header);
        }

        /**
         * Positive dy shrinks the header. Returns the pixels actually applied: height 80 with
         * collapsed 56 and dy 40 gives n 56 and a result of 24, not 40.
         */
        private int scrollHeaderBy(CoordinatorLayout parent, StickyHeaderLayout child, int dy, int collapsedHeight, int expandedHeight) {
            final int height = child.getHeight(),
                    n = clamp(height - dy, collapsedHeight, expandedHeight);

            applyHeaderHeight(n);

            return -(n - height);
        }

        /**
         * Callers pass -dy, so a positive value moves the header down. Top -50 with range -56..0
         * and dy -20 clamps to -56 and returns 6.
         */
        public int scrollHeader(CoordinatorLayout parent, StickyHeaderLayout child, int dy, int minOffset, int maxOffset) {
            final int top = child.getTop(),
                    n = clamp(top + dy, minOffset, maxOffset);

            applyOffsetHeight(n);

            return -(n-top);
        }

        /**
         * True only for a RecyclerView with a LinearLayoutManager whose first visible position is 0. The
         * child at that index, less its top margin and the list's top padding, must also have a
         * top that is not negative.
         */
        private boolean isRecyclerAtTop(View v) {
            if(v != null && v instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) v;
                RecyclerView.LayoutManager manager = rv.getLayoutManager();

                if(manager instanceof LinearLayoutManager) {
                    int n = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    // With no children the position is -1, findViewByPosition yields null, and the
                    // method returns false.
                    View firstChild = manager.findViewByPosition(n);

                    if(firstChild != null) {
                        // This cast relies on RecyclerView item params extending
                        // MarginLayoutParams.
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) firstChild.getLayoutParams();
                        return n == 0 && (firstChild.getTop() - lp.topMargin - v.getPaddingTop()) >= 0;
                    }
                }
            }

            return false;
        }

        /**
         * Same bounds rule as the outer clamp: min must not exceed max.
         */
        private int clamp(int n, int min, int max) {
            return n > max ? max : n < min ? min : n;
        }
    }

    /**
     * Behavior for the scrolling sibling. onNestedPreScroll casts the child to SwipeRefreshLayout
     * and treats its first child as the list, so the child must have that shape.
     */
    public static class ScrollingViewBehavior extends ViewOffsetBehavior<View> {

        private CoordinatorLayout coordinatorLayout;
        private View scrollingView;

        private boolean headerAttached;
        private int expandedHeight;
        private int collapsedHeight;

        private Interpolator interpolator;

        public ScrollingViewBehavior() {
            super();
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);

            // Makes the first placement in onDependentViewChanged happen once. Later calls only return true.
            headerAttached = false;

            interpolator = new EaseOutQuart();
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            coordinatorLayout = parent;
            scrollingView = child;

            return super.onLayoutChild(parent, child, layoutDirection);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View child, View dependency) {
            // Runs for each sibling the CoordinatorLayout checks, so every sibling, not only the
            // header, gets this child in its behavior tag. The header's Behavior reads it back
            // with getTag.
            CoordinatorLayout.Behavior.setTag(dependency, child);

            return dependency instanceof StickyHeaderLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
            // With the header at top 0 and 200 px tall, the first call offsets this view to 200,
            // directly under it.
            if(dependency instanceof StickyHeaderLayout && !headerAttached)  {
                headerAttached = true;
                StickyHeaderLayout streamHeader = (StickyHeaderLayout) dependency;

                expandedHeight = streamHeader.getExpandedHeight();
                collapsedHeight = streamHeader.getCollapsedHeight();

                setTopOffset(dependency.getBottom());
            }

            return true;
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            // Fixed heights return false so CoordinatorLayout measures the child in its usual way.
            final int childLPHeight = child.getLayoutParams().height;

            if(childLPHeight == ViewGroup.LayoutParams.MATCH_PARENT || childLPHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                final List<View> dependencies = parent.getDependencies(child);

                if(dependencies.isEmpty()) return false;

                // layoutDependsOn accepts only StickyHeaderLayout, so the first dependency is
                // taken as the header.
                final View abl = dependencies.get(0);

                // Default measuring is used until the header has been laid out.
                if(abl != null && ViewCompat.isLaidOut(abl)) {
                    int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);

                    // A spec without a size reports 0, so the parent's current height is used
                    // instead.
                    if(availableHeight == 0) {
                        availableHeight = parent.getHeight();
                    }

                    int heightMeasureSpec;

                    // The full available height is used without subtracting the header, so once
                    // offset below the header the view extends past the parent's bottom.
                    if (childLPHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY);
                    } else {
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.AT_MOST);
                    }

                    // Returning true tells CoordinatorLayout the child is already measured.
                    parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
            final List<View> dependencies = coordinatorLayout.getDependencies(child);
            // The cast depends on layoutDependsOn accepting only StickyHeaderLayout.
            final StickyHeaderLayout header = dependencies.isEmpty() ? null : (StickyHeaderLayout) dependencies.get(0);

            if(header != null) {
                int height = header.getHeight(),
                        expandedHeight = header.getExpandedHeight(),
                        collapsedHeight = header.getCollapsedHeight();

                final SwipeRefreshLayout scrollView = (SwipeRefreshLayout) child;

                // This view slides, and reports the distance as consumed, only while the list is
                // at its top. At top 200 with dy 30 it moves to 170 and consumed[1] becomes 30, so
                // the list does not scroll those pixels itself.
                if(isRecyclerAtTop(scrollView.getChildAt(0))) {
                    consumed[1] = scrollHeader(coordinatorLayout, child, -dy, 0, expandedHeight);
                }

                // Refresh is allowed only when the header is expanded and the drag goes down (dy <
                // 0).
                child.setEnabled(header.isExpanded() && dy < 0);
            }
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {

        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
            // Logs only and leaves the fling to the target.
            Log.i("Heyo", "Scrolling pre fling");
            return false;
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
            Log.i("Heyo", "Scrolling fling");

            return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }

        private void applyHeight(int height) {
            setTopOffset(height);
        }

        /**
         * Unlike Behavior.scrollHeader, this moves the scrolling view itself, not the header,
         * within minOffset..maxOffset.
         */
        public int scrollHeader(CoordinatorLayout parent, View child, int dy, int minOffset, int maxOffset) {
            final int top = child.getTop(),
                    n = clamp(top + dy, minOffset, maxOffset);

            applyHeight(n);

            return -(n-top);
        }

        /**
         * Same test as in Behavior: a first item at position 0 with top 8, margin 8 and padding 0
         * gives 0 and true; one pixel further up gives -1 and false.
         */
        private boolean isRecyclerAtTop(View v) {
            if(v != null && v instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) v;
                RecyclerView.LayoutManager manager = rv.getLayoutManager();

                if(manager instanceof LinearLayoutManager) {
                    int n = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    View firstChild = manager.findViewByPosition(n);

                    if(firstChild != null) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) firstChild.getLayoutParams();

                        return n == 0 && (firstChild.getTop() - lp.topMargin - v.getPaddingTop()) >= 0;
                    }
                }
            }
            return false;
        }

        private int clamp(int n, int min, int max) {
            return n > max ? max : n < min ? min : n;
        }
    }

    /**
     * Called from applyHeight with the last laid-out height and both bounds.
     */
    public interface OnHeightChangeListener {
        void onHeightChanged(final int height, final int collapsedHeight, final int expandedHeight);
    }
}
