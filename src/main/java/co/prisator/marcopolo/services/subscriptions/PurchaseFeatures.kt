package co.prisator.marcopolo.services.subscriptions

/**
 * Purchase feature switches, kept behind an interface so another implementation can be supplied.
 */
interface PurchaseFeatures {
    val productPricesReportingEnabled : Boolean
}
