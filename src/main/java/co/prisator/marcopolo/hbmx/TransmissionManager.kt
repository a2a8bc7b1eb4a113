/*
 * Connects the app's models (Message, Reaction, VideoResponse, Video, Conversation) to the
 * transmission manager obtained from HbmxStatic. VideoUpload wraps one owner object and converts
 * its Video's stored upload fields to and from VideoUploadAttributes. VideoUploadTable decides
 * which owner is uploaded next. The callback overrides answer the transmission manager's questions
 * about what to download next and keep the keep-alive count, while the public methods start
 * uploads, downloads, cancellations and resets, many of them inside Task.submit. One shared
 * instance comes from getInstance, and its constructor requires the transmission manager to exist
 * already.
 */
package co.prisator.marcopolo.hbmx

import androidx.annotation.WorkerThread
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.video.data.ThumbUploadState
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.HbmxStatic
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.DataLayerIntf
import co.prisator.hbmx.mp.DownloadNotifyIntf
import co.prisator.hbmx.mp.DownloadRequest
import co.prisator.hbmx.mp.MessageIntf
import co.prisator.hbmx.mp.MessageOpsIntf
import co.prisator.hbmx.mp.ReactionIntf
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.hbmx.mp.TxManagerCallbackIntf
import co.prisator.hbmx.mp.TxManagerIntf
import co.prisator.hbmx.mp.VideoIntf
import co.prisator.hbmx.mp.VideoResponseIntf
import co.prisator.hbmx.mp.VideoUploadAttributes
import co.prisator.hbmx.mp.VideoUploadFields
import co.prisator.hbmx.mp.VideoUploadIntf
import co.prisator.hbmx.mp.VideoUploadTableIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.services.KeepAliveService
import co.prisator.marcopolo.utils.FrescoUtils
import java.time.Instant
import org.slf4j.LoggerFactory

/**
 * The constructor is private, so getInstance is the only way to get an instance.
 */
class TransmissionManager private constructor() : TxManagerCallbackIntf {
    /**
     * Set once in init; every upload, download, notify and cancel call below is delegated to it.
     */
    private val _txManager: TxManagerIntf

    init {
        val txManager = HbmxStatic.applicationIntf.transmissionManager
        PlatformUtils.AssertNonnull(txManager)
        // Even if the assertion returns, the !! throws NullPointerException when no transmission
        // manager was set up, so construction never finishes with a null field.
        _txManager = txManager!!
    }

    /**
     * Exactly one of message, reaction and videoResponse is set, chosen by the constructor used,
     * and the private setters keep it fixed afterwards.
     */
    class VideoUpload : VideoUploadIntf {
        var message: Message? = null
            private set
        var reaction: Reaction? = null
            private set
        var videoResponse: VideoResponse? = null
            private set

        internal constructor(message: Message) {
            this.message = message
        }

        /**
         * Checks message, then reaction, then videoResponse; it returns null only when the set
         * owner has no video.
         */
        fun getVideo(): Video? {
            return when {
                message != null -> {
                    message!!.video
                }
                reaction != null -> {
                    reaction!!.video
                }
                videoResponse != null -> {
                    videoResponse!!.video
                }
                else -> {
                    null
                }
            }
        }

        /**
         * True for every state except READY, so READY_TO_CONTINUE, UNRECOVERABLE and COMPLETE all
         * count as a resume.
         */
        fun isResume(): Boolean {
            val video = getVideo()
            PlatformUtils.AssertNonnull(video)
            return video!!.videoUploadState != VideoUploadState.READY
        }

        /**
         * Only UNRECOVERABLE counts as failed; READY_TO_CONTINUE is resumable, not failed.
         */
        fun hasFailed(): Boolean {
            val video = getVideo()
            PlatformUtils.AssertNonnull(video)
            return video!!.videoUploadState == VideoUploadState.UNRECOVERABLE
        }

        internal constructor(reaction: Reaction) {
            this.reaction = reaction
        }

        internal constructor(response: VideoResponse) {
            this.videoResponse = response
        }

        /**
         * Takes a snapshot of the video's stored upload fields for the transmission manager;
         * changes come back only through commit.
         */
        override fun getAttributes(): VideoUploadAttributes {
            val video = getVideo()
            PlatformUtils.AssertNonnull(video)
            val localPath = video!!.localPath
            val service = video.uploadService
            val attempts = video.uploadAttempts
            val resume = isResume()
            val failed = hasFailed()
            // Force is always reported as false, and commit never writes it back.
            val force = false
            val progress = video.uploadProgress
            // Reported as uploaded only in the COMPLETE thumbnail state; every other state reads
            // as not uploaded.
            val thumbUploaded = video.thumbUploadState === ThumbUploadState.COMPLETE
            val speedyServer = video.speedyServer
            val speedyRegion = video.speedyRegion
            val speedyUrl = video.speedyUrl
            val writeToken = video.writeToken
            val nullableLongUploadAckedAt = video.uploadAckedAt
            // The stored value is epoch milliseconds, for example 1500 becomes the Instant 1.5
            // seconds after the epoch; null stays null.
            val uploadAckedAt = nullableLongUploadAckedAt?.let{
                Instant.ofEpochMilli(it)
            } ?: null

            val serverUploadComplete = video.serverUploadComplete

            return VideoUploadAttributes(localPath, service, attempts, resume, failed, force, progress, thumbUploaded,
                speedyServer, speedyRegion, speedyUrl, writeToken, uploadAckedAt, serverUploadComplete)
        }

        /**
         * Writes only the fields named in the set, then saves the video once; fields not in the
         * set keep their stored values.
         */
        override fun commit(attributes: VideoUploadAttributes, fields: HashSet<VideoUploadFields>) {
            val video: Video? = getVideo()
            PlatformUtils.AssertNonnull(video)
            for (field in fields) {
                when(field) {
                    VideoUploadFields.LOCAL_PATH -> {
                        // The local path is read in getAttributes but never written back from
                        // attributes.
                        Unit // Nothing
                    }
                    VideoUploadFields.SERVICE -> {
                        video!!.uploadService = attributes.getService()
                    }
                    VideoUploadFields.SPEEDY_SERVER -> {
                        video!!.speedyServer = attributes.getSpeedyServer()
                    }
                    VideoUploadFields.SPEEDY_REGION -> {
                        video!!.speedyRegion = attributes.getSpeedyRegion()
                    }
                    VideoUploadFields.SPEEDY_URL -> {
                        video!!.speedyUrl = attributes.getSpeedyUrl()
                    }
                    VideoUploadFields.WRITE_TOKEN -> {
                        video!!.writeToken = attributes.getWriteToken()
                    }
                    VideoUploadFields.FAILED -> {
                        // Failure is stored in the upload state: true gives UNRECOVERABLE
                        // (hasFailed true), and false gives READY_TO_CONTINUE (isResume true,
                        // hasFailed false).
                        video!!.videoUploadState = if (attributes.getFailed()) VideoUploadState.UNRECOVERABLE else VideoUploadState.READY_TO_CONTINUE
                    }
                    VideoUploadFields.FORCE -> {
                        // Nothing (Ignore)
                    }
                    VideoUploadFields.PROGRESS -> {
                        video!!.uploadProgress = attributes.getProgress()
                    }
                    VideoUploadFields.THUMBNAIL_UPLOADED -> {
                        // Only a true flag marks the thumbnail COMPLETE; false puts it back to
                        // READY.
                        video!!.thumbUploadState = if (attributes.getThumbnailUploaded()) ThumbUploadState.COMPLETE else ThumbUploadState.READY
                    }
                    VideoUploadFields.ATTEMPTS -> {
                        video!!.uploadAttempts = attributes.getAttempts()
                    }
                    VideoUploadFields.RESUME -> {
                        // Resume shares the upload state with FAILED: false gives READY, so the
                        // next getAttributes reports resume as false.
                        video!!.videoUploadState = if (attributes.getResume()) VideoUploadState.READY_TO_CONTINUE else VideoUploadState.READY
                    }
                    VideoUploadFields.UPLOAD_ACKED_AT -> {
                        // Converted back to epoch milliseconds; a null Instant clears the stored
                        // value.
                        video!!.uploadAckedAt = attributes.getUploadAckedAt()?.toEpochMilli()
                    }
                    VideoUploadFields.SERVER_UPLOAD_COMPLETE -> {
                        // Nothing (Ignore)
                    }
                }
            }
            // A single save after all fields; await blocks the calling thread until it finishes.
            video!!.update().await()
        }

        override fun getVideoIntf(): VideoIntf? {
            return getVideo()
        }

        override fun getMessageIntf(): MessageIntf? {
            return message
        }

        override fun getReactionIntf(): ReactionIntf? {
            return reaction
        }

        override fun getVideoResponseIntf(): VideoResponseIntf? {
            return videoResponse
        }

        /**
         * Marks the video's upload as COMPLETE and saves it, rather than removing a record; the
         * private upload method then leaves that state alone.
         */
        override fun deleteObject() {
            val video = getVideo()
            PlatformUtils.AssertNonnull(video)
            video!!.videoUploadState = VideoUploadState.COMPLETE
            video.update().await()
        }

    }

    /**
     * Chooses the next owner whose video needs uploading, by querying the models.
     */
    class VideoUploadTable : VideoUploadTableIntf {
        /**
         * Uses the narrowest search: no force and no cleanup or restart candidates.
         */
        override fun hasVideoToUpload(conversationID: String?): Boolean {
            return getVideoToUpload(conversationID, false, false) != null
        }

        override fun queryOrCreateForMessage(message: MessageIntf?, filePath: String): VideoUploadIntf? {
            // Calling this raises an assertion failure and always gives null.
            PlatformUtils.AssertionFailure("test interface, not supported")
            return null
        }

        /**
         * Search order: the earliest message of the given conversation, then the earliest message
         * from the same query with no conversation, then the earliest reaction, then the earliest
         * video response. Each get() blocks until its query finishes.
         */
        override fun getVideoToUpload(conversationID: String?, force: Boolean, includeCleanupAndRestarts: Boolean): VideoUploadIntf? {
            // Attempt to fetch any videos belonging to the conversation ID first
            if (conversationID != null) {
                val conversation = Conversation.queryByXid(conversationID).get()

                if (conversation != null) {
                    val oldestMessage = Conversation.queryEarliestMessageNeedingUpload(conversation, includeCleanupAndRestarts).get()

                    if (oldestMessage != null) {
                        return VideoUpload(oldestMessage)
                    }
                }
            }

            // Also reached when the ID is null, when no conversation matches, or when that
            // conversation has nothing to upload.
            val oldestMessage = Conversation.queryEarliestMessageNeedingUpload(null, includeCleanupAndRestarts).get()

            if (oldestMessage != null) {
                return VideoUpload(oldestMessage)
            }

            val oldestReaction = Message.queryEarliestReactionNeedingUpload(includeCleanupAndRestarts).get()

            if (oldestReaction != null) {
                return VideoUpload(oldestReaction)
            }

            val oldestResponse = VideoResponse.queryEarliestResponseNeedingUpload(includeCleanupAndRestarts).get()

            return oldestResponse?.let {
                VideoUpload(it)
            } ?: null
        }
    }


    ///// TxManagerCallbackIntf Implementation

    override fun localPathForVideoID(videoID: String): String {
        // Delegates to Video so the transmission manager and the models resolve file paths the
        // same way.
        return Video.localPathForVideoID(videoID)
    }

    @WorkerThread
    override fun getNextIfPrepNeeded(messageIntf: MessageIntf?): DownloadRequest? {
        // Looks up the message after the given one in its conversation and returns a request only
        // if that message's video is in the READY download state; otherwise null.
        PlatformUtils.AssertNotMainThread()
        // An argument that is not a Message throws ClassCastException here.
        val message = messageIntf as Message?
        PlatformUtils.AssertNonnull(message)
        val conversation = message!!.getConversation()
        PlatformUtils.AssertNonnull(conversation)
        val nextMessage = conversation.queryNextMessage(message).get()
        if (nextMessage != null) {
            val video = nextMessage.video
            if (video != null) {
                if (video.videoDownloadState == VideoDownloadState.READY) {
                    return nextMessage.createMP4DownloadRequest()
                }
            }
        }
        return null
    }

    @WorkerThread
    override fun getEarliestUnwatchedIfPrepNeeded(conversationID: String): DownloadRequest? {
        PlatformUtils.AssertNotMainThread()
        // A conversation ID that matches nothing gives null instead of an error.
        val conversation = Conversation.queryByXid(conversationID).get()
        if (conversation == null) {
            return null
        }

        // Checks only the earliest unviewed message; if its video is not READY the result is null,
        // even when later messages need prep.
        val message = conversation.queryEarliestUnviewedMessage().get()
        if (message != null) {
            val video = message.video
            if (video != null) {
                if (video.videoDownloadState == VideoDownloadState.READY) {
                    return message.createMP4DownloadRequest()
                }
            }
        }
        return null
    }

    @WorkerThread
    override fun getEarliestUnwatchedNeedingPrep(conversationID: String): DownloadRequest? {
        PlatformUtils.AssertNotMainThread()
        val conversation = Conversation.queryByXid(conversationID).get()
        if (conversation == null) {
            return null
        }

        // Unlike the If variant, the query itself looks for the earliest unviewed message that
        // needs prep, so no state check follows.
        val message = conversation.queryEarliestUnviewedMessageNeedingPrep().get()
        if (message != null) {
            return message.createMP4DownloadRequest()
        }
        return null
    }

    @WorkerThread
    override fun getEarliestUnwatchedIfDownloadNeeded(conversationID: String): DownloadRequest? {
        PlatformUtils.AssertNotMainThread()
        val conversation = Conversation.queryByXid(conversationID).get()
        if (conversation == null) {
            return null
        }

        val message = conversation.queryEarliestUnviewedMessage().get()

        if (message != null) {
            val video = message.video
            if (video != null) {
                // Any download state except COMPLETE qualifies, so this is broader than the prep
                // check, which needs READY.
                if (video!!.videoDownloadState != VideoDownloadState.COMPLETE) {
                    return message.createMP4DownloadRequest()
                }
            }
        }
        return null
    }

    @WorkerThread
    override fun getEarliestUnwatchedNeedingDownload(conversationID: String): DownloadRequest? {
        PlatformUtils.AssertNotMainThread()
        val conversation = Conversation.queryByXid(conversationID).get()
        if (conversation == null) {
            return null
        }

        // The query picks the earliest unviewed message that needs a download, so no state check
        // is done here.
        val message = conversation.queryEarliestUnviewedMessageNeedingDownload().get()
        if (message != null) {
            return message.createMP4DownloadRequest()
        }

        return null
    }

    override fun onUploadStarted() {
        // Must pair with onUploadComplete; each start raises the keep-alive count by one.
        KeepAliveService.incrementKeepAliveCount()
    }

    override fun onUploadComplete() {
        // Lowers the count that onUploadStarted raised.
        KeepAliveService.decrementKeepAliveCount()
    }

    /**
     * Download start and finish do not change the keep-alive count.
     */
    override fun onDownloadStarted() {

    }

    override fun onDownloadComplete() {

    }

    /**
     * Puts the message's image into the Fresco cache by its image URL; the message and the URL
     * must both be non-null.
     */
    override fun bufferPhotoMessage(messageIntf: MessageIntf?) {
        val message = messageIntf as Message?
        PlatformUtils.AssertNonnull(message)
        val imageUri = message!!.imageURL
        PlatformUtils.AssertNonnull(imageUri)
        FrescoUtils.storeImageInCache(imageUri!!)
    }

    /**
     * Runs in a background task: it records the receive time and scenario, saves them, then tells
     * the transmission manager. A null scenario is saved first and then throws at the !!, so the
     * transmission manager is not told.
     */
    fun userNotified(message: Message, scenario: ReceiveScenario?): TaskObservable<Unit> {
        return Task.submit {
            message.receivedAt = Instant.now()
            message.receiveScenario = scenario
            message.update().await()
            _txManager.userNotified(message, scenario!!)
            Unit
        }

    }

    /**
     * Both overloads only signal that a new video is ready for download; this one passes the
     * conversation as given.
     */
    fun newTransmissionReceived(conversation: Conversation?) {
        _txManager.newVideoAvailableForDownload(conversation)
    }

    /**
     * Uses the message's conversation, which may be null.
     */
    fun newTransmissionReceived(message: Message) {
        val conversation = message.getConversation()
        _txManager.newVideoAvailableForDownload(conversation)
    }

    /**
     * JvmOverloads lets Java callers leave out notifications; a null request throws
     * NullPointerException.
     */
    @JvmOverloads
    fun download(request: DownloadRequest?, notifications: DownloadNotifyIntf? = null) {
        _txManager.download(request!!, notifications)
    }

    fun cancelOperationsForVideo(id: String?, reason: TxCancelReason?) {
        // A null id is rejected before anything is cancelled; a null reason throws at the !!
        // below.
        if (id == null) {
            throw IllegalArgumentException("id is null")
        }
        _txManager.cancelOperationsForVideo(id, reason!!)
    }

    /**
     * Runs in the background: it unhides all videos, does a one-time download reset, then sets
     * every video found uploading to READY_TO_CONTINUE.
     */
    fun resetTransmissions() {
        Task.submit<Unit> {
            Message.unhideAllVideos().await()
            val shetland = Preferences.getInstance().getBoolean("SHETLAND_ACTIVE")

            // The flag is set before the reset, so the download reset runs only while the
            // preference is false, at most once for each time it is cleared.
            if (!shetland) {
                Preferences.getInstance().setBoolean("SHETLAND_ACTIVE", true)
                Video.resetDownloadComplete().await()
            }

            val uploadingVideos = Video.queryUploading().get()

            // Reset videos
            uploadingVideos.map { video ->
                video.videoUploadState = VideoUploadState.READY_TO_CONTINUE
                video.update().await()
            }
        }
    }

    /**
     * Sets the state to READY unless it is COMPLETE, and saves it before handing off, so the
     * transmission manager sees resume as false; for example READY_TO_CONTINUE becomes READY.
     */
    private fun upload(video: Video, videoUpload: VideoUpload) {
        Task.submit<Unit> {
            if (video.videoUploadState != VideoUploadState.COMPLETE) {
                video.videoUploadState = VideoUploadState.READY
                video.update().await()
            }

            _txManager.uploadVideo(videoUpload, null)
        }
    }

    fun upload(upload: VideoUpload) {
        val video = upload.getVideo()

        // A wrapper with no video is logged and ignored instead of being queued.
        if (video == null) {
            Log.warn("Called `upload` with no set video object.")
            return
        }

        upload(video, upload)
    }

    /**
     * A reaction with no video is logged and skipped; otherwise it is wrapped and queued like a
     * message.
     */
    fun uploadVideo(reaction: Reaction) {
        val video = reaction.video
        if (video == null) {
            Log.warn("Called `uploadVideo` for a reaction with no set video object.")
            return
        }

        val upload = VideoUpload(reaction)

        upload(video, upload)
    }

    fun uploadVideo(message: Message) {
        val conversation: Conversation? = message.getConversation()
        // Test bot conversations never upload, and archived messages only raise an assertion
        // failure.
        if (conversation != null && conversation.isTestBotConversation()) {
            Log.info("Upload unnecessary, skipping: {}", message.xid)
        } else if (message.isArchived) {
            PlatformUtils.AssertionFailure("Uploading an archived polo! " + message.xid)
        } else {
            // A message with no video goes to the data layer's retryable put instead of the
            // transmission manager.
            if (message.video == null) {
                val dataLayer: DataLayerIntf? = ApplicationIntf.getDataLayer()
                PlatformUtils.AssertNonnull(dataLayer)
                val messageOps: MessageOpsIntf? = dataLayer!!.getMessageOps()
                PlatformUtils.AssertNonnull(messageOps)
                messageOps!!.queueRetryablePut(message)
            } else {

                // Check to see if we're waiting to upload it and set ready
                val video = message.video
                val upload = VideoUpload(message)

                upload(video, upload)
            }
        }
    }

    /**
     * The photo uses the video record's upload state, so it must have a video. It is skipped for
     * test bot conversations, and a null jpgImageData throws at the !! inside the task.
     */
    fun uploadPhotoMessage(message: Message, jpgImageData: ByteArray?) {
        val conversation: Conversation? = message.getConversation()
        if (conversation != null && conversation.isTestBotConversation()) {
            Log.info("Upload unnecessary, skipping: {}", message.xid)
        } else {
            Task.submit<Void?> {
                val video = message.video
                if (video.videoUploadState != VideoUploadState.COMPLETE) {
                    video.videoUploadState = VideoUploadState.READY
                    video.update().await()
                }

                val errorCode = _txManager.uploadPhotoMessage(
                    VideoUpload(message),
                    jpgImageData!!,
                    null
                )

                // No error came back: keep the image data in the main cache under its image URL
                if (errorCode == null) {
                    // The cache key is built from the image XID, so the upload data is stored
                    // under the same URL used when the image is read.
                    val imageUri = Message.getImageURL(message.imageXID)
                    FrescoUtils.insertIntoMainCache(imageUri, jpgImageData)
                }
                null
            }
        }
    }

    /**
     * Holds the shared instance and the logger used by the upload methods.
     */
    companion object {
        private var _instance: TransmissionManager? = null
        private val Log = LoggerFactory.getLogger(TransmissionManager::class.java)

        /**
         * Synchronized lets only one caller create the instance, even when several threads call at
         * once; the instance is never reset.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TransmissionManager {
            if (_instance == null) {
                _instance = TransmissionManager()
            }

            return _instance as TransmissionManager
        }
    }
}
