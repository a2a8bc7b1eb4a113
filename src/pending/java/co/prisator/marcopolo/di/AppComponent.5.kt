package co.prisator.marcopolo.di

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversationImage.data.ConversationImageDao
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.seconds.data.SecondWebService
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.domain.VideoRepositoryIntf
import co.prisator.hbmx.KeyValueStore
import co.prisator.invites.di.InviteComponent
import co.prisator.marcopolo.AggregateConversationNotificationHandler
import co.prisator.marcopolo.analytics.BrazeManager
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import co.prisator.marcopolo.datalayer.repository.message.MessageOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.message.MessageRepository
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import co.prisator.marcopolo.datalayer.repository.second.SecondDao
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionDao
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubPlaybackUseCases
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubRepository
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubWebService
import co.prisator.marcopolo.datalayer.repository.video.VideoRepository
import co.prisator.marcopolo.datalayer.room.AppDatabase
import co.prisator.marcopolo.datalayer.room.ConditionalMigrationManager
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.TransactionFactory
import co.prisator.marcopolo.datalayer.usecase.shared.MessageBookmarkUseCase
import co.prisator.marcopolo.datalayer.usecase.shared.MessageBookmarkUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageCanBeSharedUseCase
import co.prisator.marcopolo.datalayer.usecase.shared.MessageCanBeSharedUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDownloadUseCases
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDownloadUseCasesIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf
import co.prisator.marcopolo.datalayer.usecase.shared.StorageHubMessageShareUseCases
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.push.BrazePushHandler
import co.prisator.marcopolo.push.NotificationsAnalytics
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.OnboardingManager
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversation.ConversationViewModel
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareAnalytics
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.domain.LowEffortConnectionUseCases
import co.prisator.marcopolo.ui.screens.conversation.storageHubButton.ShowEmptyStorylineArchiveStateUseCase
import co.prisator.marcopolo.ui.screens.home.ConversationsListAnalytics
import co.prisator.marcopolo.ui.screens.home.ConversationsListMenuController
import co.prisator.marcopolo.ui.screens.home.ConversationsListMenuControllerDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListCellFactory
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListCellFactoryDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListViewModel
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationTileRepository
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ConversationChatStateBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadgeBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.domain.ConversationImageUrlResolver
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.image.ImageLocalDataSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlResolver
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data.FavoritesDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain.FavoritesUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactsAdapter
import co.prisator.marcopolo.ui.screens.home.di.HomeComponent
import co.prisator.marcopolo.ui.screens.newChat.NewChatUserListCellViewModel
import co.prisator.marcopolo.ui.screens.player.VideoPlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragmentViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.settings.SecondsSettingsViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.settings.SecondsShortcutManager
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.TestBotUseCases
import co.prisator.marcopolo.utils.TestBotVideos
import co.prisator.marcopolo.utils.UserUtils
import co.prisator.marcopolo.utils.XIDUtils
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.di.ProPlanComponent
import com.prisator.home_screen.di.HomeScreenComponent
import kotlin.Lazy

// Dependency container that builds view models, use cases, repositories, DAOs and helpers
// for the app's screens.
open class AppComponent(
    private val appFeatureManager: AppFeatureManager,
    appSessionAttentionSeekerTrackerLazy: Lazy<AppSessionAttentionSeekerTracker>,
) :
    AnalyticComponentIntf,
    HomeScreenComponent,
    DataLayerComponent,
    AppFeaturesComponent,
    AiActivityCenterComponent,
    CommonComponent,
    ProPlanComponent,
    PermissionComponent,
    MonetizationComponent,
    MonetizationUIComponent,
    ConversationScreenComponent,
    ContentCardsComponent,
    InviteComponent,
    SyncProvider {
    /**
     * The getter has no backing field, so each read builds a new HomeComponent around this
     * container. Nothing cached in one HomeComponent is seen by the next read.
     */
    val homeComponent: HomeComponent get() = HomeComponent(this)

    /**
     * Each call builds a new view model together with a new tile repository. Callers that need one
     * shared instance must keep the result themselves.
     */
    fun conversationsListViewModel(): ConversationsListViewModel {
        return ConversationsListViewModel(
            favoriteUserNameUseCases,
            broadcastInviteTileUseCases,
            remindersUseCases,
            homeScreenConversationsUseCases,
            birthdayUseCases,
            stackedSuggestedContactsUseCases,
            conversationTileRepository,
            homeComponent.familyGroupUseCases,
            analyticTracker
        )
    }

    /**
     * Like every get() block in this class, this builds a new instance on each read. Two reads
     * give two repositories that share no state.
     */
    val conversationTileRepository: ConversationTileRepository
        get() {
            return ConversationTileRepository(
                conversationOrmLiteDao,
                conversationDao = conversationDao,
                conversationOps = conversationOps,
                fresco = fresco,
                tileImageAnalytics = tileImageAnalytics,
                restApi = restApi
            )
        }

    /**
     * Returns the UserUtils object itself, so every read yields the same instance.
     */
    val userUtils: UserUtils
        get() {
            return UserUtils
        }

    val conversationBadgeBuilder: ConversationBadgeBuilder
        get() {
            return ConversationBadgeBuilder(resourceProvider)
        }

    val conversationChatStateBuilder: ConversationChatStateBuilder
        get() {
            return ConversationChatStateBuilder(
                conversationUserDao = conversationUserDao,
                conversationDao = conversationDao,
                messageDao = messageDao,
                userDao = userDao,
                suggestedFriendsDao = suggestedFriendsDao,
                userManager = userManager,
                userTitleBuilder = userTitleBuilder,
                broadcastResumeUseCases = broadcastResumeUseCases,
                broadcastUserUseCases = broadcastUserUseCases,
                broadcastInteractionUseCases = broadcastInteractionUseCases,
                conversationPushHighlightChatStates = conversationPushHighlightChatStates,
                conversationApproval = conversationApproval,
                resourceProvider = resourceProvider,
                conversationTypeResolver = conversationTypeResolver,
                emojiHighlightRepository = emojiHighlightRepository,
                appFeatureManager = appFeatureManager,
                proBetaActivationUseCases = proBetaActivationUseCases
            )
        }

    /**
     * The resolver passed in is the result of a separate read of userImageUrlResolver, not an
     * instance shared with other callers.
     */
    val imageLocalDataSource: ImageLocalDataSource
        get() {
            return ImageLocalDataSource(userImageUrlResolver, fresco = fresco, io = io)
        }

    val userImageUrlResolver: UserImageUrlResolver
        get() {
            return UserImageUrlResolver(
                userUtils,
                conversationImageDao = conversationImageDao,
                userManager = userManager,
                restApi = restApi
            )
        }

    /**
     * The shared userImageUrlResolver and userUtils values are built fresh here, the same way as
     * in imageLocalDataSource.
     */
    val conversationImageUrlResolverImpl: ConversationImageUrlResolverIntf
        get() {
            return ConversationImageUrlResolver(
                userImageUrlResolver,
                testBotDataSource,
                userUtils,
                conversationImageDao = conversationImageDao,
                restApi = restApi,
                conversationApproval = conversationApproval
            )
        }

    val favoriteUserNameUseCases: FavoritesUseCases
        get() {
            return FavoritesUseCases(
                favoritesDao, conversationTitleBuilder,
                conversationBadgeBuilder, conversationImageUrlResolver,
                conversationAvatarBuilder
            )
        }

    /**
     * Only the fragment is passed on, to the family group cell inflater, through a newly built
     * HomeComponent.
     */
    fun conversationsListCellFactory(
        fragment: Fragment,
        viewModel: ConversationsListViewModel,
        delegate: ConversationsListCellFactoryDelegate,
        suggestedContactsAdapter: SuggestedContactsAdapter
    ): ConversationsListCellFactory {
        return ConversationsListCellFactory(
            viewModel, resourceProvider, delegate,
            homeComponent.createFamilyGroupCellInflater(fragment),
            appFeatureManager
        )
    }

    fun conversationsListMenuController(
        activity: BaseActionBarActivity,
        delegate: ConversationsListMenuControllerDelegate
    ): ConversationsListMenuController {
        return ConversationsListMenuController(
            activity,
            conversationOrmLiteDao,
            secondsBlockUserUseCases,
            delegate,
            subscriptionPlanFeatures,
            messageRepository,
            ioScope
        )
    }

    /**
     * A new push handler is built on each read. brazeManager reads this once per BrazeManager, so
     * each manager holds its own handler.
     */
    val brazePushHandler: BrazePushHandler
        get() {
            return BrazePushHandler(
                appScope,
                proMembershipDataStore,
                subscriptionPlanFeatures,
                navigationIntentBuilder,
                canShowPriceIncreaseWinbackUseCase
            )
        }

    val brazeManager: BrazeManager
        get() {
            return BrazeManager(application, brazePushHandler, proMembershipDataStore, appScope)
        }

    // NoteShare Analytics
    open val noteShareAnalytics: NoteShareAnalytics
        get() {
            // Returns the class-wide instance from getInstance(), unlike most getters here.
            // Because the property is open, a subclass override also reaches
            // lowEffortConnectionUseCases and messageRepository, which read it.
            return NoteShareAnalytics.getInstance()
        }

    val conversationAnalytics: ConversationAnalytics
        get() {
            return ConversationAnalytics.getInstance()
        }

    /**
     * A subclass may override this; conversationViewModel() then receives the override.
     */
    open val lowEffortConnectionUseCases: LowEffortConnectionUseCases
        get() {
            return LowEffortConnectionUseCases(
                userManager,
                noteShareAnalytics,
                resourceProvider,
                conversationRepository,
                messageRepository,
                analyticTracker,
                conversationUserDao
            )
        }

    fun conversationViewModel(): ConversationViewModel {
        return ConversationViewModel(
            ratingPromptUseCases,
            analyticTracker,
            lowEffortConnectionUseCases,
            messageRepository,
            conversationTranscriptUseCases,
            conversationTitleBuilder
        )
    }

    fun newChatUserListCellViewModel(): NewChatUserListCellViewModel {
        return NewChatUserListCellViewModel()
    }

    val videoPoloPlayerFragmentViewModel: VideoPoloPlayerFragmentViewModel
        get() {
            // When analytics is null, the safe call passes null for the plus argument rather than
            // failing.
            return VideoPoloPlayerFragmentViewModel(
                messageRepository,
                messageBookmarkUseCase,
                conversationTranscriptUseCases,
                transcriptBackfillUseCase,
                subscriptionPlanFeatures,
                analyticTracker,
                environment,
                playbackAppFeatures,
                analytics?.plus,
                appFeatureManager,
                subscriptionTierUseCases
            )
        }

    val videoPlayerFragmentViewModel: VideoPlayerFragmentViewModel
        get() {
            return VideoPlayerFragmentViewModel(videoRepository)
        }

    val secondsShortcutManager: SecondsShortcutManager
        get() {
            return SecondsShortcutManager(application)
        }

    val permissionUtils: PermissionsUtils
        get() {
            return PermissionsUtils
        }

    val phoneUtils: PhoneUtils
        get() {
            return PhoneUtils
        }

    val secondsSettingsViewModel: SecondsSettingsViewModel
        get() {
            return SecondsSettingsViewModel(
                shareALinkManager,
                secondsSettingsRepository,
                permissionUtils,
                analyticTracker,
                secondsSubscriberRepository,
                secondsShortcutManager
            )
        }

    /**
     * Delegated to the injected Lazy. The tracker is only created on the first read, and that same
     * value is returned on every later read.
     */
    val appSessionAttentionSeekerTracker: AppSessionAttentionSeekerTracker by appSessionAttentionSeekerTrackerLazy

    /**
     * RoomStack itself serves as the transaction factory, so every read returns the same object.
     */
    val transactionFactory: TransactionFactory get() = RoomStack

    /**
     * This reads RoomStack.database on every access. All DAO getters below that go through this
     * property follow any override of it.
     */
    override val database: AppDatabase get() = RoomStack.database

    val messageDao: MessageDao
        get() {
            return database.messageDao()
        }

    /**
     * The DAO comes from the current database on each read; it is not held by this container.
     */
    override val videoDao: VideoDao
        get() {
            return database.videoDao()
        }

    val secondDao: SecondDao
        get() {
            return database.secondDao()
        }

    val secondWebService: SecondWebService
        get() {
            return SecondWebService(
                secondsApi = apiClient.secondsApi,
                upsertVideo = { videoXid, readToken ->
                    Video.createOrUpdateByXid(videoXid, readToken).await()
                }
            )
        }

    val secondsSubscriptionDao: SecondsSubscriptionDao
        get() {
            return database.secondsSubscriptionDao()
        }

    val storageHubDao: StorageHubDao
        get() {
            return database.storageHubDao()
        }

    val suggestedContactDao: SuggestedContactDao
        get() {
            // This reads RoomStack.database directly, not the database property, so an override of
            // database does not change where this DAO comes from.
            return RoomStack.database.suggestedContactsDao()
        }

    val favoritesDao: FavoritesDao
        get() {
            return database.favoritesDao()
        }

    val conversationImageDao: ConversationImageDao
        get() {
            return database.conversationImageDao()
        }

    val conversationItemDao: ConversationItemDao
        get() {
            return database.conversationItemDao()
        }

    /**
     * Open so that a subclass can supply its own manager. videoRepository reads this property, so
     * the override reaches it too.
     */
    open val transmissionManager: TransmissionManager
        get() {
            return TransmissionManager.getInstance()
        }

    /**
     * Every read builds a new repository, a new XIDUtils and a new TestBotVideos.
     */
    val videoRepository: VideoRepository
        get() {
            return VideoRepository(
                videoDao = videoDao, transmissionManager = transmissionManager,
                videoPackageManager = videoPackageManager, environmentUrlIntf = environmentUrlIntf,
                roomOrmliteTransactionFactory = roomOrmliteTransactionFactory, xids = xids,
                xidUtils = xidUtils, clock = clock, imageManager = imageManager,
                videoUrlResolver = videoUrlResolver
            )
        }

    open val videoRepositoryIntf: VideoRepositoryIntf
        get() {
            // This returns a freshly built VideoRepository; it is not a cached instance.
            return videoRepository
        }

    val messageOrmLiteDao: MessageOrmLiteDao
        get() {
            return MessageOrmLiteDao()
        }

    val conversationOrmLiteDao: ConversationOrmLiteDao
        get() {
            return ConversationOrmLiteDao()
        }

    open val aggregateConversationNotificationHandler: AggregateConversationNotificationHandler
        get() {
            // The cast throws ClassCastException if the application object does not implement
            // AggregateConversationNotificationHandler. The property is open so that a subclass
            // can avoid the cast.
            return application as AggregateConversationNotificationHandler
        }

    /**
     * One read builds a whole graph: a new MessageRepository, MessageOrmLiteDao and
     * VideoRepository, plus that repository's own XIDUtils and TestBotVideos. For example,
     * videoPoloPlayerFragmentViewModel reads this once and messageBookmarkUseCase reads it again,
     * which gives two separate repositories.
     */
    val messageRepository: MessageRepository
        get() {
            return MessageRepository(
                messageOrmLiteDao = messageOrmLiteDao, messageDao = messageDao,
                conversationDao = conversationDao, transactionFactory = transactionFactory,
                videoRepository = videoRepository, messageOps = messageOps,
                currentUserManager = currentUserManager, xids = xids,
                noteShareAnalytics = noteShareAnalytics, testBotDataSource = testBotDataSource,
                roomOrmliteTransactionFactory = roomOrmliteTransactionFactory,
                aggregateConversationNotificationHandler = aggregateConversationNotificationHandler,
                clock = clock, io = io
            )
        }

    val dataLayerMessageRepositoryIntf: DataLayerMessageRepositoryIntf
        get() {
            // This returns a new MessageRepository exposed through the data-layer interface. It is
            // not the same instance that other getters hand out.
            return messageRepository
        }

    val showEmptyStorylineArchiveStateUseCase: ShowEmptyStorylineArchiveStateUseCase
        get() {
            return ShowEmptyStorylineArchiveStateUseCase()
        }

    /**
     * This also builds a new StorageHubRepository and StorageHubWebService on each read.
     */
    val storageHubUseCases: StorageHubUseCases
        get() {
            return StorageHubUseCases(
                preferences = preferences, storageHubRepository = storageHubRepository,
                conversationRepository = conversationRepository, storageHubDao = storageHubDao,
                currentUserManager = currentUserManager
            )
        }

    val storageHubRepository: StorageHubRepository
        get() {
            return StorageHubRepository(
                storageHubDao = storageHubDao, conversationDao = conversationDao,
                storageHubWebService = storageHubWebService,
                storageHubBulkExportRepository = storageHubBulkExportRepository
            )
        }

    val storageHubWebService: StorageHubWebService
        get() {
            return StorageHubWebService()
        }

    val storageHubPlaybackUseCases: StorageHubPlaybackUseCases
        get() {
            return StorageHubPlaybackUseCases(
                messageDao = messageDao, storageHubDao = storageHubDao,
                currentUserManager = currentUserManager
            )
        }

    /**
     * The store comes from Preferences.getInstance() unless a subclass overrides this.
     * storageHubUseCases, testBotUseCases, conditionalMigrationManager and onboardingManager all
     * read through this property.
     */
    open val preferences: KeyValueStore
        get() {
            return Preferences.getInstance()
        }

    val testBotVideos: TestBotVideos
        get() {
            return TestBotVideos()
        }

    /**
     * This builds its own TestBotVideos, separate from the one inside testBotUseCases.
     */
    val xidUtils: XIDUtils
        get() {
            return XIDUtils(testBotVideos)
        }

    val testBotUseCases: TestBotUseCases
        get() {
            return TestBotUseCases(testBotVideos, preferences, messageDao)
        }

    val conditionalMigrationManager: ConditionalMigrationManager
        get() {
            // Each read builds new TestBotUseCases and StorageHubUseCases. The manager therefore
            // shares no use case instances with other callers.
            return ConditionalMigrationManager(ioScope, preferences, testBotUseCases, storageHubUseCases)
        }

    /**
     * The view and context are passed straight through. The manager's lifetime is up to the
     * caller, because nothing here keeps a reference to it.
     */
    fun onboardingManager(context: Context, parent: View): OnboardingManager {
        return OnboardingManager(context, parent, preferences, analyticTracker)
    }

    val notificationAnalytics: NotificationsAnalytics
        get() {
            return NotificationsAnalytics.getInstance()
        }

    val conversationListAnalytics: ConversationsListAnalytics
        get() {
            return ConversationsListAnalytics.getInstance()
        }

    // Shared
    val messageCanBeSharedUseCase: MessageCanBeSharedUseCaseIntf
        get() {
            return MessageCanBeSharedUseCase(userManager, userRepositoryOrmlite, userDao, conversationRepository)
        }

    val storageHubShareUseCases: MessageShareUseCasesIntf
        get() {
            return StorageHubMessageShareUseCases(
                userRepositoryOrmlite,
                messageCanBeSharedUseCase,
                messageRepository, messageDao, videoDownloadService
            )
        }

    val messageDownloadUseCases: MessageDownloadUseCasesIntf
        get() {
            // messageCanBeSharedUseCase is read twice here, and each read builds a new instance.
            // The two arguments are separate objects with equal inputs.
            return MessageDownloadUseCases(
                userRepositoryOrmlite,
                messageCanBeSharedUseCase,
                messageRepository, videoDownloadService, conversationRepository, messageCanBeSharedUseCase
            )
        }

    val messageBookmarkUseCase: MessageBookmarkUseCaseIntf
        get() {
            // This wraps a freshly built MessageRepository on each read.
            return MessageBookmarkUseCase(messageRepository)
        }
}
