/*
 * Shows or hides the header's auto-removed group and the days-until-removed text together, so both
 * views always share one visibility.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import androidx.core.view.isVisible
import co.prisator.marcopolo.databinding.StorageHubPlaybackFragmentBinding

internal class AutoRemovedVisibilityUpdater(
    private val binding: StorageHubPlaybackFragmentBinding
) {
    suspend operator fun invoke(visible: Boolean) {
        // False makes the views GONE, so they take no layout space.
        binding.headerView.autoRemovedGroup.isVisible = visible
        binding.daysUntilRemovedTextView.isVisible = visible
    }
}
