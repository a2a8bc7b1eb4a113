/*
 * Chooses one shared camera backend for the app and drives it through a serial dispatch queue.
 * getInstance hands out a locked placeholder until the lifecycle lock is first released, then
 * picks a mock, camera2 or older-API backend from feature flags, camera hardware levels and the
 * device model. Public entry points mostly submit tasks to the queue; those tasks check the
 * lifecycle lock before calling subclass hooks such as acquire, startPreview and release.
 * canEnterState and stateTransition limit which state moves are allowed. Listeners are assigned on
 * the main thread and called back there through runOnMain, and static helpers return per-device
 * quirk values from Build fields.
 */
package co.prisator.marcopolo.video.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import co.prisator.common.core.ResourceManager;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.SerialTaskQueue;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.utils.LifecycleLock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CameraManager {
    /**
     * Created lazily by getInstance, cleared by the first onReleaseLifecycleLock and replaced
     * outright by switchToMockCamera.
     */
    private static CameraManager _instance;
    private static final Logger Log = LoggerFactory.getLogger(CameraManager.class);
    private static final String TASK_QUEUE_NAME = "camera manager";
    /**
     * Runs all camera work one task at a time. Methods that call assertRunningOnQueue must only be
     * invoked from tasks running on this queue.
     */
    protected final SerialTaskQueue _dispatchQueue = new SerialTaskQueue("camera manager");
    /**
     * Stays true until the first onReleaseLifecycleLock. While it is true, getInstance builds only
     * LockedCameraManager.
     */
    protected static boolean _preInitLock = true;
    /**
     * 4:3 ratio, the same ratio as the 640x480 fallback size below.
     */
    protected static final float TARGET_ASPECT_RATIO = 1.3333334f;
    protected static final int DEFAULT_CAMERA_ROTATION = 90;
    protected static final int PREVIEW_FALLBACK_HEIGHT = 480;
    protected static final int PREVIEW_FALLBACK_WIDTH = 640;
    protected static final int PREVIEW_FRAME_RATE = 20;
    /**
     * Changed only through stateTransition, which checks canEnterState. setPreviewSurface branches
     * on this value.
     */
    protected CameraState _cameraState = CameraState.UNINITIALIZED;
    /**
     * Last value applied by setCameraRequired, compared so that a repeated request can be skipped.
     */
    protected boolean _cameraRequired = true;
    /**
     * Starts true, so every queued task that guards with getLifecycleLock is refused until the
     * unlock task queued by onReleaseLifecycleLock clears it.
     */
    protected boolean _lifecycleLocked = true;
    /**
     * True from the moment onReleaseLifecycleLock queues its unlock task until that task runs, so
     * a second unlock is not queued. onTakeLifecycleLock clears it.
     */
    protected boolean _pendingUnlock;
    /**
     * Raised by every onTakeLifecycleLock call, so an unlock task queued before that call leaves
     * the lock alone.
     */
    protected volatile int _lockGeneration;
    /**
     * Copied from the low-power setting in initialize. When true, initialize sets up the cameras
     * but does not open one.
     */
    protected boolean _startOnlyWhenNeeded;
    private OnCameraErrorListener _cameraErrorListener;
    private OnPreviewTransitionListener _previewTransitionListener;
    /**
     * Not assigned in this class. It is read to decide whether a new preview listener gets a
     * replayed start and whether setCameraRequired can return early.
     */
    protected SurfaceTexture _currentSurfaceTexture;
    /**
     * Texture last handled by setPreviewSurface, used to skip restarting a preview that already
     * shows the requested texture.
     */
    protected SurfaceTexture _lastPreviewTexture;
    /**
     * Most recent texture passed to setPreviewSurface. Null means the preview was turned off.
     */
    protected SurfaceTexture _requestedTexture;
    /**
     * Written from any thread by setRecordingHint and read on the queue. While it is true,
     * setCameraRequired(false) is refused.
     */
    protected volatile boolean _recordingHint;

    /**
     * The values rise in order, so isCameraInitialized can compare getVal against UNINITIALIZED.
     */
    public enum CameraState {
        UNINITIALIZED(0),
        INITIALIZED(1),
        CAMOPEN(2),
        PREVIEWING(3),
        ZOOMING(4);
        
        private final int _val;

        private CameraState(int val) {
            this._val = val;
        }

        public int getVal() {
            return this._val;
        }
    }

    public interface OnCameraErrorListener {
        void onCameraError(Throwable error);
    }

    public interface OnPreviewTransitionListener {
        void onPreviewStarted(int width, int height, float aspectRatio, boolean isFrontCamera);

        void onPreviewStopped();
    }

    public abstract boolean acquire();

    public abstract void changeZoomPercent(float zoomPercent);

    public abstract String getApiName();

    public abstract float getOverrideAspectRatio();

    public abstract int getPreviewHeight();

    public abstract int getPreviewWidth();

    public abstract int getRotation();

    public abstract void initCameras();

    public abstract boolean isBackCameraOpen();

    public abstract boolean isFlipSupported();

    public abstract boolean isFrontCameraOpen();

    public abstract void openBackCamera();

    public abstract void openFrontCamera();

    public abstract void openLastCamera();

    public abstract void release();

    public abstract void releaseAndFlip();

    public abstract void resetCameras();

    public abstract boolean setSurfaceFromTexture(SurfaceTexture surfaceTexture);

    public abstract void startPreview();

    public abstract void stopPreview();

    /**
     * Until the lifecycle lock is first released, every caller gets a LockedCameraManager. After
     * that, the camera2 backend is used only when no readable camera reports the LEGACY level and
     * the model is not one of the two excluded below. The mock backend wins whenever both mock
     * flags are on.
     */
    public static synchronized CameraManager getInstance() {
        CameraManager cameraManager;
        synchronized (CameraManager.class) {
            if (_instance == null) {
                if (_preInitLock) {
                    _instance = new LockedCameraManager();
                } else {
                    boolean isApi21 = isNativeApi21CameraManagerSupported();
                    String model = Build.MODEL;
                    // These two models always use the older API, whatever the hardware-level check
                    // returned.
                    if (model.equals("ONEPLUS A5000") || model.equals("ONEPLUS A5010")) {
                        isApi21 = false;
                    }
                    if (FeatureManager.mockCameraEnabled.get() && FeatureManager.mockCameraAutoplay.get()) {
                        _instance = new MockCameraManager();
                    } else {
                        _instance = isApi21 ? new Api21CameraManager() : new Api1CameraManager();
                    }
                    Log.info("Using api " + _instance.getApiName() + " camera manager");
                }
            }
            cameraManager = _instance;
        }
        return cameraManager;
    }

    /**
     * The reset is only queued on the old instance, while the mock replaces it at once. So the old
     * release and resetCameras may still be pending when callers already see the mock.
     */
    public static void switchToMockCamera() {
        if (_instance != null) {
            _instance.resetOnError();
        }
        _instance = new MockCameraManager();
    }

    /**
     * The states form a chain, UNINITIALIZED, INITIALIZED, CAMOPEN, PREVIEWING, ZOOMING, and only
     * moves of one step either way are allowed. Staying in the current state is refused:
     * PREVIEWING to PREVIEWING returns false.
     */
    public boolean canEnterState(CameraState newState) {
        switch (newState) {
            case UNINITIALIZED:
                return this._cameraState == CameraState.INITIALIZED;
            case INITIALIZED:
                return this._cameraState == CameraState.UNINITIALIZED || this._cameraState == CameraState.CAMOPEN;
            case CAMOPEN:
                return this._cameraState == CameraState.INITIALIZED || this._cameraState == CameraState.PREVIEWING;
            case PREVIEWING:
                return this._cameraState == CameraState.CAMOPEN || this._cameraState == CameraState.ZOOMING;
            case ZOOMING:
                return this._cameraState == CameraState.PREVIEWING;
            default:
                return false;
        }
    }

    /**
     * On a refused move the state is left unchanged and false is returned. Both outcomes are
     * logged.
     */
    public boolean stateTransition(CameraState newState) {
        CameraState oldState = this._cameraState;
        if (canEnterState(newState)) {
            this._cameraState = newState;
            Log.info("State transition: " + oldState.name() + "->" + this._cameraState.name());
            return true;
        }
        Log.info("Cannot transition to " + newState.name() + " from " + this._cameraState.name());
        return false;
    }

    /**
     * While locked, the task does nothing and getLifecycleLock reports the access. The low-power
     * setting is read once here, so in low-power mode the camera opens only later, through
     * setCameraRequired or setPreviewSurface.
     */
    public void initialize() {
        this._dispatchQueue.submit(() -> {
            if (!CameraManager.this.getLifecycleLock()) {
                CameraManager.this.initCameras();
                CameraManager.this._startOnlyWhenNeeded = ResourceManager.getInstance().isLowPowerModeEnabled.get().booleanValue();
                if (!CameraManager.this._startOnlyWhenNeeded) {
                    CameraManager.this.open();
                }
            }
        });
    }

    /**
     * If a surface texture is already set, a queued task replays the preview start to the new
     * listener. Sizes are read on the queue and delivered on the main thread.
     */
    public void setPreviewTransitionListener(OnPreviewTransitionListener listener) {
        PlatformUtils.AssertMainThread();
        this._previewTransitionListener = listener;
        if (listener != null) {
            this._dispatchQueue.submit(() -> {
                if (CameraManager.this._currentSurfaceTexture != null) {
                    CameraManager.this.reportPreviewStarted();
                }
            });
        }
    }

    public void setCameraErrorListener(OnCameraErrorListener listener) {
        PlatformUtils.AssertMainThread();
        this._cameraErrorListener = listener;
    }

    public void setCameraRequired(final boolean cameraRequired) {
        this._dispatchQueue.submit(() -> {
            if (!CameraManager.this.getLifecycleLock()) {
                // While recording, only requests that require the camera go through; removing the
                // camera is refused and logged.
                if (!CameraManager.this._recordingHint || cameraRequired) {
                    // Nothing to do when a camera is open, a surface is attached and the value is
                    // unchanged.
                    if (!(!CameraManager.this.isFrontCameraOpen() && !CameraManager.this.isBackCameraOpen()) && CameraManager.this._currentSurfaceTexture != null && cameraRequired == CameraManager.this._cameraRequired) {
                        return;
                    }
                    CameraManager.Log.info("setCameraRequired " + cameraRequired);
                    CameraManager.this._cameraRequired = cameraRequired;
                    if (cameraRequired) {
                        CameraManager.this.open();
                        // Preview starts only from CAMOPEN or ZOOMING. In any other state, opening
                        // is the only step taken here.
                        if (CameraManager.this.canEnterState(CameraState.PREVIEWING)) {
                            CameraManager.this.startPreview();
                        }
                    } else {
                        CameraManager.this.closeOnQueue();
                    }
                } else {
                    CameraManager.Log.info("Cannot remove camera while recording");
                }
            }
        });
    }

    /**
     * Runs on the queue. A null surface tears the preview down; a new texture is attached to the
     * camera, and the camera is opened first if needed.
     */
    public void setPreviewSurface(final SurfaceTexture surface) {
        this._dispatchQueue.submit(() -> {
            // A null surface while locked is dropped without reporting an access error. A non-null
            // one goes on to getLifecycleLock, which does report it.
            if (surface != null || !CameraManager.this.getLifecycleLockNoReport()) {
                boolean alreadyPreviewing = false;
                // Passing the same texture as the last request does nothing.
                if (!CameraManager.this.getLifecycleLock() && CameraManager.this._requestedTexture != surface) {
                    CameraManager.this.requireInit();
                    CameraManager.this._requestedTexture = surface;
                    // This path stops the preview, detaches the surface and releases the camera.
                    // It returns before _lastPreviewTexture is updated.
                    if (CameraManager.this._requestedTexture == null) {
                        CameraManager.Log.info("setPreviewSurface disabled");
                        CameraManager.this.stopPreview();
                        CameraManager.this.setSurfaceFromTexture(null);
                        CameraManager.this.closeOnQueue();
                        return;
                    }
                    CameraManager.Log.info("setPreviewSurface enabled texture=" + CameraManager.this._requestedTexture);
                    // A texture that is already being previewed needs no restart.
                    if (CameraManager.this._lastPreviewTexture != null && CameraManager.this._requestedTexture == CameraManager.this._lastPreviewTexture && CameraManager.this._cameraState == CameraState.PREVIEWING) {
                        alreadyPreviewing = true;
                    }
                    if (alreadyPreviewing) {
                        return;
                    }
                    // INITIALIZED falls through into CAMOPEN after open, so the camera is opened,
                    // the texture attached and the preview started in one pass. From PREVIEWING
                    // the preview is stopped before the surface is swapped. In UNINITIALIZED or
                    // ZOOMING the texture is only recorded.
                    switch (CameraManager.this._cameraState) {
                        case INITIALIZED:
                            CameraManager.this.open();
                        case CAMOPEN:
                            if (CameraManager.this.setSurfaceFromTexture(CameraManager.this._requestedTexture)) {
                                CameraManager.this.startPreview();
                                break;
                            }
                            break;
                        case PREVIEWING:
                            CameraManager.this.stopPreview();
                            if (CameraManager.this.setSurfaceFromTexture(CameraManager.this._requestedTexture)) {
                                CameraManager.this.startPreview();
                                break;
                            }
                            break;
                    }
                    // Recorded even when setSurfaceFromTexture returned false.
                    CameraManager.this._lastPreviewTexture = CameraManager.this._requestedTexture;
                }
            }
        });
    }

    /**
     * Empty by default; subclasses can override this and the two hooks below.
     */
    public void triggerAutofocus(@Nullable MotionEvent event) {
    }

    public void noteEncodingStarted() {
    }

    public void noteRenderingEnabled(boolean enabled) {
    }

    /**
     * Runs release and resetCameras on the queue without checking the lifecycle lock.
     */
    public void resetOnError() {
        this._dispatchQueue.submit(() -> {
            CameraManager.this.release();
            CameraManager.this.resetCameras();
        });
    }

    public void flipCamera() {
        this._dispatchQueue.submit(() -> {
            if (!CameraManager.this.getLifecycleLock()) {
                CameraManager.this.releaseAndFlip();
            }
        });
    }

    public TaskObservable<Void> awaitQueue() {
        return this._dispatchQueue.await();
    }

    /**
     * True for every state past UNINITIALIZED, because the enum values rise in chain order.
     */
    public boolean isCameraInitialized() {
        return this._cameraState.getVal() > CameraState.UNINITIALIZED.getVal();
    }

    /**
     * Logs only when the value actually changes.
     */
    public void setRecordingHint(boolean recording) {
        if (recording != this._recordingHint) {
            this._recordingHint = recording;
            Log.info("Setting recording hint " + (recording ? "ON" : "OFF"));
        }
    }

    /**
     * Initializes and opens inline on the calling thread. open asserts the queue, so this must be
     * called from a queued task.
     */
    public void requireInit() {
        if (!isCameraInitialized()) {
            Log.info("Performing inline camera initialization");
            initCameras();
            open();
        }
    }

    /**
     * The listener is read on the main thread when the message is delivered, so a listener cleared
     * in the meantime gets no callback.
     */
    public void reportCameraError(final Throwable e) {
        this._dispatchQueue.assertRunningOnQueue();
        Log.error("reportCameraError", e);
        PlatformUtils.runOnMain(new Runnable() {
            public void run() {
                if (CameraManager.this._cameraErrorListener != null) {
                    CameraManager.this._cameraErrorListener.onCameraError(e);
                }
            }
        });
    }

    /**
     * Width, height and ratio are read on the queue before posting. isFrontCameraOpen is evaluated
     * later, on the main thread.
     */
    public void reportPreviewStarted() {
        this._dispatchQueue.assertRunningOnQueue();
        final int width = getPreviewWidth();
        final int height = getPreviewHeight();
        final float aspectRatio = getOverrideAspectRatio();
        PlatformUtils.runOnMain(new Runnable() {
            public void run() {
                if (CameraManager.this._previewTransitionListener != null) {
                    CameraManager.this._previewTransitionListener.onPreviewStarted(width, height, aspectRatio, CameraManager.this.isFrontCameraOpen());
                }
            }
        });
    }

    public void reportPreviewStopped() {
        this._dispatchQueue.assertRunningOnQueue();
        PlatformUtils.runOnMain(new Runnable() {
            public void run() {
                if (CameraManager.this._previewTransitionListener != null) {
                    CameraManager.this._previewTransitionListener.onPreviewStopped();
                }
            }
        });
    }

    /**
     * The result of acquire is ignored, so a failed acquire is not reported from here.
     */
    public void open() {
        this._dispatchQueue.assertRunningOnQueue();
        acquire();
    }

    /**
     * Each query made while locked reports an access error, so queued tasks use this call as their
     * guard.
     */
    public boolean getLifecycleLock() {
        this._dispatchQueue.assertRunningOnQueue();
        if (this._lifecycleLocked) {
            LifecycleLock.getInstance().reportAccessError();
        }
        return this._lifecycleLocked;
    }

    public boolean getLifecycleLockNoReport() {
        this._dispatchQueue.assertRunningOnQueue();
        return this._lifecycleLocked;
    }

    private void closeOnQueue() {
        this._dispatchQueue.assertRunningOnQueue();
        release();
    }

    /**
     * Must not run on the queue. The first call drops the pre-init placeholder, builds the real
     * backend and calls this method again on it. The new backend starts locked, so that call
     * queues the unlock. The captured generation stops the unlock if onTakeLifecycleLock runs in
     * between. Example: the unlock captures 3, a take raises the count to 4, and the task sees 3
     * != 4 and stays locked.
     */
    public void onReleaseLifecycleLock() {
        this._dispatchQueue.assertNotRunningOnQueue();
        if (_preInitLock) {
            _preInitLock = false;
            _instance = null;
            getInstance().onReleaseLifecycleLock();
        } else if (!this._lifecycleLocked) {
            Log.info("Lifecycle lock already released");
        } else if (this._pendingUnlock) {
            Log.info("Already processing lifecycle unlock");
        } else {
            this._pendingUnlock = true;
            final int generation = this._lockGeneration;
            Log.info("Releasing camera lifecycle lock");
            this._dispatchQueue.submit(() -> {
                if (generation == CameraManager.this._lockGeneration) {
                    CameraManager.this._lifecycleLocked = false;
                    CameraManager.this._pendingUnlock = false;
                    CameraManager.Log.info("Camera lifecycle unlock complete");
                }
            });
        }
    }

    /**
     * The flags are set at once on the caller's thread, so tasks queued afterwards are refused.
     * The queued task then tears the camera down. The caller waits at most 2 seconds; on a timeout
     * it returns while the teardown may still be pending.
     */
    public void onTakeLifecycleLock() {
        this._dispatchQueue.assertNotRunningOnQueue();
        this._lockGeneration++;
        this._pendingUnlock = false;
        this._lifecycleLocked = true;
        final CountDownLatch latch = new CountDownLatch(1);
        this._dispatchQueue.submit(() -> {
            CameraManager.this._lifecycleLocked = true;
            // The preview is stopped and its surface detached before the camera is released.
            if (CameraManager.this._cameraState == CameraState.PREVIEWING) {
                CameraManager.this.stopPreview();
                CameraManager.this.setSurfaceFromTexture(null);
            }
            CameraManager.this.release();
            CameraManager.this.resetCameras();
            CameraManager.Log.info("Camera lifecycle lock complete");
            latch.countDown();
        });
        try {
            Log.info("Waiting for camera lifecycle lock");
            if (!latch.await(2, TimeUnit.SECONDS)) {
                Log.warn("Timeout waiting for camera lifecycle lock!");
            }
        } catch (InterruptedException e) {
            Log.warn("Interrupted during camera lifecycle lock sync", e);
        }
    }

    /**
     * False when the camera service is missing or listing the cameras throws. A camera whose
     * characteristics cannot be read is skipped, so an empty or unreadable list yields true.
     */
    private static boolean isNativeApi21CameraManagerSupported() {
        android.hardware.camera2.CameraManager manager = (android.hardware.camera2.CameraManager) MPApplication.getInstance().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            Log.warn("CameraManager is null.");
            return false;
        }
        try {
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics;
                try {
                    cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
                } catch (Throwable th) {
                    Log.warn("Query characteristics on camera ID '" + cameraId + "' failed, skipping");
                    continue;
                }
                Integer hwLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // Any camera at the LEGACY hardware level rules out the API 21 manager
                if (hwLevel != null && hwLevel.intValue() == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {
            Log.warn("Error accessing API 21 cameras", t);
            return false;
        }
    }

    /**
     * Exact, case-sensitive match of manufacturer, model and device against a fixed list. Any
     * other device returns false.
     */
    public static boolean isDefaultRotationOverrideNeeded() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        if ((manufacturer.equals("samsung") && model.equals("SM-T530NU") && device.equals("matissewifiue")) || ((manufacturer.equals("Tianshi Digi-Land") && model.equals("NS-P16AT10") && device.equals("NS-P16AT10")) || ((manufacturer.equals("samsung") && model.equals("SM-T800") && device.equals("chagallwifi")) || ((manufacturer.equals("Alco") && model.equals("RCT6773W42B") && device.equals("RCT6773W42B")) || ((manufacturer.equals("Alco") && model.equals("RCT6513W87") && device.equals("RCT6513W87")) || (manufacturer.equals("Wileyfox") && model.equals("Swift 2 X") && device.equals("marmite"))))))) {
            return true;
        }
        return false;
    }

    /**
     * Fixed triples are checked first; two of them match only manufacturer and model. For one
     * manufacturer, a further list of models matches whatever the device name is.
     */
    public static boolean isAspectRatioCorrectionNeeded() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        if ((manufacturer.equals("asus") && model.equals("Nexus 7") && device.equals("flo")) || ((manufacturer.equals("zte") && model.equals("Z970") && device.equals("draconis")) || ((manufacturer.equals("samsung") && model.equals("SM-J710MN") && device.equals("j7xelte")) || ((manufacturer.equals("samsung") && model.equals("SM-J510FN") && device.equals("j5xnlte")) || ((manufacturer.equals("samsung") && model.equals("SM-A320FL") && device.equals("a3y17lte")) || ((manufacturer.equals("samsung") && model.equals("SM-A500F") && device.equals("a5lte")) || ((manufacturer.equals("Sony") && model.equals("E2306") && device.equals("E2306")) || ((manufacturer.equals("BLU") && model.equals("BLU LIFE ONE XL")) || (manufacturer.equals("kyocera") && model.equals("C6730")))))))))) {
            return true;
        }
        if (!manufacturer.equals("samsung")) {
            return false;
        }
        if (model.equals("SAMSUNG-SM-J727A") || model.equals("SM-S737TL") || model.equals("SM-J727T1") || model.equals("SM-J727T") || model.equals("SM-J730GM") || model.equals("SAMSUNG-SM-J727AZ") || model.equals("SM-J727U") || model.equals("SM-J701M")) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every device that is not listed; a listed one returns 1, 2 or 3. Most entries
     * need both model and device to match.
     */
    public static int getModelSpecificRearSensorSkip() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        if (manufacturer.equals("HUAWEI")) {
            if ((!model.equals("LYA-L0C") || !device.equals("HWLYA")) && ((!model.equals("VOG-L04") || !device.equals("HWVOG")) && ((!model.equals("VOG-L29") || !device.equals("HWVOG")) && ((!model.equals("VOG-L09") || !device.equals("HWVOG")) && ((!model.equals("LYA-L29") || !device.equals("HWLYA")) && ((!model.equals("CLT-L04") || !device.equals("HWCLT")) && ((!model.equals("ELE-L09") || !device.equals("HWELE")) && ((!model.equals("ELE-L29") || !device.equals("HWELE")) && ((!model.equals("EVR-L29") || !device.equals("HWEVR")) && (!model.equals("YAL-L41") || !device.equals("HWYAL"))))))))))) {
                return 0;
            }
            return 1;
        } else if (manufacturer.equals("samsung")) {
            if ((!model.equals("SM-G970U") || !device.equals("beyond0q")) && ((!model.equals("SM-S906U") || !device.equals("g0q")) && (!model.equals("SM-G781U") || !device.equals("r8q")))) {
                return 0;
            }
            return 1;
        } else if (manufacturer.equals("Sony")) {
            if ((model.equals("XQ-AT51") && device.equals("XQ-AT51")) || (model.equals("J8210") && device.equals("J8210"))) {
                return 1;
            }
            if (model.equals("XQ-BC62") && device.equals("XQ-BC62")) {
                return 2;
            }
            return 0;
        } else if (manufacturer.equals("OPPO")) {
            if ((!model.equals("CPH2065") || !device.equals("OP4BDCL1")) && (!model.equals("CPH2005") || !device.equals("OP4C41L1"))) {
                return 0;
            }
            return 3;
        } else if (manufacturer.equals("LGE")) {
            if (model.equals("LG-H932") && device.equals("joan")) {
                return 1;
            }
            return 0;
        } else if (manufacturer.equals("asus")) {
            if (model.equals("ASUS_I005DC") && device.equals("ASUS_I005_1")) {
                return 1;
            }
            return 0;
        } else if (!manufacturer.equals("HMD Global")) {
            return manufacturer.equals("wheatek") && model.equals("BV8800") && device.equals("BV8800") ? 2 : 0;
        } else if (!model.equals("Nokia G20") || !device.equals("RNN_sprout")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns -1 unless one of two model and device pairs matches, which return 3 and 2.
     */
    public static int getModelSpecificFrontSensorOverride() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        if (manufacturer.equals("samsung")) {
            if (model.equals("SM-G975U") && device.equals("beyond2q")) {
                return 3;
            }
            if (model.equals("SM-G960U1") && device.equals("starqlteue")) {
                return 2;
            }
        }
        return -1;
    }
}
