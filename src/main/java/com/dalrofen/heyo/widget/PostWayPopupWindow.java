/*
 * A full-screen, focusable, transparent popup with five category items that slide up from below
 * the screen when shown and slide back down when dismissed. The constructor parks the items
 * off-screen. showAtLocation moves the first three to just above the vertical middle and the last
 * two to just below it, and dismiss returns them to their parked positions in reverse order.
 * Clicks on an item go to the OnCategoryClickListener, and a click closes the popup only while
 * dismissOnClick is true. The actual window close goes through superDismiss, because the dismiss
 * override only starts animations.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.PopupWindow;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.interpolator.EaseOutBack;
import com.dalrofen.heyo.interpolator.EaseOutQuart;
import com.dalrofen.heyo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PostWayPopupWindow extends PopupWindow implements View.OnClickListener {

    private List<View> categoryViews;

    /**
     * Controls whether a click closes the popup; showAtLocation sets it false, and this class
     * never sets it true itself.
     */
    boolean dismissOnClick;

    /**
     * Half the display height in pixels, read once at construction; both rows are positioned
     * relative to it.
     */
    private int midHeight;

    /**
     * Used in place of an item's height when the item has not been laid out yet and reports 0.
     */
    private int defaultItemHeight;

    private OnCategoryClickListener categoryClickListener;

    private Interpolator showInterpolator;

    private Interpolator dismissInterpolator;

    /** Closes the window directly, bypassing the animated {@link #dismiss()}. */
    static void dismissWithoutAnimation(PostWayPopupWindow window) {
        // Goes through superDismiss because the dismiss override animates the items and never
        // closes the window.
        window.superDismiss();
    }

    public PostWayPopupWindow(Context context) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_popup_post_way, null);
        categoryViews = new ArrayList<>();
        // Order matters: every position calculation treats indexes 0-2 as the upper row and 3-4 as
        // the lower row.
        categoryViews.add(contentView.findViewById(R.id.text_category_layout));
        categoryViews.add(contentView.findViewById(R.id.url_category_layout));
        categoryViews.add(contentView.findViewById(R.id.image_category_layout));
        categoryViews.add(contentView.findViewById(R.id.scanning_category_layout));
        categoryViews.add(contentView.findViewById(R.id.camera_category_layout));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.anim_popup_post_way);

        showInterpolator = new EaseOutBack();
        dismissInterpolator = new EaseOutQuart();

        midHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        // Must be set before moveItemsOffscreen, which falls back on it for items that have not
        // been measured.
        defaultItemHeight = DensityUtil.dpToPx(context, 70);
        // Needs the content view set above, since it takes its context from getContentView.
        moveItemsOffscreen();

        for (View view : categoryViews) {
            view.setOnClickListener(this);
        }
        // Taps on the backdrop also reach onClick and close the popup when dismissOnClick allows.
        contentView.setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is shown first so the items are attached before they are animated.
        super.showAtLocation(parent, gravity, x, y);
        dismissOnClick = false;

        for (int i = 0; i < categoryViews.size(); i++) {
            View view = categoryViews.get(i);
            Context context = view.getContext();

            int targetY = midHeight;
            // Heights are 0 before the first layout, so 70 dp stands in.
            int itemHeight = view.getHeight() == 0 ? defaultItemHeight : view.getHeight();
            int margin = DensityUtil.dpToPx(context, 8);
            // Starts from the item's current y, so a show during a running dismiss continues from
            // wherever the item is.
            float startY = ViewCompat.getY(view);
            // Integer division splits the rows: items 0-2 end one item height plus 8 dp above the
            // middle, and items 3-4 end 8 dp below it.
            targetY += i / 3 == 0 ? -(itemHeight + margin) : margin;

            com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "y", new float[]{startY, targetY});

            // Duration scales with distance at 100 ms per 90 dp. A 180 dp travel gives factor 2
            // and 200 ms, and each item is delayed by (long)(10*factor)*i, so item 3 waits 60 ms.
            float factor = Math.abs(targetY - startY) / DensityUtil.dpToPx(context, 90);
            animator.setDuration((long) (100 * factor));
            animator.setStartDelay((long) (10 * factor) * i);
            animator.setInterpolator(showInterpolator);
            animator.start();
            if (i == categoryViews.size() - 1) {
                animator.addListener(new PostWayShowEndListener(this));
            }
        }
    }

    /**
     * Starts exit animations instead of closing the window; the end listeners attached below are
     * constructed with this window.
     */
    @Override
    public void dismiss() {
        for (int i = 0; i < categoryViews.size(); i++) {
            View view = categoryViews.get(i);
            Context context = view.getContext();

            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int itemHeight = view.getHeight() == 0 ? defaultItemHeight : view.getHeight();
            int margin = DensityUtil.dpToPx(context, 8);
            float startY = ViewCompat.getY(view);
            // Same parked positions as moveItemsOffscreen: the upper row sits one item height
            // below the screen, and the lower row a further item height plus 16 dp below that.
            int targetY = screenHeight + itemHeight + (i / 3 == 0 ? 0 : itemHeight + margin * 2);

            com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "y", new float[]{startY, targetY});

            float factor = Math.abs(targetY - startY) / DensityUtil.dpToPx(context, 90);
            animator.setDuration((long) (100 * factor));
            // Reversed stagger: the last item leaves first and item 0 waits longest.
            animator.setStartDelay((long) (10 * factor) * (categoryViews.size() - 1 - i));
            animator.setInterpolator(dismissInterpolator);
            animator.start();
            if (i == categoryViews.size() - 1) {
                animator.addListener(new PostWayHideEndListener(this));
            }
            if (i == 0) {
                // Item 0's animator and the last item's animator each get their own end listener.
                animator.addListener(new PostWayAnimEndListener(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_category_layout:
            case R.id.url_category_layout:
            case R.id.image_category_layout:
            case R.id.scanning_category_layout:
            case R.id.camera_category_layout:
                // Only the five items forward to the listener; the backdrop and any other view
                // skip straight to the close check.
                if (categoryClickListener != null)
                    categoryClickListener.onClick(v);
                break;
        }
        // Runs for every click, items included, so choosing a category also closes the popup when
        // dismissOnClick is true.
        if (isShowing()) {
            if (dismissOnClick)
                dismiss();
        }
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
    }

    final void moveItemsOffscreen() {
        for (int i = 0; i < categoryViews.size(); i++) {
            View view = categoryViews.get(i);
            Context context = getContentView().getContext();

            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int itemHeight = view.getHeight() == 0 ? defaultItemHeight : view.getHeight();
            int margin = DensityUtil.dpToPx(context, 8);
            // With itemHeight 70 dp and margin 8 dp, the upper row sits at screenHeight+70 dp and
            // the lower row at screenHeight+156 dp, both converted to pixels.
            ViewCompat.setY(view, screenHeight + itemHeight + (i / 3 == 0 ? 0 : itemHeight + margin * 2));
        }
    }

    public interface OnCategoryClickListener {

        void onClick(View view);

    }

    private void superDismiss() {
        super.dismiss();
    }
}
