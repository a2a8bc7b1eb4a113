package co.prisator.marcopolo.notifications

import android.app.Application
import androidx.annotation.AnyThread
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.models.Conversation

/**
 * The aggregate-notification path the app takes unless killNotificationAggregationRoomAndroid is
 * set. It works from a conversation id, as the Room data layer does, and posts through the app's
 * NotificationManager, which builds the notification; so both paths update the same notification.
 */
class NotificationManagerRoom(
    val application: Application,
    val appComponent: AppComponent,
) {
    private val notificationManager: NotificationManager
        get() = MPApplication.getInstance().notificationManager

    /**
     * Looks the conversation up by id off the main thread; an id with no stored conversation
     * updates nothing.
     */
    @AnyThread
    fun updateAggregateConversationNotificationLong(
        conversationId: Long,
        updateMode: NotificationManager.AggregateUpdateMode,
        forcePeeking: Boolean,
    ): TaskObservable<Unit> = Task.submit {
        val conversation: Conversation? = Conversation.queryById(conversationId.toInt()).get()
        if (conversation != null) {
            notificationManager
                .updateAggregateConversationNotification(application, conversation, updateMode, forcePeeking)
                .get()
        }
    }

    @AnyThread
    fun updateAggregateConversationNotification(
        conversation: Conversation,
        updateMode: NotificationManager.AggregateUpdateMode,
        forcePeeking: Boolean,
    ): TaskObservable<Unit> =
        notificationManager.updateAggregateConversationNotification(application, conversation, updateMode, forcePeeking)
}
