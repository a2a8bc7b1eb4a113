/*
 * Copies a conversation's Storage Hub archive and trash pages from the web service into local
 * storage, and runs maintenance writes on that storage. Each write creates an
 * AppRoomOrmliteTransaction, passes it to StorageHubDao and calls refreshOrmLite once the DAO
 * calls return. refreshArchive pages backward through previous marks until a page reaches what is
 * already stored locally. It then applies the collected pages in reverse fetch order. Bulk export
 * requests are handed to the injected bulkExportRepository.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

import androidx.room.Transaction
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.storageHub.data.ArchiveConversationDTO
import co.prisator.datalayer.storageHub.data.oldestMessage
import co.prisator.marcopolo.datalayer.repository.AppRoomOrmliteTransaction
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class StorageHubRepository(
    private val dao: StorageHubDao,
    private val conversationDao: ConversationDao,
    private val webService: StorageHubWebService,
    private val bulkExportRepository: BulkExportRepository,
) : LogProducer, BulkExportRepository {

    @Transaction
    suspend fun clearTrashCounts(exceptConversationXIDs: List<String>) {
        // The DAO write and the ORM refresh share this transaction object. If the DAO call throws,
        // refreshOrmLite is never reached.
        val txn = AppRoomOrmliteTransaction()
        dao.clearTrashCounts(exceptConversationXIDs, txn)
        txn.refreshOrmLite()
    }

    /**
     * Pairs a fetched page with the mark used to request it, so the page can later be stored
     * against that same mark.
     */
    data class ArchiveConversationResponse(
        val payload: ArchiveConversationDTO,
        val previousArchiveMark: Long?,
    )

    /**
     * With isAppend set, the local lookup is skipped and exactly one page is fetched. Otherwise
     * the newest local trash or archive row decides how many pages are needed. A missing XID
     * returns a failed Result. Web-service errors are thrown by getOrThrow and propagate as
     * exceptions.
     */
    suspend fun refreshArchive(
        conversation: ConversationRoom,
        previousArchiveMark: Long?,
        isAppend: Boolean,
        isTrash: Boolean,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        log.debug("refreshArchive ${conversation.xid} previousArchiveMark: $previousArchiveMark isAppend: $isAppend isTrash: $isTrash")
        /**
         * Shadowed as a var so the paging loop can move it to each page's previous mark.
         */
        @Suppress("NAME_SHADOWING") var previousArchiveMark = previousArchiveMark
        /**
         * return@withContext leaves the whole function with the failure before any network call is
         * made.
         */
        val conversationXID = conversation.xid ?: run {
            return@withContext Result.failure(IllegalAccessException("Archive refresh - no XID for conversation"))
        }
        val responses = mutableListOf<ArchiveConversationResponse>()
        run {
            // isTrash chooses between the newest trash row and the newest archived row. The result
            // is null when nothing is stored locally for this conversation.
            val newestInRoom: MessageRoom? = if (!isAppend) {
                if (isTrash) {
                    dao.getNewestInTrash(conversation.conversationId).firstOrNull()
                } else {
                    dao.getNewestArchived(conversation.conversationId).firstOrNull()
                }
            } else {
                null
            }

            // There is nothing local to catch up to, either because nothing is stored or because
            // this is an append. One page is fetched and kept.
            if (newestInRoom == null) {
                val archive = webService.getConversationArchive(conversationXID, previousArchiveMark).getOrThrow()
                responses += ArchiveConversationResponse(archive, previousArchiveMark)
            } else {
                // Keep paging back through the archive until it reaches what is already stored locally
                var archive = webService.getConversationArchive(conversationXID, previousArchiveMark).getOrThrow()
                responses += ArchiveConversationResponse(archive, previousArchiveMark)
                // Example: the local newest is 300, this page's oldest is 500 and its previous
                // mark is 42, so the loop fetches the page at mark 42. If that page's oldest is
                // 250, the loop stops.
                var catchupNeeded = isCatchupNeeded(
                    newest = newestInRoom.createdAt,
                    oldest = archive.oldestMessage?.createdAt,
                    nextPreviousArchiveMark = archive.previous
                )
                // Updated after the check, so the next request uses this page's previous mark.
                previousArchiveMark = archive.previous
                while (catchupNeeded) {
                    archive = webService.getConversationArchive(conversationXID, previousArchiveMark).getOrThrow()
                    responses += ArchiveConversationResponse(archive, previousArchiveMark)
                    catchupNeeded = isCatchupNeeded(
                        newest = newestInRoom.createdAt,
                        oldest = archive.oldestMessage?.createdAt,
                        nextPreviousArchiveMark = archive.previous
                    )
                    previousArchiveMark = archive.previous
                }
            }
        }

        /**
         * One transaction covers every page. Reversing the list applies the last-fetched page
         * first, and each page keeps the mark it was requested with.
         */
        val txn = AppRoomOrmliteTransaction()
        responses.reversed().forEach {
            dao.processArchiveConversation(
                conversationDTO = it.payload,
                previousArchiveMark = it.previousArchiveMark,
                conversation = conversation,
                isAppend = isAppend,
                isTrash = isTrash,
                ormliteTransaction = txn
            )
        }
        txn.refreshOrmLite()
        Result.success(Unit)
    }

    /**
     * Fetches the page at a known mark and applies only its deletions locally. runCatching turns a
     * missing XID or a web failure into a failed Result.
     */
    suspend fun refreshArchiveDeletes(
        conversation: ConversationRoom,
        archiveMark: Long,
    ): Result<Unit> = runCatching {
        val conversationXID = conversation.xid ?: run {
            throw IllegalAccessException("Archive refresh - no XID for conversation")
        }
        val archive = webService.getConversationArchive(conversationXID, archiveMark).getOrThrow()
        val txn = AppRoomOrmliteTransaction()
        dao.processArchiveConversationDeletes(archive, conversation, archiveMark, txn)
        txn.refreshOrmLite()
    }

    /**
     * Asks the server to thaw the archive. Local view state is written only when the response
     * carries clientArchiveViewState; otherwise nothing local changes.
     */
    suspend fun thawArchive(conversation: ConversationRoom): Result<Unit> = runCatching {
        val conversationXID = conversation.xid ?: run {
            throw IllegalAccessException("Archive thaw - no XID for conversation")
        }
        val thawResponse = webService.putConversationArchiveThaw(conversationXID).getOrThrow()
        thawResponse.clientArchiveViewState?.let {
            val txn = AppRoomOrmliteTransaction()
            dao.updateArchiveViewState(it, conversation, txn)
            txn.refreshOrmLite()
        }
    }

    suspend fun clearStorageHubPersistence() {
        val txn = AppRoomOrmliteTransaction()
        dao.clearStorageHubPersistence(txn)
        txn.refreshOrmLite()
    }

    suspend fun migrateStorylineMarks() {
        val txn = AppRoomOrmliteTransaction()
        dao.migrateStorylineMarks(txn)
        txn.refreshOrmLite()
    }

    suspend fun refreshWithArchivedOnStoryline(conversationId: Long): Result<Unit> = runCatching {
        // The public entry always passes false for suppressAnalytics. The inner Result is rethrown
        // here, so its failure becomes this call's failure.
        refreshWithArchivedOnStoryline(conversationId, false).getOrThrow()
    }

    private suspend fun refreshWithArchivedOnStoryline(
        conversationId: Long,
        suppressAnalytics: Boolean
    ): Result<Unit> = runCatching {
        // If the conversation or its XID is missing, the call ends successfully with no network
        // request and no write.
        val conversation = conversationDao.getById(conversationId).firstOrNull() ?: return@runCatching
        val conversationXid = conversation.xid ?: return@runCatching
        // Fetches the top page (null mark) and stores it as a non-append, non-trash refresh.
        // updateWithArchivedOnStoryline then runs in the same transaction.
        val archive = webService.getConversationArchive(conversationXid, null).getOrThrow()
        val txn = AppRoomOrmliteTransaction()
        dao.processArchiveConversation(
            conversationDTO = archive,
            previousArchiveMark = null,
            conversation = conversation,
            isAppend = false,
            isTrash = false,
            ormliteTransaction = txn
        )
        dao.updateWithArchivedOnStoryline(conversationId, suppressAnalytics, txn)
        txn.refreshOrmLite()
    }

    suspend fun refreshConversationsNeedingArchivedOnStoryline(): Result<Unit> = runCatching {
        // Reads a single snapshot of the conversations list.
        val conversationsWithoutMessagesInStoryline = dao.getConversationsNeedingArchivedOnStoryline().first()
        if (conversationsWithoutMessagesInStoryline.isNotEmpty()) {
            log.info(
                "Found ${conversationsWithoutMessagesInStoryline.size} " +
                    "conversations without any messages in the Storyline but some in the archive. " +
                    "Pulling top of the archive now."
            )
            // Conversations are refreshed one at a time with analytics suppressed. The first
            // failure stops the loop and becomes the returned failure, and conversations already
            // refreshed stay stored.
            conversationsWithoutMessagesInStoryline.forEach {
                refreshWithArchivedOnStoryline(it.conversationId, true).getOrThrow()
            }
        }
    }

    override suspend fun requestBulkExport(conversationXid: String) =
        bulkExportRepository.requestBulkExport(conversationXid)
}

/*
 * @return true if another page of the archive should be fetched
 */
internal fun StorageHubRepository.isCatchupNeeded(newest: Long, oldest: Long?, nextPreviousArchiveMark: Long?): Boolean {
    // True only when this page's oldest exceeds the local newest and an earlier page exists. A
    // page with no messages counts its oldest as 0. Example: newest 300, oldest 500, previous 42
    // gives true; the same with previous null gives false.
    return ((oldest ?: 0L) > newest) && nextPreviousArchiveMark != null
}
