/*
 * Shows one video reaction as a list cell with a video thumbnail, the creator's user image and a
 * label holding the creator's initials. Assigning reaction starts an asynchronous user lookup
 * whose result fills those views on the main thread. The constructor subscribes to the owning
 * list's playingReaction so the label is visible only while this cell's reaction is the one
 * playing. Taps on the frame go to the ClickListener installed through the setOnClickListener
 * overload.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.databinding.VideoReactionListCellBinding
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView
import co.prisator.marcopolo.utils.guard

class VideoReactionCellView : FrameLayout {

    interface ClickListener {
        fun onVideoReactionClicked(
            cell: VideoReactionCellView
        )
    }

    private val _viewBinding: VideoReactionListCellBinding
    private val userView: UserImageView
        get() = _viewBinding.videoReactionCellThumbnailPlaceholder
    private val thumbnailView: VideoImageView
        get() = _viewBinding.videoReactionCellThumbnail
    private val selected: TextView
        get() = _viewBinding.videoReactionCellThumbnailSelected

    private val _viewObservable: ViewObservable

    private var _clickListener: ClickListener? = null

    /**
     * JvmOverloads also generates a constructor without attrs; the list is used only to bind to
     * its playingReaction.
     */
    @JvmOverloads
    constructor(list: VideoReactionsListView, context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        _viewBinding = VideoReactionListCellBinding.inflate(LayoutInflater.from(context), this, true)
        // This lambda goes to View's own click listener and forwards to whichever ClickListener is
        // set at tap time, doing nothing if none is.
        setOnClickListener { _clickListener?.onVideoReactionClicked(this) }
        _viewObservable = ViewObservable(this)

        _viewObservable.bind(list.playingReaction) { playingReaction: Reaction? ->
            selected.visibility = View.GONE
            // The label is hidden first, so it stays hidden when the cell has no reaction or
            // nothing is playing.
            val reaction = reaction.guard { return@bind }
            val playingReactionObj = playingReaction.guard { return@bind }
            selected.visibility = if (reaction.id == playingReactionObj.id) View.VISIBLE else View.GONE
        }
    }

    fun setOnClickListener(clickListener: ClickListener) {
        _clickListener = clickListener
    }

    var reaction: Reaction? = null
        set(value) {
            field = value
            // A result is applied only if reaction still holds this same object, so a cell
            // reassigned before the query finishes keeps its newer reaction; setting null clears
            // the field but leaves the views unchanged.
            value?.let { reaction ->
                User.queryByXid(reaction.creatorXID)
                    .completeOnMain { user ->
                        if (this@VideoReactionCellView.reaction !== reaction) return@completeOnMain
                        thumbnailView.setAnimated(false)
                        thumbnailView.setVideo(this@VideoReactionCellView.reaction?.video)
                        userView.setUser(user)
                        selected.text = user.initials
                    }
            }
        }
}

/**
 * Returns the value, or runs [block] (which must leave the caller, e.g. with a labelled return)
 * when it is null.
 */
private inline fun <T> T?.guard(block: () -> Nothing): T = this ?: block()
