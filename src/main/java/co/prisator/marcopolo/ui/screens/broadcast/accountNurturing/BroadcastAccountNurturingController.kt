/*
 * Decides when to send a broadcast owner each nurturing prompt, saves it through one
 * BroadcastAccountNurturingData helper, and posts a notification for it. The periodic path queries
 * all broadcasts, keeps those the current user owns, and runs shouldTriggerPrivateMessage and then
 * triggerPrivateMessage for each message type. values() checks the share prompt before the link
 * prompt. So a link prompt sent in one run can lead to a share prompt only in a later run, at
 * least two days on. Reads and watched-state changes go through the same helper.
 */
package co.prisator.marcopolo.ui.screens.broadcast.accountNurturing

import android.app.Notification
import android.content.Context

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.notifications.NotificationBuilder
import co.prisator.marcopolo.notifications.NotificationChannelId
import co.prisator.marcopolo.notifications.NotificationID
import co.prisator.marcopolo.notifications.NotificationManager
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage.MessageType
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.daysAgo

class BroadcastAccountNurturingController {
    private val _dataHelper = BroadcastAccountNurturingData()
    fun messages(broadcast: Conversation): List<AccountNurturePrivateMessage> =
        _dataHelper.messages(broadcast).orEmpty()

    fun messages(conversationId: Long): List<AccountNurturePrivateMessage> =
        _dataHelper.messages(conversationId).orEmpty()

    /**
     * When saveMessage returns null, no notification is posted and no analytics event is logged.
     */
    fun triggerPrivateMessage(context: Context, broadcast: Conversation, type: MessageType) {
        PlatformUtils.AssertMainThread()
        val message = _dataHelper.saveMessage(type, broadcast)
        if (message != null) {
            sendNotification(context, broadcast, message)
            BroadcastAnalytics(broadcast).onAccountNurturingMessageSend(type)
        }
    }

    /**
     * Checks every broadcast the current user owns and sends each account nurturing message that
     * is due. Must run on the main thread, where the checks block.
     */
    fun triggerSendingPrivateMessagesIfNecessary(context: Context) {
        PlatformUtils.AssertMainThread()
        // The owner filter and the checks run in the main-thread completion, which the blocking
        // synchronouslyOnMain queries in the checks rely on.
        Conversation.queryAllBroadcasts().completeOnMain { broadcasts ->
            broadcasts.orEmpty()
                .filter { it.isCurrentUserBroadcastOwner }
                .forEach { broadcast ->
                    MessageType.values().forEach { type ->
                        if (shouldTriggerPrivateMessage(broadcast, type)) {
                            triggerPrivateMessage(context, broadcast, type)
                        }
                    }
                }
        }
    }

    fun messages(broadcast: ConversationRoom): List<AccountNurturePrivateMessage> =
        _dataHelper.messages(broadcast).orEmpty()

    fun markWatched(message: AccountNurturePrivateMessage, broadcast: Conversation) {
        _dataHelper.markWatched(message, broadcast)
    }

    fun markAllWatched(broadcast: Conversation) {
        _dataHelper.markAllWatched(broadcast)
    }

    fun removeAllMessages(broadcast: Conversation) {
        PlatformUtils.AssertMainThread()
        _dataHelper.removeAllMessages(broadcast)
    }

    private fun shouldTriggerPrivateMessage(broadcast: Conversation, type: MessageType): Boolean {
        when (type) {
            MessageType.ENCOURAGE_INVITE_VIA_LINK -> {
                // Every condition must hold, and the prompt must not already be saved for this
                // broadcast. For example, an invite-only broadcast created four days ago qualifies
                // if it has three joined others, an intro message, two messages, and five
                // interactions, two of them videos.
                return !_dataHelper.hasMessage(type, broadcast) &&
                        broadcast.broadcastSharingType == BroadcastSharingType.INVITE_ONLY &&
                        broadcast.hasThreeOrMoreParticipants() &&
                        broadcast.createdAt.daysAgo() >= 3 &&
                        broadcast.introMessageXID != null &&
                        broadcast.messages().size >= 2 &&
                        broadcast.hasReceivedEnoughInteractions()
            }

            MessageType.ENCOURAGE_SHARE_WITH_EVERYONE -> {
                // At most one share prompt per broadcast, and only once a link prompt has been
                // saved.
                if (_dataHelper.hasMessage(type, broadcast)) return false

                val lastMessage = _dataHelper.mostRecentMessage(
                    MessageType.ENCOURAGE_INVITE_VIA_LINK,
                    broadcast
                ) ?: return false

                // For example, a link prompt from three days ago qualifies if at least two
                // messages have arrived since it and the interaction count is two or more. A link
                // prompt from one day ago fails, whatever the counts.
                return lastMessage.timestamp.daysAgo() >= 2 &&
                        broadcast.hasNewInteractionsSince(lastMessage.timestamp)
            }
        }
    }

    private fun sendNotification(
        context: Context,
        broadcast: Conversation,
        message: AccountNurturePrivateMessage
    ) {
        // The resource provider is built on the calling thread. Building and showing the
        // notification runs inside Task.submit, with a fresh id from NotificationID.next.
        val resourceProvider = ResourceProvider(context)
        Task.submit {
            NotificationBuilder(
                context, "account-nurture-message",
                broadcast,
                broadcast.buildFullTitle(),
                resourceProvider.stringResource(R.string.broadcast_account_nurturing_notification_content),
                message.timestamp.toEpochMilli()
            )
                .showBroadcastAccountNurturingMessage(message)
                .setChannel(NotificationChannelId.InApp)
                .useNotificationSound(null, NotificationManager.NotificationSound.SYSTEM_DEFAULT)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .show(NotificationID.next().get().toInt(), NotificationManager.CancelMode.APP_OPEN)
        }
    }
}
