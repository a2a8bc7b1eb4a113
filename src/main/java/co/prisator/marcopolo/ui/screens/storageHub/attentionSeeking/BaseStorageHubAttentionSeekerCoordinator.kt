/*
 * Chooses at most one storage hub prompt at a time from an ordered list of providers and presents
 * it. makeAttentionSeeker runs under a mutex and records the chosen seeker. presentAttentionSeeker
 * shows it, and the dialog's dismissal calls dismissCurrentlyShowing to free the slot. Until that
 * clear happens, every further request returns null.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking

import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class BaseStorageHubAttentionSeekerCoordinator : HomeAttentionSeekerCoordinator() {
    /**
     * Serialises selection, so two concurrent requests cannot both pass the empty-slot check and
     * produce two seekers.
     */
    abstract val taskQueue: Mutex

    /**
     * Order matters: the first provider that returns a seeker wins, and the providers after it are
     * not asked.
     */
    abstract val providers: List<StorageHubAttentionSeekerProvider<*>>

    /**
     * Set when a seeker is chosen, not when it is shown, and cleared only by
     * dismissCurrentlyShowing.
     */
    private var currentlyShowing: StorageHubAttentionSeeker? = null

    abstract fun makeContext(source: StorageHubContextSource): StorageHubAttentionSeekerContext

    suspend fun makeAttentionSeeker(source: StorageHubContextSource): StorageHubAttentionSeeker? {
        return taskQueue.withLock {
            if (currentlyShowing != null) {
                return@withLock null
            }

            // One context is built per request and shared by every provider consulted in it.
            val context = makeContext(source)
            for (provider in providers) {
                // The spacer is inherited. A provider is skipped while any of its spacing events
                // happened too recently.
                if (spacer.happenedTooRecently(provider.spacingEvents)) {
                    continue
                }

                if (!showQualifierChecker.requirementsSatisfied(
                        provider.showQualifiers,
                        provider.origin,
                        planFeatures = context.planFeatures
                    )) {
                    continue
                }

                // A provider that returns null lets the loop move on to the next one.
                provider.makeAttentionSeeker(context)?.also {
                    currentlyShowing = it
                    return@withLock it
                }
            }
            null
        }
    }

    fun presentAttentionSeeker(
        seeker: StorageHubAttentionSeeker,
        rootActivity: RootNavigationActivity
    ) {
        when (seeker) {
            is StorageHubAttentionSeeker.TakeoverAlert -> {
                rootActivity.showTakeoverAlertDialog(
                    properties = TakeoverAlertViewModel.Properties(seeker.referrer),
                    onDismissed = {
                        dismissCurrentlyShowing(rootActivity)
                    }
                )
            }
        }
    }

    fun dismissCurrentlyShowing(rootActivity: RootNavigationActivity) {
        val currentlyShowingSeeker = currentlyShowing ?: return
        when (currentlyShowingSeeker) {
            is StorageHubAttentionSeeker.TakeoverAlert -> {
                currentlyShowing = null
            }
        }
    }
}
