/*
 * Turns one conversation into the display strings for a broadcast invitation sheet. Each text is a
 * lazily created flow mapped from the conversation state flow, so assigning a new conversation
 * value re-derives every string. The inviter text is chained through the inviter flow rather than
 * reading the conversation directly.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class BroadcastInvitedDirectBottomSheetViewModel(
    private val _resources: ResourceProviderIntf,
    conversationValue: Conversation
) {
    /**
     * This is the single source for every derived flow; replacing its value makes each collected
     * flow emit again.
     */
    val conversation = MutableStateFlow(conversationValue)

    // The user who sent the invite, falling back to the broadcast owner
    val inviter: Flow<User?> by lazy {
        // The invitedByXID lookup wins. The owner is used only when that ID is null or the lookup
        // yields null.
        conversation.map { conversation ->
            conversation.invitedByXID
                ?.let { User.queryByXid(it).synchronouslyOnMain }
                ?: conversation.broadcastOwner
        }
    }

    val inviterText: Flow<String> by lazy {
        inviter.map { user ->
            user?.let {
                _resources.stringResource(
                    R.string.conversation_fragment_broadcast_invited_header,
                    it.shortName
                )
            } ?: "This doesn't work"
        }
    }

    val titleText: Flow<String> by lazy {
        conversation.map { it.buildFullTitle() }
    }

    /**
     * Both creatorText and bottomText format the owner's short name, and both map a missing owner
     * to an empty string.
     */
    val creatorText: Flow<String> by lazy {
        conversation.map { conversation ->
            conversation.broadcastOwner?.let {
                _resources.stringResource(
                    R.string.conversation_list_home_broadcast_for_viewer,
                    it.shortName
                )
            } ?: ""
        }
    }

    val bottomText: Flow<String> by lazy {
        conversation.map { conversation ->
            conversation.broadcastOwner?.let {
                _resources.stringResource(
                    R.string.conversation_fragment_broadcast_invited_bottom_text,
                    it.shortName
                )
            } ?: ""
        }
    }
}
