/*
 * Turns conversation-screen actions into named analytics events. Most methods build key/value
 * properties and pass them with an event name to one legacy tracker. A few methods instead forward
 * to the application-wide analytics object, which may be absent. Message type and conversation
 * type are worked out on each call from which fields are set. The only mutable state is the
 * spinner bookkeeping: a conversation id and a set of message ids, used to start and stop a zone
 * timer while more than one progress spinner shows at once.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.ZoneTimer
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User

/**
 * The constructor is private, so the companion's lazy instance is the only place an object is
 * created.
 */
class ConversationAnalytics private constructor(
    private val tracker: LegacyAnalyticTracker
) {
    /**
     * Values sent as the "Source" property of the mute and unmute events. toString returns the
     * label, not the constant name, so HOME is sent as "Home".
     */
    enum class MuteSource(private val _propertyValue: String) {
        HOME("Home"),
        INFO("Info"),
        SYNC("Sync"),
        APPROVAL("Approval");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Each constant matches the schema's MarkReferrer constant of the same name and reuses its
     * value as the description. This lets markedAllAsWatched pass it as a property under the key
     * "MarkReferrer".
     */
    enum class MarkAllWatchedReferrer(override val description: String) : AnalyticProperty {
        HOMESCREEN(AnalyticSchema.Properties.MarkReferrer.HOMESCREEN.value),
        CONVO_PREVIEW_SUMMARY(AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_SUMMARY.value),
        CONVO_PREVIEW_TRANSCRIPT(AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_TRANSCRIPT.value);

        override val key: String get() = "MarkReferrer"
    }

    /**
     * Passed straight to conversationInfoShow and sent under the key "Referrer".
     */
    enum class ConversationUserInfoReferrer(override val description: String) : AnalyticProperty {
        CONVERSATION("conversation"),
        GROUP_INFO("group info"),
        GUEST_PASS_EXPLAINER("guest pass explainer");

        override val key: String get() = "Referrer"
    }

    private val rpLock = Any()
    /**
     * The conversation whose spinners are being counted. When a message from a different
     * conversation starts a spinner, this changes and the set below is cleared.
     */
    private var activeConversation: String? = null
    /**
     * Ids of messages in activeConversation that currently show a spinner. Because it is a set, a
     * repeated start for the same message counts only once.
     */
    private val messagesInActiveConversationDisplayingSpinners = HashSet<String>()

    fun firstConversationOpen(
        hasPushPermission: Boolean,
        hasCameraPermission: Boolean,
        hasMicPermission: Boolean,
        hasContactPermission: Boolean
    ) {
        // Because of the ?. call, nothing is recorded when getAnalytics returns null.
        ApplicationIntf.getAnalytics()?.firstConversationOpen(
            hasPushPermission,
            hasCameraPermission,
            hasMicPermission,
            hasContactPermission
        )
    }

    fun privacyModeAlert(volumeUp: Boolean) {
        val trigger = if (volumeUp) "volumeup" else "volumedown"
        tracker.track(
            "PRIVMODE ALERT SHOW",
            LegacyAnalyticTracker.PropertiesBuilder().put("AlertTrigger", trigger)
        )
    }

    /**
     * DELETE POLO is always sent through removePolo. The second event is sent only when the
     * message has a video, and wasUploaded is true only when the upload state is COMPLETE.
     */
    fun messageDelete(message: Message, isArchivedOnStoryline: Boolean = false) {
        removePolo(message, isArchivedOnStoryline)
        message.getVideo()?.let { video ->
            val wasUploaded = video.videoUploadState == VideoUploadState.COMPLETE
            ApplicationIntf.getAnalytics()?.messageDelete(message, wasUploaded)
        }
    }

    fun removePolo(message: Message, isArchivedOnStoryline: Boolean = false) {
        // An image wins over text, so a message with both counts as "photo", and a message with
        // neither counts as "polo".
        val type = when {
            message.imageXID != null -> "photo"
            message.text != null -> "note"
            else -> "polo"
        }
        val owner = if (message.getCreator().isCurrentUser) "self" else "other"
        val builder = LegacyAnalyticTracker.PropertiesBuilder()
            .put("MessageID", message.xid)
            .put("Owner", owner)
            .put("MessageType", type)

        // The property is added only when it is true. False is left out, unlike the message-menu
        // events, which always send it.
        if (isArchivedOnStoryline) {
            builder.put("IsArchivedOnStoryline", true)
        }

        tracker.track("DELETE POLO", builder)
    }

    /**
     * The same event for a message removed from the conversation archive, which is known only by
     * its archive record.
     */
    fun removePolo(archiveMessage: ArchiveMessage) {
        // Uses the same photo, note, polo order, based on the archive record's own fields. This
        // overload never sends IsArchivedOnStoryline.
        val type = when {
            archiveMessage.imageUrl != null -> "photo"
            archiveMessage.noteText != null -> "note"
            else -> "polo"
        }
        // A missing creator gives a null id, which counts as "other" unless User.currentUserXID()
        // is also null.
        val owner = if (archiveMessage.creator?.userID == User.currentUserXID()) "self" else "other"
        tracker.track(
            "DELETE POLO",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("MessageID", archiveMessage.messageID)
                .put("Owner", owner)
                .put("MessageType", type)
        )
    }

    fun markUnwatched(message: Message) {
        // A message without a video id produces no event.
        val videoXID = message.videoXID ?: return
        tracker.track(
            "MARK UNWATCHED",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("MessageID", message.xid)
                .put("VideoID", videoXID)
        )
    }

    /**
     *  Records when we start showing multiple progress spinners, where we don't expect it.
     */
    fun recordMultipleProgressSpinnersStart(message: Message?) {
        // Both ids are required: xid is what the set holds, and conversationXID decides whether
        // the set is reset.
        if (message?.xid == null || message.conversationXID == null) {
            return
        }

        // Moving to another conversation drops the old ids, so spinners left running there without
        // a stop never count toward the new conversation.
        if (message.conversationXID != activeConversation) {
            activeConversation = message.conversationXID
            messagesInActiveConversationDisplayingSpinners.clear()
        }

        messagesInActiveConversationDisplayingSpinners.add(message.xid)

        // Example: a start for A, then for B in the same conversation, gives a size of 2 and
        // starts the timer. A third start, for C, calls zoneTimerStart again.
        if (messagesInActiveConversationDisplayingSpinners.size > 1) {
            ZoneTimer.instance.zoneTimerStart(
                ZoneTimer.TrackerCategory.RECORD_MULTIPLE_PROGRESS_SPINNERS
            )
        }
    }

    /**
     *  Records when we stop showing multiple progress spinners
     *  at the same time, where we don't previously expect it. Stopping one, but only one is expected.
     */
    fun recordMultipleProgressSpinnersStop(message: Message?) {
        // Stop does not check the conversation. Removing an id that belongs to another
        // conversation leaves the set unchanged.
        if (message?.xid == null) {
            return
        }

        messagesInActiveConversationDisplayingSpinners.remove(message.xid)
        // Example: with A and B showing, stopping B leaves one entry and stops the timer. This
        // also fires when the set already held one entry or none, so zoneTimerStop can run without
        // a matching start.
        if (messagesInActiveConversationDisplayingSpinners.size <= 1) {
            ZoneTimer.instance.zoneTimerStop(
                ZoneTimer.TrackerCategory.RECORD_MULTIPLE_PROGRESS_SPINNERS
            )
        }
    }

    fun conversationMuted(conversation: ConversationIntf, source: MuteSource) {
        tracker.track(
            "CONVERSATION MUTED",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("Source", source.toString())
                .put("ConversationType", getTileType(conversation).analyticsName)
                .put("ConversationId", conversation.attributes.xid)
        )
    }

    fun conversationUnmuted(conversation: ConversationIntf, source: MuteSource) {
        tracker.track(
            "CONVERSATION UNMUTED",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("Source", source.toString())
                .put("ConversationType", getTileType(conversation).analyticsName)
                .put("ConversationId", conversation.attributes.xid)
        )
    }

    fun conversationNoUserMapping(user: User) {
        tracker.track(
            "CONV NO USER MAPPING",
            LegacyAnalyticTracker.PropertiesBuilder().put("UserID", user.xid)
        )
    }

    fun holdRecordOops() {
        tracker.track("HOLD RECORD OOPS")
    }

    fun msgMenuOpen(
        conversation: Conversation,
        outboundPolo: Boolean,
        isArchivedOnStoryline: Boolean
    ) {
        // The Inbound property is the opposite of outboundPolo, and this event names the
        // conversation property "ConvType".
        tracker.track(
            "MSG MENU OPEN",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("ConvType", getTileType(conversation).analyticsName)
                .put("Inbound", !outboundPolo)
                .put("IsArchivedOnStoryline", isArchivedOnStoryline)
        )
    }

    fun msgMenuTap(
        option: String,
        conversation: Conversation,
        outboundPolo: Boolean,
        isArchivedOnStoryline: Boolean
    ) {
        // This event sends the conversation type under "ConversationType", not the "ConvType" key
        // used by MSG MENU OPEN.
        tracker.track(
            "MSG MENU TAP",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("MenuOption", option)
                .put("ConversationType", getTileType(conversation).analyticsName)
                .put("Inbound", !outboundPolo)
                .put("IsArchivedOnStoryline", isArchivedOnStoryline)
        )
    }

    enum class ConversationType(val analyticsName: String) {
        Group("group"),
        OneOnOne("1:1"),
        TestBot("testBot")
    }

    /**
     * Group is checked before testbot, so a conversation with both flags reports "group". A
     * conversation with neither flag reports "1:1".
     */
    private fun getTileType(conversation: ConversationIntf): ConversationType {
        return when {
            conversation.attributes.group -> ConversationType.Group
            conversation.attributes.testbot -> ConversationType.TestBot
            else -> ConversationType.OneOnOne
        }
    }

    fun markedAllAsWatched(markReferrer: AnalyticSchema.Properties.MarkReferrer) {
        // The when is an expression with no else branch, so any new schema MarkReferrer value
        // needs a case here before the code compiles.
        val referrer = when (markReferrer) {
            AnalyticSchema.Properties.MarkReferrer.HOMESCREEN -> MarkAllWatchedReferrer.HOMESCREEN
            AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_SUMMARY -> MarkAllWatchedReferrer.CONVO_PREVIEW_SUMMARY
            AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_TRANSCRIPT -> MarkAllWatchedReferrer.CONVO_PREVIEW_TRANSCRIPT
        }

        tracker.track("MARK ALL WATCHED", referrer)
    }

    fun storylineSkipToEnd() {
        tracker.track("SL SKIP TO END")
    }

    fun conversationInfoShow(referrer: ConversationUserInfoReferrer) {
        // This overload of track takes a list of properties, so the single referrer is wrapped in
        // one.
        tracker.track("CONVERSATION INFO SHOW", arrayListOf<AnalyticProperty>(referrer))
    }

    fun onBroadcastViewerRequestPoloPlay() {
        tracker.track("BCAST VIEWER REQUEST POLO PLAY")
    }

    /**
     * Sent by the recorder after a message is handed off for sending. Event and property names
     * were chosen here; no schema entry exists for them.
     */
    fun reportRecordPlay(message: Message) {
        // Sends only the message id, with no video or conversation details.
        tracker.track(
            "RECORD PLAY",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("MessageID", message.xid)
        )
    }

    /**
     * An emoji added through the TMI recorder's emoji filter icon. Names chosen here, as above.
     */
    fun emojiFilterIconAdd(emoji: String) {
        tracker.track(
            "EMOJI FILTER ICON ADD",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("Emoji", emoji)
        )
    }

    companion object {
        @JvmStatic
        val instance: ConversationAnalytics by lazy {
            // If Analytics.instance is still null at first access, the !! throws
            // NullPointerException into whichever caller touched instance.
            val analytics = Analytics.instance!!
            ConversationAnalytics(analytics.tracker)
        }
    }
}
