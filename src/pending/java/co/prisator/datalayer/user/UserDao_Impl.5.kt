package co.prisator.datalayer.user

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy
import kotlinx.coroutines.flow.Flow

@StabilityInferred(parameters = 0)
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao() {
  private val __db: RoomDatabase

  /**
   * Resolved from the database on first use and then reused for every row and every re-run of the
   * query. The block reads __db, which is assigned only in init. This works because lazy does not
   * evaluate until __converters() is first called, after construction has finished.
   */
  private val __converters: Lazy<Converters> = lazy {
    this@UserDao_Impl.__db.getTypeConverter(Converters::class)
  }

  init {
    // The constructor parameter shares the property's name, so "this." is needed to assign the
    // field rather than the parameter to itself.
    this.__db = __db
  }

  /**
   * Every call goes through the same Lazy, so getTypeConverter runs at most once for each instance
   * of this DAO.
   */
  private fun __converters(): Converters = __converters.value

  // Emits the user row with the given id, or null when none matches; the query is
  // run again whenever the user table changes.
  public override fun getById(id: Long): Flow<UserRoom?> {
    // The table list is what drives re-emission: only writes that touch "user" trigger a re-query.
    // Reading another table in this block would not be tracked unless it is added here.
    return createFlow(__db, false, arrayOf<String>("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM user WHERE _id = ?")
      try {
        // SQLite bind parameters are 1-based, so the single "?" in the query is index 1, not 0.
        val _argIndex: Int = 1
        _stmt.bindLong(index = _argIndex, value = id)
        // Indices are looked up by name because the query uses SELECT *, so column order is not
        // fixed. If any named column is missing from the table, getColumnIndexOrThrow throws
        // before any row is read, so renaming a column requires changing its name here too.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_email")
        val _columnIndexOfPhotoURI: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_photoURI")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_rejoinedAt")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_hydrated")
        // Only the first row returned by step() is mapped; any further matches are never read.
        // When no row matches, the flow emits null rather than throwing.
        val _result_1: UserRoom?
        if (_stmt.step()) {
          val _tmpColId: Long
          _tmpColId = _stmt.getLong(index = _columnIndexOfId)
          // Only columns declared nullable are checked with isNull first. The rest read straight
          // through getLong or getText, where SQLite turns NULL into 0.
          val _tmpColInviterID: Long?
          if (_stmt.isNull(index = _columnIndexOfInviterId)) {
            _tmpColInviterID = null
          } else {
            _tmpColInviterID = _stmt.getLong(index = _columnIndexOfInviterId)
          }
          val _tmpColDeviceRawID: Int
          // deviceRawID is a non-null Int, so it goes through the same 32-bit truncation as the
          // other Int columns.
          _tmpColDeviceRawID = _stmt.getLong(index = _columnIndexOfDeviceRawID).toInt()
          val _tmpColDeviceContactID: String?
          if (_stmt.isNull(index = _columnIndexOfDeviceContactID)) {
            _tmpColDeviceContactID = null
          } else {
            _tmpColDeviceContactID = _stmt.getText(index = _columnIndexOfDeviceContactID)
          }
          val _tmpColServerUserID: String?
          if (_stmt.isNull(index = _columnIndexOfServerUserID)) {
            _tmpColServerUserID = null
          } else {
            _tmpColServerUserID = _stmt.getText(index = _columnIndexOfServerUserID)
          }
          val _tmpColPhone: String?
          if (_stmt.isNull(index = _columnIndexOfPhone)) {
            _tmpColPhone = null
          } else {
            _tmpColPhone = _stmt.getText(index = _columnIndexOfPhone)
          }
          val _tmpColPhoneType: String?
          if (_stmt.isNull(index = _columnIndexOfPhoneType)) {
            _tmpColPhoneType = null
          } else {
            _tmpColPhoneType = _stmt.getText(index = _columnIndexOfPhoneType)
          }
          val _tmpColExternalId: String?
          if (_stmt.isNull(index = _columnIndexOfExternalId)) {
            _tmpColExternalId = null
          } else {
            _tmpColExternalId = _stmt.getText(index = _columnIndexOfExternalId)
          }
          val _tmpColFirstName: String?
          if (_stmt.isNull(index = _columnIndexOfFirstName)) {
            _tmpColFirstName = null
          } else {
            _tmpColFirstName = _stmt.getText(index = _columnIndexOfFirstName)
          }
          val _tmpColLastName: String?
          if (_stmt.isNull(index = _columnIndexOfLastName)) {
            _tmpColLastName = null
          } else {
            _tmpColLastName = _stmt.getText(index = _columnIndexOfLastName)
          }
          val _tmpColEmail: String?
          if (_stmt.isNull(index = _columnIndexOfEmail)) {
            _tmpColEmail = null
          } else {
            _tmpColEmail = _stmt.getText(index = _columnIndexOfEmail)
          }
          val _tmpColPhotoURI: String?
          if (_stmt.isNull(index = _columnIndexOfPhotoURI)) {
            _tmpColPhotoURI = null
          } else {
            _tmpColPhotoURI = _stmt.getText(index = _columnIndexOfPhotoURI)
          }
          val _tmpColIconID: String?
          if (_stmt.isNull(index = _columnIndexOfIconID)) {
            _tmpColIconID = null
          } else {
            _tmpColIconID = _stmt.getText(index = _columnIndexOfIconID)
          }
          val _tmpColConversationMapping: String?
          if (_stmt.isNull(index = _columnIndexOfConversationMapping)) {
            _tmpColConversationMapping = null
          } else {
            _tmpColConversationMapping = _stmt.getText(index = _columnIndexOfConversationMapping)
          }
          val _tmpColContactQuality: Int
          // toInt keeps only the low 32 bits of the stored Long, so values outside the Int range
          // wrap silently. For example, 4294967297 becomes 1 and 2147483648 becomes -2147483648.
          _tmpColContactQuality = _stmt.getLong(index = _columnIndexOfContactQuality).toInt()
          val _tmpColClientContactQuality: Int
          _tmpColClientContactQuality =
              _stmt.getLong(index = _columnIndexOfClientContactQuality).toInt()
          val _tmpColContactQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(index = _columnIndexOfContactQualityNeedsUpdate).toInt()
          // Boolean columns are stored as integers, and any nonzero value counts as true, so 0
          // gives false while 1, 2 or -1 all give true. A NULL here reads as 0 under SQLite's
          // rules and so becomes false rather than failing.
          _tmpColContactQualityNeedsUpdate = _tmp != 0
          val _tmpColQualityOrdinal: Int
          _tmpColQualityOrdinal = _stmt.getLong(index = _columnIndexOfQualityOrdinal).toInt()
          val _tmpColRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(index = _columnIndexOfRegistered).toInt()
          _tmpColRegistered = _tmp_1 != 0
          val _tmpColWasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(index = _columnIndexOfWasEverRegistered).toInt()
          _tmpColWasEverRegistered = _tmp_2 != 0
          val _tmpColLastSeenAt: Long
          // Timestamps kept as raw Long skip the converter and the null check, so a NULL here
          // comes back as 0 rather than null.
          _tmpColLastSeenAt = _stmt.getLong(index = _columnIndexOfLastSeenAt)
          val _tmpSignupDate: Long?
          if (_stmt.isNull(index = _columnIndexOfSignupDate)) {
            _tmpSignupDate = null
          } else {
            _tmpSignupDate = _stmt.getLong(index = _columnIndexOfSignupDate)
          }
          val _tmpColSignupDate: Instant
          // The converter's result must not be null: if it returns null, error() throws
          // IllegalStateException and this emission fails instead of yielding a row or null.
          // Whether a NULL column reaches this point as null depends on the converter, so rows
          // must hold a value it maps to an Instant.
          val _tmp_3: Instant? = __converters().toInstant(value = _tmpSignupDate)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpColSignupDate = _tmp_3
          }
          val _tmpRejoinedAt: Long?
          if (_stmt.isNull(index = _columnIndexOfRejoinedAt)) {
            _tmpRejoinedAt = null
          } else {
            _tmpRejoinedAt = _stmt.getLong(index = _columnIndexOfRejoinedAt)
          }
          val _tmpColRejoinedAt: Instant
          // Same rule as signupDate: a null from the converter aborts the whole read, so
          // rejoinedAt needs a convertible value in every stored row.
          val _tmp_4: Instant? = __converters().toInstant(value = _tmpRejoinedAt)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpColRejoinedAt = _tmp_4
          }
          val _tmpColBlocked: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(index = _columnIndexOfBlocked).toInt()
          _tmpColBlocked = _tmp_5 != 0
          val _tmpColInviteSentAt: Long
          _tmpColInviteSentAt = _stmt.getLong(index = _columnIndexOfInviteSentAt)
          val _tmpColPriorityInfo: String?
          if (_stmt.isNull(index = _columnIndexOfPriorityInfo)) {
            _tmpColPriorityInfo = null
          } else {
            _tmpColPriorityInfo = _stmt.getText(index = _columnIndexOfPriorityInfo)
          }
          val _tmpColPatchNeeded: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(index = _columnIndexOfPatchNeeded).toInt()
          _tmpColPatchNeeded = _tmp_6 != 0
          val _tmpColDeleted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(index = _columnIndexOfDeleted).toInt()
          _tmpColDeleted = _tmp_7 != 0
          val _tmpColSwarmable: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(index = _columnIndexOfSwarmable).toInt()
          _tmpColSwarmable = _tmp_8 != 0
          val _tmpBirthday: String?
          if (_stmt.isNull(index = _columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(index = _columnIndexOfBirthday)
          }
          val _tmpColBirthday: MonthDay?
          _tmpColBirthday = __converters().toMonthDay(value = _tmpBirthday)
          val _tmpColBirthdayFromServer: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(index = _columnIndexOfBirthdayFromServer).toInt()
          _tmpColBirthdayFromServer = _tmp_9 != 0
          val _tmpColNoRecentAuth: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(index = _columnIndexOfNoRecentAuth).toInt()
          _tmpColNoRecentAuth = _tmp_10 != 0
          val _tmpColNoRecentAuthAt: Long
          _tmpColNoRecentAuthAt = _stmt.getLong(index = _columnIndexOfNoRecentAuthAt)
          val _tmpColIsActiveDateHidden: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(index = _columnIndexOfIsActiveDateHidden).toInt()
          _tmpColIsActiveDateHidden = _tmp_11 != 0
          val _tmpColServiceAccount: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(index = _columnIndexOfServiceAccount).toInt()
          _tmpColServiceAccount = _tmp_12 != 0
          val _tmpColContactType: Int
          _tmpColContactType = _stmt.getLong(index = _columnIndexOfContactType).toInt()
          val _tmpColHasEnthusiastAccess: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(index = _columnIndexOfHasEnthusiastAccess).toInt()
          _tmpColHasEnthusiastAccess = _tmp_13 != 0
          val _tmpColHasStorageAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(index = _columnIndexOfHasStorageAccess).toInt()
          _tmpColHasStorageAccess = _tmp_14 != 0
          val _tmpColHasProAccess: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(index = _columnIndexOfHasProAccess).toInt()
          _tmpColHasProAccess = _tmp_15 != 0
          val _tmpColHasMaxAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(index = _columnIndexOfHasMaxAccess).toInt()
          _tmpColHasMaxAccess = _tmp_16 != 0
          val _tmpColIsUsingGuestPass: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(index = _columnIndexOfIsUsingGuestPass).toInt()
          _tmpColIsUsingGuestPass = _tmp_17 != 0
          val _tmpColHasEmojiInName: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(index = _columnIndexOfHasEmojiInName).toInt()
          _tmpColHasEmojiInName = _tmp_18 != 0
          // This id is nullable, so it is checked with isNull. Without that check, a NULL would
          // read back as 0 and look like a real id.
          val _tmpColPatchBackoffTimingId: Long?
          if (_stmt.isNull(index = _columnIndexOfPatchBackoffTimingId)) {
            _tmpColPatchBackoffTimingId = null
          } else {
            _tmpColPatchBackoffTimingId =
                _stmt.getLong(index = _columnIndexOfPatchBackoffTimingId)
          }
          val _tmpColAddedByPhoneNumber: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(index = _columnIndexOfAddedByPhoneNumber).toInt()
          _tmpColAddedByPhoneNumber = _tmp_19 != 0
          val _tmpColHasRestrictedAccess: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(index = _columnIndexOfHasRestrictedAccess).toInt()
          _tmpColHasRestrictedAccess = _tmp_20 != 0
          val _tmpColIsProMembershipMember: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(index = _columnIndexOfIsProMembershipMember).toInt()
          _tmpColIsProMembershipMember = _tmp_21 != 0
          val _tmpColHydrated: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(index = _columnIndexOfHydrated).toInt()
          _tmpColHydrated = _tmp_22 != 0
          // Named arguments tie each value to its parameter, so reordering the constructor does
          // not silently swap fields of the same type. Adding a column still needs a new index
          // lookup, a new read and a new argument here.
          _result_1 = UserRoom(id = _tmpColId, inviterID = _tmpColInviterID,
              deviceRawID = _tmpColDeviceRawID, deviceContactID = _tmpColDeviceContactID,
              serverUserID = _tmpColServerUserID, phone = _tmpColPhone, phoneType =
                  _tmpColPhoneType, externalId = _tmpColExternalId, firstName =
                  _tmpColFirstName, lastName = _tmpColLastName, email = _tmpColEmail, photoURI =
                  _tmpColPhotoURI, iconID = _tmpColIconID, conversationMapping =
                  _tmpColConversationMapping, contactQuality = _tmpColContactQuality,
              clientContactQuality = _tmpColClientContactQuality, contactQualityNeedsUpdate =
                  _tmpColContactQualityNeedsUpdate, qualityOrdinal = _tmpColQualityOrdinal,
              registered = _tmpColRegistered, wasEverRegistered = _tmpColWasEverRegistered,
              lastSeenAt = _tmpColLastSeenAt, signupDate = _tmpColSignupDate, rejoinedAt =
                  _tmpColRejoinedAt, blocked = _tmpColBlocked, inviteSentAt =
                  _tmpColInviteSentAt, priorityInfo = _tmpColPriorityInfo, patchNeeded =
                  _tmpColPatchNeeded, deleted = _tmpColDeleted, swarmable = _tmpColSwarmable,
              birthday = _tmpColBirthday, birthdayFromServer = _tmpColBirthdayFromServer,
              noRecentAuth = _tmpColNoRecentAuth, noRecentAuthAt = _tmpColNoRecentAuthAt,
              isActiveDateHidden = _tmpColIsActiveDateHidden, serviceAccount =
                  _tmpColServiceAccount, contactType = _tmpColContactType,
              hasEnthusiastAccess = _tmpColHasEnthusiastAccess, hasStorageAccess =
                  _tmpColHasStorageAccess, hasProAccess = _tmpColHasProAccess, hasMaxAccess =
                  _tmpColHasMaxAccess, isUsingGuestPass = _tmpColIsUsingGuestPass,
              hasEmojiInName = _tmpColHasEmojiInName, patchBackoffTimingId =
                  _tmpColPatchBackoffTimingId, addedByPhoneNumber = _tmpColAddedByPhoneNumber,
              hasRestrictedAccess = _tmpColHasRestrictedAccess, isProMembershipMember =
                  _tmpColIsProMembershipMember, hydrated = _tmpColHydrated)
        } else {
          // No match is not an error: downstream collectors must handle null.
          _result_1 = null
        }
        _result_1
      } finally {
        // Runs on every path, including the IllegalStateException from the Instant checks and any
        // exception thrown while looking up indices, so the prepared statement is never left open
        // when a read fails.
        _stmt.close()
      }
    }
  }
}
