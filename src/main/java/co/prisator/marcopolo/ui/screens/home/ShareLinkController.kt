/*
 * Redeems a share token left in Preferences under DEEP_LINK_SHARE_TOKEN and resolves it to a
 * conversation with the user the server names. handlePendingShareTokenIfNeeded removes the token
 * before any network call, so a second call finds nothing to redeem. It then submits a Task whose
 * access() calls the REST API, runs a synchronous sync and looks up the conversation through
 * getConversationForUserId. The caller's completion is invoked through completeOnMain only for a
 * non-null conversation. Failures are logged and otherwise dropped.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.RedeemShareLinkResponse
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.log

class ShareLinkController {
    fun handlePendingShareTokenIfNeeded(completion: (Conversation) -> Unit) {

        // Extract the current share token, if any.
        val shareToken = Preferences.getInstance().getString("DEEP_LINK_SHARE_TOKEN"
        ) ?: return

        // Remove the token so we don't run it again.
        Preferences.getInstance().remove("DEEP_LINK_SHARE_TOKEN")

        // Execute the next portion in a background thread.
        object : Task<Conversation?>() {
            override fun access(): Conversation? {

                log.debug("Redeeming share link: {}", shareToken)

                val api = ApplicationIntf.getRestApi()
                // If getRestApi() returns null, response is null and the outer else branch logs
                // and returns null.
                val response: RedeemShareLinkResponse? = api?.redeemShareLink(shareToken)

                return if (response != null)
                    // A response with no status counts as success, the same as a status code of
                    // NO_ERROR.
                    if (response.status == null) {
                        log.debug("Share link has been redeemed. User is {}", response.userID)
                        // The sync runs before the lookups so that local User and Conversation
                        // data is refreshed before they are queried.
                        MPApplication.getInstance().runSyncServiceSynchronous()
                        getConversationForUserId(response.userID)
                    } else if (response.status?.code == ErrorCode.NO_ERROR) {
                        log.debug("Share link has been redeemed. User is {}", response.userID)
                        MPApplication.getInstance().runSyncServiceSynchronous()
                        getConversationForUserId(response.userID)
                    } else {
                        log.warn("Failed to redeem share link {} with code {}", shareToken, response.status.toString())
                        null
                    }
                else {
                    log.warn("Failed to redeem share link {} with code {}", shareToken, response?.status.toString())
                    null
                }
            }
        }.submit().completeOnMain { conversation -> conversation?.let(completion) }
    }

    /**
     * Returns null for a null id or an unknown user; otherwise it returns whatever the recipient
     * query yields. Both queries block on get().
     */
    fun getConversationForUserId(userId: String?): Conversation? {
        if (userId == null) {
            return null
        }

        val user = User.queryByXid(userId).get()
        if (user == null) {
            return null
        }

        // Find the conversation with this user.
        return Conversation.queryByRecipient(user).get()
    }
}
