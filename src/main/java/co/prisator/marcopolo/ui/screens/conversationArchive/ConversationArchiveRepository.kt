/*
 * Implements ConversationArchiveRepositoryIntf on top of the archive analytics object and the
 * platform's archive calls. Each event method forwards its arguments unchanged to the matching
 * analytics method.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ConversationArchiveIntf
import co.prisator.marcopolo.models.Conversation

/**
 * The analytics object defaults to the shared instance, and a different one can be passed in
 * through the constructor.
 */
class ConversationArchiveRepository(
    private val _analytics: ConversationArchiveAnalytics = ConversationArchiveAnalytics.instance
) : ConversationArchiveRepositoryIntf {

    override fun archiveShowEvent(
        uiSource: String,
        conversationId: Int,
        archiveViewState: String,
        pendingOtherUserThaw: Boolean
    ) {
        // archiveViewState is non-nullable here, so events sent this way always include
        // ArchiveState and PendingOtherUserThaw.
        _analytics.archiveShow(uiSource, conversationId, archiveViewState, pendingOtherUserThaw)
    }

    override fun archiveClosedEvent(uiSource: String, conversationId: Int, playCount: Int) {
        _analytics.archiveClose(uiSource, conversationId, playCount)
    }

    override fun archiveThawRequestEvent(uiSource: String, conversationId: Int) {
        _analytics.archiveThawRequest(uiSource, conversationId)
    }

    override fun archivePlayEvent(uiSource: String, conversationId: Int, archiveMessage: ArchiveMessage) {
        _analytics.archivePlay(uiSource, conversationId, archiveMessage)
    }

    /**
     * The !! turns a null result from createForConversation into a NullPointerException rather
     * than a nullable return.
     */
    override fun createConversationArchiveObject(conversationXid: String) = ConversationArchiveIntf.createForConversation(conversationXid)!!

    /**
     * If the data layer, its conversationOps or the thaw result is null, the safe-call chain
     * yields null and !! throws NullPointerException.
     */
    override fun thawArchive(conversation: Conversation) = ApplicationIntf.getDataLayer()?.conversationOps?.thawArchive(conversation)!!
}
