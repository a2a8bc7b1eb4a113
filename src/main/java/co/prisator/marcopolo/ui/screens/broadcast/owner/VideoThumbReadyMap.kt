/*
 * Turns each emitted video into whether its local thumbnail is ready, giving one Boolean per
 * emission.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Video>.isLocalThumbReadyFlow(): Flow<Boolean> =
    map { video -> video.isLocalThumbReady() }
