package co.prisator.datalayer.conversationuser.`data`

import androidx.collection.LongSparseArray
import androidx.compose.runtime.`internal`.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.datalayer.room.Converters
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
)
@StabilityInferred(parameters = 0)
class ConversationUserDao_Impl(__db: RoomDatabase) : ConversationUserDao() {
  private val __db: RoomDatabase

  private val __converters: Lazy<Converters>

  private val __updateAdapterOfConversationUserRoom: EntityDeleteOrUpdateAdapter<ConversationUserRoom>

  private val __upsertAdapterOfConversationUserRoom: EntityUpsertAdapter<ConversationUserRoom>

  init {
    this.__db = __db
    this.__converters = lazy {
      checkNotNull(__db.getTypeConverter(Converters::class))
    }
    this.__updateAdapterOfConversationUserRoom = object :
        EntityDeleteOrUpdateAdapter<ConversationUserRoom>() {
      // The row is matched by _id, and index 13 binds the same conversationUserId as index 1, so
      // this update never changes a row's id. If no row has that id, nothing is written. OR ABORT
      // makes a constraint failure abort the statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `conversationuser` SET `_id` = ?,`_conversation_id` = ?,`_user_id` = ?,`_lastWatchedMessage_id` = ?,`_lastWatchedMessageAt` = ?,`_lastWatchedMessageUpdatedAt` = ?,`_lastWatchedMessageUpdateNeeded` = ?,`_admin` = ?,`_role` = ?,`_invitedByXID` = ?,`_joinedAt` = ?,`_hydrated` = ? WHERE `_id` = ?"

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
        // Booleans are stored as 0 or 1. On read, any non-zero value counts as true.
        val _tmp: Int = if (entity.isLastWatchedMessageUpdateNeeded) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAdmin) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpRole: ConversationUserRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(9)
        } else {
          // The role string written here must be one that __ConversationUserRole_stringToEnum
          // accepts on read, so the two mappings must change together.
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
        // isHydrated has three states. Null is stored as NULL rather than 0, so "unknown" stays
        // distinct from false when read back.
        val _tmp_2: Int? = if (_tmpIsHydrated == null) null else if (_tmpIsHydrated) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_2.toLong())
        }
        // Index 13 is the WHERE key. It must stay in step with index 1, or the row would be
        // re-keyed.
        statement.bindLong(13, entity.conversationUserId)
      }
    }
    // Upsert tries the INSERT first. If that hits a uniqueness conflict it runs the UPDATE below
    // for the same entity.
    this.__upsertAdapterOfConversationUserRoom = EntityUpsertAdapter<ConversationUserRoom>(object :
        EntityInsertAdapter<ConversationUserRoom>() {
      // A conversationUserId of 0 is bound as NULL through nullif, so the database picks the _id
      // instead of storing 0. Any other value is inserted as given.
      protected override fun createQuery(): String =
          "INSERT INTO `conversationuser` (`_id`,`_conversation_id`,`_user_id`,`_lastWatchedMessage_id`,`_lastWatchedMessageAt`,`_lastWatchedMessageUpdatedAt`,`_lastWatchedMessageUpdateNeeded`,`_admin`,`_role`,`_invitedByXID`,`_joinedAt`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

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
      }
    }, object : EntityDeleteOrUpdateAdapter<ConversationUserRoom>() {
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
        statement.bindLong(13, entity.conversationUserId)
      }
    })
  }

  /**
   * Runs on the calling thread as a blocking write inside a transaction (not read-only, in
   * transaction).
   */
  public override fun _update(conversationUser: ConversationUserRoom): Unit = performBlocking(__db,
      false, true) { _connection ->
    __updateAdapterOfConversationUserRoom.handle(_connection, conversationUser)
  }

  /**
   * Suspending counterpart for writes. The insert and any fallback update run in one transaction.
   */
  public override suspend fun _upsertConversationUser(conversationUser: ConversationUserRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConversationUserRoom.upsert(_connection, conversationUser)
  }

  public override fun getConversationUsersWithUsers(conversationId: Long, excluding: List<Long>):
      Flow<List<ConversationUserWithUserRoom>> {
    // One placeholder is added per excluded id. For example, excluding = [7, 9] gives "NOT IN
    // (?,?)". An empty list gives "NOT IN ()", which SQLite accepts and which excludes no rows.
    val _sql: String = buildString {
      append("SELECT * FROM conversationUser WHERE _conversation_id = ")
      append("?")
      append(" AND _user_id NOT IN (")
      val _inputSize: Int = excluding.size
      appendPlaceholders(_inputSize)
      append(")")
    }
    // The flow re-queries when either the user or the conversationUser table changes. Running in a
    // transaction keeps both passes over the statement reading the same rows.
    return createFlow(__db, true, arrayOf("user", "conversationUser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Index 1 is always the conversation id, and the excluded ids fill indexes 2 onward in
        // list order. For [7, 9], 7 goes to 2 and 9 goes to 3.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        for (_item: Long in excluding) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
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
          // Keys are user ids, so repeated user ids collapse to one entry and each user is fetched
          // once.
          val _key: Long = _stmt.getLong(_columnIndexOfUserId)
          _collectionUser.put(_key, null)
        }
        // Rewinds the statement so the second loop reads the rows again. Bound arguments are kept.
        // Without this, the second loop would find no rows.
        _stmt.reset()
        // Fills the values for the collected keys. A key with no matching user keeps its null
        // value.
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: MutableList<ConversationUserWithUserRoom> = mutableListOf<ConversationUserWithUserRoom>()
        while (_stmt.step()) {
          val _item_1: ConversationUserWithUserRoom
          val _tmpEntity: ConversationUserRoom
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
          val _tmpRelation: UserRoom? = _collectionUser.get(_tmpKey)
          if (_tmpRelation != null) {
            _tmpUser = _tmpRelation
          } else {
            // A conversation user whose user row is missing fails the whole emission, not just
            // that item.
            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named '_user_id' and entityColumn named '_id'.")
          }
          _item_1 = ConversationUserWithUserRoom(_tmpEntity,_tmpUser)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The database must be built with a Converters instance registered. This list is what names
     * that requirement.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
