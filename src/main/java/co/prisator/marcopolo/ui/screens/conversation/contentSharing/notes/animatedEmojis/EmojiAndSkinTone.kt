/*
 * Pairs an animated emoji's description with an optional skin tone for use as a lookup key.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojiSkinTone

internal data class EmojiAndSkinTone(
    val animatedEmojiDescription: String,
    val skinTone: EmojiSkinTone?
)
