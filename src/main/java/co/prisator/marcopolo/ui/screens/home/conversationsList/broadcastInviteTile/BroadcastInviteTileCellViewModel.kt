/*
 * Derives the display strings for a broadcast invite tile from one fixed Conversation. The title
 * is mapped from the conversation itself, while the message and subtitle both come from the
 * creator User, looked up synchronously by the conversation's creatorXID. Every property is lazy,
 * so nothing is queried until something reads it.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.filterNull

class BroadcastInviteTileCellViewModel(val conversationValue: Conversation, private val _resourceProvider: ResourceProviderIntf) {
    private val conversation: LiveData<Conversation> = MutableLiveData(conversationValue)
    private val creator: LiveData<User> by lazy {
        // When creatorXID is null, the lookup runs with an empty string.
        conversation.filterNull { conversation ->
            User.queryByXid(conversation.creatorXID ?: "").getSynchronouslyOnMain()
        }
    }
    /**
     * A null creator or first name still yields the template, filled with an empty string.
     */
    val message: LiveData<String> by lazy {
        creator.map { creator ->
            _resourceProvider.stringResource(R.string.broadcast_invite_tile_message, creator?.firstName ?: "")
        }
    }
    val title: LiveData<String> by lazy {
        conversation.map { conversation ->
            conversation.title ?: ""
        }
    }
    val subtitle: LiveData<String> by lazy {
        creator.map { creator ->
            _resourceProvider.stringResource(R.string.conversation_list_home_broadcast_for_viewer, creator?.firstName ?: "")
        }
    }
}
