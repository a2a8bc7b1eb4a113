/*
 * Lists why conversation attention-seeker logic runs: entering a conversation, or finishing a
 * recording, a photo or video send, or a note; each message argument is a plain constructor
 * parameter, not a stored property.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.models.Message

@StabilityInferred(parameters = 1)
sealed class ConversationContextSource {
    class ConversationEntered : ConversationContextSource()
    class FinishedRecording(message: Message) : ConversationContextSource()
    class FinishedSendingPhotoOrVideo(message: Message) : ConversationContextSource()
    class FinishedSendingNote(message: Message) : ConversationContextSource()
}
