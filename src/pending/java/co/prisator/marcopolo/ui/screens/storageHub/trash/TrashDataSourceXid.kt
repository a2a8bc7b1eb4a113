/*
 * Callable that returns the given conversation's xid as the trash data source key.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom

internal object TrashDataSourceXid {
    operator fun invoke(it: ConversationRoom) = it.xid
}
