/*
 * Wraps a mutable set of TakeoverTrackerKey values that starts empty unless one is passed in.
 */
package co.prisator.attentionSeeker

data class AppSessionAttentionSeekerTracker(val takeoversShown: MutableSet<TakeoverTrackerKey> = mutableSetOf()) {
}
