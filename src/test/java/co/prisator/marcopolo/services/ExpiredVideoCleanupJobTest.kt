package co.prisator.marcopolo.services

import android.app.job.JobScheduler
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.HostJobScheduler
import co.prisator.marcopolo.MPApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ExpiredVideoCleanupJobTest {
    @Test
    fun cleanupClearsLeftOverArchivesAndLogsTheStorage() {
        val app = FirstScreen.launch().application as MPApplication
        val leftOver = File(app.filesDir, "archive/left-over.mp4").apply { parentFile!!.mkdirs(); writeText("x") }
        ExpiredVideoCleanupService.run(app)
        assertNotNull(shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(JobId.Cleanup.ordinal))

        // JobScheduler runs the enqueued work as the app hands it, on a thread of its own
        HostJobScheduler.finish(ExpiredVideoCleanupService::class.java)

        assertFalse(leftOver.exists())
        assertTrue(Preferences.getInstance().getInstant("LAST_STORAGE_LOG_TIME_MS") != null)
    }
}
