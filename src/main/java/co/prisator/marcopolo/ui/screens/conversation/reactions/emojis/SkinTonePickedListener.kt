/*
 * Single-method callback, usable as a lambda, that reports the skin tone the user picked.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

internal fun interface SkinTonePickedListener {
    fun onSkinTonePicked(skinTone: EmojiSkinTone)
}
