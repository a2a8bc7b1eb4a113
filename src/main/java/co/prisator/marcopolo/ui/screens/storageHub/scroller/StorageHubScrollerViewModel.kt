/*
 * Keeps a month scroller and year timeline in step with a storage hub list and drives their show
 * and hide animations. onItemsUpdated collects month header rows with their adapter positions into
 * monthItems, from which timelineEntities and isVisible derive, and builds a Months section that
 * sectionsFlow emits with End. Scroll callbacks emit events on action, and a main-looper handler
 * posts AnimateScrollerOut three seconds after the list or scroller stops. storageHubScrolled has
 * no effect until onViewDidAppear has been called.
 */
package co.prisator.marcopolo.ui.screens.storageHub.scroller

import android.os.Handler
import android.os.Looper
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import java.time.Month
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class StorageHubScrollerViewModel : DiffableFlowViewModel<StorageHubScrollerViewModel.Sections, StorageHubScrollerViewModel.Type>() {
    private var viewHasAppeared = false
    private var scrollerEngaged = false

    private val mutableAction: MutableActionStateFlow<Action> by lazy { MutableActionStateFlow() }
    val action: ActionStateFlow<Action> = mutableAction

    /**
     * Starts empty, so isVisible first yields false.
     */
    private val monthItems = MutableStateFlow<List<MonthItem>>(emptyList())

    /**
     * Stays null until the first onItemsUpdated, and filterNotNull keeps sectionsFlow silent until
     * then.
     */
    private val scrollerTimelineItems = MutableStateFlow<Type.Months?>(null)
    override val sectionsFlow: Flow<Sections> by lazy {
        scrollerTimelineItems.filterNotNull().map { sections ->
            Sections(sections, Type.End)
        }
    }

    val timelineEntities: Flow<List<StorageHubTimelineView.ViewEntity>> by lazy {
        monthItems.map { items ->
            items.map {
                // Years are deduplicated and sorted newest first, so headers for January and March
                // of one year give a single entity.
                it.entity.month.year
            }.toSet().toList().sortedDescending().map {
                StorageHubTimelineView.ViewEntity(it)
            }
        }.distinctUntilChanged()
    }

    val isVisible: Flow<Boolean> by lazy {
        monthItems.map { items ->
            items.isNotEmpty()
        }.distinctUntilChanged()
    }

    /**
     * Bound to the main looper, so the delayed AnimateScrollerOut event is delivered on the UI
     * thread.
     */
    private val animateScrollerOutHandler = Handler(Looper.getMainLooper())

    fun onViewDidAppear() {
        viewHasAppeared = true
    }

    fun storageHubScrolled() {
        // Ignored while the scroller is being dragged, so list scrolling does not restart the hide
        // timer mid-drag.
        if (viewHasAppeared && !scrollerEngaged) {
            // Clearing every pending callback restarts the three-second timer instead of stacking
            // several hide events.
            animateScrollerOutHandler.removeCallbacksAndMessages(null)
            mutableAction.setEvent(Action.AnimateScrollerIn)
            startAnimateScrollerOutHandler()
        }
    }

    fun scrollerDidBeginScrolling() {
        scrollerEngaged = true
        // Cancels the pending hide so the scroller stays shown for the whole drag.
        animateScrollerOutHandler.removeCallbacksAndMessages(null)
        mutableAction.setEvent(Action.AnimateTimelineIn)
    }

    fun scrollerDidEndScrolling(scrollerTopMargin: Int, maxConstant: Float) {
        scrollerEngaged = false
        mutableAction.setEvent(Action.AnimateTimelineOut)
        startAnimateScrollerOutHandler()
        // A top margin at or past maxConstant means the scroller ended at its lower limit, so a
        // spring-back event follows the timeline event.
        if (scrollerTopMargin >= maxConstant) {
            mutableAction.setEvent(Action.SpringBackAboveBottom)
        }
    }

    fun onItemsUpdated(items: List<StorageHubRowEntity>) {
        // Positions come from withIndex over the full row list, so they are adapter positions, not
        // header indices.
        val monthHeaders = items.withIndex()
            .mapNotNull { (adapterPosition, rowEntity) ->
                if (rowEntity is StorageHubRowEntity.MonthHeader) {
                    rowEntity to adapterPosition
                } else {
                    null
                }
            }

        monthItems.value = monthHeaders.map {
            MonthItem(
                recyclerViewPosition = it.second,
                entity = it.first
            )
        }

        val year2Months = monthHeaders.groupBy {
            it.first.month.year
        }
        // toSet keeps this descending order, so the Months section lists the newest year first.
        val cachedYears = year2Months.keys.toList().sortedDescending()
        scrollerTimelineItems.value = Type.Months(cachedYears.toSet())
    }

    fun matchingStorageHubPosition(scrollerPosition: Int): Int? {
        // Scroller positions index the Months list, which has twelve cells per year; with two
        // years, position 13 is the second year's November.
        val items = scrollerTimelineItems.value?.items ?: return null
        val item = items.getOrNull(scrollerPosition) ?: return null
        // Returns null when no header has that month and year, which happens for months with no
        // rows.
        return monthItems.value.find { (_, headerEntity) ->
            headerEntity.month.month.value == item.month && headerEntity.month.year == item.year
        }?.recyclerViewPosition
    }

    fun storageHubMonthHeaderDidShow(month: Int, year: Int) {
        if (!scrollerEngaged) {
            val items = scrollerTimelineItems.value?.items ?: return
            // Yields -1 when no cell matches, and that value is still emitted.
            val scrollerPosition = items.indexOfFirst {
                it.month == month && it.year == year
            }
            mutableAction.setEvent(Action.SyncWithStorageHub(scrollerPosition))
        }
    }

    /**
     * Delay is three seconds, converted to milliseconds for postDelayed.
     */
    private fun startAnimateScrollerOutHandler() {
        animateScrollerOutHandler.postDelayed(
            {
                mutableAction.setEvent(Action.AnimateScrollerOut)
            },
            TimeUnit.SECONDS.toMillis(3)
        )
    }

    sealed interface Action {
        object SpringBackAboveBottom : Action
        data class SyncWithStorageHub(val position: Int) : Action
        object AnimateScrollerIn : Action
        object AnimateScrollerOut : Action
        object AnimateTimelineIn : Action
        object AnimateTimelineOut : Action
    }

    data class CachedSnapshotData(
        var lastArchiveTabItemsCount: Int = 0,
        var lastBookmarksTabItemsCount: Int = 0,
        var lastTrashTabItemsCount: Int = 0
    )

    // Presentation entities
    data class MonthItem(
        val recyclerViewPosition: Int,
        val entity: StorageHubRowEntity.MonthHeader
    )

    class Sections(timelineMonthItems: Type.Months, end: Type.End) : DiffableSections<Type> {
        override val sections = listOf(
            timelineMonthItems,
            end
        )
    }

    sealed class Type : DiffableSections.Type {
        /**
         * Every year gets all twelve cells, whether or not it has headers for those months.
         */
        class Months(years: Set<Int>) : Type() {
            val items = mutableListOf<CellType.TimelineMonthItem>().apply {
                years.forEach { year ->
                    val months = mutableListOf<CellType.TimelineMonthItem>().apply {
                        // Counts 12 down to 1, so within a year December comes first, matching the
                        // newest-first year order.
                        for (month in Month.DECEMBER.value downTo Month.JANUARY.value) {
                            add(
                                CellType.TimelineMonthItem(
                                    month = month,
                                    year = year
                                )
                            )
                        }
                    }
                    addAll(months)
                }
            }
        }
        object End : Type()

        sealed class CellType {
            data class TimelineMonthItem(val month: Int, val year: Int) : CellType() {
                val id: Long
                    get() = (month * year).toLong()
            }
            object End : CellType()
        }
    }
}
