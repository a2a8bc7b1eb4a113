/*
 * Holds the invite-link screen's state in two nullable state flows, exposed as flows that skip
 * nulls. Collectors therefore see nothing until the controller sets the conversation, and later
 * the share link.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.models.Conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class BroadcastInviteLinkViewModel(
        private val _resources: ResourceProviderIntf,
        isWithinInviteFlow: Boolean
) {
    val areTipsVisible: Boolean by lazy {
        isWithinInviteFlow
    }

    /**
     * Tips show only inside the invite flow, and link reset is offered only outside it.
     */
    val isLinkResetSupported = !isWithinInviteFlow

    private val _conversation = MutableStateFlow<Conversation?>(null)
    private val _shareLink = MutableStateFlow<String?>(null)

    val conversation: Flow<Conversation> by lazy {
        _conversation.filterNotNull()
    }

    val shareLink: Flow<String> by lazy {
        _shareLink.filterNotNull()
    }

    /**
     * Maps each newly emitted conversation to its full title.
     */
    val fullTitle: Flow<String> by lazy {
        conversation
                .map { it.buildFullTitle() }
    }

    fun setConversation(conversation: Conversation) {
        _conversation.value = conversation
    }

    fun setShareLink(shareLink: String) {
        _shareLink.value = shareLink
    }

    /**
     * A synchronous, unfiltered read that returns null before setConversation is called.
     */
    val conversationValue: Conversation?
        get() = _conversation.value
}
