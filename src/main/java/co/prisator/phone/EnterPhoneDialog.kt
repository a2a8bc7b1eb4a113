/*
 * Shows a Material alert dialog where the user types a phone number, prefilled with the device
 * region's calling code. Each edit is parsed by the region's NormalizedPhone.Parser and the latest
 * result is kept. Confirm emits OnConfirm only when that result is non-null; otherwise it puts the
 * field into an error state. Dismissal and Cancel both emit OnCancel, and OnAppear fires when the
 * dialog enters composition.
 */
package co.prisator.phone

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.DesignKitTheme
import java.util.Locale

/**
 * Namespace for the events the dialog reports through its single onEvent handler.
 */
object EnterPhoneDialog {
    sealed interface Event {
        data object OnAppear : Event
        data object OnCancel : Event
        data class OnConfirm(val phone: NormalizedPhone) : Event
    }
}

/**
 * Forwards each event to the matching lambda, for callers that prefer three separate callbacks.
 */
@Composable
fun EnterPhoneDialog(
    title: String,
    onAppear: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: (NormalizedPhone) -> Unit,
) = EnterPhoneDialog(title = title, onEvent = { event ->
    when (event) {
        is EnterPhoneDialog.Event.OnAppear -> onAppear()
        is EnterPhoneDialog.Event.OnCancel -> onCancel()
        is EnterPhoneDialog.Event.OnConfirm -> onConfirm(event.phone)
    }
})

@Composable
fun EnterPhoneDialog(
    title: String,
    onEvent: (EnterPhoneDialog.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    val country = remember { Locale.getDefault().country }
    val phoneNumberUtil = rememberPhoneNumberUtil()
    // Computed on every recomposition but read only once, as the initial text of phoneNumber.
    val defaultCountryCode = defaultCountryPhoneCode(phoneNumberUtil, country)
    val phoneNumberParser = rememberNormalizedPhoneParser(phoneNumberUtil, country)

    // Null until the first edit and whenever the latest text fails to parse, so confirming the
    // untouched prefill counts as invalid.
    var normalizedPhone: NormalizedPhone? by remember { mutableStateOf(null) }
    // Stays true after the first Confirm press, so from then on the error flag follows every edit.
    var confirmed by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // Prefilled with the default country code, cursor placed after it.
    var phoneNumber by remember {
        mutableStateOf(
            TextFieldValue(
                defaultCountryCode,
                selection = TextRange(defaultCountryCode.length)
            )
        )
    }

    // Before any Confirm press this is false even for unparseable text; after Confirm, any text
    // whose parse is null shows the error until an edit parses.
    val invalidPhone = confirmed && normalizedPhone == null

    // Keyed on Unit, so it runs once per entry into composition: OnAppear is reported first, then
    // the field is focused.
    LaunchedEffect(Unit) {
        onEvent(EnterPhoneDialog.Event.OnAppear)
        focusRequester.requestFocus()
    }
    // Forces the light scheme regardless of the surrounding theme.
    MaterialTheme(colorScheme = lightColorScheme()) {
        // A back press or outside tap maps to OnCancel, the same event the Cancel button sends.
        AlertDialog(
            modifier = modifier,
            onDismissRequest = { onEvent(EnterPhoneDialog.Event.OnCancel) },
            title = {
                Text(text = title, textAlign = TextAlign.Center)
            },
            text = {
                OutlinedTextField(
                    value = phoneNumber,
                    onValueChange = { value ->
                        phoneNumber = value
                        normalizedPhone = phoneNumberParser.parse(value.text)
                    },
                    modifier = Modifier.focusRequester(focusRequester),
                    isError = invalidPhone,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmed = true
                        normalizedPhone?.let { onEvent(EnterPhoneDialog.Event.OnConfirm(it)) }
                    },
                    content = { Text(text = "Confirm") }
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { onEvent(EnterPhoneDialog.Event.OnCancel) },
                    content = { Text(text = "Cancel") }
                )
            },
        )
    }
}

@Preview
@Composable
fun EnterPhoneDialog_Preview() = DesignKitTheme {
    EnterPhoneDialog(
        modifier = Modifier.fillMaxSize(),
        title = "Enter your phone number",
        onEvent = {}
    )
}
