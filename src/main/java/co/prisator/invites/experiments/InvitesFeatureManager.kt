/*
 * Declares one boolean query for an invites feature setting.
 */
package co.prisator.invites.experiments

interface InvitesFeatureManager {
    fun isVerboseLoggingCleanupEnabled(): Boolean
}
