/*
 * Holds an offered price string and its currency code as a serializable value whose equality and
 * hash depend on both fields.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import java.io.Serializable

class OfferedPrice(val priceOffered: String, val currencyCode: String) : Serializable {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is OfferedPrice
                && priceOffered == other.priceOffered
                && currencyCode == other.currencyCode)
    }

    override fun hashCode(): Int {
        var result = priceOffered.hashCode()
        // Combines the two field hashes with the usual multiply-by-31 scheme, matching equals so
        // equal prices hash alike.
        result = 31 * result + currencyCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferedPrice(priceOffered=$priceOffered, currencyCode=$currencyCode)"
    }
}
