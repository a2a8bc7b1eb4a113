/*
 * Wraps the listener-based transcodeVideo call in suspending functions that run on
 * Dispatchers.Default. The cache-directory overload checks the input codec. Only for HEVC does it
 * create a temp file and call the path overload. Any other input comes back as its own path. The
 * path overload suspends until the listener reports completion, which returns the output path;
 * cancellation, which cancels the coroutine; or failure, which rethrows the exception.
 */
package co.prisator.marcopolo.video.androidtranscoder

import co.prisator.common.utils.log
import co.prisator.hbmx.VideoCodec
import co.prisator.hbmx.VideoUtilsIntf
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategy
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Transcodes HEVC videos into a temp file in the cache directory; other videos are returned unchanged.
suspend fun MediaTranscoder.transcode(inputPath: String, cacheDirectory: File, strategy: MediaFormatStrategy): String {
	return withContext(Dispatchers.Default) {
		when (VideoUtilsIntf.getVideoCodec(inputPath)) {
			VideoCodec.HEVC -> {
				// The caller owns the returned temp file. It is deleted here only if the
				// transcode fails or is cancelled.
				val tmpVideo = File.createTempFile("STC", "mp4", cacheDirectory).absolutePath
				log.info("Transcoding H265 video: %s -> %s", inputPath, tmpVideo)
				try {
					// Returns tmpVideo as the result of the branch.
					transcode(inputPath, tmpVideo, strategy)
				} catch (e: Throwable) {
					// Runs for any Throwable, including the CancellationException from a cancelled
					// transcode, so no partial temp file is left behind.
					File(tmpVideo).delete()
					throw e
				}
			}
			else -> inputPath
		}
	}
}

suspend fun MediaTranscoder.transcode(inputPath: String, outputPath: String, strategy: MediaFormatStrategy): String {
	return withContext(Dispatchers.Default) {
		suspendCancellableCoroutine<String> { continuation ->
			transcodeVideo(inputPath, outputPath, strategy, object : MediaTranscoder.Listener {
				override fun onTranscodeProgress(progress: Double) { pass }

				override fun onTranscodeCompleted() {
					continuation.resume(outputPath)
				}

				override fun onTranscodeCanceled() {
					continuation.cancel()
				}

				override fun onTranscodeFailed(exception: Exception) {
					log.warn("H265 transcode failed: %s", exception)
					continuation.resumeWithException(exception)
				}
			})
		}
	}
}
