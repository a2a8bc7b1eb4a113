/*
 * Models a conversation as an id, an xid and a chat type that is one-on-one, group or sharecast.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

data class DormantStorylineConversation(
    val id: Long,
    val xid: String,
    val type: ChatType,
) {
    sealed class ChatType {
        data class OneOnOne(val firstName: String) : ChatType()

        data class Group(val title: String) : ChatType()

        object Sharecast : ChatType()
    }

    companion object
}
