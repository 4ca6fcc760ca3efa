package com.dalrofen.heyo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the camera preview outside the scanning rect and outlines the rect.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect scanningRect;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The rect is in this view's coordinates.
     */
    public void setScanningRect(Rect rect) {
        scanningRect = new Rect(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanningRect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, width, scanningRect.top, paint);
        canvas.drawRect(0, scanningRect.top, scanningRect.left, scanningRect.bottom, paint);
        canvas.drawRect(scanningRect.right, scanningRect.top, width, scanningRect.bottom, paint);
        canvas.drawRect(0, scanningRect.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(scanningRect, paint);
    }
}
