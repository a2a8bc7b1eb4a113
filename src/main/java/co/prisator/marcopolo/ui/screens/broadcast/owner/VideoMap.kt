/*
 * Maps each emitted video response to its video, and emits null when the response itself is null.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<VideoResponse?>.responseVideoFlow(): Flow<Video?> =
    map { videoResponse -> videoResponse?.video }
