package co.prisator.marcopolo.analytics

// Nested enums of AnalyticSchema.Properties, each mapping a constant to its analytics string value.
class AnalyticSchema {
    /**
     * Each enum keeps its analytics string in value, separate from the constant name. Renaming a
     * constant leaves the recorded string unchanged. Editing a string changes what is recorded and
     * separates it from data logged under the old wording. Declaration order fixes each constant's
     * ordinal and its place in values(), so adding entries at the end leaves existing ordinals
     * where they are.
     */
    class Properties {
        /**
         * The same string can appear in several enums, for example "find friends" here and in
         * OpenSettingsAppSource and PermissionRequestSource. Each enum is its own type, so those
         * constants never mix. Within one enum every value is distinct, so a recorded string maps
         * back to exactly one constant.
         */
        enum class NewChatSectionName(val value: String) {
            FIND_FRIENDS("find friends"),
            INVITE_FRIENDS("invite friends"),
            CELEBRANTS("celebrants"),
            INVITEABLES("inviteables"),
            REGISTERED_AND_REACHABLE_USERS("registered and reachable users"),
            RECENTLY_ACTIVE_USERS("recently active users"),
            SEARCH_USERS("search users"),
            SEARCH_GROUPS("search groups"),
            SEARCH_SHARECASTS("search sharecasts"),
        }

        enum class NoteSendSource(val value: String) {
            PREVIEW_TEXT("preview text"),
            CONVERSATION_QUICK_EMOJI("conversation quick emoji"),
            STICKERS_BOTTOM_SHEET("stickers bottom sheet"),
        }

        enum class NotifAppLaunchReason(val value: String) {
            OTHER("other"),
            PUSH_NOTIFICATION("push notification"),
        }

        enum class NotificationPreferenceCenterHighlightedSection(val value: String) {
            ACCOUNT("account"),
            TRASH_REMINDERS("trash reminders"),
            MARKETING("marketing"),
        }

        enum class NotificationPreferenceCenterReferrer(val value: String) {
            SETTINGS("settings"),
            STORAGE_EVERGREEN_TOOLTIP("storage evergreen tooltip"),
            EMAIL("email"),
        }

        enum class OpenSettingsAppReason(val value: String) {
            CAMERA("camera"),
            CONTACTS("contacts"),
            MIC("mic"),
            NOTIFICATIONS("notifications"),
            PHOTOS("photos"),
        }

        enum class OpenSettingsAppSource(val value: String) {
            CONTACTS("contacts"),
            CONVO_CREATE("convo create"),
            CONVO_TAKEOVER("convo takeover"),
            FIND_FRIENDS("find friends"),
            FUX_ADD_PEOPLE("fux add people"),
            FUX_INVITE_PEOPLE("fux invite people"),
            FUX_POLO_WAITING("fux polo waiting"),
            FUX_WHO_BROUGHT_YOU("fux who brought you"),
            GROUP_ADD("group add"),
            GROUP_CREATION("group creation"),
            HOME("home"),
            MESSAGE_MENU("message menu"),
            NEW_CHAT("new chat"),
            NEW_CHAT_SEARCH("new chat search"),
            NOTIFICATION_SETTINGS("notification settings"),
            PHOTO_RECORD("photo record"),
            PHOTO_SAVE("photo save"),
            SECONDS("seconds"),
            SECONDS_SETTINGS("seconds settings"),
            SELECT_USERS("select users"),
            SEND_GUEST_PASS("send guest pass"),
            STORAGE_HUB("storage hub"),
            VIDEO_RECORD("video record"),
            VIDEO_RECORD_HD("video record hd"),
        }

        enum class PauseUpsellMessage(val value: String) {
            SPEED("speed"),
            TRANSCRIPTS("transcripts"),
            BACKGROUND_AUDIO("background audio"),
        }

        enum class PaywallResetReferrer(val value: String) {
            CONVO("convo"),
            CONVO_PREVIEW("convo preview"),
        }

        enum class PermissionRequestSource(val value: String) {
            FUX_GET_STARTED("fux get started"),
            FUX_ENTER_PHONE("fux enter phone"),
            FUX_COMPLETE_PROFILE("fux complete profile"),
            FUX_FIND_FRIENDS("fux find friends"),
            FUX_ALLOW_CONTACTS_INTRO("fux allow contacts intro"),
            FUX_POLO_WAITING("fux polo waiting"),
            FUX_WHO_BROUGHT_YOU("fux who brought you"),
            HOMESCREEN("homescreen"),
            SECONDS("seconds"),
            CONVO("convo"),
            STORYLINE("storyline"),
            CONVO_OPEN("convo open"),
            CONVO_PUSH_TAKEOVER("convo push takeover"),
            NEW_CHAT("new chat"),
            FIRST_HOME_SHOW("first home show"),
            SEND_GUEST_PASS("send guest pass"),
            SHARECAST_PRIVATE_MESSAGE("sharecast private message"),
            SHARECAST_INFO("sharecast info"),
            SHARECAST_NAMING("sharecast naming"),
            SHARECAST_INVITE_VIEWERS("sharecast invite viewers"),
            WELCOME_VIDEO("welcome video"),
            SECONDS_REPLY("seconds reply"),
            SECONDS_SETTINGS("seconds settings"),
            VIDEO_REACTION("video reaction"),
            MESSAGE_REMINDERS("message reminders"),
            STORAGE("storage"),
            CONTACTS("contacts"),
            PROFILE_SETTINGS("profile settings"),
            BOOKMARKS("bookmarks"),
            /**
             * This value is several words long and must match character for character wherever it
             * is compared. It is also distinct from SUBSCRIPTION_SETTINGS_ADD_FROM_CONTACTS in
             * ProPlanManagementReferrer, which lacks "pro plan".
             */
            SUBSCRIPTION_SETTINGS_PRO_PLAN_ADD_FROM_CONTACTS("subscription settings pro plan add from contacts"),
            FIND_FRIENDS("find friends"),
            INVITE("invite"),
            GROUP_CREATION("group creation"),
            GROUP_ADD_MEMBERS("group add members"),
            /**
             * UNKNOWN is an ordinary entry recorded as "unknown". It sits last, so adding sources
             * above it moves its ordinal, while adding them after it does not.
             */
            UNKNOWN("unknown"),
        }

        enum class PermissionResult(val value: String) {
            ACCEPT("accept"),
            DENY("deny"),
            DENY_FOREVER("deny forever"),
        }

        enum class PermissionType(val value: String) {
            CAMERA("camera"),
            MICROPHONE("microphone"),
            CONTACTS("contacts"),
            PUSH("push"),
            GETACCOUNTS("getaccounts"),
            FILE("file"),
            /**
             * As in PermissionRequestSource, UNKNOWN is declared last, and adding types after it
             * keeps the other ordinals stable.
             */
            UNKNOWN("unknown"),
        }

        /**
         * Unlike most enums here, these values join words with underscores, and FULL_TRANSCRIPT is
         * the one entry written with a space. Keep each string exactly as written, because any
         * change in spelling or separator produces a distinct value.
         */
        enum class PlaybackInteractionSource(val value: String) {
            MESSAGE_CELL("message_cell"),
            SCREEN_TAP("screen_tap"),
            GESTURE("gesture"),
            BUTTON("button"),
            BACKGROUND_AUDIO("background_audio"),
            FULL_TRANSCRIPT("full transcript"),
        }

        /**
         * These values use capitalised camel case rather than lower-case words. String comparison
         * is case-sensitive, so "conversation" and "Conversation" would be two different values.
         */
        enum class PlaybackLocation(val value: String) {
            CONVERSATION("Conversation"),
            STORAGEHUB("StorageHub"),
            GLOBALTRASH("GlobalTrash"),
        }

        enum class PlusTourBannerReferrer(val value: String) {
            SIGNUP_PURCHASE_PLUS_TOUR_DEFERRAL("signup purchase plus tour deferral"),
            NO_OPT_IN_TEST_DRIVE("no opt in test drive"),
        }

        enum class PlusTourReferrer(val value: String) {
            SUBSCRIPTION_CONGRATS("subscription congrats"),
            NOTIFICATION("notification"),
            BANNER("banner"),
            FAMILY_PLAN_RECEIVED("family plan received"),
            GUEST_PASS_RECEIVED("guest pass received"),
        }

        enum class PoloWatchReferrer(val value: String) {
            SIGNUP("signup"),
        }

        enum class PoloWatchVariant(val value: String) {
            BASELINE("baseline"),
            PRO_MEMBER("pro member"),
        }

        enum class PostLapseTakeoverReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            EMAIL("email"),
            PUSH("push"),
        }

        enum class PostLapseTakeoverVariant(val value: String) {
            UNLIMITED_STORAGE("unlimited storage"),
        }

        enum class ProAdminOnboardingPhase(val value: String) {
            WELCOME_TO_PRO("welcome to pro"),
            COMPANY_INFO("company info"),
            ADD_PRO_MEMBERS("add pro members"),
            SETUP_COMPLETE("setup complete"),
        }

        enum class ProAdminOnboardingReferrer(val value: String) {
            PRO_BETA_ADMIN_OB("pro beta admin ob"),
            PRO_BETA_ADMIN_OB_BANNER("pro beta admin ob banner"),
        }

        enum class ProBusinessIntroReferrer(val value: String) {
            BRAZE("braze"),
        }

        enum class ProEarlyAccessFreeTrialReferrer(val value: String) {
            PRO_EARLY_ACCESS_BANNER("pro early access banner"),
            HOMESCREEN_TRANSCRIPTS_SEARCH("homescreen transcripts search"),
            BRAZE("braze"),
            SETTINGS("settings"),
            EVERGREEN_NUDGE_BANNER("evergreen nudge banner"),
        }

        /**
         * BASELINE here and in PoloWatchVariant share the string "baseline" but belong to
         * different enum types.
         */
        enum class ProEarlyAccessFreeTrialVariant(val value: String) {
            BASELINE("baseline"),
            TESTIMONIALS("testimonials"),
            BUSINESS_GATE("business gate"),
        }

        enum class ProLeavePlanReferrer(val value: String) {
            PRO_MEMBER_SETTINGS("pro member settings"),
        }

        enum class ProPlanManagementReferrer(val value: String) {
            SETTINGS("settings"),
            PEOPLE_TAB("people tab"),
            SUBSCRIPTION_SETTINGS_ADD_FROM_CONTACTS("subscription settings add from contacts"),
            TRY_PRO_TOGETHER("try pro together"),
            PRO_BETA_ADMIN_OB_BANNER("pro beta admin ob banner"),
            FIX_SEATS_TAKEOVER("fix seats takeover"),
            BRAZE("braze"),
            PUSH("push"),
            /**
             * PRO_BETA_ADMIN_OB and PRO_BETA_ADMIN_OB_BANNER share their strings with
             * ProAdminOnboardingReferrer but come in a different order here. Order only affects
             * this enum's own ordinals, not the strings.
             */
            PRO_BETA_ADMIN_OB("pro beta admin ob"),
        }

        enum class ProSettingsReferrer(val value: String) {
            SETTINGS("settings"),
        }

        enum class ProTrialOptOutReason(val value: String) {
            NO_TIME_TO_TRY("no time to try"),
            DOESNT_SEEM_USEFUL("doesnt seem useful"),
            PRICE_IS_TOO_HIGH("price is too high"),
            MISSING_FEATURES("missing features"),
            JUST_EXPLORING("just exploring"),
        }

        enum class ProTrialOptOutReferrer(val value: String) {
            PRO_ADMIN_SETTINGS("pro admin settings"),
        }

        enum class ProUpsellDismissalMethod(val value: String) {
            DISMISS_BUTTON("dismiss button"),
            FAILED_PRICING_INFO_RESPONSE("failed pricing info response"),
            DETECTED_PRO_PURCHASE("detected pro purchase"),
            BACK_PRESS("back press"),
            UNKNOWN("unknown"),
        }

        enum class ProUserType(val value: String) {
            ADMIN("admin"),
            MEMBER("member"),
            NONE("none"),
        }

        enum class RatingPromptSource(val value: String) {
            POST_RECORD("post record"),
        }

        enum class RecapMode(val value: String) {
            LIGHT("light"),
            FULL("full"),
        }
    }
}
