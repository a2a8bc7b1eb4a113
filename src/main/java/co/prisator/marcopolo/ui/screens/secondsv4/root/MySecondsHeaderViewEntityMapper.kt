/*
 * Builds the header entity from the user and the second currently playing, if any. A non-null
 * second shows the playing group and hides settings and subscriptions; null does the reverse. The
 * timestamp comes from the resource provider, which also receives a null second.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf
import co.prisator.marcopolo.models.User

class MySecondsHeaderViewEntityMapper(
    private val resourceProvider: SecondsResourceProviderIntf,
) {
    fun convert(currentUser: User, currentPlayingSecond: SecondIntf?): MySecondsHeaderViewEntity {
        return MySecondsHeaderViewEntity(
            currentUser = currentUser,
            isPlayingViewGroupVisible = currentPlayingSecond != null,
            isSettingsButtonVisible = currentPlayingSecond == null,
            isSubscriptionsButtonVisible = currentPlayingSecond == null,
            currentPlayingSecondTimestamp = resourceProvider.timestampForSecond(currentPlayingSecond),
        )
    }
}
