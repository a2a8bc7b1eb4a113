package co.prisator.marcopolo.ui.screens.recorder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.conversation.MessageCell
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ProConversationFeatureDiscoveryTooltipView
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.newChat.NewChatSteps
import co.prisator.marcopolo.video.PhoneEglHelper
import co.prisator.marcopolo.video.PhoneHardware
import co.prisator.marcopolo.video.PhoneMediaCodec
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp", shadows = [PhoneMediaCodec::class, PhoneEglHelper::class])
class RecordVideoMessageJobTest {
    @Test
    fun aVideoRecordedInAConversationIsHandedOnAndShows() {
        // the phone's hardware: a front camera, storage and encoders ...
        PhoneHardware.setUp()

        FirstScreen.signUp()
        // ... and a GPU
        PhoneHardware.gpu()
        val me = User.currentUserXID()
        Thread {
            ConversationSyncManager().processConversation("c-grace", JSONObject()
                .put("conversation_id", "c-grace").put("group", false).put("modified_at", System.currentTimeMillis() / 1000)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)).put(JSONObject().put("user_id", "u-grace")
                    .put("first_name", "Grace").put("last_name", "Hopper").put("is_registered", true)))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }

        // the user opens the app again and taps Grace's row
        val home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, "Grace Hopper")
        // the conversation records: the user allows the camera and microphone
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(3000)
        FirstScreen.waitFor("Grace's conversation to open") { home.conversationFragment?.conversation?.xid == "c-grace" }
        // the user looks at Grace's info (the title) and comes back with back
        val (request, info) = NewChatSteps.openInfo(home)
        info.onBackPressed()
        FirstScreen.back(home, request, info)
        PhoneHardware.showPreviews(home)

        // the user touches the record button, talks for a while and touches stop
        FirstScreen.touch(home.findViewById<View>(R.id.record_button_view_start)!!)
        FirstScreen.pump(3000)
        FirstScreen.touch(home.findViewById<View>(R.id.record_button_view_stop)!!)
        // the prompt after a first reply shows with the Pro features tooltip, both readable, the header's texts uncovered
        val tooltipTexts = listOf(R.string.features, R.string.long_press_for_pro_features, R.string.share_polo_to_other_platforms).map(home::getString)
        val promptTexts = listOf(home.getString(R.string.conversation_record_prompt_done_title), home.getString(R.string.conversation_record_prompt_done_message, "Grace"))
        val headerView = home.findViewById<View>(R.id.fragment_conversation_header_view)!!
        val headerTexts = FirstScreen.views(headerView).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }
        FirstScreen.waitFor("the prompt after the reply to show with the tooltip") { FirstScreen.texts(home.window.decorView).containsAll(promptTexts + tooltipTexts) }
        assertTrue(headerTexts.isNotEmpty() && FirstScreen.texts(headerView).containsAll(headerTexts))
        FirstScreen.pump(3000)

        // the recorded message is stored in Grace's conversation, its video handed to the transmission manager ...
        val conversation = Conversation.queryByXid("c-grace").synchronouslyOnMain!!
        FirstScreen.waitFor("the recorded message to be stored, its video ready") {
            Conversation.queryMostRecentUndeletedMessage(conversation).synchronouslyOnMain?.video?.videoUploadState == VideoUploadState.READY
        }
        val message = Conversation.queryMostRecentUndeletedMessage(conversation).synchronouslyOnMain!!
        assertEquals(me, message.creatorXID)
        assertTrue(message.video!!.durationMs > 0)
        assertEquals(VideoUploadState.READY, message.video!!.videoUploadState)
        // ... and shows in the conversation
        FirstScreen.waitFor("the recorded message to show in the conversation") { FirstScreen.views(home.window.decorView).filterIsInstance<MessageCell>().size == 1 }
        // the screen then shows the Pro features tooltip, readable, between the header and the storyline
        FirstScreen.waitFor("the Pro features tooltip to show") { FirstScreen.texts(home.window.decorView).containsAll(tooltipTexts) }
        val tooltip = FirstScreen.shownPart(FirstScreen.views(home.window.decorView).filterIsInstance<ProConversationFeatureDiscoveryTooltipView>().single())!!
        val header = FirstScreen.views(headerView).filter { it !is ViewGroup }.mapNotNull { FirstScreen.shownPart(it) }
        assertTrue(header.isNotEmpty() && header.all { it.bottom <= tooltip.top })
        assertEquals(FirstScreen.shownPart(home.findViewById(R.id.bottom_ui_container)!!)!!.top, tooltip.bottom)
    }
}
