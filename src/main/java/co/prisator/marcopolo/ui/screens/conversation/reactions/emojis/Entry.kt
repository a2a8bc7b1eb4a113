/*
 * Pairs an emoji string with mutable frecency and last-used instants, persisted by Store.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import java.time.Instant

internal data class Entry(val emoji: String, var frecency: Instant, var lastUsed: Instant)
