/*
 * Decides whether a message may be shared and builds sharing-preference sets for a conversation or
 * as defaults. Both isSharingEnabled overloads compare the current user's id with the message
 * creator's id. When they match, the answer is true. Otherwise it depends on the creator's own
 * setting, read through userRepository. Without a current user, sharing is refused, and the
 * preference lookups run on Dispatchers.IO.
 */
package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.common.rx.asFlow
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences
import co.prisator.datalayer.user.UserDao
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.getCurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

public class MessageCanBeSharedUseCase(
    private val userManager: UserManagerIntf,
    private val userRepository: UserRepositoryOrmliteIntf,
    private val userDao: UserDao,
    private val conversationRepository: ConversationRepository,
) : MessageCanBeSharedUseCaseIntf {
    override suspend fun isSharingEnabled(message: MessageRoom): Boolean {
        val currentUser: User = userManager.getCurrentUser() ?: return false

        // The id is widened to Long to match creatorId, so a null creatorId never equals it and
        // falls to the else branch.
        return when (currentUser.id.toLong()) {
            message.creatorId -> {
                true
            }
            else -> {
                // A null creator id is passed on as -1 instead of skipping the lookup.
                val creatorId = message.creatorId?.toInt() ?: -1
                isUserSharingEnabled(creatorId)
            }
        }
    }

    override suspend fun isSharingEnabled(message: Message): Boolean {
        val user = userManager.getCurrentUser() ?: return false
        return when (user.id.toLong()) {
            message.creatorID.toLong() -> {
                true
            }
            else -> {
                isUserSharingEnabled(message.creatorID)
            }
        }
    }

    override suspend fun getUserSharingPreferences(
        conversation: ConversationRoom,
    ): Result<UsersSharingPreferences> =
        withContext(Dispatchers.IO) {
            // runCatching yields a nested Result, and getOrElse flattens it. A null xid, a failure
            // returned by the repository and a thrown exception therefore all come back as one
            // failed Result.
            runCatching {
                val conversationId =
                    conversation.xid ?: return@runCatching Result.failure(
                        IllegalArgumentException("Null conversation xid"),
                    )
                conversationRepository.getUsersSharingPreferences(
                    conversationXid = conversationId,
                )
            }.getOrElse { Result.failure(it) }
        }

    override suspend fun getDefaultUserSharingPreferences(): UsersSharingPreferences =
        withContext(Dispatchers.IO) {
            val currentUser = userManager.getCurrentUser()
            val currentUserRoom = currentUser?.let {
                userDao.getByXid(it.xid ?: "").firstOrNull()
            }
            // The enabled list holds the current user's stored record when one was found, and is
            // empty otherwise.
            UsersSharingPreferences(
                disabledUsers = emptyList(),
                enabledUsers = listOfNotNull(currentUserRoom),
            )
        }

    private suspend fun isUserSharingEnabled(userId: Int): Boolean {
        // This suspends until the repository emits a non-null user, then follows that user's
        // sharing flow and takes its first value. A null model or any non-null status counts as
        // disabled.
        return userRepository.getById(id = userId)
            .filterNotNull()
            .transformLatest { emitAll(it.isSharingEnabled().asFlow()) }
            .map { model -> model?.takeIf { it.status == null }?.sharingEnabled ?: false }
            .first()
    }
}
