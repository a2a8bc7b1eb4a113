/*
 * Immutable UI state holding suggested contacts, a loading flag and the two dialog choices.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.runtime.Stable
import co.prisator.designsystem.toast.ToastState

@Stable
data class SingleCardUIState(
    val suggestedContacts: List<ContactCard> = emptyList(),
    val isLoading: Boolean = false,
    val showSkipAlertDialog: Boolean = false,
    val showInviteDialog: ContactCard? = null,
) {
    /**
     * Derived on each read: a loading toast while isLoading is true, otherwise null.
     */
    val toastState: ToastState?
        get() = if (isLoading) ToastState.Loading() else null
}
