package co.prisator.marcopolo.services

/**
 * any service that inherit from JobIntentService must have a unique id
 */
enum class JobId {
    /**
     * Ordinals are used as job ids, so append new entries and never reorder.
     */
    NotificationReply,
    AnalyticsDebug,
    KeepAlive,
    CancelNotification,
    DeleteNotification,
    CheckNotification,
    Cleanup,
    Contacts,
    FCMTokenRefresh,
    Invite,
    MissedMessageAlarm,
    SecondsAlarm,
    SignupReminderAlarm,
    Sync,
    PostUsersContacts,
    UnwatchedSecondsDigest,
    ScheduledNotificationPublisher
}
