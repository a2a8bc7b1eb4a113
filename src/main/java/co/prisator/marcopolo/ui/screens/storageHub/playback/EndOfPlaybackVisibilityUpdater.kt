/*
 * Shows or hides the end-of-playback overlay's root view; false makes it GONE, so it leaves no
 * blank space in the layout.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import androidx.core.view.isVisible
import co.prisator.marcopolo.databinding.StorageHubPlaybackFragmentBinding

internal class EndOfPlaybackVisibilityUpdater(
    private val binding: StorageHubPlaybackFragmentBinding
) {
    suspend operator fun invoke(visible: Boolean) {
        binding.endOfPlaybackView.root.isVisible = visible
    }
}
