/*
 * Callbacks a presence cell uses to query, show and hide the live text input view, which the
 * implementer owns.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

interface ConversationFragmentPresenceCellDelegate {
  fun isLiveTextInputViewShowing(): Boolean
  fun showLiveTextInputView(conversation: Conversation, user: User)
  fun hideLiveTextInputView()
}
