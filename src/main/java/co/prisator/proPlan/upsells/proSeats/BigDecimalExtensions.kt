/*
 * Renders a BigDecimal as text after a currency prefix, always showing exactly the given number of
 * fraction digits.
 */
package co.prisator.proPlan.upsells.proSeats

import android.icu.text.DecimalFormat
import java.math.BigDecimal

fun BigDecimal.formatted(currency: String = "$", digits: Int = 2): String {
    val format = DecimalFormat()
    format.maximumFractionDigits = digits
    format.minimumFractionDigits = digits

    return "$currency" + format.format(this)
}
