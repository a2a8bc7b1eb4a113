package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy

/**
 * Implements UserDao by reading rows through raw statements; every column of the user table is
 * mapped by name, so a renamed or removed column fails at read time rather than compile time.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class UserDao_Impl(
    __db: RoomDatabase,
) : UserDao() {
  private val __db: RoomDatabase

  /**
   * Held as Lazy so the Converters instance is only created the first time a converted column
   * (signup date, rejoin date, birthday) is read.
   */
  private val __converters: Lazy<Converters>

  // Reads the user row with the given id and maps its columns into a UserRoom.
  override suspend fun getBy(id: Long): UserRoom? {
    val _sql: String = "SELECT * FROM user WHERE _id = ?"
    // The `true, false` arguments open a read-only connection without wrapping the query in a
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in the finally block, so it is released even when a column lookup
      // or a non-null check below throws.
      try {
        // SQLite bind parameters are 1-based, so the single `?` is index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Indexes are resolved by name before stepping, so the mapping does not depend on column
        // order in `SELECT *`; any column missing from the result throws before a row is read.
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
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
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
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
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
        // Assigned exactly once on each branch, so the result is either a fully built UserRoom or
        // null.
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          // A non-null Long read directly; a NULL stored here would read as 0 rather than fail.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawId: Int
          // Stored as a 64-bit integer and narrowed with toInt(), which keeps only the low 32
          // bits: 4294967297 (2^32 + 1) becomes 1. The same narrowing applies to the quality,
          // ordinal and contact-type columns below.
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
          val _tmpPhotoUri: String?
          if (_stmt.isNull(_columnIndexOfPhotoUri)) {
            _tmpPhotoUri = null
          } else {
            _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoUri)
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
          // Plain integer columns have no null check, so a NULL reads as 0.
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _rawContactQualityNeedsUpdate: Int
          _rawContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          // Booleans are stored as integers and any nonzero value counts as true: 0 gives false,
          // while 1 or 2 gives true.
          _tmpContactQualityNeedsUpdate = _rawContactQualityNeedsUpdate != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _rawRegistered: Int
          _rawRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _rawRegistered != 0
          val _tmpWasEverRegistered: Boolean
          val _rawWasEverRegistered: Int
          _rawWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _rawWasEverRegistered != 0
          val _tmpLastSeenAt: Long
          // Timestamps kept as raw Long values are not converted; a NULL reads as 0.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _rawSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _rawSignupDate = null
          } else {
            _rawSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _convertedSignupDate: Instant? = __converters().toInstant(_rawSignupDate)
          // signupDate is non-null in UserRoom, so a NULL column, or a converter that returns
          // null, throws IllegalStateException and fails the whole read instead of returning null.
          if (_convertedSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _convertedSignupDate
          }
          val _tmpRejoinedAt: Instant
          val _rawRejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _rawRejoinedAt = null
          } else {
            _rawRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _convertedRejoinedAt: Instant? = __converters().toInstant(_rawRejoinedAt)
          // Same rule as signupDate: a NULL rejoinedAt aborts the read with IllegalStateException
          // rather than producing a partial user.
          if (_convertedRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _convertedRejoinedAt
          }
          val _tmpBlocked: Boolean
          val _rawBlocked: Int
          _rawBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _rawBlocked != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _rawPatchNeeded: Int
          _rawPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _rawPatchNeeded != 0
          val _tmpDeleted: Boolean
          val _rawDeleted: Int
          _rawDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _rawDeleted != 0
          val _tmpSwarmable: Boolean
          val _rawSwarmable: Int
          _rawSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _rawSwarmable != 0
          val _tmpBirthday: MonthDay?
          val _rawBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _rawBirthday = null
          } else {
            _rawBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the Instant columns, a null MonthDay is allowed through, so a user without a
          // stored birthday maps to a null birthday.
          _tmpBirthday = __converters().toMonthDay(_rawBirthday)
          val _tmpBirthdayFromServer: Boolean
          val _rawBirthdayFromServer: Int
          _rawBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _rawBirthdayFromServer != 0
          val _tmpNoRecentAuth: Boolean
          val _rawNoRecentAuth: Int
          _rawNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _rawNoRecentAuth != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _rawIsActiveDateHidden: Int
          _rawIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _rawIsActiveDateHidden != 0
          val _tmpServiceAccount: Boolean
          val _rawServiceAccount: Int
          _rawServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _rawServiceAccount != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _rawHasEnthusiastAccess: Int
          _rawHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _rawHasEnthusiastAccess != 0
          val _tmpHasStorageAccess: Boolean
          val _rawHasStorageAccess: Int
          _rawHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _rawHasStorageAccess != 0
          val _tmpHasProAccess: Boolean
          val _rawHasProAccess: Int
          _rawHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _rawHasProAccess != 0
          val _tmpHasMaxAccess: Boolean
          val _rawHasMaxAccess: Int
          _rawHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _rawHasMaxAccess != 0
          val _tmpIsUsingGuestPass: Boolean
          val _rawIsUsingGuestPass: Int
          _rawIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _rawIsUsingGuestPass != 0
          val _tmpHasEmojiInName: Boolean
          val _rawHasEmojiInName: Int
          _rawHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _rawHasEmojiInName != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _rawAddedByPhoneNumber: Int
          _rawAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _rawAddedByPhoneNumber != 0
          val _tmpHasRestrictedAccess: Boolean
          val _rawHasRestrictedAccess: Int
          _rawHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _rawHasRestrictedAccess != 0
          val _tmpIsProMembershipMember: Boolean
          val _rawIsProMembershipMember: Int
          _rawIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _rawIsProMembershipMember != 0
          val _tmpHydrated: Boolean
          val _rawHydrated: Int
          _rawHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _rawHydrated != 0
          // Arguments are positional and must follow UserRoom's constructor order exactly; adding
          // or reordering a column means updating this call and the index lookups together.
          _result = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        } else {
          _result = null
        }
        // Returns from the lambda, not from getBy, so the finally block still runs before the
        // value leaves performSuspending.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }
}
