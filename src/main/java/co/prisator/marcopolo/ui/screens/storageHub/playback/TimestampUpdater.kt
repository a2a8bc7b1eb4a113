/*
 * Writes the given string into the header's timestamp text view, replacing any text already shown
 * there.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.marcopolo.databinding.StorageHubPlaybackFragmentBinding

internal class TimestampUpdater(
    private val binding: StorageHubPlaybackFragmentBinding
) {
    suspend operator fun invoke(title: String) {
        binding.headerView.run {
            timestampTextView.text = title
        }
    }
}
