package co.prisator.datalayer.conversationuser.`data`

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

// Room-backed implementation of ConversationUserDao: counts of conversation members
// (unreachable, unregistered, or not in an excluded id list) and the users of a
// conversation whose birthday falls on February 29 or March 1.
public class ConversationUserDao_Impl : ConversationUserDao() {
  private val __converters: Lazy<Converters>

  private val __db: RoomDatabase

  override suspend fun conversationsWithUnreachableUsers(conversationId: Long): Int {
    // The result is 1 when a conversation with this id has at least one member who is unregistered
    // or lacks recent auth. It is 0 otherwise, including for an unknown id.
    val _sql: String =
        "SELECT COUNT(*) FROM conversation WHERE (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0 AND _id = ?"
    // The connection is read-only and not in a transaction. COUNT(*) always yields one row, so the
    // 0 fallback only covers a step that finds none.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, conversationId)
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun countOfMembersInConversation(
    conversationId: Long,
    excluding: List<Int>,
  ): Int {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT COUNT(*) FROM conversationuser")
    _stringBuilder.append("\n")
    // The inner join drops membership rows whose conversation row does not exist, so those members
    // are not counted.
    _stringBuilder.append("        INNER JOIN conversation ON conversation._id = conversationuser._conversation_id")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE _conversation_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND conversationuser._user_id NOT IN (")
    // With an empty excluding list this renders "NOT IN ()", which SQLite accepts and treats as
    // true, so nothing is excluded and only the conversation id is bound.
    appendPlaceholders(_stringBuilder, excluding.size)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, conversationId)
        // Excluded user ids are bound after the conversation id, starting at index 2.
        var _argIndex = 2
        for (_item in excluding) {
          // Ids arrive as Int and are widened to Long for binding; placeholder i + 2 holds
          // excluding[i].
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun countOfUnregisteredMembersInConversation(conversationId: Long): Int {
    // A user must never have registered and must not be deleted to count. A user listed twice in
    // conversationuser for this conversation is counted twice.
    val _sql: String = """
        SELECT COUNT(user._id) FROM user
        JOIN conversationuser ON conversationuser._user_id = user._id
        WHERE conversationuser._conversation_id = ? AND
            user._registered == 0 AND user._wasEverRegistered == 0 AND user._deleted == 0
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, conversationId)
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getUsersWithBirthdayOnFebruary29OrMarch1(conversationId: Long,
      currentUserXid: String): Flow<List<UserRoom>> {
    // Members of the given conversation other than the current user, unblocked and registered,
    // ordered by first name ascending. SQLite sorts NULL first names first.
    val _sql: String = """
    SELECT u.* FROM user u
    JOIN conversationuser cu on cu._user_id = u._id
    JOIN conversation c on c._id = cu._conversation_id
    WHERE c._id = ? AND (u._birthday = "--03-01" OR u._birthday OR u._birthday = "--02-29")
        AND u._serverUserID != ?
        AND u._blocked = 0 AND u._registered = 1
    ORDER BY u._firstName ASC
    """
    // The query re-runs and emits a new list whenever the user, conversationuser or conversation
    // table changes. A table added to the query must also be added to this array, or its changes
    // will not trigger a refresh.
    return createFlow(__db, false, arrayOf("user", "conversationuser", "conversation")) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, conversationId)
        _stmt.bindText(2, currentUserXid)
        // Column indexes are resolved once, before the row loop. A column missing from the result
        // throws immediately, even when no rows would match.
        val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoURI = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconID = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate =
            getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfRegistered = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfBlocked = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthdayFromServer = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        // This column holds only the referenced row's id, so it is read as a nullable Long, not a
        // nested object.
        val _columnIndexOfPatchBackoffTiming = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember =
            getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfHydrated = getColumnIndexOrThrow(_stmt, "_hydrated")
        // No matching rows yields an empty list, never null.
        val _result = mutableListOf<UserRoom>()
        while(_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The stored Long is narrowed to Int; values outside the Int range lose their high bits.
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
          // Booleans are stored as integers, so any nonzero value reads as true, not just 1.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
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
          val _tmpSignupDate: Instant
          // A NULL signup date, or a converter that returns null, throws here and fails the whole
          // emission rather than skipping the row.
          _tmpSignupDate = __converters().toInstant(_tmp)
              ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          // As with signup date, a NULL rejoined time throws instead of producing a row.
          _tmpRejoinedAt = __converters().toInstant(_tmp_1)
              ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          if (_stmt.isNull(_columnIndexOfPatchBackoffTiming)) {
            _tmpPatchBackoffTiming = null
          } else {
            _tmpPatchBackoffTiming = _stmt.getLong(_columnIndexOfPatchBackoffTiming)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          // Arguments are passed by position, so this order must match the UserRoom constructor
          // parameter by parameter; adding or reordering a column needs both sides changed
          // together.
          _item = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTiming,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
