/*
 * Extends the tooltip contract with the conversation-screen updates that a host pushes into a
 * tooltip. updateMessage has an empty default, so implementers may ignore it, while the other
 * three must be implemented.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewIntf

interface ConversationTooltipViewIntf : TooltipViewIntf {

    fun updateMessage(message: Message) {}

    fun updateMessageIsPlaying(isPlaying: Boolean)

    fun updateForceHide(forceHide: Boolean)

    fun updateConversation(conversation: Conversation)
}
