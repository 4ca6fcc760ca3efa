/*
 * Drives a QR scan end to end under Robolectric, with the test playing the camera's part. The URL
 * input screen starts the scanner for a result. The test fires the preview surface callbacks, sets
 * the preview size to match the frames that frame builds, and feeds NV21 frames through the
 * preview callback. A frame without a code must leave the scanner open, and a frame with one must
 * close it. The scanned text then goes back into the URL field and out as that screen's result.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.dalrofen.heyo.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {
    /**
     * Preview geometry shared by frame and the preview-size setting; the 200-pixel code fits
     * inside both sides.
     */
    private static final int WIDTH = 320, HEIGHT = 240;

    /** An NV21 preview frame: grey noise, with the QR code of the text in the middle when text is given. */
    private static byte[] frame(String text) throws Exception {
        // NV21 is a full-size luma plane followed by an interleaved chroma plane of half that
        // size: 320*240 = 76800 luma bytes plus 38400 chroma bytes, 115200 in all.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        // The fixed seed gives the same noise on every run, so the outcome for the frame without a
        // code is repeatable.
        new Random(7).nextBytes(nv21);
        // Chroma set to 128 is neutral, so only the luma plane carries the picture.
        Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    // These offsets centre the code: (320-200)/2 = 60 columns and (240-200)/2 = 20
                    // rows, so screen pixel (60,20) reads code cell (0,0).
                    int cx = x - (WIDTH - 200) / 2, cy = y - (HEIGHT - 200) / 2;
                    boolean inside = cx >= 0 && cy >= 0 && cx < 200 && cy < 200;
                    // Every luma byte is overwritten here: dark modules get 16 and everything else
                    // gets 235, including the border outside the code. Noise therefore remains
                    // only in a frame built without text.
                    nv21[y * WIDTH + x] = (byte) (inside && code.get(cx, cy) ? 16 : 235);
                }
            }
        }
        return nv21;
    }

    @Test
    public void aScannedCodeBecomesTheLinkTyped() throws Exception {
        UrlInputActivity urlInput = Robolectric.buildActivity(UrlInputActivity.class).setup().get();
        urlInput.findViewById(R.id.scanning_btn).performClick();
        // This intent is kept so that receiveResult below can answer the same request the scan
        // button made.
        Intent scan = shadowOf(urlInput).getNextStartedActivityForResult().intent;
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class, scan).setup().get();

        // the device: the preview surface comes up, and the camera delivers frames of its preview size
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanning.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Robolectric does not create the surface on its own, so each registered callback is
            // told here. The camera field is read only after this loop.
            callback.surfaceCreated(holder);
        }
        Camera.Parameters parameters = scanning.camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        scanning.camera.setParameters(parameters);
        assertTrue(shadowOf(scanning.camera).isPreviewing());
        // A frame of noise alone must not end the scanner.
        shadowOf(scanning.camera).invokePreviewCallback(frame(null));
        assertFalse(scanning.isFinishing());
        shadowOf(scanning.camera).invokePreviewCallback(frame("http://example.com/qr?a=1"));
        assertTrue(scanning.isFinishing());

        // Hands the scanner's result code and intent back to the URL screen, as the system would
        // on return.
        shadowOf(urlInput).receiveResult(scan, shadowOf(scanning).getResultCode(), shadowOf(scanning).getResultIntent());
        assertEquals("http://example.com/qr?a=1", ((EditText) urlInput.findViewById(R.id.url_txt)).getText().toString());
        ((Toolbar) urlInput.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_ok, 0);
        // Confirming closes the URL screen with the scanned link in the "url" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(urlInput).getResultCode());
        assertEquals("http://example.com/qr?a=1", shadowOf(urlInput).getResultIntent().getStringExtra("url"));
    }
}
