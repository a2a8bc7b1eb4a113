/*
 * Handles thumbnail callbacks and requests by video ID, storing, checking and loading static and
 * animated thumbnails on local storage. Static thumbs are looked up through Video.queryByXid and
 * stored through FrescoUtils, while an animated thumb is handled by reading the video from the
 * DAO, copying the temp file into place and then setting its ready flag. The has-methods report a
 * thumb only when its ready flag is set and its file exists.
 */
package co.prisator.marcopolo.hbmx

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.video.VideoDao
import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.RawBufferIntf
import co.prisator.hbmx.VideoSettings
import co.prisator.hbmx.mp.ImageManagerDelegateIntf
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.FrescoUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

class ImageManagerDelegate(private val videoDao: VideoDao) : ImageManagerDelegateIntf, LogProducer {
    override fun onThumbCreated(videoID: String, argbFrame: ByteArray, format: VideoSettings) {
        // The lookup completes in the background; nothing is stored when the video is missing or
        // its thumb content is static.
        Video.queryByXid(videoID).completeInBackground { video ->
            if (video != null && !video.isThumbContentStatic) {
                FrescoUtils.storeThumb(video, argbFrame, format)
            }
        }
    }

    override fun onAnimatedThumbCreated(videoID: String, path: String) {
        // Runs on the IO dispatcher since it copies and deletes files and writes to the DAO.
        MainScope().launch(Dispatchers.IO) {
            // Takes only the first value the DAO flow emits and stops when there is no video.
            val video = videoDao.getByXid(videoID).firstOrNull() ?: return@launch
            val animatedThumbTempFile = File(path)
            val animatedDestFile = File(video.getAnimatedThumbPath())
            AppFileUtils.copyFile(animatedThumbTempFile, animatedDestFile)

            // Remove temp file
            if (!animatedThumbTempFile.delete()) {
                log.warn("Could not delete animated thumb temp file at $path")
            }

            // Mark the animated thumb as ready
            videoDao._update(video.copy(localAnimatedThumbReady = true))
        }
    }

    override fun hasStaticThumb(videoID: String): Boolean {
        val video = Video.queryByXid(videoID).get()
        return if (video != null && video.isLocalThumbReady) {
            val thumbFile = File(video.thumbPath)
            thumbFile.exists()
        } else false
    }

    override fun hasAnimatedThumb(videoID: String): Boolean {
        val video = Video.queryByXid(videoID).get()
        return if (video != null && video.isLocalAnimatedThumbReady) {
            val animatedThumbFile = File(video.animatedThumbPath)
            animatedThumbFile.exists()
        } else false
    }

    override fun getStaticThumb(videoID: String): RawBufferIntf? {
        val video = Video.queryByXid(videoID).get()
        return if (video != null && video.isLocalThumbReady) {
            val data = AppFileUtils.readFile(File(video.thumbPath))
            val nativeBuffer = PlatformBuffer(data.size)
            // The buffer is sized to the file's bytes, and rewind returns the position to 0 after
            // put so readers start at the first byte.
            nativeBuffer.byteBuffer.put(data)
            nativeBuffer.byteBuffer.rewind()
            nativeBuffer
        } else null
    }

    override fun convertToJpgThumb(argbFrame: ByteArray, format: VideoSettings): RawBufferIntf? {
        // Returns null when the JPEG conversion yields null.
        return FrescoUtils.convertToJpg(argbFrame, format)?.let { PlatformBuffer(it) }
    }
}
