package co.prisator.datalayer.user

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay

// The Room-generated implementation of the UserDao queries.
@StabilityInferred(parameters = 0)
class UserDao_Impl(
    __db: RoomDatabase,
) : UserDao() {
    private val __db: RoomDatabase = __db

    /**
     * The converter instance is fetched from the database only on first use and then reused for
     * every later row and call on this DAO.
     */
    private val __converters: Lazy<Converters> = lazy {
        __db.getTypeConverter(Converters::class)
    }

    // Reads a single user row by its server user ID and maps the columns to a UserRoom.
    override suspend fun getBy(xid: String): UserRoom? {
        // The first flag marks the query as read-only and the second leaves it outside a
        // transaction, so this single SELECT runs on its own and the caller suspends until it
        // finishes.
        return performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT * FROM user WHERE _serverUserID = ?"
            // use closes the prepared statement even when a column lookup or a converter throws
            // partway through the mapping.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // SQLite bind positions start at 1, not 0.
                _stmt.bindText(_argIndex, xid)
                // Indices are looked up by name because SELECT * does not promise a column order.
                // A missing column throws here, before any row is stepped, so a table that does
                // not match the expected schema fails at once.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
                val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
                val _columnIndexOfDeviceContactId: Int =
                    getColumnIndexOrThrow(_stmt, "_deviceContactID")
                val _columnIndexOfServerUserId: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
                val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
                val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
                val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
                val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
                val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
                val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
                val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
                val _columnIndexOfConversationMapping: Int =
                    getColumnIndexOrThrow(_stmt, "_conversationMapping")
                val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
                val _columnIndexOfClientContactQuality: Int =
                    getColumnIndexOrThrow(_stmt, "_clientContactQuality")
                val _columnIndexOfContactQualityNeedsUpdate: Int =
                    getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
                val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
                val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
                val _columnIndexOfWasEverRegistered: Int =
                    getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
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
                val _columnIndexOfBirthdayFromServer: Int =
                    getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
                val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
                val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
                val _columnIndexOfIsActiveDateHidden: Int =
                    getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
                val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
                val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
                val _columnIndexOfHasEnthusiastAccess: Int =
                    getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
                val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
                val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
                val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
                val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
                val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
                val _columnIndexOfPatchBackoffTiming: Int =
                    getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
                val _columnIndexOfAddedByPhoneNumber: Int =
                    getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
                val _columnIndexOfHasRestrictedAccess: Int =
                    getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
                val _columnIndexOfIsProMembershipMember: Int =
                    getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
                val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
                val _result: UserRoom?
                if (_stmt.step()) {
                    val _tmpId: Long
                    // The id is read without a NULL check. SQLite returns 0 from an integer read
                    // of a NULL, so this gives 0 rather than throwing.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpDeviceRawId: Int
                    // The column is read as a 64-bit value and then narrowed. Anything outside Int
                    // range keeps only its low 32 bits, so 4294967301 (2^32 + 5) becomes 5.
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
                    // Integer columns are narrowed the same way as the device raw ID, so
                    // out-of-range stored values wrap instead of raising an error.
                    _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
                    val _tmpClientContactQuality: Int
                    _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                    val _tmpContactQualityNeedsUpdate: Boolean
                    val _rawContactQualityNeedsUpdate: Int
                    _rawContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
                    // Booleans are stored as integers, and any non-zero value counts as true, so 2
                    // or -1 reads as true. A NULL in this column reads as 0, which gives false.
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
                    // This value stays a raw Long with no converter. A NULL here therefore becomes
                    // 0 instead of failing, unlike the signup and rejoin times.
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmpSignupDate: Instant
                    val _rawSignupDate: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _rawSignupDate = null
                    } else {
                        _rawSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    val _convertedSignupDate: Instant?
                    _convertedSignupDate = __converters().toInstant(_rawSignupDate)
                    // A NULL column and a value the converter maps to null both end here. error()
                    // throws IllegalStateException, which fails the whole read instead of
                    // returning a partial user.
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
                    val _convertedRejoinedAt: Instant?
                    _convertedRejoinedAt = __converters().toInstant(_rawRejoinedAt)
                    // This follows the same rule as the signup date: a missing rejoin time aborts
                    // the read with IllegalStateException, because UserRoom takes a non-null
                    // Instant here.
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
                    // Like the last-seen value, this timestamp stays a raw Long, so a NULL reads
                    // as 0.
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
                    // Unlike the two Instant columns, a null birthday is accepted as is, so a NULL
                    // column gives a UserRoom with no birthday rather than an error.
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
                    // This is also kept as a raw Long, so a NULL reads as 0 and is not rejected.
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
                    // The contact type is kept as the plain stored number, so any integer the
                    // table holds is passed through without checking.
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
                    // This foreign value stays nullable, so a row with no backoff timing keeps
                    // null rather than 0.
                    val _tmpPatchBackoffTiming: Long?
                    if (_stmt.isNull(_columnIndexOfPatchBackoffTiming)) {
                        _tmpPatchBackoffTiming = null
                    } else {
                        _tmpPatchBackoffTiming = _stmt.getLong(_columnIndexOfPatchBackoffTiming)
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
                    // Arguments are passed by position, so this list must stay in the same order
                    // as the UserRoom constructor. Swapping two values of the same type, such as
                    // two Booleans, would still compile but fill the wrong fields.
                    _result =
                        UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTiming,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
                } else {
                    // When no row matches the given server user ID, the result is null and no
                    // exception is thrown.
                    _result = null
                }
                // The mapped value is the last expression of the block, so it becomes the return
                // value of use and then of performSuspending.
                _result
            }
        }
    }
}
