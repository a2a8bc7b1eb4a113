/*
 * Runs a debounced global search and turns its results into screen state. Text from onQueryChange
 * passes through a pipeline that waits for typing to pause, takes one result from the search use
 * case, records analytics and a performance trace, and yields either null (blank query) or a
 * section list. That list is combined with the selected filter chip and the set of expanded
 * sections into a GlobalSearchState, whose callbacks write back into those two flows. Item taps
 * become one-shot Action events, and the search pipeline runs only while something collects state.
 */
package com.prisator.home_screen.globalsearch.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.performance.PerformanceTracker
import co.prisator.performance.TraceEvent

import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import com.prisator.home_screen.globalsearch.domain.GlobalSearchItem
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection
import com.prisator.home_screen.globalsearch.domain.GlobalSearchUseCases

import java.time.Duration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

class GlobalSearchViewModel(
    referrer: AnalyticSchema.Properties.TranscriptSearchReferrer,
    private val useCases: GlobalSearchUseCases,
    private val analyticTracker: AnalyticTracker,
    private val featureManager: HomeScreenFeatureManager,
) : ViewModel(), LogProducer {

    /**
     * One-shot navigation events; onItemClicked is the only place that sets one.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Starts empty, so the pipeline first emits null and the screen opens blank.
     */
    private val _searchText: MutableStateFlow<String> = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText.asStateFlow()
    /**
     * Set to true on every non-empty keystroke before the debounce and cleared once the pipeline
     * emits, so it stays true through the 500 ms wait and the search itself.
     */
    private val _isSearchInProgress = MutableStateFlow(false)
    val isSearchInProgress: StateFlow<Boolean> = _isSearchInProgress.asStateFlow()

    init {
        // Fires once per ViewModel instance, at construction, tagged with the referrer passed in.
        analyticTracker.track(AnalyticSchema.TranscriptsSearch.Show(referrer))
    }

    /**
     * If it's `null` all sections are shown
     */
    private val selectedFilteredSection: MutableStateFlow<GlobalSearchSection?> = MutableStateFlow(null)
    /**
     * Section types the user asked to see in full; cleared whenever new results arrive.
     */
    private val expandedSections: MutableStateFlow<Set<GlobalSearchSection.SectionType>> = MutableStateFlow(emptySet())

    /**
     * - `null` => stay blank
     * - a list [GlobalSearchSection] => load search results
     */
    private val sections: StateFlow<List<GlobalSearchSection>?> = searchText
        .onEach { _isSearchInProgress.value = it.isNotEmpty() }
        .debounce(Duration.ofMillis(500).toMillis())
        .transform { query ->
            if (query.isEmpty()) {
                // A blank query is also debounced, so clearing the field shows the blank state
                // after the pause.
                emit(null)
            } else {
                // Only a query that stays unchanged for 500 ms gets here; typing "a" then "ab"
                // quickly starts one search, for "ab".
                analyticTracker.track(AnalyticSchema.TranscriptsSearch.QueryBegin)

                val searchTrace = PerformanceTracker.trace(TraceEvent.GLOBAL_SEARCH)
                    .start()

                // Only the first emission of the use case flow is used, so later updates from it
                // are not seen until the query changes.
                val sections = useCases.globalSearchSections(query).first()

                // Each count comes from sectionItemCount, so a section type missing from the
                // results counts as 0.
                val capturedNumberOfLabels: Int = sections.sectionItemCount(GlobalSearchSection.SectionType.LABELS)
                val capturedNumberOfSummaries: Int = sections.sectionItemCount(GlobalSearchSection.SectionType.SUMMARIES)
                val capturedNumberOfTranscripts: Int = sections.sectionItemCount(GlobalSearchSection.SectionType.TRANSCRIPTS)
                val capturedNumberOfNotes: Int = sections.sectionItemCount(GlobalSearchSection.SectionType.NOTES)
                analyticTracker.track(
                    AnalyticSchema.TranscriptsSearch.QueryEnd(
                        capturedNumberOfLabels,
                        capturedNumberOfSummaries,
                        capturedNumberOfTranscripts,
                        capturedNumberOfNotes,
                    ),
                )
                searchTrace.putAttribute("LabelsCount", capturedNumberOfLabels)
                searchTrace.putAttribute("SummaryCount", capturedNumberOfSummaries)
                searchTrace.putAttribute("TranscriptsCount", capturedNumberOfTranscripts)
                searchTrace.putAttribute("NotesCount", capturedNumberOfNotes)
                // The trace is stopped after the counts and the QueryEnd event, so its duration
                // includes that work.
                searchTrace.stop()

                if (sections.isNotEmpty()) {
                    // Sent only when at least one section exists; with 2 labels, 0 summaries, 5
                    // transcripts and 1 note it reports 8.
                    analyticTracker.track(AnalyticSchema.TranscriptsSearch.ResultsShow(capturedNumberOfLabels + capturedNumberOfSummaries + capturedNumberOfTranscripts + capturedNumberOfNotes))
                }

                // An empty list is still emitted, which the state mapping turns into
                // ShowNoResults.
                emit(sections)
            }
        }
        .onEach {
            // Runs for null and for lists alike, ending the progress flag for blank queries too.
            _isSearchInProgress.value = false
            // collapse expanded sections when new results arrive
            expandedSections.value = emptySet()
        }
        .stateIn(
            scope = viewModelScope, started = SharingStarted.WhileSubscribed(), initialValue = null,
        )

    /**
     * Recomputed whenever the results, the filter or the expanded set changes.
     */
    val state: Flow<GlobalSearchState> = combine(
        sections,
        selectedFilteredSection,
        expandedSections,
    ) { originalSections, selectedFilteredSection, expandedSections ->
        when {
            originalSections == null -> {
                GlobalSearchState.ShowEmptySearchQuery
            }
            originalSections.isEmpty() -> {
                // Tracked each time this mapping runs with an empty list, not once per query.
                analyticTracker.track(AnalyticSchema.TranscriptsSearch.ResultsEmptyShow)
                GlobalSearchState.ShowNoResults
            }
            else -> {
                // A section stays whole if it is the filtered one or has been expanded; otherwise
                // a section with 10 items shows only its first 3.
                val processedSections: List<GlobalSearchSection> = originalSections
                    .map { section ->
                        if (selectedFilteredSection?.type == section.type || expandedSections.contains(section.type)) {
                            section
                        } else {
                            // copy keeps every other field, such as itemCount, unchanged, so only
                            // the visible items are cut.
                            section.copy(itemsToShow = section.itemsToShow.take(3))
                        }
                    }
                    .let { sections ->
                        if (selectedFilteredSection == null) {
                            sections
                        } else {
                            // With a filter chip selected only that section remains, and it is
                            // shown untrimmed because of the check above.
                            sections.filter { it.type == selectedFilteredSection.type }
                        }
                    }
                // The bare expandedSections inside these callbacks is the set this mapping
                // received, while this.expandedSections is the flow that the new set is written
                // to.
                GlobalSearchState.ShowItems(
                    sections = processedSections,
                    selectedFilteredSection = selectedFilteredSection,
                    onClickItem = ::onItemClicked,
                    onFilterSectionChipTapped = {
                        this.selectedFilteredSection.value = it
                        analyticTracker.track(AnalyticSchema.TranscriptsSearch.FilterChipTap(it.type.analyticType))
                    },
                    onCancelFilterSection = { this.selectedFilteredSection.value = null },
                    onViewAllTapped = {
                        this.expandedSections.value = expandedSections.toMutableSet().apply { add(it) }
                        analyticTracker.track(AnalyticSchema.TranscriptsSearch.ViewAllSectionTap(it.analyticType))
                    },
                )
            }
        }
    }

    /**
     * Uses the first section of the given type, or 0 when none exists.
     */
    private fun List<GlobalSearchSection>.sectionItemCount(type: GlobalSearchSection.SectionType): Int =
        firstOrNull { it.type == type }?.itemCount ?: 0

    fun onQueryChange(query: String) {
        // StateFlow drops a value equal to the current one, so repeating the same query does not
        // start a new search.
        _searchText.value = query
    }

    private fun onItemClicked(item: GlobalSearchItem) {
        analyticTracker.track(AnalyticSchema.TranscriptsSearch.ResultsTap(item.mxid.value, item.sectionType.analyticType))
        // With the flag off, playback always starts at zero; with it on, it starts at the item's
        // timestamp.
        val startAt = if (featureManager.isPlaybackForceStartAtEnabled) item.timestampToStartAt else Duration.ZERO
        _action.setEvent(Action.OnItemClicked(item.cid, item.mxid, startAt!!, item.isMessageArchived))
    }

    sealed interface Action {
        /**
         * The only kind of Action, carrying what is needed to open the tapped message.
         */
        data class OnItemClicked(
            val cid: ConversationId,
            val mxid: MessageXid,
            val startAt: Duration,
            val isMessageArchived: Boolean,
        ) : Action
    }
}
