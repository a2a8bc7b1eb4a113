/*
 * Models each state an AI recap card can show: loading, empty, an error message, or recap
 * summaries with their conversation type.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.datalayer.conversation.data.ConversationType

sealed class AiRecapCardState {
    data object Loading : AiRecapCardState()

    data object Empty : AiRecapCardState()

    data class Error(
        val message: String,
    ) : AiRecapCardState()

    data class Content(
        val summaries: List<AiActivityCenterConversationRecapItem>,
        val isWatched: Boolean = false,
        val conversationType: ConversationType,
    ) : AiRecapCardState()
}
