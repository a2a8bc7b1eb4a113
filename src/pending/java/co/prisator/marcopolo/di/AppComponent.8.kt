package co.prisator.marcopolo.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope

import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.conversation.MessageImageUrlResolver
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.emojiHighlight.EmojiHighlightRepository
import co.prisator.datalayer.emojiHighlight.EmojiHighlightRepositoryImpl
import co.prisator.datalayer.transcript.data.TranscriptDataSource
import co.prisator.datalayer.transcript.domain.TranscriptSyncService
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.invites.di.InviteComponent
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.conversation.LegacyConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.conversation.MigrationConversationRepository
import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDaoIntf
import co.prisator.marcopolo.invites.InviteFlowCoordinator
import co.prisator.marcopolo.invites.InviteFlowCoordinatorDelegate
import co.prisator.marcopolo.invites.InviteFlowCoordinatorHelper
import co.prisator.marcopolo.invites.InviteFlowCoordinatorHelperIntf
import co.prisator.marcopolo.invites.InviteFlowInfoIntf
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.ui.screens.contacts.ContactsFragmentViewModel
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ClosedCaptionFeatureDiscoveryTooltipUIModel
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ClosedCaptionFeatureDiscoveryTooltipView
import co.prisator.marcopolo.ui.screens.debug.subscriptions.SubscriptionsDebugViewModel
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModelFactory
import co.prisator.marcopolo.ui.screens.fux.contactsPrimer.FuxContactsPrimerAnalyticLogger
import co.prisator.marcopolo.ui.screens.fux.contactsPrimer.FuxContactsPrimerViewModel
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsAnalyticLogger
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsUseCases
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsUseCasesImpl
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsViewModel
import co.prisator.marcopolo.ui.screens.fux.poloWaiting.FuxPoloWaitingViewModel
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouUseCases
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouUseCasesImpl
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouViewModel
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation.GroupInfoViewModelV3Factory
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation.GroupShareLinkViewModelV3Factory
import co.prisator.marcopolo.ui.screens.home.AboutUsViewModel
import co.prisator.marcopolo.ui.screens.home.banners.plusTour.PlusTourBannerViewModel
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationSecondsTabScenario
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverVariantsViewModel
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.qrcode.ShareQRCodeViewModel
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesRefreshService
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsProEarlyAccessTimeRemainingBannerView
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.di.ProPlanComponent
import co.prisator.utilityScreens.poloWaiting.PoloWaitingScreenUseCasesImpl
import co.prisator.utilityScreens.poloWaiting.PoloWaitingUseCases
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.core.TranscriptionTrySummarizeBannerViewModel
import com.prisator.home_screen.di.HomeScreenComponent

/**
 * Open so subclasses can override individual builders. Members read here without a local
 * declaration come from the component interfaces this class implements.
 */
open class AppComponent :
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
     * Getter-backed properties like this one build a new instance on every access. Only the `by
     * lazy` properties below are shared.
     */
    val messageImageUrlResolver: MessageImageUrlResolver
        get() = MessageImageUrlResolver(videoUrlResolver, restApi)

    val notificationPreferencesRefreshService: NotificationPreferencesRefreshService
        get() = NotificationPreferencesRefreshService(
            notificationPreferencesCenterRepository = notificationPreferencesCenterRepository()
        )

    /**
     * `analyticTracker!!` throws a NullPointerException if the tracker is unset when this getter
     * is read. Most other builders here pass `analyticTracker` through without the check.
     */
    val aboutUsViewModel: AboutUsViewModel
        get() = AboutUsViewModel(
            environment = environment,
            preferences = preferences,
            analyticTracker = analyticTracker!!
        )

    fun subscriptionsDebugViewModel() = SubscriptionsDebugViewModel(
        paidProductManager = paidProductManager,
        preferences = preferences,
        subscriptionTierDataSource = subscriptionTierDataSource,
    )

    val transcriptDataSource: TranscriptDataSource
        get() {
            return TranscriptDataSource(
                application = application,
                clock = clock,
            )
        }

    /**
     * The fragment must be attached, or `requireContext()` throws IllegalStateException.
     */
    fun createFeatureDiscoveryView(
        fragment: Fragment,
        delegate: TooltipViewDelegate
    ): ClosedCaptionFeatureDiscoveryTooltipView {

        // The model runs on the fragment's `lifecycleScope`, so its coroutines are cancelled when
        // the fragment is destroyed.
        val model = ClosedCaptionFeatureDiscoveryTooltipUIModel(
            scope = fragment.lifecycleScope,
            playbackAppFeatures = playbackAppFeatures,
            analyticTracker = analyticTracker,
            delegate = delegate
        )

        return ClosedCaptionFeatureDiscoveryTooltipView(
            context = fragment.requireContext(),
            model = model
        )
    }

    fun transcriptionTrySummarizeBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        dismissAfterDisappearing: Boolean,
        impressionTrackingBehavior: BannerViewModel.ImpressionTrackingBehavior,
    ): TranscriptionTrySummarizeBannerViewModel {
        return TranscriptionTrySummarizeBannerViewModel(
            scopedTracker = scopedTracker,
            dismissAfterDisappearing = dismissAfterDisappearing,
            impressionTrackingBehavior = impressionTrackingBehavior,
            analyticTracker = analyticTracker,
        )
    }

    val rootNavigationSecondsTabScenario: RootNavigationSecondsTabScenario
        get() = RootNavigationSecondsTabScenario()

    /**
     * Each read yields a new factory that reads `transcriptRepository` at that moment.
     */
    val transcriptSyncServiceFactory: TranscriptSyncService.Factory
        get() {
            return TranscriptSyncService.Factory(
                transcriptRepository = transcriptRepository
            )
        }

    /**
     * Created once, on first access, from whatever `transcriptRepository` the factory sees then.
     * Later changes to that repository are not picked up.
     */
    val transcriptSyncService: TranscriptSyncService by lazy {
        transcriptSyncServiceFactory.create()
    }

    /**
     * Reads from the application singleton on every access, so `MPApplication.getInstance()` must
     * already be set up when this is read.
     */
    val inviteMessageManager: InviteMessageManager
        get() = MPApplication.getInstance().inviteMessageManager

    /**
     * Uses the application context for the permission provider, so the view model holds no
     * reference to an Activity.
     */
    fun contactsFragmentViewModel() = ContactsFragmentViewModel(
        packageUtils = packageUtils,
        tellAFriendShareLinkDispenser = tellAFriendShareLinkDispenser,
        userRepository = userRepository,
        userManager = userManager,
        analyticTracker = analyticTracker,
        inviteMessageManager = inviteMessageManager,
        contactsUseCases = contactsUseCases,
        contactsPermissionLevelProvider = contactsPermissionLevelProvider(application.applicationContext)
    )

    fun shareQRCodeViewModel(): ShareQRCodeViewModel {
        return ShareQRCodeViewModel(
            userManager = userManager,
            tellAFriendShareLinkDispenser = tellAFriendShareLinkDispenser,
            analyticTracker = analyticTracker,
        )
    }

    fun plusTourBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        referrer: AnalyticSchema.Properties.PlusTourBannerReferrer,
    ): PlusTourBannerViewModel {
        return PlusTourBannerViewModel(
            scopedTracker = scopedTracker,
            analyticTracker = analyticTracker,
            referrer = referrer,
        )
    }

    fun plusUpsellTakeoverVariantsViewModel(
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant
    ): PlusUpsellTakeoverVariantsViewModel {
        return PlusUpsellTakeoverVariantsViewModel(
            referrer = referrer,
            variant = variant,
            resourceProvider = resourceProvider,
            paidProductManager = paidProductManager,
        )
    }

    /**
     * A new repository is built per access, so callers that need one shared instance must keep
     * their own reference.
     */
    val emojiHighlightRepository: EmojiHighlightRepository
        get() = EmojiHighlightRepositoryImpl(
            reactionDao = reactionDao,
            currentUserManager = currentUserManager
        )

    val poloWaitingUseCases: PoloWaitingUseCases
        get() = PoloWaitingScreenUseCasesImpl(
            conversationDao = conversationDao,
            messageDao = messageDao,
            userAvatarBuilder = userAvatarBuilder,
            videoRepository = videoRepository,
            userManager = userManager,
            userDao = userDao,
            conversationUserDao = conversationUserDao,
            currentUserManager = currentUserManager
        )

    fun fuxPoloWaitingViewModel(
        referrer: AnalyticSchema.Properties.PoloWatchReferrer
    ): FuxPoloWaitingViewModel {
        return FuxPoloWaitingViewModel(
            referrer = referrer,
            poloWaitingUseCases = poloWaitingUseCases,
            analyticTracker = analyticTracker,
        )
    }

    /**
     * One instance for the life of this component.
     */
    val migrationConversationRepository: MigrationConversationRepository by lazy {
        MigrationConversationRepository()
    }

    /**
     * Aliases the same object as `migrationConversationRepository`. Both names share one instance
     * and its state, and reading this first also creates that instance.
     */
    val legacyConversationRepositoryIntf: LegacyConversationRepositoryIntf by lazy {
        migrationConversationRepository
    }

    val userOrmLiteDao: UserOrmLiteDaoIntf by lazy {
        UserOrmLiteDao()
    }

    /**
     * `fuxInviteMetadata` is only the helper's starting value (`initialFuxMetadata`). Null means
     * the flow starts with no FUX metadata.
     */
    private fun inviteFlowCoordinatorHelper(
        info: InviteFlowInfoIntf,
        fuxInviteMetadata: FuxInviteMetadata?
    ): InviteFlowCoordinatorHelperIntf {
        return InviteFlowCoordinatorHelper(
            info = info,
            contactsPermissionLevelProvider = contactsPermissionLevelProvider(application.applicationContext),
            initialFuxMetadata = fuxInviteMetadata
        )
    }

    /**
     * The same `info` goes to both the coordinator and its helper, so the two see one flow
     * description. Each call builds a fresh coordinator and helper pair.
     */
    fun inviteFlowCoordinator(
        info: InviteFlowInfoIntf,
        fuxInviteMetadata: FuxInviteMetadata? = null,
        delegate: InviteFlowCoordinatorDelegate
    ): InviteFlowCoordinator {
        return InviteFlowCoordinator(
            info = info,
            coordinatorDelegate = delegate,
            helper = inviteFlowCoordinatorHelper(
                info = info,
                fuxInviteMetadata = fuxInviteMetadata
            )
        )
    }

    fun fuxWhoBroughtYouViewModel(): FuxWhoBroughtYouViewModel {
        return FuxWhoBroughtYouViewModel(
            fuxWhoBroughtYouUseCases = fuxWhoBroughtYouUseCases,
            analyticTracker = analyticTracker,
        )
    }

    /**
     * Rebuilt on every access. Each view model created through `fuxWhoBroughtYouViewModel()` gets
     * its own use-case object.
     */
    val fuxWhoBroughtYouUseCases: FuxWhoBroughtYouUseCases
        get() {
            return FuxWhoBroughtYouUseCasesImpl(
                userDao = userDao,
                userAvatarBuilder = userAvatarBuilder,
                conversationRepository = conversationRepository,
                currentUserManager = currentUserManager
            )
        }

    val settingsEarlyAccessTImeRemainingBannerTracker: SettingsProEarlyAccessTimeRemainingBannerView.ShowAnalyticTracker
        get() {
            return SettingsProEarlyAccessTimeRemainingBannerView.ShowAnalyticTracker(
                proMembershipRepository = proMembershipRepository,
                analyticTracker = analyticTracker
            )
        }

    val fuxContactsPrimerAnalyticLogger: FuxContactsPrimerAnalyticLogger
        get() = FuxContactsPrimerAnalyticLogger(
            analyticTracker = analyticTracker
        )

    fun fuxContactsPrimerViewModel(): FuxContactsPrimerViewModel {
        return FuxContactsPrimerViewModel(
            analyticLogger = fuxContactsPrimerAnalyticLogger
        )
    }

    /**
     * Arguments are positional, so their order must match the `FuxInviteFriendsUseCasesImpl`
     * constructor exactly. `analytics!!` throws if analytics is unset when this getter is read.
     */
    val fuxInviteFriendsUseCases: FuxInviteFriendsUseCases
        get() {
            // `userOrmLiteDao` and `legacyConversationRepositoryIntf` are the lazy shared
            // instances. The other dependencies are read fresh on each access.
            return FuxInviteFriendsUseCasesImpl(
                currentUserManager,
                userDao,
                resourceProvider,
                sourceBatch,
                contactsPermissionLevelProvider(application.applicationContext),
                analytics!!,
                userOrmLiteDao,
                legacyConversationRepositoryIntf,
                conversationRepository,
            )
        }

    val fuxInviteFriendsAnalyticLogger: FuxInviteFriendsAnalyticLogger
        get() {
            return FuxInviteFriendsAnalyticLogger(
                analyticTracker,
            )
        }

    /**
     * Each call pairs the given `SavedStateHandle` with new logger and use-case objects, so no
     * state leaks between view model instances.
     */
    fun fuxInviteFriendsViewModel(handle: SavedStateHandle): FuxInviteFriendsViewModel {
        return FuxInviteFriendsViewModel(
            savedStateHandle = handle,
            analyticLogger = fuxInviteFriendsAnalyticLogger,
            useCases = fuxInviteFriendsUseCases,
        )
    }

    fun verifyPhoneViewModelFactory(): VerifyPhoneViewModelFactory {
        return VerifyPhoneViewModelFactory(whatsAppVerificationUseCases)
    }

    fun groupInfoViewModelV3Factory(
        conversationId: Long,
        conversationXid: ConversationXid,
        referrer: AnalyticSchema.Properties.GroupInfoReferrer
    ): GroupInfoViewModelV3Factory {
        return GroupInfoViewModelV3Factory(
            conversationId = conversationId,
            conversationXid = conversationXid,
            referrer = referrer,
            groupInfoUseCase = groupInfoUseCaseV3,
            analyticTracker = analyticTracker,
            conversationDao = conversationDao,
            conversationUserDao = conversationUserDao,
            currentUserManager = currentUserManager,
            groupPhotoUseCaseV3 = groupPhotoUseCaseV3,
        )
    }

    /**
     * `conversationXid` is nullable in the signature but required here. A null value throws
     * IllegalArgumentException with the message below before anything is built.
     */
    fun groupShareLinkViewModelV3Factory(
        conversationId: Long,
        conversationXid: ConversationXid?,
    ): GroupShareLinkViewModelV3Factory {
        // Named arguments are evaluated in the order written. The `requireNotNull` check therefore
        // runs before `groupShareLinkDispenser(conversationXid)`, and the contract smart-casts
        // `conversationXid` to non-null for that call. Moving `shareLinkDispenser` above
        // `conversationXid` would break that.
        return GroupShareLinkViewModelV3Factory(
            conversationId = conversationId,
            conversationXid = requireNotNull(conversationXid) {
                "conversationXid is required for group share link"
            },
            groupShareLinkUseCase = groupShareLinkUseCaseV3,
            analyticTracker = analyticTracker,
            shareLinkDispenser = groupShareLinkDispenser(conversationXid),
        )
    }
}
