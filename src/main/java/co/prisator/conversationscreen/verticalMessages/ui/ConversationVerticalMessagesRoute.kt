/*
 * Declares the two destinations of the vertical messages screen. A thread route's concrete path
 * fills the mxid slot of the DESTINATION pattern with the message id.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.navigation.core.Route

interface ConversationVerticalMessagesRoute : Route {
    data object VerticalMessages : ConversationVerticalMessagesRoute

    /**
     * Built from the message whose replies the thread shows.
     */
    data class Threads(val mxid: MessageXid) : ConversationVerticalMessagesRoute {
        /**
         * For example, an mxid value of "abc" gives "threads/abc", which matches the pattern
         * "threads/{mxid}".
         */
        override val path: String
            get() = "threads/" + mxid.value

        companion object {
            const val DESTINATION = "threads/{$PARAM_MXID}"
        }
    }

    companion object {
        const val PARAM_MXID = "mxid"
    }
}
