/*
 * Builds the single vertical section of a broadcast conversation's owner settings screen and
 * carries out the owner's changes to those settings. The conversation is loaded synchronously in
 * init, so every lazy flow and method below reads an already-set conversation. Its updateFlow
 * drives both the owner option list and the combined sections flow. The progress and error flows
 * turn values pushed through the two setter methods into string resource ids, or null when nothing
 * should be shown.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationXid
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.ui.screens.broadcast.invite.ErrorState
import co.prisator.marcopolo.ui.screens.broadcast.invite.FinishState
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
class BroadcastSettingsViewModel(conversationId: Int) : DiffableFlowViewModel<BroadcastSettingsViewModel.Sections, BroadcastSettingsViewModel.Type>() {

    sealed class Type : DiffableSections.Type {
        @StabilityInferred(parameters = 0)
        class OwnerOptions(val conversation: Conversation, val ownerOptions: List<OwnerOption>, override val orientation: Orientation = Orientation.VERTICAL) : Type()
    }

    @StabilityInferred(parameters = 0)
    class Sections(ownerOptions: Type.OwnerOptions) : DiffableSections<Type> {
        override val sections = listOf<Type>(ownerOptions)
    }

    enum class OwnerOption(@StringRes val title: Int) {
        INVITE_PARTICIPANTS(R.string.broadcast_invite_viewers),
        SWITCH_TO_INVITE_ONLY(R.string.broadcast_switch_to_invite_only),
        PENDING_INVITES(R.string.broadcast_pending_invitations),
        SHARE_LINK(R.string.broadcast_link),
        VIEWERS_CAN_INVITE(R.string.broadcast_participants_can_invite),
        VIEWERS_CAN_MESSAGE(R.string.broadcast_participants_can_message)
    }

    final lateinit var conversation: Conversation

    private val analytics: BroadcastAnalytics by lazy {
        BroadcastAnalytics(conversation)
    }

    private val sharingSettingsFinishState = MutableStateFlow(FinishState.None)
    /**
     * With no replay, an error emitted while nothing collects is dropped; the one-slot buffer lets
     * tryEmit pass a value to a slow collector without suspending.
     */
    private val sharingSettingsErrorState = MutableSharedFlow<ErrorState>(extraBufferCapacity = 1)

    /**
     * Rebuilt on each conversation update, so the list always has four or five entries. Example:
     * CURRENT_CONNECTIONS with one pending invitee gives SWITCH_TO_INVITE_ONLY, PENDING_INVITES,
     * SHARE_LINK, VIEWERS_CAN_INVITE, VIEWERS_CAN_MESSAGE.
     */
    private val ownerOptions: Flow<List<OwnerOption>> by lazy {
        conversation.updateFlow.map {
            val options = mutableListOf<OwnerOption>()

            // INVITE_ONLY and every other sharing type get the same first entry; only
            // CURRENT_CONNECTIONS offers the switch instead.
            when (it.broadcastSharingType) {
                BroadcastSharingType.CURRENT_CONNECTIONS -> options.add(OwnerOption.SWITCH_TO_INVITE_ONLY)
                BroadcastSharingType.INVITE_ONLY -> options.add(OwnerOption.INVITE_PARTICIPANTS)
                else -> options.add(OwnerOption.INVITE_PARTICIPANTS)
            }

            if (it.broadcastInvitees().isNotEmpty()) {
                options.add(OwnerOption.PENDING_INVITES)
            }

            options.add(OwnerOption.SHARE_LINK)
            options.add(OwnerOption.VIEWERS_CAN_INVITE)
            options.add(OwnerOption.VIEWERS_CAN_MESSAGE)

            options
        }
    }

    /**
     * combine waits until both flows have emitted once, then builds a new Sections each time
     * either one emits.
     */
    override val sectionsFlow: Flow<Sections> by lazy {
        combine(
            conversation.updateFlow,
            ownerOptions
        ) { conversation, ownerOptions ->
            Sections(Type.OwnerOptions(conversation, ownerOptions))
        }
    }

    val sharingSettingsProgressStringId: Flow<Int?> by lazy {
        // Only two states produce a message; distinctUntilChanged stops a change such as None to
        // Done from repeating the same null.
        sharingSettingsFinishState.map { finishState ->
            when (finishState) {
                FinishState.SavingChanges -> R.string.broadcast_sharing_saving
                FinishState.InvitingRegisteredUsers -> R.string.broadcast_invite_sending
                FinishState.None,
                FinishState.InvitingUnregisteredUsers,
                FinishState.Done -> null
            }
        }.distinctUntilChanged()
    }

    val sharingSettingsErrorMessageStringId: Flow<Int?> by lazy {
        // Repeating the same error in a row is collapsed by distinctUntilChanged, so a collector
        // sees it only once until the error changes.
        sharingSettingsErrorState.map { errorState ->
            when (errorState) {
                ErrorState.None -> null
                ErrorState.InvitingUsers -> R.string.broadcast_invite_error
                ErrorState.CreatingInviteLink -> R.string.broadcast_link_generation_error
            }
        }.distinctUntilChanged()
    }

    init {
        // The !! throws during construction if the query yields no conversation for this id.
        conversation = Conversation.queryById(conversationId).getSynchronouslyOnMain()!!
    }

    fun setViewersCanInvite(newValue: Boolean) {
        conversation.setBroadcastViewersCanInvite(newValue, Conversation.NotifyServerState.TRUE)
        analytics.infoSettingsViewersCanInviteToggle(newValue)
    }

    fun setParticipantsCanMessage(isChecked: Boolean) {
        // The stored flag is the inverse of the toggle: checked means the conversation is not
        // excluded from user discovery.
        conversation.setExcludeFromUserDiscovery(!isChecked, Conversation.NotifyServerState.TRUE)
        analytics.infoSettingsViewersCanContactOwnerToggle(isChecked)
    }

    fun generateShareLink(onFailure: () -> Unit, onComplete: () -> Unit) {
        // Runs off the main thread; the result is null if the data layer, conversationOps or
        // createGroupShareLink yields null.
        Task.submit {
            ApplicationIntf.getDataLayer()
                ?.conversationOps?.run {
                    // The !! throws inside the task if the conversation has no xid yet.
                    val conversationXid = conversation.xid!!
                    createGroupShareLink(ConversationXid(conversationXid))?.let { groupShareUrl ->
                        if (groupShareUrl.status == null) {
                            conversation.groupshareURL = groupShareUrl.link
                            conversation.update().await()
                        }
                        groupShareUrl.link
                    }
                }
        }.completeOnMain {
            // Runs on the main thread; a null or blank link is treated as failure, anything else
            // as success.
            if (it.isNullOrBlank()) onFailure()
            else onComplete()
        }
    }

    fun setSharingSettingsFinishState(finishState: FinishState) {
        // A StateFlow ignores a value equal to the current one, so setting the same state twice
        // emits once.
        sharingSettingsFinishState.value = finishState
    }

    fun setSharingSettingsErrorState(errorState: ErrorState) {
        // tryEmit does not suspend; if a collector has not yet taken the buffered value, this one
        // is dropped.
        sharingSettingsErrorState.tryEmit(errorState)
    }
}
