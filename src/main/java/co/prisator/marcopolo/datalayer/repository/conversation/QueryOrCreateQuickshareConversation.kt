/*
 * Wraps Conversation.queryOrCreateQuickshareConversation as an internal suspend function,
 * forwarding the xid, three optional states, optional creation location and title in their given
 * order.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Conversation.DefaultHiddenState
import co.prisator.marcopolo.models.Conversation.GroupState
import co.prisator.marcopolo.models.Conversation.PostedState

internal suspend fun queryOrCreateQuickshareConversation(
    xid: String,
    postedState: PostedState?,
    hiddenState: DefaultHiddenState?,
    groupState: GroupState?,
    creationLocation: ConversationCreationLocation?,
    title: String
): Conversation? {
    // Only xid and title are required here; the nullable result of get() is returned unchanged.
    return Conversation.queryOrCreateQuickshareConversation(
        xid,
        postedState,
        hiddenState,
        groupState,
        creationLocation,
        title
    ).get()
}
