/*
 * Contract for choosing the end-of-playback variant and for subscribing to the current user's
 * seconds, with failures returned in Result.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.domain.SecondsEndOfPlaybackVariant

interface SecondsAlbumPlaybackUseCasesIntf {
    suspend fun getEndOfPlaybackVariant(): SecondsEndOfPlaybackVariant
    suspend fun subscribeToCurrentUserSeconds(): Result<Unit>
}
