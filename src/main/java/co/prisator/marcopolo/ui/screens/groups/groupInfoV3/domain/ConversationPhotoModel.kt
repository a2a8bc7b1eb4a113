/*
 * Holds a conversation room, which may be null, together with a flag for whether editing is
 * allowed.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain

import co.prisator.datalayer.conversation.data.ConversationRoom

data class ConversationPhotoModel(
    val conversationRoom: ConversationRoom?,
    val canEdit: Boolean,
)
