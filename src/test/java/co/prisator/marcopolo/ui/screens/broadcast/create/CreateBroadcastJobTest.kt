/*
 * Signs up, then goes from home's new-chat menu to the broadcast section and through the create
 * flow. That flow takes get started and friends and family, skips the topics step, and names the
 * broadcast "Garden club". It then finds the stored conversation through the xid in the naming
 * screen's result intent. Finally it checks the conversation's kind and title, the title on home,
 * and the layout of the intro tips.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.view.View
import android.widget.TextView
import android.widget.EditText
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

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class CreateBroadcastJobTest {
    @Test
    fun namedBroadcastIsCreatedAndShows() {
        val home = FirstScreen.signUp()
        shadowOf(home).clickMenuItem(R.id.menu_add_new_chat)
        FirstScreen.pump()
        val (newChatRequest, newChat) = FirstScreen.open(home)
        FirstScreen.tapRow(newChat, newChat.getString(R.string.new_chats_bcast_section_title))
        FirstScreen.back(home, newChatRequest, newChat)

        val (createRequest, create) = FirstScreen.open(home)
        FirstScreen.touch(create.findViewById<View>(R.id.get_started_button)!!)
        FirstScreen.pump()
        FirstScreen.touch(create.findViewById<View>(R.id.friends_family_item)!!)
        FirstScreen.pump()
        val (topicsRequest, topics) = FirstScreen.open(create)
        FirstScreen.tap(topics.getString(R.string.skip))
        val (namingRequest, naming) = FirstScreen.open(topics)
        naming.findViewById<EditText>(R.id.name_edit_text)!!.setText("Garden club")
        FirstScreen.pump()
        FirstScreen.tap(naming.getString(R.string.broadcast_create))
        // Three seconds of pumped time go to the create call before polling for the naming screen
        // to finish.
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the naming screen to close with the new broadcast") { naming.isFinishing }
        assertEquals(8, shadowOf(naming).resultCode)
        // The screens are backed out from the deepest first: naming to topics, topics to create,
        // then create to home.
        FirstScreen.back(topics, namingRequest, naming)
        FirstScreen.back(create, topicsRequest, topics)
        FirstScreen.back(home, createRequest, create)
        // the new broadcast opens, recording its intro: the camera and microphone are allowed
        FirstScreen.allowPermissions(home)

        // The xid is read from the finished naming screen's result intent, under the extra key
        // that this test expects it to set.
        val xid = shadowOf(naming).resultIntent.getStringExtra("BROADCAST_CREATE_CONVERSATION_ID")
        val broadcast = Conversation.queryByXid(xid).synchronouslyOnMain!!
        assertTrue(broadcast.isBroadcast)
        assertEquals("Garden club", broadcast.title)
        // shown on the screen (the recorder's layers still lie over the header, so it is not asked to be uncovered)
        assertTrue(FirstScreen.views(home.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "Garden club" })
        // its tips open with their title, above the three tips
        val tips = home.findViewById<View>(R.id.conversation_fragment_broadcast_intro_message_guide_view)!!
        // This is a vertical order check: the title's bottom must be at or above the first tip's
        // top, so bottom 120 and top 120 pass while top 119 fails.
        assertTrue(tips.findViewById<View>(R.id.title_text)!!.bottom <= tips.findViewById<View>(R.id.tip_text_1)!!.top)
    }
}
