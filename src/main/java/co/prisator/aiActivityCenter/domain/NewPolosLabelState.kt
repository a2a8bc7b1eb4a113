package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.data.MessageXid

/**
 * The "new polos" label of the all-polos list: hidden, or shown above the earliest unread message
 * with the number of unread messages.
 */
sealed interface NewPolosLabelState {
    data object Hidden : NewPolosLabelState

    data class Visible(
        val earliestUnreadMessageXid: MessageXid,
        val count: Int,
    ) : NewPolosLabelState
}
