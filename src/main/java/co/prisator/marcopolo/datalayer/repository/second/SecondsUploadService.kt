/*
 * Keeps locally made Seconds, either a recorded video or a text card, in a Room table and uploads
 * them one at a time in the background. enqueueUpload and createCard insert a row and then signal
 * a conflated channel. start must run for anything to upload: its loop reads the next pending row,
 * uploads it through triggerUpload, and on success signals itself again so the queue drains. On
 * failure a second loop waits five minutes and then signals again. Videos with a video xid go
 * through the pony upload, thumbnail and create calls; other videos use one create call, and cards
 * use createCard.
 */
package co.prisator.marcopolo.datalayer.repository.second

import android.content.Context
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.awaitTask
import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondWebService
import co.prisator.datalayer.seconds.data.SecondsApiException
import co.prisator.datalayer.seconds.data.Type
import co.prisator.datalayer.seconds.data.videoName
import co.prisator.datalayer.video.data.ThumbUploadState
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.makeSxid
import co.prisator.hbmx.makeXid
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.secondsContent.PonyWebService
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsVideoCache
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.SimpleFileManager
import java.io.File
import java.io.FileNotFoundException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.first

class SecondsUploadService(
    private val dao: SecondDao = RoomStack.database.secondDao(),
    private val webService: SecondWebService = MPApplication.getInstance().appComponent.secondWebService,
    private val ponyWebService: PonyWebService = MPApplication.getInstance().appComponent.ponyWebService,
    private val secondsVideoCache: SecondsVideoCache = SecondsVideoCache,
    private val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    private val context: Context = MPApplication.getInstance().applicationContext,
    private val analyticTracker: AnalyticTracker? = MPApplication.getInstance().appComponent.analyticTracker
) : SecondsUploadServiceIntf, LogProducer {

    /**
     * Holds only the draining loop started in start; the Job of the retry loop is not stored.
     */
    private var job: Job? = null

    private val fileManager: SimpleFileManager by lazy {
        SimpleFileManager(context, "SecondUploads")
    }

    /**
     * With a SupervisorJob, a failure in one launched loop does not cancel the other loop or the
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Conflated, so many signals sent while an upload runs become one wake-up. Nothing is lost,
     * because each wake-up asks the dao for the next pending row again. For example, three
     * enqueues during one upload leave a single signal.
     */
    private val channel: Channel<Unit> = Channel(Channel.CONFLATED)

    /**
     * Also conflated, so several failures within the five-minute wait give only one delayed
     * wake-up.
     */
    private val retry = Channel<Unit>(Channel.CONFLATED)

    override fun start() {
        job = scope.launch {
            channel.consumeEach {
                // When there is no pending row, nothing is sent, and the loop sleeps until the
                // next enqueue, createCard or triggerPending.
                val nextPendingUpload = dao.getNextPendingUpload().first()
                    ?: return@consumeEach

                val result = triggerUpload(nextPendingUpload)

                // triggerUpload also returns success after marking an unretryable or fileless row,
                // so the loop goes on to the next row right away instead of waiting.
                if (result.isSuccess) {
                    channel.trySend(Unit)
                }
                if (result.isFailure) {
                    retry.trySend(Unit)
                }
            }
        }
        scope.launch {
            retry.consumeEach {
                // The delay runs inside the consumer, so failures during the wait are conflated
                // into the one pending retry signal.
                delay(5.toDuration(DurationUnit.MINUTES))
                channel.trySend(Unit)
            }
        }
    }

    /**
     * A signal sent before start is kept in the conflated buffer and is consumed once the loop
     * begins.
     */
    override fun triggerPending() {
        scope.launch {
            channel.trySend(Unit)
        }
    }

    /**
     * Creates the local Video first, then moves the file into the uploads directory under the
     * Second's video name. If the move returns null, the call returns a failure before any row is
     * inserted or any signal sent.
     */
    override suspend fun enqueueUpload(videoFile: File): Result<SecondRoom> = withContext(Dispatchers.IO) {
        val video = Video.createLocalSecondsVideo(makeXid()).awaitTask()

        val secondRoom = SecondRoom(
            secondXid = makeSxid(),
            publisherXid = userManager.getCurrentUser()!!.xid!!,
            videoXid = video?.xid,
        )

        val file = fileManager.moveToDirectory(videoFile, secondRoom.videoName)

        if (file == null) {
            val error = FileNotFoundException("The Second video was not found - ${videoFile.path}")
            log.error("Error trying to create Second", error)
            return@withContext Result.failure(error)
        }

        // The thumbnail and video are cached before the insert, so they are ready before the
        // upload loop can pick up the row.
        secondsVideoCache.cacheSecondThumb(file, secondRoom)
        secondsVideoCache.cacheVideo(file, secondRoom)

        dao.insert(secondRoom)

        // The signal comes after the insert, so the woken loop can find the new row.
        channel.trySend(Unit)

        Result.success(secondRoom)
    }

    override suspend fun createCard(text: String, color: Color): SecondRoom = withContext(Dispatchers.IO) {
        val second = SecondRoom(
            secondXid = makeSxid(),
            publisherXid = userManager.getCurrentUser()!!.xid!!,
            text = text,
            color = color
        )

        dao.insert(second)
        channel.trySend(Unit)

        second
    }

    /**
     * Returns failure only for retryable errors. Unretryable API errors and missing files are
     * handled here, and the call then returns success.
     */
    private suspend fun triggerUpload(second: SecondRoom): Result<Unit> {
        return try {
            log.debug("trigger upload sxid=${second.secondXid}")
            if (second.type == Type.Video) {
                val fileToUpload = fileManager.getFileNamed(second.videoName)

                if (fileToUpload != null && fileToUpload.exists()) {
                    // A video xid means the pony path. A null xid means the whole file goes in one
                    // create call, passed as a retry.
                    if (second.videoXid != null) {
                        val video = Video.queryByXid(second.videoXid!!).awaitTask()

                        // If no cached thumbnail is found, a new one is made from the file being
                        // uploaded.
                        val secondThumbBytes = secondsVideoCache.loadSecondThumb(second)
                            ?: secondsVideoCache.cacheSecondThumb(fileToUpload, second)

                        upload(second, video!!, fileToUpload, secondThumbBytes)
                    } else {
                        upload(second, fileToUpload, true)
                    }
                } else {
                    log.warn(
                        "File does not exist ${second.videoName}, nothing to upload! sxid=${second.secondXid}"
                    )
                    // The file is missing, so the row is marked as uploaded instead of being
                    // reported as a failure.
                    dao.markAsUploaded(second.secondXid, second.publisherXid)
                }
            } else {
                uploadCard(second)
            }

            Result.success(Unit)
        } catch (e: SecondsApiException) {
            log.error("failed to upload sxid=${second.secondXid}", e)
            // A non-null unretryable code marks the row as will-not-upload, sends an analytics
            // event, and counts as success. Other API errors give a failure, which leads to a
            // retry in five minutes.
            e.unretryableErrorCode
                ?.let { errorCode ->
                    log.warn("unretryable upload failure code=$errorCode sxid=${second.secondXid}")
                    dao.markWillNotUpload(second.secondXid, second.publisherXid)
                    analyticTracker?.track(
                        AnalyticSchema.Sec.UploadError(
                            sxid = second.secondXid,
                            error = e.errorMessage,
                            httpCode = errorCode.toInt()
                        )
                    )

                    Result.success(Unit)
                } ?: Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log.error("failed to upload sxid=${second.secondXid}", e)
            Result.failure(e)
        }
    }

    @Throws(SecondsApiException::class)
    private suspend fun upload(second: SecondRoom, videoFile: File, isRetry: Boolean) {
        val digest = webService.create(
            second,
            file = videoFile,
            isRetry
        ).getOrThrow()

        // The local file is deleted only after the server digest has been stored.
        dao.updateDigestAndUploadNeeded(second.secondXid, second.publisherXid, digest.digest)
        log.debug("Updated second with new digest ${digest.digest}")

        // Clean up
        fileManager.deleteFileNamed(second.videoName)
        log.info("Created second on server ${second.secondXid}")
    }

    @Throws(SecondsApiException::class)
    private suspend fun upload(
        second: SecondRoom,
        video: Video,
        videoFile: File,
        thumbBytes: ByteArray?,
    ) {
        val writeToken = PlatformUtils.AssertNonnull(video.writeToken) {
            "Pony upload missing write token"
        }

        log.info("pony upload video_id=${video.xid} sxid=${second.secondXid}")
        // The steps run in order: the video, then the thumbnail, then creating the Second, then
        // storing the digest, then updating the local Video. Any getOrThrow that fails stops the
        // later steps, and the retry starts again from the pony upload.
        ponyWebService.upload(
            video.xid,
            writeToken,
            videoFile
        ).getOrThrow()

        log.info("thumb upload video_id=${video.xid} sxid=${second.secondXid}")
        // A null thumbnail skips only the thumbnail upload; creating the Second still goes ahead.
        if (thumbBytes != null) {
            webService.uploadThumb(video.xid, thumbBytes).getOrThrow()
        }

        log.info("create second video_id=${video.xid} sxid=${second.secondXid}")
        val createResponse = webService.createForPonyVideo(second, video.xid).getOrThrow()

        val responseDigest = PlatformUtils.AssertNonnull(createResponse.digest) {
            "Create failed to return digest"
        }

        dao.updateDigestAndUploadNeeded(second.secondXid, second.publisherXid, responseDigest)

        // The local Video is marked complete only after the server has returned a digest.
        video.thumbUploadState = ThumbUploadState.COMPLETE
        video.videoUploadState = VideoUploadState.COMPLETE
        video.update().await()

        log.info("Created on server video_id=${video.xid} sxid=${second.secondXid}")
    }

    @Throws(SecondsApiException::class)
    private suspend fun uploadCard(card: SecondRoom) {
        // Guards against a non-card row: it logs and returns normally, so triggerUpload reports
        // success.
        if (card.type != Type.Card) {
            log.error("Tried to upload Second as Card ${card.secondXid}")
            return
        }

        log.info("create card sxid=${card.secondXid}")
        webService.createCard(card).getOrThrow()
        dao.markAsUploaded(card.secondXid, card.publisherXid)

        log.info("Created card on server sxid=${card.secondXid}")
    }
}
