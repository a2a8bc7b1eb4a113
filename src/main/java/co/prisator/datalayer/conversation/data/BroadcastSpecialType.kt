/*
 * Marks a broadcast conversation as a special kind; PRO is the only kind.
 */
package co.prisator.datalayer.conversation.data

enum class BroadcastSpecialType {
    PRO
}
