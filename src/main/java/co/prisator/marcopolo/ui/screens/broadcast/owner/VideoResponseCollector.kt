/*
 * Reads the video response attached to an interaction, which may be null.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.VideoResponse

internal fun BroadcastInteraction.responseOf(): VideoResponse? = this.videoResponse
