/*
 * Implements UserSyncDao against a RoomDatabase. Each query is written as SQL with positional ?
 * markers, its arguments are bound by index, and it runs through performSuspending on a connection
 * the database lends to the block. The lookup reads the first matching user row column by column
 * into a UserRoom, turning integer flags into Booleans and some long or text values into Instant
 * and MonthDay through a lazily fetched Converters instance. The update binds three longs and
 * steps once without reading rows. Each statement is closed in a finally block, so a failed bind
 * or read still releases it.
 */
package co.prisator.datalayer.user

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.marcopolo.datalayer.room.Converters

import java.time.Instant
import java.time.MonthDay

import kotlin.reflect.KClass

public class UserSyncDao_Impl(
  __db: RoomDatabase,
) : UserSyncDao {
  /**
   * Holds the database both queries run against. It is assigned once in init and then read by each
   * performSuspending call and by the converter lookup.
   */
  private val __db: RoomDatabase

  /**
   * Converters is fetched from the database only on first use, which happens when a row's signup,
   * rejoin or birthday column is read. If getTypeConverter returns null, checkNotNull throws
   * IllegalStateException at that point.
   */
  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(__db.getTypeConverter(Converters::class))
  }

  init {
    this.__db = __db
  }

  /**
   * The override inherits the interface default for contactTypeInt. Callers that omit it therefore
   * bind the PRIMARYNUMBER ordinal.
   */
  public override suspend fun getOtherUserContact(
    excludedXid: String?,
    deviceContactId: String,
    contactTypeInt: Int,
  ): UserRoom? {
    // The SQL text matches the interface @Query, with positional ? in place of named parameters.
    // trimMargin strips everything up to each leading '|' and leaves blank edge lines that SQLite
    // treats as whitespace. The four ? markers are numbered 1 to 4 from left to right, which fixes
    // the bind order below.
    val _sql: String = """
        |
        |        SELECT * FROM user
        |        WHERE (_serverUserID != ? OR ? IS NULL)
        |            AND _deviceContactID = ?
        |            AND _contactType = ?
        |    
        """.trimMargin()
    // The arguments true, false ask for a read-only connection with no transaction. The block's
    // last expression, _result, becomes the method's return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // excludedXid fills both marker 1 and marker 2. With null, "NULL IS NULL" makes the first
        // condition true, so every row with the matching contact id and type qualifies. With a
        // value such as "x1", rows whose _serverUserID is "x1" drop out. Rows whose _serverUserID
        // is NULL also drop out, because NULL != 'x1' evaluates to NULL, not true.
        var _argIndex: Int = 1
        if (excludedXid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, excludedXid)
        }
        _argIndex = 2
        if (excludedXid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, excludedXid)
        }
        _argIndex = 3
        // deviceContactId is non-null, so it is bound as text with no null branch.
        _stmt.bindText(_argIndex, deviceContactId)
        _argIndex = 4
        // Bound as a long because SQLite integers are 64-bit. The value is an enum ordinal, so
        // reordering the ContactType constants changes which stored rows match.
        _stmt.bindLong(_argIndex, contactTypeInt.toLong())
        // Column positions are looked up by name before stepping. getColumnIndexOrThrow throws if
        // the result lacks any listed column, so a schema missing one column fails the whole
        // lookup instead of building a partial UserRoom.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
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
        // Only one step is taken, so at most one row is read even when several users share the
        // device contact id and type. The query itself does not fix which of them comes first.
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Nullable columns are checked with isNull before reading, because SQLite's getLong
          // returns 0 for NULL. This keeps a missing inviter distinct from inviter id 0.
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawId: Int
          // Non-null integer columns are read as long and narrowed with toInt, which keeps the low
          // 32 bits. For example, 4294967297 becomes 1.
          _tmpDeviceRawId = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactID)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactID)
          }
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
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
          // Booleans are stored as integers. Only 0 reads as false; any other value, such as 1, 2
          // or -1, reads as true.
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
          val _tmpSignupDate_1: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDate_1 = null
          } else {
            _tmpSignupDate_1 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // The signup date must become a non-null Instant. A NULL column is passed to the
          // converter as null, and if the converter returns null, error throws
          // IllegalStateException, failing the whole lookup even though a row was found.
          val _tmp_3: Instant? = __converters().toInstant(_tmpSignupDate_1)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_3
          }
          val _tmpRejoinedAt: Instant
          val _tmpRejoinedAt_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmpRejoinedAt_1 = null
          } else {
            _tmpRejoinedAt_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // The same non-null rule applies to _rejoinedAt. A single row with an unconvertible
          // value makes getOtherUserContact throw instead of returning a user or null.
          val _tmp_4: Instant? = __converters().toInstant(_tmpRejoinedAt_1)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_4
          }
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
          val _tmpBirthday: MonthDay?
          val _tmpBirthday_1: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday_1 = null
          } else {
            _tmpBirthday_1 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday may stay null, so the converter's result is used as it is, with no error
          // check.
          _tmpBirthday = __converters().toMonthDay(_tmpBirthday_1)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_9 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_10 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_11 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_12 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_13 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_14 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_15 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_16 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_17 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_18 != 0
          // _patchBackoffTiming_id is optional, so a NULL column becomes a null id rather than 0.
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_19 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_20 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_21 != 0
          val _tmpHydrated: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_22 != 0
          // Arguments are positional, so their order must match the UserRoom constructor exactly.
          // Adding or moving a column means changing the index lookup, the read and this call
          // together.
          _result = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpXid,
              _tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,
              _tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,
              _tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,
              _tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,
              _tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,
              _tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,
              _tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,
              _tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,
              _tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        } else {
          // No matching row gives null, not an exception.
          _result = null
        }
        _result
      } finally {
        // Runs after a return or a throw alike, so the prepared statement is always released
        // before the connection goes back.
        _stmt.close()
      }
    }
  }

  public override suspend fun updateOneOnOneConversationContactQuality(
    currentUserId: Long,
    otherUserId: Long,
    contactQuality: Int,
  ) {
    // The markers are contactQuality, currentUserId and otherUserId, in that order. A conversation
    // is updated only if it is neither broadcast nor group and has conversationuser rows for both
    // users. With currentUserId 1 and otherUserId 2, a conversation with members 1 and 2 gets the
    // new quality, while one with members 1 and 3 does not.
    val _sql: String = """
        |
        |        UPDATE conversation SET _recipientQuality = ?
        |        WHERE _broadcast = FALSE
        |            AND _group = FALSE
        |            AND (
        |                SELECT _user_id from conversationuser
        |                WHERE conversation._id = conversationuser._conversation_id
        |                    AND _user_id = ?
        |                LIMIT 1
        |            ) IS NOT NULL
        |            AND (
        |                SELECT _user_id from conversationuser
        |                WHERE conversation._id = conversationuser._conversation_id
        |                    AND _user_id = ?
        |                LIMIT 1
        |            ) IS NOT NULL
        |    
        """.trimMargin()
    // The arguments false, true ask for a writable connection inside a transaction, so the update
    // is applied as one unit. The block yields Unit.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // contactQuality widens from Int to Long with no loss.
        _stmt.bindLong(_argIndex, contactQuality.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, currentUserId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, otherUserId)
        // One step runs the UPDATE to completion. It produces no rows, so the Boolean from step is
        // discarded and no count of changed rows is returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unwraps the lazy Converters. The first call does the type-converter lookup, and later calls
   * reuse the same instance.
   */
  private fun __converters(): Converters = __converters.value

  public companion object {
    /**
     * Reports Converters as the single type-converter class this implementation reads through
     * __converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
