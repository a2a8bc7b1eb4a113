/*
 * Renders a titled card with an optional centered description and a vertical stack of full-width
 * buttons, each preceded by a divider. VerticalButtonsCard draws this card inline, while
 * VerticalButtonsDialog draws the same layout inside a Compose Dialog window that reports
 * dismissal through onDismissRequest. Each VerticalButton's fields are passed straight into a
 * Material3 Button, so the caller decides its colors, shape, border and content, while this code
 * fixes its full width and 44 dp height. The preview shows the dialog with four buttons under
 * DesignKitTheme.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.dialogBackground
import co.prisator.designsystem.getPrimaryText

/**
 * With no buttons passed, the card holds only the title and, if given, the description, with no
 * divider.
 */
@Composable
fun VerticalButtonsCard(title: String, description: String, vararg buttons: VerticalButton) {
    // The 16 dp padding sits outside the card and acts as its margin, and the container color
    // comes from the theme's dialogBackground.
    Card(
        modifier = Modifier.padding(16.dp),
        colors = CardDefaults.cardColors(containerColor = DesignKitTheme.colorScheme.dialogBackground)
    ) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The title is always drawn and centered on its own through align, even though the
            // column aligns its children to the start; an empty title still takes up its 16 dp
            // padding.
            Text(
                text = title,
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterHorizontally),
                color = getPrimaryText(DesignKitTheme.colorScheme),
                textAlign = TextAlign.Center,
                style = DesignKitTheme.typography.bodyBold
            )
            // An empty description is skipped entirely, together with its 16 dp bottom gap, so the
            // title's own padding is then the only space above the first divider.
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = getPrimaryText(DesignKitTheme.colorScheme),
                    textAlign = TextAlign.Center,
                    style = DesignKitTheme.typography.callout
                )
            }


            // The divider is drawn before each button, so N buttons give N dividers: the first one
            // separates the text from the buttons, and none follows the last button.
            buttons.forEach {
                HorizontalDivider(thickness = 1.dp)
                Button(
                    onClick = it.onClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    colors = it.colors(),
                    content = it.content,
                    enabled = it.enabled,
                    shape = it.shape,
                    elevation = it.elevation,
                    contentPadding = it.contentPadding,
                    interactionSource = it.interactionSource,
                    border = it.border,
                )
            }
        }
    }
}

/**
 * Tapping a button does not call onDismissRequest here, so a caller that wants a button to close
 * the dialog has to stop composing it from that button's onClick.
 */
@Composable
fun VerticalButtonsDialog(title: String, description: String, onDismissRequest: () -> Unit, vararg buttons: VerticalButton) {
    // Dialog calls onDismissRequest when the user asks to dismiss it, such as with the back
    // gesture or a tap outside, and the window stays up for as long as this composable is in the
    // tree.
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            modifier = Modifier.padding(16.dp),
            colors = CardDefaults.cardColors(containerColor = DesignKitTheme.colorScheme.dialogBackground)
        ) {
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = getPrimaryText(DesignKitTheme.colorScheme),
                    textAlign = TextAlign.Center,
                    style = DesignKitTheme.typography.bodyBold
                )
                if (description.isNotEmpty()) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = getPrimaryText(DesignKitTheme.colorScheme),
                        textAlign = TextAlign.Center,
                        style = DesignKitTheme.typography.callout
                    )
                }


                buttons.forEach {
                    HorizontalDivider(thickness = 1.dp)
                    Button(
                        onClick = it.onClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp),
                        colors = it.colors(),
                        content = it.content,
                        enabled = it.enabled,
                        shape = it.shape,
                        elevation = it.elevation,
                        contentPadding = it.contentPadding,
                        interactionSource = it.interactionSource,
                        border = it.border,
                    )
                }
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun VerticalButtonsDialog_Preview() {
    DesignKitTheme {
        // The named arguments follow the declared parameter order, so the unnamed VerticalButton
        // values after them fill the buttons vararg; the empty onDismissRequest means the preview
        // dialog never closes.
        VerticalButtonsDialog(title = "Title", description = "Long description", onDismissRequest = {},
            VerticalButton(
                content = {
                    Text(
                        text = "Negative",
                        color = MaterialTheme.colorScheme.error
                    )
                },
                onClick = {}
            ),
            VerticalButton(
                content = {
                    Text(
                        text = "Neutral",
                        color = MaterialTheme.colorScheme.primary
                    )
                },
                onClick = {}
            ),
            VerticalButton(
                content = {
                    Text(
                        text = "Positive",
                        color = MaterialTheme.colorScheme.primary
                    )
                },
                onClick = {}
            ),
            VerticalButton(
                content = {
                    Text(
                        text = "Cancel",
                        color = MaterialTheme.colorScheme.primary
                    )
                },
                onClick = {}
            ),
        )
    }
}
