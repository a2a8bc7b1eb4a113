package co.prisator.datalayer.user

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.coroutines.FlowUtil
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy
import kotlinx.coroutines.flow.Flow

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "REMOVAL",
)
@StabilityInferred(parameters = 0)
class UserDao_Impl(
    __converters: Lazy<Converters>,
    __db: RoomDatabase,
) : UserDao() {
    /**
     * Held as a Lazy, so the Converters instance is only obtained when a row first needs a
     * conversion.
     */
    private val __converters: Lazy<Converters> = __converters

    private val __db: RoomDatabase = __db

    public override fun allFlow(): Flow<List<UserRoom>> {
        // SELECT * has no ORDER BY, so the row order in the emitted list is whatever SQLite
        // returns and is not guaranteed.
        val _sql: String = "SELECT * from user"
        // Re-runs the query and emits a fresh list each time the "user" table is invalidated.
        // Writes to other tables never trigger a new emission, because only "user" is listed. The
        // false means the read is not wrapped in a transaction.
        return FlowUtil.createFlow(__db, false, arrayOf("user")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name once per query run, not once per row, so the
                // physical column order of "user" does not matter. Any column missing from the
                // result throws before a single row is read.
                val _columnIndexOfId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id")
                // Inviter id is nullable and is read with a NULL check below.
                val _columnIndexOfInviterId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_inviter_id")
                val _columnIndexOfDeviceRawID: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_deviceRawID")
                val _columnIndexOfDeviceContactID: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_deviceContactID")
                val _columnIndexOfServerUserID: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_serverUserID")
                val _columnIndexOfPhone: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_phone")
                val _columnIndexOfPhoneType: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_phoneType")
                val _columnIndexOfExternalId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_externalId")
                val _columnIndexOfFirstName: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_firstName")
                val _columnIndexOfLastName: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_lastName")
                val _columnIndexOfEmail: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_email")
                val _columnIndexOfPhotoURI: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_photoURI")
                val _columnIndexOfIconID: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_iconID")
                val _columnIndexOfConversationMapping: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_conversationMapping")
                val _columnIndexOfContactQuality: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_contactQuality")
                val _columnIndexOfClientContactQuality: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_clientContactQuality")
                val _columnIndexOfContactQualityNeedsUpdate: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
                val _columnIndexOfQualityOrdinal: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
                val _columnIndexOfRegistered: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_registered")
                val _columnIndexOfWasEverRegistered: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
                val _columnIndexOfLastSeenAt: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_lastSeenAt")
                val _columnIndexOfSignupDate: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_signupDate")
                val _columnIndexOfRejoinedAt: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_rejoinedAt")
                val _columnIndexOfBlocked: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_blocked")
                val _columnIndexOfInviteSentAt: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_inviteSentAt")
                val _columnIndexOfPriorityInfo: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_priorityInfo")
                val _columnIndexOfPatchNeeded: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_patchNeeded")
                val _columnIndexOfDeleted: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_deleted")
                val _columnIndexOfSwarmable: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_swarmable")
                val _columnIndexOfBirthday: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_birthday")
                val _columnIndexOfBirthdayFromServer: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
                val _columnIndexOfNoRecentAuth: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_noRecentAuth")
                val _columnIndexOfNoRecentAuthAt: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
                val _columnIndexOfIsActiveDateHidden: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
                val _columnIndexOfServiceAccount: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_serviceAccount")
                val _columnIndexOfContactType: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_contactType")
                val _columnIndexOfHasEnthusiastAccess: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
                val _columnIndexOfHasStorageAccess: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
                val _columnIndexOfHasProAccess: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hasProAccess")
                val _columnIndexOfHasMaxAccess: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
                val _columnIndexOfIsUsingGuestPass: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
                val _columnIndexOfHasEmojiInName: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
                val _columnIndexOfPatchBackoffTimingId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
                val _columnIndexOfAddedByPhoneNumber: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
                val _columnIndexOfHasRestrictedAccess: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
                val _columnIndexOfIsProMembershipMember: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
                val _columnIndexOfHydrated: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_hydrated")
                val _result: MutableList<UserRoom> = mutableListOf()
                // Each step() advances one row and returns false after the last one. An empty
                // table yields an empty list, never null.
                while (_stmt.step()) {
                    val _item: UserRoom
                    val _tmpId: Long
                    // Read without a NULL check, so the column is assumed non-null. The same holds
                    // for every non-nullable Int, Long and Boolean below.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpDeviceRawID: Int
                    // Narrowed from Long to Int with toInt(), which keeps only the low 32 bits.
                    // For example, 4294967297 reads as 1. The same applies to every toInt() in
                    // this loop.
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
                    // The contact quality columns and the quality ordinal are read as plain
                    // integers, with no range check.
                    val _tmpContactQuality: Int
                    _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
                    val _tmpClientContactQuality: Int
                    _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                    val _tmpContactQualityNeedsUpdate: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
                    // Booleans are stored as integers, and any non-zero value counts as true. For
                    // example, 0 reads as false, while 1 and 2 both read as true.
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
                    // Kept as a raw Long with no converter, unlike the signup and rejoined dates,
                    // which become Instant values.
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmpSignupDate: Instant
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    // The signup date is required. A NULL column, or a converter that returns
                    // null, throws IllegalStateException through error(). That fails this emission
                    // and the collecting flow, so one bad row hides every other row.
                    val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
                    if (_tmp_4 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpSignupDate = _tmp_4
                    }
                    val _tmpRejoinedAt: Instant
                    val _tmp_5: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    // Same rule as the signup date: a NULL or unconvertible rejoined-at value
                    // throws instead of producing a row.
                    val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
                    if (_tmp_6 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpRejoinedAt = _tmp_6
                    }
                    val _tmpBlocked: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfBlocked).toInt()
                    _tmpBlocked = _tmp_7 != 0
                    // The invite-sent time is a raw Long, like the last-seen and no-recent-auth
                    // times, and is not checked for NULL.
                    val _tmpInviteSentAt: Long
                    _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
                    val _tmpPriorityInfo: String?
                    if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
                        _tmpPriorityInfo = null
                    } else {
                        _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
                    }
                    val _tmpPatchNeeded: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
                    _tmpPatchNeeded = _tmp_8 != 0
                    val _tmpDeleted: Boolean
                    val _tmp_9: Int
                    _tmp_9 = _stmt.getLong(_columnIndexOfDeleted).toInt()
                    _tmpDeleted = _tmp_9 != 0
                    val _tmpSwarmable: Boolean
                    val _tmp_10: Int
                    _tmp_10 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
                    _tmpSwarmable = _tmp_10 != 0
                    // The birthday is read as text first and only then handed to the MonthDay
                    // converter.
                    val _tmpBirthday: MonthDay?
                    val _tmp_11: String?
                    if (_stmt.isNull(_columnIndexOfBirthday)) {
                        _tmp_11 = null
                    } else {
                        _tmp_11 = _stmt.getText(_columnIndexOfBirthday)
                    }
                    // Unlike the two Instant columns, a null birthday is allowed, and whatever the
                    // converter returns is stored as it is.
                    _tmpBirthday = __converters().toMonthDay(_tmp_11)
                    val _tmpBirthdayFromServer: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
                    _tmpBirthdayFromServer = _tmp_12 != 0
                    val _tmpNoRecentAuth: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
                    _tmpNoRecentAuth = _tmp_13 != 0
                    val _tmpNoRecentAuthAt: Long
                    _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
                    val _tmpIsActiveDateHidden: Boolean
                    val _tmp_14: Int
                    _tmp_14 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
                    _tmpIsActiveDateHidden = _tmp_14 != 0
                    val _tmpServiceAccount: Boolean
                    val _tmp_15: Int
                    _tmp_15 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
                    _tmpServiceAccount = _tmp_15 != 0
                    // The contact type stays a raw Int. No mapping or validation is applied here.
                    val _tmpContactType: Int
                    _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
                    val _tmpHasEnthusiastAccess: Boolean
                    val _tmp_16: Int
                    _tmp_16 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
                    _tmpHasEnthusiastAccess = _tmp_16 != 0
                    val _tmpHasStorageAccess: Boolean
                    val _tmp_17: Int
                    _tmp_17 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
                    _tmpHasStorageAccess = _tmp_17 != 0
                    val _tmpHasProAccess: Boolean
                    val _tmp_18: Int
                    _tmp_18 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
                    _tmpHasProAccess = _tmp_18 != 0
                    val _tmpHasMaxAccess: Boolean
                    val _tmp_19: Int
                    _tmp_19 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
                    _tmpHasMaxAccess = _tmp_19 != 0
                    val _tmpIsUsingGuestPass: Boolean
                    val _tmp_20: Int
                    _tmp_20 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
                    _tmpIsUsingGuestPass = _tmp_20 != 0
                    val _tmpHasEmojiInName: Boolean
                    val _tmp_21: Int
                    _tmp_21 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
                    _tmpHasEmojiInName = _tmp_21 != 0
                    // A nullable Long, so a NULL column stays null here instead of failing.
                    val _tmpPatchBackoffTimingId: Long?
                    if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
                        _tmpPatchBackoffTimingId = null
                    } else {
                        _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
                    }
                    val _tmpAddedByPhoneNumber: Boolean
                    val _tmp_22: Int
                    _tmp_22 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
                    _tmpAddedByPhoneNumber = _tmp_22 != 0
                    val _tmpHasRestrictedAccess: Boolean
                    val _tmp_23: Int
                    _tmp_23 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
                    _tmpHasRestrictedAccess = _tmp_23 != 0
                    val _tmpIsProMembershipMember: Boolean
                    val _tmp_24: Int
                    _tmp_24 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
                    _tmpIsProMembershipMember = _tmp_24 != 0
                    val _tmpHydrated: Boolean
                    val _tmp_25: Int
                    _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
                    _tmpHydrated = _tmp_25 != 0
                    // The arguments are positional and must stay in exactly the order of the
                    // UserRoom constructor parameters. Several neighbours share a type (String?,
                    // Boolean, Long), so a swap would still compile but silently put values in the
                    // wrong fields.
                    _item =
                        UserRoom(_tmpId, _tmpInviterId, _tmpDeviceRawID, _tmpDeviceContactID,
                            _tmpServerUserID, _tmpPhone, _tmpPhoneType, _tmpExternalId, _tmpFirstName,
                            _tmpLastName, _tmpEmail, _tmpPhotoURI, _tmpIconID, _tmpConversationMapping,
                            _tmpContactQuality, _tmpClientContactQuality, _tmpContactQualityNeedsUpdate,
                            _tmpQualityOrdinal, _tmpRegistered, _tmpWasEverRegistered, _tmpLastSeenAt,
                            _tmpSignupDate, _tmpRejoinedAt, _tmpBlocked, _tmpInviteSentAt,
                            _tmpPriorityInfo, _tmpPatchNeeded, _tmpDeleted, _tmpSwarmable, _tmpBirthday,
                            _tmpBirthdayFromServer, _tmpNoRecentAuth, _tmpNoRecentAuthAt,
                            _tmpIsActiveDateHidden, _tmpServiceAccount, _tmpContactType,
                            _tmpHasEnthusiastAccess, _tmpHasStorageAccess, _tmpHasProAccess,
                            _tmpHasMaxAccess, _tmpIsUsingGuestPass, _tmpHasEmojiInName,
                            _tmpPatchBackoffTimingId, _tmpAddedByPhoneNumber, _tmpHasRestrictedAccess,
                            _tmpIsProMembershipMember, _tmpHydrated)
                    // Rows are appended in the order step() visits them.
                    _result.add(_item)
                }
                // The list is the value of the try block and is what the flow emits for this run.
                _result
            } finally {
                // Runs even when a column lookup or a conversion throws, so the statement is
                // released on both the success and the failure path.
                _stmt.close()
            }
        }
    }
}
