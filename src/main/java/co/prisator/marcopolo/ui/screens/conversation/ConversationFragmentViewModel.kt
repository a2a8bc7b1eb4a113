/*
 * Holds the screen's current state, starting at Preview, which the state machine updates.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.Property

class ConversationFragmentViewModel {
    val state = Property<ConversationFragmentStateMachine.State>(ConversationFragmentStateMachine.State.Preview, false)
}
