/*
 * Shows the sendable animated emojis as a grid of auto-playing animations and reports taps to an
 * optional listener. The emoji list is fixed when the adapter is built. Each bind gives the cell a
 * fresh image controller and a click handler for that position's emoji.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.databinding.AnimatedEmojiGridCellBinding
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.CustomEmoji

import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController

class AnimatedEmojiAdapter(context: Context) : RecyclerView.Adapter<AnimatedEmojiAdapter.AnimatedEmojiViewHolder>() {
    private var animatedEmojiClickListener: AnimatedEmojiClickListener? = null
    /**
     * The skin tone is read once here, so a later change of CustomEmoji.selectedSkinTone shows
     * only in a newly created adapter.
     */
    private val animatedEmojis: List<AnimatedEmoji> = AnimatedEmoji.getSendableEmoji(CustomEmoji.selectedSkinTone)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimatedEmojiViewHolder {
        return AnimatedEmojiViewHolder(
            AnimatedEmojiGridCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: AnimatedEmojiViewHolder, position: Int) {
        val animatedEmoji = animatedEmojis[position]
        holder.bind(animatedEmoji)
        // The listener field is read at click time, so a listener set or cleared after binding
        // still takes effect; a null listener makes taps do nothing.
        holder.itemView.setOnClickListener {
            animatedEmojiClickListener?.onClickAnimatedEmoji(holder.itemView, animatedEmoji)
        }
    }

    override fun getItemCount(): Int = animatedEmojis.size

    fun setClickListener(clickListener: AnimatedEmojiClickListener?) {
        animatedEmojiClickListener = clickListener
    }

    class AnimatedEmojiViewHolder(animatedEmojiGridCellBinding: AnimatedEmojiGridCellBinding) : RecyclerView.ViewHolder(animatedEmojiGridCellBinding.root) {
        fun bind(animatedEmoji: AnimatedEmoji) {
            // A new controller is built on every bind, pointing at the emoji's smallAsset
            // resource, so a recycled cell drops the previous emoji's animation.
            val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(animatedEmoji.smallAsset))
                .setAutoPlayAnimations(true)
                .build()
            // The constructor's binding is not stored, so the cell's binding is obtained again
            // from itemView to reach the image view.
            AnimatedEmojiGridCellBinding.bind(itemView).animatedEmojiGridCellImageView.controller = controller
        }
    }
}
