/*
 * Checks that a new FCM token handed to FCMBroadcastService.onNewToken schedules the token refresh
 * job under JobId.FCMTokenRefresh's ordinal. The test then runs that job's work through
 * HostJobScheduler. After the work ends, the token must be stored in preferences under GCM_TOKEN.
 */
package co.prisator.marcopolo.services

import android.app.job.JobScheduler
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.HostJobScheduler
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.push.FCMBroadcastService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class FCMTokenRefreshJobTest {
    @Test
    fun aNewTokenFromFcmIsRegisteredAndStored() {
        val app = FirstScreen.launch().application
        // FCM hands the app a new token
        Robolectric.buildService(FCMBroadcastService::class.java).create().get().onNewToken("fcm-token-1")
        val scheduler = app.getSystemService(JobScheduler::class.java)
        // The job must already be pending right after onNewToken returns, before any work runs.
        assertTrue(shadowOf(scheduler).getPendingJob(JobId.FCMTokenRefresh.ordinal) != null)

        // JobScheduler runs the enqueued work as the app hands it, on a thread of its own
        HostJobScheduler.finish(FCMTokenRefreshJobService::class.java)

        // The stored value must equal the token passed to onNewToken.
        assertEquals("fcm-token-1", Preferences.getInstance().getString("GCM_TOKEN"))
    }
}
