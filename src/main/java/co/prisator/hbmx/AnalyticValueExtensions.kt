/*
 * Turns two enums, InviteSource and ConversationCreationLocation, into fixed strings for
 * analytics. Each enum gets an extension property named analyticValue, and the receiver type
 * decides which mapping runs. Both getters are exhaustive when expressions with no else branch, so
 * adding a constant to either enum stops compilation until that constant gets a string here. The
 * two mappings use different styles: InviteSource strings use spaces, while most
 * ConversationCreationLocation strings use underscores. As a result, similarly named constants in
 * the two enums usually yield different text.
 */
package co.prisator.hbmx

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource

/**
 * The getter runs on every read and caches nothing. Most values are the constant name in lower
 * case with underscores turned into spaces; for example, SF_SEE_ALL gives "sf see all". A few
 * values differ from that pattern, so a value can't be relied on to follow from the name.
 */
val InviteSource.analyticValue: String
    get() = when (this) {
        // NONE still maps to a non-empty string, "none", so even the no-source case reports
        // readable text.
        InviteSource.NONE -> "none"
        InviteSource.INVITE_OPT_IN -> "invite opt in"
        InviteSource.SELECT_FRIENDS -> "select friends"
        InviteSource.SF_FAMILY_GROUP -> "sf family group"
        InviteSource.SF_FRIENDS_GROUP -> "sf friends group"
        InviteSource.SF_SEE_ALL -> "sf see all"
        InviteSource.ADD_CONTACTS -> "add contacts"
        InviteSource.ADD_CONTACTS_FUX -> "add contacts fux"
        InviteSource.NOTIFICATIONS -> "notifications"
        InviteSource.ADD_CONTACTS_TAB -> "add contacts tab"
        InviteSource.TELL_FRIENDS -> "tell friends"
        // HOME_SCREEN breaks the name-derived pattern and is reported as "home", not "home
        // screen". ConversationCreationLocation.HOME_SCREEN gives "home_screen" instead.
        InviteSource.HOME_SCREEN -> "home"
        InviteSource.INVITED_CONVERSATION -> "invited conversation"
        InviteSource.GROUP_CREATE -> "group create"
        InviteSource.GROUP_ADD -> "group add"
        InviteSource.FAVORITES -> "favorites"
        InviteSource.HOME_SCREEN_STACKED_BOTTOM -> "home stacked bottom"
        InviteSource.HOME_SCREEN_STACKED_TOP -> "home stacked top"
        InviteSource.CONTACTS_TAB_CARD -> "contacts tab card"
        InviteSource.CHATS_TAB_BOTTOM_CARD -> "chats tab bottom card"
        InviteSource.NEW_CHAT -> "new chat"
        InviteSource.SUGGESTED_TAB -> "suggested tab"
        InviteSource.BROADCAST_CREATE -> "broadcast create"
        InviteSource.BROADCAST_INFO -> "broadcast info"
        InviteSource.BROADCAST_EMPTY_ACTIVITY -> "broadcast empty activity"
        InviteSource.BROADCAST_CONVERSATION_MENU -> "broadcast conversation menu"
        InviteSource.BROADCAST_BOTTOM_DRAWER_TIP -> "broadcast bottom drawer tip"
        InviteSource.SECONDS_SHARE -> "seconds share"
        InviteSource.SECONDS_NEW_USER -> "seconds new user"
        // GIFT_PLUS_PASS and JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE also exist in
        // ConversationCreationLocation, where the same names give "gift_plus_pass" and
        // "jan_2023_campaign_gift_test_drive".
        InviteSource.GIFT_PLUS_PASS -> "gift plus pass"
        InviteSource.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE -> "jan 2023 campaign gift test drive"
        InviteSource.CONVERSATION_SCREEN_REINVITE_DIALOG -> "conversation screen reinvite dialog"
        InviteSource.CONVERSATION_SCREEN_SHARE_MESSAGE_DIALOG -> "conversation screen share message dialog"
        InviteSource.CONVERSATION_SCREEN_RECORDING_FINISHED_AUTO_REINVITE -> "conversation screen recording finished auto reinvite"
        InviteSource.ONE_ON_ONE_CONVERSATION_ENTER_OVERLAY -> "one on one conversation enter overlay"
        InviteSource.GROUP_CONVERSATION_ENTER_OVERLAY -> "group conversation enter overlay"
        InviteSource.FAMILY_GROUP_CONVERSATION_ENTER_OVERLAY -> "family group conversation enter overlay"
        InviteSource.BROADCAST_CONVERSATION_ENTER_OVERLAY -> "broadcast conversation enter overlay"
        InviteSource.CONVERSATION_DELETED_ACCOUNT -> "conversation deleted account"
        InviteSource.PRO_PLAN_MANAGEMENT -> "pro plan management"
        InviteSource.STORYLINE_MENU_SHARE -> "storyline menu share"
        InviteSource.PEOPLE_TAB -> "people tab"
        InviteSource.CONVERSATION_SCREEN_REINVITE_BANNER -> "conversation screen reinvite banner"
        InviteSource.PRO_PLAN_MANAGEMENT_MEMBER_CELL_INVITE_BUTTON -> "pro plan management member cell invite button"
        // "1on1" is kept as written rather than split into words.
        InviteSource.PRO_BETA_ADMIN_OB_MOVE_1ON1 -> "pro beta admin ob move 1on1"
        InviteSource.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP -> "pro beta admin ob create project group"
        InviteSource.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS -> "pro beta admin ob add from contacts"
        InviteSource.CONVERSATION_SCREEN_VIDEO_REINVITE_DIALOG -> "conversation screen video reinvite dialog"
        InviteSource.HOME_SEARCH -> "home search"
        InviteSource.NEW_CHAT_SEARCH -> "new chat search"
        // ConversationCreationLocation.FUX_FIRST_CHAT yields "fux_first_chat" with underscores, so
        // the two properties return different text for this pair of constants.
        InviteSource.FUX_FIRST_CHAT -> "fux first chat"
    }

/**
 * Follows the same pattern as InviteSource.analyticValue but mostly in snake_case. Several
 * constants map to shortened or renamed strings, so look each value up here rather than deriving
 * it from the constant name.
 */
val ConversationCreationLocation.analyticValue: String
    get() = when (this) {
        ConversationCreationLocation.TILE -> "tile"
        ConversationCreationLocation.MENU -> "menu"
        // CONVERSATION reports "1:1", the only value in this mapping that contains a colon and no
        // letters.
        ConversationCreationLocation.CONVERSATION -> "1:1"
        ConversationCreationLocation.ADD_FRIENDS -> "add_friends"
        // NEW_MESSAGE_UI is renamed outright to "nmui_button".
        ConversationCreationLocation.NEW_MESSAGE_UI -> "nmui_button"
        // The underscore between words is dropped here, so MY_FAMILY gives "myfamily" and
        // MY_FRIENDS gives "myfriends". The GROUP_TAB variants below keep "group_tab_" as a prefix
        // before these joined words.
        ConversationCreationLocation.MY_FAMILY -> "myfamily"
        ConversationCreationLocation.MY_FRIENDS -> "myfriends"
        ConversationCreationLocation.PROMPT -> "prompt"
        ConversationCreationLocation.PROMPT_MY_FRIENDS -> "prompt_my_friends"
        ConversationCreationLocation.HOME_SCREEN -> "home_screen"
        ConversationCreationLocation.YOUR_FRIEND_JOINED -> "your_friend_joined"
        ConversationCreationLocation.REPLY_TO_SENDER -> "reply_to_sender"
        ConversationCreationLocation.GROUP_CREATE_PUSH -> "group_create_push"
        // HS_SUGGESTION is written out as "homescreen_suggestion".
        ConversationCreationLocation.HS_SUGGESTION -> "homescreen_suggestion"
        // GROUP_INFO_COPY is reported as "clone".
        ConversationCreationLocation.GROUP_INFO_COPY -> "clone"
        ConversationCreationLocation.INVITE_FRIENDS -> "invite_friends"
        // LIFE_GROUP_CREATE is shortened to "lg_group_create".
        ConversationCreationLocation.LIFE_GROUP_CREATE -> "lg_group_create"
        ConversationCreationLocation.GROUP_TAB -> "group_tab"
        ConversationCreationLocation.GROUP_TAB_MYFAMILY -> "group_tab_myfamily"
        ConversationCreationLocation.GROUP_TAB_MYFRIENDS -> "group_tab_myfriends"
        // The two SUGGESTED_TAB_RECENTLY_* constants drop their prefix and are reported as
        // "friend_joined" and "active_friend".
        ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED -> "friend_joined"
        ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE -> "active_friend"
        ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS -> "todays_birthdays"
        ConversationCreationLocation.SCRAPBOOK_CONVERSATION -> "scrapbook_conversation"
        ConversationCreationLocation.USER_INFO -> "user_info"
        ConversationCreationLocation.FUX_SELECT_FRIENDS -> "fux_select_friends"
        ConversationCreationLocation.LOGIN_SELECT_FRIENDS -> "login_select_friends"
        ConversationCreationLocation.CONTACTS_GROUP_CREATE -> "contacts_group_create"
        ConversationCreationLocation.BROADCAST_CREATE -> "broadcast_create"
        ConversationCreationLocation.NEW_CHAT_GROUP_CREATE -> "new_chat_group_create"
        ConversationCreationLocation.CONTACTS_LIST -> "contacts_list"
        ConversationCreationLocation.NEW_CHAT -> "new_chat"
        ConversationCreationLocation.NEW_CHAT_ENTER_PHONE -> "new_chat_enter_phone"
        ConversationCreationLocation.CONTACTS_SUGGESTED_CARDS -> "contacts_suggested_cards"
        ConversationCreationLocation.HOME_SUGGESTED_CARDS -> "home_suggested_cards"
        ConversationCreationLocation.VIDEO_REACTION -> "video_reaction"
        ConversationCreationLocation.HOME_GROUP_CREATE -> "home_group_create"
        ConversationCreationLocation.HOME_GROUP_CREATE_SIMPLIFIED -> "home_group_create_simplified"
        ConversationCreationLocation.BROADCAST_INFO -> "broadcast_info"
        ConversationCreationLocation.BROADCAST_HEADER -> "broadcast_header"
        ConversationCreationLocation.BROADCAST_VIDEO_RESPONSE -> "broadcast_video_response"
        ConversationCreationLocation.BROADCAST -> "broadcast"
        ConversationCreationLocation.BROADCAST_GROUP_CREATE -> "broadcast_group_create"
        ConversationCreationLocation.BROADCAST_GROUP_INFO -> "broadcast_group_info"
        ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK -> "broadcast_end_of_playback"
        ConversationCreationLocation.SUGGESTED_TAB_SUGGESTED_CONTACTS -> "suggested_tab_suggested_contacts"
        ConversationCreationLocation.SUGGESTED_TAB_CREATE_GROUP -> "suggested_tab_create_group"
        ConversationCreationLocation.GIFT_PLUS_PASS -> "gift_plus_pass"
        ConversationCreationLocation.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE -> "jan_2023_campaign_gift_test_drive"
        ConversationCreationLocation.HOME_CHATS_SUGGESTED -> "home_chats_suggested"
        ConversationCreationLocation.RETENTION_WAYS_TO_CONNECT -> "retention_ways_to_connect"
        ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW -> "find_friends_you_know"
        ConversationCreationLocation.FIND_FRIENDS_JOINED -> "find_friends_joined"
        ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS -> "find_friends_birthdays"
        ConversationCreationLocation.FUX_FIND_FRIENDS -> "fux_find_friends"
        ConversationCreationLocation.SECONDS_ALBUM_REQUEST -> "seconds_album_request"
        ConversationCreationLocation.SECONDS_POLO_REPLY -> "seconds_polo_reply"
        ConversationCreationLocation.SECONDS_SUBSCRIPTION_LIST -> "seconds_subscription_list"
        ConversationCreationLocation.REJOINED_HIGHLIGHT -> "rejoined_highlight"
        ConversationCreationLocation.PRO_PLAN_MANAGEMENT -> "pro_plan_management"
        ConversationCreationLocation.PEOPLE_TAB -> "people_tab"
        ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS -> "pro_plan_management_add_from_contacts"
        ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT -> "pro_beta_admin_ob_main_goal_connect"
        ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP -> "pro_beta_admin_ob_main_goal_group"
        ConversationCreationLocation.PRO_BETA_ADMIN_OB_MOVE_1ON1 -> "pro_beta_admin_ob_move_1on1"
        ConversationCreationLocation.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP -> "pro_beta_admin_ob_create_project_group"
        ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU -> "onboarding_who_brought_you"
        // PRO_BETA_ADMIN_OB and its variants follow the plain lowercase rule; for example,
        // PRO_BETA_ADMIN_OB_BANNER gives "pro_beta_admin_ob_banner".
        ConversationCreationLocation.PRO_BETA_ADMIN_OB -> "pro_beta_admin_ob"
        ConversationCreationLocation.PRO_BETA_ADMIN_OB_BANNER -> "pro_beta_admin_ob_banner"
        ConversationCreationLocation.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS -> "pro_beta_admin_ob_add_from_contacts"
        // These two values use spaces, as InviteSource strings do. So they match the text of
        // InviteSource.HOME_SEARCH and InviteSource.NEW_CHAT_SEARCH exactly, unlike the snake_case
        // entries around them.
        ConversationCreationLocation.HOME_SEARCH -> "home search"
        ConversationCreationLocation.NEW_CHAT_SEARCH -> "new chat search"
        // SUGGESTED_TAB_ADD_CONTACT drops "tab" and gives "suggested_add_contact".
        // SUGGESTED_TAB_SUGGESTED_CONTACTS and SUGGESTED_TAB_CREATE_GROUP keep "suggested_tab_".
        ConversationCreationLocation.SUGGESTED_TAB_ADD_CONTACT -> "suggested_add_contact"
        ConversationCreationLocation.FUX_FIND_FRIENDS_ADD_CONTACT -> "fux_find_friends_add_contact"
        ConversationCreationLocation.FUX_FIRST_CHAT -> "fux_first_chat"
        ConversationCreationLocation.HOME_SLOT_ADD_CLOSE_FRIEND -> "home_slot_add_close_friend"
        ConversationCreationLocation.HOME_SLOT_ADD_FAMILY -> "home_slot_add_family"
        ConversationCreationLocation.HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND -> "home_slot_add_family_or_close_friend"
        ConversationCreationLocation.HOME_SLOT_ADD_SOMEONE_FAR_AWAY -> "home_slot_add_someone_far_away"
        ConversationCreationLocation.HOME_SLOT_START_A_GROUP -> "home_slot_start_a_group"
    }
