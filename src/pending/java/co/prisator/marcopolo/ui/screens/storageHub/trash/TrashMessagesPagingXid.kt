/*
 * Callable that returns the given conversation's xid as the trash messages paging key.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom

internal object TrashMessagesPagingXid {
    operator fun invoke(it: ConversationRoom) = it.xid
}
