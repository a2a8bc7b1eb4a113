package co.prisator.marcopolo.video.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.ui.screens.recorder.EffectsOverlayView;
import co.prisator.marcopolo.ui.widgets.GLSurfaceView;
import co.prisator.marcopolo.ui.widgets.GLTextureView;
import co.prisator.marcopolo.video.gl.GPUImageUtils;
import co.prisator.marcopolo.video.gl.RenderTexture;
import co.prisator.marcopolo.video.gl.SurfaceRendererVideoFilter;
import co.prisator.marcopolo.video.gl.VideoFilterGraph;
import co.prisator.marcopolo.video.gl.VideoFilterNode;
import co.prisator.marcopolo.video.gl.filters.AutoExposureAdjustment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.Rotation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glReadPixels;
import static android.opengl.GLES20.glViewport;

/**
 * Responsible for receiving video frames from a camera, and rendering them to
 * a GLSurfaceView or GLTextureView, and to offscreen textures for the encoders.
 * <p>
 * The sizes of the preview, the surface that we want to display in and the
 * surface that our encoder wants us to give it can all differ, so separate
 * texture coordinate buffers are used to handle cropping, up and down sampling
 * and mirroring for each of them.
 */
public class CameraPreviewRenderer implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener,
        EffectsOverlayView.OnEffectsOverlayChangedListener {
    private static final Logger Log = LoggerFactory.getLogger(CameraPreviewRenderer.class);

    /**
     * Receives each encoder-ready texture; encodeThisFrame is asked before the frame is drawn and
     * onFrameAvailable is called afterwards with the same elapsed-realtime nanosecond timestamp.
     */
    public interface CameraPreviewRendererListener {
        void onFrameAvailable(int textureID, long timestampNanos);
        boolean encodeThisFrame(long timestampNanos);
    }

    /**
     * Called on the main thread after the first complete draw, and again after each
     * setEncoderDimensions call resets the first-frame flag.
     */
    public interface FirstFrameRenderedListener {
        void onFirstFrameRendered();
    }

    /**
     * Receives a stream over the JPEG bytes of one frame, or null when encoding the snapshot
     * failed.
     */
    public interface SnapshotCallback {
        void snapshotComplete(@Nullable InputStream data);
    }

    /**
     * Every graph in this array gets the base render node as its input and is initialised and
     * destroyed together with the GL surface; only _currentFilterGraph is drawn each frame.
     */
    private final VideoFilterGraph[] _offscreenFilterGraphs;
    /**
     * Set from the main thread; while null, frames skip the filter stage and both screen and
     * encoder take the base or exposure output.
     */
    @Nullable
    private VideoFilterGraph _currentFilterGraph;
    /**
     * First stage: draws the render texture's camera image into its own output texture at preview
     * size; every later stage reads from that output.
     */
    private final VideoFilterNode _surfaceRendererFilterNode;
    /**
     * Blends the camera image with the overlay texture at encoder size; its output texture is the
     * one handed to the main listener.
     */
    private final VideoFilterNode _encoderFilterNode;
    /**
     * Pass-through copy at the HD encoder size, fed from the base node's output rather than the
     * filtered image.
     */
    private final VideoFilterNode _hdEncoderFilterNode;
    private final VideoFilterNode _rgbaBytesNode;
    /**
     * Draws the final preview to the visible surface using _renderTexCoordBuffer.
     */
    private final GPUImageFilter _renderFilter;

    /**
     * Guards _encoderFrameReady; awaitEncoderFrame waits on it, and onDrawFrame and
     * setEncodingEnabled notify it.
     */
    private final Object _encoderFrameReadyLock = new Object();
    /**
     * Guards the state written from other threads and copied by onDrawFrame: sizes, one-shot
     * flags, listeners, the filter graph and the snapshot request.
     */
    private final Object _offscreenRenderLock = new Object();

    /**
     * Guards _overlayBitmap, _overlayCanvas and _overlayUpdateNeeded between the main thread that
     * draws the overlay and the GL thread that uploads it.
     */
    private final Object _overlayBitmapLock = new Object();

    /**
     * Quality on Bitmap.compress's 0 to 100 scale, so snapshots use the highest setting.
     */
    private static final int THUMB_JPEG_QUALITY = 100;

    /**
     * Exactly one of the two views is non-null, chosen by the constructor; onSurfaceCreated throws
     * if neither is set.
     */
    @Nullable
    private final GLSurfaceView _glSurfaceView;
    @Nullable
    private final GLTextureView _glTextureView;
    /**
     * The render texture's SurfaceTexture, set in onSurfaceCreated and nulled in
     * onSurfaceDestroyed; onDrawFrame returns false while it is null.
     */
    @Nullable
    private SurfaceTexture _inputSurfaceTexture;
    /**
     * Last input texture logged as the first preview frame; comparing it with _inputSurfaceTexture
     * makes that log happen once per texture, and setRenderingEnabled(false) clears it so the next
     * enable logs again.
     */
    private SurfaceTexture _camPreviewSurfaceTex;
    private RenderTexture _renderTexture;
    private int _previewWidth;
    private int _previewHeight;
    /**
     * Aspect ratio used for the offscreen crop only when CameraManager reports that aspect ratio
     * correction is needed.
     */
    private float _previewOverrideAspectRatio;
    private int _encoderWidth;
    private int _encoderHeight;
    private int _surfaceWidth;
    private int _surfaceHeight;
    private int _encoderWidthHD;
    private int _encoderHeightHD;
    /**
     * Full-quad vertex positions from GPUImageUtils; the HD encoder draw uses its own copy.
     */
    private FloatBuffer _positionBuffer;
    private FloatBuffer _positionBufferHD;
    /**
     * Plain coordinates for node-to-node draws where input and output share the preview size.
     */
    private FloatBuffer _texCoordBuffer;
    /**
     * Maps the preview through the encoder crop onto the surface; rebuilt whenever the surface,
     * preview or encoder size changes.
     */
    private FloatBuffer _renderTexCoordBuffer;
    /**
     * Coordinates for the base node's read of the camera texture, including the aspect correction
     * when it is needed.
     */
    private FloatBuffer _offscreenTexCoordBuffer;
    /**
     * Crops the preview-size image to the encoder size.
     */
    private FloatBuffer _encoderTexCoordBuffer;
    /**
     * Crops the preview-size image to the HD encoder size; rebuilt only when HD encoding is
     * enabled.
     */
    private FloatBuffer _hdEncoderTexCoordBuffer;
    private FloatBuffer _horizontalFlipTexCoordBuffer;
    /**
     * Latest bitmap from the effects view, set on the main thread and scaled into _overlayBitmap
     * by overlayChanged.
     */
    private Bitmap _effectsOverlayDrawingCache;
    /**
     * Preview-size bitmap uploaded as the overlay texture; createOverlayBitmap always assigns it
     * the same object as _overlayBitmapStatic.
     */
    private Bitmap _overlayBitmap;
    private Canvas _overlayCanvas;
    /**
     * Alpha blend whose first input is the camera image and whose second input is the overlay
     * texture.
     */
    private GPUImageTwoInputFilter _encoderBlendFilter;
    /**
     * Reused by overlayChanged for the surface-to-overlay scale, so no new Matrix is made per
     * overlay change.
     */
    private final Matrix _overlayMatrix;

    /**
     * Static, so the preview-size overlay bitmap outlives a renderer instance and is reused by the
     * next one when the preview size matches; on a size change it is recycled and replaced.
     */
    private static Bitmap _overlayBitmapStatic;
    /**
     * GL texture name of the overlay, -1 until the first upload; later uploads pass this name back
     * to loadTexture, and onSurfaceDestroyed deletes it.
     */
    private int _overlayTextureID = -1;

    /**
     * Fetched in onSurfaceCreated; whichever wrapper is non-null supplies the context lock that
     * every GL section in this class holds.
     */
    private GLSurfaceView.EGL14ContextWrapper _egl14SurfaceContextWrapper;
    private GLTextureView.EGL14ContextWrapper _egl14TextureContextWrapper;

    /**
     * Set after the first complete draw and cleared by setEncoderDimensions; updateFPS only
     * samples while it is set.
     */
    private boolean _firstFrameRendered;
    private FirstFrameRenderedListener _firstFrameRenderedListener;
    private CameraPreviewRendererListener _listener;
    private CameraPreviewRendererListener _listenerHD;
    /**
     * Set by overlayChanged; onDrawFrame uploads _overlayBitmap only when it is true.
     */
    private boolean _overlayUpdateNeeded;
    /**
     * True once the camera has delivered a frame since rendering was last enabled; until then
     * onDrawFrame draws black.
     */
    private boolean _frameAvailable;

    private boolean _renderingEnabled;
    private boolean _encodingEnabled;
    /**
     * Tells awaitEncoderFrame that a frame was drawn for encoding; it stays set until encoding is
     * disabled.
     */
    private boolean _encoderFrameReady;
    private boolean _surfaceDimensionsChanged;
    private boolean _trackHD = false;
    /**
     * Set when HD is enabled; the next draw builds the HD coordinates and resizes the HD node.
     */
    private boolean _hdTexInitNeeded = false;
    /**
     * Set by preview or encoder size changes; the next draw rebuilds the overlay bitmap, the
     * offscreen and encoder coordinates and the node sizes.
     */
    private boolean _offscreenFilterInitNeeded;
    /**
     * Requests onBecameActive on the current graph at its next draw.
     */
    private boolean _filterGraphActivateNeeded;

    /**
     * Mirrors the encoder image horizontally; true only when the preview is mirrored and the
     * FLIP_RECORDING_HORIZONTALLY preference is on.
     */
    private boolean _mirrorEnabled;

    private long _frameDeltaCounter = 0;
    /**
     * Number of recent frame intervals averaged for the FPS log; the ring index is the counter
     * modulo this size.
     */
    private final static int frameDeltaMemSize = 16;
    private final long[] _frameDeltaMem = new long[frameDeltaMemSize];
    /**
     * Sum of the intervals currently stored in _frameDeltaMem, kept current by adding each new
     * delta and subtracting the one it overwrites.
     */
    private long _frameAverageAccum = 0;
    private long _lastTS;

    private boolean _luminosityDecimationEnabled = true;

    /**
     * Built with this renderer; supplies the filter used by _exposureNode and also draws once per
     * frame after the surface render.
     */
    private final AutoExposureAdjustment _autoExposure;
    private final VideoFilterNode _exposureNode;

    /**
     * Copies the image through the horizontal-flip coordinates when mirroring is on.
     */
    private final VideoFilterNode _mirrorFrontNode;

    /**
     * How long auto exposure adjustment is paused after each preview size change.
     */
    private static final int EXPOSURE_ADJUST_DELAY_MS = 2000;

    /**
     * One pending snapshot request; onDrawFrame takes and clears it under _offscreenRenderLock, so
     * each request is served by exactly one frame.
     */
    @Nullable
    private SnapshotCallback _snapshotCallback;
    /**
     * The answer encodeThisFrame gave for the last drawn frame; it keeps its old value while no
     * listener is set.
     */
    private boolean _willEncodeFrame;

    /**
     * When true, onDrawFrame samples frame intervals through updateFPS.
     */
    private final boolean _featureLogObservedFPSvalues;

    /**
     * The constructors only create node and filter objects; no GL work happens until
     * onSurfaceCreated runs on the renderer thread.
     */
    public CameraPreviewRenderer(GLSurfaceView view, VideoFilterGraph[] offscreenFilterGraphs) {
        _glSurfaceView = view;
        _glTextureView = null;
        _offscreenFilterGraphs = offscreenFilterGraphs;

        _surfaceRendererFilterNode = new VideoFilterNode();
        _encoderFilterNode = new VideoFilterNode();
        _hdEncoderFilterNode = new VideoFilterNode();
        _rgbaBytesNode = new VideoFilterNode();

        _renderFilter = new GPUImageFilter();

        _overlayMatrix = new Matrix();

        _autoExposure = new AutoExposureAdjustment(this);

        _exposureNode = new VideoFilterNode();

        _mirrorFrontNode = new VideoFilterNode();

        // The feature flag is read once, so later changes to it do not affect this renderer.
        _featureLogObservedFPSvalues = FeatureManager.logObservedFPSvalues.get();
    }

    /**
     * Same setup as above, hosted in a texture view instead of a surface view.
     */
    public CameraPreviewRenderer(GLTextureView view, VideoFilterGraph[] offscreenFilterGraphs) {
        _glTextureView = view;
        _glSurfaceView = null;
        _offscreenFilterGraphs = offscreenFilterGraphs;

        _surfaceRendererFilterNode = new VideoFilterNode();
        _encoderFilterNode = new VideoFilterNode();
        _hdEncoderFilterNode = new VideoFilterNode();
        _rgbaBytesNode = new VideoFilterNode();

        _renderFilter = new GPUImageFilter();

        _overlayMatrix = new Matrix();

        _autoExposure = new AutoExposureAdjustment(this);

        _exposureNode = new VideoFilterNode();

        _mirrorFrontNode = new VideoFilterNode();

        _featureLogObservedFPSvalues = FeatureManager.logObservedFPSvalues.get();
    }

    /**
     * Takes the FPS logging flag directly instead of reading FeatureManager; the Boolean is
     * unboxed on assignment, so a null argument throws NullPointerException.
     */
    public CameraPreviewRenderer(GLTextureView view, VideoFilterGraph[] offscreenFilterGraphs, Boolean logObservedFPSvalues) {
        _glTextureView = view;
        _glSurfaceView = null;
        _offscreenFilterGraphs = offscreenFilterGraphs;

        _surfaceRendererFilterNode = new VideoFilterNode();
        _encoderFilterNode = new VideoFilterNode();
        _hdEncoderFilterNode = new VideoFilterNode();
        _rgbaBytesNode = new VideoFilterNode();

        _renderFilter = new GPUImageFilter();

        _overlayMatrix = new Matrix();

        _autoExposure = new AutoExposureAdjustment(this);

        _exposureNode = new VideoFilterNode();

        _mirrorFrontNode = new VideoFilterNode();

        _featureLogObservedFPSvalues = logObservedFPSvalues;
    }

    // *ALWAYS* called on the Renderer thread
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.debug("onSurfaceCreated " + gl + " " + config);

        // Wrappers are stored under the instance lock because the getters below synchronize on it.
        synchronized(this) {
            if (_glSurfaceView != null) {
                _egl14SurfaceContextWrapper = _glSurfaceView.getEGL14ContextWrapper();
            } else if (_glTextureView != null) {
                _egl14TextureContextWrapper = _glTextureView.getEGL14ContextWrapper();
            } else {
                throw new RuntimeException("neither surface or texture view");
            }
        }

        // The context lock comes from whichever wrapper was set, the surface wrapper first.
        Object eglContextLock = null;
        if (_egl14SurfaceContextWrapper != null) {
            eglContextLock = _egl14SurfaceContextWrapper.getContextLock();
        } else {
            eglContextLock = _egl14TextureContextWrapper.getContextLock();
        }

        // All GL objects are built while holding the context lock so no other thread uses the
        // context at the same time.
        synchronized (eglContextLock) {
            _renderTexture = new RenderTexture();

            _positionBuffer = GPUImageUtils.createPositionBuffer();
            _positionBufferHD = GPUImageUtils.createPositionBuffer();

            _texCoordBuffer = GPUImageUtils.createTexCoordBuffer(false, true);

            // Used to mirror the front camera input for the video encoder.
            _horizontalFlipTexCoordBuffer = GPUImageUtils.createTexCoordBuffer(true, true);

            // The base node draws from the render texture's SurfaceTexture, the same one later
            // exposed as the camera's input.
            final SurfaceRendererVideoFilter filterRenderer = new SurfaceRendererVideoFilter(_renderTexture.getSurfaceTexture());

            _surfaceRendererFilterNode.addFilter(filterRenderer);
            _surfaceRendererFilterNode.init();

            _exposureNode.addFilter(_autoExposure.getExposureFilter());
            _exposureNode.init();

            // Auto exposure starts active here; setPreviewDimensions later pauses its adjustment
            // for a while.
            _autoExposure.init();
            _autoExposure.onBecameActive();

            // Each offscreen graph is fed by the base node; onDrawFrame may rewire the current
            // graph to the exposure node.
            for (VideoFilterGraph offscreenFilterGraph : _offscreenFilterGraphs) {
                offscreenFilterGraph.setInputNode(_surfaceRendererFilterNode);
                offscreenFilterGraph.init();
            }

            // The overlay is attached as the second texture on each encoded frame once it has been
            // uploaded.
            _encoderBlendFilter = new GPUImageAlphaBlendFilter(1.0f);
            _encoderBlendFilter.setRotation(Rotation.NORMAL, false, false);
            _encoderFilterNode.addFilter(_encoderBlendFilter);
            _encoderFilterNode.init();

            // The HD, RGBA and mirror nodes each hold a single pass-through GPUImageFilter.
            _hdEncoderFilterNode.addFilter(new GPUImageFilter());
            _hdEncoderFilterNode.init();

            _rgbaBytesNode.addFilter(new GPUImageFilter());
            _rgbaBytesNode.init();

            _mirrorFrontNode.addFilter(new GPUImageFilter());
            _mirrorFrontNode.init();

            _renderFilter.init();
        }

        // The frame listener is attached last, so onFrameAvailable cannot request a draw before
        // the filters exist.
        synchronized(this) {
            // Set up the SurfaceTexture that will be used as the camera preview texture
            _inputSurfaceTexture = _renderTexture.getSurfaceTexture();
            _inputSurfaceTexture.setOnFrameAvailableListener(this);
        }
    }

    // *ALWAYS* called on the Renderer thread
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.debug("onSurfaceChanged " + gl + " " + width + " " + height);
        // Dimensions are only recorded here; onDrawFrame applies them at its next draw by
        // rebuilding _renderTexCoordBuffer.
        synchronized (_offscreenRenderLock) {
            // New surface dimensions that we should resize viewport.
            _surfaceWidth = width;
            _surfaceHeight = height;
            _surfaceDimensionsChanged = true;
        }
    }

    // *ALWAYS* called on the Renderer thread
    @Override
    public void onSurfaceDestroyed(GL10 gl) {
        Log.debug("onSurfaceDestroyed " + gl);
        Object eglContextLock = null;
        if (_egl14SurfaceContextWrapper != null) {
            eglContextLock = _egl14SurfaceContextWrapper.getContextLock();
        } else {
            eglContextLock = _egl14TextureContextWrapper.getContextLock();
        }
        // Filters are destroyed inside the context lock so their GL resources are freed in the
        // context that owns them.
        synchronized (eglContextLock) {
            // Destroy all of our filters from within the GL context so they can
            // release resources properly
            _surfaceRendererFilterNode.destroy();
            _exposureNode.destroy();
            _autoExposure.destroy();

            if (_offscreenFilterGraphs != null) {
                for (VideoFilterGraph offscreenFilterGraphs : _offscreenFilterGraphs) {
                    offscreenFilterGraphs.destroy();
                }
            }

            _encoderFilterNode.destroy();
            _hdEncoderFilterNode.destroy();
            _rgbaBytesNode.destroy();
            _mirrorFrontNode.destroy();

            // The -1 sentinel keeps a never-uploaded overlay from being deleted, and resetting it
            // makes the next upload allocate a new texture.
            if (_overlayTextureID != -1) {
                GPUImageUtils.destroyTexture(_overlayTextureID);
                _overlayTextureID = -1;
            }

            _renderFilter.destroy();
            // Nulled so that onDrawFrame returns false until onSurfaceCreated runs again.
            if (_renderTexture != null) {
                _renderTexture.release();
                _renderTexture = null;
            }
        }

        // Release and null-out the _inputSurfaceTexture so that onDrawFrame() would not try to
        // use the input SurfaceTexture when the surface has been destroyed.
        if (_inputSurfaceTexture != null) {
            if (_egl14SurfaceContextWrapper != null) {
                eglContextLock = _egl14SurfaceContextWrapper.getContextLock();
            } else {
                eglContextLock = _egl14TextureContextWrapper.getContextLock();
            }
            synchronized (eglContextLock) {
                _inputSurfaceTexture.release();
            }
            // Listener detachment and clearing happen under the instance lock, matching
            // getInputSurfaceTexture.
            synchronized (this) {
                _inputSurfaceTexture.setOnFrameAvailableListener(null);
                _inputSurfaceTexture = null;
            }
        }
    }

    // *ALWAYS* called on the Renderer thread
    @Override
    public boolean onDrawFrame(GL10 gl) {
        // Logs once per input texture after rendering is enabled.
        if ((_camPreviewSurfaceTex != _inputSurfaceTexture) && _renderingEnabled && (_inputSurfaceTexture != null)) {
            _camPreviewSurfaceTex = _inputSurfaceTexture;
            Log.info("First camera preview frame on texture=" + _inputSurfaceTexture);
        }

        // Returns false before onSurfaceCreated has run or after onSurfaceDestroyed.
        if (_inputSurfaceTexture == null || _renderTexture == null) {
            Log.info("onDrawFrame fail _inputSurfaceTexture: " + _inputSurfaceTexture + " _renderTexture: " + _renderTexture + " _renderFilter: " + _renderFilter);
            return false;
        }

        CameraPreviewRendererListener listener;
        CameraPreviewRendererListener listenerHD;
        // Listeners are copied under the lock so setters on other threads cannot swap them
        // mid-frame.
        synchronized (_offscreenRenderLock) {
            listener = _listener;
            listenerHD = _listenerHD;
            if (!_renderingEnabled) {
                Log.info("onDrawFrame called with rendering disabled");
                return false;
            }
        }

        long currNS;
        Object eglContextLock = null;
        boolean willEncode;
        if (_egl14SurfaceContextWrapper != null) {
            eglContextLock = _egl14SurfaceContextWrapper.getContextLock();
        } else {
            eglContextLock = _egl14TextureContextWrapper.getContextLock();
        }
        // updateTexImage latches the newest camera image into the texture and must run in the GL
        // context; the timestamp taken right after it is the one passed to the listeners.
        synchronized (eglContextLock) {
            _inputSurfaceTexture.updateTexImage();
            currNS = SystemClock.elapsedRealtimeNanos();
            if (_featureLogObservedFPSvalues) {
                updateFPS(currNS);
            }
        }

        // Without a listener every frame counts as one to encode.
        synchronized (_offscreenRenderLock) {
            // Reset to default values
            willEncode = true;

            if (listener != null) {
                willEncode = listener.encodeThisFrame(currNS);
                _willEncodeFrame = willEncode;
            }

            // Rendering was just enabled and the camera has not delivered a frame yet; black is
            // drawn and the frame still counts as drawn.
            if (!_frameAvailable) {
                // No camera frame available yet, draw a black screen.
                glClearColor(0f, 0f, 0f, 1f);
                glClear(GL_COLOR_BUFFER_BIT);
                return true;
            }
        }

        // Handle the dynamic text overlay if one was set
        Bitmap bitmap = null;
        synchronized (_overlayBitmapLock) {
            // Cache it in a normal variable in order to minimize the time spent
            // holding the lock
            if (_overlayUpdateNeeded) {
                bitmap = _overlayBitmap;
            }
        }
        // A recycled bitmap is skipped; otherwise it is uploaded, reusing _overlayTextureID when
        // it is not -1.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (_egl14SurfaceContextWrapper != null) {
                eglContextLock = _egl14SurfaceContextWrapper.getContextLock();
            } else {
                eglContextLock = _egl14TextureContextWrapper.getContextLock();
            }
            synchronized (eglContextLock) {
                _overlayTextureID = OpenGlUtils.loadTexture(bitmap, _overlayTextureID, false);
            }
        }

        VideoFilterGraph currentFilter;
        float previewOverrideAspectRatio;
        int previewWidth, previewHeight, encoderWidth, encoderHeight, encoderWidthHD, encoderHeightHD;
        int surfaceWidth, surfaceHeight;
        boolean encodingEnabled;
        boolean trackHD;
        int outputTextureID = 0;
        boolean hdTexInitNeeded;
        boolean offscreenFilterInitNeeded;
        boolean surfaceDimensionsChanged;
        boolean mirrorEnabled;
        boolean filterGraphActivateNeeded;
        SnapshotCallback snapshotCallback;
        // Every field the draw needs is copied in one locked block so the frame uses a consistent
        // set of sizes and flags.
        synchronized (_offscreenRenderLock) {
            previewWidth = _previewWidth;
            previewHeight = _previewHeight;
            encoderWidth = _encoderWidth;
            encoderHeight = _encoderHeight;
            // Until both preview and encoder sizes are known, for example preview set but encoder
            // still 0, only black is drawn and no one-shot flag is consumed.
            if (previewWidth <= 0 || previewHeight <= 0 || encoderWidth <= 0 || encoderHeight <= 0) {
                glClearColor(0f, 0f, 0f, 1f);
                glClear(GL_COLOR_BUFFER_BIT);
                return true;
            }

            currentFilter = _currentFilterGraph;
            previewOverrideAspectRatio = _previewOverrideAspectRatio;

            encoderWidthHD = _encoderWidthHD;
            encoderHeightHD = _encoderHeightHD;
            surfaceWidth = _surfaceWidth;
            surfaceHeight = _surfaceHeight;
            encodingEnabled = _encodingEnabled;

            trackHD = _trackHD;
            hdTexInitNeeded = _hdTexInitNeeded;
            offscreenFilterInitNeeded = _offscreenFilterInitNeeded;
            surfaceDimensionsChanged = _surfaceDimensionsChanged;
            mirrorEnabled = _mirrorEnabled;

            // We need to activate a filter the first time a preview width/height is
            // known and also when any filter changes
            filterGraphActivateNeeded = _filterGraphActivateNeeded && currentFilter != null;

            // Set state that will be used in subsequence onDrawFrame calls
            // because this is the first frame was processed with them.
            if (filterGraphActivateNeeded) {
                _filterGraphActivateNeeded = false;
            }
            // The one-shot flags are cleared before the GL work, so a size change made during this
            // draw is seen by the next frame.
            _offscreenFilterInitNeeded = false;
            _surfaceDimensionsChanged = false;
            _hdTexInitNeeded = false;

            // Take the pending snapshot request, if any
            snapshotCallback = _snapshotCallback;
            _snapshotCallback = null;
        }

        // Recreate the overlay bitmap for the new preview dimensions
        if (offscreenFilterInitNeeded) {
            // createOverlayBitmap reads the preview size itself and posts overlayChanged to the
            // main thread.
            createOverlayBitmap();
        }

        int autoExposureOutput;
        int cameraPreviewTexture;
        boolean encodingThisFrame = false;

        if (_egl14SurfaceContextWrapper != null) {
            eglContextLock = _egl14SurfaceContextWrapper.getContextLock();
        } else {
            eglContextLock = _egl14TextureContextWrapper.getContextLock();
        }
        synchronized (eglContextLock) {
            // Surface size changed generate new texture coordinate buffer for
            // blitting to surface.
            if (offscreenFilterInitNeeded || surfaceDimensionsChanged) {
                Log.debug("onDrawFrame computing new texture coordinates, previewWidth=" + previewWidth +
                          " previewHeight=" + previewHeight +
                          " encoderWidth=" + encoderWidth +
                          " encoderHeight=" + encoderHeight +
                          " surfaceWidth=" + surfaceWidth +
                          " surfaceHeight=" + surfaceHeight);

                // Sync with encoder dimensions, used to perform rendering to screen.
                _renderTexCoordBuffer = GPUImageUtils.createTexCoordBuffer(false, true,
                        previewWidth, previewHeight,
                        encoderWidth, encoderHeight,
                        surfaceWidth, surfaceHeight);
            }

            // Preview size changed or encoder size changed, generate new texture coordinate buffer for
            // blitting to offscreen texture, used for encoding.
            if (offscreenFilterInitNeeded) {
                // With correction the crop follows the override aspect ratio within the preview
                // size; otherwise the full camera image is used.
                if (CameraManager.isAspectRatioCorrectionNeeded()) {
                    Log.debug("Using corrected aspect ratio: " + previewOverrideAspectRatio);
                    _offscreenTexCoordBuffer = GPUImageUtils.createTexCoordBuffer(false, true,
                            previewOverrideAspectRatio,
                            previewWidth, previewHeight);
                } else {
                    _offscreenTexCoordBuffer = GPUImageUtils.createTexCoordBuffer(false, true);
                }

                _encoderTexCoordBuffer = GPUImageUtils.createTexCoordBuffer(false, true,
                        previewWidth, previewHeight,
                        encoderWidth, encoderHeight);

                // Preview-sized and encoder-sized stages resize separately; a 1920x1080 preview
                // with a 1280x720 encoder gives the base, exposure, auto exposure and mirror
                // stages 1920x1080 and the encoder and RGBA nodes 1280x720.
                _surfaceRendererFilterNode.onOutputSizeChanged(previewWidth, previewHeight);
                _exposureNode.onOutputSizeChanged(previewWidth, previewHeight);
                _autoExposure.onOutputSizeChanged(previewWidth , previewHeight);
                _mirrorFrontNode.onOutputSizeChanged(previewWidth , previewHeight);
                _rgbaBytesNode.onOutputSizeChanged(encoderWidth, encoderHeight);
                _encoderFilterNode.onOutputSizeChanged(encoderWidth, encoderHeight);
            }

            if (hdTexInitNeeded) {
                _hdEncoderTexCoordBuffer = GPUImageUtils.createTexCoordBuffer(false, true,
                        previewWidth, previewHeight,
                        encoderWidthHD, encoderHeightHD);

                _hdEncoderFilterNode.onOutputSizeChanged(encoderWidthHD, encoderHeightHD);
            }

            // Every stage up to the filter graph and the mirror draws at preview size.
            glViewport(0, 0, previewWidth, previewHeight);

            _surfaceRendererFilterNode.onDraw(_renderTexture.getTextureID(), _positionBuffer, _offscreenTexCoordBuffer);

            // Auto exposure is only applied when the current filter graph asks for it
            boolean applyAutoExposure = currentFilter != null && currentFilter.addAutoExposure();

            // outputNode is the image after base rendering and, when the graph asks, exposure; it
            // feeds the filter graph.
            VideoFilterNode outputNode = _surfaceRendererFilterNode;
            if (applyAutoExposure) {
                _exposureNode.onDraw(_surfaceRendererFilterNode.getOutputTextureID(), _positionBuffer, _texCoordBuffer);
                outputNode = _exposureNode;
            }

            // Both start as the same texture: autoExposureOutput becomes what the screen and
            // snapshot show, cameraPreviewTexture what the encoder receives.
            autoExposureOutput = outputNode.getOutputTextureID();
            cameraPreviewTexture = outputNode.getOutputTextureID();

            // The HD encoder always gets the base image, without exposure, filter graph, overlay
            // or mirroring.
            int outputTextureHD = _surfaceRendererFilterNode.getOutputTextureID();

            if (currentFilter != null) {
                if (filterGraphActivateNeeded) {
                    currentFilter.onBecameActive();
                }

                // The graph is rewired only when its input changes, such as when its
                // addAutoExposure answer changes.
                if (currentFilter.getInputNode() != outputNode) {
                    currentFilter.setInputNode(outputNode);
                }

                // The graph's size is pushed on every frame, not only on size changes.
                currentFilter.onOutputSizeChanged(previewWidth, previewHeight);
                currentFilter.onDraw(_positionBuffer, _texCoordBuffer);
                autoExposureOutput = currentFilter.getOutputTextureID();
                // When the graph does not send to the encoder, the encoder keeps the unfiltered
                // image while the screen shows the filtered one.
                if (currentFilter.sendToEncoder()) {
                    cameraPreviewTexture = autoExposureOutput;
                }
            }

            // Do a snapshot if so desired
            if (snapshotCallback != null) {
                // A temporary pass-through node renders the filtered image into its own
                // framebuffer so it can be read back, then is destroyed within this frame.
                VideoFilterNode _sourceTexturenode = new VideoFilterNode();

                _sourceTexturenode.addFilter(new GPUImageFilter());
                _sourceTexturenode.init();

                _sourceTexturenode.onOutputSizeChanged(previewWidth, previewHeight);
                _sourceTexturenode.onDraw(autoExposureOutput, GPUImageUtils.createPositionBuffer(), GPUImageUtils.createTexCoordBuffer(false, false));

                // RGBA takes 4 bytes per pixel, so a 1280x720 preview needs 1280*4*720 = 3,686,400
                // bytes; glReadPixels fills it row by row starting at the framebuffer's
                // bottom-left corner.
                ByteBuffer buf = ByteBuffer.allocate(previewWidth * 4 * previewHeight);
                glBindFramebuffer(GL_FRAMEBUFFER, _sourceTexturenode.getOutputFrameBufferID());
                glReadPixels(0, 0, previewWidth, previewHeight, GL_RGBA, GL_UNSIGNED_BYTE, buf);
                // The default framebuffer is bound again before the later draws.
                glBindFramebuffer(GL_FRAMEBUFFER, 0);

                _sourceTexturenode.destroy();
                saveSnapshotAsync(buf, previewWidth, previewHeight, snapshotCallback);
            }

            if (encodingEnabled) {
                encodingThisFrame = true;

                if (mirrorEnabled) {
                    _mirrorFrontNode.onDraw(cameraPreviewTexture, _positionBuffer, _horizontalFlipTexCoordBuffer);
                    cameraPreviewTexture = _mirrorFrontNode.getOutputTextureID();
                }

                // The overlay is attached only after it has been uploaded; before then the blend
                // filter keeps whatever second texture it already had.
                if ((_encoderBlendFilter != null) && (_overlayTextureID != -1)) {
                    _encoderBlendFilter.mFilterSourceTexture2 = _overlayTextureID;
                }

                // The viewport switches to encoder size for the blend, then to HD size for the HD
                // copy.
                glViewport(0, 0, encoderWidth, encoderHeight);

                _encoderFilterNode.onDraw(cameraPreviewTexture, _positionBuffer, _encoderTexCoordBuffer);

                if (trackHD) {
                    glViewport(0, 0, encoderWidthHD, encoderHeightHD);
                    _hdEncoderFilterNode.onDraw(outputTextureHD, _positionBufferHD, _hdEncoderTexCoordBuffer);
                }
            } else {
                _encoderFilterNode.flush();
            }

            // Texture IDs are read even on frames that did not draw them; they are only sent below
            // when encoding was enabled for this frame.
            outputTextureID = _hdEncoderFilterNode.getOutputTextureID();
            cameraPreviewTexture = _encoderFilterNode.getOutputTextureID();

            // The surface draw uses the screen size and the coordinates mapped from preview
            // through the encoder crop to the surface.
            glViewport(0, 0, surfaceWidth, surfaceHeight);
            _renderFilter.onDraw(autoExposureOutput, _positionBuffer, _renderTexCoordBuffer);

            // Auto exposure analyses the base image, before exposure and filters, on every frame
            // whether or not exposure is applied.
            _autoExposure.onDraw(_surfaceRendererFilterNode.getOutputTextureID(), _positionBuffer, _renderTexCoordBuffer);
        }

        // Encoding state is read again after the GL work, so disabling encoding during this draw
        // keeps the frame from being sent.
        synchronized (_offscreenRenderLock) {
            encodingEnabled = _encodingEnabled;
        }

        if (encodingEnabled && encodingThisFrame) {
            // Wakes awaitEncoderFrame once; the flag stays set until encoding is disabled, so
            // later frames do not notify again.
            synchronized (_encoderFrameReadyLock) {
                if (!_encoderFrameReady) {
                    _encoderFrameReady = true;
                    _encoderFrameReadyLock.notifyAll();
                }
            }

            if (trackHD) {
                // A texture ID of 0 is skipped, since GL never generates 0 as a texture name.
                if (listenerHD != null && outputTextureID != 0) {
                    listenerHD.onFrameAvailable(outputTextureID, currNS);
                }
            }

            // willEncode is the listener's encodeThisFrame answer for this timestamp; HD frames
            // are sent regardless of it.
            if (willEncode) {
                if (listener != null && cameraPreviewTexture != 0) {
                    listener.onFrameAvailable(cameraPreviewTexture, currNS);
                }
            }
        }

        synchronized (_offscreenRenderLock) {
            // The flag is set even when no listener exists, so a listener set later is not told
            // about this frame; the call itself runs on the main thread.
            if (!_firstFrameRendered) {
                _firstFrameRendered = true;
                if (_firstFrameRenderedListener != null) {
                    PlatformUtils.runOnMain(_firstFrameRenderedListener::onFirstFrameRendered);
                }
            }
        }
        return true;
    }

    /**
     * Returns the answer encodeThisFrame gave for the most recently drawn frame.
     */
    public boolean isCurrentFrameToBeEncoded() {
        return _willEncodeFrame;
    }

    /**
     * Reports the encoding flag last set by setEncodingEnabled.
     */
    public boolean isActivelyRecording() {
        return _encodingEnabled;
    }

    /**
     * Called by SurfaceTexture when the camera produces a frame; it only marks a frame as
     * available and asks the view to draw, leaving updateTexImage to onDrawFrame on the GL thread.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (_offscreenRenderLock) {
            _frameAvailable = true;
        }
        if (_glSurfaceView != null) {
            _glSurfaceView.requestRender();
        } else if (_glTextureView != null) {
            _glTextureView.requestRender();
        }
    }

    /**
     * Keeps a 16-slot ring of frame intervals indexed by counter modulo 16; the accumulator adds
     * the new delta and subtracts the slot's old value, which is 0 during the first 16 samples,
     * and avgCount grows from 1 to 16. Sixteen intervals of 33,333,333 ns sum to 533,333,328 ns,
     * average 33,333,333 ns, and 1e9 divided by that, rounded to three decimals, gives 30.0 fps. A
     * line is logged on every 40th sample.
     */
    private void updateFPS(long currNS) {
        long delta;
        delta = currNS - _lastTS;
        _lastTS = currNS;
        if (_firstFrameRendered) {
            int computeIdx = (int) (_frameDeltaCounter % (long) frameDeltaMemSize);
            _frameDeltaCounter++;
            _frameAverageAccum += delta - _frameDeltaMem[computeIdx];
            _frameDeltaMem[computeIdx] = delta;
            int avgCount = (int) Math.min((long) frameDeltaMemSize, _frameDeltaCounter);
            double a = (double) avgCount;
            double b = (double) _frameAverageAccum;
            double avgFrameNS = b / a;
            double avgFPS = 1.0 / (avgFrameNS / 1000000000.0d);
            avgFPS = (double) Math.round(avgFPS * 1000.0d) / 1000.0d;
            if (_frameDeltaCounter > 0 && _frameDeltaCounter % 40 == 0) {
                Log.debug("frame:" + _frameDeltaCounter + " fps: " + avgFPS);
            }
        }
    }

    @Override
    public void onEffectsOverlayChanged(Bitmap bitmap) {
        // Main thread only; stores the view's bitmap and redraws it into the overlay at once.
        PlatformUtils.AssertMainThread();
        _effectsOverlayDrawingCache = bitmap;
        overlayChanged();
    }

    /**
     * These getters synchronize on the instance, the lock onSurfaceCreated and onSurfaceDestroyed
     * use when setting these fields.
     */
    public synchronized GLSurfaceView.EGL14ContextWrapper getEGL14ContextWrapper() {
        return _egl14SurfaceContextWrapper;
    }

    public synchronized GLTextureView.EGL14ContextWrapper getEGL14TextureContextWrapper() {
        return _egl14TextureContextWrapper;
    }

    public synchronized SurfaceTexture getInputSurfaceTexture() {
        return _inputSurfaceTexture;
    }

    public synchronized GLSurfaceView getSurface() {
        return _glSurfaceView;
    }

    /**
     * If enabled, frames that came in from the camera preview are
     * rendered to the surface that was displayed, otherwise frames will
     * just be dropped.
     * @param enabled true to allow rendering onto the surface or false to drop the frames.
     */
    public void setRenderingEnabled(boolean enabled) {
        PlatformUtils.AssertMainThread();
        Log.info("setRenderingEnabled: " + enabled);
        synchronized (_offscreenRenderLock) {
            if (enabled) {
                // Clearing _frameAvailable makes onDrawFrame show black until the camera sends a
                // new frame after enabling.
                _frameAvailable = false;

                // Ensure that we activate our active filter the next time we render
                // a complete frame, if we have a filter.
                if (_currentFilterGraph != null) {
                    _filterGraphActivateNeeded = true;
                }
            }

            _renderingEnabled = enabled;
        }

        CameraManager.getInstance().noteRenderingEnabled(enabled);

        if (enabled) {
            if (_glTextureView != null) {
                _glTextureView.requestRender();
            } else if (_glSurfaceView != null) {
                _glSurfaceView.requestRender();
            }
        } else {
            // Allow onDrawFrame() to try swapping the surface texture once more.
            _camPreviewSurfaceTex = null;
        }
    }

    /**
     * Stores the new preview size and aspect ratio and flags the offscreen rebuild for the next
     * draw; mirroring needs both the mirrored argument and the preference.
     */
    public void setPreviewDimensions(int w, int h, float previewAspectRatio, boolean mirrored) {
        Log.debug("setPreviewDimensions " + w + " " + h + " " + previewAspectRatio);
        synchronized (_offscreenRenderLock) {
            // Set the preview width and height, the filters need this for configuration.
            _previewWidth = w;
            _previewHeight = h;

            _previewOverrideAspectRatio = previewAspectRatio;

            // Reinitialize the offscreen filters for the new dimensions.
            _offscreenFilterInitNeeded = true;
            _mirrorEnabled = mirrored && Preferences.getInstance().getBoolean("FLIP_RECORDING_HORIZONTALLY");
        }

        // Disable auto exposure for a bit after changing the width & height to give
        // the camera a chance to adjust.
        _autoExposure.disableAdjustmentForMilliseconds(EXPOSURE_ADJUST_DELAY_MS);
    }

    /**
     * Also resets _firstFrameRendered, so the first-frame listener fires again after the next full
     * draw and FPS sampling skips that frame.
     */
    public void setEncoderDimensions(int w, int h) {
        Log.debug("setEncoderDimensions " + w + " " + h);
        // Set the encoder width and height, the filters need this for configuration.
        synchronized (_offscreenRenderLock) {
            _encoderWidth = w;
            _encoderHeight = h;

            // We need this to make sure that we re-init this FBO
            // for the new encoder dimensions
            _offscreenFilterInitNeeded = true;
            _firstFrameRendered = false;
        }
    }

    /**
     * Enabling tells CameraManager that encoding started; disabling clears the ready flag and
     * wakes every waiter, whose loop then exits because _encodingEnabled is false.
     */
    public void setEncodingEnabled(boolean enabled) {
        synchronized (_offscreenRenderLock) {
            _encodingEnabled = enabled;
        }
        if (!enabled) {
            // Reset the ready flag and wake any thread waiting in awaitEncoderFrame().
            synchronized (_encoderFrameReadyLock) {
                if (_encoderFrameReady) {
                    _encoderFrameReady = false;
                }
                _encoderFrameReadyLock.notifyAll();
            }
        } else {
            CameraManager.getInstance().noteEncodingStarted();
        }
    }

    /**
     * The width and height are stored only when enabling; disabling keeps the last HD size.
     */
    public void setEncodingEnabledHD(boolean enabled, int w, int h) {
        Log.debug("setEncodingEnabledHD " + (enabled ? "enable " + w + "x" + h : "disable"));
        synchronized (_offscreenRenderLock) {
            _trackHD = enabled;
            _hdTexInitNeeded = enabled;
            if (enabled) {
                _encoderWidthHD = w;
                _encoderHeightHD = h;
            }
        }
    }

    public void setCameraPreviewRendererListenerHD(CameraPreviewRendererListener listener) {
        synchronized (_offscreenRenderLock) {
            _listenerHD = listener;
        }
    }

    public void enableLuminosityDecimation(boolean enabled) {
        _luminosityDecimationEnabled = enabled;
    }

    public boolean luminosityDecimationEnabled() {
        return _luminosityDecimationEnabled;
    }

    public void setCameraPreviewRendererListener(CameraPreviewRendererListener listener) {
        synchronized (_offscreenRenderLock) {
            _listener = listener;
        }
    }

    public void setFirstFrameRenderedListener(FirstFrameRenderedListener firstFrameRenderedListener) {
        synchronized (_offscreenRenderLock) {
            _firstFrameRenderedListener = firstFrameRenderedListener;
        }
    }

    @Nullable
    public VideoFilterGraph getCurrentFilter() {
        return _currentFilterGraph;
    }

    /**
     * Main thread only; the new graph is activated with onBecameActive and wired to its input at
     * its next draw.
     */
    public void setCurrentFilterGraph(VideoFilterGraph currentFilterGraph) {
        PlatformUtils.AssertMainThread();
        synchronized (_offscreenRenderLock) {
            _currentFilterGraph = currentFilterGraph;
            _filterGraphActivateNeeded = true;
        }
    }

    /**
     * Blocks until a frame has been drawn for encoding or encoding is turned off. The loop
     * re-checks both conditions after every wake, so a spurious wakeup or an interrupt just leads
     * to another wait; an interrupt is logged and waiting continues.
     */
    public void awaitEncoderFrame() {
        synchronized (_encoderFrameReadyLock) {
            while (_encodingEnabled && !_encoderFrameReady) {
                try {
                    _encoderFrameReadyLock.wait();
                } catch (InterruptedException ex) {
                    Log.debug("Interrupted during awaitEncoderFrame()", ex);
                }
            }
        }
    }

    /**
     * Clears the overlay bitmap to transparent, then posts overlayChanged, which draws the current
     * effects bitmap back into it if one is set.
     */
    public void clearOverlay() {
        synchronized (_overlayBitmapLock) {
            if (_overlayBitmap != null && !_overlayBitmap.isRecycled()) {
                _overlayBitmap.eraseColor(0);
                _overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
        }
        PlatformUtils.runOnMain(this::overlayChanged);
    }

    /**
     * Runs on the GL thread; creates or reuses a preview-size ARGB_8888 bitmap and points
     * _overlayCanvas at it, returning early and keeping any existing bitmap while preview sizes
     * are unknown.
     */
    private void createOverlayBitmap() {
        int previewWidth, previewHeight;
        synchronized (_offscreenRenderLock) {
            previewWidth = _previewWidth;
            previewHeight = _previewHeight;
            if (previewWidth <= 0 || previewHeight <= 0) {
                // Wait until preview dimensions are set
                return;
            }
        }
        synchronized (_overlayBitmapLock) {
            // A new bitmap is needed only when none exists, the current one was recycled or its
            // size differs from the preview.
            if ((_overlayBitmap == null) || _overlayBitmap.isRecycled() ||
                    (_overlayBitmap.getWidth() != previewWidth) || (_overlayBitmap.getHeight() != previewHeight)) {

                if ((_overlayBitmapStatic != null) && ((_overlayBitmapStatic.getWidth() != previewWidth) || (_overlayBitmapStatic.getHeight() != previewHeight))) {
                    // The static bitmap is kept between captures; drop it since the size changed.
                    _overlayBitmapStatic.recycle();
                    _overlayBitmapStatic = null;
                    Log.debug("Replacing 'overlayBitmap' in carveout");
                }

                // Reuse the bitmap from the last capture if possible, otherwise create a new one
                if (_overlayBitmapStatic == null) {
                    _overlayBitmapStatic = Bitmap.createBitmap(previewWidth, previewHeight,
                            Bitmap.Config.ARGB_8888);
                    Log.debug("Added new bitmap 'overlayBitmap' to carveout");
                } else {
                    Log.debug("Reused 'overlayBitmap' bitmap from carveout");
                }

                _overlayBitmap = _overlayBitmapStatic;

                Log.debug("Overlay bitmap dimensions: " + previewWidth + " " + previewHeight);

                // One Canvas is kept and rebound to each new bitmap.
                if (_overlayCanvas == null) {
                    _overlayCanvas = new Canvas();
                }

                _overlayCanvas.setBitmap(_overlayBitmap);
            }
        }

        // overlayChanged asserts the main thread, so it is posted there.
        PlatformUtils.runOnMain(this::overlayChanged);
    }

    /**
     * Draw the effects overlay into the bitmap currently bound to the Canvas,
     * and flag the bitmap texture used in the blending operation for update.
     */
    private void overlayChanged() {
        PlatformUtils.AssertMainThread();
        int surfaceWidth, surfaceHeight;
        synchronized (_offscreenRenderLock) {
            surfaceWidth = _surfaceWidth;
            surfaceHeight = _surfaceHeight;
        }
        synchronized (_overlayBitmapLock) {
            if (_overlayBitmap == null || _overlayBitmap.isRecycled()) {
                // Wait until bitmap is available.
                return;
            }

            _overlayBitmap.eraseColor(0);

            int overlayWidth = _overlayBitmap.getWidth();
            int overlayHeight = _overlayBitmap.getHeight();
            // The effects drawing view is a different size than
            // the bitmap.  Calculate the scale used to draw the
            // new effects drawing into the overlay bitmap.
            float scaleX = (float)overlayWidth / (float)surfaceWidth;
            float scaleY = (float)overlayHeight / (float)surfaceHeight;
            // A 1080x2160 surface and a 720x1280 overlay give scales of about 0.667 and 0.593, so
            // the effects bitmap is stretched to fill the overlay without keeping its aspect
            // ratio.
            _overlayMatrix.reset();
            _overlayMatrix.postScale(scaleX, scaleY);
            if (_effectsOverlayDrawingCache != null) {
                _overlayCanvas.drawBitmap(_effectsOverlayDrawingCache, _overlayMatrix, null);
            }
            // Tells onDrawFrame to upload the bitmap on its next draw.
            _overlayUpdateNeeded = true;
        }
    }

    /**
     * JPEG encoding runs through Task.submit, off the GL thread, and completeOnMain delivers the
     * result to the main thread as either a new stream over the JPEG bytes or null.
     */
    private static void saveSnapshotAsync(final ByteBuffer buf, final int width, final int height, final SnapshotCallback snapCallback) {
        Task.submit(() -> saveFromRGBABuffer(buf, width, height))
            .completeOnMain((stream) -> {
                if (stream == null) {
                    Log.warn("Failed to save snapshot");
                    snapCallback.snapshotComplete(null);
                } else {
                    snapCallback.snapshotComplete(new ByteArrayInputStream(stream.toByteArray()));
                }
            });
    }

    /**
     * Copies the RGBA bytes into a bitmap of the same size, so buf must hold width*height*4 bytes;
     * returns null only when an IOException is caught.
     */
    private static ByteArrayOutputStream saveFromRGBABuffer(ByteBuffer buf, int width, int height) {
        ByteArrayOutputStream bos = null;
        try {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.copyPixelsFromBuffer(buf);
            bos = new ByteArrayOutputStream();
            try {
                // Quality 100 keeps the most detail at the largest file size.
                frame.compress(Bitmap.CompressFormat.JPEG, THUMB_JPEG_QUALITY, bos);
                frame.recycle();
                bos.flush();
            } finally {
                // Closing a ByteArrayOutputStream leaves its data intact, so the caller can still
                // use toByteArray.
                bos.close();
            }
        } catch (IOException e) {
            Log.warn("Unable to write frame", e);
            bos = null;
        }
        return bos;
    }
}
