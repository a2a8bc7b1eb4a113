/*
 * Drops null videos from the flow and passes every non-null video through unchanged.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

internal fun Flow<Video?>.nonNullVideoFlow(): Flow<Video> =
    mapNotNull { video -> video }
