/*
 * Records analytics events for the conversation reaction feature through one shared
 * LegacyAnalyticTracker. The video reaction events each attach the conversation, creator and video
 * IDs, which may be null, and the error event adds an error message property. Reaction button
 * changes carry the button index and the new reaction. The single instance is built lazily, so the
 * tracker is first read from Analytics on first use rather than when the class loads.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker.PropertiesBuilder
import co.prisator.marcopolo.logging.Analytics
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class ReactionsAnalytics private constructor(
    private val tracker: LegacyAnalyticTracker,
) {
    fun firstShow() {
        // Called from ReactionsController.initializeAnalyticsForPlayback, only when playback
        // reactions are enabled.
        tracker.trackOnce("1ST REACTION SHOW")
    }

    fun videoReactionRecord(
        conversationXid: String?,
        creatorXid: String?,
        videoXid: String?,
    ) {
        tracker.track(
            "VREACT RECORD",
            PropertiesBuilder()
                .put("ConversationID", conversationXid)
                .put("CreatorUserID", creatorXid)
                .put("VideoID", videoXid),
        )
    }

    fun videoReactionRecordError(
        conversationXid: String?,
        creatorXid: String?,
        videoXid: String?,
        error: String?,
    ) {
        // The elvis operator means an ErrorMessageProperty is attached even when the caller passes
        // a null error.
        tracker.track(
            "VREACT RECORD ERROR",
            PropertiesBuilder()
                .put("ConversationID", conversationXid)
                .put("CreatorUserID", creatorXid)
                .put("VideoID", videoXid)
                .put(ErrorMessageProperty(error ?: "")),
        )
    }

    fun videoReactionPlay(
        conversationXid: String?,
        creatorXid: String?,
        videoXid: String?,
    ) {
        tracker.track(
            "VREACT PLAY",
            PropertiesBuilder()
                .put("ConversationID", conversationXid)
                .put("CreatorUserID", creatorXid)
                .put("VideoID", videoXid),
        )
    }

    fun videoReactionDelete(
        conversationXid: String?,
        creatorXid: String?,
        videoXid: String?,
    ) {
        tracker.track(
            "VREACT DELETE",
            PropertiesBuilder()
                .put("ConversationID", conversationXid)
                .put("CreatorUserID", creatorXid)
                .put("VideoID", videoXid),
        )
    }

    fun reactionButtonChanged(buttonIndex: Int, newReaction: String) {
        tracker.track(
            "REACTION BUTTON CHANGED",
            PropertiesBuilder()
                .put("ButtonIndex", buttonIndex)
                .put("NewReaction", newReaction),
        )
    }

    companion object {
        @JvmStatic
        val instance: ReactionsAnalytics by lazy {
            // Analytics.instance must be set before the first access; otherwise the !! throws
            // NullPointerException and the lazy value stays uninitialized.
            ReactionsAnalytics(Analytics.instance!!.tracker)
        }
    }
}
