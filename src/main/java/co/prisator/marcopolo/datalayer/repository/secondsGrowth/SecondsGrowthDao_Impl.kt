/*
 * Implements SecondsGrowthDao with SQL against the SecondsGrowthRoom row whose id is 1. Inserts go
 * through an insert adapter that binds the five columns. The one-off read and the Flow read both
 * step a single row and rebuild the entity, and each setter runs one UPDATE. Enum fields are
 * written and read as their constant names through the private when-based converters, so stored
 * text must keep matching those names. Every prepared statement is closed in a finally block, even
 * when mapping throws.
 */
package co.prisator.marcopolo.datalayer.repository.secondsGrowth

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("ClassName", "NAME_SHADOWING", "UNCHECKED_CAST")
class SecondsGrowthDao_Impl(
  __db: RoomDatabase,
) : SecondsGrowthDao() {
  /**
   * Database passed to the constructor; every query borrows a connection from it through
   * performSuspending, performBlocking or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert, so its SQL text and its bind order must stay
   * in step.
   */
  private val __insertAdapterOfSecondsGrowthRoom: EntityInsertAdapter<SecondsGrowthRoom>
  init {
    this.__db = __db
    this.__insertAdapterOfSecondsGrowthRoom = object : EntityInsertAdapter<SecondsGrowthRoom>() {
      // INSERT OR IGNORE follows the DAO's IGNORE strategy: a row whose id already exists is
      // dropped rather than overwriting the stored values, which is what lets seed run more than
      // once.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `SecondsGrowthRoom` (`id`,`userState`,`viralSource`,`referrer`,`referringUserXid`) VALUES (?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list in createQuery: 1 id, 2 userState, 3
      // viralSource, 4 referrer, 5 referringUserXid. Reordering either side shifts values into the
      // wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: SecondsGrowthRoom) {
        statement.bindLong(1, entity.id)
        // userState is non-null on the entity, so it is bound with no null check; the three later
        // fields bind SQL NULL when absent.
        statement.bindText(2, __UserState_enumToString(entity.userState))
        val _tmpViralSource: SecondsGrowthRoom.ViralSource? = entity.viralSource
        if (_tmpViralSource == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __ViralSource_enumToString(_tmpViralSource))
        }
        val _tmpReferrer: SecondsGrowthRoom.Referrer? = entity.referrer
        if (_tmpReferrer == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __Referrer_enumToString(_tmpReferrer))
        }
        val _tmpReferringUserXid: String? = entity.referringUserXid
        if (_tmpReferringUserXid == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpReferringUserXid)
        }
      }
    }
  }

  /**
   * Runs as a write inside a transaction on a suspending connection; a duplicate id is ignored and
   * the call returns normally.
   */
  public override suspend fun insert(growthModel: SecondsGrowthRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSecondsGrowthRoom.insert(_connection, growthModel)
  }

  /**
   * Blocking, read-only query, which is why the repository asserts it is off the main thread. It
   * throws if the row with id 1 is missing, so seed must have run first.
   */
  public override fun fetchGrowthModel(): SecondsGrowthRoom = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM SecondsGrowthRoom WHERE id = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Indices are looked up by name on each call, so the column order of SELECT * does not
      // matter; a missing column throws.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUserState: Int = getColumnIndexOrThrow(_stmt, "userState")
      val _columnIndexOfViralSource: Int = getColumnIndexOrThrow(_stmt, "viralSource")
      val _columnIndexOfReferrer: Int = getColumnIndexOrThrow(_stmt, "referrer")
      val _columnIndexOfReferringUserXid: Int = getColumnIndexOrThrow(_stmt, "referringUserXid")
      val _result: SecondsGrowthRoom
      // Only the first row is read; any further rows are never stepped.
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpUserState: SecondsGrowthRoom.UserState
        // Stored text outside the four UserState names throws IllegalArgumentException; for
        // example "CURRENT" maps to CURRENT, but "current" fails.
        _tmpUserState = __UserState_stringToEnum(_stmt.getText(_columnIndexOfUserState))
        // Nullable columns are checked with isNull before reading, so SQL NULL becomes a Kotlin
        // null instead of reaching the converter.
        val _tmpViralSource: SecondsGrowthRoom.ViralSource?
        if (_stmt.isNull(_columnIndexOfViralSource)) {
          _tmpViralSource = null
        } else {
          _tmpViralSource = __ViralSource_stringToEnum(_stmt.getText(_columnIndexOfViralSource))
        }
        val _tmpReferrer: SecondsGrowthRoom.Referrer?
        if (_stmt.isNull(_columnIndexOfReferrer)) {
          _tmpReferrer = null
        } else {
          _tmpReferrer = __Referrer_stringToEnum(_stmt.getText(_columnIndexOfReferrer))
        }
        val _tmpReferringUserXid: String?
        if (_stmt.isNull(_columnIndexOfReferringUserXid)) {
          _tmpReferringUserXid = null
        } else {
          _tmpReferringUserXid = _stmt.getText(_columnIndexOfReferringUserXid)
        }
        // Arguments are positional and must keep the entity constructor's parameter order.
        _result = SecondsGrowthRoom(_tmpId,_tmpUserState,_tmpViralSource,_tmpReferrer,_tmpReferringUserXid)
      } else {
        // error() throws IllegalStateException, so an empty result fails the call instead of
        // returning null.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom>.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Each collection runs the same mapping as fetchGrowthModel. Room re-runs the query whenever the
   * SecondsGrowthRoom table is written, so every setter below makes collectors receive a fresh
   * value.
   */
  public override fun getGrowthModel(): Flow<SecondsGrowthRoom> {
    val _sql: String = "SELECT * FROM SecondsGrowthRoom WHERE id = 1"
    return createFlow(__db, false, arrayOf("SecondsGrowthRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserState: Int = getColumnIndexOrThrow(_stmt, "userState")
        val _columnIndexOfViralSource: Int = getColumnIndexOrThrow(_stmt, "viralSource")
        val _columnIndexOfReferrer: Int = getColumnIndexOrThrow(_stmt, "referrer")
        val _columnIndexOfReferringUserXid: Int = getColumnIndexOrThrow(_stmt, "referringUserXid")
        val _result: SecondsGrowthRoom
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserState: SecondsGrowthRoom.UserState
          _tmpUserState = __UserState_stringToEnum(_stmt.getText(_columnIndexOfUserState))
          val _tmpViralSource: SecondsGrowthRoom.ViralSource?
          if (_stmt.isNull(_columnIndexOfViralSource)) {
            _tmpViralSource = null
          } else {
            _tmpViralSource = __ViralSource_stringToEnum(_stmt.getText(_columnIndexOfViralSource))
          }
          val _tmpReferrer: SecondsGrowthRoom.Referrer?
          if (_stmt.isNull(_columnIndexOfReferrer)) {
            _tmpReferrer = null
          } else {
            _tmpReferrer = __Referrer_stringToEnum(_stmt.getText(_columnIndexOfReferrer))
          }
          val _tmpReferringUserXid: String?
          if (_stmt.isNull(_columnIndexOfReferringUserXid)) {
            _tmpReferringUserXid = null
          } else {
            _tmpReferringUserXid = _stmt.getText(_columnIndexOfReferringUserXid)
          }
          _result = SecondsGrowthRoom(_tmpId,_tmpUserState,_tmpViralSource,_tmpReferrer,_tmpReferringUserXid)
        } else {
          // Thrown inside the flow, so a collector gets this exception if the row is absent when
          // the query runs.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like the other setters, this only touches the row with id 1; if that row does not exist, the
   * UPDATE matches nothing and returns without error.
   */
  public override suspend fun setViralSource(viralSource: SecondsGrowthRoom.ViralSource): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE SecondsGrowthRoom SET viralSource = ? WHERE id = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Bound as the constant's name; for example, SHARE_LINK is stored as the text SHARE_LINK.
      _stmt.bindText(1, __ViralSource_enumToString(viralSource))
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same write-transaction pattern as setViralSource, with userState bound as its constant name.
   */
  public override suspend fun setUserState(userState: SecondsGrowthRoom.UserState): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE SecondsGrowthRoom SET userState = ? WHERE id = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, __UserState_enumToString(userState))
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Both columns change in one statement, so a referrer and its referringUserXid always come from
   * the same call.
   */
  public override suspend fun setReferrer(referrer: SecondsGrowthRoom.Referrer, referringUserXid: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE SecondsGrowthRoom SET referrer = ?, referringUserXid = ? WHERE id = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, __Referrer_enumToString(referrer))
      // A null referringUserXid writes SQL NULL and clears any earlier value, while referrer is
      // still set.
      if (referringUserXid == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindText(2, referringUserXid)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The when has no else, so adding a UserState constant fails to compile here until it is given a
   * name.
   */
  private fun __UserState_enumToString(_value: SecondsGrowthRoom.UserState): String = when (_value) {
    SecondsGrowthRoom.UserState.NONE -> "NONE"
    SecondsGrowthRoom.UserState.EXCLUDED -> "EXCLUDED"
    SecondsGrowthRoom.UserState.CANDIDATE -> "CANDIDATE"
    SecondsGrowthRoom.UserState.CURRENT -> "CURRENT"
  }

  /**
   * Exhaustive in the same way; the text written must match a branch in __ViralSource_stringToEnum
   * or the row cannot be read back.
   */
  private fun __ViralSource_enumToString(_value: SecondsGrowthRoom.ViralSource): String = when (_value) {
    SecondsGrowthRoom.ViralSource.COLD -> "COLD"
    SecondsGrowthRoom.ViralSource.SUBSCRIPTION -> "SUBSCRIPTION"
    SecondsGrowthRoom.ViralSource.SHARE_LINK -> "SHARE_LINK"
    SecondsGrowthRoom.ViralSource.ALBUM_REQUEST -> "ALBUM_REQUEST"
    SecondsGrowthRoom.ViralSource.OTHER -> "OTHER"
  }

  /**
   * Exhaustive over all eleven Referrer constants; each maps to its own name.
   */
  private fun __Referrer_enumToString(_value: SecondsGrowthRoom.Referrer): String = when (_value) {
    SecondsGrowthRoom.Referrer.TAB_BAR -> "TAB_BAR"
    SecondsGrowthRoom.Referrer.ALBUM_REQUEST -> "ALBUM_REQUEST"
    SecondsGrowthRoom.Referrer.SHARE_LINK -> "SHARE_LINK"
    SecondsGrowthRoom.Referrer.PHOTO_POLO_OPT_IN -> "PHOTO_POLO_OPT_IN"
    SecondsGrowthRoom.Referrer.BACK_CAMERA_OPT_IN -> "BACK_CAMERA_OPT_IN"
    SecondsGrowthRoom.Referrer.LEARN_MORE -> "LEARN_MORE"
    SecondsGrowthRoom.Referrer.PUSH -> "PUSH"
    SecondsGrowthRoom.Referrer.CONVERSATION -> "CONVERSATION"
    SecondsGrowthRoom.Referrer.FEATURE_FLAG -> "FEATURE_FLAG"
    SecondsGrowthRoom.Referrer.OTHER -> "OTHER"
    SecondsGrowthRoom.Referrer.UPGRADE -> "UPGRADE"
  }

  /**
   * Inverse of __UserState_enumToString. Any text not listed throws, so renaming a constant makes
   * rows written under the old name unreadable.
   */
  private fun __UserState_stringToEnum(_value: String): SecondsGrowthRoom.UserState = when (_value) {
    "NONE" -> SecondsGrowthRoom.UserState.NONE
    "EXCLUDED" -> SecondsGrowthRoom.UserState.EXCLUDED
    "CANDIDATE" -> SecondsGrowthRoom.UserState.CANDIDATE
    "CURRENT" -> SecondsGrowthRoom.UserState.CURRENT
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Used only when the viralSource column is non-null; unknown text throws
   * IllegalArgumentException.
   */
  private fun __ViralSource_stringToEnum(_value: String): SecondsGrowthRoom.ViralSource = when (_value) {
    "COLD" -> SecondsGrowthRoom.ViralSource.COLD
    "SUBSCRIPTION" -> SecondsGrowthRoom.ViralSource.SUBSCRIPTION
    "SHARE_LINK" -> SecondsGrowthRoom.ViralSource.SHARE_LINK
    "ALBUM_REQUEST" -> SecondsGrowthRoom.ViralSource.ALBUM_REQUEST
    "OTHER" -> SecondsGrowthRoom.ViralSource.OTHER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * SHARE_LINK, ALBUM_REQUEST and OTHER also appear in ViralSource; the column being read decides
   * which enum the text maps to.
   */
  private fun __Referrer_stringToEnum(_value: String): SecondsGrowthRoom.Referrer = when (_value) {
    "TAB_BAR" -> SecondsGrowthRoom.Referrer.TAB_BAR
    "ALBUM_REQUEST" -> SecondsGrowthRoom.Referrer.ALBUM_REQUEST
    "SHARE_LINK" -> SecondsGrowthRoom.Referrer.SHARE_LINK
    "PHOTO_POLO_OPT_IN" -> SecondsGrowthRoom.Referrer.PHOTO_POLO_OPT_IN
    "BACK_CAMERA_OPT_IN" -> SecondsGrowthRoom.Referrer.BACK_CAMERA_OPT_IN
    "LEARN_MORE" -> SecondsGrowthRoom.Referrer.LEARN_MORE
    "PUSH" -> SecondsGrowthRoom.Referrer.PUSH
    "CONVERSATION" -> SecondsGrowthRoom.Referrer.CONVERSATION
    "FEATURE_FLAG" -> SecondsGrowthRoom.Referrer.FEATURE_FLAG
    "OTHER" -> SecondsGrowthRoom.Referrer.OTHER
    "UPGRADE" -> SecondsGrowthRoom.Referrer.UPGRADE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Empty because the enum columns are converted by the private functions above, not by
     * registered TypeConverter classes.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
