/*
 * Builds a NormalizedPhone.Parser for a region code, defaulting to the shared PhoneNumberUtil and
 * the device locale's country.
 */
@file:JvmName("NormalizedPhoneKt")

package co.prisator.phone

import androidx.compose.runtime.Composable
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

@Composable
fun rememberNormalizedPhoneParser(
    util: PhoneNumberUtil = rememberPhoneNumberUtil(),
    countryCode: String = Locale.getDefault().country
): NormalizedPhone.Parser {
    return NormalizedPhone.Parser(util, countryCode)
}
