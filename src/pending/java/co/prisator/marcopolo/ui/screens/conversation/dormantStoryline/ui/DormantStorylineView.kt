package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import android.view.View
import co.prisator.marcopolo.databinding.StorylineFragmentBinding
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCell

/**
 * Handles connecting [StorylineFragment] to [DormantStorylineViewModel].
 */
internal object DormantStorylineView {
    fun configure(
        binding: StorylineFragmentBinding,
        viewModel: DormantStorylineViewModel?,
        secondsAlbumStorylineCell: SecondsAlbumStorylineCell?
    ) {
        // With either piece missing, the compose view is hidden and never given content.
        if (viewModel == null || secondsAlbumStorylineCell == null) {
            binding.dormantStorylineComposeView.visibility = View.GONE
        } else {
            // Both are non-null here, so the composable gets the view model and cell without null
            // checks.
            binding.dormantStorylineComposeView.setContent {
                DormantStorylineView(
                    viewModel = viewModel,
                    secondsAlbumStorylineCell = secondsAlbumStorylineCell
                )
            }
        }
    }
}
