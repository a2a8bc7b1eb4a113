/*
 * Holds a specialized message's type, animated emoji and note background, all nullable; only
 * textBackground can be reassigned.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import co.prisator.datalayer.temp.NoteBackground
import co.prisator.marcopolo.ui.screens.conversation.SpecializedMessageType
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji

data class SpecializedMessageData(
    val type: SpecializedMessageType?,
    val emoji: AnimatedEmoji?,
    var textBackground: NoteBackground?
) {
}
