/*
 * Implements the archive repository by passing work to two places. The four event methods send
 * their arguments unchanged to a ConversationArchiveAnalytics instance, only renaming uiSource to
 * source and archiveViewState to archiveState. The two data methods call into the hbmx layer,
 * either to build an archive object or to thaw an archive. Both data methods use !! on their
 * results, so a null from those calls becomes a NullPointerException for the caller instead of a
 * null return.
 */
package co.prisator.marcopolo.ui.screens.archive

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ArchiveThawResponse
import co.prisator.hbmx.mp.ConversationArchiveIntf
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationArchiveAnalytics

/**
 * Analytics defaults to the shared ConversationArchiveAnalytics.instance, and a different instance
 * can be passed to send the events elsewhere.
 */
class ArchiveFromGlacierRepository(
    private val _analytics: ConversationArchiveAnalytics = ConversationArchiveAnalytics.instance,
) : ArchiveFromGlacierRepositoryIntf {

    // Read once when the repository is created
    override val improveArchiveLoadFailuresEnabled: Boolean =
        FeatureManager.improveArchiveLoadFailuresAndroid.get()

    override fun archiveShowEvent(
        uiSource: String,
        conversationId: Int,
        archiveViewState: String,
        pendingOtherUserThaw: Boolean,
    ) {
        // The method makes exactly one analytics call per invocation and does no filtering or
        // validation.
        _analytics.archiveShow(
            source = uiSource,
            conversationId = conversationId,
            archiveState = archiveViewState,
            pendingOtherUserThaw = pendingOtherUserThaw,
        )
    }

    override fun archiveClosedEvent(uiSource: String, conversationId: Int, playCount: Int) {
        _analytics.archiveClose(
            source = uiSource,
            conversationId = conversationId,
            playCount = playCount,
        )
    }

    override fun archiveThawRequestEvent(uiSource: String, conversationId: Int) {
        _analytics.archiveThawRequest(
            source = uiSource,
            conversationId = conversationId,
        )
    }

    override fun archivePlayEvent(
        uiSource: String,
        conversationId: Int,
        archiveMessage: ArchiveMessage,
    ) {
        _analytics.archivePlay(
            source = uiSource,
            conversationId = conversationId,
            archiveMessage = archiveMessage,
        )
    }

    /**
     * Creates an instance of ConversationArchiveIntf using the passed in conversationXid
     */
    override fun createConversationArchiveObject(conversationXid: String): ConversationArchiveIntf {
        // If the factory returns null for this conversationXid, the !! throws a
        // NullPointerException here.
        return ConversationArchiveIntf.createForConversation(conversationXid)!!
    }

    /**
     * Thaws the archive and returns the thaw response.
     */
    override fun thawArchive(conversation: Conversation): ArchiveThawResponse {
        // If the data layer or its conversationOps is null, the safe calls pass the null along and
        // the !! on the next line throws, just as it does when thawArchive itself returns null.
        val conversationOps = ApplicationIntf.getDataLayer()?.conversationOps
        return conversationOps?.thawArchive(conversation)!!
    }
}
