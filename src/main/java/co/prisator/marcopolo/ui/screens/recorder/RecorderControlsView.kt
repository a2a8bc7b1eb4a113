/*
 * Hosts the recorder overlay's controls inside this ConstraintLayout and connects them to an
 * outside listener. config must run first: it stores the listener and installs the click and
 * slider callbacks, and each callback reads the listener when it fires. Show and hide requests go
 * through updateConstraints on the binding root, optionally animated with a shared 200 ms
 * ChangeBounds. The slider's selected state is copied into the record button before the listener
 * is told of it.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.RecorderControlsViewBinding
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSlider
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.widgets.PromptToTouchView
import co.prisator.marcopolo.ui.widgets.RecordButtonView
import co.prisator.marcopolo.utils.updateConstraints
import co.prisator.marcopolo.video.camera.CameraManager

/**
 * View containing all the controls in the recorder overlay.
 */
@StabilityInferred(parameters = 0)
class RecorderControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    interface RecorderControlsListener {
        fun onCameraFlipButtonClicked()
        fun onPaletteButtonClicked(view: View)
        fun onFeatureSliderStateChange(state: VideoRecorderFeatureSliderState)
    }

    /**
     * Set by config; the callbacks read it through safe calls each time they fire.
     */
    private var _recorderControlsListener: RecorderControlsListener? = null
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view at
     * construction; the getters below only look views up on this binding.
     */
    private val _viewBinding =
        RecorderControlsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val recordButton: RecordButtonView
        get() = _viewBinding.recorderControlsViewRecordButton
    private val touchRecordPrompt: PromptToTouchView
        get() = _viewBinding.recorderControlsViewTouchRecordPrompt
    private val featureSlider: VideoRecorderFeatureSlider
        get() = _viewBinding.recorderControlsViewFeatureSlider
    private val paletteButton: ImageButton
        get() = _viewBinding.recorderControlsViewPaletteButton
    val cameraFlipButton: ImageButton
        get() = _viewBinding.recorderControlsViewFlipButton
    private val scrim: View
        get() = _viewBinding.recorderControlsViewScrim

    /**
     * Lazy, so the ChangeBounds is created on the first animated change and then reused by every
     * later animated call.
     */
    private val _defaultTransition: Transition by lazy { ChangeBounds().setDuration(200) }

    // Delegates to the feature slider's own listener.
    var onUserChangedFeatureSliderState: ((VideoRecorderFeatureSliderState) -> Unit)?
        get() = _viewBinding.recorderControlsViewFeatureSlider.onUserChangedState
        set(listener) {
            // Writes straight through to the slider, so assigning null clears the slider's own
            // callback.
            _viewBinding.recorderControlsViewFeatureSlider.onUserChangedState = listener
        }

    @MainThread
    fun showNotePointer() {
        // Checked at runtime as well as by the annotation, since the slider view is changed
        // directly.
        PlatformUtils.AssertMainThread()
        featureSlider.showNotePointer()
    }

    @MainThread
    fun hideNotePointer() {
        PlatformUtils.AssertMainThread()
        featureSlider.hideNotePointer()
    }

    /**
     * Resets the slider to Video before showing, unless a photo is being picked; in that case the
     * current slider state is left as it is.
     */
    fun onWillShow(selectingPhotoForPolo: Boolean) {
        // for now the default should always be video mode.
        if (!selectingPhotoForPolo) {
            featureSlider.selectedState = VideoRecorderFeatureSliderState.Video
        }
    }

    /**
     * Calling this again replaces the stored listener and every handler it installs.
     */
    fun config(listener: RecorderControlsListener, recorderListener: RecordButtonView.Listener) {
        _recorderControlsListener = listener

        // Change soundEffectsEnabled to false, or else pressing the button causes
        // Android to play a ding sound.
        recordButton.isSoundEffectsEnabled = false
        recordButton.setListener(recorderListener)
        cameraFlipButton.setOnClickListener {
            _recorderControlsListener?.onCameraFlipButtonClicked()
        }
        // Shown here without condition; setRecorderControlsVisibility or
        // updatePaletteButtonVisibility can hide it later through the constraint set.
        paletteButton.visibility = VISIBLE
        paletteButton.setOnClickListener {
            _recorderControlsListener?.onPaletteButtonClicked(paletteButton)
        }
        // The record button gets the new state before the outside listener is told.
        featureSlider.setListener { state ->
            recordButton.featureSliderState.set(state)
            _recorderControlsListener?.onFeatureSliderStateChange(state)
        }
    }

    /**
     * Stores the record button configuration, then shows or hides both buttons in one constraint
     * update with no animation. The flip button also needs camera support: showFlipButton=true
     * with isFlipSupported=false still gives GONE.
     */
    fun setRecorderControlsVisibility(showFlipButton: Boolean, showPaletteButton: Boolean, config: RecordButtonView.Configuration) {
        recordButton.configuration.set(config)
        _viewBinding.root.updateConstraints(false) {
            it.setVisibility(
                cameraFlipButton.id,
                if (showFlipButton && CameraManager.getInstance().isFlipSupported) ConstraintSet.VISIBLE else ConstraintSet.GONE
            )
            it.setVisibility(paletteButton.id, if (showPaletteButton) ConstraintSet.VISIBLE else ConstraintSet.GONE)
        }
    }

    /**
     * Returns early when the slider is already in the requested state; isVisible asserts that the
     * slider is never INVISIBLE. With animated=false, the change is applied with no transition.
     */
    fun setFeatureSliderVisibility(visible: Boolean, animated: Boolean) {
        if (featureSlider.isVisible == visible) {
            return
        }

        val transition = if (animated) {
            _defaultTransition
        } else {
            null
        }
        _viewBinding.root.updateConstraints(animated, transition) {
            it.setVisibility(featureSlider.id, if (visible) ConstraintSet.VISIBLE else ConstraintSet.GONE)
        }
    }

    /**
     * Lets Java callers leave out animated, which then defaults to true.
     */
    @JvmOverloads
    fun setScrimVisibility(visible: Boolean, animated: Boolean = true) {
        // Skips the constraint update when nothing would change.
        if (scrim.isVisible == visible) {
            return
        }

        val transition = if (animated) {
            _defaultTransition
        } else {
            null
        }
        _viewBinding.root.updateConstraints(animated, transition) {
            it.setVisibility(scrim.id, if (visible) ConstraintSet.VISIBLE else ConstraintSet.GONE)
        }
    }

    fun setFeatureSliderState(state: VideoRecorderFeatureSliderState) {
        featureSlider.selectedState = state
    }

    fun getFeatureSliderState(): VideoRecorderFeatureSliderState {
        return featureSlider.selectedState
    }

    fun onLeftSwipe() {
        featureSlider.handleLeftSwipe()
    }

    fun onRightSwipe() {
        featureSlider.handleRightSwipe()
    }

    /**
     * Touches only the palette button and leaves the record button configuration alone.
     */
    fun updatePaletteButtonVisibility(isVisible: Boolean) {
        _viewBinding.root.updateConstraints(false) {
            it.setVisibility(paletteButton.id, if (isVisible) ConstraintSet.VISIBLE else ConstraintSet.GONE)
        }
    }

    /**
     * Sets the record button's bottom gone margin, which applies when the view its bottom is
     * constrained to is GONE; both callers pass animated=false.
     */
    private fun setGoneMarginBottomOnRecordButton(goneMarginBottom: Int, animated: Boolean = true) {
        val transition = if (animated) {
            _defaultTransition
        } else {
            null
        }
        _viewBinding.root.updateConstraints(animated, transition) {
            it.setGoneMargin(recordButton.id, ConstraintSet.BOTTOM, goneMarginBottom)
        }
    }

    /**
     * Switches to the lit icon and applies the palette-visible margin at once; dimPaletteButton
     * restores the default icon and margin.
     */
    fun lightUpPaletteButton() {
        paletteButton.setImageResource(R.drawable.unicorn_menu_on)
        val gone_margin_bottom = resources.getDimensionPixelSize(R.dimen.record_button_gone_margin_bottom_palette_visible)
        setGoneMarginBottomOnRecordButton(gone_margin_bottom, animated = false)
    }

    fun dimPaletteButton() {
        paletteButton.setImageResource(R.drawable.unicorn_menu)
        // default measurement between the palette button and the record button
        val gone_margin_bottom = resources.getDimensionPixelSize(R.dimen.record_button_gone_margin_bottom_default)
        setGoneMarginBottomOnRecordButton(gone_margin_bottom, animated = false)
    }

    @MainThread
    fun setTouchRecordPromptVisibility(visible: Boolean) {
        PlatformUtils.AssertMainThread()
        // Sets the view's visibility directly, not through constraints, so the change is immediate
        // and never animated.
        touchRecordPrompt.visibility = if (visible) VISIBLE else GONE
    }
}
