/*
 * Builds the storage hub feature discovery view model from a conversation id, the plan features, a
 * takeover tracker scoped to one key and a resource provider, all fixed when the factory is
 * constructed.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.storageHubFeatureDiscovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures

class StorageHubFeatureDiscoveryViewModelFactory(
    private val conversationId: Int,
    private val subscriptionPlanFeatures: SubscriptionPlanFeatures,
    private val scopedTracker: DidAppearTracker.ScopedTracker<TakeoverTrackerKey>,
    private val resourceProvider: ResourceProviderIntf
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the same view model type is always returned, so the cast holds
     * only when the provider asks for StorageHubFeatureDiscoveryViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StorageHubFeatureDiscoveryViewModel(
        conversationId,
        subscriptionPlanFeatures,
        scopedTracker,
        resourceProvider
    ) as T
}
