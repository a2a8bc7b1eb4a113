package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested object is one event category, the first AnalyticEvent argument. Each member inside
 * it is one action, the second argument. Every event here passes false and is tagged with
 * AnalyticProject.ACTIVATION alone.
 */
class AnalyticSchema {

    object Desktop {

        /**
         * The counts go in exactly as given. Nothing here checks that they are non-negative, or
         * that group convos do not exceed the total.
         */
        class FocusStart(
            val unwatchedConvosBadgeCount: Int,
            val unwatchedTotalConvos: Int,
            val unwatchedGroupConvos: Int
        ) : AnalyticEventV2 {
            /**
             * The getter builds a new AnalyticEvent on every read, so each read yields a separate
             * map filled from the constructor values.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP", "FOCUS START", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "UnwatchedConvosBadgeCount" to unwatchedConvosBadgeCount,
                "UnwatchedTotalConvos" to unwatchedTotalConvos,
                "UnwatchedGroupConvos" to unwatchedGroupConvos
            ))
        }

        /**
         * Only the total is recorded on stop. The badge and group counts appear only in
         * FocusStart.
         */
        class FocusStop(
            val unwatchedTotalConvos: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP", "FOCUS STOP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "UnwatchedTotalConvos" to unwatchedTotalConvos
            ))
        }
    }

    object DesktopArchive {

        /**
         * This is a singleton with an empty property map because the event carries no per-call
         * data. Each read still creates a fresh AnalyticEvent.
         */
        object Load : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP ARCHIVE", "LOAD", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object LoadMore : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP ARCHIVE", "LOAD MORE", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }

    object DesktopConvo {

        class Open(
            val conversationID: String,
            val unreadMessageCount: Int,
            val group: Boolean
        ) : AnalyticEventV2 {
            /**
             * "ConversationID" ends in a capital D here and in DesktopGroup, but in "Id" in most
             * other events. The keys are literal strings, so changing their case makes a different
             * key.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP CONVO", "OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationID" to conversationID,
                "UnreadMessageCount" to unreadMessageCount,
                "Group" to group
            ))
        }

        class Replay(
            val conversationID: String,
            val messageID: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP CONVO", "REPLAY", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationID" to conversationID,
                "MessageID" to messageID
            ))
        }
    }

    object DesktopGroup {

        class InfoOpen(
            val conversationID: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP", "INFO OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationID" to conversationID
            ))
        }

        class Leave(
            val conversationID: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP", "LEAVE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationID" to conversationID
            ))
        }
    }

    object DesktopGroupAddMembers {

        object ContactAdd : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP ADD MEMBERS", "CONTACT ADD", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object ContactAddCancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP ADD MEMBERS", "CONTACT ADD CANCEL", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP ADD MEMBERS", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }

    object DesktopGroupMemberInfo {

        object RemoveContact : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP MEMBER INFO", "REMOVE CONTACT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }

    object DesktopMark {

        class AllWatched(
            val conversationId: String
        ) : AnalyticEventV2 {
            /**
             * The key is spelled "ConversationId", unlike the "ConversationID" used by
             * DesktopConvo and DesktopGroup.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP MARK", "ALL WATCHED", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId
            ))
        }

        class Watched(
            val messageId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP MARK", "WATCHED", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "MessageId" to messageId
            ))
        }
    }

    object DesktopMenu {

        class Open(
            val menuLocation: Properties.DesktopMenuLocation
        ) : AnalyticEventV2 {
            /**
             * The map holds menuLocation.value, not the enum object, so that value is what appears
             * under "MenuLocation".
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP MENU", "OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "MenuLocation" to menuLocation.value
            ))
        }
    }

    object DesktopNewChat {

        class Create(
            val conversationId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP NEW CHAT", "CREATE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId
            ))
        }
    }

    object DesktopNewGroup {

        class Create(
            val conversationId: String,
            val groupMembersCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP NEW GROUP", "CREATE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "GroupMembersCount" to groupMembersCount
            ))
        }
    }

    object DesktopNewMenu {

        object Open : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP NEW MENU", "OPEN", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        class Tap(
            val menuItem: Properties.DesktopNewMenuItem
        ) : AnalyticEventV2 {
            /**
             * As with DesktopMenu.Open, the map stores menuItem.value rather than the enum itself.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP NEW MENU", "TAP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "MenuItem" to menuItem.value
            ))
        }
    }

    object DesktopScratchpad {

        class HistoryLoad(
            val conversationId: String,
            val hasContent: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SCRATCHPAD", "HISTORY LOAD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "HasContent" to hasContent
            ))
        }

        /**
         * error goes into the map unchanged, with no trimming or mapping to a fixed set of values.
         */
        class QuickNotesFail(
            val conversationId: String,
            val error: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SCRATCHPAD", "QUICK NOTES FAIL", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "Error" to error
            ))
        }

        class QuickNotesSuccess(
            val conversationId: String,
            val summaryCount: Int
        ) : AnalyticEventV2 {
            /**
             * summaryCount is passed through as given, so zero is recorded as zero rather than
             * turned into a failure event.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SCRATCHPAD", "QUICK NOTES SUCCESS", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "SummaryCount" to summaryCount
            ))
        }
    }

    object DesktopSearch {

        object Open : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SEARCH", "OPEN", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        class ResultTap(
            val conversationId: String,
            val messageId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SEARCH", "RESULT TAP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "MessageId" to messageId
            ))
        }
    }

}
