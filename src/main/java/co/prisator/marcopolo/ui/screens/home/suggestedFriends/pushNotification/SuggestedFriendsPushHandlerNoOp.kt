/*
 * Satisfies SuggestedFriendsPushHandler for RejoiningUser pushes with a handler that does no work.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification

import co.prisator.datalayer.push.data.PushPayload

class SuggestedFriendsPushHandlerNoOp : SuggestedFriendsPushHandler {
    // Ignores the push entirely
    override suspend fun onPushReceived(payload: PushPayload.RejoiningUser) {
    }
}
