/*
 * Holds the values that the album playback header binds: the user, the visibility flag, the name
 * and the timestamp.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import co.prisator.marcopolo.models.User

data class SecondsAlbumPlaybackHeaderViewEntity(
    val user: User?,
    val userAndTimestampVisible: Boolean,
    val name: String,
    val timestamp: String,
)
