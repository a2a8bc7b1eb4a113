/*
 * Helpers for finding, creating and filling files inside a directory, checking free storage, and
 * copying or downloading content into a File. moveToDirectory is the main path: it picks a target
 * name, reuses or creates the child through getFileFromDir and createEmptyFileInDir, then streams
 * the bytes in through the content resolver, handing content URIs to saveToFile. Uri.getFileName
 * supplies names when only a URI is known. Several helpers report failure by returning null and
 * logging, while I/O errors from file creation still propagate as IOException.
 */
package co.prisator.marcopolo.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.StatFs
import android.provider.OpenableColumns
import co.prisator.common.utils.log
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * True only for a file that exists and is non-empty, so a zero-length leftover counts as absent.
 */
val File.existsAndHasData
    get() = exists() && length() > 0

/**
 * Creates this directory if it is missing, even when the child then turns out not to exist and
 * null is returned.
 */
fun File.getFile(child: String?): File? {
    if (child.isNullOrEmpty()) {
        return null
    }

    if (!exists()) {
        mkdirs()
    }

    val tmpFile = File(absolutePath, child)
    if (tmpFile.exists()) {
        return tmpFile
    }

    return null
}

/**
 * Returns the child named [id] only if it is already listed in this directory.
 */
fun File.getFileFromDir(id: String?): File? {
    if (id.isNullOrEmpty()) {
        return null
    }
    // Membership is checked against the actual listing, so a null listing (not a directory, or
    // unreadable) gives null.
    val files = listFiles().orEmpty().toList()
    val tmpFile = File(absolutePath, id)
    if (files.contains(tmpFile)) {
        return tmpFile
    }
    return null
}

@Throws(IOException::class)
fun File.createEmptyFileInDir(name: String): File? {
    if (!isDirectory) {
        return null
    }
    val tmpFile = File(absolutePath, name)
    // Rejects names that resolve outside this directory: with /data/files, "../x" becomes /data/x
    // and fails. The added separator also stops a sibling such as /data/files2 from passing the
    // prefix test.
    if (!tmpFile.canonicalPath.startsWith(canonicalPath + File.separator)) {
        return null
    }
    // createNewFile returns false for an existing file; that result is ignored, so an existing
    // child is returned as it is.
    tmpFile.createNewFile()
    return tmpFile
}

fun File.moveToDirectory(context: Context, file: File, finalName: String? = null): File? {
    return moveToDirectory(context, file.path, finalName)
}

/**
 * Copies the bytes into this directory, treating the string first as a local path and otherwise as
 * a URI.
 */
fun File.moveToDirectory(context: Context, uriString: String?, finalName: String? = null): File? {
    if (!isDirectory || uriString.isNullOrEmpty()) {
        return null
    }
    val file = File(uriString)
    if (file.exists()) {
        val uri = Uri.fromFile(file)
        val fileName = finalName ?: uri.path?.substringAfterLast("/") ?: return null
        // An existing child of the same name is reused and overwritten, because FileOutputStream
        // truncates it.
        val newFile = getFileFromDir(fileName) ?: createEmptyFileInDir(fileName)
        var fos: FileOutputStream? = null
        var input: InputStream? = null
        try {
            fos = FileOutputStream(newFile)
            input = context.contentResolver.openInputStream(uri)
            input?.copyTo(fos)
            return newFile
        } catch (e: FileNotFoundException) {
            log.error("FileUtils", "Failed to move file to directory", e)
        } finally {
            fos?.close()
            input?.close()
        }
    } else {
        // Not an existing local path, so treat it as a URI
        val uri = Uri.parse(uriString) ?: return null
        // The name comes from finalName, then the provider's display name, then the last path
        // segment.
        val fileName = finalName ?: uri.getFileName(context) ?: return null
        val newFile = createEmptyFileInDir(fileName) ?: return null
        return context.contentResolver.saveToFile(newFile, uri)
    }

    return null
}

/**
 * Prefers the display name reported by the content provider and falls back to the last path segment.
 */
fun Uri.getFileName(context: Context): String? {
    var result: String? = null
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        val cursor = context.contentResolver.query(this, null, null, null, null)
        cursor.use {
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) {
                        result = cursor.getString(index)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    if (result == null) {
        result = path
        // For a path such as /Download/a.pdf, the cut is at the last separator and the result is
        // a.pdf.
        val cut = result?.lastIndexOf(File.separator) ?: -1
        if (cut != -1) {
            result = result?.substring(cut + 1)
        }
    }
    return result
}

val File.megabytesOfStorageLeft: Long
    get() {
        // Integer division truncates, so 5.5 MiB free reports as 5.
        return bytesOfStorageLeft / (1024 * 1024)
    }

val File.bytesOfStorageLeft: Long
    get() {
        val stat = StatFs(path)
        return stat.availableBytes
    }

/**
 * Blocking network and file I/O runs on Dispatchers.Default. The block finishes before returning,
 * so the continuation is always resumed inside it. Existing contents of this file are replaced.
 */
suspend fun File.downloadFromUrl(url: String) = withContext(Dispatchers.Default) {
    suspendCancellableCoroutine<Unit> { continuation ->
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null

        try {
            val downloadUrl = URL(url)
            val urlConnection = downloadUrl.openConnection() as HttpURLConnection

            urlConnection.requestMethod = "GET"
            urlConnection.connect()

            inputStream = urlConnection.inputStream

            fileOutputStream = FileOutputStream(this@downloadFromUrl)

            // Copies in 1024-byte chunks until read stops returning a positive count.
            val buffer = ByteArray(1024)
            var bufferLength = inputStream.read(buffer)

            while (bufferLength > 0) {
                fileOutputStream.write(buffer, 0, bufferLength)
                bufferLength = inputStream.read(buffer)
            }
            fileOutputStream.close()
            continuation.resume(Unit)
        } catch (e: MalformedURLException) {
            continuation.resumeWithException(e)
        } catch (e: IOException) {
            continuation.resumeWithException(e)
        } finally {
            fileOutputStream?.close()
            inputStream?.close()
        }
    }
}

/**
 * Returns null only on IOException. If the resolver yields no stream, the file is still returned
 * without being written.
 */
@Throws(IOException::class)
fun ContentResolver.saveToFile(file: File, uri: Uri): File? {
    var inputStream: InputStream? = null
    try {
        if (!file.exists()) file.createNewFile()
        inputStream = openInputStream(uri)
        inputStream?.let { input -> FileOutputStream(file).use { input.copyTo(it) } }
    } catch (e: IOException) {
        log.error("FileUtils", "Failed to copy to file", e)
        return null
    } finally {
        inputStream?.close()
    }
    return file
}

/**
 * Truncates this file and writes the whole stream. The caller still owns inputStream and must
 * close it. Only FileNotFoundException is turned into null; other IOExceptions propagate.
 */
@Throws(IOException::class)
fun File.writeFromInputStream(inputStream: InputStream): File? {
    var output: FileOutputStream? = null
    return try {
        output = FileOutputStream(this)
        inputStream.copyTo(output)
        this
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        null
    } finally {
        output?.close()
    }
}
