package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay

/**
 * This implements UserDao on top of the given RoomDatabase. Every query prepares its statement on
 * a connection obtained through __db.
 */
class UserDao_Impl(
  private val __db: RoomDatabase,
) : UserDao() {
  // Type converters registered on the database, resolved on first use.
  private val __converters: Lazy<Converters> = lazy {
    // This throws IllegalStateException on first use if no Converters instance was registered with
    // the database.
    checkNotNull(__db.getTypeConverter(Converters::class))
  }

  // Fetches the user rows whose server user id is one of the given ids and maps each row into a UserRoom.
  override suspend fun allByXid(ids: List<UserXid>): List<UserRoom> {
    val _sql: String = buildString {
    append("SELECT * FROM user WHERE _serverUserID IN (")
    // There is one placeholder per id, so the bind loop must bind exactly ids.size values. With an
    // empty list nothing is bound. Duplicate ids add placeholders, but each matching row is still
    // returned at most once.
    appendPlaceholders(this, ids.size)
    append(")")
}
    // This runs on a read-only connection without opening a transaction. The block's last
    // expression, the row list, becomes the return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, not 0.
        var _argIndex: Int = 1
        for (_item: UserXid in ids) {
          val _tmpRaw: String? = _item.raw
          if (_tmpRaw == null) {
            // A null raw id throws before any row is stepped. The prepared statement is still
            // closed by the finally block.
            error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
          } else {
            _stmt.bindText(_argIndex, _tmpRaw)
          }
          _argIndex++
        }
        // Column positions are looked up once per call, before any row is stepped. A renamed or
        // dropped column throws here instead of producing partly filled rows.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviter: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDevice: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneTypeString: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUriString: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfQualityCAItemValue: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfUserContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthdayString: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfIsBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactTypeString: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // This stays empty when nothing matches, so the caller gets an empty list rather than
        // null.
        val _result: MutableList<UserRoom> = mutableListOf()
        // No ORDER BY is given, so rows come back in whatever order SQLite yields, not in the
        // order of ids. Ids with no matching row produce no entry, so the result can be shorter
        // than ids.
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviter)
          }
          val _tmpDevice: Int
          // The column is read as a 64-bit value and narrowed to Int. Values outside Int range
          // keep only the low 32 bits, so 4294967297 becomes 1.
          _tmpDevice = _stmt.getLong(_columnIndexOfDevice).toInt()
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
          val _tmpPhoneTypeString: String?
          if (_stmt.isNull(_columnIndexOfPhoneTypeString)) {
            _tmpPhoneTypeString = null
          } else {
            _tmpPhoneTypeString = _stmt.getText(_columnIndexOfPhoneTypeString)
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
          val _tmpPhotoUriString: String?
          if (_stmt.isNull(_columnIndexOfPhotoUriString)) {
            _tmpPhotoUriString = null
          } else {
            _tmpPhotoUriString = _stmt.getText(_columnIndexOfPhotoUriString)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          }
          val _tmpConversationMapping: String?
          if (_stmt.isNull(_columnIndexOfConversationMapping)) {
            _tmpConversationMapping = null
          } else {
            _tmpConversationMapping = _stmt.getText(_columnIndexOfConversationMapping)
          }
          val _tmpQualityCAItemValue: Int
          // Both quality columns are read without a null check and narrowed to Int, following the
          // same truncation rule as the device column.
          _tmpQualityCAItemValue = _stmt.getLong(_columnIndexOfQualityCAItemValue).toInt()
          val _tmpUserContactQuality: Int
          _tmpUserContactQuality = _stmt.getLong(_columnIndexOfUserContactQuality).toInt()
          val _tmpQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfQualityNeedsUpdate).toInt()
          // Any nonzero value counts as true, so 2 or -1 read the same as 1. Every flag column
          // below follows this rule.
          _tmpQualityNeedsUpdate = _tmp != 0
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
          // The timestamp columns _lastSeenAt, _inviteSentAt and _noRecentAuthAt are kept as raw
          // Long values, with no converter and no null check.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDate = null
          } else {
            _tmpSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // The signup value is read as nullable first so the converter also receives NULL. The
          // non-null check only happens after conversion.
          val _tmp_3: Instant?
          _tmp_3 = __converters().toInstant(_tmpSignupDate)
          // If the converter yields null for the signup column, the whole call throws
          // IllegalStateException. One such row fails the entire list rather than being skipped.
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmp_3
          }
          val _tmpRejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmpRejoinedAt = null
          } else {
            _tmpRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmp_4: Instant?
          _tmp_4 = __converters().toInstant(_tmpRejoinedAt)
          // The same rule applies to the rejoined-at column. A null result aborts the query, so
          // this column must hold a value the converter accepts in every matching row.
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmp_4
          }
          val _tmpBlocked: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_5 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmp_6 != 0
          val _tmpDeleted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_7 != 0
          val _tmpSwarmable: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmp_8 != 0
          val _tmpBirthdayString: String?
          if (_stmt.isNull(_columnIndexOfBirthdayString)) {
            _tmpBirthdayString = null
          } else {
            _tmpBirthdayString = _stmt.getText(_columnIndexOfBirthdayString)
          }
          // Unlike the two Instants, a null birthday is kept as null rather than rejected.
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmpBirthdayString)
          val _tmpIsBirthdayFromServer: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsBirthdayFromServer).toInt()
          _tmpIsBirthdayFromServer = _tmp_9 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_10 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_11 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_12 != 0
          val _tmpContactTypeString: Int
          // The _contactType column is read as an integer and narrowed like the other Int columns.
          _tmpContactTypeString = _stmt.getLong(_columnIndexOfContactTypeString).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_13 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_14 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_15 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_16 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_17 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_18 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_19 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_20 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_21 != 0
          val _tmpHydrated: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_22 != 0
          // Arguments are positional and must follow the UserRoom constructor order. _tmp_3 is the
          // signup Instant and _tmp_4 the rejoined-at Instant, so swapping two arguments of the
          // same type here compiles but fills the wrong fields.
          _item_1 = UserRoom(_tmpId,_tmpInviterId,_tmpDevice,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneTypeString,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUriString,_tmpIconId,_tmpConversationMapping,_tmpQualityCAItemValue,_tmpUserContactQuality,_tmpQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmp_3,_tmp_4,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpIsBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactTypeString,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a bind or conversion error is thrown
        // partway through the loop.
        _stmt.close()
      }
    }
  }
}
