package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay

/**
 * Implements UserDao on top of __db. Every query reads its columns by name, so the user table must
 * keep every column that allById looks up below.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao() {
  /**
   * The database every query runs against. It is handed to performSuspending, which supplies the
   * connection used to prepare statements.
   */
  private val __db: RoomDatabase

  /**
   * Lazy, so the Converters instance is created only when a row first needs a date or birthday
   * conversion. Every later row reuses that same instance.
   */
  private val __converters: Lazy<Converters>

  // Loads every user row whose _id is in the given list and maps each row to a UserRoom.
  override suspend fun allById(ids: List<UserId>): List<UserRoom> {
    // The query gets one placeholder per id, so the SQL text changes with the list size. Three ids
    // give "SELECT * FROM user WHERE _id IN (?,?,?)". With an empty list the clause becomes "IN
    // ()", which SQLite accepts and which matches no rows.
    val _sql: String = buildString {
      append("SELECT * FROM user WHERE _id IN (")
      val _inputSize: Int = ids.size
      appendPlaceholders(_inputSize)
      append(")")
    }
    // Runs with the read-only flag set and outside a transaction. The lambda's last expression,
    // the mapped list, is what this suspend call returns.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1. The first id binds to index 1 and the last to
        // ids.size, matching the placeholders built above one to one.
        var _argIndex: Int = 1
        for (_item: UserId in ids) {
          // Binds the raw Long held by each UserId, in list order.
          _stmt.bindLong(_argIndex, _item.value)
          _argIndex++
        }
        // Column indexes are looked up by name once, before any row is stepped. Each lookup throws
        // if the column is missing from the result, so a table without any of these columns fails
        // the whole call before a single row is read.
        val _columnIndexOfUnderidledid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUnderinviterIdId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfUnderdeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfUnderdeviceContactID: Int = getColumnIndexOrThrow(_stmt,
            "_deviceContactID")
        val _columnIndexOfUnderserverUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfUnderphone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfUnderphoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfUnderexternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfUnderfirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfUnderlastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfUnderemail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfUnderphotoURI: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfUndericonID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfUnderconversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _columnIndexOfUndercontactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_contactQuality")
        val _columnIndexOfUnderclientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
        val _columnIndexOfUndercontactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt,
            "_contactQualityNeedsUpdate")
        val _columnIndexOfUnderqualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfUnderregistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfUnderwasEverRegistered: Int = getColumnIndexOrThrow(_stmt,
            "_wasEverRegistered")
        val _columnIndexOfUnderlastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfUndersignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfUnderrejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfUnderblocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfUnderinviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfUnderpriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfUnderpatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfUnderdeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfUnderswarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfUnderbirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfUnderbirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _columnIndexOfUndernoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfUndernoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfUnderisActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
            "_isActiveDateHidden")
        val _columnIndexOfUnderserviceAccount: Int = getColumnIndexOrThrow(_stmt,
            "_serviceAccount")
        val _columnIndexOfUndercontactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfUnderhasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfUnderhasStorageAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasStorageAccess")
        val _columnIndexOfUnderhasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfUnderhasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfUnderisUsingGuestPass: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _columnIndexOfUnderhasEmojiInName: Int = getColumnIndexOrThrow(_stmt,
            "_hasEmojiInName")
        val _columnIndexOfUnderpatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfUnderaddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfUnderhasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfUnderisProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfUnderhydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // Rows arrive in the order SQLite returns them, not in the order of ids. An id listed
        // twice still yields its row once, and ids with no row are simply absent from the result.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpUnderidled: Long
          _tmpUnderidled = _stmt.getLong(_columnIndexOfUnderidledid)
          val _tmpUnderinviterId: Long?
          if (_stmt.isNull(_columnIndexOfUnderinviterIdId)) {
            _tmpUnderinviterId = null
          } else {
            _tmpUnderinviterId = _stmt.getLong(_columnIndexOfUnderinviterIdId)
          }
          val _tmpUnderdeviceRawID: Int
          // Integer columns are read as 64-bit values and narrowed with toInt(), which keeps only
          // the low 32 bits. A stored 4294967301 (2^32 + 5) therefore becomes 5.
          _tmpUnderdeviceRawID = _stmt.getLong(_columnIndexOfUnderdeviceRawID).toInt()
          val _tmpUnderdeviceContactID: String?
          if (_stmt.isNull(_columnIndexOfUnderdeviceContactID)) {
            _tmpUnderdeviceContactID = null
          } else {
            _tmpUnderdeviceContactID = _stmt.getText(_columnIndexOfUnderdeviceContactID)
          }
          val _tmpUnderserverUserID: String?
          if (_stmt.isNull(_columnIndexOfUnderserverUserID)) {
            _tmpUnderserverUserID = null
          } else {
            _tmpUnderserverUserID = _stmt.getText(_columnIndexOfUnderserverUserID)
          }
          val _tmpUnderphone: String?
          if (_stmt.isNull(_columnIndexOfUnderphone)) {
            _tmpUnderphone = null
          } else {
            _tmpUnderphone = _stmt.getText(_columnIndexOfUnderphone)
          }
          val _tmpUnderphoneType: String?
          if (_stmt.isNull(_columnIndexOfUnderphoneType)) {
            _tmpUnderphoneType = null
          } else {
            _tmpUnderphoneType = _stmt.getText(_columnIndexOfUnderphoneType)
          }
          val _tmpUnderexternalId: String?
          if (_stmt.isNull(_columnIndexOfUnderexternalId)) {
            _tmpUnderexternalId = null
          } else {
            _tmpUnderexternalId = _stmt.getText(_columnIndexOfUnderexternalId)
          }
          val _tmpUnderfirstName: String?
          if (_stmt.isNull(_columnIndexOfUnderfirstName)) {
            _tmpUnderfirstName = null
          } else {
            _tmpUnderfirstName = _stmt.getText(_columnIndexOfUnderfirstName)
          }
          val _tmpUnderlastName: String?
          if (_stmt.isNull(_columnIndexOfUnderlastName)) {
            _tmpUnderlastName = null
          } else {
            _tmpUnderlastName = _stmt.getText(_columnIndexOfUnderlastName)
          }
          val _tmpUnderemail: String?
          if (_stmt.isNull(_columnIndexOfUnderemail)) {
            _tmpUnderemail = null
          } else {
            _tmpUnderemail = _stmt.getText(_columnIndexOfUnderemail)
          }
          val _tmpUnderphotoURI: String?
          if (_stmt.isNull(_columnIndexOfUnderphotoURI)) {
            _tmpUnderphotoURI = null
          } else {
            _tmpUnderphotoURI = _stmt.getText(_columnIndexOfUnderphotoURI)
          }
          val _tmpUndericonID: String?
          if (_stmt.isNull(_columnIndexOfUndericonID)) {
            _tmpUndericonID = null
          } else {
            _tmpUndericonID = _stmt.getText(_columnIndexOfUndericonID)
          }
          val _tmpUnderconversationMapping: String?
          if (_stmt.isNull(_columnIndexOfUnderconversationMapping)) {
            _tmpUnderconversationMapping = null
          } else {
            _tmpUnderconversationMapping = _stmt.getText(_columnIndexOfUnderconversationMapping)
          }
          val _tmpUndercontactQuality: Int
          _tmpUndercontactQuality = _stmt.getLong(_columnIndexOfUndercontactQuality).toInt()
          val _tmpUnderclientContactQuality: Int
          _tmpUnderclientContactQuality = _stmt.getLong(_columnIndexOfUnderclientContactQuality).toInt()
          val _tmpUndercontactQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUndercontactQualityNeedsUpdate).toInt()
          // Booleans are stored as integers, and any non-zero value maps to true. A stored 2 reads
          // as true, and only 0 reads as false.
          _tmpUndercontactQualityNeedsUpdate = _tmp != 0
          val _tmpUnderqualityOrdinal: Int
          _tmpUnderqualityOrdinal = _stmt.getLong(_columnIndexOfUnderqualityOrdinal).toInt()
          val _tmpUnderregistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfUnderregistered).toInt()
          _tmpUnderregistered = _tmp_1 != 0
          val _tmpUnderwasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUnderwasEverRegistered).toInt()
          _tmpUnderwasEverRegistered = _tmp_2 != 0
          val _tmpUnderlastSeenAt: Long
          // Columns read with getLong and no isNull check, like this one and the flags above, turn
          // a stored NULL into 0. A NULL flag therefore reads as false.
          _tmpUnderlastSeenAt = _stmt.getLong(_columnIndexOfUnderlastSeenAt)
          val _tmpUndersignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfUndersignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfUndersignupDate)
          }
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpUndersignupDate = _tmp_4
          }
          val _tmpUnderrejoinedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfUnderrejoinedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfUnderrejoinedAt)
          }
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpUnderrejoinedAt = _tmp_6
          }
          val _tmpUnderblocked: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfUnderblocked).toInt()
          _tmpUnderblocked = _tmp_7 != 0
          val _tmpUnderinviteSentAt: Long
          _tmpUnderinviteSentAt = _stmt.getLong(_columnIndexOfUnderinviteSentAt)
          val _tmpUnderpriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfUnderpriorityInfo)) {
            _tmpUnderpriorityInfo = null
          } else {
            _tmpUnderpriorityInfo = _stmt.getText(_columnIndexOfUnderpriorityInfo)
          }
          val _tmpUnderpatchNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfUnderpatchNeeded).toInt()
          _tmpUnderpatchNeeded = _tmp_8 != 0
          val _tmpUnderdeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfUnderdeleted).toInt()
          _tmpUnderdeleted = _tmp_9 != 0
          val _tmpUnderswarmable: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfUnderswarmable).toInt()
          _tmpUnderswarmable = _tmp_10 != 0
          val _tmpUnderbirthday: MonthDay?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfUnderbirthday)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfUnderbirthday)
          }
          // Unlike the two dates above, the birthday may stay null. A NULL column, or a null
          // result from toMonthDay, is kept as it is.
          _tmpUnderbirthday = __converters().toMonthDay(_tmp_11)
          val _tmpUnderbirthdayFromServer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfUnderbirthdayFromServer).toInt()
          _tmpUnderbirthdayFromServer = _tmp_12 != 0
          val _tmpUndernoRecentAuth: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfUndernoRecentAuth).toInt()
          _tmpUndernoRecentAuth = _tmp_13 != 0
          val _tmpUndernoRecentAuthAt: Long
          _tmpUndernoRecentAuthAt = _stmt.getLong(_columnIndexOfUndernoRecentAuthAt)
          val _tmpUnderisActiveDateHidden: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfUnderisActiveDateHidden).toInt()
          _tmpUnderisActiveDateHidden = _tmp_14 != 0
          val _tmpUnderserviceAccount: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfUnderserviceAccount).toInt()
          _tmpUnderserviceAccount = _tmp_15 != 0
          val _tmpUndercontactType: Int
          _tmpUndercontactType = _stmt.getLong(_columnIndexOfUndercontactType).toInt()
          val _tmpUnderhasEnthusiastAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfUnderhasEnthusiastAccess).toInt()
          _tmpUnderhasEnthusiastAccess = _tmp_16 != 0
          val _tmpUnderhasStorageAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfUnderhasStorageAccess).toInt()
          _tmpUnderhasStorageAccess = _tmp_17 != 0
          val _tmpUnderhasProAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfUnderhasProAccess).toInt()
          _tmpUnderhasProAccess = _tmp_18 != 0
          val _tmpUnderhasMaxAccess: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfUnderhasMaxAccess).toInt()
          _tmpUnderhasMaxAccess = _tmp_19 != 0
          val _tmpUnderisUsingGuestPass: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfUnderisUsingGuestPass).toInt()
          _tmpUnderisUsingGuestPass = _tmp_20 != 0
          val _tmpUnderhasEmojiInName: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfUnderhasEmojiInName).toInt()
          _tmpUnderhasEmojiInName = _tmp_21 != 0
          val _tmpUnderpatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfUnderpatchBackoffTimingId)) {
            _tmpUnderpatchBackoffTimingId = null
          } else {
            _tmpUnderpatchBackoffTimingId = _stmt.getLong(_columnIndexOfUnderpatchBackoffTimingId)
          }
          val _tmpUnderaddedByPhoneNumber: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfUnderaddedByPhoneNumber).toInt()
          _tmpUnderaddedByPhoneNumber = _tmp_22 != 0
          val _tmpUnderhasRestrictedAccess: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfUnderhasRestrictedAccess).toInt()
          _tmpUnderhasRestrictedAccess = _tmp_23 != 0
          val _tmpUnderisProMembershipMember: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfUnderisProMembershipMember).toInt()
          _tmpUnderisProMembershipMember = _tmp_24 != 0
          val _tmpUnderhydrated: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfUnderhydrated).toInt()
          _tmpUnderhydrated = _tmp_25 != 0
          // Arguments are positional, so their order must follow UserRoom's constructor parameters
          // exactly. Swapping two neighbouring Booleans or Longs would still compile and would
          // silently store values in the wrong fields. The raw _id is wrapped back into UserId
          // here.
          _item_1 =
              UserRoom(UserId(_tmpUnderidled),_tmpUnderinviterId,_tmpUnderdeviceRawID,_tmpUnderdeviceContactID,_tmpUnderserverUserID,_tmpUnderphone,_tmpUnderphoneType,_tmpUnderexternalId,_tmpUnderfirstName,_tmpUnderlastName,_tmpUnderemail,_tmpUnderphotoURI,_tmpUndericonID,_tmpUnderconversationMapping,_tmpUndercontactQuality,_tmpUnderclientContactQuality,_tmpUndercontactQualityNeedsUpdate,_tmpUnderqualityOrdinal,_tmpUnderregistered,_tmpUnderwasEverRegistered,_tmpUnderlastSeenAt,_tmpUndersignupDate,_tmpUnderrejoinedAt,_tmpUnderblocked,_tmpUnderinviteSentAt,_tmpUnderpriorityInfo,_tmpUnderpatchNeeded,_tmpUnderdeleted,_tmpUnderswarmable,_tmpUnderbirthday,_tmpUnderbirthdayFromServer,_tmpUndernoRecentAuth,_tmpUndernoRecentAuthAt,_tmpUnderisActiveDateHidden,_tmpUnderserviceAccount,_tmpUndercontactType,_tmpUnderhasEnthusiastAccess,_tmpUnderhasStorageAccess,_tmpUnderhasProAccess,_tmpUnderhasMaxAccess,_tmpUnderisUsingGuestPass,_tmpUnderhasEmojiInName,_tmpUnderpatchBackoffTimingId,_tmpUnderaddedByPhoneNumber,_tmpUnderhasRestrictedAccess,_tmpUnderisProMembershipMember,_tmpUnderhydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closes the prepared statement whether mapping finished or threw, including when error()
        // fires for a missing date. The connection itself belongs to performSuspending.
        _stmt.close()
      }
    }
  }
}
