/*
 * Stacks a number of equal circles at the center of this layout and builds one endless AnimatorSet
 * that grows each circle from its own size to `scale` times while fading it out. Each circle's
 * cycle starts an equal share of the duration after the one before, so the rings spread in a
 * steady wave. Every setting is read once from attributes in init, and every circle draws with the
 * shared Paint and stroke width.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dalrofen.heyo.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
    private boolean running = false;

    private int rippleColor;
    private float rippleStrokeWidth; // stroke width
    private float rippleRadius; // radius
    private int duration;
    private int rippleCount; // 涟漪数量
    private int delayStep; // 每个涟漪延迟时间间隔
    private Paint paint; // 绘笔
    private float scale; // 整体放大倍数(雷达最终扩撒范围)
    private int style; // 0: fill; otherwise stroke

    // ripple 动画
    private AnimatorSet animatorSet;
    /**
     * Three animators per circle (scale X, scale Y, alpha), added in that order and all handed to
     * animatorSet together.
     */
    private ArrayList<Animator> animators;

    // ripple 布局相关参数
    private LayoutParams layoutParams;
    /**
     * Circles in creation order; the circle at index i gets a start delay of i × delayStep.
     */
    private ArrayList<RippleCircle> rippleViews = new ArrayList<>();

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from both constructors, and every field below is set only here.
     */
    private void init(Context context, AttributeSet attrs) {
        // In the layout editor preview it returns before reading attributes, so no circles or
        // animators exist there.
        if (isInEditMode()) return;

        if (attrs == null)
            throw new IllegalArgumentException("Attributes should be provided to this view,");

        // Each value falls back to an app resource or a fixed default when the attribute is
        // absent: 3000 ms, 6 ripples, scale 6, style 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        rippleColor = a.getColor(R.styleable.RippleBackground_rb_color,
                getResources().getColor(R.color.rippelColor));
        rippleStrokeWidth = a.getDimension(R.styleable.RippleBackground_rb_strokeWidth,
                getResources().getDimension(R.dimen.rippleStrokeWidth));
        rippleRadius = a.getDimension(R.styleable.RippleBackground_rb_radius,
                getResources().getDimension(R.dimen.rippleRadius));
        duration = a.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        rippleCount = a.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        scale = a.getFloat(R.styleable.RippleBackground_rb_scale, 6);
        style = a.getInt(R.styleable.RippleBackground_rb_type, 0);
        a.recycle();
        // Spreads the ripples evenly over one cycle: with the defaults 3000 / 6 = 500 ms, so
        // circles start at 0, 500, … 2500 ms. A ripple amount of 0 makes this integer division
        // throw ArithmeticException.
        delayStep = duration / rippleCount;

        // paint设置
        paint = new Paint();
        paint.setAntiAlias(true);
        // Any style other than 0 draws outlines. For fill, zeroing the stroke width makes onDraw
        // use the whole view and shrinks the view to exactly twice the radius.
        if (style == 0) {
            // 使得实心圆占满图层
            rippleStrokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);

        // ripple布局参数
        layoutParams = new LayoutParams(
                (int) (2 * (rippleRadius + rippleStrokeWidth)),
                (int) (2 * (rippleRadius + rippleStrokeWidth))
        );
        // All circles share this one params object, a square of side 2 × (radius + stroke). For
        // example, radius 64 px and stroke 2 px give 132 px, and centering makes the circles
        // overlap exactly.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();

        for (int i = 0; i < rippleCount; i++) {
            RippleCircle rippleView = new RippleCircle(getContext());
            addView(rippleView, layoutParams);
            rippleViews.add(rippleView);

            // ObjectAnimator drives scale and alpha by property name. Scaling from 1 to `scale`
            // grows a circle, with the defaults, to six times its size.
            final ObjectAnimator scaleXAnimator = ObjectAnimator
                    .ofFloat(rippleView, "ScaleX", 1.0f, scale);
            // INFINITE with RESTART snaps each circle back to full size and opacity at the end of
            // every cycle.
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // A start delay applies only before the first cycle, so the stagger set here carries
            // through all repeats.
            scaleXAnimator.setStartDelay(i * delayStep);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator
                    .ofFloat(rippleView, "ScaleY", 1.0f, scale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delayStep);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);

            // Fades from opaque to clear over the same span as the growth, so a ring vanishes as
            // it reaches full size.
            final ObjectAnimator alphaAnimator = ObjectAnimator
                    .ofFloat(rippleView, "Alpha", 1.0f, 0.0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delayStep);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }
        animatorSet.playTogether(animators);
    }


    /**
     * Created INVISIBLE, so a circle shows nothing until its visibility is changed.
     */
    private class RippleCircle extends View {
        public RippleCircle(Context context) {
            super(context);
            this.setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Uses the shorter side so the circle fits a non-square view. Subtracting the stroke
            // width keeps an outline inside the bounds, and for fill the width is 0, so the disc
            // fills the square.
            int width = Math.min(getWidth(), getHeight());
            int radius = width / 2;
            canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint);
        }
    }
}
