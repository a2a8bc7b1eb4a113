/*
 * Models one emoji with its search terms and, if it supports skin tones, renders it with the tone
 * the user picked. The chosen tone is kept in Preferences, and each change posts
 * EmojiSkinToneChanged so that views showing emojis can redraw.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.EventBus
import org.apache.commons.text.StringEscapeUtils

data class CustomEmoji internal constructor(val string: String, val hasSkinTones: Boolean, val searchableTerms: MutableList<String> = ArrayList<String>()) {

    companion object {

        fun from(value: String): CustomEmoji? = EmojisCache.find(value)

        // The skin tone modifier goes right before the first zero-width joiner, or at the end if there is none
        fun format(emoji: String, skinTone: EmojiSkinTone): String {
            val escapedEmoji = StringEscapeUtils.escapeJava(emoji)

            val zwjIndex = escapedEmoji.indexOf("u200D")
            return if (zwjIndex != -1) {
                val modifiedEmoji = escapedEmoji.substring(zwjIndex - 1, escapedEmoji.length)
                val nonNumberedEmoji = escapedEmoji.substring(0, zwjIndex - 1)
                StringEscapeUtils.unescapeJava(nonNumberedEmoji + StringEscapeUtils.escapeJava(skinTone.unicode) + modifiedEmoji)
            } else {
                StringEscapeUtils.unescapeJava(escapedEmoji + skinTone.unicode)
            }
        }

        var selectedSkinTone: EmojiSkinTone
            get() {
                // A missing key, or a stored value that matches no tone, falls back to NONE.
                val unicode = Preferences.getInstance().getString("SELECTED_EMOJI_SKIN_TONE") ?: return EmojiSkinTone.NONE
                val skinTone: EmojiSkinTone? = EmojiSkinTone.values().firstOrNull { it.unicode == unicode }

                return skinTone ?: EmojiSkinTone.NONE
            }
            set(value) {
                Preferences.getInstance().setString("SELECTED_EMOJI_SKIN_TONE", value.unicode)
                EventBus.getInstance().post(EmojiSkinToneChanged())
            }
    }

    val stringForSelectedSkinTone
        get() = when (hasSkinTones) {
            true -> format(string, selectedSkinTone)
            else -> string
        }

    /**
     * Matches when any term contains the search text, ignoring case; an empty term list never
     * matches.
     */
    fun matches(searchTerm: String): Boolean = searchableTerms.any { it.contains(searchTerm, true) }
}
