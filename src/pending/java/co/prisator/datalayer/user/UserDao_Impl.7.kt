package co.prisator.datalayer.user

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy

/**
 * Implements UserDao over the given RoomDatabase and maps each row of the user table onto a
 * UserRoom.
 */
@StabilityInferred(parameters = 0)
class UserDao_Impl(
  private val __db: RoomDatabase
) : UserDao() {
  /**
   * Created on first use and then shared by every query on this instance. The database object
   * serves as the lock, so concurrent first reads build only one Converters.
   */
  private val __converters: Lazy<Converters> = lazy(__db, { Converters() })

  /**
   * Returns the first user whose _phone equals the argument under the column's collation, or null
   * when none does. No normalization happens here, so callers must pass the phone in the same form
   * it was stored.
   */
  override suspend fun getByPhone(phone: String): UserRoom? {
    // Runs on a read-only connection, outside a transaction. The block's value becomes the suspend
    // function's result.
    return performSuspending(__db, true, false) { _connection ->
      val _sql = "SELECT * FROM user WHERE _phone = ?"
      // use closes the statement even when a column lookup or a converter check below throws.
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex = 1
        // Bind positions start at 1, and the query has exactly one placeholder.
        _stmt.bindText(_argIndex, phone)
        // Columns are located by name, so the order of the columns in SELECT * does not matter. A
        // column missing from the table throws here, before any row is read.
        val _columnIndexOfId: Int = _stmt.getColumnIndexOrThrow("_id")
        val _columnIndexOfInviterId: Int = _stmt.getColumnIndexOrThrow("_inviter_id")
        val _columnIndexOfDeviceRawID: Int = _stmt.getColumnIndexOrThrow("_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = _stmt.getColumnIndexOrThrow("_deviceContactID")
        val _columnIndexOfServerUserID: Int = _stmt.getColumnIndexOrThrow("_serverUserID")
        val _columnIndexOfPhone: Int = _stmt.getColumnIndexOrThrow("_phone")
        val _columnIndexOfPhoneType: Int = _stmt.getColumnIndexOrThrow("_phoneType")
        val _columnIndexOfExternalId: Int = _stmt.getColumnIndexOrThrow("_externalId")
        val _columnIndexOfFirstName: Int = _stmt.getColumnIndexOrThrow("_firstName")
        val _columnIndexOfLastName: Int = _stmt.getColumnIndexOrThrow("_lastName")
        val _columnIndexOfEmail: Int = _stmt.getColumnIndexOrThrow("_email")
        val _columnIndexOfPhotoURI: Int = _stmt.getColumnIndexOrThrow("_photoURI")
        val _columnIndexOfIconID: Int = _stmt.getColumnIndexOrThrow("_iconID")
        val _columnIndexOfConversationMapping: Int = _stmt.getColumnIndexOrThrow("_conversationMapping")
        val _columnIndexOfContactQuality: Int = _stmt.getColumnIndexOrThrow("_contactQuality")
        val _columnIndexOfClientContactQuality: Int = _stmt.getColumnIndexOrThrow("_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = _stmt.getColumnIndexOrThrow("_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = _stmt.getColumnIndexOrThrow("_qualityOrdinal")
        val _columnIndexOfRegistered: Int = _stmt.getColumnIndexOrThrow("_registered")
        val _columnIndexOfWasEverRegistered: Int = _stmt.getColumnIndexOrThrow("_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = _stmt.getColumnIndexOrThrow("_lastSeenAt")
        val _columnIndexOfSignupDate: Int = _stmt.getColumnIndexOrThrow("_signupDate")
        val _columnIndexOfRejoinedAt: Int = _stmt.getColumnIndexOrThrow("_rejoinedAt")
        val _columnIndexOfBlocked: Int = _stmt.getColumnIndexOrThrow("_blocked")
        val _columnIndexOfInviteSentAt: Int = _stmt.getColumnIndexOrThrow("_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = _stmt.getColumnIndexOrThrow("_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = _stmt.getColumnIndexOrThrow("_patchNeeded")
        val _columnIndexOfDeleted: Int = _stmt.getColumnIndexOrThrow("_deleted")
        val _columnIndexOfSwarmable: Int = _stmt.getColumnIndexOrThrow("_swarmable")
        val _columnIndexOfBirthday: Int = _stmt.getColumnIndexOrThrow("_birthday")
        val _columnIndexOfBirthdayFromServer: Int = _stmt.getColumnIndexOrThrow("_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = _stmt.getColumnIndexOrThrow("_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = _stmt.getColumnIndexOrThrow("_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = _stmt.getColumnIndexOrThrow("_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = _stmt.getColumnIndexOrThrow("_serviceAccount")
        val _columnIndexOfContactType: Int = _stmt.getColumnIndexOrThrow("_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = _stmt.getColumnIndexOrThrow("_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = _stmt.getColumnIndexOrThrow("_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = _stmt.getColumnIndexOrThrow("_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = _stmt.getColumnIndexOrThrow("_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = _stmt.getColumnIndexOrThrow("_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = _stmt.getColumnIndexOrThrow("_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = _stmt.getColumnIndexOrThrow("_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = _stmt.getColumnIndexOrThrow("_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = _stmt.getColumnIndexOrThrow("_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = _stmt.getColumnIndexOrThrow("_isProMembershipMember")
        val _columnIndexOfHydrated: Int = _stmt.getColumnIndexOrThrow("_hydrated")
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // SQLite stores integers as 64-bit values and toInt keeps only the low 32 bits. For
          // example, a stored 4294967297 reads back as 1.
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
          // Booleans are stored as integers, and any nonzero value reads as true. A NULL in a
          // non-nullable column reads as 0 here, and therefore as false.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          // This is non-nullable, so a NULL in this column comes back as 0 rather than null.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          // The raw epoch value is read as nullable so the converter decides what a missing value
          // means.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          val _result_1: Instant? = __converters().toInstant(_tmp)
          // _signupDate is required on UserRoom. If the converter yields null, for example because
          // the column is NULL, the whole lookup fails with IllegalStateException instead of
          // returning a partial user.
          if (_result_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _result_1
          }
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          // This uses the same rule as _signupDate: a null result from the converter aborts the
          // read.
          val _result_2: Instant? = __converters().toInstant(_tmp_1)
          if (_result_2 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _result_2
          }
          val _tmpBlocked: Boolean
          _tmpBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          _tmpPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt() != 0
          val _tmpDeleted: Boolean
          _tmpDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
          val _tmpSwarmable: Boolean
          _tmpSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt() != 0
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the two Instant fields, a null birthday is allowed and is passed through
          // unchecked.
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmp_2)
          val _tmpBirthdayFromServer: Boolean
          _tmpBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
          val _tmpNoRecentAuth: Boolean
          _tmpNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          _tmpIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
          val _tmpServiceAccount: Boolean
          _tmpServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          _tmpHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
          val _tmpHasStorageAccess: Boolean
          _tmpHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
          val _tmpHasProAccess: Boolean
          _tmpHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
          val _tmpHasMaxAccess: Boolean
          _tmpHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
          val _tmpIsUsingGuestPass: Boolean
          _tmpIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt() != 0
          val _tmpHasEmojiInName: Boolean
          _tmpHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          // The arguments are positional and must follow UserRoom's constructor parameter order
          // exactly. Adding or reordering a column means changing both the lookups above and this
          // call.
          _result = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        } else {
          _result = null
        }
        // This is the value of the use block, so it is returned after the statement has been
        // closed.
        _result
      }
    }
  }

}
