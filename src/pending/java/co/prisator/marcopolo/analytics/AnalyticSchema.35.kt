package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each event is identified by a category string and an action string, such as "SHARE DIRECT" with
 * "DONE". These literals and the property key strings are what get recorded, so renaming a Kotlin
 * class changes nothing reported, while editing a literal does.
 */
class AnalyticSchema {

    /**
     * The four ShareDirect events share one category and one property key, and differ only in
     * their action string.
     */
    object ShareDirect {

        /**
         * Typed properties are recorded through their value, not the object itself. The same
         * applies to every Properties argument in this class.
         */
        class Done(val shareDirectDestination: Properties.ShareDirectDestination) : AnalyticEventV2 {
            /**
             * This getter has no backing field, so every read builds a new AnalyticEvent from the
             * constructor value.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE DIRECT",
                    "DONE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareDirectDestination" to shareDirectDestination.value),
                )
        }

        class Cancel(val shareDirectDestination: Properties.ShareDirectDestination) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE DIRECT",
                    "CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareDirectDestination" to shareDirectDestination.value),
                )
        }

        class Fail(val shareDirectDestination: Properties.ShareDirectDestination) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE DIRECT",
                    "FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareDirectDestination" to shareDirectDestination.value),
                )
        }

        class Send(val shareDirectDestination: Properties.ShareDirectDestination) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE DIRECT",
                    "SEND",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareDirectDestination" to shareDirectDestination.value),
                )
        }
    }

    object ShareLink {

        /**
         * shareLinkShareMethod defaults to null, so callers may omit it. The other three arguments
         * are required.
         */
        class Redeem(
            val shareLinkToken: String,
            val shareUserId: String,
            val shareLinkChannel: Properties.ShareLinkChannel,
            val shareLinkShareMethod: String? = null,
        ) : AnalyticEventV2 {
            /**
             * The map always contains the "ShareLinkShareMethod" key. When shareLinkShareMethod
             * keeps its null default, the key is still present with a null value rather than being
             * left out.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK",
                    "REDEEM",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareLinkToken" to shareLinkToken, "ShareLinkShareMethod" to shareLinkShareMethod, "ShareUserId" to shareUserId, "ShareLinkChannel" to shareLinkChannel.value),
                )
        }

        /**
         * As in Redeem, the share method key is included even when it is null. A failed redeem
         * records only the token and method, with no user ID or channel.
         */
        class RedeemFail(val shareLinkToken: String, val shareLinkShareMethod: String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK",
                    "REDEEM FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareLinkToken" to shareLinkToken, "ShareLinkShareMethod" to shareLinkShareMethod),
                )
        }
    }

    object ShareLinkAction {

        class Tap(val shareLinkAction: Properties.ShareLinkAction, val source: Properties.ShareLinkSource) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK ACTION",
                    "TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareLinkAction" to shareLinkAction.value, "Source" to source.value),
                )
        }
    }

    object ShareLinkQrCode {

        /**
         * Events without properties are objects, so one instance is reused for every send. Their
         * property maps are always empty.
         */
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object Reset : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "RESET",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object ResetCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "RESET CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object ResetConfirm : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "RESET CONFIRM",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object Share : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "SHARE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }
    }

    object ShareSheet {

        class Show(val shareSheetSource: Properties.ShareSheetSource, val shareSheetAttachment: Properties.ShareSheetAttachment) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE SHEET",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareSheetSource" to shareSheetSource.value, "ShareSheetAttachment" to shareSheetAttachment.value),
                )
        }

        /**
         * "Type" records the chosen option. The other two keys and values are the same as in Show
         * and Cancel for the same source and attachment.
         */
        class Select(val shareSheetSource: Properties.ShareSheetSource, val shareSheetAttachment: Properties.ShareSheetAttachment, val type: Properties.ShareSheetOption) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE SHEET",
                    "SELECT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareSheetSource" to shareSheetSource.value, "ShareSheetAttachment" to shareSheetAttachment.value, "Type" to type.value),
                )
        }

        class Cancel(val shareSheetSource: Properties.ShareSheetSource, val shareSheetAttachment: Properties.ShareSheetAttachment) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE SHEET",
                    "CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareSheetSource" to shareSheetSource.value, "ShareSheetAttachment" to shareSheetAttachment.value),
                )
        }
    }

    /**
     * Every event in this class, including this one, is tagged with the ACTIVATION project only.
     */
    object SocialHealth {

        class Open(val landingPageReferrer: Properties.LandingPageReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SOCIAL HEALTH",
                    "OPEN",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("LandingPageReferrer" to landingPageReferrer.value),
                )
        }
    }

}
