/*
 * Callable that returns the given conversation's xid as the trash data source key.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.datalayer.conversation.data.ConversationRoom

internal object TrashDataSourceXid {
    operator fun invoke(it: ConversationRoom) = it.xid
}
