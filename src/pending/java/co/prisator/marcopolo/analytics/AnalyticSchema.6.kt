package co.prisator.marcopolo.analytics

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Registry of analytics events
 */
@Suppress("MemberVisibilityCanBePrivate")
@StabilityInferred(parameters = 1)
class AnalyticSchema {

    /**
     * Every event in this group sends "CONVO" as its first argument, false as its third, and the
     * ACTIVATION project only. A new event added here should follow the same pattern unless it is
     * meant to be recorded differently.
     */
    @StabilityInferred(parameters = 1)
    class Convo {

        /**
         * Location goes out as its value string. ConversationId and OtherUserID go out unchanged.
         */
        @StabilityInferred(parameters = 1)
        class Add(
            val conversationId: String,
            val location: Properties.ConvoAddLocation,
            val otherUserID: String
        ) : AnalyticEventV2 {
            /**
             * Keys are sent exactly as written. This event uses "ConversationId", while the other
             * events here use "ConversationID", so renaming either one changes the property name
             * that gets recorded.
             */
            override fun getEvent() = AnalyticEvent(
                "CONVO", "ADD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "ConversationId" to conversationId,
                    "Location" to location.value,
                    "OtherUserID" to otherUserID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        class Connect(
            val conversationID: String,
            val type: Properties.ConvoConnectType,
            val location: Properties.ConvoConnectLocation,
            val otherUserID: String? = null
        ) : AnalyticEventV2 {
            /**
             * When otherUserID is not given, "OtherUserID" is still sent, with a null value, so a
             * consumer sees the key on every CONNECT event.
             */
            override fun getEvent() = AnalyticEvent(
                "CONVO", "CONNECT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "ConversationID" to conversationID,
                    "Type" to type.value,
                    "Location" to location.value,
                    "OtherUserID" to otherUserID
                )
            )
        }

        /**
         * Only the values are sent. Nothing here checks that unregisteredMemberCount is within
         * memberCount, or that either count is non-negative.
         */
        @StabilityInferred(parameters = 1)
        class Create(
            val conversationID: String,
            val creationLocation: String,
            val group: Boolean,
            val hidden: Boolean,
            val postedToServer: Boolean,
            val memberCount: Int,
            val unregisteredMemberCount: Int
        ) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                // The explicit Map<String, Any?> type keeps this map the same type as the other
                // events' property maps, which mix strings, booleans and ints.
                val properties: Map<String, Any?> = mapOf(
                    "ConversationID" to conversationID,
                    "CreationLocation" to creationLocation,
                    "Group" to group,
                    "Hidden" to hidden,
                    "PostedToServer" to postedToServer,
                    "MemberCount" to memberCount,
                    "UnregisteredMemberCount" to unregisteredMemberCount
                )
                return AnalyticEvent("CONVO", "CREATE", false, setOf(AnalyticProject.ACTIVATION), properties)
            }
        }

        @StabilityInferred(parameters = 1)
        class DeletedAccountOverlayInviteButtonTap(
            val conversationID: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO", "DELETED ACCOUNT OVERLAY INVITE BUTTON TAP", false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "ConversationID" to conversationID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        class DeletedAccountOverlayShow(
            val conversationID: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO", "DELETED ACCOUNT OVERLAY SHOW", false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "ConversationID" to conversationID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        class GifSheetShow(
            val conversationID: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO",
                "GIF SHEET SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "ConversationID" to conversationID
                )
            )
        }

        /**
         * The four optional parameters default to null. A caller that omits them still sends all
         * fourteen keys.
         */
        @StabilityInferred(parameters = 1)
        class Open(
            val conversationID: String,
            val lastOpenedAt: Int,
            val muted: Boolean,
            val unreadMessageCount: Int,
            val memberCount: Int,
            val unregisteredMemberCount: Int,
            val existsOnServer: Boolean,
            val needsAttention: Boolean,
            val group: Boolean,
            val recipientPushStatus: Properties.RecipientPushStatus,
            val daysSinceLastMessage: Int? = null,
            val openSource: Properties.ConversationOpenSource? = null,
            val homeOpenStatus: Properties.ConversationHomeStatus? = null,
            val homeOpenSubstatus: Properties.ConversationHomeSubstatus? = null
        ) : AnalyticEventV2 {
            /**
             * Every key is always present in this map; the optional fields that were not given go
             * in as null values rather than being left out. The enum fields send their value
             * string, not the enum name.
             */
            override fun getEvent() = AnalyticEvent(
                "CONVO", "OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "ConversationID" to conversationID,
                    "LastOpenedAt" to lastOpenedAt,
                    "Muted" to muted,
                    "UnreadMessageCount" to unreadMessageCount,
                    "MemberCount" to memberCount,
                    "UnregisteredMemberCount" to unregisteredMemberCount,
                    "ExistsOnServer" to existsOnServer,
                    "NeedsAttention" to needsAttention,
                    "Group" to group,
                    "DaysSinceLastMessage" to daysSinceLastMessage,
                    "OpenSource" to openSource?.value,
                    "HomeOpenStatus" to homeOpenStatus?.value,
                    "HomeOpenSubstatus" to homeOpenSubstatus?.value,
                    "RecipientPushStatus" to recipientPushStatus.value
                )
            )
        }

        /**
         * The label add, delete and edit events share the same single "MessageID" key. Their
         * dismiss events send no message id at all.
         */
        @StabilityInferred(parameters = 1)
        class PoloLabelAdd(
            val messageID: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO", "POLO LABEL ADD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "MessageID" to messageID
                )
            )
        }

        /**
         * Events with no properties are singletons and send an empty map. They can be reused
         * freely because getEvent builds a new AnalyticEvent on each call.
         */
        @StabilityInferred(parameters = 1)
        object PoloLabelAddDismiss : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO", "POLO LABEL ADD DISMISS", false, setOf(AnalyticProject.ACTIVATION), emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        class PoloLabelDelete(
            val messageID: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO", "POLO LABEL DELETE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "MessageID" to messageID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        class PoloLabelEdit(
            val messageID: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO", "POLO LABEL EDIT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "MessageID" to messageID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        object PoloLabelEditDismiss : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO", "POLO LABEL EDIT DISMISS", false, setOf(AnalyticProject.ACTIVATION), emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        class PoloReplyAdd(
            val targetMessageId: String,
            val replyMessageId: String
        ) : AnalyticEventV2 {
            /**
             * The keys here end in "Id" and match the parameter names. Keep this casing unless the
             * recorded property names are meant to change.
             */
            override fun getEvent() = AnalyticEvent(
                "CONVO",
                "POLO REPLY ADD",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "TargetMessageId" to targetMessageId,
                    "ReplyMessageId" to replyMessageId
                )
            )
        }

        @StabilityInferred(parameters = 1)
        object PoloReplyConfirmCancel : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO",
                "POLO REPLY CONFIRM CANCEL",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        object PoloReplyConfirmShow : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO",
                "POLO REPLY CONFIRM SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        object PoloReplyConfirmTap : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO",
                "POLO REPLY CONFIRM TAP",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        object PreviewLearnMoreTap : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                "CONVO", "PREVIEW LEARN MORE TAP", false, setOf(AnalyticProject.ACTIVATION), emptyMap()
            )
        }
    }
}
