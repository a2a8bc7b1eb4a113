/*
 * Pairs an action item's id with the text shown for it.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.datalayer.messageActionItem.MessageActionItemId

data class AiActivityCenterActionItem(
    val id: MessageActionItemId,
    val text: String
)
