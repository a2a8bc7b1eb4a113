package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.models.Message

interface MessageDeleteUseCaseIntf {
    /**
     * Deletes the message for the current user, or for the whole group when deleteForGroup is TRUE.
     */
    suspend fun delete(message: MessageRoom, deleteForGroup: Message.AdminDeleteForGroup, cancelReason: TxCancelReason)
}
