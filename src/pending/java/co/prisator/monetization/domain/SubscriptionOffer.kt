package co.prisator.monetization.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so offers can be passed in Android bundles and intents.
 */
@Parcelize
interface SubscriptionOffer : Parcelable {
    val productId: String
}
