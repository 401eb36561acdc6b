/*
 * Scans codes from the live camera preview and returns the text of the first one it decodes to the
 * caller. onResume opens the camera and registers this class for preview frames. The preview
 * starts either in onResume or in surfaceCreated, whichever finds a ready surface. Each frame goes
 * to onPreviewFrame, which tries a decode and finishes the screen with the result on success.
 * onPause releases the camera so it is free while the screen is away.
 */
package com.ellavia.s4s.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.sloth.util.Logger;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码页: decodes the camera preview frames and returns the first code found as the "scancode"
 * extra with RESULT_OK.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * One reader serves every frame, and it is reset after each attempt so no state carries from
     * one frame to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleText(getString(R.string.scan_title));
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened here rather than in onCreate so each resume gets a fresh camera after onPause
        // released the last one.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // After a pause the surface may still exist, and surfaceCreated is not called again for
        // it, so the preview is started directly here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        // The callback is cleared before release so no further frame is delivered for a released
        // camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Needs the camera opened in onResume; an IOException is only logged and the screen
            // stays without a preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Logger.error(TAG, "preview:" + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * One NV21 preview frame; its luminance plane is searched for a code. Frames without one are
     * dropped and the next is waited for.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame; the first width*height bytes of NV21 data are the luminance
        // plane read here.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Throws ReaderException when the frame holds no readable code, which skips the result
            // steps below.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("scancode", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }
}
