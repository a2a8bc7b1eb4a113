/*
 * Applies a header view entity to the header binding. It sets the avatar and timestamp text, and
 * shows or removes (GONE) the playing group, the settings button and the subscriptions button
 * according to the entity's flags.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import android.view.View

import co.prisator.marcopolo.databinding.MySecondsHeaderViewBinding

internal fun MySecondsHeaderViewBinding.configure(viewEntity: MySecondsHeaderViewEntity) {
    userImage.setUser(viewEntity.currentUser)

    timestampTextView.text = viewEntity.currentPlayingSecondTimestamp
    playingViewGroup.visibility = if (viewEntity.isPlayingViewGroupVisible) View.VISIBLE else View.GONE

    settingsButton.visibility = if (viewEntity.isSettingsButtonVisible) View.VISIBLE else View.GONE
    subscriptionButtonFragmentView.visibility = if (viewEntity.isSubscriptionsButtonVisible) View.VISIBLE else View.GONE
}
