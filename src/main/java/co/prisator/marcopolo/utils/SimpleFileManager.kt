/*
 * Manages files by name inside one app-private directory taken from the Context, with lookup,
 * save, move, delete and read-only opening. Most work goes through File extensions called on that
 * directory. Saving a name that already exists replaces the old file before the stream is written
 * into a new empty file.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import co.prisator.common.logging.LogProducer
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

/**
 * Simple file manager that safely manages files in a private directory.
 *
 * @param directoryName name of child directory that this manager is responsible for.
 */
class SimpleFileManager(private val _context: Context, private val directoryName: String) :
    LogProducer {
    /**
     * Recomputed on every access, and getDir creates the directory when it is absent, so later
     * calls still resolve after deleteAll removes it.
     */
    private val directory: File
        get() = _context.getDir(directoryName, Context.MODE_APPEND)

    fun getFileNamed(name: String): File? {
        return directory.getFile(name)
    }

    fun moveToDirectory(file: File, finalName: String? = null): File? {
        return directory.moveToDirectory(
            context = _context,
            file = file,
            finalName
        )
    }

    fun deleteFileNamed(name: String) {
        directory.getFile(name)?.deleteRecursively()
    }

    fun deleteAll() {
        directory.deleteRecursively()
    }

    @Throws(IOException::class)
    fun save(inputStream: InputStream, name: String): File? {
        // The old file of the same name is deleted first, so the new content replaces it rather
        // than mixing with it.
        if (getFileNamed(name) != null) {
            log.debug("Deleting existing file named: $name")
            deleteFileNamed(name)
        }
        log.debug("Creating file named: $name")
        // Returns null when the empty file cannot be created; otherwise returns whatever
        // writeFromInputStream gives back.
        return directory.createEmptyFileInDir(name)?. let {
            it.writeFromInputStream(inputStream)
        }
    }

    @Throws(FileNotFoundException::class)
    fun getRandomAccessFile(name: String): RandomAccessFile? {
        // Opens in read-only mode and returns null when getFileNamed finds no file; the
        // RandomAccessFile constructor can still throw FileNotFoundException.
        return getFileNamed(name)?.let { RandomAccessFile(it, "r") }
    }
}
