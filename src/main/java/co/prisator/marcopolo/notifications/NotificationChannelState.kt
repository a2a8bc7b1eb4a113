/*
 * Three results a channel lookup can give: enabled, disabled by the user, or never created.
 */
package co.prisator.marcopolo.notifications

internal enum class NotificationChannelState { Enabled, Disabled, NotRegistered }
