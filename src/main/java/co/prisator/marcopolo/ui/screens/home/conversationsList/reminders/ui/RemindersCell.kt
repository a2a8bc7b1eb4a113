/*
 * Shows the reminders count as a badge on a conversation-list row, keyed by a stable id that the
 * caller supplies.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.reminders.ui

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeConversationsListRemindersCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

/**
 * The count serves as the diffable content, so only a changed count rebinds the badge.
 */
class RemindersCell(
    val stableId: Long,
    private val count: Int,
) : DiffableViewItem<HomeConversationsListRemindersCellBinding, Int>(
    stableId,
    count,
    R.layout.home_conversations_list_reminders_cell
) {

    override fun initialize(view: View): HomeConversationsListRemindersCellBinding = HomeConversationsListRemindersCellBinding.bind(view)

    override fun bind(viewBinding: HomeConversationsListRemindersCellBinding, position: Int) {
        // The raw number is shown with no formatting or cap, so 3 appears as "3".
        viewBinding.homeConversationsListRemindersCellBadge.text = count.toString()
    }
}
