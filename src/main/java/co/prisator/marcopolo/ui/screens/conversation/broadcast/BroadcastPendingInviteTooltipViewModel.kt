/*
 * Drives a conversation-header tooltip about users invited to a conversation who have not yet
 * joined. One flow of pending invitees is built from the conversation LiveData, and the title,
 * button text and up to three avatar users are all mapped from it, so each recomputes on every
 * emission. singleInviteUser reads the constructor's conversation value directly instead.
 * saveDidShowEntry records this conversation's xid in a map held in the key-value store.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.conversationUsersExcludingSelf
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ConversationTooltipViewModel
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType

import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BroadcastPendingInviteTooltipViewModel(
    conversationValue: Conversation,
    private val _resourceProvider: ResourceProviderIntf,
    private val preferences: KeyValueStore = Preferences.getInstance(),
) : ConversationTooltipViewModel(
    conversationValue,
    TooltipPlacementType.CONVERSATION_HEADER_VIEW,
    _preferences = preferences
) {
    private val _pendingInvites: Flow<List<ConversationUser>> by lazy {
        // Pending invites are the conversation users other than the current user that are flagged
        // as invitees; every other flow here derives from this filter.
        conversation.asFlow().map { it.conversationUsersExcludingSelf().filter { x -> x.isInvitee } }
    }

    val title: Flow<String> by lazy {
        _pendingInvites.map { invites ->
            val firstInvite = invites.firstOrNull()
            // Yields an empty string when there are no invites or the first invitee has no user.
            firstInvite?.let { invite ->
                invite.user?.let { user ->
                    if (invites.size == 1) {
                        _resourceProvider.stringResource(
                            R.string.broadcast_pending_invite_title,
                            user.fullName,
                        )
                    } else {
                        // The plural count excludes the named first invitee: with 3 invites the
                        // first user's name is shown and 2 is passed as the count.
                        _resourceProvider.quantityStringResource(
                            R.plurals.broadcast_pending_invites_title_plural,
                            invites.size - 1,
                            user.fullName,
                        )
                    }
                }
            }.orEmpty()
        }
    }

    val buttonText: Flow<String> by lazy {
        _pendingInvites.map {
            // Unlike the title, this counts every pending invite, so 3 invites pass 3.
            _resourceProvider.quantityStringResource(
                R.plurals.broadcast_pending_invites_button_plural,
                it.size,
            )
        }
    }

    val firstImageViewUser: Flow<User?> by lazy {
        _pendingInvites.map { invites ->
            val firstInvite: ConversationUser? = invites.getOrNull(0)
            firstInvite?.user
        }
    }

    val secondImageViewUser: Flow<User?> by lazy {
        _pendingInvites.map { invites ->
            val secondInvite: ConversationUser? = invites.getOrNull(1)
            secondInvite?.user
        }
    }

    val thirdImageViewUser: Flow<User?> by lazy {
        _pendingInvites.map { invites ->
            val thirdInvite: ConversationUser? = invites.getOrNull(2)
            thirdInvite?.user
        }
    }

    val shouldHideSecondUserImageView: Flow<Boolean> by lazy {
        // The image is hidden when there are fewer than two invites or the second invitee has no
        // user.
        secondImageViewUser.map { it == null }
    }

    val shouldHideThirdUserImageView: Flow<Boolean> by lazy {
        thirdImageViewUser.map { it == null }
    }

    val singleInviteUser: User? get() {
        val invites = conversationValue.conversationUsersExcludingSelf().filter { it.isInvitee }
        // Returns a user only for exactly one pending invite; zero or several give null.
        return if (invites.count() == 1) {
            invites.first().user
        } else {
            null
        }
    }

    fun saveDidShowEntry() {
        // Does nothing if xid is null or the stored object is missing or not a HashMap, because no
        // map is created here.
        conversationValue.xid?.let { xid ->
            val recordPropertyMutableMap =
                (
                    preferences
                        .getObject("BROADCAST_PENDING_INVITES_TOOLTIP_RECORD_COUNTS") as? HashMap<String, Any>
                )
                    ?: return

            // The entry is set to 0, overwriting any earlier value for this xid.
            recordPropertyMutableMap[xid] = 0
            preferences.setObject("BROADCAST_PENDING_INVITES_TOOLTIP_RECORD_COUNTS", recordPropertyMutableMap)
        }
    }
}
