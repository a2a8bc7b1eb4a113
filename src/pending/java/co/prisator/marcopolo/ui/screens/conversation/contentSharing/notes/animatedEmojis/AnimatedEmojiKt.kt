package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojiSkinTone

/**
 * associateBy keeps the last entry for a repeated key, so entries that share a nonAnimatedVersion
 * resolve to the one declared later.
 */
internal val emojiByText: Map<String, AnimatedEmoji> =
    AnimatedEmoji.entries.associateBy { it.nonAnimatedVersion }

/**
 * Entries are keyed by description plus skin tone, so the same description can map to a separate
 * entry for each tone.
 */
internal val emojiWithSkinToneByText: Map<EmojiAndSkinTone, AnimatedEmoji> =
    AnimatedEmoji.entries.associateBy { EmojiAndSkinTone(it.description, it.skinTone) }

/**
 * As an expression over the enum, this when must stay exhaustive; adding a skin tone fails to
 * compile until it is mapped here.
 */
internal fun getThumbsUp(skinTone: EmojiSkinTone): AnimatedEmoji =
    when (skinTone) {
        EmojiSkinTone.NONE -> AnimatedEmoji.THUMBS_UP
        EmojiSkinTone.DARK -> AnimatedEmoji.THUMBS_UP_DARK
        EmojiSkinTone.MEDIUM_DARK -> AnimatedEmoji.THUMBS_UP_MEDIUM_DARK
        EmojiSkinTone.MEDIUM -> AnimatedEmoji.THUMBS_UP_MEDIUM
        EmojiSkinTone.MEDIUM_LIGHT -> AnimatedEmoji.THUMBS_UP_MEDIUM_LIGHT
        EmojiSkinTone.LIGHT -> AnimatedEmoji.THUMBS_UP_LIGHT
    }

internal fun getPrayer(skinTone: EmojiSkinTone): AnimatedEmoji =
    when (skinTone) {
        EmojiSkinTone.NONE -> AnimatedEmoji.PRAYER
        EmojiSkinTone.DARK -> AnimatedEmoji.PRAYER_DARK
        EmojiSkinTone.MEDIUM_DARK -> AnimatedEmoji.PRAYER_MEDIUM_DARK
        EmojiSkinTone.MEDIUM -> AnimatedEmoji.PRAYER_MEDIUM
        EmojiSkinTone.MEDIUM_LIGHT -> AnimatedEmoji.PRAYER_MEDIUM_LIGHT
        EmojiSkinTone.LIGHT -> AnimatedEmoji.PRAYER_LIGHT
    }
