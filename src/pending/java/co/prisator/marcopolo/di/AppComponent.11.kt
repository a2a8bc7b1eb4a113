package co.prisator.marcopolo.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.aiActivityCenter.domain.AiActivityCenterUseCases
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.common.data.ScreenDataSource
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.appFeatures.playback.data.PlaybackAppFeaturesDataSource
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.common.core.MarcoPoloApplication
import co.prisator.common.di.CommonComponent
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.PackageUtils
import co.prisator.common.utils.PhoneFormatter
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.contentCards.domain.BrazeContentCardsUseCases
import co.prisator.contentCards.ui.ContentCardsViewModel
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.conversationscreen.linkPreviews.domain.LinkPreviewUseCases
import co.prisator.conversationscreen.shareLinks.domain.MessageShareLinkGenerationUseCases
import co.prisator.conversationscreen.transcripts.domain.ConversationTranscriptUseCases
import co.prisator.conversationscreen.verticalMessages.domain.ConversationVerticalMessagesUseCases
import co.prisator.conversationscreen.verticalMessages.ui.ConversationVerticalMessagesViewModelIntf
import co.prisator.datalayer.backofftiming.data.RoomBackoffTimingBridgeFactory
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationUserRepositoryIntf
import co.prisator.datalayer.conversation.data.GroupBuilder
import co.prisator.datalayer.conversation.data.RoomConversationBridgeFactory
import co.prisator.datalayer.conversation.data.RoomConversationUserBridgeFactory
import co.prisator.datalayer.conversation.domain.ConversationAvatarBuilder
import co.prisator.datalayer.conversation.domain.ConversationId
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.conversation.domain.TemporaryConversationDeleter
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.invite.InviteRepository
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.message.domain.Mxid
import co.prisator.datalayer.opengraph.domain.OpenGraphMetadataRepository
import co.prisator.datalayer.proMembership.data.AiRecapDataStore
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.reaction.data.ReactionDao
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.HbmxAudioManager
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationUserOpsIntf
import co.prisator.hbmx.mp.ImageManagerIntf
import co.prisator.hbmx.mp.MessageOpsIntf
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.invites.di.InviteComponent
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.invites.share.domain.AvailableShareAppsUseCase
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PlaybackAnalytics
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.domain.FreeTrialProductIdProvider
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.ProductIdProvider
import co.prisator.monetization.domain.ProductsEngine
import co.prisator.monetization.domain.PromoProductIdProvider
import co.prisator.monetization.domain.useCases.PriceIncreaseRetentionUseCases
import co.prisator.monetization.domain.useCases.PriceIncreaseWinbackUseCases
import co.prisator.monetization.domain.useCases.RefreshSubscriptionsInfoUseCase
import co.prisator.monetization.testDrives.CreateOrUpdateTestDriveUseCases
import co.prisator.monetization_ui.darkCoffee.DarkCoffeeUpsellViewModel
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.monetization_ui.di.MonetizationUIRequestCodes
import co.prisator.permissions.data.PermissionTrackingDataSource
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.adminOnboarding.domain.ProBetaAdminOnboardingUseCases
import co.prisator.proPlan.di.ProPlanComponent
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import co.prisator.proPlan.experiments.ProPlanFeatureManager
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.domain.ProPlanMemberMapper
import co.prisator.proPlan.takeovers.proMemberCongrats.domain.ProMemberCongratsUseCasesIntf
import co.prisator.proPlan.takeovers.proMemberCongrats.ui.AppProMemberCongratsViewModel
import com.prisator.home_screen.di.HomeScreenComponent
import com.prisator.home_screen.familyGroupIntro.FamilyGroupIntroViewModel
import com.squareup.moshi.Moshi
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes every feature component's dependencies through one object by delegating each
 * member to the component that provides it.
 */
open class AppComponent(
    private val analyticComponent: AnalyticComponentIntf,
    private val commonComponent: CommonComponent,
    private val dataLayerComponent: DataLayerComponent,
    private val monetizationComponent: MonetizationComponent,
    private val monetizationUIComponent: MonetizationUIComponent,
    private val permissionComponent: PermissionComponent,
    private val appFeaturesComponent: AppFeaturesComponent,
    private val conversationScreenComponent: ConversationScreenComponent,
    private val proPlanComponent: ProPlanComponent,
    private val inviteComponent: InviteComponent,
    private val homeScreenComponent: HomeScreenComponent,
    private val contentCardsComponent: ContentCardsComponent,
    private val aiActivityCenterComponent: AiActivityCenterComponent,
) :
    AiActivityCenterComponent,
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
     * Because the class is open and these overrides are not final, a subclass can replace any
     * single member and leave the rest delegating. Any caller reaching that member through this
     * object then gets the replacement.
     */
    override fun contactsPermissionLevelProvider(context: Context): ContactsPermissionLevelProvider =
        proPlanComponent.contactsPermissionLevelProvider(context)

    /**
     * These functions forward each call to the owning component. Whether a call yields a new view
     * model or a shared one is settled there, not here.
     */
    override fun contentCardsViewModel(): ContentCardsViewModel =
        contentCardsComponent.contentCardsViewModel()

    /**
     * Returns the same interface type as conversationVerticalMessagesViewModel but is keyed by a
     * message id instead of a conversation id. Pick the factory that matches the id the caller
     * holds.
     */
    override fun conversationMessageThreadsViewModel(mxid: Mxid): ConversationVerticalMessagesViewModelIntf =
        conversationScreenComponent.conversationMessageThreadsViewModel(mxid)

    override fun conversationVerticalMessagesViewModel(cid: ConversationId): ConversationVerticalMessagesViewModelIntf =
        conversationScreenComponent.conversationVerticalMessagesViewModel(cid)

    /**
     * The referrer is passed through as given; this class supplies no default and does not check
     * it.
     */
    override fun darkCoffeeUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    ): DarkCoffeeUpsellViewModel =
        monetizationUIComponent.darkCoffeeUpsellViewModel(referrer)

    override fun familyGroupIntroViewModel(): FamilyGroupIntroViewModel =
        homeScreenComponent.familyGroupIntroViewModel()

    /**
     * Every property here is a custom getter with no backing field, so each read goes back to the
     * owning component and nothing is cached in this class. Whether two reads return the same
     * instance is decided by that component alone.
     */
    override val aiActivityCenterUseCases: AiActivityCenterUseCases
        get() = aiActivityCenterComponent.aiActivityCenterUseCases

    override val aiRecapDataStore: AiRecapDataStore
        get() = dataLayerComponent.aiRecapDataStore

    /**
     * appScope, ioScope and io are three distinct members of commonComponent. Choosing the wrong
     * one changes which scope or dispatcher the work runs on, though the code still compiles.
     */
    override val appScope: CoroutineScope
        get() = commonComponent.appScope

    /**
     * application and marcoPoloApplication are separate members of commonComponent, with different
     * declared types. Consumers needing the MarcoPoloApplication type must read that member, not
     * cast this one.
     */
    override val application: Application
        get() = commonComponent.application

    override val audioManager: HbmxAudioManager
        get() = dataLayerComponent.audioManager

    override val availableShareAppsUseCase: AvailableShareAppsUseCase
        get() = inviteComponent.availableShareAppsUseCase

    override val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory
        get() = dataLayerComponent.backoffTimingBridgeFactory

    override val brazeContentCardsUseCases: BrazeContentCardsUseCases
        get() = contentCardsComponent.brazeContentCardsUseCases

    /**
     * Time for every consumer reading through this object comes from commonComponent's clock.
     * Replacing it there, or overriding it here, changes what all of them see.
     */
    override val clock: Clock
        get() = commonComponent.clock

    override val conversationAvatarBuilder: ConversationAvatarBuilder
        get() = dataLayerComponent.conversationAvatarBuilder

    override val conversationBridgeFactory: RoomConversationBridgeFactory
        get() = dataLayerComponent.conversationBridgeFactory

    override val conversationDao: ConversationDao
        get() = dataLayerComponent.conversationDao

    override val conversationDeleter: TemporaryConversationDeleter
        get() = dataLayerComponent.conversationDeleter

    override val conversationImageUrlResolver: ConversationImageUrlResolverIntf
        get() = dataLayerComponent.conversationImageUrlResolver

    override val conversationInvitesUseCases: ConversationInvitesUseCases
        get() = inviteComponent.conversationInvitesUseCases

    override val conversationOps: ConversationOpsIntf
        get() = dataLayerComponent.conversationOps

    override val conversationRepository: ConversationRepository
        get() = dataLayerComponent.conversationRepository

    override val conversationTitleBuilder: ConversationTitleBuilder
        get() = dataLayerComponent.conversationTitleBuilder

    override val conversationTranscriptUseCases: ConversationTranscriptUseCases
        get() = conversationScreenComponent.conversationTranscriptUseCases

    override val conversationTypeResolver: ConversationTypeResolver
        get() = dataLayerComponent.conversationTypeResolver

    override val conversationUserBridgeFactory: RoomConversationUserBridgeFactory
        get() = dataLayerComponent.conversationUserBridgeFactory

    override val conversationUserDao: ConversationUserDao
        get() = dataLayerComponent.conversationUserDao

    override val conversationUserOps: ConversationUserOpsIntf
        get() = dataLayerComponent.conversationUserOps

    override val conversationUserRepository: ConversationUserRepositoryIntf
        get() = dataLayerComponent.conversationUserRepository

    override val conversationVerticalMessagesUseCases: ConversationVerticalMessagesUseCases
        get() = conversationScreenComponent.conversationVerticalMessagesUseCases

    override val createOrUpdateTestDriveUseCases: CreateOrUpdateTestDriveUseCases
        get() = monetizationComponent.createOrUpdateTestDriveUseCases

    override val currentUserManager: CurrentUserManager
        get() = dataLayerComponent.currentUserManager

    override val dataLayerFeatureManager: DataLayerFeatureManager
        get() = dataLayerComponent.dataLayerFeatureManager

    override val dataLayerMessageRepository: DataLayerMessageRepositoryIntf
        get() = dataLayerComponent.dataLayerMessageRepository

    override val environmentUrlIntf: EnvironmentUrlIntf
        get() = commonComponent.environmentUrlIntf

    override val freeTrialProductIdProvider: FreeTrialProductIdProvider
        get() = monetizationComponent.freeTrialProductIdProvider

    override val fullTranscriptDao: FullTranscriptDao
        get() = dataLayerComponent.fullTranscriptDao

    override val groupBuilder: GroupBuilder
        get() = dataLayerComponent.groupBuilder

    override val hbmxModelRepository: HbmxModelRepositoryIntf
        get() = dataLayerComponent.hbmxModelRepository

    override val homeSkinConfig: HomeSkinConfigIntf
        get() = commonComponent.homeSkinConfig

    override val imageManager: ImageManagerIntf
        get() = dataLayerComponent.imageManager

    override val inviteRepository: InviteRepository
        get() = dataLayerComponent.inviteRepository

    override val io: CoroutineDispatcher
        get() = commonComponent.io

    override val ioScope: CoroutineScope
        get() = commonComponent.ioScope

    /**
     * The key-value store is provided by dataLayerComponent, alongside the DAOs and repositories.
     * Storage consumers that read through here therefore share the data layer's instance choices.
     */
    override val keyValueStore: KeyValueStore
        get() = dataLayerComponent.keyValueStore

    override val linkPreviewUseCases: LinkPreviewUseCases
        get() = conversationScreenComponent.linkPreviewUseCases

    override val marcoPoloApplication: MarcoPoloApplication
        get() = commonComponent.marcoPoloApplication

    override val messageOps: MessageOpsIntf
        get() = dataLayerComponent.messageOps

    override val messageRoomDao: MessageRoomDao
        get() = dataLayerComponent.messageRoomDao

    override val messageShareLinkGenerationUseCases: MessageShareLinkGenerationUseCases
        get() = conversationScreenComponent.messageShareLinkGenerationUseCases

    override val monetizationFeatureManager: MonetizationFeatureManager
        get() = monetizationComponent.monetizationFeatureManager

    override val moshi: Moshi
        get() = commonComponent.moshi

    /**
     * The general builder from commonComponent. proPlanNavigationIntentBuilder is a separate
     * member of the same type and is not interchangeable with this one.
     */
    override val navigationIntentBuilder: NavigationIntentBuilder
        get() = commonComponent.navigationIntentBuilder

    override val openGraphRepository: OpenGraphMetadataRepository
        get() = dataLayerComponent.openGraphRepository

    override val packageUtils: PackageUtils
        get() = commonComponent.packageUtils

    /**
     * The member name is kept exactly as the implemented interface declares it, since the override
     * has to match that name.
     */
    override val paidProductManagerIntf: PaidProductManagerIntf
        get() = monetizationComponent.paidProductManagerIntf

    override val permissionTrackingDataSource: PermissionTrackingDataSource
        get() = permissionComponent.permissionTrackingDataSource

    override val phoneFormatter: PhoneFormatter
        get() = commonComponent.phoneFormatter

    override val phoneNumberUtil: PhoneNumberUtil
        get() = commonComponent.phoneNumberUtil

    /**
     * Playback analytics is the only member routed to analyticComponent. It is kept apart from
     * playbackAppFeatures and playbackDataSource, which come from appFeaturesComponent.
     */
    override val playbackAnalytics: PlaybackAnalytics
        get() = analyticComponent.playbackAnalytics

    override val playbackAppFeatures: PlaybackAppFeatures
        get() = appFeaturesComponent.playbackAppFeatures

    override val playbackDataSource: PlaybackAppFeaturesDataSource
        get() = appFeaturesComponent.playbackDataSource

    override val priceIncreaseRetentionUseCases: PriceIncreaseRetentionUseCases
        get() = monetizationComponent.priceIncreaseRetentionUseCases

    override val priceIncreaseWinbackUseCases: PriceIncreaseWinbackUseCases
        get() = monetizationComponent.priceIncreaseWinbackUseCases

    override val pricingEngine: PricingEngine
        get() = monetizationComponent.pricingEngine

    override val proBetaActivationUseCases: ProBetaActivationUseCases
        get() = proPlanComponent.proBetaActivationUseCases

    override val proBetaAdminOnboardingUseCases: ProBetaAdminOnboardingUseCases
        get() = proPlanComponent.proBetaAdminOnboardingUseCases

    override val proMemberCongratsUseCases: ProMemberCongratsUseCasesIntf
        get() = proPlanComponent.proMemberCongratsUseCases

    /**
     * Exposed as a property, not a function, yet every read still delegates. Any per-read
     * behaviour, such as building a new view model or reusing one, comes from proPlanComponent.
     */
    override val proMemberCongratsViewModel: AppProMemberCongratsViewModel
        get() = proPlanComponent.proMemberCongratsViewModel

    override val proMembershipDataStore: ProMembershipDataStore
        get() = dataLayerComponent.proMembershipDataStore

    override val proMembershipRepository: ProMembershipRepositoryIntf
        get() = dataLayerComponent.proMembershipRepository

    override val proPlanFeatureManager: ProPlanFeatureManager
        get() = proPlanComponent.proPlanFeatureManager

    override val proPlanManagementUseCases: ProPlanManagementUseCases
        get() = proPlanComponent.proPlanManagementUseCases

    override val proPlanMemberMapper: ProPlanMemberMapper
        get() = proPlanComponent.proPlanMemberMapper

    /**
     * This has the same type as navigationIntentBuilder but comes from proPlanComponent rather
     * than commonComponent. Swapping one for the other still compiles, so check the member name,
     * not just the type, when wiring a consumer.
     */
    override val proPlanNavigationIntentBuilder: NavigationIntentBuilder
        get() = proPlanComponent.proPlanNavigationIntentBuilder

    override val productIdProvider: ProductIdProvider
        get() = monetizationComponent.productIdProvider

    override val productsEngine: ProductsEngine
        get() = monetizationComponent.productsEngine

    override val promoProductIdProvider: PromoProductIdProvider
        get() = monetizationComponent.promoProductIdProvider

    override val reactionDao: ReactionDao
        get() = dataLayerComponent.reactionDao

    override val refreshSubscriptionsInfoUseCase: RefreshSubscriptionsInfoUseCase
        get() = monetizationComponent.refreshSubscriptionsInfoUseCase

    /**
     * Request codes are owned by monetizationUIComponent. Callers matching activity results
     * against them depend on that component's values staying stable.
     */
    override val requestCodes: MonetizationUIRequestCodes
        get() = monetizationUIComponent.requestCodes

    override val resourceProvider: ResourceProviderIntf
        get() = commonComponent.resourceProvider

    override val restApi: RestApiIntf
        get() = dataLayerComponent.restApi

    override val roomOrmliteTransactionFactory: RoomOrmliteTransaction.Factory
        get() = dataLayerComponent.roomOrmliteTransactionFactory

    override val screenDataSource: ScreenDataSource
        get() = appFeaturesComponent.screenDataSource

    /**
     * SharedPreferences comes from commonComponent, not dataLayerComponent, so it is separate from
     * keyValueStore in ownership.
     */
    override val sharedPreferences: SharedPreferences
        get() = commonComponent.sharedPreferences
}
