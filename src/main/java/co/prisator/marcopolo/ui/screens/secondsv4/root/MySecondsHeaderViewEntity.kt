/*
 * Header state rendered by configure: the current user, three visibility flags and an optional
 * timestamp string.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import co.prisator.marcopolo.models.User

data class MySecondsHeaderViewEntity(
    val currentUser: User,
    val isPlayingViewGroupVisible: Boolean,
    val isSettingsButtonVisible: Boolean,
    var isSubscriptionsButtonVisible: Boolean,
    val currentPlayingSecondTimestamp: String?,
)
