/*
 * Holds the picker's selected sharing type, invited user ids and an invite-opened flag in three
 * state flows, and derives UI flows from them. Callers push values through the setters. The
 * checkmark flows emit nothing until a sharing type is set. The invited-users flows react to
 * changes in the id list.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.content.Context
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class BroadcastShareModePickerViewModel(
    private val _context: Context
) {
    /**
     * Starts as null, so no mode is preselected; the checkmark flows skip this null.
     */
    private val _sharingType: MutableStateFlow<BroadcastSharingType?> = MutableStateFlow(null)
    private val _invitedUserIds: MutableStateFlow<List<Int>> = MutableStateFlow(listOf())
    private val _isInviteOpened = MutableStateFlow(false)

    val sharingTypeValue: BroadcastSharingType? get() {
        return _sharingType.value
    }

    val invitedUserIdsValue: List<Int> get() {
        return _invitedUserIds.value
    }

    val isInviteOpenedValue: Boolean get() {
        return _isInviteOpened.value
    }

    fun setSharingType(sharingType: BroadcastSharingType) {
        _sharingType.value = sharingType
    }

    fun setInvitedUserIds(invitedUserIds: List<Int>) {
        _invitedUserIds.value = invitedUserIds
    }

    /**
     * This is a one-way flag, because nothing in this class sets it back to false.
     */
    fun setInviteOpened() {
        _isInviteOpened.value = true
    }

    val showCurrentConnectionsCheckmark: Flow<Boolean> by lazy {
        _sharingType.filterNotNull().map {
            _sharingType.value == BroadcastSharingType.CURRENT_CONNECTIONS
        }
    }

    val showInviteOnlyCheckmark: Flow<Boolean> by lazy {
        _sharingType.filterNotNull().map {
            _sharingType.value == BroadcastSharingType.INVITE_ONLY
        }
    }

    val showInvitedUsersText: Flow<Boolean> by lazy {
        // Both sources are state flows, so combine emits at once: false while the type is null or
        // the list is empty.
        _sharingType.combine(
            _invitedUserIds
        ) { sharingType, invitedUserIds ->
            sharingType == BroadcastSharingType.INVITE_ONLY && invitedUserIds.isNotEmpty()
        }
    }

    val invitedUsersText: Flow<String> by lazy {
        _invitedUserIds.map { invitedUserIds ->
            when (invitedUserIds.size) {
                0 -> ""
                1 -> _context.getString(R.string.broadcast_sharing_type_invite_count_single)
                else -> {
                    _context.getString(
                        R.string.broadcast_sharing_type_invite_count_multiple_format,
                        invitedUserIds.size
                    )
                }
            }
        }
    }
}
