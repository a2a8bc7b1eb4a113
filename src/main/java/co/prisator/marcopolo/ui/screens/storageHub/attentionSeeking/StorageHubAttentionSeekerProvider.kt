/*
 * Contract for one source of storage hub prompts. The coordinator checks the provider's spacing
 * events and its qualifiers against its origin key, then asks it for a seeker, where null means
 * nothing to show.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking

import co.prisator.attentionSeeker.DidAppearTrackerKey
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifier
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.SpacingEvent

interface StorageHubAttentionSeekerProvider<Key: DidAppearTrackerKey<Key>> {
    val origin: Key
    /**
     * Empty defaults mean no qualifier or spacing filter applies to that provider.
     */
    val showQualifiers: Set<ShowQualifier> get() = emptySet()
    val spacingEvents: Set<SpacingEvent> get() = emptySet()
    suspend fun makeAttentionSeeker(context: StorageHubAttentionSeekerContext): StorageHubAttentionSeeker?
}
