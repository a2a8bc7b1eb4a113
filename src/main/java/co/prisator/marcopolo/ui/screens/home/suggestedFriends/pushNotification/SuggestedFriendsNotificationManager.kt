/*
 * Builds and posts a system notification for a rejoining-user push. The payload is packed into a
 * launch intent for the root navigation activity, and the local user record for the payload's user
 * xid supplies a device-contact URI and an avatar bitmap. The assembled content then goes to the
 * notification manager. If no user record exists, personUri is null and loadBitmap receives null.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification

import android.app.Application
import android.content.Intent
import co.prisator.datalayer.push.data.PushPayload
import co.prisator.datalayer.user.UserDao
import co.prisator.marcopolo.datalayer.room.entities.getDeviceContactUri
import co.prisator.marcopolo.notifications.NotificationChannelId
import co.prisator.marcopolo.notifications.v2.NotificationCancelMode
import co.prisator.marcopolo.notifications.v2.NotificationContent
import co.prisator.marcopolo.notifications.v2.NotificationManagerV2
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.image.ImageLocalDataSource
import java.time.Clock

class SuggestedFriendsNotificationManager(
    private val application: Application,
    private val notificationManagerV2: NotificationManagerV2,
    private val clock: Clock,
    private val userDao: UserDao,
    private val imageDataSource: ImageLocalDataSource
) {
    suspend fun show(payload: PushPayload.RejoiningUser) {
        val intent = BaseActivityLoadIntent(
            application,
            RootNavigationActivity::class.java
        ).apply {
            // NEW_TASK is needed to start an activity from the application context; SINGLE_TOP
            // reuses the activity if it is already on top instead of stacking another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = ".PUSH_NOTIFICATION_ACTION"
            // The whole payload travels as extras so the launched activity can read it back when
            // the notification is tapped.
            putExtras(payload.toBundle())
        }

        val userRoom = userDao.getBy(payload.userXid)

        // The creation time comes from the injected clock, in epoch milliseconds.
        val content = NotificationContent(
            title = "${payload.firstName} ${payload.lastName}",
            text = payload.alert,
            creationTime = clock.instant().toEpochMilli(),
            launchIntent = intent,
            channelId = NotificationChannelId.Chats,
            cancelMode = NotificationCancelMode.None,
            personUri = userRoom?.getDeviceContactUri(),
            largeIcon = imageDataSource.loadBitmap(userRoom)
        )

        notificationManagerV2.show(content)
    }
}
