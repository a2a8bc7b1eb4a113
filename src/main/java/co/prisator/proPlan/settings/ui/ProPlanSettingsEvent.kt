/*
 * Taps on the Pro plan settings screen, passed to the view model's onEvent: back, FAQ, features,
 * upgrade, trial cancellation and member management.
 */
package co.prisator.proPlan.settings.ui

sealed interface ProPlanSettingsEvent {
    data object TopBarBackButtonClicked : ProPlanSettingsEvent
    data object FAQClicked : ProPlanSettingsEvent
    data object FeaturesClicked : ProPlanSettingsEvent
    data object UpdateToProClicked : ProPlanSettingsEvent

    data object CancelTrialClicked : ProPlanSettingsEvent

    data object ManageMembersClicked : ProPlanSettingsEvent
}
