/*
 * Stores and reads SecondsSubscriptionRoom rows through the RoomDatabase given to the constructor.
 * Writes go through four statement adapters built once in init, and every read returns a Flow from
 * createFlow that reruns its SQL whenever a listed table changes. Each read maps columns by name
 * into SecondsSubscriptionRoom: 0/1 integers become booleans, NULL stays a null manual-mute flag,
 * and subscriptionType text becomes the enum through the two private when-mappers. Reads that
 * return SecondsSubscriptionWithUserRoom make two passes over one statement. The first pass
 * collects userXid keys, then one IN query over the user table fills them in, then the statement
 * is reset and stepped again to pair each row with its user. upsert and both process overloads run
 * the superclass body inside one transaction, and the lazily fetched Converters instance decodes
 * user timestamps and birthdays.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscription

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.seconds.data.SecondsSubscriptionsDTO
import co.prisator.datalayer.seconds.data.SubscriptionType
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.room.Converters
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionWithUserRoom

import java.time.Instant
import java.time.MonthDay

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase that every method passes to performSuspending, performBlocking,
 * performInTransactionSuspending or createFlow. upsert and the two process overloads call back
 * into the SecondsSubscriptionDao bodies instead of running their own SQL.
 */
public class SecondsSubscriptionDao_Impl(
  __db: RoomDatabase,
) : SecondsSubscriptionDao() {
  /**
   * Set once in init from the constructor parameter of the same name, which it shadows. It is then
   * passed to every database helper call, so all statements run on connections from this one
   * database.
   */
  private val __db: RoomDatabase

  /**
   * Shared by both insert overloads. Its SQL uses OR IGNORE, so a row that conflicts with an
   * existing one is skipped instead of replacing it or throwing.
   */
  private val __insertAdapterOfSecondsSubscriptionRoom: EntityInsertAdapter<SecondsSubscriptionRoom>

  /**
   * Matches rows by userXid alone, so the other fields of the entity passed to delete play no part
   * in which row is removed.
   */
  private val __deleteAdapterOfSecondsSubscriptionRoom: EntityDeleteOrUpdateAdapter<SecondsSubscriptionRoom>

  /**
   * Rewrites all eight columns of the row whose userXid equals the entity's. OR ABORT makes a
   * constraint violation fail the statement with an exception instead of silently skipping it.
   */
  private val __updateAdapterOfSecondsSubscriptionRoom: EntityDeleteOrUpdateAdapter<SecondsSubscriptionRoom>

  /**
   * Partial update keyed by SubscriptionSettings.userXid. It writes only the two mute columns and
   * leaves added, isHidden, viewed, subscriptionType and latestSecondAdded as stored.
   */
  private val __updateAdapterOfSubscriptionSettingsAsSecondsSubscriptionRoom:
      EntityDeleteOrUpdateAdapter<SubscriptionSettings>

  /**
   * Looked up on first use instead of in init. A database without a registered Converters
   * therefore fails only when a user row is decoded, with the IllegalStateException below raised
   * when getTypeConverter gives null.
   */
  private val __converters: Lazy<Converters> = lazy {
    __db.getTypeConverter(Converters::class)
      ?: throw IllegalStateException("Required value was null.")
  }

  /**
   * Each adapter is an anonymous object whose createQuery SQL and bind calls must agree.
   * Placeholder N is filled by bindX(N, …), so adding or reordering a column means editing the
   * column list and the bind numbering together.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSecondsSubscriptionRoom = object :
        EntityInsertAdapter<SecondsSubscriptionRoom>() {
      // The column order here fixes the placeholder numbers used in bind below, from userXid at 1
      // to latestSecondAdded at 8.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `SecondsSubscriptionRoom` (`userXid`,`added`,`isHidden`,`muteSecondsAdd`,`muteSecondsAddManual`,`viewed`,`subscriptionType`,`latestSecondAdded`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds in SQL column order. Booleans are written as 1 or 0, so isHidden = true stores 1 and
      // muteSecondsAdd = false stores 0.
      protected override fun bind(statement: SQLiteStatement, entity: SecondsSubscriptionRoom) {
        statement.bindText(1, entity.userXid)
        statement.bindLong(2, entity.added)
        val _tmp: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.muteSecondsAdd) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        // The nullable flag is kept distinct from false: null is written as SQL NULL, not 0, so
        // reads can return null again.
        val _tmpMuteSecondsAddManual: Boolean? = entity.muteSecondsAddManual
        val _tmp_2: Int?
        if (_tmpMuteSecondsAddManual == null) {
          statement.bindNull(5)
        } else {
          _tmp_2 = if (_tmpMuteSecondsAddManual) 1 else 0
          statement.bindLong(5, _tmp_2.toLong())
        }
        statement.bindLong(6, entity.viewed)
        // The text written here must be one that __SubscriptionType_stringToEnum accepts, or every
        // later read of this row throws while mapping.
        statement.bindText(7, __SubscriptionType_enumToString(entity.subscriptionType))
        statement.bindLong(8, entity.latestSecondAdded)
      }
    }
    this.__deleteAdapterOfSecondsSubscriptionRoom = object :
        EntityDeleteOrUpdateAdapter<SecondsSubscriptionRoom>() {
      protected override fun createQuery(): String =
          "DELETE FROM `SecondsSubscriptionRoom` WHERE `userXid` = ?"

      // Only placeholder 1 exists in the DELETE, so the key is the only value bound.
      protected override fun bind(statement: SQLiteStatement, entity: SecondsSubscriptionRoom) {
        statement.bindText(1, entity.userXid)
      }
    }
    this.__updateAdapterOfSecondsSubscriptionRoom = object :
        EntityDeleteOrUpdateAdapter<SecondsSubscriptionRoom>() {
      // The SET list uses placeholders 1 to 8 and the WHERE clause uses placeholder 9. Both carry
      // entity.userXid, so the key is rewritten to its own value and the row must already exist
      // for anything to change.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `SecondsSubscriptionRoom` SET `userXid` = ?,`added` = ?,`isHidden` = ?,`muteSecondsAdd` = ?,`muteSecondsAddManual` = ?,`viewed` = ?,`subscriptionType` = ?,`latestSecondAdded` = ? WHERE `userXid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SecondsSubscriptionRoom) {
        statement.bindText(1, entity.userXid)
        statement.bindLong(2, entity.added)
        val _tmp: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.muteSecondsAdd) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        // Same NULL-preserving handling as in the insert adapter, so an update can also clear a
        // stored true or false back to NULL.
        val _tmpMuteSecondsAddManual: Boolean? = entity.muteSecondsAddManual
        val _tmp_2: Int?
        if (_tmpMuteSecondsAddManual == null) {
          statement.bindNull(5)
        } else {
          _tmp_2 = if (_tmpMuteSecondsAddManual) 1 else 0
          statement.bindLong(5, _tmp_2.toLong())
        }
        statement.bindLong(6, entity.viewed)
        statement.bindText(7, __SubscriptionType_enumToString(entity.subscriptionType))
        statement.bindLong(8, entity.latestSecondAdded)
        // Placeholder 9 selects the row to change. If no row has this userXid, zero rows change
        // and no error is raised.
        statement.bindText(9, entity.userXid)
      }
    }
    this.__updateAdapterOfSubscriptionSettingsAsSecondsSubscriptionRoom = object :
        EntityDeleteOrUpdateAdapter<SubscriptionSettings>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `SecondsSubscriptionRoom` SET `muteSecondsAdd` = ?,`muteSecondsAddManual` = ? WHERE `userXid` = ?"

      // Placeholders run muteSecondsAdd (1), muteSecondsAddManual (2), userXid (3), matching the
      // SET-then-WHERE order of the query above.
      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionSettings) {
        val _tmp: Int = if (entity.muteSecondsAdd) 1 else 0
        statement.bindLong(1, _tmp.toLong())
        val _tmpMuteSecondsAddManual: Boolean? = entity.muteSecondsAddManual
        val _tmp_1: Int?
        if (_tmpMuteSecondsAddManual == null) {
          // A null muteSecondsAddManual writes SQL NULL, which overwrites any true or false stored
          // earlier for that user.
          statement.bindNull(2)
        } else {
          _tmp_1 = if (_tmpMuteSecondsAddManual) 1 else 0
          statement.bindLong(2, _tmp_1.toLong())
        }
        statement.bindText(3, entity.userXid)
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction (true). Returns the new row id, or -1
   * when OR IGNORE skips the row because of a conflict, so callers can tell from the result
   * whether a row was added.
   */
  public override suspend fun insert(entity: SecondsSubscriptionRoom): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSecondsSubscriptionRoom.insertAndReturnId(_connection, entity)
  }

  /**
   * Writes each array element with the same OR IGNORE statement inside one transaction.
   * Conflicting elements are skipped one by one while the rest are still stored. An empty array
   * writes nothing.
   */
  public override suspend fun insert(entity: Array<SecondsSubscriptionRoom>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSecondsSubscriptionRoom.insert(_connection, entity)
  }

  /**
   * The one write here that uses performBlocking: it runs on the calling thread and holds it until
   * the delete finishes. The row count from handle is discarded, so deleting a userXid that has no
   * row completes without any signal.
   */
  public override fun delete(entity: SecondsSubscriptionRoom): Unit = performBlocking(__db, false,
      true) { _connection ->
    __deleteAdapterOfSecondsSubscriptionRoom.handle(_connection, entity)
  }

  /**
   * Writes every column of the matching row, so a caller changing one field must pass the other
   * seven as they are stored. A missing row is not inserted, and the changed-row count is
   * discarded.
   */
  public override suspend fun update(entity: SecondsSubscriptionRoom): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSecondsSubscriptionRoom.handle(_connection, entity)
  }

  /**
   * Touches only the two mute columns of the row keyed by settings.userXid, so viewed,
   * latestSecondAdded and isHidden keep whatever was last written. A missing row changes nothing.
   */
  public override suspend fun updateSettings(settings: SubscriptionSettings): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSubscriptionSettingsAsSecondsSubscriptionRoom.handle(_connection, settings)
  }

  /**
   * Runs the superclass upsert body in one transaction, so all writes it makes through this
   * database commit together or, if it throws, roll back together.
   */
  public override suspend fun upsert(subscription: SecondsSubscriptionRoom): Unit =
      performInTransactionSuspending(__db, {
    super@SecondsSubscriptionDao_Impl.upsert(subscription)
  })

  /**
   * Same transactional wrapping for a batch DTO: an exception part way through undoes every write
   * made earlier in the same call.
   */
  public override suspend fun process(subscriptionsInfo: SecondsSubscriptionsDTO): Unit =
      performInTransactionSuspending(__db, {
    super@SecondsSubscriptionDao_Impl.process(subscriptionsInfo)
  })

  /**
   * Wraps processing of a single DTO in its own transaction. When called from inside the batch
   * overload's block, it runs within that outer transaction.
   */
  public override suspend fun process(subscription: SecondsSubscriptionDTO): Unit =
      performInTransactionSuspending(__db, {
    super@SecondsSubscriptionDao_Impl.process(subscription)
  })

  /**
   * Emits the row for publisherXid, or null when there is none. It re-emits after any write to
   * SecondsSubscriptionRoom, including writes to other rows, so collectors can see repeated equal
   * values.
   */
  public override fun getSubscription(publisherXid: String): Flow<SecondsSubscriptionRoom?> {
    val _sql: String = "SELECT * FROM SecondsSubscriptionRoom WHERE userXid = ? LIMIT 1"
    // The false argument runs this single query without a transaction. The table array decides
    // which invalidations rerun the block.
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        // Columns are found by name in the SELECT * result, so renaming or dropping a column makes
        // getColumnIndexOrThrow throw when the Flow first runs, not when the code compiles.
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: SecondsSubscriptionRoom?
        if (_stmt.step()) {
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          // Any nonzero stored integer reads as true and only 0 reads as false, so a stored 1 or 2
          // both become true.
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          // Text other than REGULAR or PENDING throws IllegalArgumentException here, which fails
          // this emission of the Flow for the collector.
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          // The constructor arguments are positional and follow the entity's order: userXid,
          // added, isHidden, muteSecondsAdd, muteSecondsAddManual, viewed, subscriptionType,
          // latestSecondAdded.
          _result =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        // Closing in finally releases the prepared statement even when mapping throws, for example
        // on an unknown subscriptionType text.
        _stmt.close()
      }
    }
  }

  /**
   * Narrows the lookup to one subscription type. The type is bound as its enum name text, so it
   * matches only rows written through the same mapper.
   */
  public override fun getSubscription(publisherXid: String, subscriptionType: SubscriptionType):
      Flow<SecondsSubscriptionRoom?> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE userXid = ? AND subscriptionType = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        // Placeholder 2 carries the mapped type name, in the same order the WHERE clause lists its
        // conditions.
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(subscriptionType))
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: SecondsSubscriptionRoom?
        if (_stmt.step()) {
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _result =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds a hidden-state filter. A row with the right user and type but the other isHidden value
   * yields null, not the row.
   */
  public override fun getSubscription(
    publisherXid: String,
    subscriptionType: SubscriptionType,
    isHidden: Boolean,
  ): Flow<SecondsSubscriptionRoom?> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE userXid = ? AND subscriptionType = ? AND isHidden = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(subscriptionType))
        _argIndex = 3
        // Bound as 1 or 0 to match the values the adapters store. A stored value other than 0 or 1
        // would match neither true nor false.
        val _tmp: Int = if (isHidden) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: SecondsSubscriptionRoom?
        if (_stmt.step()) {
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_1 != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_2 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_3?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_4)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _result =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The IN list is built once per call, with one placeholder per id, so the SQL text depends on
   * the list size: three ids give IN (?,?,?). An empty list gives IN (), which SQLite evaluates as
   * matching no row, so the Flow emits an empty list.
   */
  public override fun getSubscriptions(publisherXids: List<String>):
      Flow<List<SecondsSubscriptionRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM SecondsSubscriptionRoom WHERE userXid IN (")
    val _inputSize: Int = publisherXids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The SQL string is captured by the block, so each rerun after an invalidation binds the same
    // ids it was built for.
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds ids in list order starting at 1. A duplicate id still matches its row once, and
        // with no ORDER BY the result order is whatever SQLite returns, not the input order.
        for (_item: String in publisherXids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        // Starts empty, so when nothing matches the Flow emits an empty list rather than null.
        val _result: MutableList<SecondsSubscriptionRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _item_1 =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          _result.add(_item_1)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL ends with IN (…) AND isHidden = ?, so the hidden placeholder always comes after every
   * id placeholder.
   */
  public override fun getAllByPublisherXidsAndIsHidden(publisherXids: List<String>, isHidden: Boolean):
      Flow<List<SecondsSubscriptionRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM SecondsSubscriptionRoom WHERE userXid IN (")
    val _inputSize: Int = publisherXids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND isHidden = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in publisherXids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The hidden flag goes right after the ids. With three ids they fill placeholders 1 to 3,
        // and isHidden is bound at 1 + 3 = 4.
        _argIndex = 1 + _inputSize
        val _tmp: Int = if (isHidden) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: MutableList<SecondsSubscriptionRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_1 != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_2 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_3?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_4)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _item_1 =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          _result.add(_item_1)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No filter and no ordering: emits every subscription, hidden or visible, of both types.
   */
  public override fun getAllSubscriptions(): Flow<List<SecondsSubscriptionRoom>> {
    val _sql: String = "SELECT * FROM SecondsSubscriptionRoom"
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: MutableList<SecondsSubscriptionRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _item =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters on the hidden flag alone, bound as 1 or 0, with no ordering.
   */
  public override fun getAllSubscriptions(isHidden: Boolean): Flow<List<SecondsSubscriptionRoom>> {
    val _sql: String = "SELECT * FROM SecondsSubscriptionRoom WHERE isHidden = ?"
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isHidden) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: MutableList<SecondsSubscriptionRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_1 != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_2 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_3?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_4)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _item =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one subscription by the string inside UserXid and pairs it with the user row whose
   * _serverUserID equals that string. The true argument runs both queries in one transaction, and
   * the Flow also reruns when the user table changes.
   */
  public override fun getSubscriptionWithUser(userXid: UserXid): Flow<SecondsSubscriptionWithUserRoom?> {
    val _sql: String = "SELECT * FROM SecondsSubscriptionRoom WHERE userXid = ? LIMIT 1"
    return createFlow(__db, true, arrayOf("user", "SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: UserXid = userXid
        val _tmp_1: String? = _tmp.raw
        // userXid is a NOT NULL column, so a null raw value stops the block with
        // IllegalStateException before any row is read, which surfaces to the Flow's collector.
        checkNotNull(_tmp_1) {
          "Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column."
        }
        _stmt.bindText(_argIndex, _tmp_1)
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        // Keys are subscription userXid values, each starting with a null user. The relationship
        // helper replaces a null only where a matching user row exists.
        val _collectionUser: ArrayMap<String, UserRoom?> = ArrayMap()
        // The first pass steps only to collect keys. With LIMIT 1 it collects at most one key.
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfUserXid)
          _collectionUser.put(_key, null)
        }
        // Rewinds the same statement with its bindings kept, so the second pass reads the rows
        // again from the start. Without the reset, the next step would return false and the result
        // would always be null.
        _stmt.reset()
        // Must run between the two passes: every key has to be in the map before the single IN
        // query, and every found user has to be in the map before the pairing pass reads it.
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: SecondsSubscriptionWithUserRoom?
        if (_stmt.step()) {
          val _tmpSecondsSubscription: SecondsSubscriptionRoom
          val _tmpUserXid_1: String
          _tmpUserXid_1 = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_3 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_4?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_5)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _tmpSecondsSubscription =
              SecondsSubscriptionRoom(_tmpUserXid_1,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          val _tmpUserRoomKey: String
          _tmpUserRoomKey = _stmt.getText(_columnIndexOfUserXid)
          // A subscription whose userXid has no user row gets null here, because its key still
          // holds the placeholder null.
          val _tmpUser: UserRoom?
          _tmpUser = _collectionUser[_tmpUserRoomKey]
          _result = SecondsSubscriptionWithUserRoom(_tmpSecondsSubscription,_tmpUser)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A row counts as watched when its latestSecondAdded is not newer than viewed, so viewed = 1200
   * with latestSecondAdded = 1200 is watched. Rows are sorted newest first, and hidden rows are
   * included.
   */
  public override fun getWatchedSubscriptions(): Flow<List<SecondsSubscriptionRoom>> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded <= viewed ORDER BY latestSecondAdded DESC"
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: MutableList<SecondsSubscriptionRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _item =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same watched test as getWatchedSubscriptions, but rows must also have isHidden equal to the
   * literal '0', and each row gets its user through the two-pass pattern. Writes to either table
   * rerun it.
   */
  public override fun getWatchedWithUser(): Flow<List<SecondsSubscriptionWithUserRoom>> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded <= viewed  AND isHidden = '0' ORDER BY latestSecondAdded DESC"
    return createFlow(__db, true, arrayOf("user", "SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        // Keys merge on duplicates, so each userXid is requested once in the user query however
        // many rows carry it.
        val _collectionUser: ArrayMap<String, UserRoom?> = ArrayMap()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfUserXid)
          _collectionUser.put(_key, null)
        }
        // Rewinds so the pairing loop sees the same watched rows in the same ORDER BY order as the
        // key pass.
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: MutableList<SecondsSubscriptionWithUserRoom> = mutableListOf()
        // The second pass keeps the query's newest-first order. The map lookup only attaches users
        // and does not reorder anything.
        while (_stmt.step()) {
          val _item: SecondsSubscriptionWithUserRoom
          val _tmpSecondsSubscription: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _tmpSecondsSubscription =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          val _tmpUserRoomKey: String
          _tmpUserRoomKey = _stmt.getText(_columnIndexOfUserXid)
          val _tmpUser: UserRoom?
          _tmpUser = _collectionUser[_tmpUserRoomKey]
          _item = SecondsSubscriptionWithUserRoom(_tmpSecondsSubscription,_tmpUser)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The complement of the watched test: latestSecondAdded > viewed, so viewed = 1000 with
   * latestSecondAdded = 1500 is unwatched. Hidden rows are included, unlike in
   * getUnwatchedWithUser.
   */
  public override fun getUnwatchedSubscriptions(): Flow<List<SecondsSubscriptionRoom>> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded > viewed ORDER BY latestSecondAdded DESC"
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: MutableList<SecondsSubscriptionRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _item =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the same rows as getUnwatchedSubscriptions, hidden ones included. COUNT(*) always
   * produces one row, so an empty match arrives as 0 through the first branch.
   */
  public override fun getUnwatchedSubscriptionsCount(): Flow<Int> {
    val _sql: String =
        "SELECT COUNT(*) FROM SecondsSubscriptionRoom WHERE latestSecondAdded > viewed ORDER BY latestSecondAdded DESC"
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the single aggregate column. Its Long value is narrowed with toInt(),
          // which keeps only the low 32 bits for counts beyond Int.MAX_VALUE.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Reached only if the statement yields no row at all.
          _result = 0
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unwatched rows with isHidden equal to '0', newest first, each paired with its user. A change
   * to either table reruns both the subscription query and the user query.
   */
  public override fun getUnwatchedWithUser(): Flow<List<SecondsSubscriptionWithUserRoom>> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded > viewed AND isHidden = '0' ORDER BY latestSecondAdded DESC"
    return createFlow(__db, true, arrayOf("user", "SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _collectionUser: ArrayMap<String, UserRoom?> = ArrayMap()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfUserXid)
          _collectionUser.put(_key, null)
        }
        // Resetting keeps the bindings of the unwatched query, so the pairing pass reads exactly
        // the rows whose keys were collected.
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: MutableList<SecondsSubscriptionWithUserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionWithUserRoom
          val _tmpSecondsSubscription: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _tmpSecondsSubscription =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          val _tmpUserRoomKey: String
          _tmpUserRoomKey = _stmt.getText(_columnIndexOfUserXid)
          val _tmpUser: UserRoom?
          _tmpUser = _collectionUser[_tmpUserRoomKey]
          _item = SecondsSubscriptionWithUserRoom(_tmpSecondsSubscription,_tmpUser)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds an inclusive lower bound on latestSecondAdded. With timestamp = 1000, a row at 1000 is
   * kept and a row at 999 is dropped, as long as it is also unwatched and not hidden. The
   * timestamp is compared directly, so it must use the same scale as latestSecondAdded.
   */
  public override fun getUnwatchedAfterTimestampWithUser(timestamp: Long):
      Flow<List<SecondsSubscriptionWithUserRoom>> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded > viewed AND latestSecondAdded >= ? AND isHidden = '0' ORDER BY latestSecondAdded DESC"
    return createFlow(__db, true, arrayOf("user", "SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The timestamp is the only bound value, at placeholder 1. The '0' in the SQL is a
        // literal, not a placeholder.
        _stmt.bindLong(_argIndex, timestamp)
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _collectionUser: ArrayMap<String, UserRoom?> = ArrayMap()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfUserXid)
          _collectionUser.put(_key, null)
        }
        // Bindings survive the reset, so the second pass applies the same timestamp bound as the
        // key pass.
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: MutableList<SecondsSubscriptionWithUserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionWithUserRoom
          val _tmpSecondsSubscription: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _tmpSecondsSubscription =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          val _tmpUserRoomKey: String
          _tmpUserRoomKey = _stmt.getText(_columnIndexOfUserXid)
          val _tmpUser: UserRoom?
          _tmpUser = _collectionUser[_tmpUserRoomKey]
          _item = SecondsSubscriptionWithUserRoom(_tmpSecondsSubscription,_tmpUser)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits both hidden and visible rows of the given type, without ordering.
   */
  public override fun getAllBySubscriptionType(subscriptionType: SubscriptionType):
      Flow<List<SecondsSubscriptionRoom>> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE subscriptionType = ?"
    return createFlow(__db, false, arrayOf("SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The type is bound by name, so a stored value that the mapper would reject can never
        // match here and never reaches the read mapping.
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(subscriptionType))
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _result: MutableList<SecondsSubscriptionRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _item =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Every subscription paired with its user, with no filter or ordering. The user query covers all
   * distinct userXid values, and the helper splits it into batches when there are more than 999
   * keys.
   */
  public override fun getAllSubscriptionsWithUser(): Flow<List<SecondsSubscriptionWithUserRoom>> {
    val _sql: String = "SELECT * FROM SecondsSubscriptionRoom"
    return createFlow(__db, true, arrayOf("user", "SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _collectionUser: ArrayMap<String, UserRoom?> = ArrayMap()
        // With no WHERE clause, this key pass reads the whole table once before the pairing pass
        // reads it again.
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfUserXid)
          _collectionUser.put(_key, null)
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: MutableList<SecondsSubscriptionWithUserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionWithUserRoom
          val _tmpSecondsSubscription: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _tmpSecondsSubscription =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          val _tmpUserRoomKey: String
          _tmpUserRoomKey = _stmt.getText(_columnIndexOfUserXid)
          val _tmpUser: UserRoom?
          _tmpUser = _collectionUser[_tmpUserRoomKey]
          _item = SecondsSubscriptionWithUserRoom(_tmpSecondsSubscription,_tmpUser)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Hidden filter bound as 1 or 0, newest first. The bindings outlive the reset, so both passes
   * see the same filtered rows.
   */
  public override fun getAllSubscriptionsWithUsers(isHidden: Boolean):
      Flow<List<SecondsSubscriptionWithUserRoom>> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE isHidden = ? ORDER BY latestSecondAdded DESC"
    return createFlow(__db, true, arrayOf("user", "SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isHidden) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _collectionUser: ArrayMap<String, UserRoom?> = ArrayMap()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfUserXid)
          _collectionUser.put(_key, null)
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: MutableList<SecondsSubscriptionWithUserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionWithUserRoom
          val _tmpSecondsSubscription: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_1 != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_2 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_3?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_4)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _tmpSecondsSubscription =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          val _tmpUserRoomKey: String
          _tmpUserRoomKey = _stmt.getText(_columnIndexOfUserXid)
          val _tmpUser: UserRoom?
          _tmpUser = _collectionUser[_tmpUserRoomKey]
          _item = SecondsSubscriptionWithUserRoom(_tmpSecondsSubscription,_tmpUser)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The same pairing for one subscription type, bound by name, without ordering.
   */
  public override fun getAllSubscriptionsWithUsersByType(subscriptionType: SubscriptionType):
      Flow<List<SecondsSubscriptionWithUserRoom>> {
    val _sql: String =
        "SELECT * FROM SecondsSubscriptionRoom WHERE subscriptionType = ?"
    return createFlow(__db, true, arrayOf("user", "SecondsSubscriptionRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(subscriptionType))
        val _columnIndexOfUserXid: Int = getColumnIndexOrThrow(_stmt, "userXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfMuteSecondsAdd: Int = getColumnIndexOrThrow(_stmt, "muteSecondsAdd")
        val _columnIndexOfMuteSecondsAddManual: Int =
            getColumnIndexOrThrow(_stmt, "muteSecondsAddManual")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "viewed")
        val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscriptionType")
        val _columnIndexOfLatestSecondAdded: Int = getColumnIndexOrThrow(_stmt, "latestSecondAdded")
        val _collectionUser: ArrayMap<String, UserRoom?> = ArrayMap()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfUserXid)
          _collectionUser.put(_key, null)
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        val _result: MutableList<SecondsSubscriptionWithUserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondsSubscriptionWithUserRoom
          val _tmpSecondsSubscription: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _tmpSecondsSubscription =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          val _tmpUserRoomKey: String
          _tmpUserRoomKey = _stmt.getText(_columnIndexOfUserXid)
          val _tmpUser: UserRoom?
          _tmpUser = _collectionUser[_tmpUserRoomKey]
          _item = SecondsSubscriptionWithUserRoom(_tmpSecondsSubscription,_tmpUser)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in one write transaction. Open Flows on SecondsSubscriptionRoom then re-emit
   * empty lists or null.
   */
  public override suspend fun nuke(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM SecondsSubscriptionRoom"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Keeps only the rows whose userXid is in the list. The DELETE is built inside the transaction
   * block with one placeholder per id. An empty list gives NOT IN (), which SQLite treats as true
   * for every row, so every subscription is deleted.
   */
  public override suspend fun deleteAllExcept(publisherXids: List<String>): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM SecondsSubscriptionRoom WHERE userXid NOT IN (")
    val _inputSize: Int = publisherXids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Ids bind from placeholder 1 in list order. A duplicate id just repeats a value already in
      // the set and changes nothing.
      for (_item: String in publisherXids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Only ever moves viewed forward: the row changes only when its current viewed is below time.
   * For example, viewed = 500 with time = 800 stores 800 and returns 1. A later call with time =
   * 600 matches nothing and returns 0.
   */
  public override suspend fun updateViewedAt(publisherXid: String, time: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE SecondsSubscriptionRoom SET viewed = ? WHERE userXid = ? AND viewed < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // time is bound twice, as the new value at placeholder 1 and as the guard at placeholder 3,
      // so the value written is always the one compared.
      _stmt.bindLong(_argIndex, time)
      _argIndex = 2
      _stmt.bindText(_argIndex, publisherXid)
      _argIndex = 3
      _stmt.bindLong(_argIndex, time)
      _stmt.step()
      // Read right after step and inside the same transaction, so the count reflects this UPDATE:
      // 0 or 1 for a given userXid.
      val _result: Int = getTotalChangedRows(_connection)
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * An exhaustive when with no else branch, so adding a SubscriptionType constant stops
   * compilation here until it has a string. The same string must then be added to
   * __SubscriptionType_stringToEnum.
   */
  private fun __SubscriptionType_enumToString(_value: SubscriptionType): String = when (_value) {
    SubscriptionType.REGULAR -> "REGULAR"

    SubscriptionType.PENDING -> "PENDING"
  }

  /**
   * The inverse of the mapper above. Matching is exact and case-sensitive, so stored text such as
   * regular throws instead of mapping to REGULAR.
   */
  private fun __SubscriptionType_stringToEnum(_value: String): SubscriptionType = when (_value) {
    "REGULAR" -> SubscriptionType.REGULAR

    "PENDING" -> SubscriptionType.PENDING

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Forces the lazy lookup on first call, and every later call returns the same instance.
   */
  private fun __converters(): Converters = __converters.value

  /**
   * Fills _map in place: on return, each key with a matching user row maps to that UserRoom, and
   * the others keep null. Callers must load every key first, because only existing keys are
   * filled.
   */
  private fun __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection: SQLiteConnection,
      _map: ArrayMap<String, UserRoom?>) {
    val __mapKeySet: Set<String> = _map.keys
    // With no keys there is no IN list to build, so the query is skipped and the map is left as it
    // is.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in batches.
    if (_map.size > 999) {
      // Each chunk comes back through this same method with at most 999 keys, so it takes the
      // single-query path below. The false argument says each key maps to one UserRoom, not to a
      // collection.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _tmpMap)
      }
      // Returns after the batches so the full key set is not queried a second time in one
      // oversized statement.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The explicit column list fixes the hard-coded indexes 0 to 46 below, so this list and those
    // indexes must change together. Users are matched by _serverUserID against the subscription
    // userXid keys.
    _stringBuilder.append("SELECT `_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_hasProAccess`,`_hasMaxAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_isProMembershipMember`,`_hydrated` FROM `user` WHERE `_serverUserID` IN (")
    // Here the count is at most 999, because larger maps took the batching branch above.
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Binds keys in the map's iteration order. Results are matched back by key, not by position,
    // so that order has no effect.
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Looked up by name rather than assumed to be index 4. A result of -1 means the column is
      // absent, and the early return then leaves every user null while finally still closes the
      // statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "_serverUserID")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions follow the SELECT list above: _id is 0, _serverUserID is 4 and _hydrated
      // is 46. Inserting a column into that list shifts every later index.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfInviterId: Int = 1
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
      val _columnIndexOfClientContactQuality: Int = 15
      val _columnIndexOfContactQualityNeedsUpdate: Int = 16
      val _columnIndexOfQualityOrdinal: Int = 17
      val _columnIndexOfRegistered: Int = 18
      val _columnIndexOfWasEverRegistered: Int = 19
      val _columnIndexOfLastSeenAt: Int = 20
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
      // One pass over the user rows. Each matching row is built in full before it goes into the
      // map.
      while (_stmt.step()) {
        val _key: String?
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null
        } else {
          _key = _stmt.getText(_itemKeyIndex)
        }
        // Skips rows whose _serverUserID is null or not among the requested keys. In batched mode
        // _map is one chunk, so a row belonging to another chunk's key is ignored here. If two
        // user rows share a _serverUserID, the one stepped later overwrites the earlier.
        if (_key != null && _map.containsKey(_key)) {
          val _item_1: UserRoom
          val _tmpId: Long
          // _id and the other non-null integer columns are read with getLong directly, so a NULL
          // there would read as 0 instead of failing.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // Stored as a 64-bit integer and narrowed to Int, which keeps only the low 32 bits of
          // larger values.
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
          // signupDate must convert to a non-null Instant. A NULL column, or a converter that
          // returns null, aborts the whole Flow emission through error() with
          // IllegalStateException.
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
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
          // rejoinedAt follows the same rule: a null conversion result throws and drops the whole
          // batch of pairings for this emission.
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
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
          // birthday is the one converted field allowed to be null, so toMonthDay's result is
          // stored as it is, including null for a NULL column.
          _tmpBirthday = __converters().toMonthDay(_tmp_11)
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
          _tmpHydrated = _tmp_25 != 0
          // Positional arguments must follow UserRoom's constructor order, which mirrors the order
          // of the SELECT column list.
          _item_1 =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          // Replaces the null placeholder for this key, so the caller's pairing loop finds this
          // user when it looks up the userXid.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      // Runs on the normal path and on the early return when _serverUserID is missing, so the
      // prepared statement is closed either way.
      _stmt.close()
    }
  }

  /**
   * Lists the converter classes this DAO needs the database to supply. The lazy __converters
   * lookup throws IllegalStateException if Converters is not among the database's type converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
