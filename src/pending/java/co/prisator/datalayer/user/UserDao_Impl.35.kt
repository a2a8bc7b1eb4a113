package co.prisator.datalayer.user

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed implementation of UserDao. Queries run on connections from __db. The converters are
 * lazy, so they are only created the first time a row needs an Instant or MonthDay conversion.
 */
@StabilityInferred(parameters = 0)
class UserDao_Impl(
  private val __db: RoomDatabase,
  private val __converters: Lazy<Converters>,
) : UserDao() {
/**
 * Emits every user except currentUserUid that has a device contact ID, sorted by first name, then
 * last name. A null searchQuery applies no text filter. Otherwise a row is kept when the query
 * appears anywhere in its phone, first name or last name.
 */
override fun getInviteAllContacts(currentUserUid: Long, searchQuery: String?): Flow<List<UserRoom>> {
  // There are five placeholders, and the search text fills four of them (2 to 5) because SQLite
  // binds each "?" separately. "? IS NULL" disables the filter for null. The text is not escaped,
  // so "%" or "_" typed by the user act as LIKE wildcards. An empty string becomes '%%', which
  // matches any row where at least one of the three columns is non-null. ASC applies only to
  // _lastName, but _firstName sorts ascending by default too. NULL names sort first.
  val _sql: String = "\n        SELECT * FROM user\n        WHERE _id != ?\n        AND _deviceContactID IS NOT NULL\n        AND (? IS NULL OR (_phone LIKE '%' || ? || '%' OR _firstName LIKE '%' || ? || '%' OR _lastName LIKE '%' || ? || '%'))\n        ORDER BY _firstName, _lastName ASC\n    "
  // Re-runs the query and emits a fresh list whenever the "user" table is invalidated. The false
  // flag means the read is not wrapped in a transaction.
  return createFlow(__db, false, arrayOf("user")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // The finally block closes the statement even when a row fails to convert and error() throws.
    try {
      var _argIndex: Int = 1
      // Bind indexes are 1-based and must follow the placeholder order in _sql.
      _stmt.bindLong(_argIndex, currentUserUid)
      _argIndex = 2
      // Slots 2 to 5 must all get the same value. If the first were bound as null while the others
      // got text, the filter would be skipped entirely.
      if (searchQuery == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, searchQuery)
      }
      _argIndex = 3
      if (searchQuery == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, searchQuery)
      }
      _argIndex = 4
      if (searchQuery == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, searchQuery)
      }
      _argIndex = 5
      if (searchQuery == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, searchQuery)
      }
      // Indexes are looked up by name because the query uses SELECT *. If the user table lacks any
      // of these columns, this throws before any row is read.
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "_id")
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
      val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
      val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
          "_birthdayFromServer")
      val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
      val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
      val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
          "_isActiveDateHidden")
      val _columnIndexOfIsServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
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
      val _result: MutableList<UserRoom> = mutableListOf()
      // step() returns false after the last row, so the loop ends cleanly on an empty result.
      while (_stmt.step()) {
        val _item: UserRoom
        val _tmpUid: Long
        _tmpUid = _stmt.getLong(_columnIndexOfUid)
        val _tmpInviterId: Long?
        if (_stmt.isNull(_columnIndexOfInviterId)) {
          _tmpInviterId = null
        } else {
          _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
        }
        val _tmpDeviceRawId: Int
        // toInt() keeps only the low 32 bits. A stored 4294967297 becomes 1.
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
        val _tmpContactQuality: Int
        _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
        val _tmpClientContactQuality: Int
        _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
        val _tmpContactQualityNeedsUpdate: Boolean
        val _contactQualityNeedsUpdateRaw: Int
        _contactQualityNeedsUpdateRaw = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
        // Any nonzero stored value counts as true, so 2 reads as true, just like 1.
        _tmpContactQualityNeedsUpdate = _contactQualityNeedsUpdateRaw != 0
        val _tmpQualityOrdinal: Int
        _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
        val _tmpRegistered: Boolean
        val _registeredRaw: Int
        _registeredRaw = _stmt.getLong(_columnIndexOfRegistered).toInt()
        _tmpRegistered = _registeredRaw != 0
        val _tmpWasEverRegistered: Boolean
        val _wasEverRegisteredRaw: Int
        _wasEverRegisteredRaw = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
        _tmpWasEverRegistered = _wasEverRegisteredRaw != 0
        val _tmpLastSeenAt: Long
        _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
        val _cursorIndexOfSignupDate: Int = _columnIndexOfSignupDate
        val _signupDateRaw: Long?
        if (_stmt.isNull(_cursorIndexOfSignupDate)) {
          _signupDateRaw = null
        } else {
          _signupDateRaw = _stmt.getLong(_cursorIndexOfSignupDate)
        }
        // A NULL _signupDate, or a converter result of null, throws IllegalStateException. That
        // fails the whole query for this emission, not just this row.
        val _tmpSignupDate: Instant? = __converters().toInstant(_signupDateRaw)
        if (_tmpSignupDate == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        }
        val _cursorIndexOfRejoinedAt: Int = _columnIndexOfRejoinedAt
        val _rejoinedAtRaw: Long?
        if (_stmt.isNull(_cursorIndexOfRejoinedAt)) {
          _rejoinedAtRaw = null
        } else {
          _rejoinedAtRaw = _stmt.getLong(_cursorIndexOfRejoinedAt)
        }
        // Same rule as _signupDate: a missing _rejoinedAt aborts the entire result list.
        val _tmpRejoinedAt: Instant? = __converters().toInstant(_rejoinedAtRaw)
        if (_tmpRejoinedAt == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        }
        val _tmpBlocked: Boolean
        val _blockedRaw: Int
        _blockedRaw = _stmt.getLong(_columnIndexOfBlocked).toInt()
        _tmpBlocked = _blockedRaw != 0
        val _tmpInviteSentAt: Long
        _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
        val _tmpPriorityInfo: String?
        if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
          _tmpPriorityInfo = null
        } else {
          _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
        }
        val _tmpPatchNeeded: Boolean
        val _patchNeededRaw: Int
        _patchNeededRaw = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
        _tmpPatchNeeded = _patchNeededRaw != 0
        val _tmpDeleted: Boolean
        val _deletedRaw: Int
        _deletedRaw = _stmt.getLong(_columnIndexOfDeleted).toInt()
        _tmpDeleted = _deletedRaw != 0
        val _tmpSwarmable: Boolean
        val _swarmableRaw: Int
        _swarmableRaw = _stmt.getLong(_columnIndexOfSwarmable).toInt()
        _tmpSwarmable = _swarmableRaw != 0
        val _cursorIndexOfBirthday: Int = _columnIndexOfBirthday
        val _birthdayRaw: String?
        if (_stmt.isNull(_cursorIndexOfBirthday)) {
          _birthdayRaw = null
        } else {
          _birthdayRaw = _stmt.getText(_cursorIndexOfBirthday)
        }
        // Unlike the two Instant columns, a null birthday is allowed and passed through as null.
        val _tmpBirthday: MonthDay? = __converters().toMonthDay(_birthdayRaw)
        val _tmpBirthdayFromServer: Boolean
        val _birthdayFromServerRaw: Int
        _birthdayFromServerRaw = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
        _tmpBirthdayFromServer = _birthdayFromServerRaw != 0
        val _tmpNoRecentAuth: Boolean
        val _noRecentAuthRaw: Int
        _noRecentAuthRaw = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
        _tmpNoRecentAuth = _noRecentAuthRaw != 0
        val _tmpNoRecentAuthAt: Long
        _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
        val _tmpIsActiveDateHidden: Boolean
        val _isActiveDateHiddenRaw: Int
        _isActiveDateHiddenRaw = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
        _tmpIsActiveDateHidden = _isActiveDateHiddenRaw != 0
        val _tmpIsServiceAccount: Boolean
        val _isServiceAccountRaw: Int
        _isServiceAccountRaw = _stmt.getLong(_columnIndexOfIsServiceAccount).toInt()
        _tmpIsServiceAccount = _isServiceAccountRaw != 0
        val _tmpContactType: Int
        _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
        val _tmpHasEnthusiastAccess: Boolean
        val _hasEnthusiastAccessRaw: Int
        _hasEnthusiastAccessRaw = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
        _tmpHasEnthusiastAccess = _hasEnthusiastAccessRaw != 0
        val _tmpHasStorageAccess: Boolean
        val _hasStorageAccessRaw: Int
        _hasStorageAccessRaw = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
        _tmpHasStorageAccess = _hasStorageAccessRaw != 0
        val _tmpHasProAccess: Boolean
        val _hasProAccessRaw: Int
        _hasProAccessRaw = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
        _tmpHasProAccess = _hasProAccessRaw != 0
        val _tmpHasMaxAccess: Boolean
        val _hasMaxAccessRaw: Int
        _hasMaxAccessRaw = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
        _tmpHasMaxAccess = _hasMaxAccessRaw != 0
        val _tmpIsUsingGuestPass: Boolean
        val _isUsingGuestPassRaw: Int
        _isUsingGuestPassRaw = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
        _tmpIsUsingGuestPass = _isUsingGuestPassRaw != 0
        val _tmpHasEmojiInName: Boolean
        val _hasEmojiInNameRaw: Int
        _hasEmojiInNameRaw = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
        _tmpHasEmojiInName = _hasEmojiInNameRaw != 0
        val _tmpPatchBackoffTimingId: Long?
        if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
          _tmpPatchBackoffTimingId = null
        } else {
          _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
        }
        val _tmpAddedByPhoneNumber: Boolean
        val _addedByPhoneNumberRaw: Int
        _addedByPhoneNumberRaw = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
        _tmpAddedByPhoneNumber = _addedByPhoneNumberRaw != 0
        val _tmpHasRestrictedAccess: Boolean
        val _hasRestrictedAccessRaw: Int
        _hasRestrictedAccessRaw = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
        _tmpHasRestrictedAccess = _hasRestrictedAccessRaw != 0
        val _tmpIsProMembershipMember: Boolean
        val _isProMembershipMemberRaw: Int
        _isProMembershipMemberRaw = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
        _tmpIsProMembershipMember = _isProMembershipMemberRaw != 0
        val _tmpHydrated: Boolean
        val _hydratedRaw: Int
        _hydratedRaw = _stmt.getLong(_columnIndexOfHydrated).toInt()
        _tmpHydrated = _hydratedRaw != 0
        // Arguments are positional and must match the order of the UserRoom constructor
        // parameters. Swapping two Boolean or Int fields would still compile but put values in the
        // wrong properties.
        _item =
            UserRoom(_tmpUid,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        _result.add(_item)
      }
      // No matches yields an empty list, never null.
      _result
    } finally {
      _stmt.close()
    }
  }
}
}
