/*
 * Returns the message id to request a transcript for, or null when one already exists.
 */
package co.prisator.marcopolo.ui.screens.player

suspend fun VideoPoloPlayerFragmentViewModel.MessageToRequestTranscript(
    messageId: String?,
    messageTranscriptVMhasTranscript: Boolean
): String? {
    if (messageTranscriptVMhasTranscript) {
        return null
    }
    return messageId
}
