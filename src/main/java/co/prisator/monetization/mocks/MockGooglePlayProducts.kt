/*
 * Builds a fixed list of fake store products whose prices come from hard-coded USD base amounts,
 * adjusted by a locale and a conversion rate that are both read from the given KeyValueStore.
 * getProducts turns the stored locale string into a Locale and currency code, divides every base
 * price by the rate, then formats each price for display and converts it to micros. Each call
 * reads the store again and returns a new list, so changing the stored values only affects later
 * calls.
 */
package co.prisator.monetization.mocks

import co.prisator.hbmx.KeyValueStore
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SimulatedProduct
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class MockGooglePlayProducts(
    private val preferences: KeyValueStore,
) {

    fun getProducts(): List<SimulatedProduct> {
        val str = preferences.getString(KEY_PLAY_STORE_LOCALE) ?: STRING_LOCALE_DEFAULT
        // The stored value has to be in language_country form, such as de_DE; if there is no
        // underscore, the [1] index throws IndexOutOfBoundsException.
        val locale = Locale(str.split("_")[0], str.split("_")[1])
        // Currency.getInstance needs a locale whose country has a currency; de_DE gives EUR, and
        // that one code is passed to every product below.
        val currencyCode = Currency.getInstance(locale).currencyCode

        // Every base price is divided by this rate; with a rate of 2, the 79.99 supporter yearly
        // price becomes about 39.995, and its 25% promotional price becomes about 29.996.
        var conversionRate = preferences.getFloat(KEY_CONVERSION_RATE, 1.0f)
        // The negated comparison also catches NaN as well as zero and negative values, because NaN
        // > 0 is false; all of these fall back to a rate of 1.
        if (!(conversionRate > 0)) { // safety 0 divide
            conversionRate = 1.0f
        }
        // USD (default)
        val supporterYPrice = 79.99f / conversionRate
        // discount
        val supporterYDPrice = supporterYPrice * 0.75f
        val supporterMPrice = 9.99f / conversionRate
        val plusFamilyYPrice = 159.99f / conversionRate
        // discount
        val plusFamilyYDPrice = plusFamilyYPrice * 0.75f
        val plusFamilyMPrice = 19.99f / conversionRate
        val storageMPrice = 7.99f / conversionRate
        val storageYPrice = 47.99f / conversionRate
        // This one amount is reused for the five products at the end of the list, so they all
        // carry the same price.
        val prAutoRenew = 99.99f / conversionRate
        val prGuestPass = 14.99f / conversionRate
        val prGuestPassBundle = 59.99f / conversionRate

        // Formatting uses the same locale as the currency code, so the symbol, grouping and
        // decimal separator follow it, and fractions are capped at two digits.
        val format = NumberFormat.getCurrencyInstance(locale)
        format.maximumFractionDigits = 2

        val commitmentProducts = mutableListOf<SimulatedProduct>()

        // Micros are the price times one million, truncated by toLong; the multiplication is done
        // in Float, so at rate 1 the 79.99 price gives about 79,990,000 rather than an exact
        // value.
        commitmentProducts.add(
            SimulatedProduct(
                Product.SUPPORTER_YEARLY.productId,
                "subs",
                format.format(supporterYPrice),
                (supporterYPrice * 1000000L).toLong(),
                currencyCode,
                "P1Y",
            ).apply {
                // Only the two yearly plans get a promotional price, and it is set after
                // construction through apply.
                promotionalPrice = format.format(supporterYDPrice)
                promotionalPriceAmountMicros = (supporterYDPrice * 1000000L).toLong()
            },
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.PLUS_FAMILY_YEARLY.productId,
                "subs",
                format.format(plusFamilyYPrice),
                (plusFamilyYPrice * 1000000L).toLong(),
                currencyCode,
                "P1Y",
            ).apply {
                promotionalPrice = format.format(plusFamilyYDPrice)
                promotionalPriceAmountMicros = (plusFamilyYDPrice * 1000000L).toLong()
            },
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.SUPPORTER_MONTHLY.productId,
                "subs",
                format.format(supporterMPrice),
                (supporterMPrice * 1000000L).toLong(),
                currencyCode,
                "P1M",
            ),
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.PLUS_FAMILY_MONTHLY.productId,
                "subs",
                format.format(plusFamilyMPrice),
                (plusFamilyMPrice * 1000000L).toLong(),
                currencyCode,
                "P1M",
            ),
        )

        // The guest pass products are one-time inapp items, so no billing period argument is
        // passed.
        commitmentProducts.add(
            SimulatedProduct(
                Product.GUEST_PASS.productId,
                "inapp",
                format.format(prGuestPass),
                (prGuestPass * 1000000L).toLong(),
                currencyCode,
            ),
        )
        commitmentProducts.add(
            SimulatedProduct(
                Product.GUEST_PASS_BUNDLE.productId,
                "inapp",
                format.format(prGuestPassBundle),
                (prGuestPassBundle * 1000000L).toLong(),
                currencyCode,
            ),
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.STORAGE_MONTHLY.productId,
                "subs",
                format.format(storageMPrice),
                (storageMPrice * 1000000L).toLong(),
                currencyCode,
                "P1M",
            ),
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.STORAGE_YEARLY.productId,
                "subs",
                format.format(storageYPrice),
                (storageYPrice * 1000000L).toLong(),
                currencyCode,
                "P1Y",
            ),
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.PLUS_FAMILY_EXPIRING.productId,
                "subs",
                format.format(prAutoRenew),
                (prAutoRenew * 1000000L).toLong(),
                currencyCode,
                "P1Y",
            ),
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.PLUS_FAMILY_NONEXPIRING.productId,
                "subs",
                format.format(prAutoRenew),
                (prAutoRenew * 1000000L).toLong(),
                currencyCode,
                "P1Y",
            ),
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.PLUS_EXTENDED_GUEST.productId,
                "subs",
                format.format(prAutoRenew),
                (prAutoRenew * 1000000L).toLong(),
                currencyCode,
                "P1Y",
            ),
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.PLUS_FAMILY_MONTHLY_B.productId,
                "subs",
                format.format(prAutoRenew),
                (prAutoRenew * 1000000L).toLong(),
                currencyCode,
                "P1Y",
            ),
        )

        commitmentProducts.add(
            SimulatedProduct(
                Product.PLUS_FAMILY_YEARLY_B.productId,
                "subs",
                format.format(prAutoRenew),
                (prAutoRenew * 1000000L).toLong(),
                currencyCode,
                "P1Y",
            ),
        )

        // The list keeps insertion order, so a caller that searches by productId gets the first
        // match.
        return commitmentProducts
    }

    /**
     * These are the KeyValueStore keys read by getProducts, plus the locale used when no locale is
     * stored.
     */
    companion object {
        const val KEY_PLAY_STORE_LOCALE = "DEBUG_PLAY_STORE_LOCALE"
        const val STRING_LOCALE_DEFAULT = "en_US"
        const val KEY_CONVERSION_RATE = "DEBUG_PLAY_STORE_CONVERSION_RATE"
    }
}
