/*
 * Callback contract for receiving the receipt of a successful purchase.
 */
package co.prisator.marcopolo.services.subscriptions

interface SubscriptionServiceDelegate {
    fun onPurchaseSucceeded(purchase: PendingReceipt)
}
