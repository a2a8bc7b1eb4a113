/*
 * Implements the settings DAO against a RoomDatabase. A reusable insert adapter writes the id and
 * album privacy, the read is exposed as a Flow that Room re-runs whenever SecondsSettingsRoom
 * changes, and the update runs one prepared statement. AlbumPrivacy is stored as its constant name
 * through two private mapping functions, so the write and read paths depend on those two staying
 * in step.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSettings

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSettingsRoom

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "SimplifyIfToIfNotIs"])
public class SecondsSettingsDao_Impl(
  __db: RoomDatabase,
) : SecondsSettingsDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfSecondsSettingsRoom: EntityInsertAdapter<SecondsSettingsRoom>
  init {
    this.__db = __db
    // Built once and reused by every insert call; its SQL matches the IGNORE strategy declared on
    // the abstract method.
    this.__insertAdapterOfSecondsSettingsRoom = object : EntityInsertAdapter<SecondsSettingsRoom>()
        {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `SecondsSettingsRoom` (`id`,`albumPrivacy`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SecondsSettingsRoom) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpAlbumPrivacy: AlbumPrivacy? = entity.albumPrivacy
        // A null privacy is stored as SQL NULL rather than as text.
        if (_tmpAlbumPrivacy == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, __AlbumPrivacy_enumToString(_tmpAlbumPrivacy))
        }
      }
    }
  }

  /**
   * The flags run this as a write inside a transaction.
   */
  public override suspend fun insert(settings: SecondsSettingsRoom): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSecondsSettingsRoom.insert(_connection, settings)
  }

  public override fun getAlbumPrivacySetting(): Flow<AlbumPrivacy?> {
    val _sql: String = "SELECT albumPrivacy FROM SecondsSettingsRoom WHERE id = 1"
    // The table list tells Room which invalidations trigger a re-query; false means the read is
    // not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("SecondsSettingsRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: AlbumPrivacy?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = __AlbumPrivacy_stringToEnum(_stmt.getText(0))
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateAlbumPrivacySetting(albumPrivacy: AlbumPrivacy): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE SecondsSettingsRoom SET albumPrivacy = ? WHERE id = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // For example, SELECTED is bound as the text SELECTED.
      _stmt.bindText(1, __AlbumPrivacy_enumToString(albumPrivacy))
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun __AlbumPrivacy_enumToString(_value: AlbumPrivacy): String = when (_value) {
    AlbumPrivacy.UNKNOWN -> "UNKNOWN"
    AlbumPrivacy.SELECTED -> "SELECTED"
    AlbumPrivacy.AUTO_ADD_ALL_KNOWN -> "AUTO_ADD_ALL_KNOWN"
  }

  /**
   * Unknown stored text throws, which surfaces as an error to whoever collects the Flow.
   */
  private fun __AlbumPrivacy_stringToEnum(_value: String): AlbumPrivacy = when (_value) {
    "UNKNOWN" ->
        AlbumPrivacy.UNKNOWN
    "SELECTED" ->
        AlbumPrivacy.SELECTED
    "AUTO_ADD_ALL_KNOWN" ->
        AlbumPrivacy.AUTO_ADD_ALL_KNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Empty because the enum is converted inline rather than through a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
