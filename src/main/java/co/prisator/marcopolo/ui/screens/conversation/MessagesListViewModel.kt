/*
 * The conversation getter throws NullPointerException on every read.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.models.Conversation

class MessagesListViewModel {
    val conversation: Conversation
        get() = throw NullPointerException()
}
