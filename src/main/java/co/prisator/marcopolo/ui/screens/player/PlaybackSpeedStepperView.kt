/*
 * Renders a playback speed stepper with a center button that cycles it through three states and
 * side buttons that move the speed one PlaybackSpeed entry down or up. Every change to speed or
 * state goes through update(), which redraws the background state, the enabled buttons, the label
 * and its size, starts the MotionLayout transition and arms or cancels a two-second autocollapse.
 * During a transition the listener interpolates the label size, and on completion it resets width
 * and size to what the current state needs. onChangeListener fires on speed steps and when
 * engagement flips, and onCollapsedListener fires only on autocollapse.
 */
package co.prisator.marcopolo.ui.screens.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.motion.widget.MotionLayout
import co.prisator.appFeatures.playback.domain.PlaybackSpeed
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlaybackSpeedStepperBinding
import co.prisator.marcopolo.utils.pass
import kotlin.math.ceil

// Motion layout widths, in dp
private const val MOTION_LAYOUT_WIDTH_COLLAPSED = 32f

private const val MOTION_LAYOUT_WIDTH_EXPANDED = 130f

// Text sizes of the current speed button, in dp
private const val TEXT_SIZE_COLLAPSE_WIDE = 12f

/**
 * Used while collapsed for TWO_X and THREE_X, while ONE_5_X and TWO_5_X get the smaller size.
 */
private const val TEXT_SIZE_COLLAPSE_NARROW = 15f

private const val TEXT_SIZE_EXPANDED = 16f

@StabilityInferred(parameters = 0)
class PlaybackSpeedStepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    interface OnChangeListener {
        fun onChange(stepper: PlaybackSpeedStepperView)
    }

    interface OnCollapsedListener {
        fun onCollapsed(stepper: PlaybackSpeedStepperView)
    }

    /**
     * DISENGAGED is the only state for which isEngaged() is false; EXPANDED uses the expanded
     * width and constraint set and collapses itself after two seconds, while ENGAGED_COLLAPSED
     * keeps the engaged look at collapsed width.
     */
    enum class State {
        DISENGAGED,
        EXPANDED,
        ENGAGED_COLLAPSED
    }

    /**
     * Inflating with attachToParent set adds the layout as a child of this LinearLayout.
     */
    private val viewBinding = PlaybackSpeedStepperBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Bound to the main looper so the delayed collapse runs on the UI thread; this handler serves
     * only autocollapse, which lets cancelAutocollapse clear everything on it.
     */
    private val autocollapseHandler = Handler(Looper.getMainLooper())

    /**
     * Changed only through setState, which also re-renders; assigning it directly would leave the
     * views stale.
     */
    private var state: State = State.DISENGAGED

    private fun setTextSize(textSize: Float) {
        viewBinding.playbackSpeedStepperCurrent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }

    /**
     * Mirrors textSizeForTransitionState, so an interpolated transition ends on the same size this
     * returns for the new state.
     */
    private val textSizeForCurrentState: Float
        get() {
            return when (state) {
                State.EXPANDED -> TEXT_SIZE_EXPANDED
                State.ENGAGED_COLLAPSED, State.DISENGAGED -> when (speed) {
                    PlaybackSpeed.ONE_5_X, PlaybackSpeed.TWO_5_X -> TEXT_SIZE_COLLAPSE_WIDE
                    PlaybackSpeed.TWO_X, PlaybackSpeed.THREE_X -> TEXT_SIZE_COLLAPSE_NARROW
                }
            }
        }

    var onChangeListener: OnChangeListener? = null
    var onCollapsedListener: OnCollapsedListener? = null

    /**
     * The setter re-renders even when the value is unchanged, and while EXPANDED that re-render
     * reschedules the autocollapse, so each step postpones the collapse by another two seconds. It
     * does not notify onChangeListener; only the button handlers do.
     */
    var speed: PlaybackSpeed = PlaybackSpeed.TWO_X
        set(value) {
            field = value
            update()
        }

    init {
        viewBinding.playbackSpeedStepperSlower.setOnClickListener {
            // Steps follow the declaration order of PlaybackSpeed entries; at the first entry the
            // tap is ignored and nothing is reported.
            if (speed.ordinal > 0) {
                speed = PlaybackSpeed.entries[speed.ordinal - 1]
                onChangeListener?.onChange(this)
            }
        }

        viewBinding.playbackSpeedStepperFaster.setOnClickListener {
            if (speed.ordinal + 1 < PlaybackSpeed.entries.size) {
                speed = PlaybackSpeed.entries[speed.ordinal + 1]
                onChangeListener?.onChange(this)
            }
        }

        // Same cycle as engagePlaybackStepper. onChange fires only when engagement flips:
        // DISENGAGED to EXPANDED and ENGAGED_COLLAPSED to DISENGAGED notify, EXPANDED to
        // ENGAGED_COLLAPSED does not.
        viewBinding.playbackSpeedStepperCurrent.setOnClickListener {
            val wasEngaged = isEngaged()
            setState(
                when (state) {
                    State.DISENGAGED -> State.EXPANDED
                    State.EXPANDED -> State.ENGAGED_COLLAPSED
                    State.ENGAGED_COLLAPSED -> State.DISENGAGED
                }
            )
            if (isEngaged() != wasEngaged) {
                onChangeListener?.onChange(this)
            }
        }

        motion.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                setTextSize(textSizeForTransitionState(startId))
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                // Example: from collapsed at TWO_X (15) toward expanded (16), progress 0.5 gives
                // 15.5 dp.
                val startSize = textSizeForTransitionState(startId)
                val endSize = textSizeForTransitionState(endId)
                setTextSize(startSize + (endSize - startSize) * progress)
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // The narrower width is applied only after the animation ends, because setState
                // widened the layout beforehand so the expanded constraint set had room.
                setMotionLayoutWidth(motionLayoutWidthForCurrentState)
                setTextSize(textSizeForCurrentState)
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) = Unit
        })

        setMotionLayoutWidth(motionLayoutWidthForCurrentState)
        update()
    }

    /**
     * Any move into or out of EXPANDED first widens the layout; the width for collapsed states
     * follows in onTransitionCompleted.
     */
    private fun setState(value: State) {
        if (state == State.EXPANDED || value == State.EXPANDED) {
            setMotionLayoutWidth(MOTION_LAYOUT_WIDTH_EXPANDED)
        }
        state = value
        update()
    }

    fun isEngaged(): Boolean {
        return when (state) {
            State.EXPANDED, State.ENGAGED_COLLAPSED -> true
            State.DISENGAGED -> false
        }
    }

    /**
     * Unlike a tap, engaging from DISENGAGED goes straight to ENGAGED_COLLAPSED without expanding,
     * and no listener is notified.
     */
    fun setEngaged(engaged: Boolean) {
        if (engaged) {
            when (state) {
                State.EXPANDED -> pass
                State.DISENGAGED -> setState(State.ENGAGED_COLLAPSED)
                State.ENGAGED_COLLAPSED -> pass
            }
        } else {
            when (state) {
                State.EXPANDED -> setState(State.DISENGAGED)
                State.DISENGAGED -> pass
                State.ENGAGED_COLLAPSED -> setState(State.DISENGAGED)
            }
        }
    }

    private val motion: MotionLayout
        get() = viewBinding.playbackSpeedStepperMotion

    private val backgroundImage: ImageView
        get() = viewBinding.playbackSpeedStepperBackground

    private val slowerButton: ImageButton
        get() = viewBinding.playbackSpeedStepperSlower

    private val currentButton: Button
        get() = viewBinding.playbackSpeedStepperCurrent

    private val fasterButton: ImageButton
        get() = viewBinding.playbackSpeedStepperFaster

    /**
     * Takes the constraint-set ids passed to the transition callbacks; any other id throws
     * IllegalArgumentException.
     */
    private fun textSizeForTransitionState(transitionState: Int): Float {
        return when (transitionState) {
            R.id.expanded -> TEXT_SIZE_EXPANDED
            R.id.collapsed -> when (speed) {
                PlaybackSpeed.ONE_5_X, PlaybackSpeed.TWO_5_X -> TEXT_SIZE_COLLAPSE_WIDE
                PlaybackSpeed.TWO_X, PlaybackSpeed.THREE_X -> TEXT_SIZE_COLLAPSE_NARROW
            }
            else -> throw IllegalArgumentException("transitionState")
        }
    }

    fun engagePlaybackStepper() {
        val wasEngaged = isEngaged()
        setState(
            when (state) {
                State.DISENGAGED -> State.EXPANDED
                State.EXPANDED -> State.ENGAGED_COLLAPSED
                State.ENGAGED_COLLAPSED -> State.DISENGAGED
            }
        )
        if (isEngaged() != wasEngaged) {
            onChangeListener?.onChange(this)
        }
    }

    private fun update() {
        // A negative attribute marks that state as absent, and false replaces the image's extra
        // state instead of merging it.
        backgroundImage.setImageState(
            when (state) {
                State.EXPANDED -> intArrayOf(android.R.attr.state_checked, android.R.attr.state_selected)
                State.ENGAGED_COLLAPSED -> intArrayOf(android.R.attr.state_checked, -android.R.attr.state_selected)
                State.DISENGAGED -> intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_selected)
            },
            false
        )

        slowerButton.isEnabled = speed.ordinal > 0
        fasterButton.isEnabled = speed.ordinal + 1 < PlaybackSpeed.entries.size

        currentButton.text = resources.getString(
            when (speed) {
                    PlaybackSpeed.TWO_X -> R.string.playback_speed_stepper_two_x
                    PlaybackSpeed.THREE_X -> R.string.playback_speed_stepper_three_x
                    PlaybackSpeed.ONE_5_X -> R.string.playback_speed_stepper_one_5_x
                    PlaybackSpeed.TWO_5_X -> R.string.playback_speed_stepper_two_5_x
            }
        )
        setTextSize(textSizeForCurrentState)

        // Both non-expanded states share the collapsed constraint set and differ only in the
        // background's checked state.
        when (state) {
            State.EXPANDED -> motion.transitionToState(R.id.expanded)
            State.ENGAGED_COLLAPSED -> motion.transitionToState(R.id.collapsed)
            State.DISENGAGED -> motion.transitionToState(R.id.collapsed)
        }

        when (state) {
            State.EXPANDED -> autocollapseAfterDelay()
            State.ENGAGED_COLLAPSED, State.DISENGAGED -> cancelAutocollapse()
        }
    }

    /**
     * Converts dp to pixels and rounds up, e.g. 130 dp at density 2.75 is 357.5, set as 358 px.
     */
    private fun setMotionLayoutWidth(width: Float) {
        motion.layoutParams.width =
            ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, resources.displayMetrics)).toInt()
        motion.requestLayout()
    }

    private val motionLayoutWidthForCurrentState: Float
        get() {
            return when (state) {
                State.EXPANDED -> MOTION_LAYOUT_WIDTH_EXPANDED
                State.ENGAGED_COLLAPSED, State.DISENGAGED -> MOTION_LAYOUT_WIDTH_COLLAPSED
            }
        }

    /**
     * Cancels first so at most one collapse is pending; when it runs it acts only if still
     * EXPANDED, and reports through onCollapsedListener instead of onChange because engagement is
     * unchanged.
     */
    private fun autocollapseAfterDelay() {
        cancelAutocollapse()
        autocollapseHandler.postDelayed(
            {
                when (state) {
                    State.EXPANDED -> {
                        setState(State.ENGAGED_COLLAPSED)
                        onCollapsedListener?.onCollapsed(this)
                    }
                    State.ENGAGED_COLLAPSED -> pass
                    State.DISENGAGED -> pass
                }
            },
            2000L
        )
    }

    private fun cancelAutocollapse() {
        autocollapseHandler.removeCallbacksAndMessages(null)
    }

    fun setCurrentSpeedLongClickListener(listener: View.OnLongClickListener?) {
        currentButton.setOnLongClickListener(listener)
    }
}
