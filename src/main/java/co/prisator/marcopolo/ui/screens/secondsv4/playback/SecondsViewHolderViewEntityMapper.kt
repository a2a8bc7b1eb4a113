/*
 * Builds a row's view state from a second and the current playback state, picking which highlight
 * border the row gets.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView

class SecondsViewHolderViewEntityMapper(
    private val resourceProvider: ResourceProviderIntf
) {
    fun convert(
        second: SecondIntf,
        currentPlayingSecond: SecondIntf?,
        isLooping: Boolean,
        playbackFailed: Boolean
    ): SecondsViewHolderViewEntity {
        // A failed playback wins over looping, so the current second shows the failed border even
        // while looping; any other second gets null and no border.
        val resource = if (second == currentPlayingSecond && playbackFailed) {
            resourceProvider.drawableResource(R.drawable.bg_seconds_playback_failed_border)
        } else if (second == currentPlayingSecond && isLooping) {
            resourceProvider.drawableResource(R.drawable.bg_seconds_playback_selected_border)
        } else {
            null
        }

        // Border visibility comes straight from whether a drawable was picked, so the two fields
        // never disagree.
        return SecondsViewHolderViewEntity(
            resource,
            resource != null,
            SecondThumbnailView.Entity.fromSecond(second)
        )
    }
}
