package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Skips missing videos and follows the updates of the latest one,
 * emitting whether its local thumbnail is ready.
 */
internal fun Flow<Video?>.videoThumbReadyFlow(): Flow<Boolean> =
    nonNullVideoFlow().flatMapLatest { video ->
        video.updateFlow.isLocalThumbReadyFlow()
    }
