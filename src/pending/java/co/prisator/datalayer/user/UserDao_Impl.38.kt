package co.prisator.datalayer.user

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.seconds.data.SubscriptionType
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.reflect.KClass

/**
 * Room-backed implementation of UserDao. Each query maps result rows into entity objects by hand.
 */
class UserDao_Impl(
  private val __db: RoomDatabase,
  private val __converters: Lazy<Converters>
) : UserDao() {
  override suspend fun searchRegisteredUsers(
    term: String,
    currentUserXid: UserXid,
    limit: Int
  ): List<UserRoom> {
    // Runs as a read-only operation, not wrapped in a transaction, and suspends the caller until
    // the rows are mapped.
    return performSuspending(__db, true, false) { _connection ->
      val _sql: String = """
        SELECT *,
          CASE
            WHEN _firstName LIKE ? || '%' THEN 1
            WHEN _lastName LIKE ? || '%' THEN 2
            WHEN _firstName LIKE '%' || ? || '%' THEN 3
            WHEN _lastName LIKE '%' || ? || '%' THEN 4
            WHEN _phone LIKE '%' || ? || '%' THEN 5
            ELSE 99
          END as search_priority
        FROM user
        WHERE _registered = 1 AND _blocked = 0 AND _deleted = 0
          AND _serverUserID != ?
          AND (_firstName LIKE '%' || ? || '%'
               OR _lastName LIKE '%' || ? || '%'
               OR _phone LIKE '%' || ? || '%')
        ORDER BY search_priority ASC, _firstName ASC, _lastName ASC
        LIMIT ?
    """
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, term)
        _argIndex = 2
        _stmt.bindText(_argIndex, term)
        _argIndex = 3
        _stmt.bindText(_argIndex, term)
        _argIndex = 4
        _stmt.bindText(_argIndex, term)
        _argIndex = 5
        _stmt.bindText(_argIndex, term)
        _argIndex = 6
        // A null raw id throws IllegalStateException before any row is read. The finally block
        // still closes the statement.
        val _tmpRaw: String? = currentUserXid.raw
        if (_tmpRaw == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
        } else {
          _stmt.bindText(_argIndex, _tmpRaw)
        }
        _argIndex = 7
        _stmt.bindText(_argIndex, term)
        _argIndex = 8
        _stmt.bindText(_argIndex, term)
        _argIndex = 9
        _stmt.bindText(_argIndex, term)
        _argIndex = 10
        _stmt.bindLong(_argIndex, limit.toLong())
        // Columns are looked up by name because the query selects *. A renamed or missing column
        // throws here, before any row is read. The extra search_priority column is never read.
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
          // toInt keeps only the low 32 bits, so a stored value outside the Int range comes back
          // changed.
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
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          // Booleans are stored as integers. Any non-zero value, not just 1, reads as true.
          _tmpContactQualityNeedsUpdate = _tmp_1 != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _tmp_2 != 0
          val _tmpWasEverRegistered: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmp_3 != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // The converter also receives null when the column is NULL. If it returns null, the
          // whole query fails with IllegalStateException, and no partial list is returned.
          val _tmp_5: Instant? = __converters().toInstant(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_5
          }
          val _tmpRejoinedAt: Instant
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // Same rule as the signup date: a null Instant here aborts the entire search.
          val _tmp_7: Instant? = __converters().toInstant(_tmp_6)
          if (_tmp_7 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_7
          }
          val _tmpBlocked: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_8 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmp_9 != 0
          val _tmpDeleted: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_10 != 0
          val _tmpSwarmable: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmp_11 != 0
          val _tmpBirthday: MonthDay?
          val _tmp_12: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday is optional, so a null from the converter is kept as is, with no error.
          _tmpBirthday = __converters().toMonthDay(_tmp_12)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_13 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_14 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_15 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_16 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_17 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_18 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_19 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_20 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_21 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_22 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_23 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_24 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_25 != 0
          val _tmpHydrated: Boolean
          val _tmp_26: Int
          _tmp_26 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_26 != 0
          // Arguments are positional, so they must stay in the same order as UserRoom's
          // constructor parameters.
          _item =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        // Closes the statement whether mapping finishes or throws partway through.
        _stmt.close()
      }
    }
  }

  /**
   * The converters are created on first use and shared after that. Queries that map no converted
   * column never create them.
   */
  private fun __converters(): Converters = __converters.value

  /**
   * The match is exact and case-sensitive: "regular" is not accepted. Any value other than the two
   * listed throws IllegalArgumentException.
   */
  private fun __SubscriptionType_stringToEnum(_value: String): SubscriptionType = when {
      _value == "REGULAR" -> SubscriptionType.REGULAR
      _value == "PENDING" -> SubscriptionType.PENDING
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun
      /**
       * Loads SecondsSubscriptionRoom rows for every userXid key in the map and stores each one
       * under its key. Keys with no matching row keep the value they already had.
       */
      __fetchRelationshipSecondsSubscriptionRoomAscoPrisatorDatalayerSecondsDataSecondsSubscriptionRoom(_connection:
      SQLiteConnection, _map: ArrayMap<String, SecondsSubscriptionRoom>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query: fetch in batches
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipSecondsSubscriptionRoomAscoPrisatorDatalayerSecondsDataSecondsSubscriptionRoom(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `userXid`,`added`,`isHidden`,`muteSecondsAdd`,`muteSecondsAddManual`,`viewed`,`subscriptionType`,`latestSecondAdded` FROM `SecondsSubscriptionRoom` WHERE `userXid` IN (")
    val _inputSize: Int = _map.size
    // One placeholder is added per key, matching the one bind per key in the loop below. Key order
    // does not matter for IN.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (el in _map.keys) {
      _stmt.bindText(_argIndex, el)
      _argIndex++
    }
    try {
      // If the result has no userXid column, the method returns without filling anything, so the
      // map keeps its old values.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "userXid")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions mirror the explicit SELECT column list above. Reordering or
      // inserting a column there requires renumbering every index here.
      val _columnIndexOfUserXid: Int = 0
      val _columnIndexOfAdded: Int = 1
      val _columnIndexOfIsHidden: Int = 2
      val _columnIndexOfMuteSecondsAdd: Int = 3
      val _columnIndexOfMuteSecondsAddManual: Int = 4
      val _columnIndexOfViewed: Int = 5
      val _columnIndexOfSubscriptionType: Int = 6
      val _columnIndexOfLatestSecondAdded: Int = 7
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Only keys present in the map are filled. If several rows share a key, the last row read
        // overwrites the earlier ones.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: SecondsSubscriptionRoom
          val _tmpUserXid: String
          _tmpUserXid = _stmt.getText(_columnIndexOfUserXid)
          val _tmpAdded: Long
          _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          val _tmpIsHidden: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp != 0
          val _tmpMuteSecondsAdd: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMuteSecondsAdd).toInt()
          _tmpMuteSecondsAdd = _tmp_1 != 0
          val _tmpMuteSecondsAddManual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfMuteSecondsAddManual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfMuteSecondsAddManual).toInt()
          }
          // A NULL stays null rather than becoming false, so an unset value can be told apart from
          // an explicit 0.
          _tmpMuteSecondsAddManual = _tmp_2?.let { it != 0 }
          val _tmpViewed: Long
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed)
          val _tmpSubscriptionType: SubscriptionType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSubscriptionType)
          // An unrecognised stored value throws and aborts the whole batch, not just this row.
          _tmpSubscriptionType = __SubscriptionType_stringToEnum(_tmp_3)
          val _tmpLatestSecondAdded: Long
          _tmpLatestSecondAdded = _stmt.getLong(_columnIndexOfLatestSecondAdded)
          _item_1 =
              SecondsSubscriptionRoom(_tmpUserXid,_tmpAdded,_tmpIsHidden,_tmpMuteSecondsAdd,_tmpMuteSecondsAddManual,_tmpViewed,_tmpSubscriptionType,_tmpLatestSecondAdded)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  companion object {
    /**
     * Lists the converter classes this DAO needs to be registered with the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
