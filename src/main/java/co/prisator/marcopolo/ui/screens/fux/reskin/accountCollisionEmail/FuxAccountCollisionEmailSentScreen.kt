/*
 * Builds a Compose screen that tells the user a verification email went to a masked address and
 * offers two follow-up actions. The public composable fills FuxReskinScaffold with a logo, an
 * illustration, two centered texts and two full-width buttons. It passes the optional dialog state
 * through and turns the loading flag into a toast. Button clicks are reported only through the two
 * callbacks, so the caller owns navigation and state. Three previews render the idle, loading and
 * loading-with-dialog cases.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.buttons.LargeButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold

/**
 * The caller's modifier gets 24dp horizontal and 16dp vertical padding added, so any padding the
 * caller already set stacks with it. toastState is a new ToastState.Loading when isLoading is true
 * and null otherwise, so isLoading=false shows no toast. maskedEmail is inserted unchanged as the
 * format argument of the message string, and nothing masks it here. The weighted Spacer takes the
 * space left over, which pushes the two buttons to the bottom of the content.
 */
@Composable
fun FuxAccountCollisionEmailSentScreen(
    maskedEmail: String,
    isLoading: Boolean,
    state: DialogUIState?,
    modifier: Modifier = Modifier,
    onAccountVerifiedClicked: () -> Unit = {},
    onNeedHelpClicked: () -> Unit = {}
) = FuxReskinScaffold(
    modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp),
    systemDialog = state,
    toastState = ToastState.Loading().takeIf { isLoading },
    content = {
        Image(
            painter = painterResource(id = R.drawable.ic_mp_logo_with_text),
            contentDescription = null
        )

        Image(
            painter = painterResource(id = R.drawable.fux_account_collision_email_sent_image),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 64.dp)
        )

        Text(
            text = stringResource(
                id = R.string.fux_account_collision_email_sent_message,
                maskedEmail
            ),
            style = DesignKitTheme.typography.bodyBold,
            color = DesignKitTheme.colorScheme.primaryText,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        Text(
            text = stringResource(
                id = R.string.fux_account_collision_email_sent_more_info
            ),
            style = DesignKitTheme.typography.body,
            color = DesignKitTheme.colorScheme.primaryText,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.weight(1f))
        LargeButton(
            onClick = onAccountVerifiedClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        ) {
            // With the default empty lambda, tapping this button does nothing.
            Text(text = stringResource(id = R.string.fux_dont_have_access_to_email_account_verified_button))
        }
        LargeButton(
            onClick = onNeedHelpClicked,
            modifier = Modifier.fillMaxWidth(),
            colors = borderlessBlueColors()
        ) {
            // Borderless blue colors set this secondary action apart from the filled button above.
            Text(text = stringResource(id = R.string.fux_dont_have_access_to_email_need_help_button))
        }
    }
)

/**
 * Idle state with no toast and no dialog.
 */
@ThemePreviews
@Composable
private fun Preview_FuxAccountCollisionsEmailSentScreen() =
    FuxAccountCollisionEmailSentScreen(
        maskedEmail = "te******st@mail.example",
        isLoading = false,
        state = null
    )

/**
 * Same data with the loading toast on.
 */
@ThemePreviews
@Composable
private fun Preview_FuxAccountCollisionsEmailSentScreen_isLoading() =
    FuxAccountCollisionEmailSentScreen(
        maskedEmail = "te******st@mail.example",
        isLoading = true,
        state = null
    )

/**
 * Loading stays true here, so the toast and the dialog are passed together, and the callbacks only
 * print to standard output.
 */
@ThemePreviews
@Composable
private fun Preview_FuxAccountCollisionsEmailSentScreen_showErrorDialog() =
    FuxAccountCollisionEmailSentScreen(
        maskedEmail = "te******st@mail.example",
        isLoading = true,
        state = DialogUIState(
            onDismissRequest = { println("onDismiss") },
            confirmButton = UIText("Ok"),
            onConfirmClicked = { println("onConfirmClicked") },
            title = UIText("Sorry, we can\\'t connect right now."),
            text = UIText("Please check your connection and try again")
        )
    )
