/*
 * Drives an unread chat end to end: the sync stores Grace's two unwatched videos on a worker
 * thread, the user opens her chat from the launcher, the test records each message the player
 * shows, and then the user records a reply that must be stored with its video ready. The sync
 * payload lists the newer message first, so the expected order, oldest first, follows created_at
 * and not list order. PhoneMediaCodec and PhoneEglHelper are installed as Robolectric shadows for
 * the whole test.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.view.View
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.XIDUtils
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
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp", shadows = [PhoneMediaCodec::class, PhoneEglHelper::class])
class UnreadAutoplayJobTest {
    @Test
    fun aChatOpenedWithUnreadMessagesPlaysThemOldestFirstAndThenRecordsAReply() {
        PhoneHardware.setUp()
        FirstScreen.signUp()
        PhoneHardware.gpu()
        // the sync stores a chat with Grace and her two messages, videos of 2 s and 3 s that the user hasn't watched
        val me = User.currentUserXID()
        val now = System.currentTimeMillis() / 1000
        // Builds one message entry: m-later is created 30 s before now and lasts 3000 ms, m-first
        // 60 s before and lasts 2000 ms, so m-first is the older one although it is listed second.
        fun video(id: String, created: Long, ms: Long) = JSONObject().put("message_id", id).put("created_at", created)
            .put("creator", JSONObject().put("user_id", "u-grace"))
            .put("video", JSONObject().put("video_id", XIDUtils.createXID()).put("read_token", "t").put("duration_ms", ms))
        // The sync runs on its own thread while the main looper is pumped every 50 ms until that
        // thread ends, so any work the sync hands to the main thread can run meanwhile.
        Thread {
            ConversationSyncManager().processConversation("c-grace", JSONObject()
                .put("conversation_id", "c-grace").put("group", false).put("modified_at", now)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)).put(JSONObject().put("user_id", "u-grace")
                    .put("first_name", "Grace").put("last_name", "Hopper").put("is_registered", true)))
                .put("messages", JSONObject().put("entries", JSONArray().put(video("m-later", now - 30, 3000))
                    .put(video("m-first", now - 60, 2000))))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }
        // Bound before the chat opens, so the conversation's bind receives the service's binder.
        ConversationSteps.bindAudioService()

        // the user opens the app again and taps Grace's row: her messages play, oldest first, and then the screen records
        val home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, "Grace Hopper")
        FirstScreen.allowPermissions(home)
        // conversationFragment can still be null right after the tap, hence the safe calls.
        FirstScreen.waitFor("Grace's chat to open") { home.conversationFragment?.conversation?.xid == "c-grace" }
        val played = mutableListOf<String>()
        // Adds each new xid the player shows; null and a repeat of the last one are dropped, so
        // emissions m-first, m-first, null, m-later give [m-first, m-later].
        home.conversationFragment!!.playerFragment.message.observable.subscribe { message -> message?.xid?.takeIf { it != played.lastOrNull() }?.let { played += it } }
        PhoneHardware.showPreviews(home)
        // Both must hold: two messages played and the record button on screen.
        FirstScreen.waitFor("Grace's messages to play and the record button to show") {
            played.size == 2 && home.findViewById<View>(R.id.record_button_view_start)?.isShown == true
        }
        assertEquals(listOf("m-first", "m-later"), played)

        // the screen prompts a reply to Grace; the user touches the prompt away and records a reply
        val prompt = home.findViewById<View>(R.id.onboarding_prompt)!!
        assertTrue(prompt.isShown)
        FirstScreen.touch(prompt)
        PhoneHardware.showPreviews(home)
        FirstScreen.touch(home.findViewById<View>(R.id.record_button_view_start)!!)
        FirstScreen.pump(3000)
        FirstScreen.touch(home.findViewById<View>(R.id.record_button_view_stop)!!)
        val chat = Conversation.queryByXid("c-grace").synchronouslyOnMain!!
        FirstScreen.waitFor("the reply to be stored, its video ready") {
            // The newest undeleted message must be the user's own with its video READY; while
            // Grace's message is still newest, takeIf yields null and the wait goes on.
            Conversation.queryMostRecentUndeletedMessage(chat).synchronouslyOnMain?.takeIf { it.creatorXID == me }
                ?.video?.videoUploadState == VideoUploadState.READY
        }
    }
}
