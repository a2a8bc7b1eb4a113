/*
 * Builds the highlighted conversations repository from the app component. It wires in the
 * analytics tracker, an API created by Retrofit, the database DAO, the clock and the io
 * dependency.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.di

import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.HighlightedConversationsRepository
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightedConversationsDaoV2
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote.HighlightedConversationsApi

/**
 * Main starting point for highlighted conversations experiment feature.
 * Contains all needed dependencies to operate it.
 */
open class HighlightedConversationsExperimentSetup(private val appComponent: AppComponent) {

    /**
     * Lazy instance of Highlighted conversations repository
     */
    val highlightedConversationRepository: HighlightedConversationsRepository by lazy {
        // Runs only on first access. If analyticTracker is null at that point, the !! throws
        // NullPointerException, and Kotlin's lazy tries the initializer again on the next access.
        HighlightedConversationsRepository(
            appComponent.analyticTracker!!,
            getHighlightedConversationsApi(),
            getHighlightDaoV2(),
            appComponent.clock,
            appComponent.io)
    }

    /**
     * Only the lazy initializer calls this, so each setup instance creates one API proxy.
     */
    private fun getHighlightedConversationsApi(): HighlightedConversationsApi =
        appComponent.retrofit.create(HighlightedConversationsApi::class.java)

    private fun getHighlightDaoV2(): HighlightedConversationsDaoV2 =
        appComponent.database.conversationHighlights()
}
