/*
 * Implements ConversationItemDao against a RoomDatabase. Each method prepares its SQL on a
 * connection, binds arguments by position starting at 1, steps the rows and maps their columns
 * into ConversationItemRoom, UserRoom or an Int. The three suspend methods run through
 * performSuspending. The count is exposed as a Flow from createFlow that reruns when the
 * conversation table changes. MonthDay and Instant values pass through a Converters instance
 * fetched lazily from the database, which is why the companion lists Converters as required. Every
 * statement is closed in a finally block, even when binding or mapping throws.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ConversationItemDao_Impl(
  __db: RoomDatabase,
) : ConversationItemDao {
  /**
   * Shared by all four methods; every query borrows a connection from it through performSuspending
   * or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Resolved on first use, not at construction. A database without a registered Converters
   * instance therefore fails, with "Required value was null.", only when celebrants, the birthday
   * update or a UserRoom row first needs a conversion.
   */
  private val converters: Lazy<Converters>
  init {
    this.__db = __db
    this.converters = lazy {
      __db.getTypeConverter(Converters::class)
      ?: error("Required value was null.")
    }
  }

  /**
   * Builds the SQL once per call with one ? per excluded id, so the returned Flow keeps the ids
   * given here; a different list needs a new call. Example: excludingIds = [4, 9] gives NOT IN
   * (?,?), with 4 bound at index 1 and 9 at index 2. An empty list yields NOT IN (), which SQLite
   * accepts and treats as excluding nothing.
   */
  public override fun getActiveChatsCount(excludingIds: List<Long>): Flow<Int> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT COUNT(_id) FROM conversation")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (")
    val _inputSize: Int = excludingIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    // createFlow runs this block when the Flow is collected and again whenever Room reports a
    // change to the conversation table. Each run prepares a fresh statement. Changes to other
    // tables do not trigger it.
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are 1-based and advance in list order, matching the placeholders appended above.
        var _argIndex: Int = 1
        for (_item: Long in excludingIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // COUNT without GROUP BY returns one row, so the branch that yields 0 runs only if no row
        // comes back. toInt() keeps only the low 32 bits of the count.
        if (_stmt.step()) {
          val _result: Int
          _result = _stmt.getLong(0).toInt()
          _result
        } else  {
          val _result: Int
          _result = 0
          _result
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs read-only and outside a transaction. The WHERE test on u._id drops rows where the LEFT
   * JOIN found no user, because NULL != x is not true in SQL. A conversation whose only member is
   * the current user, or that has no members, therefore returns null, just like an unknown id.
   * With several other members, only the first row stepped is mapped, and the query does not fix
   * which one that is.
   */
  public override suspend fun getMetadata(conversationId: Long, currentUserId: Long): ConversationItemRoom? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
            |
            |        SELECT c._broadcast, c._group, u._blocked, u._hasEnthusiastAccess
            |        FROM conversation c
            |        LEFT JOIN conversationuser cu ON cu._conversation_id = c._id
            |        LEFT JOIN user u ON cu._user_id = u._id
            |        WHERE c._id = ? AND u._id != ?
            |    
            """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Argument 1 is the conversation id and argument 2 the current user id, in placeholder
      // order.
      _stmt.bindLong(_argIndex, conversationId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, currentUserId)
      val _result: ConversationItemRoom?
      if (_stmt.step()) {
        // Columns are read by position 0 to 3, so they must stay in the SELECT order. Any nonzero
        // integer maps to true.
        val _tmpBroadcast: Boolean
        _tmpBroadcast = _stmt.getLong(0).toInt() != 0
        val _tmpGroup: Boolean
        _tmpGroup = _stmt.getLong(1).toInt() != 0
        val _tmpBlocked: Boolean?
        if (_stmt.isNull(2)) {
          _tmpBlocked = null
        } else {
          _tmpBlocked = _stmt.getLong(2).toInt() != 0
        }
        val _tmpHasEnthusiastAccess: Boolean?
        if (_stmt.isNull(3)) {
          _tmpHasEnthusiastAccess = null
        } else {
          _tmpHasEnthusiastAccess = _stmt.getLong(3).toInt() != 0
        }
        _result = ConversationItemRoom(_tmpBroadcast,_tmpGroup,_tmpBlocked,_tmpHasEnthusiastAccess)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs read-only and outside a transaction. Returns every user row whose stored _birthday equals
   * the converted date, in the order SQLite returns them. No match gives an empty list.
   */
  public override suspend fun celebrants(today: MonthDay): List<UserRoom> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
            |
            |        SELECT * FROM user WHERE _birthday = ?
            |    
            """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The MonthDay goes through the converter's fromMonthDay, so the comparison is against its
      // converted text. If the converter returns null, NULL is bound, and = NULL matches no row.
      val _tmp: String? = converters.value.fromMonthDay(today)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      // Column positions are looked up by name once, before the loop, because SELECT * leaves
      // their order to the table definition. A missing column throws here rather than on each row.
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
      val _columnIndexOfConversationMapping: Int =
          getColumnIndexOrThrow(_stmt, "_conversationMapping")
      val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
      val _columnIndexOfClientContactQuality: Int =
          getColumnIndexOrThrow(_stmt, "_clientContactQuality")
      val _columnIndexOfContactQualityNeedsUpdate: Int =
          getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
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
      // Each stepped row becomes one UserRoom. Nullable columns are checked with isNull before
      // reading. Integer flags become Booleans through != 0.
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
        // A NULL _signupDate is passed to toInstant as null. If the converter then yields null,
        // error() aborts the whole query, so one such row makes celebrants throw instead of
        // returning the other rows.
        val _tmp_1: Instant? = converters.value.toInstant(_tmp)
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
        // Same rule as the signup date: a null result from toInstant for _rejoinedAt throws and
        // discards the rows already collected.
        val _tmp_3: Instant? = converters.value.toInstant(_tmp_2)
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
        // Unlike the two Instant fields, a null birthday from the converter is kept as null and
        // does not throw.
        val _tmpBirthday: MonthDay? = converters.value.toMonthDay(_tmp_4)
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
        // Arguments are passed by position, so their order must match the UserRoom constructor
        // exactly. A new column needs both a read above and an argument in the same slot here.
        _item = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes inside a transaction (isReadOnly false, inTransaction true). Each user row matching the
   * WHERE clause on _firstName gets the converted date, so a later celebrants call with the same
   * MonthDay includes those rows. No row count is returned.
   */
  public override suspend fun updateTestAccountsBirthdays(today: MonthDay): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
            |
            |        UPDATE user SET _birthday = ? WHERE _firstName = "Test"
            |    
            """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String? = converters.value.fromMonthDay(today)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      // One step executes the UPDATE, and its Boolean result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Lists Converters as a type converter this DAO needs, matching the lazy getTypeConverter
     * lookup in init.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
