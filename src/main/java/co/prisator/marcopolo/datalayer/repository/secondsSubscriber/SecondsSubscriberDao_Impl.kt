/*
 * Persists subscriber rows in the `secondssubscriber` SQLite table through Room, mapping each
 * `SecondsSubscriberRoom` to seven columns and back. Writes run as suspending calls on a write
 * connection inside a transaction, and the two adapters built in `init` bind entity fields in the
 * same column order that the read paths use when rebuilding entities. Reads return Flows observing
 * the `secondssubscriber` table, so each query runs again whenever that table changes. `upsert`
 * and `process` reuse the parent class logic, but wrap it in one transaction so that the steps
 * inside commit or roll back together.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscriber

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.seconds.data.SecondsSubscribersDTO
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriberRoom

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("ktlint:standard:redundant-else")
class SecondsSubscriberDao_Impl(__db: RoomDatabase): SecondsSubscriberDao() {
  /**
   * Shared by every method; all statements are prepared on connections this database hands out.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfSecondsSubscriberRoom: EntityInsertAdapter<SecondsSubscriberRoom>

  private val __updateAdapterOfSecondsSubscriberRoom: EntityDeleteOrUpdateAdapter<SecondsSubscriberRoom>
  init {
    this.__db = __db
    this.__insertAdapterOfSecondsSubscriberRoom = object : EntityInsertAdapter<SecondsSubscriberRoom>() {
      // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a fresh rowid: entity id 0 →
      // new row id such as 17, while id 5 is stored as 5. OR IGNORE makes a conflicting row be
      // skipped instead of throwing.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `secondssubscriber` (`_id`,`subscriberXid`,`_addedUTC`,`_viewedAtUTC`,`_subscriber_id`,`_hydrated`,`_subscriberType`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SecondsSubscriberRoom) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.subscriberXid)
        statement.bindLong(3, entity.added)
        statement.bindLong(4, entity.viewedAt)
        statement.bindLong(5, entity._subscriber_id)
        // Booleans are stored as integers: true → 1, false → 0, and null stays SQL NULL so the
        // read side can return null again.
        val _tmpHydrated: Boolean? = entity._hydrated
        if (_tmpHydrated == null) {
          statement.bindNull(6)
        } else {
          val _tmp: Int = if (_tmpHydrated) 1 else 0
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmpSubscriberType: Int? = entity._subscriberType
        if (_tmpSubscriberType == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpSubscriberType.toLong())
        }
      }
    }
    this.__updateAdapterOfSecondsSubscriberRoom = object : EntityDeleteOrUpdateAdapter<SecondsSubscriberRoom>() {
      // OR ABORT makes a constraint conflict fail the statement instead of silently skipping it;
      // rows are matched on `_id`, so an entity whose id is not in the table changes nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `secondssubscriber` SET `_id` = ?,`subscriberXid` = ?,`_addedUTC` = ?,`_viewedAtUTC` = ?,`_subscriber_id` = ?,`_hydrated` = ?,`_subscriberType` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SecondsSubscriberRoom) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.subscriberXid)
        statement.bindLong(3, entity.added)
        statement.bindLong(4, entity.viewedAt)
        statement.bindLong(5, entity._subscriber_id)
        val _tmpHydrated: Boolean? = entity._hydrated
        if (_tmpHydrated == null) {
          statement.bindNull(6)
        } else {
          val _tmp: Int = if (_tmpHydrated) 1 else 0
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmpSubscriberType: Int? = entity._subscriberType
        if (_tmpSubscriberType == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpSubscriberType.toLong())
        }
        // The eighth placeholder is the WHERE key; binding the same id as in slot 1 means the
        // row's key is kept unchanged.
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * The returned Long comes from the insert adapter, which reports the row id for the insert.
   */
  public override suspend fun insert(entity: SecondsSubscriberRoom): Long = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _result: Long = __insertAdapterOfSecondsSubscriberRoom.insertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun update(entity: SecondsSubscriberRoom) {
    // The two boolean flags ask for a connection that is not read-only and for a transaction
    // around the update.
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfSecondsSubscriberRoom.handle(_connection, entity)
    }
  }

  public override suspend fun upsert(entity: SecondsSubscriberRoom) {
    // The parent implementation runs inside one transaction, so a failure partway rolls back all
    // of its database steps.
    performInTransactionSuspending(__db) {
      super@SecondsSubscriberDao_Impl.upsert(entity)
    }
  }

  public override suspend fun process(subscriberInfo: SecondsSubscribersDTO) {
    // Same transactional wrapping as `upsert`: everything the parent `process` does with
    // `subscriberInfo` commits or fails as a unit.
    performInTransactionSuspending(__db) {
      super@SecondsSubscriberDao_Impl.process(subscriberInfo)
    }
  }

  public override fun getAll(): Flow<List<SecondsSubscriberRoom>> {
    val _sql: String = "SELECT * FROM secondssubscriber"
    // The table name array tells the Flow which table to watch; any write to `secondssubscriber`
    // re-runs the query and emits a fresh list.
    return createFlow(__db, false, arrayOf("secondssubscriber")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the row loop, and a missing column
        // throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfSubscriberXid: Int = getColumnIndexOrThrow(_stmt, "subscriberXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "_addedUTC")
        val _columnIndexOfViewedAt: Int = getColumnIndexOrThrow(_stmt, "_viewedAtUTC")
        val _columnIndexOfSubscriberId: Int = getColumnIndexOrThrow(_stmt, "_subscriber_id")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfSubscriberType: Int = getColumnIndexOrThrow(_stmt, "_subscriberType")
        val _result: MutableList<SecondsSubscriberRoom> = mutableListOf<SecondsSubscriberRoom>()
        while (_stmt.step()) {
          val _item: SecondsSubscriberRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSubscriberXid: String
          _tmpSubscriberXid = _stmt.getText(_columnIndexOfSubscriberXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpViewedAt: Long
          _tmpViewedAt = _stmt.getLong(_columnIndexOfViewedAt)
          val _tmpSubscriberId: Long
          _tmpSubscriberId = _stmt.getLong(_columnIndexOfSubscriberId)
          val _tmpHydrated: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          // Any nonzero stored value reads as true, e.g. 1 or 2 → true, 0 → false, NULL → null.
          _tmpHydrated = _tmp?.let { it != 0 }
          val _tmpSubscriberType: Int?
          if (_stmt.isNull(_columnIndexOfSubscriberType)) {
            _tmpSubscriberType = null
          } else {
            _tmpSubscriberType = _stmt.getLong(_columnIndexOfSubscriberType).toInt()
          }
          // Constructor arguments follow the column order of the insert statement.
          _item = SecondsSubscriberRoom(_tmpId,_tmpSubscriberXid,_tmpAdded,_tmpViewedAt,_tmpSubscriberId,_tmpHydrated,_tmpSubscriberType)
          _result.add(_item)
        }
        // An empty table yields an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun count(): Flow<Int> {
    // COUNT over `_subscriber_id` counts only rows where that column is not NULL, so rows with a
    // NULL there are left out of the total.
    val _sql: String = "SELECT COUNT(_subscriber_id) FROM secondssubscriber"
    return createFlow(__db, false, arrayOf("secondssubscriber")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // When no row is produced, the Flow emits 0 instead of failing.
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

  public override fun findByXid(subscriberXid: String): Flow<SecondsSubscriberRoom?> {
    val _sql: String = "SELECT * FROM secondssubscriber where subscriberXid = ?"
    return createFlow(__db, false, arrayOf("secondssubscriber")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, subscriberXid)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfSubscriberXid: Int = getColumnIndexOrThrow(_stmt, "subscriberXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "_addedUTC")
        val _columnIndexOfViewedAt: Int = getColumnIndexOrThrow(_stmt, "_viewedAtUTC")
        val _columnIndexOfSubscriberId: Int = getColumnIndexOrThrow(_stmt, "_subscriber_id")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfSubscriberType: Int = getColumnIndexOrThrow(_stmt, "_subscriberType")
        val _result: SecondsSubscriberRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSubscriberXid: String
          _tmpSubscriberXid = _stmt.getText(_columnIndexOfSubscriberXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpViewedAt: Long
          _tmpViewedAt = _stmt.getLong(_columnIndexOfViewedAt)
          val _tmpSubscriberId: Long
          _tmpSubscriberId = _stmt.getLong(_columnIndexOfSubscriberId)
          val _tmpHydrated: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          _tmpHydrated = _tmp?.let { it != 0 }
          val _tmpSubscriberType: Int?
          if (_stmt.isNull(_columnIndexOfSubscriberType)) {
            _tmpSubscriberType = null
          } else {
            _tmpSubscriberType = _stmt.getLong(_columnIndexOfSubscriberType).toInt()
          }
          _result = SecondsSubscriberRoom(_tmpId,_tmpSubscriberXid,_tmpAdded,_tmpViewedAt,_tmpSubscriberId,_tmpHydrated,_tmpSubscriberType)
        } else {
          // No match emits null, and the Flow keeps watching, so a later insert of that xid emits
          // the new row.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an xid that has no row changes nothing and raises no error.
   */
  public override suspend fun delete(subscriberXid: String) {
    val _sql: String = "DELETE FROM secondssubscriber where subscriberXid = ?"
    performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, subscriberXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllExcept(subscriberXids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The filter is on the `_subscriber_id` column, while the values bound below come from the
    // `subscriberXids` list.
    _stringBuilder.append("DELETE FROM secondssubscriber WHERE _subscriber_id NOT IN (")
    val _inputSize: Int = subscriberXids.size
    // One placeholder per list element: three items build `NOT IN (?,?,?)`, filled in order from
    // index 1.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // SQL text is built outside the database block because its placeholder count depends only on
    // the list size.
    performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in subscriberXids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only `_viewedAtUTC` for rows whose xid matches; the other columns keep their values.
   */
  public override suspend fun updateViewedAt(subscriberXid: String, viewedAt: Long) {
    val _sql: String = "UPDATE secondssubscriber SET _viewedAtUTC = ? where subscriberXid = ?"
    performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, viewedAt)
        // The argument positions follow the SQL text: the new timestamp first, then the xid in the
        // WHERE clause.
        _argIndex = 2
        _stmt.bindText(_argIndex, subscriberXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps to a Long, String, Int or Boolean, which need no
     * type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
