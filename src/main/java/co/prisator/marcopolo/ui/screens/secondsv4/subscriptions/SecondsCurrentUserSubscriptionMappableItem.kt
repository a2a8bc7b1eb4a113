/*
 * Pairs whether the current user has seconds with an optional thumbnail entity for that user's
 * row.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView

data class SecondsCurrentUserSubscriptionMappableItem(
        val hasSeconds: Boolean,
        val secondsImageViewEntity: SecondThumbnailView.Entity?
)
