package co.prisator.marcopolo.datalayer.repository.conversationUser;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import co.prisator.hbmx.mp.BroadcastSharingType;
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.ConversationJoinState;
import co.prisator.hbmx.mp.ConversationUserRole;
import co.prisator.marcopolo.datalayer.api.models.archiveMessages.ArchiveViewState;
import co.prisator.marcopolo.datalayer.room.Converters;
import co.prisator.marcopolo.datalayer.room.entities.UserRoom;
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom;
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom.PushHighlight;
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationUserRoom;
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationUserWithUserRoom;

import java.time.Instant;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Warnings for unchecked and deprecated usage are suppressed for the whole class, so code added
 * anywhere in this class will not surface those warnings either. Callers reach this class through
 * the ConversationUserDao type; its only state is the two fields below, and nothing about an
 * individual query is stored on the instance between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationUserDao_Impl extends ConversationUserDao {
  // The database every method queries. It supplies transactions for the paired member-and-user
  // reads, runs the statements, and does the table invalidation tracking that the Flow methods
  // subscribe to through the table names they pass to createFlow.
  private final RoomDatabase __db;

  // One Converters object shared by every reader in this class for Instant, MonthDay, EnumSet and
  // BroadcastSharingType columns. It is built here with its no-argument constructor, which fits
  // getRequiredConverters listing no converter for the database to supply.
  private final Converters __converters = new Converters();

  // Only stores the database; no query runs until a method is called. Any Flow returned later
  // keeps using this same database object, so it has to stay open for as long as those flows are
  // collected.
  public ConversationUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns a Flow of one conversation's member rows, each paired with its UserRoom, leaving out
  // members whose user id appears in excludedUserIds. The SQL text is assembled at call time
  // because the number of placeholders depends on the size of the exclusion list. The statement is
  // bound once here and then reused unchanged each time the flow re-runs, so the exclusion list is
  // fixed for the life of the returned flow.
  @Override
  public Flow<List<ConversationUserWithUserRoom>> getConversationUsersWithUsers(
      final long conversationId, final List<Long> excludedUserIds) {
    // The statement is built piece by piece so that the NOT IN list gets exactly one placeholder
    // per excluded id; a fixed SQL string could not vary its placeholder count.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM conversationUser WHERE _conversation_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _user_id NOT IN (");
    final int _inputSize = excludedUserIds.size();
    // With excludedUserIds = [7, 9, 12] this appends "?,?,?", giving "... _conversation_id = ? AND
    // _user_id NOT IN (?,?,?)". An empty list appends nothing and leaves NOT IN (), which SQLite
    // accepts and which excludes no row, so every member of the conversation is returned.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for conversationId plus one per excluded id: three ids give 4. This count has to
    // match the placeholders written above, and the whole list plus one has to fit within the
    // database's limit on bind parameters for a single statement.
    final int _argCount = 1 + _inputSize;
    // The statement comes from Room's shared pool, sized for _argCount, and must be released
    // exactly once. For this flow that happens in finalize below and not after each run, because
    // every re-run executes this same bound statement again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Index 1 goes to the conversation id because its placeholder comes first in the SQL text;
    // SQLite bind indexes start at 1, not 0.
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    // Excluded ids are bound at 2, 3, 4 and so on in list order. A duplicate id just binds the
    // same value twice and changes nothing in the result, while a null element would throw a
    // NullPointerException when it is unboxed to long.
    for (long _item : excludedUserIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // inTransaction is true and the observed tables are user and conversationUser, so the callable
    // re-runs whenever either table is invalidated: an edit to a member row or to any user row
    // produces a fresh list. Writes to other tables, such as conversation, do not trigger a re-run
    // of this query.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"user","conversationUser"}, new Callable<List<ConversationUserWithUserRoom>>() {
      @Override
      @NonNull
      public List<ConversationUserWithUserRoom> call() throws Exception {
        // The member query and the batched user lookup run inside one transaction so both read the
        // same database state; without it a write landing between the two reads could pair a
        // member row with a user row that had changed or been removed in the meantime.
        __db.beginTransaction();
        try {
          // The true flag lets DBUtil copy the rows if it needs to, because this cursor is walked
          // twice: once to gather user ids and once to build the result list. No cancellation
          // signal is passed for flow queries.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Every column index is resolved once by name before the loops; a column missing from
            // the result throws here, before any row is read, instead of misreading values later
            // in the loop.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_conversation_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_user_id");
            final int _cursorIndexOfLastWatchedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessage_id");
            final int _cursorIndexOfLastWatchedMessageAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageAt");
            final int _cursorIndexOfLastWatchedMessageUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageUpdatedAt");
            final int _cursorIndexOfLastWatchedMessageUpdateNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageUpdateNeeded");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "_admin");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "_role");
            final int _cursorIndexOfInvitedByXID = CursorUtil.getColumnIndexOrThrow(_cursor, "_invitedByXID");
            final int _cursorIndexOfJoinedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_joinedAt");
            final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
            // Keyed by user id. Putting null for each row's id both removes duplicates, so two
            // members that share user 5 produce a single key, and reserves the slots that the
            // batched lookup fills with UserRoom values.
            final LongSparseArray<UserRoom> _collectionUser = new LongSparseArray<UserRoom>();
            while (_cursor.moveToNext()) {
              final long _key = _cursor.getLong(_cursorIndexOfUserId);
              _collectionUser.put(_key, null);
            }
            // Moves the cursor back to before the first row so the second moveToNext loop starts
            // again at row 0; without this the first loop has already exhausted the cursor and the
            // result list would always be empty.
            _cursor.moveToPosition(-1);
            // Fills the sparse array in place with one IN query, split into chunks if there are
            // too many ids. Any id with no matching user row keeps its null value, and that null
            // later ends up as the user half of the pair.
            __fetchRelationshipuserAscoPrisatorMarcopoloDatalayerRoomEntitiesUserRoom(_collectionUser);
            // Sized to the row count up front so the list does not have to grow while rows are
            // appended; the list keeps the cursor's row order.
            final List<ConversationUserWithUserRoom> _result = new ArrayList<ConversationUserWithUserRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ConversationUserWithUserRoom _item_1;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpConversationId;
              _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final String _tmpLastWatchedMessageId;
              // Nullable text columns are tested with isNull first so that SQL NULL is mapped
              // explicitly to Java null; the same pattern repeats for every nullable column in
              // this class.
              if (_cursor.isNull(_cursorIndexOfLastWatchedMessageId)) {
                _tmpLastWatchedMessageId = null;
              } else {
                _tmpLastWatchedMessageId = _cursor.getString(_cursorIndexOfLastWatchedMessageId);
              }
              // Both watch times are read with getLong and no NULL branch, so the entity receives
              // primitive long values here, unlike the nullable Long columns on the conversation
              // readers.
              final long _tmpLastWatchedMessageAt;
              _tmpLastWatchedMessageAt = _cursor.getLong(_cursorIndexOfLastWatchedMessageAt);
              final long _tmpLastWatchedMessageUpdatedAt;
              _tmpLastWatchedMessageUpdatedAt = _cursor.getLong(_cursorIndexOfLastWatchedMessageUpdatedAt);
              final boolean _tmpLastWatchedMessageUpdateNeeded;
              final int _tmp;
              // Flags are stored as integers: 0 becomes false and any other value, 1 or 2 alike,
              // becomes true. The same mapping is used for every primitive boolean column in this
              // class.
              _tmp = _cursor.getInt(_cursorIndexOfLastWatchedMessageUpdateNeeded);
              _tmpLastWatchedMessageUpdateNeeded = _tmp != 0;
              final boolean _tmpAdmin;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfAdmin);
              _tmpAdmin = _tmp_1 != 0;
              final ConversationUserRole _tmpRole;
              // The role is stored as the enum's name. NULL stays null, while any text that is not
              // one of the names accepted by __conversationUserRoleFromString throws
              // IllegalArgumentException, which fails the whole emission of the flow and not just
              // this row.
              if (_cursor.isNull(_cursorIndexOfRole)) {
                _tmpRole = null;
              } else {
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfRole);
                _tmpRole = __conversationUserRoleFromString(_tmp_2);
              }
              final String _tmpInvitedByXidId;
              if (_cursor.isNull(_cursorIndexOfInvitedByXID)) {
                _tmpInvitedByXidId = null;
              } else {
                _tmpInvitedByXidId = _cursor.getString(_cursorIndexOfInvitedByXID);
              }
              final long _tmpJoinedAt;
              _tmpJoinedAt = _cursor.getLong(_cursorIndexOfJoinedAt);
              final Boolean _tmpHydrated;
              final Integer _tmp_3;
              // _hydrated on member rows has three states: NULL gives null, 0 gives false and any
              // nonzero value gives true. The user readers treat their _hydrated column as a plain
              // boolean instead.
              if (_cursor.isNull(_cursorIndexOfHydrated)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfHydrated);
              }
              if (_tmp_3 == null) {
                _tmpHydrated = null;
              } else {
                _tmpHydrated = _tmp_3 != 0;
              }
              // Arguments are positional and have to follow ConversationUserRoom's parameter order
              // exactly. The compiler only checks types, and several neighbouring parameters share
              // one type (id, conversation id and user id are three longs in a row), so swapping
              // two of them would still compile.
              final ConversationUserRoom _tmpConversationUser = new ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageId,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInvitedByXidId,_tmpJoinedAt,_tmpHydrated);
              final UserRoom _tmpUser;
              // The user is looked up by this row's own user id in the array filled earlier. A
              // member whose user row does not exist is still returned, paired with a null user.
              _tmpUser = _collectionUser.get(_cursor.getLong(_cursorIndexOfUserId));
              _item_1 = new ConversationUserWithUserRoom(_tmpConversationUser,_tmpUser);
              _result.add(_item_1);
            }
            // The transaction is marked successful only after every row has been mapped. If
            // mapping throws, endTransaction in the outer finally closes the transaction without
            // that mark; since only reads happened, nothing is lost by that.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, because this finally block is
            // nested inside the one that calls endTransaction.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Runs when the callable is garbage-collected and hands the pooled statement back. Releasing
      // it after a single run is not possible here because the flow executes the same bound
      // statement again on every table invalidation.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending lookup of the first conversation that has otherUserId among its members and whose
  // group and broadcast flags equal the two booleans. For otherUserId 42 with group false and
  // broadcast true, it binds 42, 0 and 1. The continuation is resumed with null when no row
  // matches.
  @Override
  public Object getConversationWithUser(final long otherUserId, final boolean group, final boolean broadcast,
      final Continuation<? super ConversationRoom> continuation) {
    // Joins each conversation to its member rows and then to the user table. LIMIT 1 stops the
    // read after the first matching row, so at most one conversation is ever mapped.
    final String _sql = "\n        SELECT * FROM conversation c\n        JOIN conversationuser cu ON c._id = cu._conversation_id\n        JOIN user u ON cu._user_id = u._id\n        WHERE u._id = ? AND c._group = ? AND c._broadcast = ? LIMIT 1\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, otherUserId);
    _argIndex = 2;
    // Booleans are bound as 1 or 0 to match how the flag columns store them: group = true compares
    // against _group = 1.
    final int _tmp = group ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final int _tmp_1 = broadcast ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // The signal links the query to the calling coroutine: CoroutinesRoom.execute cancels it if
    // the caller's coroutine is cancelled while the call is waiting.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false because this is a single SELECT with no relation fetch. The Object
    // returned is the usual suspend-function result: either the value itself or a marker saying
    // the continuation will be resumed later.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationRoom>() {
      @Override
      @Nullable
      public ConversationRoom call() throws Exception {
        // A single forward read of at most one row, so no copy flag is needed here, unlike the
        // two-pass member readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every conversation column is resolved by name before the first row is read, so a
          // missing column fails the call here before any value is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfServerConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_serverConversationID");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "_iconID");
          final int _cursorIndexOfCreatorXidId = CursorUtil.getColumnIndexOrThrow(_cursor, "_creatorXID");
          final int _cursorIndexOfWelcomeVideoXidId = CursorUtil.getColumnIndexOrThrow(_cursor, "_welcomeVideoXID");
          final int _cursorIndexOfIntroMessageXidId = CursorUtil.getColumnIndexOrThrow(_cursor, "_introMessageXID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "_title");
          final int _cursorIndexOfInviteMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteMessage");
          final int _cursorIndexOfGroupshareURL = CursorUtil.getColumnIndexOrThrow(_cursor, "_groupshareURL");
          final int _cursorIndexOfInviteId = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_modifiedAt");
          final int _cursorIndexOfBubbledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_bubbledAt");
          final int _cursorIndexOfLastOpenedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastOpenedAt");
          final int _cursorIndexOfLastActiveAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastActiveAt");
          final int _cursorIndexOfArchiveMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_archiveMark");
          final int _cursorIndexOfStorylineMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_storylineMark");
          final int _cursorIndexOfStorylineMarkOverridden = CursorUtil.getColumnIndexOrThrow(_cursor, "_storylineMarkOverridden");
          final int _cursorIndexOfStorylineMarkRefreshNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_storylineMarkRefreshNeeded");
          final int _cursorIndexOfInviteLinkSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteLinkSentAt");
          final int _cursorIndexOfInviteLinkNotNowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteLinkNotNowAt");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "_group");
          final int _cursorIndexOfIsFamilyGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "_isFamilyGroup");
          final int _cursorIndexOfPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "_posted");
          final int _cursorIndexOfPostNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_postNeeded");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "_hidden");
          final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "_muted");
          final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "_restricted");
          final int _cursorIndexOfNeedsAttention = CursorUtil.getColumnIndexOrThrow(_cursor, "_needsAttention");
          final int _cursorIndexOfHighPriorityInvite = CursorUtil.getColumnIndexOrThrow(_cursor, "_highPriorityInvite");
          final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_unreadMessageCount");
          final int _cursorIndexOfCreationLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "_creationLocation");
          final int _cursorIndexOfWelcomeViewedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "_welcomeViewedByCurrentUser");
          final int _cursorIndexOfCurrentUserIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "_currentUserIsAdmin");
          final int _cursorIndexOfSortEmptyByQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_sortEmptyByQuality");
          final int _cursorIndexOfRecipientQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_recipientQuality");
          final int _cursorIndexOfFavoriteSort = CursorUtil.getColumnIndexOrThrow(_cursor, "_favoriteSort");
          final int _cursorIndexOfFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "_favorited");
          final int _cursorIndexOfUnwatchedFollowup = CursorUtil.getColumnIndexOrThrow(_cursor, "_unwatchedFollowup");
          final int _cursorIndexOfServiceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "_serviceGroup");
          final int _cursorIndexOfAddedMembersNeedingInvite = CursorUtil.getColumnIndexOrThrow(_cursor, "_addedMembersNeedingInvite");
          final int _cursorIndexOfNotesShown = CursorUtil.getColumnIndexOrThrow(_cursor, "_notesShown");
          final int _cursorIndexOfIsBroadcast = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcast");
          final int _cursorIndexOfExcludeFromUserDiscovery = CursorUtil.getColumnIndexOrThrow(_cursor, "_excludeFromUserDiscovery");
          final int _cursorIndexOfBroadcastViewerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcastViewerCount");
          final int _cursorIndexOfChangesAwaitingPatch = CursorUtil.getColumnIndexOrThrow(_cursor, "_changesAwaitingPatch");
          final int _cursorIndexOfJoinState = CursorUtil.getColumnIndexOrThrow(_cursor, "_joinState");
          final int _cursorIndexOfInteractionsViewedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_interactionsViewedAt");
          final int _cursorIndexOfBroadcastInvitesSent = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcastInvitesSent");
          final int _cursorIndexOfCurrentUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "_currentUserRole");
          final int _cursorIndexOfCurrentUserPreviousRole = CursorUtil.getColumnIndexOrThrow(_cursor, "_currentUserPreviousRole");
          final int _cursorIndexOfBroadcastViewersCanInvite = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcastViewersCanInvite");
          final int _cursorIndexOfInvitedByXidId = CursorUtil.getColumnIndexOrThrow(_cursor, "_invitedByXID");
          final int _cursorIndexOfBroadcastSharingType = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcastSharingType");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_deletedAt");
          final int _cursorIndexOfPostBackoffTimingId = CursorUtil.getColumnIndexOrThrow(_cursor, "_postBackoffTiming_id");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "_notes");
          final int _cursorIndexOfNotesUpdatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "_notesUpdatedAtMs");
          final int _cursorIndexOfUnreadPrivateMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_unreadPrivateMessageCount");
          final int _cursorIndexOfClientArchiveViewState = CursorUtil.getColumnIndexOrThrow(_cursor, "_clientArchiveViewState");
          final int _cursorIndexOfCanFreeze = CursorUtil.getColumnIndexOrThrow(_cursor, "_canFreeze");
          final int _cursorIndexOfUserRequestedThaw = CursorUtil.getColumnIndexOrThrow(_cursor, "_userRequestedThaw");
          final int _cursorIndexOfWasArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "_wasArchived");
          final int _cursorIndexOfTrashMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_trashMark");
          final int _cursorIndexOfTrashArchiveMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_trashArchiveMark");
          final int _cursorIndexOfRemovedMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_removedMark");
          final int _cursorIndexOfUnrecoverableMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_unrecoverableMark");
          final int _cursorIndexOfTrashCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_trashCount");
          final int _cursorIndexOfArchiveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_archiveCount");
          final int _cursorIndexOfArchivePrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "_archivePrevious");
          final int _cursorIndexOfTrashArchivePrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "_trashArchivePrevious");
          final int _cursorIndexOfReachedEndOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedEndOfArchive");
          final int _cursorIndexOfReachedGlacierMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedGlacierMark");
          final int _cursorIndexOfReachedTrashGlacierMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedTrashGlacierMark");
          final int _cursorIndexOfReachedTrashMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedTrashMark");
          final int _cursorIndexOfReachedRemovedMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedRemovedMark");
          final int _cursorIndexOfReachedEndOfTrashArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedEndOfTrashArchive");
          final int _cursorIndexOfReachedUnrecoverableMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedUnrecoverableMark");
          final int _cursorIndexOfReachedTrashUnrecoverableMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedTrashUnrecoverableMark");
          final int _cursorIndexOfGlacierMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_glacierMark");
          final int _cursorIndexOfInviteVideoSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteVideoSentAt");
          final int _cursorIndexOfHighlightReason = CursorUtil.getColumnIndexOrThrow(_cursor, "highlightReason");
          final int _cursorIndexOfHighlightedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "highlightedAt");
          final int _cursorIndexOfNeedsApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "_needsApproval");
          final int _cursorIndexOfLastRefreshWithEmptyArchiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshWithEmptyArchiveDate");
          final int _cursorIndexOfLastRefreshedArchivedOnStorylineDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshedArchivedOnStorylineDate");
          final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
          final ConversationRoom _result;
          // moveToFirst returns false when nothing matched, and the result becomes null. Only the
          // first row is ever read.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpServerConversationId;
            if (_cursor.isNull(_cursorIndexOfServerConversationId)) {
              _tmpServerConversationId = null;
            } else {
              _tmpServerConversationId = _cursor.getString(_cursorIndexOfServerConversationId);
            }
            final String _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getString(_cursorIndexOfIconId);
            }
            final String _tmpCreatorXidId;
            if (_cursor.isNull(_cursorIndexOfCreatorXidId)) {
              _tmpCreatorXidId = null;
            } else {
              _tmpCreatorXidId = _cursor.getString(_cursorIndexOfCreatorXidId);
            }
            final String _tmpWelcomeVideoXidId;
            if (_cursor.isNull(_cursorIndexOfWelcomeVideoXidId)) {
              _tmpWelcomeVideoXidId = null;
            } else {
              _tmpWelcomeVideoXidId = _cursor.getString(_cursorIndexOfWelcomeVideoXidId);
            }
            final String _tmpIntroMessageXidId;
            if (_cursor.isNull(_cursorIndexOfIntroMessageXidId)) {
              _tmpIntroMessageXidId = null;
            } else {
              _tmpIntroMessageXidId = _cursor.getString(_cursorIndexOfIntroMessageXidId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpInviteMessage;
            if (_cursor.isNull(_cursorIndexOfInviteMessage)) {
              _tmpInviteMessage = null;
            } else {
              _tmpInviteMessage = _cursor.getString(_cursorIndexOfInviteMessage);
            }
            final String _tmpGroupshareURL;
            if (_cursor.isNull(_cursorIndexOfGroupshareURL)) {
              _tmpGroupshareURL = null;
            } else {
              _tmpGroupshareURL = _cursor.getString(_cursorIndexOfGroupshareURL);
            }
            final String _tmpInviteId;
            if (_cursor.isNull(_cursorIndexOfInviteId)) {
              _tmpInviteId = null;
            } else {
              _tmpInviteId = _cursor.getString(_cursorIndexOfInviteId);
            }
            // createdAt, modifiedAt and bubbledAt stay nullable Long values, while lastOpenedAt
            // and lastActiveAt below are passed through the converter to Instant. Changing how a
            // column is stored means changing its reader here and in
            // getConversationsWithUnreachableUsers together.
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Long _tmpModifiedAt;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmpModifiedAt = null;
            } else {
              _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            final Long _tmpBubbledAt;
            if (_cursor.isNull(_cursorIndexOfBubbledAt)) {
              _tmpBubbledAt = null;
            } else {
              _tmpBubbledAt = _cursor.getLong(_cursorIndexOfBubbledAt);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastOpenedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastOpenedAt);
            }
            final Instant _tmpLastOpenedAt;
            // The possibly-null Long is handed straight to toInstant, and no null check follows,
            // unlike signupDate in the user readers; whatever the converter returns is passed on
            // to the entity.
            _tmpLastOpenedAt = __converters.toInstant(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastActiveAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastActiveAt);
            }
            final Instant _tmpLastActiveAt;
            _tmpLastActiveAt = __converters.toInstant(_tmp_1);
            final Long _tmpArchiveMark;
            if (_cursor.isNull(_cursorIndexOfArchiveMark)) {
              _tmpArchiveMark = null;
            } else {
              _tmpArchiveMark = _cursor.getLong(_cursorIndexOfArchiveMark);
            }
            final Long _tmpStorylineMark;
            if (_cursor.isNull(_cursorIndexOfStorylineMark)) {
              _tmpStorylineMark = null;
            } else {
              _tmpStorylineMark = _cursor.getLong(_cursorIndexOfStorylineMark);
            }
            // These two flags are plain booleans read with getInt, so they are never null on the
            // entity.
            final boolean _tmpStorylineMarkOverridden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStorylineMarkOverridden);
            _tmpStorylineMarkOverridden = _tmp_2 != 0;
            final boolean _tmpStorylineMarkRefreshNeeded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfStorylineMarkRefreshNeeded);
            _tmpStorylineMarkRefreshNeeded = _tmp_3 != 0;
            final Long _tmpInviteLinkSentAt;
            if (_cursor.isNull(_cursorIndexOfInviteLinkSentAt)) {
              _tmpInviteLinkSentAt = null;
            } else {
              _tmpInviteLinkSentAt = _cursor.getLong(_cursorIndexOfInviteLinkSentAt);
            }
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfInviteLinkNotNowAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfInviteLinkNotNowAt);
            }
            final Instant _tmpInviteLinkNotNowAt;
            // The invite-link "not now" time is converted to Instant, while the sent time just
            // above stays a raw Long; the two neighbouring columns use different types.
            _tmpInviteLinkNotNowAt = __converters.toInstant(_tmp_4);
            final boolean _tmpIsGroup;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp_5 != 0;
            final boolean _tmpIsFamilyGroup;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFamilyGroup);
            _tmpIsFamilyGroup = _tmp_6 != 0;
            final boolean _tmpPosted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPosted);
            _tmpPosted = _tmp_7 != 0;
            final boolean _tmpPostNeeded;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPostNeeded);
            _tmpPostNeeded = _tmp_8 != 0;
            final boolean _tmpDeleted;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_9 != 0;
            final boolean _tmpHidden;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp_10 != 0;
            final boolean _tmpMuted;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfMuted);
            _tmpMuted = _tmp_11 != 0;
            final boolean _tmpRestricted;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfRestricted);
            _tmpRestricted = _tmp_12 != 0;
            final boolean _tmpNeedsAttention;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfNeedsAttention);
            _tmpNeedsAttention = _tmp_13 != 0;
            final boolean _tmpHighPriorityInvite;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHighPriorityInvite);
            _tmpHighPriorityInvite = _tmp_14 != 0;
            // The unread count is read as a primitive int with no NULL branch, and it is passed to
            // the entity as is.
            final int _tmpUnreadMessageCount;
            _tmpUnreadMessageCount = _cursor.getInt(_cursorIndexOfUnreadMessageCount);
            final ConversationCreationLocation _tmpCreationLocation;
            if (_cursor.isNull(_cursorIndexOfCreationLocation)) {
              _tmpCreationLocation = null;
            } else {
              final String _tmp_15;
              _tmp_15 = _cursor.getString(_cursorIndexOfCreationLocation);
              // The creation location is decoded by exact, case-sensitive name match against the
              // list in __conversationCreationLocationFromString. A stored name missing from that
              // list throws IllegalArgumentException and fails this call.
              _tmpCreationLocation = __conversationCreationLocationFromString(_tmp_15);
            }
            final boolean _tmpWelcomeViewedByCurrentUser;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfWelcomeViewedByCurrentUser);
            _tmpWelcomeViewedByCurrentUser = _tmp_16 != 0;
            final boolean _tmpCurrentUserIsAdmin;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCurrentUserIsAdmin);
            _tmpCurrentUserIsAdmin = _tmp_17 != 0;
            final boolean _tmpSortEmptyByQuality;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfSortEmptyByQuality);
            _tmpSortEmptyByQuality = _tmp_18 != 0;
            // The recipient quality is a nullable Integer, while favoriteSort just below is a
            // primitive int; only the first keeps NULL as null.
            final Integer _tmpRecipientQuality;
            if (_cursor.isNull(_cursorIndexOfRecipientQuality)) {
              _tmpRecipientQuality = null;
            } else {
              _tmpRecipientQuality = _cursor.getInt(_cursorIndexOfRecipientQuality);
            }
            final int _tmpFavoriteSort;
            _tmpFavoriteSort = _cursor.getInt(_cursorIndexOfFavoriteSort);
            final boolean _tmpFavorited;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfFavorited);
            _tmpFavorited = _tmp_19 != 0;
            final boolean _tmpUnwatchedFollowup;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfUnwatchedFollowup);
            _tmpUnwatchedFollowup = _tmp_20 != 0;
            final boolean _tmpServiceGroup;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfServiceGroup);
            _tmpServiceGroup = _tmp_21 != 0;
            final boolean _tmpAddedMembersNeedingInvite;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfAddedMembersNeedingInvite);
            _tmpAddedMembersNeedingInvite = _tmp_22 != 0;
            final boolean _tmpNotesShown;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfNotesShown);
            _tmpNotesShown = _tmp_23 != 0;
            final boolean _tmpIsBroadcast;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfIsBroadcast);
            _tmpIsBroadcast = _tmp_24 != 0;
            final boolean _tmpExcludeFromUserDiscovery;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfExcludeFromUserDiscovery);
            _tmpExcludeFromUserDiscovery = _tmp_25 != 0;
            final int _tmpBroadcastViewerCount;
            // The viewer count is a primitive int read with no NULL branch.
            _tmpBroadcastViewerCount = _cursor.getInt(_cursorIndexOfBroadcastViewerCount);
            final EnumSet<ConversationChangesAwaitingPatch> _tmpChangesAwaitingPatch;
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfChangesAwaitingPatch)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfChangesAwaitingPatch);
            }
            // The integer column, or null, is converted into an EnumSet of pending changes. Only a
            // null set is rejected: the check below throws IllegalStateException and aborts the
            // read, so no conversation is returned at all.
            _tmpChangesAwaitingPatch = __converters.toChangesAwaitingPatch(_tmp_26);
            if (_tmpChangesAwaitingPatch == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.");
            }
            final ConversationJoinState _tmpJoinState;
            if (_cursor.isNull(_cursorIndexOfJoinState)) {
              _tmpJoinState = null;
            } else {
              final String _tmp_27;
              _tmp_27 = _cursor.getString(_cursorIndexOfJoinState);
              // The join state is decoded from its stored name by the helper; NULL is kept as null
              // before the helper is reached.
              _tmpJoinState = __conversationJoinStateFromString(_tmp_27);
            }
            final Long _tmpInteractionsViewedAt;
            if (_cursor.isNull(_cursorIndexOfInteractionsViewedAt)) {
              _tmpInteractionsViewedAt = null;
            } else {
              _tmpInteractionsViewedAt = _cursor.getLong(_cursorIndexOfInteractionsViewedAt);
            }
            final boolean _tmpBroadcastInvitesSent;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfBroadcastInvitesSent);
            _tmpBroadcastInvitesSent = _tmp_28 != 0;
            final ConversationUserRole _tmpCurrentUserRole;
            if (_cursor.isNull(_cursorIndexOfCurrentUserRole)) {
              _tmpCurrentUserRole = null;
            } else {
              final String _tmp_29;
              _tmp_29 = _cursor.getString(_cursorIndexOfCurrentUserRole);
              // The current role and the previous role use the same decoder as member rows, so all
              // three role columns accept the same set of names.
              _tmpCurrentUserRole = __conversationUserRoleFromString(_tmp_29);
            }
            final ConversationUserRole _tmpCurrentUserPreviousRole;
            if (_cursor.isNull(_cursorIndexOfCurrentUserPreviousRole)) {
              _tmpCurrentUserPreviousRole = null;
            } else {
              final String _tmp_30;
              _tmp_30 = _cursor.getString(_cursorIndexOfCurrentUserPreviousRole);
              _tmpCurrentUserPreviousRole = __conversationUserRoleFromString(_tmp_30);
            }
            final boolean _tmpBroadcastViewersCanInvite;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfBroadcastViewersCanInvite);
            _tmpBroadcastViewersCanInvite = _tmp_31 != 0;
            final String _tmpInvitedByXidId;
            if (_cursor.isNull(_cursorIndexOfInvitedByXidId)) {
              _tmpInvitedByXidId = null;
            } else {
              _tmpInvitedByXidId = _cursor.getString(_cursorIndexOfInvitedByXidId);
            }
            final String _tmp_32;
            _tmp_32 = _cursor.getString(_cursorIndexOfBroadcastSharingType);
            final BroadcastSharingType _tmpBroadcastSharingType;
            // The sharing type's raw text is given to the converter directly, with no isNull
            // branch in front of it.
            _tmpBroadcastSharingType = __converters.toBroadcastSharingType(_tmp_32);
            final Long _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final Long _tmpPostBackoffTimingId;
            if (_cursor.isNull(_cursorIndexOfPostBackoffTimingId)) {
              _tmpPostBackoffTimingId = null;
            } else {
              _tmpPostBackoffTimingId = _cursor.getLong(_cursorIndexOfPostBackoffTimingId);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpNotesUpdatedAtMs;
            _tmpNotesUpdatedAtMs = _cursor.getLong(_cursorIndexOfNotesUpdatedAtMs);
            final int _tmpUnreadPrivateMessageCount;
            _tmpUnreadPrivateMessageCount = _cursor.getInt(_cursorIndexOfUnreadPrivateMessageCount);
            final ArchiveViewState _tmpClientArchiveViewState;
            if (_cursor.isNull(_cursorIndexOfClientArchiveViewState)) {
              _tmpClientArchiveViewState = null;
            } else {
              final String _tmp_33;
              _tmp_33 = _cursor.getString(_cursorIndexOfClientArchiveViewState);
              // The archive view state is stored by name, and only the three names known to
              // __archiveViewStateFromString decode successfully.
              _tmpClientArchiveViewState = __archiveViewStateFromString(_tmp_33);
            }
            final boolean _tmpCanFreeze;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfCanFreeze);
            _tmpCanFreeze = _tmp_34 != 0;
            final boolean _tmpUserRequestedThaw;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfUserRequestedThaw);
            _tmpUserRequestedThaw = _tmp_35 != 0;
            final boolean _tmpWasArchived;
            final int _tmp_36;
            _tmp_36 = _cursor.getInt(_cursorIndexOfWasArchived);
            _tmpWasArchived = _tmp_36 != 0;
            // The trash, removed and unrecoverable marks are nullable Long values; NULL stays null
            // rather than becoming 0.
            final Long _tmpTrashMark;
            if (_cursor.isNull(_cursorIndexOfTrashMark)) {
              _tmpTrashMark = null;
            } else {
              _tmpTrashMark = _cursor.getLong(_cursorIndexOfTrashMark);
            }
            final Long _tmpTrashArchiveMark;
            if (_cursor.isNull(_cursorIndexOfTrashArchiveMark)) {
              _tmpTrashArchiveMark = null;
            } else {
              _tmpTrashArchiveMark = _cursor.getLong(_cursorIndexOfTrashArchiveMark);
            }
            final Long _tmpRemovedMark;
            if (_cursor.isNull(_cursorIndexOfRemovedMark)) {
              _tmpRemovedMark = null;
            } else {
              _tmpRemovedMark = _cursor.getLong(_cursorIndexOfRemovedMark);
            }
            final Long _tmpUnrecoverableMark;
            if (_cursor.isNull(_cursorIndexOfUnrecoverableMark)) {
              _tmpUnrecoverableMark = null;
            } else {
              _tmpUnrecoverableMark = _cursor.getLong(_cursorIndexOfUnrecoverableMark);
            }
            // The trash and archive counts are primitive ints with no NULL branch.
            final int _tmpTrashCount;
            _tmpTrashCount = _cursor.getInt(_cursorIndexOfTrashCount);
            final int _tmpArchiveCount;
            _tmpArchiveCount = _cursor.getInt(_cursorIndexOfArchiveCount);
            final Long _tmpArchivePrevious;
            if (_cursor.isNull(_cursorIndexOfArchivePrevious)) {
              _tmpArchivePrevious = null;
            } else {
              _tmpArchivePrevious = _cursor.getLong(_cursorIndexOfArchivePrevious);
            }
            final Long _tmpTrashArchivePrevious;
            if (_cursor.isNull(_cursorIndexOfTrashArchivePrevious)) {
              _tmpTrashArchivePrevious = null;
            } else {
              _tmpTrashArchivePrevious = _cursor.getLong(_cursorIndexOfTrashArchivePrevious);
            }
            // The eight "reached" flags below follow the same integer-to-boolean rule: zero is
            // false and anything else is true.
            final boolean _tmpReachedEndOfArchive;
            final int _tmp_37;
            _tmp_37 = _cursor.getInt(_cursorIndexOfReachedEndOfArchive);
            _tmpReachedEndOfArchive = _tmp_37 != 0;
            final boolean _tmpReachedGlacierMark;
            final int _tmp_38;
            _tmp_38 = _cursor.getInt(_cursorIndexOfReachedGlacierMark);
            _tmpReachedGlacierMark = _tmp_38 != 0;
            final boolean _tmpReachedTrashGlacierMark;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfReachedTrashGlacierMark);
            _tmpReachedTrashGlacierMark = _tmp_39 != 0;
            final boolean _tmpReachedTrashMark;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfReachedTrashMark);
            _tmpReachedTrashMark = _tmp_40 != 0;
            final boolean _tmpReachedRemovedMark;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfReachedRemovedMark);
            _tmpReachedRemovedMark = _tmp_41 != 0;
            final boolean _tmpReachedEndOfTrashArchive;
            final int _tmp_42;
            _tmp_42 = _cursor.getInt(_cursorIndexOfReachedEndOfTrashArchive);
            _tmpReachedEndOfTrashArchive = _tmp_42 != 0;
            final boolean _tmpReachedUnrecoverableMark;
            final int _tmp_43;
            _tmp_43 = _cursor.getInt(_cursorIndexOfReachedUnrecoverableMark);
            _tmpReachedUnrecoverableMark = _tmp_43 != 0;
            final boolean _tmpReachedTrashUnrecoverableMark;
            final int _tmp_44;
            _tmp_44 = _cursor.getInt(_cursorIndexOfReachedTrashUnrecoverableMark);
            _tmpReachedTrashUnrecoverableMark = _tmp_44 != 0;
            final Long _tmpGlacierMark;
            if (_cursor.isNull(_cursorIndexOfGlacierMark)) {
              _tmpGlacierMark = null;
            } else {
              _tmpGlacierMark = _cursor.getLong(_cursorIndexOfGlacierMark);
            }
            final Long _tmpInviteVideoSentAt;
            if (_cursor.isNull(_cursorIndexOfInviteVideoSentAt)) {
              _tmpInviteVideoSentAt = null;
            } else {
              _tmpInviteVideoSentAt = _cursor.getLong(_cursorIndexOfInviteVideoSentAt);
            }
            final PushHighlight _tmpHighlightReason;
            final String _tmp_45;
            _tmp_45 = _cursor.getString(_cursorIndexOfHighlightReason);
            // The highlight reason is decoded from its stored name, and an unknown name throws
            // IllegalArgumentException from the helper.
            _tmpHighlightReason = __pushHighlightFromString(_tmp_45);
            final Long _tmp_46;
            if (_cursor.isNull(_cursorIndexOfHighlightedAt)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getLong(_cursorIndexOfHighlightedAt);
            }
            final Instant _tmpHighlightedAt;
            // The highlight time is converted to Instant without a null check, like the other
            // Instant columns on this entity.
            _tmpHighlightedAt = __converters.toInstant(_tmp_46);
            final boolean _tmpNeedsApproval;
            final int _tmp_47;
            _tmp_47 = _cursor.getInt(_cursorIndexOfNeedsApproval);
            _tmpNeedsApproval = _tmp_47 != 0;
            final Long _tmp_48;
            if (_cursor.isNull(_cursorIndexOfLastRefreshWithEmptyArchiveDate)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getLong(_cursorIndexOfLastRefreshWithEmptyArchiveDate);
            }
            final Instant _tmpLastRefreshWithEmptyArchiveDate;
            // Both refresh dates pass through the same toInstant conversion as the other time
            // columns of the conversation.
            _tmpLastRefreshWithEmptyArchiveDate = __converters.toInstant(_tmp_48);
            final Long _tmp_49;
            if (_cursor.isNull(_cursorIndexOfLastRefreshedArchivedOnStorylineDate)) {
              _tmp_49 = null;
            } else {
              _tmp_49 = _cursor.getLong(_cursorIndexOfLastRefreshedArchivedOnStorylineDate);
            }
            final Instant _tmpLastRefreshedArchivedOnStorylineDate;
            _tmpLastRefreshedArchivedOnStorylineDate = __converters.toInstant(_tmp_49);
            final Boolean _tmpHydrated;
            final Integer _tmp_50;
            if (_cursor.isNull(_cursorIndexOfHydrated)) {
              _tmp_50 = null;
            } else {
              _tmp_50 = _cursor.getInt(_cursorIndexOfHydrated);
            }
            if (_tmp_50 == null) {
              _tmpHydrated = null;
            } else {
              _tmpHydrated = _tmp_50 != 0;
            }
            // A long positional argument list that has to mirror ConversationRoom's constructor
            // order exactly. Runs of booleans and of nullable Long values sit next to each other,
            // so a misplaced argument would still compile and would silently store a value in the
            // wrong field.
            _result = new ConversationRoom(_tmpId,_tmpServerConversationId,_tmpIconId,_tmpCreatorXidId,_tmpWelcomeVideoXidId,_tmpIntroMessageXidId,_tmpTitle,_tmpInviteMessage,_tmpGroupshareURL,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpStorylineMarkOverridden,_tmpStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpPosted,_tmpPostNeeded,_tmpDeleted,_tmpHidden,_tmpMuted,_tmpRestricted,_tmpNeedsAttention,_tmpHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpFavorited,_tmpUnwatchedFollowup,_tmpServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpExcludeFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXidId,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshWithEmptyArchiveDate,_tmpLastRefreshedArchivedOnStorylineDate,_tmpHydrated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the single-use statement goes back to the pool even when
          // mapping throws, for example on an unknown enum name.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // A Flow emitting the first member row of conversationId whose user id differs from
  // authenticatedUserId, paired with that user. It emits null when the conversation has no other
  // member, and it re-runs whenever the user or conversationUser table changes.
  @Override
  public Flow<ConversationUserWithUserRoom> getRecipientForOneOnOne(final long conversationId,
      final long authenticatedUserId) {
    // With conversationId 10 and authenticatedUserId 3, the query returns member rows of
    // conversation 10 for any user other than 3, and LIMIT 1 keeps a single row.
    final String _sql = "SELECT * FROM conversationUser WHERE _conversation_id = ? AND _user_id != ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, authenticatedUserId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"user","conversationUser"}, new Callable<ConversationUserWithUserRoom>() {
      @Override
      @NonNull
      public ConversationUserWithUserRoom call() throws Exception {
        // Opens a transaction for the same reason as the list version: the member read and the
        // user lookup must see one database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_conversation_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_user_id");
            final int _cursorIndexOfLastWatchedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessage_id");
            final int _cursorIndexOfLastWatchedMessageAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageAt");
            final int _cursorIndexOfLastWatchedMessageUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageUpdatedAt");
            final int _cursorIndexOfLastWatchedMessageUpdateNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageUpdateNeeded");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "_admin");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "_role");
            final int _cursorIndexOfInvitedByXID = CursorUtil.getColumnIndexOrThrow(_cursor, "_invitedByXID");
            final int _cursorIndexOfJoinedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_joinedAt");
            final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
            // Ids are gathered from every returned row even though only one is used. With LIMIT 1
            // that is at most one id, so the batched lookup binds at most one parameter.
            final LongSparseArray<UserRoom> _collectionUser = new LongSparseArray<UserRoom>();
            while (_cursor.moveToNext()) {
              final long _key = _cursor.getLong(_cursorIndexOfUserId);
              _collectionUser.put(_key, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAscoPrisatorMarcopoloDatalayerRoomEntitiesUserRoom(_collectionUser);
            final ConversationUserWithUserRoom _result;
            // moveToFirst jumps straight to row 0 regardless of where the cursor was left; false
            // means no other member exists, and the emission is null.
            if (_cursor.moveToFirst()) {
              final ConversationUserRoom _tmpConversationUser;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpConversationId;
              _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final String _tmpLastWatchedMessageId;
              if (_cursor.isNull(_cursorIndexOfLastWatchedMessageId)) {
                _tmpLastWatchedMessageId = null;
              } else {
                _tmpLastWatchedMessageId = _cursor.getString(_cursorIndexOfLastWatchedMessageId);
              }
              final long _tmpLastWatchedMessageAt;
              _tmpLastWatchedMessageAt = _cursor.getLong(_cursorIndexOfLastWatchedMessageAt);
              final long _tmpLastWatchedMessageUpdatedAt;
              _tmpLastWatchedMessageUpdatedAt = _cursor.getLong(_cursorIndexOfLastWatchedMessageUpdatedAt);
              final boolean _tmpLastWatchedMessageUpdateNeeded;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLastWatchedMessageUpdateNeeded);
              _tmpLastWatchedMessageUpdateNeeded = _tmp != 0;
              final boolean _tmpAdmin;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfAdmin);
              _tmpAdmin = _tmp_1 != 0;
              final ConversationUserRole _tmpRole;
              if (_cursor.isNull(_cursorIndexOfRole)) {
                _tmpRole = null;
              } else {
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfRole);
                _tmpRole = __conversationUserRoleFromString(_tmp_2);
              }
              final String _tmpInvitedByXidId;
              if (_cursor.isNull(_cursorIndexOfInvitedByXID)) {
                _tmpInvitedByXidId = null;
              } else {
                _tmpInvitedByXidId = _cursor.getString(_cursorIndexOfInvitedByXID);
              }
              final long _tmpJoinedAt;
              _tmpJoinedAt = _cursor.getLong(_cursorIndexOfJoinedAt);
              final Boolean _tmpHydrated;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfHydrated)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfHydrated);
              }
              if (_tmp_3 == null) {
                _tmpHydrated = null;
              } else {
                _tmpHydrated = _tmp_3 != 0;
              }
              _tmpConversationUser = new ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageId,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInvitedByXidId,_tmpJoinedAt,_tmpHydrated);
              final UserRoom _tmpUser;
              // The user comes from the pre-filled array; if the other member's user row is
              // missing, the pair is still emitted with a null user.
              _tmpUser = _collectionUser.get(_cursor.getLong(_cursorIndexOfUserId));
              _result = new ConversationUserWithUserRoom(_tmpConversationUser,_tmpUser);
            } else {
              _result = null;
            }
            // The success mark is set before returning, including when the result is null, so an
            // empty lookup still ends the transaction normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled statement only when the callable is collected, since each re-run of
      // the flow executes the same bound statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // A blocking call returning the users who have a member row in the given conversation, leaving
  // out excludedUserIds. The value called serverConversationId is compared with
  // conversationuser._conversation_id. It runs on the caller's thread and returns a fresh list,
  // with no flow and no continuation.
  @Override
  public List<UserRoom> getUsers(final long serverConversationId, final List<Long> excludedUserIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The user rows are chosen with IN over a subquery, so a user who appears in several member
    // rows of the same conversation is still returned only once.
    _stringBuilder.append("SELECT * FROM user WHERE _id IN (SELECT _user_id FROM conversationuser WHERE _conversation_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _user_id NOT IN (");
    final int _inputSize = excludedUserIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The two closing parentheses close first the NOT IN list and then the IN subquery; an empty
    // exclusion list leaves NOT IN (), which excludes nobody.
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // One argument for the conversation id plus one per excluded id; two ids give 3, bound at
    // indexes 1, 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverConversationId);
    _argIndex = 2;
    for (long _item : excludedUserIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Room's check that this blocking read is not being made from inside a suspending transaction;
    // it throws if it is, instead of running the query.
    __db.assertNotSuspendingTransaction();
    // The query executes immediately and blocks until the cursor is available; nothing here moves
    // the work to another thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfInviterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviter_id");
      final int _cursorIndexOfDeviceRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "_deviceRawID");
      final int _cursorIndexOfDeviceContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "_deviceContactID");
      final int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_serverUserID");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "_phone");
      final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "_phoneType");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "_externalId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "_firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "_email");
      final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "_photoURI");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "_iconID");
      final int _cursorIndexOfConversationMapping = CursorUtil.getColumnIndexOrThrow(_cursor, "_conversationMapping");
      final int _cursorIndexOfContactQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactQuality");
      final int _cursorIndexOfClientContactQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_clientContactQuality");
      final int _cursorIndexOfContactQualityNeedsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactQualityNeedsUpdate");
      final int _cursorIndexOfQualityOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "_qualityOrdinal");
      final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "_registered");
      final int _cursorIndexOfWasEverRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "_wasEverRegistered");
      final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastSeenAt");
      final int _cursorIndexOfSignupDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_signupDate");
      final int _cursorIndexOfRejoinedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_rejoinedAt");
      final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "_blocked");
      final int _cursorIndexOfInviteSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteSentAt");
      final int _cursorIndexOfPriorityInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "_priorityInfo");
      final int _cursorIndexOfPatchNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_patchNeeded");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
      final int _cursorIndexOfSwarmable = CursorUtil.getColumnIndexOrThrow(_cursor, "_swarmable");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "_birthday");
      final int _cursorIndexOfBirthdayFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "_birthdayFromServer");
      final int _cursorIndexOfNoRecentAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "_noRecentAuth");
      final int _cursorIndexOfNoRecentAuthAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_noRecentAuthAt");
      final int _cursorIndexOfIsActiveDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "_isActiveDateHidden");
      final int _cursorIndexOfServiceAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "_serviceAccount");
      final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactType");
      final int _cursorIndexOfHasEnthusiastAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasEnthusiastAccess");
      final int _cursorIndexOfHasStorageAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasStorageAccess");
      final int _cursorIndexOfIsUsingGuestPass = CursorUtil.getColumnIndexOrThrow(_cursor, "_isUsingGuestPass");
      final int _cursorIndexOfPolosWaitingOnSignup = CursorUtil.getColumnIndexOrThrow(_cursor, "_polosWaitingOnSignup");
      final int _cursorIndexOfHasEmojiInName = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasEmojiInName");
      final int _cursorIndexOfPatchBackoffTimingId = CursorUtil.getColumnIndexOrThrow(_cursor, "_patchBackoffTiming_id");
      final int _cursorIndexOfAddedByPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_addedByPhoneNumber");
      final int _cursorIndexOfHasRestrictedAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasRestrictedAccess");
      final int _cursorIndexOfRejectedChatsTabSuggestion = CursorUtil.getColumnIndexOrThrow(_cursor, "_rejectedChatsTabSuggestion");
      final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
      // One UserRoom is built per row, in the order the database returns the rows, since no ORDER
      // BY is given.
      final List<UserRoom> _result = new ArrayList<UserRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserRoom _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpInviterId;
        if (_cursor.isNull(_cursorIndexOfInviterId)) {
          _tmpInviterId = null;
        } else {
          _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId);
        }
        final int _tmpDeviceRawId;
        _tmpDeviceRawId = _cursor.getInt(_cursorIndexOfDeviceRawId);
        final String _tmpDeviceContactId;
        if (_cursor.isNull(_cursorIndexOfDeviceContactId)) {
          _tmpDeviceContactId = null;
        } else {
          _tmpDeviceContactId = _cursor.getString(_cursorIndexOfDeviceContactId);
        }
        final String _tmpServerUserId;
        if (_cursor.isNull(_cursorIndexOfServerUserId)) {
          _tmpServerUserId = null;
        } else {
          _tmpServerUserId = _cursor.getString(_cursorIndexOfServerUserId);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpPhoneType;
        if (_cursor.isNull(_cursorIndexOfPhoneType)) {
          _tmpPhoneType = null;
        } else {
          _tmpPhoneType = _cursor.getString(_cursorIndexOfPhoneType);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
        }
        final String _tmpIconId;
        if (_cursor.isNull(_cursorIndexOfIconId)) {
          _tmpIconId = null;
        } else {
          _tmpIconId = _cursor.getString(_cursorIndexOfIconId);
        }
        final String _tmpConversationMapping;
        if (_cursor.isNull(_cursorIndexOfConversationMapping)) {
          _tmpConversationMapping = null;
        } else {
          _tmpConversationMapping = _cursor.getString(_cursorIndexOfConversationMapping);
        }
        final int _tmpContactQuality;
        // Contact quality, client contact quality and quality ordinal are primitive ints read
        // without a NULL branch.
        _tmpContactQuality = _cursor.getInt(_cursorIndexOfContactQuality);
        final int _tmpClientContactQuality;
        _tmpClientContactQuality = _cursor.getInt(_cursorIndexOfClientContactQuality);
        final boolean _tmpContactQualityNeedsUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfContactQualityNeedsUpdate);
        _tmpContactQualityNeedsUpdate = _tmp != 0;
        final int _tmpQualityOrdinal;
        _tmpQualityOrdinal = _cursor.getInt(_cursorIndexOfQualityOrdinal);
        final boolean _tmpRegistered;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRegistered);
        _tmpRegistered = _tmp_1 != 0;
        final boolean _tmpWasEverRegistered;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWasEverRegistered);
        _tmpWasEverRegistered = _tmp_2 != 0;
        final long _tmpLastSeenAt;
        _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSignupDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfSignupDate);
        }
        final Instant _tmpSignupDate;
        // The signup time must convert to a non-null Instant. A single user with a NULL signup, or
        // one the converter turns into null, makes the whole call throw IllegalStateException, and
        // no partial list is returned.
        _tmpSignupDate = __converters.toInstant(_tmp_3);
        if (_tmpSignupDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
        }
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRejoinedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfRejoinedAt);
        }
        final Instant _tmpRejoinedAt;
        // The rejoin time carries the same non-null rule as signup: one null value fails the
        // entire getUsers call.
        _tmpRejoinedAt = __converters.toInstant(_tmp_4);
        if (_tmpRejoinedAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
        }
        final boolean _tmpBlocked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfBlocked);
        _tmpBlocked = _tmp_5 != 0;
        final long _tmpInviteSentAt;
        _tmpInviteSentAt = _cursor.getLong(_cursorIndexOfInviteSentAt);
        final String _tmpPriorityInfo;
        if (_cursor.isNull(_cursorIndexOfPriorityInfo)) {
          _tmpPriorityInfo = null;
        } else {
          _tmpPriorityInfo = _cursor.getString(_cursorIndexOfPriorityInfo);
        }
        final boolean _tmpPatchNeeded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfPatchNeeded);
        _tmpPatchNeeded = _tmp_6 != 0;
        final boolean _tmpDeleted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_7 != 0;
        final boolean _tmpSwarmable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfSwarmable);
        _tmpSwarmable = _tmp_8 != 0;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfBirthday);
        }
        final MonthDay _tmpBirthday;
        // The birthday text is converted to MonthDay and passed on with no null check, so the
        // entity receives whatever the converter returns for NULL or for unparseable text.
        _tmpBirthday = __converters.toMonthDay(_tmp_9);
        final boolean _tmpBirthdayFromServer;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfBirthdayFromServer);
        _tmpBirthdayFromServer = _tmp_10 != 0;
        final boolean _tmpNoRecentAuth;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNoRecentAuth);
        _tmpNoRecentAuth = _tmp_11 != 0;
        final long _tmpNoRecentAuthAt;
        _tmpNoRecentAuthAt = _cursor.getLong(_cursorIndexOfNoRecentAuthAt);
        final boolean _tmpIsActiveDateHidden;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsActiveDateHidden);
        _tmpIsActiveDateHidden = _tmp_12 != 0;
        final boolean _tmpServiceAccount;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfServiceAccount);
        _tmpServiceAccount = _tmp_13 != 0;
        final int _tmpContactType;
        _tmpContactType = _cursor.getInt(_cursorIndexOfContactType);
        final boolean _tmpHasEnthusiastAccess;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHasEnthusiastAccess);
        _tmpHasEnthusiastAccess = _tmp_14 != 0;
        final boolean _tmpHasStorageAccess;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfHasStorageAccess);
        _tmpHasStorageAccess = _tmp_15 != 0;
        final boolean _tmpIsUsingGuestPass;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsUsingGuestPass);
        _tmpIsUsingGuestPass = _tmp_16 != 0;
        final boolean _tmpPolosWaitingOnSignup;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfPolosWaitingOnSignup);
        _tmpPolosWaitingOnSignup = _tmp_17 != 0;
        final boolean _tmpHasEmojiInName;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfHasEmojiInName);
        _tmpHasEmojiInName = _tmp_18 != 0;
        final Long _tmpPatchBackoffTimingId;
        if (_cursor.isNull(_cursorIndexOfPatchBackoffTimingId)) {
          _tmpPatchBackoffTimingId = null;
        } else {
          _tmpPatchBackoffTimingId = _cursor.getLong(_cursorIndexOfPatchBackoffTimingId);
        }
        final boolean _tmpAddedByPhoneNumber;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAddedByPhoneNumber);
        _tmpAddedByPhoneNumber = _tmp_19 != 0;
        final boolean _tmpHasRestrictedAccess;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfHasRestrictedAccess);
        _tmpHasRestrictedAccess = _tmp_20 != 0;
        final boolean _tmpRejectedChatsTabSuggestion;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfRejectedChatsTabSuggestion);
        _tmpRejectedChatsTabSuggestion = _tmp_21 != 0;
        final boolean _tmpHydrated;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfHydrated);
        // _hydrated on users is a plain boolean built from getInt, unlike the three-state Boolean
        // on member and conversation rows.
        _tmpHydrated = _tmp_22 != 0;
        // A positional constructor call that has to match UserRoom's parameter order; the long
        // runs of adjacent String and boolean arguments make a swap compile without complaint.
        _item_1 = new UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpIsUsingGuestPass,_tmpPolosWaitingOnSignup,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpRejectedChatsTabSuggestion,_tmpHydrated);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The statement is released right after this single run, because nothing reuses it; the
      // cursor is closed first.
      _cursor.close();
      _statement.release();
    }
  }

  // A suspending count of conversations that are neither broadcast nor group and that have at
  // least one member user who is unregistered or marked with no recent auth. The continuation is
  // resumed with an Integer that is 0 or greater.
  @Override
  public Object countConversationsWithUnreachableUsers(
      final Continuation<? super Integer> continuation) {
    // The inner subquery is correlated: for each conversation row it counts users who match
    // (_registered = 0 OR _noRecentAuth = 1) and whose _id is among that conversation's member
    // user ids. Example: conversation 5 with members user 1 (registered) and user 2 (_registered =
    // 0) gives an inner count of 1, which is greater than 0, so conversation 5 is counted.
    final String _sql = "SELECT COUNT(*) FROM conversation WHERE _broadcast = 0 AND _group = 0 AND (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0";
    // There are no placeholders, so the statement is acquired with zero arguments and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY always produces exactly one row, so the else branch is only
          // a fallback that returns 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is read because the count query returns a single column.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // The single-use statement is released as soon as the cursor has been closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  // A Flow version of the unreachable-users test that returns whole conversation rows instead of a
  // count, using the same filter: no broadcast, no group, and at least one member who is
  // unregistered or has no recent auth.
  @Override
  public Flow<List<ConversationRoom>> getConversationsWithUnreachableUsers() {
    final String _sql = "SELECT * FROM conversation WHERE _broadcast = 0 AND _group = 0 AND (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction is false because there is no relation fetch. The flow re-runs on changes to
    // conversation, user or conversationuser, since any of the three can change which
    // conversations pass the subquery.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"conversation","user","conversationuser"}, new Callable<List<ConversationRoom>>() {
      @Override
      @NonNull
      public List<ConversationRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfServerConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_serverConversationID");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "_iconID");
          final int _cursorIndexOfCreatorXidId = CursorUtil.getColumnIndexOrThrow(_cursor, "_creatorXID");
          final int _cursorIndexOfWelcomeVideoXidId = CursorUtil.getColumnIndexOrThrow(_cursor, "_welcomeVideoXID");
          final int _cursorIndexOfIntroMessageXidId = CursorUtil.getColumnIndexOrThrow(_cursor, "_introMessageXID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "_title");
          final int _cursorIndexOfInviteMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteMessage");
          final int _cursorIndexOfGroupshareURL = CursorUtil.getColumnIndexOrThrow(_cursor, "_groupshareURL");
          final int _cursorIndexOfInviteId = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteID");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_modifiedAt");
          final int _cursorIndexOfBubbledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_bubbledAt");
          final int _cursorIndexOfLastOpenedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastOpenedAt");
          final int _cursorIndexOfLastActiveAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastActiveAt");
          final int _cursorIndexOfArchiveMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_archiveMark");
          final int _cursorIndexOfStorylineMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_storylineMark");
          final int _cursorIndexOfStorylineMarkOverridden = CursorUtil.getColumnIndexOrThrow(_cursor, "_storylineMarkOverridden");
          final int _cursorIndexOfStorylineMarkRefreshNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_storylineMarkRefreshNeeded");
          final int _cursorIndexOfInviteLinkSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteLinkSentAt");
          final int _cursorIndexOfInviteLinkNotNowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteLinkNotNowAt");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "_group");
          final int _cursorIndexOfIsFamilyGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "_isFamilyGroup");
          final int _cursorIndexOfPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "_posted");
          final int _cursorIndexOfPostNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_postNeeded");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "_hidden");
          final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "_muted");
          final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "_restricted");
          final int _cursorIndexOfNeedsAttention = CursorUtil.getColumnIndexOrThrow(_cursor, "_needsAttention");
          final int _cursorIndexOfHighPriorityInvite = CursorUtil.getColumnIndexOrThrow(_cursor, "_highPriorityInvite");
          final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_unreadMessageCount");
          final int _cursorIndexOfCreationLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "_creationLocation");
          final int _cursorIndexOfWelcomeViewedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "_welcomeViewedByCurrentUser");
          final int _cursorIndexOfCurrentUserIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "_currentUserIsAdmin");
          final int _cursorIndexOfSortEmptyByQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_sortEmptyByQuality");
          final int _cursorIndexOfRecipientQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_recipientQuality");
          final int _cursorIndexOfFavoriteSort = CursorUtil.getColumnIndexOrThrow(_cursor, "_favoriteSort");
          final int _cursorIndexOfFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "_favorited");
          final int _cursorIndexOfUnwatchedFollowup = CursorUtil.getColumnIndexOrThrow(_cursor, "_unwatchedFollowup");
          final int _cursorIndexOfServiceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "_serviceGroup");
          final int _cursorIndexOfAddedMembersNeedingInvite = CursorUtil.getColumnIndexOrThrow(_cursor, "_addedMembersNeedingInvite");
          final int _cursorIndexOfNotesShown = CursorUtil.getColumnIndexOrThrow(_cursor, "_notesShown");
          final int _cursorIndexOfIsBroadcast = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcast");
          final int _cursorIndexOfExcludeFromUserDiscovery = CursorUtil.getColumnIndexOrThrow(_cursor, "_excludeFromUserDiscovery");
          final int _cursorIndexOfBroadcastViewerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcastViewerCount");
          final int _cursorIndexOfChangesAwaitingPatch = CursorUtil.getColumnIndexOrThrow(_cursor, "_changesAwaitingPatch");
          final int _cursorIndexOfJoinState = CursorUtil.getColumnIndexOrThrow(_cursor, "_joinState");
          final int _cursorIndexOfInteractionsViewedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_interactionsViewedAt");
          final int _cursorIndexOfBroadcastInvitesSent = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcastInvitesSent");
          final int _cursorIndexOfCurrentUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "_currentUserRole");
          final int _cursorIndexOfCurrentUserPreviousRole = CursorUtil.getColumnIndexOrThrow(_cursor, "_currentUserPreviousRole");
          final int _cursorIndexOfBroadcastViewersCanInvite = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcastViewersCanInvite");
          final int _cursorIndexOfInvitedByXidId = CursorUtil.getColumnIndexOrThrow(_cursor, "_invitedByXID");
          final int _cursorIndexOfBroadcastSharingType = CursorUtil.getColumnIndexOrThrow(_cursor, "_broadcastSharingType");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_deletedAt");
          final int _cursorIndexOfPostBackoffTimingId = CursorUtil.getColumnIndexOrThrow(_cursor, "_postBackoffTiming_id");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "_notes");
          final int _cursorIndexOfNotesUpdatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "_notesUpdatedAtMs");
          final int _cursorIndexOfUnreadPrivateMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_unreadPrivateMessageCount");
          final int _cursorIndexOfClientArchiveViewState = CursorUtil.getColumnIndexOrThrow(_cursor, "_clientArchiveViewState");
          final int _cursorIndexOfCanFreeze = CursorUtil.getColumnIndexOrThrow(_cursor, "_canFreeze");
          final int _cursorIndexOfUserRequestedThaw = CursorUtil.getColumnIndexOrThrow(_cursor, "_userRequestedThaw");
          final int _cursorIndexOfWasArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "_wasArchived");
          final int _cursorIndexOfTrashMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_trashMark");
          final int _cursorIndexOfTrashArchiveMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_trashArchiveMark");
          final int _cursorIndexOfRemovedMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_removedMark");
          final int _cursorIndexOfUnrecoverableMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_unrecoverableMark");
          final int _cursorIndexOfTrashCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_trashCount");
          final int _cursorIndexOfArchiveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_archiveCount");
          final int _cursorIndexOfArchivePrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "_archivePrevious");
          final int _cursorIndexOfTrashArchivePrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "_trashArchivePrevious");
          final int _cursorIndexOfReachedEndOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedEndOfArchive");
          final int _cursorIndexOfReachedGlacierMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedGlacierMark");
          final int _cursorIndexOfReachedTrashGlacierMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedTrashGlacierMark");
          final int _cursorIndexOfReachedTrashMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedTrashMark");
          final int _cursorIndexOfReachedRemovedMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedRemovedMark");
          final int _cursorIndexOfReachedEndOfTrashArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedEndOfTrashArchive");
          final int _cursorIndexOfReachedUnrecoverableMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedUnrecoverableMark");
          final int _cursorIndexOfReachedTrashUnrecoverableMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_reachedTrashUnrecoverableMark");
          final int _cursorIndexOfGlacierMark = CursorUtil.getColumnIndexOrThrow(_cursor, "_glacierMark");
          final int _cursorIndexOfInviteVideoSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteVideoSentAt");
          final int _cursorIndexOfHighlightReason = CursorUtil.getColumnIndexOrThrow(_cursor, "highlightReason");
          final int _cursorIndexOfHighlightedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "highlightedAt");
          final int _cursorIndexOfNeedsApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "_needsApproval");
          final int _cursorIndexOfLastRefreshWithEmptyArchiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshWithEmptyArchiveDate");
          final int _cursorIndexOfLastRefreshedArchivedOnStorylineDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshedArchivedOnStorylineDate");
          final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
          // Each matching conversation becomes one ConversationRoom in cursor order; an empty
          // result gives an empty list, not null.
          final List<ConversationRoom> _result = new ArrayList<ConversationRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConversationRoom _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpServerConversationId;
            if (_cursor.isNull(_cursorIndexOfServerConversationId)) {
              _tmpServerConversationId = null;
            } else {
              _tmpServerConversationId = _cursor.getString(_cursorIndexOfServerConversationId);
            }
            final String _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getString(_cursorIndexOfIconId);
            }
            final String _tmpCreatorXidId;
            if (_cursor.isNull(_cursorIndexOfCreatorXidId)) {
              _tmpCreatorXidId = null;
            } else {
              _tmpCreatorXidId = _cursor.getString(_cursorIndexOfCreatorXidId);
            }
            final String _tmpWelcomeVideoXidId;
            if (_cursor.isNull(_cursorIndexOfWelcomeVideoXidId)) {
              _tmpWelcomeVideoXidId = null;
            } else {
              _tmpWelcomeVideoXidId = _cursor.getString(_cursorIndexOfWelcomeVideoXidId);
            }
            final String _tmpIntroMessageXidId;
            if (_cursor.isNull(_cursorIndexOfIntroMessageXidId)) {
              _tmpIntroMessageXidId = null;
            } else {
              _tmpIntroMessageXidId = _cursor.getString(_cursorIndexOfIntroMessageXidId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpInviteMessage;
            if (_cursor.isNull(_cursorIndexOfInviteMessage)) {
              _tmpInviteMessage = null;
            } else {
              _tmpInviteMessage = _cursor.getString(_cursorIndexOfInviteMessage);
            }
            final String _tmpGroupshareURL;
            if (_cursor.isNull(_cursorIndexOfGroupshareURL)) {
              _tmpGroupshareURL = null;
            } else {
              _tmpGroupshareURL = _cursor.getString(_cursorIndexOfGroupshareURL);
            }
            final String _tmpInviteId;
            if (_cursor.isNull(_cursorIndexOfInviteId)) {
              _tmpInviteId = null;
            } else {
              _tmpInviteId = _cursor.getString(_cursorIndexOfInviteId);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Long _tmpModifiedAt;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmpModifiedAt = null;
            } else {
              _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            final Long _tmpBubbledAt;
            if (_cursor.isNull(_cursorIndexOfBubbledAt)) {
              _tmpBubbledAt = null;
            } else {
              _tmpBubbledAt = _cursor.getLong(_cursorIndexOfBubbledAt);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastOpenedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastOpenedAt);
            }
            final Instant _tmpLastOpenedAt;
            _tmpLastOpenedAt = __converters.toInstant(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastActiveAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastActiveAt);
            }
            final Instant _tmpLastActiveAt;
            _tmpLastActiveAt = __converters.toInstant(_tmp_1);
            final Long _tmpArchiveMark;
            if (_cursor.isNull(_cursorIndexOfArchiveMark)) {
              _tmpArchiveMark = null;
            } else {
              _tmpArchiveMark = _cursor.getLong(_cursorIndexOfArchiveMark);
            }
            final Long _tmpStorylineMark;
            if (_cursor.isNull(_cursorIndexOfStorylineMark)) {
              _tmpStorylineMark = null;
            } else {
              _tmpStorylineMark = _cursor.getLong(_cursorIndexOfStorylineMark);
            }
            final boolean _tmpStorylineMarkOverridden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStorylineMarkOverridden);
            _tmpStorylineMarkOverridden = _tmp_2 != 0;
            final boolean _tmpStorylineMarkRefreshNeeded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfStorylineMarkRefreshNeeded);
            _tmpStorylineMarkRefreshNeeded = _tmp_3 != 0;
            final Long _tmpInviteLinkSentAt;
            if (_cursor.isNull(_cursorIndexOfInviteLinkSentAt)) {
              _tmpInviteLinkSentAt = null;
            } else {
              _tmpInviteLinkSentAt = _cursor.getLong(_cursorIndexOfInviteLinkSentAt);
            }
            final Instant _tmpInviteLinkNotNowAt;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfInviteLinkNotNowAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfInviteLinkNotNowAt);
            }
            // The conversion matches the single-row reader, so both methods produce the same
            // entity field types from the same columns.
            _tmpInviteLinkNotNowAt = __converters.toInstant(_tmp_4);
            final boolean _tmpIsGroup;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp_5 != 0;
            final boolean _tmpIsFamilyGroup;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFamilyGroup);
            _tmpIsFamilyGroup = _tmp_6 != 0;
            final boolean _tmpPosted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPosted);
            _tmpPosted = _tmp_7 != 0;
            final boolean _tmpPostNeeded;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPostNeeded);
            _tmpPostNeeded = _tmp_8 != 0;
            final boolean _tmpDeleted;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_9 != 0;
            final boolean _tmpHidden;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp_10 != 0;
            final boolean _tmpMuted;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfMuted);
            _tmpMuted = _tmp_11 != 0;
            final boolean _tmpRestricted;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfRestricted);
            _tmpRestricted = _tmp_12 != 0;
            final boolean _tmpNeedsAttention;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfNeedsAttention);
            _tmpNeedsAttention = _tmp_13 != 0;
            final boolean _tmpHighPriorityInvite;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHighPriorityInvite);
            _tmpHighPriorityInvite = _tmp_14 != 0;
            final int _tmpUnreadMessageCount;
            _tmpUnreadMessageCount = _cursor.getInt(_cursorIndexOfUnreadMessageCount);
            final ConversationCreationLocation _tmpCreationLocation;
            if (_cursor.isNull(_cursorIndexOfCreationLocation)) {
              _tmpCreationLocation = null;
            } else {
              final String _tmp_15;
              _tmp_15 = _cursor.getString(_cursorIndexOfCreationLocation);
              _tmpCreationLocation = __conversationCreationLocationFromString(_tmp_15);
            }
            final boolean _tmpWelcomeViewedByCurrentUser;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfWelcomeViewedByCurrentUser);
            _tmpWelcomeViewedByCurrentUser = _tmp_16 != 0;
            final boolean _tmpCurrentUserIsAdmin;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCurrentUserIsAdmin);
            _tmpCurrentUserIsAdmin = _tmp_17 != 0;
            final boolean _tmpSortEmptyByQuality;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfSortEmptyByQuality);
            _tmpSortEmptyByQuality = _tmp_18 != 0;
            final Integer _tmpRecipientQuality;
            if (_cursor.isNull(_cursorIndexOfRecipientQuality)) {
              _tmpRecipientQuality = null;
            } else {
              _tmpRecipientQuality = _cursor.getInt(_cursorIndexOfRecipientQuality);
            }
            final int _tmpFavoriteSort;
            _tmpFavoriteSort = _cursor.getInt(_cursorIndexOfFavoriteSort);
            final boolean _tmpFavorited;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfFavorited);
            _tmpFavorited = _tmp_19 != 0;
            final boolean _tmpUnwatchedFollowup;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfUnwatchedFollowup);
            _tmpUnwatchedFollowup = _tmp_20 != 0;
            final boolean _tmpServiceGroup;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfServiceGroup);
            _tmpServiceGroup = _tmp_21 != 0;
            final boolean _tmpAddedMembersNeedingInvite;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfAddedMembersNeedingInvite);
            _tmpAddedMembersNeedingInvite = _tmp_22 != 0;
            final boolean _tmpNotesShown;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfNotesShown);
            _tmpNotesShown = _tmp_23 != 0;
            final boolean _tmpIsBroadcast;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfIsBroadcast);
            _tmpIsBroadcast = _tmp_24 != 0;
            final boolean _tmpExcludeFromUserDiscovery;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfExcludeFromUserDiscovery);
            _tmpExcludeFromUserDiscovery = _tmp_25 != 0;
            final int _tmpBroadcastViewerCount;
            _tmpBroadcastViewerCount = _cursor.getInt(_cursorIndexOfBroadcastViewerCount);
            final EnumSet<ConversationChangesAwaitingPatch> _tmpChangesAwaitingPatch;
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfChangesAwaitingPatch)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfChangesAwaitingPatch);
            }
            // If the converter returns null for a row, the IllegalStateException below fails the
            // whole emission, and the error reaches the flow's collector instead of a list.
            _tmpChangesAwaitingPatch = __converters.toChangesAwaitingPatch(_tmp_26);
            if (_tmpChangesAwaitingPatch == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.");
            }
            final ConversationJoinState _tmpJoinState;
            if (_cursor.isNull(_cursorIndexOfJoinState)) {
              _tmpJoinState = null;
            } else {
              final String _tmp_27;
              _tmp_27 = _cursor.getString(_cursorIndexOfJoinState);
              _tmpJoinState = __conversationJoinStateFromString(_tmp_27);
            }
            final Long _tmpInteractionsViewedAt;
            if (_cursor.isNull(_cursorIndexOfInteractionsViewedAt)) {
              _tmpInteractionsViewedAt = null;
            } else {
              _tmpInteractionsViewedAt = _cursor.getLong(_cursorIndexOfInteractionsViewedAt);
            }
            final boolean _tmpBroadcastInvitesSent;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfBroadcastInvitesSent);
            _tmpBroadcastInvitesSent = _tmp_28 != 0;
            final ConversationUserRole _tmpCurrentUserRole;
            if (_cursor.isNull(_cursorIndexOfCurrentUserRole)) {
              _tmpCurrentUserRole = null;
            } else {
              final String _tmp_29;
              _tmp_29 = _cursor.getString(_cursorIndexOfCurrentUserRole);
              _tmpCurrentUserRole = __conversationUserRoleFromString(_tmp_29);
            }
            final ConversationUserRole _tmpCurrentUserPreviousRole;
            if (_cursor.isNull(_cursorIndexOfCurrentUserPreviousRole)) {
              _tmpCurrentUserPreviousRole = null;
            } else {
              final String _tmp_30;
              _tmp_30 = _cursor.getString(_cursorIndexOfCurrentUserPreviousRole);
              _tmpCurrentUserPreviousRole = __conversationUserRoleFromString(_tmp_30);
            }
            final boolean _tmpBroadcastViewersCanInvite;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfBroadcastViewersCanInvite);
            _tmpBroadcastViewersCanInvite = _tmp_31 != 0;
            final String _tmpInvitedByXidId;
            if (_cursor.isNull(_cursorIndexOfInvitedByXidId)) {
              _tmpInvitedByXidId = null;
            } else {
              _tmpInvitedByXidId = _cursor.getString(_cursorIndexOfInvitedByXidId);
            }
            final String _tmp_32;
            _tmp_32 = _cursor.getString(_cursorIndexOfBroadcastSharingType);
            final BroadcastSharingType _tmpBroadcastSharingType;
            _tmpBroadcastSharingType = __converters.toBroadcastSharingType(_tmp_32);
            final Long _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final Long _tmpPostBackoffTimingId;
            if (_cursor.isNull(_cursorIndexOfPostBackoffTimingId)) {
              _tmpPostBackoffTimingId = null;
            } else {
              _tmpPostBackoffTimingId = _cursor.getLong(_cursorIndexOfPostBackoffTimingId);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final long _tmpNotesUpdatedAtMs;
            _tmpNotesUpdatedAtMs = _cursor.getLong(_cursorIndexOfNotesUpdatedAtMs);
            final int _tmpUnreadPrivateMessageCount;
            _tmpUnreadPrivateMessageCount = _cursor.getInt(_cursorIndexOfUnreadPrivateMessageCount);
            final ArchiveViewState _tmpClientArchiveViewState;
            if (_cursor.isNull(_cursorIndexOfClientArchiveViewState)) {
              _tmpClientArchiveViewState = null;
            } else {
              final String _tmp_33;
              _tmp_33 = _cursor.getString(_cursorIndexOfClientArchiveViewState);
              _tmpClientArchiveViewState = __archiveViewStateFromString(_tmp_33);
            }
            final boolean _tmpCanFreeze;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfCanFreeze);
            _tmpCanFreeze = _tmp_34 != 0;
            final boolean _tmpUserRequestedThaw;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfUserRequestedThaw);
            _tmpUserRequestedThaw = _tmp_35 != 0;
            final boolean _tmpWasArchived;
            final int _tmp_36;
            _tmp_36 = _cursor.getInt(_cursorIndexOfWasArchived);
            _tmpWasArchived = _tmp_36 != 0;
            final Long _tmpTrashMark;
            if (_cursor.isNull(_cursorIndexOfTrashMark)) {
              _tmpTrashMark = null;
            } else {
              _tmpTrashMark = _cursor.getLong(_cursorIndexOfTrashMark);
            }
            final Long _tmpTrashArchiveMark;
            if (_cursor.isNull(_cursorIndexOfTrashArchiveMark)) {
              _tmpTrashArchiveMark = null;
            } else {
              _tmpTrashArchiveMark = _cursor.getLong(_cursorIndexOfTrashArchiveMark);
            }
            final Long _tmpRemovedMark;
            if (_cursor.isNull(_cursorIndexOfRemovedMark)) {
              _tmpRemovedMark = null;
            } else {
              _tmpRemovedMark = _cursor.getLong(_cursorIndexOfRemovedMark);
            }
            final Long _tmpUnrecoverableMark;
            if (_cursor.isNull(_cursorIndexOfUnrecoverableMark)) {
              _tmpUnrecoverableMark = null;
            } else {
              _tmpUnrecoverableMark = _cursor.getLong(_cursorIndexOfUnrecoverableMark);
            }
            final int _tmpTrashCount;
            _tmpTrashCount = _cursor.getInt(_cursorIndexOfTrashCount);
            final int _tmpArchiveCount;
            _tmpArchiveCount = _cursor.getInt(_cursorIndexOfArchiveCount);
            final Long _tmpArchivePrevious;
            if (_cursor.isNull(_cursorIndexOfArchivePrevious)) {
              _tmpArchivePrevious = null;
            } else {
              _tmpArchivePrevious = _cursor.getLong(_cursorIndexOfArchivePrevious);
            }
            final Long _tmpTrashArchivePrevious;
            if (_cursor.isNull(_cursorIndexOfTrashArchivePrevious)) {
              _tmpTrashArchivePrevious = null;
            } else {
              _tmpTrashArchivePrevious = _cursor.getLong(_cursorIndexOfTrashArchivePrevious);
            }
            final boolean _tmpReachedEndOfArchive;
            final int _tmp_37;
            _tmp_37 = _cursor.getInt(_cursorIndexOfReachedEndOfArchive);
            _tmpReachedEndOfArchive = _tmp_37 != 0;
            final boolean _tmpReachedGlacierMark;
            final int _tmp_38;
            _tmp_38 = _cursor.getInt(_cursorIndexOfReachedGlacierMark);
            _tmpReachedGlacierMark = _tmp_38 != 0;
            final boolean _tmpReachedTrashGlacierMark;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfReachedTrashGlacierMark);
            _tmpReachedTrashGlacierMark = _tmp_39 != 0;
            final boolean _tmpReachedTrashMark;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfReachedTrashMark);
            _tmpReachedTrashMark = _tmp_40 != 0;
            final boolean _tmpReachedRemovedMark;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfReachedRemovedMark);
            _tmpReachedRemovedMark = _tmp_41 != 0;
            final boolean _tmpReachedEndOfTrashArchive;
            final int _tmp_42;
            _tmp_42 = _cursor.getInt(_cursorIndexOfReachedEndOfTrashArchive);
            _tmpReachedEndOfTrashArchive = _tmp_42 != 0;
            final boolean _tmpReachedUnrecoverableMark;
            final int _tmp_43;
            _tmp_43 = _cursor.getInt(_cursorIndexOfReachedUnrecoverableMark);
            _tmpReachedUnrecoverableMark = _tmp_43 != 0;
            final boolean _tmpReachedTrashUnrecoverableMark;
            final int _tmp_44;
            _tmp_44 = _cursor.getInt(_cursorIndexOfReachedTrashUnrecoverableMark);
            _tmpReachedTrashUnrecoverableMark = _tmp_44 != 0;
            final Long _tmpGlacierMark;
            if (_cursor.isNull(_cursorIndexOfGlacierMark)) {
              _tmpGlacierMark = null;
            } else {
              _tmpGlacierMark = _cursor.getLong(_cursorIndexOfGlacierMark);
            }
            final Long _tmpInviteVideoSentAt;
            if (_cursor.isNull(_cursorIndexOfInviteVideoSentAt)) {
              _tmpInviteVideoSentAt = null;
            } else {
              _tmpInviteVideoSentAt = _cursor.getLong(_cursorIndexOfInviteVideoSentAt);
            }
            final PushHighlight _tmpHighlightReason;
            final String _tmp_45;
            _tmp_45 = _cursor.getString(_cursorIndexOfHighlightReason);
            // The highlight reason text is decoded by name, as in the single-row reader above.
            _tmpHighlightReason = __pushHighlightFromString(_tmp_45);
            final Instant _tmpHighlightedAt;
            final Long _tmp_46;
            if (_cursor.isNull(_cursorIndexOfHighlightedAt)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getLong(_cursorIndexOfHighlightedAt);
            }
            _tmpHighlightedAt = __converters.toInstant(_tmp_46);
            final boolean _tmpNeedsApproval;
            final int _tmp_47;
            _tmp_47 = _cursor.getInt(_cursorIndexOfNeedsApproval);
            _tmpNeedsApproval = _tmp_47 != 0;
            final Instant _tmpLastRefreshWithEmptyArchiveDate;
            final Long _tmp_48;
            if (_cursor.isNull(_cursorIndexOfLastRefreshWithEmptyArchiveDate)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getLong(_cursorIndexOfLastRefreshWithEmptyArchiveDate);
            }
            _tmpLastRefreshWithEmptyArchiveDate = __converters.toInstant(_tmp_48);
            final Instant _tmpLastRefreshedArchivedOnStorylineDate;
            final Long _tmp_49;
            if (_cursor.isNull(_cursorIndexOfLastRefreshedArchivedOnStorylineDate)) {
              _tmp_49 = null;
            } else {
              _tmp_49 = _cursor.getLong(_cursorIndexOfLastRefreshedArchivedOnStorylineDate);
            }
            _tmpLastRefreshedArchivedOnStorylineDate = __converters.toInstant(_tmp_49);
            final Boolean _tmpHydrated;
            final Integer _tmp_50;
            if (_cursor.isNull(_cursorIndexOfHydrated)) {
              _tmp_50 = null;
            } else {
              _tmp_50 = _cursor.getInt(_cursorIndexOfHydrated);
            }
            if (_tmp_50 == null) {
              _tmpHydrated = null;
            } else {
              _tmpHydrated = _tmp_50 != 0;
            }
            // Built with the same positional order as in getConversationWithUser; the two readers
            // have to stay identical when ConversationRoom's constructor changes.
            _item = new ConversationRoom(_tmpId,_tmpServerConversationId,_tmpIconId,_tmpCreatorXidId,_tmpWelcomeVideoXidId,_tmpIntroMessageXidId,_tmpTitle,_tmpInviteMessage,_tmpGroupshareURL,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpStorylineMarkOverridden,_tmpStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpPosted,_tmpPostNeeded,_tmpDeleted,_tmpHidden,_tmpMuted,_tmpRestricted,_tmpNeedsAttention,_tmpHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpFavorited,_tmpUnwatchedFollowup,_tmpServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpExcludeFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXidId,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshWithEmptyArchiveDate,_tmpLastRefreshedArchivedOnStorylineDate,_tmpHydrated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays bound for the next
          // invalidation and is released in finalize.
          _cursor.close();
        }
      }

      // Returns the pooled statement when the callable is garbage-collected, which happens once
      // the flow is no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // A suspending check of one conversation: counts conversations with _id equal to conversationId
  // that have a member who is unregistered or marked with no recent auth. Unlike the two methods
  // above, it does not filter on broadcast or group. Conversation 8 with an unregistered member
  // gives a count above 0; if every member is registered and recently authenticated, the count is
  // 0.
  @Override
  public Object conversationsWithUnreachableUsers(final long conversationId,
      final Continuation<? super Integer> continuation) {
    // The id comparison comes after the correlated subquery in the WHERE clause, but it is still
    // the only placeholder, so it binds at index 1.
    final String _sql = "SELECT COUNT(*) FROM conversation WHERE (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0 AND _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row; the else branch only returns 0 as a fallback.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after its single run, even if reading the count throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // A suspending count of one conversation's member rows, leaving out the listed user ids. The
  // inner join to conversation means member rows whose conversation row does not exist are not
  // counted.
  @Override
  public Object countOfMembersInConversation(final long conversationId,
      final List<Integer> excludedUserIds, final Continuation<? super Integer> continuation) {
    // The builder reproduces a multi-line SQL string with newlines and indentation; that
    // whitespace has no effect on how SQLite parses the statement.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT COUNT(*) FROM conversationuser");
    _stringBuilder.append("\n");
    _stringBuilder.append("        INNER JOIN conversation ON conversation._id = conversationuser._conversation_id");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE _conversation_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND conversationuser._user_id NOT IN (");
    // This exclusion list holds Integer values, unlike the Long lists of the other methods; its
    // size sets the placeholder count.
    final int _inputSize = excludedUserIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // For conversation 3 excluding users [4, 6], there are 3 arguments: 3 at index 1, then 4 and 6
    // at indexes 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    // Each Integer is unboxed to int and widened to long for bindLong; a null element throws a
    // NullPointerException during unboxing, before any query runs.
    for (int _item : excludedUserIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads the single COUNT(*) row, falling back to 0 if no row is present.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released right after the single execution.
          _statement.release();
        }
      }
    }, continuation);
  }

  // A suspending count of users in one conversation who are unregistered, have never been
  // registered, and are not deleted. Users who were registered earlier are left out even if they
  // are unregistered now.
  @Override
  public Object countOfUnregisteredMembersInConversation(final long conversationId,
      final Continuation<? super Integer> continuation) {
    // == is plain equality in SQLite. The count is taken over the join, so a user with two member
    // rows in the same conversation would be counted twice, while the IN subquery in getUsers
    // would list that user once.
    final String _sql = "\n        SELECT COUNT(user._id) FROM user\n        JOIN conversationuser ON conversationuser._user_id = user._id\n        WHERE conversationuser._conversation_id = ? AND\n            user._registered == 0 AND user._wasEverRegistered == 0 AND user._deleted == 0\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is the conversation id, bound at index 1.
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always yields a row; the else branch only returns 0 as a fallback.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after one run; this statement is never reused.
          _statement.release();
        }
      }
    }, continuation);
  }

  // A Flow of users, sorted by first name, whose _birthday matches the query's month-day tests. It
  // leaves out the user whose server id equals serverAuthenticatedUserId, and also blocked or
  // unregistered users. It re-runs when the user, conversation or conversationuser table changes.
  @Override
  public Flow<List<UserRoom>> getUsersWithBirthdayOnFebruary29OrMarch1(final long conversationId,
      final String serverAuthenticatedUserId) {
    // The literals use the --MM-DD text form. u._serverUserID != ? is false for a NULL server id
    // under SQL comparison rules, so users without a server id are never returned here.
    final String _sql = "\n    SELECT u.* FROM user u JOIN conversationuser cu ON cu._user_id = u._id JOIN conversation c ON c._id = cu._conversation_id\n    WHERE c._id = ? AND (u._birthday = \"--03-01\" OR u._birthday OR u._birthday = \"--02-29\")\n        AND u._serverUserID != ? \n        AND u._blocked = 0 AND u._registered = 1\n    ORDER BY u._firstName ASC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The conversation id goes to index 1 and is compared with c._id in the query text.
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    // The server user id is bound as text at index 2. There is no null branch, so callers are
    // expected to pass a value.
    _statement.bindString(_argIndex, serverAuthenticatedUserId);
    // Not transactional, because the users are read directly with no relation fetch; the observed
    // tables are user, conversation and conversationuser.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user","conversation","conversationuser"}, new Callable<List<UserRoom>>() {
      @Override
      @NonNull
      public List<UserRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfInviterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviter_id");
          final int _cursorIndexOfDeviceRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "_deviceRawID");
          final int _cursorIndexOfDeviceContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "_deviceContactID");
          final int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_serverUserID");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "_phone");
          final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "_phoneType");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "_externalId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "_firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "_email");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "_photoURI");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "_iconID");
          final int _cursorIndexOfConversationMapping = CursorUtil.getColumnIndexOrThrow(_cursor, "_conversationMapping");
          final int _cursorIndexOfContactQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactQuality");
          final int _cursorIndexOfClientContactQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_clientContactQuality");
          final int _cursorIndexOfContactQualityNeedsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactQualityNeedsUpdate");
          final int _cursorIndexOfQualityOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "_qualityOrdinal");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "_registered");
          final int _cursorIndexOfWasEverRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "_wasEverRegistered");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastSeenAt");
          final int _cursorIndexOfSignupDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_signupDate");
          final int _cursorIndexOfRejoinedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_rejoinedAt");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "_blocked");
          final int _cursorIndexOfInviteSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteSentAt");
          final int _cursorIndexOfPriorityInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "_priorityInfo");
          final int _cursorIndexOfPatchNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_patchNeeded");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          final int _cursorIndexOfSwarmable = CursorUtil.getColumnIndexOrThrow(_cursor, "_swarmable");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "_birthday");
          final int _cursorIndexOfBirthdayFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "_birthdayFromServer");
          final int _cursorIndexOfNoRecentAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "_noRecentAuth");
          final int _cursorIndexOfNoRecentAuthAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_noRecentAuthAt");
          final int _cursorIndexOfIsActiveDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "_isActiveDateHidden");
          final int _cursorIndexOfServiceAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "_serviceAccount");
          final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactType");
          final int _cursorIndexOfHasEnthusiastAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasEnthusiastAccess");
          final int _cursorIndexOfHasStorageAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasStorageAccess");
          final int _cursorIndexOfIsUsingGuestPass = CursorUtil.getColumnIndexOrThrow(_cursor, "_isUsingGuestPass");
          final int _cursorIndexOfPolosWaitingOnSignup = CursorUtil.getColumnIndexOrThrow(_cursor, "_polosWaitingOnSignup");
          final int _cursorIndexOfHasEmojiInName = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasEmojiInName");
          final int _cursorIndexOfPatchBackoffTimingId = CursorUtil.getColumnIndexOrThrow(_cursor, "_patchBackoffTiming_id");
          final int _cursorIndexOfAddedByPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_addedByPhoneNumber");
          final int _cursorIndexOfHasRestrictedAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasRestrictedAccess");
          final int _cursorIndexOfRejectedChatsTabSuggestion = CursorUtil.getColumnIndexOrThrow(_cursor, "_rejectedChatsTabSuggestion");
          final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
          // Each row becomes a UserRoom in first-name order, which comes from the ORDER BY clause.
          final List<UserRoom> _result = new ArrayList<UserRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserRoom _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpInviterId;
            if (_cursor.isNull(_cursorIndexOfInviterId)) {
              _tmpInviterId = null;
            } else {
              _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId);
            }
            final int _tmpDeviceRawId;
            _tmpDeviceRawId = _cursor.getInt(_cursorIndexOfDeviceRawId);
            final String _tmpDeviceContactId;
            if (_cursor.isNull(_cursorIndexOfDeviceContactId)) {
              _tmpDeviceContactId = null;
            } else {
              _tmpDeviceContactId = _cursor.getString(_cursorIndexOfDeviceContactId);
            }
            final String _tmpServerUserId;
            if (_cursor.isNull(_cursorIndexOfServerUserId)) {
              _tmpServerUserId = null;
            } else {
              _tmpServerUserId = _cursor.getString(_cursorIndexOfServerUserId);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpPhoneType;
            if (_cursor.isNull(_cursorIndexOfPhoneType)) {
              _tmpPhoneType = null;
            } else {
              _tmpPhoneType = _cursor.getString(_cursorIndexOfPhoneType);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            final String _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getString(_cursorIndexOfIconId);
            }
            final String _tmpConversationMapping;
            if (_cursor.isNull(_cursorIndexOfConversationMapping)) {
              _tmpConversationMapping = null;
            } else {
              _tmpConversationMapping = _cursor.getString(_cursorIndexOfConversationMapping);
            }
            final int _tmpContactQuality;
            _tmpContactQuality = _cursor.getInt(_cursorIndexOfContactQuality);
            final int _tmpClientContactQuality;
            _tmpClientContactQuality = _cursor.getInt(_cursorIndexOfClientContactQuality);
            final boolean _tmpContactQualityNeedsUpdate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfContactQualityNeedsUpdate);
            _tmpContactQualityNeedsUpdate = _tmp != 0;
            final int _tmpQualityOrdinal;
            _tmpQualityOrdinal = _cursor.getInt(_cursorIndexOfQualityOrdinal);
            final boolean _tmpRegistered;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRegistered);
            _tmpRegistered = _tmp_1 != 0;
            final boolean _tmpWasEverRegistered;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWasEverRegistered);
            _tmpWasEverRegistered = _tmp_2 != 0;
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSignupDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSignupDate);
            }
            final Instant _tmpSignupDate;
            // The same non-null signup rule as getUsers applies: one user whose signup converts to
            // null fails this emission of the flow.
            _tmpSignupDate = __converters.toInstant(_tmp_3);
            if (_tmpSignupDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            }
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRejoinedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfRejoinedAt);
            }
            final Instant _tmpRejoinedAt;
            _tmpRejoinedAt = __converters.toInstant(_tmp_4);
            if (_tmpRejoinedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            }
            final boolean _tmpBlocked;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfBlocked);
            _tmpBlocked = _tmp_5 != 0;
            final long _tmpInviteSentAt;
            _tmpInviteSentAt = _cursor.getLong(_cursorIndexOfInviteSentAt);
            final String _tmpPriorityInfo;
            if (_cursor.isNull(_cursorIndexOfPriorityInfo)) {
              _tmpPriorityInfo = null;
            } else {
              _tmpPriorityInfo = _cursor.getString(_cursorIndexOfPriorityInfo);
            }
            final boolean _tmpPatchNeeded;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPatchNeeded);
            _tmpPatchNeeded = _tmp_6 != 0;
            final boolean _tmpDeleted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_7 != 0;
            final boolean _tmpSwarmable;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSwarmable);
            _tmpSwarmable = _tmp_8 != 0;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfBirthday);
            }
            final MonthDay _tmpBirthday;
            // The birthday column is converted back into a MonthDay for the entity, with no null
            // check after the conversion.
            _tmpBirthday = __converters.toMonthDay(_tmp_9);
            final boolean _tmpBirthdayFromServer;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfBirthdayFromServer);
            _tmpBirthdayFromServer = _tmp_10 != 0;
            final boolean _tmpNoRecentAuth;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfNoRecentAuth);
            _tmpNoRecentAuth = _tmp_11 != 0;
            final long _tmpNoRecentAuthAt;
            _tmpNoRecentAuthAt = _cursor.getLong(_cursorIndexOfNoRecentAuthAt);
            final boolean _tmpIsActiveDateHidden;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsActiveDateHidden);
            _tmpIsActiveDateHidden = _tmp_12 != 0;
            final boolean _tmpServiceAccount;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfServiceAccount);
            _tmpServiceAccount = _tmp_13 != 0;
            final int _tmpContactType;
            _tmpContactType = _cursor.getInt(_cursorIndexOfContactType);
            final boolean _tmpHasEnthusiastAccess;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasEnthusiastAccess);
            _tmpHasEnthusiastAccess = _tmp_14 != 0;
            final boolean _tmpHasStorageAccess;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasStorageAccess);
            _tmpHasStorageAccess = _tmp_15 != 0;
            final boolean _tmpIsUsingGuestPass;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsUsingGuestPass);
            _tmpIsUsingGuestPass = _tmp_16 != 0;
            final boolean _tmpPolosWaitingOnSignup;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfPolosWaitingOnSignup);
            _tmpPolosWaitingOnSignup = _tmp_17 != 0;
            final boolean _tmpHasEmojiInName;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasEmojiInName);
            _tmpHasEmojiInName = _tmp_18 != 0;
            final Long _tmpPatchBackoffTimingId;
            if (_cursor.isNull(_cursorIndexOfPatchBackoffTimingId)) {
              _tmpPatchBackoffTimingId = null;
            } else {
              _tmpPatchBackoffTimingId = _cursor.getLong(_cursorIndexOfPatchBackoffTimingId);
            }
            final boolean _tmpAddedByPhoneNumber;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfAddedByPhoneNumber);
            _tmpAddedByPhoneNumber = _tmp_19 != 0;
            final boolean _tmpHasRestrictedAccess;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasRestrictedAccess);
            _tmpHasRestrictedAccess = _tmp_20 != 0;
            final boolean _tmpRejectedChatsTabSuggestion;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfRejectedChatsTabSuggestion);
            _tmpRejectedChatsTabSuggestion = _tmp_21 != 0;
            final boolean _tmpHydrated;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfHydrated);
            _tmpHydrated = _tmp_22 != 0;
            // The same positional UserRoom construction as the other user readers; all of them
            // have to change together when UserRoom's constructor changes.
            _item = new UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpIsUsingGuestPass,_tmpPolosWaitingOnSignup,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpRejectedChatsTabSuggestion,_tmpHydrated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement survives for later re-runs of the flow.
          _cursor.close();
        }
      }

      // Releases the statement once the flow's callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // A Flow of registered, unblocked members of one conversation whose stored _birthday text equals
  // monthDay exactly, leaving out the authenticated server user and sorted by first name. It
  // re-runs whenever user or conversationuser changes.
  @Override
  public Flow<List<UserRoom>> getUsersWithBirthdayOnMonthDay(final String monthDay,
      final long conversationId, final String serverAuthenticatedUserId) {
    // Matching is plain text equality, so monthDay has to use the same text form as the stored
    // column: if birthdays are stored as "--03-01", passing "03-01" returns nothing.
    final String _sql = "\n    SELECT u.* FROM user u \n    INNER JOIN conversationuser cu \n    ON cu._user_id = u._id \n    WHERE cu._conversation_id = ? AND u._birthday = ? AND u._serverUserID != ?\n        AND u._blocked = 0 AND u._registered = 1\n    ORDER BY u._firstName ASC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bind indexes follow placeholder order in the SQL, not parameter order: conversationId is
    // bound at 1 even though monthDay is the method's first parameter.
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    // monthDay is bound as text at index 2, then the server user id at 3; there is no null branch
    // for either.
    _statement.bindString(_argIndex, monthDay);
    _argIndex = 3;
    _statement.bindString(_argIndex, serverAuthenticatedUserId);
    // Not transactional: the join already returns full user rows, so no second lookup has to be
    // kept consistent with the first.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user","conversationuser"}, new Callable<List<UserRoom>>() {
      @Override
      @NonNull
      public List<UserRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfInviterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviter_id");
          final int _cursorIndexOfDeviceRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "_deviceRawID");
          final int _cursorIndexOfDeviceContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "_deviceContactID");
          final int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_serverUserID");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "_phone");
          final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "_phoneType");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "_externalId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "_firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "_email");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "_photoURI");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "_iconID");
          final int _cursorIndexOfConversationMapping = CursorUtil.getColumnIndexOrThrow(_cursor, "_conversationMapping");
          final int _cursorIndexOfContactQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactQuality");
          final int _cursorIndexOfClientContactQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "_clientContactQuality");
          final int _cursorIndexOfContactQualityNeedsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactQualityNeedsUpdate");
          final int _cursorIndexOfQualityOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "_qualityOrdinal");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "_registered");
          final int _cursorIndexOfWasEverRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "_wasEverRegistered");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastSeenAt");
          final int _cursorIndexOfSignupDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_signupDate");
          final int _cursorIndexOfRejoinedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_rejoinedAt");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "_blocked");
          final int _cursorIndexOfInviteSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviteSentAt");
          final int _cursorIndexOfPriorityInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "_priorityInfo");
          final int _cursorIndexOfPatchNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_patchNeeded");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          final int _cursorIndexOfSwarmable = CursorUtil.getColumnIndexOrThrow(_cursor, "_swarmable");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "_birthday");
          final int _cursorIndexOfBirthdayFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "_birthdayFromServer");
          final int _cursorIndexOfNoRecentAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "_noRecentAuth");
          final int _cursorIndexOfNoRecentAuthAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_noRecentAuthAt");
          final int _cursorIndexOfIsActiveDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "_isActiveDateHidden");
          final int _cursorIndexOfServiceAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "_serviceAccount");
          final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "_contactType");
          final int _cursorIndexOfHasEnthusiastAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasEnthusiastAccess");
          final int _cursorIndexOfHasStorageAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasStorageAccess");
          final int _cursorIndexOfIsUsingGuestPass = CursorUtil.getColumnIndexOrThrow(_cursor, "_isUsingGuestPass");
          final int _cursorIndexOfPolosWaitingOnSignup = CursorUtil.getColumnIndexOrThrow(_cursor, "_polosWaitingOnSignup");
          final int _cursorIndexOfHasEmojiInName = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasEmojiInName");
          final int _cursorIndexOfPatchBackoffTimingId = CursorUtil.getColumnIndexOrThrow(_cursor, "_patchBackoffTiming_id");
          final int _cursorIndexOfAddedByPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_addedByPhoneNumber");
          final int _cursorIndexOfHasRestrictedAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "_hasRestrictedAccess");
          final int _cursorIndexOfRejectedChatsTabSuggestion = CursorUtil.getColumnIndexOrThrow(_cursor, "_rejectedChatsTabSuggestion");
          final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
          // Results keep the cursor's first-name order as rows are appended.
          final List<UserRoom> _result = new ArrayList<UserRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserRoom _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpInviterId;
            if (_cursor.isNull(_cursorIndexOfInviterId)) {
              _tmpInviterId = null;
            } else {
              _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId);
            }
            final int _tmpDeviceRawId;
            _tmpDeviceRawId = _cursor.getInt(_cursorIndexOfDeviceRawId);
            final String _tmpDeviceContactId;
            if (_cursor.isNull(_cursorIndexOfDeviceContactId)) {
              _tmpDeviceContactId = null;
            } else {
              _tmpDeviceContactId = _cursor.getString(_cursorIndexOfDeviceContactId);
            }
            final String _tmpServerUserId;
            if (_cursor.isNull(_cursorIndexOfServerUserId)) {
              _tmpServerUserId = null;
            } else {
              _tmpServerUserId = _cursor.getString(_cursorIndexOfServerUserId);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpPhoneType;
            if (_cursor.isNull(_cursorIndexOfPhoneType)) {
              _tmpPhoneType = null;
            } else {
              _tmpPhoneType = _cursor.getString(_cursorIndexOfPhoneType);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            final String _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getString(_cursorIndexOfIconId);
            }
            final String _tmpConversationMapping;
            if (_cursor.isNull(_cursorIndexOfConversationMapping)) {
              _tmpConversationMapping = null;
            } else {
              _tmpConversationMapping = _cursor.getString(_cursorIndexOfConversationMapping);
            }
            final int _tmpContactQuality;
            _tmpContactQuality = _cursor.getInt(_cursorIndexOfContactQuality);
            final int _tmpClientContactQuality;
            _tmpClientContactQuality = _cursor.getInt(_cursorIndexOfClientContactQuality);
            final boolean _tmpContactQualityNeedsUpdate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfContactQualityNeedsUpdate);
            _tmpContactQualityNeedsUpdate = _tmp != 0;
            final int _tmpQualityOrdinal;
            _tmpQualityOrdinal = _cursor.getInt(_cursorIndexOfQualityOrdinal);
            final boolean _tmpRegistered;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRegistered);
            _tmpRegistered = _tmp_1 != 0;
            final boolean _tmpWasEverRegistered;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWasEverRegistered);
            _tmpWasEverRegistered = _tmp_2 != 0;
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSignupDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSignupDate);
            }
            final Instant _tmpSignupDate;
            _tmpSignupDate = __converters.toInstant(_tmp_3);
            // A null signup Instant throws here and ends this emission, the same rule the other
            // user readers enforce.
            if (_tmpSignupDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            }
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRejoinedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfRejoinedAt);
            }
            final Instant _tmpRejoinedAt;
            _tmpRejoinedAt = __converters.toInstant(_tmp_4);
            if (_tmpRejoinedAt == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            }
            final boolean _tmpBlocked;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfBlocked);
            _tmpBlocked = _tmp_5 != 0;
            final long _tmpInviteSentAt;
            _tmpInviteSentAt = _cursor.getLong(_cursorIndexOfInviteSentAt);
            final String _tmpPriorityInfo;
            if (_cursor.isNull(_cursorIndexOfPriorityInfo)) {
              _tmpPriorityInfo = null;
            } else {
              _tmpPriorityInfo = _cursor.getString(_cursorIndexOfPriorityInfo);
            }
            final boolean _tmpPatchNeeded;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPatchNeeded);
            _tmpPatchNeeded = _tmp_6 != 0;
            final boolean _tmpDeleted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_7 != 0;
            final boolean _tmpSwarmable;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSwarmable);
            _tmpSwarmable = _tmp_8 != 0;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfBirthday);
            }
            final MonthDay _tmpBirthday;
            // The birthday is converted to MonthDay for the entity; it is the same column this
            // query compares as text.
            _tmpBirthday = __converters.toMonthDay(_tmp_9);
            final boolean _tmpBirthdayFromServer;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfBirthdayFromServer);
            _tmpBirthdayFromServer = _tmp_10 != 0;
            final boolean _tmpNoRecentAuth;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfNoRecentAuth);
            _tmpNoRecentAuth = _tmp_11 != 0;
            final long _tmpNoRecentAuthAt;
            _tmpNoRecentAuthAt = _cursor.getLong(_cursorIndexOfNoRecentAuthAt);
            final boolean _tmpIsActiveDateHidden;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsActiveDateHidden);
            _tmpIsActiveDateHidden = _tmp_12 != 0;
            final boolean _tmpServiceAccount;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfServiceAccount);
            _tmpServiceAccount = _tmp_13 != 0;
            final int _tmpContactType;
            _tmpContactType = _cursor.getInt(_cursorIndexOfContactType);
            final boolean _tmpHasEnthusiastAccess;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasEnthusiastAccess);
            _tmpHasEnthusiastAccess = _tmp_14 != 0;
            final boolean _tmpHasStorageAccess;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasStorageAccess);
            _tmpHasStorageAccess = _tmp_15 != 0;
            final boolean _tmpIsUsingGuestPass;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsUsingGuestPass);
            _tmpIsUsingGuestPass = _tmp_16 != 0;
            final boolean _tmpPolosWaitingOnSignup;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfPolosWaitingOnSignup);
            _tmpPolosWaitingOnSignup = _tmp_17 != 0;
            final boolean _tmpHasEmojiInName;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasEmojiInName);
            _tmpHasEmojiInName = _tmp_18 != 0;
            final Long _tmpPatchBackoffTimingId;
            if (_cursor.isNull(_cursorIndexOfPatchBackoffTimingId)) {
              _tmpPatchBackoffTimingId = null;
            } else {
              _tmpPatchBackoffTimingId = _cursor.getLong(_cursorIndexOfPatchBackoffTimingId);
            }
            final boolean _tmpAddedByPhoneNumber;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfAddedByPhoneNumber);
            _tmpAddedByPhoneNumber = _tmp_19 != 0;
            final boolean _tmpHasRestrictedAccess;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasRestrictedAccess);
            _tmpHasRestrictedAccess = _tmp_20 != 0;
            final boolean _tmpRejectedChatsTabSuggestion;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfRejectedChatsTabSuggestion);
            _tmpRejectedChatsTabSuggestion = _tmp_21 != 0;
            final boolean _tmpHydrated;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfHydrated);
            _tmpHydrated = _tmp_22 != 0;
            // The positional constructor call must stay aligned with UserRoom's parameter list.
            _item = new UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpIsUsingGuestPass,_tmpPolosWaitingOnSignup,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpRejectedChatsTabSuggestion,_tmpHydrated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission; the statement stays bound and waits for the
          // next invalidation.
          _cursor.close();
        }
      }

      // The pooled statement is returned once the callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // A Flow of every member row whose last-watched message id equals messageId, each paired with
  // its user, newest watch first. It re-runs when the user or conversationuser table changes.
  @Override
  public Flow<List<ConversationUserWithUserRoom>> getConversationUsersLastWatchedForMessage(
      final String messageId) {
    // Rows are sorted by _lastWatchedMessageAt descending, and that order is kept because the
    // results are appended in cursor order.
    final String _sql = "\n        SELECT * FROM conversationuser WHERE _lastWatchedMessage_id = ? ORDER BY _lastWatchedMessageAt DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The message id is bound as text at index 1, with no null branch.
    _statement.bindString(_argIndex, messageId);
    // inTransaction is true because the member read and the user lookup below must agree on one
    // database state.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"user","conversationuser"}, new Callable<List<ConversationUserWithUserRoom>>() {
      @Override
      @NonNull
      public List<ConversationUserWithUserRoom> call() throws Exception {
        __db.beginTransaction();
        try {
          // Copy flag true, since the cursor is read once to collect user ids and again to build
          // the pairs.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_conversation_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_user_id");
            final int _cursorIndexOfLastWatchedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessage_id");
            final int _cursorIndexOfLastWatchedMessageAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageAt");
            final int _cursorIndexOfLastWatchedMessageUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageUpdatedAt");
            final int _cursorIndexOfLastWatchedMessageUpdateNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastWatchedMessageUpdateNeeded");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "_admin");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "_role");
            final int _cursorIndexOfInvitedByXID = CursorUtil.getColumnIndexOrThrow(_cursor, "_invitedByXID");
            final int _cursorIndexOfJoinedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_joinedAt");
            final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
            // Each distinct user id is collected once, however many member rows point at it.
            final LongSparseArray<UserRoom> _collectionUser = new LongSparseArray<UserRoom>();
            while (_cursor.moveToNext()) {
              final long _key = _cursor.getLong(_cursorIndexOfUserId);
              _collectionUser.put(_key, null);
            }
            // The rewind is required before the second pass; without it the loop below would find
            // no rows.
            _cursor.moveToPosition(-1);
            // One batched lookup fills every collected id; ids without a user row stay null.
            __fetchRelationshipuserAscoPrisatorMarcopoloDatalayerRoomEntitiesUserRoom(_collectionUser);
            final List<ConversationUserWithUserRoom> _result = new ArrayList<ConversationUserWithUserRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ConversationUserWithUserRoom _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpConversationId;
              _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final String _tmpLastWatchedMessageId;
              if (_cursor.isNull(_cursorIndexOfLastWatchedMessageId)) {
                _tmpLastWatchedMessageId = null;
              } else {
                _tmpLastWatchedMessageId = _cursor.getString(_cursorIndexOfLastWatchedMessageId);
              }
              final long _tmpLastWatchedMessageAt;
              _tmpLastWatchedMessageAt = _cursor.getLong(_cursorIndexOfLastWatchedMessageAt);
              final long _tmpLastWatchedMessageUpdatedAt;
              _tmpLastWatchedMessageUpdatedAt = _cursor.getLong(_cursorIndexOfLastWatchedMessageUpdatedAt);
              final boolean _tmpLastWatchedMessageUpdateNeeded;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLastWatchedMessageUpdateNeeded);
              _tmpLastWatchedMessageUpdateNeeded = _tmp != 0;
              final boolean _tmpAdmin;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfAdmin);
              _tmpAdmin = _tmp_1 != 0;
              final ConversationUserRole _tmpRole;
              if (_cursor.isNull(_cursorIndexOfRole)) {
                _tmpRole = null;
              } else {
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfRole);
                _tmpRole = __conversationUserRoleFromString(_tmp_2);
              }
              final String _tmpInvitedByXidId;
              if (_cursor.isNull(_cursorIndexOfInvitedByXID)) {
                _tmpInvitedByXidId = null;
              } else {
                _tmpInvitedByXidId = _cursor.getString(_cursorIndexOfInvitedByXID);
              }
              final long _tmpJoinedAt;
              _tmpJoinedAt = _cursor.getLong(_cursorIndexOfJoinedAt);
              final Boolean _tmpHydrated;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfHydrated)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfHydrated);
              }
              if (_tmp_3 == null) {
                _tmpHydrated = null;
              } else {
                _tmpHydrated = _tmp_3 != 0;
              }
              final ConversationUserRoom _tmpConversationUser = new ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageId,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInvitedByXidId,_tmpJoinedAt,_tmpHydrated);
              final UserRoom _tmpUser;
              // The pair uses the user from the filled array, so a missing user row gives a null
              // user rather than an error.
              _tmpUser = _collectionUser.get(_cursor.getLong(_cursorIndexOfUserId));
              _item = new ConversationUserWithUserRoom(_tmpConversationUser,_tmpUser);
              _result.add(_item);
            }
            // Success is marked after every row is built; a throw during mapping ends the
            // transaction without the mark.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Statement release is tied to the callable's lifetime, because the flow re-runs the
      // statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Tells the database that this DAO needs no converters supplied from outside; the only converter
  // object is the one the field above builds.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the values of _map in place with the users whose _id equals each key; keys with no
  // matching row keep null. It opens no transaction of its own; every caller in this class invokes
  // it inside the transaction already opened around its member query.
  private void __fetchRelationshipuserAscoPrisatorMarcopoloDatalayerRoomEntitiesUserRoom(
      @NonNull final LongSparseArray<UserRoom> _map) {
    // An empty map returns before any SQL is built, so the IN () query is never issued for zero
    // keys.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch recursively in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With MAX_BIND_PARAMETER_CNT at 999, a map of 2,500 keys is handled as chunks of 999, 999
      // and 502. Each chunk calls this method again, which now takes the single-query path, and
      // the values are merged back into _map. false marks each key as mapping to one user, not to
      // a collection.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipuserAscoPrisatorMarcopoloDatalayerRoomEntitiesUserRoom(map);
        return Unit.INSTANCE;
      });
      // After the chunked fetch the map is already complete, so returning here skips the
      // single-query path below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly in a fixed order so that the fixed indexes below can read them
    // without any lookup by name.
    _stringBuilder.append("SELECT `_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_isUsingGuestPass`,`_polosWaitingOnSignup`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_rejectedChatsTabSuggestion`,`_hydrated` FROM `user` WHERE `_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the keys are bound, so the argument count equals the map size; there are no other
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the array's index order, and LongSparseArray keeps its keys sorted
    // ascending, so ids 9, 2 and 5 are bound as 2, 5 and 9.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs on whichever thread the caller is using, and relies on the caller's transaction for a
    // consistent view.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name; a result of -1 means the column is absent, and the method
      // returns with every value left null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indexes 0 to 45 follow the SELECT list above one for one; adding, removing or moving a
      // column there means shifting these numbers to match.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfInviterId = 1;
      final int _cursorIndexOfDeviceRawId = 2;
      final int _cursorIndexOfDeviceContactId = 3;
      final int _cursorIndexOfServerUserId = 4;
      final int _cursorIndexOfPhone = 5;
      final int _cursorIndexOfPhoneType = 6;
      final int _cursorIndexOfExternalId = 7;
      final int _cursorIndexOfFirstName = 8;
      final int _cursorIndexOfLastName = 9;
      final int _cursorIndexOfEmail = 10;
      final int _cursorIndexOfPhotoUri = 11;
      final int _cursorIndexOfIconId = 12;
      final int _cursorIndexOfConversationMapping = 13;
      final int _cursorIndexOfContactQuality = 14;
      final int _cursorIndexOfClientContactQuality = 15;
      final int _cursorIndexOfContactQualityNeedsUpdate = 16;
      final int _cursorIndexOfQualityOrdinal = 17;
      final int _cursorIndexOfRegistered = 18;
      final int _cursorIndexOfWasEverRegistered = 19;
      final int _cursorIndexOfLastSeenAt = 20;
      final int _cursorIndexOfSignupDate = 21;
      final int _cursorIndexOfRejoinedAt = 22;
      final int _cursorIndexOfBlocked = 23;
      final int _cursorIndexOfInviteSentAt = 24;
      final int _cursorIndexOfPriorityInfo = 25;
      final int _cursorIndexOfPatchNeeded = 26;
      final int _cursorIndexOfDeleted = 27;
      final int _cursorIndexOfSwarmable = 28;
      final int _cursorIndexOfBirthday = 29;
      final int _cursorIndexOfBirthdayFromServer = 30;
      final int _cursorIndexOfNoRecentAuth = 31;
      final int _cursorIndexOfNoRecentAuthAt = 32;
      final int _cursorIndexOfIsActiveDateHidden = 33;
      final int _cursorIndexOfServiceAccount = 34;
      final int _cursorIndexOfContactType = 35;
      final int _cursorIndexOfHasEnthusiastAccess = 36;
      final int _cursorIndexOfHasStorageAccess = 37;
      final int _cursorIndexOfIsUsingGuestPass = 38;
      final int _cursorIndexOfPolosWaitingOnSignup = 39;
      final int _cursorIndexOfHasEmojiInName = 40;
      final int _cursorIndexOfPatchBackoffTimingId = 41;
      final int _cursorIndexOfAddedByPhoneNumber = 42;
      final int _cursorIndexOfHasRestrictedAccess = 43;
      final int _cursorIndexOfRejectedChatsTabSuggestion = 44;
      final int _cursorIndexOfHydrated = 45;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows whose id was requested are kept. The IN clause already limits the rows to
        // those ids, so this check is a guard rather than a filter the query depends on.
        if (_map.containsKey(_tmpKey)) {
          final UserRoom _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Long _tmpInviterId;
          if (_cursor.isNull(_cursorIndexOfInviterId)) {
            _tmpInviterId = null;
          } else {
            _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId);
          }
          final int _tmpDeviceRawId;
          _tmpDeviceRawId = _cursor.getInt(_cursorIndexOfDeviceRawId);
          final String _tmpDeviceContactId;
          if (_cursor.isNull(_cursorIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null;
          } else {
            _tmpDeviceContactId = _cursor.getString(_cursorIndexOfDeviceContactId);
          }
          final String _tmpServerUserId;
          if (_cursor.isNull(_cursorIndexOfServerUserId)) {
            _tmpServerUserId = null;
          } else {
            _tmpServerUserId = _cursor.getString(_cursorIndexOfServerUserId);
          }
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final String _tmpPhoneType;
          if (_cursor.isNull(_cursorIndexOfPhoneType)) {
            _tmpPhoneType = null;
          } else {
            _tmpPhoneType = _cursor.getString(_cursorIndexOfPhoneType);
          }
          final String _tmpExternalId;
          if (_cursor.isNull(_cursorIndexOfExternalId)) {
            _tmpExternalId = null;
          } else {
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
          }
          final String _tmpFirstName;
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpPhotoUri;
          if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
            _tmpPhotoUri = null;
          } else {
            _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
          }
          final String _tmpIconId;
          if (_cursor.isNull(_cursorIndexOfIconId)) {
            _tmpIconId = null;
          } else {
            _tmpIconId = _cursor.getString(_cursorIndexOfIconId);
          }
          final String _tmpConversationMapping;
          if (_cursor.isNull(_cursorIndexOfConversationMapping)) {
            _tmpConversationMapping = null;
          } else {
            _tmpConversationMapping = _cursor.getString(_cursorIndexOfConversationMapping);
          }
          final int _tmpContactQuality;
          _tmpContactQuality = _cursor.getInt(_cursorIndexOfContactQuality);
          final int _tmpClientContactQuality;
          _tmpClientContactQuality = _cursor.getInt(_cursorIndexOfClientContactQuality);
          final boolean _tmpContactQualityNeedsUpdate;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfContactQualityNeedsUpdate);
          _tmpContactQualityNeedsUpdate = _tmp != 0;
          final int _tmpQualityOrdinal;
          _tmpQualityOrdinal = _cursor.getInt(_cursorIndexOfQualityOrdinal);
          final boolean _tmpRegistered;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfRegistered);
          _tmpRegistered = _tmp_1 != 0;
          final boolean _tmpWasEverRegistered;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWasEverRegistered);
          _tmpWasEverRegistered = _tmp_2 != 0;
          final long _tmpLastSeenAt;
          _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
          final Instant _tmpSignupDate;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfSignupDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfSignupDate);
          }
          _tmpSignupDate = __converters.toInstant(_tmp_3);
          // One user whose signup converts to null makes the whole relation fetch throw, which
          // fails the caller's query or flow emission.
          if (_tmpSignupDate == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
          }
          final Instant _tmpRejoinedAt;
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRejoinedAt)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfRejoinedAt);
          }
          _tmpRejoinedAt = __converters.toInstant(_tmp_4);
          if (_tmpRejoinedAt == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
          }
          final boolean _tmpBlocked;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfBlocked);
          _tmpBlocked = _tmp_5 != 0;
          final long _tmpInviteSentAt;
          _tmpInviteSentAt = _cursor.getLong(_cursorIndexOfInviteSentAt);
          final String _tmpPriorityInfo;
          if (_cursor.isNull(_cursorIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null;
          } else {
            _tmpPriorityInfo = _cursor.getString(_cursorIndexOfPriorityInfo);
          }
          final boolean _tmpPatchNeeded;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfPatchNeeded);
          _tmpPatchNeeded = _tmp_6 != 0;
          final boolean _tmpDeleted;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
          _tmpDeleted = _tmp_7 != 0;
          final boolean _tmpSwarmable;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfSwarmable);
          _tmpSwarmable = _tmp_8 != 0;
          final MonthDay _tmpBirthday;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfBirthday)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfBirthday);
          }
          _tmpBirthday = __converters.toMonthDay(_tmp_9);
          final boolean _tmpBirthdayFromServer;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfBirthdayFromServer);
          _tmpBirthdayFromServer = _tmp_10 != 0;
          final boolean _tmpNoRecentAuth;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfNoRecentAuth);
          _tmpNoRecentAuth = _tmp_11 != 0;
          final long _tmpNoRecentAuthAt;
          _tmpNoRecentAuthAt = _cursor.getLong(_cursorIndexOfNoRecentAuthAt);
          final boolean _tmpIsActiveDateHidden;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsActiveDateHidden);
          _tmpIsActiveDateHidden = _tmp_12 != 0;
          final boolean _tmpServiceAccount;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfServiceAccount);
          _tmpServiceAccount = _tmp_13 != 0;
          final int _tmpContactType;
          _tmpContactType = _cursor.getInt(_cursorIndexOfContactType);
          final boolean _tmpHasEnthusiastAccess;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfHasEnthusiastAccess);
          _tmpHasEnthusiastAccess = _tmp_14 != 0;
          final boolean _tmpHasStorageAccess;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfHasStorageAccess);
          _tmpHasStorageAccess = _tmp_15 != 0;
          final boolean _tmpIsUsingGuestPass;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfIsUsingGuestPass);
          _tmpIsUsingGuestPass = _tmp_16 != 0;
          final boolean _tmpPolosWaitingOnSignup;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfPolosWaitingOnSignup);
          _tmpPolosWaitingOnSignup = _tmp_17 != 0;
          final boolean _tmpHasEmojiInName;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfHasEmojiInName);
          _tmpHasEmojiInName = _tmp_18 != 0;
          final Long _tmpPatchBackoffTimingId;
          if (_cursor.isNull(_cursorIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null;
          } else {
            _tmpPatchBackoffTimingId = _cursor.getLong(_cursorIndexOfPatchBackoffTimingId);
          }
          final boolean _tmpAddedByPhoneNumber;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfAddedByPhoneNumber);
          _tmpAddedByPhoneNumber = _tmp_19 != 0;
          final boolean _tmpHasRestrictedAccess;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfHasRestrictedAccess);
          _tmpHasRestrictedAccess = _tmp_20 != 0;
          final boolean _tmpRejectedChatsTabSuggestion;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfRejectedChatsTabSuggestion);
          _tmpRejectedChatsTabSuggestion = _tmp_21 != 0;
          final boolean _tmpHydrated;
          final int _tmp_22;
          _tmp_22 = _cursor.getInt(_cursorIndexOfHydrated);
          _tmpHydrated = _tmp_22 != 0;
          _item_1 = new UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpIsUsingGuestPass,_tmpPolosWaitingOnSignup,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpRejectedChatsTabSuggestion,_tmpHydrated);
          // Replaces the null placeholder for this key; if the same _id came back in two rows, the
          // later object would overwrite the earlier one.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed even when a conversion throws partway through the rows.
      _cursor.close();
    }
  }

  // Maps a stored role name to ConversationUserRole. Matching is exact and case-sensitive, so
  // "owner" does not match "OWNER". Callers in this class check the column for NULL first, because
  // a switch on a null String throws NullPointerException.
  private ConversationUserRole __conversationUserRoleFromString(@NonNull final String value) {
    switch (value) {
      case "OWNER": return ConversationUserRole.OWNER;
      case "COOWNER": return ConversationUserRole.COOWNER;
      case "INVITEE": return ConversationUserRole.INVITEE;
      case "VIEWER": return ConversationUserRole.VIEWER;
      case "UNKNOWN": return ConversationUserRole.UNKNOWN;
      // Any other text throws IllegalArgumentException with the raw value in its message, for
      // example "...unknown value: ADMIN", and that fails the whole read.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Maps a stored creation-location name to its enum value by exact, case-sensitive match across
  // the 58 names listed. Adding a value to ConversationCreationLocation without a case here makes
  // rows holding that name fail to load.
  private ConversationCreationLocation __conversationCreationLocationFromString(
      @NonNull final String value) {
    switch (value) {
      case "CONVERSATION": return ConversationCreationLocation.CONVERSATION;
      case "HOME_SCREEN": return ConversationCreationLocation.HOME_SCREEN;
      case "BROADCAST": return ConversationCreationLocation.BROADCAST;
      case "BROADCAST_INFO": return ConversationCreationLocation.BROADCAST_INFO;
      case "FUX_FIND_FRIENDS": return ConversationCreationLocation.FUX_FIND_FRIENDS;
      case "HS_SUGGESTION": return ConversationCreationLocation.HS_SUGGESTION;
      case "LIFE_GROUP_CREATE": return ConversationCreationLocation.LIFE_GROUP_CREATE;
      case "FIND_FRIENDS_JOINED": return ConversationCreationLocation.FIND_FRIENDS_JOINED;
      case "BROADCAST_GROUP_CREATE": return ConversationCreationLocation.BROADCAST_GROUP_CREATE;
      case "NEW_MESSAGE_UI": return ConversationCreationLocation.NEW_MESSAGE_UI;
      case "NEW_CHAT": return ConversationCreationLocation.NEW_CHAT;
      case "CONTACTS_LIST": return ConversationCreationLocation.CONTACTS_LIST;
      case "GROUP_TAB_MYFAMILY": return ConversationCreationLocation.GROUP_TAB_MYFAMILY;
      case "SUGGESTED_TAB_SUGGESTED_CONTACTS": return ConversationCreationLocation.SUGGESTED_TAB_SUGGESTED_CONTACTS;
      case "BROADCAST_END_OF_PLAYBACK": return ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK;
      case "SCRAPBOOK_CONVERSATION": return ConversationCreationLocation.SCRAPBOOK_CONVERSATION;
      case "REPLY_TO_SENDER": return ConversationCreationLocation.REPLY_TO_SENDER;
      case "HOME_CHATS_SUGGESTED": return ConversationCreationLocation.HOME_CHATS_SUGGESTED;
      case "GIFT_PLUS_PASS": return ConversationCreationLocation.GIFT_PLUS_PASS;
      case "FUX_SELECT_FRIENDS": return ConversationCreationLocation.FUX_SELECT_FRIENDS;
      case "MENU": return ConversationCreationLocation.MENU;
      case "BROADCAST_VIDEO_RESPONSE": return ConversationCreationLocation.BROADCAST_VIDEO_RESPONSE;
      case "REJOINED_HIGHLIGHT": return ConversationCreationLocation.REJOINED_HIGHLIGHT;
      case "PROMPT": return ConversationCreationLocation.PROMPT;
      case "JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE": return ConversationCreationLocation.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE;
      case "SECONDS_ALBUM_REQUEST": return ConversationCreationLocation.SECONDS_ALBUM_REQUEST;
      case "HOME_SUGGESTED_CARDS": return ConversationCreationLocation.HOME_SUGGESTED_CARDS;
      case "HOME_GROUP_CREATE": return ConversationCreationLocation.HOME_GROUP_CREATE;
      case "GROUP_TAB": return ConversationCreationLocation.GROUP_TAB;
      case "PROMPT_MY_FRIENDS": return ConversationCreationLocation.PROMPT_MY_FRIENDS;
      case "BROADCAST_HEADER": return ConversationCreationLocation.BROADCAST_HEADER;
      case "SECONDS_SUBSCRIPTION_LIST": return ConversationCreationLocation.SECONDS_SUBSCRIPTION_LIST;
      case "LOGIN_SELECT_FRIENDS": return ConversationCreationLocation.LOGIN_SELECT_FRIENDS;
      case "CONTACTS_GROUP_CREATE": return ConversationCreationLocation.CONTACTS_GROUP_CREATE;
      case "YOUR_FRIEND_JOINED": return ConversationCreationLocation.YOUR_FRIEND_JOINED;
      case "SUGGESTED_TAB_RECENTLY_JOINED": return ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED;
      case "INVITE_FRIENDS": return ConversationCreationLocation.INVITE_FRIENDS;
      case "CONTACTS_SUGGESTED_CARDS": return ConversationCreationLocation.CONTACTS_SUGGESTED_CARDS;
      case "BROADCAST_CREATE": return ConversationCreationLocation.BROADCAST_CREATE;
      case "RETENTION_WAYS_TO_CONNECT": return ConversationCreationLocation.RETENTION_WAYS_TO_CONNECT;
      case "GROUP_CREATE_PUSH": return ConversationCreationLocation.GROUP_CREATE_PUSH;
      case "VIDEO_REACTION": return ConversationCreationLocation.VIDEO_REACTION;
      case "NEW_CHAT_GROUP_CREATE": return ConversationCreationLocation.NEW_CHAT_GROUP_CREATE;
      case "FIND_FRIENDS_YOU_KNOW": return ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW;
      case "SUGGESTED_TAB_TODAYS_BIRTHDAYS": return ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS;
      case "SUGGESTED_TAB_CREATE_GROUP": return ConversationCreationLocation.SUGGESTED_TAB_CREATE_GROUP;
      case "GROUP_INFO_COPY": return ConversationCreationLocation.GROUP_INFO_COPY;
      case "SECONDS_POLO_REPLY": return ConversationCreationLocation.SECONDS_POLO_REPLY;
      case "FIND_FRIENDS_BIRTHDAYS": return ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS;
      case "MY_FRIENDS": return ConversationCreationLocation.MY_FRIENDS;
      case "SUGGESTED_TAB_RECENTLY_ACTIVE": return ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE;
      case "BROADCAST_GROUP_INFO": return ConversationCreationLocation.BROADCAST_GROUP_INFO;
      case "NEW_CHAT_ENTER_PHONE": return ConversationCreationLocation.NEW_CHAT_ENTER_PHONE;
      case "ADD_FRIENDS": return ConversationCreationLocation.ADD_FRIENDS;
      case "MY_FAMILY": return ConversationCreationLocation.MY_FAMILY;
      case "USER_INFO": return ConversationCreationLocation.USER_INFO;
      case "GROUP_TAB_MYFRIENDS": return ConversationCreationLocation.GROUP_TAB_MYFRIENDS;
      case "TILE": return ConversationCreationLocation.TILE;
      // An unlisted name throws IllegalArgumentException, which fails the whole conversation read
      // rather than just leaving the field null.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Maps a stored join-state name to ConversationJoinState; the four names below are the only ones
  // accepted.
  private ConversationJoinState __conversationJoinStateFromString(@NonNull final String value) {
    switch (value) {
      case "BROADCAST_JOINED": return ConversationJoinState.BROADCAST_JOINED;
      case "BROADCAST_INVITED": return ConversationJoinState.BROADCAST_INVITED;
      case "BROADCAST_INVITED_INDIRECT": return ConversationJoinState.BROADCAST_INVITED_INDIRECT;
      case "UNKNOWN": return ConversationJoinState.UNKNOWN;
      // Any other text throws IllegalArgumentException, and the conversation query that was
      // reading it fails.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Maps a stored archive-view-state name to ArchiveViewState; only the three names shown decode.
  private ArchiveViewState __archiveViewStateFromString(@NonNull final String value) {
    switch (value) {
      case "PLAYABLE": return ArchiveViewState.PLAYABLE;
      case "REQUESTED": return ArchiveViewState.REQUESTED;
      case "DELAY_REQUIRED": return ArchiveViewState.DELAY_REQUIRED;
      // An unknown name throws IllegalArgumentException and ends the read that reached this
      // column.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Maps a stored highlight-reason name to PushHighlight by exact match on the five names below.
  private PushHighlight __pushHighlightFromString(@NonNull final String value) {
    switch (value) {
      case "DORMANT": return PushHighlight.DORMANT;
      case "REJOINING_USER": return PushHighlight.REJOINING_USER;
      case "BIRTHDAY": return PushHighlight.BIRTHDAY;
      case "NONE": return PushHighlight.NONE;
      case "UNKNOWN": return PushHighlight.UNKNOWN;
      // Unknown text throws IllegalArgumentException with the value in the message, and the
      // conversation read that was decoding it fails.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }
}
