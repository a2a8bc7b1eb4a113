/*
 * Renders the sign-up profile form: a photo slot, first name, last name and email fields, a Next
 * button and a terms line with two links. The composables keep no form data of their own. Each
 * edit goes out through a callback and comes back as a new uiState, which is why every field reads
 * its value from uiState. Focus moves from first name to last name to email through keyboard
 * actions, and the email field's action can submit the form. The only dialog slot shows the error
 * dialog if there is one, and otherwise the add-photo prompt, which is turned into a DialogUIState
 * by the extension near the end.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterProfile

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.textfield.TextField
import co.prisator.designsystem.widgets.AvatarImage
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.AutosizeButton
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinTextFieldColors

/**
 * Stateless screen: the caller owns uiState and must feed every callback's effect back into it, or
 * typed text and selections will not appear.
 */
@Composable
fun FuxEnterProfileScreen(
    uiState: FuxEnterProfileViewModel.UIState,
    onBackPressed: () -> Unit,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onProfilePhotoClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onTermsOfServiceClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onPhotoSelected: (Uri, ByteArray) -> Unit,
    onPhotoPickerPromptDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Called at the top of each composition with the current showPhotoOptions flag, so the photo
    // selection and dismiss callbacks are wired in whichever path the layout below takes.
    PhotoPickerEffect(
        uiState.showPhotoOptions,
        onPhotoSelected,
        onPhotoPickerPromptDismiss
    )

    // Sends the system back gesture to onBackPressed, so the caller decides what back does on this
    // screen.
    BackHandler(onBack = onBackPressed)

    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    // Each FocusRequester is kept across recompositions by remember. A fresh instance on each pass
    // would no longer match the one attached to its field by the focusRequester modifier, so
    // requestFocus from the previous field's action would have nothing to move to.
    val firstNameFocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester = remember { FocusRequester() }
    val emailFocusRequester = remember { FocusRequester() }

    // The modifiers apply in order: the whole form scrolls, the padding sits inside the scrolled
    // content, and imePadding adds keyboard-height padding there so the lower fields can be
    // scrolled into view while the keyboard is open.
    FuxReskinScaffold(
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(horizontal = 24.dp, vertical = 16.dp)
            .imePadding(),
        toastState = uiState.toastState,
        // An error dialog takes precedence over the add-photo prompt
        systemDialog = uiState.errorDialog ?: uiState.addPhotoPrompt.toDialogUIState()
    ) {
        Text(
            text = stringResource(R.string.create_new_account),
            style = DesignKitTheme.typography.title3,
            color = DesignKitTheme.colorScheme.primaryText,
            modifier = Modifier.padding(bottom = 20.dp)
        )

        ProfilePhoto(
            uri = uiState.profilePhotoUri,
            isLoading = uiState.isLoading,
            onClick = onProfilePhotoClicked
        )

        // The Next key on this field moves focus to the last name field.
        EnterProfileTextField(
            value = uiState.firstName,
            onValueChange = onFirstNameChanged,
            placeholder = { Text(stringResource(R.string.first_name)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { lastNameFocusRequester.requestFocus() }),
            modifier = Modifier.focusRequester(firstNameFocusRequester)
        )

        // The Next key on this field moves focus to the email field.
        EnterProfileTextField(
            value = uiState.lastName,
            onValueChange = onLastNameChanged,
            placeholder = { Text(stringResource(R.string.last_name)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { emailFocusRequester.requestFocus() }),
            modifier = Modifier.focusRequester(lastNameFocusRequester)
        )

        // No imeAction is set here, so onAny handles whichever action key the keyboard shows. It
        // drops focus and submits only when isNextEnabled is true, the same flag that enables the
        // button, so the keyboard cannot submit a form the button would refuse.
        EnterProfileTextField(
            value = uiState.email,
            onValueChange = onEmailChanged,
            placeholder = { Text(stringResource(R.string.email)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email
            ),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.clearFocus()
                if (uiState.isNextEnabled) {
                    onNextClicked()
                }
            }),
            modifier = Modifier.focusRequester(emailFocusRequester)
        )

        // Takes the space the scaffold's layout leaves over, so the Next button and the terms line
        // are placed after that gap.
        Spacer(modifier = Modifier.weight(1f))

        NextButton(
            onClick = onNextClicked,
            enabled = uiState.isNextEnabled
        )

        TermsAndConditions(
            onTermsOfServiceClicked = onTermsOfServiceClicked,
            onPrivacyPolicyClicked = onPrivacyPolicyClicked
        )
    }
}


/**
 * A 96dp circular slot. Clicks are disabled while isLoading is true, so a second tap cannot call
 * onProfilePhotoClicked during loading.
 */
@Composable
private fun ProfilePhoto(
    uri: Uri?,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .size(96.dp)
            .clip(CircleShape)
            .clickable(enabled = !isLoading, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // A null uri shows the camera-and-label placeholder. Any other uri is converted to a
        // string and loaded by AvatarImage, with the avatar_head drawable as its placeholder.
        when (uri) {
            null -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = DesignKitTheme.colorScheme.secondaryText),
                verticalArrangement = Arrangement.spacedBy(
                    space = 8.dp,
                    alignment = Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has no content description because the "add photo" text right below it
                // already labels the slot.
                Icon(
                    painter = painterResource(R.drawable.ic_camera),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )

                Text(
                    text = stringResource(R.string.add_photo),
                    style = DesignKitTheme.typography.footnoteBold,
                    color = Color.White
                )
            }

            else -> AvatarImage(
                url = uri.toString(),
                contentDescription = "Profile Photo",
                placeholder = co.prisator.marcopolo.R.drawable.avatar_head,
                avatarId = 0,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Shared text field for this form. It has a fixed 48dp height, stays on a single line, and uses
 * the reskin colors with the indicator set to secondaryText at 20% alpha for both the focused and
 * unfocused states, so the underline does not change when the field gains focus.
 */
@Composable
fun EnterProfileTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        placeholder = {
            if (placeholder != null) {
                // The placeholder is wrapped in the callout style. When no placeholder is given,
                // the lambda passed to TextField emits nothing.
                ProvideTextStyle(DesignKitTheme.typography.callout) {
                    placeholder()
                }
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = FuxReskinTextFieldColors.copy(
            focusedIndicatorColor = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f),
            unfocusedIndicatorColor = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f)
        )
    )
}

/**
 * Only the disabled colors are overridden, so a disabled Next button uses tertiaryButton and
 * disabledText instead of the primary button's own disabled look.
 */
@Composable
private fun NextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    AutosizeButton(
        modifier = modifier.padding(top = 24.dp, bottom = 13.dp),
        onClick = onClick,
        enabled = enabled,
        colors = primaryButtonColors(
            disabledContainerColor = DesignKitColor.tertiaryButton,
            disabledContentColor = DesignKitColor.disabledText
        )
    ) {
        Text(stringResource(R.string.next))
    }
}

/**
 * Builds a single annotated string in which two spans are clickable links. Taps are handled by
 * Text through LinkAnnotation.Clickable, so no separate click handler is needed.
 */
@Composable
private fun TermsAndConditions(
    onTermsOfServiceClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit
) {
    val linkStyle = TextLinkStyles(style = SpanStyle(color = DesignKitColor.blue))
    // The order is fixed: lead-in text, terms link, joining text, privacy link. No spaces are
    // added in code, so any spacing between the parts must come from the string resources.
    val termsOfService = buildAnnotatedString {
        append(stringResource(R.string.fux_enter_profile_terms_part_1))
        // Only the text appended inside withLink gets linkStyle and calls onTermsOfServiceClicked.
        // The tag "terms" tells this span apart from the privacy span.
        withLink(
            link = LinkAnnotation.Clickable(
                tag = "terms",
                styles = linkStyle,
                linkInteractionListener = {
                    onTermsOfServiceClicked()
                }
            )
        ) {
            append(stringResource(R.string.terms))
        }
        append(stringResource(R.string.fux_enter_profile_terms_and))
        // Same pattern as above, but the tag "privacy" span calls onPrivacyPolicyClicked.
        withLink(
            link = LinkAnnotation.Clickable(
                tag = "privacy",
                styles = linkStyle,
                linkInteractionListener = {
                    onPrivacyPolicyClicked()
                }
            )
        ) {
            append(stringResource(R.string.privacy_policy))
        }
    }
    Text(
        text = termsOfService,
        style = DesignKitTheme.typography.footnote
    )
}

/**
 * Maps a nullable prompt to a dialog. A null prompt gives null, so with no error dialog the screen
 * shows no dialog at all. The arguments are positional, so the OK label is paired with onAddPhoto
 * and the "not now" label with onNotNow only through the order of DialogUIState's parameters.
 * Dismissing from outside calls onDismiss.
 */
private fun FuxEnterProfileViewModel.AddPhotoPrompt?.toDialogUIState(): DialogUIState? {
    return if (this != null) {
        DialogUIState(
            onDismissRequest = onDismiss,
            UIText(co.prisator.marcopolo.R.string.signup_user_info_confirm_photo_ok),
            onAddPhoto,
            UIText(co.prisator.marcopolo.R.string.not_now),
            onNotNow,
            title = UIText(co.prisator.marcopolo.R.string.sftr_signup_user_info_confirm_photo_title),
            text = UIText(co.prisator.marcopolo.R.string.sftr_signup_user_info_confirm_photo_msg)
        )
    } else {
        null
    }
}

/**
 * Preview with the three text fields filled in. Every other UIState field keeps its default value,
 * and every callback does nothing.
 */
@DesignKitPreviews
@Composable
private fun Preview_FuxEnterProfileScreen() {
    FuxEnterProfileScreen(
        uiState = FuxEnterProfileViewModel.UIState(
            firstName = "John",
            lastName = "Doe",
            email = "john@example.com"
        ),
        onBackPressed = {},
        onFirstNameChanged = {},
        onLastNameChanged = {},
        onEmailChanged = {},
        onProfilePhotoClicked = {},
        onNextClicked = {},
        onTermsOfServiceClicked = {},
        onPrivacyPolicyClicked = {},
        onPhotoSelected = { _, _ -> },
        onPhotoPickerPromptDismiss = {}
    )
}
