package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

// Analytics event definitions, together with the Properties enums those events use.
class AnalyticSchema {
    /**
     * Each constant's string argument, not its Kotlin name, is what the events below send, as in
     * Rate.BannerOpen's source.value. A constant can be renamed without changing the recorded
     * data. Editing a string changes the value that is recorded.
     */
    class Properties {
        enum class SubscriptionExpiredNudgeBannerMessageType(val value: String) {
            UNLIMITED_STORAGE("unlimited storage"),
            SUBSCRIPTION_EXPIRED("subscription expired"),
            FAVE_POLOS("fave polos"),
        }

        /**
         * These are the values for the result of a tap in the test drive begin flow. They are sent
         * as the space-separated strings, for example "no thanks".
         */
        enum class TestDriveBeginTapResult(val value: String) {
            START("start"),
            NO_THANKS("no thanks"),
            LETS_GO("lets go"),
        }

        enum class TestDriveBeginVariant(val value: String) {
            PURCHASE_CANCELLATION("purchase cancellation"),
            SIGNUP_NO_OPT_IN_2024("signup no opt in 2024"),
        }

        enum class TextBackgroundColor(val value: String) {
            BLUE("blue"),
            ORANGE("orange"),
            GREEN("green"),
            PURPLE("purple"),
            BLACK("black"),
        }

        /**
         * These values are camelCase without spaces, unlike the space-separated values in most
         * enums here. Keep the casing exactly as written.
         */
        enum class TileImageSource(val value: String) {
            STORYLINE("storyline"),
            HOME("home"),
            GROUPINFO("groupInfo"),
            BROADCASTINFO("broadcastInfo"),
            BROADCASTCREATE("broadcastCreate"),
        }

        enum class TileType(val value: String) {
            GROUP("group"),
            /**
             * The sent value is "1:1", not the constant's name, so anything matching on the string
             * must use the colon form.
             */
            ONEONE("1:1"),
            TESTBOT("testBot"),
            BROADCAST("broadcast"),
        }

        enum class Toggle(val value: String) {
            ON("on"),
            OFF("off"),
        }

        enum class TranscriptImpressionsState(val value: String) {
            PRE_IMPRESSION_LIMIT("pre impression limit"),
            POST_IMPRESSION_LIMIT("post impression limit"),
        }

        enum class TranscriptReferrer(val value: String) {
            CONVO("convo"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            GLOBAL_TRASH("global trash"),
            STORAGE_HUB_ARCHIVE("storage hub archive"),
            STORAGE_HUB_BOOKMARKS("storage hub bookmarks"),
            STORAGE_HUB_TRASH("storage hub trash"),
            GLOBAL_SEARCH("global search"),
        }

        enum class TranscriptSearchReferrer(val value: String) {
            HOMESCREEN("homescreen"),
        }

        enum class TranscriptSearchResultType(val value: String) {
            LABEL("label"),
            TRANSCRIPT("transcript"),
            SUMMARY("summary"),
            NOTE("note"),
        }

        /**
         * The last constant has no trailing comma. Adding a method body after it would need a
         * semicolon.
         */
        enum class VcodeDeliveryMethod(val value: String) {
            SMS("sms"),
            WHATSAPP("whatsapp")
        }

        enum class WalletPlatform(val value: String) {
            APPLEPAY("applePay"),
            GOOGLEPAY("googlePay")
        }

        enum class XPCohort(val value: String) {
            CONTROL("control"),
            TREATMENT("treatment"),
        }

        /**
         * The values are lowercase "v" plus a number, from "v1" to "v5". A new version needs its
         * own constant, because the strings are fixed here.
         */
        enum class XPVersion(val value: String) {
            V1("v1"),
            V2("v2"),
            V3("v3"),
            V4("v4"),
            V5("v5"),
        }
    }

    /**
     * Each event here is an object because it takes no parameters. The same instance can be logged
     * repeatedly, and each one sends an empty property map.
     */
    object PushPerm {
        object Ask : AnalyticEventV2 {
            /**
             * This is a getter, so each read builds a new AnalyticEvent. Nothing is cached on this
             * singleton between reads.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "PUSH PERM",
                    action = "ASK",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Off : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "PUSH PERM",
                    action = "OFF",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object On : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "PUSH PERM",
                    action = "ON",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    object PushProcess {
        /**
         * The keys "ConversationID" and "MessageID" are capitalised. These exact strings, not the
         * Kotlin parameter names, name the properties of the recorded event.
         */
        class EmojiHighlight(val conversationID: String, val messageID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "PUSH PROCESS",
                    action = "EMOJI HIGHLIGHT",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf(
                        "ConversationID" to conversationID,
                        "MessageID" to messageID
                    )
                )
        }
    }

    object Rate {
        /**
         * The enum's value string is sent under "Source", not its constant name.
         */
        class BannerOpen(val source: Properties.RatingPromptSource) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RATE",
                    action = "BANNER OPEN",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf(
                        "Source" to source.value
                    )
                )
        }

        /**
         * The error text is sent unchanged under "Error", even though the event sets personalData
         * to false.
         */
        class BannerOpenError(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RATE",
                    action = "BANNER OPEN ERROR",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf(
                        "Error" to error
                    )
                )
        }
    }

    object Record {
        object CameraSwitch : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RECORD",
                    action = "CAMERA SWITCH",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        /**
         * Duration goes into the map as an Int, not a string, so the value's type reaches the
         * event as passed. Both IDs are sent unchanged.
         */
        class Done(val duration: Int, val conversationID: String, val videoID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RECORD",
                    action = "DONE",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf(
                        "Duration" to duration,
                        "ConversationID" to conversationID,
                        "VideoID" to videoID
                    )
                )
        }

        object MicSwitch : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RECORD",
                    action = "MIC SWITCH",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    object Recouple {
        object Prompt : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RECOUPLE",
                    action = "PROMPT",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    /**
     * Dismiss, Show and Tap share the category "RETENTION OFFER BANNER" and differ only in action.
     * The category string must match exactly across all three for them to group together.
     */
    object RetentionOfferBanner {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RETENTION OFFER BANNER",
                    action = "DISMISS",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RETENTION OFFER BANNER",
                    action = "SHOW",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Tap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RETENTION OFFER BANNER",
                    action = "TAP",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    /**
     * RpPhoto and RpVideo use the same action names, SELECT and TAKE. Only the category, "RP
     * PHOTO" or "RP VIDEO", tells their events apart.
     */
    object RpPhoto {
        object Select : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RP PHOTO",
                    action = "SELECT",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Take : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RP PHOTO",
                    action = "TAKE",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    object RpVideo {
        object Select : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RP VIDEO",
                    action = "SELECT",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Take : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "RP VIDEO",
                    action = "TAKE",
                    personalData = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

}
