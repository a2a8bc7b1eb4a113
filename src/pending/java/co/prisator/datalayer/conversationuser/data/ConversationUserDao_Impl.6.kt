package co.prisator.datalayer.conversationuser.data

import androidx.collection.LongSparseArray
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy
import kotlinx.coroutines.flow.Flow

// Room query implementations of ConversationUserDao that read the users with a birthday on a
// given month-day and the conversation users last watched for a message, and map their result rows.
// Members used here but declared elsewhere in the class:
//   private fun __converters(): Converters
//   private fun __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection: SQLiteConnection, _map: LongSparseArray<UserRoom?>)
//   private fun __ConversationUserRole_stringToEnum(_value: String): ConversationUserRole
@StabilityInferred(parameters = 0)
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "UNNECESSARY_NON_NULL_ASSERTION"])
public class ConversationUserDao_Impl(
  private val __db: RoomDatabase,
  private val __converters: Lazy<Converters>,
) : ConversationUserDao() {
  /**
   * Registered, unblocked users in the conversation whose stored birthday text equals monthDay,
   * excluding currentUserXid. monthDay must be in the same text form that the birthday column
   * holds.
   */
  override fun getUsersWithBirthdayOnMonthDay(
    monthDay: String,
    conversationId: Long,
    currentUserXid: String,
  ): Flow<List<UserRoom>> {
    // Selects only u.* so "_id" resolves to the user's id. conversationuser also has an _id column
    // that would collide. In SQL, u._serverUserID != ? is never true for a NULL server id, so
    // users without one are always left out. Ascending order puts NULL first names first.
    val _sql: String = """
        |
        |    SELECT u.* FROM user u
        |    JOIN conversationuser cu ON cu._user_id = u._id
        |    WHERE cu._conversation_id = ? AND u._birthday = ? AND u._serverUserID != ?
        |        AND u._blocked = 0 AND u._registered = 1
        |    ORDER BY u._firstName ASC
        |    
        """.trimMargin()
    // One statement with no second pass, so no transaction. It re-queries whenever user or
    // conversationuser changes.
    return createFlow(__db, false, arrayOf("user", "conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds follow placeholder order in the SQL (conversation, birthday, excluded server id),
        // not the parameter order of the method.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindText(_argIndex, monthDay)
        _argIndex = 3
        _stmt.bindText(_argIndex, currentUserXid)
        // Indexes are resolved once per query, not per row. A renamed or dropped column throws
        // here before any row is read.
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
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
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
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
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
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // Stays empty when no rows match, so the flow emits an empty list, not null.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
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
          // Long.toInt keeps only the low 32 bits. For example, 4294967297 would read as 1.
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
          // Any non-zero value is true, so 2 and -1 both read as true. These non-null columns are
          // read without an isNull check, and SQLite returns 0 for NULL, which reads as false.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          // Read as a raw Long with no Instant conversion, unlike signup and rejoin dates. A NULL
          // would read as 0.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          // The converter must yield an Instant. A NULL _signupDate, or a value the converter maps
          // to null, throws and fails the whole list.
          val _tmp_1: Instant? = __converters().toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_1
          }
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          // Same rule as the signup date: a missing rejoin time fails the query.
          val _tmp_3: Instant? = __converters().toInstant(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_3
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
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday may stay null, so a NULL or unconvertible value does not throw here.
          val _tmpBirthday: MonthDay? = __converters().toMonthDay(_tmp_4)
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
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          // Arguments are positional. Their order must match the UserRoom constructor exactly, or
          // values land in the wrong fields without any error.
          _item =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs on both success and any error thrown while mapping, so the statement is released on
        // every emission.
        _stmt.close()
      }
    }
  }

  /**
   * Conversation users whose last watched message is messageXid, each paired with its user row,
   * most recent watch first.
   */
  override fun getConversationUsersLastWatchedForMessage(messageXid: String):
      Flow<List<ConversationUserWithUserRoom>> {
    val _sql: String = """
        |
        |        SELECT * FROM conversationuser WHERE _lastWatchedMessage_id = ? ORDER BY _lastWatchedMessageAt DESC
        |    
        """.trimMargin()
    // Runs in a transaction because it reads conversationuser twice and then user. All three reads
    // must see the same data. The flow re-queries when either table changes, since the related
    // users come from user.
    return createFlow(__db, true, arrayOf("user", "conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder. The message xid is compared as text against
        // _lastWatchedMessage_id.
        _stmt.bindText(_argIndex, messageXid)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        // Despite the _id suffix, this column holds the message xid as text.
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // Keyed by conversation user's _user_id with null placeholders. Repeated ids collapse into
        // one key, so each related user is fetched once, however many rows share it.
        val _collectionUser: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        while (_stmt.step()) {
          // Only the user id is read in this pass. Every other column is read in the second loop.
          _collectionUser.put(_stmt.getLong(_columnIndexOfUserId), null)
        }
        // Rewinds the statement so the second loop reads the same rows again with the same bound
        // message id. The first pass only gathers user ids, and the related users must be loaded
        // before any row is built.
        _stmt.reset()
        // Fills the placeholders with users whose _id matches. Any key left null makes the row
        // mapping below throw.
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection,
            _collectionUser)
        val _result: MutableList<ConversationUserWithUserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationUserWithUserRoom
          val _tmpConversationUser: ConversationUserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpLastWatchedMessageXid: String?
          if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) {
            _tmpLastWatchedMessageXid = null
          } else {
            _tmpLastWatchedMessageXid = _stmt.getText(_columnIndexOfLastWatchedMessageId)
          }
          val _tmpLastWatchedMessageAt: Long
          _tmpLastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt)
          val _tmpLastWatchedMessageUpdatedAt: Long
          _tmpLastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt)
          val _tmpLastWatchedMessageUpdateNeeded: Boolean
          _tmpLastWatchedMessageUpdateNeeded = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt() != 0
          val _tmpAdmin: Boolean
          _tmpAdmin = _stmt.getLong(_columnIndexOfAdmin).toInt() != 0
          val _tmpRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            // Role is stored as text and turned into the enum. NULL stays null and skips the
            // conversion.
            _tmpRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          }
          val _tmpInvitedByXID: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXID)) {
            _tmpInvitedByXID = null
          } else {
            _tmpInvitedByXID = _stmt.getText(_columnIndexOfInvitedByXID)
          }
          val _tmpJoinedAt: Long
          _tmpJoinedAt = _stmt.getLong(_columnIndexOfJoinedAt)
          val _tmp: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          // Unlike the user's _hydrated, this one is nullable: NULL stays null, 0 is false, and
          // any other value is true.
          _tmp = _tmp_1?.let { it != 0 }
          // Positional arguments must follow the ConversationUserRoom constructor order.
          _tmpConversationUser =
              ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageXid,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInvitedByXID,_tmpJoinedAt,_tmp)
          val _tmpUser: UserRoom
          val _tmpKey: Long
          // Same column as the first pass, so the key matches one that was filled before this
          // loop.
          _tmpKey = _stmt.getLong(_columnIndexOfUserId)
          // A conversation user whose _user_id has no user row fails the whole emission rather
          // than being skipped.
          _tmpUser = _collectionUser.get(_tmpKey) ?:
              error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named '_user_id' and entityColumn named '_id'.")
          _item = ConversationUserWithUserRoom(_tmpConversationUser,_tmpUser)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing also covers the throw for a missing related user.
        _stmt.close()
      }
    }
  }

}
