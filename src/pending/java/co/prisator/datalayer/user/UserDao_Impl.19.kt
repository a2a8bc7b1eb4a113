package co.prisator.datalayer.user

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.coroutines.FlowUtil
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

/**
 * The suppressions cover the underscore-prefixed names used throughout this class.
 */
@Suppress("ClassName", "UNCHECKED_CAST", "LocalVariableName", "LocalVariableName")
@StabilityInferred(parameters = 0)
public class UserDao_Impl(
  private val __db: RoomDatabase,
) : UserDao() {
  /**
   * The converter instance is looked up on first use and then reused. checkNotNull throws if no
   * Converters instance was registered with the database.
   */
  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(__db.getTypeConverter(Converters::class))
  }

  private fun __converters(): Converters = __converters.value

  public override fun getProMembershipMembers(): Flow<List<UserRoom>> {
    // Only rows whose flag is stored as 1 match. Rows are sorted by first name ascending, and
    // SQLite puts NULL first names before all others.
    val _sql: String = "SELECT * FROM user WHERE _isProMembershipMember = 1 ORDER BY _firstName"
    // The query re-runs and emits a new list each time the user table is invalidated. The false
    // flag means the read is not wrapped in a transaction.
    return FlowUtil.createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by column name on each run, so the column order of SELECT * does
        // not matter. A column missing from the table throws here, before any row is read.
        val _columnIndexOfURiFieldId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneNumberType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        // The column name differs from the field it fills: _conversationMapping feeds the
        // possible-view-ids value.
        val _columnIndexOfPossibleViewIds: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeen: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDateTime: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfFeedPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthDay: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthDayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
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
        val _columnIndexOfBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // When no row matches, an empty list is emitted, never null.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpUriFieldId: Long = _stmt.getLong(_columnIndexOfURiFieldId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          // Narrowing keeps only the low 32 bits, so a stored 4294967297 becomes 1. The same
          // applies to the other Int fields.
          val _tmpDeviceRawId: Int = _stmt.getLong(_columnIndexOfDeviceRawId).toInt()
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
          }
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpPhoneNumberType: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumberType)) {
            _tmpPhoneNumberType = null
          } else {
            _tmpPhoneNumberType = _stmt.getText(_columnIndexOfPhoneNumberType)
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
          val _tmpPossibleViewIds: String?
          if (_stmt.isNull(_columnIndexOfPossibleViewIds)) {
            _tmpPossibleViewIds = null
          } else {
            _tmpPossibleViewIds = _stmt.getText(_columnIndexOfPossibleViewIds)
          }
          val _tmpQuality: Int = _stmt.getLong(_columnIndexOfQuality).toInt()
          val _tmpClientQuality: Int = _stmt.getLong(_columnIndexOfClientQuality).toInt()
          // Flags are stored as integers, and any non-zero value reads as true. The Long is
          // narrowed to Int first, so a stored 4294967296 (2^32) narrows to 0 and reads as false.
          val _tmpQualityNeedsUpdate: Boolean = _stmt.getLong(_columnIndexOfQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean = _stmt.getLong(_columnIndexOfIsRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          // Plain Long fields such as this one are read with no NULL check, unlike the nullable
          // columns above.
          val _tmpLastSeen: Long = _stmt.getLong(_columnIndexOfLastSeen)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDateTime)
          }
          // The signup date is required. A NULL column, or a converter that returns null, throws
          // IllegalStateException here, and that error reaches the flow's collector instead of
          // skipping the row.
          val _tmpSignupDateTime: Instant = __converters().toInstant(_tmp)
            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // The rejoin time follows the same rule as the signup date: a NULL stored value fails
          // the whole query, not just this row.
          val _tmpRejoinedAt: Instant = __converters().toInstant(_tmp_1)
            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpIsBlocked: Boolean = _stmt.getLong(_columnIndexOfIsBlocked).toInt() != 0
          val _tmpInviteSentAt: Long = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpFeedPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfFeedPriorityInfo)) {
            _tmpFeedPriorityInfo = null
          } else {
            _tmpFeedPriorityInfo = _stmt.getText(_columnIndexOfFeedPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean = _stmt.getLong(_columnIndexOfPatchNeeded).toInt() != 0
          val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
          val _tmpSwarmable: Boolean = _stmt.getLong(_columnIndexOfSwarmable).toInt() != 0
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfBirthDay)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfBirthDay)
          }
          // A missing birthday is allowed. The converter gets null and its result is passed
          // through as is.
          val _tmpBirthDay: MonthDay? = __converters().toMonthDay(_tmp_2)
          val _tmpBirthDayFromServer: Boolean = _stmt.getLong(_columnIndexOfBirthDayFromServer).toInt() != 0
          val _tmpNoRecentAuth: Boolean = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
          val _tmpNoRecentAuthAt: Long = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
          val _tmpServiceAccount: Boolean = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
          val _tmpContactType: Int = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
          val _tmpHasStorageAccess: Boolean = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
          val _tmpHasProAccess: Boolean = _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
          val _tmpHasMaxAccess: Boolean = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
          val _tmpIsUsingGuestPass: Boolean = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt() != 0
          val _tmpHasEmojiInName: Boolean = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
          val _tmpBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfBackoffTimingId)) {
            _tmpBackoffTimingId = null
          } else {
            _tmpBackoffTimingId = _stmt.getLong(_columnIndexOfBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpIsHydrated: Boolean = _stmt.getLong(_columnIndexOfIsHydrated).toInt() != 0
          // Arguments are positional, so this order must match the UserRoom constructor's
          // parameter order. A swap between two fields of the same type would compile but put the
          // values in the wrong fields.
          _item_1 =
              UserRoom(_tmpUriFieldId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerId,_tmpPhoneNumber,_tmpPhoneNumberType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpPossibleViewIds,_tmpQuality,_tmpClientQuality,_tmpQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeen,_tmpSignupDateTime,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpFeedPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthDay,_tmpBirthDayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a required timestamp throws or stepping
        // fails.
        _stmt.close()
      }
    }
  }
}
