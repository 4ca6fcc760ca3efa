/*
 * A ListView that never scrolls by touch but still delivers taps on items. dispatchTouchEvent
 * records the item under the finger at ACTION_DOWN and consumes every move, so the list's
 * scrolling logic never receives one. A gesture counts as a click only if it lifts on that same
 * item without ever having left it.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NonScrollableListView extends ListView {

    private int downPosition;

    private boolean moved;

    public NonScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // pointToPosition returns INVALID_POSITION away from items, so a gesture that
                // starts and ends on empty space also counts as matching.
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                moved = false;
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                int movePosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Once the finger leaves the item, moved stays true even if the finger returns to
                // it.
                if (movePosition != downPosition) {
                    moved = true;
                    setPressed(false);
                    invalidate();
                }
                // Returning true without calling super consumes the move, which is what blocks
                // scrolling.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != downPosition) {
                    setPressed(false);
                    invalidate();
                    // Consumed so ListView never sees the up event and performs no click.
                    return true;
                } else if (moved) {
                    setPressed(false);
                    invalidate();
                    return true;
                }

                break;
        }

        // A down event and a matching up event reach ListView, which handles the click.
        return super.dispatchTouchEvent(ev);
    }
}
