/*
 * Derives the player's view entity from the root screen state and the currently playing second,
 * combining state checks with the second's type and its playback-failure flag.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import co.prisator.datalayer.seconds.data.Type
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel

class SecondsPlayerViewEntityMapper {
    /**
     * Created on the first convert call and reused for later ones.
     */
    private val _itemContentViewEntityMapper by lazy { SecondsItemContentViewEntityMapper(true) }

    fun convert(
        state: SecondsRootViewModel.State,
        currentPlayingSecond: CurrentPlayingSecond?,
    ): SecondsPlayerViewEntity {
        val currentPlayingSecondEntity = currentPlayingSecond?.let { _itemContentViewEntityMapper.convert(it.second) }
        val second = currentPlayingSecond?.second
        // Only video seconds get a thumbnail URL; cards and a null second yield null.
        val thumbUrl = if (second != null && second.type == Type.Video) {
            SecondsContentRequest(second).thumbImageRequest.remoteUri
        } else {
            null
        }

        // A null second counts as no failure, because null == true is false.
        val playbackErrorOverlayVisible = currentPlayingSecond?.playbackFailed == true

        // The buffering spinner hides whenever the error overlay shows; the content view shows
        // while buffering or dragging, and always for a card second whatever the state.
        return SecondsPlayerViewEntity(
            isVisible = state in SecondsRootViewModel.State.playerStates,
            currentPlayingSecondThumbUrl = thumbUrl,
            isBufferingIndicatorVisible = state == SecondsRootViewModel.State.PLAYER_BUFFERING && !playbackErrorOverlayVisible,
            isCurrentPlayingContentViewVisible = state == SecondsRootViewModel.State.PLAYER_BUFFERING ||
                state == SecondsRootViewModel.State.PLAYER_USER_DRAGGING ||
                currentPlayingSecond?.second?.type == Type.Card,
            currentPlayingSecondContentViewEntity = currentPlayingSecondEntity,
            playbackErrorOverlayVisible = playbackErrorOverlayVisible,
        )
    }
}
