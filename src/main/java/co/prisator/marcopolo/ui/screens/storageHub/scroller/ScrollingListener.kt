/*
 * Drives the storage hub scroller from touch input. On press it stops the storage hub list, tells
 * the view model that scrolling began, and records where the finger grabbed the scroller. On each
 * move it clamps the scroller's top margin between the fragment's minConstant and maxConstant,
 * finds the timeline row under the scroller's center, and scrolls the storage hub through the
 * fragment's delegate. On release or cancel it reports the final margin to the view model. The
 * fragment's delegate must be set through configure before the first touch, because every gesture
 * starts by calling it.
 */
package co.prisator.marcopolo.ui.screens.storageHub.scroller

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import co.prisator.marcopolo.R

/**
 * Drags the scroller of [fragment] by changing the top margin of its layout params.
 * The margin is kept between the fragment's minConstant and maxConstant, which follow
 * the recycler view's top and bottom, with a buffer below the bottom. While moving,
 * the month cell under the scroller scrolls the storage hub to the matching position.
 */
class ScrollingListener(
    private val fragment: StorageHubScrollerFragment
) : View.OnTouchListener {

    /**
     * Offset between the raw finger Y and the scroller's top margin at press time, so the scroller
     * keeps the same grab point while dragged. For example, a press at rawY 500 with topMargin 300
     * gives 200, and a later move to 560 sets the margin to 360.
     */
    private var yDelta = 0
    /**
     * Last storage hub position sent to the delegate. Null means the next matched month always
     * scrolls; it is cleared on release and over the end cell.
     */
    private var lastStorageHubPositionScrolledTo: Int? = null

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // A null event is consumed without doing anything.
        motionEvent ?: return true
        val params = fragment.scrollerLayoutParams
        val eventAbsoluteY = motionEvent.rawY

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.delegate.getRecyclerView().stopScroll()
                fragment.viewModel.scrollerDidBeginScrolling()
                // Must be set on press, because every move event subtracts it.
                yDelta = eventAbsoluteY.toInt() - params.topMargin
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastStorageHubPositionScrolledTo = null
                fragment.viewModel.scrollerDidEndScrolling(
                    (fragment.scroller.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                    fragment.maxConstant,
                )
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, with bounds 80 to 900, a raw value of 1100 minus 200 is clamped to
                // 900.
                val scrollerY = (eventAbsoluteY - yDelta).coerceIn(fragment.minConstant, fragment.maxConstant)
                val layoutParams = fragment.scroller.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = scrollerY.toInt()
                fragment.scroller.layoutParams = layoutParams

                val previewedShortMonthCell =
                    fragment.recyclerView.findChildViewUnder(0f, scrollerY - fragment.recyclerView.y + fragment.scroller.height / 2) ?: return true
                when (previewedShortMonthCell.id) {
                    R.id.scroller_timeline_month_cell -> {
                        val layoutManager = fragment.recyclerView.layoutManager as LinearLayoutManager
                        val adapterPosition = layoutManager.getPosition(previewedShortMonthCell)
                        // A month with no matching storage hub position causes no scroll.
                        val matchingPosition = fragment.viewModel.matchingStorageHubPosition(adapterPosition) ?: return true
                        // The delegate is given one past the view model's match, so a match of 4
                        // scrolls to 5.
                        val matchingMediaArchivePosition = matchingPosition + 1

                        // The scroll and haptic fire only when the target changes, so moving
                        // within one month cell does not repeat them.
                        val hasDifferentSelectionThanPrevious =
                            lastStorageHubPositionScrolledTo == null || matchingMediaArchivePosition != lastStorageHubPositionScrolledTo
                        if (hasDifferentSelectionThanPrevious) {
                            fragment.delegate.scrollToPosition(matchingMediaArchivePosition)
                            lastStorageHubPositionScrolledTo = matchingMediaArchivePosition
                            fragment.generateHaptic()
                        }
                    }
                    R.id.scroller_timeline_end_cell -> {
                        // Jumps to the last item of the storage hub adapter. Resetting the last
                        // position makes the next month cell scroll again.
                        fragment.delegate.scrollToPosition(fragment.delegate.getAdapter().itemCount - 1)
                        lastStorageHubPositionScrolledTo = null
                        fragment.generateHaptic()
                    }
                }
            }
        }
        // Returns true in every case, so the scroller keeps receiving the rest of the gesture.
        return true
    }
}
