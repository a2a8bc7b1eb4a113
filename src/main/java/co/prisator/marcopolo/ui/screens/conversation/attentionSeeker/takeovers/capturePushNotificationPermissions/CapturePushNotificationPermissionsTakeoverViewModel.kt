/*
 * Builds the headline for a conversation takeover that asks for push notification permission. It
 * maps the inherited conversation flow to a localized string naming the other participant.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.capturePushNotificationPermissions

import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationTakeoverViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CapturePushNotificationPermissionsTakeoverViewModel(
    conversationId: String,
    scopedTracker: DidAppearTracker.ScopedTracker<TakeoverTrackerKey>,
    resourceProvider: ResourceProviderIntf,
    repositoryBundle: RepositoryBundleIntf,
) : ConversationTakeoverViewModel(
    conversationId = conversationId,
    scopedTracker = scopedTracker,
    resourceProvider = resourceProvider,
    repositoryBundle = repositoryBundle,
) {
    /**
     * The flow is created on first access and then reused; each collector re-runs the mapping for
     * every conversation value.
     */
    val headline: Flow<String> by lazy {
        conversation.map { conversation ->
            val firstName = conversation.otherUser?.firstName ?: ""
            resourceProvider.stringResource(R.string.capture_notification_permissions_takeover_headline, firstName)
        }
    }
}
