package co.prisator.marcopolo.utils

/**
 * All members are read-only Booleans. Implementations may compute them on each read, so callers
 * should read them where the value is needed rather than keep a copy.
 */
interface RetentionFeaturesIntf {
    /**
     * If raw json payload for push notifications is enabled, Android clients should receive the expected
     * push data without validation error.
     */
    val rawJsonPushPayloadPassthroughAndroid: Boolean

    /*
        Prioritize recent and dormant users in the conversation ordering
     */
    val highlightDormantUsersInConversationListSection: Boolean

    /*
        Show new evenly sized banner in the home screen
     */
    val enableHomeBannerCarouselPlus: Boolean

    /*
        Defer server-first candidates selection to server
     */
    val serverDrivesHighlights: Boolean

    /*
        Add "(user) rejoined" as Find Friends push notification
     */
    val findFriendsRejoinedPush: Boolean

    val killRunBlockingOnPushService: Boolean

    val killRunPushServiceInsidePushHandler: Boolean

    /*
        Should we show the 'transcribe' action on push notifications
     */
    val showTranscriptInPushNotificationAction: Boolean

    /*
        Should we include the transcript existence in problem reports
     */
    val includeTranscriptExistenceInProblemReports: Boolean
}
