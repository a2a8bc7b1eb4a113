/*
 * Queued holders move through three lists. animateAdd and animateRemove fill the pending lists,
 * and runPendingAnimations empties them into start(), which records each holder in
 * runningAnimations until its listener's end callback. isRunning is true while any of the three
 * lists has entries. That is why every path that finishes a holder reports
 * dispatchAnimationsFinished only once all three lists are empty, except endAnimations, which
 * reports it unconditionally. endAnimation and endAnimations cut this flow short: queued holders
 * are cleaned up and reported finished without ever starting.
 */
package co.prisator.marcopolo.ui.screens.home.animation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Item animator whose add and remove animations come from subclasses: addAnimationPrepare sets
 * the start state, addAnimation / removeAnimation return the running animation, and the cleanup
 * hooks restore a view for reuse. Removals run first, then moves and changes, then additions,
 * each group started after the delay its get*Delay hook returns. Moves and changes are not
 * animated and finish at once.
 */
abstract class DefaultAnimator<T : DefaultAnimator<T>> : SimpleItemAnimator() {

    /**
     * Holders queued by animateRemove that have not started yet; runPendingAnimations,
     * endAnimation or endAnimations empties it.
     */
    private val pendingRemovals = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingAdditions = mutableListOf<RecyclerView.ViewHolder>()
    /**
     * Holders whose animation has started; each is taken out again in its listener's
     * onAnimationEnd.
     */
    private val runningAnimations = mutableListOf<RecyclerView.ViewHolder>()

    /**
     * Runs from animateAdd before the holder is queued, so the view stays hidden until its add
     * animation starts; the default alpha 0 pairs with addAnimation's alpha 1.
     */
    open fun addAnimationPrepare(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 0f
    }

    /**
     * runPendingAnimations calls setStartDelay on the returned animation, which replaces any start
     * delay an override sets here.
     */
    open fun addAnimation(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat =
        ViewCompat.animate(holder.itemView).alpha(1f).setDuration(addDuration)

    /**
     * Runs on end, on cancel, and when a queued add is ended before it starts, so a recycled view
     * is never left half faded.
     */
    open fun addAnimationCleanup(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1f
    }

    open fun removeAnimation(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat =
        ViewCompat.animate(holder.itemView).alpha(0f).setDuration(removeDuration)

    open fun removeAnimationCleanup(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1f
    }

    /** Delay before the removals start. */
    open fun getRemoveDelay(remove: Long, move: Long, change: Long): Long = 0

    /** Delay before the additions start, after removals, moves and changes. */
    open fun getAddDelay(remove: Long, move: Long, change: Long): Long = remove + maxOf(move, change)

    /**
     * Ending first means a holder that is already queued or animating is finished before it is
     * queued again; returning true asks RecyclerView to call runPendingAnimations.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    /**
     * Prepare must follow endAnimation, because endAnimation's addAnimationCleanup would reset
     * alpha to 1 for a holder already queued.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        addAnimationPrepare(holder)
        pendingAdditions.add(holder)
        return true
    }

    /**
     * Returning false means no pending work is queued; the view jumps to its new place and the
     * move is reported done at once.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int,
    ): Boolean {
        // When the old and new holder are the same object, it is reported only once, as the old
        // item.
        dispatchChangeFinished(oldHolder, true)
        if (newHolder != null && newHolder !== oldHolder) {
            dispatchChangeFinished(newHolder, false)
        }
        return false
    }

    override fun runPendingAnimations() {
        // A pass with only moves or changes starts nothing, because those were already finished.
        if (pendingRemovals.isEmpty() && pendingAdditions.isEmpty()) return
        val removeDelay = getRemoveDelay(removeDuration, moveDuration, changeDuration)
        // The loop runs over a copy, so the list can change during it without breaking the
        // iteration.
        for (holder in pendingRemovals.toList()) {
            start(holder, removeAnimation(holder).setStartDelay(removeDelay), isAdd = false)
        }
        pendingRemovals.clear()
        // runningAnimations already holds the removals started just above. Additions wait only if
        // something is running. With the default getAddDelay and remove 120, move 250, change 250,
        // they start after 120 + 250 = 370 ms.
        val addDelay = if (runningAnimations.isEmpty()) {
            0
        } else {
            getAddDelay(removeDuration, moveDuration, changeDuration)
        }
        for (holder in pendingAdditions.toList()) {
            start(holder, addAnimation(holder).setStartDelay(addDelay), isAdd = true)
        }
        pendingAdditions.clear()
    }

    /**
     * The holder is tracked before start(), so isRunning stays true from the first frame.
     */
    private fun start(holder: RecyclerView.ViewHolder, animation: ViewPropertyAnimatorCompat, isAdd: Boolean) {
        runningAnimations.add(holder)
        animation.setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {
                if (isAdd) dispatchAddStarting(holder) else dispatchRemoveStarting(holder)
            }

            override fun onAnimationEnd(view: View) {
                // ViewCompat.animate hands back the view's shared animator, so the listener is
                // cleared to keep it from firing for a later animation of the same view.
                animation.setListener(null)
                if (isAdd) addAnimationCleanup(holder) else removeAnimationCleanup(holder)
                // The holder is removed before the finish dispatches, so the isRunning check below
                // sees whether this was the last animation.
                runningAnimations.remove(holder)
                if (isAdd) dispatchAddFinished(holder) else dispatchRemoveFinished(holder)
                if (!isRunning) dispatchAnimationsFinished()
            }

            // On cancel the view is only restored; the holder is not taken out of
            // runningAnimations here.
            override fun onAnimationCancel(view: View) {
                if (isAdd) addAnimationCleanup(holder) else removeAnimationCleanup(holder)
            }
        }).start()
    }

    /**
     * Cancelling stops a running animation. A holder still queued never started, so it is cleaned
     * up and reported finished directly.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        ViewCompat.animate(item.itemView).cancel()
        if (pendingRemovals.remove(item)) {
            removeAnimationCleanup(item)
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            addAnimationCleanup(item)
            dispatchAddFinished(item)
        }
        if (!isRunning) dispatchAnimationsFinished()
    }

    /**
     * Queued holders are cleaned up and reported finished; running ones are only cancelled.
     */
    override fun endAnimations() {
        for (holder in pendingRemovals.toList()) {
            removeAnimationCleanup(holder)
            dispatchRemoveFinished(holder)
        }
        pendingRemovals.clear()
        for (holder in pendingAdditions.toList()) {
            addAnimationCleanup(holder)
            dispatchAddFinished(holder)
        }
        pendingAdditions.clear()
        for (holder in runningAnimations.toList()) {
            ViewCompat.animate(holder.itemView).cancel()
        }
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() || runningAnimations.isNotEmpty()
}
