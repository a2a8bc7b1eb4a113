package co.prisator.marcopolo.ui.screens.broadcast.owner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps each subtitle to a visibility flag, so an empty string emits false.
 */
internal fun Flow<String>.subtitleVisible(): Flow<Boolean> = map { it.hasText() }
