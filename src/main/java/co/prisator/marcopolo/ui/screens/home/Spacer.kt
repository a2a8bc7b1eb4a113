/*
 * Checks whether any spacing event last happened after a single cutoff instant. Banner and
 * takeover events read the latest appearance time of another item from the matching tracker,
 * scoped to the event's key. The other events read a stored time from _dates.
 */
package co.prisator.marcopolo.ui.screens.home

import java.time.Duration
import java.time.Instant

/**
 * _cutoff is computed once at construction and by default is the creation time plus _span.
 */
data class Spacer(
    private val _span: Duration,
    private val _takeoverTracker: TakeoverDidAppearTracker,
    private val _bannerTracker: BannerDidAppearTracker,
    private val _dates: HashMap<SpacingEvent, Instant?>,
    private val _cutoff: Instant = Instant.now().plus(_span)
) {
    /**
     * @return true if any of the given events happened after the cutoff
     */
    fun happenedTooRecently(events: Set<SpacingEvent>): Boolean {
        // Each return true exits the whole method because forEach is inline. Missing times are
        // skipped, and an empty set gives false.
        events.forEach { event ->
            when (event) {
                is SpacingEvent.Banner -> {
                    _bannerTracker.scoped(event.scope)
                        .mostRecentDateAnotherItemAppeared(excluding = setOf(BannerTrackerKey.MINIMAL_PLUS))
                        ?.also { date -> if (date > _cutoff) return true }
                }
                is SpacingEvent.AnyTakeover -> {
                    _takeoverTracker.scoped(event.scope)
                        .mostRecentDateAnotherItemAppeared(excluding = event.dontWaitAfterShowing)
                        ?.also { date -> if (date > _cutoff) return true }
                }
                is SpacingEvent.Login,
                is SpacingEvent.AnyBanner,
                is SpacingEvent.UpgradeToPlus -> {
                    _dates.get(event)?.also { date -> if (date > _cutoff) return true }
                }
            }
        }
        return false
    }
}
