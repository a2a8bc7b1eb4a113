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

// Query that loads the unregistered device contacts matching an optional
// search text, and maps each row to a UserRoom.
// Members used here, declared elsewhere in the class:
//   private fun __converters(): Converters
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
@StabilityInferred(parameters = 0)
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao() {
  private val __db: RoomDatabase

  /**
   * The converter instance is fetched from the database only on first use and is then reused for
   * every row and emission.
   */
  private val __converters: Lazy<Converters> = lazy {
    __db.getTypeConverter(Converters::class)
  }

  init {
    this.__db = __db
  }

  /**
   * Emits the unregistered contacts that have a device contact ID. A null searchQuery makes "? IS
   * NULL" true, so every such contact is returned. Otherwise a row matches when the text appears
   * anywhere in its phone, first name or last name. For example, "ann" becomes the pattern '%ann%'
   * and matches a first name of "Joanne". An empty string becomes '%%', which matches any non-null
   * column, so only rows whose three columns are all NULL drop out. A '%' or '_' inside
   * searchQuery acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case by default.
   */
  public override fun getOnlyContacts(searchQuery: String?): Flow<List<UserRoom>> {
    val _sql: String = """
        SELECT * FROM user
            WHERE (_registered = 0 AND _deviceContactID IS NOT NULL)
                AND (? IS NULL
                    OR (
                        _phone LIKE '%' || ? || '%'
                        OR _firstName LIKE '%' || ? || '%'
                        OR _lastName LIKE '%' || ? || '%'
                    )
                )
        """
    // The flow re-runs this block and emits a fresh list whenever Room reports a change to the
    // "user" table. The false argument runs the read outside a transaction.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // All four placeholders take the same searchQuery, in SQL order: the first feeds "? IS
        // NULL" and the next three feed the phone, first-name and last-name LIKE patterns. Adding
        // or reordering a placeholder in the SQL means renumbering every bind below.
        var _argIndex: Int = 1
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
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
        _argIndex = 4
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        // Columns are looked up by name because SELECT * returns them in table order, which can
        // change. Each lookup throws if the table lacks that column, before any row is read.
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
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt,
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
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
            "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<UserRoom> = mutableListOf()
        // Each step() advances one row, and the loop ends when no rows remain. Rows are added in
        // the order SQLite returns them, since the query has no ORDER BY.
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterID: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterID = null
          } else {
            _tmpInviterID = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // SQLite reads a NULL as 0 through getLong, so the non-null Int, Long and Boolean
          // columns in this loop get 0 or false for NULL. toInt() keeps only the low 32 bits of
          // values outside the Int range.
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          // The WHERE clause excludes a NULL _deviceContactID, so this null branch does not run
          // for rows from this query.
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
          // Boolean columns are stored as integers, and any nonzero value reads as true.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean
          // The WHERE clause keeps only rows with _registered = 0, so this is always false in this
          // query's results.
          _tmpIsRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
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
          val _tmpSignupDate: Instant?
          _tmpSignupDate = __converters().toInstant(_tmp)
          // A NULL _signupDate, or a converter result of null, throws IllegalStateException here,
          // so one such row fails the whole query rather than being skipped. _rejoinedAt below
          // follows the same rule.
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
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday is the one converted column with no null check, so a NULL _birthday passes
          // through as a null MonthDay.
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmp_2)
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
          val _tmpPatchBackoffTiming: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTiming = null
          } else {
            _tmpPatchBackoffTiming = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          // The arguments are positional and must follow the UserRoom constructor's parameter
          // order exactly. Two adjacent parameters of the same type could be swapped without a
          // compile error.
          _item =
              UserRoom(_tmpId,_tmpInviterID,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTiming,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        // With no matching rows, the emitted value is an empty list, not null.
        _result
      } finally {
        // The statement is closed even when a bind, column lookup or null check throws, so a
        // failed emission does not leak it.
        _stmt.close()
      }
    }
  }
}
