/*
 * Renders the phone-number entry step: a stateless screen draws everything from an
 * `EnterPhoneScreen.UIState` and reports user actions through callbacks, and a thin overload wires
 * those callbacks to a `FuxEnterPhoneNumberEventHandler`. The screen loads a country list once
 * from a raw resource, resolves the selected country from the state's code, focuses the number
 * field and signals appearance on first composition, then hands everything to
 * `FuxEnterPhoneNumberScreenContent` inside a `FuxReskinScaffold`. The dropdown's open flag is the
 * one piece of state kept here; all other state comes from the caller. Two previews drive the
 * screen with local state so typing and country changes update it.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.datalayer.whatsappVerification.data.models.CountryDeliveryConfig
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold
import co.prisator.marcopolo.ui.screens.fux.reskin.components.AutosizeButton
import co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone.FuxEnterPhoneNumberViewModel.EnterPhoneScreen
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country
import co.prisator.phone.rememberPhoneNumberUtil
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Adapts an event handler to the callback-based overload; delivery-method selection is not routed
 * through the handler but comes from its own parameter, which defaults to a no-op.
 */
@Composable
fun FuxEnterPhoneNumberScreen(
    uiState: EnterPhoneScreen.UIState,
    eventHandler: FuxEnterPhoneNumberEventHandler,
    onDeliveryMethodSelected: (DeliveryMethod) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    FuxEnterPhoneNumberScreen(
        uiState = uiState,
        modifier = modifier,
        onAppear = eventHandler::onAppear,
        onNextClicked = eventHandler::onNextClicked,
        onExistingAccountNewNumberClicked = eventHandler::onExistingAccountNewNumberClicked,
        onPhoneNumberChanged = eventHandler::onPhoneNumberChanged,
        onCountryCodeChanged = eventHandler::onCountryCodeChanged,
        onDeliveryMethodSelected = onDeliveryMethodSelected,
        onTermsAndConditionsClicked = eventHandler::onTermsAndConditionsClicked,
        onPrivacyPolicyClicked = eventHandler::onPrivacyPolicyClicked,
    )
}

/**
 * Every callback defaults to a no-op, so previews and tests can pass only the state and the
 * actions they care about.
 */
@Composable
fun FuxEnterPhoneNumberScreen(
    uiState: EnterPhoneScreen.UIState,
    modifier: Modifier = Modifier,
    onAppear: () -> Unit = {},
    onNextClicked: () -> Unit = {},
    onExistingAccountNewNumberClicked: () -> Unit = {},
    onPhoneNumberChanged: (String) -> Unit = {},
    onCountryCodeChanged: (String) -> Unit = {},
    onDeliveryMethodSelected: (DeliveryMethod) -> Unit = {},
    onTermsAndConditionsClicked: () -> Unit = {},
    onPrivacyPolicyClicked: () -> Unit = {},
) {
    val phoneNumberUtil = rememberPhoneNumberUtil()
    // The list is read from the resource only once while this screen stays in composition, not on
    // each recomposition.
    val countries = rememberCountryList(phoneNumberUtil)
    // Falls back in order: the state's code, then "US", then the first entry; it is null only when
    // the country list is empty, such as when the resource could not be read.
    val selectedCountry = countries.find { it.code == uiState.selectedCountryCode }
        ?: countries.find { it.code == "US" }
        ?: countries.firstOrNull()
    // Held here rather than in `uiState`, so the dropdown's open or closed state is local UI state
    // that the view model never sees.
    val isCountryListVisible = remember { mutableStateOf(false) }
    val phoneNumberFocusRequester = remember { FocusRequester() }

    // Keyed on `Unit`, so this runs once when the screen enters composition; focus is requested
    // before `onAppear` is reported.
    LaunchedEffect(Unit) {
        phoneNumberFocusRequester.requestFocus()
        onAppear()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The caller's modifier is applied to the scaffold, not the outer Box; scrolling comes
        // before padding so the padding scrolls with the content, and IME padding keeps the fields
        // above the keyboard.
        FuxReskinScaffold(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .imePadding(),
            toastState = uiState.toastState,
            systemDialog = uiState.autoVerifyDialog ?: uiState.errorDialog
        ) {
            // The content function returns a lambda that is invoked right away with the scaffold's
            // content scope as its receiver.
            FuxEnterPhoneNumberScreenContent(
                uiState = uiState,
                onExistingAccountNewNumberClicked = onExistingAccountNewNumberClicked,
                onNextClicked = onNextClicked,
                onDeliveryMethodSelected = onDeliveryMethodSelected,
                focusRequester = phoneNumberFocusRequester,
                onPhoneNumberChanged = onPhoneNumberChanged,
                expanded = isCountryListVisible,
                selectedCountry = selectedCountry,
                countries = countries,
                onCountryCodeChanged = onCountryCodeChanged,
                onTermsAndConditionsClicked = onTermsAndConditionsClicked,
                onPrivacyPolicyClicked = onPrivacyPolicyClicked,
            ).invoke(this)
        }

    }
}

/**
 * Loads the list of [Country] objects from the raw resource `R.raw.country_list` once per composition.
 *
 * Each line holds a country name followed by its ISO region code, separated by the last space on the line.
 * Lines without such a space are skipped.
 *
 * @param util An instance of [PhoneNumberUtil] used to retrieve the dialing code for each ISO code.
 * @return A list of [Country] objects; empty or partial if the resource could not be read.
 */
@Composable
private fun rememberCountryList(util: PhoneNumberUtil): List<Country> {
    // Read outside `remember` because composition locals can only be read directly in the
    // composable body.
    val context = LocalContext.current
    // No keys are passed, so a change of `util` after the first composition does not rebuild the
    // list.
    return remember {
        val entries = mutableListOf<Country>()
        try {
            // `use` closes the stream and reader even when parsing throws midway.
            context.resources.openRawResource(R.raw.country_list).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    reader.forEachLine { line ->

                        val splitPosition = line.lastIndexOf(' ')

                        // For "United States US", the last space is at index 13, giving the name
                        // "United States" and ISO "US"; a line whose only space is at index 0 is
                        // skipped, as is a line with no space.
                        if (splitPosition > 0) {
                            val countryName = line.substring(0, splitPosition)
                            val countryIso = line.substring(splitPosition + 1)
                            // We need to use PhoneNumberUtil to get the country code for the given ISO code.
                            // It is not available in the country list file along with other data
                            val countryCode = "+${util.getCountryCodeForRegion(countryIso)}"

                            // libphonenumber returns 0 for a region it does not know, so such an
                            // entry gets the code "+0" and is still added.
                            entries.add(Country(countryName, countryIso, countryCode))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Ignored: the countries parsed so far are kept
        }
        // On an exception the countries read before the failing line are still returned, with no
        // error reported.
        entries
    }
}


/**
 * Shows one equal-width chip per `DeliveryMethod` value, in declaration order, whatever methods
 * the country's config allows; the caller owns the selection and gets a callback even when the
 * chip tapped is already selected.
 */
@Composable
fun DeliveryMethodPicker(
    selectedMethod: DeliveryMethod,
    onMethodSelected: (DeliveryMethod) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.fux_delivery_method_picker_title),
            style = MaterialTheme.typography.labelMedium,
            color = DesignKitTheme.colorScheme.primaryText,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Selection is decided by equality with `selectedMethod`, so exactly one chip is
            // marked selected.
            DeliveryMethod.values().forEach { deliveryOption ->
                FilterChip(
                    modifier = Modifier.weight(1f),
                    selected = selectedMethod == deliveryOption,
                    onClick = { onMethodSelected(deliveryOption) },
                    label = {
                        Text(deliveryOption.displayName)
                    },
                )
            }
        }
    }
}

/**
 * Wraps `AutosizeButton` at full width with 12dp bottom padding; it is enabled unless the caller
 * passes false.
 */
@Composable
private fun NextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    return AutosizeButton(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        onClick = onClick,
        enabled = enabled,
        content = nextButtonLabel,
    )
}

/**
 * Keeps the state in a local `remember` so number and country edits in interactive preview update
 * the screen; the other actions stay no-ops.
 */
@DesignKitPreviews
@Composable
private fun Preview_FuxEnterPhoneNumberScreen() {
    var previewState by remember {
        mutableStateOf(
            EnterPhoneScreen.UIState(
                phoneNumber = "",
                selectedCountryCode = "US",
                deliveryConfig =
                CountryDeliveryConfig(
                    countryCode = CountryCode("US"),
                    availableMethods = setOf(DeliveryMethod.SMS, DeliveryMethod.WHATSAPP),
                ),
                selectedDeliveryMethod = DeliveryMethod.SMS,
                showPicker = true,
                isNextButtonEnabled = false,
            ),
        )
    }
    DesignKitTheme {
        FuxEnterPhoneNumberScreen(
            previewState,
            onPhoneNumberChanged = { number ->
                previewState = previewState.copy(phoneNumber = number)
            },
            onCountryCodeChanged = { countryCode ->
                previewState = previewState.copy(selectedCountryCode = countryCode)
            },
        )
    }
}

/**
 * Shows the loading state with only SMS available and the picker hidden.
 */
@DesignKitPreviews
@Composable
private fun Preview_FuxEnterPhoneNumberScreen_Loading() {
    var previewState by remember {
        mutableStateOf(
            EnterPhoneScreen.UIState(
                phoneNumber = "",
                selectedCountryCode = "US",
                deliveryConfig =
                CountryDeliveryConfig(
                    countryCode = CountryCode("US"),
                    availableMethods = setOf(DeliveryMethod.SMS),
                ),
                selectedDeliveryMethod = DeliveryMethod.SMS,
                showPicker = false,
                isNextButtonEnabled = false,
                isLoading = true,
            ),
        )
    }
    DesignKitTheme {
        FuxEnterPhoneNumberScreen(
            previewState,
            onPhoneNumberChanged = { number ->
                previewState = previewState.copy(phoneNumber = number)
            },
            onCountryCodeChanged = { countryCode ->
                previewState = previewState.copy(selectedCountryCode = countryCode)
            },
        )
    }
}
