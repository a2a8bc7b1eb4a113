/*
 * Exposes a broadcast's member count as a separate read-only property.
 */
package co.prisator.datalayer.conversation.domain

interface BroadcastInfoWithMembersCount {
    val membersCount: Int
}
