/*
 * Checks that an upload reported to TransmissionManager keeps the app awake. onUploadStarted must
 * acquire a wake lock and schedule the keep-alive job under JobId.KeepAlive's ordinal. The job's
 * worker thread waits while the upload runs. onUploadComplete must let that worker end and release
 * the wake lock.
 */
package co.prisator.marcopolo.services

import android.app.job.JobScheduler
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.HostJobScheduler
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.hbmx.TransmissionManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class KeepAliveJobTest {
    @Test
    fun anUploadKeepsTheAppAwakeUntilItCompletes() {
        val app = ApplicationProvider.getApplicationContext<MPApplication>()
        FirstScreen.launch()
        // The core reports an upload's start and end to the transmission manager
        TransmissionManager.getInstance().onUploadStarted()
        // getLatestWakeLock returns the last wake lock created through PowerManager, here the one
        // onUploadStarted took.
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        val scheduler = app.getSystemService(JobScheduler::class.java)
        assertTrue(shadowOf(scheduler).getPendingJob(JobId.KeepAlive.ordinal) != null)

        // JobScheduler ran the keep-alive job as the app enqueued it; its work holds on while the upload runs
        val work = HostJobScheduler.workers(KeepAliveJobService::class.java).single()
        // The test spins until the worker is parked in WAITING, so the completion below has to
        // wake a waiting worker.
        while (work.state != Thread.State.WAITING) Thread.sleep(10)

        TransmissionManager.getInstance().onUploadComplete()
        // The worker ending is checked before the wake lock, because the lock's release is only
        // asserted after the work has stopped.
        FirstScreen.waitFor("the keep-alive work to end") { !work.isAlive }
        assertFalse(wakeLock.isHeld)
    }
}
