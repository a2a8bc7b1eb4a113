/*
 * Shows a searchable list of phone contacts, each with a connect button or a connected label,
 * under a top bar with a skip button, plus an invite confirmation dialog and a snackbar area. The
 * view-model overload collects the UI state and one-off actions and turns each action into
 * navigation, a toast, a snackbar or an invite send. It then hands plain state and callbacks to
 * the stateless overload, which renders them and only reports user events back. The dialog, the
 * empty-state text and the row contents are all derived from the current AllContactsUIState on
 * each recomposition. The previews drive the stateless overload with local state in place of a
 * view model.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.common.utils.findActivity
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.common.SingleRowItem
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.itemSelection.ui.roundedCornersVerticalItems
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.topbar.Topbar
import co.prisator.designsystem.widgets.SmallContactsAvatar
import co.prisator.designsystem.widgets.SearchBar
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.wrap
import kotlinx.coroutines.launch

/**
 * Binds the screen to its view model: state flows down from uiState, user events flow up through
 * method references, and side effects arrive through the action stream.
 */
@Composable
internal fun FuxFindFriendsAllContactsScreen(
    viewModel: FuxFindFriendsAllContactsViewModel,
    modifier: Modifier = Modifier,
    navigateToDestination: (FuxNavigationRequest) -> Unit = {},
) {
    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // is picked up only when the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Created here rather than inside the stateless overload so that the action handler below and
    // the SnackbarHost in the layout share one instance; a second instance would show no snackbar.
    val snackbarHostState = remember { SnackbarHostState() }

    // The handler runs as a coroutine scope receiver, which is why it can call launch directly;
    // every Action subtype must be matched here because the when is used exhaustively over the
    // sealed hierarchy.
    co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action ->
        when (action) {
            is FuxFindFriendsAllContactsViewModel.Action.Navigate ->
                navigateToDestination(action.navRequest)
            is FuxFindFriendsAllContactsViewModel.Action.ShowToast ->
                Toast.makeText(context, action.message, Toast.LENGTH_SHORT).show()
            is FuxFindFriendsAllContactsViewModel.Action.ShowError ->
                launch {
                    // showSnackbar suspends until the snackbar is gone, so it runs in its own
                    // coroutine and the handler returns without waiting; warnings stay on screen
                    // longer than plain errors.
                    snackbarHostState.showSnackbar(
                        action.message,
                        duration = if (action.isWarning) SnackbarDuration.Long else SnackbarDuration.Short,
                    )
                }
            is FuxFindFriendsAllContactsViewModel.Action.SendShareLink -> {
                // The share flow needs an Activity rather than the composition's Context, since
                // the invite helpers are reached through it.
                val activity = context.findActivity()
                sendShareLink(activity, action)
            }
        }
    }
    // The system back gesture is routed to the view model instead of the default pop, so the view
    // model decides where back leads.
    BackHandler(onBack = { viewModel.onBackPressed() })
    // Passes the view model's handlers straight through; the confirm callback receives the
    // ContactRow the dialog was built for.
    FuxFindFriendsAllContactsScreen(
        modifier = modifier.fillMaxSize(),
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAppear = viewModel::onAppear,
        onSkipClicked = viewModel::onSkipClicked,
        onSearchQueryChanged = viewModel::onSearchQueryChanged,
        onContactConnectClicked = viewModel::onContactConnectClicked,
        onIsScrollInProgressChanged = viewModel::onIsScrollInProgressChanged,
        onInviteDialogDismissed = viewModel::onInviteDialogDismissed,
        onInviteDialogConfirmed = viewModel::onInviteConfirmed,
    )
}

/**
 * Looks up the invite helper from the app component on the activity and forwards the user,
 * conversation, source batch and creation location carried by the action unchanged to one of two
 * send paths.
 */
internal fun sendShareLink(activity: Activity, action: FuxFindFriendsAllContactsViewModel.Action.SendShareLink) {
    val inviteUtils = activity.appComponent.inviteUtils
    // Without a SIM card the invite goes through the share sheet, otherwise through the SMS client app
    if (!PhoneUtils.isSimCardAbsent(activity)) {
        inviteUtils.sendViaClientSmsApp(activity.wrap(), action.user, action.conversation, action.sourceBatch, false, null, false, action.creationLocation)
    } else {
        inviteUtils.sendViaShareSheet(activity.wrap(), action.user, action.conversation, action.sourceBatch, false, false, null, false, action.creationLocation)
    }
}

/**
 * Stateless rendering of the screen; it keeps no state of its own beyond the remembered list state
 * and, in previews, a default snackbar host.
 */
@Composable
internal fun FuxFindFriendsAllContactsScreen(
    uiState: AllContactsUIState,
    modifier: Modifier = Modifier,
    onAppear: () -> Unit,
    onSkipClicked: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onContactConnectClicked: (ContactRow) -> Unit,
    onIsScrollInProgressChanged: (Boolean) -> Unit,
    onInviteDialogDismissed: () -> Unit,
    onInviteDialogConfirmed: (ContactRow) -> Unit,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    // Keyed on Unit, so onAppear fires once each time this composable enters composition, not on
    // every recomposition; leaving and re-entering the composition fires it again.
    LaunchedEffect(Unit) {
        onAppear()
    }

    // systemDialog is null while no contact awaits an invite, which keeps the dialog hidden.
    FuxReskinScaffold(
        modifier = modifier,
        containerColor = DesignKitTheme.colorScheme.backgroundDark,
        systemDialog = getInviteDialogUIState(
            showInviteDialog = uiState.showInviteDialog,
            onInviteDialogDismissed = onInviteDialogDismissed,
            onInviteDialogConfirmed = onInviteDialogConfirmed,
        ),
        toastState = uiState.toastState,
    ) {
        Topbar(
            title = {
                Text(text = stringResource(R.string.fux_find_friends_all_contacts_title))
            },
            trailingAction = {
                ExtraSmallButton(onClick = onSkipClicked) {
                    Text(text = stringResource(R.string.skip))
                }
            },
        )

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The search text is owned by the caller; typing only reports the new query, and
                // the field shows whatever uiState.searchQuery holds afterwards.
                SearchBar(
                    uiState.searchQuery,
                    onSearchQueryChanged,
                    Modifier.padding(top = 16.dp, bottom = 16.dp),
                )

                // An empty list shows a centred message in place of the LazyColumn, whether the
                // contacts were filtered out by the query or none exist.
                if (uiState.contacts.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A non-empty query picks the no-match message with the query inserted,
                        // for example typing "zz" with no hits shows that message built around
                        // "zz"; an empty query picks the no-contacts message.
                        val text = if (uiState.searchQuery.isNotEmpty()) {
                            stringResource(R.string.fux_find_friends_all_contacts_no_matching_query, uiState.searchQuery)
                        } else {
                            stringResource(R.string.fux_find_friends_all_contacts_no_contacts_available)
                        }

                        Text(
                            text = text,
                            style = DesignKitTheme.typography.body,
                            color = DesignKitTheme.colorScheme.secondaryText,
                            textAlign = TextAlign.Center,
                        )
                    }
                } else {
                    // Remembered only inside the non-empty branch, so when the list empties and
                    // fills again a fresh state is created and the scroll position starts at the
                    // top.
                    val listState = rememberLazyListState()

                    LaunchedEffect(listState) {
                        // snapshotFlow emits the current value first and then only on changes, so
                        // the callback gets false once at start and afterwards one call per start
                        // or stop of scrolling.
                        snapshotFlow { listState.isScrollInProgress }.collect { isScrollInProgress ->
                            onIsScrollInProgressChanged(isScrollInProgress)
                        }
                    }

                    LazyColumn(
                        state = listState,
                        contentPadding = PaddingValues(bottom = 16.dp),
                    ) {
                        // Each contact is rendered through ContactRow, and the same click handler
                        // is also given to the list helper.
                        roundedCornersVerticalItems(
                            uiState.contacts,
                            onContactConnectClicked,
                        ) { item ->
                            ContactRow(
                                contact = item,
                                onClick = onContactConnectClicked,
                            )
                        }
                    }
                }
            }
            // Declared after the Column inside the Box, so it is drawn above the list and pinned
            // to the bottom edge.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Builds the invite dialog only when showInviteDialog holds a contact; a null value means no
 * dialog and returns null.
 */
private fun getInviteDialogUIState(
    showInviteDialog: ContactRow?,
    onInviteDialogDismissed: () -> Unit,
    onInviteDialogConfirmed: (ContactRow) -> Unit,
): DialogUIState? {
    val contact = showInviteDialog ?: return null
    // Both the dismiss button and a dismiss request outside the dialog go to the same callback;
    // only the OK button confirms, and it passes back the captured contact.
    return DialogUIState(
        onDismissRequest = onInviteDialogDismissed,
        title = UIText(R.string.fux_find_friends_all_contacts_invite_dialog_title, contact.name),
        text = UIText(R.string.fux_find_friends_all_contacts_invite_dialog_message, contact.name),
        confirmButton = UIText(R.string.ok),
        onConfirmClicked = { onInviteDialogConfirmed(contact) },
        dismissButton = UIText(R.string.cancel),
        onDismissClicked = onInviteDialogDismissed,
    )
}

/**
 * One contact line: avatar, name and optional phone number, with either a connected label or a
 * connect button at the end.
 */
@Composable
internal fun ContactRow(
    modifier: Modifier = Modifier,
    contact: ContactRow,
    onClick: (ContactRow) -> Unit = {},
) {
    SingleRowItem(
        modifier = modifier,
        leading = {
            SmallContactsAvatar(
                imageUrl = contact.avatarUrl,
                name = contact.name,
            )
        },
        trailingContent = {
            if (contact.isConnected) {
                // Connected contacts get a plain label, so there is nothing to tap at the row end.
                Text(
                    text = stringResource(R.string.fux_find_friends_all_contacts_row_connected_text),
                    style = DesignKitTheme.typography.footnoteBold,
                    color = DesignKitTheme.colorScheme.secondaryText,
                )
            } else {
                // The button reports the whole contact, letting the caller decide between
                // connecting and opening the invite dialog.
                ExtraSmallButton(
                    onClick = { onClick(contact) },
                ) {
                    Text(
                        text = stringResource(R.string.fux_find_friends_all_contacts_row_connect_button),
                        style = DesignKitTheme.typography.footnoteBold,
                        color = DesignKitTheme.colorScheme.onPrimary,
                        maxLines = 1,
                    )
                }
            }
        },
        onClick = {
            if (!contact.isConnected) {
                // Row taps mirror the button: they report only unconnected contacts, so a
                // connected row ignores taps entirely.
                onClick(contact)
            }
        },
    ) {
        Column(modifier = Modifier) {
            Text(
                text = contact.name,
                style = DesignKitTheme.typography.body,
                color = DesignKitTheme.colorScheme.primaryText,
            )

            // The second line is left out when the contact has no phone number, leaving the name
            // alone in the row.
            contact.phoneNumber?.let { phoneNumber ->
                Text(
                    text = phoneNumber,
                    style = DesignKitTheme.typography.footnote,
                    color = DesignKitTheme.colorScheme.secondaryText,
                )
            }
        }
        // Takes the leftover space after the name column in the content area.
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Interactive preview that keeps the query and contact list in local state, so searching and
 * connecting work without a view model.
 */
@Preview(showBackground = true)
@Composable
fun Preview_FuxFindFriendsAllContactsScreen() {
    // Mixed sample data: some contacts already connected and one without a phone number, so both
    // row variants and the missing phone line are visible.
    val mockContacts = listOf(
        ContactRow(userId = UserId(1), name = "John Smith", phoneNumber = "+1 (555) 123-4567", avatarUrl = null, isConnected = false),
        ContactRow(userId = UserId(2), name = "Sarah Johnson", phoneNumber = "+1 (555) 234-5678", avatarUrl = null, isConnected = true),
        ContactRow(userId = UserId(3), name = "Mike Williams", phoneNumber = "+1 (555) 345-6789", avatarUrl = null, isConnected = false),
        ContactRow(userId = UserId(4), name = "Emily Davis", phoneNumber = "+1 (555) 456-7890", avatarUrl = null, isConnected = false),
        ContactRow(userId = UserId(5), name = "David Brown", phoneNumber = null, avatarUrl = null, isConnected = false),
        ContactRow(userId = UserId(6), name = "Lisa Martinez", phoneNumber = "+1 (555) 567-8901", avatarUrl = null, isConnected = true),
        ContactRow(userId = UserId(7), name = "James", phoneNumber = "+1 (555) 678-9012", avatarUrl = null, isConnected = false),
        ContactRow(userId = UserId(8), name = "Jennifer Wilson", phoneNumber = "+1 (555) 789-0123", avatarUrl = null, isConnected = false),
    )
    var searchQuery by remember { mutableStateOf("") }
    var contacts by remember { mutableStateOf(mockContacts) }
    // Recomputed only when the query or the list changes; matching is case-insensitive on name or
    // phone, so "555" keeps the seven contacts with a phone and drops the one whose phone is null.
    val filteredContacts = remember(searchQuery, contacts) {
        if (searchQuery.isEmpty()) {
            contacts
        } else {
            contacts.filter { contact ->
                contact.name.contains(searchQuery, ignoreCase = true) ||
                    contact.phoneNumber?.contains(searchQuery, ignoreCase = true) == true
            }
        }
    }

    DesignKitTheme {
        FuxFindFriendsAllContactsScreen(
            uiState = AllContactsUIState(
                contacts = filteredContacts,
                searchQuery = searchQuery,
                isLoading = false,
            ),
            onAppear = {
                println("OnAppear")
            },
            onSkipClicked = {
            },
            onSearchQueryChanged = { newQuery ->
                searchQuery = newQuery
            },
            onContactConnectClicked = { contact -> contacts = contacts.map {
                // Rows are matched by userId and their connected flag is flipped, so tapping
                // connect here toggles the row instead of showing the invite dialog.
                if (it.userId == contact.userId) {
                    it.copy(isConnected = !it.isConnected)
                } else {
                    it
                }
            } },
            onIsScrollInProgressChanged = {
                println("OnIsScrollInProgressChanged: $it")
            },
            onInviteDialogDismissed = {
                println("OnInviteDialogDismissed")
            },
            onInviteDialogConfirmed = {
                println("OnInviteDialogConfirmed")
            },
        )
    }
}

/**
 * With an empty list and empty query, this shows the no-contacts message rather than the no-match
 * one.
 */
@Preview(showBackground = true)
@Composable
fun Preview_FuxFindFriendsAllContactsScreen_EmptyState() {
    DesignKitTheme {
        FuxFindFriendsAllContactsScreen(
            uiState = AllContactsUIState(
                contacts = emptyList(),
                searchQuery = "",
            ),
            onAppear = {
            },
            onSkipClicked = {
            },
            onSearchQueryChanged = {
            },
            onContactConnectClicked = {
            },
            onIsScrollInProgressChanged = {
            },
            onInviteDialogDismissed = {
            },
            onInviteDialogConfirmed = {
            },
        )
    }
}

/**
 * Only isLoading is set; every other field keeps its AllContactsUIState default.
 */
@Preview(showBackground = true)
@Composable
fun Preview_FuxFindFriendsAllContactsScreen_LoadingState() {
    DesignKitTheme {
        FuxFindFriendsAllContactsScreen(
            uiState = AllContactsUIState(
                isLoading = true,
            ),
            onAppear = {
            },
            onSkipClicked = {
            },
            onSearchQueryChanged = {
            },
            onContactConnectClicked = {
            },
            onIsScrollInProgressChanged = {
            },
            onInviteDialogDismissed = {
            },
            onInviteDialogConfirmed = {
            },
        )
    }
}
