/*
 * Immutable state for the all-contacts screen, from which a loading toast is derived.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import androidx.compose.runtime.Stable
import co.prisator.designsystem.toast.ToastState

@Stable
data class AllContactsUIState(
    val contacts: List<ContactRow> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val showInviteDialog: ContactRow? = null,
) {
    /**
     * Recomputed on each read: a loading toast while isLoading is true, otherwise null.
     */
    val toastState: ToastState?
        get() = when {
            isLoading -> ToastState.Loading()
            else -> null
        }
}
