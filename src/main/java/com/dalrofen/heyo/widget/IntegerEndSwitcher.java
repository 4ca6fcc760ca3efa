/*
 * Counts a displayed integer up or down one unit per animation until it reaches a requested value.
 * It needs exactly two children, a TextView at index 0 and a TextSwitcher at index 1, which
 * onViewAdded picks up. setInteger records the target, and animateTo shows the current number,
 * swaps in the next one with slide-and-fade animations chosen by direction, and advances
 * currentValue. When the out-animation ends, onAnimationEnd calls animateTo again until the target
 * is reached, while setCurrentInteger jumps to a value without animating.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dalrofen.heyo.interpolator.EaseOutBack;
import com.dalrofen.heyo.util.StringUtil;

public class IntegerEndSwitcher extends FrameLayout
        implements Animation.AnimationListener {

    private TextSwitcher switcher;
    private TextView valueText;

    /**
     * currentValue is the number the switcher moves to in the latest step; targetValue is where
     * stepping stops.
     */
    private int currentValue;
    private int targetValue;

    private Animation increaseInAnimation;
    private Animation increaseOutAnimation;
    private Animation decreaseInAnimation;
    private Animation decreaseOutAnimation;

    public IntegerEndSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegerEndSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One interpolator of each kind is shared by all four animation sets.
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        EaseOutBack easeOutBackInterpolator = new EaseOutBack();

        // In-animation of increase
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(500);
        alpha.setInterpolator(accelerateInterpolator);
        // Y moves from 0.8 of the view's own height below to its rest position, so a rising number
        // slides up into place.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.8f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        translate.setDuration(500);
        translate.setInterpolator(easeOutBackInterpolator);
        // Passing false lets each child animation keep its own interpolator instead of one shared
        // by the set.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        increaseInAnimation = set;

        // Out-animation of increase
        alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(500);
        // The outgoing number starts 100 ms late and so runs 600 ms, longer than the 500 ms
        // in-animation; the listener is on the out-animations, so a step ends only after both are
        // done.
        alpha.setStartOffset(100);
        alpha.setInterpolator(accelerateInterpolator);
        translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -0.8f);
        translate.setDuration(500);
        translate.setStartOffset(100);
        translate.setInterpolator(easeOutBackInterpolator);
        set = new AnimationSet(false);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        increaseOutAnimation = set;
        increaseOutAnimation.setAnimationListener(this);

        // In-animation of decrease
        alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(500);
        alpha.setInterpolator(accelerateInterpolator);
        // Mirror of the increase set: a falling number drops in from above, and the old one leaves
        // downward.
        translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -0.8f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        translate.setDuration(500);
        translate.setInterpolator(easeOutBackInterpolator);
        set = new AnimationSet(false);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        decreaseInAnimation = set;

        // Out-animation of decrease
        alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(500);
        alpha.setStartOffset(100);
        alpha.setInterpolator(accelerateInterpolator);
        translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.8f);
        translate.setDuration(500);
        translate.setStartOffset(100);
        translate.setInterpolator(easeOutBackInterpolator);
        set = new AnimationSet(false);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        decreaseOutAnimation = set;
        decreaseOutAnimation.setAnimationListener(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // At most two children are allowed. The type checks run only for explicit indices 0 and 1;
        // any other index, such as -1 for appending, reaches super.addView unchecked.
        if (getChildCount() >= 2) {
            throw new IllegalStateException("Can't add more than 2 views to a IntegerEndSwitcher");
        }

        if (index == 0 && !(child instanceof TextView)) {
            throw new IllegalArgumentException("The first child must be instance of TextView");
        }

        if (index == 1 && !(child instanceof TextSwitcher)) {
            throw new IllegalArgumentException("The second child must be instance of TextSwitcher");
        }

        super.addView(child, index, params);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Fields are assigned by type, and TextSwitcher is not a TextView, so each child fills one
        // field.
        if (child instanceof TextView) {
            valueText = (TextView) child;
        }

        if (child instanceof TextSwitcher) {
            switcher = (TextSwitcher) child;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Stepping stops once currentValue equals targetValue; a setInteger that arrives mid-way
        // steps at once, and later steps head for the new target.
        if (currentValue != targetValue) {
            // Keep stepping until the target value is reached
            animateTo(targetValue);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Example: showing 3, setInteger(6) steps from 3 to 4 now, then from 4 to 5 and from 5 to 6 as
     * each out-animation ends, about 600 ms apiece. An equal value starts nothing.
     */
    public void setInteger(int value) {
        if (currentValue != value) {
            targetValue = value;
            animateTo(targetValue);
        }
    }

    /**
     * Sets the value without animation and leaves targetValue as it was.
     */
    public void setCurrentInteger(int value) {
        currentValue = value;
        valueText.setText("");
        switcher.setCurrentText(String.valueOf(value));
    }

    /**
     * Direction comes from comparing value with currentValue; both callers only get here with
     * unequal values, so the else branch always means a decrease.
     */
    private void animateTo(int value) {
        if (currentValue < value) {
            switcher.setInAnimation(increaseInAnimation);
            switcher.setOutAnimation(increaseOutAnimation);
        } else {
            switcher.setInAnimation(decreaseInAnimation);
            switcher.setOutAnimation(decreaseOutAnimation);
        }

        // Step one unit towards the target value
        String strFrom = String.valueOf(currentValue);
        // Moves only one unit per call: currentValue 9 heading for 12 shows 9, then 10.
        String strTo = String.valueOf(currentValue + ((value > currentValue) ? 1 : -1));

        StringUtil.commonPrefixLengthPadded(strFrom, strTo);

        // The TextView is cleared, so only the switcher shows digits; setCurrentText puts the old
        // number in without animation, and setText animates to the new one.
        valueText.setText("");
        switcher.setCurrentText(strFrom);
        switcher.setText(strTo);

        // currentValue advances as soon as the animation starts, so it already holds the incoming
        // number while the animation runs.
        currentValue += (value > currentValue) ? 1 : -1;
    }
}
