/*
 * Display state for the current user's row, read by SecondsCurrentUserItem.bind; a null
 * secondImageViewEntity makes that item hide its thumbnail.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView

data class SecondsCurrentUserItemViewEntity(
        val titleText: String,
        val isSecondsThumbPlaceholderVisible: Boolean,
        val isTopScrimVisible: Boolean,
        val isBottomScrimVisible: Boolean,
        val secondImageViewEntity: SecondThumbnailView.Entity?
)
