package co.prisator.datalayer.conversationuser.`data`

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

// This file shows part 3 of 8 of the ConversationUserDao_Impl class. This part holds the
// queries that read conversation users, their users, user ids and counts, and it relies on
// the members listed below, which the other parts declare:
//   private fun __converters(): Converters
//   private fun __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection: SQLiteConnection, _map: LongSparseArray<UserRoom>)
//   private fun __ConversationUserRole_stringToEnum(_value: String): ConversationUserRole
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL",])
public class ConversationUserDao_Impl(
  __db: RoomDatabase,
) : ConversationUserDao() {
  private val __db: RoomDatabase

  private val __converters: Lazy<Converters>

  init {
    this.__db = __db;
    // The converter is looked up on first use, not at construction. checkNotNull throws
    // IllegalStateException then if the database has no Converters registered.
    this.__converters = lazy { checkNotNull(__db.getTypeConverter(Converters::class)) }
  }

  override fun getRecipientForOneOnOne(conversationId: Long, userId: Long):
      Flow<ConversationUserWithUserRoom?> {
    // Without ORDER BY, the row LIMIT 1 keeps is not fixed. If more than one other member is in
    // the conversation, any of them may be returned. With no other member, the flow emits null.
    val _sql: String = "SELECT * FROM conversationUser WHERE _conversation_id = ? AND _user_id != ? LIMIT 1"
    // The block runs in a read transaction. It re-runs whenever "user" or "conversationUser"
    // changes, since the emitted value carries a user row as well as the membership row.
    return createFlow(__db, true, arrayOf("user", "conversationUser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationUserWithUserRoom?
        val _tmpRelationshipMap: LongSparseArray<UserRoom> = LongSparseArray<UserRoom>()
        // First pass: collects each row's _user_id as a key with a null value. A repeated id
        // collapses into one key, so each user is fetched only once.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfUserId)
          _tmpRelationshipMap.put(_tmpKey, null)
        }
        // Rewinding to the first row keeps the bound arguments, so the second pass reads the same
        // rows as the first.
        _stmt.reset()
        // Fills the map's values for the collected keys in one batch before the rows are turned
        // into objects. The second pass depends on this having run first.
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _tmpRelationshipMap)
        if (_stmt.step()) {
          val _tmpConversationUser: ConversationUserRoom
          _tmpConversationUser = ConversationUserRoom(
            id = _stmt.getLong(_columnIndexOfId),
            conversationId = _stmt.getLong(_columnIndexOfConversationId),
            userId = _stmt.getLong(_columnIndexOfUserId),
            lastWatchedMessageId = if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) null else _stmt.getText(_columnIndexOfLastWatchedMessageId),
            lastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt),
            lastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt),
            lastWatchedMessageUpdateNeeded = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt() != 0,
            admin = _stmt.getLong(_columnIndexOfAdmin).toInt() != 0,
            role = if (_stmt.isNull(_columnIndexOfRole)) null else __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole)),
            invitedByXID = if (_stmt.isNull(_columnIndexOfInvitedByXID)) null else _stmt.getText(_columnIndexOfInvitedByXID),
            joinedAt = _stmt.getLong(_columnIndexOfJoinedAt),
            hydrated = if (_stmt.isNull(_columnIndexOfHydrated)) null else _stmt.getLong(_columnIndexOfHydrated).toInt() != 0,
          )
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUser: UserRoom? = _tmpRelationshipMap.get(_tmpUserId)
          // A membership row whose _user_id has no matching user row makes the flow fail with
          // IllegalStateException rather than emit a partial result.
          if (_tmpUser == null) {
            error("""Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named '_user_id' and entityColumn named '_id'.""")
          }
          _result = ConversationUserWithUserRoom(
            conversationUser = _tmpConversationUser,
            user = _tmpUser,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getUsers(conversationId: Long, filterOut: List<Long>): List<UserRoom> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Users are chosen through membership rows of the conversation. A user listed twice there
    // still appears once, since the outer query selects from the user table.
    _stringBuilder.append("SELECT * FROM user WHERE _id IN (SELECT _user_id FROM conversationuser WHERE _conversation_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND _user_id NOT IN (")
    val _inputSize: Int = filterOut.size
    // Adds one "?" per filterOut item, comma-separated. For example, [7, 9] gives "?,?" and "NOT
    // IN (?,?)". An empty list yields "NOT IN ()", which SQLite treats as true for every row, so
    // nothing is filtered out. The statement can use no more host parameters than SQLite's limit
    // allows.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append("))")
    val _sql: String = _stringBuilder.toString()
    // Runs read-only and outside a transaction, blocking the calling thread until all rows are
    // read.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        // Argument 1 is conversationId. filterOut binds from 2 onward in list order, matching the
        // placeholders: [7, 9] binds 7 at 2 and 9 at 3.
        _argIndex = 2
        for (_item: Long in filterOut) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // SELECT * resolves columns by name, and getColumnIndexOrThrow fails the call if the user
        // table lacks any of these columns.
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
        val _result: MutableList<UserRoom> = mutableListOf<UserRoom>()
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // Narrowing to Int keeps only the low 32 bits of the stored value.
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          _tmpContactQualityNeedsUpdate = _tmp != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _tmp_1 != 0
          val _tmpWasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmp_2 != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // A NULL _signupDate, or a converter result of null, makes the whole query throw instead
          // of skipping that user.
          val _tmp_4: Instant? = __converters.value.toInstant(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_4
          }
          val _tmpRejoinedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // The same non-null rule applies to _rejoinedAt.
          val _tmp_6: Instant? = __converters.value.toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_6
          }
          val _tmpBlocked: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_7 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmp_8 != 0
          val _tmpDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_9 != 0
          val _tmpSwarmable: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmp_10 != 0
          val _tmpBirthday: MonthDay?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday is the one converted value allowed to stay null.
          _tmpBirthday = __converters.value.toMonthDay(_tmp_11)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_12 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_13 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_14 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_15 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_16 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_17 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_18 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_19 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_20 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_21 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_22 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_23 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_24 != 0
          val _tmpHydrated: Boolean
          val _tmp_25: Int
          // Here hydrated is non-null. getLong on a NULL column reads 0, so a NULL _hydrated
          // becomes false.
          _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_25 != 0
          _item_1 = UserRoom(
            id = _tmpId,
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
            hydrated = _tmpHydrated,
          )
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun getUserIds(conversationId: Long): List<Long> {
    val _sql: String = "SELECT _user_id FROM conversationuser WHERE _conversation_id = ?"
    // Suspends instead of blocking and runs read-only, outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          // The query selects a single column, so index 0 is _user_id. Duplicate membership rows
          // give duplicate ids in the list.
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun countConversationsWithUnreachableUsers(): Int {
    // Counts conversations that are neither broadcast nor group and have at least one member who
    // is unregistered or has _noRecentAuth = 1. Any member counts, including the current user. A
    // conversation with several such members still counts once.
    val _sql: String = "SELECT COUNT(*) FROM conversation WHERE _broadcast = 0 AND _group = 0 AND (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields exactly one row. The 0 branch covers only a step that returns no
        // row.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
