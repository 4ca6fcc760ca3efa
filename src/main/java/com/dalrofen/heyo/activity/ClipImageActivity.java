/*
 * Clips a picture taken from the intent. onCreate decodes it, and a layout listener later calls
 * initClipView once srcImage has been measured; the new ClipView gets a ClipViewReadyListener.
 * Every touch edits one shared Matrix, which is shown on srcImage and copied again when OK is
 * pressed. finishWithClip moves that matrix into the clip frame's coordinates, writes a JPEG into
 * the cache directory and returns its file Uri. The activity finishes whether or not the write
 * succeeded.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.widget.ClipView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Clips a square out of the picture given as the "uri" extra. The picture can be moved with one
 * finger and zoomed with two; the result is a JPEG file whose Uri comes back as the data.
 */
public class ClipImageActivity extends BaseActivity implements View.OnTouchListener {
    ImageView srcImage;
    ClipView clipView;
    Bitmap bitmap;
    /**
     * Shared state: onTouch changes it, srcImage displays it, and finishWithClip copies it, so the
     * saved clip matches what is on screen.
     */
    Matrix matrix = new Matrix();

    /**
     * Focus point and spread of the previous touch event. Each move applies only the difference
     * from these values.
     */
    private float lastFocusX, lastFocusY, lastSpan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        srcImage = (ImageView) findViewById(R.id.src_img);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // A missing extra or an unreadable picture gives null, and the screen then closes without
        // setting any result.
        bitmap = decodeBitmap((Uri) getIntent().getParcelableExtra("uri"));
        if (bitmap == null) {
            finish();
            return;
        }
        srcImage.setOnTouchListener(this);
        // View sizes are only known after layout, so the clip frame is built from that callback
        // and not here.
        srcImage.getViewTreeObserver().addOnGlobalLayoutListener(new ClipImageLayoutListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the OK action that leads to finishWithClip.
        getMenuInflater().inflate(R.menu.ok, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // No navigation listener is set on this toolbar, so the up arrow arrives here as home
            // and acts like back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_ok:
                finishWithClip();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The clip frame covers the whole content below the top bar, which starts at srcImage's top.
     */
    final void initClipView(int top) {
        clipView = new ClipView(this);
        // This top bar height is the offset that finishWithClip later subtracts from the frame's
        // top.
        clipView.setCustomTopBarHeight(top);
        clipView.setClipViewListener(new ClipViewReadyListener(this));
        // Added full-size on top of the content, so the frame is drawn over srcImage.
        addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves by the change of the fingers' centre; with two fingers, also zooms by the change
        // of their spread. A finger going up is left out so the picture does not jump.
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the finger being lifted is still in the event. Its index is skipped
        // so that centre and spread describe only the fingers that stay down.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float sumX = 0, sumY = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // With one finger the focus is just that finger: a finger at (40, 60) gives (40, 60).
        float focusX = sumX / count;
        float focusY = sumY / count;
        // Span is the sum of each finger's distance from the centre. Fingers at (100,100) and
        // (300,100) give 100 + 100 = 200. Moving them to (50,100) and (350,100) gives 300, so the
        // next move scales by 300 / 200 = 1.5 around the centre.
        float span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                span += Math.hypot(event.getX(i) - focusX, event.getY(i) - focusY);
            }
        }
        // Only move events change the picture. Down and up events just refresh the stored values
        // below, so a new gesture starts from where the fingers actually are. Until clipView
        // exists, touches are tracked but not applied.
        if (action == MotionEvent.ACTION_MOVE && clipView != null) {
            matrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
            // A single finger gives a span of 0, so lastSpan stays 0 until an event with two or
            // more fingers has been seen. This check keeps the ratio from dividing by zero.
            if (count > 1 && lastSpan > 0) {
                matrix.postScale(span / lastSpan, span / lastSpan, focusX, focusY);
            }
            srcImage.setImageMatrix(matrix);
        }
        // Stored on every action, including down and up, which keeps the difference on the next
        // move small.
        lastFocusX = focusX;
        lastFocusY = focusY;
        lastSpan = span;
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Large photos are sampled down so the picture fits in memory.
     */
    private Bitmap decodeBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height; no pixels are decoded.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();

            // The sample factor doubles until both sides divided by it are at most 1280. For a
            // 4000×3000 photo it goes 1, 2, 4: 4000 / 2 = 2000 is still over the limit, but 4000 /
            // 4 = 1000 is not, giving a 1000×750 bitmap.
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > 1280 || options.outHeight / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The stream is opened a second time because the bounds pass has already read the
            // first one.
            InputStream inputStream = getContentResolver().openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return decoded;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the picture as it is shown into a bitmap the size of the clip frame. srcImage starts
     * below the top bar, so the frame's top is taken relative to it.
     */
    private void finishWithClip() {
        // OK does nothing before the frame exists, and the screen stays open.
        if (clipView == null) {
            return;
        }
        // The output bitmap is exactly the clip frame's size in pixels.
        Bitmap clipped = Bitmap.createBitmap(clipView.getClipWidth(), clipView.getClipHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // White fills any part of the frame that the picture does not cover, since JPEG has no
        // transparency.
        canvas.drawColor(0xffffffff);
        // A copy is used so the on-screen matrix is left unchanged.
        Matrix clipMatrix = new Matrix(matrix);
        // Example: with the frame at left 40, top 300 and a top bar of 200, the picture shifts by
        // (-40, -100), so the frame's corner lands at (0, 0) of the bitmap.
        clipMatrix.postTranslate(-clipView.getClipLeftMargin(),
                -(clipView.getClipTopMargin() - clipView.getCustomTopBarHeight()));
        canvas.drawBitmap(bitmap, clipMatrix, null);

        try {
            // The file name is fixed, so each clip overwrites the one before it.
            File clipFile = new File(getCacheDir(), "clip_img.jpg");
            FileOutputStream outputStream = new FileOutputStream(clipFile);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();

            Intent data = new Intent();
            data.setData(Uri.fromFile(clipFile));
            // RESULT_OK is set only after the file has been written. If writing throws, the
            // activity still finishes with no result set, which the caller receives as cancelled.
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
