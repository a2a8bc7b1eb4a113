/*
 * Data-layer conversation kinds; it lacks the invites enum's family group.
 */
package co.prisator.marcopolo.datalayer

enum class ConversationType {
    GROUP, BROADCAST, ONE_ON_ONE, TESTBOT
}
