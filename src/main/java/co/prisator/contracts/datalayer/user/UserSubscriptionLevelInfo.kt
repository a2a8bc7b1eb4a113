/*
 * Read-only flags for the kinds of access a user's subscription grants.
 */
package co.prisator.contracts.datalayer.user

interface UserSubscriptionLevelInfo {
    val isRegistered: Boolean
    val hasProAccess: Boolean
    val hasMaxAccess: Boolean
    val hasEnthusiastAccess: Boolean
}
