/*
 * Reaction actions: send emote, start or stop video recording, toggle custom emoji picker.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

interface ReactionsHandler {
    fun sendReaction(emote: String)
    fun startRecordingVideoReaction()
    fun stopRecordingVideoReaction()
    fun showCustomEmojiPicker()
    fun hideCustomEmojiPicker()
}
