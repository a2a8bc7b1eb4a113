package co.prisator.marcopolo.ui.screens.broadcast

import android.view.View
import co.prisator.hbmx.mp.ConversationUserAttributes
import co.prisator.hbmx.mp.ConversationUserFields
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A friend invited to the new broadcast (the invitee row stored as the sync stores it, through the core's
 * conversation-user table) shows in the broadcast's pending invites, opened from its settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class BroadcastPendingInvitesJobTest {
    @Test
    fun inviteeIsListed() {
        val (info, broadcast) = BroadcastSteps.openInfoOfNewBroadcast("Book club")
        val friend = User.queryOrCreateByPhone("+12025550177").synchronouslyOnMain
        friend.setFirstName("Ada")
        friend.setLastName("Lovelace")
        friend.update()
        ConversationUser.Table().queryOrCreateByConversationAndUser(broadcast, friend)
            .commit(ConversationUserAttributes(false, ConversationUserRole.INVITEE), hashSetOf(ConversationUserFields.ROLE))
        FirstScreen.pump()
        FirstScreen.touch(info.findViewById<View>(R.id.settings_button)!!)
        FirstScreen.pump()
        val settings = FirstScreen.start(shadowOf(info).nextStartedActivity)
        FirstScreen.tapRow(settings, settings.getString(R.string.broadcast_pending_invitations))
        val (_, pending) = FirstScreen.open(settings)
        FirstScreen.pump(1000)
        val shown = FirstScreen.texts(pending.window.decorView)
        assertTrue(shown.toString(), shown.contains("Ada Lovelace"))
    }
}
