/*
 * Builds the pro-plan feature's use cases and view models from four parent components and exposes
 * them through ProPlanComponent. Members of the monetization, data-layer, common and analytic
 * components are delegated to the constructor arguments, so bare names such as
 * proMembershipRepository, userDao or environmentUrlIntf resolve to those components. Almost every
 * member is a computed getter, so each read builds a fresh object graph: a view-model factory
 * builds its use cases, and those build their own mappers and builders. Beyond the constructor
 * arguments, the class holds no state, so nothing is shared between screens.
 */
package co.prisator.proPlan.di

import android.content.Context

import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.di.CommonComponent
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.datalayer.di.DataLayerComponent
import co.prisator.hbmx.AppContactsPermissionLevelProvider
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.adminOnboarding.domain.AppProBetaAdminOnboardingUseCases
import co.prisator.proPlan.adminOnboarding.domain.ProBetaAdminOnboardingUseCases
import co.prisator.proPlan.adminOnboarding.ui.AppProBetaAdminOnboardingViewModel
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import co.prisator.proPlan.common.SelectUserBuilder
import co.prisator.proPlan.earlyAccess.domain.ProEarlyAccessUseCases
import co.prisator.proPlan.earlyAccess.ui.AppProEarlyAccessOfferScreenViewModel
import co.prisator.proPlan.earlyAccess.ui.AppProEarlyAccessSettingsTimeRemainingViewModel
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import co.prisator.proPlan.experiments.ProPlanFeatureManager
import co.prisator.proPlan.memberManagement.domain.AppProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.domain.ProPlanMemberMapper
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembersViewModel
import co.prisator.proPlan.settings.domain.ProPlanAdminSettingsUseCases
import co.prisator.proPlan.settings.ui.AppProPlanAdminSettingsScreenViewModel
import co.prisator.proPlan.takeovers.proMemberCongrats.domain.ProMemberCongratsUseCases
import co.prisator.proPlan.takeovers.proMemberCongrats.domain.ProMemberCongratsUseCasesIntf
import co.prisator.proPlan.takeovers.proMemberCongrats.ui.AppProMemberCongratsViewModel
import co.prisator.proPlan.upsells.core.domain.ProUpsellUseCases
import co.prisator.proPlan.upsells.proSeats.ui.AppProSeatsUpsellViewModel
import co.prisator.proPlan.upsells.proSeats.ui.ProSeatsUpsellViewModel

/**
 * Interface delegation supplies most ProPlanComponent dependencies; only the members written below
 * are implemented here, and each builds new objects on every call.
 */
class AppProPlanComponent(
    override val proPlanFeatureManager: ProPlanFeatureManager,
    private val commonComponent: CommonComponent,
    private val dataLayerComponent: DataLayerComponent,
    private val analyticComponent: AnalyticComponentIntf,
    private val monetizationComponent: MonetizationComponent,
) : ProPlanComponent,
    MonetizationComponent by monetizationComponent,
    DataLayerComponent by dataLayerComponent,
    CommonComponent by commonComponent,
    AnalyticComponentIntf by analyticComponent {

    /**
     * Pins the tracker to the analytic component explicitly, so every view model and use case
     * below that takes a tracker gets the same one the analytic component exposes.
     */
    override val analyticTracker: AnalyticTracker get() = analyticComponent.analyticTracker
    /**
     * A new instance is built on each read. The data-layer feature manager and the constructor's
     * proPlanFeatureManager are two separate objects, and both are passed in.
     */
    override val proBetaActivationUseCases: ProBetaActivationUseCases
        get() = ProBetaActivationUseCases(
            featureManager = dataLayerComponent.dataLayerFeatureManager,
            proMembershipDataStore = proMembershipDataStore,
            featuresUseCases = subscriptionFeaturesUseCases,
            proPlanFeatureManager = proPlanFeatureManager,
        )
    /**
     * Private and recomputed per read, so each settings view model from proPlanSettingsViewModel
     * gets its own use-case instance.
     */
    private val proSettingsUseCases get() = ProPlanAdminSettingsUseCases(proMembershipRepository, userAvatarBuilder)
    override val proPlanNavigationIntentBuilder: NavigationIntentBuilder
        get() = navigationIntentBuilder

    /**
     * The caller supplies the referrer; all other dependencies come from this component or its
     * delegates.
     */
    override fun proPlanSettingsViewModel(
        proSettingsReferrer: AnalyticSchema.Properties.ProSettingsReferrer,
    ): AppProPlanAdminSettingsScreenViewModel =
        AppProPlanAdminSettingsScreenViewModel(
            proSettingsReferrer = proSettingsReferrer,
            useCases = proSettingsUseCases,
            tracker = analyticTracker,
            environmentUrl = environmentUrlIntf,
            featureManager = proPlanFeatureManager,
        )

    /**
     * Also read inside proPlanManagementUseCases, so every management use-case instance gets its
     * own mapper.
     */
    override val proPlanMemberMapper: ProPlanMemberMapper
        get() = ProPlanMemberMapper(
            titleBuilder = userTitleBuilder,
            urlBuilder = userImageUrlBuilder,
            currentUserManager = currentUserManager,
            userSubscriptionLevelBuilder = userSubscriptionLevelBuilder,
        )

    /**
     * phoneParser is declared further down, which is fine because both are getters evaluated only
     * when read. The management and onboarding use cases each read this, so each gets a separate
     * SelectUserBuilder.
     */
    private val selectUserBuilder get() =
        SelectUserBuilder(
            userTitleBuilder,
            userImageUrlBuilder,
            userDao,
            phoneParser,
            userSubscriptionLevelBuilder,
        )

    /**
     * Reading this builds a mapper, a SelectUserBuilder and a phone parser each time. Any consumer
     * that reads it, including the onboarding use cases, triggers the whole chain.
     */
    override val proPlanManagementUseCases: ProPlanManagementUseCases
        get() = AppProPlanManagementUseCases(
            proMembershipRepository = proMembershipRepository,
            memberMapper = proPlanMemberMapper,
            userDao = userDao,
            userTitleBuilder = userTitleBuilder,
            currentUserManager = currentUserManager,
            environment = environmentUrlIntf,
            dataStore = proMembershipDataStore,
            analyticTracker = analyticTracker,
            selectUserBuilder = selectUserBuilder,
        )

    /**
     * Each call creates fresh management use cases, so two management screens never share use-case
     * state through this component.
     */
    override fun proPlanManagementScreenViewModel(trackingData: ProPlanAddMembersTrackingData) =
        ProPlanManagementScreenViewModel(
            trackingData = trackingData,
            useCases = proPlanManagementUseCases,
            analyticTracker = analyticTracker,
        )

    /**
     * Builds its own management use cases as well as its own SelectUserBuilder. One read therefore
     * constructs two SelectUserBuilder instances: one here and one inside
     * proPlanManagementUseCases.
     */
    override val proBetaAdminOnboardingUseCases: ProBetaAdminOnboardingUseCases
        get() = AppProBetaAdminOnboardingUseCases(
            proMembershipRepository = proMembershipRepository,
            dataStore = proMembershipDataStore,
            userDao = userDao,
            selectUserBuilder = selectUserBuilder,
            proPlanManagementUseCases = proPlanManagementUseCases,
            currentUserManager = currentUserManager,
        )

    /**
     * The caller passes the permission provider, for example one obtained from
     * contactsPermissionLevelProvider(context) at the end of this class.
     */
    override fun proBetaAdminOnboardingViewModel(
        trackingData: ProBetaAdminOnboardingTrackingData,
        contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    ) = AppProBetaAdminOnboardingViewModel(
        trackingData = trackingData,
        contactsPermissionLevelProvider = contactsPermissionLevelProvider,
        tracker = analyticTracker,
        useCases = proBetaAdminOnboardingUseCases,
    )

    /**
     * Wraps the delegated phoneNumberUtil in a new parser on every read.
     */
    private val phoneParser get() = NormalizedPhone.Parser(phoneNumberUtil)

    /**
     * The named arguments sit in their own positions, which is what lets the last two be
     * positional. Because of that, trackingData and contactsPermissionLevelProvider must stay the
     * third and fourth constructor parameters.
     */
    override fun proPlanAddMembersViewModel(
        trackingData: ProPlanAddMembersTrackingData,
        contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    ) = ProPlanAddMembersViewModel(
        useCases = proPlanManagementUseCases,
        analyticTracker = analyticTracker,
        trackingData,
        contactsPermissionLevelProvider,
    )

    /**
     * Uses messageRoomDao as the message source together with the conversation and user DAOs.
     */
    override val proMemberCongratsUseCases: ProMemberCongratsUseCasesIntf
        get() = ProMemberCongratsUseCases(
            proMembershipRepository = proMembershipRepository,
            proMembershipDataStore = proMembershipDataStore,
            conversationDao = conversationDao,
            userDao = userDao,
            messageDao = messageRoomDao,
            avatarBuilder = userAvatarBuilder,
        )

    /**
     * This is a property, not a function, but it still builds a new view model and use cases on
     * every read. Two reads give two independent view models.
     */
    override val proMemberCongratsViewModel get() = AppProMemberCongratsViewModel(
        useCases = proMemberCongratsUseCases,
        tracker = analyticTracker,
    )

    /**
     * Reading this constructs the whole onboarding chain, including management use cases, because
     * the early-access use cases depend on it.
     */
    private val earlyAccessUseCases get() = ProEarlyAccessUseCases(
        proRepo = proMembershipRepository,
        onboardingUseCases = proBetaAdminOnboardingUseCases,
    )

    override fun proEarlyAccessViewModel(
        referrer: AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer,
    ) = AppProEarlyAccessOfferScreenViewModel(
        referrer = referrer,
        useCases = earlyAccessUseCases,
        tracker = analyticTracker,
    )

    /**
     * The caller's callback turns a String into the tap event to track. This view model reads
     * proMembershipRepository directly, without a use-case layer.
     */
    override fun proEarlyAccessSettingsTimeRemainingViewModel(
        analyticTapEvent: (String) -> AnalyticEventV2,
    ) = AppProEarlyAccessSettingsTimeRemainingViewModel(
        analyticTapEvent = analyticTapEvent,
        proMembershipRepository = proMembershipRepository,
        tracker = analyticTracker,
        featureManager = proPlanFeatureManager,
    )

    /**
     * Depends only on the membership repository and is rebuilt for each upsell view model.
     */
    private val proUpsellUseCases get() = ProUpsellUseCases(proMembershipRepository)
    override fun proSeatsUpsellViewModel(
        referrer: AnalyticSchema.Properties.SubProOfferReferrer,
    ): ProSeatsUpsellViewModel =
        AppProSeatsUpsellViewModel(
            referrer = referrer,
            analyticTracker = analyticTracker,
            useCases = proUpsellUseCases,
            environment = environmentUrlIntf,
        )
    /**
     * Each call wraps the given Context in a new provider; nothing is cached per context.
     */
    override fun contactsPermissionLevelProvider(context: Context): ContactsPermissionLevelProvider =
        AppContactsPermissionLevelProvider(context = context)
}
