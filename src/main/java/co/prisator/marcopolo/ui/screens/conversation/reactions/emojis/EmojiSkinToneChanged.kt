/*
 * Declares EmojiSkinToneChanged, a class with no fields or members.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

class EmojiSkinToneChanged()
