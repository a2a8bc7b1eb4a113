/*
 * Builds the album playback header entity from a user and the second that is playing, using empty
 * strings when the name or the timestamp is missing. The user-and-timestamp group is visible only
 * if hiding is not requested and a user exists, so a null user with hideUserAndTimestamp false
 * still gives false.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf
import co.prisator.marcopolo.models.User

class SecondsAlbumPlaybackHeaderViewEntityMapper(private val _resourceProvider: SecondsResourceProviderIntf) {

    fun convert(user: User?, currentPlayingSecond: SecondIntf, hideUserAndTimestamp: Boolean): SecondsAlbumPlaybackHeaderViewEntity {
        val userAndTimestampVisible = hideUserAndTimestamp.not() && user != null

        val name = user?.fullName ?: ""
        val timestamp = _resourceProvider.timestampForSecond(currentPlayingSecond) ?: ""

        return SecondsAlbumPlaybackHeaderViewEntity(user, userAndTimestampVisible, name, timestamp)
    }
}
