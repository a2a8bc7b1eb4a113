/*
 * Shows one video reaction as a thumbnail with its creator's placeholder and floats it up a
 * message cell, like the emoji reaction view but square and fully opaque. The inflated binding
 * supplies the thumbnail and placeholder views. setReaction fills them from a Reaction and from
 * the creator, who is looked up by XID. Each call to play returns the view to its fixed random
 * start at the bottom and hands its animator to AnimUtils.floatView after a random delay of 0 to
 * 399 ms.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorylineVideoReactionCellBinding
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.AnimUtils
import java.util.Random

class CellVideoReactionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val MESSAGES_HEIGHT = resources.getDimensionPixelSize(R.dimen.messages_height)
    val MESSAGE_WIDTH = resources.getDimensionPixelSize(R.dimen.messages_width)
    /**
     * Public and square; the parent uses this value for both layout param dimensions.
     */
    val REACTION_SIZE = resources.getDimensionPixelSize(R.dimen.storyline_video_reaction_size)

    private val viewBinding =
        StorylineVideoReactionCellBinding.inflate(LayoutInflater.from(context), this, true)

    // Random horizontal start within REACTIONS_PAD of the right edge
    private val startX = (
        (MESSAGE_WIDTH - REACTION_SIZE -
            2 * REACTIONS_PAD * Random().nextFloat()).toInt() + REACTIONS_PAD
        ).toFloat()

    init {
        this.translationX = startX
        this.translationY = MESSAGES_HEIGHT.toFloat()
        this.alpha = REACTION_ALPHA
    }

    fun setReaction(reaction: Reaction?) {
        reaction?.let {
            // A null reaction leaves the cell unchanged; otherwise the cast requires the lookup to
            // yield a User.
            val creator = User.queryByXid(reaction.creatorXID).synchronouslyOnMain as User
            viewBinding.videoReactionCellThumbnail.setAnimated(false)
            viewBinding.videoReactionCellThumbnail.setVideo(reaction.video)
            viewBinding.videoReactionCellThumbnailPlaceholder.setUser(creator)
        }
    }

    fun play() {
        val rand = Random()

        this.translationX = startX
        this.translationY = MESSAGES_HEIGHT.toFloat()
        // Integer division, so -(400 + 96)/4 = -124 px per segment; four segments add up to the
        // cell height plus the view's own size.
        val yDeltaOneSegment =
            -(MESSAGES_HEIGHT + REACTION_SIZE) / REACTIONS_ANIM_SEGMENTS

        AnimUtils.floatView(
            this,
            this.animate().setStartDelay(rand.nextInt(START_VARIANCE).toLong()),
            REACTIONS_ANIM_SEGMENTS,
            REACTIONS_ANIM_X_VARIANCE.toFloat(),
            yDeltaOneSegment,
            REACTIONS_ANIM_SEG_DURATION.toLong(),
            false,
            { setTranslationY(MESSAGES_HEIGHT.toFloat()) },
            null
        )
    }
}

private const val REACTION_ALPHA = 1.0f
private const val START_VARIANCE = 400
/**
 * Milliseconds per segment; the emoji view's Duration of 500 ms passes the same value.
 */
private const val REACTIONS_ANIM_SEG_DURATION = 500
private const val REACTIONS_ANIM_X_VARIANCE = 30
private const val REACTIONS_PAD = 16
private const val REACTIONS_ANIM_SEGMENTS = 4
