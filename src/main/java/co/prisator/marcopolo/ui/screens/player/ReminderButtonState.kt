/*
 * Chooses the reminder button state: hidden unless the player is ready, in preview mode and has a
 * room; otherwise it reflects whether the room has a reminder.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.datalayer.conversation.MessageRoom

suspend fun VideoPoloPlayerFragmentViewModel.ReminderButtonState(
    messageRoom: MessageRoom?,
    isPlayerPreviewMode: Boolean,
    isPlayerReady: Boolean
): MessageReminderButtonState = when {
    !isPlayerReady || !isPlayerPreviewMode || messageRoom == null -> MessageReminderButtonState.HIDDEN
    messageRoom.hasReminder -> MessageReminderButtonState.IS_REMINDER
    else -> MessageReminderButtonState.SET_REMINDER
}
