/*
 * Holds one picker entry and derives its content URIs from mediaId and isVideo.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class MediaPickerModel(val mediaId: Long, val thumbnail: String, val original: String,
                       val isVideo: Boolean, val videoLength: Long?,
                       val callback: MediaPickerCallback) {
    /**
     * Videos use the cached JPEG file at thumbnail, while images ignore thumbnail and load from
     * their content URI.
     */
    val thumbnailUri: Uri
        get() = if (isVideo) {
            Uri.fromFile(File(thumbnail))
        } else {
            mediaUri
        }
    /**
     * For example, an image with mediaId 7 gives the external Images collection URI with 7
     * appended.
     */
    val mediaUri: Uri
        get() = if (isVideo) {
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId)
        } else {
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId)
        }

}
