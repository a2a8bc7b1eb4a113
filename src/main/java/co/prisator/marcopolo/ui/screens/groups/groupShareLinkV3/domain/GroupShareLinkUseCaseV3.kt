/*
 * Maps the conversation DAO's row stream for one id into a stream of share-link models, emitting
 * once per DAO emission. Missing rows become null rather than an error. An absent xid or title
 * falls back to an empty string.
 */
package co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.domain.ConversationAvatarBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GroupShareLinkUseCaseV3(
    private val conversationDao: ConversationDao,
    private val conversationAvatarBuilder: ConversationAvatarBuilder
) {

    fun getGroupShareLinkModel(conversationId: ConversationId): Flow<GroupShareLinkModel?> {
        // Each DAO emission maps one-to-one, with no filtering or deduplication here.
        return conversationDao.getById(conversationId.value).map { room ->
            if (room != null) {
                GroupShareLinkModel(
                    conversationId = conversationId,
                    conversationXid = ConversationXid(room.xid ?: ""),
                    title = room.title ?: "",
                    avatar = conversationAvatarBuilder.build(room),
                    isGroupAdmin = room.currentUserIsAdmin
                )
            } else {
                // Null is passed on so the collector decides how to present a missing
                // conversation.
                null
            }
        }
    }
}
