package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Nested objects group events by their first string (NEW, NEW CHAT, NOTE, NOTIF). Each event
 * supplies that string, an action name, a project set and a property map.
 */
class AnalyticSchema {
    object New {
        class Play(
            val conversationID: String,
            val messageID: String
        ) : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so every read builds a new AnalyticEvent from
             * the current property values.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW",
                    "PLAY",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ConversationID" to conversationID,
                          "MessageID" to messageID)
                )
        }
    }

    object NewChat {
        class ViewAllTap(
            val section: Properties.NewChatSectionName
        ) : AnalyticEventV2 {
            /**
             * The section is sent as its value string, so the string defined on the Properties
             * type is what appears in the data.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "VIEW ALL TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("Section" to section.value)
                )
        }

        /**
         * Events that carry no properties are singletons and always send an empty map.
         */
        object InviteCtaTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "INVITE CTA TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object ShareLinkTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "SHARE LINK TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object MoveChatTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "MOVE CHAT TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object Note {
        class Play(
            val conversationID: String,
            val isAnimatedEmoji: Boolean,
            val linkType: Properties.LinkType? = null,
            val animatedEmoji: String? = null,
            val specializedType: String? = null
        ) : AnalyticEventV2 {
            /**
             * Optional fields are put into the map even when null. Every key is therefore always
             * present, and a missing value shows up as null rather than as an absent key.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NOTE",
                    "PLAY",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ConversationID" to conversationID,
                          "IsAnimatedEmoji" to isAnimatedEmoji,
                          "LinkType" to linkType?.value,
                          "AnimatedEmoji" to animatedEmoji,
                          "SpecializedType" to specializedType)
                )
        }

        class Send(
            val conversationID: String,
            val lineCount: Int,
            val charCount: Int,
            val hasPhone: Boolean,
            val hasLink: Boolean,
            val hasAddress: Boolean,
            val hasEmail: Boolean,
            val hasCustomEmoji: Boolean,
            val urgent: Boolean,
            val background: Int,
            val animatedEmoji: String? = null,
            val specializedType: String? = null,
            val optionText: String? = null,
            val source: Properties.NoteSendSource? = null
        ) : AnalyticEventV2 {
            /**
             * Background goes out as the raw Int. Source and the other optional fields stay in the
             * map as null when they are not given.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NOTE",
                    "SEND",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ConversationID" to conversationID,
                          "LineCount" to lineCount,
                          "CharCount" to charCount,
                          "HasPhone" to hasPhone,
                          "HasLink" to hasLink,
                          "HasAddress" to hasAddress,
                          "HasEmail" to hasEmail,
                          "HasCustomEmoji" to hasCustomEmoji,
                          "Urgent" to urgent,
                          "Background" to background,
                          "AnimatedEmoji" to animatedEmoji,
                          "SpecializedType" to specializedType,
                          "OptionText" to optionText,
                          "Source" to source?.value)
                )
        }
    }

    object Notif {
        class Clear(
            val deliveryDate: String,
            val pushToken: String,
            val transmissionId: String,
            val type: String,
            val appLaunchReason: Properties.NotifAppLaunchReason? = null
        ) : AnalyticEventV2 {
            /**
             * Unlike the other events here, this one is filed under TRANSMISSIONS rather than
             * ACTIVATION. AppLaunchReason is null whenever no reason is passed.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NOTIF",
                    "CLEAR",
                    false,
                    setOf(AnalyticProject.TRANSMISSIONS),
                    mapOf("AppLaunchReason" to appLaunchReason?.value,
                          "DeliveryDate" to deliveryDate,
                          "PushToken" to pushToken,
                          "TransmissionId" to transmissionId,
                          "Type" to type)
                )
        }
    }
}
