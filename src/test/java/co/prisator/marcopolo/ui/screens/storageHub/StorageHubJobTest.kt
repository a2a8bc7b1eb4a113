package co.prisator.marcopolo.ui.screens.storageHub

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ServerRule
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import co.prisator.marcopolo.ui.screens.conversation.StorageHubButtonCell
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackFragment
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubScrollerFragment
import co.prisator.marcopolo.utils.XIDUtils
import co.prisator.marcopolo.video.PhoneEglHelper
import co.prisator.marcopolo.video.PhoneHardware
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From a group's conversation, the storage button opens the group's storage hub with its timeline scroller, titled by
 * the group; the hub asks the web service's stand-in (holding nothing of the group) for the archive, and the stand-in's
 * own answer leaves the group a group: the hub, opened again, is still titled by it. Its Bookmarks tab shows the
 * group's bookmarked note and video (on a phone-sized screen, where they are on screen below the tab's upsell), and a
 * touch on either's cell plays it in the hub's player, which covers the hub.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp", shadows = [PhoneEglHelper::class])
class StorageHubJobTest {
    companion object {
        @JvmField @ClassRule val api = ServerRule()
    }

    @Test
    fun aGroupsStorageHubOpensTitledByTheGroupBeforeAndAfterTheServiceAnswers() {
        FirstScreen.signUp()
        // the phone's GPU draws the video player; the phone hands the audio service's binder to the hub's player
        PhoneHardware.gpu()
        ConversationSteps.bindAudioService()
        ConversationSteps.syncBookClub("m-milk", User.currentUserXID(), JSONObject().put("text", "Remember the milk").put("bookmarked", true))
        ConversationSteps.syncBookClub("m-video", User.currentUserXID(), JSONObject().put("bookmarked", true)
            .put("video", JSONObject().put("video_id", XIDUtils.createXID()).put("read_token", "t").put("duration_ms", 60000)))
        val home = ConversationSteps.openFromHome("Book club")
        val id = Conversation.queryByXid("c-books").synchronouslyOnMain!!.id
        // the service's answer is stored onto the conversation once its archive is read to its end (no earlier page)
        val conversations = MPApplication.getInstance().appComponent.conversationDao
        fun stored() = runBlocking(Dispatchers.IO) { conversations.getById(id.toLong()).first() }!!
        for (time in listOf("before", "after")) {
            // the storage button at the storyline's start (its Compose button hands the tap to the cell's click)
            val button = FirstScreen.views(home.window.decorView).filterIsInstance<StorageHubButtonCell>().single()
            assertTrue(time, button.isShown)
            // as the hub closes, the storyline scrolls back to its start; a finger that lands while it moves only stops it
            FirstScreen.waitFor("$time: the storyline at rest") { (button.parent as RecyclerView).scrollState == RecyclerView.SCROLL_STATE_IDLE }
            FirstScreen.touch(button)
            fun shown() = home.supportFragmentManager.fragments.filterIsInstance<StorageHubFragment>().singleOrNull { it.isResumed }
            FirstScreen.waitFor("$time: the storage hub with a title") { shown()?.view?.findViewById<TextView>(R.id.toolbar_title_textview)?.text?.isNotBlank() == true }
            val hub = shown()!!
            assertTrue(hub.childFragmentManager.fragments.any { it is StorageHubScrollerFragment })
            val title = hub.requireView().findViewById<TextView>(R.id.toolbar_title_textview)!!.text.toString()
            assertEquals(time, "Book club", title)
            // the app stores the stand-in's answer onto the conversation: still a group
            FirstScreen.waitFor("$time: the stand-in's answer stored onto the conversation") { stored().reachedEndOfArchive }
            val conversation = stored()
            assertTrue(time, conversation.reachedEndOfArchive && conversation.isGroup)
            FirstScreen.touch(hub.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.view)
            FirstScreen.waitFor("$time: the bookmarked note listed") { "Remember the milk" in FirstScreen.texts(hub.requireView()) }
            assertTrue(time, "Label text" !in FirstScreen.texts(hub.requireView()))
            // a touch on the video's cell, then on the note's, plays that message in the hub's player
            for ((part, xid) in listOf(R.id.video_view to "m-video", R.id.note_cell to "m-milk")) {
                FirstScreen.touch(FirstScreen.views(hub.requireView()).first { it.id == part }.parent as View)
                fun opened() = home.supportFragmentManager.fragments.filterIsInstance<StorageHubPlaybackFragment>()
                    .singleOrNull { it.isResumed && it.playbackFragment.isResumed }
                FirstScreen.waitFor("$time: the hub's player") { opened() != null }
                PhoneHardware.showPreviews(home)
                val player = opened()!!
                FirstScreen.waitFor("$time: the hub's player to play $xid") {
                    player.playbackFragment.playbackState.value == VideoPlaybackState.PLAYING &&
                        runBlocking(Dispatchers.IO) { player.viewModel.message.first() }.xid == xid
                }
                // the player covers the hub: none of the hub's texts shows through it
                assertEquals("$time: $xid", emptyList<String>(), FirstScreen.texts(hub.requireView()))
                home.onBackPressedDispatcher.onBackPressed()
                FirstScreen.pump()
            }
            home.onBackPressedDispatcher.onBackPressed()
            FirstScreen.pump()
        }
        assertTrue(Conversation.queryById(id).synchronouslyOnMain!!.isGroup)
    }
}
