/*
 * Clips an ImageView's rendering to a mask drawable. draw renders the image into an offscreen
 * layer, then composites the mask with DST_IN, which keeps image pixels only where the mask has
 * alpha. The mask comes from the mask attribute or from setMaskDrawable. It is drawn at its own
 * pixel size from the top-left corner, not stretched to fit the view.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrofen.heyo.R;

public class MaskImageView extends ImageView {

    private Drawable maskDrawable;

    private PorterDuffXfermode xfermode;

    private Paint paint;

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaskImageView);
        for (int i = 0, n = typedArray.getIndexCount(); i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.MaskImageView_mask:
                    maskDrawable = typedArray.getDrawable(attr);
                    break;
            }
        }
        typedArray.recycle();

        // DST_IN multiplies the destination (the image) by the source (mask) alpha: an opaque
        // image pixel under mask alpha 128 comes out about half transparent, and under alpha 0 it
        // disappears.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
    }

    public void setMaskDrawable(Drawable maskDrawable) {
        // Identity check only; passing the same instance again skips the redraw.
        if (this.maskDrawable != maskDrawable) {
            this.maskDrawable = maskDrawable;
            invalidate();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int saveFlags = Canvas.ALL_SAVE_FLAG;
        // The layer isolates the image so DST_IN affects only this view's pixels, not what is
        // already on the canvas beneath it.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, saveFlags);
        super.draw(canvas);

        // With no mask, the image draws unmasked.
        if (maskDrawable != null) {
            paint.setAntiAlias(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                paint.setXfermode(xfermode);
                // The mask bitmap is placed at 0,0 at its own size, so view areas it does not
                // cover are cleared.
                canvas.drawBitmap(drawableToBitmap(maskDrawable), 0, 0, paint);
            } else {
                // Use another Canvas to draw mask firstly.
                Bitmap target = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas targetCanvas = new Canvas(target);
                // The mask is first copied into a full-view intermediate bitmap with no xfermode,
                // then that bitmap is composited with DST_IN; transparent areas outside the mask
                // clear the image there.
                targetCanvas.drawBitmap(drawableToBitmap(maskDrawable), 0, 0, paint);

                paint.setXfermode(xfermode);
                canvas.drawBitmap(target, 0, 0, paint);
                // Cleared so the next frame's plain copy into the intermediate bitmap blends
                // normally.
                paint.setXfermode(null);
            }
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly; any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports a non-positive width or height and gets a
            // 1x1 bitmap, which masks in only the top-left pixel.
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the bitmap, or the drawable renders at whatever bounds it had
            // before.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

}
