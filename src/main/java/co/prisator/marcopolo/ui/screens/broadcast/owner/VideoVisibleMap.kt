/*
 * Emits true whenever the flow carries a video and false for each null emission.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Video?>.videoVisibleFlow(): Flow<Boolean> =
    map { video -> video != null }
