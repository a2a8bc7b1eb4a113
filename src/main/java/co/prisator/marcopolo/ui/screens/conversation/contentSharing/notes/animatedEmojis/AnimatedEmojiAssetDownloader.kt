/*
 * Downloads the large webp file of each given animated emoji into the webp directory, and only the
 * first call does any work. The public call runs off the queue: it creates the directory if
 * absent, skips emojis whose file already has data, and submits one queue task per remaining
 * emoji. Each task makes a blocking GET and writes the bytes to the emoji's file, logging and
 * giving up on that emoji alone if anything fails. A last task, submitted after the others, logs
 * the success count.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import android.content.Context

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.hbmx.http.PlatformHttpSession
import co.prisator.marcopolo.utils.existsAndHasData

import java.io.IOException
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

object AnimatedEmojiAssetDownloader : LogProducer {
    private val queue = SerialTaskQueue("AnimatedEmojiAssetDownloader")
    /**
     * Set by the first call to downloadLargeWebpAssetsIfNeeded and never reset, so failed
     * downloads are not retried through later calls.
     */
    private val webpDownloadLoopHasBeenRun = AtomicBoolean(false)
    /**
     * Changed and read only inside queue tasks.
     */
    private var totalWebpAssetsDownloaded = 0

    sealed class RequestResult {
        class Success(val data: ByteArray) : RequestResult()
        data class Failure(val httpCode: Int, val errorMessage: String?) : RequestResult()
    }

    @WorkerThread
    private fun requestWebpAssetFor(urlString: String, httpSession: PlatformHttpSession): RequestResult {
        // Must run inside a queue task, because the request blocks for up to the timeout.
        queue.assertRunningOnQueue()
        log.trace("requestWebpAssetFor($urlString, PlatformHttpSession) called")
        val headers = HashMap<String, String>()
        // A GET sends an empty body; each request waits at most ten seconds.
        val requestBody = PlatformBuffer(ByteBuffer.wrap(ByteArray(0)))
        val timeout = Duration.ofSeconds(10)
        val response = httpSession.executeRequest(urlString, "GET", headers, requestBody, timeout)

        val responseCode = response.httpCode
        if (responseCode == 200) {
            // A 200 whose body is not a PlatformBuffer still becomes a Failure carrying code 200,
            // so it is logged as a warning.
            return (response.body as? PlatformBuffer)?.toByteArray()?.let { bytes ->
                RequestResult.Success(bytes)
            } ?: RequestResult.Failure(responseCode, "Could not cast response body as a PlatformBuffer")
        } else {
            return RequestResult.Failure(responseCode, response.error?.specificError)
        }
    }

    /**
     * Downloads all of the passed-in [AnimatedEmoji]s large webp assets (if the individual files don't exist already).
     */
    @JvmStatic
    @AnyThread
    fun downloadLargeWebpAssetsIfNeeded(animatedEmojis: Set<AnimatedEmoji>, context: Context, httpSession: PlatformHttpSession) {
        // The caller must not be on the queue itself, since this method only submits work to it.
        queue.assertNotRunningOnQueue()
        // getAndSet makes the check and the flag change one step, so of two concurrent first calls
        // only one proceeds.
        if (webpDownloadLoopHasBeenRun.getAndSet(true)) {
            log.debug("Attempted to run multiple times. Bailing…")
            return
        }

        val webpDir = AnimatedEmoji.getWebpDirectory(context)
        if (!webpDir.exists()) {
            webpDir.mkdir()
        }

        animatedEmojis.forEach { animatedEmoji ->
            val outputFile = animatedEmoji.getLargeWebpFilePath(context)
            // Skipped emojis neither make a request nor add to the download count.
            if (outputFile.existsAndHasData) {
                log.debug("Webp asset for $animatedEmoji already exists. Skipping…")
                return@forEach
            }

            queue.submitTask {
                when (val result = requestWebpAssetFor(animatedEmoji.largeWebpAssetUrl, httpSession)) {
                    is RequestResult.Failure -> {
                        val statusMessage = "Failed to download webp for $animatedEmoji: " +
                                "code=${result.httpCode}, message=${result.errorMessage}"
                        // Codes above zero are warnings; zero or negative codes are logged only at
                        // debug level.
                        when {
                            result.httpCode > 0 -> log.warn(statusMessage)
                            else -> log.debug(statusMessage)
                        }
                        return@submitTask
                    }

                    is RequestResult.Success -> {
                        // A file that fails to be created aborts only this emoji; the other tasks
                        // still run.
                        if (!outputFile.exists()) {
                            try {
                                outputFile.createNewFile()
                            } catch (e: IOException) {
                                log.error(
                                    "Failed to create file for $animatedEmoji at path ${outputFile.canonicalPath}: ${e.localizedMessage}"
                                )
                                return@submitTask
                            }
                        }

                        try {
                            outputFile.writeBytes(result.data)
                        } catch (e: IOException) {
                            log.error("Failed to write webp data for $animatedEmoji: ${e.localizedMessage}")
                            // The partly written file is removed so it is not left behind for this
                            // emoji.
                            outputFile.delete()
                            return@submitTask
                        }
                    }
                }
                log.debug("Webp downloaded for $animatedEmoji")
                // Reached only after a successful write, since every failure branch returns from
                // the task first.
                totalWebpAssetsDownloaded++
            }
        }

        // Submitted after all download tasks, so the total it logs counts the downloads from this
        // call.
        queue.submitTask {
            log.info("Webp asset download complete. Total downloads: $totalWebpAssetsDownloaded")
        }
    }
}
