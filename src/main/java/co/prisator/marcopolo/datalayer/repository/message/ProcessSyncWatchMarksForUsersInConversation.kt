/*
 * Refreshes each listed user's last-watched message id in one conversation, with every write going
 * through the given transaction. Only for the current user, it also marks messages as watched up
 * to that mark during an initial sync, or during a full sync when the mark is above zero.
 */
package co.prisator.marcopolo.datalayer.repository.message

import co.prisator.datalayer.common.RoomOrmliteTransaction

suspend fun MessageRepository.processSyncWatchMarksForUsersInConversation(
    userIds: List<Long>,
    conversationId: Long,
    transaction: RoomOrmliteTransaction,
    isInitialSync: Boolean,
    isSyncAll: Boolean
) {
    // Other users only get their last-watched id updated, and no messages are marked for them.
    userIds.forEach { userId ->
        val lastWatchedMessageId =
            conversationDao.updateLastWatchedMessageId(conversationId, userId, transaction)

        ///////////////////////////////////////////
        //   mark messages as watched if ...
        //   (1) user is current user && isInitialSync
        //              OR
        //   (2) isSyncAll && (user is current user && lastWatchedId > 0)
        ///////////////////////////////////////////
        if (isInitialSync && currentUserManager.currentUserId == userId) {
            dao.markAsWatchedUpToAndIncludingWatchMark(conversationId, userId, transaction)
        } else if (isSyncAll) {
            // Example: a full sync that is not initial, with the current user's lastWatched at 0,
            // marks nothing.
            if (currentUserManager.currentUserId == userId && lastWatchedMessageId > 0) {
                dao.markAsWatchedUpToAndIncludingWatchMark(conversationId, userId, transaction)
            }
        }
    }
}
