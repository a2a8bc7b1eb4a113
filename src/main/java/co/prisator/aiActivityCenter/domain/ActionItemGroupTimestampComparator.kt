/*
 * Defines a descending-by-timestamp comparator for action item groups.
 */
package co.prisator.aiActivityCenter.domain

/** Orders action item groups newest first. */
internal class ActionItemGroupTimestampComparator : Comparator<AiActivityCenterActionItemGroup> {
    /**
     * Passing b first reverses the natural ascending order.
     */
    override fun compare(
        a: AiActivityCenterActionItemGroup,
        b: AiActivityCenterActionItemGroup,
    ) = compareValues(b.timestamp, a.timestamp)
}
