/*
 * Checks that the global search view model starts in its empty-query state, then lists at most
 * three items per section until a section is expanded with view all or picked with its filter
 * chip. The use cases are mocked so that only the query "kid" yields fake sections. The state is
 * collected into a local variable by a coroutine on an unconfined dispatcher that shares the test
 * scheduler. After each action, advanceUntilIdle runs the queued work on the standard dispatcher
 * installed as Main before the variable is read.
 */
package com.prisator.home_screen.globalsearch

import co.prisator.analyticschema.mocks.MockAnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection.SectionType
import com.prisator.home_screen.globalsearch.domain.GlobalSearchUseCases
import com.prisator.home_screen.globalsearch.mocks.MockGlobalSearch
import com.prisator.home_screen.globalsearch.ui.GlobalSearchState
import com.prisator.home_screen.globalsearch.ui.GlobalSearchViewModel
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GlobalSearchViewModelTest {
    /**
     * A standard test dispatcher queues coroutines until the scheduler advances. Installing it as
     * Main and passing it to runTest puts the view model's work and the test body on one
     * scheduler.
     */
    private val dispatcher = StandardTestDispatcher()

    @Before
    fun setUp() = Dispatchers.setMain(dispatcher)

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun sectionsShowThreeItemsUntilFilteredOrExpanded() = runTest(dispatcher) {
        // A strict mockk throws on any call it has no stub for, and only the exact query "kid" is
        // stubbed here.
        val useCases = mockk<GlobalSearchUseCases> {
            every { globalSearchSections("kid") } returns flowOf(MockGlobalSearch.fakeSections(countPerSection = 3))
        }
        val viewModel = GlobalSearchViewModel(
            AnalyticSchema.Properties.TranscriptSearchReferrer.HOMESCREEN,
            useCases,
            MockAnalyticTracker(),
            mockk<HomeScreenFeatureManager>(),
        )
        var latest: GlobalSearchState? = null
        // The unconfined dispatcher starts the collector at once and shares testScheduler, so
        // advanceUntilIdle also delivers every new state to latest.
        val collection = launch(UnconfinedTestDispatcher(testScheduler)) { viewModel.state.collect { latest = it } }
        advanceUntilIdle()
        assertEquals(GlobalSearchState.ShowEmptySearchQuery, latest)

        viewModel.onQueryChange("kid")
        advanceUntilIdle()
        var items = latest as GlobalSearchState.ShowItems
        // Sections of 3, 5, 7 and 9 fake items each list at most 3.
        assertEquals(listOf(3, 3, 3, 3), items.sections.map { it.itemsToShow.size })
        // The second section has five items but shows three, so it offers view all.
        assertEquals(true, items.sections[1].shouldShowViewAllButton)

        // Expanding SUMMARIES raises only the second section from three to five, which shows it is
        // that section and the other sections stay capped.
        items.onViewAllTapped(SectionType.SUMMARIES)
        advanceUntilIdle()
        items = latest as GlobalSearchState.ShowItems
        assertEquals(listOf(3, 5, 3, 3), items.sections.map { it.itemsToShow.size })

        // Tapping the third section's chip keeps that section alone and lists all seven of its
        // items without a view-all tap.
        items.onFilterSectionChipTapped(items.sections[2])
        advanceUntilIdle()
        items = latest as GlobalSearchState.ShowItems
        assertEquals(listOf(SectionType.TRANSCRIPTS), items.sections.map { it.type })
        assertEquals(7, items.sections.single().itemsToShow.size)
        // runTest waits for its child coroutines, and the collector of a state flow never finishes
        // by itself, so it is cancelled here.
        collection.cancel()
    }
}
