package co.prisator.marcopolo.ui.screens.broadcast

import android.view.View
import android.widget.EditText
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The owner invites a friend whom the app knows (stored as the sync stores users) to the new broadcast from its
 * settings (Invite viewers), by the friend's number: the core takes the invite and the screen offers the individual
 * invite that a friend not on the app needs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp") // a phone's screen
class BroadcastInviteViewersJobTest {
    @Test
    fun friendIsInvitedByNumber() {
        val (info, _) = BroadcastSteps.openInfoOfNewBroadcast("Garden club")
        // the friend the sync knows
        val friend = User.queryOrCreateByPhone("+12025550188").synchronouslyOnMain
        friend.setFirstName("Grace")
        friend.setLastName("Hopper")
        friend.update()
        FirstScreen.pump()
        FirstScreen.touch(info.findViewById<View>(R.id.settings_button)!!)
        FirstScreen.pump()
        val settings = FirstScreen.start(shadowOf(info).nextStartedActivity)
        FirstScreen.tapRow(settings, settings.getString(R.string.broadcast_invite_viewers))
        val (_, invite) = FirstScreen.open(settings)
        // the screen in front has the window's focus, as the system gives it
        invite.onWindowFocusChanged(true)
        FirstScreen.pump()
        invite.findViewById<EditText>(R.id.invite_viewers_edit_text)!!.setText("+12025550188")
        FirstScreen.pump()
        val row = FirstScreen.texts(invite.window.decorView).first { it.startsWith("Broadcast invite format") }
        FirstScreen.tapRow(invite, row)
        FirstScreen.tapRow(invite, invite.getString(R.string.send_initial_cap))
        FirstScreen.pump(2000)
        // the core took the invite; the friend isn't on the app yet, so the screen offers to invite them one by one
        val shown = FirstScreen.texts(invite.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(invite.getString(R.string.broadcast_individual_invites_not_registered), "Grace Hopper")))
    }
}
