/*
 * Builds a video's animated thumbnail path: its key plus ".gif" is turned into a filename inside
 * the app environment's files directory.
 */
@file:JvmName("ImageManagerDelegateKt")

package co.prisator.marcopolo.hbmx

import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.AppFileUtils

import java.io.File

fun VideoRoom.getAnimatedThumbPath(): String {
    val gifThumbnailKey = key + ".gif"
    val filename = AppFileUtils.getFilenameFromKey(gifThumbnailKey)
    return MPApplication.getInstance().environment.filesDir.toString() + File.separator + filename
}
