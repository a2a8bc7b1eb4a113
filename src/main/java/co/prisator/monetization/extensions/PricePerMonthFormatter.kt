/*
 * Turns a subscription's total price in micros into a per-month price string in the default
 * locale's currency format, dividing by micros per unit times the months in the billing period.
 * One-time purchases and unknown billing periods return null.
 */
package co.prisator.monetization.extensions

import co.prisator.common.logging.LogProducer
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PricePerMonthFormatter : LogProducer {
    fun format(
        productType: String,
        priceAmountMicros: Long,
        priceCurrencyCode: String,
        productBillingPeriod: String,
    ): String? {
        if (productType == "inapp") {
            return null
        }

        val priceInMicros = priceAmountMicros.toFloat()

        // Micros per unit of currency, times the number of months in the billing period
        val priceInMicrosDivider = when (productBillingPeriod) {
            "P1M" -> 1000000
            "P3M" -> 3000000
            "P6M" -> 6000000
            "P1Y" -> 12000000
            else -> return null
        }

        // For example, 59,990,000 micros on P1Y gives 59,990,000 / 12,000,000 ≈ 4.999.
        val formattedPricePreTaxMicros = priceInMicros / priceInMicrosDivider

        var format = NumberFormat.getCurrencyInstance(Locale.getDefault())

        // An unknown currency code is logged and formatted as USD instead of failing.
        val currency = try {
            Currency.getInstance(priceCurrencyCode)
        } catch (e: Exception) {
            log.error("Failed to parse currency code (${priceCurrencyCode}) from ProductDetails: " + e.localizedMessage)
            Currency.getInstance("USD")
        }

        format.currency = currency
        // Rounds to whole units, so 4.999 is shown as 5 and per-month prices lose their cents.
        format.maximumFractionDigits = 0

        return format.format(formattedPricePreTaxMicros)
    }
}
