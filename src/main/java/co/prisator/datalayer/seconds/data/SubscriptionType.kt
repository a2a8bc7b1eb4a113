/*
 * Two-valued enum distinguishing REGULAR from PENDING subscriptions.
 */
package co.prisator.datalayer.seconds.data

enum class SubscriptionType {
    REGULAR,
    PENDING
}
