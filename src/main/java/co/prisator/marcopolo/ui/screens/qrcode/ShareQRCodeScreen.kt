/*
 * Shows a share screen with the user's avatar, name and a QR code for a share link, plus buttons
 * to share the link or reset the code. The state-based entry point shows a spinner until the state
 * is Loaded. It then unpacks the state's fields and the delegate's methods into the stateless
 * overload, which lays everything out in a Scaffold. Reset is two-step: tapping reset calls the
 * reset listener and opens a confirmation dialog whose visibility is local state. Confirming or
 * cancelling hides the dialog first and then calls the matching callback.
 */
package co.prisator.marcopolo.ui.screens.qrcode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.widgets.ChatsContactsAvatar
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.contacts.shareOptions.ShareOptionCell

@Composable
fun ShareQRCodeScreen(
    modifier: Modifier? = Modifier,
    uiState: ShareQRCodeScreenState,
    delegates: ShareQRCodeScreenEventDelegates
) {
    // Any state other than Loaded falls to the spinner branch, so only Loaded ever reaches the
    // full screen.
    when (uiState) {
        is ShareQRCodeScreenState.Loaded -> {
            // The arguments are positional, and all six callbacks have the type () -> Unit, so
            // swapping two of them would still compile but wire the wrong action. The order must
            // stay close, share, reset, appeared, cancelled, confirmed.
            ShareQRCodeScreen(
                modifier,
                uiState.userName,
                uiState.userImageUrl,
                uiState.qrCodeShareLinkUrl,
                delegates::onCloseButtonClicked,
                delegates::onShareButtonClicked,
                delegates::onResetButtonClicked,
                delegates::onScreenAppeared,
                delegates::onQRCodeResetDialogCancelled,
                delegates::onQRCodeResetDialogConfirmed,
            )
        }
        else -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

@Composable
fun ShareQRCodeScreen(
    modifier: Modifier? = Modifier,
    userName: String,
    userImageUrl: String?,
    qrCodeShareLinkUrl: String,
    onCloseButtonClicked: () -> Unit,
    onShareButtonClickedListener: () -> Unit,
    onResetButtonClickedListener: () -> Unit,
    onScreenAppeared: () -> Unit,
    onQRCodeResetDialogCancelled: () -> Unit,
    onQRCodeResetDialogConfirmed: () -> Unit,
) {

    // Keyed on Unit, so this runs once each time this overload enters composition, not on every
    // recomposition. If the state leaves Loaded and comes back, the overload re-enters composition
    // and onScreenAppeared fires again.
    LaunchedEffect(Unit) {
        onScreenAppeared()
    }

    // Dialog visibility lives only here, not in the state passed in. It is lost whenever this
    // overload leaves composition, and remember (not rememberSaveable) does not keep it across
    // configuration changes.
    var showResetDialog by remember { mutableStateOf(false) }

    // The modifier parameter is nullable; null falls back to an empty Modifier.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            ShareQRCodeTopBar(
                onCloseButtonClicked = onCloseButtonClicked
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            ChatsContactsAvatar(userImageUrl, userName)
            Spacer(modifier = Modifier.size(19.dp))

            Text(
                text = userName,
                style = MPTextStyle.bold24.copy(color = MPColor.darkGrey),
            )

            Spacer(modifier = Modifier.size(25.dp))

            // The QR code is given a fixed 224dp square and the raw share link string.
            QRCodeView(Modifier.size(224.dp), qrCodeShareLinkUrl)

            Spacer(modifier = Modifier.size(25.dp))

            // The 60dp horizontal padding narrows the centred description, so it wraps well inside
            // the screen edges.
            Text(
                text = stringResource(R.string.share_qr_code_description),
                modifier = Modifier.padding(horizontal = 60.dp),
                style = MPTextStyle.medium15.copy(color = Color.DarkGray,
                    textAlign = TextAlign.Center),
            )

            Spacer(modifier = Modifier.size(35.dp))

            Row {
                ShareOptionCell(
                    imageRes = R.drawable.ic_contact_share_option_share_link,
                    titleRes = R.string.share,
                    onClick = onShareButtonClickedListener)
                
                Spacer(modifier = Modifier.size(16.dp))

                // The reset tap calls onResetButtonClickedListener immediately, before the user
                // has answered the dialog. Only onQRCodeResetDialogConfirmed follows an accepted
                // confirmation.
                ShareOptionCell(
                    image = {
                        Icon(
                            imageVector = Icons.Filled.Refresh,
                            contentDescription = "shadow friend invite",
                            modifier = Modifier
                                .size(26.dp),
                            tint = MPColor.darkGrey
                        )
                    },
                    titleRes = R.string.qr_code_reset,
                    onClick = {
                        showResetDialog = true
                        onResetButtonClickedListener()
                    },
                )
            }
        }

        // AlertDialog opens in its own window, so placing it inside the Scaffold content does not
        // affect the column layout.
        if (showResetDialog) {
            ResetQRCodeDialog(
                {
                    // The flag is cleared before the callback on both paths, so the dialog closes
                    // whatever the callback does to the screen state.
                    showResetDialog = false
                    onQRCodeResetDialogConfirmed()
                },
                {
                    showResetDialog = false
                    onQRCodeResetDialogCancelled()
                }
            )
        }
    }
}

@Composable
private fun ResetQRCodeDialog(
    onQRCodeResetDialogConfirmed: () -> Unit,
    onQRCodeResetDialogCancelled: () -> Unit,
) {
    // onDismissRequest, raised by a back press or an outside tap, goes to the same cancel callback
    // as the dismiss button. Every way of closing the dialog without confirming counts as a
    // cancellation.
    AlertDialog(
        onDismissRequest = onQRCodeResetDialogCancelled,
        confirmButton = {
            TextButton(
                content = { Text(stringResource(R.string.qr_code_reset_confirm_button)) },
                onClick = { onQRCodeResetDialogConfirmed() }
            )
        },
        dismissButton = {
            TextButton(
                content = { Text(stringResource(R.string.qr_code_reset_dismiss_button)) },
                onClick = onQRCodeResetDialogCancelled
            )
        },
        title = { Text(stringResource(R.string.qr_code_reset_dialog_title)) },
        text = { Text(stringResource(R.string.qr_code_reset_dialog_desc)) },
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ShareQRCodeTopBar(onCloseButtonClicked: () -> Unit) {
    // The empty title keeps the centred bar layout while showing only the close icon. The
    // clickable modifier comes after size, so the tap target is the 24dp icon, shifted 16dp by the
    // offset.
    CenterAlignedTopAppBar(
        title = { Text(text = "") },
        navigationIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = 16.dp)
                    .size(24.dp)
                    .clickable { onCloseButtonClicked() },
                tint = MPColor.darkGrey
            )
        }
    )
}

@Preview
@Composable
private fun Preview_ShareQRCodeScreen() {
    // This calls the stateless overload directly with no-op callbacks, so it renders without a
    // state object or delegates. In interactive mode, the reset button still opens the dialog
    // because that flag is local.
    ShareQRCodeScreen(
        userName = "Alex Quinn",
        userImageUrl = null,
        qrCodeShareLinkUrl = "https://share.example/s/alex-q-Ab3De?share_method=qr_code",
        onResetButtonClickedListener = {},
        onShareButtonClickedListener = {},
        onCloseButtonClicked = {},
        onScreenAppeared = {},
        onQRCodeResetDialogCancelled = {},
        onQRCodeResetDialogConfirmed = {},
    )
}

@Preview
@Composable
private fun Preview_ResetQRCodDialog() {
    // This previews the private dialog on its own, with both callbacks as no-ops.
    Surface {
        ResetQRCodeDialog(
            onQRCodeResetDialogCancelled = {},
            onQRCodeResetDialogConfirmed = {},
        )
    }
}
