/*
 * Receives the notification prompt outcomes: asked, granted, denied.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.welcome

interface FuxNotificationPermissionEffectAnalyticsTracker {
    fun trackPushPermissionAsk()
    fun trackPushPermissionOn()
    fun trackPushPermissionOff()
}
