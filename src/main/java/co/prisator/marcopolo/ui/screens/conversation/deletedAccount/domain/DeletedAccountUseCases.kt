/*
 * Reports, as a stream of booleans, whether the other participant of a conversation has deleted
 * their account.
 */
package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain

import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** Implementation of [DeletedAccountUseCasesIntf]. */
class DeletedAccountUseCases(
    private val userRepository: UserRepositoryOrmlite,
) : DeletedAccountUseCasesIntf {
    override fun doesOtherUserHaveDeletedAccount(
        conversation: DeletedAccountConversation,
    ): Flow<Boolean> = conversation.type.run {
        // Only one-on-one chats query the repository by the other user's xid; a missing user maps
        // to false, and other chat types emit false once.
        when (this) {
            is DeletedAccountConversation.ChatType.OneOnOne ->
                userRepository.getByXid(otherUserXid).map { it?.isDeleted == true }
            else -> flowOf(false)
        }
    }
}
