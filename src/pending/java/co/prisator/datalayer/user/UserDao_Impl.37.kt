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
 * Room instantiates this subclass of UserDao, passing the database that every query below runs
 * against.
 */
@Suppress("ktlint:standard:max-line-length", "unused")
class UserDao_Impl(
    __db: RoomDatabase,
) : UserDao() {
    private val __db: RoomDatabase
    /**
     * The type converters are looked up only on first access, so building the DAO does not need
     * them. Each row read below reaches them at least once, through the signup date.
     */
    private val __converters: Lazy<Converters> =
        lazy {
            __db.getTypeConverter<Converters>(Converters::class)
        }

    init {
        this.__db = __db
    }

    // Finds unregistered device contacts matching the term, best prefix matches first.
    override suspend fun searchInviteableUsers(
        term: String,
        currentUserXid: co.prisator.marcopolo.models.UserXid,
        limit: Int,
    ): List<UserRoom> {
        // Every candidate must match the term somewhere in first name, last name or phone, and the
        // WHERE clause repeats the tests of CASE branches 3 to 5. So every returned row ranks 1 to
        // 5, and 99 never reaches the result. Earlier CASE branches win. For term "an", "Anna
        // Smith" ranks 1. "Dan Andrews" ranks 2, because the last-name prefix is tested before the
        // first-name substring. "Dan Brown" ranks 3. SQLite LIKE ignores ASCII case by default, so
        // "AN" ranks the same. An empty term makes every pattern '%', which matches any non-null
        // value. Then every row with a non-null first name ranks 1, and the result is just sorted
        // by name. Because `_serverUserID != ?` yields NULL when the stored ID is NULL, such rows
        // are excluded as well as the current user's own row. In SQLite, a negative LIMIT returns
        // all matches.
        val _sql: String =
            "\n        SELECT *,\n          CASE\n            WHEN _firstName LIKE ? || '%' THEN 1\n            WHEN _lastName LIKE ? || '%' THEN 2\n            WHEN _firstName LIKE '%' || ? || '%' THEN 3\n            WHEN _lastName LIKE '%' || ? || '%' THEN 4\n            WHEN _phone LIKE '%' || ? || '%' THEN 5\n            ELSE 99\n          END as search_priority\n        FROM user\n        WHERE _registered = 0 AND _deviceContactID IS NOT NULL\n          AND _deleted = 0 AND _blocked = 0\n          AND _serverUserID != ?\n          AND (_firstName LIKE '%' || ? || '%'\n               OR _lastName LIKE '%' || ? || '%'\n               OR _phone LIKE '%' || ? || '%')\n        ORDER BY search_priority ASC, _firstName ASC, _lastName ASC\n        LIMIT ?\n    "
        // The query runs read-only and outside a transaction, suspending the caller until the rows
        // are read.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are 1-based and must follow the order of the ? placeholders in the SQL
                // text. Positions 1 to 5 feed the CASE, 6 the user-ID exclusion, 7 to 9 the WHERE
                // match, and 10 the LIMIT. Reordering the SQL without rebinding silently changes
                // the ranking or the filter.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, term)
                _argIndex = 2
                _stmt.bindText(_argIndex, term)
                _argIndex = 3
                _stmt.bindText(_argIndex, term)
                _argIndex = 4
                _stmt.bindText(_argIndex, term)
                _argIndex = 5
                _stmt.bindText(_argIndex, term)
                _argIndex = 6
                // A UserXid with a null raw value throws IllegalStateException here, before the
                // query runs, so no partial result is produced.
                _stmt.bindText(_argIndex, currentUserXid.raw ?: error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column."))
                _argIndex = 7
                _stmt.bindText(_argIndex, term)
                _argIndex = 8
                _stmt.bindText(_argIndex, term)
                _argIndex = 9
                _stmt.bindText(_argIndex, term)
                _argIndex = 10
                // The Int limit is widened to Long for SQLite, so it always fits.
                _stmt.bindLong(_argIndex, limit.toLong())
                // SELECT * plus the computed search_priority column. That extra column is never
                // read. Any UserRoom column missing from the table throws here, before the first
                // row is stepped.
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
                val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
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
                val _result: MutableList<UserRoom> = mutableListOf<UserRoom>()
                // Rows arrive in ORDER BY order: priority, then first name, then last name. The
                // list keeps that order.
                while (_stmt.step()) {
                    val _item: UserRoom
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpDeviceRawID: Int
                    // The stored 64-bit value is narrowed to Int, so values outside the Int range
                    // wrap rather than fail.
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
                    // Booleans are stored as integers. Any nonzero value reads as true, not only
                    // 1.
                    _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
                    val _tmpQualityOrdinal: Int
                    _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpRegistered: Boolean
                    _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
                    val _tmpWasEverRegistered: Boolean
                    _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
                    val _tmpLastSeenAt: Long
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    // The signup date is required. A NULL column, or a converter returning null,
                    // throws and aborts the whole query, not just this row.
                    val _tmpSignupDate: Instant =
                        __converters.value.toInstant(_tmp)
                            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    // Like the signup date, a NULL rejoin time fails the entire search rather than
                    // skipping the row.
                    val _tmpRejoinedAt: Instant =
                        __converters.value.toInstant(_tmp_1)
                            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
                    // Unlike the two Instant fields, a missing or unconvertible birthday stays
                    // null.
                    val _tmpBirthday: MonthDay? = __converters.value.toMonthDay(_tmp_2)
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
                    // Arguments are positional and must follow UserRoom's constructor parameter
                    // order exactly. Swapping two fields of the same type, such as the Boolean
                    // flags, compiles but stores values in the wrong properties.
                    _item =
                        UserRoom(
                            _tmpId,
                            _tmpInviterId,
                            _tmpDeviceRawID,
                            _tmpDeviceContactID,
                            _tmpServerUserID,
                            _tmpPhone,
                            _tmpPhoneType,
                            _tmpExternalId,
                            _tmpFirstName,
                            _tmpLastName,
                            _tmpEmail,
                            _tmpPhotoURI,
                            _tmpIconID,
                            _tmpConversationMapping,
                            _tmpContactQuality,
                            _tmpClientContactQuality,
                            _tmpContactQualityNeedsUpdate,
                            _tmpQualityOrdinal,
                            _tmpRegistered,
                            _tmpWasEverRegistered,
                            _tmpLastSeenAt,
                            _tmpSignupDate,
                            _tmpRejoinedAt,
                            _tmpBlocked,
                            _tmpInviteSentAt,
                            _tmpPriorityInfo,
                            _tmpPatchNeeded,
                            _tmpDeleted,
                            _tmpSwarmable,
                            _tmpBirthday,
                            _tmpBirthdayFromServer,
                            _tmpNoRecentAuth,
                            _tmpNoRecentAuthAt,
                            _tmpIsActiveDateHidden,
                            _tmpServiceAccount,
                            _tmpContactType,
                            _tmpHasEnthusiastAccess,
                            _tmpHasStorageAccess,
                            _tmpHasProAccess,
                            _tmpHasMaxAccess,
                            _tmpIsUsingGuestPass,
                            _tmpHasEmojiInName,
                            _tmpPatchBackoffTimingId,
                            _tmpAddedByPhoneNumber,
                            _tmpHasRestrictedAccess,
                            _tmpIsProMembershipMember,
                            _tmpHydrated,
                        )
                    _result.add(_item)
                }
                // An empty list is returned when nothing matches. The list is never null.
                _result
            } finally {
                // The statement is closed even when binding, column lookup or row conversion
                // throws, so a failed search leaves no open statement on the connection.
                _stmt.close()
            }
        }
    }
}
