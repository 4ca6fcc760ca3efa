package com.dalrofen.heyo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay for cropping a picture: dims everything but a square frame centred below the top bar.
 * Its coordinates start at the top of the screen content, so the top bar height is added where
 * the picture below the bar is placed.
 */
public class ClipView extends View {

    private static final float CLIP_RATIO = 0.8f;

    private final Paint maskPaint;
    private final Paint borderPaint;

    private int customTopBarHeight;
    private int clipLeftMargin;
    private int clipTopMargin;
    private int clipWidth;
    private int clipHeight;

    private ClipViewListener listener;
    // The listener sets up the picture's matrix once; later layouts must not repeat it.
    private boolean ready;

    public interface ClipViewListener {
        void onLayoutReady();
    }

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maskPaint = new Paint();
        maskPaint.setColor(0xaa000000);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setClipViewListener(ClipViewListener listener) {
        this.listener = listener;
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    /**
     * Square frame of 80% of the smaller side of the area below the top bar, centred in it.
     */
    public void initClipArea() {
        int width = getWidth();
        int height = getHeight() - customTopBarHeight;
        clipWidth = (int) (Math.min(width, height) * CLIP_RATIO);
        clipHeight = clipWidth;
        clipLeftMargin = (width - clipWidth) / 2;
        clipTopMargin = customTopBarHeight + (height - clipHeight) / 2;
        invalidate();
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!ready && getWidth() > 0 && getHeight() > 0) {
            ready = true;
            if (listener != null) {
                listener.onLayoutReady();
            } else {
                initClipArea();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipWidth <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int right = clipLeftMargin + clipWidth;
        int bottom = clipTopMargin + clipHeight;

        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, maskPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
        canvas.drawRect(right, clipTopMargin, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, borderPaint);
    }
}
