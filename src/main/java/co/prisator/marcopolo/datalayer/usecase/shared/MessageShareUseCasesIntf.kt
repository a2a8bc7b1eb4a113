package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.utils.VideoUtils

interface MessageShareUseCasesIntf {

    /**
     * Checks if the message can be shared and returns the [ShareAction] to take.
     */
    suspend fun startShare(messageRoom: MessageRoom): ShareAction

    /**
     * Checks if the message can be shared and returns the [ShareAction] to take.
     */
    suspend fun startShare(message: Message): ShareAction

    /**
     * Checks if the message with [messageXid] can be shared and returns the [ShareAction] to take.
     */
    suspend fun startShare(messageXid: String): ShareAction

    data class Creator(val name: String, val isCurrentUser: Boolean)

    /**
     * conversationXid is nullable here and in VideoShareInfo, so a shared item may carry no
     * conversation.
     */
    data class Note(val messageXid: String, val text: String, val conversationXid: String?, val creator: Creator)

    /**
     * Unlike DownloadAction there is no None case, so every share attempt yields one of these four
     * outcomes.
     */
    sealed interface ShareAction {
        data class VideoDownloaded(val videoShareInfo: VideoShareInfo) : ShareAction

        data class VideoDownloadFailed(val throwable: Throwable?) : ShareAction

        data class ShowSharingRestricted(val creatorName: String) : ShareAction

        data class ShareNote(val note: Note) : ShareAction
    }

    data class VideoShareInfo(
        val videoDetails: VideoUtils.VideoDetails,
        val messageXid: String,
        val conversationXid: String?,
        val creator: Creator
    )
}
