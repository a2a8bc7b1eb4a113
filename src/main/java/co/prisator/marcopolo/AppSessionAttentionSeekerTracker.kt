/*
 * Immutable record of takeover keys shown, starting empty.
 */
package co.prisator.marcopolo

import co.prisator.attentionSeeker.TakeoverTrackerKey

data class AppSessionAttentionSeekerTracker constructor(
    val takeoversShown: Set<TakeoverTrackerKey> = mutableSetOf(),
)
