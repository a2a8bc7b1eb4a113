/*
 * Success outcomes of buyProduct: the product was bought or the flow was cancelled.
 */
package co.prisator.marcopolo.services.subscriptions

enum class PurchaseResult {
    PURCHASED,
    CANCELLED
}
