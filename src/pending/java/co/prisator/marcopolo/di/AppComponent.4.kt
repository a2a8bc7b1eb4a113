package co.prisator.marcopolo.di

import android.app.Activity
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.hbmx.BuildFlavor
import co.prisator.invites.di.InviteComponent
import co.prisator.marcopolo.ApplicationProvider
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.urls.UrlRepository
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.invites.InviteAnalytics
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.invites.ShareSheetAnalytics
import co.prisator.marcopolo.logging.otel.OpenTelemetryManager
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.services.purchases.DigitalWalletDetector
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.contacts.ContactsScreenAnalytics
import co.prisator.marcopolo.ui.screens.contacts.ContactsUseCases
import co.prisator.marcopolo.ui.screens.conversation.create.domain.GroupCreationUseCases
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.AppReviewManager
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.AppReviewManagerIntf
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.MockReviewManagerShowToast
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.RatingPromptDataSource
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.RatingPromptUseCases
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.RatingPromptUseCasesIntf
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.ContactPickerUseCase
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.GroupAddMemberUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation.GroupAddMemberScreenViewModelV3
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation.GroupAddMemberViewModelV3Factory
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupInfoUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupPhotoUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation.GroupInfoScreenViewModelV3
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain.GroupShareLinkUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.domain.GroupMemberInfoUseCaseV3
import co.prisator.marcopolo.ui.screens.home.conversationsList.birthday.domain.BirthdayUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInviteTileUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemMapper
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.HomeScreenConversationsUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastInteractionUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastResumeUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastUserUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.di.HighlightedConversationsExperimentSetup
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v1.ConversationPushHighlightChatStates
import co.prisator.marcopolo.ui.screens.home.conversationsList.reminders.domain.RemindersUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.StackedSuggestedContactsDataSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.domain.StackedSuggestedContactsUseCases
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.data.SuggestedFriendsDao
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.onboarding.SecondsOnboardingUseCases
import co.prisator.marcopolo.ui.screens.secondsv4.onboarding.SecondsOnboardingUseCasesIntf
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRecorderCoordinator
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsHeaderProfileViewModel
import co.prisator.marcopolo.ui.screens.userSettings.settings.UserSettingsListFooterViewModel
import co.prisator.marcopolo.ui.screens.userSettings.settings.UserSettingsViewModel
import co.prisator.marcopolo.utils.MPCalendar
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.di.ProPlanComponent
import com.google.android.play.core.review.ReviewManagerFactory
import com.prisator.home_screen.di.HomeScreenComponent
import kotlin.Lazy
import kotlinx.coroutines.flow.Flow

// Dependency graph that builds the app's view models, use cases and analytics helpers.
open class AppComponent
constructor(
        private val appFeatureManager: AppFeatureManager,
        private val applicationProvider: ApplicationProvider,
        private val dataLayerComponent: DataLayerComponent
) :
        CommonComponent,
        AppFeaturesComponent,
        ContentCardsComponent,
        DataLayerComponent,
        MonetizationComponent,
        MonetizationUIComponent,
        ProPlanComponent,
        InviteComponent,
        ConversationScreenComponent,
        AnalyticComponentIntf,
        HomeScreenComponent,
        AiActivityCenterComponent,
        PermissionComponent,
        SyncProvider {

    // Built on first read of openTelemetryManager, not when the component is constructed, so
    // application must be usable by then. Kotlin's default lazy is synchronized, so concurrent
    // first reads still create only one manager.
    private val openTelemetryManagerDelegate: Lazy<OpenTelemetryManager> = lazy {
        DependencyInjection.openTelemetryManager(
                context = application,
        )
    }

    // Every read returns the same instance held by the lazy delegate. This differs from most
    // properties here, which build a new object on each read.
    val openTelemetryManager: OpenTelemetryManager
        get() = openTelemetryManagerDelegate.value

    // Each read constructs a new DigitalWalletDetector. Callers that need one consistent instance
    // must keep their own reference.
    val digitalWalletDetector: DigitalWalletDetector
        get() = DigitalWalletDetector(analyticTracker, environment, preferences)

    val urlRepository: UrlRepository
        get() = UrlRepository(userManager)

    val paidProductManager: PaidProductManager
        get() = applicationProvider.paidProductManager

    val groupCreateAnalytics: GroupCreateAnalytics
        get() = GroupCreateAnalytics.getInstance()

    val inviteAnalytics: InviteAnalytics
        get() = InviteAnalytics.getInstance()

    val shareSheetAnalytics: ShareSheetAnalytics
        get() = ShareSheetAnalytics.getInstance()

    // analytics!! throws NullPointerException if analytics is null when this is read. A new
    // InviteUtils and a new permission-level provider are made on every access.
    val inviteUtils: InviteUtils
        get() = InviteUtils(
                environment,
                sourceBatch,
                contactsPermissionLevelProvider(application.applicationContext),
                userManager,
                applicationProvider.inviteMessageManager,
                analytics!!,
                inviteAnalytics,
                shareSheetAnalytics
        )

    val secondsOnboardingUseCases: SecondsOnboardingUseCasesIntf
        get() = SecondsOnboardingUseCases(secondsFuxDataSource, secondsGrowthRepository, analyticTracker)

    // The album subscription and the playback use cases are built from the same userXid, so both
    // refer to the same user.
    fun secondsAlbumPlaybackViewModel_SU9NDts(
            userXid: String,
            albumReferrer: AnalyticSchema.Properties.AlbumReferrer,
            pagingDataUpdatedFlow: Flow<Int>
    ): SecondsAlbumPlaybackViewModel = SecondsAlbumPlaybackViewModel(
            albumReferrer,
            SecondsPlaybackViewModel.Album.Subscription(userXid),
            pagingDataUpdatedFlow,
            secondsResourceProvider,
            userManager,
            userRepositoryOrmlite,
            secondsAlbumPlaybackUseCases_IT_CKqA(userXid),
            analyticTracker
    )

    fun secondsRootViewModel(recorderCoordinator: SecondsRecorderCoordinator): SecondsRootViewModel =
            SecondsRootViewModel(
                    recorderCoordinator,
                    secondsResourceProvider,
                    mySecondsUseCases,
                    shareALinkManager,
                    userManager,
                    analyticTracker
            )

    // Dev builds use a toast in place of the Play review flow.
    fun createAppReviewManager(activity: Activity): AppReviewManagerIntf = when (environment.buildFlavor) {
        // The when is an expression over environment.buildFlavor, so it must cover every flavor. A
        // new flavor has to get a branch here before this compiles. Both branches wrap the result
        // in AppReviewManager; only the underlying review manager differs.
        BuildFlavor.PROD -> AppReviewManager(activity, ReviewManagerFactory.create(activity))
        BuildFlavor.DEV -> AppReviewManager(activity, MockReviewManagerShowToast(activity))
    }

    val ratingPromptDataSource: RatingPromptDataSource
        get() = RatingPromptDataSource(application)

    // Open so a subclass can return a different RatingPromptUseCasesIntf. Without an override,
    // each read builds a new data source and use cases.
    open val ratingPromptUseCases: RatingPromptUseCasesIntf
        get() = RatingPromptUseCases(ratingPromptDataSource)

    open val amplitudeExperimentManager: AmplitudeExperimentManager
        get() = applicationProvider.amplitudeExperimentManager

    // The DAO is requested from database on every read instead of being cached here.
    val conversationPushHighlightDao: ConversationPushHighlightDao
        get() = database.conversationPushHighlightDao()

    val suggestedFriendsDao: SuggestedFriendsDao
        get() = database.suggestedFriendsDao()

    val conversationPushHighlightChatStates: ConversationPushHighlightChatStates
        get() = ConversationPushHighlightChatStates(conversationPushHighlightDao, messageDao, preferences)

    // A new mapper is built on every read. homeScreenConversationsUseCases gets one mapper
    // directly and another through conversationItemUseCases, so the two are separate instances.
    val conversationItemMapper: ConversationItemMapper
        get() = ConversationItemMapper(
                conversationTitleBuilder,
                conversationBadgeBuilder,
                conversationImageUrlResolver,
                conversationChatStateBuilder,
                conversationItemDao,
                conversationTypeResolver,
                appFeatureManager,
                resourceProvider,
                testBotDataSource,
                proBetaActivationUseCases,
                conversationAvatarBuilder
        )

    // Receives this whole component, so it resolves its own dependencies through whatever
    // overrides a subclass provides. It is rebuilt on every read, including each read of
    // homeScreenConversationsUseCases.
    open val highlightedConversationsExperimentSetup: HighlightedConversationsExperimentSetup
        get() = HighlightedConversationsExperimentSetup(this)

    val conversationItemUseCases: ConversationItemUseCases
        get() = ConversationItemUseCases(conversationDao, conversationItemMapper, appFeatureManager)

    // The repository, bridge factory and avatar builder are taken from the constructor's
    // dataLayerComponent, not from this class's own DataLayerComponent members. Switching between
    // the two would change which instances are used.
    val groupInfoUseCaseV3: GroupInfoUseCaseV3
        get() = GroupInfoUseCaseV3(
                conversationDao,
                conversationUserDao,
                currentUserManager,
                dataLayerComponent.conversationRepository,
                dataLayerComponent.conversationBridgeFactory,
                dataLayerComponent.userAvatarBuilder,
                resourceProvider
        )

    val newGroupMemberInfoUseCaseV3: GroupMemberInfoUseCaseV3
        get() = GroupMemberInfoUseCaseV3(
                conversationDao,
                conversationUserDao,
                dataLayerComponent.conversationUserRepository,
                dataLayerComponent.conversationRepository,
                currentUserManager,
                dataLayerComponent.userAvatarBuilder,
                resourceProvider,
                analyticTracker,
                userSubscriptionLevelBuilder
        )

    val groupPhotoUseCaseV3: GroupPhotoUseCaseV3
        get() = GroupPhotoUseCaseV3(conversationDao)

    val groupCreationUseCases: GroupCreationUseCases
        get() = GroupCreationUseCases(conversationDao, currentUserManager)

    val groupShareLinkUseCaseV3: GroupShareLinkUseCaseV3
        get() = GroupShareLinkUseCaseV3(conversationDao, conversationAvatarBuilder)

    val groupAddMemberUseCaseV3: GroupAddMemberUseCaseV3
        get() = GroupAddMemberUseCaseV3(
                dataLayerComponent.conversationRepository,
                userDao,
                conversationDao,
                conversationUserDao,
                currentUserManager,
                dataLayerComponent.userAvatarBuilder,
                analyticTracker
        )

    // A new view model is built per call. groupInfoUseCaseV3 and groupPhotoUseCaseV3 are freshly
    // constructed for it.
    fun groupInfoScreenViewModelV3_EMe5TZ8(
            conversationId: Long,
            conversationXid: String,
            referrer: AnalyticSchema.Properties.GroupInfoReferrer
    ): GroupInfoScreenViewModelV3 = GroupInfoScreenViewModelV3(
            conversationId,
            conversationXid,
            referrer,
            groupInfoUseCaseV3,
            groupPhotoUseCaseV3,
            analyticTracker,
            conversationDao,
            conversationUserDao,
            currentUserManager
    )

    // The returned factory captures conversationXid for the share-link dispenser. The id given to
    // create_Miw_JjA becomes the view model's id.
    fun groupAddMemberViewModelV3Factory_U4skCoE(
            conversationId: Long,
            conversationXid: String
    ): GroupAddMemberViewModelV3Factory = object : GroupAddMemberViewModelV3Factory {
        // Each create call reads groupAddMemberUseCaseV3 again and builds a new
        // ContactPickerUseCase and share-link dispenser. No state carries over between created
        // view models.
        override fun create_Miw_JjA(id: Long): GroupAddMemberScreenViewModelV3 =
                GroupAddMemberScreenViewModelV3(
                        id,
                        groupAddMemberUseCaseV3,
                        ContactPickerUseCase(application),
                        analyticTracker,
                        groupShareLinkDispenser_Xtf5_2s(conversationXid),
                        availableShareAppsUseCase
                )
    }

    val homeScreenConversationsUseCases: HomeScreenConversationsUseCases
        get() = HomeScreenConversationsUseCases(
                highlightedConversationsExperimentSetup.highlightedConversationRepository,
                conversationItemUseCases,
                conversationItemMapper,
                screenDataSource,
                proBetaActivationUseCases
        )

    // broadcastUserUseCases is a getter, so this gets its own new BroadcastUserUseCases rather
    // than one shared with other readers.
    val broadcastResumeUseCases: BroadcastResumeUseCases
        get() = BroadcastResumeUseCases(conversationUserDao, currentUserManager, broadcastUserUseCases)

    val broadcastUserUseCases: BroadcastUserUseCases
        get() = BroadcastUserUseCases()

    val broadcastInteractionUseCases: BroadcastInteractionUseCases
        get() = BroadcastInteractionUseCases()

    val broadcastInviteTileUseCases: BroadcastInviteTileUseCases
        get() = BroadcastInviteTileUseCases(
                ioScope,
                preferences,
                conversationOps,
                conversationDao,
                userManager,
                userTitleBuilder,
                conversationTitleBuilder,
                conversationImageUrlResolver,
                conversationTypeResolver
        )

    // Open so a subclass can supply a different MPCalendar. birthdayUseCases reads it through this
    // getter, so an override reaches it.
    open val calendar: MPCalendar
        get() = MPCalendar()

    val birthdayUseCases: BirthdayUseCases
        get() = BirthdayUseCases(userDao, currentUserManager, preferences, calendar)

    val stackedSuggestedContactsDataSource: StackedSuggestedContactsDataSource
        get() = StackedSuggestedContactsDataSource(io, preferences, suggestedContactDao, userManager)

    val contactScreenAnalytics: ContactsScreenAnalytics
        get() = ContactsScreenAnalytics.getInstance()

    // A new data source and a new permission-level provider are built on each read. io and ioScope
    // are passed in from this component, not created here.
    val stackedSuggestedContactsUseCases: StackedSuggestedContactsUseCases
        get() = StackedSuggestedContactsUseCases(
                io,
                ioScope,
                stackedSuggestedContactsDataSource,
                permissionUtils,
                contactsPermissionLevelProvider(application.applicationContext),
                phoneUtils,
                sourceBatch,
                contactScreenAnalytics,
                proBetaActivationUseCases
        )

    val contactsUseCases: ContactsUseCases
        get() = ContactsUseCases(dataLayerFeatureManager, sourceBatch, io, conversationInvitesUseCases)

    // analyticTracker!! throws NullPointerException if the tracker is null when this is read.
    val userSettingsListFooterViewModel: UserSettingsListFooterViewModel
        get() = UserSettingsListFooterViewModel(analyticTracker!!)

    // A new view model is built per read. paidProductManager comes from applicationProvider, so
    // its lifetime is set there, not here.
    val userSettingsViewModel: UserSettingsViewModel
        get() = UserSettingsViewModel(
                paidProductManager,
                subscriptionPlanFeatures,
                testDriveUseCases,
                privacySettingsBadgeProvider,
                helpAndAboutUsSettingsBadgeProvider,
                plusSubscriptionBadgeProvider,
                storageHubTrashUseCases,
                proMembershipRepository,
                proBetaActivationUseCases,
                pricingEngine
        )

    val settingsHeaderProfileViewModel: SettingsHeaderProfileViewModel
        get() = SettingsHeaderProfileViewModel(proMembershipRepository, subscriptionTierUseCases)

    val remindersUseCases: RemindersUseCases
        get() = RemindersUseCases(messageDao)

}
