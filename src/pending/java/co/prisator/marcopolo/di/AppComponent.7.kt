package co.prisator.marcopolo.di

import androidx.core.app.NotificationManagerCompat
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.testDrives.data.TestDriveDao
import co.prisator.invites.di.InviteComponent
import co.prisator.marcopolo.ApplicationProvider
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.storageHub.BulkExportRepository
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubBulkExportRepository
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.InviteFeatures
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.monetization.domain.CanShowPriceIncreaseWinbackUseCase
import co.prisator.marcopolo.monetization.domain.CanShowSubscriptionExpiredUseCase
import co.prisator.marcopolo.monetization.domain.CanShowSubscriptionExpiringUseCase
import co.prisator.marcopolo.monetization.domain.HomeScreenTakeoverPricingQualificationUseCase
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.homeMonthlyBanner.ui.HomeMonthlyUpsellBannerViewModel
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.subscriptionExpired.ui.SubscriptionExpiredNudgeBannerViewModel
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.domain.SubscriptionExpiredTakeoverUseCases
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui.SubscriptionExpiredTakeoverViewModel
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain.DeletedAccountUseCases
import co.prisator.marcopolo.ui.screens.conversation.deletedAccount.ui.DeletedAccountViewModel
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineUseCases
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel
import co.prisator.marcopolo.ui.screens.home.ContactUsUseCases
import co.prisator.marcopolo.ui.screens.home.ContactUsViewModel
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.bulkExport.StorageHubBulkExportUseCases
import co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport.StorageHubBulkExportComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadCommand
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubShareCommand
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubShareComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubToolButtonComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.gda.StorageHubGDAComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.toolbar.StorageHubToolBarComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.core.domain.ConversationUserSharingPreferencesUseCase
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenterViewModel
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data.NotificationPreferencesCenterRepository
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data.NotificationPreferencesCenterWebService
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.domain.NotificationPreferencesCenterUseCases
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.di.ProPlanComponent
import com.prisator.home_screen.di.HomeScreenComponent
import com.prisator.home_screen.whattowatch.WhatToWatchSummaryViewModelFactory
import com.prisator.home_screen.whattowatch.domain.WhatToWatchUseCases
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Constructor arguments are limited to the application provider and the feature manager. Every
 * other object here is built from members of this component when requested.
 */
open class AppComponent(
    private val applicationProvider: ApplicationProvider,
    private val appFeatureManager: AppFeatureManager,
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
     * This is the only member computed once. The lazy object is built on first access and reused
     * after that. Every other property below has a get() and builds a new object on each read.
     */
    val inviteFeatures: InviteFeatures by lazy {
        object : InviteFeatures {
            override fun shareUserDefaultMessage(): String =
                "Check out I use with my family--it's like FaceTime that you can watch when you're busy!"
        }
    }

    /**
     * viewMode is the MutableStateFlow itself, not a read-only view, so this processor can change
     * the mode. For the toolbar and this processor to agree on the mode, they need the same flow
     * instance.
     */
    fun storageHubMultiSelectComponentProcessor(
        conversationId: Long,
        viewMode: MutableStateFlow<StorageHubViewModel.ViewMode>,
        userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase,
        coroutineScope: CoroutineScope,
        dataSource: Flow<List<MessageWithVideo>>,
    ): StorageHubMultiSelectComponentProcessor =
        StorageHubMultiSelectComponentProcessor(
            conversationId = conversationId,
            viewMode = viewMode,
            userSharingPreferencesUseCase = userSharingPreferencesUseCase,
            storageHubUseCases = storageHubUseCases,
            messageRepository = messageRepository,
            conversationTitleBuilder = conversationTitleBuilder,
            coroutineScope = coroutineScope,
            dataSource = dataSource,
        )

    /**
     * This also takes the writable viewMode. Pass the same flow given to the multi-select
     * processor so that both see one shared mode.
     */
    fun storageHubToolBarComponentProcessor(
        conversationId: Long,
        viewMode: MutableStateFlow<StorageHubViewModel.ViewMode>,
        userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase,
    ): StorageHubToolBarComponentProcessor =
        StorageHubToolBarComponentProcessor(
            conversationId = conversationId,
            viewMode = viewMode,
            conversationTitleBuilder = conversationTitleBuilder,
            userSharingPreferencesUseCase = userSharingPreferencesUseCase,
            storageHubBulkExportUseCases = storageHubBulkExportUseCases,
            conversationDao = conversationDao,
        )

    /**
     * selectedMessages is a Set, so a repeated entry is counted once. The command reads the flow's
     * current value through the StateFlow, not a copy taken now.
     */
    fun storageHubMultiSelectDownloadCommand(
        conversationId: Long,
        selectedMessages: StateFlow<Set<String>>,
        downloadAnalytics: StorageHubBulkDownloadCommand.DownloadAnalytics,
        coroutineScope: CoroutineScope,
    ): StorageHubBulkDownloadCommand =
        StorageHubBulkDownloadCommand(
            conversationId = conversationId,
            selectedMessages = selectedMessages,
            downloadAnalytics = downloadAnalytics,
            messageDownloadUseCases = messageDownloadUseCases,
            coroutineScope = coroutineScope,
        )

    /**
     * Here viewMode and selectedMessages are typed read-only, so the bottom sheet can only observe
     * them. buttonsFactory is used in list order as given.
     */
    fun storageHubToolBottomSheetComponentProcessor(
        buttonsFactory: List<StorageHubToolButtonComponentProcessor>,
        viewMode: StateFlow<StorageHubViewModel.ViewMode>,
        selectedMessages: StateFlow<Set<String>>,
        coroutineScope: CoroutineScope,
    ): StorageHubToolsBottomSheetComponentProcessor =
        StorageHubToolsBottomSheetComponentProcessor(
            buttonsFactory = buttonsFactory,
            viewMode = viewMode,
            selectedMessages = selectedMessages,
            coroutineScope = coroutineScope,
        )

    /**
     * Share and bulk download each take only the selection and a scope. All other dependencies
     * come from this component.
     */
    fun storageHubShareCommand(
        selectedMessages: StateFlow<Set<String>>,
        coroutineScope: CoroutineScope,
    ): StorageHubShareCommand = StorageHubShareCommand(
        usecase = storageHubShareUseCases,
        storageHubMessages = selectedMessages,
        coroutineScope = coroutineScope,
    )

    /**
     * The click handler is supplied by the caller, so this processor does not depend on
     * StorageHubShareCommand.
     */
    fun storageHubShareComponentProcessor(
        selectedMessages: StateFlow<Set<String>>,
        onClickListener: () -> Unit,
    ): StorageHubShareComponentProcessor =
        StorageHubShareComponentProcessor(
            selectedMessages = selectedMessages,
            onClickListener = onClickListener,
        )

    fun storageHubBulkDownloadComponentProcessor(
        selectedMessages: StateFlow<Set<String>>,
        onClickListener: () -> Unit,
    ): StorageHubBulkDownloadComponentProcessor =
        StorageHubBulkDownloadComponentProcessor(
            selectedMessages = selectedMessages,
            messageRepository = messageRepository,
            onClickListener = onClickListener,
        )

    /**
     * The glacier test is passed in as a predicate over ConversationRoom, so the caller decides
     * the cutoff. This component supplies the use cases and repository.
     */
    fun storageHubGDAComponentProcessor(
        responder: StorageHubGDAComponentProcessor.Responder,
        conversationId: Long,
        initialRefreshFinished: Flow<Boolean>,
        viewModelScope: CoroutineScope,
        haveReachedGlacierMark: (ConversationRoom) -> Boolean,
    ): StorageHubGDAComponentProcessor =
        StorageHubGDAComponentProcessor(
            responder = responder,
            conversationId = conversationId,
            initialRefreshFinished = initialRefreshFinished,
            viewModelScope = viewModelScope,
            storageHubUseCases = storageHubUseCases,
            conversationRepository = conversationRepository,
            haveReachedGlacierMark = haveReachedGlacierMark,
        )

    /**
     * A new repository is made on every read, with only the web service and preferences.
     */
    val storageHubBulkExportRepository: BulkExportRepository
        get() = StorageHubBulkExportRepository(
            storageHubWebService = storageHubWebService,
            preferences = preferences,
        )

    /**
     * This is rebuilt on every read, and every member below that reads it gets a separate
     * instance.
     */
    val storageHubBulkExportUseCases: StorageHubBulkExportUseCases
        get() = StorageHubBulkExportUseCases(
            storageHubRepository = storageHubRepository,
            storageHubDao = storageHubDao,
            conversationRepository = conversationRepository,
        )

    /**
     * storageHubBulkExportUseCases is a get() property, so every processor built here gets its own
     * use case instance. This one is not the same object as the one inside a toolbar processor
     * made for the same conversation.
     */
    fun storageHubBulkExportComponentProcessor(conversationId: Long, coroutineScope: CoroutineScope) =
        StorageHubBulkExportComponentProcessor(
            conversationId = conversationId,
            userManager = userManager,
            storageHubBulkExportUseCases = storageHubBulkExportUseCases,
            analyticTracker = analyticTracker,
            conversationRepository = conversationRepository,
            coroutineScope = coroutineScope,
        )

    /**
     * Unlike the StorageHub processors, this use case is not handed a caller scope; it always runs
     * on ioScope. Cancelling a screen's scope therefore does not stop work it has started. A new
     * instance is made for each call, so two calls with the same conversationId share no state.
     */
    fun userSharingPreferencesUseCase(conversationId: Long): ConversationUserSharingPreferencesUseCase =
        ConversationUserSharingPreferencesUseCase(
            conversationId = conversationId,
            conversationRepository = conversationRepository,
            messageCanBeSharedUseCase = messageCanBeSharedUseCase,
            coroutineScope = ioScope,
        )

    /**
     * This asks the database for the DAO on each read rather than caching it.
     */
    val testDriveDao: TestDriveDao
        get() = database.testDriveDao()

    val canShowSubscriptionExpiringUseCase: CanShowSubscriptionExpiringUseCase
        get() = CanShowSubscriptionExpiringUseCase(
            paidProductManager = paidProductManager,
            subscriptionTierUseCases = subscriptionTierUseCases,
        )

    val canShowSubscriptionExpiredUseCase: CanShowSubscriptionExpiredUseCase
        get() = CanShowSubscriptionExpiredUseCase(
            subscriptionFeaturesUseCases = subscriptionPlanFeatures,
            paidProductManager = paidProductManager,
        )

    /**
     * Each access builds a fresh CanShowSubscriptionExpiredUseCase through that property's getter.
     * This winback check never shares an instance with other callers of
     * canShowSubscriptionExpiredUseCase.
     */
    val canShowPriceIncreaseWinbackUseCase: CanShowPriceIncreaseWinbackUseCase
        get() = CanShowPriceIncreaseWinbackUseCase(
            canShowSubscriptionExpiredUseCase = canShowSubscriptionExpiredUseCase,
            subscriptionTierUseCases = subscriptionTierUseCases,
            userManager = userManager,
            paidProductManager = paidProductManager,
        )

    val homeScreenTakeoverPricingQualificationUseCase: HomeScreenTakeoverPricingQualificationUseCase
        get() = HomeScreenTakeoverPricingQualificationUseCase(preferences = preferences)

    /**
     * The referrer is fixed per view model. Each call gets fresh takeover use cases.
     */
    fun subscriptionExpiredTakeoverViewModel(referrer: AnalyticSchema.Properties.PostLapseTakeoverReferrer): SubscriptionExpiredTakeoverViewModel =
        SubscriptionExpiredTakeoverViewModel(
            referrer = referrer,
            subscriptionExpiredTakeoverUseCases = subscriptionExpiredTakeoverUseCases,
            analyticTracker = analyticTracker,
            paidProductManager = paidProductManager,
            preferences = preferences,
        )

    fun homeMonthlyUpsellBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        messageType: HomeMonthlyUpsellBannerViewModel.MessageType,
    ): HomeMonthlyUpsellBannerViewModel =
        HomeMonthlyUpsellBannerViewModel(
            scopedTracker = scopedTracker,
            messageType = messageType,
            analyticTracker = analyticTracker,
        )

    fun subscriptionExpiredNudgeBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        messageType: SubscriptionExpiredNudgeBannerViewModel.MessageType,
        isSequence: Boolean,
    ): SubscriptionExpiredNudgeBannerViewModel =
        SubscriptionExpiredNudgeBannerViewModel(
            scopedTracker = scopedTracker,
            messageType = messageType,
            isSequence = isSequence,
            analyticTracker = analyticTracker,
        )

    /**
     * notificationPreferencesCenterUseCases() is called here, so each view model gets its own
     * repository chain. A null highlightedSection is passed through unchanged.
     */
    fun notificationPreferencesCenterViewModel(
        referrer: AnalyticSchema.Properties.NotificationPreferenceCenterReferrer,
        highlightedSection: NotificationPreferencesCenter.Section?,
    ): NotificationPreferencesCenterViewModel =
        NotificationPreferencesCenterViewModel(
            referrer = referrer,
            highlightedSection = highlightedSection,
            notificationPreferencesCenterUseCases = notificationPreferencesCenterUseCases(),
            analyticTracker = analyticTracker,
            appFeatureManager = appFeatureManager,
        )

    val subscriptionExpiredTakeoverUseCases: SubscriptionExpiredTakeoverUseCases
        get() = SubscriptionExpiredTakeoverUseCases(
            paidProductManager = paidProductManager,
        )

    val dormantStorylineUseCases: DormantStorylineUseCases
        get() = DormantStorylineUseCases(
            conversationRepository = conversationRepository,
            conversationUserDao = conversationUserDao,
            conversationDao = conversationDao,
            secondsSubscriptionRepository = secondsSubscriptionRepository,
            getSubscriptionWithLatestSecondUseCase = getSubscriptionWithLatestSecondUseCase,
            currentUserManager = currentUserManager,
            preferences = preferences,
        )

    /**
     * Like every getter in this class, this returns a new view model on each read, built on a
     * fresh DormantStorylineUseCases. Holding state across reads requires keeping the returned
     * instance.
     */
    val dormantStorylineViewModel: DormantStorylineViewModel
        get() = DormantStorylineViewModel(
            dormantStorylineUseCases = dormantStorylineUseCases,
            subscriptionFeaturesUseCases = subscriptionFeaturesUseCases,
            analyticTracker = analyticTracker,
        )

    val deletedAccountUseCases: DeletedAccountUseCases
        get() = DeletedAccountUseCases(
            userRepositoryOrmlite = userRepositoryOrmlite,
        )

    /**
     * This is a getter, so each read returns a new view model with fresh DeletedAccountUseCases
     * and DormantStorylineUseCases. A caller must keep the instance it got rather than read the
     * property again.
     */
    val deletedAccountViewModel: DeletedAccountViewModel
        get() = DeletedAccountViewModel(
            deletedAccountUseCases = deletedAccountUseCases,
            dormantStorylineUseCases = dormantStorylineUseCases,
            analyticTracker = analyticTracker,
        )

    /**
     * This is rebuilt on every read from apiClient's current notificationPreferencesCenterApi.
     */
    val notificationPreferencesCenterWebService: NotificationPreferencesCenterWebService
        get() {
            return NotificationPreferencesCenterWebService(
                notificationPreferencesCenterApi = apiClient.notificationPreferencesCenterApi,
            )
        }

    fun notificationPreferencesCenterRepository(): NotificationPreferencesCenterRepository =
        NotificationPreferencesCenterRepository(
            webService = notificationPreferencesCenterWebService,
            preferences = preferences,
        )

    /**
     * Each call builds a new repository and web service, and gets NotificationManagerCompat from
     * the application context. Using that context, not an activity, keeps the use cases free of
     * any screen lifecycle.
     */
    fun notificationPreferencesCenterUseCases(): NotificationPreferencesCenterUseCases =
        NotificationPreferencesCenterUseCases(
            repository = notificationPreferencesCenterRepository(),
            notificationManagerCompat = NotificationManagerCompat.from(applicationProvider.context),
        )

    val contactUsUseCases: ContactUsUseCases
        get() = ContactUsUseCases(
            messageDao = messageDao,
            fullTranscriptDao = fullTranscriptDao,
            summaryDao = summaryDao,
        )

    /**
     * source may be null and is handed through as is.
     */
    fun contactUsViewModel(source: AnalyticSchema.Properties.ContactUsSource?): ContactUsViewModel =
        ContactUsViewModel(
            source = source,
            contactUsUseCases = contactUsUseCases,
            userManager = userManager,
        )

    /**
     * The message action item DAO is passed directly as the repository. Each read builds a whole
     * new use case graph.
     */
    val whatToWatchUseCases: WhatToWatchUseCases
        get() = WhatToWatchUseCases(
            conversationRepository = conversationRepository,
            conversationTitleBuilder = conversationTitleBuilder,
            summaryRepositoryIntf = summaryRepository,
            transcriptRepositoryIntf = transcriptRepository,
            userTitleBuilder = userTitleBuilder,
            messageImageUrlResolver = messageImageUrlResolver,
            videoRepositoryIntf = videoRepositoryIntf,
            playbackAppFeatures = playbackAppFeatures,
            dataLayerMessageRepositoryIntf = dataLayerMessageRepositoryIntf,
            userImageUrlBuilder = userImageUrlBuilder,
            conversationTypeResolver = conversationTypeResolver,
            testBotDataSource = testBotDataSource,
            familyGroupUseCases = homeComponent.familyGroupUseCases,
            messageActionItemRepositoryIntf = database.messageActionItemDao(),
            appFeatureManager = appFeatureManager,
        )

    /**
     * Each factory gets its own WhatToWatchUseCases from the getter above. Two factories for the
     * same conversationId share no use case state.
     */
    fun whatToWatchSummaryViewModelFactory(
        conversationId: Long,
        forceFamilyGroup: Boolean,
        previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    ): WhatToWatchSummaryViewModelFactory {
        return WhatToWatchSummaryViewModelFactory(
            conversationId = conversationId,
            forceFamilyGroup = forceFamilyGroup,
            useCases = whatToWatchUseCases,
            environmentUrlIntf = environmentUrlIntf,
            analyticTracker = analyticTracker,
            previewReferrer = previewReferrer,
            playbackAppFeatures = playbackAppFeatures,
            transcriptAppFeatures = transcriptAppFeatures,
            screenDataSource = screenDataSource,
            appFeatureManager = appFeatureManager,
        )
    }
}
