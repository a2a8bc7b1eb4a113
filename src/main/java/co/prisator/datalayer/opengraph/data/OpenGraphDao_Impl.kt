/*
 * Implements OpenGraphDao on a RoomDatabase by binding and reading rows of open_graph_metadata by
 * hand. The upsert path goes through an EntityUpsertAdapter built in init, which pairs an INSERT
 * statement with an UPDATE keyed on messageXid. getBy wraps a single-row SELECT in a Flow that
 * Room re-runs whenever the table is invalidated, and purgeAll clears the table. The insert,
 * update and select paths all convert lastRetrievedAt through the shared Converters instance,
 * which the database must have registered.
 */
package co.prisator.datalayer.opengraph.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class OpenGraphDao_Impl(
  __db: RoomDatabase,
) : OpenGraphDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfOpenGraphMetaDataRoom:
      EntityUpsertAdapter<OpenGraphMetaDataRoom>

  /**
   * Resolved on first use, so a missing Converters registration only fails when a row is first
   * bound or read, not at construction.
   */
  private val __converters: Converters by lazy {
    __db.getTypeConverter(Converters::class) ?: error("Required value was null.")
  }
  init {
    this.__db = __db
    // Room's upsert adapter runs the INSERT first and, when it hits a uniqueness conflict on the
    // primary key, runs the UPDATE for the same entity instead.
    this.__upsertAdapterOfOpenGraphMetaDataRoom = EntityUpsertAdapter<OpenGraphMetaDataRoom>(object :
        EntityInsertAdapter<OpenGraphMetaDataRoom>() {
      protected override fun createQuery(): String =
          "INSERT INTO `open_graph_metadata` (`messageXid`,`lastRetrievedAt`,`title`,`textDescription`,`imageUrl`,`url`) VALUES (?,?,?,?,?,?)"

      // Bind indexes 1 to 6 follow the column order in the INSERT text above, so a new column must
      // be added to both in the same position.
      protected override fun bind(statement: SQLiteStatement, entity: OpenGraphMetaDataRoom) {
        statement.bindText(1, entity.messageXid.value)
        // The converter returns a nullable Long even though the entity field is non-null, so the
        // NULL branch is kept for the binding.
        val _tmp: Long? = __converters.fromInstant(entity.lastRetrievedAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        val _tmpTextDescription: String? = entity.textDescription
        if (_tmpTextDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTextDescription)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUrl)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<OpenGraphMetaDataRoom>() {
      protected override fun createQuery(): String =
          "UPDATE `open_graph_metadata` SET `messageXid` = ?,`lastRetrievedAt` = ?,`title` = ?,`textDescription` = ?,`imageUrl` = ?,`url` = ? WHERE `messageXid` = ?"

      // The same six values are bound as in the INSERT, then messageXid again at index 7 for the
      // WHERE clause, so a row with messageXid "abc" gets "abc" at both 1 and 7.
      protected override fun bind(statement: SQLiteStatement, entity: OpenGraphMetaDataRoom) {
        statement.bindText(1, entity.messageXid.value)
        val _tmp: Long? = __converters.fromInstant(entity.lastRetrievedAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        val _tmpTextDescription: String? = entity.textDescription
        if (_tmpTextDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTextDescription)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUrl)
        }
        statement.bindText(7, entity.messageXid.value)
      }
    })
  }

  /**
   * Runs as a write inside a transaction, and the result is the row id from the upsert adapter.
   */
  public override suspend fun upsert(data: OpenGraphMetaDataRoom): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfOpenGraphMetaDataRoom.upsertAndReturnId(_connection, data)
  }

  public override fun getBy(mxid: MessageXid): Flow<OpenGraphMetaDataRoom?> {
    val _sql: String = "SELECT * from open_graph_metadata WHERE messageXid = ?"
    // The table-name array is what Room watches: any write to open_graph_metadata makes the block
    // run again and emit a fresh value.
    return createFlow(__db, false, arrayOf("open_graph_metadata")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, mxid.value)
        // Indexes are looked up by name because SELECT * fixes no column order, and a missing
        // column throws instead of reading the wrong field.
        val _columnIndexOfMessageXid: Int = getColumnIndexOrThrow(_stmt, "messageXid")
        val _columnIndexOfLastRetrievedAt: Int = getColumnIndexOrThrow(_stmt, "lastRetrievedAt")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTextDescription: Int = getColumnIndexOrThrow(_stmt, "textDescription")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _result: OpenGraphMetaDataRoom?
        if (_stmt.step()) {
          val _tmpMessageXid: MessageXid
          _tmpMessageXid = MessageXid(_stmt.getText(_columnIndexOfMessageXid))
          val _tmpLastRetrievedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastRetrievedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastRetrievedAt)
          }
          val _tmp_1: Instant? = __converters.toInstant(_tmp)
          if (_tmp_1 == null) {
            // A NULL timestamp in the database, or one the converter cannot map, throws here and
            // ends the Flow with that error instead of emitting a partial entity.
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpLastRetrievedAt = _tmp_1
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpTextDescription: String?
          if (_stmt.isNull(_columnIndexOfTextDescription)) {
            _tmpTextDescription = null
          } else {
            _tmpTextDescription = _stmt.getText(_columnIndexOfTextDescription)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          _result = OpenGraphMetaDataRoom(_tmpMessageXid, _tmpLastRetrievedAt, _tmpTitle,
              _tmpTextDescription, _tmpImageUrl, _tmpUrl)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or the timestamp
        // check throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun purgeAll() {
    val _sql: String = "DELETE FROM open_graph_metadata"
    // The single step executes the DELETE in a write transaction.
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
     * Lists the type-converter classes this DAO needs from its database, which the lazy lookup
     * above depends on.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
