/*
 * Checks that a data-only FCM push received by FCMBroadcastService ends as a posted notification
 * with the push's title and short description. The service gets the message on a background
 * thread, as FCM delivers it, while the test thread keeps the main looper running. The test then
 * finds the notification through the Robolectric NotificationManager shadow.
 */
package co.prisator.marcopolo.push

import android.app.NotificationManager
import android.content.Context
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class PushJobTest {
    @Test
    fun aMessageActionItemPushPostsItsNotification() {
        val app = FirstScreen.signUp().application
        // The payload carries only data keys, with no notification block, so the service has to
        // build the notification from alert_title and short_description itself.
        val push = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(
            "i" to "push-1", "type" to "nmai", "cid" to "conv-1", "mid" to "msg-1",
            "alert_title" to "Action item", "short_description" to "Call the plumber",
        )).build()
        val service = Robolectric.buildService(FCMBroadcastService::class.java).create().get()
        // FCM delivers on a worker thread
        val fcm = Thread { service.onMessageReceived(push) }.apply { start() }
        // The main looper is pumped in 50 ms steps while the worker is alive, so anything the
        // service posts to the main thread can run instead of stalling it.
        while (fcm.isAlive) FirstScreen.pump(50)
        // A final pump drains the work that was posted just before the worker ended.
        FirstScreen.pump()
        FirstScreen.waitFor("the push's notification") {
            shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.any { it.extras.getCharSequence("android.title").toString() == "Action item" }
        }

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .single { it.extras.getCharSequence("android.title").toString() == "Action item" }
        // Notification.EXTRA_TEXT holds the push's short_description.
        assertEquals("Call the plumber", posted.extras.getCharSequence("android.text").toString())
    }
}
