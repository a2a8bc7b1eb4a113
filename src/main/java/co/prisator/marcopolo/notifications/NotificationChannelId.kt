package co.prisator.marcopolo.notifications

/**
 * This is a list of all the notification channels for the Android app. Please don't change the
 * strings of already existing ones as they are permanent once registered to the device.
 */
enum class NotificationChannelId(val id: String) {
    /**
     * Chats and Groups use "_2" ids. Their earlier ids live on as ChatsDeprecated and
     * GroupsDeprecated, which createChannels deletes from the device.
     */
    Chats("CHANNEL_ID_CHAT_NOTIFICATIONS_2"),
    Groups("CHANNEL_ID_GROUP_NOTIFICATIONS_2"),
    MissedMessages("CHANNEL_ID_MISSED_MESSAGE_NOTIFICATIONS"),
    Reminders("CHANNEL_ID_REMINDERS"),
    Social("CHANNEL_ID_SOCIAL"),
    Uncategorized("CHANNEL_ID_UNCATEGORIZED"),
    ContactUpdates("CHANNEL_ID_CONTACT_UPDATES"),
    LowPrioritySeconds("CHANNEL_ID_SECONDS"),
    DefaultPrioritySeconds("CHANNEL_ID_DEFAULT_PRIORITY_SECONDS"),
    InApp("CHANNEL_ID_IN_APP"),
    VideoReactions("CHANNEL_ID_VIDEO_REACTIONS"),
    Birthdays("CHANNEL_ID_BIRTHDAYS"),
    BackgroundAudio("CHANNEL_BACKGROUND_AUDIO"),
    Promotions("CHANNEL_PROMOTIONS"),
    TranscribedMessages("CHANNEL_TRANSCRIBED_MESSAGES"),

    // Deprecated
    ServiceGroupsDeprecated("CHANNEL_ID_SERVICE_GROUPS"),
    /**
     * Deprecated entries stay in values(), so the enabled and disabled channel lookups still query
     * them. Once deleted, they report NotRegistered and drop out of both lists.
     */
    SecondsForegroundServiceDeprecated("CHANNEL_ID_SECONDS_FOREGROUND_SERVICE"),
    ChatsDeprecated("CHANNEL_ID_CHAT_NOTIFICATIONS"),
    GroupsDeprecated("CHANNEL_ID_GROUP_NOTIFICATIONS"),
}
