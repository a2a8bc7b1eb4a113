/*
 * Shows the find-friends intro screen and connects it to FuxFindFriendsIntroViewModel. The first
 * overload collects the view model's UI state and handles its one-shot actions. A
 * contacts-permission request action sets a local flag that drives FuxFindFriendsPermissionEffect,
 * and the grant or denial result goes back to the view model. Navigation actions go to the
 * caller's callback, and toast actions appear as short Android toasts. The second overload is
 * stateless: it draws the logo, the title, a message that depends on the permission and the
 * contact count, an image, and a Next button, which makes it usable from previews.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.AutosizeButton
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

@Composable
internal fun FuxFindFriendsIntroScreen(
    viewModel: FuxFindFriendsIntroViewModel,
    modifier: Modifier = Modifier,
    navigateToDestination: (FuxNavigationRequest) -> Unit
) {
    val state = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Holds the state between the RequestContactsPermission action and the permission effect. It
    // is remembered so a recomposition does not drop a pending request.
    val shouldRequestPermission = remember { mutableStateOf(false) }
    // Every action from viewModel.action is dispatched here, and the when covers all three Action
    // types.
    LaunchedConsume(viewModel.action) {
        when (it) {
            is FuxFindFriendsIntroViewModel.Action.RequestContactsPermission -> {
                shouldRequestPermission.value = true
            }
            is FuxFindFriendsIntroViewModel.Action.Navigate -> {
                navigateToDestination(it.navRequest)
            }
            is FuxFindFriendsIntroViewModel.Action.ShowToast -> {
                // Uses the Context read from LocalContext during composition; the text comes
                // straight from the action.
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
    // onRequestConsumed sets the flag back to false, so a later RequestContactsPermission action
    // flips it from false to true again and the effect sees a fresh request.
    FuxFindFriendsPermissionEffect(
        shouldRequest = shouldRequestPermission.value,
        onPermissionResult = remember(viewModel) {
            { hasPermission: Boolean ->
                if (hasPermission) {
                    viewModel.onPermissionGranted()
                } else {
                    viewModel.onPermissionDenied()
                }
            }
        },
        onRequestConsumed = { shouldRequestPermission.value = false }
    )
    FuxFindFriendsIntroScreen(
        uiState = state.value,
        modifier = modifier,
        onNextClicked = viewModel::onNextClicked
    )
}

@Composable
internal fun FuxFindFriendsIntroScreen(
    uiState: FuxFindFriendsIntroViewModel.UIState,
    modifier: Modifier = Modifier,
    onNextClicked: () -> Unit = {}
) {
    FuxReskinScaffold(
        modifier = modifier.padding(top = 16.dp, bottom = 28.dp),
        toastState = uiState.toastState
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_mp_logo_with_text),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = 16.dp)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.fux_find_friends_intro_title),
                modifier = Modifier
                    .padding(bottom = 15.dp)
                    .padding(horizontal = 16.dp),
                color = DesignKitTheme.colorScheme.primaryText,
                textAlign = TextAlign.Center,
                style = if (isSmallScreen()) DesignKitTheme.typography.title3 else DesignKitTheme.typography.title2
            )
            Text(
                text = getMessage(uiState),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = DesignKitTheme.colorScheme.primaryText,
                textAlign = TextAlign.Center,
                style = DesignKitTheme.typography.body
            )
        }
        // weight(1f) gives this box the space left over after the other children are measured.
        // BottomCenter keeps the image against the button.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // On small screens a separate drawable is used, and FillWidth scales it to the full
            // width.
            Image(
                painter = painterResource(
                    id = if (isSmallScreen())
                        R.drawable.fux_find_friends_intro_reskin_small_image
                    else
                        R.drawable.fux_find_friends_intro_reskin_image
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
        AutosizeButton(
            onClick = onNextClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = if (isSmallScreen()) 16.dp else 32.dp),
            enabled = !uiState.isLoading
        ) {
            Text(text = stringResource(R.string.next))
        }
    }
}

@Composable
private fun getMessage(state: FuxFindFriendsIntroViewModel.UIState): String = if (!state.hasContactsPermission) {
    stringResource(id = R.string.fux_find_friends_invited_contacts_permission_denied)
} else {
    // One registered contact is left out of the count shown
    val registeredContactsCount = state.registeredContactsCount - 1
    // Worked cases: a count of 5 becomes 4 and shows the multi text with 4. A count of 2 becomes 1
    // and shows the single text. A count of 1 or 0 becomes 0 or -1 and falls to the none text.
    when {
        registeredContactsCount == 1L -> stringResource(id = R.string.fux_find_friends_invited_contacts_single)
        registeredContactsCount > 1L -> stringResource(
            id = R.string.fux_find_friends_invited_contacts_multi,
            registeredContactsCount
        )
        else -> stringResource(id = R.string.fux_find_friends_invited_contacts_none)
    }
}

@DesignKitPreviews
@Composable
private fun Preview_FuxFindFriendsIntroScreen() {
    // With permission and 5 registered contacts, this preview shows the multi message with the
    // number 4.
    val state = remember {
        mutableStateOf(
            FuxFindFriendsIntroViewModel.UIState(
                hasContactsPermission = true,
                registeredContactsCount = 5,
                isLoading = false
            )
        )
    }
    FuxFindFriendsIntroScreen(state.value)
}

@DesignKitPreviews
@Composable
private fun Preview_FuxFindFriendsIntroScreen_Loading() {
    // A count of 0 with permission shows the none message, and isLoading = true renders the Next
    // button disabled.
    FuxFindFriendsIntroScreen(
        FuxFindFriendsIntroViewModel.UIState(
            hasContactsPermission = true,
            registeredContactsCount = 0,
            isLoading = true
        )
    )
}
