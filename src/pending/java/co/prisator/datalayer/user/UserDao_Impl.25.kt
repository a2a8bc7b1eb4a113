package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:class-naming", "ktlint:standard:max-line-length")
class UserDao_Impl internal constructor(
    private val __converters: Lazy<Converters>,
    private val __db: RoomDatabase,
) : UserDao() {
    override fun getRegisteredContactsWithRecentAuth(
        searchQuery: String?,
        prefixOnly: Boolean,
    ): Flow<List<UserRoom>> {
        // The query has seven positional parameters. The first is prefixOnly as 0 or 1, the second
        // and third feed the name-prefix match, and the fourth to seventh all take searchQuery for
        // the substring match. Inserting or moving a placeholder shifts every later bind index
        // below. LIKE treats '%' and '_' inside searchQuery as wildcards, and SQLite compares
        // ASCII letters without regard to case. Rows whose phone equals the literal number are
        // dropped, while rows with a NULL phone are kept.
        val _sql: String =
            """
            |
            |        SELECT * FROM user
            |        WHERE _registered = 1
            |        AND _noRecentAuth = 0
            |        AND (_deviceContactID IS NOT NULL OR _id IN (
            |            SELECT DISTINCT _user_id FROM conversationuser
            |            WHERE _conversation_id IN (SELECT _id FROM conversation WHERE _hidden = 0)
            |        ))
            |        AND (? = 0 OR (_firstName LIKE ? || '%' OR _lastName LIKE ? || '%'))
            |        AND ((? IS NULL OR (_phone LIKE '%' || ? || '%' OR _firstName LIKE '%' || ? || '%' OR _lastName LIKE '%' || ? || '%')))
            |        AND (_phone IS NULL OR _phone != '+12065551212')
            |        ORDER BY _firstName, _lastName
            |    
            """.trimMargin()
        // The flow re-runs the query whenever user, conversationuser or conversation changes. All
        // three must stay listed because the subqueries read the latter two, so dropping one would
        // leave the list stale when conversations are hidden or members change. The false argument
        // means the query is not wrapped in a transaction.
        return createFlow(__db, false, arrayOf("user", "conversationuser", "conversation")) { connection ->
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Bound as 1 or 0 so that "? = 0" is true only when prefixOnly is false, which
                // turns the prefix clause into a pass-through.
                _stmt.bindLong(_argIndex, if (prefixOnly) 1L else 0L)
                // Parameters 2 and 3 only matter when prefixOnly is true. If searchQuery is null
                // while prefixOnly is true, "LIKE NULL || '%'" yields NULL, so the whole prefix
                // clause is not true and no row matches.
                _argIndex = 2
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
                // Parameters 4 to 7 form the substring match. A null searchQuery makes "? IS NULL"
                // true and disables this filter. An empty string becomes '%%', which matches any
                // row where phone, first name or last name is non-null.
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
                _argIndex = 6
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                _argIndex = 7
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                // Column positions are looked up once by name before stepping, not once per row.
                // getColumnIndexOrThrow throws if "SELECT *" lacks any of these columns, so the
                // table schema must contain every field read here.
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
                // When no row matches, the flow emits an empty list, never null.
                val _result: MutableList<UserRoom> = mutableListOf<UserRoom>()
                // Each step() advances one row and returns false after the last row. Rows arrive
                // in "ORDER BY _firstName, _lastName" order, and SQLite sorts NULL names ahead of
                // any text.
                while (_stmt.step()) {
                    val _item: UserRoom
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // Kept as Long? so that a NULL inviter is distinct from an id of 0.
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpDeviceRawID: Int
                    // toInt keeps only the low 32 bits, so a stored value outside the Int range
                    // wraps. For example, 4294967297 becomes 1.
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
                    // Stored as an integer and narrowed to Int in the same way as deviceRawID, so
                    // out-of-range values wrap.
                    _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
                    val _tmpClientContactQuality: Int
                    _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                    val _tmpContactQualityNeedsUpdate: Boolean
                    _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
                    val _tmpQualityOrdinal: Int
                    _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpRegistered: Boolean
                    // Any nonzero value reads as true. The WHERE clause, however, only matches
                    // rows whose _registered is exactly 1, so another nonzero value would read as
                    // registered but never be selected.
                    _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
                    val _tmpWasEverRegistered: Boolean
                    _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
                    val _tmpLastSeenAt: Long
                    // Read as a plain Long with no NULL check. A NULL here comes back as 0.
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    val _tmpSignupDate: Instant
                    // A NULL signupDate, or a value the converter maps to null, raises
                    // IllegalStateException through error(). That aborts the whole emission
                    // instead of skipping the one row, so every matching row must carry a
                    // convertible value.
                    val _tmpSignupDateConverted: Instant? = __converters().toInstant(_tmp)
                    if (_tmpSignupDateConverted == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpSignupDate = _tmpSignupDateConverted
                    }
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    val _tmpRejoinedAt: Instant
                    // The rule for signupDate applies here too. A NULL or unconvertible rejoinedAt
                    // fails the entire list, not just this row.
                    val _tmpRejoinedAtConverted: Instant? = __converters().toInstant(_tmp_1)
                    if (_tmpRejoinedAtConverted == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpRejoinedAt = _tmpRejoinedAtConverted
                    }
                    val _tmpBlocked: Boolean
                    _tmpBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
                    val _tmpInviteSentAt: Long
                    // Also read without a NULL check, so a NULL column becomes 0.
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
                    val _tmpBirthday: MonthDay?
                    _tmpBirthday = __converters().toMonthDay(_tmp_2)
                    val _tmpBirthdayFromServer: Boolean
                    _tmpBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
                    val _tmpNoRecentAuth: Boolean
                    _tmpNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
                    val _tmpNoRecentAuthAt: Long
                    // Also read without a NULL check, so a NULL column becomes 0.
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
                    // Nullable, so a NULL column is kept apart from a stored 0.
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
                    _item =
                        UserRoom(
                            id = _tmpId,
                            inviterId = _tmpInviterId,
                            deviceRawID = _tmpDeviceRawID,
                            deviceContactID = _tmpDeviceContactID,
                            serverUserID = _tmpServerUserID,
                            phone = _tmpPhone,
                            phoneType = _tmpPhoneType,
                            externalId = _tmpExternalId,
                            firstName = _tmpFirstName,
                            lastName = _tmpLastName,
                            email = _tmpEmail,
                            photoURI = _tmpPhotoURI,
                            iconID = _tmpIconID,
                            conversationMapping = _tmpConversationMapping,
                            contactQuality = _tmpContactQuality,
                            clientContactQuality = _tmpClientContactQuality,
                            contactQualityNeedsUpdate = _tmpContactQualityNeedsUpdate,
                            qualityOrdinal = _tmpQualityOrdinal,
                            registered = _tmpRegistered,
                            wasEverRegistered = _tmpWasEverRegistered,
                            lastSeenAt = _tmpLastSeenAt,
                            signupDate = _tmpSignupDate,
                            rejoinedAt = _tmpRejoinedAt,
                            blocked = _tmpBlocked,
                            inviteSentAt = _tmpInviteSentAt,
                            priorityInfo = _tmpPriorityInfo,
                            patchNeeded = _tmpPatchNeeded,
                            deleted = _tmpDeleted,
                            swarmable = _tmpSwarmable,
                            birthday = _tmpBirthday,
                            birthdayFromServer = _tmpBirthdayFromServer,
                            noRecentAuth = _tmpNoRecentAuth,
                            noRecentAuthAt = _tmpNoRecentAuthAt,
                            isActiveDateHidden = _tmpIsActiveDateHidden,
                            serviceAccount = _tmpServiceAccount,
                            contactType = _tmpContactType,
                            hasEnthusiastAccess = _tmpHasEnthusiastAccess,
                            hasStorageAccess = _tmpHasStorageAccess,
                            hasProAccess = _tmpHasProAccess,
                            hasMaxAccess = _tmpHasMaxAccess,
                            isUsingGuestPass = _tmpIsUsingGuestPass,
                            emojiInName = _tmpHasEmojiInName,
                            patchBackoffTimingId = _tmpPatchBackoffTimingId,
                            addedByPhoneNumber = _tmpAddedByPhoneNumber,
                            hasRestrictedAccess = _tmpHasRestrictedAccess,
                            isProMembershipMember = _tmpIsProMembershipMember,
                            hydrated = _tmpHydrated,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                // Runs even when a bind, a column lookup or a conversion throws, so the prepared
                // statement is always released before the exception propagates.
                _stmt.close()
            }
        }
    }
}
