/*
 * Describes a group match in new-chat search.
 */
package com.prisator.home_screen.newchat.domain

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.data.ConversationId

data class NewChatGroupItem(
    val cid: ConversationId,
    val avatarType: AvatarType,
    val memberCount: Int = 0,
    val matchingMemberName: String? = null,
) {
    /**
     * Read from avatarType once, when the item is constructed.
     */
    val title = avatarType.title
}
