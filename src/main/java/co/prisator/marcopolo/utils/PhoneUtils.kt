/*
 * Turns phone numbers typed by users or read from the device into canonical E.164 or international
 * display strings, checks whether they are valid, and parses them into libphonenumber PhoneNumber
 * objects. Most public entry points pass through the private formatNumber, which can validate
 * through validateNumber, retries once with a leading '+', and then parses and formats. Overloads
 * that take no region use the default country code from the application's Environment. All calls
 * share one PhoneNumberUtil, and parse or validation failures are logged at debug level and
 * returned as null, false or an empty string.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.telephony.TelephonyManager
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil.PhoneNumberFormat
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber
import kotlin.jvm.JvmStatic
import org.jetbrains.annotations.Contract

object PhoneUtils {
    @JvmStatic
    val phoneNumberUtil: PhoneNumberUtil by lazy {
        // Fetched from the app component on first use and reused by every later call.
        MPApplication.getInstance().appComponent.phoneNumberUtil
    }

    @JvmStatic
    @Contract("null, _ -> null; !null, null -> null")
    fun getNormalizedNumber(number: String?, countryCode: String?): String? {
        // With validation, so an invalid number gives null. For region "US", a valid ten-digit
        // national number comes back as "+1" followed by those ten digits.
        return formatNumber(
            number,
            countryCode,
            PhoneNumberFormat.E164,
            true
        )
    }

    @JvmStatic
    @Contract("null -> null")
    fun getNormalizedNumber(number: String?): String? {
        // The !! throws if the application has no Environment yet, so this overload needs it to be
        // set up first.
        val environment: Environment = MPApplication.getInstance().environment!!
        return getNormalizedNumber(number, environment.defaultCountryCode)
    }

    @JvmStatic
    @Contract("null, _ -> null; !null, null -> null")
    fun getNormalizedNumberUnvalidated(number: String?, countryCode: String?): String? {
        // Skips validation: anything the library can parse is formatted, and only a parse failure
        // gives null.
        return formatNumber(
            number,
            countryCode,
            PhoneNumberFormat.E164,
            false
        )
    }

    private fun getLineNumber(context: Context): String? {
        val overrideLineNumber =
            Preferences.getInstance().getString("OVERRIDE_LINE_NUMBER")
        // A stored override takes precedence over what the SIM reports.
        if (overrideLineNumber != null) {
            return overrideLineNumber
        }
        return try {
            context.telephonyManager.line1Number
        } catch (e: SecurityException) {
            log.debug("Couldn't get line1 number", e)
            null
        }
    }

    @JvmStatic
    fun getNormalizedLineNumber(context: Context): String? =
        getNormalizedNumber(getLineNumber(context))

    @JvmStatic
    fun isSimCardAbsent(context: Context): Boolean {
        val simState = context.telephonyManager.simState
        // Only an absent SIM counts; states such as locked or not ready return false.
        return simState == TelephonyManager.SIM_STATE_ABSENT
    }

    @JvmStatic
    @Contract("null -> null")
    fun getFormattedNumber(number: String?): String? {
        val environment: Environment = MPApplication.getInstance().environment!!
        // INTERNATIONAL keeps spacing for display, and validation is skipped.
        return formatNumber(
            number,
            environment.defaultCountryCode,
            PhoneNumberFormat.INTERNATIONAL,
            false
        )
    }

    @Contract("null, _ -> false; !null, null -> false")
    private fun validateNumber(number: String?, countryCode: String?): Boolean {
        if (number == null || countryCode == null) {
            return false
        }
        // Trims every character at or below a space, which covers control characters as well as
        // blanks.
        val input = number.trim { it <= ' ' }
        if (input.isEmpty()) {
            return false
        }
        // Input that starts with a letter or a symbol such as '-' is rejected before it is parsed.
        return if (Character.isDigit(input[0]) || input[0] == '+' || input[0] == '(') {
            try {
                // The parsed number is thrown away here; formatNumber parses the string again when
                // it formats it.
                return phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(input, countryCode))
            } catch (t: Throwable) {
                log.debug("Phone number $input failed validation", t)
                false
            }
        } else {
            false
        }
    }

    @JvmStatic
    @Contract("null, _ -> null; !null, null -> null")
    fun getFormattedNumber(
        number: String?,
        countryCode: String?
    ): String? {
        return formatNumber(
            number,
            countryCode,
            PhoneNumberFormat.INTERNATIONAL,
            false
        )
    }

    @JvmStatic
    @Contract("null -> false")
    fun validateNumber(number: String?): Boolean {
        val environment: Environment = MPApplication.getInstance().environment!!
        return validateNumber(number, environment.defaultCountryCode)
    }

    @Contract("null, _, _, _ -> null; !null, null, _, _ -> null")
    private fun formatNumber(
        number: String?,
        countryCode: String?,
        format: PhoneNumberFormat,
        validate: Boolean
    ): String? {
        // A string of blanks passes this check; it fails later in validation or parsing instead.
        if (number == null || number.isEmpty() || countryCode == null) {
            return null
        }

        var numberToFormat: String = number
        // When validate is false this is true, so the '+' retry below never runs.
        var isValidPhoneNumber = if (validate) {
            validateNumber(numberToFormat, countryCode)
        } else {
            true
        }

        // In case an alpha-numeric number is entered with
        // no '+' in front (e.g., 617cab).  Modify the string to have '+'.
        if (!isValidPhoneNumber && !numberToFormat.startsWith("+")) {
            // Example: "447700900123" that fails for region "US" is retried as "+447700900123",
            // and the library then reads 44 as the calling code.
            numberToFormat = "+$numberToFormat"
            isValidPhoneNumber = validateNumber(numberToFormat, countryCode)
        }
        if (!isValidPhoneNumber) {
            log.debug("Failed to validate: $numberToFormat $countryCode")
            return null
        }
        return try {
            val pn = phoneNumberUtil.parse(numberToFormat, countryCode)
            val output = phoneNumberUtil.format(pn, format)
            if (output.length < 7) {
                // Numbers shorter than any real phone number are only logged, the result is still returned
                log.debug("Rejecting phone number that is too short: $output", Throwable())
            }
            output
        } catch (t: Throwable) {
            log.debug("Failed to parse: $numberToFormat $countryCode", t)
            null
        }
    }

    fun parsePhoneNumberWithoutDefaultCountryCode(number: String): PhoneNumber? {
        return try {
            // With a null region the input must begin with '+', or parse throws and this returns
            // null.
            phoneNumberUtil.parse(number, null)
        } catch (e: NumberParseException) {
            log.debug("Failed to parse (without default country code): {}, {} ", number, e)
            null
        }
    }

    @JvmStatic
    fun parsePhoneNumber(number: String?): PhoneNumber? {
        val util = phoneNumberUtil
        try {
            // Only NumberParseException is caught, so a missing Environment still throws here.
            val environment: Environment = MPApplication.getInstance().environment!!
            val countryCode = environment.defaultCountryCode
            return util.parse(number, countryCode)
        } catch (e: NumberParseException) {
            log.debug("Failed to parse: $number $number", e)
            return null
        }
    }

    fun getCountryCode(phoneNumber: PhoneNumber): String? =
        phoneNumberUtil.getRegionCodeForNumber(phoneNumber)

    @JvmStatic
    fun getCountryCode(formattedPhoneNumber: String?): String {
        val phoneNumber = parsePhoneNumber(formattedPhoneNumber)
        // Example: a parseable UK number gives "+44". A parse failure gives "" rather than null.
        return phoneNumber?.let { "+${it.countryCode}" } ?: ""
    }

    @JvmStatic
    fun parseValidPhone(phone: String): PhoneNumber? =
        if (validateNumber(phone)) {
            parsePhoneNumber(phone)
        } else {
            null
        }

    @JvmStatic
    fun formatPhoneNumber(phoneNumber: PhoneNumber, style: PhoneNumberFormat): String? =
        phoneNumberUtil.format(phoneNumber, style)
}
