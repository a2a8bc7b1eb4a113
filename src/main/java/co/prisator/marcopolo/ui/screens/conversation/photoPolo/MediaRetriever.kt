/*
 * Queries the external media store off the main thread and turns matching image and video rows
 * into MediaPickerModel items. For each video it reuses or creates a cached JPEG of one frame, and
 * it drops the video when none can be made. Every model gets a callback that sends a tap back to
 * the constructor's OnMediaSelectedListener.
 */
package co.prisator.marcopolo.ui.screens.conversation.photoPolo

import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerCallback
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.createCursor
import java.io.File
import java.io.IOException

class MediaRetriever(private val onMediaSelectedListener: OnMediaSelectedListener): LogProducer {

    companion object {
        /**
         * Passed to createCursor with every query.
         */
        private const val MEDIA_PICKER_ITEMS_LIMIT = 100
    }

    @WorkerThread
    @Throws(IOException::class)
    fun getMedia(context: Context,
                 mediaTypes: Set<MediaType>): List<MediaPickerModel> {
        // Must run off the main thread, since it queries storage and may decode video frames.
        PlatformUtils.AssertNotMainThread()
        require(mediaTypes.isNotEmpty()) { "mediaTypes cannot be empty" }
        val list: MutableList<MediaPickerModel> = ArrayList()
        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Video.Media.DURATION)
        // Builds an OR of media-type tests: {Image, Video} gives MEDIA_TYPE=<image> OR
        // MEDIA_TYPE=<video>, with the constants' values filled in.
        val selectionFilter = mediaTypes.joinToString(separator = " OR ") {
            when (it) {
                MediaType.Image -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
                MediaType.Video -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
            }
        }
        // Each flag is true when its type is in mediaTypes, so both flags are true for {Image,
        // Video}.
        val showOnlyVideos = mediaTypes.contains(MediaType.Video)
        val showOnlyPictures = mediaTypes.contains(MediaType.Image)
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        val appContext = context.applicationContext
        // Columns are read by name from the projection above, use closes the cursor, and a null
        // cursor yields an empty list.
        appContext.createCursor(MediaStore.Files.getContentUri("external"), projection, selectionFilter, MEDIA_PICKER_ITEMS_LIMIT)?.use { cursor ->
            while (cursor.moveToNext()) {
                val mediaId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val isVideo = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                val videoLength = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                // Images always pass, but a video passes only when Video was requested and its
                // DURATION is not 0, which leaves zero-length videos out.
                if (!isVideo || (showOnlyVideos && videoLength != 0L)) {
                    val thumbPath: String? = if (isVideo) {
                        // create thumbnail path
                        val thumbPathAbsolute = File(appContext.cacheDir, "${mediaId}_thumbnail.jpg").absolutePath
                        if (File(thumbPathAbsolute).exists()) {
                            thumbPathAbsolute
                        } else {
                            // Extract the first frame of the video and cache it as a JPEG thumbnail
                            val videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId)
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(appContext, videoUri)
                                val bitmap = retriever.frameAtTime
                                if (bitmap != null) {
                                    ImageUtils.saveBitmapAsJPEG(bitmap, thumbPathAbsolute, 95)
                                    thumbPathAbsolute
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                // The failure is logged and gives null, so this video is left out
                                // of the result.
                                log.error("Unable to get video thumbnail for video uri {}; video length = {}", videoUri, videoLength, e)
                                null
                            } finally {
                                // Runs on both success and failure so the retriever's resources
                                // are freed.
                                retriever.release()
                            }
                        }
                    } else if (showOnlyPictures) {
                        path
                    } else {
                        null
                    }
                    // Rows with no thumbnail are skipped, so the result may hold fewer items than
                    // the cursor.
                    thumbPath?.let {
                        // Routes the tap to the listener method that matches the tapped model's
                        // isVideo.
                        val callback = MediaPickerCallback { mediaPickerModel ->
                            if (mediaPickerModel.isVideo) onMediaSelectedListener.onVideoSelected(mediaPickerModel) else onMediaSelectedListener.onImageSelected(mediaPickerModel)
                        }
                        list.add(MediaPickerModel(mediaId, thumbPath, path, isVideo, videoLength, callback))
                    }
                }
            }
        }
        return list
    }
}
