package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay

/**
 * Reads user rows through Room's connection API and maps each column by hand onto UserRoom.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class UserDao_Impl(
  __db: RoomDatabase,
  __converters: Lazy<Converters>
) : UserDao() {
  private val __db: RoomDatabase

  /**
   * Taking Lazy defers creating Converters until it is first used.
   */
  private val __converters: Lazy<Converters>

  init {
    this.__db = __db
    this.__converters = __converters
  }

  // Reads a single user row by its server user id and maps the columns onto a UserRoom.
  override suspend fun getBy(uxid: UserXid): UserRoom? {
    // SELECT * means every column added to the user table must also be mapped below, and every
    // column mapped below must exist, or getColumnIndexOrThrow fails at runtime.
    val _sql: String = "SELECT * FROM user WHERE _serverUserID = ?"
    // The two flags ask Room for a read-only connection and no wrapping transaction, so this
    // lookup must never write; adding a write here would need both flags changed.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite placeholders are numbered from 1, and this query has only one.
        val _argIndex: Int = 1
        // The SQL parameter is never bound to NULL. A null uxid, or a null raw value inside it,
        // throws IllegalStateException before the query runs, so callers get an exception, not a
        // null result.
        val _tmpRaw: String? = uxid?.raw
        if (_tmpRaw == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
        } else {
          _stmt.bindText(_argIndex, _tmpRaw)
        }
        // Indexes are looked up by name once per call, so the table's physical column order does
        // not matter. A renamed or dropped column makes this throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserId: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoURI: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt,
            "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt,
            "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        // The column is named _rejoinedAt while the field is RejoinedDate; a rename on either side
        // has to keep this pairing.
        val _columnIndexOfRejoinedDate: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
            "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          // Columns read without an isNull check are expected to be non-null. Only the nullable
          // fields get the null branch.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawId: Int
          // toInt keeps only the low 32 bits, so a stored value above Int.MAX_VALUE, for example
          // 2147483648, comes back as -2147483648. The same applies to every getLong().toInt()
          // below.
          _tmpDeviceRawId = _stmt.getLong(_columnIndexOfDeviceRawId).toInt()
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
          }
          val _tmpServerUserId: String?
          if (_stmt.isNull(_columnIndexOfServerUserId)) {
            _tmpServerUserId = null
          } else {
            _tmpServerUserId = _stmt.getText(_columnIndexOfServerUserId)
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
          // Booleans are stored as integers: 0 is false and any other value is true, so 2 or -1
          // also read as true.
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
          val _tmpSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDate = null
          } else {
            _tmpSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate_1: Instant
          val _tmp_3: Instant?
          _tmp_3 = __converters().toInstant(_tmpSignupDate)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate_1 = _tmp_3
          }
          val _tmpRejoinedDate: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedDate)) {
            _tmpRejoinedDate = null
          } else {
            _tmpRejoinedDate = _stmt.getLong(_columnIndexOfRejoinedDate)
          }
          val _tmpRejoinedDate_1: Instant
          val _tmp_4: Instant?
          _tmp_4 = __converters().toInstant(_tmpRejoinedDate)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedDate_1 = _tmp_4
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
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday stays nullable, so whatever the converter returns, null included, is passed
          // through without a check.
          val _tmpBirthday_1: MonthDay?
          _tmpBirthday_1 = __converters().toMonthDay(_tmpBirthday)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_9 != 0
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
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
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
          // Arguments are positional and must follow the UserRoom constructor's parameter order
          // exactly. Many neighbours share a type (Boolean, String?, Long), so swapping two would
          // still compile but would silently put values in the wrong fields.
          _result = UserRoom(_tmpId, _tmpInviterId, _tmpDeviceRawId, _tmpDeviceContactId,
              _tmpServerUserId, _tmpPhone, _tmpPhoneType, _tmpExternalId, _tmpFirstName,
              _tmpLastName, _tmpEmail, _tmpPhotoURI, _tmpIconID, _tmpConversationMapping,
              _tmpContactQuality, _tmpClientContactQuality, _tmpContactQualityNeedsUpdate,
              _tmpQualityOrdinal, _tmpRegistered, _tmpWasEverRegistered, _tmpLastSeenAt,
              _tmpSignupDate_1, _tmpRejoinedDate_1, _tmpBlocked, _tmpInviteSentAt,
              _tmpPriorityInfo, _tmpPatchNeeded, _tmpDeleted, _tmpSwarmable, _tmpBirthday_1,
              _tmpBirthdayFromServer, _tmpNoRecentAuth, _tmpNoRecentAuthAt, _tmpIsActiveDateHidden,
              _tmpServiceAccount, _tmpContactType, _tmpHasEnthusiastAccess, _tmpHasStorageAccess,
              _tmpHasProAccess, _tmpHasMaxAccess, _tmpIsUsingGuestPass, _tmpHasEmojiInName,
              _tmpPatchBackoffTimingId, _tmpAddedByPhoneNumber, _tmpHasRestrictedAccess,
              _tmpIsProMembershipMember, _tmpHydrated)
        } else {
          _result = null
        }
        // The label returns from the connection lambda, not from getBy. performSuspending then
        // hands this value back as the function result.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }
}
