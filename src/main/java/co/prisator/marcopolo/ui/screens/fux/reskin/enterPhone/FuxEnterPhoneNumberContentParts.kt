package co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country

/**
 * One menu row per country; choosing one reports its code and closes the menu.
 */
@Composable
internal fun CountryDropdownContent(
    countries: List<Country>,
    onCountryCodeChanged: (String) -> Unit,
    expanded: MutableState<Boolean>,
) {
    countries.forEach { country ->
        DropdownMenuItem(
            text = {
                Text(
                    text = "${country.getFlagEmoji()} ${country.name} (${country.prefix})",
                    color = DesignKitTheme.colorScheme.primaryText,
                    style = DesignKitTheme.typography.body,
                )
            },
            onClick = {
                onCountryCodeChanged(country.code)
                expanded.value = false
            },
        )
    }
}

/**
 * Shows the hint while no number is typed, under the field itself.
 */
@Composable
internal fun PhoneNumberDecoration(
    uiState: FuxEnterPhoneNumberViewModel.EnterPhoneScreen.UIState,
    innerTextField: @Composable () -> Unit,
) {
    Box {
        if (uiState.phoneNumber.isEmpty()) {
            Text(
                text = stringResource(R.string.phone_number_hint),
                color = DesignKitTheme.colorScheme.secondaryText,
                style = DesignKitTheme.typography.bodyBold,
            )
        }
        innerTextField()
    }
}
