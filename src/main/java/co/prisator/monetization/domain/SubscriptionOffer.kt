/*
 * Parcelable subscription offer contract, identified only by the product it belongs to.
 */
package co.prisator.monetization.domain

import android.os.Parcelable

interface SubscriptionOffer : Parcelable {
    val productId: String
}
