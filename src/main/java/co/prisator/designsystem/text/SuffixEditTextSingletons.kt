/*
 * Holds a composable that shows a "seat" SuffixEditText backed by remembered local state,
 * replacing any non-integer input.
 */
package co.prisator.designsystem.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal val SeatSuffixEditTextLambda: @Composable () -> Unit = {
    var seats by remember { mutableStateOf(TextFieldValue("1", selection = TextRange(1))) }
    SuffixEditText(
        suffix = "seat",
        text = seats,
        onValueChange = {
            // Non-numeric input falls back to "0"
            seats = if (it.text.toIntOrNull() == null) {
                // An emptied field also lands here, since "" does not parse; TextRange(1) puts the
                // cursor after the lone 0.
                TextFieldValue("0", selection = TextRange(1))
            } else {
                // Anything toIntOrNull accepts, such as "-3" or "007", is kept with its own
                // selection.
                it
            }
        },
        modifier = Modifier.fillMaxWidth(),
    )
}
