/*
 * Declares the dependency graph for the pro plan feature. Shared objects such as the feature
 * manager, use cases, member mapper and navigation intent builder are exposed as properties. Each
 * screen's view model comes from a factory function that takes that screen's referrer or tracking
 * data. The contacts permission provider is the one object built from a Context, so callers create
 * it first and then pass it into the add-members and admin-onboarding factories. The component is
 * reached through ProPlanComponentHost.
 */
package co.prisator.proPlan.di

import android.content.Context
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.adminOnboarding.domain.ProBetaAdminOnboardingUseCases
import co.prisator.proPlan.adminOnboarding.ui.AppProBetaAdminOnboardingViewModel
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import co.prisator.proPlan.earlyAccess.ui.AppProEarlyAccessOfferScreenViewModel
import co.prisator.proPlan.earlyAccess.ui.AppProEarlyAccessSettingsTimeRemainingViewModel
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import co.prisator.proPlan.experiments.ProPlanFeatureManager
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.domain.ProPlanMemberMapper
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembersViewModel
import co.prisator.proPlan.settings.ui.ProPlanAdminSettingsScreenViewModel
import co.prisator.proPlan.takeovers.proMemberCongrats.domain.ProMemberCongratsUseCasesIntf
import co.prisator.proPlan.takeovers.proMemberCongrats.ui.AppProMemberCongratsViewModel
import co.prisator.proPlan.upsells.proSeats.ui.ProSeatsUpsellViewModel

interface ProPlanComponent {

    val proPlanFeatureManager: ProPlanFeatureManager
    val proBetaActivationUseCases: ProBetaActivationUseCases

    val proBetaAdminOnboardingUseCases: ProBetaAdminOnboardingUseCases

    val proMemberCongratsUseCases: ProMemberCongratsUseCasesIntf

    val proMemberCongratsViewModel: AppProMemberCongratsViewModel

    val proPlanManagementUseCases: ProPlanManagementUseCases
    val proPlanMemberMapper: ProPlanMemberMapper

    val proPlanNavigationIntentBuilder: NavigationIntentBuilder

    /**
     * Unlike the properties above, this takes the entry-point referrer as an argument each time a
     * settings view model is requested.
     */
    fun proPlanSettingsViewModel(proSettingsReferrer: AnalyticSchema.Properties.ProSettingsReferrer): ProPlanAdminSettingsScreenViewModel

    fun proSeatsUpsellViewModel(referrer: AnalyticSchema.Properties.SubProOfferReferrer): ProSeatsUpsellViewModel

    /**
     * Needs a Context, so the caller creates it and then hands it to the two factories below that
     * take it.
     */
    fun contactsPermissionLevelProvider(context: Context): ContactsPermissionLevelProvider
    fun proPlanAddMembersViewModel(
        trackingData: ProPlanAddMembersTrackingData,
        contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    ): ProPlanAddMembersViewModel

    /**
     * Takes the same tracking data type as the add-members factory rather than a type of its own.
     */
    fun proPlanManagementScreenViewModel(
        trackingData: ProPlanAddMembersTrackingData,
    ): ProPlanManagementScreenViewModel

    fun proBetaAdminOnboardingViewModel(
        trackingData: ProBetaAdminOnboardingTrackingData,
        contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    ): AppProBetaAdminOnboardingViewModel

    /**
     * Receives a function from a String to an AnalyticEventV2, so the caller decides which event
     * is built for each tap.
     */
    fun proEarlyAccessSettingsTimeRemainingViewModel(
        analyticTapEvent: (String) -> AnalyticEventV2,
    ): AppProEarlyAccessSettingsTimeRemainingViewModel

    fun proEarlyAccessViewModel(
        referrer: AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer,
    ): AppProEarlyAccessOfferScreenViewModel
}
