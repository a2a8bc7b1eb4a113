/*
 * Holds the search results for the new-chat screen and derives which action rows to show from
 * whether a phone-number match exists.
 */
package com.prisator.home_screen.newchat.domain

import com.prisator.home_screen.newchat.ui.widgets.ActionItemType

data class IntentBasedSearchResults(
    val groups: List<NewChatGroupItem> = emptyList(),
    val inviteables: List<NewChatUser> = emptyList(),
    val phoneSearchResult: PhoneSearchResult? = null,
    val registeredAndReachables: List<NewChatUser> = emptyList(),
) {
    /**
     * True only when all four result kinds are absent, which the default-built Empty satisfies.
     */
    fun isEmpty() =
        groups.isEmpty() &&
            inviteables.isEmpty() &&
            phoneSearchResult == null &&
            registeredAndReachables.isEmpty()

    /**
     * Without a phone result the list opens with PHONE_NUMBER, and with one SHARE takes that slot;
     * NEW_GROUP and SHARECAST always follow in that order.
     */
    fun getVisibleActionItems(): List<ActionItemType> = if (phoneSearchResult == null) {
        listOf(
            ActionItemType.PHONE_NUMBER,
            ActionItemType.NEW_GROUP,
            ActionItemType.SHARECAST,
        )
    } else {
        listOf(
            ActionItemType.SHARE,
            ActionItemType.NEW_GROUP,
            ActionItemType.SHARECAST,
        )
    }

    companion object {
        val Empty = IntentBasedSearchResults()
    }
}
