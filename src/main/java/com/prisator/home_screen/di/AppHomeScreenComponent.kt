/*
 * Builds the home screen's view models (global search, new chat, family group intro and two
 * pricing banners) out of dependencies taken from four injected components. The class implements
 * the common, data layer, analytic and invite component interfaces by delegating to its
 * constructor arguments. It also overrides a long list of properties, each forwarding to one of
 * those same arguments. Factory methods first assemble a view model's use cases through private
 * getter-only properties, which construct new objects on every read. Nothing is cached here, so
 * each factory call yields a fresh object graph around whatever the underlying components return.
 */
package com.prisator.home_screen.di

import android.app.Application
import android.content.SharedPreferences

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.core.MarcoPoloApplication
import co.prisator.common.di.CommonComponent
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.PackageUtils
import co.prisator.common.utils.PhoneFormatter
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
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
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.conversation.domain.TemporaryConversationDeleter
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.di.DataLayerDatabase
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.invite.InviteRepository
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.opengraph.domain.OpenGraphMetadataRepository
import co.prisator.datalayer.proMembership.data.AiRecapDataStore
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.reaction.data.ReactionDao
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.datalayer.transcript.data.TranscriptApi
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.transcript.domain.TranscriptBackfillUseCase
import co.prisator.datalayer.transcript.domain.TranscriptMetricsRecorder
import co.prisator.datalayer.transcript.domain.TranscriptRepository
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoomDao
import co.prisator.datalayer.user.UserSubscriptionLevelBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.domain.UserRepository
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationInitializer
import co.prisator.datalayer.whatsappVerification.WhatsAppVerificationUseCases
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigApi
import co.prisator.datalayer.whatsappVerification.domain.WhatsAppCountryConfigRepository
import co.prisator.hbmx.HbmxAudioManager
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationUserOpsIntf
import co.prisator.hbmx.mp.ImageManagerIntf
import co.prisator.hbmx.mp.MessageOpsIntf
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.UserOpsIntf
import co.prisator.hbmx.mp.VideoPackageManagerIntf
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.di.InviteComponent
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.invites.share.domain.AvailableShareAppsUseCase
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PlaybackAnalytics
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.phone.NormalizedPhone

import com.prisator.home_screen.attention_seekers.banners.ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.priceIncreaseWinback.PriceIncreaseWinbackOfferBannerViewModel
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import com.prisator.home_screen.familyGroupIntro.FamilyGroupIntroViewModel
import com.prisator.home_screen.globalsearch.domain.GlobalSearchItemTranscriptParser
import com.prisator.home_screen.globalsearch.domain.GlobalSearchUseCases
import com.prisator.home_screen.globalsearch.ui.GlobalSearchViewModel
import com.prisator.home_screen.newchat.data.NewChatDataSource
import com.prisator.home_screen.newchat.domain.NewChatUseCases
import com.prisator.home_screen.newchat.domain.NewChatUseCasesIntf
import com.prisator.home_screen.newchat.ui.NewChatViewModel
import com.squareup.moshi.Moshi

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.time.Clock

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import retrofit2.Retrofit

/**
 * Callers reach everything through the HomeScreenComponent interface, and the four delegation
 * clauses let this class expose the other components' members without writing them out. Explicit
 * overrides below take precedence over the members those clauses generate.
 * homeScreenFeatureManager is not delegated; it is held separately and passed only into the global
 * search use cases and view model.
 */
class AppHomeScreenComponent(
  private val dataLayerComponent: DataLayerComponent,
  private val homeScreenFeatureManager: HomeScreenFeatureManager,
  private val analyticComponent: AnalyticComponentIntf,
  private val commonComponent: CommonComponent,
  private val inviteComponent: InviteComponent
) :
  AnalyticComponentIntf by analyticComponent,
  CommonComponent by commonComponent,
  DataLayerComponent by dataLayerComponent,
  InviteComponent by inviteComponent,
  HomeScreenComponent {

  /**
   * Getter with no backing field, so every read constructs a new parser. Each GlobalSearchUseCases
   * built below therefore receives its own instance, and no parser state is carried from one
   * search view model to the next.
   */
  private val transcriptParser: GlobalSearchItemTranscriptParser
    get() = GlobalSearchItemTranscriptParser()

  /**
   * Rebuilt on every read, this gathers the message, video, user and conversation-user lookups,
   * the transcript parser and the feature manager into one use-case object. The arguments are
   * positional rather than named, so any reordering of that constructor's parameters must be
   * mirrored here.
   */
  private val globalSearchUseCases: GlobalSearchUseCases
    get() = GlobalSearchUseCases(
      messageRoomDao,
      videoUrlResolver,
      userAvatarBuilder,
      userTitleBuilder,
      currentUserManager,
      conversationUserDao,
      transcriptParser,
      homeScreenFeatureManager
    )

  /**
   * The referrer is passed unchanged into the view model. Each call reads globalSearchUseCases
   * once, which produces a fresh use-case object and parser used by that view model alone. The
   * same homeScreenFeatureManager instance reaches both the use cases and the view model.
   */
  override fun globalSearchViewModel(
    referrer: AnalyticSchema.Properties.TranscriptSearchReferrer,
  ) = GlobalSearchViewModel(
    referrer,
    globalSearchUseCases,
    analyticTracker,
    homeScreenFeatureManager
  )

  /**
   * Needs only the analytics tracker, which comes from the override further down and so from
   * analyticComponent.
   */
  override fun familyGroupIntroViewModel(): FamilyGroupIntroViewModel {
    return FamilyGroupIntroViewModel(analyticTracker = analyticTracker)
  }

  /**
   * Built fresh on each read around the phoneNumberUtil forwarded from commonComponent. Only
   * newChatUseCases reads it.
   */
  private val phoneParser: NormalizedPhone.Parser
    get() = NormalizedPhone.Parser(
      phoneNumberUtil = phoneNumberUtil
    )

  /**
   * A new wrapper is made on each read around whatever sharedPreferences commonComponent returns.
   * Only newChatUseCases reads it.
   */
  private val newChatDataSource: NewChatDataSource
    get() = NewChatDataSource(
      preferences = sharedPreferences
    )

  /**
   * Assembles the new-chat use cases from data-layer user and conversation access, the clock, the
   * two getters above and the invite use cases from inviteComponent. Each read of this property
   * also triggers one fresh phoneParser and one fresh newChatDataSource. Named arguments keep the
   * wiring independent of parameter order. The parameter conversationInviteUseCases receives the
   * property conversationInvitesUseCases.
   */
  private val newChatUseCases: NewChatUseCasesIntf
    get() = NewChatUseCases(
      userDao = userDao,
      currentUserManager = currentUserManager,
      userAvatarBuilder = userAvatarBuilder,
      conversationDao = conversationDao,
      phoneParser = phoneParser,
      conversationAvatarBuilder = conversationAvatarBuilder,
      clock = clock,
      conversationRepository = conversationRepository,
      newChatDataSource = newChatDataSource,
      conversationInviteUseCases = conversationInvitesUseCases
    )

  /**
   * Each call builds a new view model with its own use-case graph from newChatUseCases. The
   * tracker is the instance-level analyticTracker forwarded from analyticComponent.
   */
  override fun newChatViewModel(): NewChatViewModel {
    return NewChatViewModel(
      useCases = newChatUseCases,
      analyticTracker = analyticTracker
    )
  }


  /**
   * The plan type and the banner-scoped appearance tracker come from the caller and are passed
   * straight through. Nothing is built around them here.
   */
  override fun priceIncreaseWinbackOfferBannerViewModel(
    planType: SubscriptionPlanType,
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>
  ): PriceIncreaseWinbackOfferBannerViewModel {
    // The analytics tracker here is read from AnalyticComponent itself rather than from this
    // instance's analyticTracker property. This banner's tracker therefore does not come through
    // the injected analyticComponent.
    return PriceIncreaseWinbackOfferBannerViewModel(
      planType = planType,
      scopedTracker = scopedTracker,
      analyticTracker = AnalyticComponent.analyticTracker
    )
  }

  /**
   * daysLeft is passed through without any check, so zero or negative values reach the view model
   * exactly as given.
   */
  override fun homeScreenTakeoverPricingBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    daysLeft: Int
  ): HomeScreenTakeoverPricingBannerViewModel {
    // Like the winback banner above, this takes its tracker from AnalyticComponent directly
    // instead of from the forwarded analyticTracker.
    return HomeScreenTakeoverPricingBannerViewModel(
      scopedTracker = scopedTracker,
      analyticTracker = AnalyticComponent.analyticTracker,
      daysLeft = daysLeft
    )
  }

  /**
   * From here to the end, every override is a getter with no backing field that forwards to one of
   * the four constructor components. Each read asks that component again, so any caching or
   * lifetime a dependency has is decided there, not here. The list is alphabetical, so members
   * from different sources are interleaved.
   */
  override val aiRecapDataStore: AiRecapDataStore
    get() = dataLayerComponent.aiRecapDataStore
  /**
   * Used by the search, family-intro and new-chat view models; the two banner factories do not use
   * it. This and playbackAnalytics are the only members forwarded from analyticComponent.
   */
  override val analyticTracker: AnalyticTracker
    get() = analyticComponent.analyticTracker
  /**
   * Comes from commonComponent, as do the application, clock, dispatcher, networking, preferences
   * and phone-formatting members further down.
   */
  override val appScope: CoroutineScope
    get() = commonComponent.appScope
  override val application: Application
    get() = commonComponent.application
  override val audioManager: HbmxAudioManager
    get() = dataLayerComponent.audioManager
  /**
   * One of three members sourced from inviteComponent. The other two are
   * conversationInvitesUseCases and tellAFriendShareLinkDispenser.
   */
  override val availableShareAppsUseCase: AvailableShareAppsUseCase
    get() = inviteComponent.availableShareAppsUseCase
  override val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory
    get() = dataLayerComponent.backoffTimingBridgeFactory
  /**
   * Handed to NewChatUseCases as its time source. A different java.time.Clock can be supplied only
   * by providing a different commonComponent.
   */
  override val clock: Clock
    get() = commonComponent.clock
  override val conversationAvatarBuilder: ConversationAvatarBuilder
    get() = dataLayerComponent.conversationAvatarBuilder
  override val conversationBridgeFactory: RoomConversationBridgeFactory
    get() = dataLayerComponent.conversationBridgeFactory
  /**
   * Read by newChatUseCases together with conversationRepository and conversationAvatarBuilder,
   * all from dataLayerComponent.
   */
  override val conversationDao: ConversationDao
    get() = dataLayerComponent.conversationDao
  override val conversationDeleter: TemporaryConversationDeleter
    get() = dataLayerComponent.conversationDeleter
  override val conversationImageUrlResolver: ConversationImageUrlResolverIntf
    get() = dataLayerComponent.conversationImageUrlResolver
  /**
   * Consumed by newChatUseCases. It comes from inviteComponent rather than the data layer, even
   * though inviteRepository further down is a data-layer member.
   */
  override val conversationInvitesUseCases: ConversationInvitesUseCases
    get() = inviteComponent.conversationInvitesUseCases
  override val conversationOps: ConversationOpsIntf
    get() = dataLayerComponent.conversationOps
  override val conversationRepository: ConversationRepository
    get() = dataLayerComponent.conversationRepository
  override val conversationTitleBuilder: ConversationTitleBuilder
    get() = dataLayerComponent.conversationTitleBuilder
  override val conversationTypeResolver: ConversationTypeResolver
    get() = dataLayerComponent.conversationTypeResolver
  override val conversationUserBridgeFactory: RoomConversationUserBridgeFactory
    get() = dataLayerComponent.conversationUserBridgeFactory
  /**
   * Passed to the global search use cases alongside messageRoomDao, videoUrlResolver and the user
   * avatar and title builders.
   */
  override val conversationUserDao: ConversationUserDao
    get() = dataLayerComponent.conversationUserDao
  override val conversationUserOps: ConversationUserOpsIntf
    get() = dataLayerComponent.conversationUserOps
  override val conversationUserRepository: ConversationUserRepositoryIntf
    get() = dataLayerComponent.conversationUserRepository
  /**
   * Shared by the global search and new chat use cases, both of which get it through this getter
   * from dataLayerComponent.
   */
  override val currentUserManager: CurrentUserManager
    get() = dataLayerComponent.currentUserManager
  override val dataLayerFeatureManager : DataLayerFeatureManager
    get() = dataLayerComponent.dataLayerFeatureManager
  override val dataLayerMessageRepository: DataLayerMessageRepositoryIntf
    get() = dataLayerComponent.dataLayerMessageRepository
  override val database: DataLayerDatabase
    get() = dataLayerComponent.database
  override val environmentUrlIntf: EnvironmentUrlIntf
    get() = commonComponent.environmentUrlIntf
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
  override val keyValueStore: KeyValueStore
    get() = dataLayerComponent.keyValueStore
  override val marcoPoloApplication: MarcoPoloApplication
    get() = commonComponent.marcoPoloApplication
  override val messageOps: MessageOpsIntf
    get() = dataLayerComponent.messageOps
  /**
   * Feeds the global search use cases; it is not used by any other factory in this class.
   */
  override val messageRoomDao: MessageRoomDao
    get() = dataLayerComponent.messageRoomDao
  override val moshi: Moshi
    get() = commonComponent.moshi
  override val navigationIntentBuilder: NavigationIntentBuilder
    get() = commonComponent.navigationIntentBuilder
  override val openGraphRepository: OpenGraphMetadataRepository
    get() = dataLayerComponent.openGraphRepository
  override val packageUtils: PackageUtils
    get() = commonComponent.packageUtils
  override val phoneFormatter: PhoneFormatter
    get() = commonComponent.phoneFormatter
  /**
   * Supplies the libphonenumber PhoneNumberUtil that the phoneParser getter wraps for new-chat
   * phone handling.
   */
  override val phoneNumberUtil: PhoneNumberUtil
    get() = commonComponent.phoneNumberUtil
  /**
   * The only member besides analyticTracker that is forwarded from analyticComponent.
   */
  override val playbackAnalytics: PlaybackAnalytics
    get() = analyticComponent.playbackAnalytics
  override val proMembershipDataStore: ProMembershipDataStore
    get() = dataLayerComponent.proMembershipDataStore
  override val proMembershipRepository: ProMembershipRepositoryIntf
    get() = dataLayerComponent.proMembershipRepository
  override val reactionDao: ReactionDao
    get() = dataLayerComponent.reactionDao
  override val resourceProvider: ResourceProviderIntf
    get() = commonComponent.resourceProvider
  override val restApi: RestApiIntf
    get() = dataLayerComponent.restApi
  override val retrofit: Retrofit
    get() = commonComponent.retrofit
  override val roomOrmliteTransactionFactory: RoomOrmliteTransaction.Factory
    get() = dataLayerComponent.roomOrmliteTransactionFactory
  /**
   * Backs NewChatDataSource through the newChatDataSource getter.
   */
  override val sharedPreferences: SharedPreferences
    get() = commonComponent.sharedPreferences
  override val sourceBatch: SourceBatchIntf
    get() = dataLayerComponent.sourceBatch
  override val summaryDao: SummaryDao
    get() = dataLayerComponent.summaryDao
  override val summaryRepository: SummaryRepository
    get() = dataLayerComponent.summaryRepository
  override val tellAFriendShareLinkDispenser: ShareLinkDispenser
    get() = inviteComponent.tellAFriendShareLinkDispenser
  override val testBotDataSource: TestBotDataSource
    get() = dataLayerComponent.testBotDataSource
  override val transcriptApi: TranscriptApi
    get() = dataLayerComponent.transcriptApi
  override val transcriptBackfillUseCase: TranscriptBackfillUseCase
    get() = dataLayerComponent.transcriptBackfillUseCase
  override val transcriptMetricsRecorder: TranscriptMetricsRecorder
    get() = dataLayerComponent.transcriptMetricsRecorder
  override val transcriptRepository: TranscriptRepository
    get() = dataLayerComponent.transcriptRepository
  /**
   * Used by both the global search and new chat use cases. userTitleBuilder, however, goes only to
   * global search.
   */
  override val userAvatarBuilder: UserAvatarBuilder
    get() = dataLayerComponent.userAvatarBuilder
  override val userBridgeFactory: RoomUserBridgeFactory
    get() = dataLayerComponent.userBridgeFactory
  /**
   * Read by newChatUseCases as its user lookup. Global search uses the conversation-user and
   * message DAOs instead.
   */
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
  override val videoDao: VideoDao
    get() = dataLayerComponent.videoDao
  override val videoPackageManager: VideoPackageManagerIntf
    get() = dataLayerComponent.videoPackageManager
  /**
   * Resolves video locations for global search results and is read once per globalSearchUseCases
   * construction.
   */
  override val videoUrlResolver: VideoUrlResolver
    get() = dataLayerComponent.videoUrlResolver
  override val whatsAppCountryConfigApi: WhatsAppCountryConfigApi
    get() = dataLayerComponent.whatsAppCountryConfigApi
  override val whatsAppCountryConfigRepository: WhatsAppCountryConfigRepository
    get() = dataLayerComponent.whatsAppCountryConfigRepository
  override val whatsAppVerificationInitializer: WhatsAppVerificationInitializer
    get() = dataLayerComponent.whatsAppVerificationInitializer
  override val whatsAppVerificationUseCases: WhatsAppVerificationUseCases
    get() = dataLayerComponent.whatsAppVerificationUseCases
  /**
   * Last forwarded member; like the rest, each read goes back to dataLayerComponent.
   */
  override val xidFactory: XidsIntf
    get() = dataLayerComponent.xidFactory
}
