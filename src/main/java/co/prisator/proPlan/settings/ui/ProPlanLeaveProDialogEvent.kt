/*
 * Choices made in the leave-Pro dialog: reject or confirm the share-why step, where the chosen
 * option may be null, then confirm or dismiss are-you-sure.
 */
package co.prisator.proPlan.settings.ui

import co.prisator.proPlan.settings.domain.PleaseShareWhyOption

sealed interface ProPlanLeaveProDialogEvent {

    data object PleaseShareWhyRejectCancellation : ProPlanLeaveProDialogEvent
    data class PleaseShareWhyConfirmCancellation(
        val selectedOption: PleaseShareWhyOption?
    ) : ProPlanLeaveProDialogEvent

    data object ConfirmAreYouSure : ProPlanLeaveProDialogEvent
    data object DismissAreYouSure : ProPlanLeaveProDialogEvent
}
