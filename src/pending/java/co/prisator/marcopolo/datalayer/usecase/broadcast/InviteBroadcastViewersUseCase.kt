/*
 * Invites users to a conversation's broadcast. The remote invite call runs first, and local state
 * changes only when that call succeeds. On success, each user is marked as invited and the
 * conversation's invites are marked as sent.
 */
package co.prisator.marcopolo.datalayer.usecase.broadcast

import co.prisator.marcopolo.datalayer.repository.conversation.ConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class InviteBroadcastViewersUseCase(
    private val conversationRepository: ConversationRepositoryIntf,
    private val conversationUserRepository: ConversationUserRepositoryIntf
) : InviteBroadcastViewersUseCaseIntf {
    override suspend fun invoke(conversation: Conversation, users: List<User>): Result<Unit> {
        val apiResult = conversationRepository.postBroadcastInvites(conversation, users)
        // A failed API call returns early, so no local invite marks are written.
        if (apiResult.isFailure) {
            return apiResult
        }

        // With an empty list this loop is skipped, but the conversation is still marked as sent.
        for (user in users) {
            conversationUserRepository.markBroadcastInvitedIfNeeded(conversation, user)
        }

        conversationRepository.markBroadcastInvitesSent(conversation)

        // The caller receives the API result. The outcomes of the local calls above are not
        // reported.
        return apiResult
    }
}
