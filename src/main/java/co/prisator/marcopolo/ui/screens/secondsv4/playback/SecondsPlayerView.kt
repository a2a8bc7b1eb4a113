/*
 * Pushes a SecondsPlayerViewEntity into the player layout, switching the root, the current content
 * view, the buffering indicator and the error overlay on or off.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import androidx.core.view.isVisible
import co.prisator.marcopolo.databinding.SecondsPlayerViewBinding

fun SecondsPlayerViewBinding.configure(viewEntity: SecondsPlayerViewEntity) {
    rootLayout.isVisible = viewEntity.isVisible

    // With a null content entity, the view keeps whatever it last showed; its visibility is set
    // separately below.
    viewEntity.currentPlayingSecondContentViewEntity?.let { secondsContentViewEntity ->
        currentPlayingSecondContentView.configure(secondsContentViewEntity)
    }

    currentPlayingSecondContentView.root.isVisible = viewEntity.isCurrentPlayingContentViewVisible

    bufferingIndicator.isVisible = viewEntity.isBufferingIndicatorVisible

    playbackErrorOverlay.isVisible = viewEntity.playbackErrorOverlayVisible
}
