/*
 * Sets up the storage hub attention-seeking flow for the playback screen, offering
 * BackgroundAudioUpsell as its provider, its own Mutex as the task queue, and a fresh context for
 * each source event.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import kotlinx.coroutines.sync.Mutex

class StorageHubPlaybackAttentionSeekerCoordinator : BaseStorageHubAttentionSeekerCoordinator() {
    /**
     * The getter builds a new list on every access.
     */
    override val providers: List<StorageHubAttentionSeekerProvider<*>>
        get() = listOf(
            BackgroundAudioUpsell,
        )

    /**
     * Each coordinator instance creates its own Mutex, so it shares no lock with other
     * coordinators.
     */
    override val taskQueue = Mutex()

    override fun makeContext(source: StorageHubContextSource): StorageHubAttentionSeekerContext {
        // Only the source varies between contexts; the tracker and plan features come from the
        // defaults.
        data class Context(
            override val source: StorageHubContextSource,
            override val takeoverTracker: TakeoverDidAppearTracker = TakeoverDidAppearTracker.instance(),
            override val planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
        ) : StorageHubAttentionSeekerContext

        return Context(source = source)
    }
}
