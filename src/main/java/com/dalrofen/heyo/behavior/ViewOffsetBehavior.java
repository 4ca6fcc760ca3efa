package com.dalrofen.heyo.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior that keeps a top offset for its child and re-applies it after every layout, so the
 * offset survives CoordinatorLayout laying the child out again.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private V view;
    private int layoutTop;
    private int topOffset;

    public ViewOffsetBehavior() {}

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);

        view = child;
        layoutTop = child.getTop();
        updateOffset();
        return true;
    }

    /**
     * Returns true if the offset changed. Before the first layout the offset is only stored.
     */
    public boolean setTopOffset(int offset) {
        if (topOffset != offset) {
            topOffset = offset;
            updateOffset();
            return true;
        }
        return false;
    }

    public int getTopOffset() {
        return topOffset;
    }

    private void updateOffset() {
        if (view != null) {
            ViewCompat.offsetTopAndBottom(view, topOffset - (view.getTop() - layoutTop));
        }
    }
}
