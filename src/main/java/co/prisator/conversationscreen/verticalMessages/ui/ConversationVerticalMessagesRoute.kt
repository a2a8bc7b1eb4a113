package co.prisator.conversationscreen.verticalMessages.ui

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.navigation.core.Route

interface ConversationVerticalMessagesRoute : Route {
    data object VerticalMessages : ConversationVerticalMessagesRoute

    /**
     * Private constructor keeps Threads from being built directly outside this class.
     */
    data class Threads private constructor(val mxid: MessageXid) : ConversationVerticalMessagesRoute {
        override val path: String
            get() = "threads/" + mxid.value

        companion object {
            /**
             * Placeholder name must equal PARAM_MXID for the argument lookup to succeed.
             */
            const val DESTINATION = "threads/{$PARAM_MXID}"
        }
    }

    companion object {
        const val PARAM_MXID = "mxid"
    }
}
