/*
 * Builds the message text for one interaction cell from a broadcast interaction and its optional
 * user. Because it implements the suspend function type (BroadcastInteraction, User?) -> String,
 * it can be passed wherever that function is expected. Strings come from the resource provider of
 * the view model it was given.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteraction.InteractionType
import co.prisator.marcopolo.models.User

class BroadcastInteractionCellInteractionViewModelMessageLambda(
    private val viewModel: BroadcastInteractionCellInteractionViewModel
) : suspend (BroadcastInteraction, User?) -> String {
    override suspend fun invoke(
        interaction: BroadcastInteraction,
        user: User?
    ): String {
        // A null user or a null full name gives an empty name, so join, leave and view messages
        // are still built from their string resources.
        val name = user?.fullName ?: ""
        return when (interaction.interactionType) {
            InteractionType.JOIN -> {
                viewModel.resourceProvider.stringResource(R.string.broadcast_interaction_user_joined, name)
            }
            InteractionType.LEAVE -> {
                viewModel.resourceProvider.stringResource(R.string.broadcast_interaction_user_left, name)
            }
            InteractionType.VIEW -> {
                viewModel.resourceProvider.stringResource(R.string.broadcast_interaction_user_viewed, name)
            }
            // Video responses and emoji reactions show only the bare name. The else branch, which
            // here covers only UNKNOWN, gives an empty string.
            InteractionType.VIDEO_RESPONSE -> name
            InteractionType.REACT_EMOJI -> name
            else -> ""
        }
    }
}
