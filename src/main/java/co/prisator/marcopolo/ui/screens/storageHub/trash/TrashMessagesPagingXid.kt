/*
 * Callable that returns the given conversation's xid as the trash messages paging key.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.datalayer.conversation.data.ConversationRoom

internal object TrashMessagesPagingXid {
    operator fun invoke(it: ConversationRoom) = it.xid
}
