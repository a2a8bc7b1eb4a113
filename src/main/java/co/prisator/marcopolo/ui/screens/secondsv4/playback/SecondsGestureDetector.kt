/*
 * Turns touch gestures on a view into playback commands. Pressing down pauses, lifting after a
 * long press resumes, and a single tap resumes and toggles loop autoplay. A left swipe plays the
 * next item and a right swipe plays the previous one. The remaining gestures do nothing, and
 * long-press detection is turned off once the detector is built.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.view.MotionEvent
import android.view.View
import co.prisator.marcopolo.ui.widgets.ViewGestureDetector
import co.prisator.marcopolo.utils.pass

class SecondsGestureDetector(view: View, playbackCoordinator: SecondsPlaybackCoordinatorIntf) : ViewGestureDetector(view, false, object : ViewGestureDetector.GestureListener {
    override fun onDown(e: MotionEvent): Boolean {
        playbackCoordinator.pause()
        return false
    }

    override fun onLongUp(e: MotionEvent): Boolean {
        playbackCoordinator.resume()
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        playbackCoordinator.resume()
        // Resume comes first, so one tap both undoes the pause from onDown and switches looping.
        playbackCoordinator.toggleLoopAutoplay()
        return false
    }

    override fun onLeftSwipe() {
        playbackCoordinator.playNext()
    }

    override fun onRightSwipe() {
        playbackCoordinator.playPrevious()
    }

    override fun onDoubleTap() {
        pass
    }

    override fun onDragFinished() {
        pass
    }

    override fun onDrag(dx: Float, dy: Float): Boolean {
        return false
    }

    override fun onScrollEnd() {
        pass
    }

    override fun onScrollStart(startX: Float, startY: Float) {
        pass
    }

    override fun onScroll(currentX: Float, currentY: Float, distanceX: Float, distanceY: Float) {
        pass
    }

    override fun onLongPress() {
        pass
    }
}) {
    init {
        setIsLongpressEnabled(false)
    }
}
