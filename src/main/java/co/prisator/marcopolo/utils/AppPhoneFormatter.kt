/*
 * Adapts PhoneUtils.getFormattedNumber to PhoneFormatter, passing the number and result through
 * unchanged.
 */
package co.prisator.marcopolo.utils

import co.prisator.common.utils.PhoneFormatter

class AppPhoneFormatter : PhoneFormatter {
    override fun getFormattedNumber(number: String?): String? {
        return PhoneUtils.getFormattedNumber(number)
    }
}
