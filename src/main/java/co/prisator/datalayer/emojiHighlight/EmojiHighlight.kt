/*
 * Pairs an emoji symbol with the Instant it was last modified.
 */
package co.prisator.datalayer.emojiHighlight

import java.time.Instant

data class EmojiHighlight(
    val symbol: String,
    val modifiedAt: Instant,
)
