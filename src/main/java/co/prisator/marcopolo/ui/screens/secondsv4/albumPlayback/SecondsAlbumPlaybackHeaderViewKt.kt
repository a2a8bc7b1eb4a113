/*
 * Writes a header view entity onto the header layout: it sets the user image, the visibility of
 * the user-and-timestamp group and both texts. The texts are written even when the group is
 * hidden.
 */
@file:JvmName("SecondsAlbumPlaybackHeaderViewKt")

package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import androidx.core.view.isVisible
import co.prisator.marcopolo.databinding.SecondsAlbumPlaybackHeaderViewBinding

fun SecondsAlbumPlaybackHeaderViewBinding.configure(viewEntity: SecondsAlbumPlaybackHeaderViewEntity) {
    userImage.setUser(viewEntity.user)
    userAndTimestampVisibilityGroup.isVisible = viewEntity.userAndTimestampVisible
    nameTextView.text = viewEntity.name
    timestampTextView.text = viewEntity.timestamp
}
