/*
 * Shows a modal confirmation prompt: a themed card with a centred message above a divider and a
 * row of two equal-width buttons, cancel on the left and confirm on the right. Only the Dialog's
 * onDismissRequest reacts to dismissal outside the buttons, while each button calls just its own
 * callback, so the caller must hide the dialog from onConfirm or onCancel.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.buttons.dialogButtonColors
import co.prisator.designsystem.dialogBackground
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.widgets.VerticalDivider

/**
 * The button labels default to the localized cancel and ok strings, resolved during composition.
 * The button callbacks default to no-ops, so a button passed nothing does nothing when tapped.
 */
@Composable
fun ConfirmationDialog(
    description: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    cancelText: String = stringResource(R.string.cancel),
    confirmText: String = stringResource(R.string.ok),
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        // The caller's modifier is applied to the card before the 16dp outer padding, so its
        // constraints act on the padded area.
        Card(
            modifier = modifier.padding(16.dp),
            colors = CardDefaults.cardColors(containerColor = DesignKitTheme.colorScheme.dialogBackground),
        ) {
            Text(
                text = description,
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterHorizontally),
                color = DesignKitTheme.colorScheme.primaryText,
                textAlign = TextAlign.Center,
                style = DesignKitTheme.typography.body,
            )
            Divider(thickness = (1.dp))
            // IntrinsicSize.Min makes the row only as tall as its tallest button needs, which
            // gives the divider between the buttons a bounded height instead of an unbounded one.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Equal weights split the width left after the divider, so in a 300dp row with a
                // 1dp divider each button gets 149.5dp.
                TextButton(
                    modifier = Modifier.weight(1f),
                    onClick = onCancel,
                    colors = dialogButtonColors(),
                ) {
                    Text(
                        text = cancelText,
                        style = DesignKitTheme.typography.body,
                    )
                }
                VerticalDivider()
                TextButton(
                    modifier = Modifier.weight(1f),
                    onClick = onConfirm,
                    colors = dialogButtonColors(),
                ) {
                    // Bold body text sets the confirm label apart from the regular cancel label.
                    Text(
                        text = confirmText,
                        style = DesignKitTheme.typography.bodyBold,
                    )
                }
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun ConfirmationDialog_Preview() {
    // Passes only the message and an empty dismiss lambda, so the preview shows the default
    // labels.
    DesignKitTheme { ConfirmationDialog("Are you sure you want to proceed?", {}) }
}
