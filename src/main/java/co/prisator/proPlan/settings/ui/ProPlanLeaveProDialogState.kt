/*
 * The four steps the leave-Pro dialog can display: asking why, confirming, cancelling, or failure.
 */
package co.prisator.proPlan.settings.ui

sealed interface ProPlanLeaveProDialogState {
    data object PleaseShareWhy : ProPlanLeaveProDialogState
    data object AreYouSure : ProPlanLeaveProDialogState
    data object Cancelling : ProPlanLeaveProDialogState
    data object FailedToLeave : ProPlanLeaveProDialogState
}
