/*
 * Draws an editable value followed by a fixed suffix label inside a bordered, rounded row, plus a
 * preview that shows it on the theme surface. The caller owns the text as a TextFieldValue and
 * must write each change from onValueChange back into it, because the field only shows what it is
 * given. One textColor is passed to the typed text, cursor, selection colours and suffix. A single
 * focus requester links the row's click handler to the field.
 */
package co.prisator.designsystem.text

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.secondaryText

/**
 * The focusRequester and onFocusChange defaults are remembered, so the same instances survive
 * recomposition; passing your own requester lets outside code move focus to the field.
 */
@Composable
fun SuffixEditText(
    suffix: String,
    text: TextFieldValue,
    onValueChange: (value: TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChange: (FocusState) -> Unit = remember { { _: FocusState -> } },
    borderColor: Color = DesignKitTheme.colorScheme.secondaryText,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textStyle: TextStyle = DesignKitTheme.typography.subHeadlineBold,
    textColor: Color = Color.White,
) {
    // The border comes before the padding in the chain, so the outline sits at the outer edge and
    // the 16dp by 8dp padding lies inside it.
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = Shape.medium
            )
            .padding(horizontal = 16.dp, vertical = 8.dp)
            // tapping anywhere in the Row focuses the text field
            .clickable {
                focusRequester.requestFocus()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection colours come from textColor: with the default white, handles are white and the
        // selection highlight is white at 0.2 alpha.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = textColor,
                backgroundColor = textColor.copy(alpha = 0.2f)
            )
        ) {
            // Replaces any colour carried by textStyle, so the typed text uses textColor.
            val style = textStyle.copy(
                color = textColor
            )
            // IntrinsicSize.Min keeps the field only as wide as its current text, so in the
            // centred row "100.00" and its suffix stay together as one centred group instead of
            // the field taking the full width.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .focusRequester(focusRequester)
                    .onFocusChanged { focus ->
                        onFocusChange(focus)
                    },
                textStyle = style,
                keyboardOptions = keyboardOptions,
                cursorBrush = SolidColor(value = textColor)
            )
        }
        // A fixed 4dp gap separates the value from the suffix.
        Spacer(modifier = Modifier.width(4.dp))
        // Gets the unmodified textStyle and textColor, the same style and colour as the field's
        // typed text.
        DesignKitText(
            text = suffix,
            style = @Composable { textStyle },
            color = @Composable { textColor }
        )
    }
}

@Preview
@Composable
fun CustomEditText_Preview() {
    DesignKitTheme {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.surface),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 56.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The preview keeps the value in remembered state and writes each update back,
                // which is what lets typed edits appear.
                var text by remember { mutableStateOf(TextFieldValue("100.00")) }
                SuffixEditText(
                    suffix = "Gal",
                    text = text,
                    onValueChange = { update ->
                        text = update
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal
                    )
                )
            }
        }
    }
}
