/*
 * Maps the wave message type strings to enum cases, all sharing a black note background and the
 * waving emoji; safeFromValue scans the cases and returns null for null or unmatched input.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort

import co.prisator.datalayer.temp.NoteBackground
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class WaveMessageType constructor(value: String) {

    /**
     * Only a received CONNECT_WAVE lets the reader wave back in LowEffortMessageView.
     */
    CONNECT_WAVE("connect-wave"),
    CONNECT_WAVE_BACK("connect-wave-back");

    val value: String = value

    @JvmField
    val background = NoteBackground.Black

    @JvmField
    val emoji = AnimatedEmoji.WAVING

    companion object {

        @JvmStatic
        fun safeFromValue(value: String?): WaveMessageType? {
            for (eachCase in values()) {
                if (eachCase.value == value) {
                    return eachCase
                }
            }
            return null
        }
    }
}
