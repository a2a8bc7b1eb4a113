package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import kotlinx.coroutines.delay

/**
 * Selects all text in the seats input field after a brief delay.
 */
private suspend fun selectSeatCountText(
    seatsTextField: MutableState<TextFieldValue>,
) {
    // Waits 50 ms before reading the value, so the selection applies to the text as it is after
    // the pause.
    delay(50L)
    val textFieldValue = seatsTextField.getSeatsTextFieldValue()
    seatsTextField.setSeatsTextFieldValue(
        textFieldValue.copy(
            selection = TextRange(0, textFieldValue.text.length),
        ),
    )
}

/**
 * Retrieves the current seats text field value from state.
 */
private fun MutableState<TextFieldValue>.getSeatsTextFieldValue(): TextFieldValue =
    value

/**
 * Updates the seats text field value in state.
 */
private fun MutableState<TextFieldValue>.setSeatsTextFieldValue(value: TextFieldValue) = run { this.value = value }
