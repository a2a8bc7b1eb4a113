/*
 * Defines the Room row for the user table, plus a SQL fragment that selects one user's columns
 * under sender_ aliases. UserRoom implements UserCommon and SecondsUserIntf. Most interface
 * members map straight to columns. A few are computed from them: contact status comes from the
 * device contact id, Int ids come from the Long key, and the phone is gated. Columns with
 * defaultValue "0" read back as zero or false when an insert leaves them out.
 */
package co.prisator.datalayer.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import co.prisator.contracts.datalayer.data.UserId
import java.time.Instant
import java.time.MonthDay

/**
 * The enclosing query must alias user as u. The fragment starts without a comma, so a comma must
 * come before it if other columns precede it. Some aliases follow property names rather than
 * column names, for example _id becomes sender_userId and _registered becomes sender_isRegistered,
 * so they must change together with whatever reads them.
 */
const val SENDER_DATA = """
u._firstName as sender_firstName
,u._lastName as sender_lastName
,u._phone as sender_phone
,u._deviceContactID as sender_deviceContactID
,u._addedByPhoneNumber as sender_addedByPhoneNumber
,u._deleted as sender_deleted
,u._inviter_id as sender_inviter_id
,u._isProMembershipMember as sender_isProMembershipMember
,u._id as sender_userId
,u._iconID as sender_iconId
,u._photoURI as sender_photoURI
,u._hasProAccess as sender_hasProAccess
,u._hasMaxAccess as sender_hasMaxAccess
,u._hasEnthusiastAccess as sender_hasEnthusiastAccess
,u._registered as sender_isRegistered
"""

/**
 * The index on _serverUserID backs the lookups by xid in UserRoomDao. It is not declared unique,
 * so several rows may share one server id.
 */
@Entity(
    tableName = "user",
    indices = [
        Index(name = "index_user_serverUserID", value = ["_serverUserID"]),
    ],
)
data class UserRoom(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    override val userId: Long = 0L,

    @ColumnInfo(name = "_inviter_id")
    override val inviterId: Long? = null,

    @ColumnInfo(name = "_deviceRawID", defaultValue = "0")
    val deviceRawId: Int = 0,

    @ColumnInfo(name = "_deviceContactID")
    val deviceContactId: String? = null,

    @ColumnInfo(name = "_serverUserID")
    override val xid: String? = null,

    @ColumnInfo(name = "_phone")
    override val phone: String? = null,

    @ColumnInfo(name = "_phoneType")
    override val phoneType: String? = null,

    @ColumnInfo(name = "_externalId")
    val externalId: String? = null,

    @ColumnInfo(name = "_firstName")
    override val firstName: String? = null,

    @ColumnInfo(name = "_lastName")
    override val lastName: String? = null,

    @ColumnInfo(name = "_email")
    override val email: String? = null,

    @ColumnInfo(name = "_photoURI")
    val photoUri: String? = null,

    @ColumnInfo(name = "_iconID")
    override val iconId: String? = null,

    @ColumnInfo(name = "_conversationMapping")
    val conversationMapping: String? = null,

    @ColumnInfo(name = "_contactQuality", defaultValue = "0")
    override val contactQuality: Int = 0,

    @ColumnInfo(name = "_clientContactQuality", defaultValue = "0")
    override val clientContactQuality: Int = 0,

    @ColumnInfo(name = "_contactQualityNeedsUpdate", defaultValue = "0")
    val contactQualityNeedsUpdate: Boolean = false,

    @ColumnInfo(name = "_qualityOrdinal", defaultValue = "0")
    val qualityOrdinal: Int = 0,

    @ColumnInfo(name = "_registered", defaultValue = "0")
    override val isRegistered: Boolean = false,

    @ColumnInfo(name = "_wasEverRegistered", defaultValue = "0")
    override val wasEverRegistered: Boolean = false,

    @ColumnInfo(name = "_lastSeenAt", defaultValue = "0")
    val lastSeenAt: Long = 0L,

    @ColumnInfo(name = "_signupDate", defaultValue = "0")
    override val signupDate: Instant = Instant.MIN,

    @ColumnInfo(name = "_rejoinedAt", defaultValue = "0")
    val rejoinedAt: Instant = Instant.EPOCH,

    @ColumnInfo(name = "_blocked", defaultValue = "0")
    override val isBlocked: Boolean = false,

    @ColumnInfo(name = "_inviteSentAt", defaultValue = "0")
    override val inviteSentAt: Long = 0L,

    @ColumnInfo(name = "_priorityInfo")
    val priorityInfo: String? = null,

    @ColumnInfo(name = "_patchNeeded", defaultValue = "0")
    val isPatchNeeded: Boolean = false,

    @ColumnInfo(name = "_deleted", defaultValue = "0")
    override val isDeleted: Boolean = false,

    @ColumnInfo(name = "_swarmable", defaultValue = "0")
    val isSwarmable: Boolean = false,

    @ColumnInfo(name = "_birthday")
    val birthday: MonthDay? = null,

    @ColumnInfo(name = "_birthdayFromServer", defaultValue = "0")
    val isBirthdayFromServer: Boolean = false,

    @ColumnInfo(name = "_noRecentAuth", defaultValue = "0")
    override val noRecentAuth: Boolean = false,

    @ColumnInfo(name = "_noRecentAuthAt", defaultValue = "0")
    override val noRecentAuthAt: Long = 0L,

    @ColumnInfo(name = "_isActiveDateHidden", defaultValue = "0")
    val isActiveDateHidden: Boolean = false,

    @ColumnInfo(name = "_serviceAccount", defaultValue = "0")
    override val isServiceAccount: Boolean = false,

    @ColumnInfo(name = "_contactType", defaultValue = "0")
    val contactType: Int = 0,

    @ColumnInfo(name = "_hasEnthusiastAccess", defaultValue = "0")
    override val hasEnthusiastAccess: Boolean = false,

    @ColumnInfo(name = "_hasStorageAccess", defaultValue = "0")
    val hasStorageAccess: Boolean = false,

    @ColumnInfo(name = "_hasProAccess", defaultValue = "0")
    override val hasProAccess: Boolean = false,

    @ColumnInfo(name = "_hasMaxAccess", defaultValue = "0")
    override val hasMaxAccess: Boolean = false,

    @ColumnInfo(name = "_isUsingGuestPass", defaultValue = "0")
    override val isUsingGuestPass: Boolean = false,

    @ColumnInfo(name = "_hasEmojiInName", defaultValue = "0")
    override val hasEmojiInName: Boolean = false,

    @ColumnInfo(name = "_patchBackoffTiming_id")
    val patchBackoffTimingId: Long? = null,

    @ColumnInfo(name = "_addedByPhoneNumber", defaultValue = "0")
    override val addedByPhoneNumber: Boolean = false,

    @ColumnInfo(name = "_hasRestrictedAccess", defaultValue = "0")
    val hasRestrictedAccess: Boolean = false,

    @ColumnInfo(name = "_isProMembershipMember", defaultValue = "0")
    override val isProMembershipMember: Boolean = false,

    @ColumnInfo(name = "_hydrated", defaultValue = "0")
    val isHydrated: Boolean = false,
) : UserCommon, SecondsUserIntf {

    // Copied from deviceContactId when the object is built, and kept out of the table by @Ignore
    // because _deviceContactID already stores it. copy() reruns this initializer, so the two stay
    // equal.
    @Ignore
    override val contactId: String? = deviceContactId

    // toInt() keeps only the low 32 bits of the Long key, so 2147483648 becomes -2147483648.
    override val id: Int
        get() = userId.toInt()

    // Returns the stored value unchanged, with no unit conversion.
    override val lastSeenAtSeconds: Long
        get() = lastSeenAt

    // Same narrowing of the Long key as id.
    override val primaryKey: Int
        get() = userId.toInt()

    // Puts first and last name on separate lines, so "Ann" and "Lee" give "Ann\nLee".
    override val secondsAlbumDisplayName: String
        get() = "${firstName.orEmpty()}\n${lastName.orEmpty()}"

    // Read-only view of iconId; assignments are ignored.
    override var iconID: String?
        get() = iconId
        set(_) {}

    // Any stored device contact id counts, even an empty string.
    override val isContact: Boolean
        get() = deviceContactId != null

    // Phone is only exposed for contacts or users added by phone number.
    override val phoneSafeGetter: String?
        get() {
            // A row with _phone set but no device contact id and addedByPhoneNumber false gets
            // null here.
            if (!isContact && !addedByPhoneNumber) {
                return null
            }
            return phone
        }

    // Exposes the photoUri column under the interface's spelling.
    override val photoURI: String?
        get() = photoUri

    // Null when no server id is stored; otherwise a new UserXid wraps it on each read.
    val uxid: UserXid?
        get() = xid?.let { UserXid(it) }

    // Wraps the local primary key in a new UserId on each read.
    val uid: UserId
        get() = UserId(userId)

    // Reads through contactId, which was captured from deviceContactId at construction, so both
    // names give the same value.
    override val deviceContactID: String?
        get() = contactId
}
