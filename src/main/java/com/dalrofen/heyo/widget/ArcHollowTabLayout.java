/*
 * Lays out tabs from a TabAdapter in an inner LinearLayout, TabStrip, and cuts a hollow arc-shaped
 * notch out of the strip's bottom edge under the selected tab. A click or setSelectedTabIdx swaps
 * the selected state, animates the notch from the old tab's left edge to the new one with
 * EaseOutBack, and notifies the TabChangeListener. TabStrip draws into an offscreen layer and
 * erases the notch with DST_OUT, so whatever lies behind shows through. setDistributeEvenly only
 * affects tabs built by a later setAdapter.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.interpolator.EaseOutBack;
import com.dalrofen.heyo.util.DensityUtil;

public class ArcHollowTabLayout extends FrameLayout {

    TabStrip tabStrip;

    private TabAdapter adapter;

    private TabChangeListener tabChangeListener;

    private boolean distributeEvenly;

    private int selectedTabIdx;

    private Interpolator interpolator;

    public ArcHollowTabLayout(Context context) {
        this(context, null);
    }

    public ArcHollowTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcHollowTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setHorizontalScrollBarEnabled(false);

        // WRAP_CONTENT is passed on to the strip; any other height, fixed sizes included, and a
        // missing attribute all become MATCH_PARENT.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_height});
        int heightAttr = a.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT);
        if (heightAttr != ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightAttr = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        a.recycle();

        tabStrip = new TabStrip(context, attrs);
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, heightAttr);

        interpolator = new EaseOutBack();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public View getTabAt(int position) {
        int tabCount = tabStrip.getChildCount();
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return null;
        }

        return tabStrip.getChildAt(position);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Old tab views are dropped first, and a null adapter leaves the strip empty. selectedTabIdx
     * is kept, so the new tabs re-select that index if it is still in range.
     */
    public void setAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        this.adapter = adapter;
        if (this.adapter != null) {
            populateTabs();
        }
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public int getSelectedTabIdx() {
        return selectedTabIdx;
    }

    /**
     * Out-of-range indexes are ignored and the listener is not called. Re-selecting the current
     * tab still runs the animation and calls onTabSelected.
     */
    public void setSelectedTabIdx(int selectedIdx) {
        int totalTabCount = tabStrip.getChildCount();
        if (totalTabCount == 0 || selectedIdx < 0 || selectedIdx >= totalTabCount) {
            return;
        }

        // Must run before selectedTabIdx changes: moveIndicator reads the old index to deselect
        // that tab and to start the animation from its left edge.
        moveIndicator(selectedIdx);

        this.selectedTabIdx = selectedIdx;
        tabStrip.setSelectedPosition(selectedIdx);

        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(selectedIdx);
        }
    }

    /**
     * Neither stores the index nor calls the listener; it only swaps selected states and animates
     * the notch.
     */
    public void moveIndicator(int nextSelected) {
        int totalTabCount = tabStrip.getChildCount();
        if (totalTabCount == 0 || nextSelected < 0 || nextSelected >= totalTabCount) {
            return;
        }

        final View nextTargetTabView = tabStrip.getChildAt(nextSelected);
        final View curSelectedTab = tabStrip.getChildAt(selectedTabIdx);
        if (curSelectedTab != null) {
            curSelectedTab.setSelected(false);
        }

        nextTargetTabView.setSelected(true);

        int nextTargetTabLeft = nextTargetTabView.getLeft();

        // Animates integer pixel offsets between the two left edges over 800 ms, e.g. 0 to 200
        // when moving from the first to the third of three 100 px tabs. Before layout both lefts
        // are 0, so the offset stays 0.
        ValueAnimator animator = ValueAnimator.ofInt(curSelectedTab != null ? curSelectedTab.getLeft() : 0, nextTargetTabLeft);
        animator.setDuration(800);
        animator.setInterpolator(interpolator);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (Integer) animation.getAnimatedValue();
                tabStrip.setIndicatorOffset(offset);
            }
        });
    }

    /**
     * Tabs are added in adapter order, so child i is position i, which TabClickListener and
     * getTabAt rely on.
     */
    private void populateTabs() {
        TabClickListener clickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = adapter.createTabView(tabStrip);

            tabView.setOnClickListener(clickListener);

            tabStrip.addView(tabView);

            adapter.bindTabView(tabView, i);

            // Width 0 with weight 1 gives each tab an equal share, e.g. 100 px each for three tabs
            // on a 300 px strip. The cast works because LinearLayout converts a child's params
            // when the child is added.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
        }

        if (adapter.getCount() > 0) {
            if (selectedTabIdx < 0) {
                setSelectedTabIdx(0);
            } else {
                setSelectedTabIdx(selectedTabIdx);
            }
        }
    }

    private class TabClickListener implements OnClickListener {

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
     * Draws its tabs, then dividers between them, then erases an arc notch of radius r centred
     * under the selected tab at indicatorOffset.
     */
    static class TabStrip extends LinearLayout {

        private final int radius;
        private final int strokeWidth;
        private final Paint fillPaint;
        private final Paint strokePaint;
        private PorterDuffXfermode xfermode;

        private Path indicatorPath;
        private RectF indicatorRect;

        private int selectedPosition;
        private float indicatorOffset;

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);

            // ViewGroups skip drawing by default; clearing the flag lets the draw override below
            // run even without a background.
            setWillNotDraw(false);

            fillPaint = new Paint();
            strokePaint = new Paint();
            indicatorPath = new Path();
            indicatorRect = new RectF();
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcHollowTabLayout);
            final int n = a.getIndexCount();
            int radius = DensityUtil.dpToPx(context, 8);
            int strokeWidth = DensityUtil.dpToPx(context, 1);
            int indicatorColor = 0xff00ffff;
            int dividerStrokeColor = 0xffffffff;
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case R.styleable.ArcHollowTabLayout_arcRadius:
                        radius = a.getDimensionPixelSize(attr, radius);
                        break;
                    case R.styleable.ArcHollowTabLayout_arcStrokeWidth:
                        strokeWidth = a.getDimensionPixelSize(attr, strokeWidth);
                        break;
                    case R.styleable.ArcHollowTabLayout_indicatorColor:
                        indicatorColor = a.getColor(attr, 0xff00ffff);
                        break;
                    case R.styleable.ArcHollowTabLayout_dividerStrokeColor:
                        dividerStrokeColor = a.getColor(attr, 0xffffffff);
                        break;
                    default:
                        break;
                }
            }
            a.recycle();

            this.radius = radius;
            this.strokeWidth = strokeWidth;

            fillPaint.setColor(indicatorColor);
            strokePaint.setColor(dividerStrokeColor);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The offscreen layer limits the DST_OUT erase to this strip's own background and tabs
            // instead of whatever the canvas already held.
            int layerSaveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            super.draw(canvas);

            indicatorPath.reset();

            float sqrt3 = (float) Math.sqrt(3);
            // acos(0.5) and asin(0.5) in degrees are 60 and 30, the angles at which the three arcs
            // of radius r meet.
            float endPointAngle = (float) (Math.acos(0.5) / Math.PI * 180.0);
            float innerAngle = (float) (Math.asin(0.5) / Math.PI * 180.0);

            final float r = radius;
            View selectedView = getChildAt(selectedPosition);
            float selectedWidth;
            // With no child at selectedPosition the width defaults to 2√3·r, the notch's own
            // width, so cx equals indicatorOffset.
            if (selectedView != null) {
                selectedWidth = selectedView.getWidth();
            } else {
                // Use default
                selectedWidth = sqrt3 * r * 2.0f;
            }

            // The notch spans 2√3·r, so subtracting √3·r from the tab's centre centres it; e.g. r
            // = 8 px and a 100 px tab at offset 0 give cx ≈ 36.1 and a notch from 36.1 to 63.9.
            final float cx = indicatorOffset + selectedWidth * 0.5f - sqrt3 * r;
            final float cy = getBottom() + 1;

            indicatorPath.moveTo(cx, cy);
            indicatorRect.top = cy - r * 2.0f;
            indicatorRect.left = cx - r;
            indicatorRect.right = cx + r;
            indicatorRect.bottom = cy;
            // Circle centred at (cx, cy − r): starting at its bottom point (cx, cy) and sweeping
            // −60° ends at the junction (cx + √3·r/2, cy − r/2).
            indicatorPath.arcTo(indicatorRect, 90, -endPointAngle);

            indicatorRect.top = cy - r;
            indicatorRect.left = cx + sqrt3 * r - r;
            indicatorRect.right = cx + sqrt3 * r + r;
            indicatorRect.bottom = cy + r;
            // Circle centred at (cx + √3·r, cy), exactly 2r from the first centre so the two
            // touch; starting at 210° from the same junction, the 120° sweep passes the peak (cx +
            // √3·r, cy − r).
            indicatorPath.arcTo(indicatorRect, 180f + innerAngle, 2 * endPointAngle);

            indicatorRect.top = cy - r * 2.0f;
            indicatorRect.left = cx + sqrt3 * 2 * r - r;
            indicatorRect.right = cx + sqrt3 * 2 * r + r;
            indicatorRect.bottom = cy;
            // Mirror of the first arc, centred at (cx + 2√3·r, cy − r), running from 150° down to
            // its bottom point; the following lineTo closes the shape along the base.
            indicatorPath.arcTo(indicatorRect, 180f - innerAngle, -endPointAngle);

            indicatorPath.lineTo(cx, cy);

            int height = getHeight();
            final int tabCount = getChildCount();
            if (tabCount == 0) {
                return;
            }

            if (strokeWidth > 0) {
                // Dividers cover the middle half of the height: e.g. height 48 gives a line from y
                // 12 to 36 at each tab's right edge except the last.
                int dividerHeight = (int) (0.5f * height);
                int dividerY = (height - dividerHeight) / 2;

                strokePaint.setStrokeWidth(strokeWidth);

                for (int i = 0; i < tabCount - 1; i++) {
                    View tab = getChildAt(i);
                    canvas.drawLine(tab.getRight(), dividerY, tab.getRight(), dividerY + dividerHeight, strokePaint);
                }
            }

            // Under DST_OUT only the alpha of fillPaint's color matters: where the path is
            // painted, the layer's pixels are removed in proportion to that alpha.
            if (radius > 0) {
                fillPaint.setAntiAlias(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    fillPaint.setXfermode(xfermode);
                    canvas.drawPath(indicatorPath, fillPaint);
                } else {
                    // The older branch rasterises the notch into a bitmap of the measured size,
                    // composites it with DST_OUT, then clears the xfermode again.
                    Bitmap dst = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);

                    Canvas maskCanvas = new Canvas(dst);
                    maskCanvas.drawPath(indicatorPath, fillPaint);

                    fillPaint.setXfermode(xfermode);
                    canvas.drawBitmap(dst, 0, 0, fillPaint);
                    fillPaint.setXfermode(null);
                }
            }

            canvas.restoreToCount(layerSaveCount);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        public void setIndicatorOffset(float indicatorOffset) {
            this.indicatorOffset = indicatorOffset;
            invalidate();
        }
    }

    /**
     * createTabView must return a view without a parent, since it is added to the strip;
     * bindTabView fills it in for its position after it has been added. getCount is read on every
     * pass of the loop.
     */
    public static abstract class TabAdapter {

        public abstract View createTabView(ViewGroup parent);

        public abstract void bindTabView(View tabView, int position);

        public abstract int getCount();

    }

    /**
     * Called after each accepted selection, including a click on the already-selected tab and the
     * initial selection made by setAdapter.
     */
    public interface TabChangeListener {

        void onTabSelected(int position);

    }

}
