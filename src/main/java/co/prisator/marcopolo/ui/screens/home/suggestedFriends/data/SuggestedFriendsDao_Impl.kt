/*
 * Reads users from the SQLite database behind a RoomDatabase to build suggested-friend lists,
 * birthday-celebrant lists and counts, and a full user dump. Each method builds a SQL string,
 * binds its arguments through one shared Converters instance (MonthDay to text, Instant to a
 * number), steps the statement, and maps each row to SuggestedFriendRoom, UserRoom or an Int.
 * Methods returning Flow go through createFlow, which runs the block again whenever one of the
 * listed tables changes. Suspend methods run their block once through performSuspending. The
 * converter instance is fetched lazily from the database on first use, so Converters must be
 * registered with the database before any query runs, as getRequiredConverters declares.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.user.UserImageUrlInfoRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserTitleInfoRoom
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every query method prepares a new statement inside its connection block and closes it in
 * finally, so no statement is kept between calls. A mapping error part-way through the rows still
 * releases the statement before the exception leaves the block.
 */
@Suppress("ktlint")
public class SuggestedFriendsDao_Impl(
  __db: RoomDatabase,
) : SuggestedFriendsDao() {
  /**
   * This is the only link to the database. Every query and the converter lookup go through it, and
   * it is set once in init.
   */
  private val __db: RoomDatabase

  /**
   * The lookup happens on the first query rather than in the constructor, and the result is reused
   * by every method after that. If the database has no Converters registered, the first query
   * throws IllegalStateException; construction itself still succeeds.
   */
  private val __converters by lazy {
    this.__db.getTypeConverter(Converters::class) ?: throw IllegalStateException("Required value was null.")
  }

  /**
   * Copies the constructor argument into the backing field. Because __converters is lazy, the
   * field is always set before any query can ask for the converters.
   */
  init {
    this.__db = __db
  }

  /**
   * Emits the registered, unblocked users whose _birthday lies strictly between start and end,
   * excluding the caller. The list is ordered by first name, and SQLite sorts NULL first names
   * ahead of all others. Both bounds are exclusive, so a birthday equal to start or end is left
   * out. The comparison is on text, so if start's converted string sorts after end's, the range
   * wraps past the end of the year.
   */
  public override fun celebrantsBetween(
    start: MonthDay,
    end: MonthDay,
    currentUserXid: String,
  ): Flow<List<SuggestedFriendRoom>> {
    // ?1 and ?2 each appear twice but are bound once, because a numbered parameter has one slot
    // shared by every use. If the converter writes month-days as --MM-DD text, start --12-20 and
    // end --01-05 take the second branch and match --12-25 and --01-02 but not --06-01. If start
    // equals end, or both bind as NULL, neither branch holds and the list is empty. A NULL
    // _birthday fails every comparison, so such users never appear.
    val _sql: String =
        """
        |
        |    SELECT * FROM user
        |    WHERE (
        |        (?1 < ?2 AND _birthday > ?1 AND _birthday < ?2)
        |        OR (?1 > ?2 AND (_birthday > ?1 OR _birthday < ?2))
        |    )
        |    AND _blocked = 0 AND _registered = 1
        |    AND _serverUserID != ?3
        |    ORDER BY _firstName ASC
        |    
        """.trimMargin()
    // Runs outside a transaction and runs again whenever the user table changes. start, end and
    // currentUserXid are captured when the Flow is created, so moving the range needs a new call.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on both the normal path and the error() paths
      // inside the row loop.
      try {
        // Parameters are 1-based and match the numbers of the `?N` marks in the SQL.
        var _argIndex: Int = 1
        // The text returned by fromMonthDay is compared directly with stored _birthday text, so
        // its format must sort the way month-days do. If it returns null, the slot binds NULL and
        // the whole WHERE is false for every row.
        val _tmp: String? = __converters.fromMonthDay(start)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _argIndex = 2
        val _tmp_1: String? = __converters.fromMonthDay(end)
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp_1)
        }
        _argIndex = 3
        // This argument is compared with _serverUserID, not _id. The caller therefore passes the
        // server-side id string here, while recentlyJoined and
        // activeUsersNotRecentlyJoinedWithout1On1 take the numeric _id.
        _stmt.bindText(_argIndex, currentUserXid)
        // With SELECT * the column positions depend on the table's schema, so indices are looked
        // up by name once per run, before the loop. Any missing column name throws here. Only
        // these 18 columns are read; the rest of the row is ignored.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        // A new list is built on each run of the block, so every emission is its own list.
        val _result: MutableList<SuggestedFriendRoom> = mutableListOf()
        while (_stmt.step()) {
          val _tmpRegistered: Boolean
          // Flag columns map nonzero to true. A NULL in such a column reads as 0 through getLong
          // and so becomes false.
          _tmpRegistered = (_stmt.getLong(_columnIndexOfRegistered)).toInt() != 0
          val _tmpSignupDate: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // If the column is NULL, or toInstant returns null, error() throws
          // IllegalStateException. One such row fails the whole run, so the Flow ends with that
          // exception instead of emitting a partial list.
          val _tmp_3: Instant? = __converters.toInstant(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_3
          }
          val _tmpRejoinedAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // This follows the same rule as _signupDate: a NULL or unconvertible _rejoinedAt aborts
          // the entire result.
          val _tmp_5: Instant? = __converters.toInstant(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_5
          }
          // The birthday is kept as raw column text and never passed through toMonthDay, unlike in
          // all(), so SuggestedFriendRoom carries the stored string form.
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpHasEnthusiastAccess: Boolean
          _tmpHasEnthusiastAccess = (_stmt.getLong(_columnIndexOfHasEnthusiastAccess)).toInt() != 0
          val _tmpHasProAccess: Boolean
          _tmpHasProAccess = (_stmt.getLong(_columnIndexOfHasProAccess)).toInt() != 0
          val _tmpHasMaxAccess: Boolean
          _tmpHasMaxAccess = (_stmt.getLong(_columnIndexOfHasMaxAccess)).toInt() != 0
          // _id is read here because UserImageUrlInfoRoom below needs it together with the icon
          // and photo columns.
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          // The arguments are positional: id, then icon id, then photo URI. Both strings are
          // String?, so swapping them would still compile.
          val _tmpImageUrlInfo: UserImageUrlInfoRoom =
              UserImageUrlInfoRoom(_tmpId,_tmpIconId,_tmpPhotoUri)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          val _tmpDeleted: Boolean
          _tmpDeleted = (_stmt.getLong(_columnIndexOfDeleted)).toInt() != 0
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = (_stmt.getLong(_columnIndexOfAddedByPhoneNumber)).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = (_stmt.getLong(_columnIndexOfIsProMembershipMember)).toInt() != 0
          // The eight positional arguments must follow UserTitleInfoRoom's parameter order. The
          // two Boolean flags and the nullable inviter id are the easiest to misplace.
          val _tmpTitleInfo: UserTitleInfoRoom =
              UserTitleInfoRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpDeviceContactId,_tmpAddedByPhoneNumber,_tmpDeleted,_tmpInviterId,_tmpIsProMembershipMember)
          // The order is title info, image info, birthday text, signup, rejoined, then pro, max,
          // enthusiast access, and registered last. This differs from the order in which the
          // columns were read, so match it to the constructor, not to the code above.
          val _item: SuggestedFriendRoom =
              SuggestedFriendRoom(_tmpTitleInfo,_tmpImageUrlInfo,_tmpBirthday,_tmpSignupDate,_tmpRejoinedAt,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpRegistered)
          _result.add(_item)
        }
        // The list is the value of the block, and createFlow emits it for this run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every user row, including the caller and blocked, deleted or unregistered users. There
   * is no ORDER BY, so the order is whatever SQLite returns.
   */
  public override suspend fun all(): List<UserRoom> {
    val _sql: String = "SELECT * FROM user"
    // Runs once as a read-only operation outside a transaction, suspending the caller until the
    // full list is built.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // All 47 columns are looked up by name so that each one maps into UserRoom. A schema
        // without any of these names makes the call throw before a single row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserId: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt,
            "_contactQualityNeedsUpdate")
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
          // This column and the other non-null Int and Long columns read NULL as 0 through
          // getLong. Only columns mapped to nullable types are checked with isNull.
          _tmpDeviceRawID = (_stmt.getLong(_columnIndexOfDeviceRawID)).toInt()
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
          _tmpContactQuality = (_stmt.getLong(_columnIndexOfContactQuality)).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = (_stmt.getLong(_columnIndexOfClientContactQuality)).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          _tmpContactQualityNeedsUpdate = (_stmt.getLong(_columnIndexOfContactQualityNeedsUpdate)).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = (_stmt.getLong(_columnIndexOfQualityOrdinal)).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = (_stmt.getLong(_columnIndexOfRegistered)).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = (_stmt.getLong(_columnIndexOfWasEverRegistered)).toInt() != 0
          val _tmpLastSeenAt: Long
          // A NULL stored in this column comes back as 0 rather than failing.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // A NULL or unconvertible signup date throws and fails the whole call, just as in the
          // Flow queries.
          val _tmp_1: Instant? = __converters.toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_1
          }
          val _tmpRejoinedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmp_3: Instant? = __converters.toInstant(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_3
          }
          val _tmpBlocked: Boolean
          _tmpBlocked = (_stmt.getLong(_columnIndexOfBlocked)).toInt() != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          _tmpPatchNeeded = (_stmt.getLong(_columnIndexOfPatchNeeded)).toInt() != 0
          val _tmpDeleted: Boolean
          _tmpDeleted = (_stmt.getLong(_columnIndexOfDeleted)).toInt() != 0
          val _tmpSwarmable: Boolean
          _tmpSwarmable = (_stmt.getLong(_columnIndexOfSwarmable)).toInt() != 0
          val _tmpBirthday: MonthDay?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Here the birthday goes through toMonthDay, and a null result is kept rather than
          // treated as an error. Missing or unparseable birthdays therefore yield null in UserRoom
          // instead of aborting.
          _tmpBirthday = __converters.toMonthDay(_tmp_4)
          val _tmpBirthdayFromServer: Boolean
          _tmpBirthdayFromServer = (_stmt.getLong(_columnIndexOfBirthdayFromServer)).toInt() != 0
          val _tmpNoRecentAuth: Boolean
          _tmpNoRecentAuth = (_stmt.getLong(_columnIndexOfNoRecentAuth)).toInt() != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          _tmpIsActiveDateHidden = (_stmt.getLong(_columnIndexOfIsActiveDateHidden)).toInt() != 0
          val _tmpServiceAccount: Boolean
          _tmpServiceAccount = (_stmt.getLong(_columnIndexOfServiceAccount)).toInt() != 0
          val _tmpContactType: Int
          _tmpContactType = (_stmt.getLong(_columnIndexOfContactType)).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          _tmpHasEnthusiastAccess = (_stmt.getLong(_columnIndexOfHasEnthusiastAccess)).toInt() != 0
          val _tmpHasStorageAccess: Boolean
          _tmpHasStorageAccess = (_stmt.getLong(_columnIndexOfHasStorageAccess)).toInt() != 0
          val _tmpHasProAccess: Boolean
          _tmpHasProAccess = (_stmt.getLong(_columnIndexOfHasProAccess)).toInt() != 0
          val _tmpHasMaxAccess: Boolean
          _tmpHasMaxAccess = (_stmt.getLong(_columnIndexOfHasMaxAccess)).toInt() != 0
          val _tmpIsUsingGuestPass: Boolean
          _tmpIsUsingGuestPass = (_stmt.getLong(_columnIndexOfIsUsingGuestPass)).toInt() != 0
          val _tmpHasEmojiInName: Boolean
          _tmpHasEmojiInName = (_stmt.getLong(_columnIndexOfHasEmojiInName)).toInt() != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = (_stmt.getLong(_columnIndexOfAddedByPhoneNumber)).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = (_stmt.getLong(_columnIndexOfHasRestrictedAccess)).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = (_stmt.getLong(_columnIndexOfIsProMembershipMember)).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = (_stmt.getLong(_columnIndexOfHydrated)).toInt() != 0
          // The 47 arguments are positional, in the same order as the column lookups. Adding a
          // column means adding its lookup, its read and its argument in the same place.
          _item =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts joined rows, not distinct users. Each matching message is counted once for every
   * conversationuser row that links the user to that message's conversation. For example, a user
   * in two conversations, each holding one matching message, gives 2.
   */
  public override suspend fun countOfBirthdayMessages(userId: Long, afterDate: Instant): Int {
    val _sql: String =
        """
        |
        |     SELECT count(u._id) FROM user u
        |     JOIN conversationuser cu ON cu._user_id = u._id
        |     JOIN message m ON cu._conversation_id = m._conversation_id
        |     WHERE u._id = ? AND m._specializedType = 'connect-birthday-happy-birthday' AND m._createdAt >= ? AND m._deleted = '0'
        |    
        """.trimMargin()
    // Runs once, read-only and inside a transaction, so the three joined tables are read as one
    // consistent state.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // userId is matched against u._id, the local numeric key, and not against a server id.
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        // The bound is inclusive, so a message whose _createdAt equals the converted afterDate is
        // counted. If fromInstant returns null, the slot binds NULL, no row passes >=, and the
        // result is 0.
        val _tmp: Long? = __converters.fromInstant(afterDate)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        val _result: Int
        // COUNT always yields exactly one row, so the 0 branch is only a fallback. The Long count
        // is narrowed with toInt.
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = (_stmt.getLong(0)).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits registered, unblocked users with _noRecentAuth = 0 and a device contact id, excluding
   * currentUserId. It leaves out anyone who belongs to a non-group, non-broadcast conversation
   * that is neither deleted nor hidden. Each user must have signed up or rejoined at or after
   * currentTime minus the window. Users whose stored birthday equals the UTC month-day of
   * currentTime, in the --MM-DD form strftime produces, are also left out; a NULL birthday is
   * kept.
   */
  public override fun recentlyJoined(currentTime: Instant,
      currentUserId: Long): Flow<List<SuggestedFriendRoom>> {
    // 2592000 seconds is 30 days; the current time is bound three times
    val _sql: String =
        """
        |
        |        SELECT DISTINCT u._firstName, u._lastName, u._phone, u._deviceContactID, u._addedByPhoneNumber,
        |    u._deleted, u._inviter_id, u._id, u._iconId, u._photoURI, u._birthday, u._signupDate, u._rejoinedAt,
        |    u._isProMembershipMember, u._hasProAccess, u._hasMaxAccess, u._hasEnthusiastAccess, u._registered
        |
        |        FROM user u 
        |    LEFT JOIN conversationuser cu on u._id = cu._user_id
        |    LEFT JOIN conversation c on cu._conversation_id = c._id AND c._group = '0' and c._broadcast = '0'
        |
        |        WHERE NOT EXISTS (SELECT 1 FROM conversationuser cu2
        |    JOIN conversation c2 ON cu2._conversation_id = c2._id AND c2._group = '0' and c2._broadcast = '0'
        |    WHERE cu2._user_id = u._id AND c2._deleted != 1 AND c2._hidden != 1) AND u._noRecentAuth = 0 AND u._blocked = 0 AND u._registered = 1 AND u._deviceContactID IS NOT NULL
        |        AND (
        |            u._rejoinedAt >= (? - 2592000)
        |            OR u._signupDate >= (? - 2592000)
        |        )
        |        AND (u._birthday IS NULL OR u._birthday != strftime('--%m-%d', date(?, 'unixepoch')))
        |        AND u._id != ?
        |    
        """.trimMargin()
    // Runs inside a transaction and runs again when user, conversationuser or conversation
    // changes. The LEFT JOINs add no selected columns. They can repeat a user once per membership,
    // and DISTINCT over a column list that includes u._id folds those repeats back into one row
    // per user.
    return createFlow(__db, true, arrayOf("user", "conversationuser", "conversation")) { _connection
        ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The SQL treats the bound number as Unix seconds, because date(?, 'unixepoch') and the
        // window offset both assume seconds. For example, a bound value of 1700000000 gives a
        // threshold of 1697408000, so a user with _signupDate 1697408000 still qualifies.
        var _argIndex: Int = 1
        val _tmp: Long? = __converters.fromInstant(currentTime)
        // If fromInstant returns null, all three slots bind NULL. The subtraction then yields
        // NULL, the time window is never true, and the list is empty.
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        _argIndex = 2
        val _tmp_1: Long? = __converters.fromInstant(currentTime)
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_1)
        }
        _argIndex = 3
        val _tmp_2: Long? = __converters.fromInstant(currentTime)
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_2)
        }
        _argIndex = 4
        // currentUserId is compared with the numeric u._id. The celebrant queries instead compare
        // a string with _serverUserID.
        _stmt.bindLong(_argIndex, currentUserId)
        val _result: MutableList<SuggestedFriendRoom> = mutableListOf()
        while (_stmt.step()) {
          // Columns are read by position in the SELECT list, not by name. The positions are: 0–6
          // the title fields, 7 _id, 8 _iconId, 9 _photoURI, 10 _birthday, 11 _signupDate, 12
          // _rejoinedAt, 13 _isProMembershipMember, 14–16 pro, max and enthusiast access, and 17
          // _registered. Reordering the SELECT means changing these numbers.
          val _tmpBirthday: String?
          if (_stmt.isNull(10)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(10)
          }
          val _tmpSignupDate: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(11)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(11)
          }
          // A NULL or unconvertible timestamp in either column throws, ending the Flow with
          // IllegalStateException instead of emitting.
          val _tmp_4: Instant? = __converters.toInstant(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_4
          }
          val _tmpRejoinedAt: Instant?
          val _tmp_5: Long?
          if (_stmt.isNull(12)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(12)
          }
          val _tmp_6: Instant? = __converters.toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_6
          }
          val _tmpHasProAccess: Boolean
          _tmpHasProAccess = (_stmt.getLong(14)).toInt() != 0
          val _tmpHasMaxAccess: Boolean
          _tmpHasMaxAccess = (_stmt.getLong(15)).toInt() != 0
          val _tmpHasEnthusiastAccess: Boolean
          _tmpHasEnthusiastAccess = (_stmt.getLong(16)).toInt() != 0
          val _tmpRegistered: Boolean
          // The WHERE clause keeps only _registered = 1, so this value is true for every row this
          // query returns.
          _tmpRegistered = (_stmt.getLong(17)).toInt() != 0
          val _tmpFirstName: String?
          if (_stmt.isNull(0)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(0)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(1)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(1)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(2)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(2)
          }
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(3)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(3)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = (_stmt.getLong(4)).toInt() != 0
          val _tmpDeleted: Boolean
          _tmpDeleted = (_stmt.getLong(5)).toInt() != 0
          val _tmpInviterId: Long?
          if (_stmt.isNull(6)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(6)
          }
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = (_stmt.getLong(13)).toInt() != 0
          // The title info uses columns 0–6 plus 13, in UserTitleInfoRoom's parameter order.
          val _tmpTitleInfo: UserTitleInfoRoom =
              UserTitleInfoRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpDeviceContactId,_tmpAddedByPhoneNumber,_tmpDeleted,_tmpInviterId,_tmpIsProMembershipMember)
          val _tmpId: Long
          _tmpId = _stmt.getLong(7)
          val _tmpIconId: String?
          if (_stmt.isNull(8)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(8)
          }
          val _tmpPhotoUri: String?
          if (_stmt.isNull(9)) {
            _tmpPhotoUri = null
          } else {
            _tmpPhotoUri = _stmt.getText(9)
          }
          // The image info uses column 7 for the id, 8 for the icon and 9 for the photo, in that
          // argument order.
          val _tmpImageUrlInfo: UserImageUrlInfoRoom =
              UserImageUrlInfoRoom(_tmpId,_tmpIconId,_tmpPhotoUri)
          val _item: SuggestedFriendRoom =
              SuggestedFriendRoom(_tmpTitleInfo,_tmpImageUrlInfo,_tmpBirthday,_tmpSignupDate,_tmpRejoinedAt,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpRegistered)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies the same filters as recentlyJoined, except that both _rejoinedAt and _signupDate must
   * be strictly older than currentTime minus the window. With both timestamps non-null, a user
   * falls in exactly one of the two lists for the same arguments. A timestamp equal to the
   * threshold goes to recentlyJoined, which uses >=. For example, with threshold 1697408000, a
   * signup at 1697407999 and an older rejoin land here.
   */
  public override fun activeUsersNotRecentlyJoinedWithout1On1(currentTime: Instant,
      currentUserId: Long): Flow<List<SuggestedFriendRoom>> {
    // 2592000 seconds is 30 days; the current time is bound three times
    val _sql: String =
        """
        |
        |    SELECT DISTINCT u._firstName, u._lastName, u._phone, u._deviceContactID, u._addedByPhoneNumber,
        |    u._deleted, u._inviter_id, u._id, u._iconId, u._photoURI, u._birthday, u._signupDate, u._rejoinedAt,
        |    u._isProMembershipMember, u._hasProAccess, u._hasMaxAccess, u._hasEnthusiastAccess, u._registered
        |
        |    FROM user u 
        |    LEFT JOIN conversationuser cu on u._id = cu._user_id
        |    LEFT JOIN conversation c on cu._conversation_id = c._id AND c._group = '0' and c._broadcast = '0'
        |
        |    WHERE NOT EXISTS (SELECT 1 FROM conversationuser cu2
        |    JOIN conversation c2 ON cu2._conversation_id = c2._id AND c2._group = '0' and c2._broadcast = '0'
        |    WHERE cu2._user_id = u._id AND c2._deleted != 1 AND c2._hidden != 1) AND u._noRecentAuth = 0 AND u._blocked = 0 AND u._registered = 1 AND u._deviceContactID IS NOT NULL
        |        AND (
        |            u._rejoinedAt < (? - 2592000)
        |            AND u._signupDate < (? - 2592000)
        |        )
        |        AND (u._birthday IS NULL OR u._birthday != strftime('--%m-%d', date(?, 'unixepoch')))
        |        AND u._id != ?
        |    
        """.trimMargin()
    // Runs in a transaction and watches the same three tables as recentlyJoined. currentTime is
    // fixed when the Flow is created, so the 30-day cut-off does not move as time passes.
    return createFlow(__db, true, arrayOf("user", "conversationuser", "conversation")) { _connection
        ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // These three bindings carry the same converted time. A null conversion binds NULL
        // everywhere, and since the AND of the two comparisons is never true, the list is empty.
        var _argIndex: Int = 1
        val _tmp: Long? = __converters.fromInstant(currentTime)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        _argIndex = 2
        val _tmp_1: Long? = __converters.fromInstant(currentTime)
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_1)
        }
        _argIndex = 3
        val _tmp_2: Long? = __converters.fromInstant(currentTime)
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_2)
        }
        _argIndex = 4
        // Excludes the caller by local numeric id.
        _stmt.bindLong(_argIndex, currentUserId)
        val _result: MutableList<SuggestedFriendRoom> = mutableListOf()
        while (_stmt.step()) {
          // Uses the same column positions as recentlyJoined because the SELECT lists are
          // identical. Change both together.
          val _tmpBirthday: String?
          if (_stmt.isNull(10)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(10)
          }
          val _tmpSignupDate: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(11)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(11)
          }
          // A missing or unconvertible signup date aborts this run, as in the other Flow queries.
          val _tmp_4: Instant? = __converters.toInstant(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_4
          }
          val _tmpRejoinedAt: Instant?
          val _tmp_5: Long?
          if (_stmt.isNull(12)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(12)
          }
          val _tmp_6: Instant? = __converters.toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_6
          }
          val _tmpHasProAccess: Boolean
          _tmpHasProAccess = (_stmt.getLong(14)).toInt() != 0
          val _tmpHasMaxAccess: Boolean
          _tmpHasMaxAccess = (_stmt.getLong(15)).toInt() != 0
          val _tmpHasEnthusiastAccess: Boolean
          _tmpHasEnthusiastAccess = (_stmt.getLong(16)).toInt() != 0
          val _tmpRegistered: Boolean
          // Always true in practice, because the WHERE clause requires _registered = 1.
          _tmpRegistered = (_stmt.getLong(17)).toInt() != 0
          val _tmpFirstName: String?
          if (_stmt.isNull(0)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(0)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(1)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(1)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(2)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(2)
          }
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(3)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(3)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = (_stmt.getLong(4)).toInt() != 0
          val _tmpDeleted: Boolean
          _tmpDeleted = (_stmt.getLong(5)).toInt() != 0
          val _tmpInviterId: Long?
          if (_stmt.isNull(6)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(6)
          }
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = (_stmt.getLong(13)).toInt() != 0
          // Built in the same positional order as in recentlyJoined.
          val _tmpTitleInfo: UserTitleInfoRoom =
              UserTitleInfoRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpDeviceContactId,_tmpAddedByPhoneNumber,_tmpDeleted,_tmpInviterId,_tmpIsProMembershipMember)
          val _tmpId: Long
          _tmpId = _stmt.getLong(7)
          val _tmpIconId: String?
          if (_stmt.isNull(8)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(8)
          }
          val _tmpPhotoUri: String?
          if (_stmt.isNull(9)) {
            _tmpPhotoUri = null
          } else {
            _tmpPhotoUri = _stmt.getText(9)
          }
          val _tmpImageUrlInfo: UserImageUrlInfoRoom =
              UserImageUrlInfoRoom(_tmpId,_tmpIconId,_tmpPhotoUri)
          // Uses the same constructor order as the other SuggestedFriendRoom builds in this class.
          val _item: SuggestedFriendRoom =
              SuggestedFriendRoom(_tmpTitleInfo,_tmpImageUrlInfo,_tmpBirthday,_tmpSignupDate,_tmpRejoinedAt,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpRegistered)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same WHERE clause as celebrantsBetween, so for the same arguments the emitted count
   * equals the size of that list. That includes exclusive bounds, the wrap when start sorts after
   * end, and users with NULL _serverUserID being excluded. Keep the two queries in step when
   * either changes.
   */
  public override fun countCelebrantsBetween(
    start: MonthDay,
    end: MonthDay,
    currentUserXid: String,
  ): Flow<Int> {
    // COUNT(*) counts every user row that passes the filter, and this query has no joins. Each
    // user is counted once, so the number matches the list length rather than any message or
    // conversation count.
    val _sql: String =
        """
        |
        |    SELECT COUNT(*) FROM user
        |    WHERE (
        |        (?1 < ?2 AND _birthday > ?1 AND _birthday < ?2)
        |        OR (?1 > ?2 AND (_birthday > ?1 OR _birthday < ?2))
        |    )
        |    AND _blocked = 0 AND _registered = 1
        |    AND _serverUserID != ?3
        |    
        """.trimMargin()
    // Runs outside a transaction and again whenever the user table changes, emitting a new Int
    // each time.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Uses the same conversion and NULL handling as celebrantsBetween. A null from
        // fromMonthDay binds NULL and makes the count 0.
        val _tmp: String? = __converters.fromMonthDay(start)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _argIndex = 2
        val _tmp_1: String? = __converters.fromMonthDay(end)
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp_1)
        }
        _argIndex = 3
        // Compared with _serverUserID, so pass the same server-side id string used for
        // celebrantsBetween.
        _stmt.bindText(_argIndex, currentUserXid)
        val _result: Int
        // COUNT returns one row even when nothing matches, so the 0 branch is only a fallback. The
        // Long is narrowed with toInt.
        if (_stmt.step()) {
          val _tmp_2: Int
          _tmp_2 = (_stmt.getLong(0)).toInt()
          _result = _tmp_2
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the converter classes this DAO needs, so the database can supply an instance for the
   * lazy lookup in __converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
