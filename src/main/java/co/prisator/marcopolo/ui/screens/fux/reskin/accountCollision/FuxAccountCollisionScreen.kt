/*
 * Renders a screen that shows a formatted phone number and offers three choices: this is my
 * account, create a new account, or ask for help. It keeps no state of its own. The caller
 * supplies the number, the loading flag, an optional system dialog and the confirmation flag, and
 * each tap is reported back through a callback. The confirmation layer is composed only while the
 * caller passes showConfirmCreateAccountDialog as true, and nothing in this file sets that flag.
 * The private previews all go through one helper with fixed sample values.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.LargeButton
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.buttons.borderlessWhiteColors
import co.prisator.designsystem.buttons.tertiaryButtonColors
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold

/**
 *
 * @param formattedPhoneNumber The phone number in a readable format such as (555) 555-5555
 * @param showConfirmCreateAccountDialog Flag for displaying the "confirm new account creation" dialog
 * @param isLoading If the loading spinner should be displayed
 * @param dialogState Display a simple dialog such as an error dialog
 */
@Composable
fun FuxAccountCollisionScreen(
    formattedPhoneNumber: String,
    showConfirmCreateAccountDialog: Boolean,
    isLoading: Boolean,
    dialogState: DialogUIState?,

    modifier: Modifier = Modifier,
    onMyAccountClicked: () -> Unit,
    onCreateNewAccountClicked: () -> Unit,
    onNeedHelpClicked: () -> Unit,
    onConfirmCreateNewAccountClicked: () -> Unit,
    onCancelCreateNewAccountClicked: () -> Unit
) {
    // The padding is added to the caller's modifier, so any modifier passed in keeps its own
    // settings and gains 24dp horizontal and 16dp vertical padding on top.
    FuxReskinScaffold(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        toastState = if (isLoading) {
            // A new Loading instance is built on every recomposition while isLoading stays true.
            ToastState.Loading()
        } else {
            null
        },
        systemDialog = dialogState
    ) {
        Image(painterResource(id = R.drawable.ic_mp_logo_with_text), contentDescription = null)
        // This and the matching 0.5f spacer below share the spare space equally, so the phone
        // number and explanation stay midway between the logo and the buttons.
        Spacer(Modifier.weight(0.5f))
        // The headline style is given through ProvideTextStyle rather than on Text itself, so the
        // centred headline1 look applies only to the phone number inside this block.
        ProvideTextStyle(
            value = DesignKitTheme.typography.headline1.copy(
                color = DesignKitTheme.colorScheme.primaryText,
                textAlign = TextAlign.Center
            )
        ) {
            Text(text = formattedPhoneNumber)
        }
        // The side padding of 40dp narrows the explanation, so it wraps into a shorter column than
        // the full-width buttons below.
        Text(
            text = stringResource(id = R.string.new_device_more_info),
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.body,
            color = DesignKitTheme.colorScheme.primaryText,
            modifier = Modifier.padding(start = 40.dp, end = 40.dp, top = 25.dp)
        )

        Spacer(Modifier.weight(0.5f))
        // Both large buttons fill the width and leave 16dp below, so they stack evenly above the
        // help link.
        LargeButton(
            onClick = onMyAccountClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            content = { Text("Yes, it's my account") }
        )
        // Only the colours set this button apart from the one above, using the tertiary style
        // instead of the default.
        LargeButton(
            onClick = onCreateNewAccountClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            colors = tertiaryButtonColors(),
            content = { Text("No, create new account") }
        )
        SmallButton(
            onClick = onNeedHelpClicked,
            colors = borderlessBlueColors(),
            content = { Text("Need help?") }
        )
    }
    // The dialog is composed as a sibling after the scaffold rather than inside it, and it exists
    // only while the flag is true. Clearing the flag removes the dialog.
    if (showConfirmCreateAccountDialog) {
        ConfirmCreateAccountDialog(
            formattedPhoneNumber = formattedPhoneNumber,
            onConfirmCreateNewAccountClicked = onConfirmCreateNewAccountClicked,
            onCancelCreateNewAccountClicked = onCancelCreateNewAccountClicked
        )
    }
}

/**
 * Builds the confirmation layer. It is a full-size dimmed column holding a white card with a
 * title, the phone-number message and the confirm button. The Back button sits under the card on
 * the dim background.
 */
@Composable
private fun ConfirmCreateAccountDialog(
    modifier: Modifier = Modifier,
    formattedPhoneNumber: String,
    onConfirmCreateNewAccountClicked: () -> Unit,
    onCancelCreateNewAccountClicked: () -> Unit
) {
    // The backdrop is black at 0.8 alpha. The 46dp horizontal padding is applied after the
    // background, so the dim still covers the full width while the card is inset.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f))
            .padding(horizontal = 46.dp)
            // Swallows touches so the screen behind the dialog can't be used
            .pointerInput(Unit) {
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card wraps its content. Its clip comes before its background, so the white fill
        // follows the 16dp rounded corners.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(horizontal = 24.dp, vertical = 26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.new_account_confirmation_title),
                style = DesignKitTheme.typography.headline2,
                textAlign = TextAlign.Center
            )
            // The phone number is passed as a format argument, so the string resource must contain
            // a matching placeholder for it to appear.
            Text(
                text = stringResource(
                    id = R.string.new_account_confirmation_more_info,
                    formattedPhoneNumber
                ),
                style = DesignKitTheme.typography.callout,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = 7.dp)
            )
            MediumButton(
                onClick = onConfirmCreateNewAccountClicked,
                modifier = Modifier.padding(top = 15.dp),
                content = { Text("Yes, create new account") }
            )
        }
        // Back is placed in the outer column, outside the white card, so it uses the white
        // borderless colours to show up against the dark backdrop.
        SmallButton(
            onClick = onCancelCreateNewAccountClicked,
            modifier = Modifier.padding(top = 24.dp),
            colors = borderlessWhiteColors(),
            content = { Text("Back") }
        )
    }
}

@Preview
@Composable
private fun Preview_FuxAccountCollisionScreen() {
    // Shows the basic screen. The helper's defaults leave loading off and the system dialog null.
    PreviewFuxAccountCollisionScreenHelper("(555) 555-5555", showConfirmCreateAccountDialog = false)
}

@Preview
@Composable
private fun Preview_FuxAccountCollisionScreen_showConfirmCreateAccountDialog() {
    // Same sample number with the confirmation layer turned on.
    PreviewFuxAccountCollisionScreenHelper("(555) 555-5555", showConfirmCreateAccountDialog = true)
}

@Preview
@Composable
private fun Preview_FuxAccountCollisionScreen_isLoading() {
    // Only isLoading differs from the defaults, to show the screen with the loading toast state.
    PreviewFuxAccountCollisionScreenHelper("(555) 555-5555", isLoading = true)
}

@Preview
@Composable
private fun Preview_FuxAccountCollisionScreen_ErrorDialog() {
    // Gives a filled DialogUIState with empty handlers, to show how the scaffold presents a system
    // dialog.
    PreviewFuxAccountCollisionScreenHelper(
        formattedPhoneNumber = "(555) 555-5555",
        dialogState = DialogUIState(
            onConfirmClicked = {},
            confirmButton = UIText("Ok"),
            onDismissRequest = {},
            title = UIText("Title"),
            text = UIText("Message")
        )
    )
}

/**
 * The defaults of false, false and null let each preview change just the one input it is showing.
 */
@Composable
private fun PreviewFuxAccountCollisionScreenHelper(
    formattedPhoneNumber: String,
    showConfirmCreateAccountDialog: Boolean = false,
    isLoading: Boolean = false,
    dialogState: DialogUIState? = null,
) {
    // Every callback only prints its own name, so taps in an interactive preview can be checked in
    // the log without a ViewModel.
    FuxAccountCollisionScreen(
        formattedPhoneNumber = formattedPhoneNumber,
        showConfirmCreateAccountDialog = showConfirmCreateAccountDialog,
        isLoading = isLoading,
        dialogState = dialogState,
        onMyAccountClicked = { println("OnMyAccountClicked") },
        onCreateNewAccountClicked = { println("OnCreateNewAccountClicked") },
        onNeedHelpClicked = { println("OnNeedHelpClicked") },
        onConfirmCreateNewAccountClicked = { println("OnConfirmCreateNewAccountClicked") },
        onCancelCreateNewAccountClicked = { println("OnCancelCreateNewAccountClicked") }
    )
}
