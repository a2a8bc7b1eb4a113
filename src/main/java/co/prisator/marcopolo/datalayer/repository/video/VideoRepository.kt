/*
 * Keeps video rows in a Room DAO in step with the files and transfers tied to them: it creates
 * rows, exposes them as flows, and deletes or purges them. Every delete or purge reads the row
 * once and runs the DAO change on a new AppRoomOrmliteTransaction. It then calls refreshOrmLite,
 * cancels transmissions and removes the video package before clearing thumbnail files under
 * filesDir. Thumbnail paths come from the row's key, while the local video path comes from the
 * UUID string that the xid maps to.
 */
package co.prisator.marcopolo.datalayer.repository.video

import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.datalayer.video.domain.VideoRepositoryIntf
import co.prisator.datalayer.video.domain.VideoThumbUrls
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ImageManagerIntf
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.hbmx.mp.UploadService
import co.prisator.hbmx.mp.VideoPackageManagerIntf
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.marcopolo.datalayer.repository.AppRoomOrmliteTransaction
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.XIDUtils
import java.io.File
import java.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * imageManager is nullable; without it, every animated-thumbnail flow is a single null.
 */
class VideoRepository(
    private val dao: VideoDao,
    private val transmissionManager: TransmissionManager,
    private val videoPackageManager: VideoPackageManagerIntf,
    private val environmentUrlIntf: EnvironmentUrlIntf,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    private val xids: XidsIntf,
    private val xidUtils: XIDUtils,
    private val clock: Clock,
    private val imageManager: ImageManagerIntf?,
    private val videoUrlResolver: VideoUrlResolver
) : VideoRepositoryIntf, LogProducer {

    /**
     * Null emissions are dropped, so an unknown xid yields a flow that emits nothing rather than
     * an error.
     */
    override fun getBy(videoXid: String) = dao.getByXid(videoXid).filterNotNull()

    override suspend fun createEmpty(
        xid: String?,
        updateOrmLite: Boolean,
        update: (VideoRoom) -> VideoRoom
    ): VideoRoom? {
        // A supplied xid marks a video that arrives from elsewhere (upload NOT_READY, download
        // COMPLETE); a null xid creates a fresh local one (upload COMPLETE, download READY).
        val videoXid = xid ?: xids.createVideoXid()
        val uploadState: VideoUploadState = if (xid != null) VideoUploadState.NOT_READY else VideoUploadState.COMPLETE
        val downloadState: VideoDownloadState = if (xid != null) VideoDownloadState.COMPLETE else VideoDownloadState.READY
        val isEmpty = xid == null
        // If fromXID returns null, both key and localPath stay null in the stored row.
        val map = xidUtils.fromXID(videoXid)
        val uuidXid = map?.toString()
        val localPath = uuidXid?.let { toLocalPath(it) }

        // The caller's update receives the default row, and its result is what gets stored and
        // returned, so it may override any field set here.
        val video = update(
            VideoRoom(
                xid = videoXid,
                key = uuidXid,
                localPath = localPath,
                videoUploadState = uploadState,
                videoDownloadState = downloadState,
                localCreatedAt = clock.instant().toEpochMilli(),
                uploadService = UploadService.NONE,
            )
        )
        val rows = dao.upsert(video)

        // A row count of zero is treated as failure: the error is logged, null is returned and
        // OrmLite is not touched.
        if (rows > 0) {
            if (updateOrmLite) {
                // Registering the stored row on a new transaction and refreshing lets the OrmLite
                // side pick up the insert.
                transactionFactory.newInstance().run {
                    register(video)
                    refreshOrmLite()
                }
            }

            return video
        } else {
            log.error("Failed to insert VideoRoom on DB: ${video.xid}")
            return null
        }
    }

    /**
     * For filesDir /data/files and UUID abc this gives /data/files/abc.mp4.
     */
    private fun toLocalPath(videoId: String) = "${environmentUrlIntf.filesDir.absolutePath}${File.separator}$videoId.mp4"

    /**
     * A non-null result from createAnimatedThumbFromSvp gives a single null. Otherwise the gif
     * path is re-emitted on each row change while localAnimatedThumbReady is true, and null is
     * emitted while it is false.
     */
    override suspend fun createAnimatedThumb(videoXid: String) = imageManager?.run {
        val gifRenderCreated = createAnimatedThumbFromSvp(videoXid) != null
        if (gifRenderCreated) {
            flowOf(null)
        } else {
            dao.getByXid(videoXid)
                .filterNotNull()
                .map { video -> if (video.localAnimatedThumbReady) getAnimatedThumbPath(video) else null }
        }
    } ?: flowOf(null)

    /**
     * A missing row raises an assertion failure and returns. The thumbnail files are located from
     * the Video model's own paths, not from the row.
     */
    suspend fun delete(video: Video, reason: TxCancelReason) {
        val videoRoom = dao.getByXid(video.xid).first()
        if (videoRoom == null) {
            PlatformUtils.AssertionFailure("Failed to find Room Video with xid: ${video.xid}")
            return
        }
        val dataTransactionRoom = AppRoomOrmliteTransaction()
        val deleted = dao.delete(videoRoom, dataTransactionRoom)
        // The refresh runs whether or not the DAO reported a deletion; transfers, package and
        // files are cleared only when it did.
        dataTransactionRoom.refreshOrmLite()
        if (deleted) {
            transmissionManager.cancelOperationsForVideo(video.xid, reason)
            videoPackageManager.remove(video.xid)

            val thumbFile = File(video.thumbPath)
            if (thumbFile.exists()) {
                thumbFile.delete()
            }

            val animatedThumbFile = File(video.animatedThumbPath)
            if (animatedThumbFile.exists()) {
                animatedThumbFile.delete()
            }
        }
    }

    /**
     * Both thumbnail paths are derived from the row read before deletion, because the row is gone
     * afterwards.
     */
    override suspend fun delete(videoXid: String, reason: TxCancelReason) {
        val videoRoom = dao.getByXid(videoXid).first()
        if (videoRoom == null) {
            PlatformUtils.AssertionFailure("Failed to find Room Video with xid: ${videoXid}")
            return
        }
        val dataTransactionRoom = AppRoomOrmliteTransaction()
        val deleted = dao.delete(videoRoom, dataTransactionRoom)
        dataTransactionRoom.refreshOrmLite()
        if (deleted) {
            transmissionManager.cancelOperationsForVideo(videoXid, reason)
            videoPackageManager.remove(videoXid)

            val thumbFile = File(getThumbPath(videoRoom))
            if (thumbFile.exists()) {
                thumbFile.delete()
            }

            val animatedThumbFile = File(getAnimatedThumbPath(videoRoom))
            if (animatedThumbFile.exists()) {
                animatedThumbFile.delete()
            }
        }
    }

    /**
     * Videos are purged one after another; a row missing for one video only asserts and the loop
     * moves on.
     */
    suspend fun purgeAllFromCache(reason: TxCancelReason) {
        val videos = dao.all()
        videos.forEach {
            purgeFromCache(it, reason)
        }
    }

    /**
     * Unlike delete, purging does not depend on a DAO result and removes only the animated
     * thumbnail, so the static thumbnail file stays.
     */
    suspend fun purgeFromCache(video: Video, reason: TxCancelReason) {
        val videoRoom = dao.getByXid(video.xid).first()
        if (videoRoom == null) {
            PlatformUtils.AssertionFailure("Failed to find Room Video with xid: ${video.xid}")
            return
        }
        val dataTransactionRoom = AppRoomOrmliteTransaction()
        dao.purgeFromCache(videoRoom, dataTransactionRoom)
        dataTransactionRoom.refreshOrmLite()
        transmissionManager.cancelOperationsForVideo(video.xid, reason)
        videoPackageManager.remove(video.xid)

        val animatedThumbFile = File(video.animatedThumbPath)
        if (animatedThumbFile.exists()) {
            animatedThumbFile.delete()
        }
    }

    /**
     * Looks up the row and hands off to the VideoRoom overload, which derives the gif path from
     * the row's key.
     */
    override suspend fun purgeFromCache(videoXid: String, reason: TxCancelReason) {
        val videoRoom = dao.getByXid(videoXid).first()
        if (videoRoom == null) {
            PlatformUtils.AssertionFailure("Failed to find Room Video with xid: ${videoXid}")
            return
        }
        purgeFromCache(videoRoom, reason)
    }

    suspend fun purgeFromCache(videoRoom: VideoRoom, reason: TxCancelReason) {
        val dataTransactionRoom = AppRoomOrmliteTransaction()
        dao.purgeFromCache(videoRoom, dataTransactionRoom)
        dataTransactionRoom.refreshOrmLite()
        transmissionManager.cancelOperationsForVideo(videoRoom.xid, reason)
        videoPackageManager.remove(videoRoom.xid)

        val animatedThumbFile = File(getAnimatedThumbPath(videoRoom))
        if (animatedThumbFile.exists()) {
            animatedThumbFile.delete()
        }
    }

    /**
     * Each new row emission replaces the previous combined flow. combine emits only after both the
     * resolver's URL flow and the animated-thumb flow have produced a value.
     */
    override suspend fun getVideoThumbUrl(videoXid: String) = dao.getByXid(videoXid).filterNotNull().flatMapLatest { videoRoom ->
        videoUrlResolver.getThumbUrl(videoRoom.vxid).combine(createAnimatedThumb(videoRoom.xid)) { thumbUrl, animatedThumbPath ->
            VideoThumbUrls(thumbUrl = thumbUrl, animatedThumbUrl = animatedThumbPath)
        }
    }

    /**
     * The key plus ".jpg" goes through getFilenameFromKey and is placed directly under filesDir.
     */
    private fun getThumbPath(video: VideoRoom): String {
        val fileName = AppFileUtils.getFilenameFromKey(video.key + ".jpg")
        return environmentUrlIntf.filesDir.toString() + File.separator + fileName
    }

    /**
     * Same layout as getThumbPath, differing only in the ".gif" suffix; both delete and purge rely
     * on it to find the animated file.
     */
    private fun getAnimatedThumbPath(video: VideoRoom): String {
        val fileName = AppFileUtils.getFilenameFromKey(video.key + ".gif")
        return environmentUrlIntf.filesDir.toString() + File.separator + fileName
    }
}
