/*
 * Drives one camera through the legacy android.hardware.Camera API as a CameraManager: it finds
 * the cameras, opens one, configures it, starts and stops preview, zooms, flips and releases. Most
 * work must run on the inherited dispatch queue. The public open and zoom requests are submitted
 * to that queue, while acquire, release, startPreview and the other lifecycle methods assert they
 * are already running on it. Camera indexes and camera2 device ids are cached in Preferences, and
 * each CameraDetails computes a camera's preview size, fps range, focus mode and rotation once
 * from its Camera.Parameters. State moves through UNINITIALIZED, INITIALIZED, CAMOPEN, PREVIEWING
 * and ZOOMING, and AtomicZoomState pairs smooth-zoom requests with the hardware zoom callback
 * through a lock and condition.
 */
package co.prisator.marcopolo.video.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.core.content.ContextCompat;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.marcopolo.MPApplication;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deprecation warnings are suppressed because the class is built on android.hardware.Camera.
 * NewApi is suppressed because camera2 is still queried for device ids and sensor rotation.
 */
@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
class Api1CameraManager extends CameraManager {

    private static final Logger Log = LoggerFactory.getLogger(Api1CameraManager.class);

    /**
     * Sentinel held by every index field when no camera applies; Camera indexes run from 0 to
     * getNumberOfCameras() - 1, so -1 never names a real camera.
     */
    private static final int NO_CAMERA                = -1;
    private static final int PREVIEW_FORMAT           = ImageFormat.NV21;
    /**
     * This is the total number of Camera.open attempts, not retries after the first. Three
     * failures with the 500 ms delay below give two sleeps, about one second, before acquire gives
     * up.
     */
    private static final int CAMERA_OPEN_RETRIES      = 3;
    private static final int ZOOM_FACTOR              = 4-1;

    private static final long CAMERA_OPEN_RETRY_DELAY_MS = 500;

    /**
     * Created lazily in acquire and kept across release/acquire cycles, so CameraDetails.init does
     * its full work only once per camera. resetCameras sets them back to null.
     * _currentCameraDetails points at whichever one matches the open camera.
     */
    private CameraDetails _frontCameraDetails;
    private CameraDetails _backCameraDetails;
    private CameraDetails _currentCameraDetails;

    /**
     * Volatile so that writes made on the dispatch queue are visible to getters such as
     * getRotation and isFrontCameraOpen, which do not assert the queue.
     */
    private volatile int _frontCameraIndex     = NO_CAMERA;
    private volatile int _backCameraIndex      = NO_CAMERA;
    private volatile int _currentCameraIndex   = NO_CAMERA;
    /**
     * Target of openLastCamera. It is set by initCameras and by each flip, but not by
     * openFrontCamera or openBackCamera.
     */
    private volatile int _lastCurrentCameraIndex = NO_CAMERA;

    /**
     * camera2 ids that let CameraDetails read sensor orientation through CameraCharacteristics.
     */
    private volatile String _frontCameraDeviceID;
    private volatile String _backCameraDeviceID;

    /**
     * Per-device tuning chosen in initCameras; _useWideFpsRange switches getBestFpsRange between
     * its two selection rules.
     */
    private boolean _useRecordingHint;
    private boolean _useWideFpsRange;

    private AtomicZoomState _zoomState = new AtomicZoomState();

    // Hardware resources
    private Camera _camera;
    /**
     * Index of the camera actually held in _camera, or NO_CAMERA after release. acquire compares
     * the requested index against it to skip reopening.
     */
    private int _openCameraIndex       = NO_CAMERA;
    private int _currentZoom           = 0;

    public Api1CameraManager() {
        super();
    }

    @Override
    public String getApiName() {
        return "1";
    }

    @Override
    public int getRotation() {
        // Front cameras report 270 and everything else 90. If both the current and front indexes
        // are NO_CAMERA they compare equal, and 270 is returned.
        if (_currentCameraIndex == _frontCameraIndex) {
            return 270;
        } else {
            return 90;
        }
    }

    @Override
    public boolean isFlipSupported() {
        // Flipping needs both a front and a back camera; with only one facing, releaseAndFlip logs
        // and does nothing.
        return _frontCameraIndex != NO_CAMERA &&
                _backCameraIndex != NO_CAMERA;
    }

    @Override
    public boolean isFrontCameraOpen() {
        return _currentCameraIndex == _frontCameraIndex;
    }

    @Override
    public boolean isBackCameraOpen() {
        return _currentCameraIndex == _backCameraIndex;
    }

    @Override
    public void openFrontCamera() {

        // Queued rather than run inline because switchToCamera asserts the dispatch queue. The
        // request is dropped whenever getLifecycleLock returns true.
        _dispatchQueue.submit(() -> {

            if (getLifecycleLock()) {
                return;
            }
            requireInit();

            switchToCamera(_frontCameraIndex);
        });
    }

    @Override
    public void openBackCamera() {

        _dispatchQueue.submit(() -> {

            if (getLifecycleLock()) {
                return;
            }
            requireInit();

            switchToCamera(_backCameraIndex);
        });
    }

    @Override
    public void openLastCamera() {

        // Reopens the camera recorded by the last flip or by init, which can differ from the
        // current one after openFrontCamera or openBackCamera.
        _dispatchQueue.submit(() -> {

            if (getLifecycleLock()) {
                return;
            }
            requireInit();

            switchToCamera(_lastCurrentCameraIndex);
        });
    }

    /**
     * Only records the texture; startPreview binds it later, including the call acquire makes once
     * the camera is open. It returns true at once when this texture is already previewing, and
     * otherwise accepts it only in CAMOPEN. It reads _cameraState without going through the
     * dispatch queue.
     */
    @Override
    public boolean setSurfaceFromTexture(SurfaceTexture surface) {

        if (_currentSurfaceTexture == surface) {
            return true;
        }

        if (_cameraState != CameraState.CAMOPEN) {
            Log.info("setSurfaceFromTexture: Unable to set surface in state " + _cameraState.name());
            return false;
        }

        _requestedTexture = surface;
        return true;
    }

    /**
     * Does nothing for NO_CAMERA or for the index already current. When no camera is held, only
     * the index changes and the next acquire opens it. Otherwise release runs before acquire so
     * _openCameraIndex is NO_CAMERA and acquire does not skip the reopen.
     */
    private void switchToCamera(int index) {

        _dispatchQueue.assertRunningOnQueue();

        if (index != NO_CAMERA &&
                index != _currentCameraIndex) {

            _currentCameraIndex = index;
            if (_camera != null) {
                release();
                acquire();
            }
        }

    }

    @Override
    public void changeZoomPercent(final float delta) {

        // delta is a fraction of the full zoom range; the stored zoom is also a fraction in 0..1,
        // not a hardware zoom index.
        _dispatchQueue.submit(() -> {

            if (getLifecycleLock()) {
                return;
            }

            // Covers a camera that was never opened and a camera whose zoom was marked unsupported
            // by an earlier failure below.
            if (_camera == null ||
                    !_currentCameraDetails.isZoomSupported()) {
                return;
            }

            if (!canEnterState(CameraState.ZOOMING)) {
                Log.warn("changeZoomPercent: Unable to zoom in current state: " + _cameraState.name());
                return;
            }

            float zoomValue = _currentCameraDetails.getCurrentZoom();

            // Clamped into 0..1. Example: current 0.8 plus delta 0.5 gives 1.3, which is clamped
            // to 1.0.
            zoomValue = zoomValue + delta;
            zoomValue = Math.min(zoomValue, 1.0f);
            zoomValue = Math.max(zoomValue, 0.0f);

            Camera.Parameters params;
            try {
                params = _camera.getParameters();
            }
            catch (RuntimeException e) {
                Log.warn("Failed to get parameters - unable to zoom");
                return;
            }

            // Maps the fraction onto hardware steps, truncating toward zero. Example: getMaxZoom
            // 30 and fraction 1.0 give (29 * 1.0) = 29; getMaxZoom 10 and fraction 0.25 give 2.25,
            // which becomes 2.
            int zoom = (int)((params.getMaxZoom() - 1)*zoomValue);

            // Smooth zoom goes through _zoomState, which enters ZOOMING and waits for the hardware
            // callback; otherwise the level is applied directly with setParameters. Any failure
            // disables zoom for this camera, and cancelSmoothZoom returns the state to PREVIEWING
            // and wakes waiters.
            try {
                if (params.isSmoothZoomSupported()) {
                    _zoomState.startSmoothZoom(zoom);
                } else {
                    params.setZoom(zoom);
                    _camera.setParameters(params);
                }
            }
            catch (Throwable e) {
                _currentCameraDetails._zoomSupported = false;
                _zoomState.cancelSmoothZoom();
            }

            // The fraction is stored even when applying it failed, so the next delta builds on the
            // requested value.
            _currentCameraDetails.setCurrentZoom(zoomValue);

        });
    }

    @Override
    public int getPreviewWidth() {
        // These getters delegate to _currentCameraDetails, which is null until the first
        // successful acquire and asserts the dispatch queue.
        return _currentCameraDetails.getPreviewWidth();
    }

    @Override
    public int getPreviewHeight() {
        return _currentCameraDetails.getPreviewHeight();
    }

    @Override
    public float getOverrideAspectRatio() {
        return _currentCameraDetails.getOverrideAspectRatio();
    }

    @Override
    public void initCameras() {

        // acquire calls this on every open. After the first success the state is no longer
        // UNINITIALIZED, so later calls just log a warning and return.
        _dispatchQueue.assertRunningOnQueue();

        if (_cameraState != CameraState.UNINITIALIZED) {
            Log.warn("initCameras: Unable to init in current state: " + _cameraState.name());
            return;
        }

        Log.info("initCameras");

        // By default the recording hint is on and the fps range is picked near a target rate. The
        // matching device models get the hint off and the widest fps range instead.
        _useRecordingHint = true;
        _useWideFpsRange = false;

        String model = android.os.Build.MODEL;
        if (model.startsWith("SM-G550") || model.startsWith("SM-S550")) {
            _useRecordingHint = false;
            _useWideFpsRange = true;
        }

        if (model.contains("SM-J320")) {
            _useRecordingHint = false;
            _useWideFpsRange  = true;
        }

        KeyValueStore preferences = Preferences.getInstance();
        // The cached indexes are used only when all three keys exist. Otherwise the cameras are
        // enumerated and the result is written back, even NO_CAMERA values.
        if (preferences.contains("FRONT_CAMERA_INDEX") &&
                preferences.contains("BACK_CAMERA_INDEX") &&
                preferences.contains("CURRENT_CAMERA_INDEX")) {
            _frontCameraIndex = preferences.getInteger("FRONT_CAMERA_INDEX");
            _backCameraIndex = preferences.getInteger("BACK_CAMERA_INDEX");
            _currentCameraIndex = preferences.getInteger("CURRENT_CAMERA_INDEX");
        } else {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                // When several cameras share a facing, the highest index with that facing wins.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    _frontCameraIndex = i;
                } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    _backCameraIndex = i;
                }
            }

            // The front camera is the preferred starting camera; the back camera is used only when
            // no front camera exists.
            if (_frontCameraIndex != NO_CAMERA) {
                _currentCameraIndex = _frontCameraIndex;
            } else if (_backCameraIndex != NO_CAMERA) {
                _currentCameraIndex = _backCameraIndex;
            }

            preferences.setInteger("FRONT_CAMERA_INDEX", _frontCameraIndex);
            preferences.setInteger("BACK_CAMERA_INDEX", _backCameraIndex);
            preferences.setInteger("CURRENT_CAMERA_INDEX", _currentCameraIndex);
        }

        _lastCurrentCameraIndex = _currentCameraIndex;

        loadAPI21CameraIDs();

        stateTransition(CameraState.INITIALIZED);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadAPI21CameraIDs() {

        // The cached ids are used only when both keys are present. Otherwise camera2 is queried,
        // and the last id found for each facing wins.
        _dispatchQueue.assertRunningOnQueue();

        KeyValueStore preferences = Preferences.getInstance();
        if (preferences.contains("FRONT_CAMERA_DEVICE_ID") && preferences.contains("BACK_CAMERA_DEVICE_ID")) {
            _frontCameraDeviceID = preferences.getString("FRONT_CAMERA_DEVICE_ID");
            _backCameraDeviceID = preferences.getString("BACK_CAMERA_DEVICE_ID");
            return;
        }

        android.hardware.camera2.CameraManager cameraManager =
                (android.hardware.camera2.CameraManager) MPApplication.getInstance().getSystemService(
                        Context.CAMERA_SERVICE);
        try {
            String[] cameraIDs = cameraManager.getCameraIdList();
            for (String cameraId : cameraIDs) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    _frontCameraDeviceID = cameraId;
                } else if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    _backCameraDeviceID = cameraId;
                }
            }

            preferences.setString("FRONT_CAMERA_DEVICE_ID", _frontCameraDeviceID);
            preferences.setString("BACK_CAMERA_DEVICE_ID", _backCameraDeviceID);
        } catch (Throwable t) {
            Log.error("Error accessing API 21 cameras", t);
        }
    }

    @Override
    public void resetCameras() {

        _dispatchQueue.assertRunningOnQueue();

        KeyValueStore preferences = Preferences.getInstance();

        // Only the index keys are removed; the camera2 device-id keys stay cached.
        if (!canEnterState(CameraState.UNINITIALIZED)) {
            Log.warn("resetCameras: Unable to deinit in current state: " + _cameraState.name());
            return;
        }

        preferences.remove("FRONT_CAMERA_INDEX");
        preferences.remove("BACK_CAMERA_INDEX");
        preferences.remove("CURRENT_CAMERA_INDEX");

        // Dropping the details makes the next acquire rebuild preview size, fps and focus settings
        // from fresh parameters.
        _frontCameraDetails = null;
        _backCameraDetails = null;

        stateTransition(CameraState.UNINITIALIZED);
    }

    @Override
    public boolean acquire() {

        // Returns false, without throwing, when: the permission is missing, a camera is already
        // held, no camera exists, the index is already open, the state forbids CAMOPEN, every open
        // attempt fails, or any Throwable occurs. That last case also goes through
        // reportCameraError.
        _dispatchQueue.assertRunningOnQueue();

        if (ContextCompat.checkSelfPermission(MPApplication.getInstance(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.info("Skipping acquire - no camera permission");
            return false;
        }

        if (_camera != null) {
            Log.info("Skipping acquire - already open");
            return false;
        }

        try {
            initCameras();
            if (_currentCameraIndex == NO_CAMERA) {
                Log.info("Skipping acquire - no camera");
                return false;
            } if (_currentCameraIndex == _openCameraIndex) {
                Log.info("Skipping acquire - camera index already open");
                return false;
            }
            if (!canEnterState(CameraState.CAMOPEN)) {
                Log.warn("acquire: Unable to open camera in current state: " + _cameraState.name());
                return false;
            }
            Log.info("Acquiring camera: " + _currentCameraIndex);
            int retries = CAMERA_OPEN_RETRIES;

            while (retries > 0) {
                try {
                    _camera = Camera.open(_currentCameraIndex);
                    break;
                }
                catch (RuntimeException e) {
                    --retries;
                    if (retries == 0) {
                        Log.info("acquire: Camera open failed after multiple attempts - giving up.");
                        return false;
                    }
                    Log.warn("camera subsystem unavailable, retrying...");
                    // An interrupt during this sleep throws InterruptedException, which the outer
                    // Throwable handler reports as a camera error.
                    Thread.sleep(CAMERA_OPEN_RETRY_DELAY_MS);
                }
            }
            _openCameraIndex = _currentCameraIndex;

            // A freshly opened camera starts unzoomed, so the zoom tracker is reset and registered
            // as this camera's zoom listener.
            _currentZoom = 0;
            _zoomState.setCamera(_camera);

            if (isFrontCameraOpen()) {
                if (_frontCameraDetails == null) {
                    _frontCameraDetails = new CameraDetails(_frontCameraIndex, _frontCameraDeviceID);
                }
                _currentCameraDetails = _frontCameraDetails;
            } else {
                if (_backCameraDetails == null) {
                    _backCameraDetails = new CameraDetails(_backCameraIndex, _backCameraDeviceID);
                }
                _currentCameraDetails = _backCameraDetails;
            }

            Camera.Parameters parameters = _camera.getParameters();

            // init runs its full setup only the first time for each camera, but it zeroes the
            // stored zoom fraction on every open to match the hardware.
            _currentCameraDetails.init(parameters);

            parameters.setPreviewSize(_currentCameraDetails.getPreviewWidth(), _currentCameraDetails.getPreviewHeight());
            parameters.setPreviewFormat(PREVIEW_FORMAT);

            // Null when no supported range meets the target, in which case the camera's default
            // rate is kept. A rejected range is logged and does not abort the open.
            int fpsRange[] = _currentCameraDetails.getFpsRange();
            if (fpsRange != null) {
                try {
                    parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                            fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                    Log.info("max_fps=" + fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] + " min_fps=" + fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]);
                } catch (Throwable t) {
                    Log.warn("Failed setting frame rate", t);
                }
            }

            try {
                String focusMode = _currentCameraDetails.getFocusMode();
                if (focusMode != null) {
                    parameters.setFocusMode(focusMode);
                }
            } catch (Throwable t) {
                Log.warn("Failed attempting to set focus mode", t);
            }

            parameters.setRecordingHint(_useRecordingHint);

            Log.debug("Camera parameters:\n" + parameters.flatten());
            // A failure here falls to the outer handler, so acquire returns false and the state
            // stays short of CAMOPEN.
            _camera.setParameters(parameters);

            try {
                _camera.setDisplayOrientation(_currentCameraDetails.getDisplayRotation());
            } catch (Throwable t) {
                Log.warn("Failed setting display orientation", t);
            }
        } catch (Throwable t) {
            reportCameraError(t);
            return false;
        }

        // CAMOPEN is entered only after full configuration. A texture requested before or during
        // the open starts preview at once.
        stateTransition(CameraState.CAMOPEN);

        if (_requestedTexture != null) {
            startPreview();
        }

        return true;
    }

    @Override
    public void release() {

        _dispatchQueue.assertRunningOnQueue();

        // In any other state the camera is released and the state drops to INITIALIZED, even if no
        // camera was held.
        if (_cameraState == CameraState.UNINITIALIZED) {
            Log.info("release: Unable to release in UNINITIALIZED state");
            return;
        }

        Log.info("Releasing camera: " + _openCameraIndex);

        // Preview is stopped before the camera is released; stopPreview itself returns early
        // unless the state is PREVIEWING or ZOOMING.
        stopPreview();

        if (_camera != null) {
            _camera.release();
            _camera = null;
        }

        _openCameraIndex = NO_CAMERA;

        stateTransition(CameraState.INITIALIZED);
    }

    @Override
    public void releaseAndFlip() {
        _dispatchQueue.assertRunningOnQueue();

        if (!isFlipSupported()) {
            Log.warn("Flip called without flip support");
            return;
        }

        Log.info("flip");

        // Only flip between the front and back cameras
        _currentCameraIndex = (_currentCameraIndex == _frontCameraIndex) ? _backCameraIndex:_frontCameraIndex;

        // Recorded so openLastCamera returns to this camera.
        _lastCurrentCameraIndex = _currentCameraIndex;

        release();
        acquire();
    }

    @Override
    public void startPreview() {

        _dispatchQueue.assertRunningOnQueue();

        // canEnterState rejects the call first; a missing camera or texture then makes it return
        // quietly, leaving the state as it was.
        if (!canEnterState(CameraState.PREVIEWING)) {
            Log.info("startPreview: Unable to enter state PREVIEWING from current state: " + _cameraState.name());
            return;
        }

        if (_camera == null ||
                _requestedTexture == null) {
            return;
        }

        Log.info("startPreview");

        try {
            // Resets the zoom tracker and clears the halt flag that a previous stopPreview set, so
            // smooth zoom works again on this preview.
            _zoomState.setCamera(_camera);
            try {
                Log.info("Using texture: " + _requestedTexture);
                _camera.setPreviewTexture(_requestedTexture);
            } catch (IOException e) {
                Log.info("startPreview: Got invalid surface - cannot start preview.");
                return;
            }
            _camera.startPreview();
            // Set only after preview really started, so the identity check in
            // setSurfaceFromTexture matches only a running texture.
            _currentSurfaceTexture = _requestedTexture;
            reportPreviewStarted();
        } catch (RuntimeException e) {
            Log.info("startPreview: Failed to start preview.");
            return;
        }

        stateTransition(CameraState.PREVIEWING);
        Log.info("startPreview finished");
    }

    @Override
    public void stopPreview() {

        _dispatchQueue.assertRunningOnQueue();

        Log.info("stopPreview");
        if (_cameraState != CameraState.PREVIEWING && _cameraState != CameraState.ZOOMING) {
            Log.info("stopPreview: Unable to stop preview in current state: " + _cameraState.name());
            return;
        }

        if (_camera != null) {
            // Halts any smooth zoom and blocks until the state leaves ZOOMING. A timed-out final
            // wait is only logged, and preview is stopped anyway.
            if (!_zoomState.waitForZoomComplete(true)) {
                Log.error("timeout waiting for smooth zoom completion");
            }
            _camera.stopPreview();
        }

        _currentSurfaceTexture = null;
        reportPreviewStopped();
        stateTransition(CameraState.CAMOPEN);
    }

    /**
     * Per-camera settings computed once by init from Camera.Parameters and reused across opens.
     * The getters assert the dispatch queue, except the zoom accessors, which changeZoomPercent
     * also calls from the queue.
     */
    public class CameraDetails {
        private final int _index;
        private final String _id;
        private boolean _initted;
        private int[] _fpsRange;
        private String _focusMode;
        private float _currentZoom;
        private boolean _zoomSupported;
        private int _previewWidth;
        private int _previewHeight;
        private float _overrideAspectRatio;
        private int _displayRotation;

        public CameraDetails(int index, String id) {
            _index = index;
            _id = id;
        }

        public int getPreviewWidth() {
            _dispatchQueue.assertRunningOnQueue();
            return _previewWidth;
        }

        public int getPreviewHeight() {
            _dispatchQueue.assertRunningOnQueue();
            return _previewHeight;
        }

        public float getOverrideAspectRatio() {
            _dispatchQueue.assertRunningOnQueue();
            return _overrideAspectRatio;
        }

        public int getDisplayRotation() {
            _dispatchQueue.assertRunningOnQueue();
            return _displayRotation;
        }

        public int[] getFpsRange() {
            _dispatchQueue.assertRunningOnQueue();
            return _fpsRange;
        }

        public String getFocusMode() {
            _dispatchQueue.assertRunningOnQueue();
            return _focusMode;
        }

        public boolean isZoomSupported() {
            _dispatchQueue.assertRunningOnQueue();
            return _zoomSupported;
        }

        public float getCurrentZoom() {
            return _currentZoom;
        }

        public void setCurrentZoom(float zoom) {
            _currentZoom = zoom;
        }

        public void init(Camera.Parameters parameters) {

            _dispatchQueue.assertRunningOnQueue();
            // Zeroed before the _initted check, so every open resets the stored zoom fraction even
            // when the rest of init is skipped.
            _currentZoom = 0.f;
            if (_initted) {
                return;
            }

            Log.trace("initting camera " + _index);

            MPApplication app = MPApplication.getInstance();
            // The target preview dimensions come from the app environment; the matching device
            // models override them with 640x480.
            Pair<Integer, Integer> params = app.getEnvironment().getTargetPreviewDimensions();

            if (android.os.Build.MODEL.equals("ONEPLUS A5000") || android.os.Build.MODEL.equals("ONEPLUS A5010")) {
                // These ONEPLUS devices use a fixed 640x480 preview target
                params = new Pair<>(640, 480);
            }
            Pair<Integer, Integer> previewSize = getBestSize(parameters.getSupportedPreviewSizes(), params);
            _previewWidth = previewSize.getFirst();
            _previewHeight = previewSize.getSecond();

            Log.trace("preview size: " + _previewWidth + " " + _previewHeight);

            try {
                Camera.Size jpegThumbnailSize = parameters.getJpegThumbnailSize();
                // Aspect ratio comes from the JPEG thumbnail when both sides are positive,
                // otherwise from the preview. Example: thumbnail 320x240 gives 1.333; thumbnail
                // 0x0 with preview 1280x720 gives 1.778.
                if (jpegThumbnailSize.width > 0 && jpegThumbnailSize.height > 0) {
                    _overrideAspectRatio = (float) jpegThumbnailSize.width / jpegThumbnailSize.height;
                } else {
                    _overrideAspectRatio = (float) _previewWidth / _previewHeight;
                }
            } catch (NumberFormatException | ArithmeticException e) {
                // The camera can report an unparseable JPEG thumbnail size; fall back to the preview size
                Log.info("Got invalid JPEG thumbnail size from camera - using best preview width/height for override aspect ratio");
                _overrideAspectRatio = (float) _previewWidth / _previewHeight;
            }

            Log.trace("override aspect ratio: " + _overrideAspectRatio);

            // When an override is needed the rotation is fixed at 90; otherwise it comes from the
            // camera2 sensor orientation.
            if (CameraManager.isDefaultRotationOverrideNeeded()) {
                _displayRotation = 90;
            } else {
                try {
                    _displayRotation = getAPI21Rotation();
                } catch (IllegalArgumentException e) {
                    Log.warn("Failed to get camera rotation, falling back to default", e);
                    _displayRotation = 90;
                }
            }

            Log.trace("display rotation: " + _displayRotation);

            // The Camera API reports fps ranges in thousandths of a frame per second, so 20000
            // targets 20 fps.
            int[] fpsRange = getBestFpsRange(parameters.getSupportedPreviewFpsRange(), 20000);
            _fpsRange = fpsRange;

            Log.trace("fps range: " + Arrays.toString(_fpsRange));

            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is preferred over auto. If neither is supported, _focusMode
            // stays null and acquire leaves the focus mode unchanged.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                _focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                _focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            }

            Log.trace("focus mode: " + _focusMode);

            // Either zoom flavour counts; changeZoomPercent chooses smooth or direct zoom per
            // call.
            _zoomSupported = parameters.isSmoothZoomSupported() ||
                    parameters.isZoomSupported();

            Log.trace("zoom supported: " + _zoomSupported);

            _initted = true;
        }

        /**
         * Picks the supported size whose pixel area is closest to the target, keeping the earlier
         * size on ties. Example: target 1280x720 has area 921600. Then 1920x1080 is 1152000 off,
         * 960x540 is 403200 off, and 1280x960 is 307200 off, so 1280x960 wins.
         */
        private Pair<Integer, Integer> getBestSize(List<Camera.Size> sizes, Pair<Integer, Integer> params) {

            Camera.Size best = null;
            if (sizes != null) {

                // Pick the size whose pixel area is closest to the target
                float targetArea = (float)(params.getFirst() * params.getSecond());
                float minDiff = Float.MAX_VALUE;

                for (Camera.Size size : sizes) {
                    float actualArea = (float)(size.width * size.height);
                    float diff = Math.abs(actualArea - targetArea);
                    if (diff < minDiff) {
                        best = size;
                        minDiff = diff;
                    }
                }

            }

            // The chosen width is compared with the display's y and the height with its x.
            // Example: on a 1080x1920 display, 1280x960 passes because 1280 < 1920 and 960 < 1080.
            // A null list, or a size that reaches either limit, falls back to 640x480.
            Point screenSize = MPApplication.getInstance().getDisplaySize();
            if (best == null) {
                Log.warn("No preview sizes found, using: 640 480");
                return new Pair<>(640, 480);
            } else if (best.width >= screenSize.y || best.height >= screenSize.x) {
                    Log.warn("Best preview size >= screen size, using: 640 480");
                return new Pair<>(640, 480);
            } else {
                Log.trace("Best preview found: " + best.width + " " + best.height);
                return new Pair<>(best.width, best.height);
            }
        }

        /**
         * In wide mode the range with the largest max-min span wins, the first one on ties;
         * zero-span ranges never win because the span must exceed 0. Otherwise the range whose max
         * is the smallest at or above targetFps wins. Example with target 20000: [15000,15000] is
         * excluded, [15000,30000] scores 10000 and [24000,24000] scores 4000, so the last is
         * chosen. If no max reaches the target, the result is null.
         */
        private int[] getBestFpsRange(List<int[]> ranges, int targetFps) {

            int targetMin = Integer.MAX_VALUE;
            int targetMax = 0;
            int[] best = null;

            for (int[] range : ranges) {
                if (_useWideFpsRange) {
                    int diff = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                    if (diff > targetMax) {
                        targetMax = diff;
                        best = range;
                    }
                } else {
                    int diff = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - targetFps;
                    if (diff >= 0 && diff < targetMin) {
                        targetMin = diff;
                        best = range;
                    }
                }
            }

            return best;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private int getAPI21Rotation() {

            _dispatchQueue.assertRunningOnQueue();

            android.hardware.camera2.CameraManager cameraManager =
                    (android.hardware.camera2.CameraManager) MPApplication.getInstance().getSystemService(
                            Context.CAMERA_SERVICE);
            try {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(_id);
                int rotation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

                if (_id.equals(_frontCameraDeviceID)) {
                    rotation = 360 - rotation;
                }

                return rotation;
            } catch (Throwable t) {
                Log.warn("Error accessing API 21 camera rotation", t);
            }

            return 90;
        }
    }

    /**
     * Coordinates smooth-zoom requests made on the dispatch queue with onZoomChange callbacks. The
     * lock guards transitions into and out of ZOOMING, and the condition wakes threads waiting for
     * a zoom to stop. _haltCamera blocks new smooth zooms from the moment stopPreview halts them
     * until setCamera clears it.
     */
    @SuppressWarnings("deprecation")
    public class AtomicZoomState  implements Camera.OnZoomChangeListener {

        /**
         * Bound on each single wait; waitForZoomComplete keeps waiting in further rounds while the
         * state is still ZOOMING.
         */
        private static final long ZOOM_CHANGE_MAX_TIMEOUT_MS = 2000;

        private Camera _hwCamera;
        private int _zoomVal;
        private Lock _zoomLock = new ReentrantLock();
        private Condition _zoomCond = _zoomLock.newCondition();
        private boolean _haltCamera;

        private AtomicZoomState() {
        }

        /**
         * Clears the tracked level and the halt flag and registers this object as the camera's
         * zoom listener; a null camera is rejected with IllegalArgumentException.
         */
        public void setCamera(Camera cam) {
            if (cam == null) {
                throw new IllegalArgumentException();
            }
            _zoomVal = 0;
            _haltCamera = false;
            _hwCamera = cam;
            cam.setZoomChangeListener(this);
        }

        public void startSmoothZoom(int level) {

            _dispatchQueue.assertRunningOnQueue();

            // Skips a request for the level already set, or any request while halted.
            if (level == _zoomVal || _haltCamera) {
                return;
            }

            // Any zoom in flight must finish first, so only one smooth zoom runs at a time.
            if (!waitForZoomComplete(false)) {
                Log.warn("startSmoothZoom: timeout waiting for zoom complete");
                return;
            }

            _zoomLock.lock();
            try {
                // ZOOMING is entered under the lock before the hardware starts, so a stop callback
                // that takes the lock always finds the state already set.
                stateTransition(CameraState.ZOOMING);
                _zoomVal = level;
                _hwCamera.startSmoothZoom(level);
            } finally {
                _zoomLock.unlock();
            }
        }

        /**
         * Ends a zoom by returning to PREVIEWING and waking every waiter. It is reached from
         * onZoomChange when a zoom stops and from changeZoomPercent when zooming fails.
         */
        public void cancelSmoothZoom() {

            _zoomLock.lock();

            try {
                stateTransition(CameraState.PREVIEWING);
                _zoomCond.signalAll();
            }
            finally {
                _zoomLock.unlock();
            }
        }


        /**
         * With halt set, it first blocks further smooth zooms and stops any running one; a
         * RuntimeException from the stop is only logged. It then waits while the state is ZOOMING.
         * It returns true when no zoom was running or the last wait was signalled, and false when
         * the last wait timed out or was interrupted. Interrupts are swallowed and the loop keeps
         * waiting.
         */
        public boolean waitForZoomComplete(boolean halt) {

            _dispatchQueue.assertRunningOnQueue();

            boolean completed = true;
            _zoomLock.lock();
            if (halt) {
                _haltCamera = true; // cannot reset smooth zoom here, w/o race condition
                // with onZoomChange()
                try {
                    if (_cameraState == CameraState.ZOOMING) {
                        _hwCamera.stopSmoothZoom();
                    }
                }
                catch (RuntimeException e) {
                    Log.warn("caught RuntimeException trying to stop smooth zoom");
                }
            }

            try {
                while (_cameraState == CameraState.ZOOMING) {
                    completed=false;
                    try {
                        // wait until onZoomChange leaves the ZOOMING state; retry on timeout or interrupt
                        completed = _zoomCond.await(ZOOM_CHANGE_MAX_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {

                    }
                }
            } finally {
                _zoomLock.unlock();
            }
            return completed;
        }

        @Override
        @Deprecated
        public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
            // Intermediate zoom values are ignored; only the final stop ends the ZOOMING state and
            // wakes waiters.
            if (stopped) { // smooth zoom finished
                cancelSmoothZoom();
            }
        }
    }
}
