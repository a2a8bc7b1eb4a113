/*
 * Renders the email-confirmation step for an account collision, where the user types the full
 * address that a masked email hint refers to. The public composable keeps the typed text in
 * saveable local state and hands it out through onNextClicked, from either the Next button or the
 * keyboard's Done action. Loading and error state come only from the caller's parameters.
 * EmailHintAndErrorBox shows the masked hint and, when an error is given, a message from
 * localizedMessage in red styling. The preview functions all go through PreviewHelper to show the
 * idle, loading and per-error states.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmailKnowledge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.colorScheme
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.buttons.LargeButton
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold

/**
 * Stateless apart from the typed text: isLoading and confirmEmailError are never changed here, so
 * the caller must clear them to leave the loading or error display.
 */
@Composable
fun FuxAccountCollisionEmailKnowledgeScreen(
    maskedEmail: String,
    isLoading: Boolean,
    confirmEmailError: FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError?,
    modifier: Modifier = Modifier,
    onNextClicked: (enteredEmail: String) -> Unit = {},
    onNeedHelpClicked: () -> Unit = {}
) {
    // rememberSaveable keeps the typed text across configuration changes; it starts empty, so the
    // Next button starts disabled.
    val enterEmail = rememberSaveable { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val isButtonEnabled = enterEmail.value.isNotBlank() && !isLoading
    FuxReskinScaffold(
        modifier.padding(horizontal = 24.dp, vertical = 16.dp).imePadding(),
        toastState = if (isLoading) {
            ToastState.Loading()
        } else {
            null
        }
    ) {
        Image(
            modifier = Modifier,
            painter = painterResource(id = R.drawable.ic_mp_logo_with_text),
            contentDescription = null
        )
        // A Spacer with top padding acts as a fixed vertical gap; the same pattern sets the other
        // gaps below.
        Spacer(Modifier.padding(top = 43.dp))
        Text(
            text = stringResource(id = R.string.account_collision_confirm_email_title),
            style = DesignKitTheme.typography.title3,
            color = colorScheme.primaryText,
            textAlign = TextAlign.Center
        )
        Text(
            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
            text = stringResource(id = R.string.account_collision_confirm_email_body),
            style = DesignKitTheme.typography.bodyBold,
            color = colorScheme.primaryText,
            textAlign = TextAlign.Center
        )
        // Disabled while loading, like the Next button, so the text can't change while a
        // submission is pending.
        OutlinedTextField(
            value = enterEmail.value,
            modifier = Modifier.fillMaxWidth(),
            onValueChange = { newEmail ->
                enterEmail.value = newEmail
            },
            enabled = !isLoading,
            readOnly = false,
            textStyle = DesignKitTheme.typography.callout.copy(color = colorScheme.primaryText),
            placeholder = {
                Text(text = "Email")
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                if (isButtonEnabled) {
                    // Focus is cleared first to dismiss the keyboard, then this guard repeats the
                    // button's rule so Done can't submit blank text or submit again during
                    // loading.
                    onNextClicked(enterEmail.value)
                }
            }),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colorScheme.primaryText,
                unfocusedTextColor = colorScheme.primaryText,
                disabledTextColor = colorScheme.primaryText,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                cursorColor = DesignKitColor.blue,
                focusedBorderColor = DesignKitColor.blue,
                unfocusedBorderColor = DesignKitColor.blue,
                disabledBorderColor = DesignKitColor.blue
            )
        )

        // The 8dp gap separates the field from the hint box.
        Spacer(Modifier.padding(top = 8.dp))
        // The hint box takes on its error styling whenever confirmEmailError is non-null.
        EmailHintAndErrorBox(maskedEmail = maskedEmail, confirmEmailError = confirmEmailError)
        Spacer(Modifier.padding(top = 24.dp))
        // The text is passed as typed, with no trimming, so leading or trailing spaces reach the
        // callback.
        LargeButton(
            onClick = {
                onNextClicked(enterEmail.value)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = isButtonEnabled
        ) {
            Text(text = "Next")
        }
        // weight(1f) takes the leftover space in the scaffold's layout scope, which pushes the
        // help button to the far end.
        Spacer(Modifier.weight(1f))
        SmallButton(
            onClick = onNeedHelpClicked,
            colors = borderlessBlueColors()
        ) {
            Text(text = "Need help?")
        }
    }
}

/**
 * All three colors come from one flag, so the border, background and text switch to error styling
 * together.
 */
@Composable
private fun EmailHintAndErrorBox(
    maskedEmail: String,
    confirmEmailError: FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError?,
    modifier: Modifier = Modifier
) {
    // With an error the box gets a red border, red text and a red background at 8% alpha; without
    // one it gets a border in secondaryText at 30% alpha, a transparent background and
    // secondaryText text.
    val hasError = (confirmEmailError != null)
    val borderColor = if (hasError) {
        DesignKitColor.red
    } else {
        colorScheme.secondaryText.copy(alpha = 0.3f)
    }

    val boxBackground = if (hasError) {
        DesignKitColor.red.copy(alpha = 0.08f)
    } else {
        Color.Transparent
    }

    val textColor = if (hasError) {
        DesignKitColor.red
    } else {
        colorScheme.secondaryText
    }
    // Background and border use the same 12dp rounded shape, and the 2dp spacing applies only when
    // the error line is present.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = boxBackground,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(7.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The error line sits above the hint, so the hint stays visible in every state.
        if (confirmEmailError != null) {
            val errorMsg = confirmEmailError.localizedMessage()
            Text(
                text = errorMsg,
                style = DesignKitTheme.typography.subHeadline,
                color = textColor,
                textAlign = TextAlign.Center
            )
        }
        // The masked email fills the hint string's format argument, for example "a***@m***.me" in
        // the previews.
        Text(
            text = stringResource(
                R.string.account_collision_confirm_email_hint_prefix,
                maskedEmail
            ),
            style = DesignKitTheme.typography.subHeadlineBold,
            color = textColor,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Marked composable because stringResource needs a composition. The when expression has no else,
 * so it compiles only while it covers every case, and a new error case needs a branch here.
 */
@Composable
private fun FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.localizedMessage(): String {
    // Only EmailMismatch carries data, its phoneNumber, which is formatted into the message; the
    // other cases are matched as single objects.
    return when (this) {
        is FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.EmailMismatch ->
            stringResource(
                R.string.account_collision_confirm_email_error_mismatch,
                phoneNumber
            )

        FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.TooManyAttempts ->
            stringResource(R.string.account_collision_confirm_email_error_too_many_attempts)

        FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.NetworkError ->
            stringResource(R.string.account_collision_confirm_email_error_network)

        FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.UnknownError ->
            stringResource(R.string.account_collision_confirm_email_error_unknown)
    }
}

/**
 * Centralized helper for previews
 */
@Composable
private fun PreviewHelper(
    isLoading: Boolean = false,
    confirmEmailError: FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError? = null
) {
    // Fixes the masked email and leaves both callbacks as their default no-ops, so the previews
    // react to no clicks.
    FuxAccountCollisionEmailKnowledgeScreen(
        maskedEmail = "a***@m***.me",
        isLoading = isLoading,
        confirmEmailError = confirmEmailError
    )
}

/**
 * Idle state: empty field, disabled Next button, no toast and no error line.
 */
@ThemePreviews
@Composable
private fun Preview_Idle() = PreviewHelper()

/**
 * Loading state: the field and button are disabled and the Loading toast is shown.
 */
@ThemePreviews
@Composable
private fun Preview_Loading() = PreviewHelper(isLoading = true)

@ThemePreviews
@Composable
private fun Preview_EmailMismatch() {
    // Shows the mismatch message with the phoneNumber value formatted into it.
    PreviewHelper(
        confirmEmailError = FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.EmailMismatch(
            phoneNumber = "(555) 555-0100"
        )
    )
}

/**
 * Shows the fixed too-many-attempts message, which takes no format arguments.
 */
@ThemePreviews
@Composable
private fun Preview_TooManyAttempts() = PreviewHelper(
    confirmEmailError = FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.TooManyAttempts
)

/**
 * Shows the network error message in the red box styling.
 */
@ThemePreviews
@Composable
private fun Preview_NetworkError() = PreviewHelper(
    confirmEmailError = FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.NetworkError
)

/**
 * Shows the unknown error message in the red box styling.
 */
@ThemePreviews
@Composable
private fun Preview_UnknownError() = PreviewHelper(
    confirmEmailError = FuxAccountCollisionEmailKnowledgeViewModel.ConfirmEmailError.UnknownError
)
