/*
 * Sends sharing-related analytics events through a single tracker. Public methods map a message or
 * flag to a media-type label and an event name, then pass a property map to the tracker. The one
 * instance is built lazily on first use from the shared Analytics object, so that object must
 * exist before instance is first read.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Message

class SharePoloAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    companion object {
        @JvmStatic
        val instance: SharePoloAnalytics by lazy {
            val analytics = Analytics.instance
            SharePoloAnalytics(analytics!!.tracker)
        }
    }


    fun sendToApp(isCurrentUser: Boolean, app: String, messageId: String, conversationId: String?) {
        val owner = if (isCurrentUser) "self" else "other"
        tracker.track(
            "SEND TO APP",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("owner", owner)
                .put("DestinationApp", app)
                .put("ConversationId", conversationId)
                .put("MessageId", messageId)
        )
    }

    private fun logMessageSaveEvent(isCurrentUser: Boolean, mediaType: MessageSaveMediaType) {
        val owner = if (isCurrentUser) "self" else "other"
        tracker.track(
            "MESSAGE SAVE",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("owner", owner)
                .put("MediaType", mediaType.analyticsName)
        )
    }

    fun messageSave(isCurrentUser: Boolean, message: Message) {
        // Any message that is not a photo polo is reported as a video polo.
        val mediaType = if (message.isPhotoPolo) MessageSaveMediaType.PHOTO_POLO else MessageSaveMediaType.VIDEO_POLO
        logMessageSaveEvent(isCurrentUser, mediaType)
    }

    fun photoSave(isCurrentUser: Boolean) {
        // Plain photos share the MESSAGE SAVE event and are told apart only by the Photo media
        // type.
        logMessageSaveEvent(isCurrentUser, MessageSaveMediaType.PHOTO)
    }

    private fun logMessageSaveRestrictedEvent(mediaType: MessageSaveRestrictedMediaType) {
        val builder = LegacyAnalyticTracker.PropertiesBuilder()
            .put("MediaType", mediaType.analyticsName)
        tracker.track("MESSAGE SAVE RESTRICTED", builder)
    }

    fun messageSaveRestricted(message: Message) {
        val mediaType = if (message.isPhotoPolo) MessageSaveRestrictedMediaType.PHOTO_POLO else MessageSaveRestrictedMediaType.VIDEO_POLO
        logMessageSaveRestrictedEvent(mediaType)
    }

    fun messageForwardRestricted(message: Message) {
        // Forward events use the MessageType key, and a video polo is labelled Polo here rather
        // than VideoPolo as in the save events.
        val mediaType = if (message.isPhotoPolo) MessageForwardRestrictedMessageType.PHOTO_POLO else MessageForwardRestrictedMessageType.VIDEO_POLO
        val builder = LegacyAnalyticTracker.PropertiesBuilder()
            .put("MessageType", mediaType.analyticsName)
        tracker.track("MESSAGE FORWARD RESTRICTED", builder)
    }

    fun toggleRestrictSharing(on: Boolean) {
        val builder = LegacyAnalyticTracker.PropertiesBuilder()
        builder.put("Enabled", on)
        tracker.track("TOGGLE RESTRICT SHARING", builder)
    }

    /**
     * analyticsName is the exact value sent to the tracker, so renaming it changes the reported
     * data.
     */
    enum class MessageSaveMediaType(val analyticsName: String) {
        VIDEO_POLO("VideoPolo"),
        PHOTO_POLO("PhotoPolo"),
        PHOTO("Photo")
    }

    enum class MessageForwardRestrictedMessageType(val analyticsName: String) {
        VIDEO_POLO("Polo"),
        PHOTO_POLO("PhotoPolo")
    }

    enum class MessageSaveRestrictedMediaType(val analyticsName: String) {
        VIDEO_POLO("VideoPolo"),
        PHOTO_POLO("PhotoPolo")
    }

    enum class ShareType(val analyticsName: String) {
        Share("share"),
        Save("save")
    }
}
