/*
 * Sends a text reply to a second, attaching a transcoded, looped copy of its video when the second
 * is a video. invoke finds or creates the conversation with the recipient and creates the reply
 * message hidden. For video seconds it copies the cached video or downloads it, transcodes it into
 * the cache directory, loops it into the message's video path and builds a thumbnail. Only then is
 * the message unhidden, saved and handed to TransmissionManager for upload. Success or failure is
 * reported to the optional tracker, and temp files are removed in finally either way.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.rx.asFlow
import co.prisator.common.utils.log
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.Type
import co.prisator.hbmx.Status
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.VideoConverterIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsVideoCache
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.containsEmoji
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.video.androidtranscoder.MediaTranscoder
import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategyPresets
import co.prisator.marcopolo.video.androidtranscoder.transcode
import java.io.File
import java.io.IOException
import java.io.InvalidObjectException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SendSecondTextReplyUseCase(
    private val _cacheDirectory: File,
    private val messageRepository: MessageRepositoryIntf,
    private val contentRepository: SecondsContentRepositoryIntf,
    private val analyticTracker: AnalyticTracker?
) : SendSecondTextReplyUseCaseIntf {
    enum class TextReplyError {
        TEMP_FILE_FAILED
    }

    @Throws(StatusException::class, IOException::class)
    override suspend operator fun invoke(
        recipient: User,
        second: SecondRoom,
        text: String,
        type: SecondsReplyMessageType,
        secondsTextBeginTrigger: AnalyticSchema.Properties.SecondsTextBeginTrigger
    ): Message {
        // Declared outside the try so the finally block can still delete whatever files were
        // created before a later step threw.
        var tempFileName: String? = null
        var copiedPolo: File? = null
        var message: Message

        try {
            // Suspends until the query emits its first conversation; a null result makes the
            // non-null assertion below throw, which the catch reports as a TextError.
            val conversation = Conversation.queryOrCreateByRecipient(
                recipient,
                false,
                ConversationCreationLocation.REPLY_TO_SENDER
            ).asFlow().first()
            // The user may be null if no user manager is available; it is passed to the repository
            // as is.
            val user = ApplicationIntf.getUserManager()?.getCurrentUser()

            // The message starts hidden and is only unhidden after any video work succeeds, so a
            // failure anywhere before that leaves it hidden.
            message = messageRepository.createSecondReply(
                conversation!!,
                user,
                Message.HiddenState.HIDDEN,
                second,
                text,
                type
            )!!

            if (second.type == Type.Video) {
                var localPolo = File.createTempFile(second.secondXid, ".mp4")
                // Remembered for cleanup, since the temp copy is not needed after transcoding.
                copiedPolo = localPolo
                val copyResult = SecondsVideoCache.copyCachedVideo(
                    second,
                    localPolo
                )

                // Not in the local cache: download the video instead
                if (copyResult.isFailure) {
                    // The failed copy target is dropped and localPolo is replaced by the
                    // downloaded file.
                    localPolo.delete()
                    localPolo = contentRepository.downloadVideo(
                        SecondsContentRequest(second)
                    )
                }

                // Returns the path of a new file in the cache directory, or null, which is turned
                // into an exception so the error path and cleanup run.
                tempFileName = transcode(localPolo.path)
                if (tempFileName == null) {
                    log.error("TEMP_FILE_FAILED")
                    throw InvalidObjectException("failed to transcode Polo")
                }

                // Writes the looped video to the message's own local video path, which the
                // thumbnail and upload then use.
                loop(tempFileName, message.video.localPath, message.video.xid)
                createThumb(message.video.xid)
            }

            // Persisting the unhidden state is awaited before the upload is queued.
            message.isHidden = false
            message.update().await()
            TransmissionManager.getInstance().uploadVideo(message)

            analyticTracker?.track(
                AnalyticSchema.SecReply.Text(
                    second.secondXid,
                    second.type.asAnalyticProperty,
                    second.publisherXid,
                    text.length,
                    containsEmoji(text),
                    secondsTextBeginTrigger
                )
            )
        } catch (e: Exception) {
            log.error(e.message)
            analyticTracker?.track(
                AnalyticSchema.SecReply.TextError(
                    second.secondXid,
                    second.type.asAnalyticProperty,
                    second.publisherXid,
                    e.message ?: "Unknown error"
                )
            )
            // Rethrown after tracking so the caller still receives the original exception.
            throw e
        } finally {
            // Runs on success and failure alike, removing the transcoded output.
            if (tempFileName != null) {
                File(tempFileName).delete()
            }
            copiedPolo?.delete()
        }

        return message
    }

    private suspend fun transcode(inputPath: String): String? {
        val tempFile = MediaTranscoder.getInstance().transcode(
            inputPath,
            _cacheDirectory,
            MediaFormatStrategyPresets.createPoloStrategy(1000000, 64000, 2)
        )
        return tempFile
    }

    @Throws(StatusException::class)
    private suspend fun loop(fileName: String, path: String, xid: String): Unit = withContext(Dispatchers.IO) {
        // A null converter or a null loop result counts as success; any non-null loop result is
        // wrapped in StatusException and thrown on the IO dispatcher.
        VideoConverterIntf.create(
            fileName,
            path
        )?.loop(5000, xid)
            ?.let(::StatusException)
            ?.also { throw it }
    }

    /**
     * Returns null when there is no image manager; invoke ignores the returned status.
     */
    private suspend fun createThumb(videoXid: String): Status? = withContext(Dispatchers.IO) {
        ApplicationIntf.getImageManager()?.createThumbFromMp4Sync(videoXid)
    }
}
