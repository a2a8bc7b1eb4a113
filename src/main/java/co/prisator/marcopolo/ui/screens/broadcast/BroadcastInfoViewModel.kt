/*
 * Builds the six-section info screen for a broadcast conversation. The conversation's update flow
 * becomes LiveData, and its members are loaded from the repository for each emitted conversation.
 * Admins, sorted viewers, viewer options and invitee options are then derived from those two
 * sources. The sections only emit after all five combined sources have emitted at least once. The
 * repository is cleared together with the view model.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.flow.combine

class BroadcastInfoViewModel(
    private val conversationValue: Conversation,
    val source: String?,
    fromHome: Boolean,
    val resourceProvider: ResourceProviderIntf,
    private val conversationUserRepository: ConversationUserRepositoryIntf,
) : DiffableViewModel<BroadcastInfoViewModel.Sections, BroadcastInfoViewModel.Type>() {

    /**
     * Lazy, so the flow is only turned into LiveData on first access; the LiveData collects only
     * while it has active observers.
     */
    val conversation: LiveData<Conversation> by lazy { conversationValue.updateFlow.asLiveData() }

    val conversationUsers: LiveData<List<ConversationUser>> by lazy {
        // Each new conversation emission replaces the repository source, so members loaded for a
        // previous conversation value stop arriving.
        conversation.switchMap { conversationUserRepository.getConversationUsers(it) }
    }

    val admins: LiveData<List<ConversationUser>> by lazy {
        conversationUsers
            .map { conversationUsers ->
                conversationUsers.filter {
                    // Owners and co-owners both count as admins; the distinctUntilChanged below
                    // drops an emission equal to the previous one.
                    it.role == ConversationUserRole.COOWNER || it.role == ConversationUserRole.OWNER
                }
            }
            .distinctUntilChanged()
    }

    /**
     * Picks the home group info source when opened from home, otherwise the conversation group
     * info source.
     */
    val inviteSource =
        if (fromHome) SenderSourceOfInteraction.HOME_GROUP_INFO_DUPLICATE else SenderSourceOfInteraction.CONVERSATION_GROUP_INFO_DUPLICATE

    val viewers: LiveData<List<ConversationUser>> by lazy {
        conversationUsers
            .map { conversationUsers ->
                conversationUsers
                    .filter { it.role == ConversationUserRole.VIEWER }
                    .sortedBy { it.user.fullName }
            }.distinctUntilChanged()
    }

    private val viewerOptions: LiveData<List<ViewerOption>> by lazy {
        conversation.map {
            buildList {
                // Users who are not broadcast viewers get an empty list. Viewers always get
                // NOTIFICATIONS, and get INVITE only when the conversation lets viewers invite.
                if (it.isCurrentUserBroadcastViewer()) {
                    add(ViewerOption.NOTIFICATIONS)
                    if (it.broadcastViewersCanInvite) {
                        add(ViewerOption.INVITE)
                    }
                }
            }
        }
    }

    private val inviteeOptions: LiveData<List<InviteeOption>> by lazy {
        conversation.map {
            buildList {
                when (it.joinState) {
                    // The when covers every join state plus null. UNKNOWN and null are handled
                    // like an invitation and offer JOIN; only BROADCAST_JOINED yields an empty
                    // list.
                    ConversationJoinState.BROADCAST_INVITED,
                    ConversationJoinState.BROADCAST_INVITED_INDIRECT,
                    ConversationJoinState.UNKNOWN,
                    null,
                    -> add(InviteeOption.JOIN)
                    // Already joined: nothing to offer
                    ConversationJoinState.BROADCAST_JOINED -> pass
                }
            }
        }
    }

    /**
     * combine waits until every source has a value, then rebuilds all sections on any change; the
     * viewers section is visible only to the owner or a co-owner.
     */
    override val sections = combine(
        conversation.asFlow(),
        viewerOptions.asFlow(),
        inviteeOptions.asFlow(),
        admins.asFlow(),
        viewers.asFlow(),
    ) { conversation, viewerOptions, inviteeOptions, admins, viewers ->
        Sections(
            Type.Header(conversation),
            Type.Admins(admins),
            Type.Viewers(conversation.isCurrentUserBroadcastOwnerOrCoowner(), viewers),
            Type.ViewerOptions(viewerOptions, conversation),
            Type.InviteeOptions(inviteeOptions, conversation),
            Type.DeleteRemove(conversation),
        )
    }.asLiveData()

    fun toggleConversationMuted(isChecked: Boolean, onComplete: (Status?) -> Unit) {
        // A checked switch means not muted, so the requested muted value is the inverse. For
        // example, isChecked true gives updatedMuted false; if the conversation is already
        // unmuted, no update is sent and onComplete is never called.
        val updatedMuted = !isChecked
        if (currentConversation.isMuted != updatedMuted) {
            currentConversation.updateMuted(updatedMuted, ConversationAnalytics.MuteSource.INFO).completeOnMain(onComplete)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The repository is cleaned up after the base class, as part of the same teardown.
        conversationUserRepository.onCleared()
    }

    // Latest emitted conversation, falling back to the initial one before the first emission
    val currentConversation: Conversation
        get() = conversation.value ?: conversationValue

    sealed class Type : DiffableSections.Type {
        class Header(
            val conversation: Conversation,
        ) : Type()

        class Admins(
            val admins: List<ConversationUser>,
        ) : Type()

        class Viewers(
            val isVisible: Boolean,
            val viewers: List<ConversationUser>,
        ) : Type()

        class ViewerOptions(
            val viewerOptions: List<ViewerOption>,
            val conversation: Conversation,
        ) : Type()

        class InviteeOptions(
            val inviteeOptions: List<InviteeOption>,
            val conversation: Conversation,
        ) : Type()

        class DeleteRemove(val conversation: Conversation) : Type()
    }

    /**
     * Each option carries the icon and title resource ids used to draw its row.
     */
    enum class ViewerOption(@DrawableRes val icon: Int, @StringRes val title: Int) {
        NOTIFICATIONS(R.drawable.ic_notifications, R.string.chat_info_notifications),
        INVITE(R.drawable.ic_info_invite_viewers, R.string.broadcast_invite_viewers),
    }

    enum class InviteeOption(@DrawableRes val icon: Int, @StringRes val title: Int) {
        JOIN(R.drawable.ic_broadcast_blue, R.string.broadcast_join_sharecast),
    }

    class Sections(
        val header: Type.Header,
        val admins: Type.Admins,
        val viewers: Type.Viewers,
        val viewerOptions: Type.ViewerOptions,
        val inviteeOptions: Type.InviteeOptions,
        val deleteRemove: Type.DeleteRemove,
    ) : DiffableSections<Type> {
        /**
         * The list order fixes the display order: header, admins, viewers, viewer options, invitee
         * options, then delete or remove.
         */
        override val sections: List<Type> =
            listOf(header, admins, viewers, viewerOptions, inviteeOptions, deleteRemove)
    }
}
