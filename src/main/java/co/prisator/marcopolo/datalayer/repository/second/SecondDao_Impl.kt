/*
 * Implements SecondDao on a RoomDatabase. Writes go through entity adapters built once in init,
 * and reads prepare SQL on a connection and map each row into a SecondRoom, a SecondContinueRoom,
 * a count or an Instant. Suspending writes run on a writable connection inside a transaction, and
 * Flow reads re-run their query whenever the table they name changes, so collectors see fresh
 * results after any write made here. Color and Type are stored as their constant names and parsed
 * back by the converters at the end, which SecondRoomPagingSource also calls. The Converters
 * instance is fetched lazily and used only for Instant values.
 */
package co.prisator.marcopolo.datalayer.repository.second

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondUpdate
import co.prisator.datalayer.seconds.data.SecondsDTO
import co.prisator.datalayer.seconds.data.Type
import co.prisator.marcopolo.datalayer.room.Converters
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondContinueRoom

import java.time.Instant

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class SecondDao_Impl(
  internal val db: RoomDatabase,
) : SecondDao {
  /**
   * Resolved on first use from the converters registered on db. checkNotNull throws
   * IllegalStateException if Converters is not registered, so a missing registration only shows up
   * when an Instant query first runs.
   */
  private val __converters: Converters by lazy {
     checkNotNull(db.getTypeConverter(Converters::class))
  }

  /**
   * Inserts SecondRoom with OR IGNORE, so inserting a row that conflicts with a stored one leaves
   * the stored row unchanged.
   */
  private val __insertAdapterOfSecondRoom: EntityInsertAdapter<SecondRoom>

  /**
   * Inserts SecondContinueRoom with OR REPLACE, so a conflicting stored row is overwritten rather
   * than kept.
   */
  private val __insertAdapterOfSecondContinueRoom: EntityInsertAdapter<SecondContinueRoom>

  /**
   * Deletes SecondRoom rows matched on secondXid and publisherXid.
   */
  private val __deleteAdapterOfSecondRoom: EntityDeleteOrUpdateAdapter<SecondRoom>

  /**
   * Writes a SecondUpdate into the SecondRoom table, which covers only part of the table's
   * columns.
   */
  private val __updateAdapterOfSecondUpdateAsSecondRoom: EntityDeleteOrUpdateAdapter<SecondUpdate>

  /**
   * Each adapter is built once per DAO instance and shared by every write method that uses it.
   */
  init {
    // Among the adapters here, this is the only one that writes videoXid, isTimelineReady and
    // willNotUpload.
    this.__insertAdapterOfSecondRoom = object : EntityInsertAdapter<SecondRoom>() {
      // Lists eleven columns in the same order as the bind indexes below. Adding a column needs
      // both a placeholder and a bind at the matching index.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `SecondRoom` (`secondXid`,`publisherXid`,`added`,`digest`,`text`,`color`,`type`,`videoXid`,`uploadNeeded`,`isTimelineReady`,`willNotUpload`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // The nullable fields digest, color and videoXid are bound as SQL NULL when they are null.
      // Booleans become 1 or 0, so uploadNeeded = true binds 1 at index 9.
      protected override fun bind(statement: SQLiteStatement, entity: SecondRoom) {
        statement.bindText(1, entity.secondXid)
        statement.bindText(2, entity.publisherXid)
        statement.bindLong(3, entity.added)
        // Copied to a local so that the null check and the bind both see the same value.
        val _tmpDigest: String? = entity.digest
        if (_tmpDigest == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDigest)
        }
        statement.bindText(5, entity.text)
        val _tmpColor: Color? = entity.color
        if (_tmpColor == null) {
          statement.bindNull(6)
        } else {
          // Color is stored as its constant name, so Color.Blue is written as the text Blue.
          statement.bindText(6, colorToString(_tmpColor))
        }
        // type is non-nullable and is always bound as text, so Type.Card is written as Card.
        statement.bindText(7, typeToString(entity.type))
        val _tmpVideoXid: String? = entity.videoXid
        if (_tmpVideoXid == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpVideoXid)
        }
        // A Boolean is widened through Int to Long for binding, so false binds 0.
        val _tmp: Int = if (entity.uploadNeeded) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.isTimelineReady) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.willNotUpload) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
      }
    }
    // The continue-row insert adapter and the delete adapter are separate classes; only the
    // SecondRoom insert and the SecondUpdate update are defined inline.
    this.__insertAdapterOfSecondContinueRoom = SecondContinueRoomInsertAdapter()
    this.__deleteAdapterOfSecondRoom = SecondRoomDeleteAdapter()
    // Matches rows on the same two key fields as the delete adapter.
    this.__updateAdapterOfSecondUpdateAsSecondRoom = object : EntityDeleteOrUpdateAdapter<SecondUpdate>() {
      // The key columns are set to the same values they are matched on, so the key never changes.
      // videoXid, isTimelineReady and willNotUpload are not in the SET list and keep their stored
      // values. OR ABORT makes a constraint conflict fail the statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `SecondRoom` SET `secondXid` = ?,`publisherXid` = ?,`added` = ?,`digest` = ?,`text` = ?,`color` = ?,`type` = ?,`uploadNeeded` = ? WHERE `secondXid` = ? AND `publisherXid` = ?"

      // Indexes 1 to 8 fill the SET list and 9 and 10 fill the WHERE clause, so secondXid and
      // publisherXid are each bound twice from the same fields.
      protected override fun bind(statement: SQLiteStatement, entity: SecondUpdate) {
        statement.bindText(1, entity.secondXid)
        statement.bindText(2, entity.publisherXid)
        statement.bindLong(3, entity.added)
        val _tmpDigest: String? = entity.digest
        if (_tmpDigest == null) {
          // A null digest in the SecondUpdate overwrites the stored digest with NULL; it does not
          // keep the old value.
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDigest)
        }
        statement.bindText(5, entity.text)
        val _tmpColor: Color? = entity.color
        if (_tmpColor == null) {
          statement.bindNull(6)
        } else {
          // Likewise, a SecondUpdate without a color clears the stored color.
          statement.bindText(6, colorToString(_tmpColor))
        }
        statement.bindText(7, typeToString(entity.type))
        val _tmp: Int = if (entity.uploadNeeded) 1 else 0
        // uploadNeeded is overwritten from the SecondUpdate, so an update can flag a row for
        // upload again.
        statement.bindLong(8, _tmp.toLong())
        statement.bindText(9, entity.secondXid)
        statement.bindText(10, entity.publisherXid)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction (isReadOnly false, inTransaction true) and
   * returns the id that insertAndReturnId reports.
   */
  public override suspend fun insert(entity: SecondRoom): Long = performSuspending(db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSecondRoom.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Inserts all given rows on one connection in one transaction. Under OR IGNORE, rows that
   * conflict are skipped and the rest are stored.
   */
  public override suspend fun insert(vararg entity: SecondRoom): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfSecondRoom.insert(_connection, entity)
  }

  /**
   * Replaces any conflicting SecondContinueRoom row and returns the id that insertAndReturnId
   * reports.
   */
  public override suspend fun insert(entity: SecondContinueRoom): Long = performSuspending(db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSecondContinueRoom.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Deletes by key only, so the other fields of entity do not have to match the stored row.
   */
  public override suspend fun delete(entity: SecondRoom): Unit = performSuspending(db, false, true) { _connection ->
    __deleteAdapterOfSecondRoom.handle(_connection, entity)
  }

  /**
   * Unlike the other writes, this one is not suspending. performBlocking holds the calling thread
   * until every row in entitites has been deleted in one transaction.
   */
  public override fun delete(entitites: List<SecondRoom>): Unit = performBlocking(db, false, true) { _connection ->
    __deleteAdapterOfSecondRoom.handleMultiple(_connection, entitites)
  }

  /**
   * When the pair secondXid and publisherXid matches nothing, no row changes and the call still
   * returns normally.
   */
  public override suspend fun update(entity: SecondUpdate): Unit = performSuspending(db, false, true) { _connection ->
    __updateAdapterOfSecondUpdateAsSecondRoom.handle(_connection, entity)
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun upsert(second: SecondRoom): Unit = performInTransactionSuspending(db) {
    // DAO calls made by the default body join this transaction, so if the body throws, their
    // writes are rolled back together.
    super@SecondDao_Impl.upsert(second)
  }

  /**
   * Passes publisherXid and limit to the interface's clearPublisher unchanged, so all of its steps
   * commit or fail as one unit.
   */
  public override suspend fun clearPublisher(publisherXid: String, limit: Int): Unit = performInTransactionSuspending(db) {
    super@SecondDao_Impl.clearPublisher(publisherXid, limit)
  }

  /**
   * process is wrapped the same way: secondsInfo, publisherXid and isTimelineReady go to the
   * default body unchanged, and its writes commit together.
   */
  public override suspend fun process(
    secondsInfo: SecondsDTO,
    publisherXid: String,
    isTimelineReady: Boolean,
  ): Unit = performInTransactionSuspending(db) {
    super@SecondDao_Impl.process(secondsInfo, publisherXid, isTimelineReady)
  }

  /**
   * Emits the matching SecondRoom or null. It emits again after any change to SecondRoom, even a
   * change that does not touch this row.
   */
  public override fun get(publisherXid: String, secondXid: String): Flow<SecondRoom?> {
    // LIMIT 1 together with a single step means at most one row is read.
    val _sql: String = "SELECT * FROM SecondRoom where publisherXid = ? AND secondXid = ? LIMIT 1"
    // The false argument runs the read outside a transaction, and the array lists the tables whose
    // changes re-trigger the query.
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try starts after prepare, so the finally block only closes a statement that was actually
      // created.
      try {
        // Arguments are bound in placeholder order, publisherXid at 1 and secondXid at 2, which is
        // the reverse of the parameter order.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        _stmt.bindText(_argIndex, secondXid)
        // Column positions are looked up by name, so SELECT * may return the columns in any order;
        // a missing column makes getColumnIndexOrThrow throw.
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        // If step returns false there was no match, and the flow emits null.
        val _result: SecondRoom?
        if (_stmt.step()) {
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          // A NULL digest in the table maps to a null field.
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          // text is read without a null check because the SecondRoom field it fills is a non-null
          // String.
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            // Parses the stored color name back to the enum. Text with no matching constant throws
            // IllegalArgumentException and fails the query and the flow.
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          // type has no null branch, so the stored text must name a Type constant or the parse
          // throws.
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          // Any nonzero integer reads as true; the writers in this class only store 0 or 1.
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          // The arguments are positional and must follow SecondRoom's constructor order. Several
          // of them are String or Boolean, so swapping two would still compile.
          _result = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closed in finally, so the statement is released even when mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits every SecondRoom of the publisher in whatever order SQLite returns them, because the
   * query has no ORDER BY. An unknown publisher gives an empty list.
   */
  public override fun getAllForPublisher(publisherXid: String): Flow<List<SecondRoom>> {
    val _sql: String = "SELECT * FROM SecondRoom where publisherXid = ?"
    // Re-queries on every SecondRoom change, including changes to other publishers' rows.
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        // Gains one item per step, so zero matches leave it empty rather than null.
        val _result: MutableList<SecondRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondRoom
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          _item = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(secondXid) skips rows whose secondXid is NULL.
   */
  public override fun getCount(publisherXid: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(secondXid) FROM SecondRoom WHERE publisherXid = ?"
    // Re-emits on every change to SecondRoom, so the count follows inserts and deletes as they
    // happen.
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        val _result: Int
        // COUNT without GROUP BY returns exactly one row, so the 0 fallback below only covers a
        // step that yields nothing.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 holds the count; it is read as a Long and narrowed to Int.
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
   * Returns a PagingSource over timeline-ready rows, newest first. SecondRoomPagingSource's base
   * class adds the page window, and its convertRows maps the rows.
   */
  public override fun getTimelineReadyDesc(publisherXid: String): PagingSource<Int, SecondRoom> {
    // Only rows with isTimelineReady = 1 appear, so a row becomes pageable only after
    // markAsTimelineReady or an insert that sets the flag.
    val _sql: String = "SELECT * FROM SecondRoom WHERE publisherXid = ? AND isTimelineReady = 1 ORDER BY added DESC"
    // The binding lambda captures publisherXid, and convertRows applies it each time it prepares a
    // page query.
    return SecondRoomPagingSource(RoomRawQuery(_sql) {
        it.bindText(1, publisherXid)
    }, this@SecondDao_Impl, db, "SecondRoom")
  }

  /**
   * Returns the newest timeline-ready rows, up to limit. For example, rows added at 5, 9 and 7
   * with limit 2 give 9 then 7. SQLite treats a negative LIMIT as no upper bound.
   */
  public override fun getLatestTimelineReady(publisherXid: String, limit: Int): Flow<List<SecondRoom>> {
    // The rows are ordered newest first before LIMIT applies, so the cap drops the oldest matches.
    val _sql: String = "SELECT * FROM SecondRoom WHERE publisherXid = ? AND isTimelineReady = 1 ORDER BY added DESC LIMIT ?"
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        val _result: MutableList<SecondRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondRoom
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          _item = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all rows of the publisher, oldest first by added, with no limit.
   */
  public override fun getAllOrderedByAddedAscending(publisherXid: String): Flow<List<SecondRoom>> {
    // Rows that share an added value have no secondary sort key, so they come back in no set
    // order.
    val _sql: String = "SELECT * FROM SecondRoom WHERE publisherXid = ? ORDER BY added ASC"
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        val _result: MutableList<SecondRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondRoom
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          _item = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the newest limit rows of the publisher whether or not they are timeline-ready, unlike
   * getLatestTimelineReady.
   */
  public override fun getOrderedByAddedDescending(publisherXid: String, limit: Int): Flow<List<SecondRoom>> {
    // Because ties in added have no second sort key, which tied row falls past the limit is not
    // fixed.
    val _sql: String = "SELECT * FROM SecondRoom WHERE publisherXid = ? ORDER BY added DESC LIMIT ?"
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        val _result: MutableList<SecondRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondRoom
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          _item = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like the two-argument overload, but keeps only rows added at or before beforeCutoff. If the
   * cutoff converts to 50 and rows sit at 40, 50 and 60, the result is 50 then 40.
   */
  public override fun getOrderedByAddedDescending(
    publisherXid: String,
    limit: Int,
    beforeCutoff: Instant,
  ): Flow<List<SecondRoom>> {
    // trimMargin strips the bars and the indentation; the blank lines left around the statement do
    // not affect SQLite.
    val _sql: String =
        """
        |
        |        SELECT * FROM SecondRoom
        |        WHERE publisherXid = ? AND added <= ?
        |        ORDER BY added DESC LIMIT ?
        |        
        """.trimMargin()
    // beforeCutoff is fixed when the flow is built, so a different cutoff needs a new call; only
    // SecondRoom changes re-trigger the query.
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        // The Instant goes through the lazily fetched Converters. If it converts to null, NULL is
        // bound, and since added <= NULL is never true, the list is empty.
        val _tmp: Long? = __converters.fromInstant(beforeCutoff)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        // limit moves to placeholder 3 because the cutoff takes placeholder 2.
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        val _result: MutableList<SecondRoom> = mutableListOf()
        // Each row is mapped the same way as in the overload above.
        while (_stmt.step()) {
          val _item: SecondRoom
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            // The color local is named _tmp_1 here because _tmp already holds the converted cutoff
            // in the enclosing lambda.
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp_1)
          }
          val _tmpType: Type
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_2)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_3 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_4 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_5 != 0
          _item = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows strictly newer than after, newest first, capped at limit. With added values 10,
   * 20, 30 and 40, after 15 and limit 2, the result is 40, 30.
   */
  public override fun getLatestAfterDate(
    publisherXid: String,
    after: Long,
    limit: Int,
  ): Flow<List<SecondRoom>> {
    // The comparison is strict, so a row whose added equals after is left out.
    val _sql: String = "SELECT * FROM SecondRoom WHERE publisherXid = ? AND added > ? ORDER BY added DESC LIMIT ?"
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        // after is compared to added with no conversion, so it must be in the same units as the
        // stored added values.
        _stmt.bindLong(_argIndex, after)
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        val _result: MutableList<SecondRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondRoom
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          _item = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same filter as getLatestAfterDate but in ascending order, so the cap keeps the oldest
   * matches. The same rows 10, 20, 30 and 40, with after 15 and limit 2, give 20, 30.
   */
  public override fun getAddedAfterDate(
    publisherXid: String,
    after: Long,
    limit: Int,
  ): Flow<List<SecondRoom>> {
    // Because ASC is applied before LIMIT, calling again with after set to the last returned added
    // continues forward, but rows that share that added value are skipped.
    val _sql: String = "SELECT * FROM SecondRoom WHERE publisherXid = ? AND added > ? ORDER BY added ASC LIMIT ?"
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, after)
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        val _result: MutableList<SecondRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SecondRoom
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          _item = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the publisher's timeline-ready rows added strictly after after, and re-emits after any
   * SecondRoom change.
   */
  public override fun getTimelineReadyCountAfterDate(publisherXid: String, after: Long): Flow<Int> {
    val _sql: String =
        "SELECT COUNT(secondXid) FROM SecondRoom where publisherXid = ? AND added > ? AND isTimelineReady = '1'"
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        // after is bound at placeholder 2 without conversion, in the same units as added.
        _stmt.bindLong(_argIndex, after)
        val _result: Int
        // A COUNT query yields one row; the else branch is only a 0 fallback.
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
   * Emits the oldest row, across all publishers, that still needs upload and is not marked
   * willNotUpload, or null when none is pending.
   */
  public override fun getNextPendingUpload(): Flow<SecondRoom?> {
    // The query has no LIMIT. It may match many rows, but only the first step is read, and that
    // row has the smallest added.
    val _sql: String = "SELECT * FROM SecondRoom WHERE uploadNeeded = '1' AND willNotUpload = '0' ORDER BY added ASC"
    // When updateDigestAndUploadNeeded, markAsUploaded or markWillNotUpload changes the head row,
    // the flow re-runs and emits the next pending row.
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        val _result: SecondRoom?
        if (_stmt.step()) {
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          _result = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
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
   * Emits the publisher's largest added value converted to an Instant, or null when the publisher
   * has no rows.
   */
  public override fun getLatestSecondDate(publisherXid: String): Flow<Instant?> {
    // ORDER BY added DESC LIMIT 1 picks the maximum added; with no rows the step fails and null is
    // emitted.
    val _sql: String = "SELECT added FROM SecondRoom WHERE publisherXid = ? ORDER BY added DESC LIMIT 1"
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        val _result: Instant?
        if (_stmt.step()) {
          // added is checked for NULL here, and the nullable Long is passed to
          // Converters.toInstant, which produces the Instant.
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = __converters.toInstant(_tmp)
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
   * Finds the row that lies distance steps after secondXid in ascending added order, not counting
   * the anchor itself. With the anchor at 100 and later rows at 110, 120 and 130, distance 0 gives
   * 110, distance 2 gives 130 and distance 3 gives null.
   */
  public override fun getSecondWithAddedAscendingDistanceFromSecond(
    secondXid: String,
    publisherXid: String,
    distance: Int,
  ): Flow<SecondRoom?> {
    // The subquery reads the anchor's added value. If the anchor does not exist it yields NULL,
    // added > NULL matches nothing, and the flow emits null. The strict comparison also leaves out
    // rows that share the anchor's added value.
    val _sql: String =
        """
        |
        |        SELECT * FROM SecondRoom
        |        WHERE publisherXid = ? AND added > (
        |            SELECT added FROM SecondRoom WHERE publisherXid = ? AND secondXid = ?
        |        )
        |        ORDER BY added ASC
        |        LIMIT 1
        |        OFFSET ?
        |        
        """.trimMargin()
    // The flow re-runs on any SecondRoom change, so a row inserted between the anchor and its
    // target shifts which row is emitted.
    return createFlow(db, false, arrayOf("SecondRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // publisherXid is bound twice, once for the outer filter and once for the subquery,
        // followed by secondXid and the OFFSET.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 2
        _stmt.bindText(_argIndex, publisherXid)
        _argIndex = 3
        _stmt.bindText(_argIndex, secondXid)
        _argIndex = 4
        // distance feeds OFFSET; SQLite treats a negative OFFSET as zero.
        _stmt.bindLong(_argIndex, distance.toLong())
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
        val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
        val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
        val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
        val _result: SecondRoom?
        if (_stmt.step()) {
          val _tmpSecondXid: String
          _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpDigest: String?
          if (_stmt.isNull(_columnIndexOfDigest)) {
            _tmpDigest = null
          } else {
            _tmpDigest = _stmt.getText(_columnIndexOfDigest)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpColor: Color?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfColor)
            _tmpColor = __Color_stringToColor(_tmp)
          }
          val _tmpType: Type
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __Type_stringToType(_tmp_1)
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpUploadNeeded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
          _tmpUploadNeeded = _tmp_2 != 0
          val _tmpIsTimelineReady: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
          _tmpIsTimelineReady = _tmp_3 != 0
          val _tmpWillNotUpload: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
          _tmpWillNotUpload = _tmp_4 != 0
          _result = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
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
   * Watches SecondContinueRoom rather than SecondRoom, so it re-emits only when that table
   * changes, and it emits null when the publisher has no row.
   */
  public override fun getSecondContinueForPublisher(publisherXid: String): Flow<SecondContinueRoom?> {
    val _sql: String = "SELECT * FROM SecondContinueRoom WHERE publisherXid = ?"
    return createFlow(db, false, arrayOf("SecondContinueRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
        val _columnIndexOfOlderThan: Int = getColumnIndexOrThrow(_stmt, "olderThan")
        val _columnIndexOfNewerThan: Int = getColumnIndexOrThrow(_stmt, "newerThan")
        // Only the first matching row is mapped; the query has no LIMIT.
        val _result: SecondContinueRoom?
        if (_stmt.step()) {
          val _tmpPublisherXid: String
          _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
          val _tmpOlderThan: Long
          _tmpOlderThan = _stmt.getLong(_columnIndexOfOlderThan)
          val _tmpNewerThan: Long
          _tmpNewerThan = _stmt.getLong(_columnIndexOfNewerThan)
          // olderThan and newerThan are plain Long columns, read without null checks.
          _result = SecondContinueRoom(_tmpPublisherXid,_tmpOlderThan,_tmpNewerThan)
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
   * Deletes every SecondRoom row for all publishers. SecondContinueRoom is untouched, so clearing
   * those rows takes deleteSecondsContinueForPublisher.
   */
  public override suspend fun nuke() {
    val _sql: String = "DELETE FROM SecondRoom"
    // Runs in a write transaction like the other deletes, and open flows on SecondRoom then
    // re-emit with empty results.
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no result rows, so the result of step is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes all SecondRoom rows of one publisher in a transaction; that publisher's
   * SecondContinueRoom row stays.
   */
  public override suspend fun deleteAllForPublisher(publisherXid: String) {
    val _sql: String = "DELETE FROM SecondRoom WHERE publisherXid = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes only the publisher's SecondContinueRoom rows and leaves its SecondRoom rows in place.
   */
  public override suspend fun deleteSecondsContinueForPublisher(publisherXid: String) {
    val _sql: String = "DELETE FROM SecondContinueRoom WHERE publisherXid = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, publisherXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the SQL at call time because the IN list needs one placeholder per xid. Three xids give
   * IN (?,?,?) AND publisherXid = ?, with publisherXid bound at index 4.
   */
  public override suspend fun deleteAllForXids(xids: List<String>, publisherXid: String) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM SecondRoom WHERE secondXid IN (")
    val _inputSize: Int = xids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // publisherXid is ANDed after the IN list, so an xid that belongs to another publisher is not
    // deleted.
    _stringBuilder.append(") AND publisherXid = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    // The SQL string is built once per call outside the block and prepared inside it.
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The xids fill placeholders 1 through _inputSize in list order; a duplicate xid just
        // binds the same value twice.
        for (_item: String in xids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // This is the index right after the last xid, for example 4 for three xids; the loop's
        // counter ends at the same value.
        _argIndex = 1 + _inputSize
        _stmt.bindText(_argIndex, publisherXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stores the digest and clears uploadNeeded in one statement, which drops the row out of
   * getNextPendingUpload. Keys that match no row change nothing.
   */
  public override suspend fun updateDigestAndUploadNeeded(
    secondXid: String,
    publisherXid: String,
    digest: String,
  ) {
    // digest is a non-null String here, so this method can set a digest but never clear one.
    val _sql: String = "UPDATE SecondRoom SET digest = ?, uploadNeeded = '0' WHERE secondXid = ? AND publisherXid = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, digest)
        _argIndex = 2
        _stmt.bindText(_argIndex, secondXid)
        _argIndex = 3
        _stmt.bindText(_argIndex, publisherXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears uploadNeeded and leaves digest as it is.
   */
  public override suspend fun markAsUploaded(secondXid: String, publisherXid: String) {
    val _sql: String = "UPDATE SecondRoom SET uploadNeeded = '0' WHERE secondXid = ? AND publisherXid = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, secondXid)
        _argIndex = 2
        _stmt.bindText(_argIndex, publisherXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets willNotUpload, which keeps the row out of getNextPendingUpload even while uploadNeeded
   * stays 1.
   */
  public override suspend fun markWillNotUpload(secondXid: String, publisherXid: String) {
    val _sql: String = "UPDATE SecondRoom SET willNotUpload = '1' WHERE secondXid = ? AND publisherXid = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, secondXid)
        _argIndex = 2
        _stmt.bindText(_argIndex, publisherXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets isTimelineReady, which makes the row visible to getTimelineReadyDesc,
   * getLatestTimelineReady and getTimelineReadyCountAfterDate.
   */
  public override suspend fun markAsTimelineReady(secondXid: String, publisherXid: String) {
    val _sql: String = "UPDATE SecondRoom SET isTimelineReady = '1' WHERE secondXid = ? AND publisherXid = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, secondXid)
        _argIndex = 2
        _stmt.bindText(_argIndex, publisherXid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps each Color to its name. The when is exhaustive over the enum, so a new Color constant
   * will not compile until it gets a branch here. __Color_stringToColor also needs the matching
   * text, or reading that value back throws.
   */
  private fun colorToString(_value: Color): String = when (_value) {
    Color.Blue -> "Blue"
    Color.Orange -> "Orange"
    Color.Green -> "Green"
    Color.Purple -> "Purple"
    Color.Red -> "Red"
    Color.Black -> "Black"
    Color.Rainbow -> "Rainbow"
    Color.White -> "White"
  }

  /**
   * Type names are stored the same way, and Video and Card are the only constants.
   */
  private fun typeToString(_value: Type): String = when (_value) {
    Type.Video -> "Video"
    Type.Card -> "Card"
  }

  /**
   * The inverse of colorToString, internal so that SecondRoomPagingSource can call it. Matching is
   * exact and case-sensitive, so the text blue throws IllegalArgumentException.
   */
  internal fun __Color_stringToColor(_value: String): Color = when (_value) {
    "Orange" -> Color.Orange
    "Purple" -> Color.Purple
    "Rainbow" -> Color.Rainbow
    "Red" -> Color.Red
    "Blue" -> Color.Blue
    "Black" -> Color.Black
    "Green" -> Color.Green
    "White" -> Color.White
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * The inverse of typeToString, with the same exact-match rule and the same exception for unknown
   * text.
   */
  internal fun __Type_stringToType(_value: String): Type = when (_value) {
    "Video" -> Type.Video
    "Card" -> Type.Card
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Names the converter class this DAO expects to find on the database, the same class that
     * __converters looks up lazily.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
