/*
 * Draws one reaction emoji as text and animates it floating up from the bottom of a message cell.
 * The constructor fixes a random start column once and places the view at the bottom edge at 80%
 * opacity. setReaction supplies the text. Each call to play moves the view back to that same start
 * and hands its animator to AnimUtils.floatView after a random delay.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiTextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.AnimUtils
import java.time.Duration
import java.util.Random

class CellEmojiReactionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EmojiTextView(context, attrs) {
    private val MESSAGES_HEIGHT = resources.getDimensionPixelSize(R.dimen.messages_height)
    private val MESSAGE_WIDTH = resources.getDimensionPixelSize(R.dimen.messages_width)
    /**
     * Public because the parent sizes this view's layout params from these two values.
     */
    val REACTION_WIDTH =
        resources.getDimensionPixelSize(R.dimen.storyline_custom_emoji_reaction_width)
    val REACTION_HEIGHT =
        resources.getDimensionPixelSize(R.dimen.storyline_custom_emoji_reaction_height)

    // Random horizontal start within REACTIONS_PAD of the right edge
    private val startX = (
        (MESSAGE_WIDTH - REACTION_WIDTH -
            2 * REACTIONS_PAD * Random().nextFloat()).toInt() + REACTIONS_PAD
        ).toFloat()

    init {
        // If MESSAGE_WIDTH - REACTION_WIDTH is 200, startX lands between 184 (random near 1) and
        // 216 (random 0); it is drawn once, so every play reuses it.
        this.translationX = startX
        this.translationY = MESSAGES_HEIGHT.toFloat()
        includeFontPadding = false
        setTextColor(ContextCompat.getColor(context, R.color.walter))
        // The glyph is the reaction height minus 12 px, so 48 px gives 36 px; font padding is off
        // so the glyph fits the box.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (REACTION_HEIGHT - 12).toFloat()
        )
        this.alpha = REACTION_ALPHA
    }

    fun setReaction(reaction: ReactionEmoji) {
        val reactionText = reaction.key
        setText(reactionText)
    }

    fun play() {
        val rand = Random()

        this.translationX = startX
        this.translationY = MESSAGES_HEIGHT.toFloat()
        // Integer division, so -(400 + 48)/4 = -112 per segment; four segments add up to the cell
        // height plus the reaction height.
        val yDeltaOneSegment =
            (-(MESSAGES_HEIGHT + REACTION_HEIGHT) / REACTIONS_ANIM_SEGMENTS).toFloat()

        AnimUtils.floatView(
            this,
            this.animate().setStartDelay(rand.nextInt(START_VARIANCE).toLong()),
            REACTIONS_ANIM_SEGMENTS,
            REACTIONS_ANIM_X_VARIANCE.toFloat(),
            yDeltaOneSegment.toInt(),
            REACTIONS_ANIM_SEG_DURATION.toMillis(),
            false,
            { setTranslationY(MESSAGES_HEIGHT.toFloat()) },
            null
        )
    }
}

private val REACTIONS_ANIM_SEG_DURATION = Duration.ofMillis(500)

private const val START_VARIANCE = 400
private const val REACTIONS_PAD = 16
private const val REACTIONS_ANIM_X_VARIANCE = 30
private const val REACTIONS_ANIM_SEGMENTS = 4
private const val REACTION_ALPHA = 0.80f
