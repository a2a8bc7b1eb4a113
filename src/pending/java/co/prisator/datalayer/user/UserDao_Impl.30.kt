package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

/**
 * Reads users through the given RoomDatabase, converting stored text and numbers to MonthDay and
 * Instant with the registered Converters.
 */
public class UserDao_Impl(
    __db: RoomDatabase,
) : UserDao() {
    private val __db: RoomDatabase

    private val __converters: Lazy<Converters>

    init {
        this.__db = __db
        // The converter instance is fetched from the database only on first use, which is inside
        // the query block. Building the DAO does not touch it.
        this.__converters = lazy {
            __db.getTypeConverter(Converters::class)
        }
    }

    /**
     * Each emission lists the birthday celebrants strictly between start and end, excluding the
     * current user. Only unblocked, registered, undeleted users are included, ordered by first
     * name.
     */
    public override fun celebrantsBetween(
        start: MonthDay,
        end: MonthDay,
        currentUserXid: UserXid,
    ): Flow<List<UserRoom>> {
        // Both bounds are exclusive, so birthdays falling exactly on start or end are left out.
        // The range does not wrap past year end: with start after end, no row can match and each
        // emission is an empty list. The comparison is on the stored text, so it only follows
        // calendar order if the converter's text sorts that way. Rows with a NULL _birthday or
        // NULL _serverUserID never match, because any comparison with NULL is not true. NULL first
        // names sort ahead of all others under ASC.
        val _sql: String = "\n    SELECT * FROM user\n    WHERE _birthday > ? AND _birthday < ?\n    AND _blocked = 0 AND _registered = 1 AND _deleted = 0\n    AND _serverUserID != ?\n    ORDER BY _firstName ASC\n    "
        // Re-runs the query each time the user table changes.
        return createFlow(
            __db,
            false,
            arrayOf("user"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A null from the converter is bound as SQL NULL. `_birthday > NULL` is never
                // true, so the flow then emits empty lists rather than failing.
                val _stmtStart: String? = __converters.value.fromMonthDay(start)
                if (_stmtStart == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindText(1, _stmtStart)
                }
                val _stmtEnd: String? = __converters.value.fromMonthDay(end)
                if (_stmtEnd == null) {
                    _stmt.bindNull(2)
                } else {
                    _stmt.bindText(2, _stmtEnd)
                }
                // A null raw id throws IllegalStateException before any row is read. It is not
                // bound as NULL, which would make `!= ?` exclude every row.
                val _stmtCurrentUserXid: String? = currentUserXid.raw
                if (_stmtCurrentUserXid == null) {
                    error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
                }
                _stmt.bindText(3, _stmtCurrentUserXid)
                // Columns are looked up by name once per run, before stepping. A renamed or
                // dropped column throws here instead of returning misplaced values.
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfInviterXid: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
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
                // A run with no matching rows yields an empty list, never null.
                val _result: MutableList<UserRoom> = mutableListOf<UserRoom>()
                while (_stmt.step()) {
                    val _item: UserRoom
                    val _tmpXid: Long
                    // The id column is read without a null check, so every row is expected to
                    // carry one.
                    _tmpXid = _stmt.getLong(_columnIndexOfXid)
                    val _tmpInviterXid: Long?
                    if (_stmt.isNull(_columnIndexOfInviterXid)) {
                        _tmpInviterXid = null
                    } else {
                        _tmpInviterXid = _stmt.getLong(_columnIndexOfInviterXid)
                    }
                    val _tmpDeviceRawId: Int
                    // The 64-bit value is cut to its low 32 bits. For example, 4294967297 (2^32 +
                    // 1) reads back as 1.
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
                    // Any nonzero value reads as true. The value is cut to 32 bits first, so only
                    // the low 32 bits decide it.
                    _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
                    val _tmpQualityOrdinal: Int
                    _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpRegistered: Boolean
                    _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
                    val _tmpWasEverRegistered: Boolean
                    _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
                    val _tmpLastSeenAt: Long
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmpSignupDate: Instant
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    // A NULL column, or a null result from the converter, throws
                    // IllegalStateException. One such row fails the whole query run, and no
                    // partial list is emitted.
                    _tmpSignupDate = __converters.value.toInstant(_tmp) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val _tmpRejoinedAt: Instant
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    // Same rule as the signup date: one row without a rejoin time aborts the
                    // entire result.
                    _tmpRejoinedAt = __converters.value.toInstant(_tmp_1) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
                    val _tmpBirthday: MonthDay?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfBirthday)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfBirthday)
                    }
                    // Unlike the Instant columns, a missing birthday stays null instead of
                    // throwing.
                    _tmpBirthday = __converters.value.toMonthDay(_tmp_2)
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
                    // A NULL here stays null rather than becoming 0, so "no backoff timing" is
                    // distinguishable from id 0.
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
                    // The arguments are positional and must stay in UserRoom's constructor order.
                    // Many neighbours share a type, such as the run of Booleans, so a swap would
                    // still compile and quietly put values in the wrong fields.
                    _item = UserRoom(_tmpXid,_tmpInviterXid,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
                    _result.add(_item)
                }
                // The block's last expression is the list emitted by the flow for this run.
                _result
            } finally {
                // The statement is closed even when a null check above throws, so a failed run
                // does not leave it open.
                _stmt.close()
            }
        }
    }

}
