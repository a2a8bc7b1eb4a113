/*
 * Shows suggested contacts one card at a time in an animated stack during onboarding, with a Next
 * action and a button to see all contacts. The first overload connects a view model to the UI. It
 * collects the view model's state, handles its one-shot actions (navigation, sending an invite,
 * snackbar, toast) and shows the invite and skip dialogs. It then passes the state and callbacks
 * to the second overload, which only lays out the screen. When the list is empty and nothing is
 * loading, the screen moves on by itself after a short delay.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import co.prisator.common.utils.findActivity
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.buttons.LargeButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.topbar.Topbar
import co.prisator.marcopolo.R
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold
import co.prisator.marcopolo.ui.screens.fux.reskin.components.MaterialSystemDialog
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard.FuxFindFriendsSingleCardViewModel.CardAnimationAction
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.utils.PhoneUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stateful entry point. User input flows to viewModel methods, and results come back through
 * singleCardUIState, cardAnimationAction and the action stream.
 */
@Composable
fun FuxFindFriendsSingleCardScreen(
    inviteUtils: InviteUtils,
    viewModel: FuxFindFriendsSingleCardViewModel,
    navigateToDestination: (FuxNavigationRequest) -> Unit,
    modifier: Modifier = Modifier
) {
    // collectAsState recomposes this function on every new state value, so the dialogs and effects
    // below always read the latest state.
    val uiState by viewModel.singleCardUIState.collectAsState()
    val context = LocalContext.current

    // remember keeps one SnackbarHostState across recompositions; without it, a snackbar in
    // progress would be lost on the next recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Intercepts the system back gesture so the view model decides what back does, instead of the
    // default pop.
    BackHandler {
        viewModel.onBackPressed()
    }

    // The block runs inside a coroutine scope, which is why launch can be called unqualified in
    // the ShowError branch.
    co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action ->
        when (action) {
            is FuxFindFriendsSingleCardViewModel.Action.Navigate -> {
                navigateToDestination(action.navRequest)
            }

            is FuxFindFriendsSingleCardViewModel.Action.SendInvite -> {
                // An Activity is needed to start the share sheet or the SMS app, so it is taken
                // from the composition's context.
                val activity = context.findActivity().wrap()

                // Without a SIM the device cannot send SMS, so the invite goes through the share
                // sheet. Only the share-sheet call receives action.reinvite.
                if (PhoneUtils.isSimCardAbsent(context)) {
                    inviteUtils.sendViaShareSheet(
                        activity,
                        action.user,
                        action.conversation,
                        action.sourceBatch,
                        action.hasVideoInvite,
                        action.reinvite,
                        null,
                        false,
                        action.creationLocation,
                    )
                } else {
                    inviteUtils.sendViaClientSmsApp(
                        activity,
                        action.user,
                        action.conversation,
                        action.sourceBatch,
                        action.hasVideoInvite,
                        null,
                        false,
                        action.creationLocation,
                    )
                }
            }

            is FuxFindFriendsSingleCardViewModel.Action.ShowError -> {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                // coroutine and later actions are not held up.
                launch { snackbarHostState.showSnackbar(action.message) }
            }

            is FuxFindFriendsSingleCardViewModel.Action.ShowToast -> {
                Toast.makeText(context, action.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onAppear()
    }

    // Move on automatically once no suggestions remain and nothing is loading
    LaunchedEffect(uiState.suggestedContacts, uiState.isLoading) {
        // The effect is keyed on suggestedContacts and isLoading. A change to either one reruns
        // this check.
        if (uiState.suggestedContacts.isEmpty() && !uiState.isLoading) {
            // If either key changes during this 300 ms wait, the effect is cancelled and
            // restarted. For example, if loading starts again, onNextClicked is not called.
            delay(300)
            viewModel.onNextClicked()
        }
    }

    // Collected separately from uiState and only passed to the card stack, which uses it to pick
    // the animation to play.
    val cardAnimationAction by viewModel.cardAnimationAction.collectAsState()

    // A Box is used so the snackbar host can overlay the bottom centre of the screen content.
    Box(modifier = modifier.fillMaxSize()) {
        FuxFindFriendsSingleCardScreen(
            uiState = uiState,
            cardAnimationAction = cardAnimationAction,
            modifier = Modifier.fillMaxSize(),
            onNextClicked = viewModel::onNextClicked,
            onSeeAllContactsClicked = viewModel::onSeeAllContactsClicked,
            onCardExitAnimationFinished = viewModel::onCardExitAnimationFinished,
            onCardConnectClicked = viewModel::onCardConnectClicked
        )
        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }

    // The dialog is visible while showInviteDialog holds a card. Its name fills both strings, and
    // confirming hands that same card back to the view model.
    uiState.showInviteDialog?.let { card ->
        MaterialSystemDialog(
            dialogUIState = DialogUIState(
                title = UIText(R.string.fux_find_friends_single_card_invite_dialog_title, card.name),
                text = UIText(R.string.fux_find_friends_single_card_invite_dialog_message, card.name),
                onDismissRequest = viewModel::onInviteDialogDismissed,
                confirmButton = UIText(R.string.ok),
                onConfirmClicked = { viewModel.onInviteDialogConfirmed(card) },
            )
        )
    }
    // The buttons are crossed over: OK calls onSkipDialogDismiss and stays on the screen, while
    // the secondary Skip button calls onSkipDialogConfirmed.
    if (uiState.showSkipAlertDialog) {
        MaterialSystemDialog(
            dialogUIState = DialogUIState(
                title = UIText(R.string.fux_find_friends_single_card_skip_dialog_title),
                text = UIText(R.string.fux_find_friends_single_card_skip_dialog_message),
                onDismissRequest = viewModel::onSkipDialogDismiss,
                confirmButton = UIText(R.string.ok),
                onConfirmClicked = viewModel::onSkipDialogDismiss,
                dismissButton = UIText(R.string.skip),
                onDismissClicked = viewModel::onSkipDialogConfirmed
            )
        )
    }
}

/**
 * Stateless layout. All data and callbacks come in as parameters, which lets the preview drive it
 * with local state.
 */
@Composable
fun FuxFindFriendsSingleCardScreen(
    uiState: SingleCardUIState,
    cardAnimationAction: CardAnimationAction?,
    modifier: Modifier = Modifier,
    onNextClicked: () -> Unit,
    onSeeAllContactsClicked: () -> Unit,
    onCardExitAnimationFinished: (ContactCard) -> Unit,
    onCardConnectClicked: (ContactCard) -> Unit
) {
    // Horizontal padding and an asymmetric top and bottom inset are applied once around all the
    // scaffold content.
    FuxReskinScaffold(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .padding(top = 11.dp, bottom = 28.dp),
        toastState = uiState.toastState,
    ) {
        // The top bar has no title. Its trailing text is the Next action, made clickable through a
        // modifier.
        Topbar(
            title = {},
            leadingAction = {
                NavigateBackIcon()
            },
            trailingAction = {
                Text(
                    text = stringResource(R.string.next),
                    modifier = Modifier.clickable { onNextClicked() }
                )
            }
        )
        // The weights 0.4 and 0.6 split the leftover height 2:3, so the 400 dp card area sits a
        // little above the vertical centre.
        Spacer(Modifier.weight(.4f))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp),
            contentAlignment = Alignment.Center
        ) {
            // An empty list shows a message here. The stateful overload advances automatically
            // only once isLoading is also false.
            if (uiState.suggestedContacts.isEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.fux_find_friends_single_card_no_more),
                        color = DesignKitTheme.colorScheme.secondaryText,
                        textAlign = TextAlign.Center,
                        style = DesignKitTheme.typography.body
                    )
                }
            } else {
                // The exit-finished and connect callbacks receive the affected ContactCard, so the
                // caller can remove it from the list.
                AnimatedCardStack(
                    contacts = uiState.suggestedContacts,
                    action = cardAnimationAction,
                    onExitAnimationFinished = onCardExitAnimationFinished,
                    onConnectClick = onCardConnectClicked
                )
            }
        }
        Spacer(Modifier.weight(.6f))
        // The full-width borderless button below the card area leads to the full contact list.
        LargeButton(
            onClick = onSeeAllContactsClicked,
            modifier = Modifier.fillMaxWidth(),
            colors = borderlessBlueColors()
        ) {
            Text(stringResource(R.string.fux_find_friends_single_card_swipe_down))
        }
    }
}

/**
 * The preview imitates the view model with local state. Finishing or connecting a card removes it,
 * and Next or the refill button restores all eight contacts.
 */
@Preview
@Composable
private fun Preview_FuxFindFriendsSingleCardScreen() {
    val moreTestContacts = listOf(
        ContactCard(UserId(1L), null, "Nora Hale"),
        ContactCard(UserId(2L), null, "Brother"),
        ContactCard(UserId(3L), null, "Sarah Johnson"),
        ContactCard(UserId(4L), null, "Michael Chen"),

    ) + listOf(
        ContactCard(UserId(5L), null, "Emma Wilson"),
        ContactCard(UserId(6L), null, "James Brown"),
        ContactCard(UserId(7L), null, "Olivia Davis"),
        ContactCard(UserId(8L), null, "William Martinez")
    )


    // remember keeps the shrinking list across the recompositions caused by each removal.
    var remainingContacts by remember {
        mutableStateOf(moreTestContacts)
    }

    // The state object is rebuilt on each recomposition from remainingContacts. isLoading is
    // false, so an empty list shows the message here rather than advancing.
    val uiState = SingleCardUIState(
        suggestedContacts = remainingContacts,
        isLoading = false
    )
    DesignKitTheme {
        Column {
            Text(
                "Remaining contacts: ${remainingContacts.size}",
                modifier = Modifier.padding(16.dp),
                style = DesignKitTheme.typography.body
            )
            // The refill button appears only after at least one card has been removed. For
            // example, 7 of 8 left shows it, and 8 of 8 hides it.
            if (remainingContacts.size < moreTestContacts.size) {
                Button(
                    onClick = {
                        remainingContacts = moreTestContacts
                    },
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    Text("More Contacts!")
                }
            }
            // cardAction stays null throughout the preview, so no card animation action is ever
            // sent to the stack.
            var cardAction by remember {
                mutableStateOf<CardAnimationAction?>(null)
            }
            // The same stateless overload used in the app, wired to the preview's local list
            // instead of a view model.
            FuxFindFriendsSingleCardScreen(
                uiState = uiState,
                cardAnimationAction = cardAction,
                modifier = Modifier,
                onNextClicked = {
                    remainingContacts = moreTestContacts
                },
                onSeeAllContactsClicked = {
                    println("See all contacts clicked")
                },
                onCardExitAnimationFinished = { contact ->
                    remainingContacts = remainingContacts.filter { it.userId != contact.userId }
                    println("Skipped: ${contact.name}")
                },
                onCardConnectClicked = { contact ->
                    remainingContacts = remainingContacts.filter { it.userId != contact.userId }
                    println("Connected with: ${contact.name}")
                }
            )
        }
    }
}
