package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ConvertSecondaryConstructorToPrimary", "DEPRECATION")
public class UserDao_Impl : UserDao {
  private val __db: RoomDatabase

  private val __converters: Lazy<Converters>

  public constructor(__db: RoomDatabase) {
    this.__db = __db
    // The converter is looked up on first use, not at construction, so a database built without
    // Converters only fails when a row needs a date or birthday conversion. A query that returns
    // no rows never triggers that failure.
    this.__converters = lazy {
      this.__db.getTypeConverter(Converters::class)
          ?: throw IllegalStateException("Missing type converter '${Converters::class}'.")
    }
  }

  /**
   * Returns every user row whose _phone equals one of the given strings, in whatever order SQLite
   * yields them. Duplicate entries in phone do not duplicate rows, because IN only tests
   * membership. Several rows sharing one phone are all returned.
   */
  public override suspend fun allByPhone(phone: List<String>): List<UserRoom> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM user WHERE _phone IN (")
    val _inputSize: Int = phone.size
    val _inputSize_1: Int = _inputSize
    // The number of placeholders must equal phone.size, because the loop below binds exactly one
    // value per item. With an empty list nothing is appended, giving "IN ()", which SQLite accepts
    // and which matches no rows. Very long lists can exceed SQLite's limit on bound parameters.
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The query runs as a read on a connection opened without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, not 0.
        var _argIndex: Int = 1
        for (_item: String in phone) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column positions are resolved once by name, before any row is read. A renamed or dropped
        // column therefore throws here even when the result would have been empty.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoURI: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasRegisteredEver: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAtInstant: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfoString: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfIsPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfIsBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfIsNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAtInstant: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfIsServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // Integer columns are read as 64-bit values and truncated to Int. A stored 4294967297
          // comes back as 1.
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
          val _tmpIsContactQualityNeedsUpdate: Boolean
          // Booleans are stored as integers, and any nonzero value is true, so a stored 2 reads as
          // true. SQLite returns 0 from getLong on NULL, so a NULL in a flag column reads as false
          // rather than failing.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNeedsUpdate).toInt()
          _tmpIsContactQualityNeedsUpdate = _tmp != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
          _tmpIsRegistered = _tmp_1 != 0
          val _tmpWasRegisteredEver: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfWasRegisteredEver).toInt()
          _tmpWasRegisteredEver = _tmp_2 != 0
          val _tmpLastSeenAt: Long
          // This has no NULL check, so a NULL here becomes 0L instead of an error.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant?
          _tmpSignupDate = __converters().toInstant(_tmp_3)
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAtInstant)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRejoinedAtInstant)
          }
          val _tmpRejoinedAtInstant: Instant?
          _tmpRejoinedAtInstant = __converters().toInstant(_tmp_4)
          if (_tmpRejoinedAtInstant == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmpIsBlocked: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_5 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfoString: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfoString)) {
            _tmpPriorityInfoString = null
          } else {
            _tmpPriorityInfoString = _stmt.getText(_columnIndexOfPriorityInfoString)
          }
          val _tmpIsPatchNeeded: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPatchNeeded).toInt()
          _tmpIsPatchNeeded = _tmp_6 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_7 != 0
          val _tmpIsSwarmable: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsSwarmable).toInt()
          _tmpIsSwarmable = _tmp_8 != 0
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmp_9)
          val _tmpIsBirthdayFromServer: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsBirthdayFromServer).toInt()
          _tmpIsBirthdayFromServer = _tmp_10 != 0
          val _tmpIsNoRecentAuth: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsNoRecentAuth).toInt()
          _tmpIsNoRecentAuth = _tmp_11 != 0
          val _tmpNoRecentAuthAtInstant: Long
          // The value is kept as a raw Long and not converted to Instant, so a NULL reads as 0L.
          _tmpNoRecentAuthAtInstant = _stmt.getLong(_columnIndexOfNoRecentAuthAtInstant)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_12 != 0
          val _tmpIsServiceAccount: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsServiceAccount).toInt()
          _tmpIsServiceAccount = _tmp_13 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_14 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_15 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_16 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_17 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_18 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_19 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_20 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_21 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_22 != 0
          val _tmpIsHydrated: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          _tmpIsHydrated = _tmp_23 != 0
          // The arguments are positional. Their order must match the UserRoom constructor exactly,
          // since adjacent fields of the same type would silently swap if reordered.
          _item_1 = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpIsContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasRegisteredEver,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAtInstant,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfoString,_tmpIsPatchNeeded,_tmpIsDeleted,_tmpIsSwarmable,_tmpBirthday,_tmpIsBirthdayFromServer,_tmpIsNoRecentAuth,_tmpNoRecentAuthAtInstant,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a row conversion
        // throws part-way through the results.
        _stmt.close()
      }
    }
  }

}
