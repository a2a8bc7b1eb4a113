/*
 * Sets the days-until-removed text from a string resource object, resolving it against the
 * fragment's context.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.marcopolo.databinding.StorageHubPlaybackFragmentBinding

internal class DaysUntilRemovedUpdater(
    private val binding: StorageHubPlaybackFragmentBinding,
    private val fragment: StorageHubPlaybackFragment
) {
    suspend operator fun invoke(stringResObject: StringResObject?) {
        // A null argument clears the text through the safe call. requireContext throws if the
        // fragment is not attached, so call this only while it is.
        binding.daysUntilRemovedTextView.text = stringResObject?.getString(fragment.requireContext())
    }
}
