package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

/**
 * Room-generated implementation of [UserDao].
 */
@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
/**
 * Backs [UserDao] with SQL run on [__db]. Every row is mapped column by column into a [UserRoom].
 */
public class UserDao_Impl(
    private val __db: RoomDatabase,
) : UserDao() {
  /**
   * Supplies the Instant and MonthDay conversions used when mapping the signup, rejoin and
   * birthday columns.
   */
  private val __converters: Lazy<Converters>

  /**
   * Emits users that are registered, recently authenticated and on no pro plan, leaving out the
   * ids in [filterOut] and one fixed phone number, sorted by first name. A new list is emitted
   * whenever the user table changes.
   */
  override fun getUsersNotOnCurrentOrAnyProPlan(filterOut: List<UserId>): Flow<List<UserRoom>> {
    val _sql: String = buildString {
      append("\n")
      append("        SELECT * FROM user")
      append("\n")
      // The IS NULL check keeps users without a phone. In SQL, `NULL != x` is NULL rather than
      // true, so without it those rows would be dropped.
      append("        WHERE (_phone IS NULL OR _phone != '+12065551212')")
      append("\n")
      // Flags are stored as 0/1 integers, so the filter compares against the literal numbers.
      append("        AND (_registered = 1 AND _noRecentAuth = 0)")
      append("\n")
      append("        AND (_isProMembershipMember = 0 AND _hasProAccess = 0)")
      append("\n")
      // The placeholders added here are the only way filter ids enter the SQL. Ids are bound,
      // never concatenated into the text.
      append("        AND _id NOT IN (")
      // One placeholder per id, so the statement's parameter count always equals filterOut.size.
      // For example, 3 ids give "?,?,?".
      val _inputSize: Int = filterOut.size
      appendPlaceholders(this, _inputSize)
      append(")")
      append("\n")
      append("        ORDER BY _firstName")
      append("\n")
      append("    ")
    }
    // The SQL text is built once, but this block runs again for every emission, preparing a fresh
    // statement each time. The table list names what is watched: only writes to "user" trigger a
    // re-query.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1. Ids are bound in list order, filling the
        // placeholders appended above one for one.
        var _argIndex: Int = 1
        for (_item: UserId in filterOut) {
          _stmt.bindLong(_argIndex, _item.value)
          _argIndex++
        }
        // Positions are looked up by name because SELECT * carries no fixed column order. A
        // missing column throws before any row is read.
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
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingIid: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<UserRoom> = mutableListOf()
        // step() returns false once rows run out. No matches yield an empty list, never null.
        while (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The stored 64-bit value is narrowed to Int. Anything outside Int range wraps instead
          // of failing.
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
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _rawContactQualityNeedsUpdate: Int
          _rawContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          // Any nonzero value counts as true, so a stored 2 reads as true just like 1. The same
          // rule applies to every flag below.
          _tmpContactQualityNeedsUpdate = _rawContactQualityNeedsUpdate != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _rawRegistered: Int
          _rawRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _rawRegistered != 0
          val _tmpWasEverRegistered: Boolean
          val _rawWasEverRegistered: Int
          _rawWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _rawWasEverRegistered != 0
          val _tmpLastSeenAt: Long
          // This column has no null check. A NULL read through SQLite's getLong comes back as 0.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          // A NULL is kept as null here, so the converter below decides what a missing signup date
          // becomes.
          val _rawSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _rawSignupDate = null
          } else {
            _rawSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          // signupDate is non-null on the entity. If the column is NULL or the converter returns
          // null, the whole emission fails with IllegalStateException, not just this row.
          val _convertedSignupDate: Instant? = __converters().toInstant(_rawSignupDate)
          // That exception is thrown inside the query block, so it reaches the flow's collector
          // after the statement is closed.
          _tmpSignupDate = _convertedSignupDate ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _rawRejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _rawRejoinedAt = null
          } else {
            _rawRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // Same rule as signupDate: a missing rejoin time is an error, not a default.
          val _tmpRejoinedAt: Instant
          val _convertedRejoinedAt: Instant? = __converters().toInstant(_rawRejoinedAt)
          _tmpRejoinedAt = _convertedRejoinedAt ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpBlocked: Boolean
          val _rawBlocked: Int
          _rawBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _rawBlocked != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _rawPatchNeeded: Int
          _rawPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _rawPatchNeeded != 0
          val _tmpDeleted: Boolean
          val _rawDeleted: Int
          _rawDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _rawDeleted != 0
          val _tmpSwarmable: Boolean
          val _rawSwarmable: Int
          _rawSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _rawSwarmable != 0
          // Birthday is stored as text and may be absent.
          val _rawBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _rawBirthday = null
          } else {
            _rawBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the two Instant columns, a null MonthDay is accepted as is.
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_rawBirthday)
          val _tmpBirthdayFromServer: Boolean
          val _rawBirthdayFromServer: Int
          _rawBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _rawBirthdayFromServer != 0
          val _tmpNoRecentAuth: Boolean
          val _rawNoRecentAuth: Int
          _rawNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _rawNoRecentAuth != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _rawIsActiveDateHidden: Int
          _rawIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _rawIsActiveDateHidden != 0
          val _tmpServiceAccount: Boolean
          val _rawServiceAccount: Int
          _rawServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _rawServiceAccount != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _rawHasEnthusiastAccess: Int
          _rawHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _rawHasEnthusiastAccess != 0
          val _tmpHasStorageAccess: Boolean
          val _rawHasStorageAccess: Int
          _rawHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _rawHasStorageAccess != 0
          val _tmpHasProAccess: Boolean
          val _rawHasProAccess: Int
          _rawHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _rawHasProAccess != 0
          val _tmpHasMaxAccess: Boolean
          val _rawHasMaxAccess: Int
          _rawHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _rawHasMaxAccess != 0
          val _tmpIsUsingGuestPass: Boolean
          val _rawIsUsingGuestPass: Int
          _rawIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _rawIsUsingGuestPass != 0
          val _tmpHasEmojiInName: Boolean
          val _rawHasEmojiInName: Int
          _rawHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _rawHasEmojiInName != 0
          // The column is named `_patchBackoffTiming_id`. Its value feeds the entity's
          // patchBackoffTimingId.
          val _tmpPatchBackoffTimingIid: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingIid)) {
            _tmpPatchBackoffTimingIid = null
          } else {
            _tmpPatchBackoffTimingIid = _stmt.getLong(_columnIndexOfPatchBackoffTimingIid)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _rawAddedByPhoneNumber: Int
          _rawAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _rawAddedByPhoneNumber != 0
          val _tmpHasRestrictedAccess: Boolean
          val _rawHasRestrictedAccess: Int
          _rawHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _rawHasRestrictedAccess != 0
          val _tmpIsProMembershipMember: Boolean
          val _rawIsProMembershipMember: Int
          _rawIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _rawIsProMembershipMember != 0
          val _tmpIsHydrated: Boolean
          val _rawHydrated: Int
          _rawHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpIsHydrated = _rawHydrated != 0
          // Arguments are passed by name, so their order here need not follow the column order.
          _result.add(UserRoom(id = _tmpId, inviterId = _tmpInviterId,
              deviceRawID = _tmpDeviceRawID, deviceContactID = _tmpDeviceContactID,
              serverUserID = _tmpServerUserID, phone = _tmpPhone, phoneType = _tmpPhoneType,
              externalId = _tmpExternalId, firstName = _tmpFirstName, lastName = _tmpLastName,
              email = _tmpEmail, photoURI = _tmpPhotoURI, iconID = _tmpIconID,
              conversationMapping = _tmpConversationMapping, contactQuality = _tmpContactQuality,
              clientContactQuality = _tmpClientContactQuality,
              contactQualityNeedsUpdate = _tmpContactQualityNeedsUpdate,
              qualityOrdinal = _tmpQualityOrdinal, isRegistered = _tmpRegistered,
              wasEverRegistered = _tmpWasEverRegistered, lastSeenAt = _tmpLastSeenAt,
              signupDate = _tmpSignupDate, rejoinedAt = _tmpRejoinedAt, blocked = _tmpBlocked,
              inviteSentAt = _tmpInviteSentAt, priorityInfo = _tmpPriorityInfo,
              patchNeeded = _tmpPatchNeeded, deleted = _tmpDeleted, swarmable = _tmpSwarmable,
              birthday = _tmpBirthday, birthdayFromServer = _tmpBirthdayFromServer,
              noRecentAuth = _tmpNoRecentAuth, noRecentAuthAt = _tmpNoRecentAuthAt,
              isActiveDateHidden = _tmpIsActiveDateHidden, serviceAccount = _tmpServiceAccount,
              contactType = _tmpContactType, hasEnthusiastAccess = _tmpHasEnthusiastAccess,
              hasStorageAccess = _tmpHasStorageAccess, hasProAccess = _tmpHasProAccess,
              hasMaxAccess = _tmpHasMaxAccess, isUsingGuestPass = _tmpIsUsingGuestPass,
              hasEmojiInName = _tmpHasEmojiInName,
              patchBackoffTimingId = _tmpPatchBackoffTimingIid,
              addedByPhoneNumber = _tmpAddedByPhoneNumber,
              hasRestrictedAccess = _tmpHasRestrictedAccess,
              isProMembershipMember = _tmpIsProMembershipMember, isHydrated = _tmpIsHydrated))
        }
        // The list built for this run is the value the flow emits.
        _result
      } finally {
        // Runs even when a conversion throws, so a failing row never leaves the statement open.
        _stmt.close()
      }
    }
  }
}
