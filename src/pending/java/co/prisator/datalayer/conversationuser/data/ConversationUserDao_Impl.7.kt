package co.prisator.datalayer.conversationuser.`data`

import androidx.collection.LongSparseArray
import androidx.compose.runtime.`internal`.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.Lazy
import kotlinx.coroutines.flow.Flow

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNCHECKED_CAST"))
@StabilityInferred(parameters = 0)
public class ConversationUserDao_Impl(
  __db: RoomDatabase,
  __converters: Lazy<Converters>,
) : ConversationUserDao() {
  private val __db: RoomDatabase

  private val __converters: Lazy<Converters>

  init {
    this.__db = __db
    this.__converters = __converters
  }

  public override fun getById(conversationUserId: Long): Flow<ConversationUserRoom?> {
    val _sql: String = "SELECT * FROM conversationuser WHERE _id = ?"
    // Not run in a transaction. The flow queries again whenever the "conversationuser" table is
    // invalidated.
    return createFlow(__db, false, arrayOf("conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationUserId)
        // Columns are looked up by name in the `SELECT *` result. A column missing from the table
        // throws when the query runs, not when it is compiled.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInviter: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationUserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpLastWatchedMessageId: String?
          if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) {
            _tmpLastWatchedMessageId = null
          } else {
            _tmpLastWatchedMessageId = _stmt.getText(_columnIndexOfLastWatchedMessageId)
          }
          val _tmpLastWatchedMessageAt: Long
          _tmpLastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt)
          val _tmpLastWatchedMessageUpdatedAt: Long
          _tmpLastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt)
          val _tmpLastWatchedMessageUpdateNeeded: Boolean
          val _tmp: Int
          // Booleans are stored as integers. 0 reads as false and any other value, for example 2,
          // reads as true.
          _tmp = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt()
          _tmpLastWatchedMessageUpdateNeeded = _tmp != 0
          val _tmpAdmin: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAdmin).toInt()
          _tmpAdmin = _tmp_1 != 0
          val _tmpRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            // The role is stored as the enum's name text. Text that matches no name throws
            // IllegalArgumentException and fails the read.
            _tmpRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          }
          val _tmpInviter: String?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviter = null
          } else {
            _tmpInviter = _stmt.getText(_columnIndexOfInviter)
          }
          val _tmpJoinedAt: Long
          _tmpJoinedAt = _stmt.getLong(_columnIndexOfJoinedAt)
          // `_hydrated` keeps three states. A NULL column stays null instead of becoming false.
          val _tmpHydrated: Boolean?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmpHydrated = null
          } else {
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfHydrated).toInt()
            _tmpHydrated = _tmp_2 != 0
          }
          _result = ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageId,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInviter,_tmpJoinedAt,_tmpHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closes the statement even when mapping throws, for example on an unknown role.
        _stmt.close()
      }
    }
  }

  public override fun getConversationUserWithUserById(conversationUserId: Long):
      Flow<ConversationUserWithUserRoom?> {
    // SQLite table names are case-insensitive, so "conversationUser" names the same table as
    // "conversationuser" in the other queries.
    val _sql: String = "SELECT * FROM conversationUser WHERE _id = ?"
    // Runs both reads in one transaction, so the conversation user row and its user come from the
    // same database state. Because "user" is also observed, changes to either table make the flow
    // query again.
    return createFlow(__db, true, arrayOf("user",
        "conversationUser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationUserId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInviter: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationUserWithUserRoom?
        val _collectionUser: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        // The first pass reads only `_user_id` from each row and uses it as a key, so all users
        // can be loaded in one query before any row is mapped. Rows that share a user id collapse
        // into one key.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfUserId)
          // Placeholder value; the real user is filled in by the relation fetch.
          _collectionUser.put(_tmpKey, null)
        }
        // Rewinds the statement so the next step reads the first row again. The loop above has
        // already stepped past every row, so without this reset the step below returns false and
        // the flow emits null even when the row exists.
        _stmt.reset()
        // Fills in the values of the keys in place. A key whose user row is not found keeps its
        // null placeholder, and the check below turns that into an error.
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionUser)
        if (_stmt.step()) {
          val _tmp: ConversationUserRoom?
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpLastWatchedMessageId: String?
          if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) {
            _tmpLastWatchedMessageId = null
          } else {
            _tmpLastWatchedMessageId = _stmt.getText(_columnIndexOfLastWatchedMessageId)
          }
          val _tmpLastWatchedMessageAt: Long
          _tmpLastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt)
          val _tmpLastWatchedMessageUpdatedAt: Long
          _tmpLastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt)
          val _tmpLastWatchedMessageUpdateNeeded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdateNeeded).toInt()
          _tmpLastWatchedMessageUpdateNeeded = _tmp_1 != 0
          val _tmpAdmin: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAdmin).toInt()
          _tmpAdmin = _tmp_2 != 0
          val _tmpRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          }
          val _tmpInviter: String?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviter = null
          } else {
            _tmpInviter = _stmt.getText(_columnIndexOfInviter)
          }
          val _tmpJoinedAt: Long
          _tmpJoinedAt = _stmt.getLong(_columnIndexOfJoinedAt)
          val _tmpHydrated: Boolean?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmpHydrated = null
          } else {
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfHydrated).toInt()
            _tmpHydrated = _tmp_3 != 0
          }
          _tmp = ConversationUserRoom(_tmpId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageId,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpLastWatchedMessageUpdateNeeded,_tmpAdmin,_tmpRole,_tmpInviter,_tmpJoinedAt,_tmpHydrated)
          val _tmpUserCollectionKey: Long
          _tmpUserCollectionKey = _stmt.getLong(_columnIndexOfUserId)
          // The key is read from the same row as the entity, so it matches a key collected in the
          // first pass.
          val _tmpUser: UserRoom? = _collectionUser.get(_tmpUserCollectionKey)
          // A conversation user whose `_user_id` has no matching user row makes the whole read
          // throw IllegalStateException. The flow fails instead of emitting a partial value.
          if (_tmpUser == null) {
            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named '_user_id' and entityColumn named '_id'.")
          }
          _result = ConversationUserWithUserRoom(_tmp,_tmpUser)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getConversationUserId(conversationId: Long, userId: Long): Long? {
    val _sql: String = "SELECT _id FROM conversationUser WHERE _conversation_id = ? AND _user_id = ?"
    // Read-only and outside a transaction. Returns null both when no row matches and when the
    // selected `_id` is null.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun _deleteByConversationAndUser(conversationId: Long, userId: Long):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM conversationuser WHERE _conversation_id = ? AND _user_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, conversationId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userId)
      // One step executes the DELETE. There is no result row to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The `when` has no else branch, so adding a role to ConversationUserRole does not compile until
   * it gets a stored name here. The same name must also be added to the string-to-enum mapping
   * below so the new role can be read back.
   */
  private fun __ConversationUserRole_enumToString(_value: ConversationUserRole): String {
    val _name: String = when (_value) {
      ConversationUserRole.UNKNOWN -> "UNKNOWN"
      ConversationUserRole.OWNER -> "OWNER"
      ConversationUserRole.COOWNER -> "COOWNER"
      ConversationUserRole.VIEWER -> "VIEWER"
      ConversationUserRole.INVITEE -> "INVITEE"
    }
    return _name
  }

  /**
   * Resolves the converters on first use. Only the user relation path reaches this call.
   */
  private fun __converters(): Converters {
    val __converters_1: Converters = __converters.value
    return __converters_1
  }

  private
      fun __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection: SQLiteConnection,
      _map: LongSparseArray<UserRoom?>) {
    // An empty key set would produce "IN ()", so no query is run and the map is left as it is.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      // Each chunk is fetched by calling this method again with a smaller map, which then takes
      // the direct path below.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_hasProAccess`,`_hasMaxAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_isProMembershipMember`,`_hydrated` FROM `user` WHERE `_id` IN (")
    val _inputSize: Int = _map.size()
    // Writes one comma-separated placeholder per key. For example, 3 keys give "IN (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds the keys in map order, starting from argument index 1, so the n-th placeholder gets
    // the n-th key.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is the only one looked up by name. If it is absent, the method returns with
      // every map value still null, and the caller then throws for the missing user.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These indexes are fixed positions in the explicit SELECT list above, not lookups by name.
      // Reordering, adding or removing a column in that list needs every index from here down to
      // match, or fields are read from the wrong column.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfInviter: Int = 1
      val _columnIndexOfDeviceRawID: Int = 2
      val _columnIndexOfDeviceContactID: Int = 3
      val _columnIndexOfServerUserID: Int = 4
      val _columnIndexOfPhone: Int = 5
      val _columnIndexOfPhoneType: Int = 6
      val _columnIndexOfExternalId: Int = 7
      val _columnIndexOfFirstName: Int = 8
      val _columnIndexOfLastName: Int = 9
      val _columnIndexOfEmail: Int = 10
      val _columnIndexOfPhotoURI: Int = 11
      val _columnIndexOfIconID: Int = 12
      val _columnIndexOfConversationMapping: Int = 13
      val _columnIndexOfContactQuality: Int = 14
      val _columnIndexOfContactQualityClient: Int = 15
      val _columnIndexOfContactQualityNeedsUpdat: Int = 16
      val _columnIndexOfQualityOrdinal: Int = 17
      val _columnIndexOfRegistered: Int = 18
      val _columnIndexOfWasEverRegistered: Int = 19
      val _columnIndexOfLastSeenat: Int = 20
      val _columnIndexOfSignupDate: Int = 21
      val _columnIndexOfRejoinedAt: Int = 22
      val _columnIndexOfBlocked: Int = 23
      val _columnIndexOfInviteSentAt: Int = 24
      val _columnIndexOfPriorityInfo: Int = 25
      val _columnIndexOfPatchNeeded: Int = 26
      val _columnIndexOfDeleted: Int = 27
      val _columnIndexOfSwarmable: Int = 28
      val _columnIndexOfBirthday: Int = 29
      val _columnIndexOfBirthdayFromServer: Int = 30
      val _columnIndexOfNoRecentAuth: Int = 31
      val _columnIndexOfNoRecentAuthAt: Int = 32
      val _columnIndexOfIsActiveDateHidden: Int = 33
      val _columnIndexOfServiceAccount: Int = 34
      val _columnIndexOfContactType: Int = 35
      val _columnIndexOfHasEnthusiastAccess: Int = 36
      val _columnIndexOfHasStorageAccess: Int = 37
      val _columnIndexOfHasProAccess: Int = 38
      val _columnIndexOfHasMaxAccess: Int = 39
      val _columnIndexOfIsUsingGuestPass: Int = 40
      val _columnIndexOfHasEmojiInName: Int = 41
      val _columnIndexOfPatchBackoffTimingId: Int = 42
      val _columnIndexOfAddedByPhoneNumber: Int = 43
      val _columnIndexOfHasRestrictedAccess: Int = 44
      val _columnIndexOfIsProMembershipMember: Int = 45
      val _columnIndexOfHydrated: Int = 46
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only rows whose id was requested are stored. Each stored row replaces that key's null
        // placeholder.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviter)
          }
          val _tmpDeviceRawID: Int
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
          val _tmpContactQualityOrdinal: Int
          _tmpContactQualityOrdinal = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpContactQualityClientOrdinal: Int
          _tmpContactQualityClientOrdinal = _stmt.getLong(_columnIndexOfContactQualityClient).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdat).toInt()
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
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenat)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          // A null `_signupDate` column is passed on to the converter as null. If the converter
          // yields null, the read fails here and the whole relation fetch aborts.
          _tmpSignupDate = __converters().toInstant(_tmp_3) ?:
              error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          // The same rule applies to `_rejoinedAt`: a null result from the converter throws
          // instead of building the user.
          _tmpRejoinedAt = __converters().toInstant(_tmp_4) ?:
              error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpBlocked: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_5 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmp_6 != 0
          val _tmpDeleted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_7 != 0
          val _tmpSwarmable: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmp_8 != 0
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpBirthday: MonthDay
          // The birthday text may be null here and is handed to the converter unchecked. The
          // result is typed as a non-null MonthDay.
          _tmpBirthday = __converters().toMonthDay(_tmp_9)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_10 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_11 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_12 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_13 != 0
          val _tmpContactTypeOrdinal: Int
          _tmpContactTypeOrdinal = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_14 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_15 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_16 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_17 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_18 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_19 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_20 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_21 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_22 != 0
          val _tmpHydrated: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_23 != 0
          _item_1 = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQualityOrdinal,_tmpContactQualityClientOrdinal,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactTypeOrdinal,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      // The statement is also closed on the early return when the key column is missing.
      _stmt.close()
    }
  }

  /**
   * Matching is exact and case-sensitive, so "viewer" or " OWNER" throws instead of mapping to a
   * role.
   */
  private fun __ConversationUserRole_stringToEnum(_value: String): ConversationUserRole {
    when (_value) {
      "VIEWER" -> return ConversationUserRole.VIEWER
      "INVITEE" -> return ConversationUserRole.INVITEE
      "OWNER" -> return ConversationUserRole.OWNER
      "UNKNOWN" -> return ConversationUserRole.UNKNOWN
      "COOWNER" -> return ConversationUserRole.COOWNER
    }
    throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }
}
