/*
 * Full-screen pager for remote images whose paths come from the intent, with a row of bullet
 * indicators for multi-image sets. The adapter builds each page from a URL produced by
 * ApiUrls.buildPicUrl and sends photo taps to one listener set here. Page changes reach
 * onPageSelected through the page change listener, and onPageSelected marks the bullet of the
 * current page. Opening and finishing both use a fade transition.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.photodraweeview.MultiTouchViewPager;
import com.dalrofen.heyo.photodraweeview.OnPhotoTapListener;
import com.dalrofen.heyo.photodraweeview.PhotoDraweeView;

import java.util.List;

public class ImageViewerActivity extends BaseActivity {
	/**
	 * Bound in onCreate; the page change listener calls back into onPageSelected.
	 */
	private MultiTouchViewPager viewPager;
	private ViewerPagerAdapter adapter;
	private LinearLayout pageIndicator;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer);
		viewPager = (MultiTouchViewPager) findViewById(R.id.images_view_pager);
		pageIndicator = (LinearLayout) findViewById(R.id.page_indicator);

		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(new ImageViewerPageChangeListener(this));

		Intent intent = getIntent();
		if (intent.hasExtra("images")) {
			adapter = new ViewerPagerAdapter(intent.getStringArrayListExtra("images"));
			adapter.setTapListener(new ImageViewerCloseClickListener(this));
			// A single image gets no bullets, so refreshIndicators then loops over nothing.
			if (adapter.getCount() > 1) {
				for (int i = 0; i < adapter.getCount(); i++) {
					ImageView bullet = new ImageView(this);
					bullet.setImageResource(R.drawable.selector_circle_indicator);
					bullet.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					pageIndicator.addView(bullet);
				}
			}
			viewPager.setAdapter(adapter);
		}
		if (intent.hasExtra("start_page_idx")) {
			viewPager.setCurrentItem(intent.getIntExtra("start_page_idx", 0));
		} else {
			viewPager.setCurrentItem(0);
		}
		if (viewPager.getCurrentItem() == 0) {
			// The bullet for page 0 is marked here directly instead of waiting for a page change.
			onPageSelected(0);
		}

		// Fade in and out are used both here and in finish, so the viewer opens and closes with
		// the same transition.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * The position argument is not used; refreshIndicators reads the pager's current item instead.
	 */
	void onPageSelected(int position) {
		refreshIndicators();
	}

	/**
	 * Marks the indicator of the current page as selected and all others as not selected.
	 */
	private void refreshIndicators() {
		for (int i = 0; i < pageIndicator.getChildCount(); i++) {
			// Bullets are added in page order, so child index i stands for page i; for example, on
			// page 2 of 4 only the third bullet is selected.
			pageIndicator.getChildAt(i).setSelected(i == viewPager.getCurrentItem());
		}
	}

	/**
	 * Builds one zoomable page per remote image path and forwards photo taps to a single click
	 * listener.
	 */
	static class ViewerPagerAdapter extends PagerAdapter implements OnPhotoTapListener {
		/**
		 * Holds the view of the most recently instantiated page, which with offscreen pages need
		 * not be the one on screen.
		 */
		PhotoDraweeView photoView;

		private View.OnClickListener tapListener;

		private List<String> imagePaths;

		public ViewerPagerAdapter(List<String> imagePaths) {
			this.imagePaths = imagePaths;
		}

		@Override
		public Object instantiateItem(final ViewGroup parent, final int position) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_image_viewer, parent, false);
			photoView = (PhotoDraweeView) view.findViewById(R.id.content_img);
			photoView.setOnViewTapListener(this);
			PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
			// Paths are turned into request URLs by ApiUrls.buildPicUrl; reusing the old
			// controller lets Fresco recycle it.
			controllerBuilder.setUri(ApiUrls.buildPicUrl(imagePaths.get(position)));
			controllerBuilder.setAutoPlayAnimations(true);
			controllerBuilder.setOldController(photoView.getController());
			controllerBuilder.setControllerListener(new ImageViewerLoadListener(this));
			DraweeController controller = controllerBuilder.build();
			photoView.setController(controller);
			parent.addView(view);
			return view;
		}

		@Override
		public void destroyItem(final ViewGroup parent, final int position, final Object object) {
			parent.removeView((View) object);
		}

		@Override public int getCount() {
			return imagePaths.size();
		}

		/**
		 * instantiateItem returns the page view itself as its key, so identity comparison is
		 * enough.
		 */
		@Override public boolean isViewFromObject(final View view, final Object object) {
			return view == object;
		}

		@Override
		public void onViewTap(final View view, final float x, final float y) {
			// Without a tap listener, taps on the photo are ignored.
			if (tapListener != null) {
				tapListener.onClick(view);
			}
		}

		/**
		 * Sets the listener notified when a photo is tapped.
		 *
		 * @param tapListener tap listener
		 */
		public void setTapListener(final View.OnClickListener tapListener) {
			this.tapListener = tapListener;
		}
	}
}
