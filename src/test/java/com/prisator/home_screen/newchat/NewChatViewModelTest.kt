/*
 * Drives the new chat view model against MockNewChatUseCases to check where a tapped user leads
 * and how the section state follows the search box. Each test runs on the standard test dispatcher
 * installed as Main. advanceUntilIdle runs the view model's queued work before action.first() or
 * sectionsState.value is read. The section state is kept collected by a coroutine in
 * backgroundScope while its values are read.
 */
package com.prisator.home_screen.newchat

import co.prisator.analyticschema.mocks.MockAnalyticTracker
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationOpenSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareSheetSource
import com.prisator.home_screen.newchat.domain.NewChatSectionsState
import com.prisator.home_screen.newchat.mocks.MockNewChatUseCases
import com.prisator.home_screen.newchat.mocks.NewChatMocks
import com.prisator.home_screen.newchat.ui.NewChatViewModel
import com.prisator.home_screen.newchat.ui.widgets.ActionItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class NewChatViewModelTest {
    private val dispatcher = StandardTestDispatcher()

    @Before
    fun setUp() = Dispatchers.setMain(dispatcher)

    @After
    fun tearDown() = Dispatchers.resetMain()

    /**
     * Builds fresh mock use cases and a fresh tracker on each call, so the tests share no state.
     */
    private fun viewModel() = NewChatViewModel(MockNewChatUseCases(), MockAnalyticTracker())

    @Test
    fun registeredUserOpensAConversationAndOthersGetTheShareSheet() = runTest(dispatcher) {
        val viewModel = viewModel()

        // A registered user leads to conversation 999 from the mock use cases, opened with the
        // NEW_CHAT_REGISTERED source.
        viewModel.onUserTapped(NewChatMocks.mockUser(4, isRegistered = true))
        advanceUntilIdle()
        assertEquals(
            NewChatViewModel.Action.NavigateToConversation(ConversationId(999), ConversationOpenSource.NEW_CHAT_REGISTERED),
            viewModel.action.first(),
        )

        // The mock's invite lookup fails, so the generic share sheet is the fallback.
        viewModel.onUserTapped(NewChatMocks.mockUser(20))
        advanceUntilIdle()
        // The unregistered user gets the invite share sheet tagged with the NEW_CHAT source.
        val shareSheet = viewModel.action.first() as NewChatViewModel.Action.ShowInviteShareSheet
        assertEquals(ShareSheetSource.NEW_CHAT, shareSheet.request.source)

        // The sharecast row maps straight to the sharecast dialog action.
        viewModel.onActionItemClicked(ActionItemType.SHARECAST)
        assertEquals(NewChatViewModel.Action.ShowSharecastDialog, viewModel.action.first())
    }

    @Test
    fun aQueryShowsSearchResultsAndClearingItGoesBackToTheDefaultSections() = runTest(dispatcher) {
        val viewModel = viewModel()
        // Coroutines in backgroundScope do not hold runTest open and are cancelled when the body
        // ends. The cancel at the end stops this one sooner.
        val collection = viewModel.sectionsState.launchIn(backgroundScope)
        advanceUntilIdle()
        val default = viewModel.sectionsState.value as NewChatSectionsState.Default
        // With no query the default sections hold the mock's three celebrants.
        assertEquals(3, default.celebrants.size)

        // Typing "work" switches to the search state, where only the "Work Team" group matches and
        // no registered or reachable user does.
        viewModel.onSearchTextChanged("work")
        advanceUntilIdle()
        val search = viewModel.sectionsState.value as NewChatSectionsState.Search
        assertEquals(listOf("Work Team"), search.results.groups.map { it.title })
        assertTrue(search.results.registeredAndReachables.isEmpty())

        // Collapsing the search alone brings back the default sections, although the query text
        // was never cleared.
        viewModel.onSearchExpandedChanged(false)
        advanceUntilIdle()
        assertTrue(viewModel.sectionsState.value is NewChatSectionsState.Default)
        collection.cancel()
    }
}
