/*
 * Records analytics events for the conversation archive. Each public method builds event
 * properties with PropertiesBuilder and passes them to the inherited track call. Most methods
 * first look up the conversation by its numeric id. Many then look up that conversation's most
 * recent undeleted message, nesting completeInBackground callbacks so the event is tracked only
 * inside the innermost callback, once both results are at hand. Day counts are measured from
 * creation times against the device clock, and the project list sent with an event depends on
 * whether the conversation is a group.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import co.prisator.hbmx.mp.AnalyticsProjectName
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.marcopolo.logging.AnalyticsBase
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.pass
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Declares no fields of its own, and callers reach one shared object through instance, though the
 * constructor stays public.
 */
class ConversationArchiveAnalytics : AnalyticsBase() {

    /**
     * Labels sent as the MediaType property: analyticsName is the string actually tracked, and
     * getMediaType picks which one applies.
     */
    enum class MessageSaveRestrictedMediaType(val analyticsName: String) {
        VIDEO_POLO("VideoPolo"),
        PHOTO_POLO("PhotoPolo")
    }

    /**
     * Named sources a screen could report; the tracking methods below take the source as a plain
     * String, so it is not checked against these names.
     */
    enum class UISource {
        SEE_ALL, END_BUTTON, NOTIFICATION
    }

    companion object {
        @JvmStatic
        val instance by lazy { ConversationArchiveAnalytics() }
    }

    /**
     * Looks up the conversation first because ConversationID and the project routing come from the
     * conversation, not from the message, so the save event is tracked only inside the callback.
     */
    fun archiveMessageSave(archiveMessage: ArchiveMessage, conversationId: Int) {
        Conversation
            .queryById(conversationId)
            .completeInBackground { conversation ->
            val props = PropertiesBuilder()
                .put("MediaType", getMediaType(archiveMessage))
                .put("VideoID", archiveMessage.getVideoID())
                .put("MessageID", archiveMessage.getMessageID())
                .put("SenderID", archiveMessage.getCreator().getUserID())
                .put("ConversationID", conversation.getXID())
            // GroupId repeats the conversation XID but is added only for groups, so one-to-one
            // events carry ConversationID alone.
            if (conversation.isGroup) {
                props.put("GroupId", conversation.getXID())
            }
            track("ARCHIVE VIDEO SAVE", props, projectsForConversation(conversation))
        }
    }

    /**
     * Unlike the plain save event, this needs no conversation lookup: it tracks at once with
     * message fields only and passes no project list.
     */
    fun archiveMessageSaveRestricted(archiveMessage: ArchiveMessage) {
        val props = PropertiesBuilder()
            .put("MediaType", getMediaType(archiveMessage))
            .put("VideoID", archiveMessage.getVideoID())
            .put("MessageID", archiveMessage.getMessageID())
            .put("SenderID", archiveMessage.getCreator().getUserID())
        track("ARCHIVE VIDEO SAVE RESTRICTED", props)
    }

    /**
     * Same lookup, properties and routing as archiveMessageSave, minus MediaType.
     */
    fun archiveMessageDelete(archiveMessage: ArchiveMessage, conversationId: Int) {
        Conversation
            .queryById(conversationId)
            .completeInBackground { conversation ->
                val props = PropertiesBuilder()
                    .put("VideoID", archiveMessage.getVideoID())
                    .put("MessageID", archiveMessage.getMessageID())
                    .put("SenderID", archiveMessage.getCreator().getUserID())
                    .put("ConversationID", conversation.getXID())
                if (conversation.isGroup) {
                   props.put("GroupId", conversation.getXID())
                }
                track("ARCHIVE VIDEO DELETE", props, projectsForConversation(conversation))
            }
    }

    /**
     * Two chained lookups: first the conversation by id, then its most recent undeleted message,
     * whose creation time gives ConversationInactivityDays.
     */
    fun archiveThawRequest(source: String, conversationId: Int) {
        Conversation
            .queryById(conversationId)
            .completeInBackground { conversation ->
                Conversation
                    .queryMostRecentUndeletedMessage(conversation)
                    .completeInBackground { message ->
                        val props = PropertiesBuilder()
                            .put("UISource", source)
                            .put("ConversationID", conversation.getXID())
                            .put("ConversationInactivityDays", getDaysFrom(message.getCreatedAt().epochSecond))
                        if (conversation.isGroup) {
                            props.put("GroupId", conversation.getXID())
                        }
                        track("ARCHIVE THAW REQUEST TAP", props, projectsForConversation(conversation))
                    }
            }
    }

    /**
     * Adds message-level fields to the thaw-style properties: DaysSincePoloRecorded from the
     * archived message's own creation time, and Owner, which is "self" only when the current
     * user's XID equals the creator's user id.
     */
    fun archivePlay(source: String, conversationId: Int, archiveMessage: ArchiveMessage) {
        Conversation
            .queryById(conversationId)
            .completeInBackground { conversation ->
                Conversation
                    .queryMostRecentUndeletedMessage(conversation)
                    .completeInBackground { message ->
                        val overrideType = archiveMessage.getContentOverrideType()

                        val props = PropertiesBuilder()
                            .put("UISource", source)
                            .put("ConversationID", conversation.getXID())
                            .put("ConversationInactivityDays", getDaysFrom(message.getCreatedAt().epochSecond))
                            .put("DaysSincePoloRecorded", getDaysFrom(archiveMessage.getCreatedAt()))
                            .put("Owner", if (User.currentUserXID() == archiveMessage.getCreator().getUserID()) "self" else "other")
                        if (conversation.isGroup) {
                            props.put("GroupId", conversation.getXID())
                        }
                        // Maps the override type to a label: null and NONE both give "Standard",
                        // and any type not listed falls to the else branch, which also gives
                        // "Standard".
                        props.put("ContentType", when (overrideType) {
                            null, MessageContentOverrideType.NONE -> { pass; "Standard" }
                            MessageContentOverrideType.AUDIO_ONLY -> "Voice"
                            MessageContentOverrideType.VIDEO_IMAGE -> "Photo"
                            MessageContentOverrideType.VIDEO_HD -> "HD"
                            else -> "Standard"
                        })

                        track("ARCHIVE PLAY", props, projectsForConversation(conversation))
                    }
            }
    }

    /**
     * Forwards the caller's map unchanged as the property set, with no conversation lookup and no
     * project list.
     */
    fun archivePlayError(properties: Map<String, String>) {
        track("ARCHIVE PLAY ERROR", PropertiesBuilder(properties))
    }

    fun archiveFrozenPlay(source: String, conversationId: Int, archiveMessage: ArchiveMessage) {
        Conversation
            .queryById(conversationId)
            .completeInBackground { conversation ->
                Conversation
                    .queryMostRecentUndeletedMessage(conversation)
                    .completeInBackground { message ->
                        val props = PropertiesBuilder()
                            .put("UISource", source)
                            .put("ConversationID", conversation.getXID())
                            .put("ConversationInactivityDays", getDaysFrom(message.getCreatedAt().epochSecond))
                            .put("DaysSincePoloRecorded", getDaysFrom(archiveMessage.getCreatedAt()))
                            .put("Owner", if (User.currentUserXID() == archiveMessage.getCreator().getUserID()) "self" else "other")
                        if (conversation.isGroup) {
                            props.put("GroupId", conversation.getXID())
                        }
                        track("ARCHIVE FROZEN PLAY", props, projectsForConversation(conversation))
                    }
            }
    }

    /**
     * Tracks the same event name as the overload below, but with no properties and no lookups.
     */
    fun archiveShow() {
        track("ARCHIVE SHOW")
    }

    /**
     * Same two chained lookups as archiveThawRequest; archiveState decides whether the state
     * fields are sent at all.
     */
    fun archiveShow(source: String, conversationId: Int, archiveState: String?, pendingOtherUserThaw: Boolean) {
        Conversation
            .queryById(conversationId)
            .completeInBackground { conversation ->
                Conversation
                    .queryMostRecentUndeletedMessage(conversation)
                    .completeInBackground { message ->
                        val props = PropertiesBuilder()
                            .put("UISource", source)
                            .put("ConversationID", conversation.getXID())
                            .put("ConversationInactivityDays", getDaysFrom(message.getCreatedAt().epochSecond))
                        // PendingOtherUserThaw is sent only together with ArchiveState, so
                        // archiveState null with pendingOtherUserThaw true sends neither field.
                        if (archiveState != null) {
                            props.put("ArchiveState", archiveState)
                            props.put("PendingOtherUserThaw", pendingOtherUserThaw)
                        }
                        if (conversation.isGroup) {
                            props.put("GroupId", conversation.getXID())
                        }
                        track("ARCHIVE SHOW", props, projectsForConversation(conversation))
                    }
            }
    }

    /**
     * Takes a Conversation object directly, so only the message lookup is needed before tracking.
     */
    fun archiveFaqOpen(source: String, conversation: Conversation) {
        Conversation
            .queryMostRecentUndeletedMessage(conversation)
            .completeInBackground { message ->
                val props = PropertiesBuilder()
                    .put("UISource", source)
                    .put("ConversationID", conversation.getXID())
                    .put("ConversationInactivityDays", getDaysFrom(message.getCreatedAt().epochSecond))
                if (conversation.isGroup) {
                    props.put("GroupId", conversation.getXID())
                }
                track("ARCHIVE FAQ OPEN", props, projectsForConversation(conversation))
            }
    }

    /**
     * playCount is sent as its decimal string, so 3 becomes "3".
     */
    fun archiveClose(source: String, conversationId: Int, playCount: Int) {
        Conversation
            .queryById(conversationId)
            .completeInBackground { conversation ->
                Conversation
                    .queryMostRecentUndeletedMessage(conversation)
                    .completeInBackground { message ->
                        val props = PropertiesBuilder()
                            .put("UISource", source)
                            .put("ConversationID", conversation.getXID())
                            .put("ConversationInactivityDays", getDaysFrom(message.getCreatedAt().epochSecond))
                            .put("PlayCount", playCount.toString())
                        if (conversation.isGroup) {
                            props.put("GroupId", conversation.getXID())
                        }
                        track("ARCHIVE CLOSE", props, projectsForConversation(conversation))
                    }
            }
    }

    /**
     * Counts whole days between a creation time in epoch seconds and now, truncated and returned
     * as a string. A message created 36 hours ago gives 129,600,000 ms, which toDays turns into
     * "1". A creation time ahead of the device clock gives a count of zero or less.
     */
    private fun getDaysFrom(createdAtSec: Long) =
        TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().timeInMillis - TimeUnit.SECONDS.toMillis(createdAtSec)).toString()

    /**
     * Any non-null image URL marks the message as a photo; otherwise it is reported as a video.
     */
    private fun getMediaType(archiveMessage: ArchiveMessage) =
        if (archiveMessage.getImageUrl() != null) MessageSaveRestrictedMediaType.PHOTO_POLO.analyticsName else MessageSaveRestrictedMediaType.VIDEO_POLO.analyticsName

    /**
     * Group conversations are routed to three projects (ACTIVATION, GROUPS, CONVERSATION), and
     * one-to-one conversations skip GROUPS.
     */
    private fun projectsForConversation(conversation: Conversation) =
        if (conversation.isGroup) arrayListOf(AnalyticsProjectName.ACTIVATION, AnalyticsProjectName.GROUPS, AnalyticsProjectName.CONVERSATION) else arrayListOf(AnalyticsProjectName.ACTIVATION, AnalyticsProjectName.CONVERSATION)
}
