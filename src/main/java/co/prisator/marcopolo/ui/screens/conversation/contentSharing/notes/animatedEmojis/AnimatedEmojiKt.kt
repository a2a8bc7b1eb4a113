/*
 * Builds lookup tables over every AnimatedEmoji entry and picks the skin-toned variant of six
 * gestures. Both maps are computed once, when the file's top-level values are first used. One map
 * finds an animated emoji from its plain text, and the other finds it from its description plus
 * skin tone. Each get function maps an EmojiSkinTone to the matching constant, and NONE gives the
 * untoned base variant.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojiSkinTone

/**
 * Keyed by nonAnimatedVersion. When two entries share a key, associateBy keeps the one that comes
 * later in AnimatedEmoji.entries.
 */
internal val emojiByText: Map<String, AnimatedEmoji> =
    AnimatedEmoji.entries.associateBy { it.nonAnimatedVersion }

/**
 * The same last-wins rule applies here. Because the key pairs description with skinTone, variants
 * that share a description stay separate as long as their tones differ.
 */
internal val emojiWithSkinToneByText: Map<EmojiAndSkinTone, AnimatedEmoji> =
    AnimatedEmoji.entries.associateBy { EmojiAndSkinTone(it.description, it.skinTone) }

/**
 * The when is used as a value and has no else branch, so it must cover every EmojiSkinTone. Adding
 * a tone breaks compilation here and in the five functions below until a branch is added. For
 * example, MEDIUM returns THUMBS_UP_MEDIUM.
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

internal fun getClapping(skinTone: EmojiSkinTone): AnimatedEmoji =
    when (skinTone) {
        EmojiSkinTone.NONE -> AnimatedEmoji.CLAPPING
        EmojiSkinTone.DARK -> AnimatedEmoji.CLAPPING_DARK
        EmojiSkinTone.MEDIUM_DARK -> AnimatedEmoji.CLAPPING_MEDIUM_DARK
        EmojiSkinTone.MEDIUM -> AnimatedEmoji.CLAPPING_MEDIUM
        EmojiSkinTone.MEDIUM_LIGHT -> AnimatedEmoji.CLAPPING_MEDIUM_LIGHT
        EmojiSkinTone.LIGHT -> AnimatedEmoji.CLAPPING_LIGHT
    }

internal fun getShaka(skinTone: EmojiSkinTone): AnimatedEmoji =
    when (skinTone) {
        EmojiSkinTone.NONE -> AnimatedEmoji.SHAKA
        EmojiSkinTone.DARK -> AnimatedEmoji.SHAKA_DARK
        EmojiSkinTone.MEDIUM_DARK -> AnimatedEmoji.SHAKA_MEDIUM_DARK
        EmojiSkinTone.MEDIUM -> AnimatedEmoji.SHAKA_MEDIUM
        EmojiSkinTone.MEDIUM_LIGHT -> AnimatedEmoji.SHAKA_MEDIUM_LIGHT
        EmojiSkinTone.LIGHT -> AnimatedEmoji.SHAKA_LIGHT
    }

internal fun getRockOn(skinTone: EmojiSkinTone): AnimatedEmoji =
    when (skinTone) {
        EmojiSkinTone.NONE -> AnimatedEmoji.ROCK_ON
        EmojiSkinTone.DARK -> AnimatedEmoji.ROCK_ON_DARK
        EmojiSkinTone.MEDIUM_DARK -> AnimatedEmoji.ROCK_ON_MEDIUM_DARK
        EmojiSkinTone.MEDIUM -> AnimatedEmoji.ROCK_ON_MEDIUM
        EmojiSkinTone.MEDIUM_LIGHT -> AnimatedEmoji.ROCK_ON_MEDIUM_LIGHT
        EmojiSkinTone.LIGHT -> AnimatedEmoji.ROCK_ON_LIGHT
    }

/**
 * Follows the same pattern as the functions above: NONE yields PRAISE and LIGHT yields
 * PRAISE_LIGHT.
 */
internal fun getPraise(skinTone: EmojiSkinTone): AnimatedEmoji =
    when (skinTone) {
        EmojiSkinTone.NONE -> AnimatedEmoji.PRAISE
        EmojiSkinTone.DARK -> AnimatedEmoji.PRAISE_DARK
        EmojiSkinTone.MEDIUM_DARK -> AnimatedEmoji.PRAISE_MEDIUM_DARK
        EmojiSkinTone.MEDIUM -> AnimatedEmoji.PRAISE_MEDIUM
        EmojiSkinTone.MEDIUM_LIGHT -> AnimatedEmoji.PRAISE_MEDIUM_LIGHT
        EmojiSkinTone.LIGHT -> AnimatedEmoji.PRAISE_LIGHT
    }
