package co.prisator.marcopolo.ui.screens.testDrives.begin

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import org.robolectric.shadows.ShadowChoreographer

/** The test drive offer's OK while the screen turns: the redeem (that the service refuses) ends without a crash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class TestDriveBeginAlertJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule() // it holds no such test drive, so the redeem fails
    }

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.MarcoPolo_Theme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun redeemEndingAfterARotationDoesNotCrash() {
        FirstScreen.launch()
        ShadowChoreographer.setPaused(false) // (the host's recreate needs its frames)
        var crash: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, error -> crash = error }
        val host = Robolectric.buildActivity(HostActivity::class.java).setup()
        TestDriveBeginAlertFragment.createFragment(TestDriveRoom("drive-1", "post_purchase_cancellation", false, Instant.now(), null, null, null, null, 3, false, false))
            .show(host.get().supportFragmentManager, "begin")
        FirstScreen.pump(500)
        fun okButton() = (host.get().supportFragmentManager.findFragmentByTag("begin") as TestDriveBeginAlertFragment).dialog!!.findViewById<View>(R.id.ok_button)!!
        okButton().performClick()
        host.recreate() // the screen turns while the redeem runs
        FirstScreen.waitFor("the redeem to end") { okButton().visibility == View.VISIBLE }
        FirstScreen.pump(500)
        assertNull(crash)
    }
}
