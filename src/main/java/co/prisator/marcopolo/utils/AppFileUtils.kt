/*
 * Provides file helpers for app storage. They copy bundled resources and files, export video to
 * the shared media store, measure free and used space, read files into memory and manage an
 * archive folder under filesDir. Every copy path ends in copy(), which drains one stream into
 * another, closes both and reports read or write failures as false rather than throwing. Callers
 * that open streams only handle failures that happen before copy() takes over, and
 * exportVideoToMovies also deletes its media entry when a later step fails. Paths come from
 * MPApplication, so the application instance must exist first.
 */
package co.prisator.marcopolo.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.StatFs
import android.provider.MediaStore
import androidx.annotation.AnyRes
import androidx.annotation.DrawableRes
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.FileUtils
import co.prisator.marcopolo.MPApplication
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.JvmStatic

object AppFileUtils : LogProducer {
    @JvmStatic
    fun getFilenameFromKey(key: String) = FileUtils.getFilenameFromKey(key)

    /**
     * Copies only when no file exists at the icon path yet, so an existing file is kept even if
     * the resource differs. The copy result is ignored.
     */
    @JvmStatic
    fun copyImageToLocalStorage(context: Context, imageName: String, @DrawableRes imageResourceId: Int) {
        val appFilesPath = getIconPath(imageName)
        val imageFile = File(appFilesPath)
        if (!imageFile.exists()) {
            copyRawResourceToFile(imageResourceId, appFilesPath, context)
        }
    }
    
    /**
     * Builds filesDir plus the key's filename. The !! throws if environment is null.
     */
    @JvmStatic
    fun getIconPath(imageName: String): String =
        MPApplication.getInstance().environment!!.filesDir.toString() + File.separator + getFilenameFromKey(imageName)
    
    //region Size Utils
    @JvmStatic
    fun getFreeSpaceMB(dir: File): Double = try {
        // Any failure, such as a path StatFs rejects, returns Double.MAX_VALUE. The int block
        // values are widened to Long before multiplying. Example: 262144 available blocks of 4096
        // bytes give 1073741824 bytes, which is 1024.0 MB.
        val stat = StatFs(dir.path)
        bytesToMB((stat.blockSize.toLong() * stat.availableBlocks).toDouble())
    } catch (t: Throwable) {
        log.warn("Failed to get free space on device")
        Double.MAX_VALUE
    }

    /**
     * Returns the free fraction of external storage from 0.0 to 1.0, not a percentage. For
     * example, 2048 MB free of 8192 MB gives 0.25. A volume reporting zero blocks yields NaN.
     */
    fun getPercentFreeSpace(): Double {
        val stat = StatFs(android.os.Environment.getExternalStorageDirectory().path)
        return bytesToMB((stat.blockSizeLong * stat.availableBlocksLong).toDouble()) /
                bytesToMB((stat.blockSizeLong * stat.blockCountLong).toDouble())
    }

    /**
     * Sums file lengths recursively. A missing path or a plain file gives 0, and a null
     * listFiles() makes that level return 0.
     */
    fun getDirectorySize(dir: File): Long {
        var size = 0L
        if (dir.exists() && dir.isDirectory) {
            for (file in dir.listFiles() ?: return 0L) {
                size += if (file.isDirectory) {
                    getDirectorySize(file)
                } else {
                    file.length()
                }
            }
        }
        return size
    }

    @JvmStatic
    fun readFile(file: File): ByteArray {
        // The buffer is sized from file.length() up front. On a read error the warning is logged
        // and the array is still returned, holding whatever was read.
        val size = file.length().toInt()
        val bytes = ByteArray(size)
        var bis: BufferedInputStream? = null
        try {
            bis = BufferedInputStream(FileInputStream(file))
            bis.read(bytes, 0, bytes.size)
        } catch (e: Exception) {
            log.warn("Error reading file: ${file.name}", e)
        } finally {
            // Closing the buffered stream also closes the FileInputStream beneath it. A close
            // failure is only logged.
            bis?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    log.warn("Unable to close file: ${file.name}", e)
                }
            }
        }
        return bytes
    }
    //endregion

    @JvmStatic
    fun copyRawResourceToFile(@AnyRes rawID: Int, path: String?, context: Context): Boolean {
        // Returns copy()'s result. An IOException from opening the resource or the output file is
        // logged and mapped to false.
        return try {
            // copy closes both streams; use closes the input if the destination can't be opened.
            context.resources.openRawResource(rawID).use { copy(it, FileOutputStream(path)) }
        } catch (e: IOException) {
            log.error("Failed to copy resource to $path", e)
            false
        }
    }

    //region Temp File Utils
    @Throws(IOException::class)
    fun createTempFile(extension: String?): File = File.createTempFile(
        TEMP_PREFIX,
        extension
    )
    //endregion

    //region File Sharing Utils
    @JvmStatic
    fun exportVideoToMovies(videoSourceFile: File, videoFileName: String, context: Context): Uri? {
        // The steps run in order: open the source, insert a MediaStore video entry, open its
        // output stream, then copy. A failure to open the output stream, or a failed copy, deletes
        // the inserted entry.
        return try {
            val inputStream: InputStream = FileInputStream(videoSourceFile)
            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, videoFileName)
                // The MIME type is video/mp4 whatever the source holds.
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            }

            val contentResolver = context.contentResolver ?: run {
                log.warn("Failed to get content resolver")
                return null
            }

            val destinationUri = contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: run {
                inputStream.close()
                // The thrown exception reaches the outer catch, which logs it and returns null.
                throw IOException("Failed to create media entry")
            }
            val outputStream = try {
                contentResolver.openOutputStream(destinationUri)
                    ?: throw IOException("Failed to open media output stream")
            } catch (e: IOException) {
                // Releases the source and removes the half-made entry before rethrowing to the
                // outer catch.
                inputStream.close()
                contentResolver.delete(destinationUri, null, null)
                throw e
            }

            // Returns null and removes the entry when the copy fails.
            if (!copy(inputStream, outputStream)) {
                contentResolver.delete(destinationUri, null, null)
                return null
            }

            destinationUri
        } catch (e: IOException) {
            log.error("Failed to export video to Movies directory", e)
            null
        }
    }

    @JvmStatic
    fun copyFile(sourceFile: File?, destinationFile: File): Boolean {
        return try {
            // A null sourceFile makes FileInputStream throw NullPointerException, which isn't
            // caught here. An existing destination is overwritten.
            FileInputStream(sourceFile).use { copy(it, FileOutputStream(destinationFile)) }
        } catch (e: IOException) {
            log.error("Failed to copy file to ${destinationFile.path}", e)
            false
        }
    }

    @JvmStatic 
    fun deleteFile(sourceFile: File) {
        // Failure is only logged. File.delete also fails for a missing file or a non-empty
        // directory.
        if (!sourceFile.delete()) {
            log.error("Failed to delete file:" + sourceFile.path)
        }
    }

    /**
     * Reads chunks of COPY_BUFFER_SIZE until read() returns -1. For example, 2500 bytes take reads
     * of 1024, 1024 and 452. Errors while copying become false, both streams are closed with the
     * input first, and an IOException from close() still propagates.
     */
    @Throws(IOException::class)
    fun copy(inputStream: InputStream, outputStream: OutputStream): Boolean {
        var didSucceed = false
        try {
            try {
                val buffer = ByteArray(COPY_BUFFER_SIZE)
                var length: Int
                while (inputStream.read(buffer, 0, COPY_BUFFER_SIZE).also { length = it } >= 0) {
                    outputStream.write(buffer, 0, length)
                }
                outputStream.flush()
                didSucceed = true
            } catch (e: Exception) { // do not throw, just report failure
            } finally {
                inputStream.close()
            }
        } finally {
            outputStream.close()
        }
        return didSucceed
    }
    //endregion

    //region Archive Directory Tools
    @JvmStatic
    fun createArchiveDirectory() {
        // mkdir creates only the last level. Its result, which is false when the folder already
        // exists, is ignored.
        File(getArchivePath()).mkdir()
    }

    fun clearArchiveDirectory() {
        val dir = File(getArchivePath())
        // Deletes direct children only, so non-empty subdirectories survive. A missing directory,
        // where list() returns null, does nothing.
        dir.list()?.forEach {
            val file = File(dir, it)
            file.delete()
        }
    }

    private fun getArchivePath() =
        MPApplication.getInstance().filesDir.absolutePath +
            File.separator +
            ARCHIVE_PATH

    //endregion

    @JvmStatic
    val localConversationIconOverridePath: String
        get() = MPApplication.getInstance().filesDir.absolutePath +
                File.separator +
                LOCAL_CONVERSATION_ICON_OVERRIDE_PATH

    fun getPicturesDir(child: String): File {
        // Uses the parent of the public Pictures folder, so child becomes a sibling of Pictures.
        // It is created with parents when missing, and the mkdirs result isn't checked.
        val dir = File(android.os.Environment.getExternalStoragePublicDirectory(
            android.os.Environment.DIRECTORY_PICTURES).parent, child)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Divides by 1048576, so 5242880 bytes gives 5.0.
     */
    private fun bytesToMB(bytes: Double): Double = bytes / (1024 * 1024)
}
