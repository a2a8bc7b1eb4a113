/*
 * Builds the "invited by" subtitle for one user, or an empty string when it is not needed, the
 * user is null, or the user is the current user.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User

internal fun subtitleForUser(
    user: User?,
    viewModel: BroadcastInteractionCellInteractionViewModel,
): String = if (
    viewModel.isInvitedByNeededForInteraction(viewModel.broadcastInteraction) &&
    user != null &&
    !user.isCurrentUser
) {
    viewModel.resourceProvider.stringResource(
        R.string.broadcast_invited_by,
        user.fullName,
    )
} else {
    ""
}
