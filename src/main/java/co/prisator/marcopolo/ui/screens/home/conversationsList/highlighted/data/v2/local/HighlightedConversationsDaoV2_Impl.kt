/*
 * Reads and writes highlight rows for conversations in a Room database through raw SQLite
 * statements, and turns joined rows back into conversation and highlight objects. Writes run
 * through performSuspending inside a transaction, while one-shot reads run read-only. The one
 * observable query is built with createFlow, so it re-runs whenever the conversation_highlight or
 * conversation table changes, including after this class's own writes. Instant values pass through
 * one lazily fetched Converters instance in both directions. Enum columns are stored as constant
 * names and parsed back by private helpers that throw on any unknown name.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.data.ConversationRoom.PushHighlight
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.datalayer.room.Converters
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2.HighlightSubStatusType
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import java.util.EnumSet
import kotlin.reflect.KClass

/**
 * Implements HighlightedConversationsDaoV2 over one RoomDatabase. Each method prepares its own
 * statement on the connection that performSuspending or createFlow hands it, and closes that
 * statement before returning, through finally or use. No statement outlives a call or is shared
 * between methods.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class HighlightedConversationsDaoV2_Impl(
    private val __db: RoomDatabase,
) : HighlightedConversationsDaoV2 {
    /**
     * Fetched on first use, not when the DAO is built. Kotlin's default lazy is synchronized, so
     * concurrent first calls from different coroutines get the same instance. If the database has
     * no Converters registered, the first insert or query that needs one fails with
     * IllegalStateException, and later calls fail the same way.
     */
    private val __converters: Lazy<Converters> = lazy {
            __db.getTypeConverter(Converters::class) ?: error("Required value was null.")
        }

    /**
     * Binds one ConversationHighlightRoom into the six placeholders of the insert. Columns are
     * matched by position, not by name, so the column list in createQuery and the indexes used in
     * bind must stay in the same order.
     */
    private val __insertAdapterOfConversationHighlightRoom: EntityInsertAdapter<ConversationHighlightRoom> = object : EntityInsertAdapter<ConversationHighlightRoom>() {
        // With OR IGNORE, SQLite skips any row that would break a uniqueness or primary-key
        // constraint of the table, and raises no error. A conflicting highlight therefore leaves
        // the stored row unchanged, impressionCount included, and the rest of the batch is still
        // inserted.
        protected override fun createQuery(): String = "INSERT OR IGNORE INTO `conversation_highlight` (`highlightId`,`conversationXid`,`reason`,`intervalStart`,`intervalEnd`,`impressionCount`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: ConversationHighlightRoom) {
            // Widening Int to Long never loses value, so the id reads back unchanged through toInt
            // in conversationsWithHighlights.
            statement.bindLong(1, entity.highlightId.toLong())
            statement.bindText(2, entity.conversationXid)
            // Stored as the constant's name so that __HighlightSubStatusType_stringToEnum can
            // parse it back. Renaming a constant would leave rows written under the old name
            // unreadable.
            statement.bindText(3, __HighlightSubStatusType_enumToString(entity.reason))
            // fromInstant may return null, and then the column gets SQL NULL. A NULL intervalStart
            // never satisfies the window test in conversationsWithHighlights, because any
            // comparison with NULL is unknown, so that query never returns such a row.
            val _tmp: Long? = __converters().fromInstant(entity.intervalStart)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmp)
            }
            // The same NULL rule applies to intervalEnd. A NULL end is also never removed by
            // clearExpiredHighlights, because intervalEnd < ? is never true when intervalEnd is
            // NULL.
            val _tmp_1: Long? = __converters().fromInstant(entity.intervalEnd)
            if (_tmp_1 == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmp_1)
            }
            // Written once at insert time. Later changes come only from incrementImpressionCount,
            // and a conflicting re-insert does not reset the count because OR IGNORE skips it.
            statement.bindLong(6, entity.impressionCount.toLong())
        }
    }

    /**
     * Runs the whole list on a writable connection inside one transaction (read-only false,
     * in-transaction true). Either every insert commits, or none do if one throws. An empty list
     * changes nothing. Because the statement is INSERT OR IGNORE, this adds rows but does not
     * overwrite a row it conflicts with.
     */
    public override suspend fun upsert(highlights: List<ConversationHighlightRoom>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfConversationHighlightRoom.insert(_connection, highlights)
    }

    /**
     * Emits each conversation that has at least one highlight whose window contains now, mapped to
     * those highlights. now is fixed when the flow is built, and table changes re-run the query
     * with that same value. A highlight whose window has since closed keeps appearing until the
     * caller asks for a new flow with a later instant.
     */
    public override fun conversationsWithHighlights(now: Instant): Flow<Map<ConversationRoom, List<HighlightInfoRoom>>> {
        // The window test is inclusive at both ends. With intervalStart 100, intervalEnd 200 and
        // now 200, both 200 >= 100 and 200 <= 200 hold, so the row is kept; at now 201 it is
        // dropped. ORDER BY intervalEnd ASC puts the soonest-ending highlights first. That sets
        // the order of each conversation's list and, through insertion order, the order of the
        // map's keys.
        val _sql: String = """
            |
            |            SELECT * FROM conversation_highlight h
            |            INNER JOIN conversation c ON h.conversationXid = c._serverConversationID
            |            WHERE ? >= h.intervalStart AND ? <= intervalEnd ORDER BY h.intervalEnd ASC
            |        
            """.trimMargin()
        // Called with inTransaction false and both table names. Room's invalidation tracking
        // re-runs this block and emits a new map whenever either table is written. That includes
        // this class's own deletes and impression increments, even though impressionCount is not
        // part of the output.
        return createFlow(__db, false, arrayOf("conversation_highlight","conversation")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Both placeholders get the same now value. They are bound one by one because the
                // SQL uses the parameter twice.
                var _argIndex: Int = 1
                // If fromInstant returns null, both placeholders become NULL. Every comparison in
                // the WHERE clause is then unknown, no row matches, and the flow emits an empty
                // map.
                val _tmp: Long? = __converters().fromInstant(now)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp)
                }
                _argIndex = 2
                val _tmp_1: Long? = __converters().fromInstant(now)
                if (_tmp_1 == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp_1)
                }
                // Column positions are looked up by name once per run, before any row is read.
                // getColumnIndexOrThrow throws if a name is missing from the result, so renaming a
                // column in either joined table without changing the name here makes every
                // emission fail.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfServerConversationID: Int =
                    getColumnIndexOrThrow(_stmt, "_serverConversationID")
                val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
                val _columnIndexOfCreatorXID: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
                val _columnIndexOfWelcomeVideoXID: Int =
                    getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
                val _columnIndexOfIntroMessageXID: Int =
                    getColumnIndexOrThrow(_stmt, "_introMessageXID")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
                val _columnIndexOfInviteMessage: Int =
                    getColumnIndexOrThrow(_stmt, "_inviteMessage")
                val _columnIndexOfGroupshareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
                val _columnIndexOfInviteID: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
                val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
                val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
                val _columnIndexOfLastOpenedAt: Int =
                    getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
                val _columnIndexOfLastActiveAt: Int =
                    getColumnIndexOrThrow(_stmt, "_lastActiveAt")
                val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
                val _columnIndexOfStorylineMark: Int =
                    getColumnIndexOrThrow(_stmt, "_storylineMark")
                val _columnIndexOfStorylineMarkOverridden: Int =
                    getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
                val _columnIndexOfStorylineMarkRefreshNeeded: Int =
                    getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
                val _columnIndexOfInviteLinkSentAt: Int =
                    getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
                val _columnIndexOfInviteLinkNotNowAt: Int =
                    getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
                val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
                val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
                val _columnIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
                val _columnIndexOfPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
                val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
                val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
                val _columnIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
                val _columnIndexOfRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
                val _columnIndexOfNeedsAttention: Int =
                    getColumnIndexOrThrow(_stmt, "_needsAttention")
                val _columnIndexOfHighPriorityInvite: Int =
                    getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
                val _columnIndexOfUnreadMessageCount: Int =
                    getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
                val _columnIndexOfCreationLocation: Int =
                    getColumnIndexOrThrow(_stmt, "_creationLocation")
                val _columnIndexOfWelcomeViewedByCurrentUser: Int =
                    getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
                val _columnIndexOfCurrentUserIsAdmin: Int =
                    getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
                val _columnIndexOfSortEmptyByQuality: Int =
                    getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
                val _columnIndexOfRecipientQuality: Int =
                    getColumnIndexOrThrow(_stmt, "_recipientQuality")
                val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
                val _columnIndexOfFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
                val _columnIndexOfUnwatchedFollowup: Int =
                    getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
                val _columnIndexOfServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
                val _columnIndexOfAddedMembersNeedingInvite: Int =
                    getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
                val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
                val _columnIndexOfBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
                val _columnIndexOfExcludeFromUserDiscovery: Int =
                    getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
                val _columnIndexOfBroadcastViewerCount: Int =
                    getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
                val _columnIndexOfChangesAwaitingPatch: Int =
                    getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
                val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
                val _columnIndexOfInteractionsViewedAt: Int =
                    getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
                val _columnIndexOfBroadcastInvitesSent: Int =
                    getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
                val _columnIndexOfCurrentUserRole: Int =
                    getColumnIndexOrThrow(_stmt, "_currentUserRole")
                val _columnIndexOfCurrentUserPreviousRole: Int =
                    getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
                val _columnIndexOfBroadcastViewersCanInvite: Int =
                    getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
                val _columnIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
                val _columnIndexOfBroadcastSharingType: Int =
                    getColumnIndexOrThrow(_stmt, "_broadcastSharingType")
                val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "_deletedAt")
                val _columnIndexOfPostBackoffTimingId: Int =
                    getColumnIndexOrThrow(_stmt, "_postBackoffTiming_id")
                val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "_notes")
                val _columnIndexOfNotesUpdatedAtMs: Int =
                    getColumnIndexOrThrow(_stmt, "_notesUpdatedAtMs")
                val _columnIndexOfUnreadPrivateMessageCount: Int =
                    getColumnIndexOrThrow(_stmt, "_unreadPrivateMessageCount")
                val _columnIndexOfClientArchiveViewState: Int =
                    getColumnIndexOrThrow(_stmt, "_clientArchiveViewState")
                val _columnIndexOfCanFreeze: Int = getColumnIndexOrThrow(_stmt, "_canFreeze")
                val _columnIndexOfUserRequestedThaw: Int =
                    getColumnIndexOrThrow(_stmt, "_userRequestedThaw")
                val _columnIndexOfWasArchived: Int = getColumnIndexOrThrow(_stmt, "_wasArchived")
                val _columnIndexOfTrashMark: Int = getColumnIndexOrThrow(_stmt, "_trashMark")
                val _columnIndexOfTrashArchiveMark: Int =
                    getColumnIndexOrThrow(_stmt, "_trashArchiveMark")
                val _columnIndexOfRemovedMark: Int = getColumnIndexOrThrow(_stmt, "_removedMark")
                val _columnIndexOfUnrecoverableMark: Int =
                    getColumnIndexOrThrow(_stmt, "_unrecoverableMark")
                val _columnIndexOfTrashCount: Int = getColumnIndexOrThrow(_stmt, "_trashCount")
                val _columnIndexOfArchiveCount: Int = getColumnIndexOrThrow(_stmt, "_archiveCount")
                val _columnIndexOfArchivePrevious: Int =
                    getColumnIndexOrThrow(_stmt, "_archivePrevious")
                val _columnIndexOfTrashArchivePrevious: Int =
                    getColumnIndexOrThrow(_stmt, "_trashArchivePrevious")
                val _columnIndexOfReachedEndOfArchive: Int =
                    getColumnIndexOrThrow(_stmt, "_reachedEndOfArchive")
                val _columnIndexOfReachedGlacierMark: Int =
                    getColumnIndexOrThrow(_stmt, "_reachedGlacierMark")
                val _columnIndexOfReachedTrashGlacierMark: Int =
                    getColumnIndexOrThrow(_stmt, "_reachedTrashGlacierMark")
                val _columnIndexOfReachedTrashMark: Int =
                    getColumnIndexOrThrow(_stmt, "_reachedTrashMark")
                val _columnIndexOfReachedRemovedMark: Int =
                    getColumnIndexOrThrow(_stmt, "_reachedRemovedMark")
                val _columnIndexOfReachedEndOfTrashArchive: Int =
                    getColumnIndexOrThrow(_stmt, "_reachedEndOfTrashArchive")
                val _columnIndexOfReachedUnrecoverableMark: Int =
                    getColumnIndexOrThrow(_stmt, "_reachedUnrecoverableMark")
                val _columnIndexOfReachedTrashUnrecoverableMark: Int =
                    getColumnIndexOrThrow(_stmt, "_reachedTrashUnrecoverableMark")
                val _columnIndexOfGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_glacierMark")
                // These conversation columns have no leading underscore, unlike their neighbours.
                // The lookup strings must match the stored column names exactly.
                val _columnIndexOfInviteVideoSentAt: Int =
                    getColumnIndexOrThrow(_stmt, "inviteVideoSentAt")
                val _columnIndexOfHighlightReason: Int =
                    getColumnIndexOrThrow(_stmt, "highlightReason")
                val _columnIndexOfHighlightedAt: Int = getColumnIndexOrThrow(_stmt, "highlightedAt")
                val _columnIndexOfNeedsApproval: Int =
                    getColumnIndexOrThrow(_stmt, "_needsApproval")
                val _columnIndexOfLastRefreshedArchivedOnStorylineDate: Int =
                    getColumnIndexOrThrow(_stmt, "lastRefreshedArchivedOnStorylineDate")
                val _columnIndexOfBroadcastSpecialType: Int =
                    getColumnIndexOrThrow(_stmt, "_broadcastSpecialType")
                val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
                // The last three lookups read the highlight side of the join. intervalStart,
                // intervalEnd and impressionCount filter and order the rows but are never copied
                // into HighlightInfoRoom.
                val _columnIndexOfHighlightId: Int = getColumnIndexOrThrow(_stmt, "highlightId")
                val _columnIndexOfConversationXid: Int =
                    getColumnIndexOrThrow(_stmt, "conversationXid")
                val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
                // mutableMapOf returns an insertion-ordered map, so conversations appear in the
                // order their first row arrived. For example, rows (A, end 5), (B, end 7), (A, end
                // 9) give keys A then B, and A holds two highlights in end order.
                val _result: MutableMap<ConversationRoom, MutableList<HighlightInfoRoom>> =
                    mutableMapOf<ConversationRoom, MutableList<HighlightInfoRoom>>()
                // Each step yields one joined row: one conversation paired with one of its
                // highlights. A conversation with three active highlights arrives three times and
                // is rebuilt as a ConversationRoom each time before grouping.
                while (_stmt.step()) {
                    val _key: ConversationRoom
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // Nullable text columns all follow one pattern: isNull is checked first and
                    // getText is called only when the column is not NULL, so SQL NULL becomes
                    // Kotlin null.
                    val _tmpServerConversationID: String?
                    if (_stmt.isNull(_columnIndexOfServerConversationID)) {
                        _tmpServerConversationID = null
                    } else {
                        _tmpServerConversationID = _stmt.getText(_columnIndexOfServerConversationID)
                    }
                    val _tmpIconID: String?
                    if (_stmt.isNull(_columnIndexOfIconID)) {
                        _tmpIconID = null
                    } else {
                        _tmpIconID = _stmt.getText(_columnIndexOfIconID)
                    }
                    val _tmpCreatorXID: String?
                    if (_stmt.isNull(_columnIndexOfCreatorXID)) {
                        _tmpCreatorXID = null
                    } else {
                        _tmpCreatorXID = _stmt.getText(_columnIndexOfCreatorXID)
                    }
                    val _tmpWelcomeVideoXID: String?
                    if (_stmt.isNull(_columnIndexOfWelcomeVideoXID)) {
                        _tmpWelcomeVideoXID = null
                    } else {
                        _tmpWelcomeVideoXID = _stmt.getText(_columnIndexOfWelcomeVideoXID)
                    }
                    val _tmpIntroMessageXID: String?
                    if (_stmt.isNull(_columnIndexOfIntroMessageXID)) {
                        _tmpIntroMessageXID = null
                    } else {
                        _tmpIntroMessageXID = _stmt.getText(_columnIndexOfIntroMessageXID)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpInviteMessage: String?
                    if (_stmt.isNull(_columnIndexOfInviteMessage)) {
                        _tmpInviteMessage = null
                    } else {
                        _tmpInviteMessage = _stmt.getText(_columnIndexOfInviteMessage)
                    }
                    val _tmpGroupshareUrl: String?
                    if (_stmt.isNull(_columnIndexOfGroupshareUrl)) {
                        _tmpGroupshareUrl = null
                    } else {
                        _tmpGroupshareUrl = _stmt.getText(_columnIndexOfGroupshareUrl)
                    }
                    val _tmpInviteID: String?
                    if (_stmt.isNull(_columnIndexOfInviteID)) {
                        _tmpInviteID = null
                    } else {
                        _tmpInviteID = _stmt.getText(_columnIndexOfInviteID)
                    }
                    // createdAt, modifiedAt, bubbledAt and several other timestamps stay raw Long
                    // values. lastOpenedAt, lastActiveAt, inviteLinkNotNowAt, highlightedAt and
                    // lastRefreshedArchivedOnStorylineDate go through toInstant. Each field's form
                    // must match the type of the matching ConversationRoom constructor parameter.
                    val _tmpCreatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmpCreatedAt = null
                    } else {
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    val _tmpModifiedAt: Long?
                    if (_stmt.isNull(_columnIndexOfModifiedAt)) {
                        _tmpModifiedAt = null
                    } else {
                        _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
                    }
                    val _tmpBubbledAt: Long?
                    if (_stmt.isNull(_columnIndexOfBubbledAt)) {
                        _tmpBubbledAt = null
                    } else {
                        _tmpBubbledAt = _stmt.getLong(_columnIndexOfBubbledAt)
                    }
                    val _tmpLastOpenedAt: Long?
                    if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
                        _tmpLastOpenedAt = null
                    } else {
                        _tmpLastOpenedAt = _stmt.getLong(_columnIndexOfLastOpenedAt)
                    }
                    // toInstant receives the nullable Long, so a NULL column reaches it as null.
                    // What it returns for null is up to Converters.
                    val _tmpLastOpenedAt_1: Instant?
                    _tmpLastOpenedAt_1 = __converters().toInstant(_tmpLastOpenedAt)
                    val _tmpLastActiveAt: Long?
                    if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
                        _tmpLastActiveAt = null
                    } else {
                        _tmpLastActiveAt = _stmt.getLong(_columnIndexOfLastActiveAt)
                    }
                    val _tmpLastActiveAt_1: Instant?
                    _tmpLastActiveAt_1 = __converters().toInstant(_tmpLastActiveAt)
                    val _tmpArchiveMark: Long?
                    if (_stmt.isNull(_columnIndexOfArchiveMark)) {
                        _tmpArchiveMark = null
                    } else {
                        _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
                    }
                    val _tmpStorylineMark: Long?
                    if (_stmt.isNull(_columnIndexOfStorylineMark)) {
                        _tmpStorylineMark = null
                    } else {
                        _tmpStorylineMark = _stmt.getLong(_columnIndexOfStorylineMark)
                    }
                    val _tmpStorylineMarkOverridden: Boolean
                    val _tmp: Int
                    // Boolean columns are stored as integers and read as value != 0, so 0 becomes
                    // false and any other value, such as 1 or -1, becomes true. The Long is first
                    // narrowed to Int, which keeps only the low 32 bits, so a stored 4294967296
                    // narrows to 0 and reads as false.
                    _tmp = _stmt.getLong(_columnIndexOfStorylineMarkOverridden).toInt()
                    _tmpStorylineMarkOverridden = _tmp != 0
                    val _tmpStorylineMarkRefreshNeeded: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfStorylineMarkRefreshNeeded).toInt()
                    _tmpStorylineMarkRefreshNeeded = _tmp_1 != 0
                    val _tmpInviteLinkSentAt: Long?
                    if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
                        _tmpInviteLinkSentAt = null
                    } else {
                        _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
                    }
                    val _tmpInviteLinkNotNowAt: Long?
                    if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
                        _tmpInviteLinkNotNowAt = null
                    } else {
                        _tmpInviteLinkNotNowAt = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
                    }
                    val _tmpInviteLinkNotNowAt_1: Instant?
                    _tmpInviteLinkNotNowAt_1 = __converters().toInstant(_tmpInviteLinkNotNowAt)
                    val _tmpGroup: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfGroup).toInt()
                    _tmpGroup = _tmp_2 != 0
                    val _tmpIsFamilyGroup: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
                    _tmpIsFamilyGroup = _tmp_3 != 0
                    val _tmpPosted: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfPosted).toInt()
                    _tmpPosted = _tmp_4 != 0
                    val _tmpPostNeeded: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfPostNeeded).toInt()
                    _tmpPostNeeded = _tmp_5 != 0
                    val _tmpDeleted: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfDeleted).toInt()
                    _tmpDeleted = _tmp_6 != 0
                    val _tmpHidden: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfHidden).toInt()
                    _tmpHidden = _tmp_7 != 0
                    val _tmpMuted: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfMuted).toInt()
                    _tmpMuted = _tmp_8 != 0
                    val _tmpRestricted: Boolean
                    val _tmp_9: Int
                    _tmp_9 = _stmt.getLong(_columnIndexOfRestricted).toInt()
                    _tmpRestricted = _tmp_9 != 0
                    val _tmpNeedsAttention: Boolean
                    val _tmp_10: Int
                    _tmp_10 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
                    _tmpNeedsAttention = _tmp_10 != 0
                    val _tmpHighPriorityInvite: Boolean
                    val _tmp_11: Int
                    _tmp_11 = _stmt.getLong(_columnIndexOfHighPriorityInvite).toInt()
                    _tmpHighPriorityInvite = _tmp_11 != 0
                    val _tmpUnreadMessageCount: Int
                    // Non-null counts are narrowed from Long with toInt. Values outside the Int
                    // range wrap instead of failing: 2147483648 reads as -2147483648.
                    _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
                    val _tmpCreationLocation: ConversationCreationLocation?
                    val _tmp_12: String?
                    if (_stmt.isNull(_columnIndexOfCreationLocation)) {
                        _tmp_12 = null
                    } else {
                        _tmp_12 = _stmt.getText(_columnIndexOfCreationLocation)
                    }
                    // Enum columns are parsed only when they are not NULL, so NULL gives a null
                    // creationLocation. A non-null name unknown to
                    // __ConversationCreationLocation_stringToEnum throws, and that fails the whole
                    // emission, not just this row.
                    _tmpCreationLocation = _tmp_12?.let { __ConversationCreationLocation_stringToEnum(it) }
                    val _tmpWelcomeViewedByCurrentUser: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
                    _tmpWelcomeViewedByCurrentUser = _tmp_13 != 0
                    val _tmpCurrentUserIsAdmin: Boolean
                    val _tmp_14: Int
                    _tmp_14 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
                    _tmpCurrentUserIsAdmin = _tmp_14 != 0
                    val _tmpSortEmptyByQuality: Boolean
                    val _tmp_15: Int
                    _tmp_15 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
                    _tmpSortEmptyByQuality = _tmp_15 != 0
                    // recipientQuality stays nullable, so NULL stays distinct from 0, unlike the
                    // non-null Int columns around it.
                    val _tmpRecipientQuality: Int?
                    val _tmp_16: Int?
                    if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
                        _tmp_16 = null
                    } else {
                        _tmp_16 = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
                    }
                    _tmpRecipientQuality = _tmp_16
                    val _tmpFavoriteSort: Int
                    _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
                    val _tmpFavorited: Boolean
                    val _tmp_17: Int
                    _tmp_17 = _stmt.getLong(_columnIndexOfFavorited).toInt()
                    _tmpFavorited = _tmp_17 != 0
                    val _tmpUnwatchedFollowup: Boolean
                    val _tmp_18: Int
                    _tmp_18 = _stmt.getLong(_columnIndexOfUnwatchedFollowup).toInt()
                    _tmpUnwatchedFollowup = _tmp_18 != 0
                    val _tmpServiceGroup: Boolean
                    val _tmp_19: Int
                    _tmp_19 = _stmt.getLong(_columnIndexOfServiceGroup).toInt()
                    _tmpServiceGroup = _tmp_19 != 0
                    val _tmpAddedMembersNeedingInvite: Boolean
                    val _tmp_20: Int
                    _tmp_20 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
                    _tmpAddedMembersNeedingInvite = _tmp_20 != 0
                    val _tmpNotesShown: Boolean
                    val _tmp_21: Int
                    _tmp_21 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
                    _tmpNotesShown = _tmp_21 != 0
                    val _tmpBroadcast: Boolean
                    val _tmp_22: Int
                    _tmp_22 = _stmt.getLong(_columnIndexOfBroadcast).toInt()
                    _tmpBroadcast = _tmp_22 != 0
                    val _tmpExcludeFromUserDiscovery: Boolean
                    val _tmp_23: Int
                    _tmp_23 = _stmt.getLong(_columnIndexOfExcludeFromUserDiscovery).toInt()
                    _tmpExcludeFromUserDiscovery = _tmp_23 != 0
                    val _tmpBroadcastViewerCount: Int
                    _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
                    val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
                    val _tmp_24: Long?
                    if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
                        _tmp_24 = null
                    } else {
                        _tmp_24 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
                    }
                    // Unlike the enum columns, a null result is not accepted here. error() throws
                    // IllegalStateException whenever toChangesAwaitingPatch returns null. A NULL
                    // column is still passed to the converter, so whether a NULL column fails
                    // depends on what the converter returns.
                    _tmpChangesAwaitingPatch = __converters().toChangesAwaitingPatch(_tmp_24)
                        ?: error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")

                    val _tmpJoinState: ConversationJoinState?
                    val _tmp_25: String?
                    if (_stmt.isNull(_columnIndexOfJoinState)) {
                        _tmp_25 = null
                    } else {
                        _tmp_25 = _stmt.getText(_columnIndexOfJoinState)
                    }
                    _tmpJoinState = _tmp_25?.let { __ConversationJoinState_stringToEnum(it) }
                    val _tmpInteractionsViewedAt: Long?
                    if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
                        _tmpInteractionsViewedAt = null
                    } else {
                        _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
                    }
                    val _tmpBroadcastInvitesSent: Boolean
                    val _tmp_26: Int
                    _tmp_26 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
                    _tmpBroadcastInvitesSent = _tmp_26 != 0
                    val _tmpCurrentUserRole: ConversationUserRole?
                    val _tmp_27: String?
                    if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
                        _tmp_27 = null
                    } else {
                        _tmp_27 = _stmt.getText(_columnIndexOfCurrentUserRole)
                    }
                    // The current and previous role columns use the same parser, so both must hold
                    // names from the same set of ConversationUserRole constants.
                    _tmpCurrentUserRole = _tmp_27?.let { __ConversationUserRole_stringToEnum(it) }
                    val _tmpCurrentUserPreviousRole: ConversationUserRole?
                    val _tmp_28: String?
                    if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
                        _tmp_28 = null
                    } else {
                        _tmp_28 = _stmt.getText(_columnIndexOfCurrentUserPreviousRole)
                    }
                    _tmpCurrentUserPreviousRole = _tmp_28?.let { __ConversationUserRole_stringToEnum(it) }
                    val _tmpBroadcastViewersCanInvite: Boolean
                    val _tmp_29: Int
                    _tmp_29 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
                    _tmpBroadcastViewersCanInvite = _tmp_29 != 0
                    val _tmpInvitedByXID: String?
                    if (_stmt.isNull(_columnIndexOfInvitedByXID)) {
                        _tmpInvitedByXID = null
                    } else {
                        _tmpInvitedByXID = _stmt.getText(_columnIndexOfInvitedByXID)
                    }
                    val _tmpBroadcastSharingType: BroadcastSharingType
                    // Unlike the other enum-typed columns, this one is parsed by Converters rather
                    // than by a local name table, so its accepted values are set there.
                    _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_stmt.getText(_columnIndexOfBroadcastSharingType))
                    val _tmpDeletedAt: Long?
                    if (_stmt.isNull(_columnIndexOfDeletedAt)) {
                        _tmpDeletedAt = null
                    } else {
                        _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
                    }
                    val _tmpPostBackoffTimingId: Long?
                    if (_stmt.isNull(_columnIndexOfPostBackoffTimingId)) {
                        _tmpPostBackoffTimingId = null
                    } else {
                        _tmpPostBackoffTimingId = _stmt.getLong(_columnIndexOfPostBackoffTimingId)
                    }
                    val _tmpNotes: String?
                    if (_stmt.isNull(_columnIndexOfNotes)) {
                        _tmpNotes = null
                    } else {
                        _tmpNotes = _stmt.getText(_columnIndexOfNotes)
                    }
                    val _tmpNotesUpdatedAtMs: Long
                    // notesUpdatedAtMs is a non-null Long taken as is, without the toInstant
                    // conversion some other timestamps get.
                    _tmpNotesUpdatedAtMs = _stmt.getLong(_columnIndexOfNotesUpdatedAtMs)
                    val _tmpUnreadPrivateMessageCount: Int
                    _tmpUnreadPrivateMessageCount = _stmt.getLong(_columnIndexOfUnreadPrivateMessageCount).toInt()
                    val _tmpClientArchiveViewState: ArchiveViewState?
                    val _tmp_30: String?
                    if (_stmt.isNull(_columnIndexOfClientArchiveViewState)) {
                        _tmp_30 = null
                    } else {
                        _tmp_30 = _stmt.getText(_columnIndexOfClientArchiveViewState)
                    }
                    // clientArchiveViewState accepts only the three names listed in
                    // __ArchiveViewState_stringToEnum; NULL gives null.
                    _tmpClientArchiveViewState = _tmp_30?.let { __ArchiveViewState_stringToEnum(it) }
                    val _tmpCanFreeze: Boolean
                    val _tmp_31: Int
                    _tmp_31 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
                    _tmpCanFreeze = _tmp_31 != 0
                    val _tmpUserRequestedThaw: Boolean
                    val _tmp_32: Int
                    _tmp_32 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
                    _tmpUserRequestedThaw = _tmp_32 != 0
                    val _tmpWasArchived: Boolean
                    val _tmp_33: Int
                    _tmp_33 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
                    _tmpWasArchived = _tmp_33 != 0
                    val _tmpTrashMark: Long?
                    if (_stmt.isNull(_columnIndexOfTrashMark)) {
                        _tmpTrashMark = null
                    } else {
                        _tmpTrashMark = _stmt.getLong(_columnIndexOfTrashMark)
                    }
                    val _tmpTrashArchiveMark: Long?
                    if (_stmt.isNull(_columnIndexOfTrashArchiveMark)) {
                        _tmpTrashArchiveMark = null
                    } else {
                        _tmpTrashArchiveMark = _stmt.getLong(_columnIndexOfTrashArchiveMark)
                    }
                    val _tmpRemovedMark: Long?
                    if (_stmt.isNull(_columnIndexOfRemovedMark)) {
                        _tmpRemovedMark = null
                    } else {
                        _tmpRemovedMark = _stmt.getLong(_columnIndexOfRemovedMark)
                    }
                    val _tmpUnrecoverableMark: Long?
                    if (_stmt.isNull(_columnIndexOfUnrecoverableMark)) {
                        _tmpUnrecoverableMark = null
                    } else {
                        _tmpUnrecoverableMark = _stmt.getLong(_columnIndexOfUnrecoverableMark)
                    }
                    val _tmpTrashCount: Int
                    _tmpTrashCount = _stmt.getLong(_columnIndexOfTrashCount).toInt()
                    val _tmpArchiveCount: Int
                    _tmpArchiveCount = _stmt.getLong(_columnIndexOfArchiveCount).toInt()
                    val _tmpArchivePrevious: Long?
                    if (_stmt.isNull(_columnIndexOfArchivePrevious)) {
                        _tmpArchivePrevious = null
                    } else {
                        _tmpArchivePrevious = _stmt.getLong(_columnIndexOfArchivePrevious)
                    }
                    val _tmpTrashArchivePrevious: Long?
                    if (_stmt.isNull(_columnIndexOfTrashArchivePrevious)) {
                        _tmpTrashArchivePrevious = null
                    } else {
                        _tmpTrashArchivePrevious = _stmt.getLong(_columnIndexOfTrashArchivePrevious)
                    }
                    val _tmpReachedEndOfArchive: Boolean
                    val _tmp_34: Int
                    _tmp_34 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
                    _tmpReachedEndOfArchive = _tmp_34 != 0
                    val _tmpReachedGlacierMark: Boolean
                    val _tmp_35: Int
                    _tmp_35 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
                    _tmpReachedGlacierMark = _tmp_35 != 0
                    val _tmpReachedTrashGlacierMark: Boolean
                    val _tmp_36: Int
                    _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
                    _tmpReachedTrashGlacierMark = _tmp_36 != 0
                    val _tmpReachedTrashMark: Boolean
                    val _tmp_37: Int
                    _tmp_37 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
                    _tmpReachedTrashMark = _tmp_37 != 0
                    val _tmpReachedRemovedMark: Boolean
                    val _tmp_38: Int
                    _tmp_38 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
                    _tmpReachedRemovedMark = _tmp_38 != 0
                    val _tmpReachedEndOfTrashArchive: Boolean
                    val _tmp_39: Int
                    _tmp_39 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
                    _tmpReachedEndOfTrashArchive = _tmp_39 != 0
                    val _tmpReachedUnrecoverableMark: Boolean
                    val _tmp_40: Int
                    _tmp_40 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
                    _tmpReachedUnrecoverableMark = _tmp_40 != 0
                    val _tmpReachedTrashUnrecoverableMark: Boolean
                    val _tmp_41: Int
                    _tmp_41 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
                    _tmpReachedTrashUnrecoverableMark = _tmp_41 != 0
                    val _tmpGlacierMark: Long?
                    if (_stmt.isNull(_columnIndexOfGlacierMark)) {
                        _tmpGlacierMark = null
                    } else {
                        _tmpGlacierMark = _stmt.getLong(_columnIndexOfGlacierMark)
                    }
                    val _tmpInviteVideoSentAt: Long?
                    if (_stmt.isNull(_columnIndexOfInviteVideoSentAt)) {
                        _tmpInviteVideoSentAt = null
                    } else {
                        _tmpInviteVideoSentAt = _stmt.getLong(_columnIndexOfInviteVideoSentAt)
                    }
                    val _tmpHighlightReason: PushHighlight
                    val _tmp_42: String
                    _tmp_42 = _stmt.getText(_columnIndexOfHighlightReason)
                    // highlightReason is read as non-null text and must be one of the five
                    // PushHighlight names. It is the conversation table's own field, separate from
                    // the reason column of conversation_highlight parsed further down.
                    _tmpHighlightReason = __PushHighlight_stringToEnum(_tmp_42)
                    val _tmpHighlightedAt: Long?
                    if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
                        _tmpHighlightedAt = null
                    } else {
                        _tmpHighlightedAt = _stmt.getLong(_columnIndexOfHighlightedAt)
                    }
                    val _tmpHighlightedAt_1: Instant?
                    _tmpHighlightedAt_1 = __converters().toInstant(_tmpHighlightedAt)
                    val _tmpNeedsApproval: Boolean
                    val _tmp_43: Int
                    _tmp_43 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
                    _tmpNeedsApproval = _tmp_43 != 0
                    val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
                    val _tmpLastRefreshedArchivedOnStorylineDate_1: Long?
                    if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
                        _tmpLastRefreshedArchivedOnStorylineDate_1 = null
                    } else {
                        _tmpLastRefreshedArchivedOnStorylineDate_1 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
                    }
                    _tmpLastRefreshedArchivedOnStorylineDate =
                        __converters().toInstant(_tmpLastRefreshedArchivedOnStorylineDate_1)
                    val _tmpBroadcastSpecialType: BroadcastSpecialType?
                    val _tmp_44: String?
                    if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
                        _tmp_44 = null
                    } else {
                        _tmp_44 = _stmt.getText(_columnIndexOfBroadcastSpecialType)
                    }
                    // BroadcastSpecialType has a single accepted name, so a NULL column is the
                    // only stored value that parses to anything other than PRO.
                    _tmpBroadcastSpecialType = _tmp_44?.let { __BroadcastSpecialType_stringToEnum(it) }
                    val _tmpHydrated: Boolean?
                    val _tmp_45: Int?
                    if (_stmt.isNull(_columnIndexOfHydrated)) {
                        _tmp_45 = null
                    } else {
                        _tmp_45 = _stmt.getLong(_columnIndexOfHydrated).toInt()
                    }
                    // hydrated is three-valued: NULL stays null, 0 becomes false and any other
                    // integer becomes true.
                    _tmpHydrated = _tmp_45?.let { it != 0 }
                    // Arguments are positional, so their order must match the ConversationRoom
                    // constructor exactly. Neighbouring parameters of the same type, such as the
                    // long run of Boolean flags or the nullable Long marks, would still compile if
                    // swapped, but their values would land in the wrong fields.
                    _key =
                        ConversationRoom(
                            _tmpId,
                            _tmpServerConversationID,
                            _tmpIconID,
                            _tmpCreatorXID,
                            _tmpWelcomeVideoXID,
                            _tmpIntroMessageXID,
                            _tmpTitle,
                            _tmpInviteMessage,
                            _tmpGroupshareUrl,
                            _tmpInviteID,
                            _tmpCreatedAt,
                            _tmpModifiedAt,
                            _tmpBubbledAt,
                            _tmpLastOpenedAt_1,
                            _tmpLastActiveAt_1,
                            _tmpArchiveMark,
                            _tmpStorylineMark,
                            _tmpStorylineMarkOverridden,
                            _tmpStorylineMarkRefreshNeeded,
                            _tmpInviteLinkSentAt,
                            _tmpInviteLinkNotNowAt_1,
                            _tmpGroup,
                            _tmpIsFamilyGroup,
                            _tmpPosted,
                            _tmpPostNeeded,
                            _tmpDeleted,
                            _tmpHidden,
                            _tmpMuted,
                            _tmpRestricted,
                            _tmpNeedsAttention,
                            _tmpHighPriorityInvite,
                            _tmpUnreadMessageCount,
                            _tmpCreationLocation,
                            _tmpWelcomeViewedByCurrentUser,
                            _tmpCurrentUserIsAdmin,
                            _tmpSortEmptyByQuality,
                            _tmpRecipientQuality,
                            _tmpFavoriteSort,
                            _tmpFavorited,
                            _tmpUnwatchedFollowup,
                            _tmpServiceGroup,
                            _tmpAddedMembersNeedingInvite,
                            _tmpNotesShown,
                            _tmpBroadcast,
                            _tmpExcludeFromUserDiscovery,
                            _tmpBroadcastViewerCount,
                            _tmpChangesAwaitingPatch,
                            _tmpJoinState,
                            _tmpInteractionsViewedAt,
                            _tmpBroadcastInvitesSent,
                            _tmpCurrentUserRole,
                            _tmpCurrentUserPreviousRole,
                            _tmpBroadcastViewersCanInvite,
                            _tmpInvitedByXID,
                            _tmpBroadcastSharingType,
                            _tmpDeletedAt,
                            _tmpPostBackoffTimingId,
                            _tmpNotes,
                            _tmpNotesUpdatedAtMs,
                            _tmpUnreadPrivateMessageCount,
                            _tmpClientArchiveViewState,
                            _tmpCanFreeze,
                            _tmpUserRequestedThaw,
                            _tmpWasArchived,
                            _tmpTrashMark,
                            _tmpTrashArchiveMark,
                            _tmpRemovedMark,
                            _tmpUnrecoverableMark,
                            _tmpTrashCount,
                            _tmpArchiveCount,
                            _tmpArchivePrevious,
                            _tmpTrashArchivePrevious,
                            _tmpReachedEndOfArchive,
                            _tmpReachedGlacierMark,
                            _tmpReachedTrashGlacierMark,
                            _tmpReachedTrashMark,
                            _tmpReachedRemovedMark,
                            _tmpReachedEndOfTrashArchive,
                            _tmpReachedUnrecoverableMark,
                            _tmpReachedTrashUnrecoverableMark,
                            _tmpGlacierMark,
                            _tmpInviteVideoSentAt,
                            _tmpHighlightReason,
                            _tmpHighlightedAt_1,
                            _tmpNeedsApproval,
                            _tmpLastRefreshedArchivedOnStorylineDate,
                            _tmpBroadcastSpecialType,
                            _tmpHydrated
                        )
                    val _item: MutableList<HighlightInfoRoom>
                    // Grouping depends on ConversationRoom's equals and hashCode. A row joins an
                    // existing entry only when the rebuilt object equals a key already in the map.
                    // The first row of a conversation creates its list before the highlight check
                    // below, so the conversation is present even if its list stays empty.
                    if (_result.containsKey(_key)) {
                        _item = _result.getValue(_key)
                    } else {
                        _item = mutableListOf<HighlightInfoRoom>()
                        _result.put(_key, _item)
                    }
                    // A row whose highlight columns are all null only registers the conversation.
                    if (!(_stmt.isNull(_columnIndexOfHighlightId) && _stmt.isNull(_columnIndexOfConversationXid) && _stmt.isNull(_columnIndexOfReason))) {
                        val _item_1: HighlightInfoRoom
                        val _tmpHighlightId: Int
                        // Narrowing with toInt undoes the widening done in bind, so ids that
                        // started as Int through upsert read back unchanged.
                        _tmpHighlightId = _stmt.getLong(_columnIndexOfHighlightId).toInt()
                        val _tmpConversationXid: String
                        _tmpConversationXid = _stmt.getText(_columnIndexOfConversationXid)
                        val _tmpReason: HighlightSubStatusType
                        val _tmp_46: String
                        _tmp_46 = _stmt.getText(_columnIndexOfReason)
                        // reason must parse as one of the names
                        // __HighlightSubStatusType_enumToString writes. Any other text throws and
                        // fails the emission.
                        _tmpReason = __HighlightSubStatusType_stringToEnum(_tmp_46)
                        _item_1 =
                            HighlightInfoRoom(_tmpHighlightId,_tmpConversationXid,_tmpReason)
                        _item.add(_item_1)
                    }
                }
                // Each run builds a new map, so a map already emitted is not changed by later
                // runs. It is handed out as the read-only Map type the interface declares.
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or parse
                // throws partway through the rows.
                _stmt.close()
            }
        }
    }

    /**
     * Returns the time from the newest non-deleted message of the conversation to now as a
     * fractional number of days, or null when there is no such message.
     */
    public override suspend fun getDaysSinceLatestMessageInConversation(conversationXid: String, now: Instant): Double? {
        // julianday(x, 'unixepoch') reads x as seconds since the Unix epoch and returns a
        // fractional day number, so the difference counts days. With now 1000172800 and _createdAt
        // 1000000000, the gap of 172800 seconds gives 2.0; a gap of 129600 gives 1.5. If no
        // conversation has the server id, the subquery yields NULL, _conversation_id = NULL is
        // never true, and no row comes back.
        val _sql: String = """
            |
            |        SELECT julianday(?, 'unixepoch') - julianday(_createdAt, 'unixepoch')
            |        FROM message
            |        WHERE _conversation_id = (SELECT _id from conversation WHERE _serverConversationID = ?) 
            |            AND _deleted = 0
            |        ORDER BY _createdAt DESC
            |        LIMIT 1
            """.trimMargin()
        // Read-only and outside a transaction, since the method runs a single SELECT.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                val _tmp: Long? = __converters().fromInstant(now)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, _tmp)
                }
                _argIndex = 2
                _stmt.bindText(_argIndex, conversationXid)
                val _result: Double?
                if (_stmt.step()) {
                    val _tmp_1: Double?
                    if (_stmt.isNull(0)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getDouble(0)
                    }
                    _result = _tmp_1
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Maps a local numeric conversation _id to its server id string with one read-only query.
     */
    public override suspend fun getConversationXid(conversationId: Long): String {
        val _sql: String = "SELECT _serverConversationID FROM conversation WHERE _id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, conversationId)
                val _result: String
                // An unknown _id does not return null: error() throws IllegalStateException.
                // Callers must pass only ids that exist.
                if (_stmt.step()) {
                    val _tmp: String
                    _tmp = _stmt.getText(0)
                    _result = _tmp
                } else {
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the stored impressionCount for one highlight, read in one read-only query.
     */
    public override suspend fun getImpressionCount(highlightId: Int): Int {
        val _sql: String = "SELECT impressionCount FROM conversation_highlight WHERE highlightId = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, highlightId.toLong())
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // Narrowed with toInt, so a count beyond the Int range would wrap, for example
                    // 2147483648 reading as -2147483648.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    // A missing highlightId returns 0, the same value as a highlight that was
                    // never shown, so this method cannot detect absence.
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every highlight of one conversation in a write transaction. The match is on the
     * server id string, and an id with no highlights deletes nothing without error.
     */
    public override suspend fun deleteHighlightFrom(conversationXid: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM conversation_highlight WHERE conversationXid = ?"
        // use closes the statement whether step returns or throws.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, conversationXid)
            // One step runs the whole DELETE; its Boolean result is not needed.
            _stmt.step()
        }
    }

    /**
     * Deletes highlights whose window ended strictly before now. This is the exact complement of
     * the inclusive upper bound in conversationsWithHighlights. With now 200, a row ending at 199
     * is deleted, while one ending at 200 is kept and still shown.
     */
    public override suspend fun clearExpiredHighlights(now: Instant): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM conversation_highlight WHERE intervalEnd < ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            val _tmp: Long? = __converters().fromInstant(now)
            // If fromInstant returns null, NULL is bound, intervalEnd < NULL is never true, and
            // nothing is deleted.
            if (_tmp == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmp)
            }
            _stmt.step()
        }
    }

    /**
     * Empties conversation_highlight in one write transaction and leaves the conversation table
     * untouched. Any open flow from conversationsWithHighlights re-runs and emits an empty map.
     */
    public override suspend fun nuke(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM conversation_highlight"
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    /**
     * Adds one to the count inside SQLite in a single statement, so no concurrent increment can be
     * lost between a separate read and write. An unknown highlightId matches no row and changes
     * nothing. Because conversation_highlight is written, any open flow from
     * conversationsWithHighlights re-runs.
     */
    public override suspend fun incrementImpressionCount(highlightId: Int): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String =
            "UPDATE conversation_highlight SET impressionCount = (impressionCount + 1) WHERE highlightId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, highlightId.toLong())
            _stmt.step()
        }
    }

    /**
     * An exhaustive when with no else branch. Adding a constant to HighlightSubStatusType stops
     * this from compiling until it gets a name here. The same name must also be added to
     * __HighlightSubStatusType_stringToEnum, or rows written with it will throw when read.
     */
    private fun __HighlightSubStatusType_enumToString(_value: HighlightSubStatusType): String = when (_value) {
        HighlightSubStatusType.DORMANT -> "DORMANT"
        HighlightSubStatusType.BIRTHDAY -> "BIRTHDAY"
        HighlightSubStatusType.REJOINED -> "REJOINED"
    }

    /**
     * Every converter call goes through here, and the first one triggers the lazy lookup in
     * __converters.
     */
    private fun __converters(): Converters = __converters.value

    /**
     * Matches the stored constant name exactly and case-sensitively. Any other text throws
     * IllegalArgumentException, which aborts the query reading the row. NULL columns never reach
     * this function, because the callers handle null before calling it.
     */
    private fun __ConversationCreationLocation_stringToEnum(_value: String): ConversationCreationLocation = when (_value) {
        "NEW_CHAT" -> ConversationCreationLocation.NEW_CHAT
        "FUX_SELECT_FRIENDS" -> ConversationCreationLocation.FUX_SELECT_FRIENDS
        "BROADCAST_HEADER" -> ConversationCreationLocation.BROADCAST_HEADER
        "PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS" -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS
        "PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS
        "PROMPT" -> ConversationCreationLocation.PROMPT
        "GROUP_INFO_COPY" -> ConversationCreationLocation.GROUP_INFO_COPY
        "PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP
        "HOME_SLOT_ADD_SOMEONE_FAR_AWAY" -> ConversationCreationLocation.HOME_SLOT_ADD_SOMEONE_FAR_AWAY
        "GIFT_PLUS_PASS" -> ConversationCreationLocation.GIFT_PLUS_PASS
        "BROADCAST_END_OF_PLAYBACK" -> ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK
        "MY_FRIENDS" -> ConversationCreationLocation.MY_FRIENDS
        "FIND_FRIENDS_YOU_KNOW" -> ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW
        "BROADCAST_INFO" -> ConversationCreationLocation.BROADCAST_INFO
        "FUX_FIND_FRIENDS" -> ConversationCreationLocation.FUX_FIND_FRIENDS
        "YOUR_FRIEND_JOINED" -> ConversationCreationLocation.YOUR_FRIEND_JOINED
        "ONBOARDING_WHO_BROUGHT_YOU" -> ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU
        "SUGGESTED_TAB_CREATE_GROUP" -> ConversationCreationLocation.SUGGESTED_TAB_CREATE_GROUP
        "ADD_FRIENDS" -> ConversationCreationLocation.ADD_FRIENDS
        "PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP
        "CONTACTS_GROUP_CREATE" -> ConversationCreationLocation.CONTACTS_GROUP_CREATE
        "GROUP_TAB_MYFRIENDS" -> ConversationCreationLocation.GROUP_TAB_MYFRIENDS
        "NEW_MESSAGE_UI" -> ConversationCreationLocation.NEW_MESSAGE_UI
        "HOME_SLOT_START_A_GROUP" -> ConversationCreationLocation.HOME_SLOT_START_A_GROUP
        "RETENTION_WAYS_TO_CONNECT" -> ConversationCreationLocation.RETENTION_WAYS_TO_CONNECT
        "SUGGESTED_TAB_ADD_CONTACT" -> ConversationCreationLocation.SUGGESTED_TAB_ADD_CONTACT
        "HOME_GROUP_CREATE" -> ConversationCreationLocation.HOME_GROUP_CREATE
        "CONVERSATION" -> ConversationCreationLocation.CONVERSATION
        "USER_INFO" -> ConversationCreationLocation.USER_INFO
        "BROADCAST_GROUP_CREATE" -> ConversationCreationLocation.BROADCAST_GROUP_CREATE
        "NEW_CHAT_SEARCH" -> ConversationCreationLocation.NEW_CHAT_SEARCH
        "SUGGESTED_TAB_RECENTLY_ACTIVE" -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE
        "BROADCAST_VIDEO_RESPONSE" -> ConversationCreationLocation.BROADCAST_VIDEO_RESPONSE
        "REPLY_TO_SENDER" -> ConversationCreationLocation.REPLY_TO_SENDER
        "INVITE_FRIENDS" -> ConversationCreationLocation.INVITE_FRIENDS
        "PRO_PLAN_MANAGEMENT" -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT
        "MY_FAMILY" -> ConversationCreationLocation.MY_FAMILY
        "PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT
        "SUGGESTED_TAB_RECENTLY_JOINED" -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED
        "HOME_SLOT_ADD_FAMILY" -> ConversationCreationLocation.HOME_SLOT_ADD_FAMILY
        "LOGIN_SELECT_FRIENDS" -> ConversationCreationLocation.LOGIN_SELECT_FRIENDS
        "PRO_BETA_ADMIN_OB_MOVE_1ON1" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MOVE_1ON1
        "PRO_BETA_ADMIN_OB_BANNER" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_BANNER
        "FUX_FIRST_CHAT" -> ConversationCreationLocation.FUX_FIRST_CHAT
        "HOME_CHATS_SUGGESTED" -> ConversationCreationLocation.HOME_CHATS_SUGGESTED
        "SECONDS_SUBSCRIPTION_LIST" -> ConversationCreationLocation.SECONDS_SUBSCRIPTION_LIST
        "JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE" -> ConversationCreationLocation.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE
        "MENU" -> ConversationCreationLocation.MENU
        "TILE" -> ConversationCreationLocation.TILE
        "PROMPT_MY_FRIENDS" -> ConversationCreationLocation.PROMPT_MY_FRIENDS
        "BROADCAST_GROUP_INFO" -> ConversationCreationLocation.BROADCAST_GROUP_INFO
        "HOME_SCREEN" -> ConversationCreationLocation.HOME_SCREEN
        "HOME_SEARCH" -> ConversationCreationLocation.HOME_SEARCH
        "CONTACTS_SUGGESTED_CARDS" -> ConversationCreationLocation.CONTACTS_SUGGESTED_CARDS
        "SECONDS_POLO_REPLY" -> ConversationCreationLocation.SECONDS_POLO_REPLY
        "CONTACTS_LIST" -> ConversationCreationLocation.CONTACTS_LIST
        "NEW_CHAT_GROUP_CREATE" -> ConversationCreationLocation.NEW_CHAT_GROUP_CREATE
        "HOME_GROUP_CREATE_SIMPLIFIED" -> ConversationCreationLocation.HOME_GROUP_CREATE_SIMPLIFIED
        "HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND" -> ConversationCreationLocation.HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND
        "GROUP_CREATE_PUSH" -> ConversationCreationLocation.GROUP_CREATE_PUSH
        "SUGGESTED_TAB_SUGGESTED_CONTACTS" -> ConversationCreationLocation.SUGGESTED_TAB_SUGGESTED_CONTACTS
        "SUGGESTED_TAB_TODAYS_BIRTHDAYS" -> ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS
        "HOME_SLOT_ADD_CLOSE_FRIEND" -> ConversationCreationLocation.HOME_SLOT_ADD_CLOSE_FRIEND
        "HS_SUGGESTION" -> ConversationCreationLocation.HS_SUGGESTION
        "LIFE_GROUP_CREATE" -> ConversationCreationLocation.LIFE_GROUP_CREATE
        "FIND_FRIENDS_JOINED" -> ConversationCreationLocation.FIND_FRIENDS_JOINED
        "BROADCAST" -> ConversationCreationLocation.BROADCAST
        "HOME_SUGGESTED_CARDS" -> ConversationCreationLocation.HOME_SUGGESTED_CARDS
        "SCRAPBOOK_CONVERSATION" -> ConversationCreationLocation.SCRAPBOOK_CONVERSATION
        "GROUP_TAB" -> ConversationCreationLocation.GROUP_TAB
        "NEW_CHAT_ENTER_PHONE" -> ConversationCreationLocation.NEW_CHAT_ENTER_PHONE
        "GROUP_TAB_MYFAMILY" -> ConversationCreationLocation.GROUP_TAB_MYFAMILY
        "FIND_FRIENDS_BIRTHDAYS" -> ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS
        "SECONDS_ALBUM_REQUEST" -> ConversationCreationLocation.SECONDS_ALBUM_REQUEST
        "PEOPLE_TAB" -> ConversationCreationLocation.PEOPLE_TAB
        "PRO_BETA_ADMIN_OB" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB
        "VIDEO_REACTION" -> ConversationCreationLocation.VIDEO_REACTION
        "REJOINED_HIGHLIGHT" -> ConversationCreationLocation.REJOINED_HIGHLIGHT
        "BROADCAST_CREATE" -> ConversationCreationLocation.BROADCAST_CREATE
        "FUX_FIND_FRIENDS_ADD_CONTACT" -> ConversationCreationLocation.FUX_FIND_FRIENDS_ADD_CONTACT
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Same contract for ConversationJoinState: four accepted names, matched case-sensitively;
     * anything else throws.
     */
    private fun __ConversationJoinState_stringToEnum(_value: String): ConversationJoinState = when (_value) {
        "BROADCAST_JOINED" -> ConversationJoinState.BROADCAST_JOINED
        "BROADCAST_INVITED_INDIRECT" -> ConversationJoinState.BROADCAST_INVITED_INDIRECT
        "UNKNOWN" -> ConversationJoinState.UNKNOWN
        "BROADCAST_INVITED" -> ConversationJoinState.BROADCAST_INVITED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Used for both the current-role and previous-role columns; five accepted names, and anything
     * else throws.
     */
    private fun __ConversationUserRole_stringToEnum(_value: String): ConversationUserRole = when (_value) {
        "VIEWER" -> ConversationUserRole.VIEWER
        "INVITEE" -> ConversationUserRole.INVITEE
        "OWNER" -> ConversationUserRole.OWNER
        "UNKNOWN" -> ConversationUserRole.UNKNOWN
        "COOWNER" -> ConversationUserRole.COOWNER
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Three accepted names; any other non-null text throws IllegalArgumentException.
     */
    private fun __ArchiveViewState_stringToEnum(_value: String): ArchiveViewState = when (_value) {
        "DELAY_REQUIRED" -> ArchiveViewState.DELAY_REQUIRED
        "REQUESTED" -> ArchiveViewState.REQUESTED
        "PLAYABLE" -> ArchiveViewState.PLAYABLE
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Its caller reads the column as non-null text, so every joined row must carry one of these
     * five names or the whole emission fails.
     */
    private fun __PushHighlight_stringToEnum(_value: String): PushHighlight = when (_value) {
        "DORMANT" -> PushHighlight.DORMANT
        "REJOINING_USER" -> PushHighlight.REJOINING_USER
        "NONE" -> PushHighlight.NONE
        "UNKNOWN" -> PushHighlight.UNKNOWN
        "BIRTHDAY" -> PushHighlight.BIRTHDAY
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Only PRO is accepted; any other non-null text throws.
     */
    private fun __BroadcastSpecialType_stringToEnum(_value: String): BroadcastSpecialType = when (_value) {
        "PRO" -> BroadcastSpecialType.PRO
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * The inverse of __HighlightSubStatusType_enumToString: each constant's written name parses
     * back to the same constant, for example BIRTHDAY to "BIRTHDAY" and back.
     */
    private fun __HighlightSubStatusType_stringToEnum(_value: String): HighlightSubStatusType = when (_value) {
        "DORMANT" -> HighlightSubStatusType.DORMANT
        "BIRTHDAY" -> HighlightSubStatusType.BIRTHDAY
        "REJOINED" -> HighlightSubStatusType.REJOINED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    public companion object {
        /**
         * Declares Converters as the one type converter class this DAO needs, so the database can
         * supply it. The lazy lookup in __converters fails unless an instance is registered.
         */
        public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
    }
}
