/*
 * Checks the daily missed-message reminder on a signed-up app. It stores a chat with a registered
 * contact, holding an unwatched message from that contact, and marks the chat as needing attention
 * with fresh unread counts. It then finds the app's repeating daily alarm aimed at
 * MissedMessageDailyAlarmReceiver, fires it and runs the queued MissedMessageDailyAlarmJobService
 * work. The test passes when an active notification shows the notifications_missed_message_text
 * string built from the chat's full title.
 */
package co.prisator.marcopolo.services

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.runJobWork
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class MissedMessageDailyAlarmJobTest {
    @Test
    fun theDailyAlarmRemindsOfAnUnwatchedMessage() {
        val app = FirstScreen.signUp().application
        // The sync stored a chat with Grace, whose message is still unwatched
        val grace = User.queryOrCreateByPhone("+12025550199").get()
        grace.setXID("user-grace")
        grace.setFirstName("Grace")
        grace.setRegistered(true)
        grace.update().await()
        val chat = Conversation.queryOrCreateByXid("chat-grace", Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
        // Both the contact and the current user are added as members, so the chat has a title to
        // build and the user belongs to it.
        chat.addConversationUser(grace).await()
        chat.addConversationUser(User.currentUser()!!).await()
        val message = Message.queryOrCreateForConversation("message-grace-1", chat).get()
        // The contact is set as the creator, so the message counts as received rather than sent by
        // the user.
        message.setCreator(grace)
        message.setText("Call me back")
        message.update().await()
        chat.setNeedsAttention(true)
        chat.update().await()
        // Unread counts are recomputed after the chat is stored, so the reminder sees the
        // unwatched message.
        chat.updateUnreadMessageCounts().await()

        // The app set its daily alarm
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == MissedMessageDailyAlarmReceiver::class.java.name }
        // The alarm repeats at AlarmManager.INTERVAL_DAY.
        assertTrue(alarm.interval == AlarmManager.INTERVAL_DAY)

        // The alarm goes off
        alarm.operation!!.send()
        FirstScreen.pump()
        FirstScreen.runJobWork(MissedMessageDailyAlarmJobService::class.java, MissedMessageDailyAlarmReceiver::class.java)

        // The expected text is formatted from the same string resource with the chat's
        // buildFullTitle.
        val reminder = app.getString(R.string.notifications_missed_message_text, chat.buildFullTitle())
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(notifications.activeNotifications.any { it.notification.extras.getCharSequence("android.text")?.toString() == reminder })
    }
}
