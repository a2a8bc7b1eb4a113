/*
 * Defines what the archive view model needs from its data layer. It sends tracking events for
 * closing, playing, showing and thaw requests, creates the per-conversation archive object that
 * pages messages, and performs the thaw call.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ArchiveThawResponse
import co.prisator.hbmx.mp.ConversationArchiveIntf
import co.prisator.marcopolo.models.Conversation

interface ConversationArchiveRepositoryIntf {
    fun archiveClosedEvent(uiSource: String, conversationId: Int, playCount: Int)
    fun archivePlayEvent(uiSource: String, conversationId: Int, archiveMessage: ArchiveMessage)
    fun archiveShowEvent(
        uiSource: String,
        conversationId: Int,
        archiveViewState: String,
        pendingOtherUserThaw: Boolean
    )
    fun archiveThawRequestEvent(uiSource: String, conversationId: Int)
    /**
     * Called once from the view model's init with the conversation's xid. The returned object is
     * then used for every page load.
     */
    fun createConversationArchiveObject(conversationXid: String): ConversationArchiveIntf
    /**
     * The view model calls this from requestArchiveThaw on a worker thread and waits for the
     * result before it reads the status.
     */
    fun thawArchive(conversation: Conversation): ArchiveThawResponse
}
