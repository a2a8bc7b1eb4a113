/*
 * These are the event kinds a Spacer checks; Banner and AnyTakeover carry the tracker key they are
 * scoped to.
 */
package co.prisator.marcopolo.ui.screens.home

sealed class SpacingEvent {
    object Login : SpacingEvent()
    object UpgradeToPlus : SpacingEvent()
    class Banner(val scope: BannerTrackerKey) : SpacingEvent()
    /**
     * By default, the three takeovers in dontWaitAfterShowing are ignored when finding the latest
     * other takeover.
     */
    class AnyTakeover(
        val scope: TakeoverTrackerKey,
        val dontWaitAfterShowing: Set<TakeoverTrackerKey> = setOf(
            TakeoverTrackerKey.ADDED_TO_FAMILY_PLAN,
            TakeoverTrackerKey.GUEST_PASS_EXPIRED,
            TakeoverTrackerKey.REMOVED_FROM_FAMILY_PLAN
        )
    ) : SpacingEvent()
    object AnyBanner : SpacingEvent()
}
