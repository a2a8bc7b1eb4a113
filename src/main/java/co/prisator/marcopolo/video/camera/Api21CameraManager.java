/*
 * Runs one Android camera2 device for a video preview. It picks front and back sensor IDs, opens
 * the chosen device, and feeds a repeating preview request into a Surface built from a
 * SurfaceTexture, with zoom and autofocus on top. Most methods must run on the inherited
 * `_dispatchQueue`, while camera2 open and session callbacks arrive on a separate HandlerThread;
 * the queue thread blocks on a CountDownLatch until those callbacks report. `_cameraState` moves
 * from UNINITIALIZED to INITIALIZED (initCameras), then CAMOPEN (acquire), then PREVIEWING
 * (startPreview), and back through stopPreview, release and resetCameras. Per-camera values live
 * in a CameraDetails object for each facing, and `_currentCameraDetails` points at the one in use.
 */
package co.prisator.marcopolo.video.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the API 21 compatibility CameraManager subclass.
 */
class Api21CameraManager extends CameraManager {
    private static final Logger Log = LoggerFactory.getLogger(Api21CameraManager.class);

    /**
     * Added to 1.0 in getZoomRect, this caps the front camera's zoom factor at 1.5 even when the
     * hardware reports a larger digital zoom.
     */
    private static final float MAX_FRONT_CAMERA_ZOOM = 0.5f;

    /**
     * Camera open and session-configure callbacks are delivered on this handler's own thread, not
     * the dispatch queue, because the queue thread sits in latch.await() waiting for exactly those
     * callbacks.
     */
    private final Handler _callbackHandler;

    /**
     * Caches what one camera device offers, read once from CameraCharacteristics by init. Each
     * getter except the zoom pair asserts it is on the dispatch queue. Current zoom is kept here
     * as a 0..1 fraction of the zoom range.
     */
    public class CameraDetails {
        private final String _id;

        /**
         * Set only as the last step of init, so an early return or an exception part-way through
         * leaves it false and the next init call reads everything again.
         */
        private boolean _initted;
        private int _previewWidth;
        private int _previewHeight;
        /**
         * Filled in getBestSize from the target preview dimensions (first divided by second), not
         * from the size that was selected.
         */
        private float _overrideAspectRatio;
        /**
         * Holds a CONTROL_AF_MODE constant. It stays 0 (CONTROL_AF_MODE_OFF) when the device
         * offers neither continuous-video nor auto focus.
         */
        private int _focusMode;
        private boolean _isMeteringAreaAFSupported;
        /**
         * True only when AUTO was chosen as the focus mode. startPreview then starts through
         * triggerAutofocus instead of setting the repeating request directly.
         */
        private boolean _startRequiresAutofocus;
        private Rect _sensorBounds;
        /**
         * Stays 0 until init runs; getZoomRect returns null whenever this is 1.0 or below.
         */
        private float _maxZoom;

        /**
         * A fraction from 0 to 1 of the usable zoom range, clamped by changeZoomPercent and reset
         * to 0 by every init call.
         */
        private float _currentZoom;

        /**
         * Fields not set here (aspect override, current zoom, autofocus flag, initted) start at
         * their Java defaults of 0 or false.
         */
        public CameraDetails(final String id) {
            _id = id;

            _previewWidth = 0;
            _previewHeight = 0;
            _focusMode = 0;
            _isMeteringAreaAFSupported = false;
            _sensorBounds = null;
            _maxZoom = 0;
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

        public int getFocusMode() {
            _dispatchQueue.assertRunningOnQueue();
            return _focusMode;
        }

        public boolean startRequiresAutofocus() {
            _dispatchQueue.assertRunningOnQueue();
            return _startRequiresAutofocus;
        }

        public boolean isMeteringAreaAFSupported() {
            _dispatchQueue.assertRunningOnQueue();
            return _isMeteringAreaAFSupported;
        }

        public Rect getSensorBounds() {
            _dispatchQueue.assertRunningOnQueue();
            return _sensorBounds;
        }

        public float getMaxZoom() {
            _dispatchQueue.assertRunningOnQueue();
            return _maxZoom;
        }

        public float getCurrentZoom() {
            return _currentZoom;
        }

        public void setCurrentZoom(final float currentZoom) {
            _currentZoom = currentZoom;
        }

        /**
         * Current zoom is cleared before the initted check, so each reopen of a camera starts
         * unzoomed even though the characteristics are read only the first time.
         */
        public void init(final CameraCharacteristics characteristics) {
            _dispatchQueue.assertRunningOnQueue();
            _currentZoom = 0;

            if (_initted) return;

            Log.debug("initting camera " + _id);

            final StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Returning here leaves the preview size at 0x0 and `_initted` false.
            if (map == null) {
                Log.warn("No configuration map for: " + _id);
                return;
            }

            final Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
            // getBestSize never returns null, because it falls back to 640x480, so the size fields
            // below are always set.
            final Size size = getBestSize(sizes);

            _previewWidth = size.getWidth();
            _previewHeight = size.getHeight();

            // logging
            final StringBuilder sb = new StringBuilder();
            sb.append("Available preview sizes for camera ").append(_id).append(": ");

            if (sizes != null) {
                for (final Size s: sizes) {
                    sb.append("(").append(s.getWidth()).append("x").append(s.getHeight()).append("),");
                }
            } else {
                sb.append("(none)");
            }
            Log.info(sb.toString());

            Log.info("selected preview size: " + _previewWidth + " " + _previewHeight);
            Log.info("override aspect ratio: " + _overrideAspectRatio);

            // focus mode
            final int[] afRef = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);

            final HashSet<Integer> availableAFModes = new HashSet<>();
            for (final int i: afRef) {
                availableAFModes.add(i);
            }

            // Continuous-video focus wins over AUTO; AUTO also marks that preview start must fire
            // an autofocus trigger.
            if (availableAFModes.contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
                _focusMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
            } else if (availableAFModes.contains(CaptureRequest.CONTROL_AF_MODE_AUTO)) {
                _focusMode = CaptureRequest.CONTROL_AF_MODE_AUTO;
                _startRequiresAutofocus = true;
            } else {
                _focusMode = 0;
            }
            Log.debug("focus mode: " + _focusMode);

            // metering AF
            final Integer isMeteringAFSupported = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            // triggerAutofocus places a tap region only when the device allows at least one AF
            // region.
            _isMeteringAreaAFSupported = isMeteringAFSupported >= 1;
            Log.debug("metering af supported: " + _isMeteringAreaAFSupported);

            // sensor bounds
            _sensorBounds = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            Log.debug("sensor bounds: " + _sensorBounds);

            // zoom
            _maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            Log.debug("max zoom: " + _maxZoom);

            Log.info("facing: " + characteristics.get(CameraCharacteristics.LENS_FACING));

            _initted = true;
        }

        /**
         * Picks the size closest to 4:3 whose width does not exceed the target width. Example with
         * target width 1280 and sizes 1920x1080, 1280x720, 960x720, 640x480: 1920x1080 is too
         * wide; 1280x720 scores 0.444; 960x720 scores 0; 640x480 also scores 0 but has a smaller
         * area, so 960x720 is returned. The aspect target is a fixed 4:3 whatever the override
         * ratio is.
         */
        private Size getBestSize(final Size[] sizes) {
            final Pair<Integer, Integer> preview = MPApplication.getInstance()
                    .getEnvironment()
                    .getTargetPreviewDimensions();

            final int WANT_WIDTH = preview.getFirst();
            _overrideAspectRatio = (float) preview.getFirst() / preview.getSecond();
            final float WANT_ASPECT = 4f / 3;

            Size best = null;
            float bestScore = Float.MAX_VALUE;

            if (sizes != null) {
                for (final Size size : sizes) {
                    final int width = size.getWidth();
                    final int height = size.getHeight();

                    // Sizes wider than the target preview width are never chosen.
                    if (width > WANT_WIDTH) continue;

                    final float aspect = (float) width / height;
                    final float delta = Math.abs(aspect - WANT_ASPECT);

                    // throw out smaller sizes with same aspect ratio
                    if ((delta == bestScore) && (best != null) &&
                            (width * height < (best.getWidth() * best.getHeight()))) continue;

                    // Because the test is <=, a later size with an equal score and an area at
                    // least as large replaces the earlier one.
                    if (delta <= bestScore) {
                        best = size;
                        bestScore = delta;
                    }
                }
            }

            // A null or empty list, or one where every size is wider than the target, yields a
            // size not taken from the device's list.
            if (best == null) {
                Log.warn("No preview sizes found, using: " + 640 + " " + 480);
                return new Size(640, 480);
            }

            Log.trace("Best preview found: " + best.getWidth() + " " + best.getHeight());
            return best;
        }
    }

    /**
     * Built in startPreview and reused by zoom and autofocus, which change it and submit it again.
     * stopPreview sets it to null, which makes pending zoom and resume tasks return early.
     */
    private CaptureRequest.Builder _captureRequestBuilder;
    private CameraCaptureSession _captureSession;
    private CameraDevice _cameraDevice;
    /**
     * Wraps `_requestedTexture` at the current preview size and is the single output target of the
     * capture session; it is released whenever the texture changes.
     */
    private Surface _requestedSurface;

    /**
     * These IDs are volatile because the facing getters read them without asserting the dispatch
     * queue.
     */
    private volatile String _frontCameraDeviceID;
    private volatile String _backCameraDeviceID;
    private volatile String _currentCameraDeviceID;
    /**
     * Set only by releaseAndFlip. Until the first flip it is null, so openLastCamera does nothing.
     */
    private volatile String _lastCurrentCameraDeviceID;

    /**
     * A fresh latch is created for each configured session and counted down in onClosed;
     * stopPreview waits on it for up to two seconds.
     */
    private CountDownLatch _sessionCloseLatch;
    /**
     * ID of the device actually opened, as opposed to `_currentCameraDeviceID`, which is the one
     * wanted. acquire compares the two to avoid reopening, and release clears this one.
     */
    private String _openCameraDeviceID;

    /**
     * The details for each facing survive release and are dropped only by resetCameras, so the
     * characteristics are read once per facing between resets.
     */
    private CameraDetails _frontCameraDetails;
    private CameraDetails _backCameraDetails;
    private CameraDetails _currentCameraDetails;

    /**
     * The callback thread is started once per manager and reused for every open and session
     * callback.
     */
    public Api21CameraManager() {
        HandlerThread thread = new HandlerThread("Camera callback handler");
        thread.start();
        _callbackHandler = new Handler(thread.getLooper());
    }

    @Override
    public String getApiName() {
        return "21";
    }

    // getters

    @Override
    public int getRotation() {
        // Returns 270 for the front camera and 90 for anything else, including when no camera is
        // selected.
        boolean frontCameraOpen = _currentCameraDeviceID != null && _currentCameraDeviceID.equals(_frontCameraDeviceID);
        return frontCameraOpen ? 270 : 90;
    }

    @Override
    public boolean isFlipSupported() {
        return _frontCameraDeviceID != null && _backCameraDeviceID != null;
    }

    @Override
    public boolean isFrontCameraOpen() {
        return _currentCameraDeviceID != null && _currentCameraDeviceID.equals(_frontCameraDeviceID);
    }

    @Override
    public boolean isBackCameraOpen() {
        return _currentCameraDeviceID != null && _currentCameraDeviceID.equals(_backCameraDeviceID);
    }

    // API - commands

    @Override
    public void openFrontCamera() {
        // When getLifecycleLock() returns true, the command is dropped. switchToCamera reopens
        // only if a device is already open; otherwise it just records the target for the next
        // acquire.
        _dispatchQueue.submit(() -> {
            if (getLifecycleLock()) return;
            requireInit();
            switchToCamera(_frontCameraDeviceID);
        });
    }

    @Override
    public void openBackCamera() {
        _dispatchQueue.submit(() -> {
            if (getLifecycleLock()) return;
            requireInit();
            switchToCamera(_backCameraDeviceID);
        });
    }

    @Override
    public void openLastCamera() {
        _dispatchQueue.submit(() -> {
            if (getLifecycleLock()) return;
            requireInit();
            // Before any flip this ID is null, and switchToCamera logs and skips.
            switchToCamera(_lastCurrentCameraDeviceID);
        });
    }

    @Override
    public boolean setSurfaceFromTexture(final SurfaceTexture texture) {
        if (texture != null && _currentSurfaceTexture == texture && _requestedSurface != null) {
            return true;
        }

        if (_cameraState != CameraState.CAMOPEN) {
            Log.info("setSurfaceFromTexture: Unable to set surface in state " + _cameraState.name());
            return false;
        }

        // try to have texture and surface
        try {
            // The fast path above already handled the same non-null texture, so this releases the
            // surface tied to the previous texture before a new one is made.
            if ((_requestedSurface != null) && (texture == null || texture != _currentSurfaceTexture)) {
                _requestedSurface.release();
                _requestedSurface = null;
            }

            _requestedTexture = texture;

            if (_requestedTexture != null) {
                // The buffer size is set before the Surface is created so the camera delivers
                // frames at the preview size chosen in CameraDetails.
                _requestedTexture.setDefaultBufferSize(_currentCameraDetails.getPreviewWidth(),
                        _currentCameraDetails.getPreviewHeight());
                _requestedSurface = new Surface(_requestedTexture);
            }

            return true;
        } catch (Throwable e) {
            Log.info("setSurfaceFromTexture: Caught exception setting surface [state=" +
                    _cameraState.name() + "] perform hard reset.");
            Log.info("Stack:", e);
            release();
            resetCameras();
            return false;
        }
    }

    /**
     * The target ID is stored even when no device is open, so a later acquire opens it. When a
     * device is open, release and acquire reopen on the new ID.
     */
    private void switchToCamera(final String deviceID) {
        _dispatchQueue.assertRunningOnQueue();

        if (deviceID == null) {
            Log.info("Skipping switchToCamera - null cameraID");
            return;
        }

        // already open?
        if (deviceID.equals(_currentCameraDeviceID)) {
            Log.info("Skipping switchToCamera - camera already open: " + _currentCameraDeviceID);
            return;
        }

        // attempt to switch
        _currentCameraDeviceID = deviceID;
        if (_cameraDevice != null) {
            // release and re-open camera with new ID
            release();
            acquire();
        }
    }

    /**
     * Adds the increment to the stored fraction and clamps the result to 0..1. For example, 0.8 +
     * 0.3 gives 1.0 and 0.2 - 0.5 gives 0. The fraction is saved even if the request then fails,
     * and failures are only traced. getZoomRect may return null, which clears the crop region.
     */
    @Override
    public void changeZoomPercent(final float increment) {
        _dispatchQueue.submit(() -> {
            if (getLifecycleLock()) return;

            if (_captureRequestBuilder == null || _captureSession == null) return;
            if (_cameraState != CameraState.PREVIEWING) {
                Log.info("changeZoomPercent: Unable to change zoom - not in PREVIEWING state.");
                return;
            }

            Log.debug("change zoom current=" + _currentCameraDetails.getCurrentZoom() + " change=" + increment);

            final float percent = Math.min(Math.max(_currentCameraDetails.getCurrentZoom() + increment, 0), 1);
            _currentCameraDetails.setCurrentZoom(percent);

            try {
                _captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, getZoomRect());
                _captureSession.setRepeatingRequest(_captureRequestBuilder.build(), null, null);
            } catch (Throwable e) {
                Log.trace("unable to zoom");
            }
        });
    }

    /**
     * Relies on acquire having set `_currentCameraDetails`; the three preview getters delegate to
     * it.
     */
    @Override
    public int getPreviewWidth() {
        _dispatchQueue.assertRunningOnQueue();
        return _currentCameraDetails.getPreviewWidth();
    }

    @Override
    public int getPreviewHeight() {
        _dispatchQueue.assertRunningOnQueue();
        return _currentCameraDetails.getPreviewHeight();
    }

    @Override
    public float getOverrideAspectRatio() {
        _dispatchQueue.assertRunningOnQueue();
        return _currentCameraDetails.getOverrideAspectRatio();
    }

    // CAM initialization and teardown

    @Override
    public void initCameras() {
        // Only does work from UNINITIALIZED. Otherwise it returns without rescanning, which is why
        // acquire can call it every time.
        _dispatchQueue.assertRunningOnQueue();

        if (_cameraState != CameraState.UNINITIALIZED) {
            Log.info("initCameras: Unable to init in current state: " + _cameraState.name());
            return;
        }
        Log.info("initCameras");

        final KeyValueStore prefs = Preferences.getInstance();
        final android.hardware.camera2.CameraManager cameraManager =
                (android.hardware.camera2.CameraManager) MPApplication.getInstance().getSystemService(Context.CAMERA_SERVICE);

        // While the front-sensor override is active, this holds the last front-facing ID seen. It
        // becomes the front camera if no ID matched the override.
        String nonExposedBackCameraId = null;

        try {
            final String[] cameras = cameraManager.getCameraIdList();
            // When this is above zero, rear candidates are collected into backCameras instead of
            // being assigned directly, and one is picked after the loop by counting back from the
            // end.
            int backCameraPrefSkip = CameraManager.getModelSpecificRearSensorSkip();
            // When zero or above, only the front camera whose ID string equals this number is
            // chosen by facing, and ratio-based selection is skipped.
            final int modelSpecificFrontSensorOverride = getModelSpecificFrontSensorOverride();

            // The deviation is measured in thousandths from 1777. A width or ratio of 0 means
            // nothing has been selected yet.
            int lowestBackCameraAspectDeviation = 0;
            int selectedBackCameraWidth = 0;
            double lowestFrontCameraRatio = 0;

            // Pairs a rear sensor ID with its pixel width so the skip logic can pick and log one
            // later.
            final class SensorDetails {
                final String id;
                final int width;

                public SensorDetails(final String id, final int width) {
                    this.id = id;
                    this.width = width;
                }
            }

            List<SensorDetails> backCameras = new ArrayList<>();

            for (String camera : cameras) {
                CameraCharacteristics characteristics;
                // A camera whose characteristics cannot be read is left out of all selection.
                try {
                    characteristics = cameraManager.getCameraCharacteristics(camera);
                } catch (IllegalArgumentException e) {
                    Log.warn("Query characteristics on camera ID '"+camera+"' failed, skipping");
                    continue;
                }

                // skip depth sensors; scanning stops at the first backward compatible capability
                final int[] requestAvailableCapabilities =
                        characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                boolean skipCamera = false;
                capabilities:
                for (int availableCapability : requestAvailableCapabilities) {
                    switch (availableCapability) {
                        case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE:
                            break capabilities;
                        case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT:
                            Log.info("Skipping non-RGB depth sensor: "+camera);
                            skipCamera = true;
                            break capabilities;
                    }
                }
                if (skipCamera) {
                    continue;
                }

                // Any facing other than front or back, such as external, goes to the default
                // branch and is ignored.
                final int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                switch (facing) {
                case CameraCharacteristics.LENS_FACING_BACK: {

                    int width, height;
                    width = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getWidth();
                    height = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getHeight();
                    Log.info("Found rear facing camera sensor: id=" + camera + ", " + width + "x" + height);
                    // Example: 4032x2268 gives an aspect of 1.7777, which becomes 1777 and a delta
                    // of 0; 4000x3000 gives 1333 and a delta of 444. The value stays -1 when
                    // either dimension is not positive.
                    int aspectRatioDelta = -1;
                    if (width > 0 && height > 0) {
                        double aspect = (double) width / (double) height;
                        aspectRatioDelta = Math.abs((int) (aspect * 1000) - 1777);
                    }
                    // prefer the sensor closest to 16:9, then the narrower one
                    if ((selectedBackCameraWidth != 0) &&
                            ((aspectRatioDelta < 0) ||
                            (aspectRatioDelta > lowestBackCameraAspectDeviation) ||
                            ((aspectRatioDelta == lowestBackCameraAspectDeviation) && (width >= selectedBackCameraWidth)))) {
                        // The first rear sensor is always accepted, even with a delta of -1. A
                        // later one replaces it only with a non-negative, smaller delta, or an
                        // equal delta and a strictly smaller width. Example: 4000x3000 (444) is
                        // replaced by 4032x2268 (0), and a second 4032-wide 16:9 sensor is not
                        // taken.
                        break;
                    }

                    // Only sensors that beat the current best reach this point, so the list holds
                    // successive improvements in the order found, with the best one last.
                    if (backCameraPrefSkip > 0) {
                        backCameras.add(new SensorDetails(camera, width));
                    } else {
                        Log.info("Setting rear facing camera id="+camera+", width="+width);
                        _backCameraDeviceID = camera;
                    }
                    lowestBackCameraAspectDeviation = aspectRatioDelta;
                    selectedBackCameraWidth = width;
                    break;
                } case CameraCharacteristics.LENS_FACING_FRONT: {
                    int width, height;
                    width = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getWidth();
                    height = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getHeight();
                    Log.info("Found front facing camera sensor: id=" + camera + ", " + width + "x" + height);

                    // In override mode, every front camera overwrites nonExposedBackCameraId, so
                    // after the loop it holds the last front ID seen.
                    if (modelSpecificFrontSensorOverride >= 0) {
                        if (camera.equals(Integer.toString(modelSpecificFrontSensorOverride))) {
                            Log.info("Setting front facing camera id=" + camera + " based on explicit override");
                            _frontCameraDeviceID = camera;
                        }
                        nonExposedBackCameraId = camera;
                        break;
                    }

                    // Long side over short side, so it is at least 1 whatever the orientation: 4:3
                    // gives 1.333 and 16:9 gives 1.777. It is 0 when the size is unknown.
                    double sensorRatio = 0;
                    if (width > 0 && height > 0) {
                        sensorRatio = width > height ? ((double) width / (double) height) : ((double) height / (double) width);
                    }

                    // The first front camera is always taken. A later one wins only with a known
                    // and strictly lower ratio, unless the stored ratio is still 0, in which case
                    // the next front camera replaces it.
                    if ((lowestFrontCameraRatio == 0) || ((sensorRatio != 0) && (sensorRatio < lowestFrontCameraRatio))) {
                        Log.info("Setting front facing camera id=" + camera + ", AR=" + sensorRatio);
                        _frontCameraDeviceID = camera;
                        lowestFrontCameraRatio = sensorRatio;
                    }
                    break;
                } default:
                    Log.info("Ignoring camera facing=" + facing + " id=" + camera);
                }
            }

            if (backCameraPrefSkip > 0 && backCameras.size() > 0) {
                // Counts back from the best entry. With three collected sensors and a skip of 1,
                // index 1 is used, the entry just before the best. A skip equal to or larger than
                // the list size falls back to the last entry, the best match.
                int backIndex = backCameras.size() - backCameraPrefSkip - 1;
                if (backIndex < 0) {
                    Log.info("Sensor skip cannot be >= detected sensors - Ignoring.");
                    Log.info("Available sensors: " + backCameras);
                    backIndex = backCameras.size() - 1;
                }
                _backCameraDeviceID = backCameras.get(backIndex).id;
                int width = backCameras.get(backIndex).width;
                Log.info("Setting rear facing camera id="+_backCameraDeviceID +", width="+width);
            }

            // The front camera is preferred at start, then the override fallback, then the rear
            // camera below.
            _currentCameraDeviceID = null;
            if (_frontCameraDeviceID != null)  {
                _currentCameraDeviceID = _frontCameraDeviceID;
            } else if (nonExposedBackCameraId != null) {
                Log.info("Warning: Selected front camera not available on device, using last detected front camera: " +
                        nonExposedBackCameraId);
                _frontCameraDeviceID = nonExposedBackCameraId;
                _currentCameraDeviceID = _frontCameraDeviceID;
            } else {
                Log.info("Warning: No front camera available on device");
            }

            if ((_currentCameraDeviceID == null) && (_backCameraDeviceID != null)) {
                _currentCameraDeviceID = _backCameraDeviceID;
            } else if (_backCameraDeviceID == null) {
                Log.info("Warning: No rear camera available on device");
            }

            // store to preferences
            prefs.setString("FRONT_CAMERA_DEVICE_ID", _frontCameraDeviceID);
            prefs.setString("BACK_CAMERA_DEVICE_ID", _backCameraDeviceID);
            prefs.setString("CURRENT_CAMERA_DEVICE_ID", _currentCameraDeviceID);
        } catch (CameraAccessException e) {
            Log.error("Error accessing API 21 cameras", e);
        }

        // INITIALIZED is reached even after a CameraAccessException, possibly with no IDs. acquire
        // then stops at its null-ID check.
        stateTransition(CameraState.INITIALIZED);
    }

    @Override
    public void resetCameras() {
        // Clears the stored IDs and cached details and returns to UNINITIALIZED, so the next
        // acquire rescans through initCameras and reads characteristics again.
        _dispatchQueue.assertRunningOnQueue();

        final KeyValueStore prefs = Preferences.getInstance();

        if (!canEnterState(CameraState.UNINITIALIZED)) {
            Log.info("resetCameras: Unable to reset in current state: " + _cameraState.name());
            return;
        }

        prefs.remove("FRONT_CAMERA_DEVICE_ID");
        prefs.remove("BACK_CAMERA_DEVICE_ID");
        prefs.remove("CURRENT_CAMERA_DEVICE_ID");

        _frontCameraDetails = null;
        _backCameraDetails = null;

        stateTransition(CameraState.UNINITIALIZED);
    }

    /**
     * Order matters: permission check, then a release of a stale device, then initCameras, then
     * the state and ID checks, then a blocking open. After that, the details are read and preview
     * starts if a texture is waiting. Returns true only when a device was opened and its
     * characteristics were read.
     */
    @Override
    public boolean acquire() {
        _dispatchQueue.assertRunningOnQueue();

        final Context context = MPApplication.getInstance();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            Log.info("Skipping acquire - no camera permission");
            return false;
        }

        if (_cameraDevice != null && _cameraState == CameraState.INITIALIZED) {
            if (!canEnterState(CameraState.CAMOPEN)) {
                Log.info("acquire: Unable to open camera in current state: " + _cameraState.name());
                return false;
            }

            release();
        }

        // This does nothing unless the state is UNINITIALIZED, so only an acquire after
        // resetCameras rescans the sensors.
        initCameras();

        if (!canEnterState(CameraState.CAMOPEN)) {
            Log.info("acquire: Unable to open camera in current state: " + _cameraState.name());
            return false;
        }

        if (_currentCameraDeviceID == null) {
            Log.info("Skipping acquire - no camera");
            return false;
        }

        // With the same ID already open, this returns false without touching the device; release
        // clears `_openCameraDeviceID` so the same ID can be opened again.
        if (_currentCameraDeviceID.equals(_openCameraDeviceID)) {
            Log.info("Skipping acquire - camera index already open");
            return false;
        }
        Log.info("Acquiring camera: " + _currentCameraDeviceID);

        try {
            // Get camera open result - we will wait for the callback to complete
            // and report success or failure. It can be either cameraDevice (if opened),
            // or null (if failed).
            final AtomicReference<CameraDevice> openedCameraDevice = new AtomicReference<>();
            // Every callback counts down. Any countdown after the first has no effect on a
            // CountDownLatch of 1, so a late disconnect cannot disturb a later wait.
            final CountDownLatch latch = new CountDownLatch(1);

            final android.hardware.camera2.CameraManager cameraManager =
                    (android.hardware.camera2.CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraManager.openCamera(_currentCameraDeviceID, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(@NonNull final CameraDevice camera) {
                        openedCameraDevice.set(camera);
                        // CAMOPEN is entered on the callback thread before the waiting queue
                        // thread is released.
                        stateTransition(CameraState.CAMOPEN);
                        latch.countDown();
                    }

                    @Override
                    public void onDisconnected(@NonNull final CameraDevice camera) {
                        openedCameraDevice.set(null);
                        camera.close();
                        latch.countDown();
                        // release asserts that it runs on the dispatch queue, so it is posted
                        // there instead of being called on the callback thread.
                        _dispatchQueue.submit(() -> {
                            release();
                        });
                    }

                    @Override
                    public void onError(@NonNull final CameraDevice camera, final int error) {
                        openedCameraDevice.set(null);
                        camera.close();
                        latch.countDown();
                        _dispatchQueue.submit(() -> {
                            release();
                            Log.info("acquire: openCamera failed.");
                        });
                    }
                }, _callbackHandler);
            } catch (final IllegalArgumentException e) {
                Log.info("acquire: Invalid camera device specification - cannot open camera.");
                return false;
            } catch (final CameraAccessException e) {
                Log.info("acquire: Camera device disconnected or fatal internal error - cannot open camera.");
                return false;
            } catch (final SecurityException e) {
                Log.info("acquire: No permission to connect to camera - cannot open camera.");
                return false;
            }
            try {
                // There is no timeout, so the dispatch queue is blocked until one of the open
                // callbacks fires. After an interrupt, the reference is read as it stands, which
                // is null if no callback has fired yet.
                latch.await();
            } catch (final InterruptedException e) {
                Log.trace("Interrupted during wait for camera open");
            }
            _cameraDevice = openedCameraDevice.get();
            if (_cameraDevice == null) {
                return false;
            }

            // post-open (success)
            _openCameraDeviceID = _currentCameraDeviceID;

            // camera details
            if (isFrontCameraOpen()) {
                if (_frontCameraDetails == null) {
                    _frontCameraDetails = new CameraDetails(_frontCameraDeviceID);
                }
                _currentCameraDetails = _frontCameraDetails;
            } else {
                if (_backCameraDetails == null) {
                    _backCameraDetails = new CameraDetails(_backCameraDeviceID);
                }
                _currentCameraDetails = _backCameraDetails;
            }
            final CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(_currentCameraDeviceID);
            // init resets the current zoom on every open, even for a camera whose details are
            // already cached.
            _currentCameraDetails.init(characteristics);
        } catch (Throwable e) {
            reportCameraError(e);
            return false;
        }

        // if someone already provided a texture...
        if (_requestedTexture != null) {
            startPreview();
        }

        return true;
    }

    @Override
    public void release() {
        // Works from any state except UNINITIALIZED. stopPreview runs first and does nothing
        // unless PREVIEWING, so the session is closed before the device.
        _dispatchQueue.assertRunningOnQueue();

        if (_cameraState == CameraState.UNINITIALIZED) {
            Log.info("release: Unable to release in UNINITIALIZED state");
            return;
        }
        Log.info("Releasing camera: " + _openCameraDeviceID);

        stopPreview();

        if (_cameraDevice != null) {
            _cameraDevice.close();
            _cameraDevice = null;
        }

        _openCameraDeviceID = null;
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

        // flip current
        if ((_currentCameraDeviceID != null) && _currentCameraDeviceID.equals(_frontCameraDeviceID)) {
            _currentCameraDeviceID = _backCameraDeviceID;
        } else {
            _currentCameraDeviceID = _frontCameraDeviceID;
        }
        _lastCurrentCameraDeviceID = _currentCameraDeviceID;

        // release and re-acquire
        release();
        acquire();
    }

    @Override
    public void startPreview() {
        // Needs canEnterState(PREVIEWING), an open device and a requested texture. Builds a
        // preview request targeting `_requestedSurface`, creates a session and blocks until it is
        // configured. It then applies focus and zoom and starts frames, either by a repeating
        // request or through an autofocus trigger.
        _dispatchQueue.assertRunningOnQueue();

        if (!canEnterState(CameraState.PREVIEWING)) {
            Log.info("startPreview: Unable to enter state PREVIEWING from current state: " + _cameraState.name());
            return;
        }

        if (_cameraDevice == null || _requestedTexture == null) return;

        Log.info("startPreview");

        try {
            _captureRequestBuilder = _cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            try {
                _captureRequestBuilder.addTarget(_requestedSurface);
            } catch (NullPointerException e) {
                Log.info("startPreview: NULL surface - cannot start preview.");
                return;
            }

            // Got camera - start configuring session. We will check configuration result via async
            // callbacks and wait for the final result before continuing.
            final AtomicReference<CameraCaptureSession> captureSession = new AtomicReference<>();
            final CountDownLatch latch = new CountDownLatch(1);
            try {
                Log.info("Using texture/surface: " + _requestedSurface);
                _cameraDevice.createCaptureSession(Collections.singletonList(_requestedSurface),
                        new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(@NonNull final CameraCaptureSession session) {
                        captureSession.set(session);
                        // The close latch is made before the state becomes PREVIEWING, so any
                        // stopPreview that sees PREVIEWING waits on this session's latch.
                        _sessionCloseLatch = new CountDownLatch(1);
                        stateTransition(CameraState.PREVIEWING);
                        latch.countDown();
                    }

                    @Override
                    public void onConfigureFailed(@NonNull final CameraCaptureSession session) {
                        captureSession.set(null);
                        // Falls back to CAMOPEN when allowed, so a later startPreview with a valid
                        // surface can try again.
                        if (canEnterState(CameraState.CAMOPEN)) {
                            stateTransition(CameraState.CAMOPEN);
                        }
                        latch.countDown();
                        session.close();
                        Log.info("onConfigureFailed: Got invalid surface - cannot start preview.");
                    }

                    @Override
                    public void onClosed(@NonNull CameraCaptureSession session) {
                        Log.info("onClosed: Camera session closed.");
                        if (_sessionCloseLatch != null) {
                            _sessionCloseLatch.countDown();
                        }
                    }
                }, _callbackHandler);
            } catch (final UnsupportedOperationException | IllegalArgumentException | NullPointerException e) {
                Log.info("startPreview: Got invalid surface - cannot start preview.");
                return;
            } catch (final CameraAccessException e) {
                Log.info("startPreview: Camera device disconnected or fatal internal error - cannot start preview.");
                return;
            }
            try {
                // Same blocking wait as in acquire, with no timeout; a null session after it means
                // configuration failed.
                latch.await();
            } catch (final InterruptedException e) {
                Log.trace("Interrupted during wait for camera open");
            }
            _captureSession = captureSession.get();
            if (_captureSession == null) {
                return;
            }

            // continuous focus
            _captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, _currentCameraDetails.getFocusMode());

            // set zoom
            if (_currentCameraDetails.getCurrentZoom() > 0) {
                try {
                    _captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, getZoomRect());
                } catch (Exception ignored) { }
            }

            // begin start preview
            if (_currentCameraDetails.startRequiresAutofocus()) {
                // For AUTO-focus cameras the first repeating request is set by
                // resumePreviewCaptureSession after the trigger capture completes. This works
                // because the state is already PREVIEWING from onConfigured.
                triggerAutofocus(null);
            } else {
                _captureSession.setRepeatingRequest(_captureRequestBuilder.build(), null, null);
            }

            // preview is now started, report it back
            _currentSurfaceTexture = _requestedTexture;
            reportPreviewStarted();
        } catch (Throwable e) {
            reportCameraError(e);
        }

        Log.debug("startPreview finished");
    }

    @Override
    public void triggerAutofocus(@Nullable final MotionEvent event) {
        _dispatchQueue.submit(() -> {
            if (_cameraState != CameraState.PREVIEWING) {
                Log.info("triggerAutofocus: Unable to trigger AF in current state: " + _cameraState.name());
                return;
            }

            try {
                // temporarily lock repeating focus request
                _captureSession.stopRepeating();

                // TAP-TO-FOCUS
                if (event != null && _currentCameraDetails.isMeteringAreaAFSupported()) {
                    // focus window
                    final int autofocusSize = MPApplication.getInstance().getResources()
                            .getDimensionPixelSize(R.dimen.autofocus_target_size) / 2;

                    // convert screen to camera coordinate
                    final Rect sensorArraySize = _currentCameraDetails.getSensorBounds();
                    final Point displaySize = MPApplication.getInstance().getDisplaySize();
                    // Screen X is scaled by the sensor height and screen Y by the sensor width,
                    // with left taken from Y and top from X. Example: a 1080x1920 display, a tap
                    // at (540, 480), a 4000x3000 array and a half-size of 100 give centerX 1500
                    // and centerY 1000, so the rectangle is left 900, top 1400, 200x200.
                    final int centerX = (int) ((event.getRawX() / displaySize.x) * sensorArraySize.height());
                    final int centerY = (int) ((event.getRawY() / displaySize.y) * sensorArraySize.width());

                    // metering rectangle
                    final int left = Math.max(centerY - autofocusSize, 0);
                    final int top = Math.max(centerX - autofocusSize, 0);
                    final int diameter = autofocusSize * 2;
                    final MeteringRectangle[] meteringRectangle = new MeteringRectangle[1];
                    meteringRectangle[0] = new MeteringRectangle(left, top, diameter, diameter, 999);

                    _captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                    _captureRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangle);
                }

                // AF trigger
                _captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);

                // The callbacks run on the main looper, and both success and failure post back to
                // the dispatch queue to restart the preview.
                _captureSession.capture(_captureRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                                   @NonNull CaptureRequest request,
                                                   @NonNull TotalCaptureResult result) {
                        resumePreviewCaptureSession();
                    }

                    @Override
                    public void onCaptureFailed(@NonNull CameraCaptureSession session,
                                                @NonNull CaptureRequest request,
                                                @NonNull CaptureFailure failure) {
                        resumePreviewCaptureSession();
                    }
                }, new Handler(Looper.getMainLooper()));
            } catch (Throwable e) {
                reportCameraError(e);
            }
        });
    }

    /**
     * Turns the zoom fraction z into a crop rectangle. zoomFactor = 1 + z*(max-1), and
     * cropFraction reduces to z/2. Example: a 4000x3000 array, max 4 and z = 1 give minW 1000 and
     * difW 3000, hence Rect(1500,1125,2500,1875); with z = 0.5, Rect(750,562,3250,2438). Offsets
     * start at 0,0 rather than at the array's own left and top. Returns null without a device,
     * without bounds, or with a max zoom of 1 or less.
     */
    private Rect getZoomRect() {
        float currentZoom = _currentCameraDetails.getCurrentZoom();
        Rect sensorRect = _currentCameraDetails.getSensorBounds();

        float cameraMaxZoom = _currentCameraDetails.getMaxZoom();
        if (_cameraDevice == null || sensorRect == null || cameraMaxZoom <= 1.0f) {
            return null;
        }

        float maxZoom = cameraMaxZoom;
        if (isFrontCameraOpen()) {
            maxZoom = Math.min(maxZoom, 1.0f + MAX_FRONT_CAMERA_ZOOM);
        }

        float zoomFactor = (currentZoom * (maxZoom - 1.0f)) + 1.0f;

        int minW = (int) (sensorRect.width() / maxZoom);
        int minH = (int) (sensorRect.height() / maxZoom);
        int difW = sensorRect.width() - minW;
        int difH = sensorRect.height() - minH;

        float cropFraction = (zoomFactor - 1.0f) * 0.5f / (maxZoom - 1.0f);
        int cropW = (int) (difW * cropFraction);
        int cropH = (int) (difH * cropFraction);

        return new Rect(cropW,
                cropH,
                sensorRect.width() - cropW,
                sensorRect.height() -  cropH);
    }

    /**
     * Posted to the queue, and skipped if stopPreview has cleared the builder meanwhile. The
     * trigger and regions are cleared so the repeating request does not fire AF again on every
     * frame.
     */
    private void resumePreviewCaptureSession() {
        _dispatchQueue.submit(() -> {
            if (_captureRequestBuilder == null || _captureSession == null) return;

            // return to the regularly scheduled preview request
            try {
                _captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
                _captureRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, null);
                _captureSession.setRepeatingRequest(_captureRequestBuilder.build(), null, null);
            } catch (Throwable e) {
                reportCameraError(e);
            }
        });
    }

    @Override
    public void stopPreview() {
        // Only acts in PREVIEWING. The builder is cleared first so that queued zoom and resume
        // tasks exit. The session is then closed and onClosed is awaited for up to two seconds.
        _dispatchQueue.assertRunningOnQueue();

        if (_cameraState != CameraState.PREVIEWING) {
            Log.info("Unable to stop preview in current state: " + _cameraState.name());
            return;
        }
        Log.debug("stopPreview");

        _captureRequestBuilder = null;
        if (_captureSession != null) {
            _captureSession.close();

            try {
                Log.info("stopPreview: Waiting for camera session close…");
                // On timeout, the device is closed directly and `_cameraState` is set without
                // stateTransition. The method returns before `_currentSurfaceTexture` is cleared
                // and before reportPreviewStopped runs. An interrupt falls through to the normal
                // cleanup below.
                if (_sessionCloseLatch != null && !_sessionCloseLatch.await(2, TimeUnit.SECONDS)) {
                    Log.info("stopPreview: Session close timeout! Perform hard release/reset");
                    // Got session close timeout - consider session terminated and simulate release of all
                    // resources.
                    _captureSession = null;
                    if (_cameraDevice != null) {
                        _cameraDevice.close();
                        _cameraDevice = null;
                    }
                    _cameraState = CameraState.INITIALIZED;
                    return;
                }
            } catch (final InterruptedException e) {
                Log.trace("Interrupted during wait for camera session close");
            }

            _captureSession = null;
        }
        
        // Clearing this makes the next setSurfaceFromTexture skip its fast path and rebuild the
        // Surface, even for the same texture.
        _currentSurfaceTexture = null;

        reportPreviewStopped();

        // Ends in CAMOPEN with the device still open, ready for another startPreview or a release.
        stateTransition(CameraState.CAMOPEN);
    }
}
