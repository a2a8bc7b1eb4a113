/*
 * Callable contract that invites a list of users to a conversation's broadcast and reports a
 * Result.
 */
package co.prisator.marcopolo.datalayer.usecase.broadcast

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

interface InviteBroadcastViewersUseCaseIntf {
    suspend operator fun invoke(conversation: Conversation, users: List<User>): Result<Unit>
}
