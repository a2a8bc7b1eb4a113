package co.prisator.marcopolo.analytics

// Nested Properties enums, each pairing a constant with its analytics string value.
class AnalyticSchema {
    /**
     * Every enum here keeps its constant name and its string separately. Kotlin's valueOf() and
     * name match the constant name, such as NOT_APPLICABLE, and never the string, such as "not
     * applicable". Passing the string to valueOf() throws IllegalArgumentException, so converting
     * a string back needs a search over entries by value.
     */
    object Properties {
        /**
         * Renaming a constant leaves its value unchanged. Editing a value string changes what is
         * reported even when the constant name stays the same.
         */
        enum class RecipientPushStatus(val value: String) {
            ENABLED("enabled"),
            DISABLED("disabled"),
            /**
             * NOT_APPLICABLE and UNKNOWN are separate values, so one must not be swapped for the
             * other when the status simply can't be read.
             */
            NOT_APPLICABLE("not applicable"),
            UNKNOWN("unknown")
        }

        /**
         * The enums compare by identity. Equal strings in different enums, such as "cancel" here
         * and in SecondsOptionMenuSelection, are still different constants.
         */
        enum class ReplySourcePlaybackFailReason(val value: String) {
            ARCHIVED("archived"),
            DELETED("deleted")
        }

        enum class ReportMenuOption(val value: String) {
            REPORT_PROBLEM("report problem"),
            REPORT_AS_DECEASED("report as deceased")
        }

        enum class SearchScreenReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            NEW_CHAT("new chat")
        }

        enum class SecondsAlbumListReferrer(val value: String) {
            HOME_FAB("home fab"),
            SECONDS_TAB("seconds tab")
        }

        enum class SecondsAlbumOptionMenuSelection(val value: String) {
            MUTE("mute"),
            UNMUTE("unmute"),
            HIDE("hide"),
            SHOW("show"),
            CANCEL("cancel")
        }

        enum class SecondsAlbumRequestReferrer(val value: String) {
            ALBUM_LIST("album list"),
            REQUEST_ALBUM("request album")
        }

        enum class SecondsInviteChoicesReferrer(val value: String) {
            POST_RECORD("post record"),
            OWN_PLAYBACK("own playback"),
            ALBUM_PLAYBACK("album playback")
        }

        enum class SecondsInviteMethod(val value: String) {
            SHARE_SHEET("share sheet"),
            SMS("sms"),
            COPY_LINK("copy link"),
            CONTACT_PICKER("contact picker")
        }

        enum class SecondsMediaType(val value: String) {
            SECOND("second"),
            CARD("card")
        }

        enum class SecondsOnboardTipLocation(val value: String) {
            PRIVACY_SETTINGS("privacy settings"),
            RECORD_INTRO("record intro")
        }

        enum class SecondsOptionMenuSelection(val value: String) {
            SAVE("save"),
            REPORT("report"),
            DELETE("delete"),
            CANCEL("cancel")
        }

        enum class SecondsRecordTab(val value: String) {
            TEXT("text"),
            CAMERA("camera"),
            PHOTO("photo")
        }

        enum class SecondsShareLinkInfoReferrer(val value: String) {
            /**
             * UNKNOWN is declared first here, so it has ordinal 0. Reordering the entries changes
             * ordinal and the order of entries.
             */
            UNKNOWN("unknown"),
            SETTINGS("settings"),
            OWN_ALBUM_PLAYBACK("own album playback")
        }

        enum class SecondsShareLinkTooltipLocation(val value: String) {
            OWN_ALBUM_SHARE_BUTTON("own album share button"),
            RECORD_SCREEN_SETTINGS_BUTTON("record screen settings button")
        }

        enum class SecondsTabIntroReferrer(val value: String) {
            ONBOARDING("onboarding"),
            QUALIFIED_PARTICIPANT("qualified participant")
        }

        /**
         * The longest referrer list. OTHER comes last, after all the named referrers, and is the
         * only catch-all value.
         */
        enum class SecondsTabReferrer(val value: String) {
            TAB_BAR("tab bar"),
            ALBUM_REQUEST("album request"),
            SHARE_LINK("share link"),
            PHOTO_POLO_OPT_IN("photo polo opt in"),
            BACK_CAMERA_OPT_IN("back camera opt in"),
            LEARN_MORE("learn more"),
            PUSH("push"),
            CONVERSATION("conversation"),
            FEATURE_FLAG("feature flag"),
            CURRENT_USER_ALBUM_TILE("current user album tile"),
            ONBOARDING("onboarding"),
            FUX_INTRO("fux intro"),
            INVITE_TAKEOVER("invite takeover"),
            /**
             * "seconds home fab" is a different string from the "home fab" in
             * SecondsAlbumListReferrer, even though both come from a FAB.
             */
            SECONDS_HOME_FAB("seconds home fab"),
            ALBUM_RECORD_ENCOURAGEMENT("album record encouragement"),
            ALBUM_PLAYBACK("album playback"),
            SHORTCUT("shortcut"),
            RETENTION_WAYS_TO_CONNECT("retention ways to connect"),
            UPGRADE("upgrade"),
            OTHER("other")
        }

        enum class SecondsTextBeginTrigger(val value: String) {
            TEXT_FIELD("text field"),
            EMOJI_BUTTON("emoji button"),
            APPRECIATION("appreciation"),
            QUICK_EMOJI("quick emoji")
        }

        enum class SecondsViralSource(val value: String) {
            COLD("cold"),
            SUBSCRIPTION("subscription"),
            SHARE_LINK("share link"),
            ALBUM_REQUEST("album request"),
            OTHER("other")
        }

        enum class SecondsWelcomeSource(val value: String) {
            CONVERSATION_STORYLINE("conversation storyline"),
            CONVERSATION_DORMANT_STORYLINE("conversation dormant storyline"),
            HOME_SCREEN_BUTTON("home screen button"),
            NOTIFICATION_TAP("notification tap"),
            OTHER("other"),
            SHARE_LINK("share link"),
            MY_SECONDS("my seconds")
        }

        /**
         * Several strings here, such as "braze", "push" and the "pro beta admin ob" group, are
         * repeated word for word in ShareSheetSource. Changing one copy does not change the other.
         */
        enum class SelectUsersReferrer(val value: String) {
            SETTINGS_PRO_PLAN_MANAGEMENT("settings pro plan management"),
            PEOPLE_TAB("people tab"),
            SUBSCRIPTION_SETTINGS_PRO_PLAN_ADD_FROM_CONTACTS("subscription settings pro plan add from contacts"),
            TRY_PRO_TOGETHER("try pro together"),
            FIX_SEATS_TAKEOVER("fix seats takeover"),
            BRAZE("braze"),
            PUSH("push"),
            PRO_BETA_ADMIN_OB("pro beta admin ob"),
            PRO_BETA_ADMIN_OB_BANNER("pro beta admin ob banner"),
            PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS("pro beta admin ob add from contacts")
        }

        enum class ShareDirectDestination(val value: String) {
            MESSAGES("messages"),
            WHATSAPP("whatsapp"),
            GMAIL("gmail"),
            FACEBOOK_MESSENGER("facebook messenger")
        }

        enum class ShareLinkAction(val value: String) {
            SHOW_SHARE_SHEET("show share sheet"),
            COPY_LINK("copy link"),
            SHOW_QR_CODE("show qr code"),
            SHARE_VIA_MESSAGES("share via messages"),
            SHARE_VIA_FACEBOOK_MESSENGER("share via facebook messenger"),
            SHARE_VIA_WHATSAPP("share via whatsapp"),
            SHARE_VIA_GMAIL("share via gmail")
        }

        enum class ShareLinkChannel(val value: String) {
            INDIVIDUAL("individual"),
            SECONDS_ALBUM("seconds album")
        }

        enum class ShareLinkSource(val value: String) {
            INVITE_SCREEN("invite screen"),
            CONTACTS_TAB("contacts tab"),
            GROUP_ADD_MEMBERS("group add members"),
            GROUP_MEMBER_INFO("group member info"),
            CONVERSATION_SCREEN_SHARE_MESSAGE_DIALOG("conversation screen share message dialog"),
            GROUP_CONVERSATION_INVITE_SHARE_SHEET("group conversation invite share sheet"),
            ONBOARDING_INVITE_FRIENDS("onboarding invite friends"),
            HOME_SEARCH("home search"),
            NEW_CHAT("new chat")
        }

        enum class ShareMethod(val value: String) {
            SMS_APP("sms app"),
            SHARE_SHEET("share sheet")
        }

        enum class ShareSheetAttachment(val value: String) {
            SHARE_LINK("share link"),
            MESSAGE_WITH_SHARE_LINK("message with share link"),
            TRANSCRIPT_TEXT("transcript text")
        }

        /**
         * MESSAGES and MESSENGER are separate options with values "messages" and "messenger". This
         * enum uses "facebook", while ShareDirectDestination spells it "facebook messenger".
         */
        enum class ShareSheetOption(val value: String) {
            MESSAGES("messages"),
            EMAIL("email"),
            COPY("copy"),
            WHATSAPP("whatsapp"),
            FACEBOOK("facebook"),
            MESSENGER("messenger"),
            OTHER("other")
        }

        /**
         * Every value must stay unique within this enum. Two constants sharing a string could not
         * be told apart by value.
         */
        enum class ShareSheetSource(val value: String) {
            SETTINGS_PRO_PLAN_MANAGEMENT("settings pro plan management"),
            INVITE_TAB("invite tab"),
            INVITE_TAB_QR_CODE("invite tab qr code"),
            ONBOARDING_INVITE_FRIENDS("onboarding invite friends"),
            STORYLINE_MENU_SHARE("storyline menu share"),
            PEOPLE_TAB("people tab"),
            SUBSCRIPTION_SETTINGS_PRO_PLAN_ADD_FROM_CONTACTS("subscription settings pro plan add from contacts"),
            ONBOARDING_SHARE_LINK("onboarding share link"),
            TRY_PRO_TOGETHER("try pro together"),
            PRO_BETA_ADMIN_OB_BANNER("pro beta admin ob banner"),
            GROUP_ADD_MEMBERS("group add members"),
            GROUP_SHARE_LINK_QR_CODE("group share link qr code"),
            GROUP_MEMBER_INFO("group member info"),
            FIX_SEATS_TAKEOVER("fix seats takeover"),
            BRAZE("braze"),
            PUSH("push"),
            CONVERSATION_REINVITE_DIALOG("conversation reinvite dialog"),
            GROUP_CONVERSATION_INVITE_SHARE_SHEET("group conversation invite share sheet"),
            PRO_BETA_ADMIN_OB("pro beta admin ob"),
            PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS("pro beta admin ob add from contacts"),
            HOME_SEARCH("home search"),
            NEW_CHAT("new chat"),
            TRANSCRIPT_PIP("transcript pip"),
            HOME_FIND_FRIENDS("home find friends")
        }

        enum class StorageAnnouncementTakeoverReferrer(val value: String) {
            EMAIL("email"),
            PUSH("push"),
            HOMESCREEN("homescreen")
        }

        /**
         * EVERGREEN is the only constant, so a `when` over this enum is exhaustive with one
         * branch. Adding a constant makes such a `when` expression fail to compile until the new
         * constant is handled.
         */
        enum class StorageCampaign(val value: String) {
            EVERGREEN("evergreen")
        }

        enum class StorageHubArchiveShowReferrer(val value: String) {
            CONVERSATION("conversation"),
            PUSH("push"),
            TAP("tap"),
            FEATURE_DISCOVERY("feature discovery")
        }

        /**
         * UNKNOWN is the fallback here when none of the named reasons apply.
         */
        enum class StorageHubBulkExportFailReason(val value: String) {
            UNVERIFIED_EMAIL("unverified email"),
            EXPORT_IN_PROGRESS("export in progress"),
            LIMIT_EXCEEDED("limit exceeded"),
            CIRCUIT_BREAKER("circuit breaker"),
            UNKNOWN("unknown")
        }
    }
}
