/*
 * Connects to a contact who already has an account: it loads that contact's user record, then
 * finds or creates a conversation with that user and returns both. All work runs inside
 * runCatching, so a missing user or a repository exception comes back as a failed Result rather
 * than being thrown.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.datalayer.repository.conversation.LegacyConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDaoIntf
import co.prisator.marcopolo.models.cid
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectWithRegisteredContactUseCaseImpl(
    private val userDao: UserOrmLiteDaoIntf,
    private val conversationRepository: LegacyConversationRepositoryIntf,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : ConnectWithRegisteredContactUseCase {
    override suspend fun invoke(
        contact: FuxContact,
        conversationCreationLocation: ConversationCreationLocation,
    ): Result<ConnectWithRegisteredContactUseCase.Response> =
        runCatching {
            // The context is a constructor parameter defaulting to Dispatchers.IO, so the DAO and
            // repository calls run there rather than on the caller's dispatcher.
            withContext(coroutineContext) {
                // A null lookup throws IllegalArgumentException with "User not found", which
                // runCatching turns into a failure.
                val user = requireNotNull(userDao.getSingleUser_SogSqyo(contact.userId.value)) { "User not found" }
                // Only the creation location comes from the caller; needsAttention is always true
                // and the other two flags are always false.
                val conversation =
                    conversationRepository.queryOrCreateByRecipient(
                        user = user,
                        sortEmptyByQuality = false,
                        needsAttention = true,
                        highPriority = false,
                        conversationCreationLocation = conversationCreationLocation,
                    )
                // Returns the conversation's cid, not the Conversation object itself.
                ConnectWithRegisteredContactUseCase.Response(
                    user,
                    conversation.cid,
                )
            }
        }
}
