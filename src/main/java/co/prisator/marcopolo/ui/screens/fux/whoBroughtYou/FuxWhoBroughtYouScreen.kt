/*
 * Draws the who-brought-you list: a top bar with Skip, one row per ConnectableUser with avatar,
 * title and a Connect button, and a skip-confirmation dialog placed in the toast host. Every user
 * action leaves through the single onEvent callback as an Event. The screen keeps only its own UI
 * state: the toast and whether the dialog shows. Skip first sends OnSkipClicked and opens the
 * dialog, whose buttons then send the confirm or cancel event.
 */
package co.prisator.marcopolo.ui.screens.fux.whoBroughtYou

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.prisator.contracts.datalayer.data.UserId
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.common.SingleRowItem
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import co.prisator.designsystem.toast.ToastHostScaffold
import co.prisator.designsystem.toast.ToastState
import co.prisator.designsystem.topbar.TopBarButton
import co.prisator.designsystem.topbar.Topbar
import co.prisator.designsystem.widgets.SmallContactsAvatar
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouScreen.Event

object FuxWhoBroughtYouScreen {
    /**
     * Messages the screen sends through onEvent. Only OnConnectClicked carries data, the userId of
     * the row whose button was pressed.
     */
    sealed interface Event {
        data object OnAppear : Event
        data object OnSkipClicked : Event
        data object OnSkipDialogConfirmed : Event
        data object OnSkipDialogCanceled : Event
        data class OnConnectClicked(val id: UserId) : Event
    }
}

/**
 * Shows the adopted contacts, each with a Connect button that reports that contact's userId. Skip
 * asks for confirmation before reporting OnSkipDialogConfirmed.
 */
@Composable
fun FuxWhoBroughtYouScreen(
    model: FuxWhoBroughtYouModel?,
    onEvent: (Event) -> Unit = {},
) {
    // Shows a loading toast until the screen has appeared
    var toastState by remember { mutableStateOf<ToastState>(ToastState.Loading()) }

    DesignKitTheme {
        // Remembered inside the theme content, so it survives recomposition but starts false again
        // whenever this content re-enters composition.
        var showDialog by remember { mutableStateOf(false) }
        ToastHostScaffold(
            toastState = toastState,
            toastHostContent = {
                if (showDialog) {
                    // Confirming only sends OnSkipDialogConfirmed and leaves showDialog true. The
                    // dialog stays up until the caller moves off this screen.
                    FuxWhoBroughtYouSkipDialog(
                        onConfirmClicked = { onEvent(Event.OnSkipDialogConfirmed) },
                        onDismissClicked = {
                            showDialog = false
                            onEvent(Event.OnSkipDialogCanceled)
                        },
                        onDismissRequested = {
                            showDialog = false
                            onEvent(Event.OnSkipDialogCanceled)
                        },
                    )
                }
            },
        ) {
            // The whole column scrolls vertically, top bar included, since the rows are built with
            // forEach rather than a lazy list.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                // Keyed on Unit, so this runs once when the Column enters composition, not on
                // recomposition or on a new model. The toast is hidden right after OnAppear is
                // sent, whether or not users have loaded yet.
                LaunchedEffect(Unit) {
                    onEvent(Event.OnAppear)
                    toastState = ToastState.invisible
                }

                // OnSkipClicked goes out before the dialog is shown, so the caller sees the tap
                // even if the user later cancels.
                WhoBroughtYouTopBar(
                    onSkipClicked = {
                        onEvent(Event.OnSkipClicked)
                        showDialog = true
                    },
                )

                // A null model or null users list shows only the top bar, just as an
                // empty list does.
                model?.users?.forEach {
                    // it is the current ConnectableUser. Each row's Connect lambda captures that
                    // user's id, so presses on different rows send different ids.
                    SingleRowItem(
                        leading = {
                            SmallContactsAvatar(
                                imageUrl = it.imageUrl,
                                name = it.title,
                            )
                        },
                        trailingContent = {
                            ExtraSmallButton(
                                onClick = { onEvent(Event.OnConnectClicked(it.userId)) },
                            ) {
                                Text(text = stringResource(R.string.fux_connect))
                            }
                        },
                        content = {
                            Text(
                                text = it.title,
                                color = DesignKitTheme.colorScheme.getPrimaryText(),
                            )

                            Spacer(modifier = Modifier.weight(1f))
                        },
                    )
                }
            }
        }
    }
}

/**
 * Only the trailing Skip button has content; the title and leading action are empty slots.
 */
@Composable
private fun WhoBroughtYouTopBar(
    modifier: Modifier = Modifier,
    onSkipClicked: () -> Unit,
) {
    Topbar(
        title = {},
        modifier = modifier,
        trailingAction = {
            TopBarButton(
                text = stringResource(R.string.skip),
                style = DesignKitTheme.typography.calloutBold,
                onClick = onSkipClicked,
            )
        },
        leadingAction = {},
    )
}

/**
 * Cancel and dismissing outside the dialog have separate callbacks. The screen above gives both
 * the same handling, hiding the dialog and sending OnSkipDialogCanceled.
 */
@Composable
fun FuxWhoBroughtYouSkipDialog(
    onConfirmClicked: () -> Unit,
    onDismissClicked: () -> Unit,
    onDismissRequested: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequested,
        confirmButton = {
            TextButton(onClick = onConfirmClicked) {
                Text(text = stringResource(R.string.skip))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissClicked) {
                Text(text = stringResource(R.string.cancel))
            }
        },
        title = {
            Text(text = stringResource(R.string.fux_whoBroughtYou_skipTitle))
        },
        text = {
            Text(text = stringResource(R.string.fux_whoBroughtYou_skipMessage))
        },
    )
}

/**
 * Previews ten mock items, giving each a UserId equal to its list index, 0 to 9, with the mock
 * image and full title.
 */
@DesignKitPreviews
@Composable
private fun Preview_FuxWhoBroughtYouScreen() {
    FuxWhoBroughtYouScreen(
        FuxWhoBroughtYouModel(
            SelectedItemsMocks
                .selectedItems(count = 10)
                .mapIndexed { index, item ->
                    ConnectableUser(
                        userId = UserId(value = index.toLong()),
                        imageUrl = item.imageUrl,
                        title = item.fullTitle,
                    )
                },
        ),
    )
}
