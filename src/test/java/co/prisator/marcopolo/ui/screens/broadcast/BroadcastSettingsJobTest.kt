/*
 * Opens a new broadcast's settings screen from its info screen and flips two switches in turn.
 * After each flip it polls a fresh query of the broadcast by its xid until the stored field has
 * changed. A final check confirms that the second flip left the first one in place.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.view.View
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The owner opens the broadcast's settings from its info screen and lets its viewers invite others, then flips
 * whether they can message: the broadcast keeps both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class BroadcastSettingsJobTest {
    @Test
    fun viewersCanInviteIsStoredOnTheBroadcast() {
        val (info, broadcast) = BroadcastSteps.openInfoOfNewBroadcast("Garden club")
        // The starting values are read, not assumed, so the test checks a flip (false to true or
        // true to false) whatever default the new broadcast has.
        val before = broadcast.broadcastViewersCanInvite
        val excluded = broadcast.excludeFromUserDiscovery
        FirstScreen.touch(info.findViewById<View>(R.id.settings_button)!!)
        FirstScreen.pump()
        val settings = FirstScreen.start(shadowOf(info).nextStartedActivity)
        FirstScreen.pump()
        BroadcastSteps.flipSwitch(settings, settings.getString(R.string.broadcast_participants_can_invite))
        // The lambda queries the conversation by xid on every poll, so it reads what is stored now
        // and not the object returned at creation.
        FirstScreen.waitFor("the broadcast to keep viewers-can-invite flipped") { Conversation.queryByXid(broadcast.xid).synchronouslyOnMain!!.broadcastViewersCanInvite == !before }
        // The next switch flipped leaves the first one as it was
        BroadcastSteps.flipSwitch(settings, settings.getString(R.string.broadcast_participants_can_message))
        FirstScreen.waitFor("the broadcast to keep viewers-can-message flipped") { Conversation.queryByXid(broadcast.xid).synchronouslyOnMain!!.excludeFromUserDiscovery == !excluded }
        val stored = Conversation.queryByXid(broadcast.xid).synchronouslyOnMain!!
        // Both fields are compared as one pair, so this fails if the message switch undid the
        // invite flip; for example, with before false, invite must still read true here.
        assertEquals(!before to !excluded, stored.broadcastViewersCanInvite to stored.excludeFromUserDiscovery)
    }
}
