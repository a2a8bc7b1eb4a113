package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.marcopolo.models.Message
import kotlinx.coroutines.flow.Flow

interface MessageDownloadUseCasesIntf {
    /**
     * Returns the message rooms for the given message xids that can be downloaded.
     * */
    suspend fun downloadableMessages(messages: List<String>): List<MessageRoom>

    /**
     * Starts downloading [messages] of the conversation [conversationId] and reports
     * the outcome as a flow of [DownloadAction]s.
     * */
    suspend fun startBulkDownload(messages: List<MessageRoom>, conversationId: Long): Flow<DownloadAction>

    /**
     * Starts downloading the message and returns the resulting [DownloadAction].
     */
    suspend fun startDownload(message: Message, sharingVerificationCompleted: Boolean = false): DownloadAction

    /**
     * Overload of the [Message] version; here too [sharingVerificationCompleted] defaults to
     * false.
     */
    suspend fun startDownload(messageRoom: MessageRoom, sharingVerificationCompleted: Boolean = false): DownloadAction

    /**
     * Sealed, so a `when` over the result is exhaustive only if it covers all four cases; adding a
     * case breaks every such `when`.
     */
    sealed interface DownloadAction {
        object None : DownloadAction

        object VideoDownloaded : DownloadAction

        /**
         * The throwable is nullable, so a failure may arrive without a cause.
         */
        data class VideoDownloadFailed(val throwable: Throwable?) : DownloadAction

        data class ShowSharingRestricted(val creatorName: String) : DownloadAction
    }
}
