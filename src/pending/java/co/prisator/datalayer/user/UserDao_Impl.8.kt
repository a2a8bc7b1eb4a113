package co.prisator.datalayer.user

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

@StabilityInferred(parameters = 0)
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao() {
  private val __db: RoomDatabase

  /**
   * Created only on first use, so queries that hit no converter column never build a Converters
   * instance.
   */
  private val __converters: Lazy<Converters>

  // Emits the user with the given external ID, or null when no row matches.
  override fun getByExternalId(externalId: String): Flow<UserRoom?> {
    // Matching is an exact, case-sensitive equality on _externalId, using SQLite's default BINARY
    // collation unless the column declares another.
    val _sql: String = "SELECT * FROM user WHERE _externalId = ?"
    // Registers the query against the "user" table, so the flow re-runs and emits again whenever
    // that table is invalidated. The false flag means the query is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameter indices start at 1, matching the single ? in the query.
        _stmt.bindText(_argIndex, externalId)
        // Indices are looked up by name rather than position, so the column order of SELECT * does
        // not matter. Each lookup throws if the table lacks that column, so a schema missing any
        // one column fails before any row is read.
        val _columnIndexOfRowId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfIdInviter: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _columnIndexOfContactQualityValue: Int = getColumnIndexOrThrow(_stmt,
            "_contactQuality")
        val _columnIndexOfClientContactQualityValue: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt,
            "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt,
            "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAtMicros: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfoString: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAtMicros: Int = getColumnIndexOrThrow(_stmt,
            "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPassVideoPrivacy: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingRowid: Int = getColumnIndexOrThrow(_stmt,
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
          val _tmpRowId: Long
          _tmpRowId = _stmt.getLong(_columnIndexOfRowId)
          val _tmpIdInviter: Long?
          if (_stmt.isNull(_columnIndexOfIdInviter)) {
            _tmpIdInviter = null
          } else {
            _tmpIdInviter = _stmt.getLong(_columnIndexOfIdInviter)
          }
          val _tmpDeviceRawID: Int
          // Long.toInt keeps only the low 32 bits, so an out-of-range value wraps silently; for
          // example, 4294967301 becomes 5. The same applies to every Int column below.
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
          val _tmpContactQualityValue: Int
          _tmpContactQualityValue = _stmt.getLong(_columnIndexOfContactQualityValue).toInt()
          val _tmpClientContactQualityValue: Int
          _tmpClientContactQualityValue = _stmt.getLong(_columnIndexOfClientContactQualityValue).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          // Booleans are stored as integers. Any nonzero value, not just 1, reads as true; for
          // example, 2 gives true and 0 gives false.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegisteredValue: Boolean
          _tmpRegisteredValue = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegisteredValue: Boolean
          _tmpWasEverRegisteredValue = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAtValue: Long
          // Read without an isNull check. SQLite returns 0 for a NULL integer column, so a missing
          // value arrives as 0L rather than null. The invite-sent and no-recent-auth timestamps
          // below behave the same way.
          _tmpLastSeenAtValue = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDateValue: Instant?
          _tmpSignupDateValue = __converters().toInstant(_tmp)
          // A NULL signup date makes the converter return null, and this throws
          // IllegalStateException out of the flow's query block. One bad row therefore fails the
          // whole flow instead of emitting null.
          if (_tmpSignupDateValue == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            val _tmp_1: Long?
            if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
            }
            val _tmpRejoinedAtValue: Instant?
            _tmpRejoinedAtValue = __converters().toInstant(_tmp_1)
            // Same rule as the signup date: a NULL rejoined-at value throws rather than producing
            // a user. Checks are nested, so the signup date is tested first and the later columns
            // are read only when both instants are present.
            if (_tmpRejoinedAtValue == null) {
              error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
            } else {
              val _tmpBlocked: Boolean
              _tmpBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
              val _tmpInviteSentAt: Long
              _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAtMicros)
              val _tmpPriorityInfoString: String?
              if (_stmt.isNull(_columnIndexOfPriorityInfoString)) {
                _tmpPriorityInfoString = null
              } else {
                _tmpPriorityInfoString = _stmt.getText(_columnIndexOfPriorityInfoString)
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
              _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAtMicros)
              val _tmpIsActiveDateHiddenValue: Boolean
              _tmpIsActiveDateHiddenValue = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
              val _tmpServiceAccountValue: Boolean
              _tmpServiceAccountValue = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
              val _tmpContactType: Int
              _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
              val _tmpHasEnthusiastAccessValue: Boolean
              _tmpHasEnthusiastAccessValue = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
              val _tmpHasStorageAccessValue: Boolean
              _tmpHasStorageAccessValue = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
              val _tmpHasProAccessValue: Boolean
              _tmpHasProAccessValue = _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
              val _tmpHasMaxAccessValue: Boolean
              _tmpHasMaxAccessValue = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
              val _tmpIsUsingGuestPassVideoPrivacyValue: Boolean
              _tmpIsUsingGuestPassVideoPrivacyValue = _stmt.getLong(_columnIndexOfIsUsingGuestPassVideoPrivacy).toInt() != 0
              val _tmpHasEmojiInName: Boolean
              _tmpHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
              val _tmpPatchBackoffTimingRowid: Long?
              if (_stmt.isNull(_columnIndexOfPatchBackoffTimingRowid)) {
                _tmpPatchBackoffTimingRowid = null
              } else {
                _tmpPatchBackoffTimingRowid = _stmt.getLong(_columnIndexOfPatchBackoffTimingRowid)
              }
              val _tmpAddedByPhoneNumberValue: Boolean
              _tmpAddedByPhoneNumberValue = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
              val _tmpHasRestrictedAccessValue: Boolean
              _tmpHasRestrictedAccessValue = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
              val _tmpIsProMembershipMemberValue: Boolean
              _tmpIsProMembershipMemberValue = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
              val _tmpHydratedValue: Boolean
              _tmpHydratedValue = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
              // Arguments are positional and must stay in the same order as the UserRoom
              // constructor parameters. Swapping two of the same type, such as two Booleans, would
              // still compile but store values in the wrong fields.
              _result = UserRoom(_tmpRowId,_tmpIdInviter,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQualityValue,_tmpClientContactQualityValue,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegisteredValue,_tmpWasEverRegisteredValue,_tmpLastSeenAtValue,_tmpSignupDateValue,_tmpRejoinedAtValue,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfoString,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHiddenValue,_tmpServiceAccountValue,_tmpContactType,_tmpHasEnthusiastAccessValue,_tmpHasStorageAccessValue,_tmpHasProAccessValue,_tmpHasMaxAccessValue,_tmpIsUsingGuestPassVideoPrivacyValue,_tmpHasEmojiInName,_tmpPatchBackoffTimingRowid,_tmpAddedByPhoneNumberValue,_tmpHasRestrictedAccessValue,_tmpIsProMembershipMemberValue,_tmpHydratedValue)
            }
          }
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        // Runs on every path, including the error() throws above, so the prepared statement is
        // always closed before the block exits.
        _stmt.close()
      }
    }
  }
}
