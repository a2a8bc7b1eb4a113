/*
 * Answers which features, screens, upsells and takeovers the app should enable for the signed-in
 * user, based on their subscription tier. Almost every member reads the current tier fresh from
 * the tier use cases and maps the four tiers with an exhaustive when, so a new tier forces every
 * mapping to be revisited. Nothing is cached, so answers follow tier changes at once. Some answers
 * are narrowed further by the paid product manager, by the current user's registration or
 * established state, by feature manager flags, or by stored preferences. A few methods take a
 * resource provider and return localized button or privacy text instead of a flag.
 */
package co.prisator.marcopolo.enthusiast

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier.Basic
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier.Plus
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier.Pro
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier.Storage
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer.FULL_TRANSCRIPT_PLAYER_SPEED_CONTROL
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer.GLOBAL_TRASH_PLAYER_SPEED_CONTROL
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer.HOMESCREEN
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer.LOGIN
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer.PLAYER_SPEED_CONTROL
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer.SCHEDULED_TAKEOVER_EMAIL
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_PLAYER_SPEED_CONTROL
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures.UpsellFeatureAvailability.AVAILABLE
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures.UpsellFeatureAvailability.LOCKED_UPSELL
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures.UpsellFeatureAvailability.UNAVAILABLE
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.fux.FuxCirclesUserRepository
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases

/**
 * A single place to get subscription tier feature flags.
 *
 * This is meant to be the single source of truth for "is this feature enabled?" questions.
 */
class SubscriptionPlanFeatures {
    /**
     * Resolved from the application's component on first use, not at construction, so creating
     * this class touches nothing in the application; the first read that needs it does.
     */
    private val subscriptionTierUseCases: SubscriptionTierUseCases by lazy {
        MPApplication.getInstance().appComponent.subscriptionTierUseCases
    }
    /**
     * Also resolved on first use and kept afterwards, so the guest pass, family plan, trial and
     * purchase checks below all go through this one instance.
     */
    private val paidProductManager: PaidProductManager by lazy {
        MPApplication.getInstance().paidProductManager
    }

    private val _preferences: KeyValueStore by lazy {
        Preferences.getInstance()
    }

    /**
     * Read on every access rather than stored, so each flag below reflects the tier at the moment
     * it is asked.
     */
    private val currentTier: SubscriptionTier
        get() = subscriptionTierUseCases.currentTierValue

    val grandfatheredUser: Boolean
        get() {
            // True unless the stored BASIC_TIER_ENABLED_ON_SIGNUP flag reads true, so whatever
            // getBoolean returns for a key that was never written decides the answer for those
            // users.
            return !_preferences.getBoolean("BASIC_TIER_ENABLED_ON_SIGNUP")
        }

    /**
     * Plus and Pro are the enthusiast tiers; Storage counts as paid for the storage features below
     * but not for these.
     */
    val hasEnthusiastFeatures: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    /**
     * Storage-only subscribers get storage features along with Plus and Pro; only Basic lacks
     * them.
     */
    val hasStorageFeatures: Boolean
        get() = when (currentTier) {
            Plus,
            Pro,
            Storage -> true
            Basic -> false
        }

    /**
     * Return a user-specific tier name for analytics logs. This name is use-specific and should not
     * be assumed to map directly to a global "Basic tier"/"Enthusiast tier" name.
     *
     * @return The tier name.
     */
    val currentTierLoggingName: String
        get() = currentTier.analyticsDescription

    val customEmojiReactionsEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val reactionsViewShowRecordVideoButton: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val hdVideoRecordEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val audioOnlyPolosEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    /**
     * The broadcast check comes first, so a broadcast is UNAVAILABLE even for Plus and Pro. On
     * Basic or Storage the feature can be unlocked by other participants. In a group, any member
     * with enthusiast access is enough, and in a one-to-one chat the other user must have it.
     * Example: a Basic user in a three-person group where one member has enthusiast access gets
     * AVAILABLE, but the same user in a one-to-one chat with a Basic friend gets LOCKED_UPSELL.
     */
    fun liveTextsAvailabilityForConversation(conversation: Conversation): UpsellFeatureAvailability {
        if (conversation.isBroadcast) {
            return UNAVAILABLE
        }

        return when (currentTier) {
            Plus,
            Pro -> AVAILABLE
            Basic,
            Storage -> {
                if (conversation.isGroup) {
                    // An empty user list makes any return false, so the group falls through to
                    // LOCKED_UPSELL.
                    val users = conversation.getUsers()
                    if (users.any { it.hasEnthusiastAccess() }) {
                        return AVAILABLE
                    }
                }

                if (!conversation.isGroup) {
                    // A missing other user gives null, which is not equal to true, so the result
                    // is LOCKED_UPSELL.
                    val otherUser = conversation.getOtherUser()
                    if (otherUser?.hasEnthusiastAccess() == true) {
                        return AVAILABLE
                    }
                }

                LOCKED_UPSELL
            }
        }
    }

    val isBackgroundAudioEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> _preferences.getBoolean("BACKGROUND_AUDIO_SETTING_IS_ON", true)
            Basic,
            Storage -> false
        }

    val showBackgroundAudioToggleSetting: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    /**
     * The exact inverse of the enthusiast check: the archive upsell shows to precisely the tiers
     * that lack enthusiast features.
     */
    val showArchiveUpsell: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> false
            Basic,
            Storage -> true
        }

    val unlockMarcoPoloPlusEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> false
            Basic,
            Storage -> true
        }

    val scratchpadEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val showPlusBadgeInSettings: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val scrubberEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            // On Basic and Storage the answer comes from a feature manager flag read on each
            // access, so it can change without any tier change.
            Basic, Storage -> FeatureManager.scrubOnBasicAndroid.get()
        }

    val detailedScrubberEnabled: Boolean
        get() = false

    val allowPlaybackSpeedChange: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val playbackFeaturesEnabled
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val bookmarksEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val remindersEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val notesEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> _preferences.getBoolean("FLIP_RECORDING_HORIZONTALLY")
        }

    val urgentNotesEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val animatedNoteEmojiEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val photoPolosEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val addFavoritesEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val secondsBrowsingIsEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val forwardPoloEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val addedToFamilyPlanScreenEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> true
            Basic,
            Storage -> false
        }

    val removedFromFamilyPlanScreenEnabled: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> false
            Basic,
            Storage -> true
        }

    val showHomeViewNavbarUpgradeButton: Boolean
        get() {
            return when (currentTier) {
                Plus,
                Pro -> false
                Basic, Storage -> {
                    // Lower tiers see the upgrade button unless the current user is known to be
                    // established; a missing user manager or user falls to the elvis default of
                    // true. Example: Basic and established gives false; Basic with no signed-in
                    // user gives true.
                    ApplicationIntf.getUserManager()
                        ?.getCurrentUser()
                        ?.isEstablished()
                        ?.not()
                        ?: true
                }
            }
        }

    /**
     * Storage subscribers are excluded here even though most other flags treat them like Basic; on
     * Basic a missing user manager or user makes the established check false.
     */
    val showMonthlyUpsellPermitted: Boolean
        get() = when (currentTier) {
            Plus,
            Pro,
            Storage -> false
            Basic -> {
                // The debug preference forces the monthly takeover; otherwise only established users qualify.
                Preferences.getInstance().getBoolean("DEBUG_SHOW_MONTHLY_TAKEOVER") ||
                ApplicationIntf.getUserManager()
                    ?.getCurrentUser()
                    ?.isEstablished()
                    ?: false
            }
        }
    /**
     * Basic and Storage always allow it and Plus and Pro never do; no user state is consulted.
     */
    val homeAppearCanShowGuestPassExpired: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> false
            Basic, Storage -> {
                true
            }
        }

    /**
     * This and the next flag are each true for exactly one tier, so at most one title variant
     * applies, and Basic and Storage get neither.
     */
    val homeViewTitleIncludesPlus: Boolean
        get() = when (currentTier) {
            Plus -> true
            Pro,
            Basic,
            Storage -> false
        }

    val homeViewTitleIncludesPro: Boolean
        get() = when (currentTier) {
            Plus,
            Basic,
            Storage -> false
            Pro -> true
        }

    /**
     * Whether the user should see extra guest pass CTAs.
     *
     * @return Whether to show the extra guest pass CTAs in various places that ask people
     * if they want to upgrade, subscribe, or get their free trial.
     */
    val showExtraGuestPassCTAsXP: Boolean
        get() {
            return when (currentTier) {
                Basic, Storage -> false
                Plus, Pro -> {
                    // Only the enthusiast tiers qualify, and then only while the paid product
                    // manager reports that a guest pass can be gifted.
                    paidProductManager.canGiftGuestPass()
                }
            }
        }


    /**
     * Independent of tier: the banner is allowed whenever the passed user manager reports the
     * email as unverified.
     */
    fun allowEmailVerificationBanner(userManager: UserManagerIntf): Boolean {
        return !userManager.isEmailVerified
    }

    /**
     * Should the guest pass navbar button be visible in the home view?
     *
     * @return Whether the guest pass home bar button is visible.
     */
    val guestPassHomeBarButtonVisible: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> {
                // Plus and Pro users who are family plan members but neither an individual
                // subscriber nor the owner get false.
                paidProductManager.isIndividualSubscriberOrFamilyPlanOwner()
            }
            Basic, Storage -> {
                false
            }
        }

    /**
     * Whether the "What's new" home screen button is visible.
     *
     * @return Whether "What's new" is visible for this user's tier.
     */
    val whatsNewHomeScreenIconVisible: Boolean
        get() = when (currentTier) {
            Plus,
            Pro -> false
            Basic, Storage -> {
                true
            }
        }

    fun getTryPlusButtonText(resourceProvider: ResourceProviderIntf, planType: SubscriptionPlanType): String {
        // Trial availability is checked for the given plan type first, then the plan type picks
        // individual or family wording, giving four possible strings. Any other plan type raises
        // an assertion failure and then falls back to the individual wording for the same trial
        // state, so callers still get text.
        val freeTrialAvailable = paidProductManager.hasFreeTrialAvailable(planType)
        return if (freeTrialAvailable) {
            when (planType) {
                SubscriptionPlanType.INDIVIDUAL -> resourceProvider.stringResource(R.string.plus_upsell_try_plus_free_trial)
                SubscriptionPlanType.FAMILY -> resourceProvider.stringResource(R.string.plus_upsell_try_plus_family_free_trial)
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    resourceProvider.stringResource(R.string.plus_upsell_try_plus_free_trial)
                }
            }
        } else {
            when (planType) {
                SubscriptionPlanType.INDIVIDUAL -> resourceProvider.stringResource(R.string.plus_upsell_try_plus_no_free_trial)
                SubscriptionPlanType.FAMILY -> resourceProvider.stringResource(R.string.plus_upsell_try_plus_family_no_free_trial)
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    resourceProvider.stringResource(R.string.plus_upsell_try_plus_no_free_trial)
                }
            }
        }
    }

    fun getTakeoverContinueButtonText(
        referrer: SubPlusOfferReferrer, resourceProvider: ResourceProviderIntf, planType: SubscriptionPlanType,
    ): String {
        // Speed-control referrers reuse the plan- and trial-dependent try-plus text, while login,
        // signup, homescreen and scheduled email share one fixed continue label regardless of plan
        // or trial. Example: PLAYER_SPEED_CONTROL with FAMILY and no trial returns the family
        // no-trial text.
        return when (referrer) {
            PLAYER_SPEED_CONTROL,
            STORAGE_HUB_PLAYER_SPEED_CONTROL,
            GLOBAL_TRASH_PLAYER_SPEED_CONTROL,
            FULL_TRANSCRIPT_PLAYER_SPEED_CONTROL -> getTryPlusButtonText(resourceProvider, planType)

            SCHEDULED_TAKEOVER_EMAIL,
            LOGIN,
            SIGNUP,
            HOMESCREEN,
            -> resourceProvider.stringResource(R.string.plus_upsell_try_free_subscribe_as_continue)

            else -> {
                // Every referrer listed in the condition is matched above, so any referrer that
                // reaches this branch fails the check and gets an empty string.
                PlatformUtils.Assert(referrer == PLAYER_SPEED_CONTROL || referrer == STORAGE_HUB_PLAYER_SPEED_CONTROL || referrer == GLOBAL_TRASH_PLAYER_SPEED_CONTROL || referrer == FULL_TRANSCRIPT_PLAYER_SPEED_CONTROL || referrer == SCHEDULED_TAKEOVER_EMAIL) {
                    ("Unexpected takeover location: "
                            + referrer.value)
                }
                ""
            }
        }
    }

    /**
     * Whether we should show an extra add-to-family-plan CTA.
     *
     * @return Whether the user owns a family plan that still has free slots.
     */
    val showExtraAddToFamilyPlanCTAs: Boolean
        get() {
            return when (currentTier) {
                Basic, Storage -> false
                Plus, Pro -> {
                    val groupPlanManager = paidProductManager.groupPlanManager
                    // Elvis binds tighter than the comparison, so a null slot count becomes 0 and
                    // yields false. An owner with 2 slots left gets true.
                    paidProductManager.isFamilyPlanOwner() && groupPlanManager.groupSlotsRemaining
                        ?: 0 > 0
                }
            }
        }

    val showPlansFromPushEnabled: Boolean
        get() {
            return when (currentTier) {
                // For Basic and Storage only registration matters; Plus and Pro also need an
                // active guest pass. A missing user manager or user gives false in both branches.
                Basic, Storage -> {
                    val userManager = ApplicationIntf.getUserManager()
                    val currentUser = userManager?.getCurrentUser()
                    currentUser != null && currentUser.isRegistered
                }
                Plus, Pro -> {
                    if (paidProductManager.hasActiveGuestPass && ApplicationIntf.getUserManager()
                            ?.getCurrentUser()?.isRegistered == true) true else false
                }
            }
        }

    // manage subscription logic
    val showPlusSubscriptionEnabled: Boolean
        get() = when (currentTier) {
            Basic, Storage -> false
            Plus -> true
            // A Pro-tier user sees the Plus subscription entry only if the purchase on record maps
            // to Plus through currentPurchasedTier.
            Pro -> {
                val purchasedTier = currentPurchasedTier
                purchasedTier == Plus
            }
        }

    val showStorageSubscriptionEnabled: Boolean
        get() {
            // Independent of the current tier: true only when the purchase maps to Storage, which
            // happens only without an enthusiast purchase, since that is checked first.
            val purchasedTier = currentPurchasedTier
            return purchasedTier === Storage
        }

    val showTrashSectionInSettingsEnabled: Boolean
        get() {
            // Trash eligibility gates first. An eligible user sees the section only on Basic, and
            // an ineligible user never sees it.
            return when (appComponent.paidProductManager.isTrashEligible()) {
                false -> false
                true -> when (currentTier) {
                    Plus, Pro, Storage -> false
                    Basic -> true
                }
            }
        }

    val showPlusSubscriptionFromPushEnabled: Boolean
        get() = when (currentTier) {
            Basic, Storage -> false
            Plus, Pro -> {
                // Lower tiers always get false; Plus and Pro defer to a feature manager flag read
                // on each access.
                FeatureManager.cmsPushShowManageSubsAndroid.get()
            }
        }

    val canShowScheduledFamilyTakeoverFromLink: Boolean
        get() {
            return when (currentTier) {
                Basic, Storage -> {
                    // This and the next two link checks share one rule: only registered Basic or
                    // Storage users qualify, never Plus or Pro, and a missing user manager or user
                    // counts as unregistered.
                    ApplicationIntf.getUserManager()?.getCurrentUser()?.isRegistered == true
                }
                Plus, Pro -> {
                    false
                }
            }
        }

    val canShowBackgroundAudioUpsellFromLink: Boolean
        get() {
            return when (currentTier) {
                Basic, Storage -> {
                    ApplicationIntf.getUserManager()?.getCurrentUser()?.isRegistered == true
                }
                Plus, Pro -> {
                    false
                }
            }
        }

    val canStartPlusPurchaseFlowFromLink: Boolean
        get() {
            return when (currentTier) {
                Basic, Storage -> {
                    ApplicationIntf.getUserManager()?.getCurrentUser()?.isRegistered == true
                }
                Plus, Pro -> {
                    false
                }
            }
        }

    val canShowStorageTrashAdoptionTakeoverFromLinkOrPush: Boolean
        get() = when (currentTier) {
            Basic -> {
                // Unlike the three link checks above, Storage is excluded here, so only registered
                // Basic users qualify.
                ApplicationIntf.getUserManager()?.getCurrentUser()?.isRegistered == true
            }
            Plus, Pro, Storage -> {
                false
            }
        }

    val canShowSubscriptionExpiringTakeoverFromLinkOrPush: Boolean
        get() = when (currentTier) {
            Basic -> {
                false
            }
            Plus, Pro, Storage -> {
                // Only Plus, Pro and Storage can see the expiring takeover, and only when the use
                // case's requirements hold; the use case is fetched from the component on each
                // access.
                appComponent.canShowSubscriptionExpiringUseCase.areRequirementsSatisfied
            }
        }

    val canShowSubscriptionExpiredTakeoverFromLinkOrPush: Boolean
        get() = when (currentTier) {
            Basic -> {
                // The reverse of the expiring case: only Basic can see the expired takeover, gated
                // by its own use case.
                appComponent.canShowSubscriptionExpiredUseCase.areRequirementsSatisfied
            }
            Plus, Pro, Storage -> {
                false
            }
        }

    // Storage Lifecycle
    /**
     * Gets the privacy screen text describing the length of storage.
     *
     * @return The text describing the length of storage, e.g., "unlimited"/"12 months", to apply as
     * part of the storage timeline summary text.
     */
    fun getPrivacySettingsStorageDurationText(resourceProvider: ResourceProviderIntf): String {
        // Every paid tier, Storage included, gets the unlimited text; only Basic gets the
        // twelve-month text.
        return when (currentTier) {
            Plus,
            Pro,
            Storage,
            -> resourceProvider.stringResource(R.string.privacy_settings_storage_paid_user_unlimited)
            Basic -> resourceProvider.stringResource(R.string.privacy_settings_storage_basic_user_12_months)
        }
    }

    /**
     * Shown to Basic only, matching the one tier that gets the limited storage text above.
     */
    val canShowStorageInfoIcon: Boolean
        get() = when (currentTier) {
            Plus,
            Pro,
            Storage -> false
            Basic -> true
        }

    /**
     * @return true for basic tier user.
     */

    val hideTranscriptCCOnPause: Boolean
        get() = when (currentTier) {
            Plus,
            Pro,
            Storage -> false
            Basic -> true
        }

    val canShowRetentionOffer25FromPushOrLink: Boolean
        get() = when (currentTier) {
            // Only Plus qualifies; Pro is excluded along with the tiers that do not pay for
            // enthusiast features.
            Plus -> true
            Pro,
            Basic,
            Storage -> false
        }

    val canShowWinbackOffer25FromPushOrLink: Boolean
        get() {
            return when (currentTier) {
                Plus, Pro -> false
                Basic, Storage -> {
                    // Lower tiers need a registered current user; a missing user manager or user
                    // falls back to false.
                    ApplicationIntf.getUserManager()
                        ?.getCurrentUser()
                        ?.isRegistered
                        ?: false
                }
            }
        }

    private val currentPurchasedTier: SubscriptionTier?
        get() {
            // The enthusiast purchase is checked first, so a user with both purchases maps to
            // Plus, and a user with neither maps to null. Example: a Pro-tier user whose purchase
            // is the storage plan maps to Storage, which makes showPlusSubscriptionEnabled false
            // and showStorageSubscriptionEnabled true.
            return if (paidProductManager.isOnPurchasedEnthusiastPlan()) {
                Plus
            } else if (paidProductManager.isOnPurchasedStoragePlan) {
                Storage
            } else null
        }

    /**
     * Looked up from the application on every access, unlike the lazily held fields above.
     */
    private val appComponent: AppComponent
        get() = MPApplication.getInstance().appComponent

    private val fuxCirclesUserRepository: FuxCirclesUserRepository
        get() = appComponent.fuxCirclesUserRepository

    val showUpsellDuringLogin: Boolean
        get() {
            // A user logged in as a circles user gets no upsell whatever their tier, because this
            // check runs before the tier mapping; otherwise only Basic and Storage see it.
            if (fuxCirclesUserRepository.getCurrentUserLoggedInAsCirclesUser()) {
                return false
            }
            return when (currentTier) {
                Plus, Pro -> {
                    false
                }
                Basic, Storage -> {
                    true
                }
            }
        }

    val showUpsellDuringSignup: Boolean
        get() {
            // Same two-step rule as the login upsell, so the circles check also wins here before
            // the tier is consulted.
            if (fuxCirclesUserRepository.getCurrentUserLoggedInAsCirclesUser()) {
                return false
            }
            return when (currentTier) {
                Plus, Pro -> {
                    false
                }
                Basic, Storage -> {
                    true
                }
            }
        }

    /**
     * CMS-triggered login and signup takeovers are upsells too, so they follow the same rules as
     * the login and signup upsells.
     */
    val canShowCMSLoginTakeover: Boolean
        get() = showUpsellDuringLogin

    val canShowCMSSignupTakeover: Boolean
        get() = showUpsellDuringSignup

    /**
     * As used by liveTextsAvailabilityForConversation: UNAVAILABLE means no tier unlocks the
     * feature in that context, AVAILABLE means it is usable now, and LOCKED_UPSELL means a Plus or
     * Pro tier would unlock it.
     */
    enum class UpsellFeatureAvailability {
        UNAVAILABLE,
        AVAILABLE,
        LOCKED_UPSELL
    }
}
