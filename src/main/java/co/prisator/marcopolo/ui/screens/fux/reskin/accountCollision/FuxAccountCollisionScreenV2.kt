/*
 * Builds the screen that asks the user whether they already have an account or want a new one,
 * along with its confirmation dialog and previews. The caller owns all state: it passes in the
 * loading flag, the dialog flag and an optional system dialog, and receives each choice through a
 * callback. Choosing "create new account" only fires a callback, so the caller must then set
 * showConfirmDialog to true for the confirm step to appear. Continue and go back in that dialog
 * report through their own callbacks.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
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

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.DesignKitButtonDefaults
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.colorScheme
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold

/**
 * Holds no state of its own, so every change on screen comes from new parameter values passed by
 * the caller. Apart from the caller's modifier, it emits two sibling nodes: the scaffold and, when
 * asked, the confirm dialog.
 */
@Composable
fun FuxAccountCollisionScreenV2(
    isLoading: Boolean,
    showConfirmDialog: Boolean,
    state: DialogUIState?,
    modifier: Modifier = Modifier,
    onMyAccountClicked: () -> Unit,
    onCreateNewAccountClicked: () -> Unit,
    onConfirmCreateNewAccountClicked: () -> Unit,
    onCancelCreateNewAccountClicked: () -> Unit
) {

    // The caller's modifier comes first, and the 24dp horizontal and 16dp vertical padding is
    // added after it. The loading toast is present only while isLoading is true, and a null state
    // means the scaffold gets no system dialog.
    FuxReskinScaffold(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        toastState = if (isLoading) ToastState.Loading() else null,
        systemDialog = state
    ) {
        Image(
            painter = painterResource(R.drawable.ic_mp_logo_with_text),
            contentDescription = null,
        )

        // A Spacer has no content, so the 43dp top padding becomes the whole gap between the logo
        // and the title.
        Spacer(modifier = Modifier.padding(top = 43.dp))

        Text(
            text = stringResource(R.string.fux_account_collision_v2_title),
            style = DesignKitTheme.typography.title3,
            color = colorScheme.primaryText,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.padding(top = 30.dp))

        // Both choice rows share ChoiceButton and differ only in icon, label and callback, so they
        // look and behave the same.
        ChoiceButton(
            icon = R.drawable.person_crop_circle,
            text = stringResource(R.string.fux_account_collision_v2_yes_existing_account),
            onClick = onMyAccountClicked
        )

        Spacer(modifier = Modifier.padding(top = 16.dp))

        ChoiceButton(
            icon = R.drawable.smile_filled,
            text = stringResource(R.string.fux_account_collision_v2_no_create_new_account),
            onClick = onCreateNewAccountClicked
        )
    }

    // The dialog is emitted after the scaffold and only while showConfirmDialog is true, so hiding
    // it again depends on the caller resetting that flag.
    if (showConfirmDialog) {
        ConfirmCreateAccountDialog(
            onConfirmCreateNewAccountClicked = onConfirmCreateNewAccountClicked,
            onCancelCreateNewAccountClicked = onCancelCreateNewAccountClicked,
        )
    }
}

/**
 * Draws one tappable row: a tinted icon tile, a label that takes the free width, and a trailing
 * arrow.
 */
@Composable
private fun ChoiceButton(
    @DrawableRes icon: Int,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same blue is used twice: at full strength for the glyph and at 10% alpha for the tile
    // behind it.
    val iconTintColor = DesignKitColor.blue
    // Order matters here. Clip comes before background, so the fill has rounded corners. Clickable
    // comes before the 16dp padding, so the whole row, padding included, takes the tap.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colorScheme.backgroundLight)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The background is applied before the padding and size, so the tile measures 10 + 20 + 10
        // = 40dp, with 8dp corners around a 20dp glyph.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(iconTintColor.copy(alpha = 0.1f))
                .padding(10.dp)
                .size(20.dp),
            tint = iconTintColor
        )

        // weight(1f) gives the label all the width the two icons leave, which keeps the arrow
        // pinned to the row's end however long the text is.
        Text(
            text = text,
            style = DesignKitTheme.typography.bodyBold,
            color = colorScheme.primaryText,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
        )

        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = colorScheme.secondaryText
        )
    }
}

/**
 * The outer column is a full-size scrim that centres the card. Its two buttons only forward taps
 * to the given callbacks.
 */
@Composable
private fun ConfirmCreateAccountDialog(
    modifier: Modifier = Modifier,
    onConfirmCreateNewAccountClicked: () -> Unit,
    onCancelCreateNewAccountClicked: () -> Unit
) {
    // The scrim is black at 80% alpha. The 36dp horizontal padding keeps the card away from the
    // screen edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f))
            .padding(horizontal = 36.dp)
            // to disable screen touch other than dialog
            .pointerInput(Unit) {},
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // wrapContentSize lets the card size itself to its content, and the fillMaxWidth buttons
        // inside stretch to the card's width, not the screen's.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(16.dp))
                .background(colorScheme.backgroundMedium)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.new_account_confirmation_title),
                style = DesignKitTheme.typography.headline2,
                color = colorScheme.primaryText,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.fux_account_collision_v2_confirm_body),
                style = DesignKitTheme.typography.callout,
                color = colorScheme.primaryText,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 6.dp)
            )

            // The continue button keeps MediumButton's default colours. Only the go-back button
            // switches to the tertiary style below, which sets the two actions apart.
            MediumButton(
                onClick = onConfirmCreateNewAccountClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp)
            ) {
                Text(
                    text = stringResource(R.string.fux_account_collision_v2_continue),
                )
            }

            MediumButton(
                onClick = onCancelCreateNewAccountClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                colors = DesignKitButtonDefaults.tertiaryButtonColors()
            ) {
                Text(
                    text = stringResource(R.string.fux_account_collision_v2_go_back),
                )
            }
        }
    }
}

/**
 * Each preview calls the same helper and changes one parameter from its defaults, so every preview
 * shows a single state.
 */
@Composable
@Preview
private fun Preview_FuxAccountCollisionScreenV2() {
    PreviewFuxAccountCollisionScreenV2Helper()
}

@Composable
@Preview
private fun Preview_FuxAccountCollisionScreenV2_ConfirmDialog() {
    PreviewFuxAccountCollisionScreenV2Helper(showConfirmDialog = true)
}

@Composable
@Preview
private fun Preview_FuxAccountCollisionScreenV2_isLoading() {
    PreviewFuxAccountCollisionScreenV2Helper(isLoading = true)
}

/**
 * A filled DialogUIState is passed straight through as the scaffold's systemDialog, which shows
 * how an error dialog renders over the screen.
 */
@Composable
@Preview
private fun Preview_FuxAccountCollisionScreenV2_ErrorDialog() {
    PreviewFuxAccountCollisionScreenV2Helper(state = DialogUIState(onConfirmClicked = {}, confirmButton = UIText("Ok"), onDismissRequest = {}, title = UIText("Title"), text = UIText("Message")))
}

/**
 * With its defaults, the helper gives the plain screen: not loading, no confirm dialog and no
 * system dialog. Every callback just prints its own name.
 */
@Composable
private fun PreviewFuxAccountCollisionScreenV2Helper(
    isLoading: Boolean = false,
    showConfirmDialog: Boolean = false,
    state: DialogUIState? = null
) {
    FuxAccountCollisionScreenV2(
        isLoading = isLoading,
        showConfirmDialog = showConfirmDialog,
        state = state,
        onMyAccountClicked = { println("OnMyAccountClicked") },
        onCreateNewAccountClicked = { println("OnCreateNewAccountClicked") },
        onConfirmCreateNewAccountClicked = { println("OnConfirmCreateNewAccountClicked") },
        onCancelCreateNewAccountClicked = { println("OnCancelCreateNewAccountClicked") }
    )
}
