package co.prisator.marcopolo.services

import android.app.job.JobScheduler
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.HostJobScheduler
import co.prisator.marcopolo.MPApplication
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SyncJobTest {
    @Test
    fun theSyncThatHomeStartsCompletes() {
        val app = ApplicationProvider.getApplicationContext<MPApplication>()
        FirstScreen.signUp()
        // Home asks for a sync; JobScheduler runs it as the app hands it, on a thread of its own
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        assertNotNull(scheduler.allPendingJobs.firstOrNull { it.service.className == SyncJobService::class.java.name })
        val work = HostJobScheduler.workers(SyncJobService::class.java).last()

        // The conversation sync heard the service's answer, so the job went on to its end instead of retrying
        FirstScreen.waitFor("the sync job's work to end") { !work.isAlive }
    }
}
