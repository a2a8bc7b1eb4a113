/*
 * Maps a stored seconds subscription to which settings-menu buttons are visible.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.user.UserXid

data class SecondsAlbumSettingsViewEntity(
        val publisherXid: UserXid,
        val isHideButtonVisible: Boolean,
        val isShowButtonVisible: Boolean,
        val isMuteButtonVisible: Boolean,
        val isUnmuteButtonVisible: Boolean
) {
    /**
     * Hide and show are always opposites; mute needs both flags false, while unmute follows
     * muteSecondsAdd alone, so a hidden muted subscription offers show and unmute.
     */
    constructor(subscription: SecondsSubscriptionRoom) : this(
            publisherXid = subscription.publisherXid,
            isHideButtonVisible = !subscription.isHidden,
            isShowButtonVisible = subscription.isHidden,
            isMuteButtonVisible = !subscription.muteSecondsAdd && !subscription.isHidden,
            isUnmuteButtonVisible = subscription.muteSecondsAdd
    )
}
