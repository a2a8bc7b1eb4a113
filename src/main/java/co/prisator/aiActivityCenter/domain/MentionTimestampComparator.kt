/*
 * Sorts mentions by timestamp descending by passing b before a to compareValues.
 */
package co.prisator.aiActivityCenter.domain

/** Orders mentions newest first. */
internal class MentionTimestampComparator : Comparator<AiActivityCenterMention> {
    override fun compare(
        a: AiActivityCenterMention,
        b: AiActivityCenterMention,
    ) = compareValues(b.timestamp, a.timestamp)
}
