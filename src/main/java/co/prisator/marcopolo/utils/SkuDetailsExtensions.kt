/*
 * Turns billing SkuDetails into a whole-unit monthly price string. The original price in micros is
 * divided by a million times the period's month count, then formatted for the default locale in
 * the SKU's currency. Blank or unlisted periods yield null.
 */
package co.prisator.marcopolo.utils

import com.android.billingclient.api.SkuDetails
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

private const val USD = "USD"
private const val ONE_MO = "P1M"
private const val THREE_MOS = "P3M"
private const val SIX_MOS = "P6M"
private const val TWELVE_MOS = "P1Y"

val SkuDetails.pricePerMonth: String?
    get() {
        val period = subscriptionPeriod
        if (period.isNullOrBlank()) {
            return null
        }

        val priceFloat = originalPriceAmountMicros.toFloat()
        // Micros per unit times the number of months in the period
        val magicNumber = when (period) {
            ONE_MO -> 1000000
            THREE_MOS -> 3000000
            SIX_MOS -> 6000000
            TWELVE_MOS -> 12000000
            else -> return null
        }

        val pricePerMonth = priceFloat / magicNumber

        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        // An unparseable currency code is logged and USD is used instead.
        val currency = try {
            Currency.getInstance(priceCurrencyCode)
        } catch (e: Exception) {
            log.error("Failed to parse currency code ($priceCurrencyCode) from SkuDetails: ${e.localizedMessage}")
            Currency.getInstance(USD)
        }

        format.currency = currency
        format.maximumFractionDigits = 0
        return format.format(pricePerMonth)
    }
