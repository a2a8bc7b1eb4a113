/*
 * Finds the message before or after a given message for Storage Hub playback. StorageHubDao builds
 * the query, and MessageDao runs it. Each lookup reads one snapshot of the result and returns its
 * first row, or null if there is none. The existence checks call those lookups and test the result
 * against null.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Use-cases for finding neighbouring messages during Storage Hub playback.
 */
class StorageHubPlaybackUseCases(
    private val messageDao: MessageDao,
    private val storageHubDao: StorageHubDao,
    private val currentUserManager: CurrentUserManager,
) {

    /**
     * Builds a BEFORE query from the message's conversation, its createdAt, the current user, the
     * referrer and the filter. The `!!` throws if no current user id is set.
     */
    suspend fun messageBeforeMessage(
        message: MessageRoom,
        referrer: StorageHubUseCases.Referrer,
        filter: StorageHubUseCases.Filter,
    ): MessageRoom? {
        val sql = storageHubDao.nextMessageQuery(
            conversationId = message.conversationId,
            currentUserId = currentUserManager.currentUserId!!,
            type = StorageHubDao.NextMessageType.BEFORE,
            referrer = referrer,
            filter = filter,
            messageCreatedAt = message.createdAt,
        )
        // Only the first emission of the flow is read, so this is a one-time read and does not
        // observe later changes. An empty result list gives null.
        return messageDao.firstMatching(sql)
            .map { it.firstOrNull() }
            .first()
    }

    suspend fun messageAfterMessage(
        message: MessageRoom,
        referrer: StorageHubUseCases.Referrer,
        filter: StorageHubUseCases.Filter,
        backgroundAudioEngaged: Boolean,
    ): MessageRoom? {
        // Works like the BEFORE lookup. When background audio is engaged, the flag is passed as
        // playableInBackgroundOnly so the query can narrow the results.
        val sql = storageHubDao.nextMessageQuery(
            conversationId = message.conversationId,
            currentUserId = currentUserManager.currentUserId!!,
            type = StorageHubDao.NextMessageType.AFTER,
            referrer = referrer,
            filter = filter,
            messageCreatedAt = message.createdAt,
            playableInBackgroundOnly = backgroundAudioEngaged
        )
        return messageDao.firstMatching(sql)
            .map { it.firstOrNull() }
            .first()
    }

    suspend fun messageExistsBeforeMessage(
        message: MessageRoom,
        referrer: StorageHubUseCases.Referrer,
        filter: StorageHubUseCases.Filter,
    ): Boolean {
        return messageBeforeMessage(
            message = message,
            referrer = referrer,
            filter = filter,
        ) != null
    }

    suspend fun messageExistsAfterMessage(
        message: MessageRoom,
        referrer: StorageHubUseCases.Referrer,
        filter: StorageHubUseCases.Filter,
    ): Boolean {
        // Always passes false for backgroundAudioEngaged, so this check never narrows the results
        // to background-playable messages, even when the playback lookup does.
        return messageAfterMessage(
            message = message,
            referrer = referrer,
            filter = filter,
            backgroundAudioEngaged = false
        ) != null
    }
}
