/*
 * Wraps either a conversation fragment or a message playback fragment. Callers get a coroutine
 * scope, a context and a hidden-or-paused flag without knowing which one they hold. Each property
 * dispatches on the subtype with an exhaustive when.
 */
package co.prisator.marcopolo.ui.screens.player

import android.content.Context
import androidx.lifecycle.lifecycleScope
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import kotlinx.coroutines.CoroutineScope

sealed class PlaybackFragmentType {
    class Conversation(val conversationFragment: ConversationFragment) : PlaybackFragmentType()
    class Message(val messagePlaybackFragment: MessagePlaybackFragment) : PlaybackFragmentType()

    val scope: CoroutineScope
        get() {
            return when (this) {
                is Conversation -> conversationFragment.lifecycleScope
                is Message -> messagePlaybackFragment.lifecycleScope
            }
        }

    /**
     * requireContext throws IllegalStateException if the wrapped fragment is not attached to a
     * context.
     */
    val context: Context
        get() {
            return when (this) {
                is Conversation -> conversationFragment.requireContext()
                is Message -> messagePlaybackFragment.requireContext()
            }
        }

    val isHiddenOrPaused: Boolean
        get() {
            return when (this) {
                is Conversation -> conversationFragment.isHiddenOrPaused
                is Message -> messagePlaybackFragment.isHiddenOrPaused
            }
        }
}
