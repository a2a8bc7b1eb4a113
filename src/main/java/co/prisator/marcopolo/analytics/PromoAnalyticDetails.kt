/*
 * Parcelable promo id and price, exposed for tracking as two analytic properties keyed PromoId and
 * PromoOfferedPrice. properties builds new property objects on each read.
 */
package co.prisator.marcopolo.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PromoAnalyticDetails(val id: String, val price: String) : Parcelable {
    data class ID(override val description: String) : AnalyticProperty {
        override val key = "PromoId"
    }

    data class Price(override val description: String) : AnalyticProperty {
        override val key: String = "PromoOfferedPrice"
    }

    val properties: List<AnalyticProperty>
        get() = listOf(ID(id), Price(price))
}
