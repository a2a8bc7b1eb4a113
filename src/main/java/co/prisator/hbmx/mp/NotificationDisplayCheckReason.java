/*
 * Enumerates the seven occasions on which a notification display check can be made.
 */
package co.prisator.hbmx.mp;

public enum NotificationDisplayCheckReason
{
    SCHEDULE,
    ALARM,
    APP_OPEN,
    CONVERSATION_OPEN,
    NOTIFICATION_LAUNCH,
    NOTIFICATION_DELETE,
    AUTOPLAY;
}
