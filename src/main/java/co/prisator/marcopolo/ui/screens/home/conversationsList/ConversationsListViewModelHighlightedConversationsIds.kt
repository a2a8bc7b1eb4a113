/*
 * Builds the list of conversation ids to highlight, with highlighted items' ids first and then the
 * invitation's id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInvitation
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem

internal fun highlightedConversationsIds(
    invitation: BroadcastInvitation?,
    highlighted: List<HighlightedConversationItem>,
): List<Long> {
    // A null invitation adds nothing, and duplicates are kept: ids [3, 5] plus invitation 5 give
    // [3, 5, 5].
    return highlighted.map { it.conversationItem.conversationId } + listOfNotNull(invitation?.conversationId)
}
