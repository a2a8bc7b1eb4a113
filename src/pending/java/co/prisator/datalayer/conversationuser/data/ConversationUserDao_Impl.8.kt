package co.prisator.datalayer.conversationuser.data

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.marcopolo.datalayer.room.Converters
import kotlin.reflect.KClass

/**
 * Generated DAO implementation for conversation users.
 * Holds the private helpers that turn stored strings back into enum values, plus
 * the companion that lists the type converters the database needs.
 */
@Suppress("CanBeVal", "CascadeIf", "LocalVariableName", "RedundantSuppression", "SpellCheckingInspection", "unused")
@StabilityInferred(parameters = 0)
class ConversationUserDao_Impl : ConversationUserDao() {
    /**
     * Maps a stored string back to its enum constant by exact, case-sensitive name, so "new_chat"
     * would not match NEW_CHAT. A string not listed here throws IllegalArgumentException rather
     * than falling back to a default. Renaming or removing a constant therefore makes rows that
     * still hold the old name unreadable. A constant added to the enum also needs a branch here,
     * or reading it back throws. The parameter is non-null, so a null column has to be handled
     * before this is called.
     */
    private fun __ConversationCreationLocation_stringToEnum(_value: String): ConversationCreationLocation =
        when (_value) {
            "NEW_CHAT" -> ConversationCreationLocation.NEW_CHAT
            "FUX_SELECT_FRIENDS" -> ConversationCreationLocation.FUX_SELECT_FRIENDS
            "BROADCAST_HEADER" -> ConversationCreationLocation.BROADCAST_HEADER
            "PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS" -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS
            "PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS
            "PROMPT" -> ConversationCreationLocation.PROMPT
            "GROUP_INFO_COPY" -> ConversationCreationLocation.GROUP_INFO_COPY
            "PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP
            "HOME_SLOT_ADD_SOMEONE_FAR_AWAY" -> ConversationCreationLocation.HOME_SLOT_ADD_SOMEONE_FAR_AWAY
            "GIFT_PLUS_PASS" -> ConversationCreationLocation.GIFT_PLUS_PASS
            "BROADCAST_END_OF_PLAYBACK" -> ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK
            "MY_FRIENDS" -> ConversationCreationLocation.MY_FRIENDS
            "FIND_FRIENDS_YOU_KNOW" -> ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW
            "BROADCAST_INFO" -> ConversationCreationLocation.BROADCAST_INFO
            "FUX_FIND_FRIENDS" -> ConversationCreationLocation.FUX_FIND_FRIENDS
            "YOUR_FRIEND_JOINED" -> ConversationCreationLocation.YOUR_FRIEND_JOINED
            "ONBOARDING_WHO_BROUGHT_YOU" -> ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU
            "SUGGESTED_TAB_CREATE_GROUP" -> ConversationCreationLocation.SUGGESTED_TAB_CREATE_GROUP
            "ADD_FRIENDS" -> ConversationCreationLocation.ADD_FRIENDS
            "PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP
            "CONTACTS_GROUP_CREATE" -> ConversationCreationLocation.CONTACTS_GROUP_CREATE
            "GROUP_TAB_MYFRIENDS" -> ConversationCreationLocation.GROUP_TAB_MYFRIENDS
            "NEW_MESSAGE_UI" -> ConversationCreationLocation.NEW_MESSAGE_UI
            "HOME_SLOT_START_A_GROUP" -> ConversationCreationLocation.HOME_SLOT_START_A_GROUP
            "RETENTION_WAYS_TO_CONNECT" -> ConversationCreationLocation.RETENTION_WAYS_TO_CONNECT
            "SUGGESTED_TAB_ADD_CONTACT" -> ConversationCreationLocation.SUGGESTED_TAB_ADD_CONTACT
            "HOME_GROUP_CREATE" -> ConversationCreationLocation.HOME_GROUP_CREATE
            "CONVERSATION" -> ConversationCreationLocation.CONVERSATION
            "USER_INFO" -> ConversationCreationLocation.USER_INFO
            "BROADCAST_GROUP_CREATE" -> ConversationCreationLocation.BROADCAST_GROUP_CREATE
            "NEW_CHAT_SEARCH" -> ConversationCreationLocation.NEW_CHAT_SEARCH
            "SUGGESTED_TAB_RECENTLY_ACTIVE" -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE
            "BROADCAST_VIDEO_RESPONSE" -> ConversationCreationLocation.BROADCAST_VIDEO_RESPONSE
            "REPLY_TO_SENDER" -> ConversationCreationLocation.REPLY_TO_SENDER
            "INVITE_FRIENDS" -> ConversationCreationLocation.INVITE_FRIENDS
            "PRO_PLAN_MANAGEMENT" -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT
            "MY_FAMILY" -> ConversationCreationLocation.MY_FAMILY
            "PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT
            "SUGGESTED_TAB_RECENTLY_JOINED" -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED
            "HOME_SLOT_ADD_FAMILY" -> ConversationCreationLocation.HOME_SLOT_ADD_FAMILY
            "LOGIN_SELECT_FRIENDS" -> ConversationCreationLocation.LOGIN_SELECT_FRIENDS
            "PRO_BETA_ADMIN_OB_MOVE_1ON1" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MOVE_1ON1
            "PRO_BETA_ADMIN_OB_BANNER" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_BANNER
            "FUX_FIRST_CHAT" -> ConversationCreationLocation.FUX_FIRST_CHAT
            "HOME_CHATS_SUGGESTED" -> ConversationCreationLocation.HOME_CHATS_SUGGESTED
            "SECONDS_SUBSCRIPTION_LIST" -> ConversationCreationLocation.SECONDS_SUBSCRIPTION_LIST
            "JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE" -> ConversationCreationLocation.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE
            "MENU" -> ConversationCreationLocation.MENU
            "TILE" -> ConversationCreationLocation.TILE
            "PROMPT_MY_FRIENDS" -> ConversationCreationLocation.PROMPT_MY_FRIENDS
            "BROADCAST_GROUP_INFO" -> ConversationCreationLocation.BROADCAST_GROUP_INFO
            "HOME_SCREEN" -> ConversationCreationLocation.HOME_SCREEN
            "HOME_SEARCH" -> ConversationCreationLocation.HOME_SEARCH
            "CONTACTS_SUGGESTED_CARDS" -> ConversationCreationLocation.CONTACTS_SUGGESTED_CARDS
            "SECONDS_POLO_REPLY" -> ConversationCreationLocation.SECONDS_POLO_REPLY
            "CONTACTS_LIST" -> ConversationCreationLocation.CONTACTS_LIST
            "NEW_CHAT_GROUP_CREATE" -> ConversationCreationLocation.NEW_CHAT_GROUP_CREATE
            "HOME_GROUP_CREATE_SIMPLIFIED" -> ConversationCreationLocation.HOME_GROUP_CREATE_SIMPLIFIED
            "HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND" -> ConversationCreationLocation.HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND
            "GROUP_CREATE_PUSH" -> ConversationCreationLocation.GROUP_CREATE_PUSH
            "SUGGESTED_TAB_SUGGESTED_CONTACTS" -> ConversationCreationLocation.SUGGESTED_TAB_SUGGESTED_CONTACTS
            "SUGGESTED_TAB_TODAYS_BIRTHDAYS" -> ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS
            "HOME_SLOT_ADD_CLOSE_FRIEND" -> ConversationCreationLocation.HOME_SLOT_ADD_CLOSE_FRIEND
            "HS_SUGGESTION" -> ConversationCreationLocation.HS_SUGGESTION
            "LIFE_GROUP_CREATE" -> ConversationCreationLocation.LIFE_GROUP_CREATE
            "FIND_FRIENDS_JOINED" -> ConversationCreationLocation.FIND_FRIENDS_JOINED
            "BROADCAST" -> ConversationCreationLocation.BROADCAST
            "HOME_SUGGESTED_CARDS" -> ConversationCreationLocation.HOME_SUGGESTED_CARDS
            "SCRAPBOOK_CONVERSATION" -> ConversationCreationLocation.SCRAPBOOK_CONVERSATION
            "GROUP_TAB" -> ConversationCreationLocation.GROUP_TAB
            "NEW_CHAT_ENTER_PHONE" -> ConversationCreationLocation.NEW_CHAT_ENTER_PHONE
            "GROUP_TAB_MYFAMILY" -> ConversationCreationLocation.GROUP_TAB_MYFAMILY
            "FIND_FRIENDS_BIRTHDAYS" -> ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS
            "SECONDS_ALBUM_REQUEST" -> ConversationCreationLocation.SECONDS_ALBUM_REQUEST
            "PEOPLE_TAB" -> ConversationCreationLocation.PEOPLE_TAB
            "PRO_BETA_ADMIN_OB" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB
            "VIDEO_REACTION" -> ConversationCreationLocation.VIDEO_REACTION
            "REJOINED_HIGHLIGHT" -> ConversationCreationLocation.REJOINED_HIGHLIGHT
            "BROADCAST_CREATE" -> ConversationCreationLocation.BROADCAST_CREATE
            "FUX_FIND_FRIENDS_ADD_CONTACT" -> ConversationCreationLocation.FUX_FIND_FRIENDS_ADD_CONTACT
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }

    /**
     * "UNKNOWN" is an ordinary stored value that maps to its own constant, not a catch-all. An
     * unrecognized string still throws instead of landing on UNKNOWN.
     */
    private fun __ConversationJoinState_stringToEnum(_value: String): ConversationJoinState =
        when (_value) {
            "BROADCAST_JOINED" -> ConversationJoinState.BROADCAST_JOINED
            "BROADCAST_INVITED_INDIRECT" -> ConversationJoinState.BROADCAST_INVITED_INDIRECT
            "UNKNOWN" -> ConversationJoinState.UNKNOWN
            "BROADCAST_INVITED" -> ConversationJoinState.BROADCAST_INVITED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }

    /**
     * A value outside these three names throws IllegalArgumentException. Branch order has no
     * effect, because each branch matches exactly one string.
     */
    private fun __ArchiveViewState_stringToEnum(_value: String): ArchiveViewState =
        when (_value) {
            "DELAY_REQUIRED" -> ArchiveViewState.DELAY_REQUIRED
            "REQUESTED" -> ArchiveViewState.REQUESTED
            "PLAYABLE" -> ArchiveViewState.PLAYABLE
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }

    /**
     * As with the join state, "NONE" and "UNKNOWN" are matched like any other name. A string
     * outside these five throws rather than being read as one of them.
     */
    private fun __PushHighlight_stringToEnum(_value: String): ConversationRoom.PushHighlight =
        when (_value) {
            "DORMANT" -> ConversationRoom.PushHighlight.DORMANT
            "REJOINING_USER" -> ConversationRoom.PushHighlight.REJOINING_USER
            "NONE" -> ConversationRoom.PushHighlight.NONE
            "UNKNOWN" -> ConversationRoom.PushHighlight.UNKNOWN
            "BIRTHDAY" -> ConversationRoom.PushHighlight.BIRTHDAY
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }

    /**
     * Only "PRO" is accepted. Every other stored value throws IllegalArgumentException, so this
     * column must hold nothing but that name whenever it is read through here.
     */
    private fun __BroadcastSpecialType_stringToEnum(_value: String): BroadcastSpecialType =
        when (_value) {
            "PRO" -> BroadcastSpecialType.PRO
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }

    /**
     * Exposes the type converters this DAO depends on, separate from any instance.
     */
    companion object {
        /**
         * The getter builds a new list on every read, naming Converters as the one converter class
         * the database has to supply for this DAO.
         */
        val requiredConverters: List<KClass<*>>
            get() = listOf(Converters::class)
    }
}
