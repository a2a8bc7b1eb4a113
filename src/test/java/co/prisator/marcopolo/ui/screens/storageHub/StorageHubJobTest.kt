package co.prisator.marcopolo.ui.screens.storageHub

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubScrollerFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class StorageHubJobTest {
    @Test
    fun theStorageHubOfAStoredConversationOpensWithItsTimelineScroller() {
        FirstScreen.launch()
        val conversation = Conversation.queryOrCreateByXid("conversation-1", Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The arguments that the conversation screen's storage button hands to the hub
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, StorageHubFragment::class.java, StorageHubFragment.buildArguments(conversation.id, null))
            .commitNow()
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(17, TimeUnit.MILLISECONDS) }

        val hub = host.supportFragmentManager.fragments.filterIsInstance<StorageHubFragment>().single()
        assertTrue(hub.isResumed)
        assertTrue(hub.childFragmentManager.fragments.any { it is StorageHubScrollerFragment })
    }
}
