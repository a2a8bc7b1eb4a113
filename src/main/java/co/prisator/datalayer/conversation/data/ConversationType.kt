/*
 * Classifies a conversation as group, broadcast, one-on-one or test bot; each helper flag tests
 * one or two constants.
 */
package co.prisator.datalayer.conversation.data

enum class ConversationType {
    GROUP, BROADCAST, ONE_ON_ONE, TESTBOT;

    val isPoloBot: Boolean get() = this == TESTBOT

    /**
     * True for group and broadcast conversations
     */
    val hasManyUsers: Boolean get() = this == GROUP || this == BROADCAST

    val isOneOnOne: Boolean get() = this == ONE_ON_ONE

    val isGroup: Boolean get() = this == GROUP
}
