/*
 * Holds one purchase's product id, receipt and signature, built directly or from a Play Billing
 * purchase.
 */
package co.prisator.marcopolo.services.subscriptions

import android.util.Base64
import com.android.billingclient.api.Purchase

class PendingReceipt(
    val productId: String,
    val receipt: String,
    val signature: String,
    val simulatedPurchase: Boolean
) {
    /**
     * Uses only the first product id, Base64-encodes the purchase's JSON as UTF-8 on one line, and
     * stores the purchase token as the signature.
     */
    constructor(purchase: Purchase) : this(
        purchase.products.first(),
        Base64.encodeToString(
            purchase.originalJson.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        ),
        purchase.purchaseToken,
        false
    )
}
