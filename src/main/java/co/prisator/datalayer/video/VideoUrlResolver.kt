/*
 * Turns video and image identifiers into displayable URLs. The Flow overload watches the video row
 * by xid and maps each emission through the per-video resolver. That resolver prefers a local file
 * URI when localThumbReady is set and the file exists. Otherwise it falls back to a remote
 * thumbnail URL built by RestApiIntf, or returns null.
 */
package co.prisator.datalayer.video

import android.net.Uri

import co.prisator.common.utils.FileUtils
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.mp.RestApiIntf

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class VideoUrlResolver
constructor(
    private val filesDirPath: String,
    private val videoDao: VideoDao,
    private val restApi: RestApiIntf
) {

    fun getThumbUrl(videoXid: VideoXid?): Flow<String?> {
        if (videoXid == null) {
            // A null id yields a flow that emits null once.
            return flowOf(null)
        }
        return videoDao
            .getByXid(videoXid.value)
            .map {
                getThumbUrl(it)
            }
    }

    fun getThumbUrl(video: VideoRoom?): String? {
        if (video == null) {
            return null
        }

        if (video.localThumbReady) {
            val thumbPath = getThumbPath(video) ?: return null
            val file = File(thumbPath)
            // If the flag is set but the file is missing, resolution falls through to the remote
            // URL.
            if (file.exists()) {
                return Uri.fromFile(file).toString()
            }
        }

        return getRemoteThumbURL(video)
    }

    fun getRemoteThumbURL(video: VideoRoom): String? {

        // Only videos whose upload is COMPLETE get a remote thumbnail URL. Any other state returns
        // null.
        if (video.videoUploadState == VideoUploadState.COMPLETE) {
            return restApi.thumbUrlForVideoIDAndToken(video.xid, video.readToken)
        }

        return null
    }

    fun getImageUrl(imageXid: String?): String? {
        if (imageXid != null) {
            return restApi.iconUrlForImageID(imageXid)
        }
        return null
    }

    private fun getThumbPath(video: VideoRoom): String? {
        // The local thumbnail path is filesDirPath, the platform separator, then the filename
        // FileUtils derives from the key plus ".jpg".
        val filename = FileUtils.getFilenameFromKey("${video.key}.jpg")
        return "$filesDirPath${File.separator}$filename"
    }
}
