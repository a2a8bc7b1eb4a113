/*
 * Groups file-related string constants with one key-to-filename conversion.
 */
package co.prisator.common.utils

object FileUtils {
    const val GIF_EXTENSION = ".gif"
    const val JPG_EXTENSION = ".jpg"
    const val JPG_CONTENT_TYPE = "image/jpeg"
    const val MP4_EXTENSION = ".mp4"
    const val FILE_SCHEME = "file"

    const val RESOURCE_SCHEME = "res"

    /**
     * Each '/' becomes '+', so "a/b.jpg" yields "a+b.jpg".
     */
    fun getFilenameFromKey(key: String) = key.replace('/', '+')
}
