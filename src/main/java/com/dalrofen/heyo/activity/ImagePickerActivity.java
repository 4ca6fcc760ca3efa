/*
 * Gallery picker that lists device images from MediaStore in a three-column grid, grouped into
 * folder buckets plus a leading "all images" bucket. onCreate queries the images once, builds the
 * buckets and hands them to the bucket adapter, then restores any selection passed in as file
 * paths. The image adapter holds the selection as indices into its current image list. Those
 * indices are turned back into paths for the result, or sent with the paths to
 * ImagePreviewActivity under request code 1. An OK result from the preview replaces the selection
 * and immediately finishes this picker with the selected paths.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.ImageAdapter;
import com.dalrofen.heyo.adapter.ImageBucketAdapter;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.entity.ImageItem;
import com.dalrofen.heyo.entity.ImageBucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Views bound in onCreate; the adapters below own the image list and the selection state that
	 * the done button and the menu reflect.
	 */
	RecyclerView imagesRecycler;
	TextView galleryText;
	RecyclerView bucketsRecycler;
	Button doneButton;

	ImageAdapter imageAdapter;
	ImageBucketAdapter bucketAdapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_picker);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		imagesRecycler = (RecyclerView) findViewById(R.id.images_recycler_view);
		galleryText = (TextView) findViewById(R.id.gallery_txt);
		bucketsRecycler = (RecyclerView) findViewById(R.id.buckets_recycler_view);
		doneButton = (Button) findViewById(R.id.done_btn);

		applyStatusBarTint(true);
		setStatusBarColor(R.color.color_primary_dark);

		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		toolbar.setNavigationOnClickListener(new ImagePickerBackClickListener(this));
		// Toolbar keeps a single menu item listener, so the preview listener set on the next line
		// is the one that receives menu taps.
		toolbar.setOnMenuItemClickListener(new ImagePickerNoopMenuListener(this));
		toolbar.setOnMenuItemClickListener(new ImagePickerPreviewMenuListener(this));

		// Three columns per row, scrolling vertically.
		GridLayoutManager imagesLayoutManager = new GridLayoutManager(this, 3);
		imagesLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		imagesRecycler.setLayoutManager(imagesLayoutManager);
		imageAdapter = new ImageAdapter();
		imageAdapter.setImageClickListener(new ImagePickerImageClickListener(this));
		imageAdapter.setSelectionListener(new ImagePickerSelectionListener(this));
		imagesRecycler.setAdapter(imageAdapter);
		imagesRecycler.setItemViewCacheSize(20);

		LinearLayoutManager bucketLayoutManager = new LinearLayoutManager(this);
		bucketLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		bucketsRecycler.setLayoutManager(bucketLayoutManager);
		bucketAdapter = new ImageBucketAdapter();
		bucketAdapter.setOnBucketSelectedListener(new ImagePickerBucketSelectedListener(this));
		bucketAdapter.setOnItemClickListener(new ImagePickerBucketClickListener(this));
		bucketsRecycler.setAdapter(bucketAdapter);
		bucketsRecycler.setItemViewCacheSize(10);
		bucketsRecycler.setHasFixedSize(true);

		// Done stays disabled until a selection exists, either restored from the intent or
		// returned by the preview.
		doneButton.setEnabled(false);
		doneButton.setOnClickListener(this);

		// get all images
		String[] projection = {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATE_TAKEN,
		};
		// Each folder is an ImageBucket: bucketId holds the BUCKET_ID (0 for the "all images"
		// bucket), title holds the folder name, images hold the images, and the cover is the first
		// image added. Each image is an ImageItem whose id is the media _ID and whose path is the file
		// path.
		Map<Integer, ImageBucket> bucketedImages = new HashMap<>();
		// Bucket id 0 marks the synthetic bucket that collects every image, whatever folder it is
		// in.
		ImageBucket allImagesBucket = new ImageBucket();
		allImagesBucket.setBucketId(0);
		allImagesBucket.setTitle(getString(R.string.all_images));
		// Rows come newest first, so each bucket's cover is its most recently taken image.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
		// With a null cursor or no rows, only the "all images" bucket is shown, and its image list
		// stays null.
		if (cursor != null) {
			// Each row yields one ImageItem that is added to both the all-images bucket and its
			// folder bucket, so the two share the same object.
			while (cursor.moveToNext()) {
				// Column indices are looked up again on every row; they depend only on the
				// projection, so the values do not change across rows.
				int bucketIdColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				int bucketNameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int imageIdColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int imagePathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

				int bucketId = cursor.getInt(bucketIdColumnIndex);
				String bucketName = cursor.getString(bucketNameColumnIndex);
				int imageId = cursor.getInt(imageIdColumnIndex);
				String imagePath = cursor.getString(imagePathColumnIndex);
				ImageItem image = new ImageItem();
				image.setId(imageId);
				image.setPath(imagePath);
				// The all-images list is created lazily on the first row, and that first, most
				// recent image becomes its cover.
				if (allImagesBucket.getImages() == null) {
					List<ImageItem> allImages = new ArrayList<>();
					allImages.add(image);
					allImagesBucket.setImages(allImages);
					allImagesBucket.setCover(image);
				} else {
					allImagesBucket.getImages().add(image);
				}

				// A folder bucket is created the first time its BUCKET_ID appears, with that image
				// as cover; later images from the same folder are appended in query order.
				if (bucketedImages.containsKey(bucketId)) {
					bucketedImages.get(bucketId).getImages().add(image);
				} else {
					List<ImageItem> images = new ArrayList<>();
					images.add(image);
					ImageBucket bucket = new ImageBucket();
					bucket.setBucketId(bucketId);
					bucket.setTitle(bucketName);
					bucket.setCover(image);
					bucket.setImages(images);
					bucketedImages.put(bucketId, bucket);
				}
			}
			cursor.close();
		}
		// The all-images bucket is always first. The folder buckets follow in HashMap iteration
		// order, which does not depend on folder name or date.
		List<ImageBucket> buckets = new ArrayList<>();
		buckets.add(allImagesBucket);
		buckets.addAll(bucketedImages.values());
		bucketAdapter.setBuckets(buckets);

		Intent intent = getIntent();
		// Previously chosen paths are matched against the loaded images. Paths that are no longer
		// found cannot be selected, so the done label can show fewer than were passed in.
		if (intent.hasExtra("images")) {
			ArrayList<String> previouslySelectedImages = intent.getStringArrayListExtra("images");
			imageAdapter.selectByPaths(previouslySelectedImages);

			if (imageAdapter.getSelectedIndices().size() > 0) {
				doneButton.setEnabled(true);
				// The label is filled with the selected count and the cap of 4, for example 2
				// selected gives a count of 2 and a cap of 4.
				String buttonText = String.format(getString(R.string.done_with_rate),
						imageAdapter.getSelectedIndices().size(), 4);
				doneButton.setText(buttonText);
			} else {
				doneButton.setEnabled(false);
				doneButton.setText(getString(R.string.done));
			}
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.preview, menu);
		// Returning false hides the preview menu, so the menu appears only while at least one
		// image is selected.
		return super.onCreateOptionsMenu(menu) && imageAdapter.getSelectedIndices().size() > 0;
	}

	@Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// The preview returns selected positions as indices into this adapter's image
				// list, and restoreSelection replaces the current selection with them.
				if (data.hasExtra("selected_positions")) {
					ArrayList<Integer> selectedPositions = data.getIntegerArrayListExtra("selected_positions");
					imageAdapter.restoreSelection(selectedPositions);
					if (imageAdapter.getSelectedIndices().size() > 0) {
						doneButton.setEnabled(true);
						String buttonText = String.format(getString(R.string.done_with_rate),
								imageAdapter.getSelectedIndices().size(), 4);
						doneButton.setText(buttonText);
					} else {
						doneButton.setEnabled(false);
						doneButton.setText(getString(R.string.done));
					}
					// The menu is rebuilt so its visibility follows the new selection before the
					// activity closes.
					supportInvalidateOptionsMenu();
					// Confirming in the preview finishes the picker as well, so the caller gets
					// the paths without a second tap on done here.
					finishWithSelection();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gallery_spinner_layout:
			if (bucketsRecycler.getVisibility() == View.VISIBLE) {
				bucketsRecycler.setVisibility(View.GONE);
			} else {
				bucketsRecycler.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.done_btn:
			finishWithSelection();
			break;
		default:
			break;
		}
	}

	/**
	 * Open preview for selected images.
	 */
	final void openSelectedPreview() {
		// Only the selected images' paths are sent, in selection order, together with their
		// adapter indices.
		ArrayList<String> imagesPaths = new ArrayList<>();
		for (int i = 0; i < imageAdapter.getSelectedIndices().size(); i++) {
			int selectedIndex = imageAdapter.getSelectedIndices().get(i);
			imagesPaths.add(imageAdapter.getImages().get(selectedIndex).getPath());
		}
		Intent intent = new Intent(this, ImagePreviewActivity.class);
		intent.putStringArrayListExtra("images", imagesPaths);
		intent.putIntegerArrayListExtra("selected_positions", (ArrayList<Integer>) imageAdapter.getSelectedIndices());
		startActivityForResult(intent, 1);
	}

	/**
	 * Open image preview.
	 *
	 * @param startPosition
	 * 		Position where the preview should start.
	 */
	void openPreview(int startPosition) {
		// All loaded images are sent so the preview pages map one to one onto adapter indices,
		// starting at the given position.
		ArrayList<String> imagesPaths = new ArrayList<>();
		for (ImageItem image : imageAdapter.getImages()) {
			imagesPaths.add(image.getPath());
		}
		Intent intent = new Intent(this, ImagePreviewActivity.class);
		intent.putStringArrayListExtra("images", imagesPaths);
		intent.putExtra("start_page_idx", startPosition);
		intent.putIntegerArrayListExtra("selected_positions", (ArrayList<Integer>) imageAdapter.getSelectedIndices());
		intent.putExtra("title", getString(R.string.detail));
		startActivityForResult(intent, 1);
	}

	/**
	 * Indices are turned into paths in the order the adapter lists them, and the result replaces
	 * the cancelled or earlier state with OK.
	 */
	private void finishWithSelection() {
		ArrayList<String> images = new ArrayList<>();
		List<Integer> selectedImageIndices = imageAdapter.getSelectedIndices();
		for (int i = 0; i < selectedImageIndices.size(); i++) {
			int selectedIndex = selectedImageIndices.get(i);
			images.add(imageAdapter.getImages().get(selectedIndex).getPath());
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("images", images);
		setResult(RESULT_OK, intent);
		finish();
	}
}
