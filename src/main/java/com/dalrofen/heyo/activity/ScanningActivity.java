/*
 * Opens the camera when the preview surface is created, feeds every preview frame to a ZXing
 * QRCodeReader, and finishes as soon as one frame decodes. The camera exists only between
 * surfaceCreated and surfaceDestroyed. The preview callback is removed before stopPreview and
 * release, so no frame arrives after the camera is gone. After layout a ScanningRectUpdater is
 * posted, and the toolbar's back arrow goes through ScanningBackClickListener.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.widget.ViewfinderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code from the camera preview and returns its text as the "url" extra with
 * RESULT_OK.
 */
public class ScanningActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    ViewfinderView viewfinderView;
    View scanningView;
    Camera camera;
    /**
     * One reader serves all frames. It is reset after every attempt in onPreviewFrame, so nothing
     * from a failed frame carries into the next one.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        SurfaceView previewView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        scanningView = findViewById(R.id.scanning_view);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ScanningBackClickListener(this));

        // Tying the camera to the surface callbacks means the camera follows the surface's
        // lifetime, not onResume and onPause.
        previewView.getHolder().addCallback(this);
        // The scanning view has its place only after layout.
        scanningView.post(new ScanningRectUpdater(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no id takes the first back-facing camera and returns null when
            // there is none. The next call then throws and is caught below, leaving camera null.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // Preview frames come in landscape; the screen is portrait.
            camera.setDisplayOrientation(90);
            // Frames arrive through onPreviewFrame on the thread that opened the camera, which
            // here is the thread running surfaceCreated.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // No camera or no permission: the screen stays without preview.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared first, so no frame is delivered while the camera is being
            // stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Reset to null so that a second surfaceDestroyed, or one after a failed open, skips
            // the release.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read per frame from the camera parameters. The luminance source covers the
        // whole frame, with no crop to the viewfinder.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The Y plane of an NV21 frame is enough for the decoder; a QR code reads at any rotation.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Cleared before finish, so frames already queued after this one are not decoded
            // again.
            camera.setPreviewCallback(null);
            Intent intent = new Intent();
            // The decoded text is returned as-is under "url", whatever its content.
            intent.putExtra("url", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // No code in this frame; the next one is tried.
        } finally {
            reader.reset();
        }
    }
}
