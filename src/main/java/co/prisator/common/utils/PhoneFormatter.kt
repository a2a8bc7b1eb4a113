package co.prisator.common.utils

/**
 * Formats a phone number.
 */
interface PhoneFormatter {
    /**
     * Both input and result are nullable, so callers must handle a null result.
     */
    fun getFormattedNumber(number: String?): String?
}
