/*
 * Holds the happy-birthday type string, equal to BirthdayMessageType.HAPPY_BIRTHDAY's value.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort

const val BIRTHDAY_TYPE = "connect-birthday-happy-birthday"
