/*
 * Converts a video, identified by an id, to standard MP4 through the video package manager,
 * writing it to a uniquely named file in the app cache, then inserts a MediaStore video row named
 * after the creation time and copies the file into it. Two entry points share this path. The
 * deprecated one returns null on any failure. The other first checks free space and returns a
 * Result carrying a typed exception. Both delete a row that was inserted but not filled, and both
 * remove the cache file in finally on every exit.
 */
package co.prisator.marcopolo.utils

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.format.Formatter
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.VideoPackageManagerIntf
import java.io.File
import java.io.FileInputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Provides helper functions for processing videos
 */
object VideoUtils : LogProducer {
    /**
     * "HH" is the 0–23 hour field, so the midnight hour is written as 00. Hyphens keep colons out
     * of the display name.
     */
    private const val fileDatePattern: String = "yyyy-MM-dd_HH-mm-ss"

    /**
     * Content URI and display name of the saved gallery entry; both default to null, but each
     * success path sets both.
     */
    data class VideoDetails(
        val uri: Uri? = null,
        val name: String? = null,
    )

    @JvmStatic
    @SuppressLint("CallNeedsPermission")
    @Deprecated("Use saveVideo and handle errors instead")
    fun saveVideo(
        context: Context,
        videoXid: String,
        createdAt: Instant
    ): VideoDetails? {
        val destinationFile = File(context.cacheDir, UUID.randomUUID().toString() + ".mp4")
        /**
         * Declared outside the try so that the catch block can remove a MediaStore row left behind
         * if the copy throws after the insert.
         */
        var insertedUri: Uri? = null
        try {
            // A non-null status means the conversion failed; the early return still runs the
            // finally block, which removes any partial cache file.
            val status: Status? = convertToMp4(videoXid, destinationFile)
            if (status != null) {
                log.error("Failed to convert video: {}", status.toString())
                return null
            }
            val formatter =
                SimpleDateFormat(fileDatePattern, Locale.getDefault())
            // SimpleDateFormat uses the device's default time zone, so the same Instant can
            // produce different names on devices set to different zones.
            val date = Date(createdAt.toEpochMilli())
            val displayName = formatter.format(date) + ".mp4"
            val contentResolver = context.contentResolver
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            // A null insert result leaves no row to clean up, so the method returns directly.
            val collectionUri = contentResolver.insert(collection, values) ?: return null
            insertedUri = collectionUri
            log.debug("saving video to {}", collectionUri)
            val inputStream = FileInputStream(destinationFile)
            inputStream.use {
                context.contentResolver.openOutputStream(collectionUri).use { outputStream ->
                    if (outputStream == null) {
                        // This path returns without reaching the catch block, so it deletes the
                        // empty row itself.
                        contentResolver.delete(collectionUri, null, null)
                        return null
                    }
                    inputStream.copyTo(outputStream)
                    // use is inline, so this return leaves the method directly; both streams are
                    // closed first, then finally deletes the cache file.
                    return VideoDetails(collectionUri, displayName)
                }
            }
        } catch (e: Exception) {
            log.error("Failed to save video", e)
            insertedUri?.let { context.contentResolver.delete(it, null, null) }
        } finally {
            if (destinationFile.exists()) {
                // Runs after every return above, so the converted copy is only kept inside
                // MediaStore.
                destinationFile.delete()
            }
        }
        return null
    }

    // saveVideoOrThrow performs a storage space check before saving the video.
    fun saveVideoOrThrow(
        context: Context,
        videoXid: String,
        createdAt: Instant
    ): Result<VideoDetails> {
        // In order for MPLite to save a video to gallery, we need to convert it to standard mp4 and store
        // it in a temporary file. We need 2x the video size to successfully:
        // 1. create the temporary file.
        // 2. create the gallery copy.
        val videoPackageManager = ApplicationIntf.getVideoPackageManager()!!
        val videoFileSize: Long = videoPackageManager.getStorageSize(videoXid)
        val storageDirectory = Environment.getExternalStorageDirectory()
        // Free space is measured on external storage, while the temporary copy is written to the
        // app cache directory.
        val spaceLeftOnDevice: Long = storageDirectory.bytesOfStorageLeft
        log.info(
            "Attempting to save video with file size (" + Formatter.formatFileSize(
                context,
                videoFileSize
            ) + ") with " + Formatter.formatFileSize(
                context,
                spaceLeftOnDevice
            ) + " storage left"
        )
        // For example, a 3 GB video with exactly 6 GB free fails, because the comparison uses >=
        // and not >.
        if (2 * videoFileSize >= spaceLeftOnDevice) {
            log.error(
                "Out of storage detected. videoFileSize=" + Formatter.formatFileSize(
                    context,
                    videoFileSize
                ) + " spaceLeft=" + Formatter.formatFileSize(context, spaceLeftOnDevice)
            )
            // Returns before any cache file is created, so nothing needs cleaning up.
            return Result.failure(OutOfStorageException())
        }
        val randomName = UUID.randomUUID().toString() + ".mp4"
        val destinationFile =
            File(context.cacheDir, randomName)
        // The try is an expression: its value is the Result built inside the use blocks, or
        // Result.failure from the catch.
        return try {
            val status: Status? = convertToMp4(videoXid, destinationFile)
            if (status != null) {
                log.error("Failed to convert video: {}", status.toString())
                return Result.failure(FailedToConvertException(status.toString()))
            }
            val formatter: DateFormat =
                SimpleDateFormat(fileDatePattern, Locale.getDefault())
            val date = Date(createdAt.toEpochMilli())
            val displayName = formatter.format(date) + ".mp4"
            val contentResolver = context.contentResolver
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val collectionUri = contentResolver.insert(collection, values)
                ?: return Result.failure(FailedToCreateVideoUriException())
            log.debug("saving video to {}", collectionUri)
            try {
                val inputStream = FileInputStream(destinationFile)
                inputStream.use {
                    context.contentResolver.openOutputStream(collectionUri).use { outputStream ->
                        if (outputStream == null) {
                            // Thrown rather than returned so that the inner catch deletes the
                            // empty row before the error is wrapped.
                            throw MediaStorageOutputStreamInvalid()
                        }
                        inputStream.copyTo(outputStream)
                        Result.success(VideoDetails(collectionUri, displayName))
                    }
                }
            } catch (e: Exception) {
                contentResolver.delete(collectionUri, null, null)
                // Rethrown so that the outer catch logs the error and turns it into
                // Result.failure.
                throw e
            }
        } catch (e: Exception) {
            log.error("Failed to save video", e)
            Result.failure(e)
        } finally {
            if (destinationFile.exists()) {
                destinationFile.delete()
            }
        }
    }

    /**
     * These exceptions are returned inside Result.failure rather than thrown to the caller.
     */
    class OutOfStorageException : Exception("Out of storage")
    class FailedToConvertException(val status: String) :
        Exception("Failed to convert video to MP4: $status")

    class FailedToCreateVideoUriException : Exception("Failed to create Video Uri")

    class MediaStorageOutputStreamInvalid : Exception("Media storage output stream invalid")

    /**
     * Returns the manager's status unchanged: null means success. The !! throws if no manager is
     * registered, and both callers catch that as a failure.
     */
    private fun convertToMp4(videoXid: String, destinationFile: File): Status? {
        val vpm: VideoPackageManagerIntf = ApplicationIntf.getVideoPackageManager()!!
        return vpm.convertToStandardMp4(videoXid, destinationFile.absolutePath)
    }
}
