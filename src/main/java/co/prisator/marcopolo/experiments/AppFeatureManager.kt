/*
 * Answers feature-flag questions for several app modules from one object, reading each flag from
 * FeatureManager with get() on every access, so no value is cached here. Some answers are a single
 * flag, some invert a kill switch, and some combine flags, with the free Pro beta flag gating most
 * Pro beta features. Modules whose interfaces expect functions rather than properties get separate
 * adapter objects that forward to this object's own members.
 */
package co.prisator.marcopolo.experiments

import co.prisator.appFeatures.common.AppFeaturesFeatureManager
import co.prisator.conversationscreen.experiments.ConversationScreenFeatureManager
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.invites.experiments.InvitesFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierFeatureManager
import co.prisator.proPlan.experiments.ProPlanFeatureManager
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import kotlin.jvm.JvmStatic

object AppFeatureManager :
    AppFeaturesFeatureManager,
    DataLayerFeatureManager,
    HomeScreenFeatureManager,
    MonetizationFeatureManager,
    ProPlanFeatureManager,
    SubscriptionTierFeatureManager {

    /**
     * Needs the free Pro beta flag on and the storyline link preview kill switch off; either one
     * alone disables previews.
     */
    val isStorylineLinkPreviewEnabled: Boolean
        get() = isFreeProBetaEnabled &&
            !FeatureManager.killStorylineLinkPreviewsAndroid.get()

    @JvmStatic
    val isProBetaLabelsEnabled: Boolean
        get() = isFreeProBetaEnabled && !FeatureManager.killProBetaLabelsAndroid.get()

    @JvmStatic
    val isProBetaReplyEnabled: Boolean
        get() = isFreeProBetaEnabled && !FeatureManager.killProBetaReplyAndroid.get()

    override val isPlaybackForceStartAtEnabled: Boolean
        get() = isFreeProBetaEnabled && !FeatureManager.killForceStartPlaybackAtAndroid.get()

    override val isGlobalSearchArchivedMessagesEnabled: Boolean
        get() = FeatureManager.globalSearchArchivedMessagesAndroid.get()

    override val isAiActivityCenterAndroidEnabled: Boolean
        get() = FeatureManager.aiActivityCenterAndroid.get()

    val isMarketingPushSettingSupportEnabled: Boolean
        get() = FeatureManager.marketingPushSettingAndroid.get()

    /**
     * True when either Pro beta labels or Pro beta reply is on, so it inherits their shared
     * dependency on the free Pro beta flag.
     */
    @JvmStatic
    val isExpandedCellEnabled: Boolean
        get() = isProBetaLabelsEnabled || isProBetaReplyEnabled

    /**
     * Labels override the kill switch here: with free Pro beta on and labels not killed, V2 is
     * used even if killPiPAnimationV2 is set; without labels, V2 runs unless that kill switch is
     * set.
     */
    @JvmStatic
    val usePiPAnimationV2: Boolean
        get() = isProBetaLabelsEnabled || !FeatureManager.killPiPAnimationV2.get()

    /**
     * Reads the free Pro beta flag directly rather than through isFreeProBetaEnabled, with the
     * same result, and also needs the PoC threads flag on and the modular conversation layout kill
     * switch off.
     */
    @JvmStatic
    val isPocThreadsEnabled: Boolean
        get() = FeatureManager.pocThreadsAndroid.get() &&
            FeatureManager.freeProBetaAndroid.get() &&
            !FeatureManager.killModularConversationLayoutAndroid.get()

    override val isFreeProBetaEnabled: Boolean
        get() = FeatureManager.freeProBetaAndroid.get()

    override val isStateBasedTranscriptFetchV2Enabled: Boolean
        get() = FeatureManager.stateBasedTranscriptFetchV2Android.get()

    override val isVerboseLoggingCleanupEnabled: Boolean
        get() = FeatureManager.verboseLoggingCleanupAndroid.get()

    override val killPromotionalOfferUpgradeLogicAndroid: Boolean
        get() = FeatureManager.killPromotionalOfferUpgradeLogicAndroid.get()

    override val homeScreenTakeoverPricingAndroid: Boolean
        get() = FeatureManager.homeScreenTakeoverPricingAndroid.get()

    override val composeSettingsEnabled: Boolean
        get() = FeatureManager.composeSettingsAndroid.get()

    override fun isBasicTranscriptSeeMoreEnabled(): Boolean =
        FeatureManager.basicTranscriptSeeMoreAndroid.get()

    override fun isBasicTranscriptSeeMoreConversationEnabled(): Boolean =
        FeatureManager.basicTranscriptSeeMoreConversationAndroid.get()

    fun isAccessibilityCcButtonToggleEnabled(): Boolean =
        FeatureManager.accessibilityCcButtonToggleAndroid.get()

    /**
     * Backed by the closedCaptionsLoadingStateAndroid flag; the conversation-screen adapter below
     * forwards this same value.
     */
    override val isTranscriptBackfillEnabled: Boolean
        get() = FeatureManager.closedCaptionsLoadingStateAndroid.get()

    /**
     * This and the next property invert kill switches, so the feature is on unless the kill flag
     * is set.
     */
    override val isActionItemsEnabled: Boolean
        get() = !FeatureManager.killMessageActionItemsInfraAndroid.get()

    override val enableHighlightedCellWithCompose: Boolean
        get() = !FeatureManager.killHighlightedChatCellWithCompose.get()

    override val isEnthusiastTierEnabled: Boolean
        get() = FeatureManager.enthusiastTier.get()

    override val isUnlimitedStorageEnabled: Boolean
        get() = FeatureManager.unlimitedStorage.get()

    override val familyPlanEnabled: Boolean
        get() = FeatureManager.familyPlan.get()

    override val logBillingIssuesAndroid: Boolean
        get() = FeatureManager.logBillingIssuesAndroid.get()

    override val isContactsTapRefactorEnabled: Boolean
        get() = !FeatureManager.killRoomContactsTapRefactor.get()

    /**
     * The conversation-screen module reads these flags through functions, while the data layer,
     * home and monetization modules read the same names as properties; one object can't be both,
     * so this view answers the conversation screen from the flags above.
     */
    @JvmStatic
    val conversationScreenFeatureManager: ConversationScreenFeatureManager =
        object : ConversationScreenFeatureManager {
            // Each override forwards to the matching member of AppFeatureManager, turning property
            // reads into the function calls this interface declares.
            override fun isAccessibilityCcButtonToggleEnabled(): Boolean =
                AppFeatureManager.isAccessibilityCcButtonToggleEnabled()

            override fun isBasicTranscriptSeeMoreConversationEnabled(): Boolean =
                AppFeatureManager.isBasicTranscriptSeeMoreConversationEnabled()

            override fun isTranscriptBackfillEnabled(): Boolean = AppFeatureManager.isTranscriptBackfillEnabled

            override fun isFreeProBetaEnabled(): Boolean = AppFeatureManager.isFreeProBetaEnabled

            override fun isVerboseLoggingCleanupEnabled(): Boolean = AppFeatureManager.isVerboseLoggingCleanupEnabled
        }

    /**
     * The invites module's view of the same verbose-logging flag.
     */
    @JvmStatic
    val invitesFeatureManager: InvitesFeatureManager =
        object : InvitesFeatureManager {
            // Forwards to the same property the conversation-screen adapter uses, so both modules
            // see one value.
            override fun isVerboseLoggingCleanupEnabled(): Boolean = AppFeatureManager.isVerboseLoggingCleanupEnabled
        }
}
