package co.prisator.datalayer.user

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy
import kotlinx.coroutines.flow.Flow

// This file is one part of the UserDao_Impl class. It holds the Room-generated
// query helpers that build eligible-user flows and a primary-key lookup by user xid.
// Members used here but declared in other parts of the class:
//   private fun __converters(): Converters
//   private fun __fetchRelationshipSecondsSubscriptionRoomAscoPrisatorDatalayerSecondsDataSecondsSubscriptionRoom(_connection: SQLiteConnection, _map: ArrayMap<String, SecondsSubscriptionRoom?>)
@Suppress("ArrayInDataClass", "CanBeVal", "ClassName", "FunctionName", "LocalVariableName",
        "RedundantVisibilityModifier", "RedundantUnitReturnType", "SimpleRedundantLet", "UNCHECKED_CAST",
        "UnnecessaryOptInAnnotation", "UNUSED_PARAMETER")
/**
 * Room DAO implementation over the user table. Each query runs on a connection supplied by
 * createFlow and returns a Flow that re-runs the query when an observed table changes.
 */
public class UserDao_Impl(
    __db: RoomDatabase,
) : UserDao() {
    private val __db: RoomDatabase = __db

    /**
     * The converter instance is looked up from the database on first use and reused afterwards.
     * checkNotNull throws IllegalStateException at that first use if Converters is not registered
     * with the database.
     */
    private val __converters: Lazy<Converters> = lazy {
        checkNotNull(__db.getTypeConverter(Converters::class))
    }

    override fun _eligibleForSubscriptionUsersQuery(
        searchQuery: String?,
        currentUserXid: String,
        testBotXid: String,
        limit: Int,
    ): Flow<List<UserWithOptionalSecondsSubscriptionRoom>> {
        // The LEFT JOIN keeps users with no subscription row (userXid IS NULL after the join) and
        // users whose subscription is PENDING. Results are ordered by most recently seen first,
        // with ties broken by last name ascending. Because "!=" against NULL is not true, users
        // with a NULL _serverUserID or _externalId are excluded by this WHERE clause.
        val _sql: String = """
        |
        |        SELECT * FROM user
        |            LEFT JOIN SecondsSubscriptionRoom as subscription ON subscription.userXid = user._serverUserID
        |            WHERE (subscription.userXid IS NULL OR subscription.subscriptionType = 'PENDING')
        |                AND user._registered = 1
        |                AND user._noRecentAuth = 0
        |                AND user._serverUserID != ?
        |                AND user._externalId != ?
        |                AND (? IS NULL
        |                    OR (
        |                        _firstName LIKE '%' || ? || '%'
        |                        OR _lastName LIKE '%' || ? || '%')
        |                    )
        |            ORDER BY _lastSeenAt DESC, _lastName ASC
        |            LIMIT ?
        |        
        """.trimMargin()
        // The flow watches both tables, so a subscription change re-emits the list as well as a
        // user change. The true argument runs the block in a transaction, so the main query and
        // the relationship lookup read the same database state.
        return createFlow(__db, true, arrayOf("SecondsSubscriptionRoom",
                "user")) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // Bind positions must follow the order of the placeholders in the SQL: 1
                    // excludes a server user id, 2 excludes an external id, 3 to 5 are the search
                    // term, and 6 is the limit. Reordering the SQL without reordering these binds
                    // silently swaps filters.
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, currentUserXid)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, testBotXid)
                    _argIndex = 3
                    // searchQuery is bound three times because each ? is its own positional
                    // parameter. When it is null, "? IS NULL" is true and the name filter is
                    // skipped, so every otherwise eligible user matches.
                    if (searchQuery == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, searchQuery)
                    }
                    _argIndex = 4
                    // The term is wrapped as '%' || term || '%', so this is a substring match on
                    // either name. An empty string matches every non-null name. A NULL name never
                    // matches LIKE. Characters % and _ inside the term keep their LIKE meaning.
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
                    // SQLite treats a negative LIMIT as no upper bound. For example, -1 returns
                    // every eligible row, and 0 returns none.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    // Columns are looked up by name once per execution, so the row loops don't
                    // depend on the column order that SELECT * produces. A missing column throws
                    // here, before any row is read.
                    val _columnIndexOfId: Int =
                            getColumnIndexOrThrow(_stmt, "_id")
                    val _columnIndexOfInviterId: Int =
                            getColumnIndexOrThrow(_stmt, "_inviter_id")
                    val _columnIndexOfDeviceRawID: Int =
                            getColumnIndexOrThrow(_stmt, "_deviceRawID")
                    val _columnIndexOfDeviceContactID: Int =
                            getColumnIndexOrThrow(_stmt, "_deviceContactID")
                    val _columnIndexOfServerUserId: Int =
                            getColumnIndexOrThrow(_stmt, "_serverUserID")
                    val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt,
                            "_phone")
                    val _columnIndexOfPhoneType: Int =
                            getColumnIndexOrThrow(_stmt, "_phoneType")
                    val _columnIndexOfExternalId: Int =
                            getColumnIndexOrThrow(_stmt, "_externalId")
                    val _columnIndexOfFirstName: Int =
                            getColumnIndexOrThrow(_stmt, "_firstName")
                    val _columnIndexOfLastName: Int =
                            getColumnIndexOrThrow(_stmt, "_lastName")
                    val _columnIndexOfEmailX: Int = getColumnIndexOrThrow(_stmt, "_email")
                    val _columnIndexOfPhotoUri: Int =
                            getColumnIndexOrThrow(_stmt, "_photoURI")
                    val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt,
                            "_iconID")
                    val _columnIndexOfConversationMapping: Int =
                            getColumnIndexOrThrow(_stmt, "_conversationMapping")
                    val _columnIndexOfContactQuality: Int =
                            getColumnIndexOrThrow(_stmt, "_contactQuality")
                    val _columnIndexOfClientContactQuality: Int =
                            getColumnIndexOrThrow(_stmt, "_clientContactQuality")
                    val _columnIndexOfContactNeedsUpdate: Int =
                            getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
                    val _columnIndexOfQualityOrdinal: Int =
                            getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
                    val _columnIndexOfRegistered: Int =
                            getColumnIndexOrThrow(_stmt, "_registered")
                    val _columnIndexOfWasEverRegistered: Int =
                            getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
                    val _columnIndexOfLastSeenAt: Int =
                            getColumnIndexOrThrow(_stmt, "_lastSeenAt")
                    val _columnIndexOfSignupDate: Int =
                            getColumnIndexOrThrow(_stmt, "_signupDate")
                    val _columnIndexOfRejoinedAt: Int =
                            getColumnIndexOrThrow(_stmt, "_rejoinedAt")
                    val _columnIndexOfIsBlocked: Int =
                            getColumnIndexOrThrow(_stmt, "_blocked")
                    val _columnIndexOfInviteSentAt: Int =
                            getColumnIndexOrThrow(_stmt, "_inviteSentAt")
                    val _columnIndexOfPriorityInfo: Int =
                            getColumnIndexOrThrow(_stmt, "_priorityInfo")
                    val _columnIndexOfPatchNeeded: Int =
                            getColumnIndexOrThrow(_stmt, "_patchNeeded")
                    val _columnIndexOfIsDeleted: Int =
                            getColumnIndexOrThrow(_stmt, "_deleted")
                    val _columnIndexOfSwarmable: Int =
                            getColumnIndexOrThrow(_stmt, "_swarmable")
                    val _columnIndexOfBirthday: Int =
                            getColumnIndexOrThrow(_stmt, "_birthday")
                    val _columnIndexOfBirthdayFromServer: Int =
                            getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
                    val _columnIndexOfNoRecentAuth: Int =
                            getColumnIndexOrThrow(_stmt, "_noRecentAuth")
                    val _columnIndexOfNoRecentAuthAt: Int =
                            getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
                    val _columnIndexOfIsActiveDateHidden: Int =
                            getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
                    val _columnIndexOfServiceAccount: Int =
                            getColumnIndexOrThrow(_stmt, "_serviceAccount")
                    val _columnIndexOfContactType: Int =
                            getColumnIndexOrThrow(_stmt, "_contactType")
                    val _columnIndexOfHasEnthusiastAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
                    val _columnIndexOfHasStorageAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
                    val _columnIndexOfHasProAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasProAccess")
                    val _columnIndexOfHasMaxAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
                    val _columnIndexOfIsUsingGuestPass: Int =
                            getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
                    val _columnIndexOfHasEmojiInName: Int =
                            getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
                    val _columnIndexOfPatchBackoffTimingId: Int =
                            getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
                    val _columnIndexOfAddedByPhoneNumber: Int =
                            getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
                    val _columnIndexOfHasRestrictedAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
                    val _columnIndexOfIsProMembershipMember: Int =
                            getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
                    val _columnIndexOfIsHydrated: Int =
                            getColumnIndexOrThrow(_stmt, "_hydrated")
                    val _collectionSecondsSubscriptionRoom:
                            ArrayMap<String, SecondsSubscriptionRoom?> =
                            ArrayMap<String, SecondsSubscriptionRoom?>()
                    // First pass: collect each distinct server user id as a map key with a null
                    // value. Repeated ids collapse to one key, so the relationship lookup receives
                    // each id once.
                    while (_stmt.step()) {
                        val _tmpKey: String?
                        if (_stmt.isNull(_columnIndexOfServerUserId)) {
                            _tmpKey = null
                        } else {
                            _tmpKey = _stmt.getText(_columnIndexOfServerUserId)
                        }
                        if (_tmpKey != null) {
                            _collectionSecondsSubscriptionRoom.put(_tmpKey, null)
                        }
                    }
                    // reset rewinds the statement so the second loop steps the same rows again.
                    // Parameter bindings survive a reset, so nothing is rebound. Without this line
                    // the second loop would find no rows.
                    _stmt.reset()
                    // Fills the map's values from SecondsSubscriptionRoom using the keys gathered
                    // above. This must run before the second pass, which reads the values back.
                    __fetchRelationshipSecondsSubscriptionRoomAscoPrisatorDatalayerSecondsDataSecondsSubscriptionRoom(_connection, _collectionSecondsSubscriptionRoom)
                    val _result:
                            MutableList<UserWithOptionalSecondsSubscriptionRoom> =
                            mutableListOf<UserWithOptionalSecondsSubscriptionRoom>()
                    // Second pass: build one UserRoom per row and pair it with its subscription.
                    // Output order is the SQL ORDER BY order.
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
                        // The column is read as a 64-bit value and narrowed with toInt, so only
                        // the low 32 bits are kept. The same applies to the other Int fields
                        // below.
                        _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
                        val _tmpDeviceContactID: String?
                        if (_stmt.isNull(_columnIndexOfDeviceContactID)) {
                            _tmpDeviceContactID = null
                        } else {
                            _tmpDeviceContactID = _stmt.getText(_columnIndexOfDeviceContactID)
                        }
                        val _tmpServerUserID: String?
                        if (_stmt.isNull(_columnIndexOfServerUserId)) {
                            _tmpServerUserID = null
                        } else {
                            _tmpServerUserID = _stmt.getText(_columnIndexOfServerUserId)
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
                        val _tmpEmailX: String?
                        if (_stmt.isNull(_columnIndexOfEmailX)) {
                            _tmpEmailX = null
                        } else {
                            _tmpEmailX = _stmt.getText(_columnIndexOfEmailX)
                        }
                        val _tmpPhotoUri: String?
                        if (_stmt.isNull(_columnIndexOfPhotoUri)) {
                            _tmpPhotoUri = null
                        } else {
                            _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoUri)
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
                            _tmpConversationMapping =
                                    _stmt.getText(_columnIndexOfConversationMapping)
                        }
                        val _tmpContactQuality: Int
                        _tmpContactQuality =
                                _stmt.getLong(_columnIndexOfContactQuality).toInt()
                        val _tmpClientContactQuality: Int
                        _tmpClientContactQuality =
                                _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                        val _tmpContactNeedsUpdate: Boolean
                        // Boolean columns are stored as integers. Any non-zero value reads as true
                        // and 0 reads as false.
                        _tmpContactNeedsUpdate =
                                _stmt.getLong(_columnIndexOfContactNeedsUpdate).toInt() != 0
                        val _tmpQualityOrdinal: Int
                        _tmpQualityOrdinal =
                                _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                        val _tmpIsRegistered: Boolean
                        _tmpIsRegistered =
                                _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
                        val _tmpWasEverRegistered: Boolean
                        _tmpWasEverRegistered =
                                _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
                        val _tmpLastSeenAt: Long
                        _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                        val _tmp: Long?
                        if (_stmt.isNull(_columnIndexOfSignupDate)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
                        }
                        val _tmpSignupDate: Instant
                        // signupDate is non-null in UserRoom. A NULL column, or a converter that
                        // yields null, throws IllegalStateException. That fails the whole query
                        // and this emission of the flow, not just one row.
                        val _tmp_1: Instant? = __converters().toInstant(_tmp)
                        if (_tmp_1 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpSignupDate = _tmp_1
                        }
                        val _tmp_2: Long?
                        if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfRejoinedAt)
                        }
                        val _tmpRejoinedAt: Instant
                        // Same non-null rule as signupDate. A user row with no _rejoinedAt value
                        // makes the whole list fail to load.
                        val _tmp_3: Instant? = __converters().toInstant(_tmp_2)
                        if (_tmp_3 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpRejoinedAt = _tmp_3
                        }
                        val _tmpIsBlocked: Boolean
                        _tmpIsBlocked = _stmt.getLong(_columnIndexOfIsBlocked).toInt() != 0
                        val _tmpInviteSentAt: Long
                        _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
                        val _tmpPriorityInfo: String?
                        if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
                            _tmpPriorityInfo = null
                        } else {
                            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
                        }
                        val _tmpPatchNeeded: Boolean
                        _tmpPatchNeeded =
                                _stmt.getLong(_columnIndexOfPatchNeeded).toInt() != 0
                        val _tmpIsDeleted: Boolean
                        _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0
                        val _tmpIsSwarmable: Boolean
                        _tmpIsSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt() != 0
                        val _tmp_4: String?
                        if (_stmt.isNull(_columnIndexOfBirthday)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _stmt.getText(_columnIndexOfBirthday)
                        }
                        // Unlike the two Instant columns, birthday is nullable, so a NULL column
                        // or a null conversion is passed through as null.
                        val _tmpBirthday: MonthDay? = __converters().toMonthDay(_tmp_4)
                        val _tmpBirthdayFromServer: Boolean
                        _tmpBirthdayFromServer =
                                _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
                        val _tmpIsNoRecentAuth: Boolean
                        _tmpIsNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
                        val _tmpNoRecentAuthAt: Long
                        _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
                        val _tmpIsActiveDateHidden: Boolean
                        _tmpIsActiveDateHidden =
                                _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
                        val _tmpIsServiceAccount: Boolean
                        _tmpIsServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
                        val _tmpContactType: Int
                        _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
                        val _tmpHasEnthusiastAccess: Boolean
                        _tmpHasEnthusiastAccess =
                                _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
                        val _tmpHasStorageAccess: Boolean
                        _tmpHasStorageAccess =
                                _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
                        val _tmpHasProAccess: Boolean
                        _tmpHasProAccess =
                                _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
                        val _tmpHasMaxAccess: Boolean
                        _tmpHasMaxAccess =
                                _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
                        val _tmpIsUsingGuestPass: Boolean
                        _tmpIsUsingGuestPass =
                                _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt() != 0
                        val _tmpHasEmojiInName: Boolean
                        _tmpHasEmojiInName =
                                _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
                        val _tmpPatchBackoffTimingId: Long?
                        if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
                            _tmpPatchBackoffTimingId = null
                        } else {
                            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
                        }
                        val _tmpAddedByPhoneNumber: Boolean
                        _tmpAddedByPhoneNumber =
                                _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
                        val _tmpHasRestrictedAccess: Boolean
                        _tmpHasRestrictedAccess =
                                _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
                        val _tmpIsProMembershipMember: Boolean
                        _tmpIsProMembershipMember =
                                _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
                        val _tmpIsHydrated: Boolean
                        _tmpIsHydrated = _stmt.getLong(_columnIndexOfIsHydrated).toInt() != 0
                        // Arguments are positional and must match UserRoom's constructor parameter
                        // order. Adding or reordering a column means updating the index lookups,
                        // the reads and this call together.
                        _item =
                                UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmailX,_tmpPhotoUri,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpIsDeleted,_tmpIsSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpIsNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
                        val _tmpKey_1: String?
                        if (_stmt.isNull(_columnIndexOfServerUserId)) {
                            _tmpKey_1 = null
                        } else {
                            _tmpKey_1 = _stmt.getText(_columnIndexOfServerUserId)
                        }
                        val _tmpRelation: SecondsSubscriptionRoom?
                        if (_tmpKey_1 != null) {
                            // A key that got no matching subscription still maps to null, so the
                            // user is returned with a null relation rather than being dropped.
                            _tmpRelation = _collectionSecondsSubscriptionRoom.get(_tmpKey_1)
                        } else {
                            _tmpRelation = null
                        }
                        val _item_1: UserWithOptionalSecondsSubscriptionRoom =
                                UserWithOptionalSecondsSubscriptionRoom(_item,_tmpRelation)
                        _result.add(_item_1)
                    }
                    // An empty list is returned when no row matches, never null.
                    _result
                } finally {
                    // The statement is closed even if a read or a non-null check throws.
                    _stmt.close()
                }
        }
    }

    /**
     * Maps a server user id to the local _id row key. The flow observes only the user table and
     * re-emits on any change to it.
     */
    override fun getOrmLitePrimaryKeyForUserXid(userXid: String): Flow<Int?> {
        val _sql: String = "SELECT _id from user where _serverUserID = ?"
        // The false argument means no transaction is needed, since this is a single statement with
        // no relationship lookup.
        return createFlow(__db, false, arrayOf("user")) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, userXid)
                    val _result: Int?
                    if (_stmt.step()) {
                        val _tmp: Int?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(0).toInt()
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
        }
    }
}
