package co.prisator.marcopolo.di

import android.app.Application
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.common.core.ResourceManager
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.api.ApiClient
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.DataLayerIntf
import co.prisator.invites.di.InviteComponent
import co.prisator.marcopolo.AppState
import co.prisator.marcopolo.ApplicationProvider
import co.prisator.marcopolo.datalayer.repository.conversation.MigrationConversationRepository
import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDaoIntf
import co.prisator.marcopolo.datalayer.service.seconds.SecondsOnboardingStateService
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.features.InviteFeatures
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.integrity.PlayIntegrityManagerImpl
import co.prisator.marcopolo.logging.otel.OpenTelemetryManager
import co.prisator.marcopolo.logging.otel.OpenTelemetryMetrics
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.notifications.NotificationManagerRoom
import co.prisator.marcopolo.notifications.NotificationTracker
import co.prisator.marcopolo.push.PushManager
import co.prisator.marcopolo.services.applifeyclelisteners.AppGlobalLifecycleListener
import co.prisator.marcopolo.services.applifeyclelisteners.AppLifecycleListener
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.fux.reskin.data.FuxFindFriendsRepositoryImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxFindFriendsRepository
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetRegisteredContactsCountUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetSuggestedContactsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.LoadContactsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SkipContactUseCaseImpl
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTooltipCoordinator
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListFragment
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListViewModel
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ConversationChatStateAnalyticsBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactsAdapter
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeViewModel
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.utils.BranchUtils
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.di.ProPlanComponent
import com.prisator.home_screen.di.HomeScreenComponent

// Application-wide dependency container that wires the feature components together.
open class AppComponent @JvmOverloads constructor(
    application: Application,
    private val applicationProvider: ApplicationProvider,
    private val analyticComponent: AnalyticComponentIntf,
    private val appFeatureManager: AppFeatureManager,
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
    private val aiActivityCenterComponent: AiActivityCenterComponent
) : CommonComponent by commonComponent,
    DataLayerComponent by dataLayerComponent,
    MonetizationComponent by monetizationComponent,
    MonetizationUIComponent by monetizationUIComponent,
    PermissionComponent by permissionComponent,
    AppFeaturesComponent by appFeaturesComponent,
    ConversationScreenComponent by conversationScreenComponent,
    ProPlanComponent by proPlanComponent,
    InviteComponent by inviteComponent,
    HomeScreenComponent by homeScreenComponent,
    AnalyticComponentIntf by analyticComponent,
    ContentCardsComponent by contentCardsComponent,
    AiActivityCenterComponent by aiActivityCenterComponent,
    SyncProvider {
    // Built on first access and reused; the !! throws if ApplicationIntf has no data layer yet at
    // that moment.
    private val dataLayerDelegate =
        singleton {
            ApplicationIntf.getDataLayer()!!
        }
    val dataLayer: DataLayerIntf by dataLayerDelegate
    private val frescoDelegate = singleton { FrescoUtils }
    val fresco: FrescoUtils by frescoDelegate
    // Kotlin lazy builds the client once, on first access, under a lock, so environment,
    // preferences and the cache directory must be ready by then.
    private val apiClientDelegate =
        lazy {
            ApiClient(
                if (environment.buildFlavor === BuildFlavor.DEV) {
                    ApiClient.BuildFlavor.Dev("https://dev.service.example/api/v4/")
                } else {
                    ApiClient.BuildFlavor.Prod("https://service.example/api/v4/")
                },
                applicationProvider.applicationContext.cacheDir,
                preferences
            )
        }
    val apiClient: ApiClient by apiClientDelegate
    private val tileImageAnalyticsDelegate =
        singleton {
            TileImageAnalytics.getInstance()
        }
    val tileImageAnalytics: TileImageAnalytics by tileImageAnalyticsDelegate
    private val connectionManagerDelegate =
        singleton {
            ConnectionManager.getInstance()
        }
    private val connectionManager: ConnectionManager by connectionManagerDelegate
    // Building this listener also reaches highlightedConversationsExperimentSetup, so the first
    // access sets up that repository too.
    private val globalLifecycleListenerDelegate =
        lazy {
            AppGlobalLifecycleListener(
                ioScope,
                mutableListOf<AppLifecycleListener>(
                    highlightedConversationsExperimentSetup.highlightedConversationRepository
                )
            )
        }
    val globalLifecycleListener: AppGlobalLifecycleListener by globalLifecycleListenerDelegate
    private val branchUtilsDelegate =
        singleton {
            BranchUtils()
        }
    private val branchUtils: BranchUtils by branchUtilsDelegate
    // Checked when the component is constructed, not on first access; an Application that does not
    // implement AppState fails with IllegalStateException.
    override val appState: AppState =
        application as? AppState ?: error("Does the application implements ApplicationState interface?")
    private val notificationTrackerDelegate =
        singleton {
            NotificationTracker(hbmxAnalytics, appState)
        }

    private val notificationTracker: NotificationTracker by notificationTrackerDelegate
    private val pushManagerDelegate =
        singleton {
            // Inside apply the new PushManager makes itself hbmxPushManager's delegate, so push
            // callbacks reach it only after pushManager is first read.
            PushManager(appState, hbmxPushManager, pushHandlerFactory).apply {
                hbmxPushManager.delegate = this
            }
        }

    private val pushManager: PushManager by pushManagerDelegate
    private val openTelemetryMetricsDelegate =
        lazy {
            // The flag is passed as a lambda and read on each call, so a flag change takes effect
            // without rebuilding the metrics object.
            OpenTelemetryMetrics(
                envi = environment,
                userManager = userManager,
                metricsFeatureFlag = { FeatureManager.openTelemetryMetricsAndroid.get() },
            )
        }

    val openTelemetryMetrics: OpenTelemetryMetrics by openTelemetryMetricsDelegate

    private val openTelemetryManagerDelegate =
        lazy {
            // Building the manager forces openTelemetryMetrics to be built first; both flags are
            // also read through lambdas on each call.
            OpenTelemetryManager(
                metrics = openTelemetryMetrics,
                featureFlagProvider = { FeatureManager.openTelemetryLoggingAndroid.get() },
                directLoggingFlagProvider = { FeatureManager.otelDirectLoggingAndroid.get() },
            )
        }

    val openTelemetryManager: OpenTelemetryManager by openTelemetryManagerDelegate

    private val appSessionAttentionSeekerTrackerDelegate = singleton {
        AppSessionAttentionSeekerTracker()
    }
    val appSessionAttentionSeekerTracker: AppSessionAttentionSeekerTracker by appSessionAttentionSeekerTrackerDelegate

    private val notificationManagerRoomDelegate =
        lazy { NotificationManagerRoom(application, this) }
    val notificationManagerRoom: NotificationManagerRoom by notificationManagerRoomDelegate

    private val homeBannerCoordinatorDelegate =
        singleton {
            HomeBannerCoordinator()
        }
    val homeBannerCoordinator: HomeBannerCoordinator by homeBannerCoordinatorDelegate

    private val homeTooltipCoordinatorDelegate =
        singleton {
            HomeTooltipCoordinator()
        }
    val homeTooltipCoordinator: HomeTooltipCoordinator by homeTooltipCoordinatorDelegate

    // The !! throws on first access if ResourceManager has no instance yet.
    private val resourceManagerDelegate = singleton { ResourceManager.getInstance()!! }
    val resourceManager: ResourceManager by resourceManagerDelegate

    private val secondsOnboardingStateServiceDelegate = singleton { SecondsOnboardingStateService }
    val secondsOnboardingStateService by secondsOnboardingStateServiceDelegate

    private val subscriptionOfferedPricesDelegate = lazy { SubscriptionOfferedPrices() }
    val subscriptionOfferedPrices: SubscriptionOfferedPrices by subscriptionOfferedPricesDelegate

    private val inviteFeaturesDelegate = singleton { InviteFeatures() }
    val inviteFeatures: InviteFeatures by inviteFeaturesDelegate

    private val transcriptSyncServiceDelegate = lazy {
        transcriptSyncServiceFactory.create(scope = ioScope)
    }

    private val transcriptSyncService by transcriptSyncServiceDelegate

    // Wraps both the new and the legacy conversation repository in one object.
    private val migrationConversationRepositoryDelegate = singleton {
        MigrationConversationRepository(
            conversationRepository,
            legacyConversationRepository
        )
    }

    val migrationConversationRepository: MigrationConversationRepository by migrationConversationRepositoryDelegate

    // Hands out the same migrationConversationRepository instance, so both names point at one
    // object.
    private val legacyConversationRepositoryIntfDelegate = singleton {
        migrationConversationRepository
    }

    private val legacyConversationRepositoryIntf by legacyConversationRepositoryIntfDelegate

    private val userOrmLiteDaoDelegate = singleton { UserOrmLiteDao() }
    // Exposed as the interface type, so callers cannot depend on UserOrmLiteDao itself.
    val userOrmLiteDao: UserOrmLiteDaoIntf by userOrmLiteDaoDelegate

    private val playIntegrityManagerDelegate = lazy {
        PlayIntegrityManagerImpl(context = application)
    }
    val playIntegrityManager by playIntegrityManagerDelegate

    private val getRegisteredContactsCountUseCaseDelegate = singleton {
        GetRegisteredContactsCountUseCaseImpl(
            userDao = userOrmLiteDao
        )
    }

    val getRegisteredContactsCountUseCase by getRegisteredContactsCountUseCaseDelegate

    private val loadContactsUseCaseDelegate = singleton {
        LoadContactsUseCaseImpl()
    }

    val loadContactsUseCase by loadContactsUseCaseDelegate

    // getSuggestedContactsUseCase and skipContactUseCase share this single repository instance.
    private val fuxFindFriendsRepositoryDelegate = singleton {
        FuxFindFriendsRepositoryImpl(
            inviteUtils = inviteUtils,
            userImageUrlBuilder = userImageUrlBuilder
        )
    }

    private val fuxFindFriendsRepository: FuxFindFriendsRepository by fuxFindFriendsRepositoryDelegate

    private val getSuggestedContactsUseCaseDelegate = singleton {
        GetSuggestedContactsUseCaseImpl(
            repository = fuxFindFriendsRepository
        )
    }

    val getSuggestedContactsUseCase by getSuggestedContactsUseCaseDelegate

    private val skipContactUseCaseDelegate = singleton {
        SkipContactUseCaseImpl(
            repository = fuxFindFriendsRepository
        )
    }

    val skipContactUseCase by skipContactUseCaseDelegate

    // Wires the fragment's dependencies; call it once the fragment is attached, since
    // requireActivity throws otherwise.
    fun inject(conversationsListFragment: ConversationsListFragment) {
        // Reading .value creates the ViewModel now, in the fragment's ViewModelStore, so a
        // recreated fragment gets the same instance back.
        val viewModel = conversationsListFragment.viewModels<ConversationsListViewModel> {
            object : ViewModelProvider.Factory {
                /**
                 * The factory ignores modelClass and always builds ConversationsListViewModel; the
                 * cast holds only because this call site asks for that type.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ConversationsListViewModel(this@AppComponent) as T
            }
        }.value
        // The same adapter goes to the fragment and to the cell factory, so both work on one list.
        val adapter = SuggestedContactsAdapter()
        conversationsListFragment.suggestedContactsAdapter = adapter
        conversationsListFragment.viewModel = viewModel
        // Needs the viewModel and adapter created above; the fragment itself fills two of the
        // factory's parameters.
        conversationsListFragment.cellFactory =
            conversationsListCellFactory(conversationsListFragment, viewModel, conversationsListFragment, adapter)
        // Throws ClassCastException if the host activity is not a BaseActionBarActivity.
        conversationsListFragment.menuController =
            conversationsListMenuController(
                conversationsListFragment.requireActivity() as BaseActionBarActivity,
                conversationsListFragment
            )
        conversationsListFragment.groupIconEditor = GroupIconEditor(conversationsListFragment.requireActivity())
        conversationsListFragment.conversationChatStateAnalyticsBuilder = ConversationChatStateAnalyticsBuilder()
    }

    // Sets the inflaters first and the view model after them; all are built here from this
    // component.
    fun inject(homeFragment: HomeFragment) {
        homeFragment.bannerInflater = createHomeBannerInflater(homeFragment)
        homeFragment.takeoverInflater = createHomeTakeOverInflater(homeFragment)
        homeFragment.tooltipInflater = createHomeTooltipInflater(homeFragment)
        homeFragment.toolbarInflater = createHomeToolbarInflater(homeFragment)
        homeFragment.tabBarInflater = createHomeTabBarInflater(homeFragment)
        homeFragment.viewModel = homeFragment.viewModels<HomeViewModel> {
            object : ViewModelProvider.Factory {
                /**
                 * As in the list fragment, the factory only builds HomeViewModel, and the
                 * unchecked cast relies on that.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    HomeViewModel(this@AppComponent) as T
            }
        }.value
        homeFragment.homeSkinConfig = homeSkinConfig
    }
}
