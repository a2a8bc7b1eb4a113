/*
 * Shows a notification in four steps: reserve a new id, record the cancel rule for that id, post
 * it through the builder, then record the id as visible.
 */
package co.prisator.marcopolo.notifications.v2

import co.prisator.marcopolo.utils.pass

class NotificationManagerV2(
    private val dataSource: NotificationDataSource,
    private val notificationBuilder: MarcoPoloNotificationBuilder
) {
    suspend fun show(
        notificationContent: NotificationContent
    ) {
        val notificationId = dataSource.nextId()
        val cancelMode = notificationContent.cancelMode
        // The cancel rule is stored before posting, so it already exists once the notification
        // appears.
        setCancelMode(notificationId, cancelMode)
        notificationBuilder.notify(notificationId, notificationContent)
        // Runs only after notify returns; if notify throws, the id keeps its cancel entry but is
        // not marked visible.
        dataSource.markNotificationAsVisible(notificationId)
    }

    private suspend fun setCancelMode(notificationId: Int, cancelMode: NotificationCancelMode) {
        when (cancelMode) {
            is NotificationCancelMode.AppOpen -> dataSource.storeIdToCancelOnAppOpen(notificationId)
            is NotificationCancelMode.ConversationOpen -> dataSource.storeIdToCancelOnConversationOpen(
                notificationId,
                cancelMode.conversationId
            )
            is NotificationCancelMode.None -> pass
        }
    }
}
