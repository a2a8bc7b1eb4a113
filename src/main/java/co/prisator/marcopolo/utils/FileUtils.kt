/*
 * Gathers the app's file helpers: paths under the app files directory for icons, the archive and
 * conversation icon overrides, free-space and size queries, whole-file reads, and copies between
 * files, raw resources and MediaStore. The copy helpers all funnel into copy, which closes both
 * streams when it finishes. Failures are logged and reported as a false or null result, or as a
 * default value, rather than thrown. The path helpers read the MPApplication singleton, so it must
 * exist before they are called. Icon names pass through getFilenameFromKey before they become file
 * names.
 */
package co.prisator.marcopolo.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import androidx.annotation.AnyRes
import androidx.annotation.DrawableRes
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.logging.LogProducer
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

// TEMP_PREFIX, COPY_BUFFER_SIZE (each step of the copy loop moves at most this many bytes),
// ARCHIVE_PATH and LOCAL_CONVERSATION_ICON_OVERRIDE_PATH are the package's constants in
// AppFileUtilsKt.kt.

object FileUtils : LogProducer {
    @JvmField
    val JPG_CONTENT_TYPE = "image/jpeg"
    @JvmField
    val FILE_SCHEME = "file"
    @JvmField
    val RESOURCE_SCHEME = "res"
    @JvmField
    val AUDIO_EXTENSION = ".m4a"
    @JvmField
    val JPG_EXTENSION = ".jpg"
    @JvmField
    val GIF_EXTENSION = ".gif"
    @JvmField
    val MP4_EXTENSION = ".mp4"

    /**
     * For example, the key "a/b/c" becomes "a+b+c"; all other characters are kept.
     */
    @JvmStatic
    fun getFilenameFromKey(key: String): String {
        // Some keys contain forward slashes, which can cause problems in file paths.
        // Use a plus sign instead
        return key.replace('/', '+')
    }

    /**
     * Copies only when nothing exists at the icon path, so a file already there is kept. Copy
     * failures are logged by copyRawResourceToFile and are not reported to the caller.
     */
    @JvmStatic
    fun copyImageToLocalStorage(context: Context, imageName: String, @DrawableRes imageResourceId: Int) {
        val filePath = getIconPath(imageName)
        if (!File(filePath).exists()) {
            // copy the image to disk
            copyRawResourceToFile(imageResourceId, filePath, context)
        }
    }

    @JvmStatic
    fun getIconPath(imageName: String): String {
        // For example, the name "a/b" gives <filesDir>/a+b. The !! throws if getEnvironment
        // returns null.
        return MPApplication.getInstance().environment!!.filesDir.toString() + File.separator +
            getFilenameFromKey(imageName)
    }

    /**
     * Get the free space available on the device in megabytes. Used for writes.
     *
     * @param dir Directory on the storage to check
     * @return Free space in megabytes, or Double.MAX_VALUE if it can't be determined
     */
    @JvmStatic
    fun getFreeSpaceMB(dir: File): Double {
        try {
            val statFs = StatFs(dir.path)
            // Both counts are widened to Long before multiplying. For example, 262144 blocks of
            // 4096 bytes give 1073741824 bytes, which is 1024.0 MB.
            val availableBlocks = statFs.availableBlocks.toLong()
            val blockSize = statFs.blockSize.toLong()
            return bytesToMB((availableBlocks * blockSize).toDouble())
        } catch (e: Throwable) {
            log.warn("Failed to get free space on device")
        }
        // Reached only after a failure. The maximum value makes any comparison against a required
        // minimum pass.
        return java.lang.Double.MAX_VALUE
    }

    /**
     * Get the percent free space available on the external storage device
     *
     * @return Percent of free space available
     */
    @JvmStatic
    fun getPercentFreeSpace(): Double {
        val path = File(Environment.getExternalStorageDirectory().path)
        val stat = StatFs(path.path)
        val availableBlocks = stat.availableBlocksLong
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        // Both sides are in MB, so the units cancel. The result is a fraction from 0 to 1, not a
        // value up to 100; for example, 2 GB free of 8 GB gives 0.25.
        return bytesToMB((availableBlocks * blockSize).toDouble()) / bytesToMB((totalBlocks * blockSize).toDouble())
    }

    /**
     * Get the total size in bytes for the given directory
     *
     * @param dir Directory to scan
     * @return Length in bytes
     */
    @JvmStatic
    fun getDirectorySize(dir: File): Long {
        var totalLength: Long = 0
        // A missing path or a plain file counts as 0. Subdirectories are summed recursively, and a
        // null listing counts as empty.
        if (dir.exists() && dir.isDirectory) {
            val children = dir.listFiles()
            if (children != null) {
                for (childFileOrDirectory in children) {
                    if (childFileOrDirectory.isDirectory) {
                        totalLength += getDirectorySize(childFileOrDirectory)
                    } else {
                        totalLength += childFileOrDirectory.length()
                    }
                }
            }
        }
        return totalLength
    }

    private fun bytesToMB(bytes: Double): Double {
        return bytes / (1024.0 * 1024.0)
    }

    @JvmStatic
    fun readFile(file: File): ByteArray {
        // The array is sized from the length at call time, converted to Int. On a read error the
        // zero-filled array is still returned and nothing is thrown.
        val size = file.length().toInt()
        val bytes = ByteArray(size)
        var buf: BufferedInputStream? = null
        try {
            buf = BufferedInputStream(FileInputStream(file))
            buf.read(bytes, 0, bytes.size)
        } catch (e: Exception) {
            log.warn("Error reading file: " + file.name, e)
        } finally {
            if (buf != null) {
                try {
                    buf.close()
                } catch (e: IOException) {
                    log.warn("Unable to close file: " + file.name, e)
                }
            }
        }
        return bytes
    }

    @JvmStatic
    fun copyRawResourceToFile(@AnyRes rawID: Int, path: String?, context: Context): Boolean {
        try {
            // Both streams are closed by copy. An IOException while opening the resource or the
            // destination is logged and gives false.
            return context.resources.openRawResource(rawID).use { copy(it, FileOutputStream(path)) }
        } catch (e: IOException) {
            log.error("Failed to copy resource to $path", e)
        }
        return false
    }

    @Throws(IOException::class)
    fun createTempFile(extension: String?): File {
        // File.createTempFile puts the file in the default temp directory with a name starting
        // with "temp-". A null extension makes the name end in ".tmp".
        return File.createTempFile(TEMP_PREFIX, extension)
    }

    /**
     * Copies the video file into the Movies collection through MediaStore.
     * Returns the Uri of the new entry if the copy succeeds, otherwise null.
     */
    @JvmStatic
    fun exportVideoToMovies(videoSourceFile: File, videoFileName: String, context: Context): Uri? {
        var destVideoUri: Uri? = null
        var fissVideo: FileInputStream? = null
        try {
            fissVideo = FileInputStream(videoSourceFile)
            // We are using ContentResolver to get proper URI to the Movies directory
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, videoFileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            val contentResolver = context.contentResolver
            if (contentResolver != null) {
                // The insert creates the MediaStore entry with the display name and MIME type. The
                // bytes are then written through the entry's output stream, and the Uri is
                // returned only if copy reports success.
                val insertedUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return null
                val fisVideoCopyTo = contentResolver.openOutputStream(insertedUri)!!
                if (copy(fissVideo, fisVideoCopyTo)) {
                    destVideoUri = insertedUri
                } else {
                    contentResolver.delete(insertedUri, null, null)
                }
            } else {
                log.warn("Failed to get content resolver")
            }
        } catch (e: IOException) {
            log.error("Failed to export video to Movies directory", e)
        } finally {
            try {
                fissVideo?.close()
            } catch (e: IOException) {
                log.warn("Unable to close file: " + videoSourceFile.name, e)
            }
        }
        return destVideoUri
    }

    @JvmStatic
    fun copyFile(sourceFile: File?, destinationFile: File): Boolean {
        try {
            // Returns copy's result, so a failure inside the read loop gives false. A failure
            // while opening either file is logged and also gives false.
            return FileInputStream(sourceFile).use { copy(it, FileOutputStream(destinationFile)) }
        } catch (e: IOException) {
            log.error("Failed to copy file to " + destinationFile.path, e)
        }
        return false
    }

    @JvmStatic
    fun deleteFile(sourceFile: File) {
        // A failed delete is only logged; the caller gets no signal.
        if (!sourceFile.delete()) {
            log.error("Failed to delete file:" + sourceFile.path)
        }
    }

    /**
     * Copy data from a source stream to destination stream. Streams are closed once done or if error
     * occurs.
     */
    @Throws(IOException::class)
    fun copy(inputStream: InputStream, outputStream: OutputStream): Boolean {
        // The inner finally closes the input and the outer finally closes the output, so both
        // close even when the loop fails. An exception inside the loop becomes false, but one
        // thrown while closing reaches the caller.
        try {
            return try {
                val buffer = ByteArray(COPY_BUFFER_SIZE)
                var length: Int
                // read returns -1 at end of stream, which ends the loop. A 0-byte read keeps
                // looping, and only the bytes actually read are written.
                while (inputStream.read(buffer, 0, buffer.size).also { length = it } >= 0) {
                    outputStream.write(buffer, 0, length)
                }
                outputStream.flush()
                true
            } catch (e: Exception) {
                false
            } finally {
                inputStream.close()
            }
        } finally {
            outputStream.close()
        }
    }

    @JvmStatic
    fun createArchiveDirectory() {
        val archiveDir = File(getArchivePath())
        // mkdir creates only the last path level and its result is ignored, so a directory that
        // already exists is left as it is.
        archiveDir.mkdir()
    }

    @JvmStatic
    fun clearArchiveDirectory() {
        val archiveDir = File(getArchivePath())
        // A missing directory lists as null and ends the call. File.delete removes only files and
        // empty subdirectories, so nested content stays.
        val children = archiveDir.list() ?: return
        for (child in children) {
            File(archiveDir, child).delete()
        }
    }

    private fun getArchivePath(): String {
        return MPApplication.getInstance().filesDir.absolutePath + File.separator + ARCHIVE_PATH
    }

    @JvmStatic
    val localConversationIconOverridePath: String
        get() = MPApplication.getInstance().filesDir.absolutePath +
            File.separator +
            LOCAL_CONVERSATION_ICON_OVERRIDE_PATH

    fun getPicturesDir(child: String): File {
        val topPicturesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Uses the parent of the public Pictures directory, so the child sits beside Pictures
        // rather than inside it. mkdirs also creates any missing parents.
        val childDir = File(topPicturesDir.parent, child)
        if (!childDir.exists()) {
            childDir.mkdirs()
        }
        return childDir
    }
}
