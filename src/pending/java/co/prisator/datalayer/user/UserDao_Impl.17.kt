package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy
import kotlinx.coroutines.flow.Flow

// This part of UserDao_Impl holds the lookup of a celebrant user whose birthday falls between two
// month-days, and the flow that reports whether the current user owns a broadcast.
// Members used here and declared in other parts:
// private fun __converters(): Converters
public class UserDao_Impl : UserDao() {
  /**
   * Created on first use and reached through __converters(), so each converter call below goes
   * through the same instance.
   */
  private val __converters: Lazy<Converters>

  /**
   * Database that both queries below run against; the flow also watches its tables for changes.
   */
  private val __db: RoomDatabase

  public override suspend fun celebrantUserBetween(
    userXid: String,
    start: MonthDay,
    end: MonthDay,
  ): UserRoom? {
    // Both birthday bounds are exclusive, so a row whose stored birthday text equals the text of
    // start or end is not returned. The comparison is on stored text, so the order is whatever the
    // text from fromMonthDay gives. If start's text is not below end's text, no row can satisfy
    // both conditions and the result is null.
    val _sql: String = "\n    SELECT * FROM user\n    WHERE _serverUserID = ?\n    AND _birthday > ? AND _birthday < ?\n    "
    // Runs on a read-only connection and not inside a transaction, suspending until a connection
    // is available.
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // The finally block closes the statement even if binding, column lookup or row mapping
        // throws.
        try {
          // SQLite parameters are 1-based: 1 is the user id, 2 the lower bound, 3 the upper bound.
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, userXid)
          _argIndex = 2
          // If the converter yields null, NULL is bound. In SQL a comparison with NULL is never
          // true, so that call matches no row and returns null.
          val _tmpStart: String? = __converters().fromMonthDay(start)
          if (_tmpStart == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpStart)
          }
          _argIndex = 3
          val _tmpEnd: String? = __converters().fromMonthDay(end)
          if (_tmpEnd == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmpEnd)
          }
          // Columns are looked up by name rather than by position, so the column order of SELECT *
          // does not matter. A missing column throws here, before any row is read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
          val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
          val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
          val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
          val _columnIndexOfServerUserId: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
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
          // Only the first row is read. If several rows match the id and range, the rest are
          // ignored, and which one comes first is not fixed by the query.
          val _result: UserRoom?
          if (_stmt.step()) {
            val _tmpId: Long
            // _id is read without a null check, so it is taken as always present.
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpInviterId: Long?
            if (_stmt.isNull(_columnIndexOfInviterId)) {
              _tmpInviterId = null
            } else {
              _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
            }
            val _tmpDeviceRawId: Int
            // Integer columns are read as Long and narrowed to Int.
            _tmpDeviceRawId = _stmt.getLong(_columnIndexOfDeviceRawId).toInt()
            val _tmpDeviceContactId: String?
            if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
              _tmpDeviceContactId = null
            } else {
              _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
            }
            val _tmpServerUserId: String?
            if (_stmt.isNull(_columnIndexOfServerUserId)) {
              _tmpServerUserId = null
            } else {
              _tmpServerUserId = _stmt.getText(_columnIndexOfServerUserId)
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
            if (_stmt.isNull(_columnIndexOfPhotoURI)) {
              _tmpPhotoUri = null
            } else {
              _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoURI)
            }
            val _tmpIconId: String?
            if (_stmt.isNull(_columnIndexOfIconID)) {
              _tmpIconId = null
            } else {
              _tmpIconId = _stmt.getText(_columnIndexOfIconID)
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
            // Booleans are stored as integers, and 0 reads as false.
            _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
            val _tmpQualityOrdinal: Int
            _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
            val _tmpRegistered: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfRegistered).toInt()
            _tmpRegistered = _tmp != 0
            val _tmpWasEverRegistered: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
            _tmpWasEverRegistered = _tmp_1 != 0
            val _tmpLastSeenAt: Long
            _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
            // signupDate is required. A NULL column, or a converter that returns null, makes this
            // call throw IllegalStateException instead of returning a user.
            val _tmpSignupDate: Instant?
            val _tmp_2: Long?
            if (_stmt.isNull(_columnIndexOfSignupDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfSignupDate)
            }
            val _tmp_3: Instant? = __converters().toInstant(_tmp_2)
            if (_tmp_3 == null) {
              error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
            } else {
              _tmpSignupDate = _tmp_3
            }
            // rejoinedAt is checked the same way as signupDate, so a NULL here also fails the
            // whole lookup.
            val _tmpRejoinedAt: Instant?
            val _tmp_4: Long?
            if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getLong(_columnIndexOfRejoinedAt)
            }
            val _tmp_5: Instant? = __converters().toInstant(_tmp_4)
            if (_tmp_5 == null) {
              error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
            } else {
              _tmpRejoinedAt = _tmp_5
            }
            val _tmpBlocked: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfBlocked).toInt()
            _tmpBlocked = _tmp_6 != 0
            val _tmpInviteSentAt: Long
            _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
            val _tmpPriorityInfo: String?
            if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
              _tmpPriorityInfo = null
            } else {
              _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
            }
            val _tmpPatchNeeded: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
            _tmpPatchNeeded = _tmp_7 != 0
            val _tmpDeleted: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfDeleted).toInt()
            _tmpDeleted = _tmp_8 != 0
            val _tmpSwarmable: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
            _tmpSwarmable = _tmp_9 != 0
            // Birthday may be null: a NULL column is passed to the converter as null, and its
            // result is used without any check.
            val _tmpBirthday: MonthDay?
            val _tmp_10: String?
            if (_stmt.isNull(_columnIndexOfBirthday)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _stmt.getText(_columnIndexOfBirthday)
            }
            _tmpBirthday = __converters().toMonthDay(_tmp_10)
            val _tmpBirthdayFromServer: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
            _tmpBirthdayFromServer = _tmp_11 != 0
            val _tmpNoRecentAuth: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
            _tmpNoRecentAuth = _tmp_12 != 0
            val _tmpNoRecentAuthAt: Long
            _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
            val _tmpIsActiveDateHidden: Boolean
            val _tmp_13: Int
            _tmp_13 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
            _tmpIsActiveDateHidden = _tmp_13 != 0
            val _tmpServiceAccount: Boolean
            val _tmp_14: Int
            _tmp_14 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
            _tmpServiceAccount = _tmp_14 != 0
            val _tmpContactType: Int
            _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
            val _tmpHasEnthusiastAccess: Boolean
            val _tmp_15: Int
            _tmp_15 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
            _tmpHasEnthusiastAccess = _tmp_15 != 0
            val _tmpHasStorageAccess: Boolean
            val _tmp_16: Int
            _tmp_16 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
            _tmpHasStorageAccess = _tmp_16 != 0
            val _tmpHasProAccess: Boolean
            val _tmp_17: Int
            _tmp_17 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
            _tmpHasProAccess = _tmp_17 != 0
            val _tmpHasMaxAccess: Boolean
            val _tmp_18: Int
            _tmp_18 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
            _tmpHasMaxAccess = _tmp_18 != 0
            val _tmpIsUsingGuestPass: Boolean
            val _tmp_19: Int
            _tmp_19 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
            _tmpIsUsingGuestPass = _tmp_19 != 0
            val _tmpHasEmojiInName: Boolean
            val _tmp_20: Int
            _tmp_20 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
            _tmpHasEmojiInName = _tmp_20 != 0
            val _tmpPatchBackoffTimingId: Long?
            if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
              _tmpPatchBackoffTimingId = null
            } else {
              _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
            }
            val _tmpAddedByPhoneNumber: Boolean
            val _tmp_21: Int
            _tmp_21 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
            _tmpAddedByPhoneNumber = _tmp_21 != 0
            val _tmpHasRestrictedAccess: Boolean
            val _tmp_22: Int
            _tmp_22 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
            _tmpHasRestrictedAccess = _tmp_22 != 0
            val _tmpIsProMembershipMember: Boolean
            val _tmp_23: Int
            _tmp_23 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
            _tmpIsProMembershipMember = _tmp_23 != 0
            val _tmpHydrated: Boolean
            val _tmp_24: Int
            _tmp_24 = _stmt.getLong(_columnIndexOfHydrated).toInt()
            _tmpHydrated = _tmp_24 != 0
            _result = UserRoom(
              id = _tmpId,
              inviterId = _tmpInviterId,
              deviceRawId = _tmpDeviceRawId,
              deviceContactId = _tmpDeviceContactId,
              serverUserId = _tmpServerUserId,
              phone = _tmpPhone,
              phoneType = _tmpPhoneType,
              externalId = _tmpExternalId,
              firstName = _tmpFirstName,
              lastName = _tmpLastName,
              email = _tmpEmail,
              photoUri = _tmpPhotoUri,
              iconId = _tmpIconId,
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
              hydrated = _tmpHydrated,
            )
          } else {
            // No user with this id has a birthday strictly between the bounds.
            _result = null
          }
          // The lambda's last expression is the value that performSuspending returns.
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Each access builds a new Flow. It emits once on collection and emits again whenever the
   * conversation or conversationuser table changes.
   */
  public override val isCurrentUserBroadcastOwner: Flow<Boolean>
    get() {
      // trimMargin drops everything up to and including each '|', so the SQL keeps its own
      // indentation after the bar. Leading and trailing blank lines are removed.
      val _sql: String = """
          |
          |        SELECT EXISTS(
          |            SELECT * FROM conversation
          |            WHERE conversation._deleted = 0
          |            AND conversation._broadcast = 1
          |            AND conversation._currentUserRole = 'OWNER'
          |            AND (
          |                conversation._broadcastViewerCount > 0
          |                    OR EXISTS(SELECT conversationuser._id from conversationuser
          |                        WHERE conversationuser._role = 'INVITEE'
          |                )
          |            )
          |        )
          |    
          """.trimMargin()
      // The table list decides when the query is re-run. A query change that reads another table
      // must add it here, or the flow will not re-emit when that table changes.
      return createFlow(__db, false, arrayOf("conversation", "conversationuser")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _result: Boolean
          // SELECT EXISTS always returns exactly one row, so the false branch only covers an empty
          // step result.
          if (_stmt.step()) {
            val _tmp: Int
            // Column 0 is the single EXISTS value, which SQLite gives as 1 or 0.
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp != 0
          } else {
            _result = false
          }
          _result
        } finally {
          // The statement is closed after every run, and a new one is prepared on the next table
          // change.
          _stmt.close()
        }
      }
    }
}
