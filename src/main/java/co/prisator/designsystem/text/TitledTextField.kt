/*
 * Renders a form field as a headline title placed 16.dp above a full-width Material3 TextField,
 * styled with the design kit's callout typography and colors. The field is controlled: it shows
 * the caller's text and passes every edit to onValueChange, so the caller must feed the new value
 * back for typing to appear. A remembered border width, set from focus events, redraws the rounded
 * border.
 */
package co.prisator.designsystem.text

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitDefaults
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText

/**
 * Passing in a FocusRequester lets the caller move focus into this field. The default is
 * remembered, so the same requester survives recomposition.
 */
@Composable
fun TitledTextField(
    title: String,
    text: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    requester: FocusRequester = remember { FocusRequester() }
) {
    // Border is thicker while the field has focus
    val borderWidth: MutableState<Dp> = remember { mutableStateOf(2.dp) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Headline1Text(text = title)
        Spacer(modifier = Modifier.height(16.dp))
        // The border reads borderWidth during composition, so each focus change that writes a new
        // width makes it redraw. The width starts at 2.dp, the focused value, until a focus event
        // sets it to 1.dp.
        TextField(
            value = text,
            onValueChange = onValueChange,
            placeholder = {
                if (placeholder.isNotEmpty()) {
                    // An empty placeholder emits nothing, so no empty Text is drawn inside the
                    // field.
                    Text(
                        text = placeholder,
                        style = DesignKitTheme.typography.callout,
                        color = DesignKitTheme.colorScheme.secondaryText
                    )
                }
            },
            textStyle = DesignKitTheme.typography.callout,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { borderWidth.value = if (it.isFocused) 2.dp else 1.dp }
                .border(
                    BorderStroke(borderWidth.value, DesignKitTheme.colorScheme.primaryText),
                    RoundedCornerShape(size = 8.dp)
                )
                .focusRequester(requester),
            keyboardOptions = keyboardOptions,
            colors = DesignKitDefaults.textFieldColors()
        )
    }
}
