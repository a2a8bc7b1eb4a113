/*
 * Renders the enter-phone-number step as a series of children placed into a caller's Column: a
 * title, a bordered input row that combines a country-code picker with a phone field, a terms and
 * privacy sentence with two tappable links, and action buttons chosen by the delivery
 * configuration. All data comes in through the constructor: uiState supplies the text, the enabled
 * flags and the delivery options, and every user action goes out through a callback. The class
 * keeps no state of its own apart from the shared expanded flag, which the picker row, the menu
 * and the menu's contents all read and write. invoke must be called with a ColumnScope because the
 * bottom spacer needs that scope's weight.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.AutosizeButton
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country

/**
 * Holds the inputs and callbacks for one composition. invoke is the only entry point, and it
 * redraws the whole step from these values each time it runs.
 */
internal data class FuxEnterPhoneNumberScreenContent(
    private val uiState: FuxEnterPhoneNumberViewModel.EnterPhoneScreen.UIState,
    private val onExistingAccountNewNumberClicked: () -> Unit,
    private val onNextClicked: () -> Unit,
    private val onDeliveryMethodSelected: (DeliveryMethod) -> Unit,
    private val focusRequester: FocusRequester,
    private val onPhoneNumberChanged: (String) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val selectedCountry: Country?,
    private val countries: List<Country>,
    private val onCountryCodeChanged: (String) -> Unit,
    private val onTermsAndConditionsClicked: () -> Unit,
    private val onPrivacyPolicyClicked: () -> Unit,
) {

    /**
     * The scope parameter is used only for the weighted spacer near the bottom. Everything else is
     * emitted straight into whatever layout calls this.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = stringResource(R.string.fux_enter_phone_number_static_title),
            color = DesignKitTheme.colorScheme.primaryText,
            style = DesignKitTheme.typography.bodyBold,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(16.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.fux_phone_number_label),
            color = DesignKitTheme.colorScheme.primaryText,
            textAlign = TextAlign.Start,
            style = DesignKitTheme.typography.subHeadlineBold,
        )

        Spacer(Modifier.height(8.dp))

        // The outer row draws one 12dp rounded outline around the picker, the separator and the
        // field so they read as a single input. The 15/12dp padding comes after border in the
        // chain, so it sits inside the outline.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, DesignKitTheme.colorScheme.secondaryText, RoundedCornerShape(12.dp))
                .padding(horizontal = 15.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A tap toggles expanded. When isCountryCodeDropdownEnabled is false, the row ignores
            // taps and the menu cannot be opened from here.
            Row(
                modifier = Modifier.clickable(
                    enabled = uiState.isCountryCodeDropdownEnabled,
                    onClick = { expanded.value = !expanded.value }),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // With no selected country this shows "+1" followed by a trailing space and no
                // flag. A selected country shows its prefix, a space, then its flag emoji.
                Text(
                    text = "${selectedCountry?.prefix ?: "+1"} ${selectedCountry?.getFlagEmoji() ?: ""}",
                    color = DesignKitColor.blue,
                    style = DesignKitTheme.typography.bodyBold
                )

                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "Country Code",
                    tint = DesignKitColor.blue
                )
            }

            // The menu is open only while expanded is true, and tapping outside it sets the flag
            // back to false. CountryDropdownContent receives the same MutableState along with the
            // country-code callback.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false }
            ) {
                DesignKitTheme {
                    CountryDropdownContent(
                        countries = countries,
                        onCountryCodeChanged = onCountryCodeChanged,
                        expanded = expanded,
                    )
                }
            }

            // A faint separator between the picker and the number field, drawn at 20% alpha of the
            // secondary text color.
            Text(
                text = "|",
                color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f),
                style = DesignKitTheme.typography.bodyBold,
            )

            // This is a controlled field: it displays uiState.phoneNumber and only forwards edits
            // to onPhoneNumberChanged, so typed text appears only after the caller writes it back
            // into uiState. weight(1f) gives it whatever width is left after the picker and
            // separator, and the focus requester lets the caller move focus here. The keyboard's
            // Next and Done actions both call onNextClicked.
            BasicTextField(
                value = uiState.phoneNumber,
                onValueChange = onPhoneNumberChanged,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                textStyle = DesignKitTheme.typography.bodyBold.copy(
                    color = DesignKitTheme.colorScheme.primaryText,
                    fontSize = 16.sp
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                keyboardActions = KeyboardActions(
                    onNext = { onNextClicked() },
                    onDone = { onNextClicked() },
                ),
                singleLine = true,
                cursorBrush = SolidColor(DesignKitTheme.colorScheme.primaryText),
                decorationBox = { innerTextField ->
                    PhoneNumberDecoration(uiState, innerTextField)
                }
            )
        }

        Spacer(Modifier.height(16.dp))

        // Builds the sentence as part 1, the terms link, the "and" text, the privacy link, then
        // part 2. Each pushLink is closed by pop right after its label, so only the label is blue
        // and clickable. Without pop, all following text would become part of the link.
        val annotatedText = buildAnnotatedString {
            append(stringResource(R.string.fux_enter_phone_terms_and_privacy_part_1))

            pushLink(
                LinkAnnotation.Clickable(
                    tag = "terms",
                    styles = TextLinkStyles(
                        SpanStyle(
                            color = DesignKitColor.blue,
                        )
                    ),
                    linkInteractionListener = { onTermsAndConditionsClicked() },
                )
            )
            append(stringResource(R.string.marco_polos_terms))
            pop()

            append(stringResource(R.string.fux_enter_phone_terms_and_privacy_and))

            pushLink(
                LinkAnnotation.Clickable(
                    tag = "privacy",
                    styles = TextLinkStyles(
                        SpanStyle(
                            color = DesignKitColor.blue,
                        )
                    ),
                    linkInteractionListener = { onPrivacyPolicyClicked() },
                )
            )
            append(stringResource(R.string.privacy_policy))
            pop()

            append(stringResource(R.string.fux_enter_phone_terms_and_privacy_part_2))
        }

        // This color applies only to the plain parts of the sentence; the two links keep their own
        // blue span style.
        Text(
            text = annotatedText,
            color = DesignKitTheme.colorScheme.secondaryText,
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.uberSmall
        )

        // When the user has a delivery choice, the new-number button goes here, above the flexible
        // space. Otherwise a 28dp gap takes its place and that button is drawn below Next instead,
        // so it appears exactly once in every branch.
        if (uiState.deliveryConfig.hasChoice) {
            Spacer(Modifier.height(16.dp))

            SmallButton(
                onClick = onExistingAccountNewNumberClicked,
                colors = borderlessBlueColors(),
                content = newPhoneNumberButtonLabel1,
            )
        } else {
            Spacer(Modifier.height(28.dp))
        }

        // Pushes the buttons to the bottom while keeping at least 100dp of space above them
        Spacer(with(scope) { Modifier.weight(1f) }.defaultMinSize(minHeight = 100.dp))

        // Only the choice branch offers WhatsApp as a second path. The WhatsApp-only branch and
        // the final branch both draw the same Next button followed by the new-number button.
        if (uiState.deliveryConfig.hasChoice) {
            // Next is gated by isNextButtonEnabled, while the new-number buttons pass no enabled
            // argument. The 16dp bottom padding separates Next from the small button below it.
            AutosizeButton(
                onClick = onNextClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                enabled = uiState.isNextButtonEnabled,
                content = nextButtonLabel
            )

            // Reports WHATSAPP through onDeliveryMethodSelected before calling onNextClicked, so
            // the selection reaches the caller before the next step runs. This button shares the
            // Next button's enabled flag.
            SmallButton(
                onClick = {
                    onDeliveryMethodSelected(DeliveryMethod.WHATSAPP)
                    onNextClicked()
                },
                enabled = uiState.isNextButtonEnabled,
                colors = borderlessBlueColors(),
                content = verifyWithWhatsAppSmallLabel,
            )
        } else if (uiState.deliveryConfig.isWhatsAppOnly) {
            AutosizeButton(
                onClick = onNextClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                enabled = uiState.isNextButtonEnabled,
                content = nextButtonLabel
            )

            SmallButton(
                onClick = onExistingAccountNewNumberClicked,
                colors = borderlessBlueColors(),
                content = newPhoneNumberButtonLabel1,
            )
        } else {
            AutosizeButton(
                onClick = onNextClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                enabled = uiState.isNextButtonEnabled,
                content = nextButtonLabel
            )

            SmallButton(
                onClick = onExistingAccountNewNumberClicked,
                colors = borderlessBlueColors(),
                content = newPhoneNumberButtonLabel1,
            )
        }
    }
}
