/*
 * Success outcomes of reportPriorPurchases: earlier purchases were reported, or there were none.
 */
package co.prisator.marcopolo.services.subscriptions

enum class ReportPriorPurchasesResult {
    REPORTED_PRIOR_PURCHASES,
    NO_PRIOR_PURCHASES
}
