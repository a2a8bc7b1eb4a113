/*
 * Stands in as the camera backend while getInstance is still pre-init, so no call touches camera
 * hardware. Every operation either logs that it is not allowed or returns a fixed value. The size
 * and ratio getters report 640x480 and 4:3, matching the base fallback constants. Several methods
 * still assert the dispatch queue, so callers must keep the same threading rules as with a real
 * backend.
 */
package co.prisator.marcopolo.video.camera;

import android.graphics.SurfaceTexture;
import android.view.MotionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LockedCameraManager extends CameraManager {
    private static final Logger Log = LoggerFactory.getLogger(LockedCameraManager.class);
    private static final int _height = 480;
    private static final int _width = 640;

    /**
     * Always false, so the base open does nothing while pre-init.
     */
    public boolean acquire() {
        this._dispatchQueue.assertRunningOnQueue();
        Log.info("acquire: Operation not allowed - lifecycle locked (pre-init)");
        return false;
    }

    public void changeZoomPercent(float targetZoomPercent) {
    }

    public String getApiName() {
        return "Unknown: lifecycle locked";
    }

    public int getPreviewHeight() {
        this._dispatchQueue.assertRunningOnQueue();
        return _height;
    }

    public int getPreviewWidth() {
        this._dispatchQueue.assertRunningOnQueue();
        return _width;
    }

    public float getOverrideAspectRatio() {
        this._dispatchQueue.assertRunningOnQueue();
        return 1.3333334f;
    }

    public void initCameras() {
        this._dispatchQueue.assertRunningOnQueue();
        Log.info("initCameras: Operation not allowed - lifecycle locked (pre-init)");
    }

    public void resetCameras() {
        Log.info("resetCameras: Operation not allowed - lifecycle locked (pre-init)");
    }

    /**
     * Both report closed, so setCameraRequired never takes its early return here.
     */
    public boolean isFrontCameraOpen() {
        return false;
    }

    public boolean isBackCameraOpen() {
        return false;
    }

    public void openFrontCamera() {
        Log.info("Operation not allowed - lifecycle locked (pre-init)");
    }

    public void openBackCamera() {
        Log.info("Operation not allowed - lifecycle locked (pre-init)");
    }

    public void openLastCamera() {
        Log.info("Operation not allowed - lifecycle locked (pre-init)");
    }

    public void release() {
        this._dispatchQueue.assertRunningOnQueue();
        Log.info("release: Operation not allowed - lifecycle locked (pre-init)");
    }

    public void releaseAndFlip() {
        Log.info("releaseAndFlip: Operation not allowed - lifecycle locked (pre-init)");
    }

    public boolean isFlipSupported() {
        return false;
    }

    public void startPreview() {
        this._dispatchQueue.assertRunningOnQueue();
        Log.info("startPreview: Operation not allowed - lifecycle locked (pre-init)");
    }

    public void triggerAutofocus(MotionEvent motionEvent) {
        Log.info("triggerAutofocus: Operation not allowed - lifecycle locked (pre-init)");
    }

    public void stopPreview() {
        this._dispatchQueue.assertRunningOnQueue();
        Log.info("stopPreview: Operation not allowed - lifecycle locked (pre-init)");
    }

    /**
     * Always false, so setPreviewSurface never reaches startPreview on this backend.
     */
    public boolean setSurfaceFromTexture(SurfaceTexture surface) {
        return false;
    }

    /**
     * Fixed value, equal to DEFAULT_CAMERA_ROTATION.
     */
    public int getRotation() {
        return 90;
    }

    /**
     * getInstance creates one of these while _preInitLock is true; each new instance logs once.
     */
    public LockedCameraManager() {
        Log.info("CameraManager is lifecycle locked (pre-init)");
    }
}
