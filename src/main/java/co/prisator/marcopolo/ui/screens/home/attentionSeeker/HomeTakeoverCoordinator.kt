/*
 * Chooses at most one home-screen takeover per refresh by walking an ordered list of providers. A
 * provider is skipped if its spacing events happened too recently or its show qualifiers fail. The
 * first provider left either returns a displayer lambda or shows itself through the Delegate. A
 * flag then makes later refreshes stop early until the home screen appears again. A helper reports
 * whether the user logged in or signed up within a rolling window.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.Takeovers.*
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.getLoginTimeInstant
import java.time.Duration
import java.time.Instant

class HomeTakeoverCoordinator(
    private val delegate: Delegate
) : HomeAttentionSeekerCoordinator(), LogProducer {
    /**
     * Set when a takeover is returned or shown through the delegate; cleared only by a
     * HomeDidAppear refresh, so a SubscriptionsInfoUpdated refresh cannot stack a second takeover.
     */
    private var takeoverIsShowing = false

    /**
     * Delegate interface for showing takeover dialogs/screens
     */
    interface Delegate {
        fun onShowTestDriveOfferBeginDialog(testDrive: TestDriveRoom)
        fun onShowUpdatePhoneNumberDialog()
        fun onShowTakeoverAlertDialog(properties: TakeoverAlertViewModel.Properties)
        fun onOpenNewChat()
    }

    /**
     * Order is priority: the loop stops at the first provider that passes every check.
     */
    private val providers = arrayOf(
        TestDriveStarted,
        TestDriveDone,
        GuestPassReceived,
        GuestPassesAvailable,
        RemovedFromFamilyPlan,
        AddedToFamilyPlan,
        GuestPassExpired,
        SubscriptionAutoRenew,
        GuestPassExpiring,
        UpdatePhoneNumber,
        PriceIncreaseWinback,
        SubscriptionExpired,
        StorageEvergreen,
        First30DaysSignupUpsell,
        MonthlyUpsell,
        HomeScreenTakeoverPricingBehavioral,
        TestDriveOfferPostPurchaseCancellation,
        BackgroundAudioUpsellAlert,
        ProBetaReceivedCongrats,
        ProFixSeats
    )

    /**
     * Used on SubscriptionsInfoUpdated refreshes and keeps the same relative order.
     */
    private val dependentSubscriptionInfoProviders: Array<Takeovers> =
        providers.filter(Takeovers::isSubscriptionsInfoDependent).toTypedArray()

    /**
     * Returns a displayer taking an Activity and an Int, or null. Null covers the cases where
     * nothing is eligible, the reboot bail-out applies, a takeover is already showing, or a
     * takeover was shown through the delegate.
     */
    suspend fun takeoverToDisplay(
        reason: RefreshReason,
        activity: FragmentActivity,
        tabLayoutTopOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
        openedFromPush: Boolean
    ): ((Activity, Int) -> Unit)? {
        log.info("checking for attention seeker type=takeover refresh_reason=${reason.description}")

        if (reason == RefreshReason.HomeDidAppear) {
            takeoverIsShowing = false
        }

        val attentionSeekerContext = createContext(activity, tabLayoutTopOffsetter, openedFromPush)

        if (attentionSeekerContext.preferences.getBoolean("TAB_REBOOT_NEEDED")) {
            log.info("bailing check for tab reboot type=takeover refresh_reason=${reason.description}")
            return null
        }

        val providers = when (reason) {
            RefreshReason.HomeDidAppear -> this.providers
            RefreshReason.SubscriptionsInfoUpdated -> this.dependentSubscriptionInfoProviders
        }

        for (takeover in providers) {
            // A provider whose spacing events fall inside the spacer's span is skipped before its
            // qualifiers are evaluated.
            if (spacer.happenedTooRecently(events = takeover.spacingEvents)) {
                continue
            }

            val canShowBecauseRequirementsAreMet = showQualifierChecker.requirementsSatisfied(
                qualifiers = takeover.showQualifiers,
                origin = takeover.origin,
                planFeatures = attentionSeekerContext.planFeatures
            )

            if (!canShowBecauseRequirementsAreMet) {
                continue
            }

            val displayer = takeover.createTakeoverDisplayer(attentionSeekerContext, delegate)

            if (displayer != null) {
                // An eligible provider found while another takeover is showing ends the search
                // instead of falling through to lower-priority providers.
                if (takeoverIsShowing) {
                    return null
                }

                takeoverIsShowing = true
                appSessionTracker.takeoversShown.add(takeover.origin)

                return displayer
            }

            if (takeoverIsShowing) {
                return null
            }

            // Tried only when the provider gave no displayer; a true result means the delegate is
            // showing it, so the flag and the session tracker are updated as for a displayer.
            if (takeover.showTakeoverViaDelegate(attentionSeekerContext, delegate)) {
                takeoverIsShowing = true
                appSessionTracker.takeoversShown.add(takeover.origin)
                log.info("will show attention seeker type=takeover refresh_reason=${reason.description} provider=${takeover.origin.name}")

                // Null here does not mean that nothing was shown.
                return null
            }
        }

        return null
    }
}

/**
 * Whether the current user logged in or signed up within the rolling window.
 */
internal fun loggedInOrSignedUpRecently(localContext: AttentionSeekerContext): Boolean {

  //  Honor debug override
  val rollingWindowDuration: Duration =
    if (localContext.preferences.getBoolean("DEBUG_SHORTEN_TAKEOVER_SPACING")) {
      Duration.ofMinutes(2)
    } else {
      Duration.ofDays(30) // one month duration
    }

  val now = Instant.now()
  // A missing login time becomes Instant.MIN, which stays far in the past after the window is
  // added, so the check fails instead of throwing. Example: a login ten days ago plus thirty days
  // lands twenty days after now, giving true.
  val lastLogin = localContext.userManager.getLoginTimeInstant() ?: Instant.MIN
  if (lastLogin.plus(rollingWindowDuration).isAfter(now)) {
    return true
  }

  // Checked only when the login check fails.
  val signupTime = localContext.userManager.getSignupTimeInstant() ?: Instant.MIN
  return signupTime.plus(rollingWindowDuration).isAfter(now)
}

/**
 * A signup date of null or zero seconds maps to null, which the caller turns into Instant.MIN.
 */
private fun UserManagerIntf.getSignupTimeInstant(): Instant? {
  val signupDateSec = getCurrentUser()?.signupDateSec
  return if (signupDateSec == null || signupDateSec == 0L) {
    null
  } else {
    Instant.ofEpochSecond(signupDateSec)
  }
}
