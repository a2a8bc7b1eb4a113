package co.prisator.marcopolo.ui.screens.broadcast

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The owner invites two friends whom the app knows (stored as the sync stores users) to the new broadcast from its
 * settings (Invite viewers), each by number: the core takes the invites and the screen offers the individual invites
 * that friends not on the app need; once done, the broadcast's settings list both among its pending invitations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp") // a phone's screen
class BroadcastInviteViewersJobTest {
    @Test
    fun friendsAreInvitedByNumber() {
        val (info, _) = BroadcastSteps.openInfoOfNewBroadcast("Garden club")
        // the friends the sync knows
        for ((phone, first, last) in listOf(Triple("+12025550188", "Grace", "Hopper"), Triple("+12025550177", "Ada", "Lovelace"), Triple("+12025550166", "Alan", "Turing"))) {
            val friend = User.queryOrCreateByPhone(phone).synchronouslyOnMain
            friend.setFirstName(first)
            friend.setLastName(last)
            friend.update()
        }
        FirstScreen.pump()
        FirstScreen.touch(info.findViewById<View>(R.id.settings_button)!!)
        FirstScreen.pump()
        val settings = FirstScreen.start(shadowOf(info).nextStartedActivity)
        FirstScreen.tapRow(settings, settings.getString(R.string.broadcast_invite_viewers))
        val (inviteRequest, invite) = FirstScreen.open(settings)
        FirstScreen.pump()
        for (phone in listOf("+12025550188", "+12025550177", "+12025550166")) {
            invite.findViewById<EditText>(R.id.invite_viewers_edit_text)!!.setText(phone)
            FirstScreen.pump()
            val row = FirstScreen.texts(invite.window.decorView).first { it.startsWith("Broadcast invite format") }
            FirstScreen.tapRow(invite, row)
        }
        // Alan, picked by mistake, is taken off by the remove button on his chip
        val chips = invite.findViewById<RecyclerView>(R.id.selected_users_list)!!
        fun alanChip() = (0 until chips.childCount).map { chips.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.name_text_view)!!.text.startsWith("Alan") }
        FirstScreen.touch(alanChip()!!.findViewById<View>(R.id.remove_button)!!)
        FirstScreen.pump()
        assertNull(alanChip())
        FirstScreen.tapRow(invite, invite.getString(R.string.send_initial_cap))
        FirstScreen.pump(2000)
        // the core took the invites; the friends aren't on the app yet, so the screen offers to invite them one by one
        FirstScreen.waitFor("the screen to offer Grace's and Ada's individual invites") {
            FirstScreen.texts(invite.window.decorView).containsAll(listOf(invite.getString(R.string.broadcast_individual_invites_not_registered), "Grace Hopper", "Ada Lovelace"))
        }
        assertFalse("Alan Turing" in FirstScreen.texts(invite.window.decorView))
        // done with the individual invites: the screen closes, back to the settings, which list the invitations
        FirstScreen.tapOn(invite, invite.getString(R.string.done_initial_cap))
        FirstScreen.back(settings, inviteRequest, invite)
        FirstScreen.tapRow(settings, settings.getString(R.string.broadcast_pending_invitations))
        val (_, pending) = FirstScreen.open(settings)
        FirstScreen.pump(1000)
        FirstScreen.waitFor("the pending invitations to list Grace and Ada") { FirstScreen.texts(pending.window.decorView).containsAll(listOf("Grace Hopper", "Ada Lovelace")) }
    }
}
