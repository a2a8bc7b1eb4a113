/*
 * Holds one named group of custom emojis, the unit the picker shows under a single header.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

data class EmojisCacheSection(
    val name: String,
    val emojis: List<CustomEmoji>
)
