/*
 * Contract for reacting to a received rejoining-user push payload.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification

import co.prisator.datalayer.push.data.PushPayload

interface SuggestedFriendsPushHandler {

    suspend fun onPushReceived(payload: PushPayload.RejoiningUser)
}
