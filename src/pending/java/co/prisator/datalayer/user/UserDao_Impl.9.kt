package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.coroutines.FlowUtil
import androidx.room.util.SQLiteStatementUtil
import androidx.room.util.StringUtil
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

/**
 * The Room-generated implementation of UserDao.
 * getAllByIds builds an IN-clause statement and maps each row to a UserRoom.
 */
@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS"))
class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao() {
  private val __db: RoomDatabase

  private val __converters: Lazy<Converters>

  init {
    this.__db = __db
    // The type converter is resolved from the database on first use
    this.__converters = lazy { __db.getTypeConverter(Converters::class) }
  }

  /**
   * The converter is resolved on the first call, which is the first row read. A run that returns
   * no rows never resolves it.
   */
  private fun __converters(): Converters = __converters.value

  override fun getAllByIds(ids: List<Long>): Flow<List<UserRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM user WHERE ")
    _stringBuilder.append("_id")
    _stringBuilder.append(" IN (")
    val _inputSize: Int = ids.size
    // One "?" is appended per id, comma-separated. For 3 ids the SQL is "SELECT * FROM user WHERE
    // _id IN (?,?,?)". An empty list gives "IN ()", and a very long list can go past SQLite's
    // limit on bound parameters, so prepare fails.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The block reruns and emits a fresh list each time the user table is invalidated. The SQL
    // text was built once above, so the placeholder count stays fixed at the list size seen at
    // call time. The ids list is iterated again on each run, so its size must not change after
    // this call.
    return FlowUtil.createFlow(__db, false, arrayOf("user")) {
      val _stmt: SQLiteStatement = it.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, not 0.
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Columns are looked up by name once per run, before any row is stepped. Each lookup
        // throws if the column is missing from the user table, so a schema without any of these
        // columns fails the whole query.
        val _columnIndexOfId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_deviceContactID")
        val _columnIndexOfServerUserID: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_serverUserID")
        val _columnIndexOfPhone: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_phoneType")
        val _columnIndexOfExternalId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_externalId")
        val _columnIndexOfFirstName: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_firstName")
        val _columnIndexOfLastName: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_lastName")
        val _columnIndexOfEmail: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoURI: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_photoURI")
        val _columnIndexOfIconID: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int =
            SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_contactQuality")
        val _columnIndexOfClientContactQuality: Int =
            SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int =
            SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_registered")
        val _columnIndexOfWasEverRegistered: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_signupDate")
        val _columnIndexOfRejoinedAt: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_rejoinedAt")
        val _columnIndexOfBlocked: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_blocked")
        val _columnIndexOfInviteSentAt: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_patchNeeded")
        val _columnIndexOfDeleted: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_deleted")
        val _columnIndexOfSwarmable: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_swarmable")
        val _columnIndexOfBirthday: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_serviceAccount")
        val _columnIndexOfContactType: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int =
            SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int =
            SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int =
            SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int =
            SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
            "_hydrated")
        // Rows are added in the order SQLite returns them, which is not necessarily the order of
        // ids. An id with no matching row is simply absent. If nothing matches, an empty list is
        // emitted.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Long
          // No null check is made here. A NULL read through getLong comes back as 0, and the same
          // holds for every other non-null integer and boolean column below.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The stored 64-bit value is narrowed to Int. Values outside the Int range wrap, so
          // 4294967297 becomes 1. The same narrowing applies to every Int column below.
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
          // Booleans are stored as integers, and any non-zero value counts as true. So 2 reads as
          // true and 0 reads as false.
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
          // The raw value stays nullable, so the converter sees NULL as null rather than 0.
          val _tmpSignupDate_1: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDate_1 = null
          } else {
            _tmpSignupDate_1 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // UserRoom requires a non-null Instant. If the converter returns null, this throws
          // IllegalStateException. The exception ends the whole run, so no list is emitted for it,
          // not just this row.
          _tmpSignupDate = __converters().toInstant(_tmpSignupDate_1) ?: throw
              IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpRejoinedAt: Instant
          val _tmpRejoinedAt_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmpRejoinedAt_1 = null
          } else {
            _tmpRejoinedAt_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // This follows the same rule as signupDate: a null conversion fails the whole query.
          _tmpRejoinedAt = __converters().toInstant(_tmpRejoinedAt_1) ?:
              throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpBlocked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_3 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmp_4 != 0
          val _tmpDeleted: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_5 != 0
          val _tmpSwarmable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmp_6 != 0
          val _tmpBirthday: MonthDay?
          val _tmpBirthday_1: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday_1 = null
          } else {
            _tmpBirthday_1 = _stmt.getText(_columnIndexOfBirthday)
          }
          // The birthday may be null, and the converter result is passed on as it is, with no
          // non-null check.
          _tmpBirthday = __converters().toMonthDay(_tmpBirthday_1)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_7 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_8 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_9 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_10 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_11 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_12 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_13 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_14 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_15 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_16 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            // A NULL here stays null instead of becoming 0, unlike the non-null Long columns.
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_17 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_18 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_19 != 0
          val _tmpHydrated: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_20 != 0
          // Arguments are passed by position. Their order must match UserRoom's constructor
          // parameters exactly, or adjacent values of the same type land in the wrong fields with
          // no error.
          val _item_1: UserRoom =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // The statement is closed on every path, including when a column lookup or conversion
        // above throws.
        _stmt.close()
      }
    }
  }
}
