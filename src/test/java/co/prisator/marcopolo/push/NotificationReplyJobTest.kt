/*
 * Drives the notification quick reply from start to end on a signed-up app: it waits for home's
 * bot conversation to post a notification with an action, fills that action's remote input as the
 * system would and sends its PendingIntent. It then runs the queued reply work for
 * NotificationReplyService. Finally it checks that the typed text was stored as a message in the
 * bot conversation and that the notification with actions is gone.
 */
package co.prisator.marcopolo.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.runJobWork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class NotificationReplyJobTest {
    @Test
    fun aQuickReplyFromTheNotificationSendsItsNote() {
        val app = FirstScreen.signUp().application
        // Pumping for 3000 ms gives home time to post the bot conversation's first notification
        // before the wait below starts.
        FirstScreen.pump(3000)
        // Home's bot conversation posts its first message's notification, with a quick reply action
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        FirstScreen.waitFor("the bot conversation's notification with a quick reply") { notifications.allNotifications.any { it.actions?.isNotEmpty() == true } }
        val posted = notifications.allNotifications.single { it.actions?.isNotEmpty() == true }
        // The quick reply is the notification's first action; its title must match the
        // notification_quick_reply string.
        val reply = NotificationCompat.getAction(posted, 0)!!
        assertEquals(app.getString(R.string.notification_quick_reply), reply.title.toString())

        // The user types a reply: the system hands the typed text to the action's PendingIntent
        val typed = Intent()
        // The typed text goes into a Bundle under the first remote input's result key, and
        // addResultsToIntent attaches it to the fill-in Intent the PendingIntent is sent with.
        RemoteInput.addResultsToIntent(reply.remoteInputs!!, typed,
            Bundle().apply { putCharSequence(reply.remoteInputs!![0].resultKey, "On my way") })
        reply.actionIntent!!.send(app, 0, typed)
        FirstScreen.pump()
        FirstScreen.runJobWork(NotificationReplyService::class.java, NotificationReplyBroadcastReceiver::class.java)

        // single fails if no message, or more than one, carries the typed text, so the reply must
        // be stored exactly once.
        val note = CommonDaoManager.getInstance().messageDao.queryForAll().single { it.text == "On my way" }
        assertTrue(note.conversation!!.isTestBotConversation)
        // Once the reply is handled, no posted notification may still carry an action.
        assertTrue(notifications.allNotifications.none { it.actions?.isNotEmpty() == true })
    }
}
