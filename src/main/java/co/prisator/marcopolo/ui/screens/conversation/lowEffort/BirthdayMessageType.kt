/*
 * Maps the birthday message type strings to enum cases, each with a black note background;
 * safeFromValue returns the case whose value equals the input, or null for null or unknown
 * strings.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort

import co.prisator.datalayer.temp.NoteBackground
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class BirthdayMessageType constructor(value: String) {

    HAPPY_BIRTHDAY("connect-birthday-happy-birthday"),
    THANKS("connect-birthday-thanks");

    val value: String = value

    @JvmField
    val background = NoteBackground.Black

    companion object {

        @JvmStatic
        fun safeFromValue(value: String?): BirthdayMessageType? {
            for (eachCase in values()) {
                if (eachCase.value == value) {
                    return eachCase
                }
            }
            return null
        }
    }
}
