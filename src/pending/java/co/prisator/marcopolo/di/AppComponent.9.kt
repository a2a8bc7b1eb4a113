package co.prisator.marcopolo.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.aiActivityCenter.di.AiActivityCenterComponent
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.appFeatures.di.AppFeaturesComponent
import co.prisator.common.di.CommonComponent
import co.prisator.contentCards.di.ContentCardsComponent
import co.prisator.conversationscreen.di.ConversationScreenComponent
import co.prisator.datalayer.conversation.ConversationXid
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.datalayer.di.DataLayerComponentImpl
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.invites.GroupShareLinkDispenser
import co.prisator.invites.ShareLinkDispenser
import co.prisator.invites.di.InviteComponent
import co.prisator.marcopolo.ApplicationProvider
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.integrity.PlayIntegrityManager
import co.prisator.marcopolo.models.SyncProvider
import co.prisator.marcopolo.ui.screens.fux.FuxCirclesUserRepository
import co.prisator.marcopolo.ui.screens.fux.FuxInviteAnalytics
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.CollisionVerificationFlow
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.FuxAccountCollisionViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmail.FuxAccountCollisionEmailViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmailKnowledge.FuxAccountCollisionEmailKnowledgeViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.AccountEmailProviderImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CompleteProfileUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CompleteProfileUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConfirmEmailUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConfirmEmailUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithRegisteredContactUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithRegisteredContactUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithUnregisteredContactUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.ConnectWithUnregisteredContactUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CreateNewAccountForAccountCollisionUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CreateNewAccountForAccountCollisionUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.DeviceUserProviderImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FetchExperimentsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FetchExperimentsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxFindFriendsRepository
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxFindFriendsRepositoryImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetAllContactsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetAllContactsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetRegisteredContactsCountUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetRegisteredContactsCountUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetSuggestedContactsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetSuggestedContactsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.LoadContactsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.LoadContactsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.PermissionsProviderImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.QueryDeviceDetailsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.QueryDeviceDetailsUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationCodeUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationCodeUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationEmailUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationEmailUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SkipContactUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SkipContactUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCaseImpl
import co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone.FuxEnterPhoneNumberViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.enterProfile.FuxEnterProfileViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.FuxFindFriendsIntroViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.FuxFindFriendsSharedViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts.FuxFindFriendsAllContactsViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard.FuxFindFriendsSingleCardViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRouteResolver
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone.FuxVerifyPhoneNumberViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.welcome.FuxWelcomeScreenViewModel
import co.prisator.marcopolo.ui.screens.groupMemberInfo.GroupMemberInfoViewModelV3
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization_ui.di.MonetizationUIComponent
import co.prisator.permissions.di.PermissionComponent
import co.prisator.proPlan.di.ProPlanComponent
import com.prisator.home_screen.di.HomeScreenComponent

/**
 * Root component that implements every feature component interface, so feature modules can be
 * handed this one object. The defaults build the real analytics, feature manager and data layer,
 * and a subclass or caller can pass replacements.
 */
open class AppComponent
/**
 * Generates Java overloads that drop trailing defaulted parameters from the end. Java callers can
 * pass only application and applicationProvider, but cannot skip analyticComponent while supplying
 * a later argument.
 */
@JvmOverloads
constructor(
    application: Application,
    applicationProvider: ApplicationProvider,
    analyticComponent: AnalyticComponentIntf = AnalyticComponent(application),
    private val appFeatureManager: AppFeatureManager = AppFeatureManager(),
    private val dataLayerComponent: DataLayerComponent = DataLayerComponentImpl(application),
) :
    HomeScreenComponent,
    AnalyticComponentIntf,
    CommonComponent,
    AppFeaturesComponent,
    ConversationScreenComponent,
    DataLayerComponent,
    MonetizationComponent,
    ContentCardsComponent,
    MonetizationUIComponent,
    PermissionComponent,
    InviteComponent,
    ProPlanComponent,
    SyncProvider,
    AiActivityCenterComponent {

  // Each call returns a new dispenser. Nothing caches per conversation, so two callers never share
  // one instance.
  private fun groupShareLinkDispenser(
      conversationXid: ConversationXid,
      enableNetworkRequests: Boolean,
  ): ShareLinkDispenser =
      GroupShareLinkDispenser(
          conversationXid,
          conversationOps,
          conversationDao,
          conversationUserDao,
          currentUserManager,
          appFeatureManager,
          io,
          enableNetworkRequests,
      )

  // Returns a factory that ignores the requested class and always builds
  // GroupMemberInfoViewModelV3 from the captured ids. Use it only for that view model. Each create
  // call also gets a fresh share link dispenser with network requests enabled.
  fun newGroupMemberInfoViewModelV3Factory(
      conversationId: Long,
      conversationXid: ConversationXid,
      targetUserId: Long,
      senderSource: SenderSourceOfInteraction,
  ): ViewModelProvider.Factory =
      object : ViewModelProvider.Factory {
        // The cast is unchecked because generics are erased, so nothing here compares modelClass
        // with the built type. If this factory is asked for any other class, it still returns a
        // GroupMemberInfoViewModelV3, and the ClassCastException only appears at the caller.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            GroupMemberInfoViewModelV3(
                conversationId = conversationId,
                conversationXid = conversationXid,
                targetUserId = targetUserId,
                shareLinkDispenser =
                    groupShareLinkDispenser(conversationXid, enableNetworkRequests = true),
            ) as T
      }

  // Properties with a get() body build a new object on every read, unlike the lazy properties
  // below, which are cached for the component's lifetime.
  val sendVerificationCodeUseCase: SendVerificationCodeUseCase
    get() =
        SendVerificationCodeUseCaseImpl(
            userManager = userManager,
        )

  // Every read creates a new FetchExperimentsUseCase and FuxCirclesUserRepository too, because
  // both are getter properties.
  val verifyPhoneCodeUseCase: VerifyPhoneCodeUseCase
    get() =
        VerifyPhoneCodeUseCaseImpl(
            userManager = userManager,
            fetchExperimentsUseCase = fetchExperimentsUseCase,
            preferencesProvider = preferences,
            fuxCirclesUserRepository = fuxCirclesUserRepository,
        )

  // Lazy with the default synchronized mode, so one PlayIntegrityManager is created on first
  // access and shared by every enter-phone view model.
  val playIntegrityManager: PlayIntegrityManager by lazy { PlayIntegrityManager(application) }

  // Each read builds a new instance and calls Hbmx.getInstance()!! again. That throws
  // NullPointerException if Hbmx has not been initialised by the time this getter is first read,
  // not when the component is constructed.
  val fetchExperimentsUseCase: FetchExperimentsUseCase
    get() =
        FetchExperimentsUseCaseImpl(
            experimentManager = amplitudeExperimentManager,
            userManager = userManager,
            deviceProperties = Hbmx.getInstance()!!.platform.deviceProperties,
            environment = environment,
        )

  val checkIfEmailVerifiedUseCase: CheckIfEmailVerifiedUseCase
    get() =
        CheckIfEmailVerifiedUseCaseImpl(
            userManager = userManager,
            preferencesProvider = preferences,
        )

  val confirmEmailUseCase: ConfirmEmailUseCase
    get() =
        ConfirmEmailUseCaseImpl(
            userManager = userManager,
            preferencesProvider = preferences,
            ioDispatcher = io,
        )

  // The override country code control is shown only when the build flavor is DEV. Get Started
  // records its press on the MPApplication singleton rather than in the view model.
  fun fuxWelcomeViewModel(): FuxWelcomeScreenViewModel =
      FuxWelcomeScreenViewModel(
          isOverrideCountryCodeVisible = environment.buildFlavor == BuildFlavor.DEV,
          analyticsTracker = analyticTracker,
          onGetStartedClicked = { MPApplication.getInstance().setGetStartedPressed(true) },
          userManager = userManager,
      )

  val sendVerificationEmailUseCase: SendVerificationEmailUseCase
    get() =
        SendVerificationEmailUseCaseImpl(
            userManager = userManager,
        )

  val fuxCirclesUserRepository: FuxCirclesUserRepository
    get() = FuxCirclesUserRepository(preferencesProvider = preferences)

  // The userManager is passed in as the register-user dependency.
  val createNewAccountForAccountCollisionUseCase: CreateNewAccountForAccountCollisionUseCase
    get() =
        CreateNewAccountForAccountCollisionUseCaseImpl(
            registerUserUseCase = userManager,
            fetchExperimentsUseCase = fetchExperimentsUseCase,
            preferencesProvider = preferences,
        )

  val completeProfileUseCase: CompleteProfileUseCase
    get() =
        CompleteProfileUseCaseImpl(
            completeProfileUseCase = userManager,
            userRepository = userRepository,
            fetchExperimentsUseCase = fetchExperimentsUseCase,
        )

  // Each read builds new permission, device user and account email providers that are bound to the
  // application context.
  val queryDeviceDetailsUseCase: QueryDeviceDetailsUseCase
    get() =
        QueryDeviceDetailsUseCaseImpl(
            permissionsProvider = PermissionsProviderImpl(),
            deviceUserProvider = DeviceUserProviderImpl(context = application),
            accountEmailProvider = AccountEmailProviderImpl(context = application),
        )

  fun fuxEnterPhoneNumberViewModel(): FuxEnterPhoneNumberViewModel =
      FuxEnterPhoneNumberViewModel(
          sendVerificationCodeUseCase = sendVerificationCodeUseCase,
          whatsAppVerificationUseCases = dataLayerComponent.whatsAppVerificationUseCases,
          environment = environment,
          analyticTracker = analyticTracker,
          phoneNumberUtil = phoneNumberUtil,
          userManager = userManager,
          playIntegrityManager = playIntegrityManager,
          fuxCirclesUserRepository = fuxCirclesUserRepository,
      )

  fun fuxVerifyPhoneNumberViewModel(
      countryCode: String,
      phoneNumber: String,
      codeLength: Int,
      deliveryMethod: DeliveryMethod,
  ): FuxVerifyPhoneNumberViewModel =
      FuxVerifyPhoneNumberViewModel(
          countryCode = countryCode,
          phoneNumber = phoneNumber,
          codeLength = codeLength,
          deliveryMethod = deliveryMethod,
          verifyPhoneCodeUseCase = verifyPhoneCodeUseCase,
          sendVerificationCodeUseCase = sendVerificationCodeUseCase,
          analyticTracker = analyticTracker,
      )

  // This is a property, not a function, yet each read still creates a separate view model. Keep
  // the returned instance instead of reading the property again.
  val fuxEnterProfileViewModel: FuxEnterProfileViewModel
    get() =
        FuxEnterProfileViewModel(
            completeProfileUseCase = completeProfileUseCase,
            queryDeviceDetailsUseCase = queryDeviceDetailsUseCase,
            analyticTracker = analyticTracker,
        )

  fun fuxAccountCollisionViewModel(
      maskedEmail: String,
      verificationFlow: CollisionVerificationFlow,
  ): FuxAccountCollisionViewModel =
      FuxAccountCollisionViewModel(
          maskedEmail = maskedEmail,
          verificationFlow = verificationFlow,
          userManager = userManager,
          analyticTracker = analyticTracker,
          sendVerificationEmailUseCase = sendVerificationEmailUseCase,
          createNewAccountForAccountCollisionUseCase = createNewAccountForAccountCollisionUseCase,
      )

  fun fuxAccountCollisionEmailViewModel(): FuxAccountCollisionEmailViewModel =
      FuxAccountCollisionEmailViewModel(
          analyticsTracker = analyticTracker,
          checkIfEmailVerifiedUseCase = checkIfEmailVerifiedUseCase,
      )

  fun fuxAccountCollisionEmailKnowledgeViewModel(
      phoneNumber: String
  ): FuxAccountCollisionEmailKnowledgeViewModel =
      FuxAccountCollisionEmailKnowledgeViewModel(
          phoneNumber = phoneNumber,
          analyticsTracker = analyticTracker,
          confirmEmailUseCase = confirmEmailUseCase,
      )

  // Lazy defers reading fuxFindFriendsRepository until first use, so it does not matter that the
  // repository is declared below. These cached use cases all wrap that single repository instance.
  private val getRegisteredContactsCountUseCase: GetRegisteredContactsCountUseCase by lazy {
    GetRegisteredContactsCountUseCaseImpl(fuxFindFriendsRepository)
  }

  private val loadContactsUseCase: LoadContactsUseCase by lazy {
    LoadContactsUseCaseImpl(fuxFindFriendsRepository)
  }

  // Built once per component on first access and then reused, so every find-friends use case reads
  // through the same repository and io dispatcher.
  private val fuxFindFriendsRepository: FuxFindFriendsRepository by lazy {
    FuxFindFriendsRepositoryImpl(userManager, io)
  }

  private val getSuggestedContactsUseCase: GetSuggestedContactsUseCase by lazy {
    GetSuggestedContactsUseCaseImpl(fuxFindFriendsRepository)
  }

  // The wrapper is rebuilt on each read, but it always wraps the one cached repository.
  private val getAllContactsUseCase: GetAllContactsUseCase
    get() =
        GetAllContactsUseCaseImpl(
            repository = fuxFindFriendsRepository,
        )

  // A new instance is built on each read from the ORM DAO and the legacy conversation repository.
  private val connectWithRegisteredContactUseCase: ConnectWithRegisteredContactUseCase
    get() =
        ConnectWithRegisteredContactUseCaseImpl(
            userOrmLiteDao = userOrmLiteDao,
            legacyConversationRepository = legacyConversationRepositoryIntf,
        )

  private val fuxInviteAnalytics: FuxInviteAnalytics
    get() =
        FuxInviteAnalytics(
            analyticsTracker = analyticTracker,
        )

  // Each read evaluates analytics!!, which throws NullPointerException if analytics is null at
  // that moment. It also builds a new permission level provider from the application context.
  private val connectWithUnregisteredContactUseCase: ConnectWithUnregisteredContactUseCase
    get() =
        ConnectWithUnregisteredContactUseCaseImpl(
            sourceBatchIntf = sourceBatch,
            contactPermissionLevelProvider = contactsPermissionLevelProvider(application.applicationContext),
            analytics = analytics!!,
            fuxInviteAnalytics = fuxInviteAnalytics,
        )

  private val skipContactUseCase: SkipContactUseCase by lazy {
    SkipContactUseCaseImpl(fuxFindFriendsRepository)
  }

  // Shares the cached registered-count and load-contacts use cases, so the intro screen and later
  // screens query the same repository.
  fun fuxFindFriendsIntroViewModel(): FuxFindFriendsIntroViewModel =
      FuxFindFriendsIntroViewModel(
          isOverrideCountryCodeVisible = environment.buildFlavor == BuildFlavor.DEV,
          getRegisteredContactsCountUseCase = getRegisteredContactsCountUseCase,
          loadContactsUseCase = loadContactsUseCase,
          userManager = userManager,
          analyticsTracker = analyticTracker,
      )

  fun fuxFindFriendsViewModel(
      handle: SavedStateHandle
  ): FuxFindFriendsSharedViewModel =
      FuxFindFriendsSharedViewModel(
          userManager = userManager,
      )

  // Receives the shared view model instead of building one, so state held there is visible to
  // every screen view model given that same instance.
  fun fuxFindFriendsSingleCardViewModel(
      findFriendsSharedUIState: FuxFindFriendsSharedViewModel
  ): FuxFindFriendsSingleCardViewModel =
      FuxFindFriendsSingleCardViewModel(
          sharedViewModel = findFriendsSharedUIState,
          suggestedContactsUseCase = getSuggestedContactsUseCase,
          connectWithRegisteredContactUseCase = connectWithRegisteredContactUseCase,
          connectWithUnregisteredContactUseCase = connectWithUnregisteredContactUseCase,
          skipContactUseCase = skipContactUseCase,
          inviteAnalytics = fuxInviteAnalytics,
          analyticsTracker = analyticTracker,
      )

  // Gets new connect use cases and a new FuxInviteAnalytics on each call, but shares the cached
  // repository through getAllContactsUseCase.
  fun fuxFindFriendsAllContactsViewModel(
      fuxFindFriendsSharedViewModel: FuxFindFriendsSharedViewModel
  ): FuxFindFriendsAllContactsViewModel =
      FuxFindFriendsAllContactsViewModel(
          sharedViewModel = fuxFindFriendsSharedViewModel,
          getAllContactsUseCase = getAllContactsUseCase,
          connectWithRegisteredContactUseCase = connectWithRegisteredContactUseCase,
          connectWithUnregisteredContactUseCase = connectWithUnregisteredContactUseCase,
          inviteAnalytics = fuxInviteAnalytics,
          analyticsTracker = analyticTracker,
          permissionsUtils = permissionUtils,
      )

  // The caller's SavedStateHandle is passed straight through, so navigation state survives in
  // whatever store that handle belongs to.
  fun fuxNavigationViewModel(handle: SavedStateHandle): FuxNavigationViewModel =
      FuxNavigationViewModel(
          savedStateHandle = handle,
          preferences = preferences,
          checkIfEmailVerifiedUseCase = checkIfEmailVerifiedUseCase,
          analyticsTracker = analyticTracker,
      )

  // Each read creates a new resolver, so it holds no state between reads beyond what its
  // dependencies keep.
  val fuxNavigationRouteResolver: FuxNavigationRouteResolver
    get() =
        FuxNavigationRouteResolver(
            permissionUtils = permissionUtils,
            preferences = preferences,
            subscriptionTierUseCases = subscriptionTierUseCases,
            userManager = userManager,
            planFeatures = subscriptionPlanFeatures,
            poloWaitingUseCases = poloWaitingUseCases,
            fuxCirclesUserRepository = fuxCirclesUserRepository,
        )
}
