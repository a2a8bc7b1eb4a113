/*
 * Maps reaction keys to drawables. fromKey returns the constant whose key matches. For an unknown
 * non-empty key, it writes that key into the single shared CUSTOM constant and returns CUSTOM.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import androidx.annotation.DrawableRes
import co.prisator.marcopolo.R

enum class ReactionEmoji(
    var key: String,
    @DrawableRes val res: Int
) {
    VIDEO_CAMERA("\uD83D\uDCF9", R.drawable.emoji_video_camera),
    CINEMA("\uD83C\uDFA6", R.drawable.emoji_cinema),
    SPEECH_BUBBLE("\uD83D\uDCAC", R.drawable.emoji_speech_bubble),
    CUSTOM("", R.drawable.emoji_laugh);

    fun matchesKeyOf(reactionEmoji: ReactionEmoji): Boolean {
        return key == reactionEmoji.key
    }

    companion object {
        @JvmStatic
        fun fromKey(key: String): ReactionEmoji? {
            for (emoji in values()) {
                if (emoji.key == key) {
                    return emoji
                }
            }

            return if (key.isNotEmpty()) {
                // Later lookups of the same key then match CUSTOM inside the loop, and every
                // holder of CUSTOM sees the newest key.
                CUSTOM.key = key
                CUSTOM
            } else {
                null
            }
        }
    }
}
