/*
 * Defines every takeover the home screen can present, each as a singleton subtype of this sealed
 * class, which implements TakeoverProvider. Each object answers in one of two ways:
 * makeTakeoverIntent returns an Intent for a screen to launch, or null when ineligible;
 * showTakeoverViaDelegate drives LocalTakeoverContext.delegate directly and returns whether
 * something was shown. Eligibility reads shared state from the context (preferences,
 * paidProductManager, planFeatures, userManager) and from the FeatureManager and
 * TakeoverDidAppearTracker singletons. Some takeovers record an appearance under their
 * TakeoverTrackerKey or clear a preference flag once shown, and each declares the spacingEvents it
 * is spaced by.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Intent

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.guestPasses.availablePasses.GuestPassesAvailableActivity
import co.prisator.marcopolo.ui.screens.guestPasses.availablePasses.GuestPassesExpiredActivity
import co.prisator.marcopolo.ui.screens.home.SpacingEvent.AnyTakeover
import co.prisator.marcopolo.ui.screens.home.SpacingEvent.UpgradeToPlus
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverController
import co.prisator.marcopolo.ui.screens.home.takeovers.TriggeredTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.nudgeConnection.NudgeConnectionAnalytics
import co.prisator.marcopolo.ui.screens.home.takeovers.nudgeConnection.NudgeConnectionTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.nudgeConnection.NudgeConnectionTakeoverController
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionCongratsActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.removedFromPlusFamily.RemovedFromPlusFamilyActivity
import co.prisator.marcopolo.ui.screens.triggers.TriggerTemplates
import co.prisator.marcopolo.ui.screens.triggers.Triggers
import co.prisator.marcopolo.ui.screens.triggers.TriggersAnalytics
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.loginTimeInstant

import java.util.TimeZone

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * All of the takeovers that can possibly be shown.
 */
sealed class Takeovers : TakeoverProvider {


    ////
    // Helpers
    ////

    fun loggedInOrSignedUpRecently(localContext: LocalTakeoverContext): Boolean {
        // The window is 2 minutes when the debug preference is set and 30 days otherwise, so
        // spacing can be tested without waiting a month.
        val spaceDuration = if (localContext.preferences.getBoolean("DEBUG_SHORTEN_TAKEOVER_SPACING"))
            Duration.ofMinutes(2)
        else
            Duration.ofDays(30)

        val now = Instant.now()
        // A missing login or signup time becomes Instant.MIN, and MIN plus the window is still far
        // in the past, so that side is false. Example: a login 10 days ago plus 30 days lands 20
        // days ahead of now, so the result is true.
        return (localContext.userManager.loginTimeInstant ?: Instant.MIN).plus(spaceDuration).isAfter(now)
                || (localContext.userManager.signupTimeInstant ?: Instant.MIN).plus(spaceDuration).isAfter(now)
    }

    ////
    // Event-based takeovers
    ////

    object UpdatePhoneNumber : Takeovers() {
        /**
         * Spaced against any takeover keyed UPDATED_PHONE_NUMBER and against an upgrade to Plus.
         */
        override val spacingEvents = setOf(
                AnyTakeover(TakeoverTrackerKey.UPDATED_PHONE_NUMBER),
                UpgradeToPlus
        )

        override fun showTakeoverViaDelegate(localContext: LocalTakeoverContext): Boolean {
            // The shown flag is checked before the recent-login test, and it is only set in the
            // final branch. A user skipped for having just signed in can therefore still get the
            // dialog once the window has passed.
            return if (localContext.preferences.getBoolean("UPDATE_PHONE_NUMBER_DIALOG_SHOWN")) {
                false
            } else if (loggedInOrSignedUpRecently(localContext)) {
                false
            } else {
                // The order is: record the appearance in the tracker, ask the delegate to show the
                // dialog, then persist the flag so the dialog never returns.
                TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.UPDATED_PHONE_NUMBER).didAppear()
                localContext.delegate.onShowUpdatePhoneNumberDialog()
                localContext.preferences.setBoolean("UPDATE_PHONE_NUMBER_DIALOG_SHOWN", true)
                true
            }
        }
    }

    /**
     * Shows the nudge-connection takeover for a conversation whose invite was accepted.
     */
    object ConnectionNudgeInviteAccepted : Takeovers() {
        /**
         * otherSources is every TakeoverTrackerKey except SCHEDULED_UPSELL, built from values() so
         * that new keys are included automatically.
         */
        override val spacingEvents = setOf(
                AnyTakeover(TakeoverTrackerKey.CONNECTION_NUDGE_INVITE_ACCEPTED,
                        otherSources = TakeoverTrackerKey.values().toSet()
                                .minus(TakeoverTrackerKey.SCHEDULED_UPSELL)),
                UpgradeToPlus
        )

        override fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? {
            // Nothing happens unless the treatment flag or the control flag is on; with both off,
            // no conversation is fetched and no analytics are sent.
            if (!FeatureManager.nudgeInviteAcceptedAndroid.get() &&
                    !FeatureManager.nudgeInviteAcceptedControlAndroid.get()) {
                return null
            }
            // Only considered on the first appearance since the app launched; later home-screen
            // appearances in the same process return null.
            if (!localContext.firstAppearanceSinceAppLaunch) {
                return null
            }

            // Blocks on the main thread until the controller yields the next invite-accepted
            // conversation; with none, the takeover is skipped and no analytics are logged.
            val conversation = NudgeConnectionTakeoverController().nextInviteAcceptedConversation.getSynchronouslyOnMain()
                    ?: return null

            // When both flags are on, the treatment branch wins: it logs a show, records the
            // appearance, and returns the nudge activity intent for the conversation.
            if (FeatureManager.nudgeInviteAcceptedAndroid.get()) {
                NudgeConnectionAnalytics.getInstance().conversationTakeoverShow(conversation.xid, "invite-accepted")
                TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.CONNECTION_NUDGE_INVITE_ACCEPTED).didAppear()
                return NudgeConnectionTakeoverActivity.buildStartIntent(localContext.context, conversation)
            } else {
                // Re-reads the control flag, so a control-group user with an eligible conversation
                // is logged as a no-show while nothing is displayed.
                if (FeatureManager.nudgeInviteAcceptedControlAndroid.get())
                    NudgeConnectionAnalytics.getInstance().conversationTakeoverNoShow(conversation.xid, "invite-accepted")

                return null
            }
        }
    }

    /**
     * Shows when the user has a guest pass available to accept.
     */
    object GuestPassesAvailable : Takeovers() {
        /**
         * No spacing events, so the only gate is GuestPassesAvailableActivity.shouldShow.
         */
        override val spacingEvents = setOf<SpacingEvent>()
        override fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? {
            // The eligibility rule lives entirely in the activity's shouldShow; this object only
            // turns its answer into an intent or null.
            return if (GuestPassesAvailableActivity.shouldShow()) {
                GuestPassesAvailableActivity.buildStartIntent(localContext.context)
            } else {
                null
            }
        }
    }

    /**
     * Shows when the user has just received a guest pass.
     */
    object GuestPassReception : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? {
            return localContext.run {
                // The stored string is non-null while a received guest pass is pending, and the
                // same value is passed to the congrats intent builder.
                val shouldShowSubscriptionCongrats = preferences.getString(
                        "SHOULD_SHOW_GUEST_PASS_RECEIVED_FROM")
                val guestPassInfo = paidProductManager.activeGuestPassProductInfo
                // All three must hold: the enthusiast tier is enabled, the preference is set, and
                // an active guest pass exists. isFromAdmin from that pass then selects the variant
                // of the congrats screen.
                if (planFeatures.enthusiastTierEnabled && shouldShowSubscriptionCongrats != null &&
                        guestPassInfo != null) {
                    SubscriptionCongratsActivity.buildGuestPassReceivedIntent(context, shouldShowSubscriptionCongrats,
                            guestPassInfo.isFromAdmin)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Shows when the user's guest pass has expired.
     */
    object GuestPassExpired : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? {
            return localContext.run {
                // Eligibility is decided by the activity from plan features and preferences; this
                // object adds no rule of its own.
                if (GuestPassesExpiredActivity.shouldShow(planFeatures, preferences)) {
                    GuestPassesExpiredActivity.buildStartIntent(context)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Shows when this user has moved into a family plan that they have not yet seen a takeover for.
     */
    object AddedToFamilyPlan : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? {
            return localContext.run {
                // The stored value both marks a pending family-plan takeover and is handed to the
                // congrats intent.
                val shouldShowFamilyPlan =
                        preferences.getString("SHOULD_SHOW_FAMILY_PLAN_RECEIVED_FROM")
                if (planFeatures.addedToFamilyPlanScreenEnabled && shouldShowFamilyPlan != null) {
                    SubscriptionCongratsActivity.buildAddedToFamilyPlanIntent(context, shouldShowFamilyPlan)
                        .also {
                            // The pending family-plan data is reset as soon as the intent is
                            // built, here in the provider rather than in the screen that is shown.
                            MPApplication.getPaidProductManager().resetPendingFamilyPlanData()
                        }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Shows when this user has moved out of a family plan that they have not yet seen a takeover for.
     */
    object RemovedFromFamilyPlan : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? {
            return localContext.run {
                val shouldShowFamilyPlan =
                        preferences.getString("SHOULD_SHOW_FAMILY_PLAN_REMOVED_FROM")
                // Same pattern as AddedToFamilyPlan, but keyed on the removal preference; the
                // built intent does not take the stored value.
                if (planFeatures.removedFromFamilyPlanScreenEnabled && shouldShowFamilyPlan != null) {
                    RemovedFromPlusFamilyActivity.buildStartIntent(context)
                        .also {
                            // Calls the same reset as AddedToFamilyPlan once the intent exists.
                            MPApplication.getPaidProductManager().resetPendingFamilyPlanData()
                        }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Shows the Plus family tooltip on the home screen once; otherwise hides it.
     */
    object FamilyPlanTooltip : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun showTakeoverViaDelegate(localContext: LocalTakeoverContext): Boolean {
            return localContext.run {
                // Needs both the plan feature and the one-time preference. If either is missing,
                // the tooltip is actively hidden, so a tooltip already on screen goes away.
                val tooltipEligible = localContext.planFeatures.showPlusFamilyHomeTooltip &&
                        localContext.preferences.getBoolean("SHOW_PLUS_FAMILY_HOME_TOOLTIP")
                if (!tooltipEligible) {
                    delegate.onHideFamilyPlanTooltip()
                    false
                } else {
                    TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.FAMILY_PLAN_TOOLTIP).didAppear()
                    delegate.onShowFamilyPlanTooltip()
                    // Clears the preference after showing, so the next evaluation takes the hide
                    // branch.
                    localContext.preferences.setBoolean("SHOW_PLUS_FAMILY_HOME_TOOLTIP", false)
                    true
                }
            }
        }
    }

    //
    // Schedule/Trigger-based Takeovers
    //

    /**
     * A CMS-triggered monthly takeover, shown at most once every 28 days.
     */
    object TriggeredMonthlyTakeover : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? {
            // Gated first by the plan feature, then by the trigger being present and having a
            // valid template.
            if (!localContext.planFeatures.canShowCMSMonthlyTakeover) {
                return null
            }

            val trigger = Triggers.getTriggerDetails(Triggers.MONTHLY_ACTIVE_USER_TAKEOVER)
                    ?: return null
            // An unknown template id is logged as an error and skipped instead of opening
            // TriggeredTakeoverActivity with it.
            if (!TriggerTemplates.validate(trigger.templateId)) {
                log.error(
                        "Invalid takeover template id: ${trigger.templateId}")
                return null
            }

            // The last appearance is read from the SCHEDULED_UPSELL key, the same key this object
            // records under below.
            val overridenAppearDate = TakeoverDidAppearTracker.getInstance()
                    .scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).mostRecentAppearDate
            if (overridenAppearDate != null) {
                // The last appearance is converted to local time in the device's default zone, and
                // 28 days are added. Example: shown on day 0 at 10:00, it stays blocked until
                // after day 28 at 10:00, because equality still returns null.
                val nextAppearDay = LocalDateTime
                        .ofInstant(overridenAppearDate, DateTimeUtils.toZoneId(TimeZone.getDefault()))
                        .plusDays(28)
                if (nextAppearDay.compareTo(LocalDateTime.now()) >= 0) {
                    return null
                }
            }

            // Treatment is logged before the control check, so control users are counted as
            // treated even though they see nothing.
            TriggersAnalytics.getInstance().treated(trigger)
            if (trigger.isControl) {
                return null
            }

            // The appearance is recorded only for non-control users, so the 28-day wait starts
            // only when the screen is actually opened.
            TakeoverDidAppearTracker.getInstance()
                    .scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).didAppear()
            return TriggeredTakeoverActivity.buildStartIntent(localContext.context, trigger)
        }
    }

    /**
     * Shows the upsell XP variant takeover when the controller allows it.
     */
    object UpsellXP : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? {
            // A new controller is created on each call; both the eligibility check and the intent
            // come from it.
            val upsellTakeoverController = PlusUpsellTakeoverController()
            return if (upsellTakeoverController.shouldShowUpsellXPVariant) {
                upsellTakeoverController.upsellXPVariantIntent(localContext.context)
            } else null
        }
    }

    /**
     * Alerts subscribers whose subscription will not auto-renew and expires within 7 days, via the
     * delegate's alert dialog.
     */
    object AutoRenew : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun showTakeoverViaDelegate(localContext: LocalTakeoverContext): Boolean {
            return localContext.run {
                // We've already shown
                if (TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.AUTO_RENEW).mostRecentAppearDate != null) {
                    false
                }
                // We only show this takeover to individual subscribers and family plan owners.
                else if (!paidProductManager.isIndividualSubscriberOrFamilyPlanOwner) {
                    false
                }
                // See if we're set to auto-renew
                else if (paidProductManager.isAutoRenewEnabled) {
                    false
                }
                else {
                    // No expiration date gives false. Otherwise the whole days until expiry,
                    // truncated, must be under 7. Example: 6 days 23 hours gives 6 and shows; 7
                    // days 1 hour gives 7 and does not.
                    paidProductManager.activeEnthusiastProductExpirationDate?.let { exp ->
                        if (Instant.now().until(exp, ChronoUnit.DAYS) < 7) {
                            delegate.onShowTakeoverAlertDialog(SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER)
                            true
                        } else false
                    } ?: false
                }
            }
        }
    }

    object PostSubExpired : Takeovers() {
        /**
         * Spaced only by its own POST_SUB_EXPIRED_ALERT key, with an empty set of other sources.
         */
        override val spacingEvents = setOf(AnyTakeover(TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT, emptySet()))

        override fun showTakeoverViaDelegate(localContext: LocalTakeoverContext): Boolean {
            return localContext.run {
                // We've already shown
                if (TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT).mostRecentAppearDate != null) {
                    false
                }
                // Not for individual subscribers or family plan owners.
                else if (paidProductManager.isIndividualSubscriberOrFamilyPlanOwner) {
                    false
                }
                // Or family plan members.
                else if (paidProductManager.isSubscribedToFamilyPlan) {
                    false
                }
                // Or folks with guest passes
                else if (paidProductManager.hasActiveGuestPass) {
                    false
                }
                // If we never paid in the first place
                else if (preferences.getString("MOST_RECENT_EXPIRED_SUB_ID") == null) {
                    false
                }
                else {
                    // Shows once at least 7 whole days have passed since the stored expiration.
                    // Example: expired 6 days 20 hours ago gives 6, so not yet; the same call a
                    // day later gives 7 and shows. A missing stored time gives false.
                    preferences.getInstant("MOST_RECENT_EXPIRED_SUB_EXPIRATION_TIME")?.let { recentSubExp ->
                        if (recentSubExp.until(Instant.now(), ChronoUnit.DAYS) >= 7) {
                            delegate.onShowTakeoverAlertDialog(SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER)
                            true
                        } else false
                    } ?: false
                }
            }
        }
    }

    /**
     * Shows an alert when the user's guest pass expires within the next 7 days.
     */
    object GuestPassExpiring : Takeovers() {
        override val spacingEvents = setOf<SpacingEvent>()

        override fun showTakeoverViaDelegate(localContext: LocalTakeoverContext): Boolean {
            return localContext.run {
                // We've already shown
                if (TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.GUEST_PASS_EXPIRING).mostRecentAppearDate != null) {
                    false
                }
                // Not for individual subscribers or family plan owners.
                else if (paidProductManager.isIndividualSubscriberOrFamilyPlanOwner) {
                    false
                }
                // If we don't have an active guest pass, we're done here
                else if (!paidProductManager.hasActiveGuestPass) {
                    false
                }
                else {
                    // The whole days until the guest pass expires must be from 0 to 6. Less than a
                    // day left truncates to 0 and still qualifies; a missing expiration date gives
                    // false.
                    paidProductManager.activeGuestPassExpirationDate?.let { exp ->
                        if (Instant.now().until(exp, ChronoUnit.DAYS) < 7
                                && Instant.now().until(exp, ChronoUnit.DAYS) >= 0) {
                            delegate.onShowTakeoverAlertDialog(SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER)
                            true
                        } else false
                    } ?: false
                }
            }
        }
    }
}
