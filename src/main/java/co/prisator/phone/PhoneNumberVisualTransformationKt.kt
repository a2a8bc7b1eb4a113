/*
 * Remembers one PhoneNumberVisualTransformation per composition, by default formatting for the
 * country of the device locale; remember has no keys, so a different formatter passed later is not
 * used.
 */
@file:JvmName("PhoneNumberVisualTransformationKt")

package co.prisator.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import java.util.Locale

@Composable
fun rememberPhoneNumberVisualTransformation(
    formatter: AsYouTypeFormatter = rememberPhoneNumberUtil().getAsYouTypeFormatter(Locale.getDefault().country)
): PhoneNumberVisualTransformation {
    return remember { PhoneNumberVisualTransformation(formatter) }
}
