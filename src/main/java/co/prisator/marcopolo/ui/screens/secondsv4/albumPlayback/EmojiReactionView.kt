/*
 * Plays an emoji reaction animation. The view inflates twenty text views inside a MotionLayout,
 * and animate writes the given emoji into all of them, then plays the start-to-end transition over
 * TRANSITION_DURATION milliseconds. A listener registered once at construction clears the
 * animation when the transition completes at its end state.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.EmojiReactionViewBinding
import co.prisator.marcopolo.utils.pass

class EmojiReactionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToParent set to true, so the bound layout becomes this
     * view's child during construction.
     */
    private val viewBinding: EmojiReactionViewBinding = EmojiReactionViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val motionLayout: MotionLayout get() = viewBinding.emojiReactionMotionLayout
    private val emojiViews = listOf(
        viewBinding.emoji1,
        viewBinding.emoji2,
        viewBinding.emoji3,
        viewBinding.emoji4,
        viewBinding.emoji5,
        viewBinding.emoji6,
        viewBinding.emoji7,
        viewBinding.emoji8,
        viewBinding.emoji9,
        viewBinding.emoji10,
        viewBinding.emoji11,
        viewBinding.emoji12,
        viewBinding.emoji13,
        viewBinding.emoji14,
        viewBinding.emoji15,
        viewBinding.emoji16,
        viewBinding.emoji17,
        viewBinding.emoji18,
        viewBinding.emoji19,
        viewBinding.emoji20
    )
    init {

        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(layout: MotionLayout, startId: Int, endId: Int) = pass
            override fun onTransitionChange(layout: MotionLayout, startId: Int, endId: Int, progress: Float) = pass
            // The animation is cleared only when the transition completes at the end state;
            // completion at any other state leaves it as it is. If layout is null, the comparison
            // fails and nothing happens.
            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                if (layout?.currentState == motionLayout.endState) motionLayout.clearAnimation()
            }
            override fun onTransitionTrigger(layout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = pass
        })
    }

    /**
     * The transition and its duration are set again on every call, so playback does not depend on
     * whatever transition the layout held before.
     */
    fun animate(emoji: String) {
        emojiViews.forEach { it.text = emoji }
        motionLayout.setTransition(R.id.start, R.id.end)
        motionLayout.setTransitionDuration(TRANSITION_DURATION)
        motionLayout.transitionToEnd()
    }
}
