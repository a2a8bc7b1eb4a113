/*
 * Shows a horizontal strip of second items during playback, with a padding adapter on each side
 * joined through a ConcatAdapter. The owner pushes playback state in through
 * onCurrentPlayingSecondUpdated and onCurrentPlayingSecondProgressUpdated, which center the
 * playing item and then scroll it forward by progress. The scroll listener detects user drags and
 * reports them to the Listener, with positions shifted back into paging-adapter positions.
 * _isDragging blocks automatic centering while the user drags. _lastProgressDx holds how far
 * progress has already scrolled; centering resets it and the end of a drag sets it.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class SecondsPlaybackRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs),
    SecondsPagingAdapter.Delegate,
    LogProducer {

    /**
     * Receives user drag events; positions passed in are paging-adapter positions, not positions
     * in the concatenated list.
     */
    interface Listener {

        fun onSecondPositionScrolledToDuringPlayback(
            position: Int,
            seekToProgress: Float,
            draggingHasStopped: Boolean
        )

        fun onDraggingStartedDuringPlayback()

        fun onDraggingEndedWithNoSecondCentered()
    }

    val pagingAdapter: SecondsPagingAdapter = SecondsPagingAdapter(
        _delegate = this,
        resourceProvider = context.asResourceProvider
    )
    /**
     * True only from a drag start, while a non-looping second is playing, until the next idle
     * state.
     */
    private var _isDragging = false
    private val _leftItemPaddingAdapter = PaddingWhilePlayingAdapter()
    private val _rightItemPaddingAdapter = PaddingWhilePlayingAdapter()
    private val _concatAdapter = ConcatAdapter(_leftItemPaddingAdapter, pagingAdapter, _rightItemPaddingAdapter)
    /**
     * Pixel width of progress already scrolled for the current second; each progress update
     * scrolls only by the difference.
     */
    private var _lastProgressDx = 0

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
    /**
     * The map is an identity step; consecutive equal counts and nulls are dropped.
     */
    val onPagingFinishedFlow: Flow<Int> by lazy {
        pagingAdapter.onItemCountChangeFlow.map {
            it
        }.distinctUntilChanged().filterNotNull()
    }

    /**
     * Replaced only in onCurrentPlayingSecondUpdated; the adapter reads it through its Delegate.
     */
    override var currentPlayingSecond: CurrentPlayingSecond? = null
        private set

    private val _layoutManager: LinearLayoutManager

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.seconds_overlay))
        // Padding goes on the left, top and bottom only; calculateHeight counts the top and bottom
        // parts.
        context.resources.getDimensionPixelSize(R.dimen.seconds_item_padding).apply {
            setPadding(this, this, 0, this)
        }
        observeScroll()
        _layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
            // With reverse layout, concat position 0 sits at the right end and later items extend
            // to the left.
            reverseLayout = true
        }
        layoutManager = _layoutManager
        val decoration = DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation)
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.seconds_item_divider)!!)
        addItemDecoration(decoration)
        adapter = _concatAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The height is derived from the screen width; writing layoutParams back applies the
        // change.
        with(layoutParams) {
            height = calculateHeight(context)
            layoutParams = this
        }
    }

    fun hidePaddingAdapters() {
        arrayOf(_leftItemPaddingAdapter, _rightItemPaddingAdapter).forEach { it.setHidden(true) }
    }

    fun onCurrentPlayingSecondUpdated(newSecond: CurrentPlayingSecond?) {
        // Automatic centering happens only while the user is not dragging and the new second is
        // not looping; a null second just hides the padding.
        if (!_isDragging && (newSecond == null || !newSecond.isLooping)) {
            if (newSecond != null) {
                arrayOf(_leftItemPaddingAdapter, _rightItemPaddingAdapter).forEach { it.setHidden(false) }
                centerOnSecondAt(newSecond.position + _rightItemPaddingAdapter.itemCount)
            } else {
                arrayOf(_leftItemPaddingAdapter, _rightItemPaddingAdapter).forEach { it.setHidden(true) }
            }
        }

        // notifyItemChanged rebinds on a later layout, after currentPlayingSecond has been
        // replaced, so the old row drops its looping or failed look and the new row gains it.
        with(currentPlayingSecond) {
            if (this != null && (isLooping || playbackFailed)) {
                pagingAdapter.notifyItemChanged(position)
            }
        }
        currentPlayingSecond = newSecond
        with(currentPlayingSecond) {
            if (this != null && (isLooping || playbackFailed)) {
                pagingAdapter.notifyItemChanged(position)
            }
        }
    }

    fun onCurrentPlayingSecondProgressUpdated(progress: Float?) {
        // Null or zero progress leaves the _lastProgressDx baseline untouched.
        if (progress == null || progress == 0f) return

        // Progress is a fraction of one item. For example, with a 100px item, progress 0.3 then
        // 0.5 gives widths 30 and 50, so the strip scrolls 30 and then 20.
        val progressWidth = (progress * resources.getDimensionPixelSize(R.dimen.seconds_view_holder_size)).toInt()
        val dx = progressWidth - _lastProgressDx
        _lastProgressDx = progressWidth
        // While looping, the baseline still advances, but the strip does not move.
        if (currentPlayingSecond?.isLooping == true) return

        post { scrollBy(dx, 0) }
    }

    private fun centerOnSecondAt(position: Int) {
        // A newly centered second starts its progress scrolling from zero.
        _lastProgressDx = 0

        val itemView = secondViewHolderAt(position)?.itemView
        if (itemView != null) {
            // immediately available - center it!
            val dx = itemView.x.toInt() - (context.resources.displayMetrics.widthPixels / 2)
            post { smoothScrollBy(dx, 0) }
            return
        }

        // need to wait for 'position' to be laid out into an actual view we can center on.
        scrollToPosition(position)
        // Retries on each frame until a SecondsViewHolder exists at this position.
        post { centerOnSecondAt(position) }
    }

    private fun secondViewHolderAt(position: Int): SecondsViewHolder? {
        return findViewHolderForAdapterPosition(position) as? SecondsViewHolder
    }

    private fun observeScroll() {
        addOnScrollListener(
            object : OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        SCROLL_STATE_DRAGGING -> {
                            if (currentPlayingSecond != null) {
                                // if dragging during looping playing, don't assume user action
                                if (currentPlayingSecond?.isLooping == true) return
                                _isDragging = true
                                listener?.onDraggingStartedDuringPlayback()
                            }
                        }
                        SCROLL_STATE_IDLE -> {
                            if (_isDragging && currentPlayingSecond != null) {
                                _isDragging = false

                                val centeredSecondIndex = findCenteredSecondItemPosition()
                                if (centeredSecondIndex != null) {
                                    secondViewHolderAt(centeredSecondIndex)?.itemView?.let {
                                        val xRange = it.x..(it.x + it.width)
                                        val centerX = (width / 2).toFloat()
                                        // Gives the fraction of the item lying left of center. For
                                        // example, with x=100, width=200 and center 250: 1 -
                                        // (300-250)/200 = 0.75.
                                        val usingRetireArg = 1 -
                                            (xRange.endInclusive - centerX) / (xRange.endInclusive - xRange.start)
                                        val using = (it.width * usingRetireArg).toInt()
                                        // Stores the pixel equivalent, 150 in the example, so
                                        // later progress updates continue from the dragged point.
                                        _lastProgressDx = using
                                        listener?.onSecondPositionScrolledToDuringPlayback(
                                            centeredSecondIndex - _leftItemPaddingAdapter.itemCount,
                                            usingRetireArg,
                                            true
                                        )
                                    }
                                } else {
                                    listener?.onDraggingEndedWithNoSecondCentered()
                                }
                            }
                        }
                        else -> pass
                    }
                }

                // While dragging, this reports the centered second with zero progress and
                // draggingHasStopped false; it reports nothing when no second is centered.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (_isDragging) {
                        val centeredSecondIndex = findCenteredSecondItemPosition() ?: return
                        listener?.onSecondPositionScrolledToDuringPlayback(
                            centeredSecondIndex - _leftItemPaddingAdapter.itemCount,
                            0f,
                            false
                        )
                    }
                }
            }
        )
    }

    private fun findCenteredSecondItemPosition(): Int? {
        // Returns a concat position. The scan stops at the first view spanning the horizontal
        // center, and gives null if that view is not a second.
        for (index in _layoutManager.findFirstVisibleItemPosition().._layoutManager.findLastVisibleItemPosition()) {
            val viewHolder = findViewHolderForAdapterPosition(index) ?: continue
            val viewInCarouselAtIndex = viewHolder.itemView
            val rangeX = viewInCarouselAtIndex.x.rangeTo(viewInCarouselAtIndex.x + viewInCarouselAtIndex.width)
            if (rangeX.contains((width / 2).toFloat())) {
                if (viewHolder is SecondsViewHolder) {
                    return index
                }
                break
            }
        }
        return null
    }

    fun smoothScrollToLast() {
        // Position 0 is the first concat item, drawn at the right end because of the reverse
        // layout.
        smoothScrollToPosition(0)
    }

    companion object {

        fun calculateItemWidth(context: Context): Int {
            // Items take a fifth of the screen width left over after padding.
            val adjustedWidth = context.resources.displayMetrics.widthPixels -
                (context.resources.getDimensionPixelSize(R.dimen.seconds_item_padding) * 6)
            return (adjustedWidth * 0.20).toInt()
        }

        fun calculateHeight(context: Context) = calculateItemWidth(context) + (context.resources.getDimensionPixelSize(R.dimen.seconds_item_padding) * 2)
    }
}
