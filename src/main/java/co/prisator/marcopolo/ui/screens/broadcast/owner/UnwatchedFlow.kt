package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.VideoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps each video response to its unwatched flag, and null responses map to false.
 */
internal fun Flow<VideoResponse?>.unwatched(): Flow<Boolean> = map { it.isUnwatched() }
