/*
 * Lists skin tone choices, each with the modifier text that EmojisCache strips during lookup.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

enum class EmojiSkinTone(
    val unicode: String,
) {
    NONE(""),
    LIGHT("\uD83C\uDFFB"),
    MEDIUM_LIGHT("\uD83C\uDFFC"),
    MEDIUM("\uD83C\uDFFD"),
    MEDIUM_DARK("\uD83C\uDFFE"),
    DARK("\uD83C\uDFFF"),
}
