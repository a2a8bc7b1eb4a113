/*
 * Choices for cancellation: none, a conversation given by its id, or app open.
 */
package co.prisator.marcopolo.notifications.v2

sealed interface NotificationCancelMode {
    object None : NotificationCancelMode
    class ConversationOpen(val conversationId: Int) : NotificationCancelMode
    object AppOpen : NotificationCancelMode
}
