/*
 * Suspending checks for preparing or showing a rating prompt, plus counters of prompts and polos.
 */
package co.prisator.marcopolo.ui.screens.conversation.ratingPrompt

interface RatingPromptUseCasesIntf {

    suspend fun shouldPrepareRatingPrompt(): Boolean

    suspend fun shouldShowRatingPrompt(): Boolean

    suspend fun trackPromptShowAttempt()

    suspend fun trackPoloSent()
}
