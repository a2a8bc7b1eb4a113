package co.prisator.marcopolo.analytics

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Nested enum types inside the Properties class, each carrying its string value.
 */
@StabilityInferred(parameters = 1)
class AnalyticSchema {
    /**
     * Constants are grouped by enum type, so the same constant name can appear in several enums.
     * For example, NETWORK appears in both download error enums and BRAZE in two referrer enums,
     * and each is its own type.
     */
    @StabilityInferred(parameters = 1)
    class Properties {
        /**
         * Every value here is lowercase words separated by spaces. Renaming a constant leaves
         * value unchanged, but editing the string changes what value returns.
         */
        enum class ConvoConnectLocation(val value: String) {
            CONVERSATION_FOOTER("conversation footer"),
            CONNECT_RESPONSE("connect response"),
            HOME_FIND_FRIENDS("home find friends"),
            FIND_FRIENDS_YOU_KNOW("find friends you know"),
            FIND_FRIENDS_JOINED("find friends joined"),
            FIND_FRIENDS_BIRTHDAYS("find friends birthdays"),
            FUX_FIND_FRIENDS("fux find friends"),
            CONVERSATION_PROMPT("conversation prompt"),
            CONVERSATION_QUICK_EMOJI("conversation quick emoji"),
            CONVERSATION_STICKERS_BOTTOM_SHEET("conversation stickers bottom sheet")
        }

        /**
         * UNKNOWN is an ordinary constant with its own string. Nothing in this enum falls back to
         * it automatically.
         */
        enum class ConvoConnectType(val value: String) {
            UNKNOWN("unknown"),
            WAVE("wave"),
            WAVE_BACK("wave back"),
            HAPPY_BIRTHDAY("happy birthday"),
            THANKS("thanks"),
            ANIMATED_IMAGE("animated image"),
            STICKERS_BOTTOM_SHEET("stickers bottom sheet")
        }

        enum class ConvoHintType(val value: String) {
            YOUR_TURN("your turn"),
            YOU_RECORDED_YOUR_FIRST_POLO("you recorded your first polo")
        }

        enum class ConvoPreviewReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            ACTION_ITEMS_PUSH("action items push")
        }

        enum class DeepLinkType(val value: String) {
            INVITE("invite"),
            MESSAGE("message"),
            SHARE("share"),
            GROUP("group"),
            SHARECAST("sharecast"),
            SUBSCRIPTIONS("subscriptions"),
            CHATS("chats"),
            SETTINGS("settings"),
            PRIVACY_SETTINGS("privacy settings"),
            PLANS("plans"),
            EMAIL_REMINDER("email reminder"),
            SHARECAST_CREATE("sharecast create"),
            PLUS_UPSELL("plus upsell"),
            FAMILY_MANAGE("family manage"),
            DEVICE_VERIFICATION("device verification"),
            STORAGE_UPSELL("storage upsell"),
            STRIPE_SUBSCRIPTION("stripe subscription")
        }

        enum class DeleteConfirmSelection(val value: String) {
            DELETE("delete"),
            CANCEL("cancel")
        }

        enum class DesktopMenuLocation(val value: String) {
            CONVERSATION_HEADER("conversation header"),
            MESSAGE_OVERFLOW("message overflow"),
            CONVERSATION_LIST("conversation list")
        }

        enum class DesktopNewMenuItem(val value: String) {
            NEW_CHAT("new chat"),
            NEW_GROUP("new group")
        }

        /**
         * This set differs from DownloadErrorReason. Here INTERRUPTED gives "interrupted", with no
         * SHARING_RESTRICTED entry. DownloadErrorReason instead has PROCESS_INTERRUPTED, which
         * gives "process interrupted". The two are not interchangeable, even where constants share
         * a name.
         */
        enum class DesktopVideoDownloadErrorReason(val value: String) {
            NETWORK("network"),
            NO_VIDEO("no video"),
            PERMISSIONS("permissions"),
            OUT_OF_SPACE("out of space"),
            INTERRUPTED("interrupted")
        }

        enum class DoNotDisturbTimeframe(val value: String) {
            FIFTEEN_MINUTES("fifteen minutes"),
            ONE_HOUR("one hour"),
            EIGHT_HOURS("eight hours"),
            TWELVE_HOURS("twelve hours")
        }

        enum class DormantStorylineState(val value: String) {
            EVERYTHING_IN_TRASH("everything in trash"),
            EVERYTHING_IN_ARCHIVE("everything in archive"),
            EVERYTHING_REMOVED("everything removed"),
            DELETABLE("deletable")
        }

        /**
         * NETWORK, NO_VIDEO, PERMISSIONS and OUT_OF_SPACE carry the same strings as in
         * DesktopVideoDownloadErrorReason. Value alone therefore does not say which enum produced
         * it.
         */
        enum class DownloadErrorReason(val value: String) {
            NETWORK("network"),
            NO_VIDEO("no video"),
            PERMISSIONS("permissions"),
            OUT_OF_SPACE("out of space"),
            SHARING_RESTRICTED("sharing restricted"),
            PROCESS_INTERRUPTED("process interrupted")
        }

        enum class FixSeatsReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            BRAZE("braze"),
            PUSH("push")
        }

        enum class ForYouTabReferrer(val value: String) {
            TAB_BAR("tab bar"),
            BRAZE("braze"),
            PUSH("push")
        }

        enum class FuxContactLimitedPermBannerReferrer(val value: String) {
            ADD_PEOPLE("add people"),
            INVITE_PEOPLE("invite people"),
            WHO_BROUGHT_YOU("who brought you")
        }

        enum class FuxFeatureIntroVariant(val value: String) {
            SECONDS("seconds"),
            POLO("polo")
        }

        enum class FuxReskinCohort(val value: String) {
            CONTROL("control"),
            TREATMENT("treatment"),
            UNDETERMINED("undetermined")
        }

        /**
         * V1 is the only version, so value is always "v1".
         */
        enum class FuxReskinXPVersion(val value: String) {
            V1("v1")
        }

        enum class FuxStartListSelection(val value: String) {
            SKIP("skip"),
            SECONDS("seconds"),
            PRACTICE_POLOS("practice polos"),
            NEW_CHAT("new chat"),
            CREATE_GROUP("create group")
        }

        enum class GetStartedCard(val value: String) {
            PRIVATE_WAY("private way"),
            SEND_VIDEO("send video"),
            BE_AUTHENTIC("be authentic")
        }

        /**
         * This is the one value in the file that is not lowercase with spaces. PRIVATECONNECTAB
         * yields "privateConnectAB" exactly as written, so a case-insensitive or reformatted
         * comparison would not match it.
         */
        enum class GetStartedVariant(val value: String) {
            PRIVATECONNECTAB("privateConnectAB"),
            RESKIN("reskin")
        }

        enum class GlobalTrashLoadMismatchReason(val value: String) {
            CONVERSATION_COUNT("conversation count")
        }

        /**
         * The numbered tooltip referrers and EVERGREEN_TOOLTIP are separate constants with
         * separate strings. "evergreen tooltip" does not match any of the phase entries.
         */
        enum class GlobalTrashScreenReferrer(val value: String) {
            SETTINGS("settings"),
            EVERGREEN_PHASE_1_TOOLTIP("evergreen phase 1 tooltip"),
            EVERGREEN_PHASE_2_TOOLTIP("evergreen phase 2 tooltip"),
            EVERGREEN_PHASE_3_TOOLTIP("evergreen phase 3 tooltip"),
            EVERGREEN_TOOLTIP("evergreen tooltip"),
            PUSH("push"),
            EMAIL("email"),
            EVERGREEN_TAKEOVER("evergreen takeover")
        }

        enum class GroupContactAddSource(val value: String) {
            CREATE("create"),
            ADD_PEOPLE("add people"),
            BROADCAST_ADD_PEOPLE("broadcast add people")
        }

        enum class GroupContactPickSource(val value: String) {
            SEARCH("search"),
            LIST("list"),
            MANUAL("manual")
        }

        enum class GroupDuplicatePrompAction(val value: String) {
            GO_TO_GROUP("go to group"),
            CREATE("create"),
            CANCEL("cancel")
        }

        enum class GroupInfoReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            CONVERSATION("conversation")
        }

        /**
         * NONE and UNKNOWN are distinct constants, yielding "none" and "unknown".
         */
        enum class HighlightReason(val value: String) {
            NONE("none"),
            DORMANT("dormant"),
            BIRTHDAY("birthday"),
            REJOINING_USER("rejoining user"),
            UNKNOWN("unknown")
        }

        enum class HomeMonthlyUpsellBannerMessageType(val value: String) {
            AI_FEATURES("ai features"),
            PLUS_LITE("plus lite")
        }

        /**
         * Several of these strings, such as "group", "sharecast", "share" and "invite", also
         * appear in DeepLinkType. Matching strings across the two enums does not make them the
         * same type.
         */
        enum class InviteLinkType(val value: String) {
            SERVER_PROVIDED("server provided"),
            GROUP("group"),
            SHARECAST("sharecast"),
            SHARE("share"),
            INSTALL("install"),
            INVITE("invite")
        }

        enum class InviteViaLinkReferrer(val value: String) {
            CONTACTS_TAB("contacts tab"),
            EMAIL("email")
        }

        enum class LandingPageReferrer(val value: String) {
            SETTINGS("settings"),
            DEEP_LINK("deep link")
        }

        enum class LinkType(val value: String) {
            SECONDS_REQUEST("seconds request"),
            BCAST_REQUEST("bcast request")
        }

        enum class LoginNewNumberSource(val value: String) {
            FUX("fux")
        }

        /**
         * MarkReferrer, MenuReferrer and MuteReferrer reuse the convo preview strings word for
         * word. Within each enum, every string is distinct.
         */
        enum class MarkReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript")
        }

        enum class MenuReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript"),
            CONVO_PREVIEW_HEADER("convo preview header"),
            ACTIVITY_CENTER_HEADER("activity center header")
        }

        enum class MuteReferrer(val value: String) {
            CONVO("convo"),
            CONVO_PREVIEW_HEADER("convo preview header"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript"),
            GLOBAL_TRASH("global trash"),
            STORAGE_HUB_ARCHIVE("storage hub archive"),
            STORAGE_HUB_BOOKMARKS("storage hub bookmarks"),
            STORAGE_HUB_TRASH("storage hub trash"),
            GLOBAL_SEARCH("global search"),
            AI_ACTIVITY_CENTER("ai activity center")
        }
    }
}
