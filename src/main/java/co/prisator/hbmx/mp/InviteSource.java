package co.prisator.hbmx.mp;

/**
 * The screen or flow an invite was started from. An entry's doc may limit it to one platform
 * (Android only, iOS only) and may carry a P1, P2 or P3 tag. Legacy entries stay in the list
 * beside the current ones. The four ENTER_OVERLAY entries share one doc and differ only by
 * conversation kind. Java gives each constant an ordinal() by its position. Inserting or removing
 * an entry shifts the ordinal of every later one, so anything keyed on ordinals would see
 * different values. Adding at the end leaves existing ordinals as they are.
 */
public enum InviteSource {
    /**
     * Base case
     */
    NONE,
    /**
     * When signup fails to find any friends
     */
    INVITE_OPT_IN,
    /**
     * When signup finds friends via address book matches
     */
    SELECT_FRIENDS,
    /**
     * SelectFriends view, especially after add/remove from Family group (P3)
     */
    SF_FAMILY_GROUP,
    /**
     * SelectFriends view, especially after add/remove from Friends group (P3)
     */
    SF_FRIENDS_GROUP,
    /**
     * SelectFriends view, also displaying in place of Suggested Users list (P3)
     */
    SF_SEE_ALL,
    /**
     * Tell Your Friends view driven by Add Friends (P1, P2, P3)
     */
    ADD_CONTACTS,
    /**
     * Tell Your First Friends view after major home, no friends, clicked +Add (P1, P2)
     */
    ADD_CONTACTS_FUX,
    /**
     * Tell friends opt-in view after tapping an opt-in push ntoification (P3)
     */
    NOTIFICATIONS,
    /**
     * Legacy (P3) - deprecate this?
     */
    ADD_CONTACTS_TAB,
    /**
     * Tell Your First Friends view after major home, no friends, clicked 'No Thanks' (P3)
     */
    TELL_FRIENDS,
    /**
     * Tell Your First Friends view after major home, no friends, clicked +Record (P3)
     */
    HOME_SCREEN,
    /**
     * Invite-opt-in'd user or a friend can tell non-signed-up invited friend about
     */
    INVITED_CONVERSATION,
    /**
     * AndroidTextEntryDialog view for a new group (P3)
     */
    GROUP_CREATE,
    /**
     * AndroidTextEntryDialog view for adding strings to a group (P3)
     */
    GROUP_ADD,
    /**
     * When adding a favorite from any non-chat Android location - note that stories and reminder adding might
     * use HOME_SCREEN dially. Send an additional event in those cases. (P3)
     */
    FAVORITES,
    /**
     * User saw reminder npux in original position (Android only) (P3)
     */
    HOME_SCREEN_STACKED_BOTTOM,
    /**
     * User saw seconds npux in original position (ios only) (P3)
     */
    HOME_SCREEN_STACKED_TOP,
    /**
     * User interacted with a "Grandma" card which triggers send event flow (iOS only) (P3)
     */
    CONTACTS_TAB_CARD,
    /**
     * User interacted with Seconds FUX Reply overlay from the bottom of the chats tab (P3)
     */
    CHATS_TAB_BOTTOM_CARD,
    /**
     * User tapped on the "New Chat" flow from the + button in the chats tab (P3)
     */
    NEW_CHAT,
    /**
     * User interacted with a Suggested tab "Invite Friends" card which triggers send event flow (P3)
     */
    SUGGESTED_TAB,
    /**
     * AndroidTextEntryDialog view for a new broadcast (P3)
     */
    BROADCAST_CREATE,
    /**
     * User has tapped to learn more about broadcasts in conversation info (P3)
     */
    BROADCAST_INFO,
    /**
     * User has tapped on invite to get started on a new broadcast GYB activity
     */
    BROADCAST_EMPTY_ACTIVITY,
    /**
     * User has clicked "Invite New Subscribers" in the drawer menu (from the conversation activity)
     */
    BROADCAST_CONVERSATION_MENU,
    /**
     * User has tapped on bottom drawer tip on the broadcast conversation screen (P3)
     */
    BROADCAST_BOTTOM_DRAWER_TIP,
    /**
     * Legacy.
     */
    SECONDS_SHARE,
    /**
     * Legacy.
     */
    SECONDS_NEW_USER,
    /**
     * Gift plus pass click (P3)
     */
    GIFT_PLUS_PASS,
    /**
     * Jan 2023 campaign gift plus. (P3)
     */
    JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE,
    /**
     * Conversation screen reinvite dialog button if someone declines your invite  (P3)
     */
    CONVERSATION_SCREEN_REINVITE_DIALOG,
    /**
     * Clicked invitation button of prepopulated message screen (P3)
     */
    CONVERSATION_SCREEN_SHARE_MESSAGE_DIALOG,
    /**
     * User sent a Seconds reply after receiving a CTA message (P3)
     */
    CONVERSATION_SCREEN_RECORDING_FINISHED_AUTO_REINVITE,
    /**
     * User clicked button in enter conversation overlay
     */
    ONE_ON_ONE_CONVERSATION_ENTER_OVERLAY,
    /**
     * User clicked button in enter conversation overlay
     */
    GROUP_CONVERSATION_ENTER_OVERLAY,
    /**
     * User clicked button in enter conversation overlay
     */
    FAMILY_GROUP_CONVERSATION_ENTER_OVERLAY,
    /**
     * User clicked button in enter conversation overlay
     */
    BROADCAST_CONVERSATION_ENTER_OVERLAY,
    /**
     * User clicked X button on DeletedConversationActivity to invite the other
     * delete user again
     */
    CONVERSATION_DELETED_ACCOUNT,
    /**
     * User tapped the invite members CTA on the Plan Management screen (P3)
     */
    PRO_PLAN_MANAGEMENT,
    /**
     * User tapped Share Story FAB
     */
    STORYLINE_MENU_SHARE,
    /**
     * People tab top bar invite icon
     */
    PEOPLE_TAB,
    /**
     * CTA for reinvite on conversation activity, android only
     */
    CONVERSATION_SCREEN_REINVITE_BANNER,
    /**
     * CTA for reinvite from cell of Plan Management screen (P3)
     */
    PRO_PLAN_MANAGEMENT_MEMBER_CELL_INVITE_BUTTON,
    /**
     * CTA for admin caption send button during 1on1 move onboarding (P3)
     */
    PRO_BETA_ADMIN_OB_MOVE_1ON1,
    /**
     * CTA for create new project group
     */
    PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP,
    /**
     * CTA for create project, add from contacts button
     */
    PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS,
    /**
     * User clicked invite dialog after recording a small video overlay (P3)
     */
    CONVERSATION_SCREEN_VIDEO_REINVITE_DIALOG,
    /**
     * User taps on search text field on Home screen
     */
    HOME_SEARCH,
    /**
     * User taps on invite contact through conversation search
     *
     */
    NEW_CHAT_SEARCH,
    /**
     * On first chat experience for InviteContactsActivity:
     * sentinel page after the user has clicked send on sending the first chat.
     *
     */
    FUX_FIRST_CHAT
}
