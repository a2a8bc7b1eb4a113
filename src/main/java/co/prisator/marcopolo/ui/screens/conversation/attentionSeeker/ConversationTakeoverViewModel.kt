/*
 * Base view model for conversation takeover screens, holding the takeover's scoped appearance
 * tracker, a resource provider and the repository bundle.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.datalayer.repository.RepositoryAware
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.models.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 *  Base ViewModel for Takeover screens in Conversation.
 */
@StabilityInferred(parameters = 0)
open class ConversationTakeoverViewModel(
    conversationId: String,
    val scopedTracker: DidAppearTracker.ScopedTracker<TakeoverTrackerKey>,
    val resourceProvider: ResourceProviderIntf,
    override val repositoryBundle: RepositoryBundleIntf,
) : ViewModel(), RepositoryAware {

    /**
     * Built on first access from a DAO lookup by the given id and reused afterwards; null
     * emissions are dropped, so a missing conversation emits nothing.
     */
    val conversation: Flow<Conversation> by lazy {
        ConversationOrmLiteDao()
            .getBy(conversationId)
            .mapNotNull { it }
    }

}
