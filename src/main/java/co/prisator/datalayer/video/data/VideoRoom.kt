/*
 * Room entity for one row of the "video" table, keyed by a caller-supplied string xid. It records
 * a video's upload, download, thumbnail, prebuffer, cache and transcript state. The two body
 * properties are derived on read, not stored: one wraps xid in a VideoXid, and the other turns the
 * millisecond upload acknowledgement into an Instant, with zero meaning unset.
 */
package co.prisator.datalayer.video.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.hbmx.mp.UploadService
import co.prisator.hbmx.mp.VideoPrebufferStatus
import java.time.Instant

/**
 * Each defaultValue is an SQL column default, applied only when the database itself fills the
 * column, such as for rows that existed before a migration added it. Constructing the class in
 * Kotlin uses the constructor defaults instead.
 */
@Entity(tableName = "video")
data class VideoRoom(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "_id") val xid: String,
    @ColumnInfo(name = "_key") val key: String? = null,
    @ColumnInfo(name = "_localPath") val localPath: String? = null,
    @ColumnInfo(name = "_thumbUploadState") val thumbUploadState: ThumbUploadState? = null,
    @ColumnInfo(name = "_uploadAttempts", defaultValue = "0") val uploadAttempts: Int = 0,
    @ColumnInfo(name = "_recordCompleteTime", defaultValue = "0") val recordCompleteTime: Long = 0,
    @ColumnInfo(name = "_uploadAckedAt", defaultValue = "0") val uploadAckedAt: Long = 0,
    @ColumnInfo(name = "_serverUploadComplete", defaultValue = "0") val serverUploadComplete: Boolean = false,
    @ColumnInfo(name = "_videoUploadState") val videoUploadState: VideoUploadState? = null,
    @ColumnInfo(name = "_videoDownloadState") val videoDownloadState: VideoDownloadState? = null,
    @ColumnInfo(name = "_duration", defaultValue = "0") val duration: Long = 0,
    @ColumnInfo(name = "_localCreatedAt", defaultValue = "0") val localCreatedAt: Long = 0,
    @ColumnInfo(name = "_userPlayStartAt", defaultValue = "0") val userPlayStartAt: Long = 0,
    @ColumnInfo(name = "_frontCamera", defaultValue = "0") val frontCamera: Boolean = false,
    @ColumnInfo(name = "_posted", defaultValue = "0") val posted: Boolean = false,
    @ColumnInfo(name = "_deleted", defaultValue = "0") val deleted: Boolean = false,
    @ColumnInfo(name = "_uploadProgress", defaultValue = "0") val uploadProgress: Int = 0,
    @ColumnInfo(name = "_localThumbReady", defaultValue = "0") val localThumbReady: Boolean = false,
    @ColumnInfo(name = "_localAnimatedThumbReady", defaultValue = "0") val localAnimatedThumbReady: Boolean = false,
    @ColumnInfo(name = "_uploadService", defaultValue = "NONE") val uploadService: UploadService = UploadService.NONE,
    @ColumnInfo(name = "_speedyServer") val speedyServer: String? = null,
    @ColumnInfo(name = "_speedyRegion") val speedyRegion: String? = null,
    @ColumnInfo(name = "_speedyUrl") val speedyUrl: String? = null,
    @ColumnInfo(name = "_writeToken") val writeToken: String? = null,
    @ColumnInfo(name = "_uploadFailover", defaultValue = "0") val uploadFailover: Boolean = false,
    @ColumnInfo(name = "_readToken") val readToken: String? = null,
    @ColumnInfo(name = "_downloadedDuration", defaultValue = "0") val downloadedDuration: Long = 0,
    @ColumnInfo(name = "_downloadedFileSize", defaultValue = "0") val downloadedFileSize: Long = 0,
    @ColumnInfo(name = "_purgedFromCache", defaultValue = "0") val purgedFromCache: Boolean = false,
    @ColumnInfo(name = "_videoPrebufferStatus") val videoPrebufferStatus: VideoPrebufferStatus? = null,
    @ColumnInfo(name = "_downloadHost") val downloadHost: String? = null,
    @ColumnInfo(name = "_textTranscript") val textTranscript: String? = null,
    @ColumnInfo(name = "_transcriptIncomplete", defaultValue = "0") val transcriptIncomplete: Boolean = true,
    @ColumnInfo(name = "_hydrated") val isHydrated: Boolean? = true
) {
    // Has a getter and no backing field, so Room maps no column for it. Each access builds a new
    // VideoXid from xid.
    val vxid: VideoXid
        get() = VideoXid(xid)
    // Reads uploadAckedAt as epoch milliseconds; for example, a stored 1500 yields an Instant 1.5
    // seconds after the epoch.
    val uploadAckedAtInstant: Instant?
        get() = if (uploadAckedAt == 0L) {
            // Zero is the column default, so it is treated as never acknowledged rather than as
            // the epoch itself.
            null
        } else {
            Instant.ofEpochMilli(uploadAckedAt)
        }
}
