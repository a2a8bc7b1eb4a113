/*
 * Receives a purchase's receipt and an optional previous product id.
 */
package co.prisator.marcopolo.services.subscriptions

interface PurchaseManagerDelegate {
    fun onPurchaseSucceeded(purchase: PendingReceipt, oldProductId: String?)
}
