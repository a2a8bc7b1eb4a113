/*
 * Revokes broadcast invites for users in a conversation. The remote revoke runs first. Only if it
 * succeeds are the users removed locally and the conversation's members refreshed.
 */
package co.prisator.marcopolo.datalayer.usecase.broadcast

import co.prisator.marcopolo.datalayer.repository.conversation.ConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class RevokeBroadcastInvitesUseCase(
    private val conversationRepository: ConversationRepositoryIntf,
    private val conversationUserRepository: ConversationUserRepositoryIntf
) : RevokeBroadcastInvitesUseCaseIntf {
    override suspend fun invoke(conversation: Conversation, users: List<User>): Result<Unit> {
        val apiResult = conversationRepository.revokeBroadcastInvites(conversation, users)
        // A failed revoke returns early and leaves local membership unchanged.
        if (apiResult.isFailure) {
            return apiResult
        }

        conversationUserRepository.removeUsers(conversation, users)
        // The refresh runs after the local removal. The API result is returned, not the outcome of
        // these local calls.
        conversationRepository.refreshMembers(conversation)

        return apiResult
    }
}
