package co.prisator.datalayer.emojiHighlight

/**
 * The implementation excludes reactions by the current user. It returns null when nothing matches.
 */
interface EmojiHighlightRepository {
    /**
     * Retrieves the most recent emoji highlight received in a specific conversation.
     *
     * @param conversationId The unique numerical identifier of the target conversation.
     * @return An [EmojiHighlight] containing the symbol and timestamp of the most recent unseen emoji,
     *         or null if no such emoji exists.
     */
    suspend fun getLatestUnseenEmojiHighlightFromConversation(conversationId: Long): EmojiHighlight?
}
