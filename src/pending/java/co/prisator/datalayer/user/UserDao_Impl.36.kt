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
import kotlin.Lazy

/**
 * Reads users through a RoomDatabase. Every query reopens a statement per emission and closes it
 * afterwards, so nothing is held between emissions.
 */
@StabilityInferred(parameters = 0)
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao() {
  private val __db: RoomDatabase

  /**
   * The converter instance is taken from the database's registered type converters and fetched
   * only on first use. A query that reads no converted column never touches it.
   */
  private val __converters: Lazy<Converters>
  init {
    this.__db = __db
    this.__converters = lazy {
          __db.getTypeConverter(Converters::class)
        }
  }

  // Users from recent one-on-one conversations who are neither the current user
  // nor on any Pro plan, most recently bubbled first.
  public override fun getUsersOnRecentOneOnOneNotOnCurrentOrAnyProPlan(currentUserUid: Long,
      count: Int): Flow<List<UserRoom>> {
    // Because c._group and c._broadcast must already be 0, the hidden clause here only passes rows
    // with _hidden = 0 or _highPriorityInvite = 1. The explicit IS NULL keeps users with no phone,
    // since NULL != '...' is not true in SQL and would drop them. LIMIT with a count of 0 returns
    // no rows, and a negative count means no limit in SQLite.
    val _sql: String =
        """
            |
            |            SELECT * FROM conversation c
            |            JOIN conversationuser cu on cu._conversation_id = c._id
            |            JOIN user u on u._id = cu._user_id
            |            WHERE c._broadcast = 0 AND c._group = 0 AND c._deleted = 0 AND c._serviceGroup = 0 AND (c._hidden = 0 OR c._group = 1 OR c._broadcast = 1 OR c._highPriorityInvite = 1)
            |            AND u._id != ? AND (u._phone IS NULL OR u._phone != '+12065551212')
            |            AND u._registered = 1 AND u._isProMembershipMember = 0 AND u._hasProAccess = 0
            |            AND u._deleted = 0 AND u._serviceAccount = 0 AND u._blocked = 0
            |            AND u._noRecentAuth = 0
            |            ORDER BY c._bubbledAt DESC
            |            LIMIT ?
            |        
        """.trimMargin()
    // The query re-runs and emits a new list whenever any of these three tables change. Dropping a
    // table from this list would leave the flow stale after writes to it. The false flag means the
    // read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("conversation", "conversationuser", "user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind positions follow the order of the ? placeholders: 1 is the excluded user id and 2
        // is the LIMIT. Reordering the SQL means renumbering these.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, currentUserUid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, count.toLong())
        // Each lookup throws if the result has no column by that name, so a renamed column fails
        // on the first emission rather than reading the wrong data. The statement is SELECT * over
        // three joined tables, so names such as _id and _deleted can occur more than once, and
        // only one index is kept for each name.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _cursorIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _cursorIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _cursorIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _cursorIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _cursorIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt,
            "_deviceContactID")
        val _cursorIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _cursorIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _cursorIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _cursorIndexOfPhotoURI: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _cursorIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _cursorIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _cursorIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
        val _cursorIndexOfContactQualityNeedsUpdate: Int =
            getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _cursorIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _cursorIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt,
            "_wasEverRegistered")
        val _cursorIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _cursorIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _cursorIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _cursorIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _cursorIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _cursorIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _cursorIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _cursorIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _cursorIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _cursorIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _cursorIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _cursorIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _cursorIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
            "_isActiveDateHidden")
        val _cursorIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _cursorIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _cursorIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _cursorIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasStorageAccess")
        val _cursorIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _cursorIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _cursorIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _cursorIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _cursorIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _cursorIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _cursorIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _cursorIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        // With no matching rows, the flow emits an empty list, not null. Row order follows ORDER
        // BY c._bubbledAt DESC.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpIconID: String?
          if (_stmt.isNull(_cursorIndexOfIconID)) {
            _tmpIconID = null
          } else {
            _tmpIconID = _stmt.getText(_cursorIndexOfIconID)
          }
          val _tmpDeleted: Boolean
          // Flags are stored as integers, and any nonzero value reads as true.
          _tmpDeleted = _stmt.getLong(_cursorIndexOfDeleted).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_cursorIndexOfHydrated).toInt() != 0
          val _tmpInviterId: Long?
          if (_stmt.isNull(_cursorIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_cursorIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // toInt keeps only the low 32 bits of the stored long. For example, 4294967297 reads as
          // 1.
          _tmpDeviceRawID = _stmt.getLong(_cursorIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactID: String?
          if (_stmt.isNull(_cursorIndexOfDeviceContactID)) {
            _tmpDeviceContactID = null
          } else {
            _tmpDeviceContactID = _stmt.getText(_cursorIndexOfDeviceContactID)
          }
          val _tmpServerUserID: String?
          if (_stmt.isNull(_cursorIndexOfServerUserID)) {
            _tmpServerUserID = null
          } else {
            _tmpServerUserID = _stmt.getText(_cursorIndexOfServerUserID)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_cursorIndexOfPhone)
          }
          val _tmpPhoneType: String?
          if (_stmt.isNull(_cursorIndexOfPhoneType)) {
            _tmpPhoneType = null
          } else {
            _tmpPhoneType = _stmt.getText(_cursorIndexOfPhoneType)
          }
          val _tmpExternalId: String?
          if (_stmt.isNull(_cursorIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_cursorIndexOfExternalId)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_cursorIndexOfLastName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_cursorIndexOfEmail)
          }
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_cursorIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_cursorIndexOfPhotoURI)
          }
          val _tmpConversationMapping: String?
          if (_stmt.isNull(_cursorIndexOfConversationMapping)) {
            _tmpConversationMapping = null
          } else {
            _tmpConversationMapping = _stmt.getText(_cursorIndexOfConversationMapping)
          }
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_cursorIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_cursorIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          _tmpContactQualityNeedsUpdate =
              _stmt.getLong(_cursorIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_cursorIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_cursorIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_cursorIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_cursorIndexOfLastSeenAt)
          val _tmpSignupDateValue: Long?
          if (_stmt.isNull(_cursorIndexOfSignupDate)) {
            _tmpSignupDateValue = null
          } else {
            _tmpSignupDateValue = _stmt.getLong(_cursorIndexOfSignupDate)
          }
          // Signup date must convert to a non-null Instant. A NULL column, or a value the
          // converter maps to null, throws IllegalStateException, which ends this emission and
          // fails the flow.
          val _tmpSignupDate: Instant? = __converters().toInstant(_tmpSignupDateValue)
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmpRejoinedAtValue: Long?
          if (_stmt.isNull(_cursorIndexOfRejoinedAt)) {
            _tmpRejoinedAtValue = null
          } else {
            _tmpRejoinedAtValue = _stmt.getLong(_cursorIndexOfRejoinedAt)
          }
          // Same rule as the signup date: a missing rejoin time is treated as an error, not as an
          // absent value.
          val _tmpRejoinedAt: Instant? = __converters().toInstant(_tmpRejoinedAtValue)
          if (_tmpRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmpBlocked: Boolean
          _tmpBlocked = _stmt.getLong(_cursorIndexOfBlocked).toInt() != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_cursorIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_cursorIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_cursorIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          _tmpPatchNeeded = _stmt.getLong(_cursorIndexOfPatchNeeded).toInt() != 0
          val _tmpSwarmable: Boolean
          _tmpSwarmable = _stmt.getLong(_cursorIndexOfSwarmable).toInt() != 0
          val _tmpBirthdayValue: String?
          if (_stmt.isNull(_cursorIndexOfBirthday)) {
            _tmpBirthdayValue = null
          } else {
            _tmpBirthdayValue = _stmt.getText(_cursorIndexOfBirthday)
          }
          // Unlike the two Instant columns, birthday is allowed to stay null after conversion.
          val _tmpBirthday: MonthDay? = __converters().toMonthDay(_tmpBirthdayValue)
          val _tmpBirthdayFromServer: Boolean
          _tmpBirthdayFromServer = _stmt.getLong(_cursorIndexOfBirthdayFromServer).toInt() != 0
          val _tmpNoRecentAuth: Boolean
          _tmpNoRecentAuth = _stmt.getLong(_cursorIndexOfNoRecentAuth).toInt() != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_cursorIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          _tmpIsActiveDateHidden = _stmt.getLong(_cursorIndexOfIsActiveDateHidden).toInt() != 0
          val _tmpServiceAccount: Boolean
          _tmpServiceAccount = _stmt.getLong(_cursorIndexOfServiceAccount).toInt() != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_cursorIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          _tmpHasEnthusiastAccess = _stmt.getLong(_cursorIndexOfHasEnthusiastAccess).toInt() !=
              0
          val _tmpHasStorageAccess: Boolean
          _tmpHasStorageAccess = _stmt.getLong(_cursorIndexOfHasStorageAccess).toInt() != 0
          val _tmpHasProAccess: Boolean
          _tmpHasProAccess = _stmt.getLong(_cursorIndexOfHasProAccess).toInt() != 0
          val _tmpHasMaxAccess: Boolean
          _tmpHasMaxAccess = _stmt.getLong(_cursorIndexOfHasMaxAccess).toInt() != 0
          val _tmpIsUsingGuestPass: Boolean
          _tmpIsUsingGuestPass = _stmt.getLong(_cursorIndexOfIsUsingGuestPass).toInt() != 0
          val _tmpHasEmojiInName: Boolean
          _tmpHasEmojiInName = _stmt.getLong(_cursorIndexOfHasEmojiInName).toInt() != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_cursorIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_cursorIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_cursorIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_cursorIndexOfHasRestrictedAccess).toInt() !=
              0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_cursorIndexOfIsProMembershipMember).toInt() !=
              0
          // Arguments are positional and follow UserRoom's parameter order, not the order the
          // columns were read. For example, _tmpIconID goes 13th and _tmpHydrated goes last, so
          // adding or moving a UserRoom parameter means editing this call to match.
          _item = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs whether the loop finishes or the non-null checks above throw, so a failed row never
        // leaks the prepared statement.
        _stmt.close()
      }
    }
  }

}
