/*
 * Stores and loads InviteRoom rows in the invite table through Room. One insert adapter binds an
 * entity's fields to a prepared INSERT, and two suspending queries read rows back by conversation
 * id. Booleans are stored as 0/1 integers, the nullable hydrated flag as NULL, 0 or 1, and
 * InviteSource as the text of its constant name. The two private when-mappings convert that text
 * in each direction and must stay in step with each other. All database work runs through
 * performSuspending on the one RoomDatabase passed to the constructor: the insert as a writable
 * call inside a transaction, the reads as read-only calls without one.
 */
package co.prisator.datalayer.invite

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.hbmx.mp.InviteSource

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
@StabilityInferred(parameters = 0)
public class InviteDao_Impl(
  __db: RoomDatabase,
) : InviteDao {
  private val __db: RoomDatabase
  
  /**
   * Built once in init and reused by every insert call; it holds only the SQL text and the binding
   * logic, not any connection or statement.
   */
  private val __insertAdapterOfInviteRoom: EntityInsertAdapter<InviteRoom>
  init {
    this.__db = __db
    this.__insertAdapterOfInviteRoom = object : EntityInsertAdapter<InviteRoom>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example,
      // InviteRoom(id = 0, ...) gets the next free id, while id = 5 is written as 5. OR ABORT
      // makes a clash on an existing id fail the statement with a constraint error instead of
      // replacing the row. The placeholder order here fixes the bind indices 1 to 9 used below.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `invite` (`_id`,`_conversation_id`,`_source`,`_videoBatch`,`_groupBatch`,`_reinviteBatch`,`_empty`,`_attachment`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: InviteRoom) {
        // Bind indices are 1-based and follow the column list above. The Int id is widened to Long
        // because SQLite binds integers as 64-bit.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.conversationId)
        // A null source is stored as SQL NULL rather than as the NONE constant, so the two stay
        // distinguishable when read back.
        val _tmpSource: InviteSource? = entity.source
        if (_tmpSource == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, __InviteSource_enumToString(_tmpSource))
        }
        // Each non-null Boolean flag becomes 1 for true and 0 for false.
        val _tmp: Int = if (entity.videoBatch) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.groupBatch) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.reInviteBatch) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.emptyBatch) 1 else 0
        statement.bindLong(7, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.attachmentBatch) 1 else 0
        statement.bindLong(8, _tmp_4.toLong())
        // isHydrated has three states, and each is kept apart in the column: null binds NULL, true
        // binds 1 and false binds 0.
        val _tmp_5: Boolean? = entity.isHydrated
        val _tmp_6: Int?
        if (_tmp_5 == null) {
          _tmp_6 = null
        } else {
          _tmp_6 = if (_tmp_5) 1 else 0
        }
        if (_tmp_6 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_6.toLong())
        }
      }
    }
  }

  /**
   * Runs as a writable call (isReadOnly false) inside a transaction (inTransaction true). Returns
   * the rowid of the inserted row, which for an entity with id 0 is the id SQLite assigned rather
   * than the 0 that was passed in.
   */
  public override suspend fun insert(invite: InviteRoom): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInviteRoom.insertAndReturnId(_connection, invite)
  }

  /**
   * ORDER BY _id ASC LIMIT 1 picks the row with the lowest _id among those for the conversation.
   * The result is null when the conversation has no invites.
   */
  public override suspend fun getFirstByConversationId(conversationId: Long): InviteRoom? {
    val _sql: String = "SELECT * FROM invite WHERE _conversation_id = ? ORDER BY _id ASC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement on every path, including when a column
      // lookup or enum conversion throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        // Columns are looked up by name rather than by position, so the column order of SELECT *
        // does not matter. A missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "_source")
        val _columnIndexOfVideoBatch: Int = getColumnIndexOrThrow(_stmt, "_videoBatch")
        val _columnIndexOfGroupBatch: Int = getColumnIndexOrThrow(_stmt, "_groupBatch")
        val _columnIndexOfReInviteBatch: Int = getColumnIndexOrThrow(_stmt, "_reinviteBatch")
        val _columnIndexOfEmptyBatch: Int = getColumnIndexOrThrow(_stmt, "_empty")
        val _columnIndexOfAttachmentBatch: Int = getColumnIndexOrThrow(_stmt, "_attachment")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: InviteRoom?
        if (_stmt.step()) {
          val _tmpId: Int
          // The stored 64-bit value is narrowed to Int, so only values within Int range come back
          // unchanged.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpSource: InviteSource?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            // Text that matches no known constant makes the conversion throw
            // IllegalArgumentException, which propagates out of this call after the statement is
            // closed.
            _tmpSource = __InviteSource_stringToEnum(_stmt.getText(_columnIndexOfSource))
          }
          val _tmpVideoBatch: Boolean
          val _tmp: Int
          // Any nonzero value reads as true, not only 1. For example, a stored 2 becomes true and
          // a stored 0 becomes false.
          _tmp = _stmt.getLong(_columnIndexOfVideoBatch).toInt()
          _tmpVideoBatch = _tmp != 0
          val _tmpGroupBatch: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfGroupBatch).toInt()
          _tmpGroupBatch = _tmp_1 != 0
          val _tmpReInviteBatch: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfReInviteBatch).toInt()
          _tmpReInviteBatch = _tmp_2 != 0
          val _tmpEmptyBatch: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfEmptyBatch).toInt()
          _tmpEmptyBatch = _tmp_3 != 0
          val _tmpAttachmentBatch: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfAttachmentBatch).toInt()
          _tmpAttachmentBatch = _tmp_4 != 0
          val _tmpHydrated: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          // NULL maps to null, 0 to false and any other integer to true. This mirrors the three
          // states written by bind.
          _tmpHydrated = _tmp_5?.let { it -> it != 0 }
          _result = InviteRoom(
            id = _tmpId,
            conversationId = _tmpConversationId,
            source = _tmpSource,
            videoBatch = _tmpVideoBatch,
            groupBatch = _tmpGroupBatch,
            reInviteBatch = _tmpReInviteBatch,
            emptyBatch = _tmpEmptyBatch,
            attachmentBatch = _tmpAttachmentBatch,
            isHydrated = _tmpHydrated,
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

  /**
   * The query has no ORDER BY, so the list order is whatever SQLite returns. A conversation with
   * no invites yields an empty list rather than null.
   */
  public override suspend fun getAllByConversationId(conversationId: Long): List<InviteRoom> {
    val _sql: String = "SELECT * FROM invite WHERE _conversation_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "_source")
        val _columnIndexOfVideoBatch: Int = getColumnIndexOrThrow(_stmt, "_videoBatch")
        val _columnIndexOfGroupBatch: Int = getColumnIndexOrThrow(_stmt, "_groupBatch")
        val _columnIndexOfReInviteBatch: Int = getColumnIndexOrThrow(_stmt, "_reinviteBatch")
        val _columnIndexOfEmptyBatch: Int = getColumnIndexOrThrow(_stmt, "_empty")
        val _columnIndexOfAttachmentBatch: Int = getColumnIndexOrThrow(_stmt, "_attachment")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<InviteRoom> = mutableListOf<InviteRoom>()
        // Each successful step positions the statement on the next matching row. The loop ends
        // when step returns false.
        while (_stmt.step()) {
          val _item: InviteRoom
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpSource: InviteSource?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = __InviteSource_stringToEnum(_stmt.getText(_columnIndexOfSource))
          }
          val _tmpVideoBatch: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfVideoBatch).toInt()
          _tmpVideoBatch = _tmp != 0
          val _tmpGroupBatch: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfGroupBatch).toInt()
          _tmpGroupBatch = _tmp_1 != 0
          val _tmpReInviteBatch: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfReInviteBatch).toInt()
          _tmpReInviteBatch = _tmp_2 != 0
          val _tmpEmptyBatch: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfEmptyBatch).toInt()
          _tmpEmptyBatch = _tmp_3 != 0
          val _tmpAttachmentBatch: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfAttachmentBatch).toInt()
          _tmpAttachmentBatch = _tmp_4 != 0
          val _tmpHydrated: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          _tmpHydrated = _tmp_5?.let { it -> it != 0 }
          _item = InviteRoom(
            id = _tmpId,
            conversationId = _tmpConversationId,
            source = _tmpSource,
            videoBatch = _tmpVideoBatch,
            groupBatch = _tmpGroupBatch,
            reInviteBatch = _tmpReInviteBatch,
            emptyBatch = _tmpEmptyBatch,
            attachmentBatch = _tmpAttachmentBatch,
            isHydrated = _tmpHydrated,
          )
          // Rows are decoded exactly as in getFirstByConversationId, so one unreadable source
          // value aborts the whole list.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes each constant as text identical to its name. Because this when has no else branch,
   * adding a constant to InviteSource will not compile until a branch is added here. Renaming a
   * constant changes the text written for it.
   */
  private fun __InviteSource_enumToString(_value: InviteSource): String = when (_value) {
    InviteSource.NONE -> "NONE"
    InviteSource.INVITE_OPT_IN -> "INVITE_OPT_IN"
    InviteSource.SELECT_FRIENDS -> "SELECT_FRIENDS"
    InviteSource.SF_FAMILY_GROUP -> "SF_FAMILY_GROUP"
    InviteSource.SF_FRIENDS_GROUP -> "SF_FRIENDS_GROUP"
    InviteSource.SF_SEE_ALL -> "SF_SEE_ALL"
    InviteSource.ADD_CONTACTS -> "ADD_CONTACTS"
    InviteSource.ADD_CONTACTS_FUX -> "ADD_CONTACTS_FUX"
    InviteSource.NOTIFICATIONS -> "NOTIFICATIONS"
    InviteSource.ADD_CONTACTS_TAB -> "ADD_CONTACTS_TAB"
    InviteSource.TELL_FRIENDS -> "TELL_FRIENDS"
    InviteSource.HOME_SCREEN -> "HOME_SCREEN"
    InviteSource.INVITED_CONVERSATION -> "INVITED_CONVERSATION"
    InviteSource.GROUP_CREATE -> "GROUP_CREATE"
    InviteSource.GROUP_ADD -> "GROUP_ADD"
    InviteSource.FAVORITES -> "FAVORITES"
    InviteSource.HOME_SCREEN_STACKED_BOTTOM -> "HOME_SCREEN_STACKED_BOTTOM"
    InviteSource.HOME_SCREEN_STACKED_TOP -> "HOME_SCREEN_STACKED_TOP"
    InviteSource.CONTACTS_TAB_CARD -> "CONTACTS_TAB_CARD"
    InviteSource.CHATS_TAB_BOTTOM_CARD -> "CHATS_TAB_BOTTOM_CARD"
    InviteSource.NEW_CHAT -> "NEW_CHAT"
    InviteSource.SUGGESTED_TAB -> "SUGGESTED_TAB"
    InviteSource.BROADCAST_CREATE -> "BROADCAST_CREATE"
    InviteSource.BROADCAST_INFO -> "BROADCAST_INFO"
    InviteSource.BROADCAST_EMPTY_ACTIVITY -> "BROADCAST_EMPTY_ACTIVITY"
    InviteSource.BROADCAST_CONVERSATION_MENU -> "BROADCAST_CONVERSATION_MENU"
    InviteSource.BROADCAST_BOTTOM_DRAWER_TIP -> "BROADCAST_BOTTOM_DRAWER_TIP"
    InviteSource.SECONDS_SHARE -> "SECONDS_SHARE"
    InviteSource.SECONDS_NEW_USER -> "SECONDS_NEW_USER"
    InviteSource.GIFT_PLUS_PASS -> "GIFT_PLUS_PASS"
    InviteSource.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE -> "JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE"
    InviteSource.CONVERSATION_SCREEN_REINVITE_DIALOG -> "CONVERSATION_SCREEN_REINVITE_DIALOG"
    InviteSource.CONVERSATION_SCREEN_SHARE_MESSAGE_DIALOG -> "CONVERSATION_SCREEN_SHARE_MESSAGE_DIALOG"
    InviteSource.CONVERSATION_SCREEN_RECORDING_FINISHED_AUTO_REINVITE -> "CONVERSATION_SCREEN_RECORDING_FINISHED_AUTO_REINVITE"
    InviteSource.ONE_ON_ONE_CONVERSATION_ENTER_OVERLAY -> "ONE_ON_ONE_CONVERSATION_ENTER_OVERLAY"
    InviteSource.GROUP_CONVERSATION_ENTER_OVERLAY -> "GROUP_CONVERSATION_ENTER_OVERLAY"
    InviteSource.FAMILY_GROUP_CONVERSATION_ENTER_OVERLAY -> "FAMILY_GROUP_CONVERSATION_ENTER_OVERLAY"
    InviteSource.BROADCAST_CONVERSATION_ENTER_OVERLAY -> "BROADCAST_CONVERSATION_ENTER_OVERLAY"
    InviteSource.CONVERSATION_DELETED_ACCOUNT -> "CONVERSATION_DELETED_ACCOUNT"
    InviteSource.PRO_PLAN_MANAGEMENT -> "PRO_PLAN_MANAGEMENT"
    InviteSource.STORYLINE_MENU_SHARE -> "STORYLINE_MENU_SHARE"
    InviteSource.PEOPLE_TAB -> "PEOPLE_TAB"
    InviteSource.CONVERSATION_SCREEN_REINVITE_BANNER -> "CONVERSATION_SCREEN_REINVITE_BANNER"
    InviteSource.PRO_PLAN_MANAGEMENT_MEMBER_CELL_INVITE_BUTTON -> "PRO_PLAN_MANAGEMENT_MEMBER_CELL_INVITE_BUTTON"
    InviteSource.PRO_BETA_ADMIN_OB_MOVE_1ON1 -> "PRO_BETA_ADMIN_OB_MOVE_1ON1"
    InviteSource.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP -> "PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP"
    InviteSource.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS -> "PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS"
    InviteSource.CONVERSATION_SCREEN_VIDEO_REINVITE_DIALOG -> "CONVERSATION_SCREEN_VIDEO_REINVITE_DIALOG"
    InviteSource.HOME_SEARCH -> "HOME_SEARCH"
    InviteSource.NEW_CHAT_SEARCH -> "NEW_CHAT_SEARCH"
    InviteSource.FUX_FIRST_CHAT -> "FUX_FIRST_CHAT"
  }

  /**
   * Matching is exact and case-sensitive. For example, "HOME_SCREEN" maps to HOME_SCREEN, but
   * "home_screen" or a name no longer in the enum throws IllegalArgumentException. Rows already
   * stored under a renamed or removed constant therefore become unreadable.
   */
  private fun __InviteSource_stringToEnum(_value: String): InviteSource = when (_value) {
    "NONE" -> InviteSource.NONE
    "INVITE_OPT_IN" -> InviteSource.INVITE_OPT_IN
    "SELECT_FRIENDS" -> InviteSource.SELECT_FRIENDS
    "SF_FAMILY_GROUP" -> InviteSource.SF_FAMILY_GROUP
    "SF_FRIENDS_GROUP" -> InviteSource.SF_FRIENDS_GROUP
    "SF_SEE_ALL" -> InviteSource.SF_SEE_ALL
    "ADD_CONTACTS" -> InviteSource.ADD_CONTACTS
    "ADD_CONTACTS_FUX" -> InviteSource.ADD_CONTACTS_FUX
    "NOTIFICATIONS" -> InviteSource.NOTIFICATIONS
    "ADD_CONTACTS_TAB" -> InviteSource.ADD_CONTACTS_TAB
    "TELL_FRIENDS" -> InviteSource.TELL_FRIENDS
    "HOME_SCREEN" -> InviteSource.HOME_SCREEN
    "INVITED_CONVERSATION" -> InviteSource.INVITED_CONVERSATION
    "GROUP_CREATE" -> InviteSource.GROUP_CREATE
    "GROUP_ADD" -> InviteSource.GROUP_ADD
    "FAVORITES" -> InviteSource.FAVORITES
    "HOME_SCREEN_STACKED_BOTTOM" -> InviteSource.HOME_SCREEN_STACKED_BOTTOM
    "HOME_SCREEN_STACKED_TOP" -> InviteSource.HOME_SCREEN_STACKED_TOP
    "CONTACTS_TAB_CARD" -> InviteSource.CONTACTS_TAB_CARD
    "CHATS_TAB_BOTTOM_CARD" -> InviteSource.CHATS_TAB_BOTTOM_CARD
    "NEW_CHAT" -> InviteSource.NEW_CHAT
    "SUGGESTED_TAB" -> InviteSource.SUGGESTED_TAB
    "BROADCAST_CREATE" -> InviteSource.BROADCAST_CREATE
    "BROADCAST_INFO" -> InviteSource.BROADCAST_INFO
    "BROADCAST_EMPTY_ACTIVITY" -> InviteSource.BROADCAST_EMPTY_ACTIVITY
    "BROADCAST_CONVERSATION_MENU" -> InviteSource.BROADCAST_CONVERSATION_MENU
    "BROADCAST_BOTTOM_DRAWER_TIP" -> InviteSource.BROADCAST_BOTTOM_DRAWER_TIP
    "SECONDS_SHARE" -> InviteSource.SECONDS_SHARE
    "SECONDS_NEW_USER" -> InviteSource.SECONDS_NEW_USER
    "GIFT_PLUS_PASS" -> InviteSource.GIFT_PLUS_PASS
    "JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE" -> InviteSource.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE
    "CONVERSATION_SCREEN_REINVITE_DIALOG" -> InviteSource.CONVERSATION_SCREEN_REINVITE_DIALOG
    "CONVERSATION_SCREEN_SHARE_MESSAGE_DIALOG" -> InviteSource.CONVERSATION_SCREEN_SHARE_MESSAGE_DIALOG
    "CONVERSATION_SCREEN_RECORDING_FINISHED_AUTO_REINVITE" -> InviteSource.CONVERSATION_SCREEN_RECORDING_FINISHED_AUTO_REINVITE
    "ONE_ON_ONE_CONVERSATION_ENTER_OVERLAY" -> InviteSource.ONE_ON_ONE_CONVERSATION_ENTER_OVERLAY
    "GROUP_CONVERSATION_ENTER_OVERLAY" -> InviteSource.GROUP_CONVERSATION_ENTER_OVERLAY
    "FAMILY_GROUP_CONVERSATION_ENTER_OVERLAY" -> InviteSource.FAMILY_GROUP_CONVERSATION_ENTER_OVERLAY
    "BROADCAST_CONVERSATION_ENTER_OVERLAY" -> InviteSource.BROADCAST_CONVERSATION_ENTER_OVERLAY
    "CONVERSATION_DELETED_ACCOUNT" -> InviteSource.CONVERSATION_DELETED_ACCOUNT
    "PRO_PLAN_MANAGEMENT" -> InviteSource.PRO_PLAN_MANAGEMENT
    "STORYLINE_MENU_SHARE" -> InviteSource.STORYLINE_MENU_SHARE
    "PEOPLE_TAB" -> InviteSource.PEOPLE_TAB
    "CONVERSATION_SCREEN_REINVITE_BANNER" -> InviteSource.CONVERSATION_SCREEN_REINVITE_BANNER
    "PRO_PLAN_MANAGEMENT_MEMBER_CELL_INVITE_BUTTON" -> InviteSource.PRO_PLAN_MANAGEMENT_MEMBER_CELL_INVITE_BUTTON
    "PRO_BETA_ADMIN_OB_MOVE_1ON1" -> InviteSource.PRO_BETA_ADMIN_OB_MOVE_1ON1
    "PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP" -> InviteSource.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP
    "PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS" -> InviteSource.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS
    "CONVERSATION_SCREEN_VIDEO_REINVITE_DIALOG" -> InviteSource.CONVERSATION_SCREEN_VIDEO_REINVITE_DIALOG
    "HOME_SEARCH" -> InviteSource.HOME_SEARCH
    "NEW_CHAT_SEARCH" -> InviteSource.NEW_CHAT_SEARCH
    "FUX_FIRST_CHAT" -> InviteSource.FUX_FIRST_CHAT
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reports the type converters this DAO needs. The list is empty because every column is handled
   * inline: the enum by the when-mappings and the Booleans as 0/1 integers.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
