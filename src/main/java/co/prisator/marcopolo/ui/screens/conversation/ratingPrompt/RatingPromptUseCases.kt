/*
 * Decides when to offer a rating prompt from stored counters and a timestamp, and records prompt
 * attempts and sent polos. Every check first reads the completion flag, then the prompt count,
 * polo count and last-shown time. Once a prompt is shown, trackPromptShowAttempt must run so that
 * later checks move to the next stage.
 */
package co.prisator.marcopolo.ui.screens.conversation.ratingPrompt

import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class RatingPromptUseCases(private val ratingPromptDataSource: RatingPromptDataSource) :
    RatingPromptUseCasesIntf {

    /**
     * Each flow is requested from the data source once, on first use, and reused by later calls.
     */
    private val hasBeenCompleted by lazy { ratingPromptDataSource.ratingHasBeenCompleted() }
    private val promptsShowCount by lazy { ratingPromptDataSource.getPromptsShowCount() }
    private val lastPromptShownAt by lazy { ratingPromptDataSource.getLastPromptShownAt() }
    private val polosSentCount by lazy { ratingPromptDataSource.getPolosSentCount() }

    override suspend fun shouldPrepareRatingPrompt(): Boolean {
        if (hasBeenCompleted.first()) {
            return false
        }

        val promptsCount = promptsShowCount.first()
        // True while at most MAX_TRIES prompts have been counted, unless the rating is complete.
        return promptsCount <= MAX_TRIES
    }

    override suspend fun shouldShowRatingPrompt(): Boolean {
        if (hasBeenCompleted.first()) {
            return false
        }

        val promptsCount = promptsShowCount.first()
        val polosCount = polosSentCount.first()

        // Check against the last shown at time, or against the epoch if the prompt has never been shown
        val lastShownAt = lastPromptShownAt.first()
        // For example, a prompt shown eight days ago gives 691200 seconds, above the 604800-second
        // delta. With no timestamp the delta is all seconds since the epoch, so the time condition
        // passes.
        val deltaInSeconds = Instant.now().epochSecond.minus(lastShownAt ?: 0L)

        // The prompt count picks at most one stage. Count 0 needs 10 polos, count 1 needs 11 polos
        // plus seven days, and count 2 needs 12 polos plus seven days. Count 3 or more never
        // shows.
        val isFirstPromptMet =  promptsCount == 0 && polosCount >= FIRST_PROMPT_SENT_COUNT
        val isSecondPromptMet = promptsCount == 1 && polosCount >= SECOND_PROMPT_SENT_COUNT && deltaInSeconds > SECOND_PROMPT_TIME_DELTA
        val isThirdPromptMet = promptsCount == 2 && polosCount >= THIRD_PROMPT_SENT_COUNT && deltaInSeconds > THIRD_PROMPT_TIME_DELTA


        return isFirstPromptMet || isSecondPromptMet || isThirdPromptMet
    }

    override suspend fun trackPromptShowAttempt() {
        ratingPromptDataSource.incrementPromptsShowCount()
        ratingPromptDataSource.setLastPromptShownAt(Instant.now().epochSecond)

        // Read after incrementing. Reaching MAX_TRIES marks the rating complete, which stops both
        // checks.
        val promptsCount = promptsShowCount.first()
        if (promptsCount < MAX_TRIES) {
            return
        } else {
            ratingPromptDataSource.setRatingComplete()
        }
    }

    override suspend fun trackPoloSent() {
        ratingPromptDataSource.incrementPolosSent()
    }

    companion object {
        const val MAX_TRIES = 3
        const val FIRST_PROMPT_SENT_COUNT = 10
        const val SECOND_PROMPT_SENT_COUNT = 11
        const val THIRD_PROMPT_SENT_COUNT = 12

        // Want this to be exactly 7 days from last shown date
        val SECOND_PROMPT_TIME_DELTA = TimeUnit.DAYS.toSeconds(7L)
        val THIRD_PROMPT_TIME_DELTA = TimeUnit.DAYS.toSeconds(7L)
    }
}
