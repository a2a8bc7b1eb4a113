/*
 * Writes the given title into the header's conversation title text view; the suspend invoke does
 * no suspending work itself.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.marcopolo.databinding.StorageHubPlaybackFragmentBinding

internal class ConversationTitleUpdater(
    private val binding: StorageHubPlaybackFragmentBinding
) {
    suspend operator fun invoke(title: String) {
        binding.headerView.run {
            conversationTitleTextView.text = title
        }
    }
}
