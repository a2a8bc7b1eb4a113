/*
 * Maps one row of the Room "video" table to an immutable Kotlin value that holds a video's local
 * file, upload and download progress, server tokens, prebuffer status and transcript. Each column
 * name is the property name with a leading underscore. Room reads and writes rows through this
 * class. A changed row is a new instance, for example one made with copy().
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.UploadService
import co.prisator.hbmx.mp.VideoPrebufferStatus
import co.prisator.marcopolo.models.Video

/**
 * Queries must use the table name "video" and the underscored column names such as "_id", not the
 * Kotlin property names.
 */
@Entity(
    tableName = "video"
)
data class VideoRoom(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "_id")
    val xid: String,
    @ColumnInfo(name = "_key")
    val key: String? = null,
    @ColumnInfo(name = "_localPath")
    val localPath: String? = null,
    @ColumnInfo(name = "_thumbUploadState")
    val thumbUploadState: Video.ThumbUploadState? = null,
    @ColumnInfo(defaultValue = "0", name = "_uploadAttempts")
    val uploadAttempts: Int = 0,
    @ColumnInfo(defaultValue = "0", name = "_recordCompleteTime")
    val recordCompleteTime: Long = 0,
    @ColumnInfo(name = "_videoUploadState")
    val videoUploadState: Video.VideoUploadState? = null,
    @ColumnInfo(name = "_videoDownloadState")
    val videoDownloadState: Video.VideoDownloadState? = null,
    @ColumnInfo(defaultValue = "0", name = "_duration")
    val duration: Long = 0,

    @ColumnInfo(defaultValue = "0", name = "_localCreatedAt")
    val localCreatedAt: Long = 0,

    @ColumnInfo(defaultValue = "0", name = "_userPlayStartAt")
    val userPlayStartAt: Long = 0,
    @ColumnInfo(defaultValue = "0", name = "_frontCamera")
    val frontCamera: Boolean = false,
    @ColumnInfo(defaultValue = "0", name = "_posted")
    val posted: Boolean = false,
    @ColumnInfo(defaultValue = "0", name = "_deleted")
    val deleted: Boolean = false,
    @ColumnInfo(defaultValue = "0", name = "_uploadProgress")
    val uploadProgress: Int = 0,
    @ColumnInfo(defaultValue = "0", name = "_localThumbReady")
    val localThumbReady: Boolean = false,
    @ColumnInfo(defaultValue = "0", name = "_localAnimatedThumbReady")
    val localAnimatedThumbReady: Boolean = false,
    @ColumnInfo(defaultValue = "NONE", name = "_uploadService")
    val uploadService: UploadService = UploadService.NONE,
    @ColumnInfo(name = "_speedyServer")
    val speedyServer: String? = null,
    @ColumnInfo(name = "_speedyRegion")
    val speedyRegion: String? = null,
    @ColumnInfo(name = "_speedyUrl")
    val speedyUrl: String? = null,
    @ColumnInfo(name = "_writeToken")
    val writeToken: String? = null,
    @ColumnInfo(defaultValue = "0", name = "_uploadFailover")
    val uploadFailover: Boolean = false,
    @ColumnInfo(name = "_readToken")
    val readToken: String? = null,
    @ColumnInfo(defaultValue = "0", name = "_downloadedDuration")
    val downloadedDuration: Long = 0,
    @ColumnInfo(defaultValue = "0", name = "_downloadedFileSize")
    val downloadedFileSize: Long = 0,
    @ColumnInfo(defaultValue = "0", name = "_purgedFromCache")
    val purgedFromCache: Boolean = false,
    @ColumnInfo(name = "_videoPrebufferStatus")
    val videoPrebufferStatus: VideoPrebufferStatus? = null,
    @ColumnInfo(name = "_downloadHost")
    val downloadHost: String? = null,
    @ColumnInfo(name = "_textTranscript")
    val textTranscript: String? = null,
    @ColumnInfo(defaultValue = "0", name = "_transcriptIncomplete")
    val transcriptIncomplete: Boolean = false,

    @ColumnInfo(name = "_hydrated")
    val isHydrated: Boolean? = true
)
