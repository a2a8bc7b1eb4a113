/*
 * Drives the storage hub's side scroller and its year timeline from the hub's row list.
 * onItemsUpdated records the adapter index of every month header and builds a scroller list of all
 * twelve months for each year present, newest first. The scroller and hub sync both ways: a
 * scroller index maps to a hub position, and a shown hub header maps to a scroller index. Scroll
 * callbacks flip scrollerEngaged and emit one-shot actions, while a main-looper Handler hides the
 * scroller three seconds after the last activity.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.scroller

import android.os.Handler
import android.os.Looper
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity.V2ArchiveType.MonthHeader
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubTimelineView
import java.time.Month
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class StorageHubScrollerV2ViewModel :
    DiffableFlowViewModel<StorageHubScrollerV2ViewModel.Sections, StorageHubScrollerV2ViewModel.Type>() {
    sealed interface Action {
        object SpringBackAboveBottom : Action

        object AnimateScrollerIn : Action

        object AnimateScrollerOut : Action

        object AnimateTimelineIn : Action

        object AnimateTimelineOut : Action

        data class SyncWithStorageHub(val position: Int) : Action
    }

    sealed class Type : DiffableSections.Type {
        sealed class CellType {
            data class TimelineMonthItem(val month: Int, val year: Int) : CellType() {
                val id: Long
                    get() = (month * year).toLong()
            }

            object End : CellType()
        }

        /**
         * Years are iterated in the set's order, so passing a set built from a descending list
         * gives newest years first, each running December down to January; two years yield 24
         * items, where index 13 is November of the older year.
         */
        class Months(years: Set<Int>) : Type() {
            // For each year, the months run from December down to January
            private val items: List<CellType.TimelineMonthItem> =
                years.flatMap { year ->
                    Month.entries.reversed().map { month ->
                        CellType.TimelineMonthItem(month.value, year)
                    }
                }

            fun getItems(): List<CellType.TimelineMonthItem> {
                return items
            }
        }

        object End : Type()
    }

    class Sections(
        timelineMonthItems: Type.Months,
        end: Type.End
    ) : DiffableSections<Type> {
        override val sections: List<Type> = listOf(
            timelineMonthItems,
            end
        )
    }

    private var scrollerEngaged = false
    private var viewHasAppeared = false
    private val _action by lazy {
        MutableActionStateFlow<Action>()
    }
    /**
     * Each entry pairs a month header with its index in the full list last passed to
     * onItemsUpdated.
     */
    private val monthItems = MutableStateFlow<List<MonthItem>>(emptyList())
    private val scrollerTimelineItems = MutableStateFlow<Type.Months?>(null)
    private val animateScrollerOutHandler = Handler(Looper.getMainLooper())

    val action: ActionStateFlow<Action> = _action

    /**
     * Emits one ViewEntity per distinct header year in descending order, and only when that list
     * changes.
     */
    val timelineEntities: Flow<List<StorageHubTimelineView.ViewEntity>> by lazy {
        monthItems
            .map { items ->
                items
                    .map { month -> month.entity.month.year }
                    .toSet()
                    .sortedDescending()
                    .map { year -> StorageHubTimelineView.ViewEntity(year) }
            }
            .distinctUntilChanged()
    }

    /**
     * The scroller counts as visible once at least one month header exists.
     */
    val isVisible: Flow<Boolean> by lazy {
        monthItems
            .map { items -> items.isNotEmpty() }
            .distinctUntilChanged()
    }

    /**
     * No sections are emitted until onItemsUpdated has set the months at least once.
     */
    override val sectionsFlow: Flow<Sections> by lazy {
        scrollerTimelineItems
            .filterNotNull()
            .map { months: Type.Months ->
                Sections(months, Type.End)
            }
    }

    fun onViewDidAppear() {
        viewHasAppeared = true
    }

    fun storageHubScrolled() {
        // Runs only after the view has appeared and while the user is not dragging the scroller.
        // Clearing pending callbacks restarts the three-second countdown, so continuous hub
        // scrolling keeps the scroller shown.
        if (viewHasAppeared && !scrollerEngaged) {
            animateScrollerOutHandler.removeCallbacksAndMessages(null)
            _action.setEvent(Action.AnimateScrollerIn)
            startAnimateScrollerOutHandler()
        }
    }

    fun scrollerDidBeginScrolling() {
        scrollerEngaged = true
        // Cancels any pending auto-hide so the scroller stays visible while it is being dragged.
        animateScrollerOutHandler.removeCallbacksAndMessages(null)
        _action.setEvent(Action.AnimateTimelineIn)
    }

    fun scrollerDidEndScrolling(
        scrollerTopMargin: Int,
        maxConstant: Float
    ) {
        scrollerEngaged = false
        _action.setEvent(Action.AnimateTimelineOut)
        // Auto-hide is re-armed once the drag ends, counting from this moment.
        startAnimateScrollerOutHandler()

        // A top margin at or beyond maxConstant means the scroller was dragged too low, so it
        // springs back.
        if (scrollerTopMargin >= maxConstant) {
            _action.setEvent(Action.SpringBackAboveBottom)
        }
    }

    fun onItemsUpdated(items: List<StorageHubRowEntity.V2ArchiveType>) {
        // Indexes are taken before filtering, so rows [header, row, row, header] give
        // recyclerViewPosition values 0 and 3.
        monthItems.value = items
            .mapIndexed { index, item ->
                if (item is MonthHeader) {
                    Pair(item, index)
                } else {
                    null
                }
            }
            .filterNotNull()
            .map { (item, index) -> MonthItem(index, item) }

        // Only the group keys are used, so repeated headers for a year collapse into a single
        // year.
        val rawYears = items
            .mapIndexed { index, item ->
                if (item is MonthHeader) {
                    Pair(item, index)
                } else {
                    null
                }
            }
            .filterNotNull()
            .groupBy {
                val (item, _) = it
                item.month.year
            }

        val years = rawYears.keys.sortedDescending()
        scrollerTimelineItems.value = Type.Months(years.toSet())
    }

    // Syncing

    fun matchingStorageHubPosition(scrollerPosition: Int): Int? {
        if (scrollerTimelineItems.value == null) {
            return null
        }
        // An index outside the scroller list returns null. A scroller month with no matching hub
        // header also ends up as null below.
        val item = scrollerTimelineItems.value!!.getItems().getOrNull(scrollerPosition) ?: return null
        return monthItems.value
            .firstOrNull {
                it.entity.month.month.value == item.month &&
                    it.entity.month.year == item.year
            }?.recyclerViewPosition
    }

    fun storageHubMonthHeaderDidShow(month: Int, year: Int) {
        // Header callbacks are ignored while the user drags, so they don't move the scroller under
        // their finger.
        if (scrollerEngaged) return

        val monthItems = scrollerTimelineItems.value ?: return
        // When no scroller item matches, find gives null and indexOf returns -1, which is still
        // sent in the action.
        val scrollerPosition = monthItems.getItems().indexOf(
            scrollerTimelineItems
                .value
                ?.getItems()
                ?.find { it.month == month && it.year == year }
        )
        _action.setEvent(Action.SyncWithStorageHub(scrollerPosition))
    }

    // Auto Hide

    private fun startAnimateScrollerOutHandler() {
        // Three seconds gives a delay of 3000 ms.
        val animateOutDelayMillis = TimeUnit.SECONDS.toMillis(3)
        animateScrollerOutHandler.postDelayed(
            {
                _action.setEvent(Action.AnimateScrollerOut)
            },
            animateOutDelayMillis
        )
    }

    /**
     * recyclerViewPosition is the header's index in the full row list, not among headers only.
     */
    data class MonthItem(
        val recyclerViewPosition: Int,
        val entity: MonthHeader
    )

    data class CachedSnapshotData(
        var lastArchiveTabItemsCount: Int = 0,
        var lastBookmarksTabItemsCount: Int = 0,
        var lastTrashTabItemsCount: Int = 0
    )
}
