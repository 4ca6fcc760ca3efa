/*
 * Full-screen pager that shows local image files and lets the user toggle which pages are
 * selected, up to 4. The intent supplies the paths, the already selected page positions, an
 * optional start page and an optional title. selectedPositions is the single selection state; the
 * pick button, sequence number and done label are derived from it after each page change or
 * toggle. Done or the picker's result handling receives the positions back as an OK result under
 * "selected_positions". Each page is built by the inner adapter, which loads the file through
 * Fresco and forwards photo taps to one listener.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.photodraweeview.MultiTouchViewPager;
import com.dalrofen.heyo.photodraweeview.OnPhotoTapListener;
import com.dalrofen.heyo.photodraweeview.PhotoDraweeView;
import com.dalrofen.heyo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Fields read by the page change, animator and tap listeners as well as by this class.
	 */
	MultiTouchViewPager viewPager;
	private ImageButton pickButton;
	private TextView sequenceText;
	View topLayout;
	View bottomLayout;
	private Button doneButton;

	private PreviewPagerAdapter adapter;
	/**
	 * Page positions in the order they were picked; the index of a position in this list, plus 1,
	 * is its sequence number.
	 */
	private List<Integer> selectedPositions;
	/**
	 * Runs from 1 to 0 over 300 ms; each value goes to the update listener.
	 */
	ValueAnimator fadeAnimator;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_preview);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		pickButton = (ImageButton) findViewById(R.id.pick_btn);
		sequenceText = (TextView) findViewById(R.id.sequence_txt);
		viewPager = (MultiTouchViewPager) findViewById(R.id.images_view_pager);
		doneButton = (Button) findViewById(R.id.done_btn);
		topLayout = findViewById(R.id.top_layout);
		bottomLayout = findViewById(R.id.bottom_layout);

		applyStatusBarTint(true);
		setStatusBarColor(R.color.color_primary_dark);

		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		toolbar.setNavigationOnClickListener(new ImagePreviewBackClickListener(this));

		// Keeps up to three pages on each side of the current one alive, so neighbouring images
		// stay loaded while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(new ImagePreviewPageChangeListener(this));
		fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
		fadeAnimator.setDuration(300L);
		fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		fadeAnimator.addUpdateListener(new ImagePreviewAnimatorUpdateListener(this));

		pickButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		selectedPositions = new ArrayList<>();

		Intent intent = getIntent();
		// Both extras are needed to build the adapter; without them no pages are set and the
		// selection stays empty.
		if (intent.hasExtra("images") && intent.hasExtra("selected_positions")) {
			adapter = new PreviewPagerAdapter(intent.getStringArrayListExtra("images"));
			adapter.setTapListener(new ImagePreviewBarsToggleListener(this));
			viewPager.setAdapter(adapter);
			selectedPositions.addAll(intent.getIntegerArrayListExtra("selected_positions"));

			if (selectedPositions.size() > 0) {
				doneButton.setEnabled(true);
				String buttonText = String.format(getString(R.string.done_with_rate), selectedPositions.size(), 4);
				doneButton.setText(buttonText);
			} else {
				doneButton.setEnabled(false);
				doneButton.setText(getString(R.string.done));
			}
		}
		if (intent.hasExtra("title")) {
			toolbar.setTitle(intent.getStringExtra("title"));
		}
		if (intent.hasExtra("start_page_idx")) {
			viewPager.setCurrentItem(intent.getIntExtra("start_page_idx", 0));
		} else {
			viewPager.setCurrentItem(0);
		}
		// The first page's indicator is set here directly instead of waiting for a page change.
		if (viewPager.getCurrentItem() == 0) {
			updateIndicator(0);
		}
	}

	@Override public boolean onTouchEvent(final MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.done_btn:
			finishWithSelection();
			break;
		case R.id.pick_btn:
			toggleSelection();
			break;
		default:
			break;
		}
	}

	/**
	 * Update indicator.
	 *
	 * @param position
	 * 		The page position.
	 */
	void updateIndicator(int position) {
		// When the page count equals the selection size, every page counts as selected, as when
		// only the selected images were passed in, and the page's 1-based position is its sequence
		// number.
		if (adapter.getCount() == selectedPositions.size()) {
			pickButton.setSelected(true);
			sequenceText.setText(String.valueOf(position + 1));
		} else {
			// Otherwise the sequence number is the pick order. For example, with selectedPositions
			// [5, 2], page 2 shows "2" and page 7 shows nothing.
			int selectedPosition = selectedPositions.indexOf(position);
			if (selectedPosition != -1) {
				pickButton.setSelected(true);
				sequenceText.setText(String.valueOf(selectedPosition + 1));
			} else {
				pickButton.setSelected(false);
				sequenceText.setText("");
			}
		}
	}

	private void toggleSelection() {
		// When every page is already selected, toggling does nothing.
		if (adapter.getCount() != selectedPositions.size()) {
			int currentPosition = viewPager.getCurrentItem();
			// At 4 selections only deselecting is allowed; picking a fifth page shows a toast
			// naming the cap.
			if (selectedPositions.size() >= 4
					&& !selectedPositions.contains(currentPosition)) {
				ToastUtil.show(this, String
						.format(getString(R.string.format_can_select_a_few_images_at_most), 4));
				return;
			}
			if (selectedPositions.contains(currentPosition)) {
				// Integer.valueOf makes remove match by value; remove(int) would instead drop the
				// entry at that list index.
				selectedPositions.remove(Integer.valueOf(currentPosition));
				pickButton.setSelected(false);
				sequenceText.setText("");
			} else {
				selectedPositions.add(currentPosition);
				pickButton.setSelected(true);
				// A newly picked page gets the new list size as its number, for example the third
				// pick shows "3".
				sequenceText.setText(String.valueOf(selectedPositions.size()));
			}
			if (selectedPositions.size() > 0) {
				doneButton.setEnabled(true);
				String buttonText = String.format(getString(R.string.done_with_rate), selectedPositions.size(), 4);
				doneButton.setText(buttonText);
			} else {
				doneButton.setEnabled(false);
				doneButton.setText(getString(R.string.done));
			}
		}
	}

	private void finishWithSelection() {
		Intent intent = new Intent();
		// The cast holds because selectedPositions is created as an ArrayList in onCreate.
		intent.putIntegerArrayListExtra("selected_positions", (ArrayList<Integer>) selectedPositions);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Builds one page per local file path and forwards photo taps to a single click listener.
	 */
	static class PreviewPagerAdapter extends PagerAdapter implements OnPhotoTapListener {
		/**
		 * Holds the view of the most recently instantiated page, which with offscreen pages need
		 * not be the one on screen.
		 */
		PhotoDraweeView photoView;

		private View.OnClickListener tapListener;

		private List<String> imagePaths;

		public PreviewPagerAdapter(List<String> imagePaths) {
			this.imagePaths = imagePaths;
		}

		@Override
		public Object instantiateItem(final ViewGroup parent, final int position) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_image_viewer, parent, false);
			photoView = (PhotoDraweeView) view.findViewById(R.id.content_img);
			photoView.setOnViewTapListener(this);
			PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
			// Paths are local files, so they are loaded through a file Uri; reusing the old
			// controller lets Fresco recycle it.
			controllerBuilder.setUri(Uri.fromFile(new File(imagePaths.get(position))));
			controllerBuilder.setAutoPlayAnimations(true);
			controllerBuilder.setOldController(photoView.getController());
			controllerBuilder.setControllerListener(new ImagePreviewLoadListener(this));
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
