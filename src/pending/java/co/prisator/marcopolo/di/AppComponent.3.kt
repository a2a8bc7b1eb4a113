package co.prisator.marcopolo.di

import android.app.Application
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.aiActivityCenter.di.AppAiActivityCenterComponent
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.appFeatures.di.MPAppFeaturesComponent
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.AppContentCardsComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.conversationscreen.di.AppConversationScreenComponent
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.api.ApiClient
import co.prisator.datalayer.di.AppDataLayerComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.transcript.domain.AppTranscriptBackfillUseCase
import co.prisator.datalayer.user.UserSyncDao
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.DataLayerIntf
import co.prisator.hbmx.mp.PushManagerIntf
import co.prisator.invites.di.AppInviteComponent
import co.prisator.invites.di.InviteComponent
import co.prisator.marcopolo.AppState
import co.prisator.marcopolo.ApplicationProvider
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.datalayer.push.PushPayloadParser
import co.prisator.marcopolo.datalayer.push.PushService
import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsRepository
import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsContent.PonyWebService
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepository
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepository
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.datalayer.repository.user.UserSyncRepository
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProvider
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.AddSubscriberBatchUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.AddSubscriberManuallyUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.GetSubscriptionsWithLatestSecondUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.RefreshSubscriberModeUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.SecondsBlockUserUseCases
import co.prisator.marcopolo.datalayer.usecase.seconds.SecondsBlockUserUseCasesIntf
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.ConversationApproval
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.otel.OpenTelemetryMetrics
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.notifications.NotificationTracker
import co.prisator.marcopolo.push.PushHandler
import co.prisator.marcopolo.push.PushManager
import co.prisator.marcopolo.push.handlers.MessageActionItemPushHandler
import co.prisator.marcopolo.push.handlers.TranscriptPushHandler
import co.prisator.marcopolo.push.handlers.UserMentionPushHandler
import co.prisator.marcopolo.services.applifeyclelisteners.AppGlobalLifecycleListener
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.ui.screens.home.pushNotifications.RootNavigationNewIntentHandler
import co.prisator.marcopolo.ui.screens.seconds.shareLink.ShareLinkManager
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackUseCases
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data.SecondsFuxDataSource
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain.MySecondsUseCases
import co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui.SecondsImmutableSubscriberListViewModel
import co.prisator.marcopolo.utils.BranchUtils
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.monetization.di.AppMonetizationComponent
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization_ui.di.AppMonetizationUIComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.permissions.di.AppPermissionComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.di.AppProPlanComponent
import co.prisator.proPlan.di.ProPlanComponent
import com.prisator.home_screen.di.AppHomeScreenComponent
import com.prisator.home_screen.di.HomeScreenComponent
import retrofit2.Retrofit

/**
 * Each default argument is evaluated in order and may use the parameters above it, so a later
 * default (such as dataLayerComponent) is built from the commonComponent actually passed in.
 * Reordering parameters that reference each other breaks compilation. Interface members are
 * forwarded to the instances fixed at construction.
 */
open class AppComponent(
    application: Application,
    private val applicationProvider: ApplicationProvider,
    val analyticComponent: AnalyticComponentIntf = AnalyticComponent,
    val appFeatureManager: AppFeatureManager = AppFeatureManager,
    val commonComponent: CommonComponent = AppCommonComponent(
        applicationProvider = applicationProvider,
        application = application,
    ),
    val dataLayerComponent: DataLayerComponent = AppDataLayerComponent(
        commonComponent = commonComponent,
        dependencies = AppDataLayerDependencies(application = application),
    ),
    val monetizationComponent: MonetizationComponent = AppMonetizationComponent(
        commonComponent = commonComponent,
        dataLayerComponent = dataLayerComponent,
        dependencies = AppMonetizationDependencies(),
        isDebugMode = Environment(application).buildFlavor == BuildFlavor.DEV,
    ),
    val monetizationUIComponent: MonetizationUIComponent = AppMonetizationUIComponent(
        dependencies = AppMonetizationUIDependencies(),
        dataLayerComponent = dataLayerComponent,
    ),
    val permissionComponent: PermissionComponent = AppPermissionComponent(
        commonComponent = commonComponent,
        analyticComponent = analyticComponent,
    ),
    val appFeaturesComponent: AppFeaturesComponent = MPAppFeaturesComponent(
        commonComponent = commonComponent,
        monetizationComponent = monetizationComponent,
        dataLayerComponent = dataLayerComponent,
        appFeatureManager = appFeatureManager,
        analyticComponent = AnalyticComponent,
    ),
    val conversationScreenComponent: ConversationScreenComponent = AppConversationScreenComponent(
        commonComponent = commonComponent,
        dataLayerComponent = dataLayerComponent,
        appFeaturesComponent = appFeaturesComponent,
        featureManager = appFeatureManager,
        monetizationComponent = monetizationComponent,
    ),
    val proPlanComponent: ProPlanComponent = AppProPlanComponent(
        appFeatureManager = appFeatureManager,
        commonComponent = commonComponent,
        dataLayerComponent = dataLayerComponent,
        analyticComponent = analyticComponent,
        monetizationComponent = monetizationComponent,
    ),
    val inviteComponent: InviteComponent = AppInviteComponent(
        analyticComponent = analyticComponent,
        commonComponent = commonComponent,
        dataLayerComponent = dataLayerComponent,
        appFeatureManager = appFeatureManager,
    ),
    val homeScreenComponent: HomeScreenComponent = AppHomeScreenComponent(
        dataLayerComponent = dataLayerComponent,
        appFeatureManager = appFeatureManager,
        analyticComponent = analyticComponent,
        commonComponent = commonComponent,
        inviteComponent = inviteComponent,
    ),
    val contentCardsComponent: ContentCardsComponent = AppContentCardsComponent(
        analyticComponent = analyticComponent,
        commonComponent = commonComponent,
    ),
    val aiActivityCenterComponent: AiActivityCenterComponent = AppAiActivityCenterComponent(
        dataLayerComponent = dataLayerComponent,
        appFeaturesComponent = appFeaturesComponent,
        analyticComponent = analyticComponent,
        monetizationComponent = monetizationComponent,
    ),
) : AnalyticComponentIntf by analyticComponent,
    CommonComponent by commonComponent,
    DataLayerComponent by dataLayerComponent,
    MonetizationComponent by monetizationComponent,
    MonetizationUIComponent by monetizationUIComponent,
    PermissionComponent by permissionComponent,
    AppFeaturesComponent by appFeaturesComponent,
    ConversationScreenComponent by conversationScreenComponent,
    ProPlanComponent by proPlanComponent,
    InviteComponent by inviteComponent,
    HomeScreenComponent by homeScreenComponent,
    ContentCardsComponent by contentCardsComponent,
    AiActivityCenterComponent by aiActivityCenterComponent,
    SyncProvider {
    // Created once per component. Because it is open, lazy members such as apiClient and
    // pushHandlerFactory read the subclass's value when they are first accessed, not this default.
    open val appState: AppState = AppState()

    // Resolved on first access. ApplicationIntf must already have a data layer by then;
    // pushManager's creation triggers this access.
    val dataLayer: DataLayerIntf by lazy { ApplicationIntf.getDataLayer() }

    val fresco: FrescoUtils by lazy { FrescoUtils(application) }

    // One ApiClient per component, built on first access. It reads environment, which throws if
    // applicationProvider.environment is still null at that moment.
    val apiClient: ApiClient by lazy {
        ApiClient(application, environment, AccessToken(appState))
    }

    // Asks the shared apiClient on every read, so all retrofit users go through the same client.
    override val retrofit: Retrofit
        get() = apiClient.getRetrofit()

    // A new PonyWebService on every read, but all of them share the single apiClient.
    val ponyWebService: PonyWebService
        get() = PonyWebService(apiClient)

    val tileImageAnalytics: TileImageAnalytics by lazy {
        TileImageAnalytics(fresco, NativeLibs.LOGS_DIR, environment.buildFlavor)
    }

    // The presence flag is passed as a lambda, so ConnectionManager sees its current value each
    // time it calls it, not the value at construction.
    val connectionManager: ConnectionManager by lazy {
        ConnectionManager(application) {
            currentPresenceCheckPassedLastMonitorLoop
        }
    }

    val globalLifecycleListener: AppGlobalLifecycleListener by lazy { AppGlobalLifecycleListener(connectionManager) }

    // Monetization is initialized before products are set up. Each call repeats both steps.
    fun onCoreInitialized() {
        monetizationComponent.initialize()
        paidProductManager.initializeProducts()
    }

    // Re-read on every access and may be null.
    val analytics: Analytics?
        get() = Analytics.getInstance()

    // Always answers from analyticComponent's tracker, so that tracker is what every delegated
    // component sees through this class.
    override val analyticTracker: AnalyticTracker
        get() = analyticComponent.analyticTracker

    // Built once, so the analytics value read at that moment (possibly null) is the one
    // BranchUtils keeps.
    val branchUtils: BranchUtils by lazy {
        BranchUtils(
            userRepositoryOrmlite,
            analytics,
            secondsBranchDeeplinkOpenedUseCase,
            BuildConfig.BRANCH_KEY,
            currentUserManager,
        )
    }

    // This and the repository getters below create a new instance on every read. Two consumers
    // never share the same wrapper object.
    open val secondsRepository: SecondRepositoryIntf
        get() = SecondRepository()

    open val secondsSubscriberRepository: SecondsSubscriberRepositoryIntf
        get() = SecondsSubscriberRepository()

    open val secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf
        get() = SecondsSubscriptionRepository()

    val getSubscriptionWithLatestSecondUseCase: GetSubscriptionsWithLatestSecondUseCase
        get() = GetSubscriptionsWithLatestSecondUseCase()

    val secondsSettingsRepository: SecondsSettingsRepositoryIntf
        get() = SecondsSettingsRepository()

    val secondsGrowthRepository: SecondsGrowthRepositoryIntf
        get() = SecondsGrowthRepository()

    val privacySettingsRepository: PrivacySettingsRepositoryIntf
        get() = PrivacySettingsRepository()

    val userRepositoryOrmlite: UserRepositoryOrmlite
        get() = UserRepositoryOrmlite()

    // Each read asks the database for the DAO again.
    val userSyncDao: UserSyncDao
        get() = database.userSyncDao()

    // Rebuilt on every read from the current DAOs, environment and clock.
    override val userSyncRepository: UserSyncRepository
        get() = UserSyncRepository(
            userDao = userSyncDao,
            localUserDao = userDao,
            conversationDao = conversationDao,
            environment = environment,
            currentUserManager = currentUserManager,
            transactionFactory = roomOrmliteTransactionFactory,
            clock = clock,
        )

    val secondsFuxDataSource: SecondsFuxDataSource
        get() = SecondsFuxDataSource(application)

    // The flag is read through a lambda, so changes to newConversationsRequireApproval take effect
    // without rebuilding this object.
    val conversationApproval: ConversationApproval
        get() = ConversationApproval(
            { FeatureManager.newConversationsRequireApproval.get() },
            preferences,
        )

    // Throws a NullPointerException if ApplicationIntf has no push manager yet. Because it is
    // open, a subclass can supply one instead.
    open val hbmxPushManager: PushManagerIntf
        get() = ApplicationIntf.getPushManager()!!

    val pushPayloadParser: PushPayloadParser
        get() = PushPayloadParser()

    val messageActionItemPushHandler: MessageActionItemPushHandler
        get() = MessageActionItemPushHandler(
            application = application,
            notificationManagerV2 = notificationManagerV2,
            proMembershipRepository = proMembershipRepository,
            clock = clock,
            conversationDao = conversationDao,
        )

    val userMentionPushHandler: UserMentionPushHandler
        get() = UserMentionPushHandler(
            database.messageMentionDao(),
            database.messageDao(),
        )

    // A new handler and a new backfill use case on every read.
    val transcriptPushHandler: TranscriptPushHandler
        get() = TranscriptPushHandler(
            database.getFullTranscriptDao(),
            AppTranscriptBackfillUseCase(transcriptRepository, 1),
            dataLayerFeatureManager,
        )

    // Every read builds a new PushService with fresh repositories and handlers. pushHandlerFactory
    // and pushManager each take one from their own read, so they hold different PushService
    // instances.
    val pushService: PushService
        get() = PushService(
            highlightedConversationsExperimentSetup.getHighlightedConversationRepository(),
            secondsSubscriberRepository,
            secondsSubscriptionRepository,
            secondsRepository,
            pushPayloadParser,
            suggestedFriendsExperimentSetup.pushHandler,
            messageActionItemPushHandler,
            userMentionPushHandler,
            transcriptPushHandler,
        )

    // Shares the parser type with pushService but gets its own new parser on each read.
    val rootNavigationNewIntentHandler: RootNavigationNewIntentHandler
        get() = RootNavigationNewIntentHandler(
            pushPayloadParser,
            suggestedFriendsExperimentSetup.getPushNotificationTapListener(),
        )

    open val hbmxAnalytics: AnalyticsIntf?
        get() = ApplicationIntf.getAnalytics()

    // Built once. hbmxAnalytics is captured when this is first accessed, so a null read then stays
    // null inside the tracker.
    val notificationTracker: NotificationTracker by lazy {
        NotificationTracker(hbmxAnalytics)
    }

    // A new factory on every read, wired to the shared appState and notificationTracker.
    val pushHandlerFactory: PushHandler.Factory
        get() = PushHandler.Factory(
            appState,
            notificationTracker,
            pushService,
            userManager,
        )

    // Built once on first access. Creating it also reads dataLayer, environment and a PushService,
    // so those must be available at that point.
    val pushManager: PushManager by lazy {
        PushManager(
            notificationTracker,
            coroutineExceptionHandler,
            pushHandlerFactory,
            pushService,
            dataLayer,
            clock,
            environment,
            dataLayerFeatureManager,
        )
    }

    val addBatchUseCase: AddSubscriberBatchUseCase
        get() = AddSubscriberBatchUseCase(
            secondsSettingsRepository,
            secondsSubscriberRepository,
            userRepositoryOrmlite,
        )

    val addManuallyUseCase: AddSubscriberManuallyUseCase
        get() = AddSubscriberManuallyUseCase(secondsSubscriberRepository, userRepositoryOrmlite)

    // The addBatchUseCase it receives is itself a new instance built from fresh repositories.
    val refreshSubscriberModeUseCase: RefreshSubscriberModeUseCase
        get() = RefreshSubscriberModeUseCase(
            secondsSubscriberRepository,
            secondsSettingsRepository,
            secondsGrowthRepository,
            secondsFuxDataSource,
            addBatchUseCase,
        )

    // A new instance on every read, including a new refreshSubscriberModeUseCase chain underneath.
    val mySecondsUseCases: MySecondsUseCases
        get() = MySecondsUseCases(
            dataSource = secondsFuxDataSource,
            secondsRepository = secondsRepository,
            secondsGrowthRepository = secondsGrowthRepository,
            secondsSettingsRepository = secondsSettingsRepository,
            refreshSubscriberModeUseCase = refreshSubscriberModeUseCase,
        )

    val secondsBlockUserUseCases: SecondsBlockUserUseCasesIntf
        get() = SecondsBlockUserUseCases(secondsSubscriberRepository, secondsSubscriptionRepository)

    // Built per call so each instance is tied to the given userXid. Calling twice with the same
    // xid still yields two separate objects.
    fun secondsAlbumPlaybackUseCases(userXid: String): SecondsAlbumPlaybackUseCases {
        return SecondsAlbumPlaybackUseCases(
            userXid = userXid,
            secondsSettingsRepository = secondsSettingsRepository,
            secondsSubscriberRepository = secondsSubscriberRepository,
            addSubscriberManually = addManuallyUseCase,
        )
    }

    // A new view model on every read, so state is never shared between screens through this
    // getter.
    val secondsImmutableSubscriberListViewModel: SecondsImmutableSubscriberListViewModel
        get() = SecondsImmutableSubscriberListViewModel(
            userRepository = userRepositoryOrmlite,
            secondsSubscriberRepository = secondsSubscriberRepository,
            analyticTracker = analyticTracker,
        )

    val secondsResourceProvider: SecondsResourceProviderIntf
        get() = SecondsResourceProvider(application)

    val shareALinkManager: ShareLinkManager
        get() = ShareLinkManager(
            application,
        )

    // Throws if applicationProvider has no environment yet. apiClient, tileImageAnalytics,
    // pushManager and the other members that read it fail the same way when first accessed too
    // early.
    open val environment: Environment
        get() = applicationProvider.environment!!

    // Built once, on first access.
    val openTelemetryMetrics: OpenTelemetryMetrics by lazy {
        OpenTelemetryMetrics(application)
    }
}
