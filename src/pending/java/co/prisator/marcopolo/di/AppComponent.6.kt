package co.prisator.marcopolo.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.common.core.ResourceManager
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.notifications.data.AppConversationNotificationRepository
import co.prisator.hbmx.HbmxStatic
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.invites.di.InviteComponent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.conversation.LegacyConversationRepository
import co.prisator.marcopolo.datalayer.repository.video.VideoDownloadHelper
import co.prisator.marcopolo.datalayer.repository.video.VideoDownloadHelperIntf
import co.prisator.marcopolo.datalayer.service.seconds.SecondsOnboardingStateService
import co.prisator.marcopolo.datalayer.usecase.seconds.InitializeSecondsReferrerUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.InitializeSecondsReferrerUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shareLink.RedeemShareLinkUseCase
import co.prisator.marcopolo.datalayer.usecase.shareLink.RedeemShareLinkUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDeleteUseCase
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDeleteUseCaseIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.notifications.v2.AppMarcoPoloNotificationBuilder
import co.prisator.marcopolo.notifications.v2.MarcoPoloNotificationBuilder
import co.prisator.marcopolo.notifications.v2.NotificationDataSource
import co.prisator.marcopolo.notifications.v2.NotificationManagerV2
import co.prisator.marcopolo.ui.screens.conversation.reactions.LiveReactionsDisplayer
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsAnalytics
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsConversationState
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTooltipCoordinator
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeBannerInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeTabBarInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeTakeOverRootNavigationActivityDelegate
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeTakeoverInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeToolbarInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeTooltipInflater
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleViewModel
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationViewModel
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.di.SuggestedFriendsExperimentSetup
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendsUseCases
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsViewModel
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.StorageEvergreenTakeoverViewModelFactory
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.tooltips.StorageEvergreenTooltipViewModel
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashDownloadAnalytics
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashViewModel
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.StorageHubTrashOverviewViewModel
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.ui.screens.userSettings.badging.HelpAndAboutUsSettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.PlusSubscriptionBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.PrivacySettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.ProSettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.TrashSettingsBadgeProvider
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.VideoUtils
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.di.ProPlanComponent
import com.prisator.home_screen.di.HomeScreenComponent

import unnamed.NotificationManagerRoom

/**
 * Dependency container for the app. Members declared with `get() =` build a new object on every
 * read, so callers must not rely on two reads sharing state. Members declared `by lazy` are built
 * once on first read and then shared by every caller.
 */
open class AppComponent(val application: Application) : AiActivityCenterComponent,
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
   * A new use case is built on each read.
   */
  val messageDeleteUseCase: MessageDeleteUseCaseIntf
    get() = MessageDeleteUseCase(messageRepository, conversationRepository, testBotDataSource)

  /**
   * Returns the `CoreNavigationHelpers` object itself rather than a new instance.
   */
  val coreNavigationHelpers: CoreNavigationHelpers
    get() = CoreNavigationHelpers

  /**
   * Uses the application context, which outlives any Activity, so a long-running download never
   * holds on to a screen.
   */
  val videoDownloadService: VideoDownloadHelperIntf
    get() = VideoDownloadHelper(application.applicationContext, transmissionManager, VideoUtils, ioScope)

  /**
   * Open so a subclass can supply another builder. `notificationManagerV2` reads this property, so
   * it picks up an override.
   */
  open val marcoPoloNotificationBuilder: MarcoPoloNotificationBuilder
    get() = AppMarcoPoloNotificationBuilder(application)
  /**
   * Each read builds a new manager with a new data source and builder.
   */
  val notificationManagerV2
    get() = NotificationManagerV2(notificationDataSource, marcoPoloNotificationBuilder)

  private val conversationNotificationRepository
    get() = AppConversationNotificationRepository(
      messageDao,
      conversationDao,
      userDao,
      videoDao,
      testBotDataSource,
      conversationImageUrlResolver,
      currentUserManager,
      conversationTypeResolver,
      videoUrlResolver
    )
  /**
   * Built once. `conversationNotificationRepository` is read only inside this initializer, so this
   * manager keeps the one repository it got on first access.
   */
  val notificationManagerRoom: NotificationManagerRoom by lazy {
    NotificationManagerRoom(
      application,
      preferences,
      notificationTracker,
      userManager,
      conversationTitleBuilder,
      userTitleBuilder,
      conversationNotificationRepository
    )
  }

  /**
   * A new data source is built on each read. Persisted state is shared only through `preferences`.
   */
  val notificationDataSource
    get() = NotificationDataSource(preferences, io)

  private val suggestedFriendsExperimentSetup
    get() = SuggestedFriendsExperimentSetup(this)
  /**
   * Not cached. Each read, including the one inside `suggestedFriendsViewModel`, yields a separate
   * use-case object.
   */
  val suggestedFriendsUseCases
    get() = SuggestedFriendsUseCases(
      suggestedFriendsDao,
      userTitleBuilder,
      userImageUrlResolver,
      preferences,
      io,
      clock,
      currentUserManager,
      userAvatarBuilder
    )
  val suggestedFriendsViewModel
    get() = SuggestedFriendsViewModel(
      suggestedFriendsUseCases,
      lowEffortConnectionUseCases,
      analyticTracker,
      shareALinkManager,
      environment
    )

  val subscriptionPlanFeatures
    get() = SubscriptionPlanFeatures()

  /**
   * The `!!` throws NullPointerException if the application interface returns null xids, so this
   * must not be read before that interface can supply them.
   */
  override val xids: XidsIntf
    get() = HbmxStatic.getApplicationIntf().xids()!!

  val reactionAnalytics: ReactionsAnalytics
    get() = ReactionsAnalytics.getInstance()

  /**
   * A new tracker is built on each read. All three trackers read and write the same
   * `sharedPreferences`, so what they record persists across instances.
   */
  val takeoverTracker
    get() = TakeoverDidAppearTracker(sharedPreferences)

  val bannerTracker
    get() = BannerDidAppearTracker(sharedPreferences)

  val tooltipTracker
    get() = TooltipDidAppearTracker(sharedPreferences)

  val storageHubTrashUseCases
    get() = StorageHubTrashUseCases(
      preferences,
      subscriptionTierUseCases,
      conversationRepository,
      conversationDao,
      storageHubRepository,
      storageHubDao,
      currentUserManager,
      paidProductManager
    )

  /**
   * The sharing-preferences use case is scoped to `conversationId`. A fresh download-analytics
   * wrapper is built for each view model.
   */
  fun storageHubTrashViewModel(
    conversationId: Long,
    referrer: AnalyticSchema.Properties.StorageHubTrashReferrer,
    playbackScreen: MessagePlaybackController.PlaybackScreen
  ) =
    StorageHubTrashViewModel(
      conversationId,
      referrer,
      playbackScreen,
      storageHubTrashUseCases,
      userSharingPreferencesUseCase(conversationId),
      conversationDao,
      environment,
      StorageHubTrashDownloadAnalytics(analyticTracker),
      analyticTracker
    )

  /**
   * Builds a new controller for each call. `analytics!!` throws NullPointerException if
   * `analytics` is null when this is called. `displayer` may be null.
   */
  fun reactionsController(
    context: Context,
    displayer: LiveReactionsDisplayer?,
    backgroundOverlay: View,
    circleProgressFrameLayout: CircleProgressFrameLayout,
    videoReactionCheckmark: View,
    videoReactionOverlay: View,
    reactionsControllerListener: ReactionsController.ReactionsControllerListener,
    videoReactionHandler: ReactionsController.VideoReactionHandler,
    state: ReactionsConversationState,
  ) = ReactionsController(
    userManager,
    messageOps,
    analytics!!.plus,
    reactionAnalytics,
    context,
    displayer,
    backgroundOverlay,
    circleProgressFrameLayout,
    videoReactionCheckmark,
    videoReactionOverlay,
    reactionsControllerListener,
    videoReactionHandler,
    state
  )

  /**
   * Built once and shared by every `HomeBannerInflater`, so banner state carries across fragments.
   * The `analytics!!` check runs on first read only.
   */
  override val homeBannerCoordinator: HomeBannerCoordinator by lazy {
    HomeBannerCoordinator(
      preferences,
      connectionManager,
      analytics!!.getInternalNotificationCenter()
    )
  }

  /**
   * Single shared instance. `RootNavigationViewModel` and every tooltip inflater receive this same
   * coordinator and see each other's state.
   */
  override val homeTooltipCoordinator: HomeTooltipCoordinator by lazy {
    HomeTooltipCoordinator()
  }

  fun createHomeTooltipInflater(fragment: Fragment) = HomeTooltipInflater(
    fragment,
    homeTooltipCoordinator
  )

  /**
   * Built once and reused by every toolbar inflater.
   */
  val resourceManager: ResourceManager by lazy {
    ResourceManager(application, environment)
  }

  fun createHomeToolbarInflater(fragment: Fragment) = HomeToolbarInflater(
    fragment,
    subscriptionPlanFeatures,
    resourceManager,
    connectionManager
  )

  fun createTakeOverDelegate(activity: Activity) = HomeTakeOverRootNavigationActivityDelegate(activity)

  /**
   * `requireActivity()` throws IllegalStateException if the fragment is not attached, so call this
   * only while the fragment is attached.
   */
  fun createTakeoverCoordinator(fragment: Fragment): HomeTakeoverCoordinator {
    val activity: FragmentActivity = fragment.requireActivity()
    return HomeTakeoverCoordinator(createTakeOverDelegate(activity))
  }

  fun createHomeTabBarInflater(fragment: Fragment) = HomeTabBarInflater(
    fragment,
    suggestedFriendsUseCases,
    proBetaActivationUseCases,
    subscriptionFeaturesUseCases
  )

  fun createHomeBannerInflater(fragment: Fragment) = HomeBannerInflater(
    fragment,
    homeBannerCoordinator,
    globalLifecycleListener,
    screenDataSource
  )

  /**
   * Each inflater gets its own takeover coordinator and delegate. Unlike banners and tooltips,
   * takeover state is not shared.
   */
  fun createHomeTakeOverInflater(fragment: Fragment) = HomeTakeoverInflater(
    fragment,
    createTakeoverCoordinator(fragment)
  )

  /**
   * Forwards to `homeComponent` on every read. Whether the result is reused depends on that
   * component.
   */
  val proPlanPeopleViewModel: ProPlanPeopleViewModel
    get() = homeComponent.proPlanPeopleViewModel

  /**
   * Built once, so every `InitializeSecondsReferrerUseCase` works against the same onboarding
   * state.
   */
  val secondsOnboardingStateService: SecondsOnboardingStateService by lazy {
    SecondsOnboardingStateService(application)
  }

  fun getInitializeSecondsReferrerUseCase(): InitializeSecondsReferrerUseCaseIntf {
    return InitializeSecondsReferrerUseCase(
      secondsGrowthRepository,
      secondsOnboardingStateService,
    )
  }

  fun getRedeemShareLinkUseCase(): RedeemShareLinkUseCaseIntf = RedeemShareLinkUseCase(analyticTracker)

  fun getLegacyConversationRepository(): LegacyConversationRepository {
    return LegacyConversationRepository(
      conversationDao,
      conversationOrmLiteDao,
      conversationOps,
      conversationAnalytics
    )
  }

  /**
   * Each call builds a new view model with fresh repository and use cases. It shares
   * `homeTooltipCoordinator` with the tooltip inflaters.
   */
  fun getRootNavigationViewModel() = RootNavigationViewModel(
    secondsGrowthRepository,
    homeTooltipCoordinator,
    secondsSubscriptionRepository,
    getLegacyConversationRepository(),
    getInitializeSecondsReferrerUseCase(),
    getRedeemShareLinkUseCase(),
    analyticTracker,
    rootNavigationNewIntentHandler,
  )

  fun getTrashSettingsBadgeProvider(): TrashSettingsBadgeProvider {
    return TrashSettingsBadgeProvider(
      storageHubTrashUseCases = storageHubTrashUseCases,
      preferences = preferences
    )
  }

  fun getHelpAndAboutUsSettingsBadgeProvider(): HelpAndAboutUsSettingsBadgeProvider {
    return HelpAndAboutUsSettingsBadgeProvider(preferences)
  }

  fun getPrivacySettingsBadgeProvider(): PrivacySettingsBadgeProvider {
    return PrivacySettingsBadgeProvider(
      preferences = preferences,
      currentUserManager = userManager
    )
  }

  fun getPlusSubscriptionBadgeProvider(): PlusSubscriptionBadgeProvider {
    return PlusSubscriptionBadgeProvider(
      paidProductManager = paidProductManager,
      testDriveUseCases = testDriveUseCases
    )
  }

  fun getProSettingsBadgeProvider(): ProSettingsBadgeProvider {
    return ProSettingsBadgeProvider(
      proMembershipRepository = proMembershipRepository
    )
  }

  fun storageEvergreenTakeoverViewModelFactory(
    referrer: AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer
  ) =
    StorageEvergreenTakeoverViewModelFactory(
      analyticsTarget = referrer,
      analyticTracker = analyticTracker,
      preferences = preferences,
      takeoverTracker = takeoverTracker
    )

  fun storageEvergreenTooltipViewModel() =
    StorageEvergreenTooltipViewModel(
      storageHubTrashUseCases = storageHubTrashUseCases,
      conversationTitleBuilder = conversationTitleBuilder,
      analyticsTracker = analyticTracker
    )

  fun storageHubTrashOverviewViewModel(
    referrer: AnalyticSchema.Properties.GlobalTrashScreenReferrer
  ) = StorageHubTrashOverviewViewModel(
    referrer = referrer,
    storageHubTrashUseCases = storageHubTrashUseCases,
    analyticsTracker = analyticTracker,
    environment = environment,
    connectionManager = connectionManager,
    preferences = preferences
  )

  /**
   * The annotation marks the getter for main-thread use only. The lazy initializer runs once, on
   * the first main-thread read.
   */
  @get:MainThread
  override val subscriptionOfferedPrices: SubscriptionOfferedPrices by lazy {
    SubscriptionOfferedPrices(
      application = application,
      preloadPurchasesRunner = lazy {
        {
          // The trailing lambda is empty, so no result handling happens here.
          initializeLegacyClientDemux.runOnPurchaseIfInitializedSilently(true) { }
        }
      },
      connectionManager = connectionManager,
      ioScope = ioScope
    )
  }
}
