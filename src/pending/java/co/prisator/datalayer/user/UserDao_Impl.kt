package co.prisator.datalayer.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.MonthDay
import kotlin.reflect.KClass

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
      statement.bindLong(3, entity.deviceRawId)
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
      val _tmpBirthday: MonthDay = entity.birthday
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
      statement.bindLong(3, entity.deviceRawId)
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
      val _tmpBirthday: MonthDay = entity.birthday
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
      statement.bindLong(3, entity.deviceRawId)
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
      val _tmpBirthday: MonthDay = entity.birthday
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
      statement.bindLong(3, entity.deviceRawId)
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
      val _tmpBirthday: MonthDay = entity.birthday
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

}
