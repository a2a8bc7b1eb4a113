package co.prisator.datalayer.user

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.seconds.data.SubscriptionType
import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Room DAO implementation: lazily resolved type converters and the adapters that insert,
// update and upsert UserRoom rows.
class UserDao_Impl(
  private val __db: RoomDatabase,
) : UserDao() {

  /**
   * Lists the converter classes this DAO needs. The database must be able to supply an instance of
   * each, and __converters fetches that instance.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }

  /**
   * The Converters instance is looked up on first use rather than at construction, then cached by
   * lazy for the life of this DAO. If the database holds no Converters instance, the first bind
   * that needs one throws IllegalStateException with "Required value was null.", and that row is
   * not written.
   */
  private val __converters: Lazy<Converters> = lazy {
    __db.getTypeConverter<Converters>(Converters::class)
    ?: error("Required value was null.")
  }

  /**
   * Every call goes through the same Lazy, so getTypeConverter runs at most once for each instance
   * of this DAO.
   */
  private fun __converters(): Converters = __converters.value

  /**
   * Writes new rows only. A conflicting row is skipped, so this adapter never overwrites an
   * existing user.
   */
  private val __insertAdapterOfUserRoom: EntityInsertAdapter<UserRoom> = object :
      EntityInsertAdapter<UserRoom>() {
    // nullif(?, 0) writes NULL instead of key 0 when userId is 0. With an integer primary key,
    // SQLite then assigns a fresh row id, so 0 is never stored as a key. OR IGNORE skips a row
    // that clashes with an existing key or unique constraint without raising an error, and the
    // stored row keeps its old values. The list has 47 columns and 47 placeholders; the two must
    // match one for one.
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user` (`_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_hasProAccess`,`_hasMaxAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_isProMembershipMember`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholders are 1-based and follow the column order of the query string exactly. The same
    // order holds in all four bind methods. Moving a column in the string without moving its bind
    // shifts every later value into the wrong column. Because SQLite's typing is flexible, that
    // shift may not raise any error.
    protected override fun bind(statement: SQLiteStatement, entity: UserRoom) {
      // userId is bound as a plain Long, even when it is 0. Mapping 0 to NULL is left to nullif in
      // the SQL.
      statement.bindLong(1, entity.userId)
      // A nullable value gets an explicit bindNull. A null inviterId stores SQL NULL in
      // `_inviter_id`, not 0.
      val _tmpInviterId: Long? = entity.inviterId
      if (_tmpInviterId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpInviterId)
      }
      statement.bindLong(3, entity.deviceRawId.toLong())
      val _tmpDeviceContactId: String? = entity.deviceContactId
      if (_tmpDeviceContactId == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpDeviceContactId)
      }
      // xid fills `_serverUserID`, the fifth column in the list.
      val _tmpXid: String? = entity.xid
      if (_tmpXid == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpXid)
      }
      val _tmpPhone: String? = entity.phone
      if (_tmpPhone == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpPhone)
      }
      val _tmpPhoneType: String? = entity.phoneType
      if (_tmpPhoneType == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpPhoneType)
      }
      val _tmpExternalId: String? = entity.externalId
      if (_tmpExternalId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpExternalId)
      }
      val _tmpFirstName: String? = entity.firstName
      if (_tmpFirstName == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpFirstName)
      }
      val _tmpLastName: String? = entity.lastName
      if (_tmpLastName == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpLastName)
      }
      val _tmpEmail: String? = entity.email
      if (_tmpEmail == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpEmail)
      }
      val _tmpPhotoUri: String? = entity.photoUri
      if (_tmpPhotoUri == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpPhotoUri)
      }
      val _tmpIconId: String? = entity.iconId
      if (_tmpIconId == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpIconId)
      }
      val _tmpConversationMapping: String? = entity.conversationMapping
      if (_tmpConversationMapping == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpConversationMapping)
      }
      // Int values are widened to Long for bindLong. Widening keeps every Int exactly, so -1 stays
      // -1 and Int.MAX_VALUE stays 2147483647.
      statement.bindLong(15, entity.contactQuality.toLong())
      statement.bindLong(16, entity.clientContactQuality.toLong())
      // SQLite has no boolean type, so each flag is stored as the integer 1 or 0. For example,
      // contactQualityNeedsUpdate = true writes 1 and false writes 0. Every Boolean column below
      // follows this pattern.
      val _tmp: Int = if (entity.contactQualityNeedsUpdate) {
        1
      } else {
        0
      }
      statement.bindLong(17, _tmp.toLong())
      statement.bindLong(18, entity.qualityOrdinal.toLong())
      val _tmp_1: Int = if (entity.isRegistered) {
        1
      } else {
        0
      }
      statement.bindLong(19, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.wasEverRegistered) {
        1
      } else {
        0
      }
      statement.bindLong(20, _tmp_2.toLong())
      // lastSeenAt is a non-null Long bound directly, so this column never receives NULL from this
      // code. inviteSentAt and noRecentAuthAt are bound the same way.
      statement.bindLong(21, entity.lastSeenAt)
      // fromInstant returns Long?, and a null result is stored as SQL NULL rather than 0. The same
      // rule applies to rejoinedAt just below.
      val _tmp_3: Long? = __converters().fromInstant(entity.signupDate)
      if (_tmp_3 == null) {
        statement.bindNull(22)
      } else {
        statement.bindLong(22, _tmp_3)
      }
      val _tmp_4: Long? = __converters().fromInstant(entity.rejoinedAt)
      if (_tmp_4 == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, _tmp_4)
      }
      val _tmp_5: Int = if (entity.isBlocked) {
        1
      } else {
        0
      }
      statement.bindLong(24, _tmp_5.toLong())
      statement.bindLong(25, entity.inviteSentAt)
      val _tmpPriorityInfo: String? = entity.priorityInfo
      if (_tmpPriorityInfo == null) {
        statement.bindNull(26)
      } else {
        statement.bindText(26, _tmpPriorityInfo)
      }
      val _tmp_6: Int = if (entity.isPatchNeeded) {
        1
      } else {
        0
      }
      statement.bindLong(27, _tmp_6.toLong())
      val _tmp_7: Int = if (entity.isDeleted) {
        1
      } else {
        0
      }
      statement.bindLong(28, _tmp_7.toLong())
      val _tmp_8: Int = if (entity.isSwarmable) {
        1
      } else {
        0
      }
      statement.bindLong(29, _tmp_8.toLong())
      // birthday cannot be null on the entity, yet the converted String may still be null, and it
      // is then stored as NULL. `_birthday` can therefore hold NULL, and reads of it must allow
      // for that.
      val _tmpBirthday: MonthDay? = entity.birthday
      val _tmp_9: String? = __converters().fromMonthDay(_tmpBirthday)
      if (_tmp_9 == null) {
        statement.bindNull(30)
      } else {
        statement.bindText(30, _tmp_9)
      }
      val _tmp_10: Int = if (entity.isBirthdayFromServer) {
        1
      } else {
        0
      }
      statement.bindLong(31, _tmp_10.toLong())
      val _tmp_11: Int = if (entity.noRecentAuth) {
        1
      } else {
        0
      }
      statement.bindLong(32, _tmp_11.toLong())
      statement.bindLong(33, entity.noRecentAuthAt)
      val _tmp_12: Int = if (entity.isActiveDateHidden) {
        1
      } else {
        0
      }
      statement.bindLong(34, _tmp_12.toLong())
      val _tmp_13: Int = if (entity.isServiceAccount) {
        1
      } else {
        0
      }
      statement.bindLong(35, _tmp_13.toLong())
      // contactType is widened from Int to Long like the quality values, and it is never NULL.
      statement.bindLong(36, entity.contactType.toLong())
      val _tmp_14: Int = if (entity.hasEnthusiastAccess) {
        1
      } else {
        0
      }
      statement.bindLong(37, _tmp_14.toLong())
      val _tmp_15: Int = if (entity.hasStorageAccess) {
        1
      } else {
        0
      }
      statement.bindLong(38, _tmp_15.toLong())
      val _tmp_16: Int = if (entity.hasProAccess) {
        1
      } else {
        0
      }
      statement.bindLong(39, _tmp_16.toLong())
      val _tmp_17: Int = if (entity.hasMaxAccess) {
        1
      } else {
        0
      }
      statement.bindLong(40, _tmp_17.toLong())
      val _tmp_18: Int = if (entity.isUsingGuestPass) {
        1
      } else {
        0
      }
      statement.bindLong(41, _tmp_18.toLong())
      val _tmp_19: Int = if (entity.hasEmojiInName) {
        1
      } else {
        0
      }
      statement.bindLong(42, _tmp_19.toLong())
      // A null patchBackoffTimingId gives NULL in `_patchBackoffTiming_id` rather than an id of 0.
      val _tmpPatchBackoffTimingId: Long? = entity.patchBackoffTimingId
      if (_tmpPatchBackoffTimingId == null) {
        statement.bindNull(43)
      } else {
        statement.bindLong(43, _tmpPatchBackoffTimingId)
      }
      val _tmp_20: Int = if (entity.addedByPhoneNumber) {
        1
      } else {
        0
      }
      statement.bindLong(44, _tmp_20.toLong())
      val _tmp_21: Int = if (entity.hasRestrictedAccess) {
        1
      } else {
        0
      }
      statement.bindLong(45, _tmp_21.toLong())
      val _tmp_22: Int = if (entity.isProMembershipMember) {
        1
      } else {
        0
      }
      statement.bindLong(46, _tmp_22.toLong())
      // `_hydrated` is the 47th and last column of the insert.
      val _tmp_23: Int = if (entity.isHydrated) {
        1
      } else {
        0
      }
      statement.bindLong(47, _tmp_23.toLong())
    }
  }

  /**
   * Rewrites every column of the row whose `_id` equals the entity's userId. It binds the same 47
   * values as the insert adapter, plus the key for the WHERE clause.
   */
  private val __updateAdapterOfUserRoom: EntityDeleteOrUpdateAdapter<UserRoom> = object :
      EntityDeleteOrUpdateAdapter<UserRoom>() {
    // OR ABORT makes a constraint violation fail this statement with an exception and undo its
    // changes, instead of silently skipping the row. `_id` is set to the value used in the WHERE
    // clause, so an update never moves a row to a new key. An entity with no matching row changes
    // nothing.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user` SET `_id` = ?,`_inviter_id` = ?,`_deviceRawID` = ?,`_deviceContactID` = ?,`_serverUserID` = ?,`_phone` = ?,`_phoneType` = ?,`_externalId` = ?,`_firstName` = ?,`_lastName` = ?,`_email` = ?,`_photoURI` = ?,`_iconID` = ?,`_conversationMapping` = ?,`_contactQuality` = ?,`_clientContactQuality` = ?,`_contactQualityNeedsUpdate` = ?,`_qualityOrdinal` = ?,`_registered` = ?,`_wasEverRegistered` = ?,`_lastSeenAt` = ?,`_signupDate` = ?,`_rejoinedAt` = ?,`_blocked` = ?,`_inviteSentAt` = ?,`_priorityInfo` = ?,`_patchNeeded` = ?,`_deleted` = ?,`_swarmable` = ?,`_birthday` = ?,`_birthdayFromServer` = ?,`_noRecentAuth` = ?,`_noRecentAuthAt` = ?,`_isActiveDateHidden` = ?,`_serviceAccount` = ?,`_contactType` = ?,`_hasEnthusiastAccess` = ?,`_hasStorageAccess` = ?,`_hasProAccess` = ?,`_hasMaxAccess` = ?,`_isUsingGuestPass` = ?,`_hasEmojiInName` = ?,`_patchBackoffTiming_id` = ?,`_addedByPhoneNumber` = ?,`_hasRestrictedAccess` = ?,`_isProMembershipMember` = ?,`_hydrated` = ? WHERE `_id` = ?"

    // Placeholders 1 to 47 match the insert bind one for one. Placeholder 48, at the end, holds
    // the key.
    protected override fun bind(statement: SQLiteStatement, entity: UserRoom) {
      statement.bindLong(1, entity.userId)
      val _tmpInviterId: Long? = entity.inviterId
      if (_tmpInviterId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpInviterId)
      }
      statement.bindLong(3, entity.deviceRawId.toLong())
      val _tmpDeviceContactId: String? = entity.deviceContactId
      if (_tmpDeviceContactId == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpDeviceContactId)
      }
      val _tmpXid: String? = entity.xid
      if (_tmpXid == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpXid)
      }
      val _tmpPhone: String? = entity.phone
      if (_tmpPhone == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpPhone)
      }
      val _tmpPhoneType: String? = entity.phoneType
      if (_tmpPhoneType == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpPhoneType)
      }
      val _tmpExternalId: String? = entity.externalId
      if (_tmpExternalId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpExternalId)
      }
      val _tmpFirstName: String? = entity.firstName
      if (_tmpFirstName == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpFirstName)
      }
      val _tmpLastName: String? = entity.lastName
      if (_tmpLastName == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpLastName)
      }
      val _tmpEmail: String? = entity.email
      if (_tmpEmail == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpEmail)
      }
      val _tmpPhotoUri: String? = entity.photoUri
      if (_tmpPhotoUri == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpPhotoUri)
      }
      val _tmpIconId: String? = entity.iconId
      if (_tmpIconId == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpIconId)
      }
      val _tmpConversationMapping: String? = entity.conversationMapping
      if (_tmpConversationMapping == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpConversationMapping)
      }
      statement.bindLong(15, entity.contactQuality.toLong())
      statement.bindLong(16, entity.clientContactQuality.toLong())
      val _tmp: Int = if (entity.contactQualityNeedsUpdate) {
        1
      } else {
        0
      }
      statement.bindLong(17, _tmp.toLong())
      statement.bindLong(18, entity.qualityOrdinal.toLong())
      val _tmp_1: Int = if (entity.isRegistered) {
        1
      } else {
        0
      }
      statement.bindLong(19, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.wasEverRegistered) {
        1
      } else {
        0
      }
      statement.bindLong(20, _tmp_2.toLong())
      statement.bindLong(21, entity.lastSeenAt)
      val _tmp_3: Long? = __converters().fromInstant(entity.signupDate)
      if (_tmp_3 == null) {
        statement.bindNull(22)
      } else {
        statement.bindLong(22, _tmp_3)
      }
      val _tmp_4: Long? = __converters().fromInstant(entity.rejoinedAt)
      if (_tmp_4 == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, _tmp_4)
      }
      val _tmp_5: Int = if (entity.isBlocked) {
        1
      } else {
        0
      }
      statement.bindLong(24, _tmp_5.toLong())
      statement.bindLong(25, entity.inviteSentAt)
      val _tmpPriorityInfo: String? = entity.priorityInfo
      if (_tmpPriorityInfo == null) {
        statement.bindNull(26)
      } else {
        statement.bindText(26, _tmpPriorityInfo)
      }
      val _tmp_6: Int = if (entity.isPatchNeeded) {
        1
      } else {
        0
      }
      statement.bindLong(27, _tmp_6.toLong())
      val _tmp_7: Int = if (entity.isDeleted) {
        1
      } else {
        0
      }
      statement.bindLong(28, _tmp_7.toLong())
      val _tmp_8: Int = if (entity.isSwarmable) {
        1
      } else {
        0
      }
      statement.bindLong(29, _tmp_8.toLong())
      val _tmpBirthday: MonthDay? = entity.birthday
      val _tmp_9: String? = __converters().fromMonthDay(_tmpBirthday)
      if (_tmp_9 == null) {
        statement.bindNull(30)
      } else {
        statement.bindText(30, _tmp_9)
      }
      val _tmp_10: Int = if (entity.isBirthdayFromServer) {
        1
      } else {
        0
      }
      statement.bindLong(31, _tmp_10.toLong())
      val _tmp_11: Int = if (entity.noRecentAuth) {
        1
      } else {
        0
      }
      statement.bindLong(32, _tmp_11.toLong())
      statement.bindLong(33, entity.noRecentAuthAt)
      val _tmp_12: Int = if (entity.isActiveDateHidden) {
        1
      } else {
        0
      }
      statement.bindLong(34, _tmp_12.toLong())
      val _tmp_13: Int = if (entity.isServiceAccount) {
        1
      } else {
        0
      }
      statement.bindLong(35, _tmp_13.toLong())
      statement.bindLong(36, entity.contactType.toLong())
      val _tmp_14: Int = if (entity.hasEnthusiastAccess) {
        1
      } else {
        0
      }
      statement.bindLong(37, _tmp_14.toLong())
      val _tmp_15: Int = if (entity.hasStorageAccess) {
        1
      } else {
        0
      }
      statement.bindLong(38, _tmp_15.toLong())
      val _tmp_16: Int = if (entity.hasProAccess) {
        1
      } else {
        0
      }
      statement.bindLong(39, _tmp_16.toLong())
      val _tmp_17: Int = if (entity.hasMaxAccess) {
        1
      } else {
        0
      }
      statement.bindLong(40, _tmp_17.toLong())
      val _tmp_18: Int = if (entity.isUsingGuestPass) {
        1
      } else {
        0
      }
      statement.bindLong(41, _tmp_18.toLong())
      val _tmp_19: Int = if (entity.hasEmojiInName) {
        1
      } else {
        0
      }
      statement.bindLong(42, _tmp_19.toLong())
      val _tmpPatchBackoffTimingId: Long? = entity.patchBackoffTimingId
      if (_tmpPatchBackoffTimingId == null) {
        statement.bindNull(43)
      } else {
        statement.bindLong(43, _tmpPatchBackoffTimingId)
      }
      val _tmp_20: Int = if (entity.addedByPhoneNumber) {
        1
      } else {
        0
      }
      statement.bindLong(44, _tmp_20.toLong())
      val _tmp_21: Int = if (entity.hasRestrictedAccess) {
        1
      } else {
        0
      }
      statement.bindLong(45, _tmp_21.toLong())
      val _tmp_22: Int = if (entity.isProMembershipMember) {
        1
      } else {
        0
      }
      statement.bindLong(46, _tmp_22.toLong())
      // isHydrated fills placeholder 47. The WHERE key follows it in placeholder 48.
      val _tmp_23: Int = if (entity.isHydrated) {
        1
      } else {
        0
      }
      statement.bindLong(47, _tmp_23.toLong())
      // Placeholder 48 fills WHERE `_id` = ?. It must stay the last bind and must hold the same
      // userId as placeholder 1. If the two differed, the matched row's primary key would be
      // rewritten to the value in placeholder 1.
      statement.bindLong(48, entity.userId)
    }
  }

  /**
   * Tries the insert first and, on a unique-key conflict, updates the existing row instead. Either
   * half may run for the same entity, so both must bind the same values in the same order. A
   * column added to one query must be added to the other query and to both binds.
   */
  private val __upsertAdapterOfUserRoom: EntityUpsertAdapter<UserRoom> =
      EntityUpsertAdapter<UserRoom>(object : EntityInsertAdapter<UserRoom>() {
    // A plain INSERT here, not the OR IGNORE of the insert adapter. The upsert adapter needs a
    // unique-key conflict to be raised as an error so it can tell that the row already exists and
    // run the update half instead. If this statement ignored the conflict, an existing row would
    // stay unchanged and the update would never run. The nullif(?, 0) rule on `_id` works as it
    // does in the insert adapter.
    protected override fun createQuery(): String =
        "INSERT INTO `user` (`_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_hasProAccess`,`_hasMaxAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_isProMembershipMember`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Identical to the insert adapter's bind, with 47 values. Keep the two in step when a column
    // changes.
    protected override fun bind(statement: SQLiteStatement, entity: UserRoom) {
      statement.bindLong(1, entity.userId)
      val _tmpInviterId: Long? = entity.inviterId
      if (_tmpInviterId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpInviterId)
      }
      statement.bindLong(3, entity.deviceRawId.toLong())
      val _tmpDeviceContactId: String? = entity.deviceContactId
      if (_tmpDeviceContactId == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpDeviceContactId)
      }
      val _tmpXid: String? = entity.xid
      if (_tmpXid == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpXid)
      }
      val _tmpPhone: String? = entity.phone
      if (_tmpPhone == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpPhone)
      }
      val _tmpPhoneType: String? = entity.phoneType
      if (_tmpPhoneType == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpPhoneType)
      }
      val _tmpExternalId: String? = entity.externalId
      if (_tmpExternalId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpExternalId)
      }
      val _tmpFirstName: String? = entity.firstName
      if (_tmpFirstName == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpFirstName)
      }
      val _tmpLastName: String? = entity.lastName
      if (_tmpLastName == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpLastName)
      }
      val _tmpEmail: String? = entity.email
      if (_tmpEmail == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpEmail)
      }
      val _tmpPhotoUri: String? = entity.photoUri
      if (_tmpPhotoUri == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpPhotoUri)
      }
      val _tmpIconId: String? = entity.iconId
      if (_tmpIconId == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpIconId)
      }
      val _tmpConversationMapping: String? = entity.conversationMapping
      if (_tmpConversationMapping == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpConversationMapping)
      }
      statement.bindLong(15, entity.contactQuality.toLong())
      statement.bindLong(16, entity.clientContactQuality.toLong())
      val _tmp: Int = if (entity.contactQualityNeedsUpdate) {
        1
      } else {
        0
      }
      statement.bindLong(17, _tmp.toLong())
      statement.bindLong(18, entity.qualityOrdinal.toLong())
      val _tmp_1: Int = if (entity.isRegistered) {
        1
      } else {
        0
      }
      statement.bindLong(19, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.wasEverRegistered) {
        1
      } else {
        0
      }
      statement.bindLong(20, _tmp_2.toLong())
      statement.bindLong(21, entity.lastSeenAt)
      val _tmp_3: Long? = __converters().fromInstant(entity.signupDate)
      if (_tmp_3 == null) {
        statement.bindNull(22)
      } else {
        statement.bindLong(22, _tmp_3)
      }
      val _tmp_4: Long? = __converters().fromInstant(entity.rejoinedAt)
      if (_tmp_4 == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, _tmp_4)
      }
      val _tmp_5: Int = if (entity.isBlocked) {
        1
      } else {
        0
      }
      statement.bindLong(24, _tmp_5.toLong())
      statement.bindLong(25, entity.inviteSentAt)
      val _tmpPriorityInfo: String? = entity.priorityInfo
      if (_tmpPriorityInfo == null) {
        statement.bindNull(26)
      } else {
        statement.bindText(26, _tmpPriorityInfo)
      }
      val _tmp_6: Int = if (entity.isPatchNeeded) {
        1
      } else {
        0
      }
      statement.bindLong(27, _tmp_6.toLong())
      val _tmp_7: Int = if (entity.isDeleted) {
        1
      } else {
        0
      }
      statement.bindLong(28, _tmp_7.toLong())
      val _tmp_8: Int = if (entity.isSwarmable) {
        1
      } else {
        0
      }
      statement.bindLong(29, _tmp_8.toLong())
      val _tmpBirthday: MonthDay? = entity.birthday
      val _tmp_9: String? = __converters().fromMonthDay(_tmpBirthday)
      if (_tmp_9 == null) {
        statement.bindNull(30)
      } else {
        statement.bindText(30, _tmp_9)
      }
      val _tmp_10: Int = if (entity.isBirthdayFromServer) {
        1
      } else {
        0
      }
      statement.bindLong(31, _tmp_10.toLong())
      val _tmp_11: Int = if (entity.noRecentAuth) {
        1
      } else {
        0
      }
      statement.bindLong(32, _tmp_11.toLong())
      statement.bindLong(33, entity.noRecentAuthAt)
      val _tmp_12: Int = if (entity.isActiveDateHidden) {
        1
      } else {
        0
      }
      statement.bindLong(34, _tmp_12.toLong())
      val _tmp_13: Int = if (entity.isServiceAccount) {
        1
      } else {
        0
      }
      statement.bindLong(35, _tmp_13.toLong())
      statement.bindLong(36, entity.contactType.toLong())
      val _tmp_14: Int = if (entity.hasEnthusiastAccess) {
        1
      } else {
        0
      }
      statement.bindLong(37, _tmp_14.toLong())
      val _tmp_15: Int = if (entity.hasStorageAccess) {
        1
      } else {
        0
      }
      statement.bindLong(38, _tmp_15.toLong())
      val _tmp_16: Int = if (entity.hasProAccess) {
        1
      } else {
        0
      }
      statement.bindLong(39, _tmp_16.toLong())
      val _tmp_17: Int = if (entity.hasMaxAccess) {
        1
      } else {
        0
      }
      statement.bindLong(40, _tmp_17.toLong())
      val _tmp_18: Int = if (entity.isUsingGuestPass) {
        1
      } else {
        0
      }
      statement.bindLong(41, _tmp_18.toLong())
      val _tmp_19: Int = if (entity.hasEmojiInName) {
        1
      } else {
        0
      }
      statement.bindLong(42, _tmp_19.toLong())
      val _tmpPatchBackoffTimingId: Long? = entity.patchBackoffTimingId
      if (_tmpPatchBackoffTimingId == null) {
        statement.bindNull(43)
      } else {
        statement.bindLong(43, _tmpPatchBackoffTimingId)
      }
      val _tmp_20: Int = if (entity.addedByPhoneNumber) {
        1
      } else {
        0
      }
      statement.bindLong(44, _tmp_20.toLong())
      val _tmp_21: Int = if (entity.hasRestrictedAccess) {
        1
      } else {
        0
      }
      statement.bindLong(45, _tmp_21.toLong())
      val _tmp_22: Int = if (entity.isProMembershipMember) {
        1
      } else {
        0
      }
      statement.bindLong(46, _tmp_22.toLong())
      val _tmp_23: Int = if (entity.isHydrated) {
        1
      } else {
        0
      }
      statement.bindLong(47, _tmp_23.toLong())
    }
  }, object :
      EntityDeleteOrUpdateAdapter<UserRoom>() {
    // This is the update half of the upsert, and it runs only after the insert above hits a
    // conflict. With no conflict clause, SQLite applies its default ABORT behaviour, as the
    // standalone update adapter does. A second constraint failure here therefore raises an error
    // rather than being swallowed.
    protected override fun createQuery(): String =
        "UPDATE `user` SET `_id` = ?,`_inviter_id` = ?,`_deviceRawID` = ?,`_deviceContactID` = ?,`_serverUserID` = ?,`_phone` = ?,`_phoneType` = ?,`_externalId` = ?,`_firstName` = ?,`_lastName` = ?,`_email` = ?,`_photoURI` = ?,`_iconID` = ?,`_conversationMapping` = ?,`_contactQuality` = ?,`_clientContactQuality` = ?,`_contactQualityNeedsUpdate` = ?,`_qualityOrdinal` = ?,`_registered` = ?,`_wasEverRegistered` = ?,`_lastSeenAt` = ?,`_signupDate` = ?,`_rejoinedAt` = ?,`_blocked` = ?,`_inviteSentAt` = ?,`_priorityInfo` = ?,`_patchNeeded` = ?,`_deleted` = ?,`_swarmable` = ?,`_birthday` = ?,`_birthdayFromServer` = ?,`_noRecentAuth` = ?,`_noRecentAuthAt` = ?,`_isActiveDateHidden` = ?,`_serviceAccount` = ?,`_contactType` = ?,`_hasEnthusiastAccess` = ?,`_hasStorageAccess` = ?,`_hasProAccess` = ?,`_hasMaxAccess` = ?,`_isUsingGuestPass` = ?,`_hasEmojiInName` = ?,`_patchBackoffTiming_id` = ?,`_addedByPhoneNumber` = ?,`_hasRestrictedAccess` = ?,`_isProMembershipMember` = ?,`_hydrated` = ? WHERE `_id` = ?"

    // Uses the same 48 placeholders as the standalone update adapter's bind, with the key in
    // placeholder 48.
    protected override fun bind(statement: SQLiteStatement, entity: UserRoom) {
      statement.bindLong(1, entity.userId)
      val _tmpInviterId: Long? = entity.inviterId
      if (_tmpInviterId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpInviterId)
      }
      statement.bindLong(3, entity.deviceRawId.toLong())
      val _tmpDeviceContactId: String? = entity.deviceContactId
      if (_tmpDeviceContactId == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpDeviceContactId)
      }
      val _tmpXid: String? = entity.xid
      if (_tmpXid == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpXid)
      }
      val _tmpPhone: String? = entity.phone
      if (_tmpPhone == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpPhone)
      }
      val _tmpPhoneType: String? = entity.phoneType
      if (_tmpPhoneType == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpPhoneType)
      }
      val _tmpExternalId: String? = entity.externalId
      if (_tmpExternalId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpExternalId)
      }
      val _tmpFirstName: String? = entity.firstName
      if (_tmpFirstName == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpFirstName)
      }
      val _tmpLastName: String? = entity.lastName
      if (_tmpLastName == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpLastName)
      }
      val _tmpEmail: String? = entity.email
      if (_tmpEmail == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpEmail)
      }
      val _tmpPhotoUri: String? = entity.photoUri
      if (_tmpPhotoUri == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpPhotoUri)
      }
      val _tmpIconId: String? = entity.iconId
      if (_tmpIconId == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpIconId)
      }
      val _tmpConversationMapping: String? = entity.conversationMapping
      if (_tmpConversationMapping == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpConversationMapping)
      }
      statement.bindLong(15, entity.contactQuality.toLong())
      statement.bindLong(16, entity.clientContactQuality.toLong())
      val _tmp: Int = if (entity.contactQualityNeedsUpdate) {
        1
      } else {
        0
      }
      statement.bindLong(17, _tmp.toLong())
      statement.bindLong(18, entity.qualityOrdinal.toLong())
      val _tmp_1: Int = if (entity.isRegistered) {
        1
      } else {
        0
      }
      statement.bindLong(19, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.wasEverRegistered) {
        1
      } else {
        0
      }
      statement.bindLong(20, _tmp_2.toLong())
      statement.bindLong(21, entity.lastSeenAt)
      val _tmp_3: Long? = __converters().fromInstant(entity.signupDate)
      if (_tmp_3 == null) {
        statement.bindNull(22)
      } else {
        statement.bindLong(22, _tmp_3)
      }
      val _tmp_4: Long? = __converters().fromInstant(entity.rejoinedAt)
      if (_tmp_4 == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, _tmp_4)
      }
      val _tmp_5: Int = if (entity.isBlocked) {
        1
      } else {
        0
      }
      statement.bindLong(24, _tmp_5.toLong())
      statement.bindLong(25, entity.inviteSentAt)
      val _tmpPriorityInfo: String? = entity.priorityInfo
      if (_tmpPriorityInfo == null) {
        statement.bindNull(26)
      } else {
        statement.bindText(26, _tmpPriorityInfo)
      }
      val _tmp_6: Int = if (entity.isPatchNeeded) {
        1
      } else {
        0
      }
      statement.bindLong(27, _tmp_6.toLong())
      val _tmp_7: Int = if (entity.isDeleted) {
        1
      } else {
        0
      }
      statement.bindLong(28, _tmp_7.toLong())
      val _tmp_8: Int = if (entity.isSwarmable) {
        1
      } else {
        0
      }
      statement.bindLong(29, _tmp_8.toLong())
      val _tmpBirthday: MonthDay? = entity.birthday
      val _tmp_9: String? = __converters().fromMonthDay(_tmpBirthday)
      if (_tmp_9 == null) {
        statement.bindNull(30)
      } else {
        statement.bindText(30, _tmp_9)
      }
      val _tmp_10: Int = if (entity.isBirthdayFromServer) {
        1
      } else {
        0
      }
      statement.bindLong(31, _tmp_10.toLong())
      val _tmp_11: Int = if (entity.noRecentAuth) {
        1
      } else {
        0
      }
      statement.bindLong(32, _tmp_11.toLong())
      statement.bindLong(33, entity.noRecentAuthAt)
      val _tmp_12: Int = if (entity.isActiveDateHidden) {
        1
      } else {
        0
      }
      statement.bindLong(34, _tmp_12.toLong())
      val _tmp_13: Int = if (entity.isServiceAccount) {
        1
      } else {
        0
      }
      statement.bindLong(35, _tmp_13.toLong())
      statement.bindLong(36, entity.contactType.toLong())
      val _tmp_14: Int = if (entity.hasEnthusiastAccess) {
        1
      } else {
        0
      }
      statement.bindLong(37, _tmp_14.toLong())
      val _tmp_15: Int = if (entity.hasStorageAccess) {
        1
      } else {
        0
      }
      statement.bindLong(38, _tmp_15.toLong())
      val _tmp_16: Int = if (entity.hasProAccess) {
        1
      } else {
        0
      }
      statement.bindLong(39, _tmp_16.toLong())
      val _tmp_17: Int = if (entity.hasMaxAccess) {
        1
      } else {
        0
      }
      statement.bindLong(40, _tmp_17.toLong())
      val _tmp_18: Int = if (entity.isUsingGuestPass) {
        1
      } else {
        0
      }
      statement.bindLong(41, _tmp_18.toLong())
      val _tmp_19: Int = if (entity.hasEmojiInName) {
        1
      } else {
        0
      }
      statement.bindLong(42, _tmp_19.toLong())
      val _tmpPatchBackoffTimingId: Long? = entity.patchBackoffTimingId
      if (_tmpPatchBackoffTimingId == null) {
        statement.bindNull(43)
      } else {
        statement.bindLong(43, _tmpPatchBackoffTimingId)
      }
      val _tmp_20: Int = if (entity.addedByPhoneNumber) {
        1
      } else {
        0
      }
      statement.bindLong(44, _tmp_20.toLong())
      val _tmp_21: Int = if (entity.hasRestrictedAccess) {
        1
      } else {
        0
      }
      statement.bindLong(45, _tmp_21.toLong())
      val _tmp_22: Int = if (entity.isProMembershipMember) {
        1
      } else {
        0
      }
      statement.bindLong(46, _tmp_22.toLong())
      val _tmp_23: Int = if (entity.isHydrated) {
        1
      } else {
        0
      }
      statement.bindLong(47, _tmp_23.toLong())
      statement.bindLong(48, entity.userId)
    }
  })

  // Writes every column of the row whose _id matches, and returns how many rows changed (0 when no
  // row has that id).
  public override suspend fun update(user: UserRoom): Int = performSuspending(__db, false, true) {
      _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfUserRoom.handle(_connection, user)
    _result
  }

  // Same write as update, run blocking; the changed-row count is dropped.
  public override fun _update(user: UserRoom): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfUserRoom.handle(_connection, user)
  }

  // Inserts, or on a key conflict updates the existing row. After an update the result is -1, not a
  // row id.
  public override suspend fun upsert(user: UserRoom): Long = performSuspending(__db, false, true) {
      _connection ->
    __upsertAdapterOfUserRoom.upsertAndReturnId(_connection, user)
  }

  // OR IGNORE: a conflicting row is skipped and -1 is returned instead of a row id.
  public override fun insert(user: UserRoom): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUserRoom.insertAndReturnId(_connection, user)
  }

  // Reads the user row with the given typed id; same mapping as getBy(Long).
  override suspend fun getBy(id: UserId): UserRoom? {
    val _sql: String = "SELECT * FROM user WHERE _id = ?"
    // The `true, false` arguments open a read-only connection without wrapping the query in a
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in the finally block, so it is released even when a column lookup
      // or a non-null check below throws.
      try {
        // SQLite bind parameters are 1-based, so the single `?` is index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.value)
        // Indexes are resolved by name before stepping, so the mapping does not depend on column
        // order in `SELECT *`; any column missing from the result throws before a row is read.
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
        // Assigned exactly once on each branch, so the result is either a fully built UserRoom or
        // null.
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          // A non-null Long read directly; a NULL stored here would read as 0 rather than fail.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawId: Int
          // Stored as a 64-bit integer and narrowed with toInt(), which keeps only the low 32
          // bits: 4294967297 (2^32 + 1) becomes 1. The same narrowing applies to the quality,
          // ordinal and contact-type columns below.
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
          // Plain integer columns have no null check, so a NULL reads as 0.
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _rawContactQualityNeedsUpdate: Int
          _rawContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          // Booleans are stored as integers and any nonzero value counts as true: 0 gives false,
          // while 1 or 2 gives true.
          _tmpContactQualityNeedsUpdate = _rawContactQualityNeedsUpdate != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _rawRegistered: Int
          _rawRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _rawRegistered != 0
          val _tmpWasEverRegistered: Boolean
          val _rawWasEverRegistered: Int
          _rawWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _rawWasEverRegistered != 0
          val _tmpLastSeenAt: Long
          // Timestamps kept as raw Long values are not converted; a NULL reads as 0.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _rawSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _rawSignupDate = null
          } else {
            _rawSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _convertedSignupDate: Instant? = __converters().toInstant(_rawSignupDate)
          // signupDate is non-null in UserRoom, so a NULL column, or a converter that returns
          // null, throws IllegalStateException and fails the whole read instead of returning null.
          if (_convertedSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _convertedSignupDate
          }
          val _tmpRejoinedAt: Instant
          val _rawRejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _rawRejoinedAt = null
          } else {
            _rawRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _convertedRejoinedAt: Instant? = __converters().toInstant(_rawRejoinedAt)
          // Same rule as signupDate: a NULL rejoinedAt aborts the read with IllegalStateException
          // rather than producing a partial user.
          if (_convertedRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _convertedRejoinedAt
          }
          val _tmpBlocked: Boolean
          val _rawBlocked: Int
          _rawBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _rawBlocked != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _rawPatchNeeded: Int
          _rawPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _rawPatchNeeded != 0
          val _tmpDeleted: Boolean
          val _rawDeleted: Int
          _rawDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _rawDeleted != 0
          val _tmpSwarmable: Boolean
          val _rawSwarmable: Int
          _rawSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _rawSwarmable != 0
          val _tmpBirthday: MonthDay?
          val _rawBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _rawBirthday = null
          } else {
            _rawBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the Instant columns, a null MonthDay is allowed through, so a user without a
          // stored birthday maps to a null birthday.
          _tmpBirthday = __converters().toMonthDay(_rawBirthday)
          val _tmpBirthdayFromServer: Boolean
          val _rawBirthdayFromServer: Int
          _rawBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _rawBirthdayFromServer != 0
          val _tmpNoRecentAuth: Boolean
          val _rawNoRecentAuth: Int
          _rawNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _rawNoRecentAuth != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _rawIsActiveDateHidden: Int
          _rawIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _rawIsActiveDateHidden != 0
          val _tmpServiceAccount: Boolean
          val _rawServiceAccount: Int
          _rawServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _rawServiceAccount != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _rawHasEnthusiastAccess: Int
          _rawHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _rawHasEnthusiastAccess != 0
          val _tmpHasStorageAccess: Boolean
          val _rawHasStorageAccess: Int
          _rawHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _rawHasStorageAccess != 0
          val _tmpHasProAccess: Boolean
          val _rawHasProAccess: Int
          _rawHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _rawHasProAccess != 0
          val _tmpHasMaxAccess: Boolean
          val _rawHasMaxAccess: Int
          _rawHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _rawHasMaxAccess != 0
          val _tmpIsUsingGuestPass: Boolean
          val _rawIsUsingGuestPass: Int
          _rawIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _rawIsUsingGuestPass != 0
          val _tmpHasEmojiInName: Boolean
          val _rawHasEmojiInName: Int
          _rawHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _rawHasEmojiInName != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _rawAddedByPhoneNumber: Int
          _rawAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _rawAddedByPhoneNumber != 0
          val _tmpHasRestrictedAccess: Boolean
          val _rawHasRestrictedAccess: Int
          _rawHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _rawHasRestrictedAccess != 0
          val _tmpIsProMembershipMember: Boolean
          val _rawIsProMembershipMember: Int
          _rawIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _rawIsProMembershipMember != 0
          val _tmpHydrated: Boolean
          val _rawHydrated: Int
          _rawHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _rawHydrated != 0
          // Arguments are positional and must follow UserRoom's constructor order exactly; adding
          // or reordering a column means updating this call and the index lookups together.
          _result = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        } else {
          _result = null
        }
        // Returns from the lambda, not from getBy, so the finally block still runs before the
        // value leaves performSuspending.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Loads every row of the user table into UserRoom objects.
  public override suspend fun all(): List<UserRoom> {
    // Columns are looked up by name below, not by position, so extra columns in the table are
    // ignored and column order does not matter.
    val _sql: String = "SELECT * from user"
    // The block runs as a read-only use of the connection, outside a transaction. Its last
    // expression is the returned list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved once, before stepping. A missing column throws here, before any row
        // is read.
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
        // An empty table yields an empty list, never null.
        val _result: MutableList<UserRoom> = mutableListOf<UserRoom>()
        // There is no WHERE clause, so rows with _deleted set are returned as well.
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          // Columns read without an isNull check are treated as non-null. SQLite returns 0 for a
          // NULL read as an integer, so such a row yields 0 or false instead of failing.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // toInt keeps only the low 32 bits, so a stored value beyond Int range wraps; 4294967297
          // becomes 1. Every Int field read this way behaves the same.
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
          // Booleans are stored as integers and any nonzero value counts as true, so 2 and -1 both
          // read as true.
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
          // This value stays the raw stored Long, unlike the signup and rejoined times, which go
          // through the converter.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // The signup date is required. A NULL column, or a converter that yields null, throws
          // IllegalStateException and the whole call fails, so one bad row loses every row, not
          // just itself.
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
          if (_tmp_4 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          // The rejoined-at time follows the same rule: a NULL here aborts the entire list.
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          if (_tmp_6 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          // The birthday is optional, so whatever the converter returns, null included, is kept as
          // is.
          _tmpBirthday = __converters().toMonthDay(_tmp_11)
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
          _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_25 != 0
          // Arguments are positional, so their order must match UserRoom's constructor exactly.
          // Swapping two values of the same type, such as two Booleans, still compiles but maps
          // the wrong column.
          _item = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a non-null check
        // throws partway through.
        _stmt.close()
      }
    }
  }

    public override fun allFlow(): Flow<List<UserRoom>> {
        // SELECT * has no ORDER BY, so the row order in the emitted list is whatever SQLite
        // returns and is not guaranteed.
        val _sql: String = "SELECT * from user"
        // Re-runs the query and emits a fresh list each time the "user" table is invalidated.
        // Writes to other tables never trigger a new emission, because only "user" is listed. The
        // false means the read is not wrapped in a transaction.
        return createFlow(__db, false, arrayOf("user")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name once per query run, not once per row, so the
                // physical column order of "user" does not matter. Any column missing from the
                // result throws before a single row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                // Inviter id is nullable and is read with a NULL check below.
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
                // Each step() advances one row and returns false after the last one. An empty
                // table yields an empty list, never null.
                while (_stmt.step()) {
                    val _item: UserRoom
                    val _tmpId: Long
                    // Read without a NULL check, so the column is assumed non-null. The same holds
                    // for every non-nullable Int, Long and Boolean below.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpDeviceRawID: Int
                    // Narrowed from Long to Int with toInt(), which keeps only the low 32 bits.
                    // For example, 4294967297 reads as 1. The same applies to every toInt() in
                    // this loop.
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
                    // The contact quality columns and the quality ordinal are read as plain
                    // integers, with no range check.
                    val _tmpContactQuality: Int
                    _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
                    val _tmpClientContactQuality: Int
                    _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                    val _tmpContactQualityNeedsUpdate: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
                    // Booleans are stored as integers, and any non-zero value counts as true. For
                    // example, 0 reads as false, while 1 and 2 both read as true.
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
                    // Kept as a raw Long with no converter, unlike the signup and rejoined dates,
                    // which become Instant values.
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmpSignupDate: Instant
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    // The signup date is required. A NULL column, or a converter that returns
                    // null, throws IllegalStateException through error(). That fails this emission
                    // and the collecting flow, so one bad row hides every other row.
                    val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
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
                    // Same rule as the signup date: a NULL or unconvertible rejoined-at value
                    // throws instead of producing a row.
                    val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
                    if (_tmp_6 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpRejoinedAt = _tmp_6
                    }
                    val _tmpBlocked: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfBlocked).toInt()
                    _tmpBlocked = _tmp_7 != 0
                    // The invite-sent time is a raw Long, like the last-seen and no-recent-auth
                    // times, and is not checked for NULL.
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
                    // The birthday is read as text first and only then handed to the MonthDay
                    // converter.
                    val _tmpBirthday: MonthDay?
                    val _tmp_11: String?
                    if (_stmt.isNull(_columnIndexOfBirthday)) {
                        _tmp_11 = null
                    } else {
                        _tmp_11 = _stmt.getText(_columnIndexOfBirthday)
                    }
                    // Unlike the two Instant columns, a null birthday is allowed, and whatever the
                    // converter returns is stored as it is.
                    _tmpBirthday = __converters().toMonthDay(_tmp_11)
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
                    // The contact type stays a raw Int. No mapping or validation is applied here.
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
                    // A nullable Long, so a NULL column stays null here instead of failing.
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
                    _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
                    _tmpHydrated = _tmp_25 != 0
                    // The arguments are positional and must stay in exactly the order of the
                    // UserRoom constructor parameters. Several neighbours share a type (String?,
                    // Boolean, Long), so a swap would still compile but silently put values in the
                    // wrong fields.
                    _item =
                        UserRoom(_tmpId, _tmpInviterId, _tmpDeviceRawID, _tmpDeviceContactID,
                            _tmpServerUserID, _tmpPhone, _tmpPhoneType, _tmpExternalId, _tmpFirstName,
                            _tmpLastName, _tmpEmail, _tmpPhotoURI, _tmpIconID, _tmpConversationMapping,
                            _tmpContactQuality, _tmpClientContactQuality, _tmpContactQualityNeedsUpdate,
                            _tmpQualityOrdinal, _tmpRegistered, _tmpWasEverRegistered, _tmpLastSeenAt,
                            _tmpSignupDate, _tmpRejoinedAt, _tmpBlocked, _tmpInviteSentAt,
                            _tmpPriorityInfo, _tmpPatchNeeded, _tmpDeleted, _tmpSwarmable, _tmpBirthday,
                            _tmpBirthdayFromServer, _tmpNoRecentAuth, _tmpNoRecentAuthAt,
                            _tmpIsActiveDateHidden, _tmpServiceAccount, _tmpContactType,
                            _tmpHasEnthusiastAccess, _tmpHasStorageAccess, _tmpHasProAccess,
                            _tmpHasMaxAccess, _tmpIsUsingGuestPass, _tmpHasEmojiInName,
                            _tmpPatchBackoffTimingId, _tmpAddedByPhoneNumber, _tmpHasRestrictedAccess,
                            _tmpIsProMembershipMember, _tmpHydrated)
                    // Rows are appended in the order step() visits them.
                    _result.add(_item)
                }
                // The list is the value of the try block and is what the flow emits for this run.
                _result
            } finally {
                // Runs even when a column lookup or a conversion throws, so the statement is
                // released on both the success and the failure path.
                _stmt.close()
            }
        }
    }

  // Builds an IN (...) query with one placeholder per server user id and maps each matching row to a UserRoom.
  override fun getAllByXids(xids: List<String>): Flow<List<UserRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Duplicate ids do not produce duplicate rows, because IN only tests membership. With an empty
    // list the clause is IN (), which SQLite accepts and which matches nothing.
    _stringBuilder.append("SELECT * FROM user WHERE _serverUserID IN (")
    val _inputSize: Int = xids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    // The SQL text is built once per call, with one placeholder per id, and reused every time the
    // flow re-queries. xids is bound again on each run, so its size must stay what it was at call
    // time.
    val _sql: String = _stringBuilder.toString()
    // The query re-runs and emits a fresh list whenever the user table changes. The false flag
    // means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind indices start at 1, and they follow the order of xids.
        var _argIndex: Int = 1
        for (_item: String in xids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The columns are looked up by name because the query uses SELECT *. A column that is
        // renamed or dropped makes getColumnIndexOrThrow throw before any row is read.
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
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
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
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // There is no ORDER BY, so rows come back in whatever order SQLite yields. That order need
        // not match the order of xids.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpId: Long
          // The id is read without a NULL check; a NULL value comes back from getLong as 0.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The column is read as a 64-bit value and narrowed with toInt(). Values outside the Int
          // range wrap; for example, 4294967297 becomes 1.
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
          // Booleans are stored as integers and narrowed with toInt() before the test, so any
          // nonzero Int reads as true (for example, 2 is true). A stored 4294967296 narrows to 0
          // and reads as false.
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
          // This value is kept as a raw Long, not converted to an Instant, and it has no NULL
          // check, so NULL reads as 0. The same holds for inviteSentAt and noRecentAuthAt.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
          if (_tmp_4 == null) {
            // A NULL signup date reaches the converter as null. If the converter then gives null,
            // error() throws IllegalStateException. That aborts the whole result list for this
            // emission, not just this row.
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
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          if (_tmp_6 == null) {
            // Same rule as the signup date: a NULL rejoin time fails the whole query once the
            // converter returns null.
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
          // The birthday stays nullable. Whatever the converter returns, including null, is passed
          // through without a check.
          _tmpBirthday = __converters().toMonthDay(_tmp_11)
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
          // A NULL reference is kept as null rather than 0, so it stays distinguishable from a
          // real row id.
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
          _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_25 != 0
          // The arguments are positional. Their order must match the UserRoom constructor's
          // parameter order exactly. Swapping two fields of the same type, such as two Booleans,
          // still compiles but maps the wrong column.
          _item_1 =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Emits the user row with the given id, or null when none matches; the query is
  // run again whenever the user table changes.
  public override fun getById(id: Long): Flow<UserRoom?> {
    // The table list is what drives re-emission: only writes that touch "user" trigger a re-query.
    // Reading another table in this block would not be tracked unless it is added here.
    return createFlow(__db, false, arrayOf<String>("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM user WHERE _id = ?")
      try {
        // SQLite bind parameters are 1-based, so the single "?" in the query is index 1, not 0.
        val _argIndex: Int = 1
        _stmt.bindLong(index = _argIndex, value = id)
        // Indices are looked up by name because the query uses SELECT *, so column order is not
        // fixed. If any named column is missing from the table, getColumnIndexOrThrow throws
        // before any row is read, so renaming a column requires changing its name here too.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_email")
        val _columnIndexOfPhotoURI: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_photoURI")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_rejoinedAt")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(stmt = _stmt,
            name = "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(stmt = _stmt, name = "_hydrated")
        // Only the first row returned by step() is mapped; any further matches are never read.
        // When no row matches, the flow emits null rather than throwing.
        val _result_1: UserRoom?
        if (_stmt.step()) {
          val _tmpColId: Long
          _tmpColId = _stmt.getLong(index = _columnIndexOfId)
          // Only columns declared nullable are checked with isNull first. The rest read straight
          // through getLong or getText, where SQLite turns NULL into 0.
          val _tmpColInviterID: Long?
          if (_stmt.isNull(index = _columnIndexOfInviterId)) {
            _tmpColInviterID = null
          } else {
            _tmpColInviterID = _stmt.getLong(index = _columnIndexOfInviterId)
          }
          val _tmpColDeviceRawID: Int
          // deviceRawID is a non-null Int, so it goes through the same 32-bit truncation as the
          // other Int columns.
          _tmpColDeviceRawID = _stmt.getLong(index = _columnIndexOfDeviceRawID).toInt()
          val _tmpColDeviceContactID: String?
          if (_stmt.isNull(index = _columnIndexOfDeviceContactID)) {
            _tmpColDeviceContactID = null
          } else {
            _tmpColDeviceContactID = _stmt.getText(index = _columnIndexOfDeviceContactID)
          }
          val _tmpColServerUserID: String?
          if (_stmt.isNull(index = _columnIndexOfServerUserID)) {
            _tmpColServerUserID = null
          } else {
            _tmpColServerUserID = _stmt.getText(index = _columnIndexOfServerUserID)
          }
          val _tmpColPhone: String?
          if (_stmt.isNull(index = _columnIndexOfPhone)) {
            _tmpColPhone = null
          } else {
            _tmpColPhone = _stmt.getText(index = _columnIndexOfPhone)
          }
          val _tmpColPhoneType: String?
          if (_stmt.isNull(index = _columnIndexOfPhoneType)) {
            _tmpColPhoneType = null
          } else {
            _tmpColPhoneType = _stmt.getText(index = _columnIndexOfPhoneType)
          }
          val _tmpColExternalId: String?
          if (_stmt.isNull(index = _columnIndexOfExternalId)) {
            _tmpColExternalId = null
          } else {
            _tmpColExternalId = _stmt.getText(index = _columnIndexOfExternalId)
          }
          val _tmpColFirstName: String?
          if (_stmt.isNull(index = _columnIndexOfFirstName)) {
            _tmpColFirstName = null
          } else {
            _tmpColFirstName = _stmt.getText(index = _columnIndexOfFirstName)
          }
          val _tmpColLastName: String?
          if (_stmt.isNull(index = _columnIndexOfLastName)) {
            _tmpColLastName = null
          } else {
            _tmpColLastName = _stmt.getText(index = _columnIndexOfLastName)
          }
          val _tmpColEmail: String?
          if (_stmt.isNull(index = _columnIndexOfEmail)) {
            _tmpColEmail = null
          } else {
            _tmpColEmail = _stmt.getText(index = _columnIndexOfEmail)
          }
          val _tmpColPhotoURI: String?
          if (_stmt.isNull(index = _columnIndexOfPhotoURI)) {
            _tmpColPhotoURI = null
          } else {
            _tmpColPhotoURI = _stmt.getText(index = _columnIndexOfPhotoURI)
          }
          val _tmpColIconID: String?
          if (_stmt.isNull(index = _columnIndexOfIconID)) {
            _tmpColIconID = null
          } else {
            _tmpColIconID = _stmt.getText(index = _columnIndexOfIconID)
          }
          val _tmpColConversationMapping: String?
          if (_stmt.isNull(index = _columnIndexOfConversationMapping)) {
            _tmpColConversationMapping = null
          } else {
            _tmpColConversationMapping = _stmt.getText(index = _columnIndexOfConversationMapping)
          }
          val _tmpColContactQuality: Int
          // toInt keeps only the low 32 bits of the stored Long, so values outside the Int range
          // wrap silently. For example, 4294967297 becomes 1 and 2147483648 becomes -2147483648.
          _tmpColContactQuality = _stmt.getLong(index = _columnIndexOfContactQuality).toInt()
          val _tmpColClientContactQuality: Int
          _tmpColClientContactQuality =
              _stmt.getLong(index = _columnIndexOfClientContactQuality).toInt()
          val _tmpColContactQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(index = _columnIndexOfContactQualityNeedsUpdate).toInt()
          // Boolean columns are stored as integers, and any nonzero value counts as true, so 0
          // gives false while 1, 2 or -1 all give true. A NULL here reads as 0 under SQLite's
          // rules and so becomes false rather than failing.
          _tmpColContactQualityNeedsUpdate = _tmp != 0
          val _tmpColQualityOrdinal: Int
          _tmpColQualityOrdinal = _stmt.getLong(index = _columnIndexOfQualityOrdinal).toInt()
          val _tmpColRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(index = _columnIndexOfRegistered).toInt()
          _tmpColRegistered = _tmp_1 != 0
          val _tmpColWasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(index = _columnIndexOfWasEverRegistered).toInt()
          _tmpColWasEverRegistered = _tmp_2 != 0
          val _tmpColLastSeenAt: Long
          // Timestamps kept as raw Long skip the converter and the null check, so a NULL here
          // comes back as 0 rather than null.
          _tmpColLastSeenAt = _stmt.getLong(index = _columnIndexOfLastSeenAt)
          val _tmpSignupDate: Long?
          if (_stmt.isNull(index = _columnIndexOfSignupDate)) {
            _tmpSignupDate = null
          } else {
            _tmpSignupDate = _stmt.getLong(index = _columnIndexOfSignupDate)
          }
          val _tmpColSignupDate: Instant
          // The converter's result must not be null: if it returns null, error() throws
          // IllegalStateException and this emission fails instead of yielding a row or null.
          // Whether a NULL column reaches this point as null depends on the converter, so rows
          // must hold a value it maps to an Instant.
          val _tmp_3: Instant? = __converters().toInstant(timestamp = _tmpSignupDate)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpColSignupDate = _tmp_3
          }
          val _tmpRejoinedAt: Long?
          if (_stmt.isNull(index = _columnIndexOfRejoinedAt)) {
            _tmpRejoinedAt = null
          } else {
            _tmpRejoinedAt = _stmt.getLong(index = _columnIndexOfRejoinedAt)
          }
          val _tmpColRejoinedAt: Instant
          // Same rule as signupDate: a null from the converter aborts the whole read, so
          // rejoinedAt needs a convertible value in every stored row.
          val _tmp_4: Instant? = __converters().toInstant(timestamp = _tmpRejoinedAt)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpColRejoinedAt = _tmp_4
          }
          val _tmpColBlocked: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(index = _columnIndexOfBlocked).toInt()
          _tmpColBlocked = _tmp_5 != 0
          val _tmpColInviteSentAt: Long
          _tmpColInviteSentAt = _stmt.getLong(index = _columnIndexOfInviteSentAt)
          val _tmpColPriorityInfo: String?
          if (_stmt.isNull(index = _columnIndexOfPriorityInfo)) {
            _tmpColPriorityInfo = null
          } else {
            _tmpColPriorityInfo = _stmt.getText(index = _columnIndexOfPriorityInfo)
          }
          val _tmpColPatchNeeded: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(index = _columnIndexOfPatchNeeded).toInt()
          _tmpColPatchNeeded = _tmp_6 != 0
          val _tmpColDeleted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(index = _columnIndexOfDeleted).toInt()
          _tmpColDeleted = _tmp_7 != 0
          val _tmpColSwarmable: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(index = _columnIndexOfSwarmable).toInt()
          _tmpColSwarmable = _tmp_8 != 0
          val _tmpBirthday: String?
          if (_stmt.isNull(index = _columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(index = _columnIndexOfBirthday)
          }
          val _tmpColBirthday: MonthDay?
          _tmpColBirthday = __converters().toMonthDay(value = _tmpBirthday)
          val _tmpColBirthdayFromServer: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(index = _columnIndexOfBirthdayFromServer).toInt()
          _tmpColBirthdayFromServer = _tmp_9 != 0
          val _tmpColNoRecentAuth: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(index = _columnIndexOfNoRecentAuth).toInt()
          _tmpColNoRecentAuth = _tmp_10 != 0
          val _tmpColNoRecentAuthAt: Long
          _tmpColNoRecentAuthAt = _stmt.getLong(index = _columnIndexOfNoRecentAuthAt)
          val _tmpColIsActiveDateHidden: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(index = _columnIndexOfIsActiveDateHidden).toInt()
          _tmpColIsActiveDateHidden = _tmp_11 != 0
          val _tmpColServiceAccount: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(index = _columnIndexOfServiceAccount).toInt()
          _tmpColServiceAccount = _tmp_12 != 0
          val _tmpColContactType: Int
          _tmpColContactType = _stmt.getLong(index = _columnIndexOfContactType).toInt()
          val _tmpColHasEnthusiastAccess: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(index = _columnIndexOfHasEnthusiastAccess).toInt()
          _tmpColHasEnthusiastAccess = _tmp_13 != 0
          val _tmpColHasStorageAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(index = _columnIndexOfHasStorageAccess).toInt()
          _tmpColHasStorageAccess = _tmp_14 != 0
          val _tmpColHasProAccess: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(index = _columnIndexOfHasProAccess).toInt()
          _tmpColHasProAccess = _tmp_15 != 0
          val _tmpColHasMaxAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(index = _columnIndexOfHasMaxAccess).toInt()
          _tmpColHasMaxAccess = _tmp_16 != 0
          val _tmpColIsUsingGuestPass: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(index = _columnIndexOfIsUsingGuestPass).toInt()
          _tmpColIsUsingGuestPass = _tmp_17 != 0
          val _tmpColHasEmojiInName: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(index = _columnIndexOfHasEmojiInName).toInt()
          _tmpColHasEmojiInName = _tmp_18 != 0
          // This id is nullable, so it is checked with isNull. Without that check, a NULL would
          // read back as 0 and look like a real id.
          val _tmpColPatchBackoffTimingId: Long?
          if (_stmt.isNull(index = _columnIndexOfPatchBackoffTimingId)) {
            _tmpColPatchBackoffTimingId = null
          } else {
            _tmpColPatchBackoffTimingId =
                _stmt.getLong(index = _columnIndexOfPatchBackoffTimingId)
          }
          val _tmpColAddedByPhoneNumber: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(index = _columnIndexOfAddedByPhoneNumber).toInt()
          _tmpColAddedByPhoneNumber = _tmp_19 != 0
          val _tmpColHasRestrictedAccess: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(index = _columnIndexOfHasRestrictedAccess).toInt()
          _tmpColHasRestrictedAccess = _tmp_20 != 0
          val _tmpColIsProMembershipMember: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(index = _columnIndexOfIsProMembershipMember).toInt()
          _tmpColIsProMembershipMember = _tmp_21 != 0
          val _tmpColHydrated: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(index = _columnIndexOfHydrated).toInt()
          _tmpColHydrated = _tmp_22 != 0
          // Named arguments tie each value to its parameter, so reordering the constructor does
          // not silently swap fields of the same type. Adding a column still needs a new index
          // lookup, a new read and a new argument here.
          _result_1 = UserRoom(userId = _tmpColId, inviterId = _tmpColInviterID,
              deviceRawId = _tmpColDeviceRawID, deviceContactId = _tmpColDeviceContactID,
              xid = _tmpColServerUserID, phone = _tmpColPhone, phoneType =
                  _tmpColPhoneType, externalId = _tmpColExternalId, firstName =
                  _tmpColFirstName, lastName = _tmpColLastName, email = _tmpColEmail, photoUri =
                  _tmpColPhotoURI, iconId = _tmpColIconID, conversationMapping =
                  _tmpColConversationMapping, contactQuality = _tmpColContactQuality,
              clientContactQuality = _tmpColClientContactQuality, contactQualityNeedsUpdate =
                  _tmpColContactQualityNeedsUpdate, qualityOrdinal = _tmpColQualityOrdinal,
              isRegistered = _tmpColRegistered, wasEverRegistered = _tmpColWasEverRegistered,
              lastSeenAt = _tmpColLastSeenAt, signupDate = _tmpColSignupDate, rejoinedAt =
                  _tmpColRejoinedAt, isBlocked = _tmpColBlocked, inviteSentAt =
                  _tmpColInviteSentAt, priorityInfo = _tmpColPriorityInfo, isPatchNeeded =
                  _tmpColPatchNeeded, isDeleted = _tmpColDeleted, isSwarmable = _tmpColSwarmable,
              birthday = _tmpColBirthday, isBirthdayFromServer = _tmpColBirthdayFromServer,
              noRecentAuth = _tmpColNoRecentAuth, noRecentAuthAt = _tmpColNoRecentAuthAt,
              isActiveDateHidden = _tmpColIsActiveDateHidden, isServiceAccount =
                  _tmpColServiceAccount, contactType = _tmpColContactType,
              hasEnthusiastAccess = _tmpColHasEnthusiastAccess, hasStorageAccess =
                  _tmpColHasStorageAccess, hasProAccess = _tmpColHasProAccess, hasMaxAccess =
                  _tmpColHasMaxAccess, isUsingGuestPass = _tmpColIsUsingGuestPass,
              hasEmojiInName = _tmpColHasEmojiInName, patchBackoffTimingId =
                  _tmpColPatchBackoffTimingId, addedByPhoneNumber = _tmpColAddedByPhoneNumber,
              hasRestrictedAccess = _tmpColHasRestrictedAccess, isProMembershipMember =
                  _tmpColIsProMembershipMember, isHydrated = _tmpColHydrated)
        } else {
          // No match is not an error: downstream collectors must handle null.
          _result_1 = null
        }
        _result_1
      } finally {
        // Runs on every path, including the IllegalStateException from the Instant checks and any
        // exception thrown while looking up indices, so the prepared statement is never left open
        // when a read fails.
        _stmt.close()
      }
    }
  }

  // Reads a single user by server ID and maps the returned row to a UserRoom.
  override fun getByXid(xid: String): Flow<UserRoom?> {
    val _sql: String = "SELECT * FROM user WHERE _serverUserID = ?"
    // The flow is not run in a transaction and watches only the "user" table. Any write that
    // invalidates that table re-runs the query and emits a fresh result. Writes to other tables do
    // not.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind positions start at 1, so the single placeholder in the query is position 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, xid)
        // Columns are resolved by name because the query uses SELECT *. This keeps the mapping
        // correct whatever the table's column order is. A renamed or dropped column throws here
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationIds: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt,
            "_contactQualityNeedsUpdate")
        val _columnIndexOfContactQualityOrdinal: Int = getColumnIndexOrThrow(_stmt,
            "_qualityOrdinal")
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
        val _columnIndexOfHiddenDate: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfUseGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchTiming: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          // Non-null columns are read without an isNull check. SQLite returns 0 for a NULL
          // integer, so such a row maps to 0 or false instead of failing.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The 64-bit value is narrowed to Int, keeping only the low 32 bits. For example,
          // 4294967297 becomes 1.
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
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
          val _tmpImageId: String?
          if (_stmt.isNull(_columnIndexOfImageId)) {
            _tmpImageId = null
          } else {
            _tmpImageId = _stmt.getText(_columnIndexOfImageId)
          }
          val _tmpConversationIds: String?
          if (_stmt.isNull(_columnIndexOfConversationIds)) {
            _tmpConversationIds = null
          } else {
            _tmpConversationIds = _stmt.getText(_columnIndexOfConversationIds)
          }
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          _tmpContactQualityNeedsUpdate =
              _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpContactQualityOrdinal: Int
          _tmpContactQualityOrdinal = _stmt.getLong(_columnIndexOfContactQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          // The raw epoch value is read as nullable first so the converter sees SQL NULL as null,
          // not as 0.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant?
          _tmpSignupDate = __converters().toInstant(_tmp)
          // The entity needs a signup instant. A NULL column, or a converter that yields null,
          // throws IllegalStateException. That ends the flow with an error rather than emitting a
          // partial user.
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant?
          _tmpRejoinedAt = __converters().toInstant(_tmp_1)
          // Same rule as the signup date: a missing rejoin instant fails the whole read.
          if (_tmpRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpBirthday_1: MonthDay?
          _tmpBirthday_1 = __converters().toMonthDay(_tmpBirthday)
          val _tmpBirthdayFromServer: Boolean
          _tmpBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
          val _tmpNoRecentAuth: Boolean
          _tmpNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpHiddenDate: Boolean
          _tmpHiddenDate = _stmt.getLong(_columnIndexOfHiddenDate).toInt() != 0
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
          val _tmpUseGuestPass: Boolean
          _tmpUseGuestPass = _stmt.getLong(_columnIndexOfUseGuestPass).toInt() != 0
          val _tmpHasEmojiInName: Boolean
          _tmpHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
          val _tmpPatchTiming: Long?
          if (_stmt.isNull(_columnIndexOfPatchTiming)) {
            _tmpPatchTiming = null
          } else {
            _tmpPatchTiming = _stmt.getLong(_columnIndexOfPatchTiming)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() !=
              0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          // Arguments are positional, so their order must follow UserRoom's constructor parameters
          // exactly. Adding or reordering a column means updating this list, the index lookups and
          // the reads above in step.
          _result =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactId,_tmpXid,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpImageId,_tmpConversationIds,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpContactQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday_1,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpHiddenDate,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpUseGuestPass,_tmpHasEmojiInName,_tmpPatchTiming,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        } else {
          _result = null
        }
        // Returns from the flow's query block, not from getByXid. The value becomes one emission
        // of the flow.
        return@createFlow _result
      } finally {
        // The statement is closed on every path, including a missing column or the null-instant
        // error, so a failed read does not leave it open on the connection.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first user whose _phone equals the argument under the column's collation, or null
   * when none does. No normalization happens here, so callers must pass the phone in the same form
   * it was stored.
   */
  override suspend fun getByPhone(phone: String): UserRoom? {
    // Runs on a read-only connection, outside a transaction. The block's value becomes the suspend
    // function's result.
    return performSuspending(__db, true, false) { _connection ->
      val _sql = "SELECT * FROM user WHERE _phone = ?"
      // use closes the statement even when a column lookup or a converter check below throws.
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex = 1
        // Bind positions start at 1, and the query has exactly one placeholder.
        _stmt.bindText(_argIndex, phone)
        // Columns are located by name, so the order of the columns in SELECT * does not matter. A
        // column missing from the table throws here, before any row is read.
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
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // SQLite stores integers as 64-bit values and toInt keeps only the low 32 bits. For
          // example, a stored 4294967297 reads back as 1.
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
          // Booleans are stored as integers, and any nonzero value reads as true. A NULL in a
          // non-nullable column reads as 0 here, and therefore as false.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          // This is non-nullable, so a NULL in this column comes back as 0 rather than null.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          // The raw epoch value is read as nullable so the converter decides what a missing value
          // means.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          val _result_1: Instant? = __converters().toInstant(_tmp)
          // _signupDate is required on UserRoom. If the converter yields null, for example because
          // the column is NULL, the whole lookup fails with IllegalStateException instead of
          // returning a partial user.
          if (_result_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _result_1
          }
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          // This uses the same rule as _signupDate: a null result from the converter aborts the
          // read.
          val _result_2: Instant? = __converters().toInstant(_tmp_1)
          if (_result_2 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _result_2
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
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the two Instant fields, a null birthday is allowed and is passed through
          // unchecked.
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
          // The arguments are positional and must follow UserRoom's constructor parameter order
          // exactly. Adding or reordering a column means changing both the lookups above and this
          // call.
          _result = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        } else {
          _result = null
        }
        // This is the value of the use block, so it is returned after the statement has been
        // closed.
        _result
      }
    }
  }

  // Emits the user with the given external ID, or null when no row matches.
  override fun getByExternalId(externalId: String): Flow<UserRoom?> {
    // Matching is an exact, case-sensitive equality on _externalId, using SQLite's default BINARY
    // collation unless the column declares another.
    val _sql: String = "SELECT * FROM user WHERE _externalId = ?"
    // Registers the query against the "user" table, so the flow re-runs and emits again whenever
    // that table is invalidated. The false flag means the query is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameter indices start at 1, matching the single ? in the query.
        _stmt.bindText(_argIndex, externalId)
        // Indices are looked up by name rather than position, so the column order of SELECT * does
        // not matter. Each lookup throws if the table lacks that column, so a schema missing any
        // one column fails before any row is read.
        val _columnIndexOfRowId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfIdInviter: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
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
        val _columnIndexOfContactQualityValue: Int = getColumnIndexOrThrow(_stmt,
            "_contactQuality")
        val _columnIndexOfClientContactQualityValue: Int = getColumnIndexOrThrow(_stmt,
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
        val _columnIndexOfInviteSentAtMicros: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfoString: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAtMicros: Int = getColumnIndexOrThrow(_stmt,
            "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPassVideoPrivacy: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingRowid: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpRowId: Long
          _tmpRowId = _stmt.getLong(_columnIndexOfRowId)
          val _tmpIdInviter: Long?
          if (_stmt.isNull(_columnIndexOfIdInviter)) {
            _tmpIdInviter = null
          } else {
            _tmpIdInviter = _stmt.getLong(_columnIndexOfIdInviter)
          }
          val _tmpDeviceRawID: Int
          // Long.toInt keeps only the low 32 bits, so an out-of-range value wraps silently; for
          // example, 4294967301 becomes 5. The same applies to every Int column below.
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
          val _tmpContactQualityValue: Int
          _tmpContactQualityValue = _stmt.getLong(_columnIndexOfContactQualityValue).toInt()
          val _tmpClientContactQualityValue: Int
          _tmpClientContactQualityValue = _stmt.getLong(_columnIndexOfClientContactQualityValue).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          // Booleans are stored as integers. Any nonzero value, not just 1, reads as true; for
          // example, 2 gives true and 0 gives false.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegisteredValue: Boolean
          _tmpRegisteredValue = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegisteredValue: Boolean
          _tmpWasEverRegisteredValue = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAtValue: Long
          // Read without an isNull check. SQLite returns 0 for a NULL integer column, so a missing
          // value arrives as 0L rather than null. The invite-sent and no-recent-auth timestamps
          // below behave the same way.
          _tmpLastSeenAtValue = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDateValue: Instant?
          _tmpSignupDateValue = __converters().toInstant(_tmp)
          // A NULL signup date makes the converter return null, and this throws
          // IllegalStateException out of the flow's query block. One bad row therefore fails the
          // whole flow instead of emitting null.
          if (_tmpSignupDateValue == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            val _tmp_1: Long?
            if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
            }
            val _tmpRejoinedAtValue: Instant?
            _tmpRejoinedAtValue = __converters().toInstant(_tmp_1)
            // Same rule as the signup date: a NULL rejoined-at value throws rather than producing
            // a user. Checks are nested, so the signup date is tested first and the later columns
            // are read only when both instants are present.
            if (_tmpRejoinedAtValue == null) {
              error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
            } else {
              val _tmpBlocked: Boolean
              _tmpBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
              val _tmpInviteSentAt: Long
              _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAtMicros)
              val _tmpPriorityInfoString: String?
              if (_stmt.isNull(_columnIndexOfPriorityInfoString)) {
                _tmpPriorityInfoString = null
              } else {
                _tmpPriorityInfoString = _stmt.getText(_columnIndexOfPriorityInfoString)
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
              _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAtMicros)
              val _tmpIsActiveDateHiddenValue: Boolean
              _tmpIsActiveDateHiddenValue = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
              val _tmpServiceAccountValue: Boolean
              _tmpServiceAccountValue = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
              val _tmpContactType: Int
              _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
              val _tmpHasEnthusiastAccessValue: Boolean
              _tmpHasEnthusiastAccessValue = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
              val _tmpHasStorageAccessValue: Boolean
              _tmpHasStorageAccessValue = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
              val _tmpHasProAccessValue: Boolean
              _tmpHasProAccessValue = _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
              val _tmpHasMaxAccessValue: Boolean
              _tmpHasMaxAccessValue = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
              val _tmpIsUsingGuestPassVideoPrivacyValue: Boolean
              _tmpIsUsingGuestPassVideoPrivacyValue = _stmt.getLong(_columnIndexOfIsUsingGuestPassVideoPrivacy).toInt() != 0
              val _tmpHasEmojiInName: Boolean
              _tmpHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
              val _tmpPatchBackoffTimingRowid: Long?
              if (_stmt.isNull(_columnIndexOfPatchBackoffTimingRowid)) {
                _tmpPatchBackoffTimingRowid = null
              } else {
                _tmpPatchBackoffTimingRowid = _stmt.getLong(_columnIndexOfPatchBackoffTimingRowid)
              }
              val _tmpAddedByPhoneNumberValue: Boolean
              _tmpAddedByPhoneNumberValue = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
              val _tmpHasRestrictedAccessValue: Boolean
              _tmpHasRestrictedAccessValue = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
              val _tmpIsProMembershipMemberValue: Boolean
              _tmpIsProMembershipMemberValue = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
              val _tmpHydratedValue: Boolean
              _tmpHydratedValue = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
              // Arguments are positional and must stay in the same order as the UserRoom
              // constructor parameters. Swapping two of the same type, such as two Booleans, would
              // still compile but store values in the wrong fields.
              _result = UserRoom(_tmpRowId,_tmpIdInviter,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQualityValue,_tmpClientContactQualityValue,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegisteredValue,_tmpWasEverRegisteredValue,_tmpLastSeenAtValue,_tmpSignupDateValue,_tmpRejoinedAtValue,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfoString,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHiddenValue,_tmpServiceAccountValue,_tmpContactType,_tmpHasEnthusiastAccessValue,_tmpHasStorageAccessValue,_tmpHasProAccessValue,_tmpHasMaxAccessValue,_tmpIsUsingGuestPassVideoPrivacyValue,_tmpHasEmojiInName,_tmpPatchBackoffTimingRowid,_tmpAddedByPhoneNumberValue,_tmpHasRestrictedAccessValue,_tmpIsProMembershipMemberValue,_tmpHydratedValue)
            }
          }
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        // Runs on every path, including the error() throws above, so the prepared statement is
        // always closed before the block exits.
        _stmt.close()
      }
    }
  }

  override fun getAllByIds(ids: List<Long>): Flow<List<UserRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM user WHERE ")
    _stringBuilder.append("_id")
    _stringBuilder.append(" IN (")
    val _inputSize: Int = ids.size
    // One "?" is appended per id, comma-separated. For 3 ids the SQL is "SELECT * FROM user WHERE
    // _id IN (?,?,?)". An empty list gives "IN ()", and a very long list can go past SQLite's
    // limit on bound parameters, so prepare fails.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The block reruns and emits a fresh list each time the user table is invalidated. The SQL
    // text was built once above, so the placeholder count stays fixed at the list size seen at
    // call time. The ids list is iterated again on each run, so its size must not change after
    // this call.
    return createFlow(__db, false, arrayOf("user")) {
      val _stmt: SQLiteStatement = it.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, not 0.
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Columns are looked up by name once per run, before any row is stepped. Each lookup
        // throws if the column is missing from the user table, so a schema without any of these
        // columns fails the whole query.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt,
            "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt,
            "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt,
            "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt,
            "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt,
            "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt,
            "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt,
            "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt,
            "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoURI: Int = getColumnIndexOrThrow(_stmt,
            "_photoURI")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int =
            getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_contactQuality")
        val _columnIndexOfClientContactQuality: Int =
            getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int =
            getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt,
            "_qualityOrdinal")
        val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt,
            "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt,
            "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt,
            "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt,
            "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt,
            "_rejoinedAt")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt,
            "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt,
            "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt,
            "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt,
            "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt,
            "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt,
            "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt,
            "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt,
            "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt,
            "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
            "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt,
            "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt,
            "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int =
            getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt,
            "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int =
            getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int =
            getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int =
            getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt,
            "_hydrated")
        // Rows are added in the order SQLite returns them, which is not necessarily the order of
        // ids. An id with no matching row is simply absent. If nothing matches, an empty list is
        // emitted.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Long
          // No null check is made here. A NULL read through getLong comes back as 0, and the same
          // holds for every other non-null integer and boolean column below.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The stored 64-bit value is narrowed to Int. Values outside the Int range wrap, so
          // 4294967297 becomes 1. The same narrowing applies to every Int column below.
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
          // Booleans are stored as integers, and any non-zero value counts as true. So 2 reads as
          // true and 0 reads as false.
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
          // The raw value stays nullable, so the converter sees NULL as null rather than 0.
          val _tmpSignupDate_1: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDate_1 = null
          } else {
            _tmpSignupDate_1 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // UserRoom requires a non-null Instant. If the converter returns null, this throws
          // IllegalStateException. The exception ends the whole run, so no list is emitted for it,
          // not just this row.
          _tmpSignupDate = __converters().toInstant(_tmpSignupDate_1) ?: throw
              IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpRejoinedAt: Instant
          val _tmpRejoinedAt_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmpRejoinedAt_1 = null
          } else {
            _tmpRejoinedAt_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // This follows the same rule as signupDate: a null conversion fails the whole query.
          _tmpRejoinedAt = __converters().toInstant(_tmpRejoinedAt_1) ?:
              throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpBlocked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_3 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmp_4 != 0
          val _tmpDeleted: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_5 != 0
          val _tmpSwarmable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmp_6 != 0
          val _tmpBirthday: MonthDay?
          val _tmpBirthday_1: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday_1 = null
          } else {
            _tmpBirthday_1 = _stmt.getText(_columnIndexOfBirthday)
          }
          // The birthday may be null, and the converter result is passed on as it is, with no
          // non-null check.
          _tmpBirthday = __converters().toMonthDay(_tmpBirthday_1)
          val _tmpBirthdayFromServer: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmp_7 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_8 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_9 != 0
          val _tmpServiceAccount: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmp_10 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_11 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_12 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_13 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_14 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_15 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_16 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            // A NULL here stays null instead of becoming 0, unlike the non-null Long columns.
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_17 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_18 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_19 != 0
          val _tmpHydrated: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_20 != 0
          // Arguments are passed by position. Their order must match UserRoom's constructor
          // parameters exactly, or adjacent values of the same type land in the wrong fields with
          // no error.
          val _item_1: UserRoom =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // The statement is closed on every path, including when a column lookup or conversion
        // above throws.
        _stmt.close()
      }
    }
  }

  // Loads every user row whose _id is in the given list and maps each row to a UserRoom.
  override suspend fun allById(ids: List<UserId>): List<UserRoom> {
    // The query gets one placeholder per id, so the SQL text changes with the list size. Three ids
    // give "SELECT * FROM user WHERE _id IN (?,?,?)". With an empty list the clause becomes "IN
    // ()", which SQLite accepts and which matches no rows.
    val _sql: String = buildString {
      append("SELECT * FROM user WHERE _id IN (")
      val _inputSize: Int = ids.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    // Runs with the read-only flag set and outside a transaction. The lambda's last expression,
    // the mapped list, is what this suspend call returns.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1. The first id binds to index 1 and the last to
        // ids.size, matching the placeholders built above one to one.
        var _argIndex: Int = 1
        for (_item: UserId in ids) {
          // Binds the raw Long held by each UserId, in list order.
          _stmt.bindLong(_argIndex, _item.value)
          _argIndex++
        }
        // Column indexes are looked up by name once, before any row is stepped. Each lookup throws
        // if the column is missing from the result, so a table without any of these columns fails
        // the whole call before a single row is read.
        val _columnIndexOfUnderidledid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUnderinviterIdId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfUnderdeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfUnderdeviceContactID: Int = getColumnIndexOrThrow(_stmt,
            "_deviceContactID")
        val _columnIndexOfUnderserverUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfUnderphone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfUnderphoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfUnderexternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfUnderfirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfUnderlastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfUnderemail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfUnderphotoURI: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfUndericonID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfUnderconversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _columnIndexOfUndercontactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_contactQuality")
        val _columnIndexOfUnderclientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
        val _columnIndexOfUndercontactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt,
            "_contactQualityNeedsUpdate")
        val _columnIndexOfUnderqualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfUnderregistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfUnderwasEverRegistered: Int = getColumnIndexOrThrow(_stmt,
            "_wasEverRegistered")
        val _columnIndexOfUnderlastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfUndersignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfUnderrejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfUnderblocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfUnderinviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfUnderpriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfUnderpatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfUnderdeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfUnderswarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfUnderbirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfUnderbirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _columnIndexOfUndernoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfUndernoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfUnderisActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
            "_isActiveDateHidden")
        val _columnIndexOfUnderserviceAccount: Int = getColumnIndexOrThrow(_stmt,
            "_serviceAccount")
        val _columnIndexOfUndercontactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfUnderhasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfUnderhasStorageAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasStorageAccess")
        val _columnIndexOfUnderhasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfUnderhasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfUnderisUsingGuestPass: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _columnIndexOfUnderhasEmojiInName: Int = getColumnIndexOrThrow(_stmt,
            "_hasEmojiInName")
        val _columnIndexOfUnderpatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfUnderaddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfUnderhasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfUnderisProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfUnderhydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // Rows arrive in the order SQLite returns them, not in the order of ids. An id listed
        // twice still yields its row once, and ids with no row are simply absent from the result.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpUnderidled: Long
          _tmpUnderidled = _stmt.getLong(_columnIndexOfUnderidledid)
          val _tmpUnderinviterId: Long?
          if (_stmt.isNull(_columnIndexOfUnderinviterIdId)) {
            _tmpUnderinviterId = null
          } else {
            _tmpUnderinviterId = _stmt.getLong(_columnIndexOfUnderinviterIdId)
          }
          val _tmpUnderdeviceRawID: Int
          // Integer columns are read as 64-bit values and narrowed with toInt(), which keeps only
          // the low 32 bits. A stored 4294967301 (2^32 + 5) therefore becomes 5.
          _tmpUnderdeviceRawID = _stmt.getLong(_columnIndexOfUnderdeviceRawID).toInt()
          val _tmpUnderdeviceContactID: String?
          if (_stmt.isNull(_columnIndexOfUnderdeviceContactID)) {
            _tmpUnderdeviceContactID = null
          } else {
            _tmpUnderdeviceContactID = _stmt.getText(_columnIndexOfUnderdeviceContactID)
          }
          val _tmpUnderserverUserID: String?
          if (_stmt.isNull(_columnIndexOfUnderserverUserID)) {
            _tmpUnderserverUserID = null
          } else {
            _tmpUnderserverUserID = _stmt.getText(_columnIndexOfUnderserverUserID)
          }
          val _tmpUnderphone: String?
          if (_stmt.isNull(_columnIndexOfUnderphone)) {
            _tmpUnderphone = null
          } else {
            _tmpUnderphone = _stmt.getText(_columnIndexOfUnderphone)
          }
          val _tmpUnderphoneType: String?
          if (_stmt.isNull(_columnIndexOfUnderphoneType)) {
            _tmpUnderphoneType = null
          } else {
            _tmpUnderphoneType = _stmt.getText(_columnIndexOfUnderphoneType)
          }
          val _tmpUnderexternalId: String?
          if (_stmt.isNull(_columnIndexOfUnderexternalId)) {
            _tmpUnderexternalId = null
          } else {
            _tmpUnderexternalId = _stmt.getText(_columnIndexOfUnderexternalId)
          }
          val _tmpUnderfirstName: String?
          if (_stmt.isNull(_columnIndexOfUnderfirstName)) {
            _tmpUnderfirstName = null
          } else {
            _tmpUnderfirstName = _stmt.getText(_columnIndexOfUnderfirstName)
          }
          val _tmpUnderlastName: String?
          if (_stmt.isNull(_columnIndexOfUnderlastName)) {
            _tmpUnderlastName = null
          } else {
            _tmpUnderlastName = _stmt.getText(_columnIndexOfUnderlastName)
          }
          val _tmpUnderemail: String?
          if (_stmt.isNull(_columnIndexOfUnderemail)) {
            _tmpUnderemail = null
          } else {
            _tmpUnderemail = _stmt.getText(_columnIndexOfUnderemail)
          }
          val _tmpUnderphotoURI: String?
          if (_stmt.isNull(_columnIndexOfUnderphotoURI)) {
            _tmpUnderphotoURI = null
          } else {
            _tmpUnderphotoURI = _stmt.getText(_columnIndexOfUnderphotoURI)
          }
          val _tmpUndericonID: String?
          if (_stmt.isNull(_columnIndexOfUndericonID)) {
            _tmpUndericonID = null
          } else {
            _tmpUndericonID = _stmt.getText(_columnIndexOfUndericonID)
          }
          val _tmpUnderconversationMapping: String?
          if (_stmt.isNull(_columnIndexOfUnderconversationMapping)) {
            _tmpUnderconversationMapping = null
          } else {
            _tmpUnderconversationMapping = _stmt.getText(_columnIndexOfUnderconversationMapping)
          }
          val _tmpUndercontactQuality: Int
          _tmpUndercontactQuality = _stmt.getLong(_columnIndexOfUndercontactQuality).toInt()
          val _tmpUnderclientContactQuality: Int
          _tmpUnderclientContactQuality = _stmt.getLong(_columnIndexOfUnderclientContactQuality).toInt()
          val _tmpUndercontactQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUndercontactQualityNeedsUpdate).toInt()
          // Booleans are stored as integers, and any non-zero value maps to true. A stored 2 reads
          // as true, and only 0 reads as false.
          _tmpUndercontactQualityNeedsUpdate = _tmp != 0
          val _tmpUnderqualityOrdinal: Int
          _tmpUnderqualityOrdinal = _stmt.getLong(_columnIndexOfUnderqualityOrdinal).toInt()
          val _tmpUnderregistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfUnderregistered).toInt()
          _tmpUnderregistered = _tmp_1 != 0
          val _tmpUnderwasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUnderwasEverRegistered).toInt()
          _tmpUnderwasEverRegistered = _tmp_2 != 0
          val _tmpUnderlastSeenAt: Long
          // Columns read with getLong and no isNull check, like this one and the flags above, turn
          // a stored NULL into 0. A NULL flag therefore reads as false.
          _tmpUnderlastSeenAt = _stmt.getLong(_columnIndexOfUnderlastSeenAt)
          val _tmpUndersignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfUndersignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfUndersignupDate)
          }
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpUndersignupDate = _tmp_4
          }
          val _tmpUnderrejoinedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfUnderrejoinedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfUnderrejoinedAt)
          }
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpUnderrejoinedAt = _tmp_6
          }
          val _tmpUnderblocked: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfUnderblocked).toInt()
          _tmpUnderblocked = _tmp_7 != 0
          val _tmpUnderinviteSentAt: Long
          _tmpUnderinviteSentAt = _stmt.getLong(_columnIndexOfUnderinviteSentAt)
          val _tmpUnderpriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfUnderpriorityInfo)) {
            _tmpUnderpriorityInfo = null
          } else {
            _tmpUnderpriorityInfo = _stmt.getText(_columnIndexOfUnderpriorityInfo)
          }
          val _tmpUnderpatchNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfUnderpatchNeeded).toInt()
          _tmpUnderpatchNeeded = _tmp_8 != 0
          val _tmpUnderdeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfUnderdeleted).toInt()
          _tmpUnderdeleted = _tmp_9 != 0
          val _tmpUnderswarmable: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfUnderswarmable).toInt()
          _tmpUnderswarmable = _tmp_10 != 0
          val _tmpUnderbirthday: MonthDay?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfUnderbirthday)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfUnderbirthday)
          }
          // Unlike the two dates above, the birthday may stay null. A NULL column, or a null
          // result from toMonthDay, is kept as it is.
          _tmpUnderbirthday = __converters().toMonthDay(_tmp_11)
          val _tmpUnderbirthdayFromServer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfUnderbirthdayFromServer).toInt()
          _tmpUnderbirthdayFromServer = _tmp_12 != 0
          val _tmpUndernoRecentAuth: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfUndernoRecentAuth).toInt()
          _tmpUndernoRecentAuth = _tmp_13 != 0
          val _tmpUndernoRecentAuthAt: Long
          _tmpUndernoRecentAuthAt = _stmt.getLong(_columnIndexOfUndernoRecentAuthAt)
          val _tmpUnderisActiveDateHidden: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfUnderisActiveDateHidden).toInt()
          _tmpUnderisActiveDateHidden = _tmp_14 != 0
          val _tmpUnderserviceAccount: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfUnderserviceAccount).toInt()
          _tmpUnderserviceAccount = _tmp_15 != 0
          val _tmpUndercontactType: Int
          _tmpUndercontactType = _stmt.getLong(_columnIndexOfUndercontactType).toInt()
          val _tmpUnderhasEnthusiastAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfUnderhasEnthusiastAccess).toInt()
          _tmpUnderhasEnthusiastAccess = _tmp_16 != 0
          val _tmpUnderhasStorageAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfUnderhasStorageAccess).toInt()
          _tmpUnderhasStorageAccess = _tmp_17 != 0
          val _tmpUnderhasProAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfUnderhasProAccess).toInt()
          _tmpUnderhasProAccess = _tmp_18 != 0
          val _tmpUnderhasMaxAccess: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfUnderhasMaxAccess).toInt()
          _tmpUnderhasMaxAccess = _tmp_19 != 0
          val _tmpUnderisUsingGuestPass: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfUnderisUsingGuestPass).toInt()
          _tmpUnderisUsingGuestPass = _tmp_20 != 0
          val _tmpUnderhasEmojiInName: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfUnderhasEmojiInName).toInt()
          _tmpUnderhasEmojiInName = _tmp_21 != 0
          val _tmpUnderpatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfUnderpatchBackoffTimingId)) {
            _tmpUnderpatchBackoffTimingId = null
          } else {
            _tmpUnderpatchBackoffTimingId = _stmt.getLong(_columnIndexOfUnderpatchBackoffTimingId)
          }
          val _tmpUnderaddedByPhoneNumber: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfUnderaddedByPhoneNumber).toInt()
          _tmpUnderaddedByPhoneNumber = _tmp_22 != 0
          val _tmpUnderhasRestrictedAccess: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfUnderhasRestrictedAccess).toInt()
          _tmpUnderhasRestrictedAccess = _tmp_23 != 0
          val _tmpUnderisProMembershipMember: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfUnderisProMembershipMember).toInt()
          _tmpUnderisProMembershipMember = _tmp_24 != 0
          val _tmpUnderhydrated: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfUnderhydrated).toInt()
          _tmpUnderhydrated = _tmp_25 != 0
          // Arguments are positional, so their order must follow UserRoom's constructor parameters
          // exactly. Swapping two neighbouring Booleans or Longs would still compile and would
          // silently store values in the wrong fields.
          _item_1 =
              UserRoom(_tmpUnderidled,_tmpUnderinviterId,_tmpUnderdeviceRawID,_tmpUnderdeviceContactID,_tmpUnderserverUserID,_tmpUnderphone,_tmpUnderphoneType,_tmpUnderexternalId,_tmpUnderfirstName,_tmpUnderlastName,_tmpUnderemail,_tmpUnderphotoURI,_tmpUndericonID,_tmpUnderconversationMapping,_tmpUndercontactQuality,_tmpUnderclientContactQuality,_tmpUndercontactQualityNeedsUpdate,_tmpUnderqualityOrdinal,_tmpUnderregistered,_tmpUnderwasEverRegistered,_tmpUnderlastSeenAt,_tmpUndersignupDate,_tmpUnderrejoinedAt,_tmpUnderblocked,_tmpUnderinviteSentAt,_tmpUnderpriorityInfo,_tmpUnderpatchNeeded,_tmpUnderdeleted,_tmpUnderswarmable,_tmpUnderbirthday,_tmpUnderbirthdayFromServer,_tmpUndernoRecentAuth,_tmpUndernoRecentAuthAt,_tmpUnderisActiveDateHidden,_tmpUnderserviceAccount,_tmpUndercontactType,_tmpUnderhasEnthusiastAccess,_tmpUnderhasStorageAccess,_tmpUnderhasProAccess,_tmpUnderhasMaxAccess,_tmpUnderisUsingGuestPass,_tmpUnderhasEmojiInName,_tmpUnderpatchBackoffTimingId,_tmpUnderaddedByPhoneNumber,_tmpUnderhasRestrictedAccess,_tmpUnderisProMembershipMember,_tmpUnderhydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closes the prepared statement whether mapping finished or threw, including when error()
        // fires for a missing date. The connection itself belongs to performSuspending.
        _stmt.close()
      }
    }
  }

  // Fetches the user rows whose server user id is one of the given ids and maps each row into a UserRoom.
  override suspend fun allByXid(ids: List<UserXid>): List<UserRoom> {
    val _sql: String = buildString {
    append("SELECT * FROM user WHERE _serverUserID IN (")
    // There is one placeholder per id, so the bind loop must bind exactly ids.size values. With an
    // empty list nothing is bound. Duplicate ids add placeholders, but each matching row is still
    // returned at most once.
    appendPlaceholders(this, ids.size)
    append(")")
}
    // This runs on a read-only connection without opening a transaction. The block's last
    // expression, the row list, becomes the return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, not 0.
        var _argIndex: Int = 1
        for (_item: UserXid in ids) {
          val _tmpRaw: String? = _item.raw
          if (_tmpRaw == null) {
            // A null raw id throws before any row is stepped. The prepared statement is still
            // closed by the finally block.
            error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
          } else {
            _stmt.bindText(_argIndex, _tmpRaw)
          }
          _argIndex++
        }
        // Column positions are looked up once per call, before any row is stepped. A renamed or
        // dropped column throws here instead of producing partly filled rows.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviter: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDevice: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneTypeString: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUriString: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfQualityCAItemValue: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfUserContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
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
        val _columnIndexOfBirthdayString: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfIsBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactTypeString: Int = getColumnIndexOrThrow(_stmt, "_contactType")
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
        // This stays empty when nothing matches, so the caller gets an empty list rather than
        // null.
        val _result: MutableList<UserRoom> = mutableListOf()
        // No ORDER BY is given, so rows come back in whatever order SQLite yields, not in the
        // order of ids. Ids with no matching row produce no entry, so the result can be shorter
        // than ids.
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviter)
          }
          val _tmpDevice: Int
          // The column is read as a 64-bit value and narrowed to Int. Values outside Int range
          // keep only the low 32 bits, so 4294967297 becomes 1.
          _tmpDevice = _stmt.getLong(_columnIndexOfDevice).toInt()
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
          val _tmpPhoneTypeString: String?
          if (_stmt.isNull(_columnIndexOfPhoneTypeString)) {
            _tmpPhoneTypeString = null
          } else {
            _tmpPhoneTypeString = _stmt.getText(_columnIndexOfPhoneTypeString)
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
          val _tmpPhotoUriString: String?
          if (_stmt.isNull(_columnIndexOfPhotoUriString)) {
            _tmpPhotoUriString = null
          } else {
            _tmpPhotoUriString = _stmt.getText(_columnIndexOfPhotoUriString)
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
          val _tmpQualityCAItemValue: Int
          // Both quality columns are read without a null check and narrowed to Int, following the
          // same truncation rule as the device column.
          _tmpQualityCAItemValue = _stmt.getLong(_columnIndexOfQualityCAItemValue).toInt()
          val _tmpUserContactQuality: Int
          _tmpUserContactQuality = _stmt.getLong(_columnIndexOfUserContactQuality).toInt()
          val _tmpQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfQualityNeedsUpdate).toInt()
          // Any nonzero value counts as true, so 2 or -1 read the same as 1. Every flag column
          // below follows this rule.
          _tmpQualityNeedsUpdate = _tmp != 0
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
          // The timestamp columns _lastSeenAt, _inviteSentAt and _noRecentAuthAt are kept as raw
          // Long values, with no converter and no null check.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDate = null
          } else {
            _tmpSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // The signup value is read as nullable first so the converter also receives NULL. The
          // non-null check only happens after conversion.
          val _tmp_3: Instant?
          _tmp_3 = __converters().toInstant(_tmpSignupDate)
          // If the converter yields null for the signup column, the whole call throws
          // IllegalStateException. One such row fails the entire list rather than being skipped.
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmp_3
          }
          val _tmpRejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmpRejoinedAt = null
          } else {
            _tmpRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmp_4: Instant?
          _tmp_4 = __converters().toInstant(_tmpRejoinedAt)
          // The same rule applies to the rejoined-at column. A null result aborts the query, so
          // this column must hold a value the converter accepts in every matching row.
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmp_4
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
          val _tmpBirthdayString: String?
          if (_stmt.isNull(_columnIndexOfBirthdayString)) {
            _tmpBirthdayString = null
          } else {
            _tmpBirthdayString = _stmt.getText(_columnIndexOfBirthdayString)
          }
          // Unlike the two Instants, a null birthday is kept as null rather than rejected.
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmpBirthdayString)
          val _tmpIsBirthdayFromServer: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsBirthdayFromServer).toInt()
          _tmpIsBirthdayFromServer = _tmp_9 != 0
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
          val _tmpContactTypeString: Int
          // The _contactType column is read as an integer and narrowed like the other Int columns.
          _tmpContactTypeString = _stmt.getLong(_columnIndexOfContactTypeString).toInt()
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
          // Arguments are positional and must follow the UserRoom constructor order. _tmp_3 is the
          // signup Instant and _tmp_4 the rejoined-at Instant, so swapping two arguments of the
          // same type here compiles but fills the wrong fields.
          _item_1 = UserRoom(_tmpId,_tmpInviterId,_tmpDevice,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneTypeString,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUriString,_tmpIconId,_tmpConversationMapping,_tmpQualityCAItemValue,_tmpUserContactQuality,_tmpQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmp_3,_tmp_4,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpIsBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactTypeString,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a bind or conversion error is thrown
        // partway through the loop.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every user row whose _phone equals one of the given strings, in whatever order SQLite
   * yields them. Duplicate entries in phone do not duplicate rows, because IN only tests
   * membership. Several rows sharing one phone are all returned.
   */
  public override suspend fun allByPhone(phone: List<String>): List<UserRoom> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM user WHERE _phone IN (")
    val _inputSize: Int = phone.size
    val _inputSize_1: Int = _inputSize
    // The number of placeholders must equal phone.size, because the loop below binds exactly one
    // value per item. With an empty list nothing is appended, giving "IN ()", which SQLite accepts
    // and which matches no rows. Very long lists can exceed SQLite's limit on bound parameters.
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The query runs as a read on a connection opened without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, not 0.
        var _argIndex: Int = 1
        for (_item: String in phone) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column positions are resolved once by name, before any row is read. A renamed or dropped
        // column therefore throws here even when the result would have been empty.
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
        val _columnIndexOfNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasRegisteredEver: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAtInstant: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfoString: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfIsPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfIsBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfIsNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAtInstant: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfIsServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<UserRoom> = mutableListOf()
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
          // Integer columns are read as 64-bit values and truncated to Int. A stored 4294967297
          // comes back as 1.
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
          val _tmpIsContactQualityNeedsUpdate: Boolean
          // Booleans are stored as integers, and any nonzero value is true, so a stored 2 reads as
          // true. SQLite returns 0 from getLong on NULL, so a NULL in a flag column reads as false
          // rather than failing.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNeedsUpdate).toInt()
          _tmpIsContactQualityNeedsUpdate = _tmp != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
          _tmpIsRegistered = _tmp_1 != 0
          val _tmpWasRegisteredEver: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfWasRegisteredEver).toInt()
          _tmpWasRegisteredEver = _tmp_2 != 0
          val _tmpLastSeenAt: Long
          // This has no NULL check, so a NULL here becomes 0L instead of an error.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant?
          _tmpSignupDate = __converters().toInstant(_tmp_3)
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAtInstant)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRejoinedAtInstant)
          }
          val _tmpRejoinedAtInstant: Instant?
          _tmpRejoinedAtInstant = __converters().toInstant(_tmp_4)
          if (_tmpRejoinedAtInstant == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmpIsBlocked: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_5 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfoString: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfoString)) {
            _tmpPriorityInfoString = null
          } else {
            _tmpPriorityInfoString = _stmt.getText(_columnIndexOfPriorityInfoString)
          }
          val _tmpIsPatchNeeded: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPatchNeeded).toInt()
          _tmpIsPatchNeeded = _tmp_6 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_7 != 0
          val _tmpIsSwarmable: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsSwarmable).toInt()
          _tmpIsSwarmable = _tmp_8 != 0
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmp_9)
          val _tmpIsBirthdayFromServer: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsBirthdayFromServer).toInt()
          _tmpIsBirthdayFromServer = _tmp_10 != 0
          val _tmpIsNoRecentAuth: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsNoRecentAuth).toInt()
          _tmpIsNoRecentAuth = _tmp_11 != 0
          val _tmpNoRecentAuthAtInstant: Long
          // The value is kept as a raw Long and not converted to Instant, so a NULL reads as 0L.
          _tmpNoRecentAuthAtInstant = _stmt.getLong(_columnIndexOfNoRecentAuthAtInstant)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_12 != 0
          val _tmpIsServiceAccount: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsServiceAccount).toInt()
          _tmpIsServiceAccount = _tmp_13 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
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
          val _tmpIsHydrated: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          _tmpIsHydrated = _tmp_23 != 0
          // The arguments are positional. Their order must match the UserRoom constructor exactly,
          // since adjacent fields of the same type would silently swap if reordered.
          _item_1 = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpIsContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasRegisteredEver,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAtInstant,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfoString,_tmpIsPatchNeeded,_tmpIsDeleted,_tmpIsSwarmable,_tmpBirthday,_tmpIsBirthdayFromServer,_tmpIsNoRecentAuth,_tmpNoRecentAuthAtInstant,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a row conversion
        // throws part-way through the results.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the unregistered contacts that have a device contact ID. A null searchQuery makes "? IS
   * NULL" true, so every such contact is returned. Otherwise a row matches when the text appears
   * anywhere in its phone, first name or last name. For example, "ann" becomes the pattern '%ann%'
   * and matches a first name of "Joanne". An empty string becomes '%%', which matches any non-null
   * column, so only rows whose three columns are all NULL drop out. A '%' or '_' inside
   * searchQuery acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case by default.
   */
  public override fun getOnlyContacts(searchQuery: String?): Flow<List<UserRoom>> {
    val _sql: String = """
        SELECT * FROM user
            WHERE (_registered = 0 AND _deviceContactID IS NOT NULL)
                AND (? IS NULL
                    OR (
                        _phone LIKE '%' || ? || '%'
                        OR _firstName LIKE '%' || ? || '%'
                        OR _lastName LIKE '%' || ? || '%'
                    )
                )
        """
    // The flow re-runs this block and emits a fresh list whenever Room reports a change to the
    // "user" table. The false argument runs the read outside a transaction.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // All four placeholders take the same searchQuery, in SQL order: the first feeds "? IS
        // NULL" and the next three feed the phone, first-name and last-name LIKE patterns. Adding
        // or reordering a placeholder in the SQL means renumbering every bind below.
        var _argIndex: Int = 1
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        _argIndex = 2
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        _argIndex = 3
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        _argIndex = 4
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        // Columns are looked up by name because SELECT * returns them in table order, which can
        // change. Each lookup throws if the table lacks that column, before any row is read.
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
        val _result: MutableList<UserRoom> = mutableListOf()
        // Each step() advances one row, and the loop ends when no rows remain. Rows are added in
        // the order SQLite returns them, since the query has no ORDER BY.
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterID: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterID = null
          } else {
            _tmpInviterID = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // SQLite reads a NULL as 0 through getLong, so the non-null Int, Long and Boolean
          // columns in this loop get 0 or false for NULL. toInt() keeps only the low 32 bits of
          // values outside the Int range.
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          // The WHERE clause excludes a NULL _deviceContactID, so this null branch does not run
          // for rows from this query.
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
          // Boolean columns are stored as integers, and any nonzero value reads as true.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean
          // The WHERE clause keeps only rows with _registered = 0, so this is always false in this
          // query's results.
          _tmpIsRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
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
          val _tmpSignupDate: Instant?
          _tmpSignupDate = __converters().toInstant(_tmp)
          // A NULL _signupDate, or a converter result of null, throws IllegalStateException here,
          // so one such row fails the whole query rather than being skipped. _rejoinedAt below
          // follows the same rule.
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant?
          _tmpRejoinedAt = __converters().toInstant(_tmp_1)
          if (_tmpRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday is the one converted column with no null check, so a NULL _birthday passes
          // through as a null MonthDay.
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
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTiming = null
          } else {
            _tmpPatchBackoffTiming = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          _tmpAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean
          _tmpHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean
          _tmpIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpHydrated: Boolean
          _tmpHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
          // The arguments are positional and must follow the UserRoom constructor's parameter
          // order exactly. Two adjacent parameters of the same type could be swapped without a
          // compile error.
          _item =
              UserRoom(_tmpId,_tmpInviterID,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTiming,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        // With no matching rows, the emitted value is an empty list, not null.
        _result
      } finally {
        // The statement is closed even when a bind, column lookup or null check throws, so a
        // failed emission does not leak it.
        _stmt.close()
      }
    }
  }

  // Streams non-pro device contacts and maps each result row to a UserRoom.
  public override fun getNonProContacts(): Flow<List<UserRoom>> {
    // trimMargin strips everything up to the leading '|' on each line. ASC binds only to
    // _lastName, but _firstName also sorts ascending by default. SQLite puts NULL names first.
    val _sql: String = """
        |
        |        SELECT * FROM user
        |        WHERE _registered = 0 AND _deviceContactID IS NOT NULL AND _hasProAccess = 0
        |        ORDER BY _firstName, _lastName ASC
        |    
        """.trimMargin()
    // Registers the query against the "user" table, so any write to that table runs the query
    // again and emits a fresh list. The false argument means the read is not wrapped in a
    // transaction.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws before any row is read.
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
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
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
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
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
        // With no matching rows, the loop never runs and the flow emits an empty list, never null.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // Narrows a 64-bit column to Int by truncation. A stored 4294967297 becomes 1 and a
          // stored 2147483648 becomes -2147483648. The same applies to the quality fields and the
          // contact type.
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
          // Booleans are stored as integers, and any nonzero value counts as true, so 2 reads as
          // true. The value is narrowed to Int first, so a stored 4294967296 becomes 0 and reads
          // as false.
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
          // No NULL check is made. SQLite reads NULL as 0 through getLong, so a missing timestamp
          // comes back as 0 rather than failing. The same holds for _inviteSentAt and
          // _noRecentAuthAt.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          // A NULL _signupDate, or a converter that returns null for a non-null value, throws
          // here. That aborts the whole query, so one bad row stops the flow from emitting any
          // list.
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
          if (_tmp_4 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_4
          }
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant
          // Same rule as the signup date: _rejoinedAt must convert to a non-null Instant, or the
          // query fails for every row.
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          if (_tmp_6 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmp_11)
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
          _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_25 != 0
          // Arguments are positional, so they must follow the exact parameter order of the
          // UserRoom constructor. Swapping two values of the same type would compile and silently
          // put data in the wrong field.
          val _item: UserRoom = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

    override fun _eligibleForSubscriptionUsersQuery(
        searchQuery: String?,
        currentUserXid: String,
        testBotXid: String,
        limit: Int,
    ): Flow<List<UserWithOptionalSecondsSubscriptionRoom>> {
        // The LEFT JOIN keeps users with no subscription row (userXid IS NULL after the join) and
        // users whose subscription is PENDING. Results are ordered by most recently seen first,
        // with ties broken by last name ascending. Because "!=" against NULL is not true, users
        // with a NULL _serverUserID are excluded by this WHERE clause; a NULL _externalId is kept.
        val _sql: String = """
        |
        |        SELECT * FROM user
        |            LEFT JOIN SecondsSubscriptionRoom as subscription ON subscription.userXid = user._serverUserID
        |            WHERE (subscription.userXid IS NULL OR subscription.subscriptionType = 'PENDING')
        |                AND user._registered = 1
        |                AND user._noRecentAuth = 0
        |                AND user._serverUserID != ?
        |                AND (user._externalId IS NULL OR user._externalId != ?)
        |                AND (? IS NULL
        |                    OR (
        |                        _firstName LIKE '%' || ? || '%'
        |                        OR _lastName LIKE '%' || ? || '%')
        |                    )
        |            ORDER BY _lastSeenAt DESC, _lastName ASC
        |            LIMIT ?
        |        
        """.trimMargin()
        // The flow watches both tables, so a subscription change re-emits the list as well as a
        // user change. The true argument runs the block in a transaction, so the main query and
        // the relationship lookup read the same database state.
        return createFlow(__db, true, arrayOf("SecondsSubscriptionRoom",
                "user")) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // Bind positions must follow the order of the placeholders in the SQL: 1
                    // excludes a server user id, 2 excludes an external id, 3 to 5 are the search
                    // term, and 6 is the limit. Reordering the SQL without reordering these binds
                    // silently swaps filters.
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, currentUserXid)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, testBotXid)
                    _argIndex = 3
                    // searchQuery is bound three times because each ? is its own positional
                    // parameter. When it is null, "? IS NULL" is true and the name filter is
                    // skipped, so every otherwise eligible user matches.
                    if (searchQuery == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, searchQuery)
                    }
                    _argIndex = 4
                    // The term is wrapped as '%' || term || '%', so this is a substring match on
                    // either name. An empty string matches every non-null name. A NULL name never
                    // matches LIKE. Characters % and _ inside the term keep their LIKE meaning.
                    if (searchQuery == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, searchQuery)
                    }
                    _argIndex = 5
                    if (searchQuery == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, searchQuery)
                    }
                    _argIndex = 6
                    // SQLite treats a negative LIMIT as no upper bound. For example, -1 returns
                    // every eligible row, and 0 returns none.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    // Columns are looked up by name once per execution, so the row loops don't
                    // depend on the column order that SELECT * produces. A missing column throws
                    // here, before any row is read.
                    val _columnIndexOfId: Int =
                            getColumnIndexOrThrow(_stmt, "_id")
                    val _columnIndexOfInviterId: Int =
                            getColumnIndexOrThrow(_stmt, "_inviter_id")
                    val _columnIndexOfDeviceRawID: Int =
                            getColumnIndexOrThrow(_stmt, "_deviceRawID")
                    val _columnIndexOfDeviceContactID: Int =
                            getColumnIndexOrThrow(_stmt, "_deviceContactID")
                    val _columnIndexOfServerUserId: Int =
                            getColumnIndexOrThrow(_stmt, "_serverUserID")
                    val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt,
                            "_phone")
                    val _columnIndexOfPhoneType: Int =
                            getColumnIndexOrThrow(_stmt, "_phoneType")
                    val _columnIndexOfExternalId: Int =
                            getColumnIndexOrThrow(_stmt, "_externalId")
                    val _columnIndexOfFirstName: Int =
                            getColumnIndexOrThrow(_stmt, "_firstName")
                    val _columnIndexOfLastName: Int =
                            getColumnIndexOrThrow(_stmt, "_lastName")
                    val _columnIndexOfEmailX: Int = getColumnIndexOrThrow(_stmt, "_email")
                    val _columnIndexOfPhotoUri: Int =
                            getColumnIndexOrThrow(_stmt, "_photoURI")
                    val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt,
                            "_iconID")
                    val _columnIndexOfConversationMapping: Int =
                            getColumnIndexOrThrow(_stmt, "_conversationMapping")
                    val _columnIndexOfContactQuality: Int =
                            getColumnIndexOrThrow(_stmt, "_contactQuality")
                    val _columnIndexOfClientContactQuality: Int =
                            getColumnIndexOrThrow(_stmt, "_clientContactQuality")
                    val _columnIndexOfContactNeedsUpdate: Int =
                            getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
                    val _columnIndexOfQualityOrdinal: Int =
                            getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
                    val _columnIndexOfRegistered: Int =
                            getColumnIndexOrThrow(_stmt, "_registered")
                    val _columnIndexOfWasEverRegistered: Int =
                            getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
                    val _columnIndexOfLastSeenAt: Int =
                            getColumnIndexOrThrow(_stmt, "_lastSeenAt")
                    val _columnIndexOfSignupDate: Int =
                            getColumnIndexOrThrow(_stmt, "_signupDate")
                    val _columnIndexOfRejoinedAt: Int =
                            getColumnIndexOrThrow(_stmt, "_rejoinedAt")
                    val _columnIndexOfIsBlocked: Int =
                            getColumnIndexOrThrow(_stmt, "_blocked")
                    val _columnIndexOfInviteSentAt: Int =
                            getColumnIndexOrThrow(_stmt, "_inviteSentAt")
                    val _columnIndexOfPriorityInfo: Int =
                            getColumnIndexOrThrow(_stmt, "_priorityInfo")
                    val _columnIndexOfPatchNeeded: Int =
                            getColumnIndexOrThrow(_stmt, "_patchNeeded")
                    val _columnIndexOfIsDeleted: Int =
                            getColumnIndexOrThrow(_stmt, "_deleted")
                    val _columnIndexOfSwarmable: Int =
                            getColumnIndexOrThrow(_stmt, "_swarmable")
                    val _columnIndexOfBirthday: Int =
                            getColumnIndexOrThrow(_stmt, "_birthday")
                    val _columnIndexOfBirthdayFromServer: Int =
                            getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
                    val _columnIndexOfNoRecentAuth: Int =
                            getColumnIndexOrThrow(_stmt, "_noRecentAuth")
                    val _columnIndexOfNoRecentAuthAt: Int =
                            getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
                    val _columnIndexOfIsActiveDateHidden: Int =
                            getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
                    val _columnIndexOfServiceAccount: Int =
                            getColumnIndexOrThrow(_stmt, "_serviceAccount")
                    val _columnIndexOfContactType: Int =
                            getColumnIndexOrThrow(_stmt, "_contactType")
                    val _columnIndexOfHasEnthusiastAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
                    val _columnIndexOfHasStorageAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
                    val _columnIndexOfHasProAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasProAccess")
                    val _columnIndexOfHasMaxAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
                    val _columnIndexOfIsUsingGuestPass: Int =
                            getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
                    val _columnIndexOfHasEmojiInName: Int =
                            getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
                    val _columnIndexOfPatchBackoffTimingId: Int =
                            getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
                    val _columnIndexOfAddedByPhoneNumber: Int =
                            getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
                    val _columnIndexOfHasRestrictedAccess: Int =
                            getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
                    val _columnIndexOfIsProMembershipMember: Int =
                            getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
                    val _columnIndexOfIsHydrated: Int =
                            getColumnIndexOrThrow(_stmt, "_hydrated")
                    val _collectionSecondsSubscriptionRoom:
                            ArrayMap<String, SecondsSubscriptionRoom?> =
                            ArrayMap<String, SecondsSubscriptionRoom?>()
                    // First pass: collect each distinct server user id as a map key with a null
                    // value. Repeated ids collapse to one key, so the relationship lookup receives
                    // each id once.
                    while (_stmt.step()) {
                        val _tmpKey: String?
                        if (_stmt.isNull(_columnIndexOfServerUserId)) {
                            _tmpKey = null
                        } else {
                            _tmpKey = _stmt.getText(_columnIndexOfServerUserId)
                        }
                        if (_tmpKey != null) {
                            _collectionSecondsSubscriptionRoom.put(_tmpKey, null)
                        }
                    }
                    // reset rewinds the statement so the second loop steps the same rows again.
                    // Parameter bindings survive a reset, so nothing is rebound. Without this line
                    // the second loop would find no rows.
                    _stmt.reset()
                    // Fills the map's values from SecondsSubscriptionRoom using the keys gathered
                    // above. This must run before the second pass, which reads the values back.
                    __fetchRelationshipSecondsSubscriptionRoomAscoPrisatorDatalayerSecondsDataSecondsSubscriptionRoom(_connection, _collectionSecondsSubscriptionRoom)
                    val _result:
                            MutableList<UserWithOptionalSecondsSubscriptionRoom> =
                            mutableListOf<UserWithOptionalSecondsSubscriptionRoom>()
                    // Second pass: build one UserRoom per row and pair it with its subscription.
                    // Output order is the SQL ORDER BY order.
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
                        // The column is read as a 64-bit value and narrowed with toInt, so only
                        // the low 32 bits are kept. The same applies to the other Int fields
                        // below.
                        _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
                        val _tmpDeviceContactID: String?
                        if (_stmt.isNull(_columnIndexOfDeviceContactID)) {
                            _tmpDeviceContactID = null
                        } else {
                            _tmpDeviceContactID = _stmt.getText(_columnIndexOfDeviceContactID)
                        }
                        val _tmpServerUserID: String?
                        if (_stmt.isNull(_columnIndexOfServerUserId)) {
                            _tmpServerUserID = null
                        } else {
                            _tmpServerUserID = _stmt.getText(_columnIndexOfServerUserId)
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
                        val _tmpEmailX: String?
                        if (_stmt.isNull(_columnIndexOfEmailX)) {
                            _tmpEmailX = null
                        } else {
                            _tmpEmailX = _stmt.getText(_columnIndexOfEmailX)
                        }
                        val _tmpPhotoUri: String?
                        if (_stmt.isNull(_columnIndexOfPhotoUri)) {
                            _tmpPhotoUri = null
                        } else {
                            _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoUri)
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
                            _tmpConversationMapping =
                                    _stmt.getText(_columnIndexOfConversationMapping)
                        }
                        val _tmpContactQuality: Int
                        _tmpContactQuality =
                                _stmt.getLong(_columnIndexOfContactQuality).toInt()
                        val _tmpClientContactQuality: Int
                        _tmpClientContactQuality =
                                _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                        val _tmpContactNeedsUpdate: Boolean
                        // Boolean columns are stored as integers. Any non-zero value reads as true
                        // and 0 reads as false.
                        _tmpContactNeedsUpdate =
                                _stmt.getLong(_columnIndexOfContactNeedsUpdate).toInt() != 0
                        val _tmpQualityOrdinal: Int
                        _tmpQualityOrdinal =
                                _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                        val _tmpIsRegistered: Boolean
                        _tmpIsRegistered =
                                _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
                        val _tmpWasEverRegistered: Boolean
                        _tmpWasEverRegistered =
                                _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
                        val _tmpLastSeenAt: Long
                        _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                        val _tmp: Long?
                        if (_stmt.isNull(_columnIndexOfSignupDate)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfSignupDate)
                        }
                        val _tmpSignupDate: Instant
                        // signupDate is non-null in UserRoom. A NULL column, or a converter that
                        // yields null, throws IllegalStateException. That fails the whole query
                        // and this emission of the flow, not just one row.
                        val _tmp_1: Instant? = __converters().toInstant(_tmp)
                        if (_tmp_1 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
                        // Same non-null rule as signupDate. A user row with no _rejoinedAt value
                        // makes the whole list fail to load.
                        val _tmp_3: Instant? = __converters().toInstant(_tmp_2)
                        if (_tmp_3 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpRejoinedAt = _tmp_3
                        }
                        val _tmpIsBlocked: Boolean
                        _tmpIsBlocked = _stmt.getLong(_columnIndexOfIsBlocked).toInt() != 0
                        val _tmpInviteSentAt: Long
                        _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
                        val _tmpPriorityInfo: String?
                        if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
                            _tmpPriorityInfo = null
                        } else {
                            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
                        }
                        val _tmpPatchNeeded: Boolean
                        _tmpPatchNeeded =
                                _stmt.getLong(_columnIndexOfPatchNeeded).toInt() != 0
                        val _tmpIsDeleted: Boolean
                        _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0
                        val _tmpIsSwarmable: Boolean
                        _tmpIsSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt() != 0
                        val _tmp_4: String?
                        if (_stmt.isNull(_columnIndexOfBirthday)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _stmt.getText(_columnIndexOfBirthday)
                        }
                        // Unlike the two Instant columns, birthday is nullable, so a NULL column
                        // or a null conversion is passed through as null.
                        val _tmpBirthday: MonthDay? = __converters().toMonthDay(_tmp_4)
                        val _tmpBirthdayFromServer: Boolean
                        _tmpBirthdayFromServer =
                                _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt() != 0
                        val _tmpIsNoRecentAuth: Boolean
                        _tmpIsNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
                        val _tmpNoRecentAuthAt: Long
                        _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
                        val _tmpIsActiveDateHidden: Boolean
                        _tmpIsActiveDateHidden =
                                _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
                        val _tmpIsServiceAccount: Boolean
                        _tmpIsServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
                        val _tmpContactType: Int
                        _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
                        val _tmpHasEnthusiastAccess: Boolean
                        _tmpHasEnthusiastAccess =
                                _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
                        val _tmpHasStorageAccess: Boolean
                        _tmpHasStorageAccess =
                                _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
                        val _tmpHasProAccess: Boolean
                        _tmpHasProAccess =
                                _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
                        val _tmpHasMaxAccess: Boolean
                        _tmpHasMaxAccess =
                                _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
                        val _tmpIsUsingGuestPass: Boolean
                        _tmpIsUsingGuestPass =
                                _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt() != 0
                        val _tmpHasEmojiInName: Boolean
                        _tmpHasEmojiInName =
                                _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
                        val _tmpPatchBackoffTimingId: Long?
                        if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
                            _tmpPatchBackoffTimingId = null
                        } else {
                            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
                        }
                        val _tmpAddedByPhoneNumber: Boolean
                        _tmpAddedByPhoneNumber =
                                _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
                        val _tmpHasRestrictedAccess: Boolean
                        _tmpHasRestrictedAccess =
                                _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
                        val _tmpIsProMembershipMember: Boolean
                        _tmpIsProMembershipMember =
                                _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
                        val _tmpIsHydrated: Boolean
                        _tmpIsHydrated = _stmt.getLong(_columnIndexOfIsHydrated).toInt() != 0
                        // Arguments are positional and must match UserRoom's constructor parameter
                        // order. Adding or reordering a column means updating the index lookups,
                        // the reads and this call together.
                        _item =
                                UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmailX,_tmpPhotoUri,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpIsDeleted,_tmpIsSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpIsNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
                        val _tmpKey_1: String?
                        if (_stmt.isNull(_columnIndexOfServerUserId)) {
                            _tmpKey_1 = null
                        } else {
                            _tmpKey_1 = _stmt.getText(_columnIndexOfServerUserId)
                        }
                        val _tmpRelation: SecondsSubscriptionRoom?
                        if (_tmpKey_1 != null) {
                            // A key that got no matching subscription still maps to null, so the
                            // user is returned with a null relation rather than being dropped.
                            _tmpRelation = _collectionSecondsSubscriptionRoom.get(_tmpKey_1)
                        } else {
                            _tmpRelation = null
                        }
                        val _item_1: UserWithOptionalSecondsSubscriptionRoom =
                                UserWithOptionalSecondsSubscriptionRoom(_item,_tmpRelation)
                        _result.add(_item_1)
                    }
                    // An empty list is returned when no row matches, never null.
                    _result
                } finally {
                    // The statement is closed even if a read or a non-null check throws.
                    _stmt.close()
                }
        }
    }

    /**
     * Maps a server user id to the local _id row key. The flow observes only the user table and
     * re-emits on any change to it.
     */
    override fun getOrmLitePrimaryKeyForUserXid(userXid: String): Flow<Int> {
        val _sql: String = "SELECT _id from user where _serverUserID = ?"
        // The false argument means no transaction is needed, since this is a single statement with
        // no relationship lookup.
        return createFlow(__db, false, arrayOf("user")) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, userXid)
                    val _result: Int
                    if (_stmt.step()) {
                        val _tmp: Int
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        // UserDao declares Flow<Int>, so there is no null to emit for an unknown
                        // xid: this run fails instead.
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.Int>.")
                    }
                    _result
                } finally {
                    _stmt.close()
                }
        }
    }

  // Emits every user with restricted access, ordered by last name, mapping each row to a UserRoom.
  public override fun getAllWithRestrictedAccess(): Flow<List<UserRoom>> {
    // When _hasRestrictedAccess has numeric affinity, SQLite converts the text '1' to 1 before
    // comparing. Rows holding other nonzero values would not match, even though the row mapping
    // reads any nonzero value as true.
    val _sql: String = "SELECT * FROM user WHERE _hasRestrictedAccess = '1' ORDER BY _lastName asc"
    // The flow re-runs this query whenever the "user" table is invalidated, and the false flag
    // means it runs outside a transaction. The table array must name every table the SQL reads, or
    // changes to an unlisted table would not trigger a new emission.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every path, including when a converter or
      // error() throws partway through the rows.
      try {
        // Indexes are resolved by name once per query run, not per row, so column order in the
        // table does not matter with SELECT *. A renamed or missing column throws here before any
        // row is read.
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
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasStorageAccess")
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
        // A query that matches no rows yields an empty list, never null.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          // _id is read without a NULL check, unlike _inviter_id below, so the row mapping treats
          // it as always present.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // toInt() keeps only the low 32 bits. For example, a stored 4294967297 becomes 1.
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
          // Any nonzero value maps to true, so 2 and -1 both give true. The toInt() runs first, so
          // a stored 4294967296 truncates to 0 and reads as false.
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
          // Raw longs are passed through unconverted, unlike _signupDate and _rejoinedAt, which go
          // through the Instant converter.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // A NULL column reaches the converter as null, and a null Instant throws
          // IllegalStateException. One bad row therefore fails the whole query run and the Flow,
          // not just that row.
          val _tmpSignupDateValue: Instant? = __converters().toInstant(_tmp_3)
          if (_tmpSignupDateValue == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          _tmpSignupDate = _tmpSignupDateValue
          val _tmpRejoinedAt: Instant
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // _rejoinedAt follows the same rule as _signupDate: a NULL or unconvertible value throws
          // instead of producing a null Instant.
          val _tmpRejoinedAtValue: Instant? = __converters().toInstant(_tmp_4)
          if (_tmpRejoinedAtValue == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          _tmpRejoinedAt = _tmpRejoinedAtValue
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
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the Instant fields, birthday stays nullable. A NULL column, or a null from the
          // converter, is passed through as null without failing the row.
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
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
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
            // The backoff timing id stays nullable; NULL means the row has no linked timing
            // record.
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
          val _tmpIsHydrated: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpIsHydrated = _tmp_23 != 0
          // Arguments are positional and must follow the UserRoom constructor's parameter order
          // exactly. Adding or reordering a column means changing this call, the index lookups and
          // the reads together.
          _item =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
          _result.add(_item)
        }
        // This list is the lambda's value and becomes the Flow's emission for this run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun celebrantUserBetween(
    userXid: String,
    start: MonthDay,
    end: MonthDay,
  ): UserRoom? {
    // Both birthday bounds are exclusive, so a row whose stored birthday text equals the text of
    // start or end is not returned. The comparison is on stored text, so the order is whatever the
    // text from fromMonthDay gives. If start's text is above end's text, the range wraps past the
    // year end.
    val _sql: String = "\n    SELECT * FROM user\n    WHERE _serverUserID = ?1\n    AND (\n        (?2 < ?3 AND _birthday > ?2 AND _birthday < ?3)\n        OR (?2 > ?3 AND (_birthday > ?2 OR _birthday < ?3))\n    )\n    "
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
              userId = _tmpId,
              inviterId = _tmpInviterId,
              deviceRawId = _tmpDeviceRawId,
              deviceContactId = _tmpDeviceContactId,
              xid = _tmpServerUserId,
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
              isRegistered = _tmpRegistered,
              wasEverRegistered = _tmpWasEverRegistered,
              lastSeenAt = _tmpLastSeenAt,
              signupDate = _tmpSignupDate,
              rejoinedAt = _tmpRejoinedAt,
              isBlocked = _tmpBlocked,
              inviteSentAt = _tmpInviteSentAt,
              priorityInfo = _tmpPriorityInfo,
              isPatchNeeded = _tmpPatchNeeded,
              isDeleted = _tmpDeleted,
              isSwarmable = _tmpSwarmable,
              birthday = _tmpBirthday,
              isBirthdayFromServer = _tmpBirthdayFromServer,
              noRecentAuth = _tmpNoRecentAuth,
              noRecentAuthAt = _tmpNoRecentAuthAt,
              isActiveDateHidden = _tmpIsActiveDateHidden,
              isServiceAccount = _tmpServiceAccount,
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
              isHydrated = _tmpHydrated,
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
   * Each call builds a new Flow. It emits once on collection and emits again whenever the
   * conversation or conversationuser table changes.
   */
  public override fun getIsCurrentUserBroadcastOwner(): Flow<Boolean> {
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
        |                        AND conversationuser._conversation_id = conversation._id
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

  // Finds pro-membership users whose server IDs are not in the given list and maps each row to a UserRoom.
  override suspend fun getProMembershipMembersNotIn(xid: List<UserXid>): List<UserRoom> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT * FROM user")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE _isProMembershipMember = 1")
    _stringBuilder.append("\n")
    // A row whose _serverUserID is NULL compares as NULL against a non-empty list, so it is left
    // out of the result.
    _stringBuilder.append("        AND _serverUserID NOT IN (")
    val _inputSize = xid.size
    // Adds one "?" per id, so for 3 ids the clause reads "NOT IN (?,?,?)". An empty list gives
    // "NOT IN ()", which SQLite accepts as always true, so every pro-membership row is returned.
    // Each id uses one bound parameter, so a very long list can exceed SQLite's limit on host
    // parameters.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    // Runs as a read-only query without opening a transaction. The rows are read on the database's
    // own connection, off the caller's coroutine context.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1. They must follow the same order as the placeholders
        // appended above.
        var _argIndex: Int = 1
        for (_item: UserXid in xid) {
          // A UserXid whose raw value is null aborts the whole call with IllegalStateException
          // before any row is read. It is never bound as NULL.
          _stmt.bindText(_argIndex, _item.raw ?: error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column."))
          _argIndex++
        }
        // Indexes are resolved by column name once, before stepping through rows. A column missing
        // from the table throws here, even if the result would have no rows.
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
        // step() returns false after the last row, so no matching rows gives an empty list rather
        // than an error.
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
          // Integer columns are read as Long and narrowed with toInt(). A stored value outside Int
          // range wraps instead of failing.
          _tmpDeviceRawID = _stmt.getLong(_columnIndexOfDeviceRawID).toInt()
          val _tmpDeviceContactID: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactID)) {
            _tmpDeviceContactID = null
          } else {
            _tmpDeviceContactID = _stmt.getText(_columnIndexOfDeviceContactID)
          }
          val _tmpServerUserID: String?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfServerUserID)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfServerUserID)
          }
          _tmpServerUserID = _tmp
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
          // Booleans are stored as integers. Any nonzero value reads as true, not just 1.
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
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // A NULL column is passed to the converter as null. If the converter returns null, the
          // next check aborts the entire query, so one row without a signup date makes the whole
          // call fail.
          val _tmpSignupDate: Instant? = __converters.value.toInstant(_tmp_4)
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // Same rule as signup date: a null result from the converter throws and discards every
          // row already read.
          val _tmpRejoinedAt: Instant? = __converters.value.toInstant(_tmp_5)
          if (_tmpRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmpBlocked: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_6 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          _tmpPriorityInfo = _tmp_7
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
          // Birthday is allowed to stay null, so whatever toMonthDay returns for a NULL or
          // unparseable text is stored without a check.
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
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfContactType).toInt()
          // Kept as the raw integer with no enum conversion, so any stored value passes through
          // unchanged.
          _tmpContactType = _tmp_16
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
          // Arguments are positional and must match UserRoom's constructor order exactly. Adding
          // or reordering a column there means updating both the index lookups and this call.
          _item_1 = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Runs even when a bind, a column lookup or a converter check throws midway, so the
        // statement is never left open.
        _stmt.close()
      }
    }
  }

  public override fun getProMembershipMembers(): Flow<List<UserRoom>> {
    // Only rows whose flag is stored as 1 match. Rows are sorted by first name ascending, and
    // SQLite puts NULL first names before all others.
    val _sql: String = "SELECT * FROM user WHERE _isProMembershipMember = 1 ORDER BY _firstName"
    // The query re-runs and emits a new list each time the user table is invalidated. The false
    // flag means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by column name on each run, so the column order of SELECT * does
        // not matter. A column missing from the table throws here, before any row is read.
        val _columnIndexOfURiFieldId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneNumberType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        // The column name differs from the field it fills: _conversationMapping feeds the
        // possible-view-ids value.
        val _columnIndexOfPossibleViewIds: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeen: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDateTime: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfFeedPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthDay: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthDayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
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
        val _columnIndexOfBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // When no row matches, an empty list is emitted, never null.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserRoom
          val _tmpUriFieldId: Long = _stmt.getLong(_columnIndexOfURiFieldId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          // Narrowing keeps only the low 32 bits, so a stored 4294967297 becomes 1. The same
          // applies to the other Int fields.
          val _tmpDeviceRawId: Int = _stmt.getLong(_columnIndexOfDeviceRawId).toInt()
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
          }
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpPhoneNumberType: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumberType)) {
            _tmpPhoneNumberType = null
          } else {
            _tmpPhoneNumberType = _stmt.getText(_columnIndexOfPhoneNumberType)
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
          val _tmpPossibleViewIds: String?
          if (_stmt.isNull(_columnIndexOfPossibleViewIds)) {
            _tmpPossibleViewIds = null
          } else {
            _tmpPossibleViewIds = _stmt.getText(_columnIndexOfPossibleViewIds)
          }
          val _tmpQuality: Int = _stmt.getLong(_columnIndexOfQuality).toInt()
          val _tmpClientQuality: Int = _stmt.getLong(_columnIndexOfClientQuality).toInt()
          // Flags are stored as integers, and any non-zero value reads as true. The Long is
          // narrowed to Int first, so a stored 4294967296 (2^32) narrows to 0 and reads as false.
          val _tmpQualityNeedsUpdate: Boolean = _stmt.getLong(_columnIndexOfQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean = _stmt.getLong(_columnIndexOfIsRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          // Plain Long fields such as this one are read with no NULL check, unlike the nullable
          // columns above.
          val _tmpLastSeen: Long = _stmt.getLong(_columnIndexOfLastSeen)
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfSignupDateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSignupDateTime)
          }
          // The signup date is required. A NULL column, or a converter that returns null, throws
          // IllegalStateException here, and that error reaches the flow's collector instead of
          // skipping the row.
          val _tmpSignupDateTime: Instant = __converters().toInstant(_tmp)
            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // The rejoin time follows the same rule as the signup date: a NULL stored value fails
          // the whole query, not just this row.
          val _tmpRejoinedAt: Instant = __converters().toInstant(_tmp_1)
            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpIsBlocked: Boolean = _stmt.getLong(_columnIndexOfIsBlocked).toInt() != 0
          val _tmpInviteSentAt: Long = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpFeedPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfFeedPriorityInfo)) {
            _tmpFeedPriorityInfo = null
          } else {
            _tmpFeedPriorityInfo = _stmt.getText(_columnIndexOfFeedPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean = _stmt.getLong(_columnIndexOfPatchNeeded).toInt() != 0
          val _tmpDeleted: Boolean = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
          val _tmpSwarmable: Boolean = _stmt.getLong(_columnIndexOfSwarmable).toInt() != 0
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfBirthDay)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfBirthDay)
          }
          // A missing birthday is allowed. The converter gets null and its result is passed
          // through as is.
          val _tmpBirthDay: MonthDay? = __converters().toMonthDay(_tmp_2)
          val _tmpBirthDayFromServer: Boolean = _stmt.getLong(_columnIndexOfBirthDayFromServer).toInt() != 0
          val _tmpNoRecentAuth: Boolean = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt() != 0
          val _tmpNoRecentAuthAt: Long = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt() != 0
          val _tmpServiceAccount: Boolean = _stmt.getLong(_columnIndexOfServiceAccount).toInt() != 0
          val _tmpContactType: Int = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt() != 0
          val _tmpHasStorageAccess: Boolean = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt() != 0
          val _tmpHasProAccess: Boolean = _stmt.getLong(_columnIndexOfHasProAccess).toInt() != 0
          val _tmpHasMaxAccess: Boolean = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt() != 0
          val _tmpIsUsingGuestPass: Boolean = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt() != 0
          val _tmpHasEmojiInName: Boolean = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt() != 0
          val _tmpBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfBackoffTimingId)) {
            _tmpBackoffTimingId = null
          } else {
            _tmpBackoffTimingId = _stmt.getLong(_columnIndexOfBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt() != 0
          val _tmpHasRestrictedAccess: Boolean = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt() != 0
          val _tmpIsProMembershipMember: Boolean = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt() != 0
          val _tmpIsHydrated: Boolean = _stmt.getLong(_columnIndexOfIsHydrated).toInt() != 0
          // Arguments are positional, so this order must match the UserRoom constructor's
          // parameter order. A swap between two fields of the same type would compile but put the
          // values in the wrong fields.
          _item_1 =
              UserRoom(_tmpUriFieldId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerId,_tmpPhoneNumber,_tmpPhoneNumberType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpPossibleViewIds,_tmpQuality,_tmpClientQuality,_tmpQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeen,_tmpSignupDateTime,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpFeedPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthDay,_tmpBirthDayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a required timestamp throws or stepping
        // fails.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the user whose _serverUserID equals adminXid, or null when no row matches. If several
   * rows match, only the first row SQLite returns is mapped, and the rest are ignored.
   */
  public override fun getProMembershipAdmin(adminXid: String): Flow<UserRoom?> {
    val _sql: String = "SELECT * FROM user WHERE _serverUserID = ?"
    // Room re-runs this block each time the "user" table is invalidated, so every write to that
    // table pushes a fresh value, even if it touches other rows. The false argument runs the read
    // outside a transaction.
    return createFlow(this.__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind indexes start at 1, not 0.
        var _argIndex: Int = 1
        // bindText takes a non-null String, so the lookup is always an equality match and never an
        // IS NULL test.
        _stmt.bindText(_argIndex, adminXid)
        // With SELECT *, columns are looked up by name instead of by position, so a reordered
        // table still maps correctly. If any listed column is missing, this throws before a row is
        // read.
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
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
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
        val _result: UserRoom?
        if (_stmt.step()) {
          // _id is read without a null check. The mapping expects it to be present on every row.
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // SQLite hands back a 64-bit integer, and toInt keeps only the low 32 bits. For example,
          // a stored 4294967297 reads as 1. The other Int columns below follow the same rule.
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
          // Booleans are stored as integers, and any non-zero value counts as true, so a stored 2
          // reads as true. The numbered _tmp flags below all follow this rule.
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
          // This column is read without a null check. SQLite returns 0 for an integer read of
          // NULL, so a missing value shows up as epoch 0 rather than null. The same applies to
          // _inviteSentAt and _noRecentAuthAt.
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDate = null
          } else {
            _tmpSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // The converter gets the nullable epoch value, and a null result is rejected just below.
          // A row whose _signupDate reads as null therefore throws an IllegalStateException, which
          // ends the flow for collectors rather than emitting that row.
          val _tmp_3: Instant?
          _tmp_3 = __converters().toInstant(_tmpSignupDate)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmpRejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmpRejoinedAt = null
          } else {
            _tmpRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // Same rule as signup: a null _rejoinedAt throws, and the flow ends with that exception,
          // so writers must store a value for this column on every user row.
          val _tmp_4: Instant?
          _tmp_4 = __converters().toInstant(_tmpRejoinedAt)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the two timestamps, a null birthday is passed through, so UserRoom receives
          // whatever the converter returns for null.
          val _tmp_9: MonthDay?
          _tmp_9 = __converters().toMonthDay(_tmpBirthday)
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
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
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
          // Arguments are positional and must follow UserRoom's constructor order exactly. _tmp_3
          // is the signup instant, _tmp_4 the rejoined instant and _tmp_9 the birthday. Two
          // adjacent Boolean or Long arguments swapped here would still compile but land in the
          // wrong fields.
          _result =
              UserRoom(
                  _tmpId,
                  _tmpInviterId,
                  _tmpDeviceRawID,
                  _tmpDeviceContactID,
                  _tmpServerUserID,
                  _tmpPhone,
                  _tmpPhoneType,
                  _tmpExternalId,
                  _tmpFirstName,
                  _tmpLastName,
                  _tmpEmail,
                  _tmpPhotoURI,
                  _tmpIconID,
                  _tmpConversationMapping,
                  _tmpContactQuality,
                  _tmpClientContactQuality,
                  _tmpContactQualityNeedsUpdate,
                  _tmpQualityOrdinal,
                  _tmpRegistered,
                  _tmpWasEverRegistered,
                  _tmpLastSeenAt,
                  _tmp_3,
                  _tmp_4,
                  _tmpBlocked,
                  _tmpInviteSentAt,
                  _tmpPriorityInfo,
                  _tmpPatchNeeded,
                  _tmpDeleted,
                  _tmpSwarmable,
                  _tmp_9,
                  _tmpBirthdayFromServer,
                  _tmpNoRecentAuth,
                  _tmpNoRecentAuthAt,
                  _tmpIsActiveDateHidden,
                  _tmpServiceAccount,
                  _tmpContactType,
                  _tmpHasEnthusiastAccess,
                  _tmpHasStorageAccess,
                  _tmpHasProAccess,
                  _tmpHasMaxAccess,
                  _tmpIsUsingGuestPass,
                  _tmpHasEmojiInName,
                  _tmpPatchBackoffTimingId,
                  _tmpAddedByPhoneNumber,
                  _tmpHasRestrictedAccess,
                  _tmpIsProMembershipMember,
                  _tmpHydrated,
                )
        } else {
          // No matching row is a normal result, and collectors receive null rather than an
          // exception.
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a missing column or a null
        // timestamp throws during mapping.
        _stmt.close()
      }
    }
  }

  /**
   * Emits users that are registered, recently authenticated and on no pro plan, leaving out the
   * ids in [filterOut] and one fixed phone number, sorted by first name. A new list is emitted
   * whenever the user table changes.
   */
  override fun getUsersNotOnCurrentOrAnyProPlan(filterOut: List<UserId>): Flow<List<UserRoom>> {
    val _sql: String = buildString {
      append("\n")
      append("        SELECT * FROM user")
      append("\n")
      // The IS NULL check keeps users without a phone. In SQL, `NULL != x` is NULL rather than
      // true, so without it those rows would be dropped.
      append("        WHERE (_phone IS NULL OR _phone != '+12065551212')")
      append("\n")
      // Flags are stored as 0/1 integers, so the filter compares against the literal numbers.
      append("        AND (_registered = 1 AND _noRecentAuth = 0)")
      append("\n")
      append("        AND (_isProMembershipMember = 0 AND _hasProAccess = 0)")
      append("\n")
      // The placeholders added here are the only way filter ids enter the SQL. Ids are bound,
      // never concatenated into the text.
      append("        AND _id NOT IN (")
      // One placeholder per id, so the statement's parameter count always equals filterOut.size.
      // For example, 3 ids give "?,?,?".
      val _inputSize: Int = filterOut.size
      appendPlaceholders(this, _inputSize)
      append(")")
      append("\n")
      append("        ORDER BY _firstName")
      append("\n")
      append("    ")
    }
    // The SQL text is built once, but this block runs again for every emission, preparing a fresh
    // statement each time. The table list names what is watched: only writes to "user" trigger a
    // re-query.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1. Ids are bound in list order, filling the
        // placeholders appended above one for one.
        var _argIndex: Int = 1
        for (_item: UserId in filterOut) {
          _stmt.bindLong(_argIndex, _item.value)
          _argIndex++
        }
        // Positions are looked up by name because SELECT * carries no fixed column order. A
        // missing column throws before any row is read.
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
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt,
            "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingIid: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<UserRoom> = mutableListOf()
        // step() returns false once rows run out. No matches yield an empty list, never null.
        while (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The stored 64-bit value is narrowed to Int. Anything outside Int range wraps instead
          // of failing.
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
          val _rawContactQualityNeedsUpdate: Int
          _rawContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          // Any nonzero value counts as true, so a stored 2 reads as true just like 1. The same
          // rule applies to every flag below.
          _tmpContactQualityNeedsUpdate = _rawContactQualityNeedsUpdate != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _rawRegistered: Int
          _rawRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _rawRegistered != 0
          val _tmpWasEverRegistered: Boolean
          val _rawWasEverRegistered: Int
          _rawWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _rawWasEverRegistered != 0
          val _tmpLastSeenAt: Long
          // This column has no null check. A NULL read through SQLite's getLong comes back as 0.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          // A NULL is kept as null here, so the converter below decides what a missing signup date
          // becomes.
          val _rawSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _rawSignupDate = null
          } else {
            _rawSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant
          // signupDate is non-null on the entity. If the column is NULL or the converter returns
          // null, the whole emission fails with IllegalStateException, not just this row.
          val _convertedSignupDate: Instant? = __converters().toInstant(_rawSignupDate)
          // That exception is thrown inside the query block, so it reaches the flow's collector
          // after the statement is closed.
          _tmpSignupDate = _convertedSignupDate ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _rawRejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _rawRejoinedAt = null
          } else {
            _rawRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // Same rule as signupDate: a missing rejoin time is an error, not a default.
          val _tmpRejoinedAt: Instant
          val _convertedRejoinedAt: Instant? = __converters().toInstant(_rawRejoinedAt)
          _tmpRejoinedAt = _convertedRejoinedAt ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpBlocked: Boolean
          val _rawBlocked: Int
          _rawBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _rawBlocked != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _rawPatchNeeded: Int
          _rawPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _rawPatchNeeded != 0
          val _tmpDeleted: Boolean
          val _rawDeleted: Int
          _rawDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _rawDeleted != 0
          val _tmpSwarmable: Boolean
          val _rawSwarmable: Int
          _rawSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _rawSwarmable != 0
          // Birthday is stored as text and may be absent.
          val _rawBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _rawBirthday = null
          } else {
            _rawBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the two Instant columns, a null MonthDay is accepted as is.
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_rawBirthday)
          val _tmpBirthdayFromServer: Boolean
          val _rawBirthdayFromServer: Int
          _rawBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _rawBirthdayFromServer != 0
          val _tmpNoRecentAuth: Boolean
          val _rawNoRecentAuth: Int
          _rawNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _rawNoRecentAuth != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _rawIsActiveDateHidden: Int
          _rawIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _rawIsActiveDateHidden != 0
          val _tmpServiceAccount: Boolean
          val _rawServiceAccount: Int
          _rawServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _rawServiceAccount != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _rawHasEnthusiastAccess: Int
          _rawHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _rawHasEnthusiastAccess != 0
          val _tmpHasStorageAccess: Boolean
          val _rawHasStorageAccess: Int
          _rawHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _rawHasStorageAccess != 0
          val _tmpHasProAccess: Boolean
          val _rawHasProAccess: Int
          _rawHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _rawHasProAccess != 0
          val _tmpHasMaxAccess: Boolean
          val _rawHasMaxAccess: Int
          _rawHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _rawHasMaxAccess != 0
          val _tmpIsUsingGuestPass: Boolean
          val _rawIsUsingGuestPass: Int
          _rawIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _rawIsUsingGuestPass != 0
          val _tmpHasEmojiInName: Boolean
          val _rawHasEmojiInName: Int
          _rawHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _rawHasEmojiInName != 0
          // The column is named `_patchBackoffTiming_id`. Its value feeds the entity's
          // patchBackoffTimingId.
          val _tmpPatchBackoffTimingIid: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingIid)) {
            _tmpPatchBackoffTimingIid = null
          } else {
            _tmpPatchBackoffTimingIid = _stmt.getLong(_columnIndexOfPatchBackoffTimingIid)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _rawAddedByPhoneNumber: Int
          _rawAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _rawAddedByPhoneNumber != 0
          val _tmpHasRestrictedAccess: Boolean
          val _rawHasRestrictedAccess: Int
          _rawHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _rawHasRestrictedAccess != 0
          val _tmpIsProMembershipMember: Boolean
          val _rawIsProMembershipMember: Int
          _rawIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _rawIsProMembershipMember != 0
          val _tmpIsHydrated: Boolean
          val _rawHydrated: Int
          _rawHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpIsHydrated = _rawHydrated != 0
          // Arguments are passed by name, so their order here need not follow the column order.
          _result.add(UserRoom(userId = _tmpId, inviterId = _tmpInviterId,
              deviceRawId = _tmpDeviceRawID, deviceContactId = _tmpDeviceContactID,
              xid = _tmpServerUserID, phone = _tmpPhone, phoneType = _tmpPhoneType,
              externalId = _tmpExternalId, firstName = _tmpFirstName, lastName = _tmpLastName,
              email = _tmpEmail, photoUri = _tmpPhotoURI, iconId = _tmpIconID,
              conversationMapping = _tmpConversationMapping, contactQuality = _tmpContactQuality,
              clientContactQuality = _tmpClientContactQuality,
              contactQualityNeedsUpdate = _tmpContactQualityNeedsUpdate,
              qualityOrdinal = _tmpQualityOrdinal, isRegistered = _tmpRegistered,
              wasEverRegistered = _tmpWasEverRegistered, lastSeenAt = _tmpLastSeenAt,
              signupDate = _tmpSignupDate, rejoinedAt = _tmpRejoinedAt, isBlocked = _tmpBlocked,
              inviteSentAt = _tmpInviteSentAt, priorityInfo = _tmpPriorityInfo,
              isPatchNeeded = _tmpPatchNeeded, isDeleted = _tmpDeleted, isSwarmable = _tmpSwarmable,
              birthday = _tmpBirthday, isBirthdayFromServer = _tmpBirthdayFromServer,
              noRecentAuth = _tmpNoRecentAuth, noRecentAuthAt = _tmpNoRecentAuthAt,
              isActiveDateHidden = _tmpIsActiveDateHidden, isServiceAccount = _tmpServiceAccount,
              contactType = _tmpContactType, hasEnthusiastAccess = _tmpHasEnthusiastAccess,
              hasStorageAccess = _tmpHasStorageAccess, hasProAccess = _tmpHasProAccess,
              hasMaxAccess = _tmpHasMaxAccess, isUsingGuestPass = _tmpIsUsingGuestPass,
              hasEmojiInName = _tmpHasEmojiInName,
              patchBackoffTimingId = _tmpPatchBackoffTimingIid,
              addedByPhoneNumber = _tmpAddedByPhoneNumber,
              hasRestrictedAccess = _tmpHasRestrictedAccess,
              isProMembershipMember = _tmpIsProMembershipMember, isHydrated = _tmpIsHydrated))
        }
        // The list built for this run is the value the flow emits.
        _result
      } finally {
        // Runs even when a conversion throws, so a failing row never leaves the statement open.
        _stmt.close()
      }
    }
  }

  // Emits all unregistered device contacts that have a phone number, ordered by name.
  override fun getAllContacts(): Flow<List<UserRoom>> {
    // ASC binds only to _lastName, but _firstName also sorts ascending because that is the SQL
    // default. SQLite places NULL before any value in ascending order, so rows without a first
    // name come first.
    val _sql: String = "\n        SELECT * FROM user\n        WHERE _registered = 0 AND _deviceContactID IS NOT NULL AND _phone IS NOT NULL\n        ORDER BY _firstName, _lastName ASC\n    "
    // The block runs again each time the "user" table is invalidated, and every run builds and
    // emits a new list. Any write to that table triggers a re-query, even one that does not change
    // the filtered rows.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every exit path. This includes a missing column
      // and the error() calls for non-null Instant fields.
      try {
        // Column positions are looked up once per query, not once per row. Because the query is
        // SELECT *, the table must still contain every column named below. If one is missing,
        // getColumnIndexOrThrow throws before any row is read.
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
        // When no row matches, the result is an empty list, never null.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          // _id is read without an isNull check. For a NULL value, SQLite's integer read returns
          // 0, so the row would get id 0 instead of failing.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Nullable columns are checked with isNull first, because getLong or getText alone
          // cannot tell NULL apart from 0 or an empty value.
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The stored 64-bit value is narrowed with toInt(), which keeps only the low 32 bits.
          // For example, 4294967297 becomes 1. The same narrowing applies to every Int field
          // below.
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
          // Like _id, these Int columns have no NULL check. A NULL reads as 0.
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _tmpContactQualityNeedsUpdateInt: Int
          _tmpContactQualityNeedsUpdateInt = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          // Booleans are stored as integers. Any nonzero value counts as true (for example 2 or
          // -1), while 0 and NULL count as false. Every Boolean field below follows this rule.
          _tmpContactQualityNeedsUpdate = _tmpContactQualityNeedsUpdateInt != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _tmpRegisteredInt: Int
          _tmpRegisteredInt = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _tmpRegisteredInt != 0
          val _tmpWasEverRegistered: Boolean
          val _tmpWasEverRegisteredInt: Int
          _tmpWasEverRegisteredInt = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmpWasEverRegisteredInt != 0
          val _tmpLastSeenAt: Long
          // lastSeenAt stays a raw Long and skips the Instant converter used for signupDate. A
          // NULL here reads as 0 rather than throwing.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmpSignupDateLong: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDateLong = null
          } else {
            _tmpSignupDateLong = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // toInstant receives a nullable Long. If the column is NULL, or the converter maps the
          // value to null, error() throws IllegalStateException. That aborts the whole query, so
          // one such row fails the emission instead of being skipped.
          val _tmpSignupDateInstant: Instant? = __converters().toInstant(_tmpSignupDateLong)
          if (_tmpSignupDateInstant == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmpSignupDateInstant
          }
          val _tmpRejoinedAt: Instant
          val _tmpRejoinedAtLong: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmpRejoinedAtLong = null
          } else {
            _tmpRejoinedAtLong = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // The same rule as signupDate applies. A NULL or unconvertible _rejoinedAt in any
          // matching row throws and stops the entire result.
          val _tmpRejoinedAtInstant: Instant? = __converters().toInstant(_tmpRejoinedAtLong)
          if (_tmpRejoinedAtInstant == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmpRejoinedAtInstant
          }
          val _tmpBlocked: Boolean
          val _tmpBlockedInt: Int
          _tmpBlockedInt = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmpBlockedInt != 0
          val _tmpInviteSentAt: Long
          // inviteSentAt is also a raw Long, with the same NULL-as-0 behaviour.
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _tmpPatchNeededInt: Int
          _tmpPatchNeededInt = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _tmpPatchNeededInt != 0
          val _tmpDeleted: Boolean
          val _tmpDeletedInt: Int
          _tmpDeletedInt = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmpDeletedInt != 0
          val _tmpSwarmable: Boolean
          val _tmpSwarmableInt: Int
          _tmpSwarmableInt = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _tmpSwarmableInt != 0
          val _tmpBirthday: MonthDay?
          val _tmpBirthdayText: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthdayText = null
          } else {
            _tmpBirthdayText = _stmt.getText(_columnIndexOfBirthday)
          }
          // birthday is nullable, so whatever toMonthDay returns is kept as is. Unlike the Instant
          // fields, a NULL or unparseable text does not throw here.
          _tmpBirthday = __converters().toMonthDay(_tmpBirthdayText)
          val _tmpBirthdayFromServer: Boolean
          val _tmpBirthdayFromServerInt: Int
          _tmpBirthdayFromServerInt = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _tmpBirthdayFromServerInt != 0
          val _tmpNoRecentAuth: Boolean
          val _tmpNoRecentAuthInt: Int
          _tmpNoRecentAuthInt = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmpNoRecentAuthInt != 0
          val _tmpNoRecentAuthAt: Long
          // noRecentAuthAt is read as a raw Long. A NULL reads as 0.
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmpIsActiveDateHiddenInt: Int
          _tmpIsActiveDateHiddenInt = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmpIsActiveDateHiddenInt != 0
          val _tmpServiceAccount: Boolean
          val _tmpServiceAccountInt: Int
          _tmpServiceAccountInt = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _tmpServiceAccountInt != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmpHasEnthusiastAccessInt: Int
          _tmpHasEnthusiastAccessInt = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmpHasEnthusiastAccessInt != 0
          val _tmpHasStorageAccess: Boolean
          val _tmpHasStorageAccessInt: Int
          _tmpHasStorageAccessInt = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmpHasStorageAccessInt != 0
          val _tmpHasProAccess: Boolean
          val _tmpHasProAccessInt: Int
          _tmpHasProAccessInt = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmpHasProAccessInt != 0
          val _tmpHasMaxAccess: Boolean
          val _tmpHasMaxAccessInt: Int
          _tmpHasMaxAccessInt = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmpHasMaxAccessInt != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmpIsUsingGuestPassInt: Int
          _tmpIsUsingGuestPassInt = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmpIsUsingGuestPassInt != 0
          val _tmpHasEmojiInName: Boolean
          val _tmpHasEmojiInNameInt: Int
          _tmpHasEmojiInNameInt = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmpHasEmojiInNameInt != 0
          // This is a nullable id, like inviterId. It uses isNull so a missing reference stays
          // null instead of becoming 0.
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmpAddedByPhoneNumberInt: Int
          _tmpAddedByPhoneNumberInt = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmpAddedByPhoneNumberInt != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmpHasRestrictedAccessInt: Int
          _tmpHasRestrictedAccessInt = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmpHasRestrictedAccessInt != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmpIsProMembershipMemberInt: Int
          _tmpIsProMembershipMemberInt = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmpIsProMembershipMemberInt != 0
          val _tmpHydrated: Boolean
          val _tmpHydratedInt: Int
          _tmpHydratedInt = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmpHydratedInt != 0
          // Arguments are passed by name, so the order of the constructor parameters does not
          // matter here. Each parameter must still have a matching column read above.
          _item = UserRoom(userId = _tmpId,
              inviterId = _tmpInviterId,
              deviceRawId = _tmpDeviceRawID,
              deviceContactId = _tmpDeviceContactID,
              xid = _tmpServerUserID,
              phone = _tmpPhone,
              phoneType = _tmpPhoneType,
              externalId = _tmpExternalId,
              firstName = _tmpFirstName,
              lastName = _tmpLastName,
              email = _tmpEmail,
              photoUri = _tmpPhotoURI,
              iconId = _tmpIconID,
              conversationMapping = _tmpConversationMapping,
              contactQuality = _tmpContactQuality,
              clientContactQuality = _tmpClientContactQuality,
              contactQualityNeedsUpdate = _tmpContactQualityNeedsUpdate,
              qualityOrdinal = _tmpQualityOrdinal,
              isRegistered = _tmpRegistered,
              wasEverRegistered = _tmpWasEverRegistered,
              lastSeenAt = _tmpLastSeenAt,
              signupDate = _tmpSignupDate,
              rejoinedAt = _tmpRejoinedAt,
              isBlocked = _tmpBlocked,
              inviteSentAt = _tmpInviteSentAt,
              priorityInfo = _tmpPriorityInfo,
              isPatchNeeded = _tmpPatchNeeded,
              isDeleted = _tmpDeleted,
              isSwarmable = _tmpSwarmable,
              birthday = _tmpBirthday,
              isBirthdayFromServer = _tmpBirthdayFromServer,
              noRecentAuth = _tmpNoRecentAuth,
              noRecentAuthAt = _tmpNoRecentAuthAt,
              isActiveDateHidden = _tmpIsActiveDateHidden,
              isServiceAccount = _tmpServiceAccount,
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
              isHydrated = _tmpHydrated)
          // Rows are added in the order given by the SQL ORDER BY, and that order is kept in the
          // emitted list.
          _result.add(_item)
        }
        // The list is returned from inside try, so the statement is closed only after every row
        // has been copied into UserRoom objects.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a cold `Flow`. Each emission is a freshly built list from a new query run, and no rows
   * gives an empty list rather than no emission.
   */
  override fun getOnMarcoPolo(): Flow<List<UserRoom>> {
    // `_phone != ...` alone would evaluate to NULL for users with no phone and drop them, so the
    // `IS NULL` branch keeps them in. `ASC` binds only to `_lastName`, but `_firstName` already
    // sorts ascending by default, and SQLite puts NULL names first.
    val _sql: String = """
        SELECT * FROM user
        WHERE (_phone IS NULL OR _phone != '+12065551212')
        AND (_registered = 1)
        ORDER BY _firstName, _lastName ASC
    """
    // The `false` runs the query outside a transaction. The `"user"` entry makes the flow re-run
    // the whole query whenever that table is invalidated. A query reading any other table would
    // need that table listed here too, or the flow would miss its changes.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is prepared anew on every emission, and the `finally` closes it even when a
      // row fails to map below.
      try {
        // `SELECT *` makes these lookups depend on the table schema. Renaming or dropping any of
        // these columns throws here on the first emission rather than giving a default.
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
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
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
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpId: Long
          // `_id` is read without an `isNull` check. For non-null `Long`/`Int`/`Boolean` fields, a
          // SQLite NULL reads as 0 (or false) instead of failing.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Nullable columns are checked with `isNull` first, because `getLong` on NULL would
          // return 0 and hide the absence of a value.
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawID: Int
          // The column is read as `Long` and narrowed with `toInt()`, keeping only the low 32
          // bits. For example, 4294967297 would come back as 1.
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
          // Any nonzero stored value counts as true. For example, 2 or -1 both read as true, and
          // only 0 reads as false.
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
          // `_lastSeenAt` is a raw `Long` with no converter or null check, unlike `_signupDate`
          // which goes through `toInstant`.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
          // A NULL `_signupDate` column, or a converter that returns null for a stored value,
          // throws `IllegalStateException`. That fails the whole emission, not just this row.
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
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          // `_rejoinedAt` has the same non-null rule as `_signupDate`: one bad row ends the
          // collection with an error.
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
          // Unlike the two `Instant` columns, a null `MonthDay` from the converter is kept as null
          // rather than rejected.
          _tmpBirthday = __converters().toMonthDay(_tmp_11)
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
          // `_patchBackoffTiming_id` stays nullable; a NULL here yields null, not 0.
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
          _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_25 != 0
          // `UserRoom` is built positionally, so this argument order must match its constructor
          // parameter order exactly. Adjacent parameters of the same type, such as the many
          // `Boolean` flags, would compile silently if swapped.
          _item = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing releases the prepared statement on both normal return and exception. Without it,
        // each re-emission would leak one statement.
        _stmt.close()
      }
    }
  }

  public override fun getRegisteredAndRecentUsers(currentUserUid: UserId): Flow<List<UserRoom>> {
    // The phone test is written as "IS NULL OR !=" because a plain != against a NULL phone
    // evaluates to NULL and would silently drop users without a phone. Apart from that one
    // excluded number, rows must be registered, not the caller, not deleted and not blocked.
    val _sql: String = """
        |
        |        SELECT * FROM user
        |        WHERE (_phone IS NULL OR _phone != '+12065551212')
        |        AND (_registered = 1)
        |        AND _id != ?
        |        AND _deleted = 0 AND _blocked = 0
        |    
        """.trimMargin()
    // The query re-runs and emits a fresh list each time the "user" table is invalidated, so any
    // write to that table, even one to rows this filter excludes, produces a new emission. The
    // false argument means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind indexes start at 1. This single parameter is the caller's id in "_id != ?",
        // so the caller's own row is never returned.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, currentUserUid.value)
        // Column positions are resolved once per query run, by name, because SELECT * gives no
        // fixed order. If a column is renamed or missing, getColumnIndexOrThrow throws before any
        // row is read.
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterUserId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawID: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactID: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfServerUserID: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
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
        val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfIsPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
            "_isActiveDateHidden")
        val _columnIndexOfIsServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasAddedBySearchEnthusiast: Int = getColumnIndexOrThrow(_stmt,
            "_hasEnthusiastAccess")
        val _columnIndexOfHasAddedByStorage: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasAddedByPro: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasAddedByMax: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingUid: Int = getColumnIndexOrThrow(_stmt,
            "_patchBackoffTiming_id")
        val _columnIndexOfHasAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt,
            "_addedByPhoneNumber")
        val _columnIndexOfHasAddedByRestrictedAccess: Int = getColumnIndexOrThrow(_stmt,
            "_hasRestrictedAccess")
        val _columnIndexOfHasAddedByProMembership: Int = getColumnIndexOrThrow(_stmt,
            "_isProMembershipMember")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // When no rows match, an empty list is emitted, never null.
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpUid: Long
          _tmpUid = _stmt.getLong(_columnIndexOfUid)
          val _tmpInviterUserId: Long?
          if (_stmt.isNull(_columnIndexOfInviterUserId)) {
            _tmpInviterUserId = null
          } else {
            _tmpInviterUserId = _stmt.getLong(_columnIndexOfInviterUserId)
          }
          val _tmpDeviceRawID: Int
          // Narrowing from Long wraps silently when a stored value is outside the Int range, e.g.
          // 4294967297 becomes 1. The same holds for every other toInt() read below.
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
          // Booleans are stored as integers and any non-zero value counts as true, so 2 or -1 read
          // as true, not only 1.
          _tmpContactQualityNeedsUpdate = _tmp != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
          _tmpIsRegistered = _tmp_1 != 0
          val _tmpWasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmp_2 != 0
          val _tmpLastSeenAt: Long
          // Non-null Long columns are read without an isNull check. Under SQLite's type coercion,
          // a NULL stored here comes back as 0 rather than raising an error.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // Signup date must be present. A NULL column, or a converter that yields null, throws
          // IllegalStateException mid-iteration, and the whole flow fails instead of skipping the
          // row.
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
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
          // Same non-null rule as the signup date: one row with a missing rejoin time fails the
          // entire query, not just that user.
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_6
          }
          val _tmpIsBlocked: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_7 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpIsPatchNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPatchNeeded).toInt()
          _tmpIsPatchNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsSwarmable: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsSwarmable).toInt()
          _tmpIsSwarmable = _tmp_10 != 0
          val _tmpBirthday: MonthDay?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the two Instant columns, a NULL birthday is allowed and passes through the
          // converter as is.
          _tmpBirthday = __converters().toMonthDay(_tmp_11)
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
          val _tmpIsServiceAccount: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsServiceAccount).toInt()
          _tmpIsServiceAccount = _tmp_15 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasAddedBySearchEnthusiast: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasAddedBySearchEnthusiast).toInt()
          _tmpHasAddedBySearchEnthusiast = _tmp_16 != 0
          val _tmpHasAddedByStorage: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasAddedByStorage).toInt()
          _tmpHasAddedByStorage = _tmp_17 != 0
          val _tmpHasAddedByPro: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasAddedByPro).toInt()
          _tmpHasAddedByPro = _tmp_18 != 0
          val _tmpHasAddedByMax: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasAddedByMax).toInt()
          _tmpHasAddedByMax = _tmp_19 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_20 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_21 != 0
          val _tmpPatchBackoffTimingUid: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingUid)) {
            _tmpPatchBackoffTimingUid = null
          } else {
            _tmpPatchBackoffTimingUid = _stmt.getLong(_columnIndexOfPatchBackoffTimingUid)
          }
          val _tmpHasAddedByPhoneNumber: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfHasAddedByPhoneNumber).toInt()
          _tmpHasAddedByPhoneNumber = _tmp_22 != 0
          val _tmpHasAddedByRestrictedAccess: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfHasAddedByRestrictedAccess).toInt()
          _tmpHasAddedByRestrictedAccess = _tmp_23 != 0
          val _tmpHasAddedByProMembership: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfHasAddedByProMembership).toInt()
          _tmpHasAddedByProMembership = _tmp_24 != 0
          val _tmpHydrated: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _tmp_25 != 0
          // Arguments are positional. Their order must match the UserRoom constructor exactly, and
          // adjacent values of the same type would swap without a compile error.
          _item = UserRoom(_tmpUid,_tmpInviterUserId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpIsPatchNeeded,_tmpIsDeleted,_tmpIsSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasAddedBySearchEnthusiast,_tmpHasAddedByStorage,_tmpHasAddedByPro,_tmpHasAddedByMax,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingUid,_tmpHasAddedByPhoneNumber,_tmpHasAddedByRestrictedAccess,_tmpHasAddedByProMembership,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed on every path, including when a column lookup fails or a null
        // Instant throws. This keeps a failed emission from leaking the prepared statement.
        _stmt.close()
      }
    }
  }

    override fun getRegisteredContactsWithRecentAuth(
        searchQuery: String?,
        prefixOnly: Boolean,
    ): Flow<List<UserRoom>> {
        // The query has seven positional parameters. The first is prefixOnly as 0 or 1, the second
        // and third feed the name-prefix match, and the fourth to seventh all take searchQuery for
        // the substring match. Inserting or moving a placeholder shifts every later bind index
        // below. LIKE treats '%' and '_' inside searchQuery as wildcards, and SQLite compares
        // ASCII letters without regard to case. Rows whose phone equals the literal number are
        // dropped, while rows with a NULL phone are kept.
        val _sql: String =
            """
            |
            |        SELECT * FROM user
            |        WHERE _registered = 1
            |        AND _noRecentAuth = 0
            |        AND (_deviceContactID IS NOT NULL OR _id IN (
            |            SELECT DISTINCT _user_id FROM conversationuser
            |            WHERE _conversation_id IN (SELECT _id FROM conversation WHERE _hidden = 0)
            |        ))
            |        AND (? = 0 OR (_firstName LIKE ? || '%' OR _lastName LIKE ? || '%'))
            |        AND ((? IS NULL OR (_phone LIKE '%' || ? || '%' OR _firstName LIKE '%' || ? || '%' OR _lastName LIKE '%' || ? || '%')))
            |        AND (_phone IS NULL OR _phone != '+12065551212')
            |        ORDER BY _firstName, _lastName
            |    
            """.trimMargin()
        // The flow re-runs the query whenever user, conversationuser or conversation changes. All
        // three must stay listed because the subqueries read the latter two, so dropping one would
        // leave the list stale when conversations are hidden or members change. The false argument
        // means the query is not wrapped in a transaction.
        return createFlow(__db, false, arrayOf("user", "conversationuser", "conversation")) { connection ->
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Bound as 1 or 0 so that "? = 0" is true only when prefixOnly is false, which
                // turns the prefix clause into a pass-through.
                _stmt.bindLong(_argIndex, if (prefixOnly) 1L else 0L)
                // Parameters 2 and 3 only matter when prefixOnly is true. If searchQuery is null
                // while prefixOnly is true, "LIKE NULL || '%'" yields NULL, so the whole prefix
                // clause is not true and no row matches.
                _argIndex = 2
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                _argIndex = 3
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                // Parameters 4 to 7 form the substring match. A null searchQuery makes "? IS NULL"
                // true and disables this filter. An empty string becomes '%%', which matches any
                // row where phone, first name or last name is non-null.
                _argIndex = 4
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                _argIndex = 5
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                _argIndex = 6
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                _argIndex = 7
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                // Column positions are looked up once by name before stepping, not once per row.
                // getColumnIndexOrThrow throws if "SELECT *" lacks any of these columns, so the
                // table schema must contain every field read here.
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
                // When no row matches, the flow emits an empty list, never null.
                val _result: MutableList<UserRoom> = mutableListOf<UserRoom>()
                // Each step() advances one row and returns false after the last row. Rows arrive
                // in "ORDER BY _firstName, _lastName" order, and SQLite sorts NULL names ahead of
                // any text.
                while (_stmt.step()) {
                    val _item: UserRoom
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // Kept as Long? so that a NULL inviter is distinct from an id of 0.
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpDeviceRawID: Int
                    // toInt keeps only the low 32 bits, so a stored value outside the Int range
                    // wraps. For example, 4294967297 becomes 1.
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
                    // Stored as an integer and narrowed to Int in the same way as deviceRawID, so
                    // out-of-range values wrap.
                    _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
                    val _tmpClientContactQuality: Int
                    _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                    val _tmpContactQualityNeedsUpdate: Boolean
                    _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
                    val _tmpQualityOrdinal: Int
                    _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpRegistered: Boolean
                    // Any nonzero value reads as true. The WHERE clause, however, only matches
                    // rows whose _registered is exactly 1, so another nonzero value would read as
                    // registered but never be selected.
                    _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
                    val _tmpWasEverRegistered: Boolean
                    _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
                    val _tmpLastSeenAt: Long
                    // Read as a plain Long with no NULL check. A NULL here comes back as 0.
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    val _tmpSignupDate: Instant
                    // A NULL signupDate, or a value the converter maps to null, raises
                    // IllegalStateException through error(). That aborts the whole emission
                    // instead of skipping the one row, so every matching row must carry a
                    // convertible value.
                    val _tmpSignupDateConverted: Instant? = __converters().toInstant(_tmp)
                    if (_tmpSignupDateConverted == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpSignupDate = _tmpSignupDateConverted
                    }
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    val _tmpRejoinedAt: Instant
                    // The rule for signupDate applies here too. A NULL or unconvertible rejoinedAt
                    // fails the entire list, not just this row.
                    val _tmpRejoinedAtConverted: Instant? = __converters().toInstant(_tmp_1)
                    if (_tmpRejoinedAtConverted == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpRejoinedAt = _tmpRejoinedAtConverted
                    }
                    val _tmpBlocked: Boolean
                    _tmpBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
                    val _tmpInviteSentAt: Long
                    // Also read without a NULL check, so a NULL column becomes 0.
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
                    // Also read without a NULL check, so a NULL column becomes 0.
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
                    // Nullable, so a NULL column is kept apart from a stored 0.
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
                    _item =
                        UserRoom(
                            userId = _tmpId,
                            inviterId = _tmpInviterId,
                            deviceRawId = _tmpDeviceRawID,
                            deviceContactId = _tmpDeviceContactID,
                            xid = _tmpServerUserID,
                            phone = _tmpPhone,
                            phoneType = _tmpPhoneType,
                            externalId = _tmpExternalId,
                            firstName = _tmpFirstName,
                            lastName = _tmpLastName,
                            email = _tmpEmail,
                            photoUri = _tmpPhotoURI,
                            iconId = _tmpIconID,
                            conversationMapping = _tmpConversationMapping,
                            contactQuality = _tmpContactQuality,
                            clientContactQuality = _tmpClientContactQuality,
                            contactQualityNeedsUpdate = _tmpContactQualityNeedsUpdate,
                            qualityOrdinal = _tmpQualityOrdinal,
                            isRegistered = _tmpRegistered,
                            wasEverRegistered = _tmpWasEverRegistered,
                            lastSeenAt = _tmpLastSeenAt,
                            signupDate = _tmpSignupDate,
                            rejoinedAt = _tmpRejoinedAt,
                            isBlocked = _tmpBlocked,
                            inviteSentAt = _tmpInviteSentAt,
                            priorityInfo = _tmpPriorityInfo,
                            isPatchNeeded = _tmpPatchNeeded,
                            isDeleted = _tmpDeleted,
                            isSwarmable = _tmpSwarmable,
                            birthday = _tmpBirthday,
                            isBirthdayFromServer = _tmpBirthdayFromServer,
                            noRecentAuth = _tmpNoRecentAuth,
                            noRecentAuthAt = _tmpNoRecentAuthAt,
                            isActiveDateHidden = _tmpIsActiveDateHidden,
                            isServiceAccount = _tmpServiceAccount,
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
                            isHydrated = _tmpHydrated,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                // Runs even when a bind, a column lookup or a conversion throws, so the prepared
                // statement is always released before the exception propagates.
                _stmt.close()
            }
        }
    }

  public override fun getUnregisteredOrNoRecentAuthContacts(searchQuery: String?,
      prefixOnly: Boolean): Flow<List<UserRoom>> {
    // Bind order is ?1 prefixOnly, ?2-?3 the prefix match on first or last name, and ?4-?7 the
    // substring match on phone, first or last name. Adding or moving a placeholder shifts every
    // bind index below. With prefixOnly true and searchQuery "an", "Ann" matches but "Dan" is
    // dropped by the prefix clause even though it matches the substring clause. With prefixOnly
    // true and a null query, LIKE NULL || '%' yields NULL, so no row passes and the list is empty.
    // LIKE here is case-insensitive for ASCII. In ascending order, SQLite sorts NULL names first.
    val _sql: String = """
        |
        |        SELECT * FROM user
        |        WHERE (_registered = 0 OR _noRecentAuth = 1)
        |        AND (_deviceContactID IS NOT NULL OR _id IN (
        |            SELECT DISTINCT _user_id FROM conversationuser
        |            WHERE _conversation_id IN (SELECT _id FROM conversation WHERE _hidden = 0)
        |        ))
        |        AND (? = 0 OR (_firstName LIKE ? || '%' OR _lastName LIKE ? || '%'))
        |        AND ((? IS NULL OR (_phone LIKE '%' || ? || '%' OR _firstName LIKE '%' || ? || '%' OR _lastName LIKE '%' || ? || '%')))
        |        AND (_phone IS NULL OR _phone != '+12065551212')
        |        ORDER BY _firstName, _lastName
        |    
        """.trimMargin()
    // The flow re-runs the query whenever "user", "conversationuser" or "conversation" changes. A
    // table added to the SQL must also be listed here, or changes to it will not emit a new list.
    return createFlow(__db, false, arrayOf("user", "conversationuser", "conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Booleans are bound as 1 or 0 so that "? = 0" in the SQL tests the flag. False turns the
        // prefix filter off entirely.
        val _tmp: Int = if ((prefixOnly)) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        // A null searchQuery binds NULL, which makes "? IS NULL" true and switches the substring
        // filter off. Each of ?2-?7 is bound separately because SQLite binds every positional
        // placeholder on its own.
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        _argIndex = 3
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        _argIndex = 4
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        _argIndex = 5
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        _argIndex = 6
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        _argIndex = 7
        if (searchQuery == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchQuery)
        }
        // Columns are found by name because the query uses SELECT *. Adding a column to the table
        // is harmless, but renaming or dropping any column listed here throws before any row is
        // read.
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
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt,
            "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt,
            "_clientContactQuality")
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
        val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
            "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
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
        val _result: MutableList<UserRoom> = mutableListOf()
        // step() returns true once per result row. When nothing matches, the loop never runs and
        // an empty list is returned, never null.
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
          // toInt keeps only the low 32 bits, so a stored value above Int.MAX_VALUE wraps to a
          // different number.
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
          // Booleans are stored as integers, and any non-zero value reads as true: 0 gives false,
          // while 1 or 2 give true.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          // This column is read without a null check, so a NULL would come back as 0 under
          // SQLite's conversion rules rather than failing.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp_signupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_signupDate = null
          } else {
            _tmp_signupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // A NULL _signupDate, or any value the converter maps to null, throws
          // IllegalStateException. That error fails the whole emission and reaches the flow's
          // collector, so one bad row hides every other row.
          val _tmpSignupDate: Instant? = __converters().toInstant(_tmp_signupDate)
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmp_rejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_rejoinedAt = null
          } else {
            _tmp_rejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // Same rule as signup date: a null rejoined instant fails the whole query, not just this
          // row.
          val _tmpRejoinedAt: Instant? = __converters().toInstant(_tmp_rejoinedAt)
          if (_tmpRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          val _tmp_birthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_birthday = null
          } else {
            _tmp_birthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the two instants above, a null birthday is passed through, so UserRoom must
          // accept a null MonthDay.
          val _tmpBirthday: MonthDay? = __converters().toMonthDay(_tmp_birthday)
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
          // The arguments are positional, so their order must match the UserRoom constructor
          // parameter order exactly. Mismatched types fail to compile, but two swapped Booleans or
          // Strings would not.
          _item =
              UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawID,_tmpDeviceContactID,_tmpServerUserID,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoURI,_tmpIconID,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getKnownUsers(): Flow<List<UserRoom>> {
    // Named users that are device contacts or take part in a conversation that is not hidden
    val _sql: String = buildString {
      append("\n")
      append("        SELECT * FROM user\n")
      // A NULL phone has to be let through explicitly: in SQL, NULL != 'x' is NULL rather than
      // true, so without the IS NULL branch every user without a phone would be dropped. Only the
      // one exact phone string is excluded, and it must match byte for byte with no normalisation.
      append("        WHERE (_phone IS NULL OR _phone != '+12065551212')\n")
      // A user qualifies by being a device contact, or by being a member of at least one visible
      // conversation. DISTINCT only trims the subquery; IN already ignores duplicates.
      append("        AND (_deviceContactID IS NOT NULL OR _id IN (\n")
      append("            SELECT DISTINCT _user_id FROM conversationuser\n")
      // Only conversations with _hidden exactly 0 count. A NULL _hidden is treated as hidden,
      // because NULL = 0 is not true.
      append("            WHERE _conversation_id IN (SELECT _id FROM conversation WHERE _hidden = 0)\n")
      append("        ))\n")
      // Empty strings are excluded as well as NULL. A user with only whitespace in a name still
      // passes, because nothing trims the value.
      append("        AND ((_firstName IS NOT NULL AND _firstName != '') OR (_lastName IS NOT NULL AND _lastName != ''))\n")
      // In SQLite's ascending order, NULLs sort first. Users with only a last name therefore
      // appear before everyone with a first name. Ties on both names come back in no guaranteed
      // order.
      append("        ORDER BY _firstName, _lastName\n")
      append("    ")
    }
    // The table list decides when the flow re-runs the query. A write to user, conversationuser or
    // conversation emits a fresh full list, so any table added to the SQL must be added here too
    // or its changes go unnoticed. The false flag means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("user", "conversationuser", "conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each column is looked up by name once per run and then read by index for every row. A
        // column missing from the result set throws here, before any row is read. The SELECT *
        // result must therefore keep every one of these names.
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
        // An empty result emits an empty list, not null.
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
          // SQLite stores integers as 64-bit. toInt() keeps only the low 32 bits, so a stored
          // 4294967297 reads as 1. The same narrowing applies to every Int and Boolean column
          // below.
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
          // Booleans are stored as integers. 0 reads as false and any other value, such as 1 or 2,
          // reads as true.
          _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
          val _tmpWasEverRegistered: Boolean
          _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
          val _tmpLastSeenAt: Long
          // A NULL in a non-null integer column like this one is read by SQLite as 0 rather than
          // raising an error.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate: Instant?
          _tmpSignupDate = __converters().toInstant(_tmp_1)
          if (_tmpSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          }
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmpRejoinedAt: Instant?
          _tmpRejoinedAt = __converters().toInstant(_tmp_2)
          // The same non-null rule as _signupDate applies to _rejoinedAt: one NULL row aborts the
          // whole list.
          if (_tmpRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the two Instant columns, a null birthday is accepted and passed on as null.
          val _tmpBirthday: MonthDay?
          _tmpBirthday = __converters().toMonthDay(_tmp_3)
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
          _item =
            UserRoom(
              userId = _tmpId,
              inviterId = _tmpInviterId,
              deviceRawId = _tmpDeviceRawID,
              deviceContactId = _tmpDeviceContactID,
              xid = _tmpServerUserID,
              phone = _tmpPhone,
              phoneType = _tmpPhoneType,
              externalId = _tmpExternalId,
              firstName = _tmpFirstName,
              lastName = _tmpLastName,
              email = _tmpEmail,
              photoUri = _tmpPhotoURI,
              iconId = _tmpIconID,
              conversationMapping = _tmpConversationMapping,
              contactQuality = _tmpContactQuality,
              clientContactQuality = _tmpClientContactQuality,
              contactQualityNeedsUpdate = _tmpContactQualityNeedsUpdate,
              qualityOrdinal = _tmpQualityOrdinal,
              isRegistered = _tmpRegistered,
              wasEverRegistered = _tmpWasEverRegistered,
              lastSeenAt = _tmpLastSeenAt,
              signupDate = _tmpSignupDate,
              rejoinedAt = _tmpRejoinedAt,
              isBlocked = _tmpBlocked,
              inviteSentAt = _tmpInviteSentAt,
              priorityInfo = _tmpPriorityInfo,
              isPatchNeeded = _tmpPatchNeeded,
              isDeleted = _tmpDeleted,
              isSwarmable = _tmpSwarmable,
              birthday = _tmpBirthday,
              isBirthdayFromServer = _tmpBirthdayFromServer,
              noRecentAuth = _tmpNoRecentAuth,
              noRecentAuthAt = _tmpNoRecentAuthAt,
              isActiveDateHidden = _tmpIsActiveDateHidden,
              isServiceAccount = _tmpServiceAccount,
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
              isHydrated = _tmpHydrated,
            )
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when a lookup or error() throws, so a failing row never
        // leaks the prepared statement.
        _stmt.close()
      }
    }
  }

    public override fun getRecentlyActiveUsers(currentUserXid: UserXid): Flow<List<UserRoom>> {
        // The cutoff from strftime('%s', ...) is in whole seconds since the epoch, computed in
        // UTC, and 30 days is 2,592,000 seconds, so with 'now' at second 1,000,000 the cutoff is
        // 997,408,000 short of nothing: it is 1,000,000 minus 2,592,000. Rows whose _serverUserID
        // is NULL are dropped too, because NULL != ? is never true.
        val _sql: String =
            "\n       SELECT * FROM user\n       WHERE _lastSeenAt > strftime('%s', datetime('now', '-30 days'))\n       AND _registered = 1 AND _blocked = 0 AND _deleted = 0\n       AND _serverUserID != ?\n    "
        // The flow runs the query again only when the user table is invalidated, so 'now' is read
        // again only then. A user who drifts past the 30-day window stays in the last emitted list
        // until some write touches the table.
        return createFlow(__db, false, arrayOf("user")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite bind indices start at 1, and the query has exactly one placeholder.
                var _argIndex: Int = 1
                val _tmpRaw: String? = currentUserXid.raw
                // Binding NULL would make the != test match no rows. Here a null raw id throws
                // IllegalStateException before any row is read, and the flow fails.
                if (_tmpRaw == null) {
                    error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
                } else {
                    _stmt.bindText(_argIndex, _tmpRaw)
                }
                // Indices are looked up by name on every run because SELECT * fixes no column
                // order. A column missing from the table throws here, before any value is read
                // from the wrong position.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
                val _columnIndexOfRawContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
                val _columnIndexOfContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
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
                val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
                val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
                val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
                val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
                val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
                val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
                val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
                val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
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
                    // Non-null fields are read with no isNull check. A NULL in one of these
                    // columns comes back as 0 from SQLite's integer read, or as false for the flag
                    // columns.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpRawContactId: Int
                    // Integer columns are read as Long and narrowed with toInt, which keeps only
                    // the low 32 bits. A stored 4294967297 therefore reads back as 1.
                    _tmpRawContactId = _stmt.getLong(_columnIndexOfRawContactId).toInt()
                    val _tmpContactId: String?
                    if (_stmt.isNull(_columnIndexOfContactId)) {
                        _tmpContactId = null
                    } else {
                        _tmpContactId = _stmt.getText(_columnIndexOfContactId)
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
                    // Any nonzero integer counts as true, so a stored 2 or -1 reads as true. Only
                    // 0 reads as false.
                    _tmpContactQualityNeedsUpdate = _tmp != 0
                    val _tmpQualityOrdinal: Int
                    _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpIsRegistered: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
                    _tmpIsRegistered = _tmp_1 != 0
                    val _tmpWasEverRegistered: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
                    _tmpWasEverRegistered = _tmp_2 != 0
                    val _tmpLastSeenAt: Long
                    // _lastSeenAt is the same value the WHERE clause compares against the cutoff
                    // in seconds.
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmpSignupDate: Instant
                    // The raw value is kept nullable so the converter, not this code, decides what
                    // a NULL column means.
                    val _tmpSignupDate_1: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmpSignupDate_1 = null
                    } else {
                        _tmpSignupDate_1 = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    // The converter gets null when _signupDate is NULL. If it yields null, the
                    // error aborts the whole run and fails the flow instead of skipping that one
                    // row.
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
                    // Same rule as _signupDate: a null Instant for _rejoinedAt fails the whole
                    // query run, not just this user.
                    val _tmp_4: Instant? = __converters().toInstant(_tmpRejoinedAt_1)
                    if (_tmp_4 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpRejoinedAt = _tmp_4
                    }
                    val _tmpIsBlocked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
                    _tmpIsBlocked = _tmp_5 != 0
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
                    // The birthday may stay null. Whatever the converter returns is kept without a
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
                    // Arguments are positional and must follow the UserRoom constructor's
                    // parameter order. Adding or reordering a property there needs the same change
                    // here.
                    _item =
                        UserRoom(_tmpId,_tmpInviterId,_tmpRawContactId,_tmpContactId,_tmpXid,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
                    _result.add(_item)
                }
                // Each run builds a new list. When no row matches, the flow emits an empty list,
                // not null.
                _result
            } finally {
                // Closing in finally releases the statement even when a bind or conversion error
                // is thrown above.
                _stmt.close()
            }
        }
    }

  // Registered, unblocked, undeleted users other than the current user who are not in any
  // one-to-one (non-group, non-broadcast) conversation, ordered by name.
  public override fun getUsersWithoutConversation(currentUserXid: UserXid): Flow<List<UserRoom>> {
    // Users who belong only to group or broadcast conversations still qualify, because the inner
    // subquery keeps only conversations with both flags 0. Under NOT IN, a NULL _user_id from
    // conversationuser would make the test NULL for every user and empty the result. SQLite sorts
    // NULL names before any text in ASC order, so users with no first name come first.
    val _sql: String = """
        SELECT * FROM user
        WHERE _registered = 1
        AND _blocked = 0
        AND _deleted = 0
        AND _serverUserID != ?
        AND _id NOT IN (
        SELECT DISTINCT(_user_id) FROM conversationuser
            WHERE _conversation_id IN (
                SELECT _id FROM conversation
                WHERE _group = 0 AND _broadcast = 0
            )
        )
        ORDER BY _firstName ASC, _lastName ASC
    """.trimIndent()
    // Passing all three tables makes the flow re-run the query when user, conversation membership
    // or conversation rows change. Dropping "conversationuser" or "conversation" would stop
    // refreshes when someone joins or leaves a one-to-one conversation. The false argument runs
    // each read outside a transaction.
    return createFlow(__db, false, arrayOf("user",
        "conversationuser", "conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Each run prepares its own statement, and the finally closes it even when binding or row
      // mapping throws.
      try {
        // SQLite parameter indices start at 1, not 0.
        var _argIndex: Int = 1
        val _tmpRaw: String? = currentUserXid.raw
        if (_tmpRaw == null) {
          // A NULL bound here would make "_serverUserID != ?" evaluate to NULL for every row, so
          // every emission would silently be empty. Failing fast with IllegalStateException
          // surfaces the bad id instead.
          error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
        }
        // Binds the single "?" placeholder in the outer WHERE clause; the subqueries take no
        // parameters.
        _stmt.bindText(_argIndex, _tmpRaw)
        // Indices are resolved by name once, before the loop, because SELECT * leaves column order
        // to the table schema. A renamed or removed column throws here before any row is read.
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
        // When no user matches, the flow emits an empty list rather than null.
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
          val _tmpDeviceRawId: Int
          // toInt keeps only the low 32 bits. A stored value of 4294967297 (2^32 + 1) would read
          // back as 1.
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
          // Any nonzero stored value counts as true, so 2 or -1 both map to true, not only 1.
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
          // Non-nullable numeric columns are read without an isNull check. SQLite returns 0 for a
          // NULL read as a long, so a NULL here becomes 0 rather than an error.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          // A NULL _signupDate, or any value the converter maps to null, throws here rather than
          // skipping the row. One such user aborts the whole list for this emission.
          _tmpSignupDate = __converters().toInstant(_tmp_3) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          val _tmpRejoinedAt: Instant
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          // Same rule as _signupDate: a missing _rejoinedAt fails the whole query instead of
          // dropping one row.
          _tmpRejoinedAt = __converters().toInstant(_tmp_4) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday is the one converted field allowed to stay null, so the converter result
          // passes through unchecked.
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
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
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
          // Arguments are positional and must stay in the exact order of the UserRoom constructor.
          // Two adjacent fields of the same type swapped here would compile and silently misassign
          // values.
          _item = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

    /**
     * Each emission lists the birthday celebrants strictly between start and end, excluding the
     * current user. Only unblocked, registered, undeleted users are included, ordered by first
     * name.
     */
    public override fun celebrantsBetween(
        start: MonthDay,
        end: MonthDay,
        currentUserXid: UserXid,
    ): Flow<List<UserRoom>> {
        // Both bounds are exclusive, so birthdays falling exactly on start or end are left out.
        // With start after end, the range wraps past the year end. The comparison is on the stored
        // text, so it only follows calendar order if the converter's text sorts that way. Rows with
        // a NULL _birthday or NULL _serverUserID never match, because any comparison with NULL is
        // not true. NULL first names sort ahead of all others under ASC.
        val _sql: String = "\n    SELECT * FROM user\n    WHERE (\n        (?1 < ?2 AND _birthday > ?1 AND _birthday < ?2)\n        OR (?1 > ?2 AND (_birthday > ?1 OR _birthday < ?2))\n    )\n    AND _blocked = 0 AND _registered = 1 AND _deleted = 0\n    AND _serverUserID != ?3\n    ORDER BY _firstName ASC\n    "
        // Re-runs the query each time the user table changes.
        return createFlow(
            __db,
            false,
            arrayOf("user"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A null from the converter is bound as SQL NULL. `_birthday > NULL` is never
                // true, so the flow then emits empty lists rather than failing.
                val _stmtStart: String? = __converters.value.fromMonthDay(start)
                if (_stmtStart == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindText(1, _stmtStart)
                }
                val _stmtEnd: String? = __converters.value.fromMonthDay(end)
                if (_stmtEnd == null) {
                    _stmt.bindNull(2)
                } else {
                    _stmt.bindText(2, _stmtEnd)
                }
                // A null raw id throws IllegalStateException before any row is read. It is not
                // bound as NULL, which would make `!= ?` exclude every row.
                val _stmtCurrentUserXid: String? = currentUserXid.raw
                if (_stmtCurrentUserXid == null) {
                    error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
                }
                _stmt.bindText(3, _stmtCurrentUserXid)
                // Columns are looked up by name once per run, before stepping. A renamed or
                // dropped column throws here instead of returning misplaced values.
                val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfInviterXid: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
                val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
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
                // A run with no matching rows yields an empty list, never null.
                val _result: MutableList<UserRoom> = mutableListOf<UserRoom>()
                while (_stmt.step()) {
                    val _item: UserRoom
                    val _tmpXid: Long
                    // The id column is read without a null check, so every row is expected to
                    // carry one.
                    _tmpXid = _stmt.getLong(_columnIndexOfXid)
                    val _tmpInviterXid: Long?
                    if (_stmt.isNull(_columnIndexOfInviterXid)) {
                        _tmpInviterXid = null
                    } else {
                        _tmpInviterXid = _stmt.getLong(_columnIndexOfInviterXid)
                    }
                    val _tmpDeviceRawId: Int
                    // The 64-bit value is cut to its low 32 bits. For example, 4294967297 (2^32 +
                    // 1) reads back as 1.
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
                    // Any nonzero value reads as true. The value is cut to 32 bits first, so only
                    // the low 32 bits decide it.
                    _tmpContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt() != 0
                    val _tmpQualityOrdinal: Int
                    _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpRegistered: Boolean
                    _tmpRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt() != 0
                    val _tmpWasEverRegistered: Boolean
                    _tmpWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt() != 0
                    val _tmpLastSeenAt: Long
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmpSignupDate: Instant
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    // A NULL column, or a null result from the converter, throws
                    // IllegalStateException. One such row fails the whole query run, and no
                    // partial list is emitted.
                    _tmpSignupDate = __converters.value.toInstant(_tmp) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val _tmpRejoinedAt: Instant
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    // Same rule as the signup date: one row without a rejoin time aborts the
                    // entire result.
                    _tmpRejoinedAt = __converters.value.toInstant(_tmp_1) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
                    val _tmpBirthday: MonthDay?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfBirthday)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfBirthday)
                    }
                    // Unlike the Instant columns, a missing birthday stays null instead of
                    // throwing.
                    _tmpBirthday = __converters.value.toMonthDay(_tmp_2)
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
                    // A NULL here stays null rather than becoming 0, so "no backoff timing" is
                    // distinguishable from id 0.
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
                    // The arguments are positional and must stay in UserRoom's constructor order.
                    // Many neighbours share a type, such as the run of Booleans, so a swap would
                    // still compile and quietly put values in the wrong fields.
                    _item = UserRoom(_tmpXid,_tmpInviterXid,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
                    _result.add(_item)
                }
                // The block's last expression is the list emitted by the flow for this run.
                _result
            } finally {
                // The statement is closed even when a null check above throws, so a failed run
                // does not leave it open.
                _stmt.close()
            }
        }
    }

    // Reads a single user row by its server user ID and maps the columns to a UserRoom.
    override suspend fun getBy(xid: String): UserRoom? {
        // The first flag marks the query as read-only and the second leaves it outside a
        // transaction, so this single SELECT runs on its own and the caller suspends until it
        // finishes.
        return performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT * FROM user WHERE _serverUserID = ?"
            // use closes the prepared statement even when a column lookup or a converter throws
            // partway through the mapping.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // SQLite bind positions start at 1, not 0.
                _stmt.bindText(_argIndex, xid)
                // Indices are looked up by name because SELECT * does not promise a column order.
                // A missing column throws here, before any row is stepped, so a table that does
                // not match the expected schema fails at once.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
                val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
                val _columnIndexOfDeviceContactId: Int =
                    getColumnIndexOrThrow(_stmt, "_deviceContactID")
                val _columnIndexOfServerUserId: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
                val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
                val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
                val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
                val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
                val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
                val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
                val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
                val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
                val _columnIndexOfConversationMapping: Int =
                    getColumnIndexOrThrow(_stmt, "_conversationMapping")
                val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
                val _columnIndexOfClientContactQuality: Int =
                    getColumnIndexOrThrow(_stmt, "_clientContactQuality")
                val _columnIndexOfContactQualityNeedsUpdate: Int =
                    getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
                val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
                val _columnIndexOfRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
                val _columnIndexOfWasEverRegistered: Int =
                    getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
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
                val _columnIndexOfBirthdayFromServer: Int =
                    getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
                val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
                val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
                val _columnIndexOfIsActiveDateHidden: Int =
                    getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
                val _columnIndexOfServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
                val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
                val _columnIndexOfHasEnthusiastAccess: Int =
                    getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
                val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
                val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
                val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
                val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
                val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
                val _columnIndexOfPatchBackoffTiming: Int =
                    getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
                val _columnIndexOfAddedByPhoneNumber: Int =
                    getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
                val _columnIndexOfHasRestrictedAccess: Int =
                    getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
                val _columnIndexOfIsProMembershipMember: Int =
                    getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
                val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
                val _result: UserRoom?
                if (_stmt.step()) {
                    val _tmpId: Long
                    // The id is read without a NULL check. SQLite returns 0 from an integer read
                    // of a NULL, so this gives 0 rather than throwing.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpInviterId: Long?
                    if (_stmt.isNull(_columnIndexOfInviterId)) {
                        _tmpInviterId = null
                    } else {
                        _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
                    }
                    val _tmpDeviceRawId: Int
                    // The column is read as a 64-bit value and then narrowed. Anything outside Int
                    // range keeps only its low 32 bits, so 4294967301 (2^32 + 5) becomes 5.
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
                    // Integer columns are narrowed the same way as the device raw ID, so
                    // out-of-range stored values wrap instead of raising an error.
                    _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
                    val _tmpClientContactQuality: Int
                    _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
                    val _tmpContactQualityNeedsUpdate: Boolean
                    val _rawContactQualityNeedsUpdate: Int
                    _rawContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
                    // Booleans are stored as integers, and any non-zero value counts as true, so 2
                    // or -1 reads as true. A NULL in this column reads as 0, which gives false.
                    _tmpContactQualityNeedsUpdate = _rawContactQualityNeedsUpdate != 0
                    val _tmpQualityOrdinal: Int
                    _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
                    val _tmpRegistered: Boolean
                    val _rawRegistered: Int
                    _rawRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt()
                    _tmpRegistered = _rawRegistered != 0
                    val _tmpWasEverRegistered: Boolean
                    val _rawWasEverRegistered: Int
                    _rawWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
                    _tmpWasEverRegistered = _rawWasEverRegistered != 0
                    val _tmpLastSeenAt: Long
                    // This value stays a raw Long with no converter. A NULL here therefore becomes
                    // 0 instead of failing, unlike the signup and rejoin times.
                    _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
                    val _tmpSignupDate: Instant
                    val _rawSignupDate: Long?
                    if (_stmt.isNull(_columnIndexOfSignupDate)) {
                        _rawSignupDate = null
                    } else {
                        _rawSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
                    }
                    val _convertedSignupDate: Instant?
                    _convertedSignupDate = __converters().toInstant(_rawSignupDate)
                    // A NULL column and a value the converter maps to null both end here. error()
                    // throws IllegalStateException, which fails the whole read instead of
                    // returning a partial user.
                    if (_convertedSignupDate == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpSignupDate = _convertedSignupDate
                    }
                    val _tmpRejoinedAt: Instant
                    val _rawRejoinedAt: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _rawRejoinedAt = null
                    } else {
                        _rawRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    val _convertedRejoinedAt: Instant?
                    _convertedRejoinedAt = __converters().toInstant(_rawRejoinedAt)
                    // This follows the same rule as the signup date: a missing rejoin time aborts
                    // the read with IllegalStateException, because UserRoom takes a non-null
                    // Instant here.
                    if (_convertedRejoinedAt == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpRejoinedAt = _convertedRejoinedAt
                    }
                    val _tmpBlocked: Boolean
                    val _rawBlocked: Int
                    _rawBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt()
                    _tmpBlocked = _rawBlocked != 0
                    val _tmpInviteSentAt: Long
                    // Like the last-seen value, this timestamp stays a raw Long, so a NULL reads
                    // as 0.
                    _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
                    val _tmpPriorityInfo: String?
                    if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
                        _tmpPriorityInfo = null
                    } else {
                        _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
                    }
                    val _tmpPatchNeeded: Boolean
                    val _rawPatchNeeded: Int
                    _rawPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
                    _tmpPatchNeeded = _rawPatchNeeded != 0
                    val _tmpDeleted: Boolean
                    val _rawDeleted: Int
                    _rawDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
                    _tmpDeleted = _rawDeleted != 0
                    val _tmpSwarmable: Boolean
                    val _rawSwarmable: Int
                    _rawSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt()
                    _tmpSwarmable = _rawSwarmable != 0
                    val _tmpBirthday: MonthDay?
                    val _rawBirthday: String?
                    if (_stmt.isNull(_columnIndexOfBirthday)) {
                        _rawBirthday = null
                    } else {
                        _rawBirthday = _stmt.getText(_columnIndexOfBirthday)
                    }
                    // Unlike the two Instant columns, a null birthday is accepted as is, so a NULL
                    // column gives a UserRoom with no birthday rather than an error.
                    _tmpBirthday = __converters().toMonthDay(_rawBirthday)
                    val _tmpBirthdayFromServer: Boolean
                    val _rawBirthdayFromServer: Int
                    _rawBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
                    _tmpBirthdayFromServer = _rawBirthdayFromServer != 0
                    val _tmpNoRecentAuth: Boolean
                    val _rawNoRecentAuth: Int
                    _rawNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
                    _tmpNoRecentAuth = _rawNoRecentAuth != 0
                    val _tmpNoRecentAuthAt: Long
                    // This is also kept as a raw Long, so a NULL reads as 0 and is not rejected.
                    _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
                    val _tmpIsActiveDateHidden: Boolean
                    val _rawIsActiveDateHidden: Int
                    _rawIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
                    _tmpIsActiveDateHidden = _rawIsActiveDateHidden != 0
                    val _tmpServiceAccount: Boolean
                    val _rawServiceAccount: Int
                    _rawServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
                    _tmpServiceAccount = _rawServiceAccount != 0
                    val _tmpContactType: Int
                    // The contact type is kept as the plain stored number, so any integer the
                    // table holds is passed through without checking.
                    _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
                    val _tmpHasEnthusiastAccess: Boolean
                    val _rawHasEnthusiastAccess: Int
                    _rawHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
                    _tmpHasEnthusiastAccess = _rawHasEnthusiastAccess != 0
                    val _tmpHasStorageAccess: Boolean
                    val _rawHasStorageAccess: Int
                    _rawHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
                    _tmpHasStorageAccess = _rawHasStorageAccess != 0
                    val _tmpHasProAccess: Boolean
                    val _rawHasProAccess: Int
                    _rawHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
                    _tmpHasProAccess = _rawHasProAccess != 0
                    val _tmpHasMaxAccess: Boolean
                    val _rawHasMaxAccess: Int
                    _rawHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
                    _tmpHasMaxAccess = _rawHasMaxAccess != 0
                    val _tmpIsUsingGuestPass: Boolean
                    val _rawIsUsingGuestPass: Int
                    _rawIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
                    _tmpIsUsingGuestPass = _rawIsUsingGuestPass != 0
                    val _tmpHasEmojiInName: Boolean
                    val _rawHasEmojiInName: Int
                    _rawHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
                    _tmpHasEmojiInName = _rawHasEmojiInName != 0
                    // This foreign value stays nullable, so a row with no backoff timing keeps
                    // null rather than 0.
                    val _tmpPatchBackoffTiming: Long?
                    if (_stmt.isNull(_columnIndexOfPatchBackoffTiming)) {
                        _tmpPatchBackoffTiming = null
                    } else {
                        _tmpPatchBackoffTiming = _stmt.getLong(_columnIndexOfPatchBackoffTiming)
                    }
                    val _tmpAddedByPhoneNumber: Boolean
                    val _rawAddedByPhoneNumber: Int
                    _rawAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
                    _tmpAddedByPhoneNumber = _rawAddedByPhoneNumber != 0
                    val _tmpHasRestrictedAccess: Boolean
                    val _rawHasRestrictedAccess: Int
                    _rawHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
                    _tmpHasRestrictedAccess = _rawHasRestrictedAccess != 0
                    val _tmpIsProMembershipMember: Boolean
                    val _rawIsProMembershipMember: Int
                    _rawIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
                    _tmpIsProMembershipMember = _rawIsProMembershipMember != 0
                    val _tmpHydrated: Boolean
                    val _rawHydrated: Int
                    _rawHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt()
                    _tmpHydrated = _rawHydrated != 0
                    // Arguments are passed by position, so this list must stay in the same order
                    // as the UserRoom constructor. Swapping two values of the same type, such as
                    // two Booleans, would still compile but fill the wrong fields.
                    _result =
                        UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTiming,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
                } else {
                    // When no row matches the given server user ID, the result is null and no
                    // exception is thrown.
                    _result = null
                }
                // The mapped value is the last expression of the block, so it becomes the return
                // value of use and then of performSuspending.
                _result
            }
        }
    }

  // Reads a single user row by its server user id and maps the columns onto a UserRoom.
  override suspend fun getBy(uxid: UserXid): UserRoom? {
    // SELECT * means every column added to the user table must also be mapped below, and every
    // column mapped below must exist, or getColumnIndexOrThrow fails at runtime.
    val _sql: String = "SELECT * FROM user WHERE _serverUserID = ?"
    // The two flags ask Room for a read-only connection and no wrapping transaction, so this
    // lookup must never write; adding a write here would need both flags changed.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite placeholders are numbered from 1, and this query has only one.
        val _argIndex: Int = 1
        // The SQL parameter is never bound to NULL. A null uxid, or a null raw value inside it,
        // throws IllegalStateException before the query runs, so callers get an exception, not a
        // null result.
        val _tmpRaw: String? = uxid?.raw
        if (_tmpRaw == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
        } else {
          _stmt.bindText(_argIndex, _tmpRaw)
        }
        // Indexes are looked up by name once per call, so the table's physical column order does
        // not matter. A renamed or dropped column makes this throw before any row is read.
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
        // The column is named _rejoinedAt while the field is RejoinedDate; a rename on either side
        // has to keep this pairing.
        val _columnIndexOfRejoinedDate: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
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
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          // Columns read without an isNull check are expected to be non-null. Only the nullable
          // fields get the null branch.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawId: Int
          // toInt keeps only the low 32 bits, so a stored value above Int.MAX_VALUE, for example
          // 2147483648, comes back as -2147483648. The same applies to every getLong().toInt()
          // below.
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
          // Booleans are stored as integers: 0 is false and any other value is true, so 2 or -1
          // also read as true.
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
          val _tmpSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmpSignupDate = null
          } else {
            _tmpSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmpSignupDate_1: Instant
          val _tmp_3: Instant?
          _tmp_3 = __converters().toInstant(_tmpSignupDate)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate_1 = _tmp_3
          }
          val _tmpRejoinedDate: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedDate)) {
            _tmpRejoinedDate = null
          } else {
            _tmpRejoinedDate = _stmt.getLong(_columnIndexOfRejoinedDate)
          }
          val _tmpRejoinedDate_1: Instant
          val _tmp_4: Instant?
          _tmp_4 = __converters().toInstant(_tmpRejoinedDate)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedDate_1 = _tmp_4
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
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Birthday stays nullable, so whatever the converter returns, null included, is passed
          // through without a check.
          val _tmpBirthday_1: MonthDay?
          _tmpBirthday_1 = __converters().toMonthDay(_tmpBirthday)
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
          // Arguments are positional and must follow the UserRoom constructor's parameter order
          // exactly. Many neighbours share a type (Boolean, String?, Long), so swapping two would
          // still compile but would silently put values in the wrong fields.
          _result = UserRoom(_tmpId, _tmpInviterId, _tmpDeviceRawId, _tmpDeviceContactId,
              _tmpServerUserId, _tmpPhone, _tmpPhoneType, _tmpExternalId, _tmpFirstName,
              _tmpLastName, _tmpEmail, _tmpPhotoURI, _tmpIconID, _tmpConversationMapping,
              _tmpContactQuality, _tmpClientContactQuality, _tmpContactQualityNeedsUpdate,
              _tmpQualityOrdinal, _tmpRegistered, _tmpWasEverRegistered, _tmpLastSeenAt,
              _tmpSignupDate_1, _tmpRejoinedDate_1, _tmpBlocked, _tmpInviteSentAt,
              _tmpPriorityInfo, _tmpPatchNeeded, _tmpDeleted, _tmpSwarmable, _tmpBirthday_1,
              _tmpBirthdayFromServer, _tmpNoRecentAuth, _tmpNoRecentAuthAt, _tmpIsActiveDateHidden,
              _tmpServiceAccount, _tmpContactType, _tmpHasEnthusiastAccess, _tmpHasStorageAccess,
              _tmpHasProAccess, _tmpHasMaxAccess, _tmpIsUsingGuestPass, _tmpHasEmojiInName,
              _tmpPatchBackoffTimingId, _tmpAddedByPhoneNumber, _tmpHasRestrictedAccess,
              _tmpIsProMembershipMember, _tmpHydrated)
        } else {
          _result = null
        }
        // The label returns from the connection lambda, not from getBy. performSuspending then
        // hands this value back as the function result.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads the user row with the given id and maps its columns into a UserRoom.
  override suspend fun getBy(id: Long): UserRoom? {
    val _sql: String = "SELECT * FROM user WHERE _id = ?"
    // The `true, false` arguments open a read-only connection without wrapping the query in a
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in the finally block, so it is released even when a column lookup
      // or a non-null check below throws.
      try {
        // SQLite bind parameters are 1-based, so the single `?` is index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Indexes are resolved by name before stepping, so the mapping does not depend on column
        // order in `SELECT *`; any column missing from the result throws before a row is read.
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
        // Assigned exactly once on each branch, so the result is either a fully built UserRoom or
        // null.
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpId: Long
          // A non-null Long read directly; a NULL stored here would read as 0 rather than fail.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawId: Int
          // Stored as a 64-bit integer and narrowed with toInt(), which keeps only the low 32
          // bits: 4294967297 (2^32 + 1) becomes 1. The same narrowing applies to the quality,
          // ordinal and contact-type columns below.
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
          // Plain integer columns have no null check, so a NULL reads as 0.
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _rawContactQualityNeedsUpdate: Int
          _rawContactQualityNeedsUpdate = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          // Booleans are stored as integers and any nonzero value counts as true: 0 gives false,
          // while 1 or 2 gives true.
          _tmpContactQualityNeedsUpdate = _rawContactQualityNeedsUpdate != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpRegistered: Boolean
          val _rawRegistered: Int
          _rawRegistered = _stmt.getLong(_columnIndexOfRegistered).toInt()
          _tmpRegistered = _rawRegistered != 0
          val _tmpWasEverRegistered: Boolean
          val _rawWasEverRegistered: Int
          _rawWasEverRegistered = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _rawWasEverRegistered != 0
          val _tmpLastSeenAt: Long
          // Timestamps kept as raw Long values are not converted; a NULL reads as 0.
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _rawSignupDate: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _rawSignupDate = null
          } else {
            _rawSignupDate = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _convertedSignupDate: Instant? = __converters().toInstant(_rawSignupDate)
          // signupDate is non-null in UserRoom, so a NULL column, or a converter that returns
          // null, throws IllegalStateException and fails the whole read instead of returning null.
          if (_convertedSignupDate == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _convertedSignupDate
          }
          val _tmpRejoinedAt: Instant
          val _rawRejoinedAt: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _rawRejoinedAt = null
          } else {
            _rawRejoinedAt = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _convertedRejoinedAt: Instant? = __converters().toInstant(_rawRejoinedAt)
          // Same rule as signupDate: a NULL rejoinedAt aborts the read with IllegalStateException
          // rather than producing a partial user.
          if (_convertedRejoinedAt == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _convertedRejoinedAt
          }
          val _tmpBlocked: Boolean
          val _rawBlocked: Int
          _rawBlocked = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _rawBlocked != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpPatchNeeded: Boolean
          val _rawPatchNeeded: Int
          _rawPatchNeeded = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
          _tmpPatchNeeded = _rawPatchNeeded != 0
          val _tmpDeleted: Boolean
          val _rawDeleted: Int
          _rawDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _rawDeleted != 0
          val _tmpSwarmable: Boolean
          val _rawSwarmable: Int
          _rawSwarmable = _stmt.getLong(_columnIndexOfSwarmable).toInt()
          _tmpSwarmable = _rawSwarmable != 0
          val _tmpBirthday: MonthDay?
          val _rawBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _rawBirthday = null
          } else {
            _rawBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          // Unlike the Instant columns, a null MonthDay is allowed through, so a user without a
          // stored birthday maps to a null birthday.
          _tmpBirthday = __converters().toMonthDay(_rawBirthday)
          val _tmpBirthdayFromServer: Boolean
          val _rawBirthdayFromServer: Int
          _rawBirthdayFromServer = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
          _tmpBirthdayFromServer = _rawBirthdayFromServer != 0
          val _tmpNoRecentAuth: Boolean
          val _rawNoRecentAuth: Int
          _rawNoRecentAuth = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _rawNoRecentAuth != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _rawIsActiveDateHidden: Int
          _rawIsActiveDateHidden = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _rawIsActiveDateHidden != 0
          val _tmpServiceAccount: Boolean
          val _rawServiceAccount: Int
          _rawServiceAccount = _stmt.getLong(_columnIndexOfServiceAccount).toInt()
          _tmpServiceAccount = _rawServiceAccount != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _rawHasEnthusiastAccess: Int
          _rawHasEnthusiastAccess = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _rawHasEnthusiastAccess != 0
          val _tmpHasStorageAccess: Boolean
          val _rawHasStorageAccess: Int
          _rawHasStorageAccess = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _rawHasStorageAccess != 0
          val _tmpHasProAccess: Boolean
          val _rawHasProAccess: Int
          _rawHasProAccess = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _rawHasProAccess != 0
          val _tmpHasMaxAccess: Boolean
          val _rawHasMaxAccess: Int
          _rawHasMaxAccess = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _rawHasMaxAccess != 0
          val _tmpIsUsingGuestPass: Boolean
          val _rawIsUsingGuestPass: Int
          _rawIsUsingGuestPass = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _rawIsUsingGuestPass != 0
          val _tmpHasEmojiInName: Boolean
          val _rawHasEmojiInName: Int
          _rawHasEmojiInName = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _rawHasEmojiInName != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _rawAddedByPhoneNumber: Int
          _rawAddedByPhoneNumber = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _rawAddedByPhoneNumber != 0
          val _tmpHasRestrictedAccess: Boolean
          val _rawHasRestrictedAccess: Int
          _rawHasRestrictedAccess = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _rawHasRestrictedAccess != 0
          val _tmpIsProMembershipMember: Boolean
          val _rawIsProMembershipMember: Int
          _rawIsProMembershipMember = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _rawIsProMembershipMember != 0
          val _tmpHydrated: Boolean
          val _rawHydrated: Int
          _rawHydrated = _stmt.getLong(_columnIndexOfHydrated).toInt()
          _tmpHydrated = _rawHydrated != 0
          // Arguments are positional and must follow UserRoom's constructor order exactly; adding
          // or reordering a column means updating this call and the index lookups together.
          _result = UserRoom(_tmpId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        } else {
          _result = null
        }
        // Returns from the lambda, not from getBy, so the finally block still runs before the
        // value leaves performSuspending.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

/**
 * Emits every user except currentUserUid that has a device contact ID, sorted by first name, then
 * last name. A null searchQuery applies no text filter. Otherwise a row is kept when the query
 * appears anywhere in its phone, first name or last name.
 */
override fun getInviteAllContacts(currentUserUid: UserId, searchQuery: String?): Flow<List<UserRoom>> {
  // There are five placeholders, and the search text fills four of them (2 to 5) because SQLite
  // binds each "?" separately. "? IS NULL" disables the filter for null. The text is not escaped,
  // so "%" or "_" typed by the user act as LIKE wildcards. An empty string becomes '%%', which
  // matches any row where at least one of the three columns is non-null. ASC applies only to
  // _lastName, but _firstName sorts ascending by default too. NULL names sort first.
  val _sql: String = "\n        SELECT * FROM user\n        WHERE _id != ?\n        AND _deviceContactID IS NOT NULL\n        AND (? IS NULL OR (_phone LIKE '%' || ? || '%' OR _firstName LIKE '%' || ? || '%' OR _lastName LIKE '%' || ? || '%'))\n        ORDER BY _firstName, _lastName ASC\n    "
  // Re-runs the query and emits a fresh list whenever the "user" table is invalidated. The false
  // flag means the read is not wrapped in a transaction.
  return createFlow(__db, false, arrayOf("user")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // The finally block closes the statement even when a row fails to convert and error() throws.
    try {
      var _argIndex: Int = 1
      // Bind indexes are 1-based and must follow the placeholder order in _sql.
      _stmt.bindLong(_argIndex, currentUserUid.value)
      _argIndex = 2
      // Slots 2 to 5 must all get the same value. If the first were bound as null while the others
      // got text, the filter would be skipped entirely.
      if (searchQuery == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, searchQuery)
      }
      _argIndex = 3
      if (searchQuery == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, searchQuery)
      }
      _argIndex = 4
      if (searchQuery == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, searchQuery)
      }
      _argIndex = 5
      if (searchQuery == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, searchQuery)
      }
      // Indexes are looked up by name because the query uses SELECT *. If the user table lacks any
      // of these columns, this throws before any row is read.
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "_id")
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
      val _columnIndexOfBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt,
          "_birthdayFromServer")
      val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
      val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
      val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt,
          "_isActiveDateHidden")
      val _columnIndexOfIsServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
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
      val _result: MutableList<UserRoom> = mutableListOf()
      // step() returns false after the last row, so the loop ends cleanly on an empty result.
      while (_stmt.step()) {
        val _item: UserRoom
        val _tmpUid: Long
        _tmpUid = _stmt.getLong(_columnIndexOfUid)
        val _tmpInviterId: Long?
        if (_stmt.isNull(_columnIndexOfInviterId)) {
          _tmpInviterId = null
        } else {
          _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
        }
        val _tmpDeviceRawId: Int
        // toInt() keeps only the low 32 bits. A stored 4294967297 becomes 1.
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
        val _contactQualityNeedsUpdateRaw: Int
        _contactQualityNeedsUpdateRaw = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
        // Any nonzero stored value counts as true, so 2 reads as true, just like 1.
        _tmpContactQualityNeedsUpdate = _contactQualityNeedsUpdateRaw != 0
        val _tmpQualityOrdinal: Int
        _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
        val _tmpRegistered: Boolean
        val _registeredRaw: Int
        _registeredRaw = _stmt.getLong(_columnIndexOfRegistered).toInt()
        _tmpRegistered = _registeredRaw != 0
        val _tmpWasEverRegistered: Boolean
        val _wasEverRegisteredRaw: Int
        _wasEverRegisteredRaw = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
        _tmpWasEverRegistered = _wasEverRegisteredRaw != 0
        val _tmpLastSeenAt: Long
        _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
        val _cursorIndexOfSignupDate: Int = _columnIndexOfSignupDate
        val _signupDateRaw: Long?
        if (_stmt.isNull(_cursorIndexOfSignupDate)) {
          _signupDateRaw = null
        } else {
          _signupDateRaw = _stmt.getLong(_cursorIndexOfSignupDate)
        }
        // A NULL _signupDate, or a converter result of null, throws IllegalStateException. That
        // fails the whole query for this emission, not just this row.
        val _tmpSignupDate: Instant? = __converters().toInstant(_signupDateRaw)
        if (_tmpSignupDate == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        }
        val _cursorIndexOfRejoinedAt: Int = _columnIndexOfRejoinedAt
        val _rejoinedAtRaw: Long?
        if (_stmt.isNull(_cursorIndexOfRejoinedAt)) {
          _rejoinedAtRaw = null
        } else {
          _rejoinedAtRaw = _stmt.getLong(_cursorIndexOfRejoinedAt)
        }
        // Same rule as _signupDate: a missing _rejoinedAt aborts the entire result list.
        val _tmpRejoinedAt: Instant? = __converters().toInstant(_rejoinedAtRaw)
        if (_tmpRejoinedAt == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        }
        val _tmpBlocked: Boolean
        val _blockedRaw: Int
        _blockedRaw = _stmt.getLong(_columnIndexOfBlocked).toInt()
        _tmpBlocked = _blockedRaw != 0
        val _tmpInviteSentAt: Long
        _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
        val _tmpPriorityInfo: String?
        if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
          _tmpPriorityInfo = null
        } else {
          _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
        }
        val _tmpPatchNeeded: Boolean
        val _patchNeededRaw: Int
        _patchNeededRaw = _stmt.getLong(_columnIndexOfPatchNeeded).toInt()
        _tmpPatchNeeded = _patchNeededRaw != 0
        val _tmpDeleted: Boolean
        val _deletedRaw: Int
        _deletedRaw = _stmt.getLong(_columnIndexOfDeleted).toInt()
        _tmpDeleted = _deletedRaw != 0
        val _tmpSwarmable: Boolean
        val _swarmableRaw: Int
        _swarmableRaw = _stmt.getLong(_columnIndexOfSwarmable).toInt()
        _tmpSwarmable = _swarmableRaw != 0
        val _cursorIndexOfBirthday: Int = _columnIndexOfBirthday
        val _birthdayRaw: String?
        if (_stmt.isNull(_cursorIndexOfBirthday)) {
          _birthdayRaw = null
        } else {
          _birthdayRaw = _stmt.getText(_cursorIndexOfBirthday)
        }
        // Unlike the two Instant columns, a null birthday is allowed and passed through as null.
        val _tmpBirthday: MonthDay? = __converters().toMonthDay(_birthdayRaw)
        val _tmpBirthdayFromServer: Boolean
        val _birthdayFromServerRaw: Int
        _birthdayFromServerRaw = _stmt.getLong(_columnIndexOfBirthdayFromServer).toInt()
        _tmpBirthdayFromServer = _birthdayFromServerRaw != 0
        val _tmpNoRecentAuth: Boolean
        val _noRecentAuthRaw: Int
        _noRecentAuthRaw = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
        _tmpNoRecentAuth = _noRecentAuthRaw != 0
        val _tmpNoRecentAuthAt: Long
        _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
        val _tmpIsActiveDateHidden: Boolean
        val _isActiveDateHiddenRaw: Int
        _isActiveDateHiddenRaw = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
        _tmpIsActiveDateHidden = _isActiveDateHiddenRaw != 0
        val _tmpIsServiceAccount: Boolean
        val _isServiceAccountRaw: Int
        _isServiceAccountRaw = _stmt.getLong(_columnIndexOfIsServiceAccount).toInt()
        _tmpIsServiceAccount = _isServiceAccountRaw != 0
        val _tmpContactType: Int
        _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
        val _tmpHasEnthusiastAccess: Boolean
        val _hasEnthusiastAccessRaw: Int
        _hasEnthusiastAccessRaw = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
        _tmpHasEnthusiastAccess = _hasEnthusiastAccessRaw != 0
        val _tmpHasStorageAccess: Boolean
        val _hasStorageAccessRaw: Int
        _hasStorageAccessRaw = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
        _tmpHasStorageAccess = _hasStorageAccessRaw != 0
        val _tmpHasProAccess: Boolean
        val _hasProAccessRaw: Int
        _hasProAccessRaw = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
        _tmpHasProAccess = _hasProAccessRaw != 0
        val _tmpHasMaxAccess: Boolean
        val _hasMaxAccessRaw: Int
        _hasMaxAccessRaw = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
        _tmpHasMaxAccess = _hasMaxAccessRaw != 0
        val _tmpIsUsingGuestPass: Boolean
        val _isUsingGuestPassRaw: Int
        _isUsingGuestPassRaw = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
        _tmpIsUsingGuestPass = _isUsingGuestPassRaw != 0
        val _tmpHasEmojiInName: Boolean
        val _hasEmojiInNameRaw: Int
        _hasEmojiInNameRaw = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
        _tmpHasEmojiInName = _hasEmojiInNameRaw != 0
        val _tmpPatchBackoffTimingId: Long?
        if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
          _tmpPatchBackoffTimingId = null
        } else {
          _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
        }
        val _tmpAddedByPhoneNumber: Boolean
        val _addedByPhoneNumberRaw: Int
        _addedByPhoneNumberRaw = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
        _tmpAddedByPhoneNumber = _addedByPhoneNumberRaw != 0
        val _tmpHasRestrictedAccess: Boolean
        val _hasRestrictedAccessRaw: Int
        _hasRestrictedAccessRaw = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
        _tmpHasRestrictedAccess = _hasRestrictedAccessRaw != 0
        val _tmpIsProMembershipMember: Boolean
        val _isProMembershipMemberRaw: Int
        _isProMembershipMemberRaw = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
        _tmpIsProMembershipMember = _isProMembershipMemberRaw != 0
        val _tmpHydrated: Boolean
        val _hydratedRaw: Int
        _hydratedRaw = _stmt.getLong(_columnIndexOfHydrated).toInt()
        _tmpHydrated = _hydratedRaw != 0
        // Arguments are positional and must match the order of the UserRoom constructor
        // parameters. Swapping two Boolean or Int fields would still compile but put values in the
        // wrong properties.
        _item =
            UserRoom(_tmpUid,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpServerUserId,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpPatchNeeded,_tmpDeleted,_tmpSwarmable,_tmpBirthday,_tmpBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpHydrated)
        _result.add(_item)
      }
      // No matches yields an empty list, never null.
      _result
    } finally {
      _stmt.close()
    }
  }
}

  // Users from recent one-on-one conversations who are neither the current user
  // nor on any Pro plan, most recently bubbled first.
  public override fun getUsersOnRecentOneOnOneNotOnCurrentOrAnyProPlan(currentUserUid: UserId,
      count: Int): Flow<List<UserRoom>> {
    // Because c._group and c._broadcast must already be 0, the hidden clause here only passes rows
    // with _hidden = 0 or _highPriorityInvite = 1. The explicit IS NULL keeps users with no phone,
    // since NULL != '...' is not true in SQL and would drop them. LIMIT with a count of 0 returns
    // no rows, and a negative count means no limit in SQLite.
    val _sql: String =
        """
            |
            |            SELECT u.* FROM conversation c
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
        _stmt.bindLong(_argIndex, currentUserUid.value)
        _argIndex = 2
        _stmt.bindLong(_argIndex, count.toLong())
        // Each lookup throws if the result has no column by that name, so a renamed column fails
        // on the first emission rather than reading the wrong data. The statement selects only the
        // user table's columns, so names such as _id and _deleted, which the joined conversation
        // tables also have, each occur once.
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

    // Finds unregistered device contacts matching the term, best prefix matches first.
    override suspend fun searchInviteableUsers(
        term: String,
        currentUserXid: UserXid,
        limit: Int,
    ): List<UserRoom> {
        // Every candidate must match the term somewhere in first name, last name or phone, and the
        // WHERE clause repeats the tests of CASE branches 3 to 5. So every returned row ranks 1 to
        // 5, and 99 never reaches the result. Earlier CASE branches win. For term "an", "Anna
        // Smith" ranks 1. "Dan Andrews" ranks 2, because the last-name prefix is tested before the
        // first-name substring. "Dan Brown" ranks 3. SQLite LIKE ignores ASCII case by default, so
        // "AN" ranks the same. An empty term makes every pattern '%', which matches any non-null
        // value. Then every row with a non-null first name ranks 1, and the result is just sorted
        // by name. Because `_serverUserID != ?` yields NULL when the stored ID is NULL, such rows
        // are excluded as well as the current user's own row. In SQLite, a negative LIMIT returns
        // all matches.
        val _sql: String =
            "\n        SELECT *,\n          CASE\n            WHEN _firstName LIKE ? || '%' THEN 1\n            WHEN _lastName LIKE ? || '%' THEN 2\n            WHEN _firstName LIKE '%' || ? || '%' THEN 3\n            WHEN _lastName LIKE '%' || ? || '%' THEN 4\n            WHEN _phone LIKE '%' || ? || '%' THEN 5\n            ELSE 99\n          END as search_priority\n        FROM user\n        WHERE _registered = 0 AND _deviceContactID IS NOT NULL\n          AND _deleted = 0 AND _blocked = 0\n          AND _serverUserID != ?\n          AND (_firstName LIKE '%' || ? || '%'\n               OR _lastName LIKE '%' || ? || '%'\n               OR _phone LIKE '%' || ? || '%')\n        ORDER BY search_priority ASC, _firstName ASC, _lastName ASC\n        LIMIT ?\n    "
        // The query runs read-only and outside a transaction, suspending the caller until the rows
        // are read.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are 1-based and must follow the order of the ? placeholders in the SQL
                // text. Positions 1 to 5 feed the CASE, 6 the user-ID exclusion, 7 to 9 the WHERE
                // match, and 10 the LIMIT. Reordering the SQL without rebinding silently changes
                // the ranking or the filter.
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
                // A UserXid with a null raw value throws IllegalStateException here, before the
                // query runs, so no partial result is produced.
                _stmt.bindText(_argIndex, currentUserXid.raw ?: error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column."))
                _argIndex = 7
                _stmt.bindText(_argIndex, term)
                _argIndex = 8
                _stmt.bindText(_argIndex, term)
                _argIndex = 9
                _stmt.bindText(_argIndex, term)
                _argIndex = 10
                // The Int limit is widened to Long for SQLite, so it always fits.
                _stmt.bindLong(_argIndex, limit.toLong())
                // SELECT * plus the computed search_priority column. That extra column is never
                // read. Any UserRoom column missing from the table throws here, before the first
                // row is stepped.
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
                // Rows arrive in ORDER BY order: priority, then first name, then last name. The
                // list keeps that order.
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
                    // The stored 64-bit value is narrowed to Int, so values outside the Int range
                    // wrap rather than fail.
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
                    // Booleans are stored as integers. Any nonzero value reads as true, not only
                    // 1.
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
                    // The signup date is required. A NULL column, or a converter returning null,
                    // throws and aborts the whole query, not just this row.
                    val _tmpSignupDate: Instant =
                        __converters.value.toInstant(_tmp)
                            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfRejoinedAt)
                    }
                    // Like the signup date, a NULL rejoin time fails the entire search rather than
                    // skipping the row.
                    val _tmpRejoinedAt: Instant =
                        __converters.value.toInstant(_tmp_1)
                            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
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
                    // Unlike the two Instant fields, a missing or unconvertible birthday stays
                    // null.
                    val _tmpBirthday: MonthDay? = __converters.value.toMonthDay(_tmp_2)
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
                    // Arguments are positional and must follow UserRoom's constructor parameter
                    // order exactly. Swapping two fields of the same type, such as the Boolean
                    // flags, compiles but stores values in the wrong properties.
                    _item =
                        UserRoom(
                            _tmpId,
                            _tmpInviterId,
                            _tmpDeviceRawID,
                            _tmpDeviceContactID,
                            _tmpServerUserID,
                            _tmpPhone,
                            _tmpPhoneType,
                            _tmpExternalId,
                            _tmpFirstName,
                            _tmpLastName,
                            _tmpEmail,
                            _tmpPhotoURI,
                            _tmpIconID,
                            _tmpConversationMapping,
                            _tmpContactQuality,
                            _tmpClientContactQuality,
                            _tmpContactQualityNeedsUpdate,
                            _tmpQualityOrdinal,
                            _tmpRegistered,
                            _tmpWasEverRegistered,
                            _tmpLastSeenAt,
                            _tmpSignupDate,
                            _tmpRejoinedAt,
                            _tmpBlocked,
                            _tmpInviteSentAt,
                            _tmpPriorityInfo,
                            _tmpPatchNeeded,
                            _tmpDeleted,
                            _tmpSwarmable,
                            _tmpBirthday,
                            _tmpBirthdayFromServer,
                            _tmpNoRecentAuth,
                            _tmpNoRecentAuthAt,
                            _tmpIsActiveDateHidden,
                            _tmpServiceAccount,
                            _tmpContactType,
                            _tmpHasEnthusiastAccess,
                            _tmpHasStorageAccess,
                            _tmpHasProAccess,
                            _tmpHasMaxAccess,
                            _tmpIsUsingGuestPass,
                            _tmpHasEmojiInName,
                            _tmpPatchBackoffTimingId,
                            _tmpAddedByPhoneNumber,
                            _tmpHasRestrictedAccess,
                            _tmpIsProMembershipMember,
                            _tmpHydrated,
                        )
                    _result.add(_item)
                }
                // An empty list is returned when nothing matches. The list is never null.
                _result
            } finally {
                // The statement is closed even when binding, column lookup or row conversion
                // throws, so a failed search leaves no open statement on the connection.
                _stmt.close()
            }
        }
    }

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
      SQLiteConnection, _map: ArrayMap<String, SecondsSubscriptionRoom?>) {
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

}
