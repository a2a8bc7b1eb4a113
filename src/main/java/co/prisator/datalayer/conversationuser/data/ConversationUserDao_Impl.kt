/*
 * Reads and writes the membership rows of the conversationuser table through Room, and joins them
 * to user and conversation rows when a caller needs those. Writes go through two adapters built
 * once in init: a plain update keyed on _id, and an upsert that tries an insert first and falls
 * back to an update of the same row. Reads either run once inside performBlocking or
 * performSuspending, or return a Flow from createFlow that re-runs the query whenever one of its
 * listed tables changes. Queries that pair memberships with users walk the same statement twice:
 * first they gather the user ids, then one batched query loads those users, and the second walk
 * attaches them. Enum columns are stored as constant-name text and decoded by local when-tables
 * that throw on unknown text, while Instant, MonthDay, EnumSet and sharing-type columns go through
 * one lazily resolved Converters instance.
 */
package co.prisator.datalayer.conversationuser.`data`

import androidx.collection.LongSparseArray
import androidx.compose.runtime.`internal`.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import java.util.EnumSet
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of ConversationUserDao; every query runs against the database passed to the
 * constructor. Holds the private helpers that turn stored strings back into enum values, plus
 * the companion that lists the type converters the database needs.
 */
@Suppress(
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
)
@StabilityInferred(parameters = 0)
class ConversationUserDao_Impl(__db: RoomDatabase) : ConversationUserDao() {
  /**
   * Database handed in by the constructor. Each query method passes it to Room's performBlocking,
   * performSuspending or createFlow, and those helpers pick the connection and open a transaction
   * when asked to. Nothing in this class opens, holds or closes a connection itself; each
   * statement it prepares is closed in a finally block before the connection goes back to Room.
   */
  private val __db: RoomDatabase

  /**
   * Type converter instance registered on the database, resolved only on first access. The
   * ConversationRoom and UserRoom readers go through it for Instant, MonthDay, EnumSet and
   * sharing-type columns. Readers that build only ConversationUserRoom never touch it. So a
   * database built without a Converters instance fails only once one of those readers runs, not
   * when this DAO is created.
   */
  private val __converters: Lazy<Converters>

  /**
   * Adapter behind _update. Its statement writes every column of one membership row and selects
   * the row by _id. The bind order inside it must match the SET list placeholder by placeholder,
   * because SQLite binds by position and has no way to notice a swapped pair of values of the same
   * type.
   */
  private val __updateAdapterOfConversationUserRoom: EntityDeleteOrUpdateAdapter<ConversationUserRoom>

  /**
   * Adapter behind _upsertConversationUser, pairing an INSERT with an UPDATE of the same twelve
   * columns. Room's upsert runs the insert and switches to the update only when the insert fails
   * on a unique constraint. An existing row therefore keeps its _id and gets every other column
   * overwritten with the entity's values, including columns the caller did not mean to change.
   */
  private val __upsertAdapterOfConversationUserRoom: EntityUpsertAdapter<ConversationUserRoom>

  /**
   * Builds the adapters once per DAO instance. They hold only SQL text and bind code, so no
   * statement is prepared until a write method runs with a live connection. The order of the three
   * assignments does not matter to the lambdas, since none of them reads another field while the
   * object is being built.
   */
  init {
    this.__db = __db
    // The lambda captures the constructor parameter rather than the field. Kotlin's default lazy
    // is synchronized, so threads that race on first use still share one Converters object.
    // checkNotNull turns a missing registration into an IllegalStateException at that first use,
    // instead of a null that would fail later at some harder-to-trace call.
    this.__converters = lazy {
      checkNotNull(__db.getTypeConverter(Converters::class))
    }
    this.__updateAdapterOfConversationUserRoom = object :
        EntityDeleteOrUpdateAdapter<ConversationUserRoom>() {
      // Thirteen placeholders: twelve SET values in column order, then the _id of the WHERE
      // clause. OR ABORT is SQLite's default conflict behaviour, so a constraint failure undoes
      // only this statement and surfaces as an exception thrown out of handle, which _update lets
      // propagate to its caller.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `conversationuser` SET `_id` = ?,`_conversation_id` = ?,`_user_id` = ?,`_lastWatchedMessage_id` = ?,`_lastWatchedMessageAt` = ?,`_lastWatchedMessageUpdatedAt` = ?,`_lastWatchedMessageUpdateNeeded` = ?,`_admin` = ?,`_role` = ?,`_invitedByXID` = ?,`_joinedAt` = ?,`_hydrated` = ? WHERE `_id` = ?"

      // Fills placeholders 1 to 13 in the exact order of the SQL above. Moving a column in the SQL
      // without moving its bind call here would write values into the wrong columns. Where two
      // such columns share a type, the mismatch would not show up as an error at all.
      protected override fun bind(statement: SQLiteStatement, entity: ConversationUserRoom) {
        statement.bindLong(1, entity.conversationUserId)
        statement.bindLong(2, entity.conversationId)
        statement.bindLong(3, entity.userId)
        // Nullable text is bound as SQL NULL rather than as an empty string. The readers in this
        // class check isNull first and give back null, so a null message id survives a save and
        // reload unchanged instead of coming back as some placeholder text.
        val _tmpLastWatchedMessageId: String? = entity.lastWatchedMessageId
        if (_tmpLastWatchedMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLastWatchedMessageId)
        }
        statement.bindLong(5, entity.lastWatchedMessageAt)
        statement.bindLong(6, entity.lastWatchedMessageUpdatedAt)
        // Booleans are stored as the integers 1 and 0. The readers in this class treat any nonzero
        // value as true, so a row written elsewhere with a 2 in this column would also read back
        // as true. A 0 is the only stored value that reads back as false.
        val _tmp: Int = if (entity.isLastWatchedMessageUpdateNeeded) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAdmin) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpRole: ConversationUserRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(9)
        } else {
          // Roles are stored as the constant's name: COOWNER is written as the text COOWNER and
          // decoded on read by __ConversationUserRole_stringToEnum. A null role is stored as NULL
          // and read back as null. Renaming an enum constant therefore changes what gets written,
          // and old rows that still hold the former name throw when read.
          statement.bindText(9, __ConversationUserRole_enumToString(_tmpRole))
        }
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInvitedByXid)
        }
        statement.bindLong(11, entity.joinedAt)
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        // isHydrated has three states: null is written as NULL, true as 1 and false as 0. The
        // membership readers check isNull before reading this column, so the difference between
        // unknown and false survives a write and a reload. Collapsing null to 0 here would make
        // every unknown row read back as false.
        val _tmp_2: Int? = if (_tmpIsHydrated == null) null else if (_tmpIsHydrated) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_2.toLong())
        }
        // Slot 13 feeds the WHERE clause. Since slot 1 writes the same conversationUserId into
        // _id, the key never changes through this statement. If no row has that id, the statement
        // matches nothing and no error is raised, so the caller cannot tell a missed update from a
        // successful one.
        statement.bindLong(13, entity.conversationUserId)
      }
    }
    // Upsert built from an insert adapter and an update adapter. For an entity with id 12 that
    // already exists, the insert fails on the unique constraint and the update rewrites row 12 in
    // place. For an entity whose id is 0, the insert path runs as its SQL describes and the update
    // half is never reached.
    this.__upsertAdapterOfConversationUserRoom = EntityUpsertAdapter<ConversationUserRoom>(object :
        EntityInsertAdapter<ConversationUserRoom>() {
      // nullif(?, 0) turns an id of 0 into NULL. A new entity whose conversationUserId is still 0
      // therefore inserts NULL for _id and leaves the key to the table's own key rule. Any other
      // id, say 12, is inserted as 12 and can collide with an existing row, which is what triggers
      // the update fallback.
      protected override fun createQuery(): String =
          "INSERT INTO `conversationuser` (`_id`,`_conversation_id`,`_user_id`,`_lastWatchedMessage_id`,`_lastWatchedMessageAt`,`_lastWatchedMessageUpdatedAt`,`_lastWatchedMessageUpdateNeeded`,`_admin`,`_role`,`_invitedByXID`,`_joinedAt`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Binds twelve values only. Unlike the update statements there is no WHERE key, so slot 1
      // alone decides the new row's id through the nullif above. The remaining slots repeat the
      // same null, boolean and enum encodings as the update adapters, so every path stores a
      // column identically.
      protected override fun bind(statement: SQLiteStatement, entity: ConversationUserRoom) {
        statement.bindLong(1, entity.conversationUserId)
        statement.bindLong(2, entity.conversationId)
        statement.bindLong(3, entity.userId)
        val _tmpLastWatchedMessageId: String? = entity.lastWatchedMessageId
        if (_tmpLastWatchedMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLastWatchedMessageId)
        }
        statement.bindLong(5, entity.lastWatchedMessageAt)
        statement.bindLong(6, entity.lastWatchedMessageUpdatedAt)
        val _tmp: Int = if (entity.isLastWatchedMessageUpdateNeeded) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAdmin) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpRole: ConversationUserRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __ConversationUserRole_enumToString(_tmpRole))
        }
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInvitedByXid)
        }
        // joinedAt is written as a plain integer with no conversion, so whatever unit the entity
        // holds is what the column stores and what the readers give back.
        statement.bindLong(11, entity.joinedAt)
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_2: Int? = if (_tmpIsHydrated == null) null else if (_tmpIsHydrated) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_2.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ConversationUserRoom>() {
      // Fallback half of the upsert, run only after the insert failed. It uses the plain UPDATE
      // form, which has the same conflict behaviour as UPDATE OR ABORT, and the same thirteen-slot
      // layout as the standalone update adapter. A failure here ends the upsert with an exception.
      protected override fun createQuery(): String =
          "UPDATE `conversationuser` SET `_id` = ?,`_conversation_id` = ?,`_user_id` = ?,`_lastWatchedMessage_id` = ?,`_lastWatchedMessageAt` = ?,`_lastWatchedMessageUpdatedAt` = ?,`_lastWatchedMessageUpdateNeeded` = ?,`_admin` = ?,`_role` = ?,`_invitedByXID` = ?,`_joinedAt` = ?,`_hydrated` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationUserRoom) {
        statement.bindLong(1, entity.conversationUserId)
        statement.bindLong(2, entity.conversationId)
        statement.bindLong(3, entity.userId)
        val _tmpLastWatchedMessageId: String? = entity.lastWatchedMessageId
        if (_tmpLastWatchedMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLastWatchedMessageId)
        }
        statement.bindLong(5, entity.lastWatchedMessageAt)
        statement.bindLong(6, entity.lastWatchedMessageUpdatedAt)
        val _tmp: Int = if (entity.isLastWatchedMessageUpdateNeeded) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAdmin) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpRole: ConversationUserRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __ConversationUserRole_enumToString(_tmpRole))
        }
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInvitedByXid)
        }
        statement.bindLong(11, entity.joinedAt)
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_2: Int? = if (_tmpIsHydrated == null) null else if (_tmpIsHydrated) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_2.toLong())
        }
        // Same key binding as the standalone update: the entity's own id selects the row whose
        // insert just failed, so the update rewrites exactly the row that caused the conflict and
        // no other.
        statement.bindLong(13, entity.conversationUserId)
      }
    })
  }

  /**
   * Blocking write: performBlocking is called with read-only false and in-transaction true, so the
   * update runs inside a write transaction on the calling thread. The affected-row count returned
   * by handle is dropped. Updating a row that does not exist returns normally, exactly as a
   * successful update does.
   */
  public override fun _update(conversationUser: ConversationUserRoom): Unit = performBlocking(__db,
      false, true) { _connection ->
    __updateAdapterOfConversationUserRoom.handle(_connection, conversationUser)
  }

  /**
   * Suspending counterpart for writes: the same write-transaction flags as _update, but it
   * suspends instead of blocking and goes through the insert-then-update path of the upsert
   * adapter. Any constraint failure other than the one that triggers the fallback is thrown to the
   * caller.
   */
  public override suspend fun _upsertConversationUser(conversationUser: ConversationUserRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConversationUserRoom.upsert(_connection, conversationUser)
  }

  /**
   * Emits the members of one conversation, each paired with its user row, leaving out any member
   * whose user id is in excluding. Each emission is a fresh list built by re-running the whole
   * query, so collectors never see a list change in place after it was emitted.
   */
  public override fun getConversationUsersWithUsers(conversationId: Long, excluding: List<Long>):
      Flow<List<ConversationUserWithUserRoom>> {
    // The placeholder count follows the list size, so the SQL text differs from call to call:
    // excluding [7, 9] yields NOT IN (?,?). An empty list yields NOT IN (), which SQLite accepts
    // and which then excludes nobody, so every member of the conversation is returned.
    val _sql: String = buildString {
      append("SELECT * FROM conversationUser WHERE _conversation_id = ")
      append("?")
      append(" AND _user_id NOT IN (")
      val _inputSize: Int = excluding.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    // createFlow re-runs the block whenever the user or conversationUser table is invalidated. The
    // true flag runs each run in a transaction, so both walks over the statement and the batched
    // user fetch read the same data even if another writer commits in between.
    return createFlow(__db, true, arrayOf("user", "conversationUser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        // Bind indexes are 1-based. The conversation id takes slot 1 and the excluded ids fill
        // slots 2 onward in list order: excluding [7, 9] puts 7 in slot 2 and 9 in slot 3,
        // matching the placeholders built into the SQL above. Duplicates in the list simply bind
        // the same id twice.
        _argIndex = 2
        for (_item: Long in excluding) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Column positions are looked up by name once per run, outside the row loops. Each lookup
        // throws when the result has no column of that name, so a renamed column fails loudly here
        // instead of silently reading the wrong value into the entity.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt,
            "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt,
            "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt,
            "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt,
            "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // First pass collects the user ids so the related users can be loaded in one go.
        val _collectionUser: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        while (_stmt.step()) {
          // Putting the same key twice keeps one entry. Three rows with user ids 5, 5 and 8 leave
          // a map with keys 5 and 8, each mapped to null until the fetch fills it, so every user
          // is loaded once however many memberships point at it.
          val _key: Long = _stmt.getLong(_columnIndexOfUserId)
          _collectionUser.put(_key, null)
        }
        // reset rewinds the statement to before its first row while keeping the bound arguments,
        // so the second loop runs the same query again without rebinding the conversation id or
        // the excluded ids.
        _stmt.reset()
        // Fills the map in place with one batched query over all collected ids. After it returns,
        // every key whose user row exists holds its UserRoom and every other key still holds null,
        // which the second walk turns into an error.
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: MutableList<ConversationUserWithUserRoom> = mutableListOf<ConversationUserWithUserRoom>()
        while (_stmt.step()) {
          val _item_1: ConversationUserWithUserRoom
          val _tmpEntity: ConversationUserRoom
          // Nullable columns are checked with isNull before reading, booleans come back from
          // integer columns as nonzero tests, and the hydrated flag keeps NULL as null. The role
          // text goes through the local decoder, which throws on a name it does not know.
          _tmpEntity = ConversationUserRoom(
            conversationUserId = _stmt.getLong(_columnIndexOfId),
            conversationId = _stmt.getLong(_columnIndexOfConversationId),
            userId = _stmt.getLong(_columnIndexOfUserId),
            lastWatchedMessageId = if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) null else _stmt.getText(_columnIndexOfLastWatchedMessageId),
            lastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt),
            lastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt),
            isLastWatchedMessageUpdateNeeded = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt() != 0,
            isAdmin = _stmt.getLong(_columnIndexOfAdmin).toInt() != 0,
            role = if (_stmt.isNull(_columnIndexOfRole)) null else __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole)),
            invitedByXid = if (_stmt.isNull(_columnIndexOfInvitedByXid)) null else _stmt.getText(_columnIndexOfInvitedByXid),
            joinedAt = _stmt.getLong(_columnIndexOfJoinedAt),
            isHydrated = if (_stmt.isNull(_columnIndexOfIsHydrated)) null else _stmt.getLong(_columnIndexOfIsHydrated).toInt() != 0,
          )
          val _tmpUser: UserRoom
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfUserId)
          // LongSparseArray.get gives null both for an absent key and for a key the fetch left
          // unfilled. The relation is declared non-null, so either case reaches error, which
          // throws an IllegalStateException; the flow's collector then receives that exception
          // instead of a partial list.
          val _tmpRelation: UserRoom? = _collectionUser.get(_tmpKey)
          if (_tmpRelation != null) {
            _tmpUser = _tmpRelation
          } else {
            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named '_user_id' and entityColumn named '_id'.")
          }
          _item_1 = ConversationUserWithUserRoom(_tmpEntity,_tmpUser)
          _result.add(_item_1)
        }
        // The list is the block's value and so becomes the flow's emission. The finally closes the
        // statement whether the loop finished or threw, so a failed emission does not leave a
        // prepared statement open on the connection.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads the first conversation joined to the given user that matches the group and
  // broadcast flags, and maps its columns onto a ConversationRoom.
  override suspend fun getConversationWithUser(
    userId: Long,
    isGroup: Boolean,
    isBroadcast: Boolean,
  ): ConversationRoom? {
    // trimMargin strips each line up to and including the | character, so only the SQL text with
    // its line breaks is sent. The two joins tie the conversation to the given user through a
    // membership row, so only conversations in which that user has membership can match.
    val _sql: String = """
        |
        |        SELECT * FROM conversation c
        |        JOIN conversationuser cu ON c._id = cu._conversation_id
        |        JOIN user u ON cu._user_id = u._id
        |        WHERE u._id = ? AND c._group = ? AND c._broadcast = ? LIMIT 1
        |    
        """.trimMargin()
    // Read-only and outside a transaction, since the result comes from a single statement with no
    // follow-up queries that would need to agree with it.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        // The flags are bound as 1 or 0 to match how boolean columns are stored. isGroup true with
        // isBroadcast false binds 1 and 0, so only conversations stored with _group 1 and
        // _broadcast 0 can match. A stored value other than 0 or 1 would not match either binding.
        val _tmp: Int = if (isGroup) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        val _tmp_1: Int = if (isBroadcast) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        // Each column position is looked up by name in the joined result and throws when the name
        // is absent. A schema rename of any conversation column therefore breaks this reader at
        // this point, until the name here and the matching read below are changed together.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfServerConversationID: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXID: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXID: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXID: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupshareURL: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteID: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfExcludeFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfBroadcastSharingType: Int = getColumnIndexOrThrow(_stmt, "_broadcastSharingType")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "_deletedAt")
        val _columnIndexOfPostBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_postBackoffTiming_id")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "_notes")
        val _columnIndexOfNotesUpdatedAtMs: Int = getColumnIndexOrThrow(_stmt, "_notesUpdatedAtMs")
        val _columnIndexOfUnreadPrivateMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadPrivateMessageCount")
        val _columnIndexOfClientArchiveViewState: Int = getColumnIndexOrThrow(_stmt, "_clientArchiveViewState")
        val _columnIndexOfCanFreeze: Int = getColumnIndexOrThrow(_stmt, "_canFreeze")
        val _columnIndexOfUserRequestedThaw: Int = getColumnIndexOrThrow(_stmt, "_userRequestedThaw")
        val _columnIndexOfWasArchived: Int = getColumnIndexOrThrow(_stmt, "_wasArchived")
        val _columnIndexOfTrashMark: Int = getColumnIndexOrThrow(_stmt, "_trashMark")
        val _columnIndexOfTrashArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_trashArchiveMark")
        val _columnIndexOfRemovedMark: Int = getColumnIndexOrThrow(_stmt, "_removedMark")
        val _columnIndexOfUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt, "_unrecoverableMark")
        val _columnIndexOfTrashCount: Int = getColumnIndexOrThrow(_stmt, "_trashCount")
        val _columnIndexOfArchiveCount: Int = getColumnIndexOrThrow(_stmt, "_archiveCount")
        val _columnIndexOfArchivePrevious: Int = getColumnIndexOrThrow(_stmt, "_archivePrevious")
        val _columnIndexOfTrashArchivePrevious: Int = getColumnIndexOrThrow(_stmt, "_trashArchivePrevious")
        val _columnIndexOfReachedEndOfArchive: Int = getColumnIndexOrThrow(_stmt, "_reachedEndOfArchive")
        val _columnIndexOfReachedGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_reachedGlacierMark")
        val _columnIndexOfReachedTrashGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashGlacierMark")
        val _columnIndexOfReachedTrashMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashMark")
        val _columnIndexOfReachedRemovedMark: Int = getColumnIndexOrThrow(_stmt, "_reachedRemovedMark")
        val _columnIndexOfReachedEndOfTrashArchive: Int = getColumnIndexOrThrow(_stmt, "_reachedEndOfTrashArchive")
        val _columnIndexOfReachedUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt, "_reachedUnrecoverableMark")
        val _columnIndexOfReachedTrashUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashUnrecoverableMark")
        val _columnIndexOfGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_glacierMark")
        val _columnIndexOfInviteVideoSentAt: Int = getColumnIndexOrThrow(_stmt, "inviteVideoSentAt")
        val _columnIndexOfHighlightReason: Int = getColumnIndexOrThrow(_stmt, "highlightReason")
        val _columnIndexOfHighlightedAt: Int = getColumnIndexOrThrow(_stmt, "highlightedAt")
        val _columnIndexOfNeedsApproval: Int = getColumnIndexOrThrow(_stmt, "_needsApproval")
        val _columnIndexOfLastRefreshedArchivedOnStorylineDate: Int = getColumnIndexOrThrow(_stmt, "lastRefreshedArchivedOnStorylineDate")
        val _columnIndexOfBroadcastSpecialType: Int = getColumnIndexOrThrow(_stmt, "_broadcastSpecialType")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Nullable text columns all follow one pattern: isNull first, then getText. NULL
          // therefore maps to null rather than to an empty string, and the entity can tell the two
          // apart.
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
          val _tmpGroupshareURL: String?
          if (_stmt.isNull(_columnIndexOfGroupshareURL)) {
            _tmpGroupshareURL = null
          } else {
            _tmpGroupshareURL = _stmt.getText(_columnIndexOfGroupshareURL)
          }
          val _tmpInviteID: String?
          if (_stmt.isNull(_columnIndexOfInviteID)) {
            _tmpInviteID = null
          } else {
            _tmpInviteID = _stmt.getText(_columnIndexOfInviteID)
          }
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
          // Timestamps stored as integers are read as a nullable Long first and then handed to the
          // converter's toInstant, which receives null for a NULL column. Whether a null comes
          // back as a null Instant is up to the converter; the field here accepts null.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          val _tmpLastOpenedAt: Instant?
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
          val _tmpLastActiveAt: Instant?
          _tmpLastActiveAt = __converters().toInstant(_tmp_1)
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
          // Non-null booleans skip the isNull check. SQLite's integer read of a NULL gives 0, so
          // such a value reads as false rather than throwing. Every stored value other than 0
          // reads as true.
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfStorylineMarkOverridden).toInt()
          _tmpStorylineMarkOverridden = _tmp_2 != 0
          val _tmpStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfStorylineMarkRefreshNeeded).toInt()
          _tmpStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfGroup).toInt()
          _tmpGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfPosted).toInt()
          _tmpPosted = _tmp_7 != 0
          val _tmpPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfPostNeeded).toInt()
          _tmpPostNeeded = _tmp_8 != 0
          val _tmpDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_9 != 0
          val _tmpHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_10 != 0
          val _tmpMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfMuted).toInt()
          _tmpMuted = _tmp_11 != 0
          val _tmpRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfRestricted).toInt()
          _tmpRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHighPriorityInvite).toInt()
          _tmpHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          // Counts are stored as 64-bit integers and narrowed with toInt, which keeps the low 32
          // bits. Values inside the Int range come through unchanged, and the column has no NULL
          // check, so a NULL count reads as 0.
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            val _tmp_15: String
            _tmp_15 = _stmt.getText(_columnIndexOfCreationLocation)
            // Decoded by exact name match. Text that names no ConversationCreationLocation
            // constant throws IllegalArgumentException and aborts the whole read, so the caller
            // gets an exception rather than a conversation with a null creation location.
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_tmp_15)
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_16 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_17 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_18 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            // recipientQuality is the one nullable integer in this row: NULL stays null instead of
            // becoming 0, so a quality of 0 and an unknown quality remain distinct.
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpFavorited: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfFavorited).toInt()
          _tmpFavorited = _tmp_19 != 0
          val _tmpUnwatchedFollowup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfUnwatchedFollowup).toInt()
          _tmpUnwatchedFollowup = _tmp_20 != 0
          val _tmpServiceGroup: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfServiceGroup).toInt()
          _tmpServiceGroup = _tmp_21 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_22 != 0
          val _tmpNotesShown: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_23 != 0
          val _tmpBroadcast: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfBroadcast).toInt()
          _tmpBroadcast = _tmp_24 != 0
          val _tmpExcludeFromUserDiscovery: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfExcludeFromUserDiscovery).toInt()
          _tmpExcludeFromUserDiscovery = _tmp_25 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_26: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_26 = null
          } else {
            _tmp_26 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_27: EnumSet<ConversationChangesAwaitingPatch>?
          _tmp_27 = __converters().toChangesAwaitingPatch(_tmp_26)
          if (_tmp_27 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_27
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            val _tmp_28: String
            _tmp_28 = _stmt.getText(_columnIndexOfJoinState)
            _tmpJoinState = __ConversationJoinState_stringToEnum(_tmp_28)
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_29: Int
          _tmp_29 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_29 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            val _tmp_30: String
            _tmp_30 = _stmt.getText(_columnIndexOfCurrentUserRole)
            // Both the current and the previous role use the same decoder as the membership rows,
            // so a role name must be known to __ConversationUserRole_stringToEnum wherever it is
            // stored.
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_tmp_30)
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            val _tmp_31: String
            _tmp_31 = _stmt.getText(_columnIndexOfCurrentUserPreviousRole)
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_tmp_31)
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_32 != 0
          val _tmpInvitedByXID: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXID)) {
            _tmpInvitedByXID = null
          } else {
            _tmpInvitedByXID = _stmt.getText(_columnIndexOfInvitedByXID)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_33: String
          _tmp_33 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          // The sharing type is stored as text and decoded by the shared converter rather than by
          // a local when-table, so its accepted names are defined by Converters and not in this
          // class.
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_33)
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
          _tmpNotesUpdatedAtMs = _stmt.getLong(_columnIndexOfNotesUpdatedAtMs)
          val _tmpUnreadPrivateMessageCount: Int
          _tmpUnreadPrivateMessageCount = _stmt.getLong(_columnIndexOfUnreadPrivateMessageCount).toInt()
          val _tmpClientArchiveViewState: ArchiveViewState?
          if (_stmt.isNull(_columnIndexOfClientArchiveViewState)) {
            _tmpClientArchiveViewState = null
          } else {
            val _tmp_34: String
            _tmp_34 = _stmt.getText(_columnIndexOfClientArchiveViewState)
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_tmp_34)
          }
          val _tmpCanFreeze: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_35 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_36 != 0
          val _tmpWasArchived: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_37 != 0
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
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_38 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_39 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_40 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_41: Int
          _tmp_41 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_41 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_42 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_43: Int
          _tmp_43 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_43 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_44: Int
          _tmp_44 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_44 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_45: Int
          _tmp_45 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_45 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          val _tmp_46: String
          _tmp_46 = _stmt.getText(_columnIndexOfHighlightReason)
          // The highlight reason is decoded by the local table further down, which knows five
          // names and throws IllegalArgumentException on any other text.
          _tmpHighlightReason = __PushHighlight_stringToEnum(_tmp_46)
          val _tmpHighlightedAt: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmpHighlightedAt = null
          } else {
            _tmpHighlightedAt = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          val _tmpHighlightedAt_1: Instant?
          _tmpHighlightedAt_1 = __converters().toInstant(_tmpHighlightedAt)
          val _tmpNeedsApproval: Boolean
          val _tmp_47: Int
          _tmp_47 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_47 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmpLastRefreshedArchivedOnStorylineDate = null
          } else {
            _tmpLastRefreshedArchivedOnStorylineDate = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          val _tmpLastRefreshedArchivedOnStorylineDate_1: Instant?
          _tmpLastRefreshedArchivedOnStorylineDate_1 = __converters().toInstant(_tmpLastRefreshedArchivedOnStorylineDate)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            val _tmp_48: String
            _tmp_48 = _stmt.getText(_columnIndexOfBroadcastSpecialType)
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_tmp_48)
          }
          val _tmpHydrated: Boolean?
          val _tmp_49: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_49 = null
          } else {
            _tmp_49 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          // Three-state read: NULL gives null, 0 gives false, and any other integer gives true.
          _tmpHydrated = _tmp_49?.let { it != 0 }
          // Positional constructor call. The arguments must stay in the exact order of
          // ConversationRoom's constructor parameters; the compiler catches only a type mismatch,
          // so two swapped values of the same type, such as two Long timestamps, would compile and
          // store each in the other's field.
          _result = ConversationRoom(_tmpId,_tmpServerConversationID,_tmpIconID,_tmpCreatorXID,_tmpWelcomeVideoXID,_tmpIntroMessageXID,_tmpTitle,_tmpInviteMessage,_tmpGroupshareURL,_tmpInviteID,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpStorylineMarkOverridden,_tmpStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpGroup,_tmpIsFamilyGroup,_tmpPosted,_tmpPostNeeded,_tmpDeleted,_tmpHidden,_tmpMuted,_tmpRestricted,_tmpNeedsAttention,_tmpHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpFavorited,_tmpUnwatchedFollowup,_tmpServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpBroadcast,_tmpExcludeFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXID,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt_1,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate_1,_tmpBroadcastSpecialType,_tmpHydrated)
        } else {
          _result = null
        }
        // The labeled return hands the value back from the performSuspending block rather than
        // from the enclosing function. The finally still runs first and closes the statement.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the first membership in the conversation whose user is not userId, paired with its user
   * row, or null when there is no such membership. The flow re-emits after any change to the user
   * or membership tables.
   */
  override fun getRecipientForOneOnOne(conversationId: Long, userId: Long):
      Flow<ConversationUserWithUserRoom?> {
    // For a conversation with members 3 and 8 and userId 3, the row for member 8 is returned. With
    // more than one other member, LIMIT 1 without ORDER BY lets SQLite pick which one comes back.
    val _sql: String = "SELECT * FROM conversationUser WHERE _conversation_id = ? AND _user_id != ? LIMIT 1"
    return createFlow(__db, true, arrayOf("user", "conversationUser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationUserWithUserRoom?
        val _tmpRelationshipMap: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfUserId)
          _tmpRelationshipMap.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _tmpRelationshipMap)
        // After the fetch, one step reads the single row. A false step means no other member
        // exists, and the flow emits null.
        if (_stmt.step()) {
          val _tmpConversationUser: ConversationUserRoom
          _tmpConversationUser = ConversationUserRoom(
            conversationUserId = _stmt.getLong(_columnIndexOfId),
            conversationId = _stmt.getLong(_columnIndexOfConversationId),
            userId = _stmt.getLong(_columnIndexOfUserId),
            lastWatchedMessageId = if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) null else _stmt.getText(_columnIndexOfLastWatchedMessageId),
            lastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt),
            lastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt),
            isLastWatchedMessageUpdateNeeded = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt() != 0,
            isAdmin = _stmt.getLong(_columnIndexOfAdmin).toInt() != 0,
            role = if (_stmt.isNull(_columnIndexOfRole)) null else __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole)),
            invitedByXid = if (_stmt.isNull(_columnIndexOfInvitedByXID)) null else _stmt.getText(_columnIndexOfInvitedByXID),
            joinedAt = _stmt.getLong(_columnIndexOfJoinedAt),
            isHydrated = if (_stmt.isNull(_columnIndexOfHydrated)) null else _stmt.getLong(_columnIndexOfHydrated).toInt() != 0,
          )
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUser: UserRoom? = _tmpRelationshipMap.get(_tmpUserId)
          // The relation is non-null, so a membership whose user row cannot be found throws
          // IllegalStateException instead of emitting a pairing with a missing user.
          if (_tmpUser == null) {
            error("""Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named '_user_id' and entityColumn named '_id'.""")
          }
          _result = ConversationUserWithUserRoom(
            conversationUser = _tmpConversationUser,
            user = _tmpUser,
          )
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
   * Blocking read of the user rows that belong to a conversation, minus the ids in filterOut.
   * Unlike the flows it returns once and does not watch the tables for changes, and it must not be
   * called on a thread that cannot block.
   */
  override fun getUsers(conversationId: Long, filterOut: List<Long>): List<UserRoom> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The subquery picks member user ids and the outer query loads their user rows. With
    // conversationId 4 and filterOut [1], every user with a membership in conversation 4 other
    // than user 1 comes back. A user with two membership rows there still appears once, since IN
    // tests membership instead of joining.
    _stringBuilder.append("SELECT * FROM user WHERE _id IN (SELECT _user_id FROM conversationuser WHERE _conversation_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND _user_id NOT IN (")
    val _inputSize: Int = filterOut.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append("))")
    val _sql: String = _stringBuilder.toString()
    // Read-only and outside a transaction, because the whole result comes from a single statement
    // and no second query needs a consistent view.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        for (_item: Long in filterOut) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Column positions come from the SELECT * result by name; each lookup throws if the user
        // table no longer has that column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoURI: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<UserRoom> = mutableListOf<UserRoom>()
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The device raw id is stored as an integer and narrowed with toInt; there is no NULL
          // check, so a NULL column reads as 0.
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactID: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactID)) {
            _tmpDeviceContactID = null
          } else {
            _tmpDeviceContactID = _stmt.getText(_columnIndexOfDeviceContactID)
          }
          val _tmpServerUserID: String?
          if (_stmt.isNull(_columnIndexOfServerUserID)) {
            _tmpServerUserID = null
          } else {
            _tmpServerUserID = _stmt.getText(_columnIndexOfServerUserID)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpPhoneType: String?
          if (_stmt.isNull(_columnIndexOfPhoneType)) {
            _tmpPhoneType = null
          } else {
            _tmpPhoneType = _stmt.getText(_columnIndexOfPhoneType)
          }
          val _tmpExternalId: String?
          if (_stmt.isNull(_columnIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_columnIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
          }
          val _tmpIconID: String?
          if (_stmt.isNull(_columnIndexOfIconID)) {
            _tmpIconID = null
          } else {
            _tmpIconID = _stmt.getText(_columnIndexOfIconID)
          }
          val _tmpConversationMapping: String?
          if (_stmt.isNull(_columnIndexOfConversationMapping)) {
            _tmpConversationMapping = null
          } else {
            _tmpConversationMapping = _stmt.getText(_columnIndexOfConversationMapping)
          }
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          _tmpContactQualityNeedsUpdate = _tmp != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _tmp_1 != 0
          val _tmpWasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmp_2 != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // signupDate is non-null in UserRoom, so a NULL column or a null from toInstant ends the
          // read with IllegalStateException. __converters.value reaches the same lazy instance
          // that __converters() returns.
          val _tmp_4: Instant? = __converters.value.toInstant(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_4
          }
          val _tmpRejoinedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // The same non-null rule as signupDate: a missing rejoin time throws rather than being
          // defaulted, so every stored user row must carry a value here for this read to succeed.
          val _tmp_6: Instant? = __converters.value.toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_6
          }
          val _tmpBlocked: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_7 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmp_8 != 0
          val _tmpDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_9 != 0
          val _tmpSwarmable: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmp_10 != 0
          val _tmpBirthday: MonthDay?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfBirthday)
          }
          // The birthday is stored as text and turned into a MonthDay by the converter. NULL
          // reaches the converter as null, and the field stays nullable.
          _tmpBirthday = __converters.value.toMonthDay(_tmp_11)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_12 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_13 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_14 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_15 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_16 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_17 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_18 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_19 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_20 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_21 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_22 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_23 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_24 != 0
          val _tmpHydrated: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          // Unlike the membership tables' hydrated flag, the user flag is non-null: NULL reads as
          // 0 and therefore as false, so unknown and false cannot be told apart here.
          _tmpHydrated = _tmp_25 != 0
          // Named arguments bind each value to its parameter by name, so this call does not depend
          // on the constructor's parameter order. It also documents the order the positional calls
          // elsewhere in this class rely on.
          _item_1 = UserRoom(
            userId = _tmpId,
            inviterId = _tmpInviterId,
            deviceRawId = _tmpDeviceRawID,
            deviceContactId = _tmpDeviceContactID,
            xid = _tmpServerUserID,
            phone = _tmpPhone,
            phoneType = _tmpPhoneType,
            externalId = _tmpExternalId,
            firstName = _tmpFirstName,
            lastName = _tmpLastName,
            email = _tmpEmail,
            photoUri = _tmpPhotoURI,
            iconId = _tmpIconID,
            conversationMapping = _tmpConversationMapping,
            contactQuality = _tmpContactQuality,
            clientContactQuality = _tmpClientContactQuality,
            contactQualityNeedsUpdate = _tmpContactQualityNeedsUpdate,
            qualityOrdinal = _tmpQualityOrdinal,
            isRegistered = _tmpRegistered,
            wasEverRegistered = _tmpWasEverRegistered,
            lastSeenAt = _tmpLastSeenAt,
            signupDate = _tmpSignupDate,
            rejoinedAt = _tmpRejoinedAt,
            isBlocked = _tmpBlocked,
            inviteSentAt = _tmpInviteSentAt,
            priorityInfo = _tmpPriorityInfo,
            isPatchNeeded = _tmpPatchNeeded,
            isDeleted = _tmpDeleted,
            isSwarmable = _tmpSwarmable,
            birthday = _tmpBirthday,
            isBirthdayFromServer = _tmpBirthdayFromServer,
            noRecentAuth = _tmpNoRecentAuth,
            noRecentAuthAt = _tmpNoRecentAuthAt,
            isActiveDateHidden = _tmpIsActiveDateHidden,
            isServiceAccount = _tmpServiceAccount,
            contactType = _tmpContactType,
            hasEnthusiastAccess = _tmpHasEnthusiastAccess,
            hasStorageAccess = _tmpHasStorageAccess,
            hasProAccess = _tmpHasProAccess,
            hasMaxAccess = _tmpHasMaxAccess,
            isUsingGuestPass = _tmpIsUsingGuestPass,
            hasEmojiInName = _tmpHasEmojiInName,
            patchBackoffTimingId = _tmpPatchBackoffTimingId,
            addedByPhoneNumber = _tmpAddedByPhoneNumber,
            hasRestrictedAccess = _tmpHasRestrictedAccess,
            isProMembershipMember = _tmpIsProMembershipMember,
            isHydrated = _tmpHydrated,
          )
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user id of every membership row of the conversation, in the order SQLite produces
   * them. An unknown conversation yields an empty list rather than null.
   */
  override suspend fun getUserIds(conversationId: Long): List<Long> {
    val _sql: String = "SELECT _user_id FROM conversationuser WHERE _conversation_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          // Index 0 is used directly because the query selects a single column, so no name lookup
          // is needed.
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts conversations that are neither broadcasts nor groups and have at least one member whose
   * user is unregistered or flagged with no recent auth.
   */
  override suspend fun countConversationsWithUnreachableUsers(): Int {
    // The innermost subquery is correlated on conversation._id, so it is evaluated once per
    // conversation row. Example: a conversation with _broadcast 0 and _group 0 whose members'
    // users have _registered 1 and 0 is counted once, however many such users it has; a group
    // conversation is never counted.
    val _sql: String = "SELECT COUNT(*) FROM conversation WHERE _broadcast = 0 AND _group = 0 AND (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) without GROUP BY yields exactly one row, so the else branch returning 0 is only
        // a fallback for a statement that produced none.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the full conversation rows that the count above counts, re-running whenever the
   * conversation, user or conversationuser table changes.
   */
  override fun getConversationsWithUnreachableUsers(): Flow<List<ConversationRoom>> {
    val _sql: String = "SELECT * FROM conversation WHERE _broadcast = 0 AND _group = 0 AND (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0"
    // Not run in a transaction: the whole result comes from one statement, and no relation is
    // fetched afterwards that would need to agree with it.
    return createFlow(__db, false, arrayOf("conversation", "user", "conversationuser")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The names here are the conversation table's column names; each lookup throws if the
        // SELECT * result lacks it.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _cursorIndexOfServerConversationID: Int = getColumnIndexOrThrow(_stmt,
            "_serverConversationID")
        val _cursorIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _cursorIndexOfCreatorXID: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _cursorIndexOfWelcomeVideoXID: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _cursorIndexOfIntroMessageXID: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _cursorIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _cursorIndexOfGroupshareURL: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _cursorIndexOfInviteID: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _cursorIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _cursorIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _cursorIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _cursorIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _cursorIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _cursorIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _cursorIndexOfStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt,
            "_storylineMarkOverridden")
        val _cursorIndexOfStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt,
            "_storylineMarkRefreshNeeded")
        val _cursorIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _cursorIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt,
            "_inviteLinkNotNowAt")
        val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _cursorIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _cursorIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _cursorIndexOfPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _cursorIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _cursorIndexOfRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _cursorIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _cursorIndexOfHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt,
            "_highPriorityInvite")
        val _cursorIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt,
            "_unreadMessageCount")
        val _cursorIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _cursorIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt,
            "_welcomeViewedByCurrentUser")
        val _cursorIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt,
            "_currentUserIsAdmin")
        val _cursorIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt,
            "_sortEmptyByQuality")
        val _cursorIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _cursorIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _cursorIndexOfFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _cursorIndexOfUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt,
            "_unwatchedFollowup")
        val _cursorIndexOfServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _cursorIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt,
            "_addedMembersNeedingInvite")
        val _cursorIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _cursorIndexOfBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _cursorIndexOfExcludeFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt,
            "_excludeFromUserDiscovery")
        val _cursorIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastViewerCount")
        val _cursorIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt,
            "_changesAwaitingPatch")
        val _cursorIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _cursorIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt,
            "_interactionsViewedAt")
        val _cursorIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastInvitesSent")
        val _cursorIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _cursorIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt,
            "_currentUserPreviousRole")
        val _cursorIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastViewersCanInvite")
        val _cursorIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _cursorIndexOfBroadcastSharingType: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastSharingType")
        val _cursorIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "_deletedAt")
        val _cursorIndexOfPostBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_postBackoffTiming_id")
        val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "_notes")
        val _cursorIndexOfNotesUpdatedAtMs: Int = getColumnIndexOrThrow(_stmt, "_notesUpdatedAtMs")
        val _cursorIndexOfUnreadPrivateMessageCount: Int = getColumnIndexOrThrow(_stmt,
            "_unreadPrivateMessageCount")
        val _cursorIndexOfClientArchiveViewState: Int = getColumnIndexOrThrow(_stmt,
            "_clientArchiveViewState")
        val _cursorIndexOfCanFreeze: Int = getColumnIndexOrThrow(_stmt, "_canFreeze")
        val _cursorIndexOfUserRequestedThaw: Int = getColumnIndexOrThrow(_stmt,
            "_userRequestedThaw")
        val _cursorIndexOfWasArchived: Int = getColumnIndexOrThrow(_stmt, "_wasArchived")
        val _cursorIndexOfTrashMark: Int = getColumnIndexOrThrow(_stmt, "_trashMark")
        val _cursorIndexOfTrashArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_trashArchiveMark")
        val _cursorIndexOfRemovedMark: Int = getColumnIndexOrThrow(_stmt, "_removedMark")
        val _cursorIndexOfUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_unrecoverableMark")
        val _cursorIndexOfTrashCount: Int = getColumnIndexOrThrow(_stmt, "_trashCount")
        val _cursorIndexOfArchiveCount: Int = getColumnIndexOrThrow(_stmt, "_archiveCount")
        val _cursorIndexOfArchivePrevious: Int = getColumnIndexOrThrow(_stmt, "_archivePrevious")
        val _cursorIndexOfTrashArchivePrevious: Int = getColumnIndexOrThrow(_stmt,
            "_trashArchivePrevious")
        val _cursorIndexOfReachedEndOfArchive: Int = getColumnIndexOrThrow(_stmt,
            "_reachedEndOfArchive")
        val _cursorIndexOfReachedGlacierMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedGlacierMark")
        val _cursorIndexOfReachedTrashGlacierMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedTrashGlacierMark")
        val _cursorIndexOfReachedTrashMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashMark")
        val _cursorIndexOfReachedRemovedMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedRemovedMark")
        val _cursorIndexOfReachedEndOfTrashArchive: Int = getColumnIndexOrThrow(_stmt,
            "_reachedEndOfTrashArchive")
        val _cursorIndexOfReachedUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedUnrecoverableMark")
        val _cursorIndexOfReachedTrashUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedTrashUnrecoverableMark")
        val _cursorIndexOfGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_glacierMark")
        val _cursorIndexOfInviteVideoSentAt: Int = getColumnIndexOrThrow(_stmt, "inviteVideoSentAt")
        val _cursorIndexOfHighlightReason: Int = getColumnIndexOrThrow(_stmt, "highlightReason")
        val _cursorIndexOfHighlightedAt: Int = getColumnIndexOrThrow(_stmt, "highlightedAt")
        val _cursorIndexOfNeedsApproval: Int = getColumnIndexOrThrow(_stmt, "_needsApproval")
        val _cursorIndexOfLastRefreshedArchivedOnStorylineDate: Int = getColumnIndexOrThrow(_stmt,
            "lastRefreshedArchivedOnStorylineDate")
        val _cursorIndexOfBroadcastSpecialType: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastSpecialType")
        val _cursorIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // Rows are appended in the order SQLite returns them; the SQL has no ORDER BY, so callers
        // that need a stable order must sort.
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpServerConversationId: String?
          if (_stmt.isNull(_cursorIndexOfServerConversationID)) {
            _tmpServerConversationId = null
          } else {
            _tmpServerConversationId = _stmt.getText(_cursorIndexOfServerConversationID)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_cursorIndexOfIconID)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_cursorIndexOfIconID)
          }
          val _tmpCreatorXid: String?
          if (_stmt.isNull(_cursorIndexOfCreatorXID)) {
            _tmpCreatorXid = null
          } else {
            _tmpCreatorXid = _stmt.getText(_cursorIndexOfCreatorXID)
          }
          val _tmpWelcomeVideoXid: String?
          if (_stmt.isNull(_cursorIndexOfWelcomeVideoXID)) {
            _tmpWelcomeVideoXid = null
          } else {
            _tmpWelcomeVideoXid = _stmt.getText(_cursorIndexOfWelcomeVideoXID)
          }
          val _tmpIntroMessageXid: String?
          if (_stmt.isNull(_cursorIndexOfIntroMessageXID)) {
            _tmpIntroMessageXid = null
          } else {
            _tmpIntroMessageXid = _stmt.getText(_cursorIndexOfIntroMessageXID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
          }
          val _tmpInviteMessage: String?
          if (_stmt.isNull(_cursorIndexOfInviteMessage)) {
            _tmpInviteMessage = null
          } else {
            _tmpInviteMessage = _stmt.getText(_cursorIndexOfInviteMessage)
          }
          val _tmpGroupshareUrl: String?
          if (_stmt.isNull(_cursorIndexOfGroupshareURL)) {
            _tmpGroupshareUrl = null
          } else {
            _tmpGroupshareUrl = _stmt.getText(_cursorIndexOfGroupshareURL)
          }
          val _tmpInviteId: String?
          if (_stmt.isNull(_cursorIndexOfInviteID)) {
            _tmpInviteId = null
          } else {
            _tmpInviteId = _stmt.getText(_cursorIndexOfInviteID)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          }
          val _tmpModifiedAt: Long?
          if (_stmt.isNull(_cursorIndexOfModifiedAt)) {
            _tmpModifiedAt = null
          } else {
            _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt)
          }
          val _tmpBubbledAt: Long?
          if (_stmt.isNull(_cursorIndexOfBubbledAt)) {
            _tmpBubbledAt = null
          } else {
            _tmpBubbledAt = _stmt.getLong(_cursorIndexOfBubbledAt)
          }
          val _tmp: Long?
          if (_stmt.isNull(_cursorIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfLastOpenedAt)
          }
          val _tmpLastOpenedAt: Instant?
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmp_1: Long?
          if (_stmt.isNull(_cursorIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_cursorIndexOfLastActiveAt)
          }
          val _tmpLastActiveAt: Instant?
          _tmpLastActiveAt = __converters().toInstant(_tmp_1)
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_cursorIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_cursorIndexOfArchiveMark)
          }
          val _tmpStorylineMark: Long?
          if (_stmt.isNull(_cursorIndexOfStorylineMark)) {
            _tmpStorylineMark = null
          } else {
            _tmpStorylineMark = _stmt.getLong(_cursorIndexOfStorylineMark)
          }
          val _tmpStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_cursorIndexOfStorylineMarkOverridden).toInt()
          _tmpStorylineMarkOverridden = _tmp_2 != 0
          val _tmpStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_cursorIndexOfStorylineMarkRefreshNeeded).toInt()
          _tmpStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_cursorIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_cursorIndexOfInviteLinkSentAt)
          }
          val _tmp_4: Long?
          if (_stmt.isNull(_cursorIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_cursorIndexOfInviteLinkNotNowAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfGroup).toInt()
          _tmpGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_cursorIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfPosted).toInt()
          _tmpPosted = _tmp_7 != 0
          val _tmpPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_cursorIndexOfPostNeeded).toInt()
          _tmpPostNeeded = _tmp_8 != 0
          val _tmpDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_cursorIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_9 != 0
          val _tmpHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_cursorIndexOfHidden).toInt()
          _tmpHidden = _tmp_10 != 0
          val _tmpMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_cursorIndexOfMuted).toInt()
          _tmpMuted = _tmp_11 != 0
          val _tmpRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_cursorIndexOfRestricted).toInt()
          _tmpRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_cursorIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_cursorIndexOfHighPriorityInvite).toInt()
          _tmpHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_cursorIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_cursorIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            val _tmp_15: String
            _tmp_15 = _stmt.getText(_cursorIndexOfCreationLocation)
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_tmp_15)
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_cursorIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_16 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_cursorIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_17 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_cursorIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_18 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_cursorIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_cursorIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_cursorIndexOfFavoriteSort).toInt()
          val _tmpFavorited: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_cursorIndexOfFavorited).toInt()
          _tmpFavorited = _tmp_19 != 0
          val _tmpUnwatchedFollowup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_cursorIndexOfUnwatchedFollowup).toInt()
          _tmpUnwatchedFollowup = _tmp_20 != 0
          val _tmpServiceGroup: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_cursorIndexOfServiceGroup).toInt()
          _tmpServiceGroup = _tmp_21 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_cursorIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_22 != 0
          val _tmpNotesShown: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_cursorIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_23 != 0
          val _tmpBroadcast: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_cursorIndexOfBroadcast).toInt()
          _tmpBroadcast = _tmp_24 != 0
          val _tmpExcludeFromUserDiscovery: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_cursorIndexOfExcludeFromUserDiscovery).toInt()
          _tmpExcludeFromUserDiscovery = _tmp_25 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_cursorIndexOfBroadcastViewerCount).toInt()
          val _tmp_26: Long?
          if (_stmt.isNull(_cursorIndexOfChangesAwaitingPatch)) {
            _tmp_26 = null
          } else {
            _tmp_26 = _stmt.getLong(_cursorIndexOfChangesAwaitingPatch)
          }
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmpChangesAwaitingPatchSet: EnumSet<ConversationChangesAwaitingPatch>? =
              __converters().toChangesAwaitingPatch(_tmp_26)
          // A null set from the converter throws IllegalStateException, ending this emission with
          // an error instead of a partial list.
          if (_tmpChangesAwaitingPatchSet == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmpChangesAwaitingPatchSet
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_cursorIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            val _tmp_27: String
            _tmp_27 = _stmt.getText(_cursorIndexOfJoinState)
            _tmpJoinState = __ConversationJoinState_stringToEnum(_tmp_27)
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_cursorIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_cursorIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_cursorIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_28 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_cursorIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            val _tmp_29: String
            _tmp_29 = _stmt.getText(_cursorIndexOfCurrentUserRole)
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_tmp_29)
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_cursorIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            val _tmp_30: String
            _tmp_30 = _stmt.getText(_cursorIndexOfCurrentUserPreviousRole)
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_tmp_30)
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_cursorIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_31 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_cursorIndexOfInvitedByXID)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_cursorIndexOfInvitedByXID)
          }
          val _tmp_32: String
          // Read with getText without a null check; the converter receives the stored text as is.
          _tmp_32 = _stmt.getText(_cursorIndexOfBroadcastSharingType)
          val _tmpBroadcastSharingType: BroadcastSharingType
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_32)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_cursorIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_cursorIndexOfDeletedAt)
          }
          val _tmpPostBackoffTimingId: Long?
          if (_stmt.isNull(_cursorIndexOfPostBackoffTimingId)) {
            _tmpPostBackoffTimingId = null
          } else {
            _tmpPostBackoffTimingId = _stmt.getLong(_cursorIndexOfPostBackoffTimingId)
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_cursorIndexOfNotes)
          }
          val _tmpNotesUpdatedAtMs: Long
          _tmpNotesUpdatedAtMs = _stmt.getLong(_cursorIndexOfNotesUpdatedAtMs)
          val _tmpUnreadPrivateMessageCount: Int
          _tmpUnreadPrivateMessageCount = _stmt.getLong(_cursorIndexOfUnreadPrivateMessageCount).toInt()
          val _tmpClientArchiveViewState: ArchiveViewState?
          if (_stmt.isNull(_cursorIndexOfClientArchiveViewState)) {
            _tmpClientArchiveViewState = null
          } else {
            val _tmp_33: String
            _tmp_33 = _stmt.getText(_cursorIndexOfClientArchiveViewState)
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_tmp_33)
          }
          val _tmpCanFreeze: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_cursorIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_34 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_cursorIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_35 != 0
          val _tmpWasArchived: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_cursorIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_36 != 0
          val _tmpTrashMark: Long?
          if (_stmt.isNull(_cursorIndexOfTrashMark)) {
            _tmpTrashMark = null
          } else {
            _tmpTrashMark = _stmt.getLong(_cursorIndexOfTrashMark)
          }
          val _tmpTrashArchiveMark: Long?
          if (_stmt.isNull(_cursorIndexOfTrashArchiveMark)) {
            _tmpTrashArchiveMark = null
          } else {
            _tmpTrashArchiveMark = _stmt.getLong(_cursorIndexOfTrashArchiveMark)
          }
          val _tmpRemovedMark: Long?
          if (_stmt.isNull(_cursorIndexOfRemovedMark)) {
            _tmpRemovedMark = null
          } else {
            _tmpRemovedMark = _stmt.getLong(_cursorIndexOfRemovedMark)
          }
          val _tmpUnrecoverableMark: Long?
          if (_stmt.isNull(_cursorIndexOfUnrecoverableMark)) {
            _tmpUnrecoverableMark = null
          } else {
            _tmpUnrecoverableMark = _stmt.getLong(_cursorIndexOfUnrecoverableMark)
          }
          val _tmpTrashCount: Int
          _tmpTrashCount = _stmt.getLong(_cursorIndexOfTrashCount).toInt()
          val _tmpArchiveCount: Int
          _tmpArchiveCount = _stmt.getLong(_cursorIndexOfArchiveCount).toInt()
          val _tmpArchivePrevious: Long?
          if (_stmt.isNull(_cursorIndexOfArchivePrevious)) {
            _tmpArchivePrevious = null
          } else {
            _tmpArchivePrevious = _stmt.getLong(_cursorIndexOfArchivePrevious)
          }
          val _tmpTrashArchivePrevious: Long?
          if (_stmt.isNull(_cursorIndexOfTrashArchivePrevious)) {
            _tmpTrashArchivePrevious = null
          } else {
            _tmpTrashArchivePrevious = _stmt.getLong(_cursorIndexOfTrashArchivePrevious)
          }
          val _tmpReachedEndOfArchive: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_cursorIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_37 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_cursorIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_38 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_cursorIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_39 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_cursorIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_40 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_41: Int
          _tmp_41 = _stmt.getLong(_cursorIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_41 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_cursorIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_42 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_43: Int
          _tmp_43 = _stmt.getLong(_cursorIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_43 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_44: Int
          _tmp_44 = _stmt.getLong(_cursorIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_44 != 0
          val _tmpGlacierMark: Long?
          if (_stmt.isNull(_cursorIndexOfGlacierMark)) {
            _tmpGlacierMark = null
          } else {
            _tmpGlacierMark = _stmt.getLong(_cursorIndexOfGlacierMark)
          }
          val _tmpInviteVideoSentAt: Long?
          if (_stmt.isNull(_cursorIndexOfInviteVideoSentAt)) {
            _tmpInviteVideoSentAt = null
          } else {
            _tmpInviteVideoSentAt = _stmt.getLong(_cursorIndexOfInviteVideoSentAt)
          }
          val _tmpHighlightReason: ConversationRoom.PushHighlight
          val _tmp_45: String
          _tmp_45 = _stmt.getText(_cursorIndexOfHighlightReason)
          // Non-null field; the local table throws for any text outside its five names, ending the
          // emission.
          _tmpHighlightReason = __PushHighlight_stringToEnum(_tmp_45)
          val _tmp_46: Long?
          if (_stmt.isNull(_cursorIndexOfHighlightedAt)) {
            _tmp_46 = null
          } else {
            _tmp_46 = _stmt.getLong(_cursorIndexOfHighlightedAt)
          }
          val _tmpHighlightedAt: Instant?
          _tmpHighlightedAt = __converters().toInstant(_tmp_46)
          val _tmpNeedsApproval: Boolean
          val _tmp_47: Int
          _tmp_47 = _stmt.getLong(_cursorIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_47 != 0
          val _tmp_48: Long?
          if (_stmt.isNull(_cursorIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_48 = null
          } else {
            _tmp_48 = _stmt.getLong(_cursorIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_48)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_cursorIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            val _tmp_49: String
            _tmp_49 = _stmt.getText(_cursorIndexOfBroadcastSpecialType)
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_tmp_49)
          }
          val _tmpHydrated: Boolean?
          val _tmp_50: Int?
          if (_stmt.isNull(_cursorIndexOfHydrated)) {
            _tmp_50 = null
          } else {
            _tmp_50 = _stmt.getLong(_cursorIndexOfHydrated).toInt()
          }
          _tmpHydrated = _tmp_50?.let { it != 0 }
          // Positional: the argument order must match ConversationRoom's constructor, the same
          // order as the single-row reader above.
          _item = ConversationRoom(_tmpId,_tmpServerConversationId,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupshareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpStorylineMarkOverridden,_tmpStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpGroup,_tmpIsFamilyGroup,_tmpPosted,_tmpPostNeeded,_tmpDeleted,_tmpHidden,_tmpMuted,_tmpRestricted,_tmpNeedsAttention,_tmpHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpFavorited,_tmpUnwatchedFollowup,_tmpServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpBroadcast,_tmpExcludeFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a nonzero count when the conversation with this _id has a member whose user is
   * unregistered or flagged with no recent auth. Unlike the two queries above, it does not filter
   * on broadcast or group, so groups and broadcasts can count too.
   */
  override suspend fun conversationsWithUnreachableUsers(conversationId: Long): Int {
    val _sql: String =
        "SELECT COUNT(*) FROM conversation WHERE (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0 AND _id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, conversationId)
        // COUNT(*) yields one row; the else 0 branch covers a statement that yields none.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the membership rows of the conversation, skipping members whose user id is in
   * excluding.
   */
  override suspend fun countOfMembersInConversation(
    conversationId: Long,
    excluding: List<Int>,
  ): Int {
    // The line breaks and indentation are only whitespace in the SQL text. The placeholders come
    // from excluding.size, so excluding [2, 5] produces NOT IN (?,?), and an empty list produces
    // NOT IN (), which excludes nobody.
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT COUNT(*) FROM conversationuser")
    _stringBuilder.append("\n")
    // The inner join drops membership rows whose conversation row does not exist, so only
    // memberships of an existing conversation are counted.
    _stringBuilder.append("        INNER JOIN conversation ON conversation._id = conversationuser._conversation_id")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE _conversation_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND conversationuser._user_id NOT IN (")
    appendPlaceholders(_stringBuilder, excluding.size)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, conversationId)
        // Excluded user ids are bound after the conversation id, starting at index 2.
        var _argIndex = 2
        for (_item in excluding) {
          // Ids arrive as Int and are widened with toLong, which never changes the value. Example:
          // five members with excluding [3], where user 3 is a member, gives 4; excluding an id
          // that is not a member leaves the count at 5.
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts members whose user is unregistered, was never registered and is not deleted.
   */
  override suspend fun countOfUnregisteredMembersInConversation(conversationId: Long): Int {
    // The == operator is SQLite's alias for =. A user who registered once and later lost
    // registration has _wasEverRegistered 1 and is not counted. Each membership row is a separate
    // join row, so a user with two membership rows in the conversation counts twice.
    val _sql: String = """
        SELECT COUNT(user._id) FROM user
        JOIN conversationuser ON conversationuser._user_id = user._id
        WHERE conversationuser._conversation_id = ? AND
            user._registered == 0 AND user._wasEverRegistered == 0 AND user._deleted == 0
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, conversationId)
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the registered, unblocked users in the conversation, other than the one whose server id
   * is currentUserXid, that pass the query's birthday condition, sorted by first name.
   */
  override fun getUsersWithBirthdayOnFebruary29OrMarch1(conversationId: Long,
      currentUserXid: String): Flow<List<UserRoom>> {
    // ORDER BY _firstName ASC places users whose first name is NULL before any user with a name,
    // since SQLite sorts NULL lowest.
    val _sql: String = """
    SELECT u.* FROM user u
    JOIN conversationuser cu on cu._user_id = u._id
    JOIN conversation c on c._id = cu._conversation_id
    WHERE c._id = ? AND (u._birthday = "--03-01" OR u._birthday OR u._birthday = "--02-29")
        AND u._serverUserID != ?
        AND u._blocked = 0 AND u._registered = 1
    ORDER BY u._firstName ASC
    """
    // Watches user, conversationuser and conversation; any write to those tables re-runs the query
    // and emits a new list.
    return createFlow(__db, false, arrayOf("user", "conversationuser", "conversation")) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, conversationId)
        // The current user is excluded through _serverUserID != ?. A user whose _serverUserID is
        // NULL fails that comparison too, since NULL compared with anything is not true, so users
        // without a server id never appear.
        _stmt.bindText(2, currentUserXid)
        val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoURI = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconID = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate =
            getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfRegistered = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfBlocked = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthdayFromServer = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTiming = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember =
            getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfHydrated = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result = mutableListOf<UserRoom>()
        while(_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactID: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactID)) {
            _tmpDeviceContactID = null
          } else {
            _tmpDeviceContactID = _stmt.getText(_columnIndexOfDeviceContactID)
          }
          val _tmpServerUserID: String?
          if (_stmt.isNull(_columnIndexOfServerUserID)) {
            _tmpServerUserID = null
          } else {
            _tmpServerUserID = _stmt.getText(_columnIndexOfServerUserID)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpPhoneType: String?
          if (_stmt.isNull(_columnIndexOfPhoneType)) {
            _tmpPhoneType = null
          } else {
            _tmpPhoneType = _stmt.getText(_columnIndexOfPhoneType)
          }
          val _tmpExternalId: String?
          if (_stmt.isNull(_columnIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_columnIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
          }
          val _tmpIconID: String?
          if (_stmt.isNull(_columnIndexOfIconID)) {
            _tmpIconID = null
          } else {
            _tmpIconID = _stmt.getText(_columnIndexOfIconID)
          }
          val _tmpConversationMapping: String?
          if (_stmt.isNull(_columnIndexOfConversationMapping)) {
            _tmpConversationMapping = null
          } else {
            _tmpConversationMapping = _stmt.getText(_columnIndexOfConversationMapping)
          }
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          // The elvis form throws the same IllegalStateException that error() throws elsewhere, so
          // a missing signup date ends the emission with an exception.
          _tmpSignupDate = __converters().toInstant(_tmp)
              ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          _tmpRejoinedAt = __converters().toInstant(_tmp_1)
              ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpBlocked: Boolean
          _tmpBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          _tmpPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt() != 0
          val _tmpDeleted: Boolean
          _tmpDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
          val _tmpSwarmable: Boolean
          _tmpSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt() != 0
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmp_2)
          val _tmpBirthdayFromServer: Boolean
          _tmpBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
          val _tmpNoRecentAuth: Boolean
          _tmpNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          _tmpIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
          val _tmpServiceAccount: Boolean
          _tmpServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          _tmpHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
          val _tmpHasStorageAccess: Boolean
          _tmpHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
          val _tmpHasProAccess: Boolean
          _tmpHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
          val _tmpHasMaxAccess: Boolean
          _tmpHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
          val _tmpIsUsingGuestPass: Boolean
          _tmpIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt() != 0
          val _tmpHasEmojiInName: Boolean
          _tmpHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
          val _tmpPatchBackoffTiming: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTiming)) {
            _tmpPatchBackoffTiming = null
          } else {
            _tmpPatchBackoffTiming = _stmt.getLong(_columnIndexOfPatchBackoffTiming)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          // Positional constructor call: the arguments must follow UserRoom's parameter order
          // exactly, the same order that the named call in getUsers spells out.
          _item = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTiming,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the registered, unblocked users of the conversation whose stored birthday text equals
   * monthDay exactly, excluding the current user, sorted by first name.
   */
  override fun getUsersWithBirthdayOnMonthDay(
    monthDay: String,
    conversationId: Long,
    currentUserXid: String,
  ): Flow<List<UserRoom>> {
    // The comparison is exact text equality, so monthDay must be in the same text form the
    // _birthday column holds. A different form matches nothing rather than failing.
    val _sql: String = """
        |
        |    SELECT u.* FROM user u
        |    JOIN conversationuser cu ON cu._user_id = u._id
        |    WHERE cu._conversation_id = ? AND u._birthday = ? AND u._serverUserID != ?
        |        AND u._blocked = 0 AND u._registered = 1
        |    ORDER BY u._firstName ASC
        |    
        """.trimMargin()
    // Watches only user and conversationuser, since the query never reads the conversation table.
    return createFlow(__db, false, arrayOf("user", "conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindText(_argIndex, monthDay)
        _argIndex = 3
        // Slots: 1 is the conversation id, 2 is monthDay, 3 is the current user's server id, in
        // the order they appear in the WHERE clause.
        _stmt.bindText(_argIndex, currentUserXid)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoURI: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactID: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactID)) {
            _tmpDeviceContactID = null
          } else {
            _tmpDeviceContactID = _stmt.getText(_columnIndexOfDeviceContactID)
          }
          val _tmpServerUserID: String?
          if (_stmt.isNull(_columnIndexOfServerUserID)) {
            _tmpServerUserID = null
          } else {
            _tmpServerUserID = _stmt.getText(_columnIndexOfServerUserID)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpPhoneType: String?
          if (_stmt.isNull(_columnIndexOfPhoneType)) {
            _tmpPhoneType = null
          } else {
            _tmpPhoneType = _stmt.getText(_columnIndexOfPhoneType)
          }
          val _tmpExternalId: String?
          if (_stmt.isNull(_columnIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_columnIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
          }
          val _tmpIconID: String?
          if (_stmt.isNull(_columnIndexOfIconID)) {
            _tmpIconID = null
          } else {
            _tmpIconID = _stmt.getText(_columnIndexOfIconID)
          }
          val _tmpConversationMapping: String?
          if (_stmt.isNull(_columnIndexOfConversationMapping)) {
            _tmpConversationMapping = null
          } else {
            _tmpConversationMapping = _stmt.getText(_columnIndexOfConversationMapping)
          }
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          val _tmp_1: Instant? = __converters().toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_1
          }
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          val _tmp_3: Instant? = __converters().toInstant(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_3
          }
          val _tmpBlocked: Boolean
          _tmpBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          _tmpPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt() != 0
          val _tmpDeleted: Boolean
          _tmpDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
          val _tmpSwarmable: Boolean
          _tmpSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt() != 0
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBirthday)
          }
          // toMonthDay gets null for a NULL column; rows reaching here have a birthday equal to
          // monthDay, so in practice the text is present.
          val _tmpBirthday: MonthDay? = __converters().toMonthDay(_tmp_4)
          val _tmpBirthdayFromServer: Boolean
          _tmpBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
          val _tmpNoRecentAuth: Boolean
          _tmpNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          _tmpIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
          val _tmpServiceAccount: Boolean
          _tmpServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          _tmpHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
          val _tmpHasStorageAccess: Boolean
          _tmpHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
          val _tmpHasProAccess: Boolean
          _tmpHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
          val _tmpHasMaxAccess: Boolean
          _tmpHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
          val _tmpIsUsingGuestPass: Boolean
          _tmpIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt() != 0
          val _tmpHasEmojiInName: Boolean
          _tmpHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          _item =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the memberships whose last watched message is messageXid, each paired with its user,
   * most recent watch first.
   */
  override fun getConversationUsersLastWatchedForMessage(messageXid: String):
      Flow<List<ConversationUserWithUserRoom>> {
    // DESC on _lastWatchedMessageAt puts the latest watcher first: watch times 300, 100 and 200
    // come out as 300, 200, 100. Equal times are left in SQLite's order.
    val _sql: String = """
        |
        |        SELECT * FROM conversationuser WHERE _lastWatchedMessage_id = ? ORDER BY _lastWatchedMessageAt DESC
        |    
        """.trimMargin()
    // In a transaction so both walks and the user fetch agree; the flow re-runs on user or
    // conversationuser changes.
    return createFlow(__db, true, arrayOf("user", "conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageXid)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _collectionUser: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        while (_stmt.step()) {
          // Duplicate user ids collapse into one key, so each user is fetched once even if several
          // memberships point at it.
          _collectionUser.put(_stmt.getLong(_columnIndexOfUserId), null)
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection,
            _collectionUser)
        val _result: MutableList<ConversationUserWithUserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationUserWithUserRoom
          val _tmpConversationUser: ConversationUserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpLastWatchedMessageXid: String?
          if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) {
            _tmpLastWatchedMessageXid = null
          } else {
            _tmpLastWatchedMessageXid = _stmt.getText(_columnIndexOfLastWatchedMessageId)
          }
          val _tmpLastWatchedMessageAt: Long
          _tmpLastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt)
          val _tmpLastWatchedMessageUpdatedAt: Long
          _tmpLastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt)
          val _tmpLastWatchedMessageUpdateNeeded: Boolean
          _tmpLastWatchedMessageUpdateNeeded = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt() != 0
          val _tmpAdmin: Boolean
          _tmpAdmin = _stmt.getLong(_columnIndexOfAdmin).toInt() != 0
          val _tmpRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          }
          val _tmpInvitedByXID: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXID)) {
            _tmpInvitedByXID = null
          } else {
            _tmpInvitedByXID = _stmt.getText(_columnIndexOfInvitedByXID)
          }
          val _tmpJoinedAt: Long
          _tmpJoinedAt = _stmt.getLong(_columnIndexOfJoinedAt)
          val _tmp: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          // Three-state hydrated flag: NULL is kept as null, 0 gives false, anything else gives
          // true.
          _tmp = _tmp_1?.let { it != 0 }
          _tmpConversationUser =
              ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageXid,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInvitedByXID,_tmpJoinedAt,_tmp)
          val _tmpUser: UserRoom
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfUserId)
          // A missing user row throws here rather than leaving the pairing incomplete.
          _tmpUser = _collectionUser.get(_tmpKey) ?:
              error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named '_user_id' and entityColumn named '_id'.")
          _item = ConversationUserWithUserRoom(_tmpConversationUser,_tmpUser)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the membership row with this _id, or null when none exists, and emits again after any
   * change to conversationuser.
   */
  public override fun getById(conversationUserId: Long): Flow<ConversationUserRoom?> {
    val _sql: String = "SELECT * FROM conversationuser WHERE _id = ?"
    // Only conversationuser is observed and no relation is loaded, so no transaction is needed.
    return createFlow(__db, false, arrayOf("conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationUserId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInviter: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationUserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpLastWatchedMessageId: String?
          if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) {
            _tmpLastWatchedMessageId = null
          } else {
            _tmpLastWatchedMessageId = _stmt.getText(_columnIndexOfLastWatchedMessageId)
          }
          val _tmpLastWatchedMessageAt: Long
          _tmpLastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt)
          val _tmpLastWatchedMessageUpdatedAt: Long
          _tmpLastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt)
          val _tmpLastWatchedMessageUpdateNeeded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt()
          _tmpLastWatchedMessageUpdateNeeded = _tmp != 0
          val _tmpAdmin: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAdmin).toInt()
          _tmpAdmin = _tmp_1 != 0
          val _tmpRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          }
          val _tmpInviter: String?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviter = null
          } else {
            _tmpInviter = _stmt.getText(_columnIndexOfInviter)
          }
          val _tmpJoinedAt: Long
          _tmpJoinedAt = _stmt.getLong(_columnIndexOfJoinedAt)
          val _tmpHydrated: Boolean?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmpHydrated = null
          } else {
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfHydrated).toInt()
            _tmpHydrated = _tmp_2 != 0
          }
          // Positional constructor call; its order must match ConversationUserRoom's parameters:
          // id, conversation, user, the three watch fields and the update flag, admin, role,
          // inviter, join time, hydrated.
          _result = ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageId,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInviter,_tmpJoinedAt,_tmpHydrated)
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
   * Emits the membership with this _id paired with its user, or null when no membership has that
   * id.
   */
  public override fun getConversationUserWithUserById(conversationUserId: Long):
      Flow<ConversationUserWithUserRoom?> {
    val _sql: String = "SELECT * FROM conversationUser WHERE _id = ?"
    // Runs in a transaction so the key walk, the user fetch and the read walk see one state of
    // both tables.
    return createFlow(__db, true, arrayOf("user",
        "conversationUser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationUserId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInviter: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationUserWithUserRoom?
        val _collectionUser: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfUserId)
          _collectionUser.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        // Only the first row is read; a statement with no row yields null.
        if (_stmt.step()) {
          val _tmp: ConversationUserRoom?
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpLastWatchedMessageId: String?
          if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) {
            _tmpLastWatchedMessageId = null
          } else {
            _tmpLastWatchedMessageId = _stmt.getText(_columnIndexOfLastWatchedMessageId)
          }
          val _tmpLastWatchedMessageAt: Long
          _tmpLastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt)
          val _tmpLastWatchedMessageUpdatedAt: Long
          _tmpLastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt)
          val _tmpLastWatchedMessageUpdateNeeded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt()
          _tmpLastWatchedMessageUpdateNeeded = _tmp_1 != 0
          val _tmpAdmin: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAdmin).toInt()
          _tmpAdmin = _tmp_2 != 0
          val _tmpRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          }
          val _tmpInviter: String?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviter = null
          } else {
            _tmpInviter = _stmt.getText(_columnIndexOfInviter)
          }
          val _tmpJoinedAt: Long
          _tmpJoinedAt = _stmt.getLong(_columnIndexOfJoinedAt)
          val _tmpHydrated: Boolean?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmpHydrated = null
          } else {
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfHydrated).toInt()
            _tmpHydrated = _tmp_3 != 0
          }
          _tmp = ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageId,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInviter,_tmpJoinedAt,_tmpHydrated)
          val _tmpUserCollectionKey: Long
          _tmpUserCollectionKey = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUser: UserRoom? = _collectionUser.get(_tmpUserCollectionKey)
          if (_tmpUser == null) {
            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named '_user_id' and entityColumn named '_id'.")
          }
          // error above throws when the user is missing, so _tmpUser is non-null by smart cast
          // here.
          _result = ConversationUserWithUserRoom(_tmp,_tmpUser)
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
   * Looks up the _id of the membership linking this conversation and user; null when no such row
   * exists.
   */
  public override suspend fun getConversationUserId(conversationId: Long, userId: Long): Long? {
    val _sql: String = "SELECT _id FROM conversationUser WHERE _conversation_id = ? AND _user_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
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
   * Removes the membership rows for this conversation and user inside a write transaction. Since
   * the SQL is built inside the block, each call prepares its own statement.
   */
  public override suspend fun _deleteByConversationAndUser(conversationId: Long, userId: Long):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM conversationuser WHERE _conversation_id = ? AND _user_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, conversationId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userId)
      // A single step runs the DELETE. How many rows it removed is not reported, and zero matches
      // is not an error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes roles as their constant names. The when has no else branch, so adding a constant to
   * ConversationUserRole stops this from compiling until the constant is mapped. The text must
   * also be added to __ConversationUserRole_stringToEnum, or the value cannot be read back.
   */
  private fun __ConversationUserRole_enumToString(_value: ConversationUserRole): String {
    val _name: String = when (_value) {
      ConversationUserRole.UNKNOWN -> "UNKNOWN"
      ConversationUserRole.OWNER -> "OWNER"
      ConversationUserRole.COOWNER -> "COOWNER"
      ConversationUserRole.VIEWER -> "VIEWER"
      ConversationUserRole.INVITEE -> "INVITEE"
    }
    return _name
  }

  /**
   * Returns the lazily resolved converter, resolving it on the first call.
   */
  private fun __converters(): Converters {
    val __converters_1: Converters = __converters.value
    return __converters_1
  }

  /**
   * Loads the user rows for every key in _map and writes each into the map under its id, replacing
   * the null placeholders put there by the callers. Keys with no user row keep null, which the
   * callers turn into an error.
   */
  private
      fun __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection: SQLiteConnection,
      _map: LongSparseArray<UserRoom?>) {
    // An empty map means the parent query had no rows, so no SQL is run.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      // recursiveFetchLongSparseArray splits the keys into sub-maps of at most 999, calls this
      // method on each and copies the filled values back: 2500 keys run as batches of 999, 999 and
      // 502.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are named explicitly, which lets the reads below use fixed positions instead of
    // name lookups.
    _stringBuilder.append("SELECT `_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_hasProAccess`,`_hasMaxAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_isProMembershipMember`,`_hydrated` FROM `user` WHERE `_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's ascending key order, one per placeholder, so the number of bound
    // values equals the placeholder count built from _map.size().
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no _id column, the method returns with every value still null; the
      // return runs inside the try, so the statement is still closed.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions 0 to 46 mirror the SELECT list above; inserting or moving a column there
      // without renumbering here would read values into the wrong fields.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfInviter: Int = 1
      val _columnIndexOfDeviceRawID: Int = 2
      val _columnIndexOfDeviceContactID: Int = 3
      val _columnIndexOfServerUserID: Int = 4
      val _columnIndexOfPhone: Int = 5
      val _columnIndexOfPhoneType: Int = 6
      val _columnIndexOfExternalId: Int = 7
      val _columnIndexOfFirstName: Int = 8
      val _columnIndexOfLastName: Int = 9
      val _columnIndexOfEmail: Int = 10
      val _columnIndexOfPhotoURI: Int = 11
      val _columnIndexOfIconID: Int = 12
      val _columnIndexOfConversationMapping: Int = 13
      val _columnIndexOfContactQuality: Int = 14
      val _columnIndexOfContactQualityClient: Int = 15
      val _columnIndexOfContactQualityNeedsUpdat: Int = 16
      val _columnIndexOfQualityOrdinal: Int = 17
      val _columnIndexOfRegistered: Int = 18
      val _columnIndexOfWasEverRegistered: Int = 19
      val _columnIndexOfLastSeenat: Int = 20
      val _columnIndexOfSignupDate: Int = 21
      val _columnIndexOfRejoinedAt: Int = 22
      val _columnIndexOfBlocked: Int = 23
      val _columnIndexOfInviteSentAt: Int = 24
      val _columnIndexOfPriorityInfo: Int = 25
      val _columnIndexOfPatchNeeded: Int = 26
      val _columnIndexOfDeleted: Int = 27
      val _columnIndexOfSwarmable: Int = 28
      val _columnIndexOfBirthday: Int = 29
      val _columnIndexOfBirthdayFromServer: Int = 30
      val _columnIndexOfNoRecentAuth: Int = 31
      val _columnIndexOfNoRecentAuthAt: Int = 32
      val _columnIndexOfIsActiveDateHidden: Int = 33
      val _columnIndexOfServiceAccount: Int = 34
      val _columnIndexOfContactType: Int = 35
      val _columnIndexOfHasEnthusiastAccess: Int = 36
      val _columnIndexOfHasStorageAccess: Int = 37
      val _columnIndexOfHasProAccess: Int = 38
      val _columnIndexOfHasMaxAccess: Int = 39
      val _columnIndexOfIsUsingGuestPass: Int = 40
      val _columnIndexOfHasEmojiInName: Int = 41
      val _columnIndexOfPatchBackoffTimingId: Int = 42
      val _columnIndexOfAddedByPhoneNumber: Int = 43
      val _columnIndexOfHasRestrictedAccess: Int = 44
      val _columnIndexOfIsProMembershipMember: Int = 45
      val _columnIndexOfHydrated: Int = 46
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only rows whose id was asked for are stored; since the query filters on those ids, this
        // check passes for every row it returns.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviter)
          }
          val _tmpDeviceRawID: Int
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactID: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactID)) {
            _tmpDeviceContactID = null
          } else {
            _tmpDeviceContactID = _stmt.getText(_columnIndexOfDeviceContactID)
          }
          val _tmpServerUserID: String?
          if (_stmt.isNull(_columnIndexOfServerUserID)) {
            _tmpServerUserID = null
          } else {
            _tmpServerUserID = _stmt.getText(_columnIndexOfServerUserID)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpPhoneType: String?
          if (_stmt.isNull(_columnIndexOfPhoneType)) {
            _tmpPhoneType = null
          } else {
            _tmpPhoneType = _stmt.getText(_columnIndexOfPhoneType)
          }
          val _tmpExternalId: String?
          if (_stmt.isNull(_columnIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_columnIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
          }
          val _tmpIconID: String?
          if (_stmt.isNull(_columnIndexOfIconID)) {
            _tmpIconID = null
          } else {
            _tmpIconID = _stmt.getText(_columnIndexOfIconID)
          }
          val _tmpConversationMapping: String?
          if (_stmt.isNull(_columnIndexOfConversationMapping)) {
            _tmpConversationMapping = null
          } else {
            _tmpConversationMapping = _stmt.getText(_columnIndexOfConversationMapping)
          }
          val _tmpContactQualityOrdinal: Int
          _tmpContactQualityOrdinal = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpContactQualityClientOrdinal: Int
          _tmpContactQualityClientOrdinal = _stmt.getLong(_columnIndexOfContactQualityClient).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdat).toInt()
          _tmpContactQualityNeedsUpdate = _tmp != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _tmp_1 != 0
          val _tmpWasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmp_2 != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenat)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          // Same non-null rule as in the other user readers: a missing signup time ends the fetch,
          // and with it the caller's query, with IllegalStateException.
          _tmpSignupDate = __converters().toInstant(_tmp_3) ?:
              error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          _tmpRejoinedAt = __converters().toInstant(_tmp_4) ?:
              error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpBlocked: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_5 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmp_6 != 0
          val _tmpDeleted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_7 != 0
          val _tmpSwarmable: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmp_8 != 0
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpBirthday: MonthDay?
          // The birthday text may be null here and is handed to the converter unchecked.
          _tmpBirthday = __converters().toMonthDay(_tmp_9)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_10 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_11 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_12 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_13 != 0
          val _tmpContactTypeOrdinal: Int
          _tmpContactTypeOrdinal = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_14 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_15 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_16 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_17 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_18 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_19 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_20 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_21 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_22 != 0
          val _tmpHydrated: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_23 != 0
          _item_1 = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQualityOrdinal,_tmpContactQualityClientOrdinal,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactTypeOrdinal,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          // Replaces the key's null placeholder with the loaded user.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Decodes the stored role name with an exact, case-sensitive match: OWNER gives
   * ConversationUserRole.OWNER, while Owner falls through to the exception.
   */
  private fun __ConversationUserRole_stringToEnum(_value: String): ConversationUserRole {
    when (_value) {
      "VIEWER" -> return ConversationUserRole.VIEWER
      "INVITEE" -> return ConversationUserRole.INVITEE
      "OWNER" -> return ConversationUserRole.OWNER
      "UNKNOWN" -> return ConversationUserRole.UNKNOWN
      "COOWNER" -> return ConversationUserRole.COOWNER
    }
    // Reached only when no branch returned. The message carries the offending text, and the
    // exception propagates out of the query, ending the read or the flow emission.
    throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Maps each stored name to the ConversationCreationLocation constant of the same name. A
   * constant added to the enum needs a branch here too, or rows holding its name throw
   * IllegalArgumentException on read.
   */
  private fun __ConversationCreationLocation_stringToEnum(_value: String): ConversationCreationLocation =
    when (_value) {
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
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

  /**
   * Join-state decoding for the four known names; any other text throws. A NULL column never
   * reaches here because callers check isNull first.
   */
  private fun __ConversationJoinState_stringToEnum(_value: String): ConversationJoinState =
    when (_value) {
      "BROADCAST_JOINED" -> ConversationJoinState.BROADCAST_JOINED
      "BROADCAST_INVITED_INDIRECT" -> ConversationJoinState.BROADCAST_INVITED_INDIRECT
      "UNKNOWN" -> ConversationJoinState.UNKNOWN
      "BROADCAST_INVITED" -> ConversationJoinState.BROADCAST_INVITED
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

  /**
   * Decodes the archive view state from three names; anything else throws.
   */
  private fun __ArchiveViewState_stringToEnum(_value: String): ArchiveViewState =
    when (_value) {
      "DELAY_REQUIRED" -> ArchiveViewState.DELAY_REQUIRED
      "REQUESTED" -> ArchiveViewState.REQUESTED
      "PLAYABLE" -> ArchiveViewState.PLAYABLE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

  /**
   * Five names are known; the field using this table is non-null, and its callers read it without
   * an isNull check.
   */
  private fun __PushHighlight_stringToEnum(_value: String): ConversationRoom.PushHighlight =
    when (_value) {
      "DORMANT" -> ConversationRoom.PushHighlight.DORMANT
      "REJOINING_USER" -> ConversationRoom.PushHighlight.REJOINING_USER
      "NONE" -> ConversationRoom.PushHighlight.NONE
      "UNKNOWN" -> ConversationRoom.PushHighlight.UNKNOWN
      "BIRTHDAY" -> ConversationRoom.PushHighlight.BIRTHDAY
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

  /**
   * PRO is the only known name; any other text throws, while NULL is handled by the callers before
   * this is reached.
   */
  private fun __BroadcastSpecialType_stringToEnum(_value: String): BroadcastSpecialType =
    when (_value) {
      "PRO" -> BroadcastSpecialType.PRO
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

  public companion object {
    /**
     * Lists the converter classes this DAO needs from the database, here only Converters; the lazy
     * field above fetches an instance of exactly this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
