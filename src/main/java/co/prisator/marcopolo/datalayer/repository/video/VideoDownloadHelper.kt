/*
 * Saves a message's video to device storage, first downloading it through the transmission manager
 * when its download state is not complete. saveVideo runs on the IO dispatcher and turns every
 * thrown error into a failed Result. saveVideoAsync launches it in the injected scope and passes
 * the Result to the callbacks. downloadVideoDetails turns the manager's callback into a suspend
 * call.
 */
package co.prisator.marcopolo.datalayer.repository.video

import android.content.Context
import android.os.Environment
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.Status
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.utils.VideoUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoDownloadHelper(
    private val context: Context,
    private val transmissionManager: TransmissionManager,
    private val videoUtils: VideoUtils,
    private val scope: CoroutineScope,
) : VideoDownloadHelperIntf {

    override suspend fun saveVideo(message: Message): Result<VideoUtils.VideoDetails> {
        return withContext(Dispatchers.IO) {
            try {
                // Storage must be mounted before any download. error() throws
                // IllegalStateException, which the catch below returns as a failure.
                if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                    error("No external storage")
                }

                val video = message.video ?: throw VideoDoesNotExistOnMessageException("No video in message ${message.xid}")

                // If video hasn't already been downloaded, download it now; an interrupted download is thrown back.
                val downloadHBMXError = if (video.videoDownloadState != VideoDownloadState.COMPLETE) downloadVideoDetails(message) else null

                // Only an interrupted download aborts. Any other status, or a null one, still goes
                // on to saving the file.
                if (downloadHBMXError?.code == ErrorCode.PROCESS_INTERRUPTED) {
                    throw HbmxDownloadException(downloadHBMXError.code, downloadHBMXError.specificError)
                }

                // getOrThrow rethrows the utility's own failure, so it reaches the same catch as
                // every other error.
                val videoDetails = videoUtils.saveVideoOrThrow(context, video.xid, message.createdAt).getOrThrow()

                Result.success(videoDetails)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }

    override fun saveVideoAsync(message: Message, onSuccess: (VideoUtils.VideoDetails) -> Unit, onFailure: (Throwable) -> Unit) {
        // The callbacks run on the scope's dispatcher, because withContext switches back there
        // after the IO work.
        scope.launch {
            val wrapper = saveVideo(message)
            wrapper.fold(onSuccess, onFailure)
        }
    }

    /**
     * Suspends until the manager's callback delivers a status, which may be null, and returns that
     * status unchanged.
     */
    private suspend fun downloadVideoDetails(message: Message): Status? {
        return suspendCoroutine { continuation ->
            transmissionManager.download(message.createMP4DownloadRequest()) { status ->
                continuation.resume(status)
            }
        }
    }
}
