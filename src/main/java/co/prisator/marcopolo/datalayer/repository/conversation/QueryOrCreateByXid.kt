/*
 * Wraps Conversation.queryOrCreateByXid as an internal suspend function; the xid and the three
 * optional state values go through unchanged.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Conversation.DefaultHiddenState
import co.prisator.marcopolo.models.Conversation.GroupState
import co.prisator.marcopolo.models.Conversation.PostedState

internal suspend fun queryOrCreateByXid(
    xid: String,
    postedState: PostedState?,
    defaultHiddenState: DefaultHiddenState?,
    groupState: GroupState?
): Conversation? {
    // Returns whatever get() yields, null included.
    return Conversation.queryOrCreateByXid(xid, postedState, defaultHiddenState, groupState).get()
}
