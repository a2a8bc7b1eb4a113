package co.prisator.marcopolo.utils

import co.prisator.marcopolo.experiments.AmplitudeXPFlag
import co.prisator.marcopolo.experiments.AmplitudeXPVariant
import co.prisator.marcopolo.features.FeatureManager

/**
 * Every property except the carousel flag is read again on each access, so values can differ
 * between reads.
 */
object RetentionFeatures : RetentionFeaturesIntf {
    override
    /**
     * If raw json payload for push notifications is enabled, Android clients should receive the expected
     * push data without validation error.
     */
    val rawJsonPushPayloadPassthroughAndroid: Boolean
        get() = FeatureManager.rawJsonPushPayloadPassthroughAndroid.get()

    override
    /*
        Prioritize recent and dormant users in the conversation ordering
     */
    val highlightDormantUsersInConversationListSection: Boolean
        get() = FeatureManager.retention2023HighlightDormantAndroid.get()

    /**
     * Because this is lazy, the exposure is generated once, on first access of
     * enableHomeBannerCarouselPlus, and the result is kept for the life of the process.
     */
    private val skipHomeBannerCarouselPlusXPAndroid: Boolean by lazy {
        AmplitudeXPFlag.SKIP_HOME_BANNER_CAROUSEL_PLUS_ANDROID.generateExposure() == AmplitudeXPVariant.TREATMENT
    }

    /**
     * This is inverted: the TREATMENT variant skips the carousel. Any other variant, including an
     * unassigned one, enables it.
     */
    override
    /*
        Show new evenly sized banner in the home screen
     */
    val enableHomeBannerCarouselPlus: Boolean
        get() = !skipHomeBannerCarouselPlusXPAndroid

    override
    /*
        Defer server-first candidates selection to server
     */
    val serverDrivesHighlights: Boolean
        get() = FeatureManager.retention2023ServerHighlightsAndroid.get()

    override
    /*
        Add "(user) rejoined" as Find Friends push notification
     */
    val findFriendsRejoinedPush: Boolean
        get() = FeatureManager.retention2023FindFriendsRejoinedPushAndroid.get()

    override
    val killRunBlockingOnPushService: Boolean
        get() = FeatureManager.retention2023KillLaunchPushServiceAndroid.get()

    override
    val killRunPushServiceInsidePushHandler: Boolean
        get() = FeatureManager.retention2023killRunPushServiceInsidePushHandlerAndroid.get()

    /**
     * Both transcript properties compare the same flag assignment, so they are always true or
     * false together.
     */
    override
    /*
        Should we show the 'transcribe' action on push notifications
     */
    val showTranscriptInPushNotificationAction: Boolean
        get() = AmplitudeXPFlag.TRANSCRIPTS_EXTERNAL_BETA_ANDROID.getAssignment() == AmplitudeXPVariant.TREATMENT

    override
    /*
        Should we include the transcript field in problem reports
     */
    val includeTranscriptExistenceInProblemReports: Boolean
        get() = AmplitudeXPFlag.TRANSCRIPTS_EXTERNAL_BETA_ANDROID.getAssignment() == AmplitudeXPVariant.TREATMENT
}
