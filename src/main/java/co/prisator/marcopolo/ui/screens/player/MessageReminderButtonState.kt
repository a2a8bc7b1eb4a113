/*
 * Lists the three display states of a message reminder button.
 */
package co.prisator.marcopolo.ui.screens.player

enum class MessageReminderButtonState {
    HIDDEN,
    IS_REMINDER,
    SET_REMINDER
}
