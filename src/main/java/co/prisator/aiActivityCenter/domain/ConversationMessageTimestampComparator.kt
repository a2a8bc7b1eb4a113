/*
 * Defines a descending-by-timestamp comparator for conversation messages.
 */
package co.prisator.aiActivityCenter.domain

/** Orders messages newest first. */
internal class ConversationMessageTimestampComparator : Comparator<AiActivityCenterConversationMessage> {
    /**
     * Arguments are swapped so a later timestamp sorts earlier.
     */
    override fun compare(
        a: AiActivityCenterConversationMessage,
        b: AiActivityCenterConversationMessage,
    ) = compareValues(b.timestamp, a.timestamp)
}
