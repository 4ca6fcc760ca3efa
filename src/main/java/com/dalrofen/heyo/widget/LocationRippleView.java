/*
 * Draws a pulsing location marker: coloured rings that grow outward from the centre while fading,
 * over a centre disc and a smaller inner disc. The constructor sets defaults, overrides them from
 * XML attributes and then starts the animators at once. Each ring has its own ValueAnimator
 * running from 1 to 0 forever, and a separate progress animator swings back and forth. draw reads
 * one value per ring from rippleValues plus the progress value, and each update listener is
 * constructed with this view. The attach and detach hooks cancel and restart the animators so they
 * run only while the view is in a window.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationRippleView extends View {

    private int rippleColor;

    private int startRadius;

    private float maxScale;

    private int rippleCount;

    private int rippleDuration;

    private int centerColor;

    private int centerRadius;

    private int innerColor;

    private int innerRadius;

    private int startDelay;

    /**
     * Inner-disc animation value read by draw; below 0.5 the inner disc keeps its full radius.
     */
    float progress;

    /**
     * One ValueAnimator per ring, in ring order; startRipples fills it once and animatorSet plays
     * all of them together.
     */
    List<com.nineoldandroids.animation.Animator> animators;

    /** Alpha value of ripples. */
    List<Float> rippleValues;

    /** Shared paint used to draw everything. */
    private Paint paint;

    private com.nineoldandroids.animation.AnimatorSet animatorSet;

    private com.nineoldandroids.animation.ValueAnimator progressAnimator;

    public LocationRippleView(Context context) {
        this(context, null);
    }

    public LocationRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults used when the XML leaves an attribute out; radii are converted from dp so the
        // marker keeps its size across screen densities.
        rippleColor = 0xff00cccc;
        startRadius = DensityUtil.dpToPx(context, 8);
        maxScale = 6f;
        rippleCount = 1;
        rippleDuration = 3200;

        centerColor = Color.WHITE;
        centerRadius = DensityUtil.dpToPx(context, 8);

        innerColor = 0xff00cccc;
        innerRadius = DensityUtil.dpToPx(context, 6);

        startDelay = 1600;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LocationRippleView);
        int n = typedArray.getIndexCount();
        // Walks only the attributes actually present, so each default above survives unless its
        // attribute is set.
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.LocationRippleView_rippleRingColor:
                    rippleColor = typedArray.getColor(attr, rippleColor);
                    break;
                case R.styleable.LocationRippleView_startRadius:
                    startRadius = typedArray.getDimensionPixelSize(attr, startRadius);
                    break;
                case R.styleable.LocationRippleView_maxScale:
                    maxScale = typedArray.getFloat(attr, maxScale);
                    break;
                case R.styleable.LocationRippleView_rippleCount:
                    rippleCount = typedArray.getInteger(attr, rippleCount);
                    break;
                case R.styleable.LocationRippleView_rippleDuration:
                    rippleDuration = typedArray.getInteger(attr, rippleDuration);
                    break;
                case R.styleable.LocationRippleView_centerColor:
                    centerColor = typedArray.getColor(attr, centerColor);
                    break;
                case R.styleable.LocationRippleView_centerRadius:
                    centerRadius = typedArray.getDimensionPixelSize(attr, centerRadius);
                    break;
                case R.styleable.LocationRippleView_innerColor:
                    innerColor = typedArray.getColor(attr, innerColor);
                    break;
                case R.styleable.LocationRippleView_innerRadius:
                    innerRadius = typedArray.getDimensionPixelSize(attr, innerRadius);
                    break;
                case R.styleable.LocationRippleView_startDelay:
                    startDelay = typedArray.getInteger(attr, startDelay);
                    break;
            }
        }
        // The TypedArray must not be read after it is recycled.
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);

        animators = new ArrayList<>();
        rippleValues = new ArrayList<>();

        // The animators start here, before the view is attached; onAttachedToWindow relies on them
        // already being started.
        startRipples();
    }

    private void startRipples() {
        for (int i = 0; i < rippleCount; i++) {
            // Each ring value runs from 1 (smallest, opaque) to 0 (largest, transparent); draw
            // maps the value to radius and alpha.
            com.nineoldandroids.animation.ValueAnimator rippleAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(1, 0);
            rippleAnimator.setDuration(rippleDuration);
            rippleAnimator
                    .setRepeatCount(ValueAnimator.INFINITE);
            rippleAnimator.setRepeatMode(ValueAnimator.RESTART);
            // Spreads the rings evenly across one period after the common delay. With rippleCount
            // 3 and rippleDuration 3200, ring 1 waits 3200*1/3 = 1066 ms plus startDelay 1600, so
            // 2666 ms in total. With a single ring, that ring waits only startDelay.
            rippleAnimator.setStartDelay(rippleDuration * i / rippleCount + startDelay);
            rippleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rippleAnimator
                    .addUpdateListener(new LocationRippleIndexListener(this));
            animators.add(rippleAnimator);
            // Placeholder so rippleValues has one entry per animator from the start; a value of 0
            // draws a fully transparent ring at maximum radius.
            rippleValues.add(0f);
        }

        animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();

        // Reverse mode makes progress sweep 1 to 0 and back again continuously, each leg lasting
        // startDelay ms.
        progressAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(1, 0);
        progressAnimator.setDuration(startDelay);
        progressAnimator
                .setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        progressAnimator.addUpdateListener(new LocationRippleProgressListener(this));
        progressAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach finds them running since the constructor; a later one restarts them.
        if (!progressAnimator.isStarted()) {
            animatorSet.start();
            progressAnimator.start();
        }
    }

    /**
     * The animators repeat forever and hold this view, so they stop when it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animatorSet.cancel();
        progressAnimator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float centerX = getWidth() * 0.5f;
        float centerY = getHeight() * 0.5f;
        for (float value : rippleValues) {
            // The shared paint is recoloured for each circle; setColor also resets the alpha, so
            // setAlpha must come after it.
            paint.setColor(rippleColor);
            paint.setAlpha((int) (255 * value));
            // Radius grows linearly as the value falls: 1 gives startRadius and 0 gives
            // startRadius*maxScale. With the defaults (8 dp, scale 6), a value of 0.5 gives
            // 8+8*5*0.5 = 28 dp at alpha 127.
            canvas.drawCircle(centerX, centerY, startRadius + startRadius * (maxScale - 1) * (1 - value), paint);
        }

        paint.setColor(centerColor);
        paint.setAlpha(255);
        canvas.drawCircle(centerX, centerY, centerRadius, paint);

        paint.setColor(innerColor);
        paint.setAlpha(255);
        // Above 0.5 the inner disc shrinks by up to 20%: progress 0.75 gives
        // innerRadius*(1-0.25*0.4) = 0.9*innerRadius, and progress 1 gives 0.8*innerRadius.
        float radius = progress < 0.5f ? innerRadius : innerRadius * (1 - Math.abs(progress - 0.5f) * 0.4f);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
