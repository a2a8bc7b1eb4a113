package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested type is one analytics event. getEvent has an expression body, so every call builds a
 * fresh AnalyticEvent from the current field values. Every event in this file sets logToDebugger
 * to false and reports only to the ACTIVATION project.
 */
object AnalyticSchema {
    class Convo {
        /**
         * Only conversationID, previewReferrer and unreadMessageCount are required. The other four
         * default to null when the caller has nothing to report.
         */
        class PreviewOpen(
            val conversationID: String,
            val previewReferrer: Properties.ConvoPreviewReferrer,
            val unreadMessageCount: Int,
            val convoPreviewImpressions: Int? = null,
            val transcriptsUpsell: Properties.TranscriptImpressionsState? = null,
            val fakeDelay: Boolean? = null,
            val isEmptyState: Boolean? = null
        ) : AnalyticEventV2 {
            /**
             * Null optionals are not dropped. Their keys stay in the map with a null value.
             * transcriptsUpsell uses ?.value, so a null argument records null instead of throwing.
             * mapOf keeps insertion order, so properties come out in the order listed here, not
             * constructor order.
             */
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO",
                event = "PREVIEW OPEN",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID,
                    "PreviewReferrer" to previewReferrer.value,
                    "ConvoPreviewImpressions" to convoPreviewImpressions,
                    "TranscriptsUpsell" to transcriptsUpsell?.value,
                    "UnreadMessageCount" to unreadMessageCount,
                    "FakeDelay" to fakeDelay,
                    "IsEmptyState" to isEmptyState
                )
            )
        }

        class PreviewTranscriptShow(
            val messageID: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO",
                event = "PREVIEW TRANSCRIPT SHOW",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageID" to messageID
                )
            )
        }

        class StickerSheetShow(
            val conversationID: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO",
                event = "STICKER SHEET SHOW",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }

        /**
         * Events with no payload are objects, so one shared instance serves every send. Their
         * properties map is empty, not null.
         */
        object TranscriptCopy : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO",
                event = "TRANSCRIPT COPY",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        /**
         * timestampMs holds milliseconds in an Int. Its maximum is 2,147,483,647 ms, which is
         * about 24.8 days.
         */
        class TranscriptSeek(
            val conversationID: String,
            val messageID: String,
            val timestampMs: Int
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO",
                event = "TRANSCRIPT SEEK",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID,
                    "MessageID" to messageID,
                    "TimestampMs" to timestampMs
                )
            )
        }

        object TranscriptTooltipDismiss : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO",
                event = "TRANSCRIPT TOOLTIP DISMISS",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object TranscriptTooltipShow : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO",
                event = "TRANSCRIPT TOOLTIP SHOW",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoHint {
        class Show(
            val type: Properties.ConvoHintType
        ) : AnalyticEventV2 {
            /**
             * This records type.value rather than the type object itself, so the logged string is
             * whatever value holds.
             */
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO HINT",
                event = "SHOW",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Type" to type.value
                )
            )
        }
    }

    object ConvoNoteUrl {
        class Unfurl(
            val missingImage: Boolean
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO NOTE URL",
                event = "UNFURL",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MissingImage" to missingImage
                )
            )
        }

        class UnfurlFail(
            val error: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO NOTE URL",
                event = "UNFURL FAIL",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Error" to error
                )
            )
        }

        object UnfurlTap : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO NOTE URL",
                event = "UNFURL TAP",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoPasteButton {
        object Show : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO PASTE BUTTON",
                event = "SHOW",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Tap : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO PASTE BUTTON",
                event = "TAP",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoPreview {
        class HeaderAction(
            val actionName: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO PREVIEW",
                event = "HEADER ACTION",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ActionName" to actionName
                )
            )
        }
    }

    object ConvoProLabelTooltip {
        object Dismiss : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO PRO LABEL TOOLTIP",
                event = "DISMISS",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO PRO LABEL TOOLTIP",
                event = "SHOW",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoProShareTooltip {
        object Dismiss : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO PRO SHARE TOOLTIP",
                event = "DISMISS",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO PRO SHARE TOOLTIP",
                event = "SHOW",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoScreenActionsFooter {
        class Tap(
            val action: Properties.ConversationScreenFooterAction
        ) : AnalyticEventV2 {
            /**
             * The property key here is lowercase "action", while other events use capitalised
             * keys. Map keys match exactly, so any consumer must use this spelling.
             */
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO SCREEN ACTIONS FOOTER",
                event = "TAP",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "action" to action.value
                )
            )
        }
    }

    object ConvoSecondChanceDialog {
        object Ok : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO SECOND CHANCE DIALOG",
                event = "OK",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO SECOND CHANCE DIALOG",
                event = "SHOW",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Skip : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CONVO SECOND CHANCE DIALOG",
                event = "SKIP",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object CustomEmojiIcon {
        object Tap : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "CUSTOM EMOJI ICON",
                event = "TAP",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object DeepLink {
        /**
         * Only deepLinkType is required. webDeviceId and token default to null and, as in
         * PreviewOpen, are still sent as keys with null values.
         */
        class Open(
            val deepLinkType: Properties.DeepLinkType,
            val webDeviceId: String? = null,
            val token: String? = null
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                feature = "DEEP LINK",
                event = "OPEN",
                logToDebugger = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "DeepLinkType" to deepLinkType.value,
                    "WebDeviceId" to webDeviceId,
                    "Token" to token
                )
            )
        }
    }
}
