/*
 * Defines a closed set of home-screen tooltip providers, each a singleton that gives a tracker
 * key, optional show qualifiers and spacing events, and a suspend createTooltip. createTooltip
 * reads preferences, plan state and the list of tooltips already on screen, then either builds a
 * view or returns null. Some providers clear a "highlighted button" preference through
 * onSpacingEventTooSoon when they decline. Qualifiers and spacing events are only declared here;
 * no createTooltip reads them. Providers avoid overlap by checking for HOME_NAV, for HOME_TAB_BAR,
 * or for any shown tooltip.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipView
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipViewModel
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewIntf
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.tooltips.StorageEvergreenTooltipView
import co.prisator.marcopolo.utils.hoursAgo
import kotlinx.coroutines.flow.first

/**
 * Being sealed, every provider is one of the objects below, so code that switches over Tooltips
 * can cover all cases.
 */
sealed class Tooltips : TooltipProvider {
    object LearnMoreSharecast : Tooltips() {

        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.LEARN_MORE_SHARECAST

        /**
         * The only qualifier is NotInProBeta; no spacing events are declared.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(ShowQualifier.NotInProBeta)

        override suspend fun createTooltip(localContext: AttentionSeekerContext, currentlyShownTooltips: List<TooltipType>, delegate: TooltipViewDelegate): TooltipViewIntf? {
            // one tooltip at a time
            val requestNoteWatchedAt = localContext.preferences.getInstant("BCAST_REQUEST_NOTE_WATCHED_AT")
                    ?: MPApplication.getInstance().environment!!.getServerTime()
            // If the watched-at preference is missing, the current server time is used, so the
            // check counts hours from now. With a stored time 30 hours old, 30 >= 24 passes; at 10
            // hours it fails.
            val hasBeen24HoursSinceRequestNote = requestNoteWatchedAt.hoursAgo() >= 24

            // check if current user is a ShareCast owner
            val userRepo = MPApplication.getInstance().appComponent.userRepositoryOrmlite

            // first() takes a single emission from the flow and suspends until one arrives;
            // comparing with true treats a null result as not an owner.
            val isCurrentShareCastOwner = userRepo.getIsCurrentUserBroadcastOwner().first() == true

            // All four must hold: no HOME_NAV tooltip shown, not an owner, tooltip not dismissed
            // (a null preference also fails the == false test) and the 24-hour gap reached.
            if (!currentlyShownTooltips.contains(TooltipType.HOME_NAV) &&
                    !isCurrentShareCastOwner &&
                    localContext.preferences.getBoolean("TRY_BCAST_HOME_TOOLTIP_DISMISSED") == false &&
                    hasBeen24HoursSinceRequestNote
            ) {
                val model = HomeTooltipViewModel(HomeTooltipType.LEARN_SHARECAST)
                return HomeTooltipView(localContext.activity, model, localContext.lifecycleOwner, delegate)
            } else {
                // Any failed condition, including a shown HOME_NAV tooltip, clears the
                // highlighted-button flag before returning null.
                onSpacingEventTooSoon(localContext, currentlyShownTooltips)
                return null
            }
        }

        override fun onSpacingEventTooSoon(localContext: AttentionSeekerContext, currentlyShownTooltips: List<TooltipType>) {
            // Sets the flag to false rather than removing it, whatever the reason for declining.
            localContext.preferences.setBoolean("SHOW_TRY_BCAST_HIGHLIGHTED_BUTTON", false)
        }
    }

    object GuestPass : Tooltips() {

        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.GIVE_PLUS_PASSES

        /**
         * A stored set, unlike the getters elsewhere, so the same instance is returned on each
         * read.
         */
        override val spacingEvents: Set<SpacingEvent> = setOf(SpacingEvent.UpgradeToPlus, SpacingEvent.Login)

        override suspend fun createTooltip(localContext: AttentionSeekerContext, currentlyShownTooltips: List<TooltipType>, delegate: TooltipViewDelegate): TooltipViewIntf? {
            // one tooltip at a time
            if (!currentlyShownTooltips.contains(TooltipType.HOME_NAV) &&
                !localContext.preferences.getBoolean("GUEST_PASS_HOME_TOOLTIP_DISMISSED") &&
                localContext.paidProductManager.canGiftGuestPass()
            ) {
                val model = HomeTooltipViewModel(HomeTooltipType.GIVE_PLUS_PASSES)
                return HomeTooltipView(localContext.activity, model, localContext.lifecycleOwner, delegate)
            }
            // Reached on any failed condition; the handler below decides whether the flag is
            // touched.
            onSpacingEventTooSoon(localContext, currentlyShownTooltips)
            return null
        }

        override fun onSpacingEventTooSoon(localContext: AttentionSeekerContext, currentlyShownTooltips: List<TooltipType>) {
            // When HOME_NAV is on screen the flag stays as it is, so it is only cleared when the
            // tooltip was dismissed or no guest pass can be gifted.
            if (currentlyShownTooltips.contains(TooltipType.HOME_NAV)) return
            localContext.preferences.setBoolean("SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON", false)
        }
    }

    /**
     * Shares GuestPass's tracker key but checks HOME_TAB_BAR instead of HOME_NAV, and also
     * requires an individual plan and an already dismissed individual-plan nudge banner.
     */
    object GivePlusPassesIndividualPlanNudge : Tooltips() {

        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.GIVE_PLUS_PASSES

        override suspend fun createTooltip(localContext: AttentionSeekerContext, currentlyShownTooltips: List<TooltipType>, delegate: TooltipViewDelegate): TooltipViewIntf? {
            // The dismissed check uses == false, so a null preference value blocks the tooltip.
            if (!currentlyShownTooltips.contains(TooltipType.HOME_TAB_BAR) &&
                localContext.preferences.getBoolean("GUEST_PASS_HOME_TOOLTIP_DISMISSED") == false &&
                localContext.paidProductManager.isSubscribedToIndividualPlan &&
                localContext.paidProductManager.canGiftGuestPass() &&
                localContext.bannerTracker.scoped(BannerTrackerKey.INDIVIDUAL_PLAN_NUDGE).hasAlreadyBeenDismissed
            ) {
                val model = HomeTooltipViewModel(HomeTooltipType.GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE)
                return HomeTooltipView(localContext.activity, model, localContext.lifecycleOwner, delegate)
            }
            // Calls GuestPass's handler, so a decline clears the same give-plus-pass flag unless a
            // HOME_NAV tooltip is shown.
            GuestPass.onSpacingEventTooSoon(localContext, currentlyShownTooltips)
            return null
        }
    }

    /**
     * Tooltip for family plan owners, shown once the family plan nudge banner has been dismissed
     */
    object FamilyPlanNudge : Tooltips() {

        /**
         * The tooltip shows only while the CAN_SHOW preference is true and the family plan nudge
         * banner is already dismissed.
         */
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.FAMILY_PLAN_NUDGE

        override suspend fun createTooltip(
            localContext: AttentionSeekerContext,
            currentlyShownTooltips: List<TooltipType>,
            delegate: TooltipViewDelegate
        ): TooltipViewIntf? {
            // one tooltip at a time
            if (localContext.paidProductManager.isFamilyPlanOwner() &&
                localContext.preferences.getBoolean("CAN_SHOW_FAMILY_PLAN_NUDGE_TOOLTIP") &&
                localContext.bannerTracker.scoped(BannerTrackerKey.FAMILY_PLAN_NUDGE).hasAlreadyBeenDismissed &&
                !currentlyShownTooltips.contains(TooltipType.HOME_TAB_BAR)
            ) {
                val model = HomeTooltipViewModel(HomeTooltipType.FAMILY_PLAN_NUDGE)
                return HomeTooltipView(localContext.activity, model, localContext.lifecycleOwner, delegate)
            }
            // Unlike the guest-pass providers, declining changes no preference.
            return null
        }
    }

    object ProFeaturesDiscovery : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.PRO_FEATURES_DISCOVERY

        /**
         * Limited to users in the Pro beta, never dismissed, and shown no more than once.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.TooltipNeverDismissed,
                ShowQualifier.InProBeta,
                ShowQualifier.TooltipNotShownMoreThan(1)
            )

        override suspend fun createTooltip(
            localContext: AttentionSeekerContext,
            currentlyShownTooltips: List<TooltipType>,
            delegate: TooltipViewDelegate
        ): TooltipViewIntf? {
            // The HOME_NAV check runs first, so the flow is only read when no HOME_NAV tooltip is
            // shown; this view gets localContext.context instead of the activity.
            if (!currentlyShownTooltips.contains(TooltipType.HOME_NAV) && localContext.appComponent.proMembershipRepository.showBadgeProEarlyAccessInSettings.first()) {
                return HomeTooltipView(
                    context = localContext.context,
                    viewModel = HomeTooltipViewModel(HomeTooltipType.PRO_FEATURE_DISCOVERY),
                    lifecycleOwner = localContext.lifecycleOwner,
                    delegate = delegate
                )
            }
            return null
        }
    }

    /**
     * Same qualifiers as ProFeaturesDiscovery, plus Login as a spacing event.
     */
    object ProSearchPolosDiscovery : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.PRO_SEARCH_POLOS_DISCOVERY

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.TooltipNeverDismissed,
                ShowQualifier.InProBeta,
                ShowQualifier.TooltipNotShownMoreThan(1)
            )

        override val spacingEvents: Set<SpacingEvent>
            get() = setOf(SpacingEvent.Login)

        override suspend fun createTooltip(
            localContext: AttentionSeekerContext,
            currentlyShownTooltips: List<TooltipType>,
            delegate: TooltipViewDelegate
        ): TooltipViewIntf? {
            // Only show this tooltip if no other tooltips are presented
            if (currentlyShownTooltips.isEmpty()) {
                return HomeTooltipView(
                    context = localContext.context,
                    viewModel = HomeTooltipViewModel(HomeTooltipType.PRO_SEARCH_POLOS_DISCOVERY),
                    lifecycleOwner = localContext.lifecycleOwner,
                    delegate = delegate
                )
            } else {
                return null
            }
        }
    }

    object StorageEvergreen : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.STORAGE_EVERGREEN

        /**
         * Basic-plan, trash-eligible users with trash reminders on, after the first sync, at most
         * 3 times in the current month and only once the storage takeover has been dismissed with
         * 5 days passed.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BasicPlan,
                ShowQualifier.TrashEligible,
                ShowQualifier.StorageEvergreenEligible,
                ShowQualifier.TooltipNotShownMoreThanInCurrentMonth(3),
                ShowQualifier.TakeoverLastDismissedWithDaysPassed(TakeoverTrackerKey.STORAGE_EVERGREEN, 5),
                ShowQualifier.WaitForFirstSyncCompleted,
                ShowQualifier.InAppTrashRemindersEnabled,
            )

        override suspend fun createTooltip(
            localContext: AttentionSeekerContext,
            currentlyShownTooltips: List<TooltipType>,
            delegate: TooltipViewDelegate
        ): TooltipViewIntf? {
            // Only a HOME_TAB_BAR tooltip blocks this one; HOME_NAV does not.
            if (!currentlyShownTooltips.contains(TooltipType.HOME_TAB_BAR)) {
                // The view model comes from the app component instead of being built from a
                // HomeTooltipType, and the view is a storage-hub type, not HomeTooltipView.
                val viewModel = MPApplication.getInstance().appComponent.storageEvergreenTooltipViewModel()
                return StorageEvergreenTooltipView(localContext.activity, viewModel, localContext.lifecycleOwner, delegate)
            } else return null
        }
    }
}
