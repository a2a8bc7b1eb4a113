/*
 * Renders a contact list where each row offers an add or invite action, under a top bar that
 * switches between a search field and search icons, plus an optional dialog for skipping the step.
 * The model-and-event overload unpacks the UI model, binds the event object's methods by reference
 * and delegates to the stateless overload. The stateless overload keeps no state of its own:
 * contacts, the search query and the two flags come in as parameters, and every tap or keystroke
 * goes out through a callback. The screen therefore changes only after the caller updates the
 * model and recomposes. The previews feed it fixed contacts.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

/**
 * Shared by both dialog buttons: the confirm button colours its text only through the button
 * colours, while the dismiss button also sets it in the text style.
 */
private val DialogButtonColor = Color(0xFF008577)

/**
 * Adapter overload: it unpacks each model field into a parameter, turns each event method into a
 * function reference, and adds back handling on top of the stateless overload.
 */
@Composable
fun FuxInviteFriendsScreen(
    model: FuxInviteFriendsUIModel,
    event: FuxInviteFriendsEvent,
    modifier: Modifier = Modifier,
) {
    FuxInviteFriendsScreen(
        contacts = model.contacts,
        showSkipDialog = model.showSkipDialog,
        searchQuery = model.searchQuery,
        isSearchActive = model.isSearchActive,
        onAppear = event::onAppear,
        onNextClicked = event::onNextClicked,
        onInviteClicked = event::onInviteClicked,
        onSkipConfirmed = event::onSkipConfirmed,
        onSkipCanceled = event::onSkipCanceled,
        onSearchClicked = event::onSearchClicked,
        onSearchQueryChanged = event::onSearchQueryChanged,
        onSearchDismissed = event::onSearchDismissed,
        modifier = modifier,
    )

    // Consumes the system back press while this screen is in composition, so the default back
    // navigation does not run. The press is sent to the event object instead.
    BackHandler { event.onBackPressed() }
}

/**
 * SCREEN
 */

@Composable
fun FuxInviteFriendsScreen(
    modifier: Modifier = Modifier,
    contacts: List<Contact>,
    showSkipDialog: Boolean,
    searchQuery: String,
    isSearchActive: Boolean,
    onAppear: () -> Unit,
    onNextClicked: () -> Unit,
    onInviteClicked: (UserId) -> Unit,
    onSkipConfirmed: () -> Unit,
    onSkipCanceled: () -> Unit,
    onSearchClicked: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onSearchDismissed: () -> Unit,
) {
    // Keyed on Unit, so onAppear runs once when the screen enters composition and not on
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        onAppear()
    }

    // The Scaffold's inner padding is applied to the list, so the first row starts below the top
    // bar instead of underneath it.
    Scaffold(
        topBar = {
            FuxInviteFriendsTopBar(
                searchQuery = searchQuery,
                isSearchActive = isSearchActive,
                onNextClicked = onNextClicked,
                onSearchClicked = onSearchClicked,
                onSearchQueryChanged = onSearchQueryChanged,
                onSearchDismissed = onSearchDismissed,
            )
        },
        containerColor = MPColor.walter,
        modifier = modifier,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding),
        ) {
            // This header is the first list item and has no condition, so with an empty contact
            // list it is the only row shown.
            item {
                // Simple render for the header.
                Text(
                    text = stringResource(R.string.fux_invite_friends_contacts_header),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = MPColor.bgWhite)
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    style = MPTextStyle.medium13.copy(
                        color = MPColor.dolphin.copy(alpha = 0.6f)
                    )
                )
            }
            // Rows are keyed by userId, which keeps each row's identity when the list is filtered
            // or reordered. Two contacts with the same userId would break the LazyColumn's rule
            // that keys are unique.
            items(contacts, key = { it.userId }) { contact ->
                FriendItemView(
                    userId = contact.userId,
                    name = contact.name,
                    subtitle = contact.subtitle,
                    isRegistered = contact.isRegistered,
                    isInvited = contact.isInvited,
                    onInviteClicked = { onInviteClicked(contact.userId) },
                )
            }
        }

        // The dialog exists only while the caller's flag is true; closing it here just fires a
        // callback, and it disappears only once the caller clears showSkipDialog.
        if (showSkipDialog) {
            // Tapping outside the dialog or pressing back while it is open also maps to
            // onSkipCanceled, so every way of closing it other than the "yes" button keeps the
            // user on this screen.
            InviteFriendsSkipDialog(
                // Confirm and cancel are deliberately crossed: confirming keeps the user here, canceling skips.
                onConfirmClicked = onSkipCanceled,
                onCanceledClicked = onSkipConfirmed,
                onDismiss = onSkipCanceled
            )
        }
    }
}

/**
 * TOP BAR
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FuxInviteFriendsTopBar(
    searchQuery: String,
    isSearchActive: Boolean,
    onNextClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onSearchDismissed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Can be null when no software keyboard controller is available, hence the safe call when
    // hiding it.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The title slot is empty unless search is active. The navigation slot at the start holds the
    // "next" text button, and the actions at the end toggle between the search and exit-search
    // icons.
    TopAppBar(
        title = {
            if (isSearchActive) {
                // The query is sent upward on every keystroke through onValueChange, so the IME
                // search action below only hides the keyboard. Transparent borders and focused
                // container let the field blend into the bar.
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = onSearchQueryChanged,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MPTextStyle.medium16,
                    placeholder = {
                        Text(
                            text = stringResource(R.string.fux_invite_friends_search_placeholder),
                            style = MPTextStyle.medium16.copy(
                                color = MPColor.slate.copy(alpha = 0.4f),
                            )
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent,
                    )
                )
            }
        },
        navigationIcon = {
            TextButton(
                onClick = onNextClicked,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MPColor.summerSky,
                ),
            ) {
                Text(
                    text = stringResource(R.string.fux_invite_friends_next),
                )
            }
        },
        actions = {
            if (isSearchActive) {
                // Shown only in search mode and replaces the search icon, so exactly one of the
                // two icons is visible at a time.
                IconButton(onClick = onSearchDismissed) {
                    Image(
                        painter = painterResource(R.drawable.baseline_search_off_24),
                        contentDescription = stringResource(R.string.content_description_exit_search),
                        colorFilter = ColorFilter.tint(color = MPColor.slate),
                    )
                }
            } else {
                IconButton(onClick = onSearchClicked) {
                    Icon(
                        tint = MPColor.slate,
                        imageVector = Icons.Outlined.Search,
                        contentDescription = stringResource(R.string.content_description_search),
                    )
                }
            }
        },
        modifier = modifier.padding(horizontal = 16.dp),
        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = MPColor.bgWhite)
    )
}

/**
 * SCREEN COMPONENTS
 */

@Composable
private fun FriendItemView(
    modifier: Modifier = Modifier,
    userId: UserId,
    name: String,
    subtitle: String?,
    isRegistered: Boolean,
    isInvited: Boolean,
    onInviteClicked: (UserId) -> Unit,
) {
    // The Box lets the divider overlay the row's bottom edge instead of adding height below it.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The row is at least 64dp tall. The horizontal padding is applied before the vertical
        // padding, giving 16dp on the sides, 14dp on top and 16dp at the bottom.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .padding(horizontal = 16.dp) // Out-most container, align the lines with the top bar title
                .padding(top = 14.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the name and subtitle all the width left over by the trailing
            // action, which pushes the action to the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = name,
                    maxLines = 1,
                    style = MPTextStyle.medium17.copy(
                        color = MPColor.slate
                    )
                )

                // A null subtitle leaves only the name, so the row then relies on its minimum
                // height.
                subtitle?.let {
                    Text(
                        text = it,
                        maxLines = 1,
                        style = MPTextStyle.medium13.copy(
                            color = MPColor.gull
                        )
                    )
                }
            }

            // isInvited chooses between a static label and a button, and isRegistered chooses the
            // wording. In the previews, Alice (registered, not invited) gets the "add" button, Bob
            // (registered, invited) shows "added", and Charlie (not registered, invited) shows
            // "invited".
            if (isInvited) {
                // Gives the label the same 64dp minimum width as the button, so the text column
                // keeps its width when a row switches between the two.
                Row(
                    modifier = Modifier.defaultMinSize(minWidth = 64.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = if (isRegistered) {
                            stringResource(R.string.fux_invite_friends_button_added)
                        } else {
                            stringResource(R.string.fux_invite_friends_button_invited)
                        },
                        textAlign = TextAlign.Center,
                        style = MPTextStyle.medium15.copy(
                            color = MPColor.summerSky
                        ),
                    )
                }
            } else {
                // Zero content padding lets the label text alone set the button's width above the
                // 64dp minimum. The tap passes this row's own userId upward.
                Button(
                    onClick = { onInviteClicked(userId) },
                    modifier = Modifier.defaultMinSize(minWidth = 64.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MPColor.summerSky,
                        contentColor = MPColor.walter,
                    ),
                    shape = RoundedCornerShape(8.dp),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                ) {
                    Text(
                        text = if (isRegistered) {
                            stringResource(R.string.fux_invite_friends_button_add)
                        } else {
                            stringResource(R.string.fux_invite_friends_button_invite)
                        },
                        style = MPTextStyle.medium15
                    )
                }
            }
        }

        // Aligned to the bottom-start corner of the Box, the 1dp divider draws across the row's
        // bottom padding.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            color = MPColor.puff,
            thickness = 1.dp,
        )
    }
}

/**
 * A plain two-button alert. It decides nothing itself; the caller decides which action each button
 * triggers.
 */
@Composable
private fun InviteFriendsSkipDialog(
    modifier: Modifier = Modifier,
    onConfirmClicked: () -> Unit,
    onCanceledClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirmClicked,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = DialogButtonColor
                )
            ) {
                // Both button labels are uppercased at render time, so the string resources can
                // stay in normal case.
                Text(
                    text = stringResource(R.string.fux_invite_friends_keep_checking).uppercase(),
                    style = MPTextStyle.book16
                )
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(
                onClick = onCanceledClicked,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = DialogButtonColor
                )
            ) {
                Text(
                    text = stringResource(R.string.fux_invite_friends_yes).uppercase(),
                    style = MPTextStyle.book16.copy(
                        color = DialogButtonColor
                    )
                )
            }
        },
        title = {
            Text(stringResource(R.string.fux_invite_friends_dialog_title))
        },
        text = { Text(text = stringResource(R.string.fux_invite_friends_dialog_text)) },
        shape = RoundedCornerShape(8.dp),
        containerColor = MPColor.walter,
        titleContentColor = MPColor.slate,
        textContentColor = MPColor.slate,
    )
}

/**
 * PREVIEW
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun Preview_FuxInviteFriendsScreen() {
    // Covers three of the four row states and a contact with a null subtitle; every callback is a
    // no-op.
    FuxInviteFriendsScreen(
        contacts = listOf(
            Contact(
                userId = UserId(0L),
                name = "Alice",
                subtitle = "18885550000",
                isRegistered = true,
                isInvited = false
            ),
            Contact(
                userId = UserId(1L),
                name = "Bob",
                subtitle = "188855500001",
                isRegistered = true,
                isInvited = true,
            ),
            Contact(
                userId = UserId(2L),
                name = "Charlie",
                subtitle = null,
                isRegistered = false,
                isInvited = true,
            )
        ),
        showSkipDialog = false,
        searchQuery = "",
        isSearchActive = false,
        onAppear = {},
        onNextClicked = {},
        onInviteClicked = {},
        onSkipConfirmed = {},
        onSkipCanceled = {},
        onSearchClicked = {},
        onSearchQueryChanged = {},
        onSearchDismissed = {},
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun Preview_FuxInviteFriendsScreen_WithDialog() {
    // Same single-contact setup with showSkipDialog set to true, so the dialog renders over the
    // list.
    FuxInviteFriendsScreen(
        contacts = listOf(
            Contact(
                userId = UserId(0L),
                name = "Alice",
                subtitle = "18885550000",
                isRegistered = true,
                isInvited = false
            ),
        ),
        showSkipDialog = true,
        searchQuery = "",
        isSearchActive = false,
        onAppear = {},
        onNextClicked = {},
        onInviteClicked = {},
        onSkipConfirmed = {},
        onSkipCanceled = {},
        onSearchClicked = {},
        onSearchQueryChanged = {},
        onSearchDismissed = {},
    )
}
