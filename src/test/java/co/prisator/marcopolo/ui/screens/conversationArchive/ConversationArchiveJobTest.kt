package co.prisator.marcopolo.ui.screens.conversationArchive

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
        val conversation = Conversation.queryOrCreateByXid("conversation-1", Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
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
        FirstScreen.waitFor("the archive's offline state") { archive.findViewById<View>(R.id.archive_offline_view)!!.isShown }

        // a thaw that fails for want of a network is reported from the view model's worker thread
        val thrown = AtomicReference<Throwable?>()
        val worker = Thread { runCatching { archive.onRequestThawNetworkError() }.onFailure { thrown.set(it) } }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

        assertNull(thrown.get())
        assertFalse(archive.isFinishing)

    }
}
