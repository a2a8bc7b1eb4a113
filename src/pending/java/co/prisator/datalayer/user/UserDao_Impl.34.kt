package co.prisator.datalayer.user

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import javax.annotation.processing.Generated

@Suppress("SpreadOperator")
@Generated(
    value = ["androidx.room.RoomProcessor"],
)
public class UserDao_Impl(
    __db: RoomDatabase,
) : UserDao() {
    private val __db: RoomDatabase

    private val __insertAdapterOfUserRoom: EntityInsertAdapter<UserRoom>

    private val __insertAdapterOfUserConversationMappingRoom: EntityInsertAdapter<UserConversationMappingRoom>

    private val __converters: Lazy<Converters> = lazy { checkNotNull(__db.getTypeConverter(Converters::class)) }

    init {
        this.__db = __db
        this.__insertAdapterOfUserRoom = object : EntityInsertAdapter<UserRoom>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `user` (`_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_hasProAccess`,`_hasMaxAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_isProMembershipMember`,`_hydrated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: UserRoom) {
                statement.bindLong(1, entity._id)
                val _tmp = entity._inviterId
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmp)
                }
                statement.bindLong(3, entity._deviceRawID.toLong())
                val _tmp_1 = entity._deviceContactID
                if (_tmp_1 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmp_1)
                }
                val _tmp_2 = entity._serverUserID
                if (_tmp_2 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmp_2)
                }
                val _tmp_3 = entity._phone
                if (_tmp_3 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmp_3)
                }
                val _tmp_4 = entity._phoneType
                if (_tmp_4 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmp_4)
                }
                val _tmp_5 = entity._externalId
                if (_tmp_5 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmp_5)
                }
                val _tmp_6 = entity._firstName
                if (_tmp_6 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmp_6)
                }
                val _tmp_7 = entity._lastName
                if (_tmp_7 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmp_7)
                }
                val _tmp_8 = entity._email
                if (_tmp_8 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmp_8)
                }
                val _tmp_9 = entity._photoURI
                if (_tmp_9 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmp_9)
                }
                val _tmp_10 = entity._iconID
                if (_tmp_10 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmp_10)
                }
                val _tmp_11 = entity._conversationMapping
                if (_tmp_11 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmp_11)
                }
                statement.bindLong(15, entity._contactQuality.toLong())
                statement.bindLong(16, entity._clientContactQuality.toLong())
                statement.bindLong(17, if (entity._contactQualityNeedsUpdate) 1L else 0L)
                statement.bindLong(18, entity._qualityOrdinal.toLong())
                statement.bindLong(19, if (entity._registered) 1L else 0L)
                statement.bindLong(20, if (entity._wasEverRegistered) 1L else 0L)
                statement.bindLong(21, entity._lastSeenAt)
                val _tmp_12 = __converters().fromInstant(entity._signupDate)
                if (_tmp_12 == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindLong(22, _tmp_12)
                }
                val _tmp_13 = __converters().fromInstant(entity._rejoinedAt)
                if (_tmp_13 == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindLong(23, _tmp_13)
                }
                statement.bindLong(24, if (entity._blocked) 1L else 0L)
                statement.bindLong(25, entity._inviteSentAt)
                val _tmp_14 = entity._priorityInfo
                if (_tmp_14 == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindText(26, _tmp_14)
                }
                statement.bindLong(27, if (entity._patchNeeded) 1L else 0L)
                statement.bindLong(28, if (entity._deleted) 1L else 0L)
                statement.bindLong(29, if (entity._swarmable) 1L else 0L)
                val _tmp_15 = __converters().fromMonthDay(entity._birthday)
                if (_tmp_15 == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindText(30, _tmp_15)
                }
                statement.bindLong(31, if (entity._birthdayFromServer) 1L else 0L)
                statement.bindLong(32, if (entity._noRecentAuth) 1L else 0L)
                statement.bindLong(33, entity._noRecentAuthAt)
                statement.bindLong(34, if (entity._activeDateHidden) 1L else 0L)
                statement.bindLong(35, if (entity._serviceAccount) 1L else 0L)
                statement.bindLong(36, entity._contactType.toLong())
                statement.bindLong(37, if (entity._hasEnthusiastAccess) 1L else 0L)
                statement.bindLong(38, if (entity._hasStorageAccess) 1L else 0L)
                statement.bindLong(39, if (entity._hasProAccess) 1L else 0L)
                statement.bindLong(40, if (entity._hasMaxAccess) 1L else 0L)
                statement.bindLong(41, if (entity._isUsingGuestPass) 1L else 0L)
                statement.bindLong(42, if (entity._hasEmojiInName) 1L else 0L)
                val _tmp_16 = entity._patchBackoffTimingID
                if (_tmp_16 == null) {
                    statement.bindNull(43)
                } else {
                    statement.bindLong(43, _tmp_16)
                }
                statement.bindLong(44, if (entity._addedByPhoneNumber) 1L else 0L)
                statement.bindLong(45, if (entity._hasRestrictedAccess) 1L else 0L)
                statement.bindLong(46, if (entity._isProMembershipMember) 1L else 0L)
                statement.bindLong(47, if (entity._hydrated) 1L else 0L)
            }
        }
        this.__insertAdapterOfUserConversationMappingRoom = object :
                EntityInsertAdapter<UserConversationMappingRoom>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `user_conversation_mappings` (`_id`,`_conversationID`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement,
                    entity: UserConversationMappingRoom) {
                statement.bindLong(1, entity._userId)
                statement.bindText(2, entity._conversationId)
            }
        }
    }

    public override suspend fun getBy(id: Long): UserRoom? {
        val _sql: String = "SELECT * FROM user WHERE _id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, id)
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
                val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
                val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
                val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
                val _columnIndexOfActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
                val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
                val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
                val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
                val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
                val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
                val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
                val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
                val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
                val _columnIndexOfPatchBackoffTimingID: Int = getColumnIndexOrThrow(_stmt,
                        "_patchBackoffTiming_id")
                val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
                val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
                val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
                        "_isProMembershipMember")
                val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
                val _result: UserRoom?
                if (_stmt.step()) {
                    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                    val _tmpInviterId: Long? = if (_stmt.isNull(_columnIndexOfInviterId)) null
                            else _stmt.getLong(_columnIndexOfInviterId)
                    val _tmpDeviceRawID: Int = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
                    val _tmpDeviceContactID: String? = if (_stmt.isNull(_columnIndexOfDeviceContactID)) null
                            else _stmt.getText(_columnIndexOfDeviceContactID)
                    val _tmpServerUserID: String? = if (_stmt.isNull(_columnIndexOfServerUserID)) null
                            else _stmt.getText(_columnIndexOfServerUserID)
                    val _tmpPhone: String? = if (_stmt.isNull(_columnIndexOfPhone)) null
                            else _stmt.getText(_columnIndexOfPhone)
                    val _tmpPhoneType: String? = if (_stmt.isNull(_columnIndexOfPhoneType)) null
                            else _stmt.getText(_columnIndexOfPhoneType)
                    val _tmpExternalId: String? = if (_stmt.isNull(_columnIndexOfExternalId)) null
                            else _stmt.getText(_columnIndexOfExternalId)
                    val _tmpFirstName: String? = if (_stmt.isNull(_columnIndexOfFirstName)) null
                            else _stmt.getText(_columnIndexOfFirstName)
                    val _tmpLastName: String? = if (_stmt.isNull(_columnIndexOfLastName)) null
                            else _stmt.getText(_columnIndexOfLastName)
                    val _tmpEmail: String? = if (_stmt.isNull(_columnIndexOfEmail)) null
                            else _stmt.getText(_columnIndexOfEmail)
                    val _tmpPhotoURI: String? = if (_stmt.isNull(_columnIndexOfPhotoURI)) null
                            else _stmt.getText(_columnIndexOfPhotoURI)
                    val _tmpIconID: String? = if (_stmt.isNull(_columnIndexOfIconID)) null
                            else _stmt.getText(_columnIndexOfIconID)
                    val _tmpConversationMapping: String? = if (_stmt.isNull(_columnIndexOfConversationMapping)) null
                            else _stmt.getText(_columnIndexOfConversationMapping)
                    val _tmpContactQuality: Int = _stmt.getLong(_columnIndexOfContactQuality).toInt()
                    val _tmpClientContactQuality: Int = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                    val _tmpContactQualityNeedsUpdate: Boolean =
                            _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
                    val _tmpQualityOrdinal: Int = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpRegistered: Boolean = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
                    val _tmpWasEverRegistered: Boolean = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
                    val _tmpLastSeenAt: Long = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmp: Long? = if (_stmt.isNull(_columnIndexOfSignupDate)) null
                            else _stmt.getLong(_columnIndexOfSignupDate)
                    val _tmp_1: Instant? = __converters().toInstant(_tmp)
                    val _tmpSignupDate: Instant
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpSignupDate = _tmp_1
                    }
                    val _tmp_2: Long? = if (_stmt.isNull(_columnIndexOfRejoinedAt)) null
                            else _stmt.getLong(_columnIndexOfRejoinedAt)
                    val _tmp_3: Instant? = __converters().toInstant(_tmp_2)
                    val _tmpRejoinedAt: Instant
                    if (_tmp_3 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpRejoinedAt = _tmp_3
                    }
                    val _tmpBlocked: Boolean = _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
                    val _tmpInviteSentAt: Long = _stmt.getLong(_columnIndexOfInviteSentAt)
                    val _tmpPriorityInfo: String? = if (_stmt.isNull(_columnIndexOfPriorityInfo)) null
                            else _stmt.getText(_columnIndexOfPriorityInfo)
                    val _tmpPatchNeeded: Boolean = _stmt.getLong(_columnIndexOfPatchNeeded).toInt() != 0
                    val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
                    val _tmpSwarmable: Boolean = _stmt.getLong(_columnIndexOfSwarmable).toInt() != 0
                    val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfBirthday)) null
                            else _stmt.getText(_columnIndexOfBirthday)
                    val _tmpBirthday: MonthDay? = __converters().toMonthDay(_tmp_4)
                    val _tmpBirthdayFromServer: Boolean = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
                    val _tmpNoRecentAuth: Boolean = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
                    val _tmpNoRecentAuthAt: Long = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
                    val _tmpActiveDateHidden: Boolean = _stmt.getLong(_columnIndexOfActiveDateHidden).toInt() != 0
                    val _tmpServiceAccount: Boolean = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
                    val _tmpContactType: Int = _stmt.getLong(_columnIndexOfContactType).toInt()
                    val _tmpHasEnthusiastAccess: Boolean =
                            _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
                    val _tmpHasStorageAccess: Boolean = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
                    val _tmpHasProAccess: Boolean = _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
                    val _tmpHasMaxAccess: Boolean = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
                    val _tmpIsUsingGuestPass: Boolean = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt() != 0
                    val _tmpHasEmojiInName: Boolean = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
                    val _tmpPatchBackoffTimingID: Long? = if (_stmt.isNull(_columnIndexOfPatchBackoffTimingID)) null
                            else _stmt.getLong(_columnIndexOfPatchBackoffTimingID)
                    val _tmpAddedByPhoneNumber: Boolean = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
                    val _tmpHasRestrictedAccess: Boolean =
                            _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
                    val _tmpIsProMembershipMember: Boolean =
                            _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
                    val _tmpHydrated: Boolean = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
                    _result = UserRoom(_tmpId, _tmpInviterId, _tmpDeviceRawID, _tmpDeviceContactID,
                            _tmpServerUserID, _tmpPhone, _tmpPhoneType, _tmpExternalId, _tmpFirstName,
                            _tmpLastName, _tmpEmail, _tmpPhotoURI, _tmpIconID, _tmpConversationMapping,
                            _tmpContactQuality, _tmpClientContactQuality, _tmpContactQualityNeedsUpdate,
                            _tmpQualityOrdinal, _tmpRegistered, _tmpWasEverRegistered, _tmpLastSeenAt,
                            _tmpSignupDate, _tmpRejoinedAt, _tmpBlocked, _tmpInviteSentAt, _tmpPriorityInfo,
                            _tmpPatchNeeded, _tmpDeleted, _tmpSwarmable, _tmpBirthday, _tmpBirthdayFromServer,
                            _tmpNoRecentAuth, _tmpNoRecentAuthAt, _tmpActiveDateHidden, _tmpServiceAccount,
                            _tmpContactType, _tmpHasEnthusiastAccess, _tmpHasStorageAccess, _tmpHasProAccess,
                            _tmpHasMaxAccess, _tmpIsUsingGuestPass, _tmpHasEmojiInName, _tmpPatchBackoffTimingID,
                            _tmpAddedByPhoneNumber, _tmpHasRestrictedAccess, _tmpIsProMembershipMember,
                            _tmpHydrated)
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
