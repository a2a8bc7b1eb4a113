/*
 * Compose dialog for typing a message label and picking its color. Its only local state is the
 * typed text; everything else is reported through Event callbacks. The selected color comes in as
 * a parameter, so a color tap only emits OnColorClicked, and the caller must pass the new color
 * back for the highlight to move. The text field asks for focus after a short delay, and each exit
 * path frees focus before it emits its event.
 */
package co.prisator.conversationscreen.addLabels.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.conversationscreen.R
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitDefaults
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.tertiaryButtonColors
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import kotlinx.coroutines.delay

/**
 * Namespace with the same name as the composable, holding the event and action types the dialog
 * works with.
 */
object AddMessageLabelDialog {

    /**
     * Events sent to the caller. OnOkClicked carries the current text unchanged, even when it is
     * empty.
     */
    sealed interface Event {
        data class OnOkClicked(val content: String) : Event
        data class OnColorClicked(val color: MessageLabelColor) : Event
        data object OnDismissed : Event
    }

    sealed interface Action {
        data object Dismiss : Action
    }
}

/**
 * Upper bound on label length, enforced in onValueChange and shown in the trailing counter.
 */
private const val MAX_CHARS = 50

@Composable
fun AddMessageLabelDialog(
    modifier: Modifier = Modifier,
    title: String = stringResource(id = R.string.conversation_add_label_dialog_title),
    color: MessageLabelColor = MessageLabelColor.BLUE,
    onEvent: (AddMessageLabelDialog.Event) -> Unit,
) {
    // remember keeps the text across recompositions, but it starts empty each time the dialog
    // enters composition, so an existing label is not filled in.
    var textFieldContent by remember { mutableStateOf("") }

    val focusRequester = remember { FocusRequester() }

    // request focus on the text field shortly after the dialog is shown
    LaunchedEffect(key1 = Unit) {
        // The field with focusRequester attached must be composed before requestFocus runs, which
        // the short delay allows for.
        delay(100)
        focusRequester.requestFocus()
    }

    // Dismissing by back press or an outside tap follows the same path as Cancel: focus is freed,
    // then OnDismissed is sent.
    AlertDialog(
        onDismissRequest = {
            focusRequester.freeFocus()
            onEvent(AddMessageLabelDialog.Event.OnDismissed)
        },
        confirmButton = {
            Buttons(focusRequester, onEvent, textFieldContent)
        },
        modifier = modifier,
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = DesignKitTheme.colorScheme.primaryText,
                textAlign = TextAlign.Center,
                style = DesignKitTheme.typography.headline2
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                TextField(
                    value = textFieldContent,
                    onValueChange = { newValue ->
                        if (newValue.length <= MAX_CHARS) {
                            textFieldContent = newValue
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = DesignKitTheme.typography.body,
                    trailingIcon = {
                        Text(
                            text = "${textFieldContent.length}/$MAX_CHARS",
                            color = DesignKitTheme.colorScheme.secondaryText,
                            style = DesignKitTheme.typography.footnoteBold
                        )
                    },
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                    maxLines = 1,
                    shape = Shape.medium,
                    colors = DesignKitDefaults.textFieldColors(),
                )
                // Color taps go straight to onEvent, and the dialog does not remember them itself.
                ColorChooser(color, onEvent)
            }
        },
        containerColor = DesignKitTheme.colorScheme.backgroundLight
    )
}

/**
 * Row with Cancel and OK, weighted equally. OK sends whatever text is current when it is tapped.
 */
@Composable
private fun Buttons(
    requester: FocusRequester,
    onEvent: (AddMessageLabelDialog.Event) -> Unit,
    label: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // both buttons release the focus before reporting their event
        MediumButton(
            onClick = {
                requester.freeFocus()
                onEvent(AddMessageLabelDialog.Event.OnDismissed)
            },
            modifier = Modifier.weight(1f),
            colors = tertiaryButtonColors(),
        ) {
            Text(text = stringResource(id = android.R.string.cancel))
        }
        MediumButton(
            onClick = {
                requester.freeFocus()
                onEvent(AddMessageLabelDialog.Event.OnOkClicked(label))
            },
            modifier = Modifier.weight(1f),
            enabled = label.length <= MAX_CHARS,
        ) {
            Text(text = stringResource(id = android.R.string.ok))
        }
    }
}

@Composable
private fun ColorChooser(
    selectedColor: MessageLabelColor,
    onEvent: (AddMessageLabelDialog.Event) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Draws one circle per MessageLabelColor entry, in declaration order. The selected circle
        // is scaled by 1.15 and gets a black 2 dp border.
        MessageLabelColor.entries.forEach { currentColor ->
            val isSelected = currentColor == selectedColor
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .scale(if (isSelected) 1.15f else 1f)
                    .border(
                        2.dp,
                        color = if (isSelected) DesignKitColor.black else Color.Transparent,
                        Shape.circleShape
                    )
                    .background(currentColor.color, Shape.circleShape)
                    .clip(CircleShape)
                    .clickable { onEvent(AddMessageLabelDialog.Event.OnColorClicked(currentColor)) },
            )
        }
    }
}

// region Preview

@DesignKitPreviews
@Composable
fun AddLabelDialog_Preview() = DesignKitTheme {
    // Preview with the default title, BLUE as the color and a no-op event handler.
    AddMessageLabelDialog(onEvent = {})
}

// endregion
