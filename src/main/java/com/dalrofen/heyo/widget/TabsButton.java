/*
 * Draws an ImageButton normally into an offscreen layer and then erases a hump-shaped path from it
 * with DST_OUT, leaving that region transparent. onMeasure rebuilds the path from three 24 px arcs
 * and straight lines each time the button is measured, and draw uses it. Only the paint's alpha
 * matters for the erase, since DST_OUT scales the destination by one minus the source alpha.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class TabsButton extends ImageButton {
    Paint paint = new Paint();
    Path path;
    RectF oval;

    public TabsButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setColor(Color.CYAN);

        path = new Path();
        oval = new RectF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The radius is in raw pixels, not scaled by screen density.
        int radius = 24;

        path.reset();

        float sqrt3 = (float) Math.sqrt(3);
        // acos(0.5) and asin(0.5) in degrees are 60 and 30.
        float endPointAngle = (float) (Math.acos(0.5 / 1) / Math.PI * 180);
        float innerAngle = (float) (Math.asin(0.5 / 1) / Math.PI * 180);

        // The arcs join end to end. The first, centred at the origin, runs from (0, 24) to about
        // (20.8, 12). The second, centred at (41.6, 24), rises to y 0 and ends at about (62.4,
        // 12). The third, centred at (83.1, 0), ends at (83.1, 24), and the line back to (0, 24)
        // closes a hump about 83 px wide and 24 px tall.
        path.moveTo(0, 24);
        oval.top = -radius;
        oval.left = -radius;
        oval.right = radius;
        oval.bottom = radius;
        path.arcTo(oval, 90, -endPointAngle);

        oval.top = 0;
        oval.left = sqrt3 * radius - radius;
        oval.right = sqrt3 * radius + radius;
        oval.bottom = 2 * radius;
        path.arcTo(oval, 180 + innerAngle, 2 * endPointAngle);

        oval.top = -radius;
        oval.left = 2 * sqrt3 * radius - radius;
        oval.right = sqrt3 * 2 * radius + radius;
        oval.bottom = radius;
        path.arcTo(oval, 180 - innerAngle, -endPointAngle);
        path.lineTo(0, 24);


        path.lineTo(width, height);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The layer keeps DST_OUT from erasing what lies behind the button; restoreToCount
        // composites the result back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On this branch paint keeps DST_OUT set between draws.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawPath(path, paint);
        } else {
            // Draws the path into a bitmap mask first, allocated on each draw, then composites the
            // mask with DST_OUT and clears the mode.
            Bitmap bm = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(bm);

            maskCanvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            canvas.drawBitmap(bm, 0, 0, paint);

            paint.setXfermode(null);
        }

        canvas.restoreToCount(layer);
    }
}
