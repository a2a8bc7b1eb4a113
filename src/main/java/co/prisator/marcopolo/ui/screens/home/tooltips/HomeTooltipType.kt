/*
 * Describes each tooltip the home screen can show: where it anchors, which preference keys it
 * reads and writes, where a tap leads and which analytics it sends. Every property and method
 * switches on the constant itself, so each tooltip's behavior is read from one table-like place.
 * onAnimatedIn and onDismissed write flags to Preferences, and onAnimatedIn's highlight flags are
 * the same keys onDismissed later clears. The log methods send events through the application's
 * analytic tracker, or through a BroadcastAnalytics instance for LEARN_SHARECAST.
 */
package co.prisator.marcopolo.ui.screens.home.tooltips

import android.content.Context
import android.content.Intent

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip.GuestPassTooltipShowReferrer
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassGiftActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassPurchaseActivity
import co.prisator.marcopolo.utils.BcastFeatures
import co.prisator.marcopolo.utils.pass

enum class HomeTooltipType(val dismissOnTap: Boolean = false) {
    GIVE_PLUS_PASSES,
    GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE,
    LEARN_SHARECAST,
    FAMILY_PLAN_NUDGE,
    STORAGE_ADOPTION_EVERGREEN,
    PRO_FEATURE_DISCOVERY,
    /**
     * The only constant that sets dismissOnTap; all others take the default false.
     */
    PRO_SEARCH_POLOS_DISCOVERY(true);

    /**
     * These are getters rather than stored values, so the application instance is looked up on
     * each access instead of when the enum class is first initialized.
     */
    private val appComponent: AppComponent get() = MPApplication.getInstance().appComponent
    private val analyticTracker: AnalyticTracker get() = appComponent.analyticTracker

    /**
     * Each property below is a when over this with no else branch, so adding a constant fails to
     * compile until every one handles it. Here the four navigation tooltips map to HOME_NAV and
     * the other three to HOME_TAB_BAR.
     */
    val rootType: TooltipType
        get() =
            when (this) {
                PRO_SEARCH_POLOS_DISCOVERY, GIVE_PLUS_PASSES, GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE, LEARN_SHARECAST -> TooltipType.HOME_NAV
                PRO_FEATURE_DISCOVERY, FAMILY_PLAN_NUDGE, STORAGE_ADOPTION_EVERGREEN -> TooltipType.HOME_TAB_BAR
            }

    val desiredPlacement: TooltipPlacementType
        get() =
            when (this) {
                PRO_SEARCH_POLOS_DISCOVERY -> TooltipPlacementType.NAVIGATION_BAR
                GIVE_PLUS_PASSES -> TooltipPlacementType.NAVIGATION_BAR
                GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> TooltipPlacementType.NAVIGATION_BAR
                LEARN_SHARECAST -> TooltipPlacementType.NAVIGATION_BAR
                // Placed on the navigation bar even though rootType puts this constant under
                // HOME_TAB_BAR, so the two properties do not always agree.
                PRO_FEATURE_DISCOVERY -> TooltipPlacementType.NAVIGATION_BAR
                FAMILY_PLAN_NUDGE -> TooltipPlacementType.TAB_BAR
                STORAGE_ADOPTION_EVERGREEN -> TooltipPlacementType.TAB_BAR
            }

    /**
     * Resource id of the view the tooltip points at; both guest-pass types share menu_plus_pass,
     * and LEARN_SHARECAST and PRO_FEATURE_DISCOVERY share menu_add_new_chat.
     */
    val menuItemAnchorId: Int
        get() =
            when (this) {
                PRO_SEARCH_POLOS_DISCOVERY -> R.id.searchBar
                GIVE_PLUS_PASSES -> R.id.menu_plus_pass
                GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> R.id.menu_plus_pass
                LEARN_SHARECAST -> R.id.menu_add_new_chat
                PRO_FEATURE_DISCOVERY -> R.id.menu_add_new_chat
                FAMILY_PLAN_NUDGE -> R.id.menu_upgrade_bordered_icon_with_text
                STORAGE_ADOPTION_EVERGREEN -> R.id.menu_upgrade_bordered_icon_with_text
            }

    /**
     * Both guest-pass types share one key, so a tap stored for either counts for both;
     * LEARN_SHARECAST reuses the key that onDismissed sets to true for it.
     */
    val buttonTapPreferencesKey: String
        get() =
            when (this) {
                PRO_SEARCH_POLOS_DISCOVERY -> "DID_TAP_PRO_SEARCH_POLOS_DISCOVERY"
                GIVE_PLUS_PASSES -> "DID_TAP_GUEST_PASS_HOME_BAR_BUTTON"
                GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> "DID_TAP_GUEST_PASS_HOME_BAR_BUTTON"
                LEARN_SHARECAST -> "TRY_BCAST_HOME_TOOLTIP_DISMISSED"
                PRO_FEATURE_DISCOVERY -> "DID_TAP_PRO_FEATURE_DISCOVERY"
                FAMILY_PLAN_NUDGE -> "DID_TAP_FAMILY_PLAN_NUDGE_TOOLTIP"
                STORAGE_ADOPTION_EVERGREEN -> "DID_TAP_STORAGE_ADOPTION_EVERGREEN_TOOLTIP"
            }

    /**
     * Only the two guest-pass types and LEARN_SHARECAST return false here.
     */
    val shouldDismissOnDisappear: Boolean
        get() =
            when (this) {
                PRO_SEARCH_POLOS_DISCOVERY -> true
                GIVE_PLUS_PASSES -> false
                GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> false
                LEARN_SHARECAST -> false
                PRO_FEATURE_DISCOVERY -> true
                FAMILY_PLAN_NUDGE -> true
                STORAGE_ADOPTION_EVERGREEN -> true
            }

    /**
     * Only the two guest-pass types produce an intent; the rest return null. Those two choose by
     * remaining pass count: with 2 passes left the gift screen opens, with 0 the purchase screen
     * opens with false as its second argument.
     */
    fun destinationIntent(context: Context): Intent? =
        when (this) {
            PRO_SEARCH_POLOS_DISCOVERY -> null
            GIVE_PLUS_PASSES ->
                if (MPApplication.getInstance().paidProductManager.guestPassesRemaining() > 0) {
                    GuestPassGiftActivity.buildStartIntent(context)
                } else {
                    GuestPassPurchaseActivity.buildStartIntent(context, false)
                }
            GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE ->
                if (MPApplication.getInstance().paidProductManager.guestPassesRemaining() > 0) {
                    GuestPassGiftActivity.buildStartIntent(context)
                } else {
                    GuestPassPurchaseActivity.buildStartIntent(context, false)
                }
            LEARN_SHARECAST -> null
            PRO_FEATURE_DISCOVERY -> null
            FAMILY_PLAN_NUDGE -> null
            STORAGE_ADOPTION_EVERGREEN -> null
        }

    fun onAnimatedIn() {
        when (this) {
            PRO_SEARCH_POLOS_DISCOVERY -> pass
            // Turns on the highlighted-button flag; it stays on until onDismissed writes false to
            // the same key.
            GIVE_PLUS_PASSES -> {
                Preferences.getInstance().setBoolean("SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON", true)
            }
            GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE ->
                Preferences.getInstance().setBoolean("SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON", true)
            LEARN_SHARECAST -> {
                Preferences.getInstance().setBoolean("SHOW_TRY_BCAST_HIGHLIGHTED_BUTTON", true)
                // LEARN_SHARECAST also badges the new-chat item through BcastFeatures, besides
                // setting its highlight flag.
                BcastFeatures.badgeNewChat()
            }
            PRO_FEATURE_DISCOVERY -> pass
            FAMILY_PLAN_NUDGE -> pass
            STORAGE_ADOPTION_EVERGREEN -> pass
        }
    }

    fun onDismissed() {
        when (this) {
            // The pro and family tooltips clear a CAN_SHOW flag, while the guest-pass and
            // sharecast ones set a DISMISSED flag and turn off their highlight.
            PRO_SEARCH_POLOS_DISCOVERY ->
                Preferences.getInstance().setBoolean("CAN_SHOW_PRO_SEARCH_POLOS_DISCOVERY", false)
            GIVE_PLUS_PASSES -> {
                Preferences.getInstance().setBoolean("GUEST_PASS_HOME_TOOLTIP_DISMISSED", true)
                Preferences.getInstance().setBoolean("SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON", false)
            }
            GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> {
                Preferences.getInstance().setBoolean("GUEST_PASS_HOME_TOOLTIP_DISMISSED", true)
                Preferences.getInstance().setBoolean("SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON", false)
            }
            LEARN_SHARECAST -> {
                Preferences.getInstance().setBoolean("TRY_BCAST_HOME_TOOLTIP_DISMISSED", true)
                Preferences.getInstance().setBoolean("SHOW_TRY_BCAST_HIGHLIGHTED_BUTTON", false)
            }
            PRO_FEATURE_DISCOVERY ->
                Preferences.getInstance().setBoolean("CAN_SHOW_PRO_FEATURE_DISCOVERY", false)
            FAMILY_PLAN_NUDGE ->
                Preferences.getInstance().setBoolean("CAN_SHOW_FAMILY_PLAN_NUDGE_TOOLTIP", false)
            // STORAGE_ADOPTION_EVERGREEN writes no flag on dismissal, so nothing stored here
            // records that it was closed.
            STORAGE_ADOPTION_EVERGREEN -> pass
        }
    }

    fun logShowAnalyticEvent(planFeatures: SubscriptionPlanFeatures) {
        when (this) {
            PRO_SEARCH_POLOS_DISCOVERY -> analyticTracker.track(AnalyticSchema.HomeProTranscriptsSearchTooltip.Show)
            // Both guest-pass types send the same Show event with the HOME_NAV referrer value, so
            // these events do not tell the two apart.
            GIVE_PLUS_PASSES -> analyticTracker.track(AnalyticSchema.GuestPassTooltip.Show(GuestPassTooltipShowReferrer.HOME_NAV.value))
            GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> analyticTracker.track(AnalyticSchema.GuestPassTooltip.Show(GuestPassTooltipShowReferrer.HOME_NAV.value))
            // Sharecast events use a new BroadcastAnalytics object rather than the shared tracker,
            // tagged as a home-nav tip from the broadcast conversation prompt.
            LEARN_SHARECAST -> BroadcastAnalytics().onViewerCreateHomeTooltipShow(
                BroadcastAnalytics.TipSource.HOME_NAV,
                SenderSourceOfInteraction.BROADCAST_CONVERSATION_PROMPT
            )
            PRO_FEATURE_DISCOVERY -> analyticTracker.track(AnalyticSchema.HomeProSettingsTooltip.Show)
            FAMILY_PLAN_NUDGE -> analyticTracker.track(AnalyticSchema.PlusFamilyNudgeTooltip.Show)
            // STORAGE_ADOPTION_EVERGREEN has no show, tap or dismiss event in this enum.
            STORAGE_ADOPTION_EVERGREEN -> pass
        }
    }

    fun logTapAnalyticEvent() {
        when (this) {
            // Only the two guest-pass types call the tracker on tap.
            PRO_SEARCH_POLOS_DISCOVERY -> pass
            GIVE_PLUS_PASSES -> analyticTracker.track(AnalyticSchema.GuestPassTooltip.Tap(GuestPassTooltipShowReferrer.HOME_NAV.value))
            GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> analyticTracker.track(AnalyticSchema.GuestPassTooltip.Tap(GuestPassTooltipShowReferrer.HOME_NAV.value))
            LEARN_SHARECAST -> pass
            PRO_FEATURE_DISCOVERY -> pass
            FAMILY_PLAN_NUDGE -> pass
            STORAGE_ADOPTION_EVERGREEN -> pass
        }
    }

    fun logDismissAnalyticEvent() {
        when (this) {
            // Dismiss events mirror the show events case by case: same schema group, same HOME_NAV
            // referrer for guest passes, same broadcast source for sharecast.
            PRO_SEARCH_POLOS_DISCOVERY -> analyticTracker.track(AnalyticSchema.HomeProTranscriptsSearchTooltip.Dismiss)
            GIVE_PLUS_PASSES -> {
                analyticTracker.track(
                    AnalyticSchema.GuestPassTooltip.Dismiss(
                        GuestPassTooltipShowReferrer.HOME_NAV.value
                    )
                )
            }
            GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> {
                analyticTracker.track(
                    AnalyticSchema.GuestPassTooltip.Dismiss(
                        GuestPassTooltipShowReferrer.HOME_NAV.value
                    )
                )
            }

            LEARN_SHARECAST ->
                BroadcastAnalytics().onViewerCreateHomeTooltipDismiss(
                    BroadcastAnalytics.TipSource.HOME_NAV,
                    SenderSourceOfInteraction.BROADCAST_CONVERSATION_PROMPT
                )

            PRO_FEATURE_DISCOVERY -> analyticTracker.track(AnalyticSchema.HomeProSettingsTooltip.Dismiss)
            FAMILY_PLAN_NUDGE -> analyticTracker.track(AnalyticSchema.PlusFamilyNudgeTooltip.Dismiss)
            STORAGE_ADOPTION_EVERGREEN -> pass
        }
    }
}
