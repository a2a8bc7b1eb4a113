/*
 * Holds the bookmark state of one archived message shown in a conversation grid cell and builds a
 * task that flips it. If the message is not yet bookmarked, the task first stores it in the
 * conversation as a push-style JSON payload built by the private asPayload extension. It then
 * finds the message locally by its id, restores it if deleted, and asks the data layer to toggle
 * the bookmark. isBookmarked is read before that call and is flipped only when the response
 * reports COMPLETE.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ToggleBookmarkedResponse
import co.prisator.hbmx.mp.ToggleBookmarkedResponseStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import org.json.JSONArray
import org.json.JSONObject

public class ConversationGridCellViewModel(val archiveMessage: ArchiveMessage,
                                    val conversation: Conversation,
                                    isBookmarked: Boolean) {

    /**
     * Starts false and takes the constructor value in init, so observers of the Property see a set
     * rather than a different initial value.
     */
    val isBookmarked = Property(false)

    init {
        this.isBookmarked.set(isBookmarked)
    }

    /**
     * All the work happens inside access; this method only builds and returns the task.
     */
    fun toggleMessageBookmark(): Task<ToggleBookmarkedResponse?> {
        val task = object : Task<ToggleBookmarkedResponse?>() {
            override fun access(): ToggleBookmarkedResponse? {
                // Store the archived message locally before bookmarking it
                if (!isBookmarked.get()) {
                    conversation.updateWithPushPayload(archiveMessage.asPayload(conversation)).await()
                }

                // If no local message has this id, the task returns null and the bookmark state
                // stays as it was.
                val message = Message.queryByXid(archiveMessage.messageID).synchronouslyOnMain
                        ?: return null

                // A locally deleted message is undeleted before its bookmark is toggled.
                if (message.isDeleted) {
                    message.undeleteLocal().await()
                }

                // The message's own archive mark is used when present; otherwise the
                // conversation's archiveMarkSec is used.
                val archiveMark = if (archiveMessage.archiveMark != null)
                    archiveMessage.archiveMark
                else
                    conversation.archiveMarkSec

                // A missing data layer or messageOps yields a null response, which is returned and
                // leaves isBookmarked unchanged.
                val response = ApplicationIntf.getDataLayer()?.messageOps
                        ?.toggleBookmarked(message, archiveMark)

                if ((response?.status ?: null) == ToggleBookmarkedResponseStatus.COMPLETE) {
                    isBookmarked.set(!isBookmarked.get())
                }
                return response
            }
        }
        return task
    }

}

/**
 * Produces {"conversation_id": xid, "messages": {"entries": [message]}}, where message holds id,
 * creation time, creator and optional text and video parts.
 */
private fun ArchiveMessage.asPayload(conversation: Conversation): JSONObject {

    val creator = JSONObject()
    creator.put("phone", this.creator.phone)
    creator.put("user_id", this.creator.userID)

    val message = JSONObject()
    message.put("message_id", this.messageID)
    message.put("created_at", this.createdAt)
    message.put("creator", creator)

    // Text and background are added only for notes, when noteText is non-null.
    if (this.noteText != null) {
        message.put("text", this.noteText)
        message.put("text_bg", this.noteBackground)
    }

    // An empty videoID leaves out the video object; an "archive-" prefix is stripped, so
    // "archive-abc" is sent as "abc".
    if (this.videoID.length > 0) {
        val fixedVideoID = if (this.videoID.startsWith("archive-"))
            this.videoID.removePrefix("archive-")
        else
            this.videoID

        val video = JSONObject()
        video.put("video_id", fixedVideoID)
        video.put("read_token", this.readToken)

        message.put("video", video)
    }

    val conversationAsObject = JSONObject()
    conversationAsObject.put("conversation_id", conversation.xid)

    val messagesAsObject = JSONObject()

    val messagesAsArray = JSONArray()
    messagesAsArray.put(message)
    messagesAsObject.put("entries", messagesAsArray)

    conversationAsObject.put("messages", messagesAsObject)
    return conversationAsObject
}
