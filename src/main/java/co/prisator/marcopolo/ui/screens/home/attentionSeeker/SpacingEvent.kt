package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverTrackerKey

/**
 * Events used to space out attention seekers (banners, takeovers and tooltips).
 *
 * Providers list the events they must wait on in their `spacingEvents`.
 */
sealed class SpacingEvent {
    data object Login : SpacingEvent()
    /**
     * A plain class, not a data class, so equality is by instance. Two events with the same key
     * are separate Set entries.
     */
    class OncePerAppSession(val key: TakeoverTrackerKey) : SpacingEvent()

    data object FirstAppSessionAfterFUX : SpacingEvent()

    data object ActiveUser : SpacingEvent()

    class Banner(val origin: BannerTrackerKey) : SpacingEvent()

    /**
     * By default, showing one of the three plan-change takeovers listed below needs no waiting.
     */
    class AnyTakeover(
        val origin: TakeoverTrackerKey,

        /** Takeovers after which no waiting is needed. */
        val dontWaitAfterShowing: Set<TakeoverTrackerKey> = setOf(
            TakeoverTrackerKey.ADDED_TO_FAMILY_PLAN,
            TakeoverTrackerKey.GUEST_PASS_EXPIRED,
            TakeoverTrackerKey.REMOVED_FROM_FAMILY_PLAN,
        ),
    ) : SpacingEvent()

    data object UpgradeToPlus : SpacingEvent()

    data object AnyBanner : SpacingEvent()

    data object NotRecentlyOnProPlan : SpacingEvent()

    /** Takeover [key] together with a timeframe in [days]. */
    class TakeoverNotShownWithinTimeframe(val key: TakeoverTrackerKey, val days: Int) : SpacingEvent()

    data object AnyBannerShortened : SpacingEvent()

    /**
     * Empty default: no takeover is exempt from waiting.
     */
    class AnyTakeoverTooltip(
        /** Takeovers after which no waiting is needed. */
        val dontWaitAfterShowing: Set<TakeoverTrackerKey> = emptySet(),
    ) : SpacingEvent()
}
