/*
 * Joins a group from a share-link token and shows the outcome. The constructor starts redemption
 * only when a token is given. Inside Task.submit, the data layer's conversation ops redeem the
 * token and the joined conversation is looked up by xid. completeOnMain then chooses a path. A
 * missing conversation dismisses the dialog and calls the fail callback. A broadcast dismisses at
 * once and reports success. Any other conversation fills the done view and waits for close or
 * open.
 */
package co.prisator.marcopolo.ui.screens.groups

import android.app.Dialog
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GroupShareJoinDialogBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupInviteLinkAnalytics

class GroupShareJoinDialog(activity: BaseActionBarActivity,
                           private val _groupJoinToken: String?,
                           private val _successCallback: (Conversation, Boolean) -> Unit,
                           private val _failCallback: (RedeemGroupShareLinkResponseStatus?) -> Unit)
        : Dialog(activity) {

    private val _viewBinding = GroupShareJoinDialogBinding.inflate(layoutInflater)

    init {
        // With a null token the content view is never set and no redemption starts, so the dialog
        // has no layout and neither callback is ever called.
        if (_groupJoinToken != null) {
            setContentView(_viewBinding.root)
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
            redeemGroupShareLink(_groupJoinToken)
        }
    }

    private fun redeemGroupShareLink(joinToken: String) {
        Task.submit<Pair<Conversation?, RedeemGroupShareLinkResponseStatus?>> {
            val dataLayer = ApplicationIntf.getDataLayer()
            PlatformUtils.AssertNonnull(dataLayer)
            val conversationOps = dataLayer?.getConversationOps()
            PlatformUtils.AssertNonnull(conversationOps)
            val response = conversationOps?.redeemGroupShareLink(joinToken)
            // A null response, from a null data layer or null ops, falls to the else branch and
            // yields a null status.
            if (response?.getStatus() == RedeemGroupShareLinkResponseStatus.NO_ERROR) {
                val conversationID: String = response.getConversationID()
                // get() waits for the query inside the submitted task; a null result still becomes
                // a pair, so the caller sees a null conversation alongside NO_ERROR.
                var conversation: Conversation? = Conversation.queryByXid(conversationID).get()
                if (conversation == null) {
                    log.warn( "Conversation exists but was not found in sync! xid: $conversationID")
                }

                Pair(conversation, response.getStatus())
            } else {
                Pair(null, response?.getStatus())
            }
        }.completeOnMain { result ->
            val conversation = result.first
            val status = result.second
            // Covers both a failed redemption and a joined conversation that was not found
            // locally; in the latter case the fail callback receives NO_ERROR.
            if (conversation == null) {
                dismiss()
                GroupInviteLinkAnalytics.instance.joinFail()
                _failCallback.invoke(status)
                return@completeOnMain
            }

            GroupInviteLinkAnalytics.instance.join(conversation.xid, conversation.groupshareURL)

            _viewBinding.groupShareJoinDialogInProgress.visibility = INVISIBLE
            // Broadcast conversations skip the done view and are reported with true straight away.
            if (conversation.isBroadcast) {
                dismiss()
                _successCallback(conversation, true)
            } else {
                _viewBinding.groupShareJoinDialogDone.visibility = VISIBLE
                _viewBinding.groupShareJoinDialogConversationImg.setConversation(conversation)
                _viewBinding.groupShareJoinDialogGroupSize.text = context.getString(R.string.group_share_join_dialog_group_size, conversation.usersIncludingCurrent.size)
                _viewBinding.groupShareJoinDialogWelcome.text = context.getString(R.string.group_share_join_dialog_welcome, conversation.buildFullTitle())
                // The second argument is false for close and true for open, the same value a
                // broadcast gets.
                _viewBinding.groupShareJoinDialogClose.setOnClickListener {
                    dismiss()
                    _successCallback.invoke(conversation, false)
                }
                _viewBinding.groupShareJoinDialogOpenConversation.setOnClickListener {
                    dismiss()
                    _successCallback.invoke(conversation, true)
                }
            }
        }
    }
}
