/*
 * Simulates the core reporting a hard upgrade and follows it to the store. The version delegate
 * starts VersionCheckActivity, which the test then builds by hand from the started intent. Its
 * dialog shows the given message, and its positive button opens the given store address and
 * finishes the screen.
 */
package co.prisator.marcopolo.ui.screens.versionCheck

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.hbmx.VersionManagerDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class VersionCheckJobTest {
    @Test
    fun hardUpgradeFromTheCoreShowsTheUpgradeDialogAndOpensTheStore() {
        val front = FirstScreen.launch()
        val app = front.application as MPApplication
        // The core reports a hard upgrade to the delegate that MPHbmx registers with it
        VersionManagerDelegate(app, app.environment!!).onHardUpgrade("Please update to go on", "https://store.invalid/app")

        // Robolectric records the started intent rather than launching the activity, so the next
        // line builds the activity from that intent.
        val started = shadowOf(front).nextStartedActivity
        assertEquals(VersionCheckActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(VersionCheckActivity::class.java, started).setup().get()
        FirstScreen.step() // the dialog is laid out in the frames that follow, as a person sees it
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message passed to onHardUpgrade must reach the dialog unchanged.
        assertEquals("Please update to go on", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        FirstScreen.touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        // Runs the work the button posts before the started intent is read.
        FirstScreen.pump()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.invalid/app", store.dataString)
        // A hard upgrade leaves no way back: the screen finishes once the store is opened.
        assertTrue(screen.isFinishing)
    }
}
