/*
 * Checks what happens when the user swipes away home's bot conversation notification. The test
 * sends the notification's deleteIntent as the system would, then runs the queued work of
 * DeletedNotificationJobService. Afterwards the notification must no longer be active, and the
 * preference map CONVERSATION_NOTIFICATION_DELETED_MAP must record its id as deleted. The bot
 * notification is picked out as the one active notification that has actions.
 */
package co.prisator.marcopolo.services

import android.app.NotificationManager
import android.content.Context
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.runJobWork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class DeletedNotificationJobTest {
    @Test
    fun aSwipedAwayNotificationIsKeptAsDeletedByTheUser() {
        val app = FirstScreen.signUp().application
        FirstScreen.pump(3000)
        // Home's bot conversation posts its first message's notification
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        FirstScreen.waitFor("the bot conversation's notification") { notifications.activeNotifications.any { it.notification.actions?.isNotEmpty() == true } }
        val posted = notifications.activeNotifications.single { it.notification.actions?.isNotEmpty() == true }

        // The user swipes it away: the system sends the notification's delete intent
        posted.notification.deleteIntent.send()
        FirstScreen.pump()
        // The receiver enqueues the job's work; runJobWork is given both the service and the
        // receiver class.
        FirstScreen.runJobWork(DeletedNotificationJobService::class.java, DeletedNotificationReceiver::class.java)

        assertTrue(notifications.activeNotifications.none { it.id == posted.id })
        @Suppress("UNCHECKED_CAST")
        val deleted = Preferences.getInstance().getObject("CONVERSATION_NOTIFICATION_DELETED_MAP") as Map<Int, Boolean>
        assertEquals(true, deleted[posted.id])
    }
}
