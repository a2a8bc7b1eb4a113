/*
 * Holds the display state of one subscription cell, as filled in by the mapper, and picks the
 * thumbnail border color from the unread state.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import androidx.annotation.ColorRes
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity

data class SecondsSubscriptionItemViewEntity(
    val publisherXid: UserXid,
    val userImageViewEntity: UserImageViewEntity,
    val displayName: String,
    val isBadgeVisible: Boolean,
    val isMuted: Boolean,
    val isPendingRequestViewGroupVisible: Boolean,
    val thumbnailEntity: SecondThumbnailView.Entity,
    val settingsViewEntity: SecondsAlbumSettingsViewEntity,
) {
    companion object {
        /**
         * Returns a color resource id, not a color value. A read album gets the transparent
         * resource, so its border shows no visible color.
         */
        @ColorRes
        fun getBorderColor(isUnread: Boolean) =
            if (isUnread) R.color.summer_sky
            else R.color.transparent
    }
}
