package co.prisator.datalayer.user

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import java.time.MonthDay

/**
 * Room data access for the user table. Every query runs against the RoomDatabase given at
 * construction.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LOCAL_VARIABLE_EVENT_ACCESSOR"])
@StabilityInferred(parameters = 0)
public class UserDao_Impl public constructor(
  __db: RoomDatabase,
  appIntentsModule: AppIntentsModule,
) : UserDao() {
  private val __db: RoomDatabase

  private val __converters: Lazy<Converters>

  init {
    this.__db = __db
    requireNotNull(appIntentsModule)
    // Converters are fetched from the module on first use, not at construction. After that the
    // same instance is reused for every row this DAO maps.
    __converters = lazy {
      appIntentsModule.providesConverters()
    }
  }

  // Reads a single user by server ID and maps the returned row to a UserRoom.
  override fun getByXid(xid: String): Flow<UserRoom?> {
    val _sql: String = "SELECT * FROM user WHERE _serverUserID = ?"
    // The flow is not run in a transaction and watches only the "user" table. Any write that
    // invalidates that table re-runs the query and emits a fresh result. Writes to other tables do
    // not.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind positions start at 1, so the single placeholder in the query is position 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, xid)
        // Columns are resolved by name because the query uses SELECT *. This keeps the mapping
        // correct whatever the table's column order is. A renamed or dropped column throws here
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationIds: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt,
            "_contactQualityNeedsUpdate")
        val _columnIndexOfContactQualityOrdinal: Int = getColumnIndexOrThrow(_stmt,
            "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt,
            "_wasEverRegistered")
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
        val _columnIndexOfHiddenDate: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfUseGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchTiming: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          // Non-null columns are read without an isNull check. SQLite returns 0 for a NULL
          // integer, so such a row maps to 0 or false instead of failing.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The 64-bit value is narrowed to Int, keeping only the low 32 bits. For example,
          // 4294967297 becomes 1.
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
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
          val _tmpImageId: String?
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpImageId = null
          } else {
            _tmpImageId = _stmt.getText(_columnIndexOfImageId)
          }
          val _tmpConversationIds: String?
          if (_stmt.isNull(_columnIndexOfConversationIds)) {
            _tmpConversationIds = null
          } else {
            _tmpConversationIds = _stmt.getText(_columnIndexOfConversationIds)
          }
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          _tmpContactQualityNeedsUpdate =
              _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpContactQualityOrdinal: Int
          _tmpContactQualityOrdinal = _stmt.getLong(_columnIndexOfContactQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          // The raw epoch value is read as nullable first so the converter sees SQL NULL as null,
          // not as 0.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant?
          _tmpSignupDate = __converters().toInstant(_tmp)
          // The entity needs a signup instant. A NULL column, or a converter that yields null,
          // throws IllegalStateException. That ends the flow with an error rather than emitting a
          // partial user.
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant?
          _tmpRejoinedAt = __converters().toInstant(_tmp_1)
          // Same rule as the signup date: a missing rejoin instant fails the whole read.
          if (_tmpRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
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
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpBirthday_1: MonthDay?
          _tmpBirthday_1 = __converters().toMonthDay(_tmpBirthday)
          val _tmpBirthdayFromServer: Boolean
          _tmpBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
          val _tmpNoRecentAuth: Boolean
          _tmpNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpHiddenDate: Boolean
          _tmpHiddenDate = _stmt.getLong(_columnIndexOfHiddenDate).toInt() != 0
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
          val _tmpUseGuestPass: Boolean
          _tmpUseGuestPass = _stmt.getLong(_columnIndexOfUseGuestPass).toInt() != 0
          val _tmpHasEmojiInName: Boolean
          _tmpHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
          val _tmpPatchTiming: Long?
          if (_stmt.isNull(_columnIndexOfPatchTiming)) {
            _tmpPatchTiming = null
          } else {
            _tmpPatchTiming = _stmt.getLong(_columnIndexOfPatchTiming)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() !=
              0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          // Arguments are positional, so their order must follow UserRoom's constructor parameters
          // exactly. Adding or reordering a column means updating this list, the index lookups and
          // the reads above in step.
          _result =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactId,_tmpXid,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpImageId,_tmpConversationIds,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpContactQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday_1,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpHiddenDate,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpUseGuestPass,_tmpHasEmojiInName,_tmpPatchTiming,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        } else {
          _result = null
        }
        // Returns from the flow's query block, not from getByXid. The value becomes one emission
        // of the flow.
        return@createFlow _result
      } finally {
        // The statement is closed on every path, including a missing column or the null-instant
        // error, so a failed read does not leave it open on the connection.
        _stmt.close()
      }
    }
  }
}
