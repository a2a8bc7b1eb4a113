/*
 * Compose helpers that fetch the shared PhoneNumberUtil and format a region's dialing prefix.
 */
@file:JvmName("PhoneNumberUtilComponentKt")

package co.prisator.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

@Composable
fun rememberPhoneNumberUtil(): PhoneNumberUtil {
    val context = LocalContext.current
    // With no keys, the context from the first composition is the one used.
    return remember { PhoneNumberUtilComponent.getInstance(context) }
}

@Composable
fun defaultCountryPhoneCode(
    util: PhoneNumberUtil = rememberPhoneNumberUtil(),
    countryCode: String = Locale.getDefault().country
): String {
    // For region "US" the calling code is 1, giving "+1 ".
    return "+" + util.getCountryCodeForRegion(countryCode).toString() + " "
}
