package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested object groups the events that share the same first string. Every event here passes
 * false as the third argument and tags only AnalyticProject.ACTIVATION.
 */
object AnalyticSchema {

    /**
     * Every event in this group uses "MAX ACT CENTER" as its first string, with the second string
     * telling the events apart.
     */
    object MaxActCenter {
        /**
         * The map receives the referrer's value property, not the Properties object itself.
         */
        class Show(
            val activityCenterReferrer: Properties.ActivityCenterReferrer,
            val conversationId: String
        ) : AnalyticEventV2 {
            /**
             * This getter builds a new AnalyticEvent on every read instead of caching one. All
             * inputs are vals, so repeated reads give the same names and values.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        Pair("ActivityCenterReferrer", activityCenterReferrer.value),
                        Pair("ConversationId", conversationId)
                    )
                )
        }

        /**
         * This takes no parameters, so it is a singleton with an empty property map, and every use
         * sends identical content.
         */
        object RecapMarkAsWatched : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "RECAP MARK AS WATCHED",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        class RecapLoadSuccess(
            val recapCount: Int,
            val isNewRecap: Boolean,
            val recapMode: Properties.RecapMode? = null,
            val inputWordCount: Int? = null,
            val outputWordCount: Int? = null,
            val unreadMessageCount: Int? = null,
            val endpointVersion: Int? = null
        ) : AnalyticEventV2 {
            /**
             * Every key goes into the map even when its argument keeps the null default, so the
             * map always holds seven entries. An omitted value appears as a null under its key,
             * not as a missing key. Only RecapCount and IsNewRecap are never null.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "RECAP LOAD SUCCESS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        Pair("RecapCount", recapCount),
                        Pair("IsNewRecap", isNewRecap),
                        Pair("RecapMode", recapMode?.value),
                        Pair("InputWordCount", inputWordCount),
                        Pair("OutputWordCount", outputWordCount),
                        Pair("UnreadMessageCount", unreadMessageCount),
                        Pair("EndpointVersion", endpointVersion)
                    )
                )
        }

        class ActionItemsShare(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "ACTION ITEMS SHARE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ConversationId", conversationId))
                )
        }

        class AiRecapShow(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "AI RECAP SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ConversationId", conversationId))
                )
        }

        class AiRecapTap(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "AI RECAP TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ConversationId", conversationId))
                )
        }

        /**
         * The error text is sent unchanged under the Error key, and an empty string is sent as
         * given.
         */
        class RecapLoadFail(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "RECAP LOAD FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("Error", error))
                )
        }

        /**
         * This has no parameters, so it is a singleton that always sends an empty property map.
         */
        object MessageDetailsShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "MESSAGE DETAILS SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        class MessageDetailsAction(val actionType: Properties.ActivityCenterMessageDetailsAction) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "MESSAGE DETAILS ACTION",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ActionType", actionType.value))
                )
        }

        class HeaderAction(val actionName: Properties.ActivityCenterHeaderAction) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "HEADER ACTION",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ActionName", actionName.value))
                )
        }
    }

    object Message {
        class Forward(val messageType: String, val owner: String, val messageID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE",
                    "FORWARD",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageType", messageType), Pair("Owner", owner), Pair("MessageID", messageID))
                )
        }

        class SummaryView(val messageID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE",
                    "SUMMARY VIEW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageID", messageID))
                )
        }

        /**
         * FakeDelay is sent as a Boolean value, not as a string like the message ID.
         */
        class SummaryTap(val messageID: String, val fakeDelay: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE",
                    "SUMMARY TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageID", messageID), Pair("FakeDelay", fakeDelay))
                )
        }
    }

    object MessageTranscript {
        /**
         * When transcriptReferrer is left null, the TranscriptReferrer key is still sent, holding
         * null.
         */
        class Show(val messageID: String, val transcriptReferrer: Properties.TranscriptReferrer? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageID", messageID), Pair("TranscriptReferrer", transcriptReferrer?.value))
                )
        }

        class View(
            val messageID: String,
            val transcriptImpressions: Int? = null,
            val transcriptsUpsell: Properties.TranscriptImpressionsState? = null
        ) : AnalyticEventV2 {
            /**
             * TranscriptImpressions and TranscriptsUpsell stay in the map as null when their
             * defaults are used. For example, View("m1") yields three keys, two of them null.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "VIEW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        Pair("MessageID", messageID),
                        Pair("TranscriptImpressions", transcriptImpressions),
                        Pair("TranscriptsUpsell", transcriptsUpsell?.value)
                    )
                )
        }

        class Hide(val messageID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "HIDE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageID", messageID))
                )
        }

        /**
         * The key is spelled "MessageId" here and in the other survey events, while Show, View,
         * Hide and the Message group use "MessageID". The string literal is what gets sent, and
         * renaming the Kotlin property leaves it unchanged.
         */
        class SurveyCancel(val messageId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "SURVEY CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageId", messageId))
                )
        }

        /**
         * The list itself becomes the map value, so its order and any repeated answers pass
         * through. An empty list still produces the TranscriptSurveyResults key.
         */
        class SurveySubmit(val messageId: String, val transcriptSurveyResults: List<String>) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "SURVEY SUBMIT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageId", messageId), Pair("TranscriptSurveyResults", transcriptSurveyResults))
                )
        }

        class SurveyShow(val messageId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "SURVEY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageId", messageId))
                )
        }
    }

    object Mute {
        class Tap(val muteReferrer: Properties.MuteReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MUTE",
                    "TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MuteReferrer", muteReferrer.value))
                )
        }
    }

}
