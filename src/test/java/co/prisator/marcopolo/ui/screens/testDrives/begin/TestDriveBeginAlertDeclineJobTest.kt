package co.prisator.marcopolo.ui.screens.testDrives.begin

import android.os.Bundle
import android.view.View
import apiserver.ServerRule
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import java.time.Instant
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The test drive offer's No thanks while the user leaves the app: the decline (that the service refuses) ends without a crash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class TestDriveBeginAlertDeclineJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule() // it holds no such test drive, so the decline fails
    }

    @Test
    fun declineEndingAfterTheStateIsSavedDoesNotCrash() {
        FirstScreen.launch()
        var crash: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, error -> crash = error }
        val host = Robolectric.buildActivity(TestDriveBeginAlertJobTest.HostActivity::class.java).setup()
        TestDriveBeginAlertFragment.createFragment(TestDriveRoom("drive-1", "post_purchase_cancellation", false, Instant.now(), null, null, null, null, 3, false, false))
            .show(host.get().supportFragmentManager, "begin")
        FirstScreen.pump(500)
        (host.get().supportFragmentManager.findFragmentByTag("begin") as TestDriveBeginAlertFragment).dialog!!.findViewById<View>(R.id.no_thanks_button)!!.performClick()
        host.pause().saveInstanceState(Bundle()).stop() // the user leaves the app while the decline runs
        FirstScreen.waitFor("the decline to end") { crash != null || host.get().supportFragmentManager.findFragmentByTag("begin") == null }
        assertNull(crash)
    }
}
