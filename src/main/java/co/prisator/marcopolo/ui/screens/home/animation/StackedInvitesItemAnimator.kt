/*
 * Animates a RecyclerView's items as a stacked set of cards. Added items start 250 px below their
 * place and rise while fading in. Removed items tip over from their top-left corner, fade out,
 * drop and slide left. Each cleanup method resets every property its animation changed, so a
 * recycled view starts from a neutral state. The add preparation stores the horizontal distance
 * that the removal animation later reads.
 */
package co.prisator.marcopolo.ui.screens.home.animation

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView

class StackedInvitesItemAnimator(
    private val recyclerView: RecyclerView
) : DefaultAnimator<StackedInvitesItemAnimator>() {
    /**
     * Distance from an item's decorated left edge to the list's right edge, set when an add is
     * prepared and read by the removal slide.
     */
    private var deltaX: Float = 0f

    override fun getRemoveDelay(remove: Long, move: Long, change: Long): Long {
        // Removals start after half their own duration, so a 300 ms remove waits 150 ms.
        return remove / 2
    }

    override fun getAddDelay(remove: Long, move: Long, change: Long): Long {
        return 0
    }

    override fun addAnimationPrepare(holder: RecyclerView.ViewHolder) {
        retrieveItemPosition(holder)
        holder.itemView.translationY = INITIAL_Y_OFFSET.toFloat()
    }

    override fun addAnimation(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        return ViewCompat.animate(holder.itemView)
            .translationY(0f)
            .alpha(1f)
            .setDuration(addDuration)
    }

    override fun addAnimationCleanup(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1f
        holder.itemView.translationY = 0f
    }

    override fun removeAnimation(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        // Raises the card above its siblings so the tipping card draws on top while it animates.
        ViewCompat.setTranslationZ(holder.itemView, 100f)

        holder.itemView.pivotX = 0f
        holder.itemView.pivotY = 0f

        return ViewCompat.animate(holder.itemView)
            .setDuration(removeDuration)
            .alpha(0f)
            .rotation(-75f)
            .z(200f)
            .translationY(300f)
            .withStartAction {
                // For a list 1080 px wide and an item whose left edge is at 200, deltaX is 880, so
                // the card slides 880 px to the left.
                holder.itemView.animate().translationX(-deltaX)
            }
    }

    override fun removeAnimationCleanup(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationX = 0f
        holder.itemView.translationY = 0f
        holder.itemView.rotation = 0f
        holder.itemView.alpha = 1f
        // Puts the elevation back to 1 after the removal raised it to 100.
        ViewCompat.setTranslationZ(holder.itemView, 1f)
    }

    private fun retrieveItemPosition(holder: RecyclerView.ViewHolder) {
        val parentRect = recyclerView.width
        val ownRect = recyclerView.layoutManager!!.getDecoratedLeft(holder.itemView)
        deltaX = (parentRect - ownRect).toFloat()
    }

    companion object {
        const val INITIAL_Y_OFFSET = 250
    }
}
