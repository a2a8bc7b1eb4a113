/*
 * Shows a record button that turns a tap or long press into a request to start recording. In
 * RECORD mode, a press first asks the listener for permission and then plays the MotionLayout
 * transition to its end state. Only when that transition completes does it call onStartRecording
 * and fill the progress bar over 1.5 seconds. In PHOTO and CARD modes, the listener is called at
 * once. Each press removes the click handlers, and reset must run again before the next press
 * registers. Changing recordOption also runs reset.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.motion.widget.MotionLayout
import co.prisator.common.rx.Property
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsRecorderButtonViewBinding
import co.prisator.marcopolo.utils.pass

class SecondsRecorderButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val _viewBinding: SecondsRecorderButtonViewBinding =
            SecondsRecorderButtonViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    private val motionLayout: MotionLayout get() = _viewBinding.secondsRecorderButtonLayout
    private val addButton: FrameLayout get() = _viewBinding.secondsRecorderButtonAddLayout
    private val progressBar: ProgressBar get() = _viewBinding.secondsRecorderProgress

    /**
     * Starts at RECORD. The binding in init reacts to its changes by swapping layouts and calling
     * reset.
     */
    val recordOption: Property<SecondsRecordOption> = Property(SecondsRecordOption.RECORD)
    private var _viewObservable: ViewObservable? = null
    private var _listener: Listener? = null

    interface Listener {
        /**
         * Called when user taps or presses the record button.
         */
        fun onStartRecording()

        /**
         * If the listener returns false, then the intents to start recording are not allowed.
         */
        fun shouldStartRecording(): Boolean
    }

    init {
        // Skips loading drawables when the view is drawn in the layout editor.
        if (!isInEditMode) {
            _viewBinding.secondsRecorderButtonWhiteFill.background = context.getDrawable(R.drawable.seconds_v4_record_button_white)
            _viewBinding.secondsRecorderProgress.progressDrawable = context.getDrawable(R.drawable.seconds_v4_recorder_progress)
        }

        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                pass
            }
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                pass
            }
            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
                pass
            }
            // This also fires when reset's transitionToStart finishes. The endState check keeps
            // that rewind from starting a recording.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // When the RecorderButton animation completes and we are in the record state
                // we want to request callbacks to record a video
                if (motionLayout != null &&
                    motionLayout.currentState == this@SecondsRecorderButtonView.motionLayout.endState
                ) {
                    // The mode is checked again because it may have changed while the animation
                    // ran.
                    if (recordOption.get() == SecondsRecordOption.RECORD) {
                        // Start the recording.
                        _listener?.onStartRecording()
                        // Start progress capture
                        val progressAnimator =
                            ObjectAnimator.ofInt(
                                progressBar, "progress",
                                0, 100
                            )
                        // The bar goes from 0 to 100 in 1500 ms on its own timer, separate from
                        // the listener.
                        progressAnimator.duration = 1500
                        progressAnimator.start()
                    }
                }
            }
        })

        _viewObservable = ViewObservable(this)
        _viewObservable?.bind(recordOption) {
            updateViewConfig(it)
            reset()
        }
    }

    /**
     * Installs one-shot handlers, each of which clears both before it starts recording, so a
     * second tap is ignored until reset runs again. In RECORD mode it also rewinds the progress
     * and motion state.
     */
    fun reset() {
        setOnClickListener {
            this@SecondsRecorderButtonView.setOnClickListener(null)
            this@SecondsRecorderButtonView.setOnLongClickListener(null)
            onStartRecording()
        }
        setOnLongClickListener {
            this@SecondsRecorderButtonView.setOnClickListener(null)
            this@SecondsRecorderButtonView.setOnLongClickListener(null)
            onStartRecording()
            // Returning true consumes the long press, so no click is delivered after it.
            true
        }

        if (recordOption.get() == SecondsRecordOption.RECORD) {
            progressBar.progress = 0
            motionLayout.transitionToStart()
            invalidate()
        }
    }

    /**
     * RECORD shows the animated layout, while PHOTO and CARD show the add button instead.
     */
    private fun updateViewConfig(config: SecondsRecordOption) {
        when (config) {
            SecondsRecordOption.RECORD -> {
                motionLayout.visibility = View.VISIBLE
                addButton.visibility = View.GONE
            }
            SecondsRecordOption.PHOTO,
            SecondsRecordOption.CARD-> {
                motionLayout.visibility = View.GONE
                addButton.visibility = View.VISIBLE
            }
        }
    }

    private fun onStartRecording() {
        // block the start of recording if we are not allowing recording
        _listener?.apply {
            if (!shouldStartRecording()) {
                return
            }
        }

        // RECORD defers the listener call until the transition completes, while other modes call
        // it straight away.
        if (recordOption.get() == SecondsRecordOption.RECORD) {
            // Show the RecorderButton animated recording state.
            motionLayout.transitionToEnd()
        } else {
            // Start the recording.
            _listener?.onStartRecording()
        }
    }

    /**
     * Only one listener is kept, and a new one replaces the previous one.
     */
    fun setListener(listener: Listener) {
        this._listener = listener
    }
}
