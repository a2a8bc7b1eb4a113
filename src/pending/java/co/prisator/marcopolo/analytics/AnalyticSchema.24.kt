package co.prisator.marcopolo.analytics

// The nested Properties holder and its enum types. Each enum maps a constant to the lowercase
// string value that analytics events send.
object AnalyticSchema {
    /**
     * Renaming a constant leaves its sent string unchanged, but editing a string changes what
     * analytics receives for the same constant. Keep name and string in step so the naming rule
     * above keeps holding.
     */
    object Properties {
        /**
         * Every value in this object is the constant name lowercased, with underscores turned into
         * spaces. For example, HOMESCREEN gives "homescreen" and PERKS_LIST gives "perks list".
         * Enum valueOf matches the constant name, not this value, so "push" will not parse back to
         * PUSH. A lookup by value has to search entries for a matching value.
         */
        enum class AutoRenewReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            EMAIL("email"),
            PUSH("push"),
        }

        enum class AutoRenewVariant(val value: String) {
            BASELINE("baseline"),
            PERKS_LIST("perks list"),
        }

        enum class BookmarkOwner(val value: String) {
            CURRENT_USER("current user"),
            OTHER("other"),
        }

        enum class BookmarkSource(val value: String) {
            CONVERSATION_PLAYBACK("conversation playback"),
            STORAGE_HUB_PLAYBACK("storage hub playback"),
            GLOBAL_TRASH_PLAYBACK("global trash playback"),
            STORYLINE("storyline"),
            MESSAGE_REMINDERS("message reminders"),
        }

        enum class BroadcastAccountNurturePrivateMessageType(val value: String) {
            SHARE_MORE("share more"),
            SHARE_OUTSIDE("share outside"),
        }

        /**
         * "active" is also a ConversationHomeStatus value.
         */
        enum class BroadcastCohort(val value: String) {
            SOCIAL("social"),
            ACTIVE("active"),
        }

        enum class CancellationDestination(val value: String) {
            STRIPE_BILLING_PORTAL("stripe billing portal"),
            APPLE_SUBSCRIPTIONS("apple subscriptions"),
        }

        /**
         * With a single constant, every use of this type sends "registration".
         */
        enum class ClientDeviceValidationContext(val value: String) {
            REGISTRATION("registration"),
        }

        enum class ClientDeviceValidationReason(val value: String) {
            FEATURE_FLAG("feature flag"),
            OS_VERSION("os version"),
            PROVIDER_INVALID("provider invalid"),
            UNSUPPORTED_UI("unsupported ui"),
        }

        enum class ClientDeviceValidationStatus(val value: String) {
            PERFORMED("performed"),
            SKIPPED("skipped"),
            FAILED("failed"),
        }

        enum class ColorModeSetting(val value: String) {
            LIGHT_MODE("light mode"),
            DARK_MODE("dark mode"),
            FOLLOW_SYSTEM_SETTINGS("follow system settings"),
        }

        /**
         * "contacts", "new chat search" and "fux first chat" also appear in
         * ConversationOpenSource.
         */
        enum class ContactPickerSource(val value: String) {
            CONTACTS("contacts"),
            CONVO_CREATE("convo create"),
            FIND_FRIENDS("find friends"),
            GROUP_ADD("group add"),
            NEW_CHAT("new chat"),
            NEW_CHAT_SEARCH("new chat search"),
            SELECT_USERS("select users"),
            FUX_FIRST_CHAT("fux first chat"),
        }

        /**
         * "convo preview summary" and "convo preview transcript" also appear in
         * ConversationOpenSource.
         */
        enum class ContactUsSource(val value: String) {
            RECOUPLE_PROMPT("recouple prompt"),
            LOGIN_COLLISION_PROMPT("login collision prompt"),
            LOGIN_COLLISION_VERIFY_SENT("login collision verify sent"),
            LOGIN_COLLISION_CONFIRM_EMAIL("login collision confirm email"),
            CHANGE_PHONE_ERROR("change phone error"),
            PROMOTIONAL_OFFER_UNAVAILABLE("promotional offer unavailable"),
            CONVO_SUMMARY_TRANSCRIPT("convo summary transcript"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript"),
            HOMESCREEN_CHAT_TILE("homescreen chat tile"),
            ABOUT_US("about us"),
            MESSAGE_TILE("message tile"),
            MESSAGE_TILE_ABUSE("message tile abuse"),
            SECOND_TILE("second tile"),
            SECONDS_SETTINGS_FEEDBACK("seconds settings feedback"),
            STORAGE_HUB_TOOLS("storage hub tools"),
            PURCHASE_ERROR_ALERT("purchase error alert"),
            PRO_EARLY_ACCESS_SETTINGS("pro early access settings"),
            PRO_ADMIN_SETTINGS_CANCEL_TRIAL("pro admin settings cancel trial"),
            ACTIVITY_CENTER_OVERFLOW("activity center overflow"),
            ACTIVITY_CENTER_CATCH_UP_TAB("activity center catch up tab"),
            ACTIVITY_CENTER_ALL_POLOS_TAB("activity center all polos tab"),
            ACTIVITY_CENTER_ACTION_ITEMS_TAB("activity center action items tab"),
            ACTIVITY_CENTER_MENTIONS_TAB("activity center mentions tab"),
        }

        enum class ContactsPermissionType(val value: String) {
            FULL("full"),
            LIMITED("limited"),
        }

        /**
         * "not now" is also a ConversationFollowupResult value, so the two are told apart only by
         * the property they are sent under.
         */
        enum class ContactsPrimerAction(val value: String) {
            NEXT("next"),
            NOT_NOW("not now"),
        }

        enum class ConvReinviteDialogSource(val value: String) {
            REINVITE("reinvite"),
            DORMANT_REINVITE("dormant reinvite"),
        }

        /**
         * UNKNOWN is an ordinary constant with its own string "unknown", so it is sent like any
         * other role.
         */
        enum class ConversationCurrentUserRole(val value: String) {
            UNKNOWN("unknown"),
            OWNER("owner"),
            COOWNER("coowner"),
            VIEWER("viewer"),
            INVITEE("invitee"),
        }

        enum class ConversationFollowupResult(val value: String) {
            NUDGE("nudge"),
            SEND("send"),
            NOT_NOW("not now"),
            ALERT_YES("alert yes"),
            ALERT_NO("alert no"),
        }

        /**
         * Adding or reordering constants shifts ordinal and the order of entries, but leaves each
         * value string as it is.
         */
        enum class ConversationHomeStatus(val value: String) {
            EMOJI("emoji"),
            INVITED("invited"),
            POLO_SENT("polo sent"),
            POLO_SENT_UNWATCHED("polo sent unwatched"),
            POLO_SENT_WATCHED("polo sent watched"),
            POLO_RECEIVED("polo received"),
            POLO_TRANSCRIBED("polo transcribed"),
            ACTIVE("active"),
            JUST_JOINED("just joined"),
            MESSAGE_IN_PROGRESS("message in progress"),
            HAPPY_BIRTHDAY_SENT("happy birthday sent"),
            ADDED_UNREGISTERED("added unregistered"),
            INVITE_NEEDED("invite needed"),
            INVITE_SENT("invite sent"),
            VIDEO_INVITE_NEEDED("video invite needed"),
            VIDEO_INVITE_SENT("video invite sent"),
            CHAT("chat"),
            ADD_MEMBERS("add members"),
            GROUP_UNWATCHED_SINGLE("group unwatched single"),
            GROUP_UNWATCHED_MULTIPLE("group unwatched multiple"),
            NEEDS_APPROVAL("needs approval"),
            DELETED("deleted"),
            BLOCKED("blocked"),
            NONE("none"),
        }

        /**
         * MESSAGE_IN_PROGRESS and VIDEO_INVITE_NEEDED carry the same strings as the
         * ConversationHomeStatus constants of the same name, so a status and its substatus can
         * report identical text.
         */
        enum class ConversationHomeSubstatus(val value: String) {
            HAPPY_BIRTHDAY("happy birthday"),
            HAPPY_BIRTHDAY_HIGHLIGHT("happy birthday highlight"),
            UNWATCHED_FOLLOW_UP("unwatched follow up"),
            FOLLOW_UP("follow up"),
            CATCH_UP("catch up"),
            MESSAGE_IN_PROGRESS("message in progress"),
            VIDEO_INVITE_NEEDED("video invite needed"),
            DORMANT("dormant"),
            DORMANT_HIGHLIGHT("dormant highlight"),
            REJOINED("rejoined"),
            REJOINED_HIGHLIGHT("rejoined highlight"),
            HOME_POLO_ACTION_ITEMS("home polo action items"),
            HOME_POLO_MENTIONS("home polo mentions"),
        }

        /**
         * Values are unique within this enum, but several also appear elsewhere. "needs approval",
         * "deleted", "blocked" and "none" are also ConversationHomeStatus values. "home find
         * friends" and the three find friends values also appear in ConvoAddLocation. A sent
         * string alone does not tell which enum it came from; the property it is sent under does.
         */
        enum class ConversationOpenSource(val value: String) {
            BROADCAST_CREATE("broadcast create"),
            BROADCAST_REQUEST("broadcast request"),
            BROADCAST_RESPONSE_TALK("broadcast response talk"),
            BROADCAST_USER_INFO("broadcast user info"),
            CONTACTS("contacts"),
            CONVERSATION_REPLY("conversation reply"),
            CREATE("create"),
            CREATE_EXISTING("create existing"),
            EMAIL_REMINDER("email reminder"),
            HOME("home"),
            HOME_ADDED_UNREGISTERED("home added unregistered"),
            HOME_BIRTHDAY("home birthday"),
            HOME_BROADCAST_INTRO("home broadcast intro"),
            HOME_BROADCAST_INVITE("home broadcast invite"),
            HOME_BROADCAST_INVITED("home broadcast invited"),
            HOME_BROADCAST_INVITED_INDIRECT("home broadcast invited indirect"),
            HOME_BROADCAST_JOINED("home broadcast joined"),
            HOME_BROADCAST_JOINED_OWNER("home broadcast joined owner"),
            HOME_BROADCAST_JOINED_VIEWER("home broadcast joined viewer"),
            HOME_BROADCAST_NEW_OWNER("home broadcast new owner"),
            HOME_BROADCAST_SETUP("home broadcast setup"),
            HOME_CHATS("home chats"),
            HOME_CHATS_SUGGESTED("home chats suggested"),
            HOME_EMOJI_REACTION("home emoji reaction"),
            HOME_FIND_FRIENDS("home find friends"),
            HOME_INVITE_NEEDED("home invite needed"),
            HOME_INVITE_SENT("home invite sent"),
            HOME_POLO_SENT("home polo sent"),
            HOME_POLO_SENT_WATCHED("home polo sent watched"),
            HOME_POLO_RECEIVED("home polo received"),
            HOME_POLO_TRANSCRIBED("home polo transcribed"),
            HOME_FAMILY_CREATE("home family create"),
            HOME_FAMILY_INVITE("home family invite"),
            HOME_FAMILY_FOLLOWUP("home family followup"),
            HOME_FAMILY_SEND("home family send"),
            HOME_FAVORITE("home favorite"),
            HOME_GROUP_MEMBER_COUNT("home group member count"),
            HOME_IDLE("home idle"),
            HOME_TAP_TO_CHAT("home tap to chat"),
            HOME_ADD_MEMBERS("home add members"),
            HOME_JUST_JOINED("home just joined"),
            HOME_LAST_ACTIVE("home last active"),
            HOME_MESSAGE_UNFINISHED("home message unfinished"),
            HOME_RECONNECT_CONVERSATION("home reconnect conversation"),
            HOME_SUGGESTED_CARDS("home suggested cards"),
            HOME_DORMANT_HIGHLIGHT("home dormant highlight"),
            HOME_RESURFACED_INVITE("home resurfaced invite"),
            HOME_UNWATCHED_SINGLE("home unwatched single"),
            HOME_UNWATCHED_MULTIPLE("home unwatched multiple"),
            FIND_FRIENDS_YOU_KNOW("find friends you know"),
            FIND_FRIENDS_JOINED("find friends joined"),
            FIND_FRIENDS_BIRTHDAYS("find friends birthdays"),
            HOME_VIDEO_INVITE_NEEDED("home video invite needed"),
            HOME_VIDEO_INVITE_SENT("home video invite sent"),
            LINK_MESSAGE("link message"),
            LINK_INVITE("link invite"),
            LINK_JOIN("link join"),
            LINK_JOIN_GROUP("link join group"),
            LINK_SHARE("link share"),
            MESSAGE_PHOTO("message photo"),
            MESSAGE_TEXT("message text"),
            NEW_CHAT_GROUP("new chat group"),
            NEW_CHAT_REGISTERED("new chat registered"),
            NEW_CHAT_INVITE("new chat invite"),
            NEW_CHAT_OPEN("new chat open"),
            NEW_CHAT_PHONE("new chat phone"),
            NEW_CHAT_OTHER("new chat other"),
            NEW_CHAT_SEARCH("new chat search"),
            PUSH_MESSAGE_THAW("push message thaw"),
            NONE("none"),
            NEEDS_APPROVAL("needs approval"),
            DELETED("deleted"),
            BLOCKED("blocked"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript"),
            PEOPLE_TAB("people tab"),
            TRANSCRIPTS_AND_CHATS_SEARCH("transcripts and chats search"),
            ASAP_POLO_WAITING("asap polo waiting"),
            WHO_BROUGHT_YOU("who brought you"),
            /**
             * Digits stay as written. PRO_BETA_ADMIN_OB_MOVE_1ON1 gives "pro beta admin ob move
             * 1on1", following the same lowercase-with-spaces rule as every other constant.
             */
            PRO_BETA_ADMIN_OB_MOVE_1ON1("pro beta admin ob move 1on1"),
            PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP("pro beta admin ob create project group"),
            HOME_SEARCH("home search"),
            ACTIVITY_CENTER_HEADER("activity center header"),
            ACTIVITY_CENTER_CATCH_UP("activity center catch up"),
            ACTIVITY_CENTER_ALL_POLOS("activity center all polos"),
            ACTIVITY_CENTER_MESSAGE_DETAILS("activity center message details"),
            ACTIVITY_CENTER_ACTION_ITEMS("activity center action items"),
            ACTIVITY_CENTER_MENTIONS("activity center mentions"),
            FUX_FIRST_CHAT("fux first chat"),
        }

        /**
         * Each footer action sends its own string. "delete" and "remove" are separate values and
         * are never folded together here.
         */
        enum class ConversationScreenFooterAction(val value: String) {
            FORWARD("forward"),
            DOWNLOAD("download"),
            DELETE("delete"),
            REMOVE("remove"),
            ADD_REMINDER("add reminder"),
            MARK_AS_WATCHED("mark as watched"),
            OVERFLOW_MENU("overflow menu"),
            VIEW_CHAT_ARCHIVE("view chat archive"),
        }

        /**
         * UNKNOWN is an ordinary constant here too, sending "unknown". The other four strings
         * match the ConversationOpenSource values for the same places.
         */
        enum class ConvoAddLocation(val value: String) {
            UNKNOWN("unknown"),
            FUX_FIND_FRIENDS("fux find friends"),
            HOME_FIND_FRIENDS("home find friends"),
            FIND_FRIENDS_YOU_KNOW("find friends you know"),
            FIND_FRIENDS_JOINED("find friends joined"),
            FIND_FRIENDS_BIRTHDAYS("find friends birthdays"),
        }
    }
}
