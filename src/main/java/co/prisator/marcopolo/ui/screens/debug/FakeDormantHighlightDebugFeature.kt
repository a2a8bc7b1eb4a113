/*
 * Debug menu action that asks the conversation push-highlight chat states to fake a dormant
 * highlight; it reaches the component through the application singleton, and runBlocking holds the
 * caller until the call finishes.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.MPApplication
import kotlinx.coroutines.runBlocking

class FakeDormantHighlightDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Fake a Dormant Highlight"

    override fun invoke(activity: FragmentActivity) {
        runBlocking {
            MPApplication.getInstance().appComponent.conversationPushHighlightChatStates.fakeDormantHighlight()
        }
    }
}
