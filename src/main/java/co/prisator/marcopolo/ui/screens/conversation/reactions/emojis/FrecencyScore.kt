/*
 * Models an emoji's frecency as one number that relates to an expiration instant through exp and
 * ln.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import java.time.Instant
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max

/**
 * Frecency score that decays exponentially over time.
 */
internal data class FrecencyScore(val score: Double) {

    /**
     * Builds the score from an expiration instant, so a later expiration gives a score that grows
     * exponentially with the days between now and then.
     */
    constructor(expiration: Instant, now: Instant = Instant.now()) : this(
        exp(daysBetween(now, expiration) * decayRate)
    )

    fun expiration(now: Instant): Instant {
        // Inverts the constructor: ln(score) divided by decayRate gives days, and multiplying by
        // 86,400,000 gives milliseconds, so a score of exactly 1 maps back to now.
        return now.plusMillis((ln(max(score, 0.0)) / decayRate * 86_400_000).toLong())
    }

    fun adding(score: Double, occurred: Instant? = null, now: Instant): FrecencyScore {
        val scoreDateTime = occurred ?: now
        // An event at an earlier time is discounted by exp(-decayRate × elapsed days), and a null
        // occurred uses now as the event time.
        val newScore = score * exp(-decayRate * daysBetween(scoreDateTime, now))
        return FrecencyScore(this.score + newScore)
    }
}
