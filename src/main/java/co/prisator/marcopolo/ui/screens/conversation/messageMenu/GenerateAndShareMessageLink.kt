/*
 * Requests a share link for a message in a conversation, then opens a share sheet with the link or
 * shows an error alert. Progress is hidden as soon as the request returns, whatever the outcome.
 * On success a share-sheet analytic event is tracked before the sheet opens. On failure, the alert
 * text depends on whether the error is the sharing-not-enabled exception.
 */
package co.prisator.marcopolo.ui.screens.conversation.messageMenu

import co.prisator.common.utils.AppPickerCallback
import co.prisator.common.utils.StringResObject
import co.prisator.datalayer.proMembership.data.ProMembershipWebService
import co.prisator.invites.utils.InviteUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.cxid
import co.prisator.marcopolo.models.mxid
import co.prisator.marcopolo.utils.SimpleAlertDataV2
import co.prisator.marcopolo.utils.showAlert
import co.prisator.marcopolo.utils.userXid

suspend fun generateAndShareMessageLink(
    controller: MessageMenuController,
    builder: MessageMenuController.MenuBuilder
) {
    val messageShareLinkGenerationUseCases = controller.appComponent
        .conversationScreenComponent.messageShareLinkGenerationUseCases
    // The result carries the link string on success. The cxid!! call throws if the conversation
    // has no cxid.
    val result = messageShareLinkGenerationUseCases
        .generateMessageShareLink(builder.conversation.cxid!!.value, builder.message.mxid.value)
    // Hiding progress here, before the branch, means both the success and failure paths leave
    // progress hidden.
    controller.activity.hideProgress()
    if (result.isSuccess) {
        controller.appComponent.analyticTracker?.track(
            AnalyticSchema.ShareSheet.Show(
                AnalyticSchema.Properties.ShareSheetSource.STORYLINE_MENU_SHARE,
                AnalyticSchema.Properties.ShareSheetAttachment.MESSAGE_WITH_SHARE_LINK
            )
        )
        // The generated link fills the format argument of the share text.
        val shareMessage = controller.activity
            .getString(R.string.pro_polo_share_link_message, result.getOrThrow())
        val emailSubject = controller.activity.getString(R.string.share)
        InviteUtils.sendShareLinkViaShareSheet(
            controller.activity,
            shareMessage,
            emailSubject,
            object : AppPickerCallback {
                // Both callbacks are empty, so nothing follows picking an app or cancelling.
                override fun onSuccess(appName: String, sendToSupported: Boolean) {
                }

                override fun onCancel() {
                }
            }
        )
    } else {
        // Only SharingNotEnabled gets the specific message; every other exception gets the default
        // message.
        if (result.exceptionOrNull() is ProMembershipWebService.GenerateShareLinkException.SharingNotEnabled) {
            // The creator's short title fills the message's format argument, and orEmpty
            // substitutes an empty string when no title is returned. The userXid!! call throws if
            // the creator has none.
            controller.activity.showAlert(
                SimpleAlertDataV2(
                    StringResObject(R.string.error),
                    StringResObject(
                        R.string.polo_share_link_sharing_disabled_message,
                        arrayOf<Any>(
                            controller.appComponent.userTitleBuilder.getShortTitle(
                                builder.message.creator.userXid!!
                            ).orEmpty()
                        )
                    )
                )
            )
        } else {
            controller.activity.showAlert(
                SimpleAlertDataV2(
                    StringResObject(R.string.error),
                    StringResObject(R.string.polo_share_link_error_default_message)
                )
            )
        }
    }
}
