package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import androidx.compose.material3.SnackbarHostState

/**
 * Shows the message of a ShowError action in the snackbar.
 */
internal suspend fun showErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    action: FuxFindFriendsAllContactsViewModel.Action,
) {
    // Callers must pass only ShowError actions; any other action makes this cast throw
    // ClassCastException.
    val showError = action as FuxFindFriendsAllContactsViewModel.Action.ShowError
    snackbarHostState.showSnackbar(showError.message)
}
