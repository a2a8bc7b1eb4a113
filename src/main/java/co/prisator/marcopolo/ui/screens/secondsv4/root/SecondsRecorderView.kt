/*
 * A GL texture view that renders the camera preview through a CameraPreviewRenderer with one
 * beautify filter graph. Two flags decide when the preview runs. _enabled is set by enable and
 * cleared by disable. _ready is set on the first surface change after a surface exists and cleared
 * when the surface is destroyed. startPreview runs once both are true, called by whichever event
 * comes second. It points CameraManager at the renderer's input texture and turns rendering on
 * after the camera queue completes, and the preview-started callback sets dimensions and notifies
 * the listener.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import android.content.Context
import android.util.AttributeSet
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.GLTextureView
import co.prisator.marcopolo.video.VideoQualityProfile
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.BeautifyVideoFilterGraph
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Camera preview of the Seconds recorder (seconds_recorder_view_v4). enable starts the preview once
 * the GL surface is ready and disable stops it; the recorder reads frames from cameraPreviewRenderer.
 * The encoder dimensions come from the profile set with setProfile.
 */
class SecondsRecorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLTextureView(context, attrs), GLTextureView.Renderer {

    interface OnPreviewListener {
        fun onPreviewReady()
    }

    private lateinit var _previewRenderer: CameraPreviewRenderer
    val cameraPreviewRenderer: CameraPreviewRenderer
        get() = _previewRenderer

    private var _previewListener: OnPreviewListener? = null
    private var _profile: VideoQualityProfile? = null
    /**
     * True from the first onSurfaceChanged until onSurfaceDestroyed.
     */
    private var _ready = false
    /**
     * Makes repeated enable and disable calls no-ops, and makes a preview callback that arrives
     * after disable do nothing.
     */
    private var _enabled = false

    init {
        // In edit mode no renderer is created, so cameraPreviewRenderer must not be read there.
        if (!isInEditMode) {
            val graph = BeautifyVideoFilterGraph(
                context.getString(R.string.camera_preview_filter_natural),
                VideoFilterGraph.VideoFilter.NATURAL.getEnglishName()
            )
            // The array holds only this graph, which is also made the current one.
            _previewRenderer = CameraPreviewRenderer(this, arrayOf<VideoFilterGraph>(graph))
            cameraPreviewRenderer.setCurrentFilterGraph(graph)
            cameraPreviewRenderer.enableLuminosityDecimation(false)
            setEGLContextClientVersion(2)
            setEGLConfigChooser(false)
            setRenderer(this)
            setRenderMode(0)
            setPreserveEGLContextOnPause(true)
        }
    }

    fun setPreviewReadyListener(listener: OnPreviewListener?) {
        _previewListener = listener
    }

    fun setProfile(profile: VideoQualityProfile) {
        _profile = profile
    }

    /**
     * onResume is called on every enable. If the surface is already ready the preview starts now;
     * otherwise onSurfaceChanged starts it later.
     */
    fun enable() {
        if (_enabled) return
        _enabled = true
        onResume()
        if (_ready) {
            startPreview()
        }
    }

    /**
     * The camera is detached only when the surface was ready, since only then could the preview
     * have started; the view is paused in both cases.
     */
    fun disable() {
        if (!_enabled) return
        _enabled = false
        if (_ready) {
            cameraPreviewRenderer.setRenderingEnabled(false)
            CameraManager.getInstance().setPreviewSurface(null)
            CameraManager.getInstance().setPreviewTransitionListener(null)
        }
        onPause()
    }

    private fun startPreview() {
        // startPreview can be reached from onSurfaceChanged, a renderer callback, so camera setup
        // is posted to the main thread.
        PlatformUtils.runOnMain {
            cameraPreviewRenderer.clearOverlay()
            // The old surface is detached before the new listener and surface are set.
            CameraManager.getInstance().setPreviewSurface(null)
            CameraManager.getInstance().setPreviewTransitionListener(object : CameraManager.OnPreviewTransitionListener {
                override fun onPreviewStarted(
                    previewWidth: Int,
                    previewHeight: Int,
                    overrideAspectRatio: Float,
                    frontCamera: Boolean
                ) {
                    PlatformUtils.AssertMainThread()
                    // A preview that starts after disable is ignored.
                    if (!_enabled) return
                    // The preview is drawn rotated, so width and height are swapped and the ratio
                    // inverted.
                    cameraPreviewRenderer.setPreviewDimensions(
                        previewHeight,
                        previewWidth,
                        1f / overrideAspectRatio,
                        frontCamera
                    )
                    // Encoder dimensions are swapped in the same way as the preview, e.g. a
                    // 1280x720 profile gives 720 by 1280.
                    _profile?.let { cameraPreviewRenderer.setEncoderDimensions(it.videoHeight, it.videoWidth) }
                    _previewListener?.onPreviewReady()
                }

                override fun onPreviewStopped() {
                    log.debug("onPreviewStopped")
                }
            })
            CameraManager.getInstance().setCameraRequired(true)
            // With no input texture yet, no surface is given to the camera.
            cameraPreviewRenderer.inputSurfaceTexture?.let {
                CameraManager.getInstance().setPreviewSurface(it)
            }
            // Rendering is turned on only after awaitQueue completes, once the calls queued above
            // have gone through.
            CameraManager.getInstance().awaitQueue()
                .completeOnMain {
                    cameraPreviewRenderer.setRenderingEnabled(true)
                }
        }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        cameraPreviewRenderer.onSurfaceCreated(gl, config)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        cameraPreviewRenderer.onSurfaceChanged(gl, width, height)
        // The first change after a surface is created makes the view ready; whichever of enable
        // and this callback comes last starts the preview.
        if (!_ready) {
            _ready = true
            if (_enabled) {
                startPreview()
            }
        }
    }

    /**
     * Clearing _ready lets the next surface change start the preview again while the view is still
     * enabled.
     */
    override fun onSurfaceDestroyed(gl: GL10?) {
        cameraPreviewRenderer.onSurfaceDestroyed(gl)
        _ready = false
        CameraManager.getInstance().setPreviewSurface(null)
    }

    override fun onDrawFrame(gl: GL10?): Boolean {
        return cameraPreviewRenderer.onDrawFrame(gl)
    }
}
