/*
 * Shows recorded seconds as a horizontal strip of cells and keeps the playing second lined up with
 * the horizontal center of the display. configure builds three adapter sections in order: a
 * progress header for syncing older seconds, the seconds themselves from the view model's request,
 * then blank filler cells. It also wires click routing, the scroll listener, the item decorations
 * and the observable bindings. Playback progress arrives through the view model delegate and
 * scrolls the strip through the current cell, while a user drag sets userIsScrolling, which pauses
 * that scrolling and turns scroll movement into scrub and seek events. configure and
 * setSecondSelectedListener must both run before any scroll, tap or delegate callback, because the
 * fields they fill are lateinit.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RepositoryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecorderView
import co.prisator.marcopolo.utils.log
import org.lucasr.twowayview.ItemClickSupport

class SecondsPlaybackListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs), SecondsPlaybackListViewModel.SecondsPlaybackListViewModelDelegate {
    /**
     * Cell width in pixels from resources; scrollToTime falls back to it when the playing cell has
     * no laid-out view.
     */
    private val _cellWidth: Int
    /**
     * Half the display width, not half this view's width; every centering offset below is derived
     * from it.
     */
    private val _centerOfScreen: Float
    private lateinit var _adapter: SectionedRecyclerAdapter
    private var _blankCellSection: ArrayRecyclerAdapterSection<SecondsPlaybackCellViewModel, SecondsPlaybackCell>? = null

    private lateinit var _secondSelectedListener: SecondSelectedListener
    private lateinit var _secondsSection: RepositoryRecyclerAdapterSection<Second, SecondsPlaybackCell>

    private var _syncingOlderSection: ViewRecyclerAdapterSection? = null
    private lateinit var _viewModel: SecondsPlaybackListViewModel
    private val _spaceBetweenCells: Int
    /**
     * Adapter index that centerSelectedSecond last scrolled to, where -1 means none. Resetting it
     * to -1 forces the next centering call to scroll even to the same index.
     */
    private var _lastCenteredSecondIndex = -1
    private val _halfCellWidth: Int
    private val _viewObservable = ViewObservable(this)
    /**
     * The same manager that init installs, kept in a field so scrollToPositionWithOffset can be
     * called without a cast.
     */
    private val _layoutManager: LinearLayoutManager?

    fun configure(viewModel: SecondsPlaybackListViewModel) {
        _viewModel = viewModel
        // Registering as delegate is what routes playingSecondChanged and playedSecond into this
        // view.
        viewModel.delegate = this

        // End padding of half the display lets the first and last cells reach the center. A lone
        // item gets the second value on both sides, e.g. center 540, cell 200, spacing 10 gives
        // 540 - 100 - 10 = 430.
        addItemDecoration(SecondsRecyclerViewPadding(_centerOfScreen.toInt(),
                _centerOfScreen.toInt() - _halfCellWidth - _spaceBetweenCells))

        _adapter = SectionedRecyclerAdapter(context as FragmentActivity)

        // When a sync of older seconds ends, the second that was first before the sync is scrolled
        // back to the center. This keeps the view steady while new items are inserted in front of
        // it.
        _viewObservable.bind(_viewModel.isSyncingOlderSeconds) { isSyncingOlderSeconds ->
            updateSyncingOlderSection(isSyncingOlderSeconds)
            if (!isSyncingOlderSeconds) {
                val pos = getPosition(_viewModel.lastSecondBeforeSyncingOlder)
                if (pos >= 0) {
                    // Offset center - half cell puts the cell's middle on the display center, e.g.
                    // 540 - 100 = 440 for its left edge.
                    val position = _centerOfScreen - _halfCellWidth
                    _layoutManager?.scrollToPositionWithOffset(pos, position.toInt())
                }
            }
        }

        // Added before the seconds so the progress header sits at the left, the end where older
        // seconds load.
        _syncingOlderSection = ViewRecyclerAdapterSection(_adapter, R.layout.seconds_album_sync_older_progress)
        // Hidden at first; updateSyncingOlderSection shows it only while a sync is running.
        _syncingOlderSection!!.headerVisible = false
        _adapter.addSection(_syncingOlderSection)


        _blankCellSection = object : ArrayRecyclerAdapterSection<SecondsPlaybackCellViewModel, SecondsPlaybackCell>(_adapter) {
            override fun onCreateView(): SecondsPlaybackCell = SecondsPlaybackCell(context)
            override fun onBindView(view: SecondsPlaybackCell, obj: SecondsPlaybackCellViewModel) = view.configure(obj)
        }

        _secondsSection = object : RepositoryRecyclerAdapterSection<Second, SecondsPlaybackCell>(_adapter, _viewModel.allSecondsRequest) {
            override fun onCreateView(): SecondsPlaybackCell = SecondsPlaybackCell(context)
            override fun onBindView(view: SecondsPlaybackCell, second: Second) {
                val secondsPlaybackCellViewModel = SecondsPlaybackCellViewModel(second)
                view.configure(secondsPlaybackCellViewModel)
                // A one-shot animation: clearing secondToAnimate before starting it stops a rebind
                // of the same cell from playing it again.
                if (_viewModel.secondToAnimate == second) {
                    _viewModel.secondToAnimate = null
                    setSecondAddedAnimation(view)
                }
            }

            override fun onRowClicked(view: SecondsPlaybackCell?) {
                // A tap ends any scrub state so that playback-driven scrolling in scrollToTime can
                // run again.
                _viewModel.userIsScrolling.set(false)
                if (view != null) {
                    val tappedSecond = view.second
                    if (tappedSecond != null) {
                        log.info("User Flow - Seconds Playback List - second tapped")
                        setPlayingSecond(tappedSecond, true)
                        _secondSelectedListener.onSecondClicked(tappedSecond)
                    }
                }
            }

            override fun onRowLongClicked(view: SecondsPlaybackCell?) {
                log.info("User Flow - Seconds Playback List - second long-pressed")
                if (view != null) {
                    val tappedSecond = view.second
                    // A long press is forwarded only when the view model enables it; otherwise it
                    // is consumed and ignored.
                    if (tappedSecond != null && _viewModel.isLongPressOnCellEnabled) {
                        _secondSelectedListener.onSecondLongClicked(tappedSecond, view)
                    }
                }
            }

        }

        // Item clicks go to the sectioned adapter, which passes them to the owning section's
        // onRowClicked or onRowLongClicked. Returning true marks them handled.
        val onItemClickListener = ItemClickSupport.addTo(this)
        onItemClickListener.setOnItemClickListener { _, view, position, _ ->
            _adapter.deliverClickEvent(view, position)
            true
        }

        onItemClickListener.setOnItemLongClickListener { _, view, position, _ ->
            _adapter.deliverLongClickEvent(view, position)
            true
        }

        _adapter.addSection(_secondsSection)

        if (_viewModel != null) {
            _adapter.addSection(_blankCellSection)
        }

        adapter = _adapter

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A drag start enters scrub mode. The first idle state after a user scroll leaves
                // it and reports one final seek with handleUserScroll(false).
                when {
                    newState == RecyclerView.SCROLL_STATE_DRAGGING -> {
                        _viewModel.userIsScrolling.set(true)
                        _secondSelectedListener.onStartedScroll()
                        log.info("User Flow - Seconds Playback List - started scrubbing")
                    }
                    _viewModel.userIsScrolling.get() && newState == RecyclerView.SCROLL_STATE_IDLE -> {
                        if (_viewModel.userIsScrolling.get()) {
                            _viewModel.userIsScrolling.set(false)
                            handleUserScroll(false)
                        }
                    }
                }
                // This check runs on every scroll state change while the strip is at its left
                // edge, so older seconds may be requested more than once.
                if (!canScrollHorizontally(-1)) {
                    log.info("User Flow - Seconds Playback List - scrolled to beginning, triggering infinite scroll sync")
                    _viewModel.syncOlderSeconds()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only user-driven movement produces scrub events; programmatic scrolls leave
                // userIsScrolling false and are ignored here.
                if (_viewModel.userIsScrolling.get()) {
                    handleUserScroll(true)
                }
            }
        })

        val dayPadding = resources.getDimensionPixelSize(R.dimen.seconds_playback_day_separation)
        addItemDecoration(DayBoundaryRecyclerViewPadding(dayPadding, _secondsSection))

        // scroll to the latest seconds when they are added
        _viewObservable.bind(_viewModel.playbackListCount) {
            // Same centering offset as above, applied to the newest second at the end of the
            // section.
            val position = _centerOfScreen - _halfCellWidth
            if (_secondsSection.itemCount > 0)
                _layoutManager?.scrollToPositionWithOffset(_secondsSection.itemCount - 1, position.toInt())
        }

        // empty cells for when we don't have more seconds
        _viewObservable.bind(_viewModel.blankListCount) { newCount ->
            val oldCount = _blankCellSection?.itemCount ?: 0
            // The blank section is resized to match the view model count by removing from the end
            // or inserting identical placeholders. From 3 to 5, two items go in at index 3; from 5
            // to 3, the last two are removed.
            if (oldCount > newCount) {

                for (i in 0 until oldCount - newCount) {
                    if (_blankCellSection != null) {
                        val lastItem = _blankCellSection?.items?.last()
                        if (lastItem != null) {
                            _blankCellSection?.removeItem(lastItem)
                        }
                    }
                }
            } else if (oldCount < newCount) {
                for (i in 0 until newCount - oldCount) {
                    _blankCellSection?.addItem(oldCount, SecondsPlaybackCellViewModel(null))
                }
            }
            // With no seconds recorded, the strip jumps to position newCount instead of centering
            // a second.
            if (_secondsSection.itemCount < 1) {
                _layoutManager?.scrollToPosition(newCount)
            }
        }

        // The playing cell's view model is cached only if that cell is currently laid out;
        // otherwise cellViewModel keeps its earlier value.
        _viewObservable.bind(_viewModel.playingSecond) { second ->

            val cell = (layoutManager?.findViewByPosition(getPosition(second))) as? SecondsPlaybackCell
            if (cell != null) {
                _viewModel.cellViewModel = cell.cellViewModel
            }
        }
    }


    /**
     * Fades the cell from transparent and grows it from zero size about its own center, both over
     * 300 ms at the same time.
     */
    private fun setSecondAddedAnimation(view: View) {
        val animSet = AnimationSet(true)

        val animFadeIn = AlphaAnimation(0f, 1f)
        animFadeIn.duration = 300
        val animScale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animScale.duration = 300

        animSet.addAnimation(animFadeIn)
        animSet.addAnimation(animScale)

        view.startAnimation(animSet)
    }

    private fun updateSyncingOlderSection(isSyncingOlderSeconds: Boolean) {
        _syncingOlderSection?.headerVisible = isSyncingOlderSeconds
    }

    fun setSecondSelectedListener(listener: SecondSelectedListener) {
        _secondSelectedListener = listener
    }

    private fun getSelectedPosition(): Int {
        val playingSecond = _viewModel.playingSecond.get()
        return getPosition(playingSecond)
    }

    /**
     * A linear search from the last item backwards, matching by equality. It returns -1 for null
     * or for no match, e.g. a match at index 2 of 5 checks 4, 3 and 2.
     */
    private fun getPosition(playingSecond: Second?): Int {
        var index = if (playingSecond == null) {
            -1
        } else {
            _secondsSection.itemCount - 1
        }
        while (index >= 0) {
            if (playingSecond == _secondsSection.getTypedItem(index)) {
                break
            }
            index--
        }
        return index
    }

    fun smoothScrollToEndForRecord() {
        val state = RecyclerView.State()
        // The target index equals the seconds count, one past the last second, so the scroll runs
        // to just after the newest cell.
        _layoutManager?.smoothScrollToPosition(this, state, _secondsSection.itemCount)
    }

    fun setPlayingSecond(second: Second, animated: Boolean) {

        _viewModel.playingSecond.set(second)

        // Picking the oldest loaded second counts as reaching the start, so older seconds are
        // requested.
        if (getSelectedPosition() == 0) {
            log.info("User Flow - Seconds Playback List - selected oldest second, triggering infinite scroll sync")
            _viewModel.syncOlderSeconds()
        }

        centerSelectedSecond(animated)
    }

    private fun scrollToTime(playingSecond: Second, playbackPositionSec: Double, playbackDurationSec: Double) {

        // A zero duration with a positive position is ignored, while 0 of 0 scrolls to the start
        // of the cell.
        if (playbackDurationSec == 0.0 && playbackPositionSec > 0) {
            return
        }

        if (_viewModel.userIsScrolling.get()) {
            return
        }

        if (_secondsSection.typedItemCount <= 0) {
            return
        }

        // Sets playingSecond directly instead of calling setPlayingSecond, so this path neither
        // syncs older seconds nor uses centerSelectedSecond.
        _viewModel.playingSecond.set(playingSecond)

        val selectedPosition = getSelectedPosition()
        val position = _centerOfScreen
        var percent = 0.0
        if (playbackDurationSec > 0.0) {
            percent = playbackPositionSec / playbackDurationSec
        }
        // The fraction is clamped to at most 1 so a position past the duration cannot scroll
        // beyond the cell.
        if (percent > 1) {
            percent = 1.0
        }
        val view = findViewHolderForAdapterPosition(selectedPosition)?.itemView
        // The cell's left edge is placed at center - fraction x (width - spacing). Center 540,
        // width 200, spacing 10 and fraction 0.5 give 540 - 95 = 445.
        val scrollPositionX = position - (percent * ((view?.width ?: _cellWidth) - _spaceBetweenCells)).toFloat()
        smoothScrollToPositionWithOffset(selectedPosition, scrollPositionX.toInt())
    }

    private fun handleUserScroll(scrubbing: Boolean) {
        // Finds the child under the display center x at half this view's height. It returns early
        // unless that child is a playback cell.
        val visibleViewAtCenter = findChildViewUnder(_centerOfScreen, (height / 2).toFloat())
        if (visibleViewAtCenter !is SecondsPlaybackCell) {
            return
        }

        var newPlayingSecond: Second? = null
        var newPlaybackPositionMillis: Double? = null

        if (_secondsSection.typedItemCount > 0) {
            newPlayingSecond = visibleViewAtCenter.second
            val res = intArrayOf(0, 0)
            visibleViewAtCenter.getLocationOnScreen(res)

            // (center - cell left on screen) / cell width gives the fraction already scrolled past
            // the center. Multiplying by the recording length in seconds makes the value seconds
            // despite its name, e.g. left 440, width 200, center 540 gives half the length.
            newPlaybackPositionMillis = (_centerOfScreen - res[0]) / visibleViewAtCenter.getWidth() * (SecondsRecorderView.SECOND_RECORDING_LENGTH.toMillis() / 1000.0)
        }

        if (newPlayingSecond != null) {
            if (scrubbing) {
                _secondSelectedListener.onScrubberChangedPosition(newPlayingSecond)
            } else {
                _secondSelectedListener.onSecondSeek(newPlayingSecond, newPlaybackPositionMillis)
            }
            // Cleared so the next centerSelectedSecond call scrolls even if the same second is
            // selected again.
            _lastCenteredSecondIndex = -1
        }
    }

    @MainThread
    private fun centerSelectedSecond(smooth: Boolean) {
        PlatformUtils.AssertMainThread()

        if (_secondsSection.typedItemCount <= 0) {
            // Don't run before user has recorded any seconds
            return
        }

        val currentIndex = getSelectedPosition()
        // Skips scrolling when the same index was already centered, so repeated selections do not
        // restart the scroll.
        if (currentIndex == _lastCenteredSecondIndex) {
            return
        }

        val offset = _centerOfScreen - _halfCellWidth

        _lastCenteredSecondIndex = currentIndex

        if (smooth) {
            PlatformUtils.runOnMain { smoothScrollToPositionWithOffset(currentIndex, offset.toInt()) }
        } else {
            _layoutManager?.scrollToPositionWithOffset(currentIndex, offset.toInt())
        }
    }

    /**
     * A laid-out target is smooth-scrolled by its x minus the offset so its left edge lands on the
     * offset. An off-screen target jumps there without animation.
     */
    private fun smoothScrollToPositionWithOffset(position: Int, offset: Int) {
        val viewAtPosition = findViewHolderForAdapterPosition(position)?.itemView
        when {
            viewAtPosition == null -> _layoutManager?.scrollToPositionWithOffset(position, offset)
            else -> {
                val distance = viewAtPosition.getX().toInt() - offset
                smoothScrollBy(distance, 0)
            }
        }
    }

    override fun playingSecondChanged(playingSecond: Second?, animated: Boolean) {
        if (playingSecond != null) {
            // A null playing second from the view model is ignored and leaves the current
            // selection in place.
            setPlayingSecond(playingSecond, animated)
        }
    }

    fun startRequests() {
        _viewModel.startRequests()
        // Jumps to adapter position 0 after the requests start.
        scrollToPosition(0)
    }

    fun stopRequests() {
        // Clears the cached cell and the last centered index so the next session centers and
        // caches afresh.
        _viewModel.cellViewModel = null
        _lastCenteredSecondIndex = -1
        _viewModel.stopRequests()
    }

    override fun playedSecond(second: Second, playbackPositionSec: Double, playbackDurationSec: Double) {
        scrollToTime(second, playbackPositionSec, playbackDurationSec)
    }

    /**
     * Insets the first item on the left and the last on the right by width. A list of exactly one
     * item gets singleItemWidth on both sides instead.
     */
    class SecondsRecyclerViewPadding(val width: Int, val singleItemWidth: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0 && state.itemCount == 1) {
                outRect.right = singleItemWidth
                outRect.left = singleItemWidth
            } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.right = width
                outRect.left = 0
            } else if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = width
                outRect.right = 0
            }
        }
    }

    /**
     * Adds space after a second when isStartOfDay reports that the following second begins a new
     * day. The following second is looked up in secondsSection at the adapter index plus one.
     */
    class DayBoundaryRecyclerViewPadding(private val space: Int, private val secondsSection: RepositoryRecyclerAdapterSection<Second, SecondsPlaybackCell>) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            var index = parent.getChildAdapterPosition(view)
            if (index >= 0) {
                val adapter = parent.adapter
                val itemCount = adapter?.itemCount ?: 0
                // The last adapter item and non-cell views, such as the header or blanks, never
                // get day spacing.
                if (index < itemCount - 1 && view is SecondsPlaybackCell) {

                    val currentSecond = view.second


                    val nextSecond = when {
                        secondsSection.typedItemCount > (index + 1) -> secondsSection.getTypedItem(index + 1)
                        else -> null
                    }

                    if (currentSecond != null && nextSecond != null && SecondsPlaybackListViewModel.isStartOfDay(currentSecond, nextSecond)) {
                        outRect.right = space
                        outRect.left = 0
                    }
                }
            }
        }
    }

    /**
     * Receives scrub, seek, tap, long-press and drag-start events. Seek passes the offset in
     * seconds into the centered second, or null if none was computed.
     */
    interface SecondSelectedListener {
        fun onSecondSeek(second: Second, positionSec: Double?)

        fun onScrubberChangedPosition(second: Second)

        fun onSecondClicked(second: Second)

        fun onSecondLongClicked(second: Second, cell: View)

        fun onStartedScroll()
    }

    init {
        _cellWidth = resources.getDimensionPixelSize(R.dimen.seconds_playback_cell_size)
        _spaceBetweenCells = resources.getDimensionPixelSize(R.dimen.seconds_playback_space_between_cells)
        _halfCellWidth = _cellWidth / 2
        val displaySize = MPApplication.getInstance().displaySize
        _centerOfScreen = displaySize.x.toFloat() / 2

        // Horizontal and not reversed, so adapter order runs left to right and the oldest seconds
        // sit at the left.
        _layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // stackFromEnd anchors content at the right end when items do not fill the width.
        _layoutManager.stackFromEnd = true
        layoutManager = _layoutManager
    }
}
