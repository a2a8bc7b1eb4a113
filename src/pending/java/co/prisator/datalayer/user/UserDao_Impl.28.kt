package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

// Room-generated implementation of UserDao.
public class UserDao_Impl(
    private val __db: RoomDatabase,
) : UserDao() {
    public override fun getRecentlyActiveUsers(currentUserXid: UserXid): Flow<List<UserRoom>> {
        // The cutoff from strftime('%s', ...) is in whole seconds since the epoch, computed in
        // UTC, and 30 days is 2,592,000 seconds, so with 'now' at second 1,000,000 the cutoff is
        // 997,408,000 short of nothing: it is 1,000,000 minus 2,592,000. Rows whose _serverUserID
        // is NULL are dropped too, because NULL != ? is never true.
        val _sql: String =
            "\n       SELECT * FROM user\n       WHERE _lastSeenAt > strftime('%s', datetime('now', '-30 days'))\n       AND _registered = 1 AND _blocked = 0 AND _deleted = 0\n       AND _serverUserID != ?\n    "
        // The flow runs the query again only when the user table is invalidated, so 'now' is read
        // again only then. A user who drifts past the 30-day window stays in the last emitted list
        // until some write touches the table.
        return createFlow(__db, false, arrayOf("user")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite bind indices start at 1, and the query has exactly one placeholder.
                var _argIndex: Int = 1
                val _tmpRaw: String? = currentUserXid.raw
                // Binding NULL would make the != test match no rows. Here a null raw id throws
                // IllegalStateException before any row is read, and the flow fails.
                if (_tmpRaw == null) {
                    error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
                } else {
                    _stmt.bindText(_argIndex, _tmpRaw)
                }
                // Indices are looked up by name on every run because SELECT * fixes no column
                // order. A column missing from the table throws here, before any value is read
                // from the wrong position.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
                val _columnIndexOfRawContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
                val _columnIndexOfContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
                val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
                val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
                val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
                val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
                val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
                val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
                val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
                val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
                val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
                val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
                val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
                val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
                val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
                val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
                val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
                val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
                val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
                val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
                val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
                val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
                val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
                val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
                val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
                val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
                val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
                val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
                val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
                val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
                val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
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
                val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
                val _result: MutableList<UserRoom> = mutableListOf()
                while (_stmt.step()) {
                    val _item: UserRoom
                    val _tmpId: Long
                    // Non-null fields are read with no isNull check. A NULL in one of these
                    // columns comes back as 0 from SQLite's integer read, or as false for the flag
                    // columns.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpRawContactId: Int
                    // Integer columns are read as Long and narrowed with toInt, which keeps only
                    // the low 32 bits. A stored 4294967297 therefore reads back as 1.
                    _tmpRawContactId = _stmt.getLong(_columnIndexOfRawContactId).toInt()
                    val _tmpContactId: String?
                    if (_stmt.isNull(_columnIndexOfContactId)) {
                        _tmpContactId = null
                    } else {
                        _tmpContactId = _stmt.getText(_columnIndexOfContactId)
                    }
                    val _tmpXid: String?
                    if (_stmt.isNull(_columnIndexOfXid)) {
                        _tmpXid = null
                    } else {
                        _tmpXid = _stmt.getText(_columnIndexOfXid)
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
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
                    // Any nonzero integer counts as true, so a stored 2 or -1 reads as true. Only
                    // 0 reads as false.
                    _tmpContactQualityNeedsUpdate = _tmp != 0
                    val _tmpQualityOrdinal: Int
                    _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpIsRegistered: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
                    _tmpIsRegistered = _tmp_1 != 0
                    val _tmpWasEverRegistered: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
                    _tmpWasEverRegistered = _tmp_2 != 0
                    val _tmpLastSeenAt: Long
                    // _lastSeenAt is the same value the WHERE clause compares against the cutoff
                    // in seconds.
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmpSignupDate: Instant
                    // The raw value is kept nullable so the converter, not this code, decides what
                    // a NULL column means.
                    val _tmpSignupDate_1: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmpSignupDate_1 = null
                    } else {
                        _tmpSignupDate_1 = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    // The converter gets null when _signupDate is NULL. If it yields null, the
                    // error aborts the whole run and fails the flow instead of skipping that one
                    // row.
                    val _tmp_3: Instant? = __converters().toInstant(_tmpSignupDate_1)
                    if (_tmp_3 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpSignupDate = _tmp_3
                    }
                    val _tmpRejoinedAt: Instant
                    val _tmpRejoinedAt_1: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _tmpRejoinedAt_1 = null
                    } else {
                        _tmpRejoinedAt_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    // Same rule as _signupDate: a null Instant for _rejoinedAt fails the whole
                    // query run, not just this user.
                    val _tmp_4: Instant? = __converters().toInstant(_tmpRejoinedAt_1)
                    if (_tmp_4 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpRejoinedAt = _tmp_4
                    }
                    val _tmpIsBlocked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
                    _tmpIsBlocked = _tmp_5 != 0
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
                    val _tmpBirthday: MonthDay?
                    val _tmpBirthday_1: String?
                    if (_stmt.isNull(_columnIndexOfBirthday)) {
                        _tmpBirthday_1 = null
                    } else {
                        _tmpBirthday_1 = _stmt.getText(_columnIndexOfBirthday)
                    }
                    // The birthday may stay null. Whatever the converter returns is kept without a
                    // check.
                    _tmpBirthday = __converters().toMonthDay(_tmpBirthday_1)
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
                    // Arguments are positional and must follow the UserRoom constructor's
                    // parameter order. Adding or reordering a property there needs the same change
                    // here.
                    _item =
                        UserRoom(_tmpId,_tmpInviterId,_tmpRawContactId,_tmpContactId,_tmpXid,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
                    _result.add(_item)
                }
                // Each run builds a new list. When no row matches, the flow emits an empty list,
                // not null.
                _result
            } finally {
                // Closing in finally releases the statement even when a bind or conversion error
                // is thrown above.
                _stmt.close()
            }
        }
    }
}
