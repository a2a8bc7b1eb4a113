package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Turns each user value, null included, into exactly one subtitle string through subtitleForUser.
 */
internal fun Flow<User?>.invitedBySubtitle(
    viewModel: BroadcastInteractionCellInteractionViewModel,
): Flow<String> = map { subtitleForUser(it, viewModel) }
