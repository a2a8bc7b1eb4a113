/*
 * Holds the link URL for the share link row, and it may be null.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

data class SecondsRequestSubscriptionShareLinkCellViewEntity(
    val url: String?
)
