package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.VideoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps each interaction to its video response, or null when it has none; unwatched() can then turn
 * these into flags.
 */
internal fun Flow<BroadcastInteraction>.videoResponses(): Flow<VideoResponse?> = map { it.responseOf() }
