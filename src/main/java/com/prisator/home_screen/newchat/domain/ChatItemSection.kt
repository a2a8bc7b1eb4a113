/*
 * Lists the sections of the new-chat list and maps each one to the analytics section name reported
 * for it.
 */
package com.prisator.home_screen.newchat.domain

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.NewChatSectionName

enum class ChatItemSection {
    CELEBRANTS,
    RECENTLY_ACTIVE,
    FRIENDS_ON_MARCO_POLO,
    UNREGISTERED_USERS,
    GROUPS,
    REGISTERED_AND_REACHABLES,
    INVITEABLES,
    ;

    /**
     * The exhaustive when forces a mapping for any added constant; several names differ, such as
     * FRIENDS_ON_MARCO_POLO reporting FIND_FRIENDS and GROUPS reporting SEARCH_GROUPS.
     */
    fun toAnalyticValue(): NewChatSectionName = when (this) {
        FRIENDS_ON_MARCO_POLO -> NewChatSectionName.FIND_FRIENDS
        UNREGISTERED_USERS -> NewChatSectionName.INVITE_FRIENDS
        CELEBRANTS -> NewChatSectionName.CELEBRANTS
        INVITEABLES -> NewChatSectionName.INVITEABLES
        RECENTLY_ACTIVE -> NewChatSectionName.RECENTLY_ACTIVE_USERS
        REGISTERED_AND_REACHABLES -> NewChatSectionName.REGISTERED_AND_REACHABLE_USERS
        GROUPS -> NewChatSectionName.SEARCH_GROUPS
    }
}
