package co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.push.data.PushPayload
import co.prisator.datalayer.user.UserDao
import java.time.Instant

/**
 * Handles the [PushPayload.RejoiningUser] by updating the [PushPayload.RejoiningUser.userXid] entry with the
 * [PushPayload.RejoiningUser.rejoinAt] and the [PushPayload.RejoiningUser.conversationToCreateXid] field.
 *
 * This implementation is to be used when the suggested friends feature flag is enabled.
 *
 * @see SuggestedFriendsPushHandler
 */
class SuggestedFriendsPushHandlerFlagEnabled(
    private val userDao: UserDao,
    private val notificationManager: SuggestedFriendsNotificationManager
) : SuggestedFriendsPushHandler, LogProducer {

    override suspend fun onPushReceived(payload: PushPayload.RejoiningUser) {
        // rejoinAt arrives as epoch seconds, so 90 becomes an Instant of 90,000 ms. The user row
        // is updated before the notification is shown.
        userDao.updateBy(payload.userXid) {
            // The user table keeps only the rejoin time; the conversation to create travels in
            // the payload that the notification tap hands on.
            copy(
                rejoinedAt = Instant.ofEpochSecond(payload.rejoinAt),
            )
        }

        notificationManager.show(payload)
    }
}
