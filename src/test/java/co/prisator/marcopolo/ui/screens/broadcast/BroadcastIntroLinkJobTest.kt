package co.prisator.marcopolo.ui.screens.broadcast

import android.view.View
import android.widget.TextView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The owner of a broadcast whose intro the sync has stored opens its link from the broadcast's settings: the core
 * makes the share link, the broadcast keeps it and the link screen shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class BroadcastIntroLinkJobTest {
    @Test
    fun linkIsMadeAndShown() {
        val (info, broadcast) = BroadcastSteps.openInfoOfNewBroadcast("Choir")
        // the intro the owner recorded, as the sync stores it
        broadcast.introMessageXID = "intro-message-1"
        broadcast.update().await()
        FirstScreen.pump()
        FirstScreen.touch(info.findViewById<View>(R.id.settings_button)!!)
        FirstScreen.pump()
        val settings = FirstScreen.start(shadowOf(info).nextStartedActivity)
        FirstScreen.tapRow(settings, settings.getString(R.string.broadcast_link))
        FirstScreen.pump(1000)
        val link = FirstScreen.start(shadowOf(settings).nextStartedActivity)
        FirstScreen.pump(1000)
        FirstScreen.waitFor("the link screen to show the link that the broadcast keeps") {
            Conversation.queryById(broadcast.id).synchronouslyOnMain!!.groupshareURL.let { it != null && it == link.findViewById<TextView>(R.id.link_text)!!.text.toString() }
        }
        val stored = Conversation.queryById(broadcast.id).synchronouslyOnMain!!.groupshareURL
        assertTrue(stored.toString(), stored!!.startsWith("https://"))
        assertEquals(stored, link.findViewById<TextView>(R.id.link_text)!!.text.toString())
    }
}
