/*
 * Handles bulk export for one conversation. A suspend call forwards the export request to the
 * repository, and a flow tells whether the conversation has anything to export. The flow joins the
 * conversation record with its archived and trash counts, counting only users whose sharing is
 * enabled, and emits again when any of the three sources changes.
 */
package co.prisator.marcopolo.ui.screens.storageHub.bulkExport

import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class StorageHubBulkExportUseCases(
  private val storageHubRepository: StorageHubRepository,
  private val storageHubDao: StorageHubDao,
  private val conversationRepository: ConversationRepository,
) {
  suspend fun bulkExport(conversationXid: String): Result<Unit> =
    storageHubRepository.requestBulkExport(conversationXid)

  fun hasBulkExportableMessages(
    conversationId: Long,
    preferences: UsersSharingPreferences,
  ): Flow<Boolean> {
    val userIds = preferences.enabledUsers.map { it.userId }
    // combine emits only after every source has emitted once, and a missing conversation yields
    // false.
    return combine(
      conversationRepository.getById(conversationId),
      storageHubDao.getArchivedCount(conversationId, userIds),
      storageHubDao.getTrashCount(conversationId, userIds),
    ) { conversation, archivedCount, trashCount ->
      conversation
        ?: return@combine false
      // A non-null archive view state other than PLAYABLE counts as exportable even when both
      // counts are zero, for example archivedCount 0 and trashCount 0.
      if (conversation.clientArchiveViewState != null &&
        conversation.clientArchiveViewState != ArchiveViewState.PLAYABLE
      ) {
        return@combine true
      }
      (archivedCount + trashCount) > 0
    }
  }
}
