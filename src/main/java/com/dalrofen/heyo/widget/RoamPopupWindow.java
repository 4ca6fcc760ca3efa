/*
 * Fills the screen with a popup that plays a three-stage animation over one inflated layout: a
 * start scene, a roaming scene with a balloon, and an arrival scene with ripple, tent and text.
 * The constructor caches the views and registers a global layout listener, and showAtLocation
 * posts a start runnable 80 ms after showing. layoutViews sizes and places the images from a
 * square derived from screen width. startRoamAnimation plays one timed AnimatorSet whose listeners
 * each receive this popup. dismiss tears all of it down.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RoamPopupWindow extends PopupWindow {

    boolean roaming;

    View startLayout;
    View startMaskLayout;
    private ImageView startBackgroundImg;
    private ImageView groundImg;
    private ImageView helmetImg;

    View roamingLayout;
    private ImageView roamingBackgroundImg;
    ImageView balloonImg;

    View roamEndLayout;
    private View arrivedMaskLayout;
    ImageView rippleImg;
    private ImageView arrivedBackgroundImg;
    private ImageView campTentImg;
    TextView arrivedTxt;

    /**
     * Set by setListener and cleared to null by dismiss.
     */
    RoamListener listener;

    /**
     * Null until startRoamAnimation runs; each call replaces it, so dismiss cancels only the
     * latest run.
     */
    private AnimatorSet animatorSet;

    public interface RoamListener {
        void onComplete();
    }

    public RoamPopupWindow(Context context) {
        super(context);

        // Inflated with no parent, so the root's own layout attributes are not applied; the
        // popup's size comes from setWidth and setHeight below.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_popup_roam, null);
        startLayout = view.findViewById(R.id.roam_start_layout);
        startMaskLayout = view.findViewById(R.id.start_mask_layout);
        startBackgroundImg = (ImageView) view.findViewById(R.id.start_background_img);
        groundImg = (ImageView) view.findViewById(R.id.ground_img);
        helmetImg = (ImageView) view.findViewById(R.id.helmet_img);

        roamingLayout = view.findViewById(R.id.roaming_layout);
        roamingBackgroundImg = (ImageView) view.findViewById(R.id.roaming_background_img);
        balloonImg = (ImageView) view.findViewById(R.id.balloon_img);

        roamEndLayout = view.findViewById(R.id.roam_end_layout);
        rippleImg = (ImageView) view.findViewById(R.id.ripple_img);
        arrivedMaskLayout = view.findViewById(R.id.arrived_mask_layout);
        arrivedBackgroundImg = (ImageView) view.findViewById(R.id.arrived_background_img);
        campTentImg = (ImageView) view.findViewById(R.id.camp_tent_img);
        arrivedTxt = (TextView) view.findViewById(R.id.arrived_txt);

        setContentView(view);
        // MATCH_PARENT on both sides covers the whole window the popup is shown over, and the
        // fully transparent background leaves only the content visible.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key input such as the back key while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);


        // The listener receives this popup and is called on every global layout pass of the
        // content tree, not only the first.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new RoamGlobalLayoutListener(this));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Queued on the parent's message queue to run 80 ms after the window is shown; the
        // runnable receives this popup.
        parent.postDelayed(new RoamStartAnimationRunnable(this), 80);
    }

    /**
     * Every view reference is cleared here. layoutViews, startRoamAnimation and postDismissDelayed
     * must not run after dismiss, because they dereference these fields or the content view. A
     * flight still running is cancelled before they are cleared, and is not reported complete.
     */
    @Override
    public void dismiss() {
        // The window closes first, and only then are the animations cancelled and the references
        // dropped.
        super.dismiss();
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancelling an AnimatorSet still delivers
            // onAnimationEnd to its listeners.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        startLayout = null;
        startMaskLayout = null;
        startBackgroundImg = null;
        groundImg = null;
        helmetImg = null;
        roamingLayout = null;
        roamingBackgroundImg = null;
        balloonImg = null;
        roamEndLayout = null;
        arrivedMaskLayout = null;
        rippleImg = null;
        arrivedBackgroundImg = null;
        campTentImg = null;
        arrivedTxt = null;
        listener = null;

        // Detaches the children before the content view itself is unset.
        if (getContentView() instanceof ViewGroup) {
            ((ViewGroup) getContentView()).removeAllViews();
        }
        setContentView(null);
    }

    public void setListener(RoamListener listener) {
        this.listener = listener;
    }

    /**
     * Sizes every image from one square side: layoutW is screen width minus 48 dp on each side. At
     * 1080 px and density 3 that is 1080 − 2 × 144 = 792 px. Each scale factor is target ÷ current
     * params.width and is applied to both axes, so images keep their aspect ratio and their params
     * must hold a positive pixel width.
     */
    final void layoutViews() {
        Context context = getContentView().getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int layoutW = dm.widthPixels - 2 * DensityUtil.dpToPx(context, 48);

        // Both mask squares and the ripple image become layoutW × layoutW.
        ViewGroup.LayoutParams params = startMaskLayout.getLayoutParams();
        params.width = layoutW;
        params.height = layoutW;
        startMaskLayout.setLayoutParams(params);

        params = startBackgroundImg.getLayoutParams();
        // The start background grows to twice the square's width. Its point 40% across and its
        // vertical middle land on the square's center (396 px for a 792 px square).
        float rate = layoutW * 2f / params.width;
        params.width = (int) (params.width * rate);
        params.height = (int) (params.height * rate);
        startBackgroundImg.setLayoutParams(params);
        ViewCompat.setX(startBackgroundImg, layoutW/2 - 0.40f*startBackgroundImg.getWidth());
        ViewCompat.setY(startBackgroundImg, layoutW/2 - startBackgroundImg.getHeight()/2);

        params = helmetImg.getLayoutParams();
        // The helmet spans half the square, centered horizontally on the start mask, with its
        // vertical middle on the mask's top edge.
        rate = 0.50f * layoutW / params.width;
        params.width = (int) (params.width * rate);
        params.height = (int) (params.height * rate);
        helmetImg.setLayoutParams(params);

        ViewCompat.setX(helmetImg, ViewCompat.getX(startMaskLayout) + layoutW / 2 - helmetImg.getWidth()/2);
        ViewCompat.setY(helmetImg, ViewCompat.getY(startMaskLayout) - helmetImg.getHeight()/2);

        params = groundImg.getLayoutParams();
        // The ground matches the square's width. Its point 52% across sits on the mask's center
        // line, and its top is 58% of its height above the mask's bottom, so 42% hangs below.
        rate = 1.0f * layoutW / params.width;
        params.width = (int) (params.width * rate);
        params.height = (int) (params.height * rate);
        groundImg.setLayoutParams(params);

        ViewCompat.setX(groundImg, ViewCompat.getX(startMaskLayout) + layoutW / 2 - 0.52f*groundImg.getWidth());
        ViewCompat.setY(groundImg, ViewCompat.getY(startMaskLayout) + layoutW - 0.58f*groundImg.getHeight());

        params = balloonImg.getLayoutParams();
        // The balloon is 16% as wide as the roaming background. It is placed at 76% across and 36%
        // down that background's size, measured from the parent's origin rather than from the
        // background's position.
        rate = 0.16f * roamingBackgroundImg.getWidth() / params.width;
        params.width = (int) (params.width * rate);
        params.height = (int) (params.height * rate);
        balloonImg.setLayoutParams(params);

        ViewCompat.setX(balloonImg, 0.76f*roamingBackgroundImg.getWidth());
        ViewCompat.setY(balloonImg, 0.36f*roamingBackgroundImg.getHeight());

        params = rippleImg.getLayoutParams();
        params.width = layoutW;
        params.height = layoutW;
        rippleImg.setLayoutParams(params);

        params = arrivedMaskLayout.getLayoutParams();
        params.width = layoutW;
        params.height = layoutW;
        arrivedMaskLayout.setLayoutParams(params);

        params = arrivedBackgroundImg.getLayoutParams();
        // The arrived background is 1.6 × layoutW wide, with its point 56% across and 57% down
        // placed on the square's center.
        rate = 1.6f * layoutW / params.width;
        params.width = (int) (params.width * rate);
        params.height = (int) (params.height * rate);
        arrivedBackgroundImg.setLayoutParams(params);
        ViewCompat.setX(arrivedBackgroundImg, layoutW/2 - 0.56f*arrivedBackgroundImg.getWidth());
        ViewCompat.setY(arrivedBackgroundImg, layoutW/2 - 0.57f*arrivedBackgroundImg.getHeight());

        params = campTentImg.getLayoutParams();
        // The tent is 2% wider than the square and centered horizontally on the arrived mask. Its
        // top is 64% of its height above the mask's bottom edge.
        rate = 1.02f * layoutW / params.width;
        params.width = (int) (params.width * rate);
        params.height = (int) (params.height * rate);
        campTentImg.setLayoutParams(params);
        ViewCompat.setX(campTentImg, ViewCompat.getX(arrivedMaskLayout)+layoutW/2 - 0.50f*campTentImg.getWidth());
        ViewCompat.setY(campTentImg, layoutW + ViewCompat.getY(arrivedMaskLayout) - 0.64f*campTentImg.getHeight());
    }

    /**
     * All ten animators start together and are sequenced only by start delays. From 0 to 1000 ms
     * the root and start-mask values rise. From 1000 to 1800 ms the start layout fades, and from
     * 1000 to 4000 ms the balloon value climbs from 1 to 22 while the balloon turns from −20° to
     * level and glides. From 4000 to 4800 ms the roaming layout fades, and from 4000 to 5000 ms
     * the end and ripple values fall from 2 to 1. The set ends at 5000 ms.
     */
    final void startRoamAnimation() {
        ValueAnimator rootAnim = ValueAnimator.ofFloat(1, 2.2f);
        rootAnim.setDuration(1000);
        rootAnim.addUpdateListener(new RoamRootScaleListener(this));
        rootAnim.addListener(new RoamRootScaleStartListener(this));

        final ValueAnimator maskLayoutAnim = ValueAnimator.ofFloat(1f, 1.6f);
        maskLayoutAnim.setDuration(1000);
        maskLayoutAnim.addUpdateListener(new RoamMaskScaleListener(this));

        ObjectAnimator layoutAlpha = ObjectAnimator.ofFloat(startLayout, "alpha", 1f, 0f);
        layoutAlpha.setDuration(800);
        layoutAlpha.setStartDelay(1000);
        layoutAlpha.addListener(new RoamStartHideListener(this));

        final ValueAnimator ballonAnim = ValueAnimator.ofFloat(1f, 22f);
        ballonAnim.setDuration(3000);
        ballonAnim.setStartDelay(1000);
        ballonAnim.addUpdateListener(new RoamBalloonScaleListener(this));
        ballonAnim.addListener(new RoamRoamingShowListener(this));

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(balloonImg, "rotation", -20f, 0);
        rotationAnim.setDuration(3000);
        rotationAnim.setStartDelay(1000);

        // Start positions are read now, so layoutViews must already have placed the balloon. The
        // end point centers it horizontally on the roaming background and puts the point 40% down
        // the balloon on the background's vertical middle.
        float fromX = ViewCompat.getX(balloonImg);
        float toX = ViewCompat.getX(roamingBackgroundImg)
                + roamingBackgroundImg.getWidth()/2 - 0.50f*balloonImg.getWidth();
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(balloonImg, "x", fromX, toX);
        translationXAnim.setDuration(3000);
        translationXAnim.setStartDelay(1000);

        float fromY = ViewCompat.getY(balloonImg);
        float yCenter = ViewCompat.getY(roamingBackgroundImg) + roamingBackgroundImg.getHeight()/2;
        float toY = yCenter - 0.40f*balloonImg.getHeight();
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(balloonImg, "y", fromY, toY);
        translationYAnim.setDuration(3000);
        translationYAnim.setStartDelay(1000);

        final ObjectAnimator roamingAlphaAnim = ObjectAnimator.ofFloat(roamingLayout, "alpha", 1f, 0f);
        roamingAlphaAnim.setDuration(800);
        roamingAlphaAnim.setStartDelay(4000);
        roamingAlphaAnim.addListener(new RoamRoamingHideListener(this));

        // The end-layout scale-down and the ripple scale-down run in the same 4000 to 5000 ms
        // window.
        final ValueAnimator endLayoutAnim = ValueAnimator.ofFloat(2f, 1f);
        endLayoutAnim.setDuration(1000);
        endLayoutAnim.setStartDelay(4000);
        endLayoutAnim.addUpdateListener(new RoamEndScaleListener(this));
        endLayoutAnim.addListener(new RoamEndShowListener(this));

        final ValueAnimator rippleAnim = ValueAnimator.ofFloat(2f, 1f);
        rippleAnim.setDuration(1000);
        rippleAnim.setStartDelay(4000);
        rippleAnim.addUpdateListener(new RoamRippleScaleListener(this));

        List<Animator> anims = new ArrayList<>();
        anims.add(rootAnim);
        anims.add(maskLayoutAnim);
        anims.add(layoutAlpha);
        anims.add(ballonAnim);
        anims.add(translationXAnim);
        anims.add(translationYAnim);
        anims.add(rotationAnim);
        anims.add(roamingAlphaAnim);
        anims.add(endLayoutAnim);
        anims.add(rippleAnim);

        // A new set each call; its end listener, like every listener above, is given this popup.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(anims);
        animatorSet.addListener(new RoamShowEndListener(this));
        animatorSet.start();
    }

    /**
     * The delay is in milliseconds, and the runnable, given this popup, is queued on the content
     * view's handler.
     */
    void postDismissDelayed(long delayed) {
        getContentView().postDelayed(new RoamDismissRunnable(this), delayed);
    }
}
