/*
 * Shows the camera preview on this SurfaceView, which registers itself as its holder's callback.
 * Each surfaceChanged first configures the camera: it binds the surface, adjusts focus and, once
 * only, sets the largest supported preview size that fits the surface. It then starts the preview
 * with one reusable frame buffer sized from that preview size. Both steps do nothing while camera
 * is null.
 */
package com.ellavia.s4s.activity.camerapreview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera = null;
    private byte[] previewBuffer;
    private Context context;

    /**
     * Once true, later surfaceChanged calls keep the first chosen size.
     */
    private boolean previewConfigured = false;
    private boolean previewStarted = false;
    private Camera.Size previewSize;

    public CameraPreview(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void configurePreview(int width, int height){
        if(camera != null && holder.getSurface() != null){
            try{
                // Failures are only logged, so configuration continues.
                camera.setPreviewDisplay(holder);
            }catch(Throwable t){
                Log.e("CameraPreview","Exception in setPreviewDisplay()",t);
            }
            Camera.Parameters parameters = camera.getParameters();
            if(parameters.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
                camera.startPreview();
                camera.cancelAutoFocus();
            }
            if(!previewConfigured){
                // If no supported size fits, this stays null, previewConfigured stays false and
                // the preview is not started; the next surfaceChanged tries again.
                previewSize = chooseOptimalSize(width,height,parameters);
                if(previewSize!=null){
                    // The Camera API does not allow changing the preview size while the preview is
                    // running.
                    camera.stopPreview();
                    parameters.setPreviewSize(previewSize.width,previewSize.height);
                    camera.setParameters(parameters);
                    previewConfigured = true;
                }
            }
        }
    }

    // Largest supported preview size that fits within the given bounds.
    private Camera.Size chooseOptimalSize(int width, int height, Camera.Parameters parameters) {
        // Example: bounds 1280x800 with sizes 1920x1080, 1280x720 and 640x480 reject 1920x1080 and
        // pick 1280x720 (area 921600 over 307200); equal areas keep the earlier size.
        Camera.Size result = null;
        for(Camera.Size size : parameters.getSupportedPreviewSizes()){
            if(size.width <= width && size.height <= height){
                if(result !=null){
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;

                    if(newArea >resultArea)result = size;
                }else{
                    result=size;
                }
            }
        }
        return result;
    }

    private void startPreviewWithBuffer(){
        if(previewConfigured && camera != null){
            camera.startPreview();
            previewBuffer = new byte[getBufferSize()];
            // In buffered mode frames arrive only in queued buffers, so one is queued before the
            // callback is set.
            camera.addCallbackBuffer(previewBuffer);
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public synchronized void onPreviewFrame(byte[] data, Camera camera) {
                    // Hand the buffer back so the next frame can be delivered.
                    if(CameraPreview.this.camera !=null){
                        CameraPreview.this.camera.addCallbackBuffer(previewBuffer);
                    }
                }
            });

            previewStarted = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Order matters: starting needs previewConfigured and previewSize from the configuration
        // step.
        configurePreview(width,height);
        startPreviewWithBuffer();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private int getBufferSize(){
        // Bits per pixel times pixel count, divided by 8, gives bytes; for example, a 12-bit
        // format at 640x480 needs 12*307200/8 = 460800.
        return ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) * (previewSize.width * previewSize.height)/8;
    }
}
