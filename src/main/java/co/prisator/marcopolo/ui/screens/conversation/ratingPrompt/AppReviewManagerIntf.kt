package co.prisator.marcopolo.ui.screens.conversation.ratingPrompt

/**
 * Service that manages requesting an in-app review from Google Play
 */
interface AppReviewManagerIntf {

    /**
     * Preloads internal data for in-app review
     */
    suspend fun prepare(): Result<Unit>

    /**
     * Display the in-app review UI if we have internal data preloaded, or preload the data if not, and show the in-app review
     * UI once we have the data
     */
    suspend fun showPrompt(): Result<Unit>
}
