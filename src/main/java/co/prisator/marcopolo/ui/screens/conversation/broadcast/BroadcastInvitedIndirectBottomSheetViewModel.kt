/*
 * Wraps one conversation in a mutable state flow and derives three display strings from it: the
 * full title, a subtitle with the broadcast owner's full name, and info text with the owner's
 * short name. Each string re-emits whenever a new conversation value is set, and both owner
 * strings become empty when broadcastOwner is null.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class BroadcastInvitedIndirectBottomSheetViewModel(
    private val _resources: ResourceProviderIntf,
    private val _conversationValue: Conversation
) {
    val conversation = MutableStateFlow(_conversationValue)
    /**
     * Lazy, so each mapped flow is built once on first access and then reused.
     */
    val titleText: Flow<String> by lazy {
        conversation.map { it.buildFullTitle() }
    }
    val subtitleText: Flow<String> by lazy {
        conversation.map {
            it.broadcastOwner?.let { owner ->
                _resources.stringResource(R.string.conversation_fragment_broadcast_invited_indirect_subtitle, owner.fullName)
            } ?: ""
        }
    }
    val infoText: Flow<String> by lazy {
        conversation.map {
            it.broadcastOwner?.let { owner ->
                _resources.stringResource(R.string.conversation_fragment_broadcast_invited_bottom_text, owner.shortName)
            } ?: ""
        }
    }
}
