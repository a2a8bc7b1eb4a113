/*
 * Implements UserRoomDao with the RoomDatabase passed in. Every method follows the same path:
 * performSuspending lends a connection, a statement is prepared and its one argument bound, step()
 * is called once, columns are read by fixed index into a result object, and the statement is
 * closed in finally. SELECT * queries are wrapped in a subquery with an explicit column list so
 * the indexes stay fixed. Nullable columns are checked with isNull before reading. Boolean columns
 * are read as integers.
 */
package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Holds only the database handle; each method prepares and closes its own statement, so calls
 * share no per-query state.
 */
public class UserRoomDao_Impl(
  __db: RoomDatabase,
) : UserRoomDao {
  private val db: RoomDatabase
  init {
    this.db = __db
  }


  public override suspend fun getUserImageWithTitleInfo(userId: Long): UserImageWithTitleInfo? {
    // Wraps the declared SELECT * in a subquery listing only the columns UserImageWithTitleInfo
    // needs, so each one sits at a known position.
    val _sql: String = "SELECT `_id`, `_inviter_id`, `_deviceContactID`, `_phone`, `_firstName`, `_lastName`, `_photoURI`, `_iconID`, `_deleted`, `_addedByPhoneNumber`, `_isProMembershipMember` FROM (SELECT * FROM user WHERE _id == ?)"
    // Runs the block on a connection with isReadOnly true and inTransaction false, suspending the
    // caller until the block returns its value.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind positions start at 1, while the column positions read below start at 0.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        // These indexes follow the order of the outer select list. Reordering that list without
        // updating them would read the wrong columns.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfInviterId: Int = 1
        val _columnIndexOfContactId: Int = 2
        val _columnIndexOfPhone: Int = 3
        val _columnIndexOfFirstName: Int = 4
        val _columnIndexOfLastName: Int = 5
        val _columnIndexOfPhotoURI: Int = 6
        val _columnIndexOfIconId: Int = 7
        val _columnIndexOfIsDeleted: Int = 8
        val _columnIndexOfAddedByPhoneNumber: Int = 9
        val _columnIndexOfIsProMembershipMember: Int = 10
        val _result: UserImageWithTitleInfo?
        if (_stmt.step()) {
          val _tmpUserId: Long
          // _id is read without an isNull check because it is the primary key.
          _tmpUserId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpContactId: String?
          if (_stmt.isNull(_columnIndexOfContactId)) {
            _tmpContactId = null
          } else {
            _tmpContactId = _stmt.getText(_columnIndexOfContactId)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_columnIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          }
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          // Booleans are stored as integers and any nonzero value counts as true, so 0 gives false
          // and 1 or 5 give true. These three columns are not null-checked.
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_1 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_2 != 0
          // Arguments follow the constructor's declared order, not the select order. For example,
          // iconId is the second argument but column 7.
          _result = UserImageWithTitleInfo(_tmpUserId, _tmpIconId, _tmpPhotoURI, _tmpFirstName,
              _tmpLastName, _tmpPhone, _tmpContactId, _tmpAddedByPhoneNumber, _tmpIsDeleted,
              _tmpInviterId, _tmpIsProMembershipMember)
        } else {
          _result = null
        }
        // The block's last expression is its value, handed back through performSuspending.
        _result
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns null both when no row has this _id and when the row's _firstName is NULL, so callers
   * cannot tell these cases apart.
   */
  public override suspend fun getFirstName(userId: Long): String? {
    val _sql: String = "SELECT _firstName FROM user where _id == ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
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

  public override suspend fun getUserImageInfo(userId: Long?): UserImageUrlInfoRoom? {
    val _sql: String = "SELECT _id,_iconID,_photoURI FROM user WHERE _id == ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null id is bound as SQL NULL. Since _id == NULL is never true in SQL, no row matches
        // and the method returns null.
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfId: Int = 0
        val _columnIndexOfIconId: Int = 1
        val _columnIndexOfPhotoURI: Int = 2
        val _result: UserImageUrlInfoRoom?
        if (_stmt.step()) {
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfId)
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          }
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_columnIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
          }
          // Positional order is _id, _iconID, _photoURI, matching the select list one to one.
          _result = UserImageUrlInfoRoom(_tmpUserId, _tmpIconId, _tmpPhotoURI)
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
   * The query has no LIMIT and _serverUserID is not unique, so when several rows share the server
   * id only the first one stepped is returned.
   */
  public override suspend fun getUserImageInfo(userXid: String): UserImageUrlInfoRoom? {
    val _sql: String = "SELECT _id,_iconID,_photoURI FROM user WHERE _serverUserID == ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The server id is bound as text to match the string column.
        _stmt.bindText(_argIndex, userXid)
        val _columnIndexOfId: Int = 0
        val _columnIndexOfIconId: Int = 1
        val _columnIndexOfPhotoURI: Int = 2
        val _result: UserImageUrlInfoRoom?
        if (_stmt.step()) {
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfId)
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          }
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_columnIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
          }
          _result = UserImageUrlInfoRoom(_tmpUserId, _tmpIconId, _tmpPhotoURI)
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
   * _id is not in the select list, so the result carries no user id.
   */
  public override suspend fun getUserTitleInfo(userId: Long): UserTitleInfoRoom? {
    // The inner LIMIT 1 keeps at most one row before the outer select narrows the columns.
    val _sql: String = "SELECT `_inviter_id`, `_deviceContactID`, `_phone`, `_firstName`, `_lastName`, `_deleted`, `_addedByPhoneNumber`, `_isProMembershipMember` FROM (SELECT * FROM user WHERE _id = ? LIMIT 1)"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfInviterId: Int = 0
        val _columnIndexOfContactId: Int = 1
        val _columnIndexOfPhone: Int = 2
        val _columnIndexOfFirstName: Int = 3
        val _columnIndexOfLastName: Int = 4
        val _columnIndexOfIsDeleted: Int = 5
        val _columnIndexOfAddedByPhoneNumber: Int = 6
        val _columnIndexOfIsProMembershipMember: Int = 7
        val _result: UserTitleInfoRoom?
        if (_stmt.step()) {
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpContactId: String?
          if (_stmt.isNull(_columnIndexOfContactId)) {
            _tmpContactId = null
          } else {
            _tmpContactId = _stmt.getText(_columnIndexOfContactId)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_1 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_2 != 0
          // Order here is names, phone, contact id, then the flags and inviter, unlike the select
          // list, which starts with _inviter_id.
          _result = UserTitleInfoRoom(_tmpFirstName, _tmpLastName, _tmpPhone, _tmpContactId,
              _tmpAddedByPhoneNumber, _tmpIsDeleted, _tmpInviterId, _tmpIsProMembershipMember)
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
   * Same mapping as the id version, but keyed on _serverUserID bound as text; LIMIT 1 picks one
   * row when several share the server id.
   */
  public override suspend fun getUserTitleInfo(userXid: String): UserTitleInfoRoom? {
    val _sql: String = "SELECT `_inviter_id`, `_deviceContactID`, `_phone`, `_firstName`, `_lastName`, `_deleted`, `_addedByPhoneNumber`, `_isProMembershipMember` FROM (SELECT * FROM user WHERE _serverUserID == ? LIMIT 1)"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userXid)
        val _columnIndexOfInviterId: Int = 0
        val _columnIndexOfContactId: Int = 1
        val _columnIndexOfPhone: Int = 2
        val _columnIndexOfFirstName: Int = 3
        val _columnIndexOfLastName: Int = 4
        val _columnIndexOfIsDeleted: Int = 5
        val _columnIndexOfAddedByPhoneNumber: Int = 6
        val _columnIndexOfIsProMembershipMember: Int = 7
        val _result: UserTitleInfoRoom?
        if (_stmt.step()) {
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpContactId: String?
          if (_stmt.isNull(_columnIndexOfContactId)) {
            _tmpContactId = null
          } else {
            _tmpContactId = _stmt.getText(_columnIndexOfContactId)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_1 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_2 != 0
          _result = UserTitleInfoRoom(_tmpFirstName, _tmpLastName, _tmpPhone, _tmpContactId,
              _tmpAddedByPhoneNumber, _tmpIsDeleted, _tmpInviterId, _tmpIsProMembershipMember)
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
   * Reports no type converters, since every column these queries read is a plain integer or text.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList<KClass<*>>()
  }
}
