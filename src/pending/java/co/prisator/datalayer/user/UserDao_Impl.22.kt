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

// Members used here but declared elsewhere in this class:
//   private fun __converters(): Converters
@StabilityInferred(parameters = 0)
public class UserDao_Impl public constructor(
  private val __db: RoomDatabase,
) : UserDao() {
  /**
   * The converter instance is fetched from the database's registered converters only on first use,
   * then reused for every row and query. If Converters was not registered with the database, this
   * lookup fails when it first runs.
   */
  private val __converters: Lazy<Converters> = lazy {
    __db.getTypeConverter(Converters::class)
  }

  // Emits all unregistered device contacts that have a phone number, ordered by name.
  override fun getAllContacts(): Flow<List<UserRoom>> {
    // ASC binds only to _lastName, but _firstName also sorts ascending because that is the SQL
    // default. SQLite places NULL before any value in ascending order, so rows without a first
    // name come first.
    val _sql: String = "\n        SELECT * FROM user\n        WHERE _registered = 0 AND _deviceContactID IS NOT NULL AND _phone IS NOT NULL\n        ORDER BY _firstName, _lastName ASC\n    "
    // The block runs again each time the "user" table is invalidated, and every run builds and
    // emits a new list. Any write to that table triggers a re-query, even one that does not change
    // the filtered rows.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every exit path. This includes a missing column
      // and the error() calls for non-null Instant fields.
      try {
        // Column positions are looked up once per query, not once per row. Because the query is
        // SELECT *, the table must still contain every column named below. If one is missing,
        // getColumnIndexOrThrow throws before any row is read.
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
        // When no row matches, the result is an empty list, never null.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          // _id is read without an isNull check. For a NULL value, SQLite's integer read returns
          // 0, so the row would get id 0 instead of failing.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Nullable columns are checked with isNull first, because getLong or getText alone
          // cannot tell NULL apart from 0 or an empty value.
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The stored 64-bit value is narrowed with toInt(), which keeps only the low 32 bits.
          // For example, 4294967297 becomes 1. The same narrowing applies to every Int field
          // below.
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
          // Like _id, these Int columns have no NULL check. A NULL reads as 0.
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _tmpContactQualityNeedsUpdateInt: Int
          _tmpContactQualityNeedsUpdateInt = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          // Booleans are stored as integers. Any nonzero value counts as true (for example 2 or
          // -1), while 0 and NULL count as false. Every Boolean field below follows this rule.
          _tmpContactQualityNeedsUpdate = _tmpContactQualityNeedsUpdateInt != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _tmpRegisteredInt: Int
          _tmpRegisteredInt = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _tmpRegisteredInt != 0
          val _tmpWasEverRegistered: Boolean
          val _tmpWasEverRegisteredInt: Int
          _tmpWasEverRegisteredInt = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmpWasEverRegisteredInt != 0
          val _tmpLastSeenAt: Long
          // lastSeenAt stays a raw Long and skips the Instant converter used for signupDate. A
          // NULL here reads as 0 rather than throwing.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmpSignupDateLong: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDateLong = null
          } else {
            _tmpSignupDateLong = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // toInstant receives a nullable Long. If the column is NULL, or the converter maps the
          // value to null, error() throws IllegalStateException. That aborts the whole query, so
          // one such row fails the emission instead of being skipped.
          val _tmpSignupDateInstant: Instant? = __converters().toInstant(_tmpSignupDateLong)
          if (_tmpSignupDateInstant == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmpSignupDateInstant
          }
          val _tmpRejoinedAt: Instant
          val _tmpRejoinedAtLong: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmpRejoinedAtLong = null
          } else {
            _tmpRejoinedAtLong = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // The same rule as signupDate applies. A NULL or unconvertible _rejoinedAt in any
          // matching row throws and stops the entire result.
          val _tmpRejoinedAtInstant: Instant? = __converters().toInstant(_tmpRejoinedAtLong)
          if (_tmpRejoinedAtInstant == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmpRejoinedAtInstant
          }
          val _tmpBlocked: Boolean
          val _tmpBlockedInt: Int
          _tmpBlockedInt = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmpBlockedInt != 0
          val _tmpInviteSentAt: Long
          // inviteSentAt is also a raw Long, with the same NULL-as-0 behaviour.
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmpPatchNeededInt: Int
          _tmpPatchNeededInt = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmpPatchNeededInt != 0
          val _tmpDeleted: Boolean
          val _tmpDeletedInt: Int
          _tmpDeletedInt = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmpDeletedInt != 0
          val _tmpSwarmable: Boolean
          val _tmpSwarmableInt: Int
          _tmpSwarmableInt = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmpSwarmableInt != 0
          val _tmpBirthday: MonthDay?
          val _tmpBirthdayText: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthdayText = null
          } else {
            _tmpBirthdayText = _stmt.getText(_columnIndexOfBirthday)
          }
          // birthday is nullable, so whatever toMonthDay returns is kept as is. Unlike the Instant
          // fields, a NULL or unparseable text does not throw here.
          _tmpBirthday = __converters().toMonthDay(_tmpBirthdayText)
          val _tmpBirthdayFromServer: Boolean
          val _tmpBirthdayFromServerInt: Int
          _tmpBirthdayFromServerInt = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmpBirthdayFromServerInt != 0
          val _tmpNoRecentAuth: Boolean
          val _tmpNoRecentAuthInt: Int
          _tmpNoRecentAuthInt = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmpNoRecentAuthInt != 0
          val _tmpNoRecentAuthAt: Long
          // noRecentAuthAt is read as a raw Long. A NULL reads as 0.
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmpIsActiveDateHiddenInt: Int
          _tmpIsActiveDateHiddenInt = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmpIsActiveDateHiddenInt != 0
          val _tmpServiceAccount: Boolean
          val _tmpServiceAccountInt: Int
          _tmpServiceAccountInt = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmpServiceAccountInt != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmpHasEnthusiastAccessInt: Int
          _tmpHasEnthusiastAccessInt = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmpHasEnthusiastAccessInt != 0
          val _tmpHasStorageAccess: Boolean
          val _tmpHasStorageAccessInt: Int
          _tmpHasStorageAccessInt = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmpHasStorageAccessInt != 0
          val _tmpHasProAccess: Boolean
          val _tmpHasProAccessInt: Int
          _tmpHasProAccessInt = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmpHasProAccessInt != 0
          val _tmpHasMaxAccess: Boolean
          val _tmpHasMaxAccessInt: Int
          _tmpHasMaxAccessInt = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmpHasMaxAccessInt != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmpIsUsingGuestPassInt: Int
          _tmpIsUsingGuestPassInt = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmpIsUsingGuestPassInt != 0
          val _tmpHasEmojiInName: Boolean
          val _tmpHasEmojiInNameInt: Int
          _tmpHasEmojiInNameInt = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmpHasEmojiInNameInt != 0
          // This is a nullable id, like inviterId. It uses isNull so a missing reference stays
          // null instead of becoming 0.
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmpAddedByPhoneNumberInt: Int
          _tmpAddedByPhoneNumberInt = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmpAddedByPhoneNumberInt != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmpHasRestrictedAccessInt: Int
          _tmpHasRestrictedAccessInt = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmpHasRestrictedAccessInt != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmpIsProMembershipMemberInt: Int
          _tmpIsProMembershipMemberInt = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmpIsProMembershipMemberInt != 0
          val _tmpHydrated: Boolean
          val _tmpHydratedInt: Int
          _tmpHydratedInt = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmpHydratedInt != 0
          // Arguments are passed by name, so the order of the constructor parameters does not
          // matter here. Each parameter must still have a matching column read above.
          _item = UserRoom(id = _tmpId,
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
              hasEmojiInName = _tmpHasEmojiInName,
              patchBackoffTimingId = _tmpPatchBackoffTimingId,
              addedByPhoneNumber = _tmpAddedByPhoneNumber,
              hasRestrictedAccess = _tmpHasRestrictedAccess,
              isProMembershipMember = _tmpIsProMembershipMember,
              hydrated = _tmpHydrated)
          // Rows are added in the order given by the SQL ORDER BY, and that order is kept in the
          // emitted list.
          _result.add(_item)
        }
        // The list is returned from inside try, so the statement is closed only after every row
        // has been copied into UserRoom objects.
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
