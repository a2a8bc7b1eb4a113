/*
 * Exception whose message is the failure reason, with an optional code and debug text.
 */
package co.prisator.marcopolo.services.subscriptions

class PurchaseFailedException(
    val reason: String,
    val code: String?,
    val debugMessage: String? = null
) : Exception(reason)
