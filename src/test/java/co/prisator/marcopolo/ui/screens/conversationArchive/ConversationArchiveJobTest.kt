/*
 * One long Robolectric test of the conversation archive, run under the app's own application
 * class. It opens ConversationArchiveActivity for a conversation kept in the local store and
 * expects the offline view to show. It checks that a thaw network error reported from another
 * thread neither throws nor closes the screen. It checks that a failing later page keeps the first
 * page's archive state in the view model. Finally, it checks that a reused grid cell ignores the
 * bookmark of a message it no longer shows. A hand-written repository hands out queued page
 * responses in order.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ArchiveThawResponse
import co.prisator.hbmx.mp.ArchiveViewState
import co.prisator.hbmx.mp.ConversationArchiveIntf
import co.prisator.hbmx.mp.LoadMoreMessagesArchiveResponse
import co.prisator.hbmx.mp.UserRecord
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ConversationArchiveJobTest {
    @Test
    fun theArchiveOfAStoredConversationOpensAndShowsItsOfflineStateWithoutTheService() {
        FirstScreen.launch()
        // Finds or creates the local conversation record for this XID, and get() returns it to the
        // test.
        val conversation = Conversation.queryOrCreateByXid("conversation-1", Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
        // With the choreographer paused, frames do not run on their own. The loop below steps the
        // main looper in 17 ms slices, about one frame each, 200 times, which is about 3.4 s of
        // looper time. Short real sleeps give background threads time to post their results.
        ShadowChoreographer.setPaused(true)
        val intent = ConversationArchiveActivity.buildStartIntent(
            ApplicationProvider.getApplicationContext(), conversation, ConversationArchiveAnalytics.UISource.SEE_ALL)
        val archive = Robolectric.buildActivity(ConversationArchiveActivity::class.java, intent)
            .create().start().postCreate(null).resume().visible().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(17, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }

        assertFalse(archive.isFinishing)
        // Polls until the offline view is shown, failing with the given description if it never
        // is.
        FirstScreen.waitFor("the archive's offline state") { archive.findViewById<View>(R.id.archive_offline_view)!!.isShown }

        // a thaw that fails for want of a network is reported from the view model's worker thread
        val thrown = AtomicReference<Throwable?>()
        // Any throwable from the call is kept and checked to be null once the thread has joined.
        // The looper is then idled, so main-thread work posted by the call runs before isFinishing
        // is read.
        val worker = Thread { runCatching { archive.onRequestThawNetworkError() }.onFailure { thrown.set(it) } }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

        assertNull(thrown.get())
        assertFalse(archive.isFinishing)

        // a later page that fails keeps the archive state of the first page
        val pages = ArrayDeque(listOf(
            LoadMoreMessagesArchiveResponse(ArrayList(), null, ArchiveViewState.PLAYABLE, true, true, false, false),
            LoadMoreMessagesArchiveResponse(ArrayList(),
                Status(ErrorCode.NETWORK_ERROR, "", "offline", "", 0, "", HashMap()), null, false, false, false, false)))
        // The first queued page is playable and has no error. The second carries a NETWORK_ERROR
        // status and a null view state. removeFirst throws if a third page is ever asked for.
        val repository = object : ConversationArchiveRepositoryIntf {
            override fun archiveClosedEvent(uiSource: String, conversationId: Int, playCount: Int) {}
            override fun archivePlayEvent(uiSource: String, conversationId: Int, archiveMessage: ArchiveMessage) {}
            override fun archiveShowEvent(uiSource: String, conversationId: Int, archiveViewState: String,
                pendingOtherUserThaw: Boolean) {}
            override fun archiveThawRequestEvent(uiSource: String, conversationId: Int) {}
            override fun createConversationArchiveObject(conversationXid: String) = object : ConversationArchiveIntf() {
                override fun loadMoreMessages() = pages.removeFirst()
            }
            // Thawing throws, so none of the steps below may thaw the archive.
            override fun thawArchive(conversation: Conversation): ArchiveThawResponse = throw UnsupportedOperationException()
        }
        val viewModel = ConversationArchiveViewModel(conversation, "test", repository)
        // The first, playable page makes the view model show the polos-available sheet.
        viewModel.loadMoreMessages()
        assertTrue(viewModel.polosAvailableSheetShouldShow.get())

        // the second page fails: the archive is still playable and can still be frozen
        viewModel.loadMoreMessages()
        assertTrue(viewModel.polosArePlayable)
        assertTrue(viewModel.polosAvailableSheetShouldShow.get())

        // a reused grid cell shows only the bookmark of its new message
        val creator = UserRecord("u-ada", "Ada", "L", true, "", "", null, null, null, null, false, null, null, null, null, 0)
        // Builds a grid cell view model for a note message with the given XID, with the same
        // creator and conversation each time.
        fun note(xid: String) = ConversationGridCellViewModel(
            ArchiveMessage(xid, "", null, "A note", 0, creator, 0, "", "", null, false, null, null), conversation, false)
        val cell = ConversationArchiveGridCell(archive)
        archive.findViewById<ViewGroup>(android.R.id.content)!!.addView(cell)
        val first = note("m-1")
        val second = note("m-2")
        cell.setViewModel(first)
        // Binding the second view model must take the place of the first, including every field
        // the cell watched on the first one.
        cell.setViewModel(second)

        // the first message, no longer in this cell, is bookmarked
        first.isBookmarked.set(true)
        // The bookmark change on the first message gets time on the main looper to reach the cell
        // if the cell still listened to it.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

        // GONE means the cell shows only the state of its current, unbookmarked message.
        assertEquals(View.GONE, cell.findViewById<View>(R.id.conversation_archive_bookmark_icon)!!.visibility)
    }
}
