package co.prisator.marcopolo.services

import android.app.job.JobScheduler
import android.content.Intent
import androidx.core.app.JobIntentService
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

        // JobScheduler runs the enqueued work on a worker thread
        val job = Robolectric.buildService(ExpiredVideoCleanupService::class.java).create().get()
        val onHandleWork = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        onHandleWork.isAccessible = true
        val worker = Thread { onHandleWork.invoke(job, Intent()) }
        worker.start()
        worker.join(30_000)

        assertFalse(leftOver.exists())
        assertTrue(Preferences.getInstance().getInstant("LAST_STORAGE_LOG_TIME_MS") != null)
    }
}
