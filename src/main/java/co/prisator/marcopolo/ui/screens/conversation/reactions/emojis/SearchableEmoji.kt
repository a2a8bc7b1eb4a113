/*
 * Describes one searchable emoji as Gson parses it, with SerializedName mapping the emoji,
 * skin_tones and unicode_version JSON keys.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import com.google.gson.annotations.SerializedName

internal data class SearchableEmoji(
    @SerializedName("emoji") val string: String,
    val category: String,
    val tags: List<String>,
    val aliases: List<String>,
    val description: String,
    @SerializedName("skin_tones") val hasSkinTones: Boolean,
    @SerializedName("unicode_version") val unicodeVersion: String,
)
