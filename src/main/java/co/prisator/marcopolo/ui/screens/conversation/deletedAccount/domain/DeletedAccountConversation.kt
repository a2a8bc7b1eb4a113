/*
 * Describes a conversation for the deleted-account check: its id, its xid and a chat type.
 */
package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain

/** UI object used for conversations in this package. */
data class DeletedAccountConversation(
    val id: Long,
    val xid: String,
    val type: ChatType,
) {
    /**
     * Only the one-on-one type carries data: the other user's xid and first name.
     */
    sealed class ChatType {
        data class OneOnOne(
            val otherUserXid: String,
            val firstName: String,
        ) : ChatType()
        data object Group : ChatType()
        data object Sharecast : ChatType()
    }

    /**
     * Empty, so extension properties such as mocks can attach to it.
     */
    companion object {}
}
