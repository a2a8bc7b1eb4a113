/*
 * Renders the screen where the user types a phone verification code, driven entirely by an
 * immutable UIState, and reports user actions through callbacks. The handler-based overload adds
 * back-press handling and maps each EventHandler method onto the callback-based overload, which
 * does the layout. On entering composition, the code field is focused and then onAppear fires. The
 * footer shows a countdown text while resendCountdownSeconds is non-null and a resend button
 * otherwise. The previews keep the state in a local mutableStateOf so typing into the field
 * updates the shown code.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinTextFieldColors
import co.prisator.phone.rememberPhoneNumberVisualTransformation

/**
 * Groups the screen's state type and its event contract under the screen's name.
 */
interface FuxVerifyPhoneNumberScreen {

    /**
     * Every field is a val, so the screen only changes when callers pass a new instance, as the
     * previews do with copy.
     */
    @Stable
    data class UIState(
        val phoneNumber: String,
        val code: String,
        val isLoading: Boolean = false,
        val resendCountdownSeconds: Int? = null,
        val errorDialog: DialogUIState? = null,
        val isWhatsAppDelivery: Boolean = false,
    ) {
        /**
         * Computed on every read, so each access while isLoading builds a new ToastState.Loading;
         * any other state gives null and the scaffold shows no toast.
         */
        val toastState: ToastState?
            get() = when {
                isLoading -> ToastState.Loading()
                else -> null
            }

        /**
         * Example: a countdown of 56 gives false, while 0 or null gives true.
         */
        val canResendCode: Boolean
            get() = resendCountdownSeconds == null || resendCountdownSeconds == 0
    }

    interface EventHandler {
        /**
         * Called once per entry into composition, after the code field has requested focus.
         */
        fun onAppear()
        /**
         * Reached only through the BackHandler in the EventHandler overload; the callback overload
         * has no back-press parameter.
         */
        fun onBackPressed()
        fun onRequestNewCodeClicked()
        fun onChangePhoneNumberClicked()
        /**
         * Receives the field's full new text on each edit; the field always displays uiState.code,
         * so typing shows nothing unless the handler puts the value back into the state.
         */
        fun onCodeChanged(code: String)
    }
}

/**
 * Every callback defaults to a no-op so previews can pass only the ones they exercise.
 */
@Composable
fun FuxVerifyPhoneNumberScreen(
    uiState: FuxVerifyPhoneNumberScreen.UIState,
    modifier: Modifier = Modifier,
    onAppear: () -> Unit = {},
    onCodeChanged: (String) -> Unit = {},
    onChangePhoneNumberClicked: () -> Unit = {},
    onRequestNewCodeClicked: () -> Unit = {}
) {
    // Remembered so the same requester survives recomposition; it is attached to the TextField and
    // used by the start-up effect.
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // imePadding lifts the content above the soft keyboard, and the toast and error dialog
        // come straight from the state.
        FuxReskinScaffold(
            modifier = Modifier
                .padding(horizontal = 60.dp, vertical = 16.dp)
                .imePadding(),
            toastState = uiState.toastState,
            systemDialog = uiState.errorDialog
        ) {
            // on start setup
            LaunchedEffect(Unit) {
                // LaunchedEffect runs after the composition is applied, so the TextField's
                // focusRequester modifier is already attached; keying on Unit keeps this from
                // rerunning on recomposition.
                focusRequester.requestFocus()
                onAppear()
            }

            // image
            Image(
                painter = painterResource(R.drawable.ic_mp_logo_with_text),
                contentDescription = null
            )

            // Only the transformed text is used for display and the offset mapping is dropped; the
            // filter runs again on every recomposition.
            val formattedNumber = rememberPhoneNumberVisualTransformation().filter(AnnotatedString(uiState.phoneNumber))
            // This spacer and the one below the change-number button take equal weight, splitting
            // the leftover space evenly around the middle block.
            Spacer(modifier = Modifier.weight(1f))
            // description
            Text(
                text = stringResource(
                    if (uiState.isWhatsAppDelivery) R.string.fux_verify_phone_number_description_via_whatsapp else R.string.fux_verify_phone_number_description,
                    formattedNumber.text
                ),
                color = getPrimaryText(DesignKitTheme.colorScheme),
                textAlign = TextAlign.Center,
                style = DesignKitTheme.typography.body
            )

            // input
            TextField(
                value = uiState.code,
                onValueChange = { onCodeChanged(it) },
                modifier = Modifier
                    .focusRequester(focusRequester),
                textStyle = DesignKitTheme.typography.title1.copy(textAlign = TextAlign.Center),
                placeholder = {
                    Text(text = "Enter code")
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                singleLine = true,
                colors = FuxReskinTextFieldColors
            )

            // change phone number button
            SmallButton(
                onClick = onChangePhoneNumberClicked,
                colors = borderlessBlueColors()
            ) {
                Text(text = stringResource(R.string.fux_verify_phone_number_try_another_number))
            }

            Spacer(modifier = Modifier.weight(1f))
            // footer: countdown text or request button
            val delaySeconds = uiState.resendCountdownSeconds
            // Only null shows the button; any number, 0 included, shows the text, so 56 reads "in
            // 56 sec" and 0 reads "in 0 sec".
            if (delaySeconds != null) {
                Text(
                    text = "No code? Request a new one in $delaySeconds sec",
                    color = getPrimaryText(DesignKitTheme.colorScheme),
                    textAlign = TextAlign.Center,
                    style = DesignKitTheme.typography.callout
                )
            } else {
                // In this branch the countdown is null, so canResendCode evaluates to true.
                MediumButton(
                    onClick = onRequestNewCodeClicked,
                    enabled = uiState.canResendCode
                ) {
                    Text(text = stringResource(R.string.fux_verify_phone_number_request_a_new_one))
                }
            }
        }
    }
}

@Composable
fun FuxVerifyPhoneNumberScreen(
    uiState: FuxVerifyPhoneNumberScreen.UIState,
    modifier: Modifier = Modifier,
    eventHandler: FuxVerifyPhoneNumberScreen.EventHandler
) {
    // Takes over the system back gesture while this screen is composed, routing it to the handler
    // instead of the default back behaviour.
    BackHandler {
        eventHandler.onBackPressed()
    }
    // Method references turn each handler method into the matching callback.
    FuxVerifyPhoneNumberScreen(
        uiState = uiState,
        modifier = modifier,
        onAppear = eventHandler::onAppear,
        onCodeChanged = eventHandler::onCodeChanged,
        onChangePhoneNumberClicked = eventHandler::onChangePhoneNumberClicked,
        onRequestNewCodeClicked = eventHandler::onRequestNewCodeClicked
    )
}

@Preview
@Composable
private fun Preview_FuxVerifyPhoneNumberScreen() {
    // Held in remember so the onCodeChanged copy below makes typing visible in interactive
    // preview.
    var state by remember {
        mutableStateOf(
            FuxVerifyPhoneNumberScreen.UIState(
                phoneNumber = "+1 (555) 555-0123",
                code = ""
            )
        )
    }
    DesignKitTheme {
        FuxVerifyPhoneNumberScreen(
            uiState = state,
            onCodeChanged = { state = state.copy(code = it) }
        )
    }
}

@Preview
@Composable
private fun Preview_FuxVerifyPhoneNumberScreen_isLoading() {
    var state by remember {
        mutableStateOf(
            FuxVerifyPhoneNumberScreen.UIState(
                phoneNumber = "+1 (555) 555-0123",
                code = "",
                isLoading = true
            )
        )
    }
    DesignKitTheme {
        FuxVerifyPhoneNumberScreen(
            uiState = state,
            onCodeChanged = { state = state.copy(code = it) }
        )
    }
}

/**
 * A countdown of 56 makes the footer show the countdown text instead of the resend button.
 */
@Preview
@Composable
private fun Preview_FuxVerifyPhoneNumberScreen_resendNotReady() {
    var state by remember {
        mutableStateOf(
            FuxVerifyPhoneNumberScreen.UIState(
                phoneNumber = "+1 (555) 555-0123",
                code = "",
                resendCountdownSeconds = 56
            )
        )
    }
    DesignKitTheme {
        FuxVerifyPhoneNumberScreen(
            uiState = state,
            onCodeChanged = { state = state.copy(code = it) }
        )
    }
}
