/*
 * Builds the SQL that lists, counts and steps through one conversation's Storage Hub messages, and
 * writes server archive pages into Room. Read queries are layered strings: a base SELECT with the
 * shared message filters and glacier cutoff, then the conversation, a referrer window, an optional
 * sent or received filter, an optional creator list, and then ordering and limit.
 * processArchiveConversation stores one page's marks and cursor on the conversation row, then
 * passes each message to process. process sets the parsedAsArchived and parsedAsTrash flags that
 * the archive and trash queries require. Other write methods reset these flags, move storyline
 * marks or reconcile trash counts.
 */
package co.prisator.marcopolo.datalayer.repository.message

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.toEpochSecondsInstant
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageEvent
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.storageHub.data.ArchiveConversationDTO
import co.prisator.datalayer.storageHub.data.ArchiveMessageDTO
import co.prisator.datalayer.storageHub.data.ArchiveVideoDTO
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.datalayer.storageHub.data.oldestMessage
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.pass
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

private const val ARCHIVED_ON_STORYLINE_MAX_COUNT = 4

private const val IS_IN_TRASH = "m._parsedAsTrash = 1 AND c._trashMark IS NOT NULL AND m._createdAt < c._trashMark" +
    " AND (c._removedMark IS NULL OR m._createdAt >= c._removedMark)" +
    " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

private const val IS_IN_TRASH_TIMING_WINDOW = "c._trashMark IS NOT NULL AND m._createdAt < c._trashMark" +
    " AND (c._removedMark IS NULL OR m._createdAt >= c._removedMark)"

private const val IS_NOT_IN_TRASH_OR_REMOVED_TIMING_WINDOW = "(c._trashMark IS NULL OR m._createdAt >= c._trashMark)"

private const val IS_IN_ARCHIVE = "m._parsedAsArchived = 1 AND $IS_NOT_IN_TRASH_OR_REMOVED_TIMING_WINDOW" +
    " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

private const val IS_IN_BOOKMARKS = "m._bookmarked = 1 AND $IS_NOT_IN_TRASH_OR_REMOVED_TIMING_WINDOW" +
    " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

private const val IS_NOT_ON_STORYLINE = "(c._storylineMark IS NULL OR m._createdAt <= c._storylineMark)"

private const val IS_NOT_UNRECOVERABLE = "(c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

private const val STORAGE_HUB_QUERY_BASIC = "FROM Message m JOIN CONVERSATION c ON m._conversation_id = c._id" +
    " WHERE m._deleted = 0 AND m._hidden = 0 AND m._blocked = 0" +
    " AND m._event IS NULL " +
    " AND (c._introMessageXID is NULL OR m._id != c._introMessageXID) " +
    " AND (CASE WHEN c._clientArchiveViewState = 'PLAYABLE' THEN 1 ELSE m._createdAt > " +
    "(CASE WHEN c._glacierMark IS NULL THEN 0 ELSE c._glacierMark END) " +
    "END) "

private const val BASIC_STORAGE_HUB_DEFAULT =
    "SELECT m.* $STORAGE_HUB_QUERY_BASIC"

// Counts the messages matched by the basic storage hub query
private const val BASIC_STORAGE_HUB_COUNT =
    "SELECT count(*) $STORAGE_HUB_QUERY_BASIC"

@Dao
abstract class StorageHubDao : LogProducer {
    /**
     * These getters look up RoomStack.database on every access instead of holding a reference, so
     * each call uses whatever database instance RoomStack exposes at that moment.
     */
    private val conversationDao
        get() = RoomStack.database.conversationDao
    private val messageDao
        get() = RoomStack.database.messageDao()
    private val videoDao
        get() = RoomStack.database.videoDao()
    private val userProcessor
        get() = RoomStack.database.userDao
    /**
     * May be null. Every tracking call below uses ?., so no analytics event is sent when no
     * tracker is available.
     */
    private val analyticTracker
        get() = MPApplication.getInstance().appComponent.analyticTracker

    /**
     * Uses the archive list query limited to one row, newest first, and maps the resulting list to
     * its first element, or to null when the archive window is empty.
     */
    fun getNewestArchived(conversationId: Long): Flow<MessageRoom?> {
        return messageDao.firstMatching(
            getStorageHubQuery(
                conversationId = conversationId,
                referrer = StorageHubUseCases.Referrer.Archive,
                limit = 1,
            )
        ).map { messages ->
            messages.firstOrNull()
        }
    }

    /**
     * Same as getNewestArchived but with the trash window: the newest flagged message created
     * before the trash mark and not before the removed or unrecoverable marks.
     */
    fun getNewestInTrash(conversationId: Long): Flow<MessageRoom?> {
        return messageDao.firstMatching(
            getStorageHubQuery(
                conversationId = conversationId,
                referrer = StorageHubUseCases.Referrer.Trash,
                limit = 1,
            )
        ).map { messages ->
            messages.firstOrNull()
        }
    }

    /**
     * Counts the archive window without the storyline-inclusive option, so messages newer than the
     * storyline mark are left out. fromUserIds narrows the count to those creators; null counts
     * every creator.
     */
    fun getArchivedCount(conversationId: Long, fromUserIds: List<Long>? = null): Flow<Int> {
        return messageDao.count(
            getStorageHubQueryCount(
                conversationId = conversationId,
                referrer = StorageHubUseCases.Referrer.Archive,
                fromUserIds = fromUserIds,
            )
        )
    }

    fun getTrashCount(conversationId: Long, fromUserIds: List<Long>? = null): Flow<Int> {
        return messageDao.count(
            getStorageHubQueryCount(
                conversationId = conversationId,
                referrer = StorageHubUseCases.Referrer.Trash,
                fromUserIds = fromUserIds,
            )
        )
    }

    /**
     * Bookmark counts apply no storyline cutoff and no creator list. Any bookmarked, visible
     * message at or after the trash and unrecoverable marks is counted.
     */
    fun getBookmarksCount(conversationId: Long): Flow<Int> {
        return messageDao.count(
            getStorageHubQueryCount(
                conversationId = conversationId,
                referrer = StorageHubUseCases.Referrer.Bookmarks,
            )
        )
    }

    /**
     * Returns the list query for a referrer, newest first. Example: conversation 42, Archive and
     * limit 1 yield the base query, then " AND m._conversation_id = 42", then the archive window
     * clauses, then " ORDER BY _createdAt DESC LIMIT 1". currentUserId matters only for the Sent
     * and Received filters.
     */
    fun getStorageHubQuery(
        conversationId: Long,
        currentUserId: Long? = null,
        referrer: StorageHubUseCases.Referrer,
        filter: StorageHubUseCases.Filter = StorageHubUseCases.Filter.AllPolos,
        limit: Int? = null,
    ): SupportSQLiteQuery {
        val query = getStorageHubQueryDefault(
            conversationId = conversationId,
            currentUserId = currentUserId,
            referrer = referrer,
            filter = filter,
        )

        // Newest first
        val sb = StringBuilder(query.sql)
            .append(" ORDER BY _createdAt DESC")
        // A null limit appends no LIMIT clause, so every matching row is returned.
        limit?.let {
            sb.append(" LIMIT $it")
        }

        return SimpleSQLiteQuery(sb.toString())
    }

    /**
     * Builds a one-row query for the neighbour of the message at messageCreatedAt, within the same
     * referrer window and filter. The extra AND clauses are appended while the SQL still ends
     * inside WHERE, so they must come before the ORDER BY that the type branch adds.
     */
    fun nextMessageQuery(
        conversationId: Long,
        currentUserId: Long? = null,
        referrer: StorageHubUseCases.Referrer,
        filter: StorageHubUseCases.Filter,
        type: NextMessageType,
        messageCreatedAt: Long,
        playableInBackgroundOnly: Boolean = false,
    ): SupportSQLiteQuery {
        val query = getStorageHubQueryDefault(
            conversationId = conversationId,
            currentUserId = currentUserId,
            referrer = referrer,
            filter = filter,
        )
        val sb = StringBuilder(query.sql)

        if (referrer == StorageHubUseCases.Referrer.GlobalSearch) {
            // Ensure that the query for Global Search never gets results
            sb.append(" AND 0")
        }

        if (playableInBackgroundOnly) sb.append(
            " AND m._text IS NULL AND _secondReplyText IS NULL"
        )

        // Order by desc or asc, depending on "AFTER" or "BEFORE"
        when (type) {
            // Example: messageCreatedAt 5000 with BEFORE returns the newest matching message
            // created before 5000, and AFTER returns the oldest one created after 5000. Both
            // comparisons are strict, so another message created at exactly 5000 is skipped by
            // both.
            NextMessageType.BEFORE -> sb.append(" AND m._createdAt < $messageCreatedAt ORDER BY m._createdAt DESC")
            NextMessageType.AFTER -> sb.append(" AND m._createdAt > $messageCreatedAt ORDER BY m._createdAt ASC")
        }
        sb.append(" LIMIT 1")

        return SimpleSQLiteQuery(sb.toString())
    }

    /**
     * Wraps the base SELECT m.* text (visible, non-event, non-intro messages past the glacier
     * cutoff) and hands it to getStorageHubQueryFiltered. includeOnStoryline drops the storyline
     * cutoff for the archive referrers.
     */
    private fun getStorageHubQueryDefault(
        conversationId: Long,
        currentUserId: Long? = null,
        referrer: StorageHubUseCases.Referrer,
        filter: StorageHubUseCases.Filter = StorageHubUseCases.Filter.AllPolos,
        includeOnStoryline: Boolean = false,
    ): SupportSQLiteQuery {
        // Glacier example: with _glacierMark 300 and a state other than PLAYABLE, a message at 300
        // is dropped and one at 301 is kept. A NULL mark becomes 0. A NULL state also takes the
        // ELSE branch, so the cutoff applies unless the state is exactly 'PLAYABLE'.
        return getStorageHubQueryFiltered(
            query = "SELECT m.* FROM Message m JOIN CONVERSATION c ON m._conversation_id = c._id " +
                    // Basic filters
                    "WHERE m._deleted = 0 AND m._hidden = 0 AND m._blocked = 0 AND m._event IS NULL " +

                    // Exclude intro messages
                    " AND (c._introMessageXID is NULL OR m._id != c._introMessageXID) " +

                    // Ignore glacier mark when the archive is PLAYABLE
                    " AND (CASE WHEN " +
                    "c._clientArchiveViewState = 'PLAYABLE'" +
                    " THEN 1 " +
                    "ELSE m._createdAt > (CASE WHEN c._glacierMark IS NULL THEN 0 ELSE c._glacierMark END) END) ",

            conversationId = conversationId,
            currentUserId = currentUserId,
            referrer = referrer,
            filter = filter,
            includeOnStoryline = includeOnStoryline,
        )
    }

    /**
     * Uses the same base conditions as getStorageHubQueryDefault but selects count(*). The filter
     * stays at AllPolos and includeOnStoryline at false, so counts never include messages past the
     * storyline mark.
     */
    private fun getStorageHubQueryCount(
        conversationId: Long,
        currentUserId: Long? = null,
        referrer: StorageHubUseCases.Referrer,
        fromUserIds: List<Long>? = null,
    ): SupportSQLiteQuery {
        return getStorageHubQueryFiltered(
            query = "SELECT count(*) FROM Message m JOIN CONVERSATION c ON m._conversation_id = c._id " +
                    // Basic filters
                    "WHERE m._deleted = 0 AND m._hidden = 0 AND m._blocked = 0 AND m._event IS NULL " +

                    // Exclude intro messages
                    " AND (c._introMessageXID is NULL OR m._id != c._introMessageXID) " +

                    // Ignore glacier mark when the archive is PLAYABLE
                    " AND (CASE WHEN " +
                    "c._clientArchiveViewState = 'PLAYABLE'" +
                    " THEN 1 " +
                    "ELSE m._createdAt > (CASE WHEN c._glacierMark IS NULL THEN 0 ELSE c._glacierMark END) END) ",

            conversationId = conversationId,
            currentUserId = currentUserId,
            referrer = referrer,
            fromUserIds = fromUserIds,
        )
    }

    /**
     * Appends clauses to the base text in a fixed order: conversation, referrer window, sent or
     * received filter, then the optional creator list. Values are written into the SQL as literal
     * numbers rather than bound. The result still ends inside the WHERE clause, so callers can
     * append further AND terms, ORDER BY or LIMIT.
     */
    private fun getStorageHubQueryFiltered(
        query: String,
        conversationId: Long,
        currentUserId: Long? = null,
        referrer: StorageHubUseCases.Referrer,
        filter: StorageHubUseCases.Filter = StorageHubUseCases.Filter.AllPolos,
        includeOnStoryline: Boolean = false,
        fromUserIds: List<Long>? = null,
    ): SupportSQLiteQuery {
        // Example base query:
        // SELECT m.* FROM message m JOIN conversation c ON m._conversation_id = c._id
        // WHERE m._deleted = 0 AND m._hidden = 0 AND m._blocked = 0 AND m._event IS NULL
        // AND (c._introMessageXID is NULL OR m._id != c._introMessageXID) AND
        // (CASE WHEN c._clientArchiveViewState = 'PLAYABLE' THEN 1 ELSE m._createdAt > (CASE WHEN c._glacierMark IS NULL THEN 0 ELSE c._glacierMark END) END)
        val sb = StringBuilder(query)

        // Conversation only
        // AND m._conversation_id = "conversation_id"
        sb.append(
            " AND m._conversation_id = $conversationId"
        )

        // Archive and GlobalSearch share one window. Example with _trashMark 1000,
        // _unrecoverableMark 200 and _storylineMark 2000: parsedAsArchived messages created from
        // 1000 through 2000 inclusive match. A message at 999 falls in the trash range, and one at
        // 2001 lies past the storyline mark.
        when (referrer) {
            StorageHubUseCases.Referrer.Archive, StorageHubUseCases.Referrer.GlobalSearch -> {
                // Valid archive message, not in trash
                // AND m._parsedAsArchived = 1 AND (c._trashMark IS NULL OR m._createdAt >= c._trashMark) AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)
                sb.append(
                    " AND m._parsedAsArchived = 1" +
                            " AND (c._trashMark IS NULL OR m._createdAt >= c._trashMark)" +
                            " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"
                )

                // Message on Storyline
                if (!includeOnStoryline) {
                    // AND (c._storylineMark IS NULL OR m._createdAt <= c._storylineMark)
                    sb.append(" AND (c._storylineMark IS NULL OR m._createdAt <= c._storylineMark)")
                }
            }
            // Bookmarks test _bookmarked instead of parsedAsArchived. A bookmarked message
            // therefore matches even when no archive page has flagged it, as long as it is not
            // before the trash or unrecoverable marks.
            StorageHubUseCases.Referrer.Bookmarks -> {
                // Bookmarked, not in trash
                // AND m._bookmarked = 1 AND (c._trashMark IS NULL OR m._createdAt >= c._trashMark) AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)
                sb.append(
                    " AND m._bookmarked = 1" +
                            " AND (c._trashMark IS NULL OR m._createdAt >= c._trashMark)" +
                            " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"
                )
                // Don't filter by Storyline
            }
            // The trash window is half-open. With _removedMark 400 and _trashMark 1000,
            // parsedAsTrash messages created from 400 up to 999 match. A NULL _trashMark matches
            // nothing, and a later unrecoverable mark raises the lower bound above the removed
            // mark.
            StorageHubUseCases.Referrer.Trash -> {
                // AND m._parsedAsTrash = 1 AND c._trashMark IS NOT NULL AND m._createdAt < c._trashMark AND (c._removedMark IS NULL OR m._createdAt >= c._removedMark) AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)
                sb.append(
                    " AND m._parsedAsTrash = 1" +
                            " AND c._trashMark IS NOT NULL AND m._createdAt < c._trashMark" +
                            " AND (c._removedMark IS NULL OR m._createdAt >= c._removedMark)" +
                            " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"
                )

                // Don't filter by Storyline
            }
        }

        // Filter on POLOs
        // AND m._creator_id != "currentUserId"
        when (filter) {
            StorageHubUseCases.Filter.AllPolos -> pass
            // Sent keeps messages created by currentUserId, and Received keeps those created by
            // anyone else. Both branches check currentUserId with PlatformUtils.Assert before
            // appending.
            StorageHubUseCases.Filter.SentPolos -> {
                PlatformUtils.Assert(
                    currentUserId != null,
                    "currentUserId needed for 'Sent' filter"
                )

                sb.append(" AND m._creator_id == $currentUserId")
            }
            StorageHubUseCases.Filter.ReceivedPolos -> {
                PlatformUtils.Assert(
                    currentUserId != null,
                    "currentUserId needed for 'Received' filter"
                )

                sb.append(" AND m._creator_id != $currentUserId")
            }
        }

        // Optional filter on users
        // AND m._creator_id IN (X, Y, Z)
        fromUserIds?.let {
            // Example: fromUserIds [3, 7] appends " AND m._creator_id IN (3,7)". Null leaves the
            // creator unrestricted.
            val userIds = fromUserIds.joinToString(",")
            sb.append(" AND m._creator_id IN ($userIds)")
        }

        return SimpleSQLiteQuery(sb.toString())
    }

    /**
     * Writes the conversation only when clientArchiveViewState actually differs. The copy keeps
     * every other column exactly as it is in the passed conversation.
     */
    @Transaction
    open suspend fun updateArchiveViewState(
        archiveViewState: ArchiveViewState,
        conversation: ConversationRoom,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        if (conversation.clientArchiveViewState != archiveViewState) {
            // Only update when the state changed
            val updatedConversation = conversation.copy(
                clientArchiveViewState = archiveViewState,
            )
            conversationDao.update(updatedConversation, ormliteTransaction)
        }
    }

    /**
     * Sets trashCount to zero on every conversation with a positive count whose server id is not
     * in exceptConversationXIDs. It then counts all conversations that still have a positive count
     * and compares that total with the number of excepted ids. A difference is logged as a warning
     * and reported to analytics, and the totals are always logged at info level.
     */
    @Transaction
    open suspend fun clearTrashCounts(
        exceptConversationXIDs: List<String>,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        // first, load all conversations from DB where trashCount > 0, except the given ones
        val conversationsToClear = allConversationsWithTrashCount(exceptConversationXIDs)

        // iterate through these conversations and clear trashCount field and update db
        conversationsToClear.forEach { roomConversation ->
            val conversation = roomConversation.copy(
                // clear trashCount
                trashCount = 0,
            )
            conversationDao.update(conversation, ormliteTransaction)
        }

        // Call countAllConversationsWithTrashCount without parameters meant to fetch all
        val conversationCountWithTrashCount =
            countAllConversationsWithTrashCount(emptyList())
        val conversationCountMismatch =
            conversationCountWithTrashCount != exceptConversationXIDs.size.toLong()

        if (conversationCountMismatch) {
            log.warn(
                "clearTrashCounts received " +
                        "conversationCountMismatch MISMATCH!!!" +
                        " received: ${exceptConversationXIDs.size}" +
                        " parsed: $conversationCountWithTrashCount"
            )
            analyticTracker?.track(
                AnalyticSchema.StorageGlobalTrash.LoadMismatch(
                    AnalyticSchema.Properties.GlobalTrashLoadMismatchReason.CONVERSATION_COUNT,
                    exceptConversationXIDs.size.toLong(),
                    conversationCountWithTrashCount,
                )
            )
        }
        log.info(
            "clearTrashCounts received " +
                    " platform: Android " +
                    " parsedConversationWithTrashCount: $conversationCountWithTrashCount" +
                    " mismatch=$conversationCountMismatch" +
                    "  "
        )
    }

    /**
     * Applies one page of a client or trash archive listing to a conversation. It computes reach
     * flags and the oldest cursor seen, moves the storyline mark, writes the conversation, upserts
     * every message through process, then logs any difference between server values and stored
     * ones. isTrash selects which set of cursor and reach columns is read and written, and
     * isAppend only appears in the log. previousArchiveMark is written on each processed message
     * as its archiveMark.
     */
    @Transaction
    open suspend fun processArchiveConversation(
        conversationDTO: ArchiveConversationDTO,
        previousArchiveMark: Long?,
        conversation: ConversationRoom,
        isAppend: Boolean,
        isTrash: Boolean,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        var reachedEndOfArchive: Boolean
        var reachedGlacierMark: Boolean
        var reachedTrashStart: Boolean
        var reachedRemovedMark: Boolean
        var reachedUnrecoverableMark: Boolean
        var oldestPreviousArchiveMark: Long?

        reachedUnrecoverableMark = if (isTrash) {
            conversation.reachedTrashUnrecoverableMark
        } else {
            conversation.reachedUnrecoverableMark
        }

        reachedRemovedMark = conversation.reachedRemovedMark

        reachedTrashStart = conversation.reachedTrashMark

        // Stored previous cursor, 0 meaning none
        oldestPreviousArchiveMark = if (isTrash) {
            if (conversation.trashArchivePrevious == 0L) {
                null
            } else {
                conversation.trashArchivePrevious
            }
        } else {
            if (conversation.archivePrevious == 0L) {
                null
            } else {
                conversation.archivePrevious
            }
        }

        // A non-null previous cursor means more pages exist. Each mark counts as reached once the
        // cursor is at or before it, and a mark the server omits resets its flag to false.
        val previous = conversationDTO.previous
        if (previous != null) {
            val glacierMark = conversationDTO.glacierMark
            // Example: previous 1000 with glacierMark 1200 sets reachedGlacierMark; previous 1300
            // does not.
            reachedGlacierMark = (glacierMark != null && previous <= glacierMark)

            // Marks reached by this page, false if not reported by the server
            if (isTrash) {
                // Only the flag for this listing's own boundary is recomputed. The trash listing
                // looks for the removed mark, the client archive looks for the trash mark, and the
                // other flag keeps its stored value.
                reachedRemovedMark = conversationDTO.removedMark?.let {
                    previous <= it
                } ?: false
            } else {
                reachedTrashStart = conversationDTO.trashMark?.let {
                    previous <= it
                } ?: false
            }

            reachedUnrecoverableMark = conversationDTO.unrecoverableMark?.let {
                previous <= it
            } ?: false

            // Keeps the smallest cursor seen across pages. Example: a stored 800 and a page cursor
            // of 1000 leave 800, while a page cursor of 600 replaces it. A stored 0 was read as
            // none, so the first real cursor is always taken.
            if (oldestPreviousArchiveMark == null || previous < oldestPreviousArchiveMark) {
                oldestPreviousArchiveMark = previous
            }

            reachedEndOfArchive = false
        } else {
            // No previous cursor: end reached, check the oldest message against the glacier mark
            val glacierMark = conversationDTO.glacierMark
            // Example: glacierMark 1200 and an oldest message created at 1100 set the flag. A
            // missing glacier mark or oldest message leaves it false.
            reachedGlacierMark = (
                    glacierMark != null &&
                            conversationDTO.oldestMessage?.createdAt?.let { it <= glacierMark } == true
                    )

            reachedEndOfArchive = true
        }

        // Follow the archive mark, unless the storyline mark was overridden and is older
        var storylineMark: Long? = conversation.storylineMark
        val archiveMark = conversationDTO.archiveMark
        if (archiveMark != null) {
            // Storyline examples with archiveMark 400: a stored mark of 500, or null, becomes 400.
            // A stored 300 becomes 400 only when storylineMarkOverridden is false, so an override
            // older than the archive mark survives. A stored 400 stays 400.
            if (
                storylineMark == null ||
                storylineMark > archiveMark ||
                (
                        storylineMark < archiveMark &&
                                conversation.storylineMarkOverridden == false
                        )
            ) {
                storylineMark = archiveMark
            }
        } else {
            // Without a server archive mark the storyline mark is cleared, even when it was
            // overridden.
            storylineMark = null
        }

        // Values reported by the server
        val clientArchiveViewState = conversationDTO.clientArchiveViewState
        val isGroupConversation = conversationDTO.group
        val canFreeze = conversationDTO.canFreeze
        val userRequestedThaw = conversationDTO.userRequestedThaw == true
        val wasArchived = conversationDTO.wasArchived
        val glacierMark = conversationDTO.glacierMark
        val trashMark = conversationDTO.trashMark
        val unrecoverableMark = conversationDTO.unrecoverableMark
        val removedMark = conversationDTO.removedMark
        // A missing trashCount is stored as 0, as is a missing archiveCount below. The other marks
        // are stored as received, including null.
        val trashCount = conversationDTO.trashCount ?: 0
        val trashArchiveMark = conversationDTO.trashArchiveMark
        val archiveCount = conversationDTO.archiveCount

        // Both copies write the same server marks and counts and differ only in the pagination
        // columns. Trash pages set reachedTrashUnrecoverableMark, reachedEndOfTrashArchive,
        // trashArchivePrevious and reachedTrashGlacierMark, and client archive pages set the
        // unprefixed ones, so one listing's cursor never moves the other's.
        val updatedConversation = if (isTrash) {
            conversation.copy(
                archiveMark = archiveMark,
                storylineMark = storylineMark,
                clientArchiveViewState = clientArchiveViewState,
                isGroup = isGroupConversation,
                canFreeze = canFreeze,
                userRequestedThaw = userRequestedThaw,
                wasArchived = wasArchived,
                glacierMark = glacierMark,
                trashMark = trashMark,
                unrecoverableMark = unrecoverableMark,
                removedMark = removedMark,
                trashCount = trashCount,
                trashArchiveMark = trashArchiveMark,
                archiveCount = archiveCount ?: 0,
                reachedTrashMark = reachedTrashStart,
                reachedRemovedMark = reachedRemovedMark,
                reachedTrashUnrecoverableMark = reachedUnrecoverableMark,
                reachedEndOfTrashArchive = reachedEndOfArchive,
                trashArchivePrevious = oldestPreviousArchiveMark,
                reachedTrashGlacierMark = reachedGlacierMark,
            )
        } else {
            conversation.copy(
                archiveMark = archiveMark,
                storylineMark = storylineMark,
                clientArchiveViewState = clientArchiveViewState,
                isGroup = isGroupConversation,
                canFreeze = canFreeze,
                userRequestedThaw = userRequestedThaw,
                wasArchived = wasArchived,
                glacierMark = glacierMark,
                trashMark = trashMark,
                unrecoverableMark = unrecoverableMark,
                removedMark = removedMark,
                trashCount = trashCount,
                trashArchiveMark = trashArchiveMark,
                archiveCount = archiveCount ?: 0,
                reachedTrashMark = reachedTrashStart,
                reachedRemovedMark = reachedRemovedMark,
                reachedUnrecoverableMark = reachedUnrecoverableMark,
                reachedEndOfArchive = reachedEndOfArchive,
                archivePrevious = oldestPreviousArchiveMark,
                reachedGlacierMark = reachedGlacierMark,
            )
        }
        // The conversation row is written before any message, inside the same transaction.
        conversationDao.update(updatedConversation, ormliteTransaction)

        // Process messages
        val messages = conversationDTO.messages?.entries ?: emptyList()

        // For comparison with server counts
        var parsedMessageCount = 0
        var parsedDeletedCount = 0
        var parsedArchiveVisibleCount = 0
        var parsedArchiveDeletedCount = 0
        var parsedTrashVisibleCount = 0
        var parsedTrashDeletedCount = 0

        // Each entry is upserted through process with the page's previousArchiveMark. It is then
        // classified against the server's marks, and those counters feed only the summary log.
        messages.forEach { messageDTO ->
            val processedMessage = process(
                messageDTO = messageDTO,
                archiveMark = previousArchiveMark,
                conversationId = conversation.conversationId,
                isTrash = isTrash,
                ormliteTransaction = ormliteTransaction,
            )

            parsedMessageCount++

            if (processedMessage.isDeleted) parsedDeletedCount++

            val isInTrash = conversationDTO.trashMark?.let { trashMark ->
                messageDTO.createdAt < trashMark &&
                        (
                                conversationDTO.removedMark?.let { messageDTO.createdAt >= it } ?: true
                                )
            } ?: false

            val isNotInTrash = conversationDTO.trashMark?.let {
                messageDTO.createdAt >= it
            } ?: true

            val isLoadedUndeletedUntilUnrecoverableMark =
                conversationDTO.unrecoverableMark?.let {
                    messageDTO.createdAt >= it
                } ?: true

            // Uses the storyline mark from the row passed in, as it was before this page's update,
            // compared with the createdAt of the row that process returned.
            val isLoadedUndeletedPostStoryline = conversation.storylineMark?.let {
                processedMessage.createdAt <= it
            } ?: true

            // Messages before the unrecoverable mark fall in no bucket. Example with trashMark
            // 1000 and removedMark 400: createdAt 500 counts as trash, and 1500 counts as archive
            // if it is at or before the storyline mark. createdAt 300 counts as neither, though
            // all three add to parsedMessageCount.
            if (isLoadedUndeletedUntilUnrecoverableMark) {
                when {
                    isInTrash -> {
                        // Message is in Trash
                        if (messageDTO.deleted) {
                            parsedTrashDeletedCount++
                        } else {
                            parsedTrashVisibleCount++
                        }
                    }

                    isNotInTrash &&
                            isLoadedUndeletedPostStoryline -> {
                        // Message is in client archive
                        if (messageDTO.deleted) {
                            parsedArchiveDeletedCount++
                        } else {
                            parsedArchiveVisibleCount++
                        }
                    }
                }
            }
        }

        // Called once, after all entries are upserted, with the conversation id converted with
        // toInt.
        Conversation.updateUnreadMessageCounts(conversation.conversationId.toInt())

        //
        // Data integrity stats
        //
        val archiveMarkMismatch = conversationDTO.archiveMark != updatedConversation.archiveMark
        // Each check from here on compares a server value with the value written into
        // updatedConversation. A difference is logged as a warning and tracked as a LoadMismatch,
        // with null marks sent as 0.
        if (archiveMarkMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "archiveMark MISMATCH!!!" +
                        " received: ${conversationDTO.archiveMark}" +
                        " parsed: ${updatedConversation.archiveMark}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.ARCHIVE_MARK,
                    conversationDTO.archiveMark ?: 0,
                    updatedConversation.archiveMark ?: 0,
                )
            )
        }

        // Unlike the equality checks, this one flags a stored storyline mark newer than the server
        // archive mark, with null read as 0. For example, storyline 500 against archive 400 would
        // be reported.
        val storylineMarkMismatch = (updatedConversation.storylineMark ?: 0) > (conversationDTO.archiveMark ?: 0)
        if (storylineMarkMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "storylineMark MISMATCH!!!" +
                        " received: ${conversationDTO.archiveMark ?: 0}" +
                        " parsed: ${updatedConversation.storylineMark ?: 0}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.STORYLINE_MARK,
                    conversationDTO.archiveMark ?: 0,
                    updatedConversation.storylineMark ?: 0,
                )
            )
        }

        val glacierMarkMismatch = conversationDTO.glacierMark != updatedConversation.glacierMark
        if (glacierMarkMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "glacierMark MISMATCH!!!" +
                        " received: ${conversationDTO.glacierMark}" +
                        " parsed: ${updatedConversation.glacierMark}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.GLACIER_MARK,
                    conversationDTO.glacierMark ?: 0,
                    updatedConversation.glacierMark ?: 0,
                )
            )
        }

        val trashMarkMismatch = conversationDTO.trashMark != updatedConversation.trashMark
        if (trashMarkMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "trashMark MISMATCH!!!" +
                        " trashMark mismatch!" +
                        " received: ${conversationDTO.trashMark}" +
                        " parsed: ${updatedConversation.trashMark}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.TRASH_MARK,
                    conversationDTO.trashMark ?: 0,
                    updatedConversation.trashMark ?: 0,
                )
            )
        }

        val removedMarkMismatch = conversationDTO.removedMark != updatedConversation.removedMark
        if (removedMarkMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "removedMark MISMATCH!!!" +
                        " received: ${conversationDTO.removedMark}" +
                        " parsed: ${updatedConversation.removedMark}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.REMOVED_MARK,
                    conversationDTO.removedMark ?: 0,
                    updatedConversation.removedMark ?: 0,
                )
            )
        }

        val unrecoverableMarkMismatch =
            conversationDTO.unrecoverableMark != updatedConversation.unrecoverableMark
        if (unrecoverableMarkMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "unrecoverableMark MISMATCH!!!" +
                        " received: ${conversationDTO.unrecoverableMark}" +
                        " parsed: ${updatedConversation.unrecoverableMark}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.UNRECOVERABLE_MARK,
                    conversationDTO.unrecoverableMark ?: 0,
                    updatedConversation.unrecoverableMark ?: 0,
                )
            )
        }

        val trashArchiveMarkMismatch =
            conversationDTO.trashArchiveMark != updatedConversation.trashArchiveMark
        if (trashArchiveMarkMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "trashArchiveMark MISMATCH!!!" +
                        " received: ${conversationDTO.trashArchiveMark}" +
                        " parsed: ${updatedConversation.trashArchiveMark}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.TRASH_ARCHIVE_MARK,
                    conversationDTO.trashArchiveMark ?: 0,
                    updatedConversation.trashArchiveMark ?: 0,
                )
            )
        }

        // Both sides read a missing count as 0, so a null server trashCount stored as 0 is not a
        // mismatch.
        val trashCountMismatch = (conversationDTO.trashCount ?: 0) != updatedConversation.trashCount
        if (trashCountMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "trashCount MISMATCH!!!" +
                        " received: ${conversationDTO.trashCount}" +
                        " parsed: ${updatedConversation.trashCount}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.TRASH_COUNT,
                    (conversationDTO.trashCount ?: 0).toLong(),
                    updatedConversation.trashCount.toLong(),
                )
            )
        }

        val archiveCountMismatch = (conversationDTO.archiveCount ?: 0) != updatedConversation.archiveCount
        if (archiveCountMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "archiveCount MISMATCH!!!" +
                        " received: ${conversationDTO.archiveCount}" +
                        " parsed: ${updatedConversation.archiveCount}"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.ARCHIVE_COUNT,
                    (conversationDTO.archiveCount ?: 0).toLong(),
                    updatedConversation.archiveCount.toLong(),
                )
            )
        }

        val messageCountMismatch = messages.size != parsedMessageCount
        if (messageCountMismatch) {
            log.warn(
                "processArchiveConversation received " +
                        "for conversation: ${conversationDTO.conversationId} " +
                        "message count MISMATCH!!!" +
                        " received: ${conversationDTO.messages?.entries?.size}" +
                        " parsed: $parsedMessageCount"
            )

            analyticTracker?.track(
                AnalyticSchema.StHub.LoadMismatch(
                    AnalyticSchema.Properties.StorageHubLoadMismatchReason.MESSAGE_COUNT,
                    messages.size.toLong(),
                    parsedMessageCount.toLong(),
                )
            )
        }

        // One info line per page sums up the stored marks, each with its mismatch flag, along with
        // the parsed counters and the cursor and reach values computed above.
        log.info(
            "processArchiveConversation received " +
                    "for conversation: ${conversationDTO.conversationId} " +
                    " platform: Android " +
                    " isAppend: $isAppend " +
                    " isTrash: $isTrash " +
                    " previous: ${previousArchiveMark?.toEpochSecondsInstant()}" +
                    "  archiveMark: ${updatedConversation.archiveMark?.toEpochSecondsInstant()}" +
                    " mismatch=$archiveMarkMismatch" +
                    "  storylineMark: ${updatedConversation.storylineMark?.toEpochSecondsInstant()}" +
                    " mismatch=$storylineMarkMismatch" +
                    "  glacierMark: ${updatedConversation.glacierMark?.toEpochSecondsInstant()}" +
                    " mismatch=$glacierMarkMismatch" +
                    "  trashMark: ${updatedConversation.trashMark?.toEpochSecondsInstant()}" +
                    " mismatch=$trashMarkMismatch" +
                    "  removedMark: ${updatedConversation.removedMark?.toEpochSecondsInstant()}" +
                    " mismatch=$removedMarkMismatch" +
                    "  unrecoverableMark: ${updatedConversation.unrecoverableMark?.toEpochSecondsInstant()}" +
                    " mismatch=$unrecoverableMarkMismatch" +
                    "  trashArchiveMark: ${updatedConversation.trashArchiveMark?.toEpochSecondsInstant()}" +
                    " mismatch=$trashArchiveMarkMismatch" +
                    "  trashCount: ${updatedConversation.trashCount}" +
                    " mismatch=$trashCountMismatch" +
                    "  parsedMessageCount: $parsedMessageCount" +
                    " mismatch=$messageCountMismatch" +
                    "  parsedDeletedCount: $parsedDeletedCount" +
                    "  parsedArchiveVisibleCount: $parsedArchiveVisibleCount" +
                    "  parsedArchiveDeletedCount: $parsedArchiveDeletedCount" +
                    "  parsedTrashVisibleCount: $parsedTrashVisibleCount" +
                    "  parsedTrashDeletedCount: $parsedTrashDeletedCount" +
                    "  conversationDTOPrevious: ${conversationDTO.previous?.toEpochSecondsInstant()}" +
                    "  oldestArchivePrevious: ${oldestPreviousArchiveMark?.toEpochSecondsInstant()}" +
                    "  reachedEndOfArchive: $reachedEndOfArchive" +
                    "  reachedGlacierMark: $reachedGlacierMark" +
                    "  reachedTrashMark: $reachedTrashStart" +
                    "  reachedRemovedMark: $reachedRemovedMark" +
                    "  reachedUnrecoverableMark: $reachedUnrecoverableMark" +
                    "  "
        )
    }

    /**
     * Upserts one archive entry and returns the row as stored. Entries are matched by server id,
     * and an unknown id starts a new row in conversationId. archiveMark is written to the
     * message's own archiveMark column.
     */
    @Transaction
    open suspend fun process(
        messageDTO: ArchiveMessageDTO,
        archiveMark: Long?,
        conversationId: Long,
        isTrash: Boolean,
        ormliteTransaction: RoomOrmliteTransaction,
    ): MessageRoom {
        val messageRoom = messageDao.getByXid(messageDTO.messageId).first()

        if (messageRoom == null) {
            log.debug("refreshArchive new message: ${messageDTO.messageId} isTrash: $isTrash")
        }

        // Create new
        val message = messageRoom ?: MessageRoom(
            xid = messageDTO.messageId,
            conversationId = conversationId,
        )

        // Read message deletion status
        if (messageDTO.deleted) {
            // A deleted entry only sets isDeleted on the existing or new row. Text, creator,
            // parsed flags and video are left as they were.
            val deletedMessage = message.copy(
                isDeleted = true,
            )
            messageDao.upsert(deletedMessage, ormliteTransaction)
            return deletedMessage
        }

        // The first true flag wins. For example, an entry with both vidImg and audOnly set becomes
        // VIDEO_IMAGE.
        val messageContentOverrideType =
            if (messageDTO.vidImg) MessageContentOverrideType.VIDEO_IMAGE
            else if (messageDTO.audOnly) MessageContentOverrideType.AUDIO_ONLY
            else if (messageDTO.vidHd) MessageContentOverrideType.VIDEO_HD
            else MessageContentOverrideType.NONE

        // Fetch user dependency
        val creatorId = messageDTO.creator?.let {
            // The creator is upserted through the user DAO, and the id it returns, converted with
            // toLong, becomes creatorId. An entry without a creator stores a null creatorId.
            userProcessor.process(
                it,
                false,
                ormliteTransaction,
            ).toLong()
        }

        val event = messageDTO.event?.let {
            // Matches the event name exactly against the MessageEvent constants; an unknown or
            // absent name stores null.
            MessageEvent.values().find { event -> event.name == it }
        }

        // Falls back to BLUE when the entry has no color or fromPayloadId yields null.
        val messageColor = messageDTO.messageLabelColor?.let {
            MessageLabelColor.fromPayloadId(it)
        } ?: MessageLabelColor.BLUE

        // Every content field is overwritten from the entry, so absent values clear stored ones.
        // isDeleted and isHidden are reset to false, and an empty label becomes null. Sticky flag
        // example: a message first seen in the trash listing keeps parsedAsTrash when the client
        // archive later returns it, so it ends with both flags true.
        val updatedMessage = message.copy(
            creatorId = creatorId,
            createdAt = messageDTO.createdAt,
            event = event,
            text = messageDTO.text,
            noteBackground = NoteBackground.safeFromOrdinal(messageDTO.textBg ?: 0),
            imageXid = messageDTO.imageId,
            videoXid = messageDTO.video?.videoId,
            contentOverrideType = messageContentOverrideType,

            // Message is archived based on the archive it is retrieved from. Could be
            // part of client archive or trash archive.
            // Previous value is maintained if retrieved from another archive.
            parsedAsArchived = message.parsedAsArchived || !isTrash,
            parsedAsTrash = message.parsedAsTrash || isTrash,

            isDeleted = false,
            isHidden = false,

            archiveMark = archiveMark,
            label = if (messageDTO.messageLabel.isNullOrEmpty()) null else messageDTO.messageLabel,
            labelColor = messageColor,
        )

        // Save message
        messageDao.upsert(updatedMessage, ormliteTransaction)

        // Only non-deleted entries reach this point, so a deleted entry's video is not stored by
        // this method.
        messageDTO.video?.let {
            process(videoDTO = it, ormliteTransaction = ormliteTransaction)
        }

        return updatedMessage
    }

    /**
     * Upserts the video row for an archive entry, marking its upload COMPLETE and storing the
     * server readToken. An existing key is kept. Otherwise nameUUIDFromBytes builds a name-based
     * UUID from the id's bytes, so the same video id always yields the same key.
     */
    @Transaction
    open suspend fun process(
        videoDTO: ArchiveVideoDTO,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        val processedVideoRoom = videoDao.getByXid(videoDTO.videoId).first()

        // Create new
        val videoRoom = processedVideoRoom ?: VideoRoom(
            xid = videoDTO.videoId,
        )

        // Derive a key from the video id, if none exists
        val key = videoRoom.key ?: UUID.nameUUIDFromBytes(videoDTO.videoId.toByteArray()).toString()

        // Save transfer state
        val updatedVideoRoom = videoRoom.copy(
            key = key,
            videoUploadState = VideoUploadState.COMPLETE,

            readToken = videoDTO.readToken,
        )

        videoDao.upsert(updatedVideoRoom, ormliteTransaction)
    }

    /**
     * Applies a page through processMessageDelete only. Existing rows get the new archive mark and
     * video read tokens and deleted entries are flagged, but no content and no parsed flags are
     * written.
     */
    @Transaction
    open suspend fun processArchiveConversationDeletes(
        conversationDTO: ArchiveConversationDTO,
        conversation: ConversationRoom,
        archiveMark: Long?,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        // Process messages
        val messages = conversationDTO.messages?.entries ?: emptyList()

        messages.forEach { messageDTO ->
            processMessageDelete(
                messageDTO = messageDTO,
                conversationId = conversation.conversationId,
                archiveMark = archiveMark,
                ormliteTransaction = ormliteTransaction,
            )
        }
    }

    /**
     * Handles one entry without touching its content. An unknown id that is not deleted is skipped
     * entirely. An unknown deleted id gets a new row holding only its id, its conversation and
     * isDeleted.
     */
    @Transaction
    open suspend fun processMessageDelete(
        messageDTO: ArchiveMessageDTO,
        conversationId: Long,
        archiveMark: Long?,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        var messageRoom = messageDao.getByXid(messageDTO.messageId).first()

        // Skip if already processed with the same archive mark
        if (
            messageRoom != null &&
            messageRoom.archiveMark != archiveMark
        ) {
            val updatedMessage = messageRoom.copy(
                // Latest fetch
                archiveMark = archiveMark,
            )
            messageDao.upsert(updatedMessage, ormliteTransaction)
        }

        // Update video readToken
        messageDTO.video?.let { archiveVideoDTO ->
            val videoRoom = videoDao.getByXid(archiveVideoDTO.videoId).first()

            // Skip if the read token is unchanged
            if (
                videoRoom != null &&
                videoRoom.readToken != archiveVideoDTO.readToken
            ) {
                // A read token is changed only on a video row that already exists; unknown videos
                // are not created here.
                val updatedVideoRoom = videoRoom.copy(
                    readToken = archiveVideoDTO.readToken,
                )
                videoDao.upsert(updatedVideoRoom, ormliteTransaction)
            }
        }

        if (messageDTO.deleted) {
            // Save changes to deleted message
            messageRoom =
                (messageRoom ?: MessageRoom(xid = messageDTO.messageId, conversationId = conversationId))
                    .copy(
                        isDeleted = true,
                    )
            messageDao.upsert(messageRoom, ormliteTransaction)
        }
    }

    /**
     * Resets Storage Hub state for every conversation returned by getActiveChats: cursors become
     * null and all reach and end flags become false. Each message from getAllInConversation loses
     * both parsed flags. Afterwards the archive and trash queries, which require those flags,
     * match nothing for these conversations until pages are processed again. Bookmark queries are
     * unaffected.
     */
    @Transaction
    open suspend fun clearStorageHubPersistence(
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        conversationDao.getActiveChats().first().forEach { conversation ->
            conversationDao.update(
                conversation.copy(
                    archivePrevious = null,
                    trashArchivePrevious = null,
                    reachedEndOfArchive = false,
                    reachedGlacierMark = false,
                    reachedTrashGlacierMark = false,
                    reachedTrashMark = false,
                    reachedRemovedMark = false,
                    reachedEndOfTrashArchive = false,
                    reachedUnrecoverableMark = false,
                    reachedTrashUnrecoverableMark = false,
                ),
                ormliteTransaction
            )

            messageDao.getAllInConversation(conversation.conversationId, conversation.introMessageXid).first().forEach { message ->
                messageDao.update(
                    message.copy(
                        parsedAsArchived = false,
                        parsedAsTrash = false,
                    ),
                    ormliteTransaction
                )
            }
        }
    }

    /**
     * Copies archiveMark into storylineMark for each conversation that getAllWithArchiveMark
     * returns, without changing the overridden flag. Running it twice gives the same result.
     */
    @Transaction
    open suspend fun migrateStorylineMarks(ormliteTransaction: RoomOrmliteTransaction) {
        val conversationsToModify = conversationDao.getAllWithArchiveMark()

        log.info("Migrating storyline mark for ${conversationsToModify.size} conversations!")

        conversationsToModify
            .forEach { conversation ->
                // Set the storyline mark to the archive mark
                conversationDao.update(
                    conversation.copy(
                        storylineMark = conversation.archiveMark,
                    ),
                    ormliteTransaction
                )
            }
    }

    /**
     * Reads the five newest archive messages, ignoring the current storyline cutoff, and sets the
     * storyline mark to the oldest of them, flagged as overridden. Example: createdAt 900, 800,
     * 700, 600 and 500 give storylineMark 500. The archive query keeps createdAt <= 500, so 900 to
     * 600 move onto the storyline and messageCount is 4. With only 900 and 800, the mark is 800
     * and the count is 1.
     */
    @Transaction
    open suspend fun updateWithArchivedOnStoryline(
        conversationId: Long,
        suppressAnalytics: Boolean,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        // An unknown conversation ends the call with no write and no analytics.
        val conversation = conversationDao.getById(conversationId).firstOrNull() ?: return

        // Fetch the newest Archive messages, including those on the Storyline
        val sqlQuery = getStorageHubQueryDefault(
            conversationId = conversationId,
            referrer = StorageHubUseCases.Referrer.Archive,
            includeOnStoryline = true,
        ).sql

        val sqlQueryFinal = StringBuilder(sqlQuery)
            .append(" ORDER BY _createdAt DESC")
            .append(" LIMIT 5")
            .toString()

        val messages = messageDao.getAll(SimpleSQLiteQuery(sqlQueryFinal)).first()

        // Move the storyline mark to the oldest of the fetched Archive messages
        val updatedConversation = if (messages.lastOrNull() != null) {
            conversation.copy(
                storylineMark = messages.lastOrNull()?.createdAt,
                isStorylineMarkOverridden = true,

                // Set the date to not refresh again
                lastRefreshedArchivedOnStorylineDate = Instant.now(),
            )
        } else {
            // No Archive messages => Use the archiveMark
            conversation.copy(
                storylineMark = conversation.archiveMark,
                isStorylineMarkOverridden = false,

                // Set the date to not refresh again
                lastRefreshedArchivedOnStorylineDate = Instant.now(),
            )
        }
        conversationDao.update(updatedConversation, ormliteTransaction)

        // -1 to remove the mark itself which is not added
        val messageCount = maxOf(0, messages.size - 1)
        log.debug("updateWithArchivedOnStoryline $messageCount polos added to storyline for conversation: ${conversation.xid}")

        // The event carries the storyline mark from before this update, because conversation is
        // the row read at the start of the method.
        if (!suppressAnalytics) {
            analyticTracker?.track(
                AnalyticSchema.StHub.StorylineMarkOverride(
                    conversation.xid ?: "",
                    messageCount,
                    conversation.archiveMark ?: 0,
                    conversation.storylineMark ?: 0,
                )
            )
        }
    }

    // Conversations with an archive mark, no server messages on the Storyline,
    // no trash removal mark after the archive mark, not deleted and not refreshed recently
    @Query(
        """
        SELECT c.*
        FROM conversation c
        WHERE c._archiveMark IS NOT NULL AND c._serverConversationID IS NOT NULL
            AND (SELECT COUNT(message._id) FROM message
                WHERE message._conversation_id = c._id AND message._createdAt > c._archiveMark AND
                    message._deleted = 0 AND message._hidden = 0 AND message._event IS NULL) = 0
            AND (c._removedMark IS NULL OR c._removedMark < c._archiveMark)
            AND c._deleted = 0
            AND (c.lastRefreshedArchivedOnStorylineDate IS NULL OR c.lastRefreshedArchivedOnStorylineDate < :thirtyDaysAgo)
    """
    )
    /**
     * Kotlin evaluates the default on each call, and 2,592,000 seconds is 30 × 86,400. The instant
     * is bound once, so a collected Flow keeps the cutoff from when it was created, even as it
     * re-emits.
     */
    abstract fun getConversationsNeedingArchivedOnStoryline(
        // 30 days
        thirtyDaysAgo: Instant = Instant.now().minusSeconds(2592000L),
    ): Flow<List<ConversationRoom>>

    /**
     * Runs a caller-built query, such as one from getStorageHubQuery or nextMessageQuery, and maps
     * the rows to MessageWithVideo. observedEntities lets Room re-emit when the tables behind that
     * class change.
     */
    @RawQuery(
        observedEntities = [
            MessageWithVideo::class,
        ]
    )
    @Transaction
    abstract fun getMessageWithVideo(query: SupportSQLiteQuery): Flow<List<MessageWithVideo>>

    /**
     * Uses the same mapping as getMessageWithVideo, but paged. Room's PagingSource wraps the query
     * with its own limit and offset, so a LIMIT inside the passed query would cap the total number
     * of rows paged.
     */
    @RawQuery(
        observedEntities = [
            MessageWithVideo::class,
        ]
    )
    @Transaction
    abstract fun getPagingSource(query: SupportSQLiteQuery): PagingSource<Int, MessageWithVideo>

    @Query(
        """
        SELECT * FROM conversation
        WHERE _trashCount > 0
            AND _serverConversationID NOT IN (:exceptConversationXIDs)
    """
    )
    /**
     * Rows whose _serverConversationID is NULL are not returned when the list is non-empty,
     * because NOT IN yields NULL for a NULL operand.
     */
    abstract suspend fun allConversationsWithTrashCount(
        exceptConversationXIDs: List<String>,
    ): List<ConversationRoom>

    @Query(
        """
        SELECT count(*) FROM conversation
        WHERE _trashCount > 0
            AND _serverConversationID NOT IN (:exceptConversationXIDs)
    """
    )
    /**
     * clearTrashCounts calls this with an empty list. SQLite treats NOT IN () as true, so every
     * conversation with a positive trash count is counted.
     */
    abstract suspend fun countAllConversationsWithTrashCount(
        exceptConversationXIDs: List<String>,
    ): Long

    @Query(
        "SELECT count(*) FROM Message m JOIN CONVERSATION c ON m._conversation_id = c._id " +
                // Basic filters
                "WHERE m._deleted = 0 AND m._hidden = 0 AND m._blocked = 0 AND m._event IS NULL " +

                // Exclude intro messages
                " AND (c._introMessageXID is NULL OR m._id != c._introMessageXID) " +

                // Ignore glacier mark when the archive is PLAYABLE
                " AND (CASE WHEN " +
                "c._clientArchiveViewState = 'PLAYABLE'" +
                " THEN 1 " +
                "ELSE m._createdAt > (CASE WHEN c._glacierMark IS NULL THEN 0 ELSE c._glacierMark END) END) " +

                " AND m._conversation_id = :conversationId AND m._parsedAsTrash = 1" +
                " AND c._trashMark IS NOT NULL AND m._createdAt < c._trashMark" +
                " AND (c._removedMark IS NULL OR m._createdAt >= c._removedMark)" +
                " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"
    )
    /**
     * Counts the trash window with the same conditions that the Trash referrer builds in
     * getStorageHubQueryCount. Here conversationId is bound as a parameter, and the result is a
     * Room Flow that re-emits when its tables change.
     */
    abstract fun getActualLocalTrashCount(conversationId: Long): Flow<Int>

    /**
     * BEFORE steps to older messages, taking the newest one below the given time; AFTER steps to
     * newer ones, taking the oldest one above it.
     */
    enum class NextMessageType {
        BEFORE, AFTER,
    }
}
