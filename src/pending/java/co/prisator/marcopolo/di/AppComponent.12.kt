package co.prisator.marcopolo.di

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsViewModelIntf
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.appFeatures.transcripts.data.TranscriptImpressionTracker
import co.prisator.appFeatures.transcripts.data.WhatToWatchImpressionTracker
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.di.CommonComponent
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.datalayer.transcript.data.TranscriptApi
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.transcript.domain.TranscriptBackfillUseCase
import co.prisator.datalayer.transcript.domain.TranscriptMetricsRecorder
import co.prisator.datalayer.transcript.domain.TranscriptRepository
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoomDao
import co.prisator.datalayer.user.UserSubscriptionLevelBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.domain.UserRepository
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationInitializer
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigApi
import co.prisator.datalayer.whatsappVerification.domain.WhatsAppCountryConfigRepository
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.UserOpsIntf
import co.prisator.hbmx.mp.VideoPackageManagerIntf
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.data.InviteMessageFormatter
import co.prisator.invites.di.InviteComponent
import co.prisator.invites.share.ui.ShareLinkActionsHandler
import co.prisator.invites.share.ui.ShareLinkActionsViewModel
import co.prisator.invites.share.utils.ShareSheetCoordinator
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization.subscriptionTier.data.SubscriptionTierDataSource
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf
import co.prisator.monetization_ui.core.UpsellPresentationDelegateIntf
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.monetization_ui.domain.UpsellDependencies
import co.prisator.monetization_ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingTakeoverViewModel
import co.prisator.monetization_ui.multitaskHighlight.MultitaskHighlightUpsellViewModel
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellViewModel
import co.prisator.monetization_ui.transcriptupsell.TranscriptsFamilyUpsellViewModel
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.adminOnboarding.ui.AppProBetaAdminOnboardingViewModel
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import co.prisator.proPlan.di.ProPlanComponent
import co.prisator.proPlan.earlyAccess.ui.AppProEarlyAccessOfferScreenViewModel
import co.prisator.proPlan.earlyAccess.ui.AppProEarlyAccessSettingsTimeRemainingViewModel
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembersViewModel
import co.prisator.proPlan.settings.ui.ProPlanAdminSettingsScreenViewModel
import co.prisator.proPlan.upsells.proSeats.ui.ProSeatsUpsellViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.priceIncreaseWinback.PriceIncreaseWinbackOfferBannerViewModel
import com.prisator.home_screen.di.HomeScreenComponent
import com.prisator.home_screen.globalsearch.ui.GlobalSearchViewModel
import com.prisator.home_screen.newchat.ui.NewChatViewModel

/**
 * Forwards the component's data, monetization, invite, pro plan and home screen
 * getters and view-model factory calls to the sub-components held in its fields.
 */
@StabilityInferred(parameters = 0)
open class AppComponent(
    private val dataLayerComponent: DataLayerComponent,
    private val monetizationComponent: MonetizationComponent,
    private val monetizationUIComponent: MonetizationUIComponent,
    private val appFeaturesComponent: AppFeaturesComponent,
    private val proPlanComponent: ProPlanComponent,
    private val inviteComponent: InviteComponent,
    private val homeScreenComponent: HomeScreenComponent,
    private val aiActivityCenterComponent: AiActivityCenterComponent,
) : AiActivityCenterComponent,
    AnalyticComponentIntf,
    AppFeaturesComponent,
    CommonComponent,
    ContentCardsComponent,
    ConversationScreenComponent,
    DataLayerComponent,
    HomeScreenComponent,
    MonetizationComponent,
    MonetizationUIComponent,
    PermissionComponent,
    ProPlanComponent,
    InviteComponent,
    SyncProvider {

    /**
     * This getter and every one below it has no backing field, so each read asks the sub-component
     * again. Whether the same instance comes back each time is decided by that sub-component, not
     * by this class.
     */
    override val sourceBatch: SourceBatchIntf
        get() = dataLayerComponent.sourceBatch

    /**
     * These analytic properties come from monetizationUIComponent, not monetizationComponent. A
     * change in one monetization component does not reach this getter unless it is made in the UI
     * one.
     */
    override val subPlusAnalyticProperties: SubPlusAnalyticPropertiesIntf
        get() = monetizationUIComponent.subPlusAnalyticProperties

    /**
     * The subscription feature, tier data and tier use case getters all route to
     * monetizationComponent. The upsell ones further down route to monetizationUIComponent.
     */
    override val subscriptionFeaturesUseCases: SubscriptionFeaturesUseCases
        get() = monetizationComponent.subscriptionFeaturesUseCases

    override val subscriptionTierDataSource: SubscriptionTierDataSource
        get() = monetizationComponent.subscriptionTierDataSource

    override val subscriptionTierUseCases: SubscriptionTierUseCases
        get() = monetizationComponent.subscriptionTierUseCases

    /**
     * Summary and transcript storage, API and backfill are served by dataLayerComponent.
     * Transcript features and impression tracking come from appFeaturesComponent instead.
     */
    override val summaryDao: SummaryDao
        get() = dataLayerComponent.summaryDao

    override val summaryRepository: SummaryRepository
        get() = dataLayerComponent.summaryRepository

    /**
     * Only this dispenser is exposed from inviteComponent as a property. The other invite objects
     * are built through the factory methods below.
     */
    override val tellAFriendShareLinkDispenser: ShareLinkDispenser
        get() = inviteComponent.tellAFriendShareLinkDispenser

    override val testBotDataSource: TestBotDataSource
        get() = dataLayerComponent.testBotDataSource

    override val testDriveUseCases: TestDriveUseCasesIntf
        get() = monetizationComponent.testDriveUseCases

    override val transcriptApi: TranscriptApi
        get() = dataLayerComponent.transcriptApi

    /**
     * appFeaturesComponent supplies just this, transcriptImpressionTracker and
     * whatToWatchImpressionTracker. Everything else named user, video or WhatsApp goes to
     * dataLayerComponent.
     */
    override val transcriptAppFeatures: TranscriptAppFeatures
        get() = appFeaturesComponent.transcriptAppFeatures

    override val transcriptBackfillUseCase: TranscriptBackfillUseCase
        get() = dataLayerComponent.transcriptBackfillUseCase

    override val transcriptImpressionTracker: TranscriptImpressionTracker
        get() = appFeaturesComponent.transcriptImpressionTracker

    override val transcriptMetricsRecorder: TranscriptMetricsRecorder
        get() = dataLayerComponent.transcriptMetricsRecorder

    override val transcriptRepository: TranscriptRepository
        get() = dataLayerComponent.transcriptRepository

    /**
     * Both upsell getters read from monetizationUIComponent, the same source as the upsell
     * view-model factories below.
     */
    override val upsellDependencies: UpsellDependencies
        get() = monetizationUIComponent.upsellDependencies

    override val upsellPresentationDelegate: UpsellPresentationDelegateIntf
        get() = monetizationUIComponent.upsellPresentationDelegate

    override val userAvatarBuilder: UserAvatarBuilder
        get() = dataLayerComponent.userAvatarBuilder

    override val userBridgeFactory: RoomUserBridgeFactory
        get() = dataLayerComponent.userBridgeFactory

    override val userDao: UserDao
        get() = dataLayerComponent.userDao

    override val userImageUrlBuilder: UserImageUrlBuilder
        get() = dataLayerComponent.userImageUrlBuilder

    override val userManager: UserManagerIntf
        get() = dataLayerComponent.userManager

    override val userOps: UserOpsIntf
        get() = dataLayerComponent.userOps

    override val userRepository: UserRepository
        get() = dataLayerComponent.userRepository

    override val userRoomDao: UserRoomDao
        get() = dataLayerComponent.userRoomDao

    override val userSubscriptionLevelBuilder: UserSubscriptionLevelBuilder
        get() = dataLayerComponent.userSubscriptionLevelBuilder

    override val userTitleBuilder: UserTitleBuilder
        get() = dataLayerComponent.userTitleBuilder

    override val videoPackageManager: VideoPackageManagerIntf
        get() = dataLayerComponent.videoPackageManager

    override val videoUrlResolver: VideoUrlResolver
        get() = dataLayerComponent.videoUrlResolver

    /**
     * This tracker comes from appFeaturesComponent, unlike the WhatsApp and xid getters around it,
     * which come from dataLayerComponent.
     */
    override val whatToWatchImpressionTracker: WhatToWatchImpressionTracker
        get() = appFeaturesComponent.whatToWatchImpressionTracker

    override val whatsAppCountryConfigApi: WhatsAppCountryConfigApi
        get() = dataLayerComponent.whatsAppCountryConfigApi

    override val whatsAppCountryConfigRepository: WhatsAppCountryConfigRepository
        get() = dataLayerComponent.whatsAppCountryConfigRepository

    override val whatsAppVerificationInitializer: WhatsAppVerificationInitializer
        get() = dataLayerComponent.whatsAppVerificationInitializer

    override val whatsAppVerificationUseCases: WhatsAppVerificationUseCases
        get() = dataLayerComponent.whatsAppVerificationUseCases

    override val xidFactory: XidsIntf
        get() = dataLayerComponent.xidFactory

    // Global Search
    override fun globalSearchViewModel(
        referrer: AnalyticSchema.Properties.TranscriptSearchReferrer,
    ): GlobalSearchViewModel = homeScreenComponent.globalSearchViewModel(referrer)

    /**
     * daysLeft is forwarded without any range check here. Zero or negative values reach the home
     * screen component as given.
     */
    override fun homeScreenTakeoverPricingBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        daysLeft: Int,
    ): HomeScreenTakeoverPricingBannerViewModel =
        homeScreenComponent.homeScreenTakeoverPricingBannerViewModel(scopedTracker, daysLeft)

    // Home Screen Takeover - Upsell
    override fun homeScreenTakeoverPricingTakeoverViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        trackerKey: TakeoverTrackerKey,
    ): HomeScreenTakeoverPricingTakeoverViewModel =
        monetizationUIComponent.homeScreenTakeoverPricingTakeoverViewModel(referrer, trackerKey)

    /**
     * Only monetizationComponent is initialized from here. None of the other sub-components held
     * in fields is called, so any setup they need has to happen elsewhere.
     */
    override fun initialize() {
        monetizationComponent.initialize()
    }

    /**
     * The context is passed straight through. What the formatter keeps from it depends on
     * inviteComponent.
     */
    override fun inviteMessageFormatter(context: Context): InviteMessageFormatter =
        inviteComponent.inviteMessageFormatter(context)

    // Monetization Multitask Highlights Upsell
    override fun multitaskHighlightUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    ): MultitaskHighlightUpsellViewModel =
        monetizationUIComponent.multitaskHighlightUpsellViewModel(referrer, variant)

    /**
     * Takes no arguments, so anything the new chat screen needs must already be reachable from
     * homeScreenComponent.
     */
    override fun newChatViewModel(): NewChatViewModel = homeScreenComponent.newChatViewModel()

    // Monetization Pick Plan Upsell
    override fun pickPlanViewModel(
        offer: PickPlanViewModel.Offer,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    ): PickPlanViewModel = monetizationUIComponent.pickPlanViewModel(offer, referrer)

    // Monetization Price Increase Upsell
    override fun priceIncreaseUpsellViewModel(
        offerType: PriceIncreaseOfferType,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        trackerKey: TakeoverTrackerKey?,
    ): PriceIncreaseUpsellViewModel =
        monetizationUIComponent.priceIncreaseUpsellViewModel(offerType, referrer, trackerKey)

    // Home Screen Banner - Winback Offer
    override fun priceIncreaseWinbackOfferBannerViewModel(
        planType: SubscriptionPlanType,
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    ): PriceIncreaseWinbackOfferBannerViewModel =
        homeScreenComponent.priceIncreaseWinbackOfferBannerViewModel(planType, scopedTracker)

    // Pro Beta Onboarding
    override fun proBetaAdminOnboardingViewModel(
        trackingData: ProBetaAdminOnboardingTrackingData,
        contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    ): AppProBetaAdminOnboardingViewModel =
        proPlanComponent.proBetaAdminOnboardingViewModel(trackingData, contactsPermissionLevelProvider)

    // Settings Screen
    override fun proEarlyAccessSettingsTimeRemainingViewModel(
        analyticTapEvent: (String) -> AnalyticEventV2,
    ): AppProEarlyAccessSettingsTimeRemainingViewModel =
        proPlanComponent.proEarlyAccessSettingsTimeRemainingViewModel(analyticTapEvent)

    // Offer Screen
    override fun proEarlyAccessViewModel(
        referrer: AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer,
    ): AppProEarlyAccessOfferScreenViewModel = proPlanComponent.proEarlyAccessViewModel(referrer)

    // Add Members
    override fun proPlanAddMembersViewModel(
        trackingData: ProPlanAddMembersTrackingData,
        contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    ): ProPlanAddMembersViewModel =
        proPlanComponent.proPlanAddMembersViewModel(trackingData, contactsPermissionLevelProvider)

    /**
     * Reuses the add-members tracking data type for the management screen. A value built for one
     * screen type-checks for the other.
     */
    override fun proPlanManagementScreenViewModel(
        trackingData: ProPlanAddMembersTrackingData,
    ): ProPlanManagementScreenViewModel = proPlanComponent.proPlanManagementScreenViewModel(trackingData)

    // Pro Plan Settings
    override fun proPlanSettingsViewModel(
        proSettingsReferrer: AnalyticSchema.Properties.ProSettingsReferrer,
    ): ProPlanAdminSettingsScreenViewModel = proPlanComponent.proPlanSettingsViewModel(proSettingsReferrer)

    // Upsells
    override fun proSeatsUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubProOfferReferrer,
    ): ProSeatsUpsellViewModel = proPlanComponent.proSeatsUpsellViewModel(referrer)

    /**
     * The activity is handed straight to inviteComponent. Each call is tied to the activity it
     * receives, so a handler obtained for one activity should not be used for another.
     */
    override fun shareLinkActionsHandler(activity: Activity): ShareLinkActionsHandler =
        inviteComponent.shareLinkActionsHandler(activity)

    /**
     * Both sources are forwarded unchanged. Since they are distinct types, they cannot be swapped
     * by mistake at this call.
     */
    override fun shareLinkActionsViewModel(
        shareLinkSource: AnalyticSchema.Properties.ShareLinkSource,
        shareSheetSource: AnalyticSchema.Properties.ShareSheetSource,
    ): ShareLinkActionsViewModel = inviteComponent.shareLinkActionsViewModel(shareLinkSource, shareSheetSource)

    /**
     * As with shareLinkActionsHandler, the coordinator is built against the activity passed in on
     * each call.
     */
    override fun shareSheetCoordinator(activity: Activity): ShareSheetCoordinator =
        inviteComponent.shareSheetCoordinator(activity)

    /**
     * messageXid is forwarded unchanged to aiActivityCenterComponent. This class does no
     * validation, so an empty string reaches the transcript details view model as is.
     */
    override fun transcriptDetailsViewModel_lIpP_Zw(messageXid: String): TranscriptDetailsViewModelIntf =
        aiActivityCenterComponent.transcriptDetailsViewModel_lIpP_Zw(messageXid)

    // Transcripts - Upsell
    override fun transcriptsFamilyUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    ): TranscriptsFamilyUpsellViewModel = monetizationUIComponent.transcriptsFamilyUpsellViewModel(referrer)
}
