/*
 * Reads a conversation's reachedTrashGlacierMark flag, exposed as an object so it can be passed
 * where a Function1 is expected.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.datalayer.conversation.data.ConversationRoom

internal object ReachedTrashGlacierMarkGetter : Function1<ConversationRoom, Boolean> {
    override fun invoke(conversation: ConversationRoom): Boolean = conversation.reachedTrashGlacierMark
}
