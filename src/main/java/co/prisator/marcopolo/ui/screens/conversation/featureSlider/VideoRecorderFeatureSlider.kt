/*
 * Shows a strip of five recorder-mode options and keeps one of them selected. Assigning
 * selectedState restyles the old and new options. It then moves the new option onto the guideline
 * with a constraint change, animated by default, and notifies the registered listener. Swipes and
 * taps arrive through ViewGestureDetector and go through that same setter. After the setter they
 * also call onUserChangedState, so that callback marks user-driven changes while the listener
 * hears every change. The note pointer can be shown or hidden only on the main thread.
 */
package co.prisator.marcopolo.ui.screens.conversation.featureSlider

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.VideoRecorderFeatureSliderViewBinding
import co.prisator.marcopolo.ui.widgets.ViewGestureDetector
import co.prisator.marcopolo.utils.screenLocation
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.updateConstraints

class VideoRecorderFeatureSlider : FrameLayout {
    fun interface VideoRecorderFeatureSliderStateListener {
        fun onSelectedStateChange(state: VideoRecorderFeatureSliderState)
    }

    /**
     * Set through setListener and called on every assignment to selectedState, including ones made
     * by code.
     */
    private var _listener: VideoRecorderFeatureSliderStateListener? = null
    /**
     * Invoked only from the swipe handlers and taps, after selectedState has already been updated.
     */
    var onUserChangedState: ((state: VideoRecorderFeatureSliderState) -> Unit)? = null
    private val _viewBinding: VideoRecorderFeatureSliderViewBinding

    /**
     * showAsSelected runs before the field is written because it reads selectedState to find the
     * option being deselected. Assigning the current value deselects and then reselects the same
     * view.
     */
    var selectedState: VideoRecorderFeatureSliderState = VideoRecorderFeatureSliderState.Video
        set(value) {
            showAsSelected(value)
            field = value
            _listener?.onSelectedStateChange(value)
        }

    /**
     * One ChangeBounds of 200ms, created on first use and reused for every animated selection.
     */
    private val _defaultTransition: Transition by lazy {
        ChangeBounds().apply { duration = 200 }
    }

    private var _gestureDetector: ViewGestureDetector? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(getContext())
        _viewBinding = VideoRecorderFeatureSliderViewBinding.inflate(layoutInflater, this, true)

        // In the layout editor, neither the initial selection nor the gesture detector is set up.
        if (!isInEditMode) {
            // Here the old and new states are both Video, so this only styles Video as selected
            // and anchors it to the guideline, without animation.
            showAsSelected(selectedState, false)

            _gestureDetector = ViewGestureDetector(_viewBinding.featureSlider, true, object : ViewGestureDetector.GestureListener {
                /**
                 * The user swiped left
                 */
                override fun onLeftSwipe() = handleLeftSwipe()

                /**
                 * The user swiped right
                 */
                override fun onRightSwipe() = handleRightSwipe()

                /**
                 * @param event
                 * @return true if the event was consumed
                 */
                override fun onDown(event: MotionEvent): Boolean = false

                /**
                 * @param event
                 * @return true if the event was consumed
                 */
                override fun onLongUp(event: MotionEvent): Boolean = false

                /**
                 * @param event
                 * @return true if the event was consumed
                 */
                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    // A tap outside every option gives null, so the selection stays as it is.
                    // onUserChangedState still fires with the unchanged state, and the tap counts
                    // as consumed.
                    val state = getFeatureAt(event)
                    if (state != null)
                        selectedState = state
                    onUserChangedState?.invoke(selectedState)
                    return true
                }

                override fun onScrollStart(startX: Float, startY: Float) = pass

                override fun onScroll(currentX: Float, currentY: Float, distanceX: Float, distanceY: Float) = pass

                override fun onScrollEnd() = pass

                override fun onDoubleTap() = pass

                override fun onLongPress() = pass

                /**
                 * @param dx
                 * @param dy
                 * @return true if the event was consumed
                 */
                override fun onDrag(dx: Float, dy: Float): Boolean = false

                override fun onDragFinished() = pass
            })
        }
    }

    private fun getOptionViewFor(state: VideoRecorderFeatureSliderState): VideoRecorderFeatureSliderOptionView {
        return when (state) {
            VideoRecorderFeatureSliderState.VideoHD -> _viewBinding.hd
            VideoRecorderFeatureSliderState.AudioOnly -> _viewBinding.voice
            VideoRecorderFeatureSliderState.Video -> _viewBinding.polo
            VideoRecorderFeatureSliderState.Note -> _viewBinding.note
            VideoRecorderFeatureSliderState.Photo -> _viewBinding.photo
        }
    }

    fun setListener(listener: VideoRecorderFeatureSliderStateListener) {
        _listener = listener
    }

    /**
     * Moves one step along the enum order, for example Video to Note. At Photo, next is null and
     * nothing happens. The swipe is ignored while the view is not visible.
     */
    fun handleLeftSwipe() {
        if (visibility == VISIBLE) {
            selectedState.next?.let {
                selectedState = it
                onUserChangedState?.invoke(selectedState)
            }
        }
    }

    /**
     * Moves one step back, for example Video to AudioOnly. At VideoHD, previous is null, so there
     * is no change.
     */
    fun handleRightSwipe() {
        if (visibility == VISIBLE) {
            selectedState.previous?.let {
                selectedState = it
                onUserChangedState?.invoke(selectedState)
            }
        }
    }

    @MainThread
    fun showNotePointer() {
        PlatformUtils.AssertMainThread()

        _viewBinding.notePointer.visibility = VISIBLE
    }

    @MainThread
    fun hideNotePointer() {
        PlatformUtils.AssertMainThread()

        _viewBinding.notePointer.visibility = GONE
    }

    /**
     * Clears the start and end constraints of the old option, then ties both edges of the new
     * option to the guideline's start and end. This puts the selected option on the guideline,
     * animated with the shared transition unless animated is false.
     */
    private fun showAsSelected(newState: VideoRecorderFeatureSliderState, animated: Boolean = true) {
        val oldOptionView = getOptionViewFor(selectedState)
        val newOptionView = getOptionViewFor(newState)

        oldOptionView.setSelectedState(false)
        newOptionView.setSelectedState(true)

        val container: ConstraintLayout = _viewBinding.optionContainer
        container.updateConstraints(animated, _defaultTransition) {
            it.clear(oldOptionView.id, ConstraintSet.END)
            it.clear(oldOptionView.id, ConstraintSet.START)
            it.connect(newOptionView.id, ConstraintSet.START, _viewBinding.guideline.id, ConstraintSet.START)
            it.connect(newOptionView.id, ConstraintSet.END, _viewBinding.guideline.id, ConstraintSet.END)
        }
    }

    /**
     * @param motionEvent MotionEvent
     * @return feature slider state at new location
     */
    private fun getFeatureAt(motionEvent: MotionEvent): VideoRecorderFeatureSliderState? {
        fun Rect.containsPoint(x: Int, y: Int) = contains(x, y)

        // Raw coordinates are screen coordinates, matching the screenLocation values that the
        // option bounds are built from.
        val x = motionEvent.rawX.toInt()
        val y = motionEvent.rawY.toInt()

        // Options are checked in enum order from VideoHD to Photo, and the first option whose
        // bounds contain the point wins.
        VideoRecorderFeatureSliderState.entries.forEach { state ->
            val view = getOptionViewFor(state)
            val loc = view.screenLocation
            val rect = Rect(loc[0], loc[1], loc[0] + view.width, loc[1] + view.height)
            if (rect.containsPoint(x, y)) {
                return state
            }
        }

        return null
    }
}
