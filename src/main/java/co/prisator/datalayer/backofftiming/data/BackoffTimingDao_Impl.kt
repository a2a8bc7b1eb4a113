/*
 * Stores and reads rows of the backofftiming table. Each row is keyed by _id and holds a nullable
 * retry time, backoff seconds and failure count, plus a hydrated flag kept as 0 or 1. Three
 * statement adapters are built once in init and bind entity fields for insert-or-replace, delete
 * by id and update. The query methods prepare a statement per call, bind the id, read columns by
 * name and close the statement in finally. Writes run in a transaction through performSuspending,
 * getById runs read-only, and getByIdFlow runs its query again whenever the table changes.
 */
package co.prisator.datalayer.backofftiming.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of BackoffTimingDao, written in the form Room's processor generates from the DAO
 * interface (AppDatabase_Impl builds it with the database).
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BackoffTimingDao_Impl(
  __db: RoomDatabase,
) : BackoffTimingDao() {
  private val __db: RoomDatabase

  /**
   * The insert, delete and update adapters are assigned once in init and reused by every call of
   * the matching method.
   */
  private val __insertAdapterOfBackoffTimingRoom: EntityInsertAdapter<BackoffTimingRoom>

  private val __deleteAdapterOfBackoffTimingRoom: EntityDeleteOrUpdateAdapter<BackoffTimingRoom>

  private val __updateAdapterOfBackoffTimingRoom: EntityDeleteOrUpdateAdapter<BackoffTimingRoom>
  init {
    this.__db = __db
    this.__insertAdapterOfBackoffTimingRoom = object : EntityInsertAdapter<BackoffTimingRoom>() {
      // nullif(?, 0) stores an id of 0 as NULL; with an INTEGER PRIMARY KEY column, SQLite then
      // chooses a new key. OR REPLACE makes an insert that hits an existing key replace that row
      // instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `backofftiming` (`_id`,`_retryTime`,`_backoffSeconds`,`_failureCount`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BackoffTimingRoom) {
        // Placeholders are 1-based and follow the column order in the INSERT text.
        statement.bindLong(1, entity.id.toLong())
        val _tmpRetryTime: Long? = entity.retryTime
        // Each nullable field binds NULL when absent, so the column reads back as null rather than
        // 0.
        if (_tmpRetryTime == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpRetryTime)
        }
        val _tmpBackoffSeconds: Int? = entity.backoffSeconds
        if (_tmpBackoffSeconds == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpBackoffSeconds.toLong())
        }
        val _tmpFailureCount: Int? = entity.failureCount
        if (_tmpFailureCount == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpFailureCount.toLong())
        }
        // The Boolean is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.isHydrated) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfBackoffTimingRoom = object : EntityDeleteOrUpdateAdapter<BackoffTimingRoom>() {
      // Rows are matched on _id alone; the entity's other fields play no part.
      protected override fun createQuery(): String = "DELETE FROM `backofftiming` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BackoffTimingRoom) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfBackoffTimingRoom = object : EntityDeleteOrUpdateAdapter<BackoffTimingRoom>() {
      // OR ABORT stops the statement on a constraint conflict. The row is found by the entity's
      // id, which is also written back unchanged to _id.
      protected override fun createQuery(): String = "UPDATE OR ABORT `backofftiming` SET `_id` = ?,`_retryTime` = ?,`_backoffSeconds` = ?,`_failureCount` = ?,`_hydrated` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BackoffTimingRoom) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpRetryTime: Long? = entity.retryTime
        if (_tmpRetryTime == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpRetryTime)
        }
        val _tmpBackoffSeconds: Int? = entity.backoffSeconds
        if (_tmpBackoffSeconds == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpBackoffSeconds.toLong())
        }
        val _tmpFailureCount: Int? = entity.failureCount
        if (_tmpFailureCount == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpFailureCount.toLong())
        }
        val _tmp: Int = if (entity.isHydrated) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // The sixth placeholder is the WHERE key, bound to the same id as the first.
        statement.bindLong(6, entity.id.toLong())
      }
    }
  }

  /**
   * insertAndReturnId gives back the row id SQLite reports for the inserted row.
   */
  public override suspend fun insert(backoffTiming: BackoffTimingRoom): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfBackoffTimingRoom.insertAndReturnId(_connection, backoffTiming)
    _result
  }

  /**
   * Deleting an entity with no matching row leaves the table unchanged; the affected count is not
   * returned.
   */
  public override suspend fun delete(backoffTiming: BackoffTimingRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBackoffTimingRoom.handle(_connection, backoffTiming)
  }

  /**
   * An update with no matching row also changes nothing, and the caller gets no count.
   */
  public override suspend fun update(backoffTiming: BackoffTimingRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBackoffTimingRoom.handle(_connection, backoffTiming)
  }

  /**
   * Returns null when no row has that id.
   */
  public override suspend fun getById(id: Int): BackoffTimingRoom? {
    val _sql: String = "SELECT * FROM backofftiming WHERE _id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // Columns are looked up by name, so the order of SELECT * does not matter; a missing
        // column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfRetryTime: Int = getColumnIndexOrThrow(_stmt, "_retryTime")
        val _columnIndexOfBackoffSeconds: Int = getColumnIndexOrThrow(_stmt, "_backoffSeconds")
        val _columnIndexOfFailureCount: Int = getColumnIndexOrThrow(_stmt, "_failureCount")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: BackoffTimingRoom?
        if (_stmt.step()) {
          val _tmpId: Int
          // SQLite integers come back as Long and are narrowed to Int for the entity.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpRetryTime: Long?
          if (_stmt.isNull(_columnIndexOfRetryTime)) {
            _tmpRetryTime = null
          } else {
            _tmpRetryTime = _stmt.getLong(_columnIndexOfRetryTime)
          }
          val _tmpBackoffSeconds: Int?
          if (_stmt.isNull(_columnIndexOfBackoffSeconds)) {
            _tmpBackoffSeconds = null
          } else {
            _tmpBackoffSeconds = _stmt.getLong(_columnIndexOfBackoffSeconds).toInt()
          }
          val _tmpFailureCount: Int?
          if (_stmt.isNull(_columnIndexOfFailureCount)) {
            _tmpFailureCount = null
          } else {
            _tmpFailureCount = _stmt.getLong(_columnIndexOfFailureCount).toInt()
          }
          val _tmpIsHydrated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          // Any nonzero stored value reads as true.
          _tmpIsHydrated = _tmp != 0
          _result = BackoffTimingRoom(_tmpId,_tmpRetryTime,_tmpBackoffSeconds,_tmpFailureCount,_tmpIsHydrated)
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
   * The query runs on each invalidation of the backofftiming table, so every write to the table,
   * even to other rows, emits this row again.
   */
  public override fun getByIdFlow(id: Int): Flow<BackoffTimingRoom> {
    val _sql: String = "SELECT * FROM backofftiming WHERE _id = ?"
    return createFlow(__db, false, arrayOf("backofftiming")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfRetryTime: Int = getColumnIndexOrThrow(_stmt, "_retryTime")
        val _columnIndexOfBackoffSeconds: Int = getColumnIndexOrThrow(_stmt, "_backoffSeconds")
        val _columnIndexOfFailureCount: Int = getColumnIndexOrThrow(_stmt, "_failureCount")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: BackoffTimingRoom
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpRetryTime: Long?
          if (_stmt.isNull(_columnIndexOfRetryTime)) {
            _tmpRetryTime = null
          } else {
            _tmpRetryTime = _stmt.getLong(_columnIndexOfRetryTime)
          }
          val _tmpBackoffSeconds: Int?
          if (_stmt.isNull(_columnIndexOfBackoffSeconds)) {
            _tmpBackoffSeconds = null
          } else {
            _tmpBackoffSeconds = _stmt.getLong(_columnIndexOfBackoffSeconds).toInt()
          }
          val _tmpFailureCount: Int?
          if (_stmt.isNull(_columnIndexOfFailureCount)) {
            _tmpFailureCount = null
          } else {
            _tmpFailureCount = _stmt.getLong(_columnIndexOfFailureCount).toInt()
          }
          val _tmpIsHydrated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          _tmpIsHydrated = _tmp != 0
          _result = BackoffTimingRoom(_tmpId,_tmpRetryTime,_tmpBackoffSeconds,_tmpFailureCount,_tmpIsHydrated)
        } else {
          // The flow's type is non-null, so a missing row is raised as an IllegalStateException
          // instead of being emitted, and collectors see the flow fail.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'co.prisator.datalayer.backofftiming.data.BackoffTimingRoom'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A missing id deletes nothing and raises no error.
   */
  public override suspend fun deleteById(id: Int) {
    val _sql: String = "DELETE FROM backofftiming WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // One step runs the delete; there is no row to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row but keeps the table.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM backofftiming"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every column maps to a plain integer, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
