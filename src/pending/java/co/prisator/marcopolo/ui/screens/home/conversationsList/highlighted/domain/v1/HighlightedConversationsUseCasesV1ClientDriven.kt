/*
 * Builds at most one highlighted conversation from push state that is kept on the device.
 * highlightedConversations maps the DAO's most recent dormant push highlight into a list of zero
 * or one items. dismiss clears that conversation's push status through the same DAO.
 * refreshFromPush hands a pushed conversation's xid to the chat-states helper.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v1

import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemMapper
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationsUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HighlightedConversationsUseCasesV1ClientDriven(
    private val conversationPushHighlightDao: ConversationPushHighlightDao,
    private val conversationItemMapper: ConversationItemMapper,
    private val conversationPushHighlightChatStates: ConversationPushHighlightChatStates,
) :
    HighlightedConversationsUseCases {

    override fun highlightedConversations(): Flow<List<HighlightedConversationItem>> =
        conversationPushHighlightDao.mostRecentDormantPushHighlight.map { value ->
            val xid = value?.xid
            // A missing row and a row without an xid both give an empty list, because the
            // highlight needs the xid as its conversation key.
            if (value == null || xid == null) {
                emptyList()
            } else {
                // Wraps the single row in a list. The reason label comes from the push highlight's
                // analyticsValue, and the same row is mapped into the displayed conversation item.
                listOf(
                    HighlightedConversationItem(
                        highlight = HighlightInfo.createV1ClientDriven(
                            conversationXid = xid,
                            reasonLabel = value.pushHighlight.analyticsValue,
                        ),
                        conversationItem = conversationItemMapper.from(value),
                    ),
                )
            }
        }

    override suspend fun dismiss(highlightedConversation: HighlightedConversationItem) {
        // Clears by the item's conversationId, not by the xid held in its highlight.
        conversationPushHighlightDao.clearPushStatus(
            conversationId = highlightedConversation.conversationItem.conversationId,
        )
    }

    /**
     * This client-driven version records no impressions, so the call returns at once.
     */
    override suspend fun trackHighlightImpression(highlight: HighlightInfo) {
        // Skip silently.
    }

    override suspend fun refreshFromPush(conversationXid: String) {
        // Passes the pushed xid straight to processDormantPushHighlight, and this method touches
        // the DAO no further.
        conversationPushHighlightChatStates.processDormantPushHighlight(conversationXid)
    }
}
