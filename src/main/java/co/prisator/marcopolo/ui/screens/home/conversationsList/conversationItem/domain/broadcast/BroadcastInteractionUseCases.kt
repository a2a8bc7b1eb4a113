/*
 * Chooses which broadcast activity to describe for a conversation and converts it into the
 * Interaction model that text() renders. It suspends on Rx queries turned into flows and takes
 * only the first emission of each. An unwatched account-nurture message outranks an unwatched
 * video interaction only when it is newer. The latest badge activity is the fallback when neither
 * exists.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast

import co.prisator.common.rx.asFlow
import co.prisator.datalayer.conversation.domain.BroadcastInfo
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteraction.InteractionType
import co.prisator.marcopolo.models.BroadcastInteractionUser
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.BroadcastAccountNurturingController
import kotlinx.coroutines.flow.first

class BroadcastInteractionUseCases {

    /**
     * Returns null only when there is no winning nurture message, no unwatched video interaction
     * and no badge activity.
     */
    suspend fun getMostSignificantNewInteractionInConversation(conversation: BroadcastInfo): Interaction? {
        val interaction = BroadcastInteraction.queryUnwatchedVideoInteractions(conversation.xid, 1)
            .asFlow()
            .first()
            ?.firstOrNull()

        // Sorting ascending and taking the last means the newest unwatched message is the one compared.
        val message = BroadcastAccountNurturingController()
            .messages(conversation.conversationId)
            .sortedBy { it.timestamp }
            .lastOrNull { it.unwatched }

        // An unwatched nurture message wins when there is no unwatched interaction or it is newer
        if (message != null && interaction == null ||
            message != null && interaction != null && message.timestamp > interaction.lastUpdatedAt
        ) {
            return Interaction.AccountNurture
        }

        if (interaction != null) {
            return Interaction.BroadcastInteraction.map(interaction)
        }

        // Reached only when there is neither an unwatched video interaction nor an unwatched
        // nurture message.
        return BroadcastInteraction.queryLatestActivityInteractionForBadge(conversation)
            .asFlow()
            .first()
            ?.let { Interaction.BroadcastInteraction.map(it) }
    }

    sealed interface Interaction {
        data class BroadcastInteraction(
            val displayName: String,
            val interactionType: InteractionType,
            val viewedBroadcastNames: List<String>,
            val emojis: String
        ) : Interaction {
            companion object {
                suspend fun map(interaction: co.prisator.marcopolo.models.BroadcastInteraction): BroadcastInteraction {
                    val sender = lazy(LazyThreadSafetyMode.NONE) {
                        BroadcastInteractionUser.queryFirstSender(interaction).getSynchronouslyOnMain()
                    }

                    // Viewer names are gathered only for VIEW interactions. A lone viewer gets the
                    // full name, while two or more viewers all get short names, so three senders
                    // yield three short names.
                    val viewedBroadcastNames = if (interaction.interactionType != InteractionType.VIEW) {
                        emptyList()
                    } else {
                        with(BroadcastInteractionUser.querySenders(interaction).asFlow().first().orEmpty()) {
                            size.let { interactionCount ->
                                map { if (interactionCount == 1) it.fullName else it.shortName }
                            }
                        }
                    }

                    // A missing sender or emoji string becomes an empty string, which keeps every
                    // field non-null for the formatter.
                    return BroadcastInteraction(
                        sender.value?.fullName ?: "",
                        interaction.interactionType,
                        viewedBroadcastNames,
                        interaction.emojis ?: ""
                    )
                }
            }
        }

        object AccountNurture : Interaction
    }
}
