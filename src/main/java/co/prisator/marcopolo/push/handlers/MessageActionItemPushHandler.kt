/*
 * Handles a message action item push by first handing the payload's mxid value and text to the pro
 * membership repository, then building and showing a notification. The notification's intent
 * targets RootNavigationActivity and is set up to open a conversation preview only when the
 * conversation xid maps to a local conversation id. A payload without a title still updates the
 * repository but produces no notification. The timestamp comes from the injected clock.
 */
package co.prisator.marcopolo.push.handlers

import android.app.Application
import android.content.Intent
import androidx.core.os.bundleOf
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.push.data.PushPayload
import co.prisator.marcopolo.notifications.NotificationChannelId
import co.prisator.marcopolo.notifications.v2.NotificationCancelMode
import co.prisator.marcopolo.notifications.v2.NotificationContent
import co.prisator.marcopolo.notifications.v2.NotificationManagerV2
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import java.time.Clock

class MessageActionItemPushHandler(
    private val application: Application,
    private val notificationManager: NotificationManagerV2,
    private val repositoryIntf: ProMembershipRepositoryIntf,
    private val clock: Clock,
    private val conversationDao: ConversationDao,
) {
    suspend fun onPushReceived(payload: PushPayload.MessageActionItem) {
        // Runs before the notification is built, so it happens even when the title is missing.
        repositoryIntf.handleMessageActionItem(payload.mxid.value, payload.text)

        val notificationContent = getNotificationContent(payload)
        // A null content ends the handler without showing anything.
        notificationManager.show(notificationContent ?: return)
    }

    private suspend fun getNotificationContent(payload: PushPayload.MessageActionItem): NotificationContent? {
        val intent = BaseActivityLoadIntent(application, RootNavigationActivity::class.java)
        val convoId = conversationDao.getConversationId(payload.conversationXid)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // With no matching conversation, the intent keeps no action or extras and only opens the
        // root activity.
        if (convoId != null) {
            intent.action = ".PUSH_NOTIFICATION_OPEN_CONVO_PREVIEW"
            intent.putExtras(bundleOf("cid" to convoId))
        }

        // Checked after the conversation lookup, so that lookup still runs for untitled payloads.
        val title = payload.title ?: return null
        return NotificationContent(
            title,
            payload.text,
            clock.instant().toEpochMilli(),
            intent,
            NotificationChannelId.Reminders,
            NotificationCancelMode.None,
        )
    }
}
