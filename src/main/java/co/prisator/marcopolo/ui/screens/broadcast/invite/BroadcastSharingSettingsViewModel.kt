/*
 * Holds the state of the broadcast sharing-settings screen as flows. Setter methods write into
 * private state flows and one shared flow. Lazily built derived flows turn that state into labels,
 * invite-count text, progress string ids, an idle flag and error messages for the UI to collect.
 * Sharing type and viewers-can-invite start as null until a setter runs. Errors travel as one-shot
 * events rather than held state.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import androidx.lifecycle.ViewModel
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class BroadcastSharingSettingsViewModel(
    private val _resources: ResourceProviderIntf
) : ViewModel() {

    /**
     * Starts null, so sharingTypeValue reads null until setSharingType has been called.
     */
    private val _sharingType = MutableStateFlow<BroadcastSharingType?>(null)
    private val _invitedUserIds = MutableStateFlow<List<Int>>(emptyList())
    private val _broadcastViewersCanInvite = MutableStateFlow<Boolean?>(null)
    /**
     * Drives both progressStringId and isIdle, so a single setFinishState call updates the
     * progress text and the idle flag together.
     */
    private val _finishState = MutableStateFlow(FinishState.None)

    // Buffered so tryEmit can hand the error to active collectors
    private val _errorState = MutableSharedFlow<ErrorState>(extraBufferCapacity = 1)

    val sharingTypeValue: BroadcastSharingType?
        get() = _sharingType.value

    val invitedUserIdsValue: List<Int>
        get() = _invitedUserIds.value

    val viewersCanInviteValue: Boolean?
        get() = _broadcastViewersCanInvite.value

    val sharingTypeTitle: Flow<String> by lazy { flowOf(_resources.stringResource(R.string.broadcast_sharing_type_invite_title)) }
    val sharingTypeSubtitle: Flow<String> by lazy { flowOf(_resources.stringResource(R.string.broadcast_sharing_type_invite_subtitle)) }
    /**
     * filterNotNull means collectors get nothing until setViewersCanInvite runs, because the
     * initial null is dropped.
     */
    val viewersCanInvite: Flow<Boolean> = _broadcastViewersCanInvite.filterNotNull()
    /**
     * Emits only when the list switches between empty and non-empty, not on every change of its
     * contents.
     */
    val showInvitedUsersText by lazy { _invitedUserIds.map { it.isNotEmpty() }.distinctUntilChanged() }
    val finishButtonText: Flow<String> by lazy { flowOf(_resources.stringResource(R.string.broadcast_sharing_finish)) }
    /**
     * For example, three ids give the multiple-count format filled with 3, one id gives the
     * single-count string, and an empty list gives an empty string.
     */
    val invitedUsersText by lazy {
        _invitedUserIds.map {
            when (it.size) {
                0 -> ""
                1 -> _resources.stringResource(R.string.broadcast_sharing_type_invite_count_single)
                else -> _resources.stringResource(R.string.broadcast_sharing_type_invite_count_multiple_format, it.size)
            }
        }.distinctUntilChanged()
    }
    /**
     * InvitingUnregisteredUsers maps to null here while isIdle reports false for it, so the screen
     * is busy but has no progress text.
     */
    val progressStringId by lazy {
        _finishState.map {
            when (it) {
                FinishState.SavingChanges -> R.string.broadcast_sharing_saving
                FinishState.InvitingRegisteredUsers -> R.string.broadcast_invite_sending
                else -> null
            }
        }.distinctUntilChanged()
    }
    val isIdle by lazy {
        _finishState.map {
            when (it) {
                FinishState.None,
                FinishState.Done -> true
                FinishState.SavingChanges,
                FinishState.InvitingRegisteredUsers,
                FinishState.InvitingUnregisteredUsers -> false
            }
        }.distinctUntilChanged()
    }
    /**
     * distinctUntilChanged means the same error sent twice in a row reaches a given collector only
     * once.
     */
    val errorMessage by lazy {
        _errorState.map {
            when (it) {
                ErrorState.None -> null
                ErrorState.InvitingUsers -> _resources.stringResource(R.string.broadcast_invite_error)
                ErrorState.CreatingInviteLink -> _resources.stringResource(R.string.broadcast_link_generation_error)
            }
        }.distinctUntilChanged()
    }

    fun setSharingType(sharingType: BroadcastSharingType) {
        // Always invite-only, whatever type is passed
        _sharingType.value = BroadcastSharingType.INVITE_ONLY
    }

    fun setViewersCanInvite(broadcastViewersCanInvite: Boolean) {
        _broadcastViewersCanInvite.value = broadcastViewersCanInvite
    }

    fun setInvitedUserIds(invitedUserIds: List<Int>?) {
        // A null list becomes empty, so the derived flows never see null.
        _invitedUserIds.value = invitedUserIds ?: emptyList()
    }

    fun setFinishState(finishState: FinishState) {
        _finishState.value = finishState
    }

    fun setErrorState(errorState: ErrorState) {
        // The shared flow has no replay, so an error sent while nothing is collecting is dropped.
        _errorState.tryEmit(errorState)
    }
}
