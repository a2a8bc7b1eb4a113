/*
 * Puts a Material filled-field decoration around a BasicTextField, so the kit sets colours and
 * padding itself instead of using Material's TextField. Both layers share one interaction source,
 * which is how the decoration learns the focus and press state. Both also get the same value,
 * enabled and singleLine, so the decoration's placeholder and layout match the text it wraps. The
 * defaults are DesignKitDefaults.textFieldColors and the no-label content padding, since this
 * field takes no label.
 */
package co.prisator.designsystem.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.VisualTransformation
import co.prisator.designsystem.DesignKitDefaults

/**
 * The design kit's filled text field: the Material decoration with the design kit's colours and a
 * [contentPadding] that the caller chooses (Material's default when not given).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    colors: TextFieldColors = DesignKitDefaults.textFieldColors(),
    contentPadding: PaddingValues = TextFieldDefaults.contentPaddingWithoutLabel(),
) {
    // Remembered so the same source survives recomposition. A new one on each pass would drop the
    // focus state that the decoration reads.
    val interactionSource = remember { MutableInteractionSource() }
    // The text colour is the unfocused text colour in every state, and the cursor is a solid brush
    // of the colour set's cursor colour.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = LocalTextStyle.current.copy(color = colors.unfocusedTextColor),
        cursorBrush = SolidColor(colors.cursorColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        interactionSource = interactionSource,
    ) { innerTextField ->
        TextFieldDefaults.DecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = singleLine,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            placeholder = placeholder,
            colors = colors,
            contentPadding = contentPadding,
        )
    }
}
