/*
 * Clips a FrameLayout and all its children to a mask drawable. draw renders the layout into an
 * offscreen layer, then composites the mask with DST_IN so content survives only where the mask
 * has alpha. drawMaskInto stretches the drawable to the view's width and height, so the mask
 * scales with the layout. A new mask bitmap is allocated on every draw.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalrofen.heyo.R;

public class MaskLayout extends FrameLayout {

    private Drawable maskDrawable;

    private PorterDuffXfermode xfermode;

    private Paint paint;

    public MaskLayout(Context context) {
        this(context, null);
    }

    public MaskLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaskLayout);
        for (int i = 0, n = typedArray.getIndexCount(); i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.MaskLayout_mask:
                    maskDrawable = typedArray.getDrawable(attr);
                    break;
            }
        }
        typedArray.recycle();

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        // Without a background a FrameLayout skips draw(), and the mask would never be applied.
        setWillNotDraw(false);
    }

    public void setMaskDrawable(Drawable maskDrawable) {
        // Only a different instance triggers a redraw.
        if (this.maskDrawable != maskDrawable) {
            this.maskDrawable = maskDrawable;
            invalidate();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int saveFlags = Canvas.ALL_SAVE_FLAG;
        // The offscreen layer keeps DST_IN from erasing pixels drawn beneath this layout.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, saveFlags);
        super.draw(canvas);

        if (maskDrawable != null) {
            paint.setAntiAlias(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                paint.setXfermode(xfermode);

                // Sized from the current width and height so the stretched mask covers exactly the
                // drawn area; a new bitmap is allocated each frame.
                Bitmap target = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                drawMaskInto(maskDrawable, target);
                canvas.drawBitmap(target, 0, 0, paint);
            } else {
                // Use another Canvas to draw mask firstly.
                Bitmap layer = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                // The mask is drawn at view size into its own bitmap, copied into the
                // measured-size layer bitmap, and that layer is then composited with DST_IN.
                Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

                drawMaskInto(maskDrawable, mask);

                Canvas maskCanvas = new Canvas(layer);
                maskCanvas.drawBitmap(mask, 0, 0, paint);

                paint.setXfermode(xfermode);
                canvas.drawBitmap(layer, 0, 0, paint);
                // Reset so the next frame's copy into the layer bitmap uses normal blending.
                paint.setXfermode(null);
            }
        }
    }

    public void drawMaskInto(Drawable drawable, Bitmap bitmap) {
        // Always draw into the given bitmap; a BitmapDrawable's own bitmap may be immutable
        Canvas canvas = new Canvas(bitmap);
        // Stretches the drawable to fill the whole bitmap regardless of its intrinsic size. This
        // also changes the drawable's bounds, so a drawable shared with other views is resized
        // too.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
    }

}
