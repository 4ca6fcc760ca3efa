/*
 * Fetches a random place from the server and animates the screen around that request. onCreate
 * binds the start, arrival and ready-go views, wires the toolbar, popup and layout-listener
 * helpers, and sends a request at once when the screen is launched with the boolean extra roam set
 * to true. onStart puts the visible layouts back in the start state each time the screen comes
 * forward. A request goes out from onCreate or from the ready-go button, and its result goes to
 * RoamRandomPlaceListener. showPopup shows the popup and schedules a view-hiding task one second
 * later, and onDestroy releases the popup, the bitmaps and the view references.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.PlaceGrp;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.widget.RoamPopupWindow;

/**
 * 无聊逛逛页面，随机获取地点
 */

public class RoamActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Image views in the start and arrival scenes; adjustLayout scales and positions them, and
     * onDestroy recycles their bitmaps.
     */
    private ImageView startBackgroundImg, groundImg, helmetImg;
    private ImageView arrivedBackgroundImg, campTentImg;

    private RoamPopupWindow popupWindow;
    private View startMaskLayout, endMaskLayout;

    PlaceGrp placeGroup;
    Place place;

    /**
     * onStart shows readyGoLayout and startLayout and hides endLayout, so the screen comes back in
     * its start state even after the arrival scene was shown.
     */
    View readyGoLayout, startLayout, endLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        startLayout = findViewById(R.id.roam_start_layout);
        startMaskLayout = findViewById(R.id.start_mask_layout);
        startBackgroundImg = (ImageView) findViewById(R.id.start_background_img);
        groundImg = (ImageView) findViewById(R.id.ground_img);
        helmetImg = (ImageView) findViewById(R.id.helmet_img);
        endLayout = findViewById(R.id.roam_end_layout);
        endMaskLayout = findViewById(R.id.arrived_mask_layout);
        arrivedBackgroundImg = (ImageView) findViewById(R.id.arrived_background_img);
        campTentImg = (ImageView) findViewById(R.id.camp_tent_img);
        readyGoLayout = findViewById(R.id.ready_go_layout);

        popupWindow = new RoamPopupWindow(this);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new RoamBackClickListener(this));
        popupWindow.setListener(new RoamPopupShowListener(this));
        popupWindow.setOnDismissListener(new RoamPlaceDismissListener(this));
        // Registered on the toolbar's view tree, so the listener is called on global layout
        // passes, when view sizes are known.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new RoamLayoutListener(this));

        Intent intent = getIntent();
        // Only an explicit roam=true sends a request on creation, and RoamPlaceActivity's reroam
        // button sets that extra; otherwise nothing is requested until the ready-go button is
        // pressed.
        if (intent.hasExtra("roam")) {
            boolean roam = intent.getBooleanExtra("roam", false);
            if (roam) {
                requestRandomPlace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        readyGoLayout.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A popup that is still showing is dismissed before its reference is dropped, so its
        // window does not outlive the activity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        startLayout = null;
        startMaskLayout = null;
        // Each recycleImage call needs the view, so it runs before the matching field is set to
        // null.
        recycleImage(startBackgroundImg);
        recycleImage(groundImg);
        recycleImage(helmetImg);
        startBackgroundImg = null;
        groundImg = null;
        helmetImg = null;

        endLayout = null;
        endMaskLayout = null;
        recycleImage(arrivedBackgroundImg);
        recycleImage(campTentImg);
        arrivedBackgroundImg = null;
        campTentImg = null;

        readyGoLayout = null;

        // Only a hint to the runtime to collect the released objects; it does not force a
        // collection.
        Runtime.getRuntime().gc();
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable, then clears the drawable's callback so it no
     * longer points back at the view; other drawable types only have their callback cleared.
     */
    private void recycleImage(ImageView img) {
        Drawable drawable = img.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
        drawable.setCallback(null);
    }

    /**
     * Sizes both scenes to a square whose side is the screen width minus 48dp on each side, then
     * scales each image by its own ratio and offsets it against the mask square. For example, a
     * 1080px-wide screen at density 3 gives size 1080 - 144*2 = 792.
     */
    public void adjustLayout() {
        int size = getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(this, 48) * 2;

        ViewGroup.LayoutParams params = startMaskLayout.getLayoutParams();
        params.width = size;
        params.height = size;
        startMaskLayout.setLayoutParams(params);

        params = startBackgroundImg.getLayoutParams();
        // The ratio makes the new width twice the square's side. A 400px-wide background gets
        // ratio 792*2/400 = 3.96 and becomes 1584px wide. Height is multiplied by the same ratio
        // so the aspect is kept, and the compound assignment truncates the result back to int.
        float ratio = ((float) size) * 2 / params.width;
        params.width *= ratio;
        params.height *= ratio;
        startBackgroundImg.setLayoutParams(params);
        ViewCompat.setX(startBackgroundImg, size / 2 - startBackgroundImg.getWidth() * 0.4f);
        ViewCompat.setY(startBackgroundImg, size / 2 - startBackgroundImg.getHeight() / 2);

        params = helmetImg.getLayoutParams();
        // The helmet is scaled to half the square's width, centred horizontally on the mask, and
        // placed with its vertical centre on the mask's top edge.
        ratio = 0.5f * size / params.width;
        params.width *= ratio;
        params.height *= ratio;
        helmetImg.setLayoutParams(params);
        ViewCompat.setX(helmetImg, ViewCompat.getX(startMaskLayout) + size / 2 - helmetImg.getWidth() / 2);
        ViewCompat.setY(helmetImg, ViewCompat.getY(startMaskLayout) - helmetImg.getHeight() / 2);

        params = groundImg.getLayoutParams();
        // The ground matches the square's width and sits so that 58% of its height lies above the
        // mask's bottom edge, shifted slightly left of centre by the 0.52 factor.
        ratio = 1.0f * size / params.width;
        params.width *= ratio;
        params.height *= ratio;
        groundImg.setLayoutParams(params);
        ViewCompat.setX(groundImg, ViewCompat.getX(startMaskLayout) + size / 2 - groundImg.getWidth() * 0.52f);
        ViewCompat.setY(groundImg, ViewCompat.getY(startMaskLayout) + size - groundImg.getHeight() * 0.58f);

        // The arrival scene repeats the same pattern against endMaskLayout, with its own factors.
        params = endMaskLayout.getLayoutParams();
        params.width = size;
        params.height = size;
        endMaskLayout.setLayoutParams(params);

        params = arrivedBackgroundImg.getLayoutParams();
        ratio = 1.6f * size / params.width;
        params.width *= ratio;
        params.height *= ratio;
        arrivedBackgroundImg.setLayoutParams(params);
        ViewCompat.setX(arrivedBackgroundImg, size / 2 - arrivedBackgroundImg.getWidth() * 0.56f);
        ViewCompat.setY(arrivedBackgroundImg, size / 2 - arrivedBackgroundImg.getHeight() * 0.57f);

        params = this.campTentImg.getLayoutParams();
        // The tent is scaled to 1.02 times the square and placed so that 64% of its height lies
        // above the mask's bottom edge.
        ratio = 1.02f * size / params.width;
        params.width *= ratio;
        params.height *= ratio;
        this.campTentImg.setLayoutParams(params);
        ViewCompat.setX(this.campTentImg, ViewCompat.getX(endMaskLayout) + size / 2 - this.campTentImg.getWidth() * 0.5f);
        ViewCompat.setY(this.campTentImg, size + ViewCompat.getY(endMaskLayout) - this.campTentImg.getHeight() * 0.64f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ready_go_btn:
                requestRandomPlace();
                break;
        }
    }

    /**
     * Shows the popup across the top of the window immediately, and runs RoamHideViewsRunnable one
     * second later on the UI thread through readyGoLayout's handler.
     */
    final void showPopup() {
        readyGoLayout.postDelayed(new RoamHideViewsRunnable(this), 1000);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0 , 0);
    }

    private void requestRandomPlace() {
        // 统计逛逛次数
        Answers.getInstance().logCustom(new CustomEvent("Roam"));

        // Every call, from onCreate or from the button, logs one Roam event before the request is
        // queued, so the count also includes requests that later fail.
        String url = ApiUrls.buildApiUrl("/v1/place/random");
        // A GET with no body; the requests in RoamPlaceActivity are POSTs with a JSON body.
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url, new RoamRandomPlaceListener(this), new RoamErrorPrintListener(this));
        VolleyManager.addRequest(request);
    }
}
