/*
 * Builds the localized subtitle for a broadcast conversation from an Interaction produced by
 * BroadcastInteractionUseCases, reading strings and plurals from the given Context's resources.
 * Each interaction type selects its own resource, and the display name, viewer names or emojis are
 * passed as format arguments.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast

import android.content.Context
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.utils.asCharacterSequence

fun BroadcastInteractionUseCases.Interaction.text(context: Context): String {
    return when (this) {
        BroadcastInteractionUseCases.Interaction.AccountNurture ->
            context.getString(R.string.broadcast_subtitle_account_nurturing_message)

        is BroadcastInteractionUseCases.Interaction.BroadcastInteraction ->
            when (interactionType) {
                BroadcastInteraction.InteractionType.JOIN ->
                    context.getString(R.string.broadcast_subtitle_join, displayName)

                BroadcastInteraction.InteractionType.VIDEO_RESPONSE ->
                    context.getString(R.string.broadcast_subtitle_video_response, displayName)

                // Up to three viewer names are passed one per argument. With more, only the first
                // three are named and the rest are counted, so five names use the 4-and-more
                // plural with quantity 2. Only an empty list reaches the generic broadcast text.
                BroadcastInteraction.InteractionType.VIEW ->
                    when (viewedBroadcastNames.size) {
                        1 -> context.getString(R.string.broadcast_subtitle_view_1, viewedBroadcastNames[0])
                        2 -> context.getString(R.string.broadcast_subtitle_view_2, viewedBroadcastNames[0], viewedBroadcastNames[1])
                        3 -> context.getString(R.string.broadcast_subtitle_view_3, viewedBroadcastNames[0], viewedBroadcastNames[1], viewedBroadcastNames[2])
                        in 4..Int.MAX_VALUE ->
                            context.resources.getQuantityString(
                                R.plurals.broadcast_subtitle_view_4_and_more,
                                viewedBroadcastNames.size - 3,
                                viewedBroadcastNames[0],
                                viewedBroadcastNames[1],
                                viewedBroadcastNames[2],
                                viewedBroadcastNames.size - 3
                            )
                        else -> context.getString(R.string.conversation_list_home_broadcast)
                    }

                // Caps the reaction at the first five elements of the emoji sequence, then joins
                // them back into one string.
                BroadcastInteraction.InteractionType.REACT_EMOJI -> emojis
                    .asCharacterSequence()
                    // show up to 5 emojis
                    .take(5)
                    .joinToString("")
                    .let {
                        context.getString(R.string.broadcast_subtitle_react_emoji, displayName, it)
                    }

                // These types have no subtitle, so callers get an empty string rather than null.
                BroadcastInteraction.InteractionType.UNKNOWN,
                BroadcastInteraction.InteractionType.LEAVE -> ""
            }
    }
}
