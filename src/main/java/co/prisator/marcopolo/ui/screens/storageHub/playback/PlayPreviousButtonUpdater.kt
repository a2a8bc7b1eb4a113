/*
 * Enables or disables the play-previous button on the end-of-playback view; only its enabled state
 * changes, not its visibility.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.marcopolo.databinding.StorageHubPlaybackFragmentBinding

internal class PlayPreviousButtonUpdater(
    private val binding: StorageHubPlaybackFragmentBinding
) {
    suspend operator fun invoke(enabled: Boolean) {
        binding.endOfPlaybackView.playPreviousPoloButton.isEnabled = enabled
    }
}
