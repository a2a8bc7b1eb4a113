package co.prisator.marcopolo.ui.screens.recorder

import co.prisator.marcopolo.video.camera.CameraManager
import kotlin.math.abs

class SlideToZoomController(private val _startZoomTolerancePx: Int) {
    companion object {
        // Zoom in %/100 as function of px moved, as percent of the full screen.
        private const val PERCENT_OF_SCREEN_FOR_FULL_ZOOM = 0.3f

        @JvmStatic
        fun create(startZoomTolerance: Int): SlideToZoomController? = SlideToZoomController(startZoomTolerance)
    }

    private var _zoomInProgress = false

    fun onDrag(dx: Float, dy: Float, viewHeight: Int): Boolean {
        // A zoom starts only on a mostly vertical drag beyond the tolerance. After that, any drag
        // keeps zooming until released.
        val canStartZoom = abs(dy) > abs(dx) && abs(dy) > _startZoomTolerancePx
        if (_zoomInProgress || canStartZoom) {
            // This flag is sticky until released.
            _zoomInProgress = true
            // For example, a viewHeight of 2000 gives 600 px for full zoom, so a dy of -300 yields
            // a zoomDelta of 0.5.
            val percentFull = PERCENT_OF_SCREEN_FOR_FULL_ZOOM * viewHeight
            // Invert, so that moving upwards is zooming in.
            val zoomDelta = (dy / percentFull.toInt()) * -1
            CameraManager.getInstance().changeZoomPercent(zoomDelta)
        }
        return _zoomInProgress
    }

    /**
     * The next drag must pass the start check again.
     */
    fun onDragFinished() {
        _zoomInProgress = false
    }
}
