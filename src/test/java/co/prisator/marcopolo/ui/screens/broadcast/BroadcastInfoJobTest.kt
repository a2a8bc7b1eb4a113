package co.prisator.marcopolo.ui.screens.broadcast

import android.widget.EditText
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The owner of a new broadcast opens its info from the broadcast's menu on home ("Edit broadcast"): it shows the
 * broadcast and its owner (the user), and a new name typed there is stored on the broadcast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class BroadcastInfoJobTest {
    @Test
    fun infoShowsTheNewBroadcastAndRenamesIt() {
        val (info, broadcast) = BroadcastSteps.openInfoOfNewBroadcast("Garden club")
        val shown = FirstScreen.texts(info.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Garden club",
            info.getString(R.string.group_info_self, "Ada"), info.getString(R.string.broadcast_info_owner))))

        FirstScreen.tapRow(info, "Garden club")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_group_title_text)!!.setText("Garden club weekly")
        FirstScreen.touch(dialog.findViewById<android.view.View>(R.id.edit_group_title_confirm_button)!!)
        FirstScreen.pump()
        FirstScreen.waitFor("the broadcast's new name to be stored") { Conversation.queryByXid(broadcast.xid).synchronouslyOnMain!!.title == "Garden club weekly" }
        FirstScreen.waitFor("the info to show the new name") { FirstScreen.texts(info.window.decorView).contains("Garden club weekly") }
    }
}
