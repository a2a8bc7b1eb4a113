/*
 * Applies a toolbar view entity to the restore, share, download, report and delete buttons,
 * setting each button root's visibility and activated state from the entity's flags.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import androidx.core.view.isVisible
import co.prisator.marcopolo.databinding.StorageHubPlaybackFragmentBinding

internal class ToolbarButtonsUpdater(
    private val binding: StorageHubPlaybackFragmentBinding
) {
    suspend operator fun invoke(entity: StorageHubPlaybackViewModel.ToolbarViewEntity) {
        binding.run {
            restoreButton.root.isVisible = entity.isRestoreButtonVisible
            // The activated state only changes how the view's drawables are styled; unlike
            // isEnabled, it does not stop the button from receiving clicks.
            restoreButton.root.isActivated = entity.isRestoreButtonEnabled
            shareButton.root.isVisible = entity.isShareButtonVisible
            shareButton.root.isActivated = entity.isShareButtonEnabled
            // The download button's visibility is not changed here; only its activated state
            // follows the entity.
            downloadButton.root.isActivated = entity.isDownloadButtonEnabled
            reportButton.root.isVisible = entity.isReportButtonVisible
            reportButton.root.isActivated = entity.isReportButtonEnabled
            deleteButton.root.isActivated = entity.isDeleteButtonVisible
            deleteButton.root.isVisible = entity.isDeleteButtonVisible
        }
    }
}
