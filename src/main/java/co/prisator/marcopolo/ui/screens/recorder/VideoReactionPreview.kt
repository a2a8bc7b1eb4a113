/*
 * Shows the camera preview in a GL texture view, drawn by a CameraPreviewRenderer with one
 * beautify filter graph, and feeds that renderer's input texture to the camera manager. Starting
 * the camera needs two flags: start() sets started, and the first onSurfaceChanged sets ready.
 * Whichever of the two happens second calls startPreview. startPreview works on the main thread:
 * it opens the requested camera, registers a transition listener that sets the preview and encoder
 * sizes and tells previewReadyListener, then enables rendering once the camera queue drains.
 * stop() and onSurfaceDestroyed detach the preview surface from the camera manager.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.GLTextureView
import co.prisator.marcopolo.video.VideoQualityProfile
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.BeautifyVideoFilterGraph
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

@StabilityInferred(parameters = 0)
class VideoReactionPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLTextureView(context, attrs), GLTextureView.Renderer {
    /**
     * Read lazily on the first preview callback; the !! throws if the application has no
     * environment.
     */
    private val profile: VideoQualityProfile by lazy {
        val environment: Environment = MPApplication.getInstance().environment!!
        environment.videoQualityProfile
    }
    /**
     * Assigned only in init outside edit mode, so reading cameraPreviewRenderer in the layout
     * editor throws UninitializedPropertyAccessException.
     */
    private lateinit var _previewRenderer: CameraPreviewRenderer
    val cameraPreviewRenderer: CameraPreviewRenderer
        get() = _previewRenderer
    var previewReadyListener: OnVideoReactionPreviewListener? = null
    private var initialCamera: InitialCamera? = null
    /**
     * Becomes true on the first onSurfaceChanged after a surface is created and false again in
     * onSurfaceDestroyed.
     */
    var ready = false
    var surfaceAvailable = false
        private set
    private var started = false
    /**
     * Turns rendering back on only when the renderer already owns an input texture; otherwise it
     * does nothing.
     */
    fun prep() {
        if (cameraPreviewRenderer.inputSurfaceTexture != null) {
            cameraPreviewRenderer.setRenderingEnabled(true)
        }
    }

    /**
     * A second call while started returns at once, so a new initialCamera is ignored until stop()
     * runs. If the GL surface is not yet sized, onSurfaceChanged starts the preview later.
     */
    fun start(initialCamera: InitialCamera? = null) {
        if (started) {
            return
        }
        log.info("start")
        this.initialCamera = initialCamera
        onResume()
        started = true
        if (ready) {
            startPreview()
        } else {
            log.debug("start - not ready")
        }
    }

    /**
     * When ready is false, startPreview never ran, so there is no camera hookup to undo.
     */
    fun stop() {
        if (!started) {
            log.debug("stop -- not started")
            return
        }
        log.info("stop")
        started = false
        if (ready) {
            log.debug("releasing camera")
            cameraPreviewRenderer.setRenderingEnabled(false)
            CameraManager.getInstance().setPreviewSurface(null)
            CameraManager.getInstance().setPreviewTransitionListener(null)
        }
    }

    /**
     * init uses graphs[0], so this array must hold at least one graph.
     */
    private fun createFilterGraphs(context: Context): Array<VideoFilterGraph> {
        val graphList = ArrayList<VideoFilterGraph>()
        graphList.addAll(
            listOf(
                BeautifyVideoFilterGraph(
                    context.getString(R.string.camera_preview_filter_natural),
                    VideoFilterGraph.VideoFilter.NATURAL.getEnglishName()
                )
            )
        )
        return graphList.toTypedArray()
    }

    interface OnVideoReactionPreviewListener {
        fun onVideoReactionPreviewReady()
    }

    enum class InitialCamera {
        FRONT,
        BACK
    }

    /**
     * Sets up GLES 2 rendering with this view as the renderer and keeps the EGL context across
     * pause.
     */
    init {
        if (!isInEditMode()) {
            val graphs = createFilterGraphs(context)
            _previewRenderer = CameraPreviewRenderer(this, graphs)
            cameraPreviewRenderer.setCurrentFilterGraph(graphs[0])
            cameraPreviewRenderer.enableLuminosityDecimation(false)
            setEGLContextClientVersion(2)
            setEGLConfigChooser(false)
            setRenderer(this)
            setRenderMode(0)
            setPreserveEGLContextOnPause(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        log.debug("onAttachedToWindow")
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        super.onSurfaceTextureAvailable(surface, width, height)
        surfaceAvailable = true
    }

    /**
     * Forwarded so the renderer can create its GL resources, including the input texture that
     * startPreview hands to the camera.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        log.debug("onSurfaceCreated")
        cameraPreviewRenderer.onSurfaceCreated(gl, config)
    }

    /**
     * Only the first size change after creation triggers startPreview. Later changes just resize
     * the renderer.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        log.debug("onSurfaceChanged")
        cameraPreviewRenderer.onSurfaceChanged(gl, width, height)
        if (!ready) {
            ready = true
            if (started) {
                startPreview()
            }
        } else {
            log.debug("onSurfaceChanged preview already started")
        }
    }

    private fun startPreview() {
        PlatformUtils.runOnMain {
            cameraPreviewRenderer.clearOverlay()
            log.debug("startPreview")
            // Detaches any earlier surface before a camera is opened and the listener is replaced.
            CameraManager.getInstance().setPreviewSurface(null)
            val camera = initialCamera
            if (camera != null) {
                when (camera) {
                    InitialCamera.FRONT -> CameraManager.getInstance().openFrontCamera()
                    InitialCamera.BACK -> CameraManager.getInstance().openBackCamera()
                }
            }
            CameraManager.getInstance().setPreviewTransitionListener(object : CameraManager.OnPreviewTransitionListener {
                override fun onPreviewStarted(
                    previewWidth: Int,
                    previewHeight: Int,
                    overrideAspectRatio: Float,
                    frontCamera: Boolean
                ) {
                    PlatformUtils.AssertMainThread()
                    // Ignores callbacks that arrive after stop(). When no initial camera was
                    // requested, only a front-camera preview is accepted.
                    if (started && (initialCamera != null || frontCamera)) {
                        log.debug("onPreviewStarted")
                        // The camera reports landscape values, so width and height are swapped and
                        // the ratio is inverted. For example, overrideAspectRatio 16/9 gives
                        // 0.5625, and a 1280x720 preview is passed as 720 wide by 1280 high.
                        val aspectRatio = 1f / overrideAspectRatio
                        cameraPreviewRenderer.setPreviewDimensions(
                            previewHeight,
                            previewWidth,
                            aspectRatio,
                            frontCamera
                        )
                        cameraPreviewRenderer.setEncoderDimensions(profile.videoHeight, profile.videoWidth)
                        previewReadyListener?.onVideoReactionPreviewReady()
                    }
                }

                override fun onPreviewStopped() {
                    log.debug("onPreviewStopped")
                }
            })
            CameraManager.getInstance().setCameraRequired(true)
            // If the renderer has no input texture yet, the camera is left without a preview
            // surface.
            val inputSurfaceTexture: SurfaceTexture? = cameraPreviewRenderer.inputSurfaceTexture
            if (inputSurfaceTexture != null) {
                CameraManager.getInstance().setPreviewSurface(inputSurfaceTexture)
            }
            CameraManager.getInstance().awaitQueue()
                .completeOnMain {
                    log.debug("rendering Enabled")
                    cameraPreviewRenderer.setRenderingEnabled(true)
                }
        }
    }

    /**
     * Clearing ready makes the next onSurfaceChanged restart the preview if the view is still
     * started.
     */
    override fun onSurfaceDestroyed(gl: GL10?) {
        cameraPreviewRenderer.onSurfaceDestroyed(gl)
        ready = false
        CameraManager.getInstance().setPreviewSurface(null)
    }

    override fun onDrawFrame(gl: GL10?): Boolean {
        return cameraPreviewRenderer.onDrawFrame(gl)
    }
}
