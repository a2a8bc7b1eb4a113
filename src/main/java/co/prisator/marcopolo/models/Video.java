/*
 * Stores one video per server xid in an ORMLite table, along with its local upload, download,
 * transcript, thumbnail and token state. Static factories set the id, the starting upload and
 * download states and the local MP4 path in a constructor, then insert the row on a high-priority
 * queue task. Queries build their where-clauses through the nested VideoWhere. Playback, thumbnail
 * and download lookups first check xid-keyed override maps kept in Preferences, then fall back to
 * the data layer or REST API. Sync payloads and committed VideoAttributes write the changed fields
 * back and then call update, and setDownloadState wakes threads blocked in
 * waitForVideoDownloadComplete once the state reaches COMPLETE.
 */
package co.prisator.marcopolo.models;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.datalayer.common.Preferences;
import co.prisator.datalayer.notifications.data.VideoNotificationInfo;
import co.prisator.datalayer.transcript.data.TranscriptState;
import co.prisator.datalayer.video.data.ThumbUploadState;
import co.prisator.datalayer.video.data.VideoDownloadState;
import co.prisator.datalayer.video.data.VideoUploadState;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.DataLayerIntf;
import co.prisator.hbmx.mp.DownloadRequest;
import co.prisator.hbmx.mp.ReadTokenRefreshResponse;
import co.prisator.hbmx.mp.RestApiIntf;
import co.prisator.hbmx.mp.UploadService;
import co.prisator.hbmx.mp.VideoAttributes;
import co.prisator.hbmx.mp.VideoFields;
import co.prisator.hbmx.mp.VideoIntf;
import co.prisator.hbmx.mp.VideoOpsIntf;
import co.prisator.hbmx.mp.VideoPrebufferStatus;
import co.prisator.hbmx.mp.VideoTableIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.services.SyncJobService;
import co.prisator.marcopolo.utils.AppFileUtils;
import co.prisator.marcopolo.utils.TestBotVideos;
import co.prisator.marcopolo.utils.XIDUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;
import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Most fields are volatile because getters and setters run on task and sync threads, and a
 * volatile write by one thread is visible to reads on the others.
 */
@SuppressWarnings({"ConstantConditions"})
@DatabaseTable(daoClass = CommonDao.class)
public class Video extends CommonDaoModel<Video, String> implements VideoIntf, VideoNotificationInfo {

    private static final Logger Log = LoggerFactory.getLogger(Video.class);
    // These must match the column names ORMLite uses for the fields below, which default to the
    // field names. VideoWhere builds its clauses from them, so renaming a field without changing
    // its constant breaks those queries.
    static final String COLUMN_ID = "_id";
    static final String COLUMN_DELETED = "_deleted";
    static final String COLUMN_VIDEO_UPLOAD_STATE = "_videoUploadState";
    static final String COLUMN_VIDEO_DOWNLOAD_STATE = "_videoDownloadState";
    static final String COLUMN_USER_PLAY_START_AT_MS = "_userPlayStartAt";

    // Zero means "not acked": getUploadAckedAt returns null for 0, and the stale-upload query in
    // VideoWhere requires a value above 0.
    @DatabaseField(columnName = "_uploadAckedAt")
    private volatile long _uploadAckedAt;

    // Uses the same 0-means-unset convention as _uploadAckedAt, applied by getRecordCompleteTime
    // and setRecordCompleteTime.
    @DatabaseField
    private volatile long _recordCompleteTime;

    // updateWithSyncPayload only ever sets this to true, never back to false. With the retention
    // feature on, a false value lets an acked COMPLETE upload qualify for re-upload.
    @DatabaseField(columnName = "_serverUploadComplete")
    private volatile boolean _serverUploadComplete;

    @DatabaseField
    private ThumbUploadState _thumbUploadState;

    // Changed only through setUploadAttempts; nothing in this class increments it.
    @DatabaseField
    private volatile int _uploadAttempts;

    // Set by the constructor to COMPLETE for videos from the server, or to NOT_READY for locally
    // recorded ones. READY and READY_TO_CONTINUE together count as an upload in progress.
    @DatabaseField
    private volatile VideoUploadState _videoUploadState;

    // setDownloadState and waitForVideoDownloadComplete read and write this under
    // _videoDownloadCompleteLock. Other getters read the volatile value without the lock.
    @DatabaseField
    private volatile VideoDownloadState _videoDownloadState;

    // user's play start time (in ms)
    @DatabaseField
    private volatile long _userPlayStartAt;

    // getAttributes divides this by 1000 to give seconds, and commit multiplies seconds back into
    // milliseconds.
    @DatabaseField
    private volatile long _duration; // duration in ms

    // The constructor sets this whenever the xid converts to a key. Rows without it get it filled
    // on the first getLocalPath call, under _localPathLock.
    @DatabaseField
    private volatile String _localPath; // lazy-memoized via getLocalPath()

    // We lazy-load _key and _localPath, so track when loading is complete
    @DatabaseField
    private volatile boolean _hydrated;

    // Even when this flag is true, getThumbURL still checks that the file exists before returning
    // a local URI.
    @DatabaseField
    private volatile boolean _localThumbReady;

    @DatabaseField
    private volatile boolean _localAnimatedThumbReady;

    @DatabaseField
    private volatile boolean _frontCamera;

    @DatabaseField
    private volatile String _speedyServer;

    @DatabaseField
    private volatile String _speedyRegion;

    @DatabaseField
    private volatile String _speedyUrl;

    // createLocalSecondsVideo sets this when the video is created.
    @DatabaseField
    private volatile String _writeToken;

    // Sent with thumbnail URLs and download requests. It can be replaced by sync payloads,
    // createOrUpdateByXid, refreshReadToken and commit.
    @DatabaseField
    private volatile String _readToken;

    // The constructor sets this to UploadService.NONE, so new rows never hold null here.
    @DatabaseField
    @NonNull
    private volatile UploadService _uploadService;

    // server id, must be unique
    @DatabaseField(id = true)
    private String _id;

    // XIDUtils.fromXID produces this key. When that returns null, the key stays null and
    // createByXid skips inserting the row.
    @SuppressWarnings("FieldCanBeLocal")
    @DatabaseField
    private volatile String _key; // UUID string derived from _id, used for the local video path

    @DatabaseField
    private volatile String _textTranscript;

    @DatabaseField(defaultValue = "false")
    private volatile boolean _transcriptIncomplete = true;

    // If true this video has been deleted locally.
    @DatabaseField
    private volatile boolean _deleted;

    // If true this video has been posted locally.
    @SuppressWarnings("FieldCanBeLocal")
    @DatabaseField
    private volatile boolean _posted;

    // Upload progress percentage.
    @DatabaseField
    private volatile int _uploadProgress;

    // When this video was created.
    @DatabaseField
    private volatile long _localCreatedAt;

    @DatabaseField
    private volatile VideoPrebufferStatus _videoPrebufferStatus;

    @DatabaseField
    private volatile boolean _purgedFromCache;

    @DatabaseField
    private volatile long _downloadedFileSize;

    @DatabaseField
    private volatile String _downloadHost;

    // Stored in milliseconds; getAttributes and commit convert it to and from seconds in the same
    // way as _duration.
    @DatabaseField
    private volatile long _downloadedDuration; // amount of time available for playback

    // Monitor shared by setDownloadState, which calls notifyAll when the state becomes COMPLETE,
    // and waitForVideoDownloadComplete, which waits on it.
    private final Object _videoDownloadCompleteLock = new Object();

    // Guards the lazy fill in getLocalPath, so concurrent first calls compute the path only once.
    private final Object _localPathLock = new Object();

    // ORMLite uses this no-argument constructor to build instances from query results, so every
    // field comes from the row.
    private Video() {
    }

    // If xid is provided, use it, otherwise, generate a new xid
    private Video(String xid) {
        // A null xid means a newly made local video: the two-argument constructor receives true,
        // so it generates an xid and uses the local starting states. A given xid is treated as a
        // video that came from the server.
        this(xid, xid == null);
    }

    // The Boolean is unboxed at the if below, so passing null throws a NullPointerException.
    private Video(String xid, Boolean localSecondsVideo) {
        // The creation time comes from the device clock in milliseconds, not from the server.
        _localCreatedAt = System.currentTimeMillis();
        _uploadService = UploadService.NONE;
        // When xid is null, this generates a regular video xid. createLocalSecondsVideo avoids
        // that by passing its own seconds xid together with true.
        _id = (xid != null) ? xid : ApplicationIntf.xids().createVideoXid();

        if (!localSecondsVideo) {
            // A video from elsewhere starts as already uploaded and posted, with its download not
            // started yet (READY).
            _videoUploadState = VideoUploadState.COMPLETE;
            _videoDownloadState = VideoDownloadState.READY;
            _posted = true;
        } else {
            // A locally recorded video's file is already on disk, so its download counts as
            // COMPLETE, while its upload waits at NOT_READY.
            _videoUploadState = VideoUploadState.NOT_READY;
            _videoDownloadState = VideoDownloadState.COMPLETE;
        }
        // If the xid does not convert, _key and _localPath are left null here, but the instance is
        // still marked hydrated below.
        UUID key = new XIDUtils(new TestBotVideos()).fromXID(_id);
        if (key != null) {
            _key = key.toString();
            _localPath = createLocalPath(_key);
        }

        this._hydrated = true;
    }

    // Inserts the row on a HIGH-priority queue task and resolves to the same instance. A
    // SQLException becomes a RuntimeException, so the task fails instead of handing back a row
    // that was never saved.
    private static TaskObservable<Video> create(final Video video) {
        return new PriorityQueueTask<Video>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Video access() {
                try {
                    video.daoCreate();
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
                return video;
            }
        }.submit();
    }

    // Ids starting with "archive-" keep the whole id under an archive folder, for example
    // "archive-x1" becomes <filesDir>/archive/archive-x1.mp4. Other ids are converted through
    // XIDUtils, and calling toString on a null result throws.
    @Deprecated
    @NonNull
    public static String localPathForVideoID(@NonNull final String videoID) {
        if (videoID.startsWith("archive-")) {
            return createLocalPath("archive" + File.separator + videoID);
        } else {
            return createLocalPath(new XIDUtils(new TestBotVideos()).fromXID(videoID).toString());
        }
    }

    public String getXID() {
        return _id;
    }

    public String getKey() {
        return _key;
    }

    // The path is computed once from _key, and every later call returns the stored value. The read
    // after the synchronized block sees the write because the field is volatile.
    public String getLocalPath() {
        synchronized (_localPathLock) {
            if (_localPath == null) {
                _localPath = createLocalPath(_key);
            }
        }
        return _localPath;
    }

    // A COMPLETE download plays from the local MP4 built from the key. Every other state returns
    // getMP4VideoURL, which can be null.
    @Nullable
    public String getPlaybackURL() {
        switch (_videoDownloadState) {
            case COMPLETE:
                return createLocalPath(_key);
            case READY:
            case PREPPED:
                return getMP4VideoURL();
            default:
                return getMP4VideoURL();
        }
    }

    public ThumbUploadState getThumbUploadState() {
        return _thumbUploadState;
    }

    public void setThumbUploadState(ThumbUploadState thumbUploadState) {
        _thumbUploadState = thumbUploadState;
    }

    public int getUploadAttempts() {
        return _uploadAttempts;
    }

    public void setUploadAttempts(int uploadAttempts) {
        _uploadAttempts = uploadAttempts;
    }

    // A stored 0 reads back as null, so setRecordCompleteTime(null) followed by this getter gives
    // null. A real timestamp of exactly 0 also reads back as null.
    @Nullable
    public Long getRecordCompleteTime() {
        if (_recordCompleteTime == 0) {
            return null;
        }
        return _recordCompleteTime;
    }

    public void setRecordCompleteTime(@Nullable Long recordCompleteTime) {
        _recordCompleteTime = (recordCompleteTime == null) ? 0 : recordCompleteTime;
    }

    @Nullable
    public Long getUploadAckedAt() {
        if (_uploadAckedAt == 0) {
            return null;
        }
        return _uploadAckedAt;
    }

    public void setUploadAckedAt(@Nullable Long uploadAckedAt) {
        _uploadAckedAt = (uploadAckedAt == null) ? 0 : uploadAckedAt;
    }

    public boolean getServerUploadComplete() {
        return _serverUploadComplete;
    }

    public void setServerUploadComplete(boolean serverUploadComplete) {
        _serverUploadComplete = serverUploadComplete;
    }

    public VideoUploadState getVideoUploadState() {
        return _videoUploadState;
    }

    public void setVideoUploadState(VideoUploadState videoUploadState) {
        this._videoUploadState = videoUploadState;
    }

    // Only READY and READY_TO_CONTINUE count as in progress; UPLOADING and COMPLETE return false.
    public boolean isUploadInProgress() {
        return _videoUploadState == VideoUploadState.READY || _videoUploadState == VideoUploadState.READY_TO_CONTINUE;
    }

    public VideoDownloadState getVideoDownloadState() {
        return _videoDownloadState;
    }

    // PREPPED never downgrades COMPLETE: if a PREPPED update arrives after COMPLETE, it is
    // dropped. READY can still overwrite COMPLETE, and resetDownloadComplete relies on that.
    public void setDownloadState(final VideoDownloadState videoDownloadState) {
        synchronized (_videoDownloadCompleteLock) {
            if (videoDownloadState == VideoDownloadState.PREPPED && _videoDownloadState == VideoDownloadState.COMPLETE) {
                return;
            }
            _videoDownloadState = videoDownloadState;

            if (_videoDownloadState == VideoDownloadState.COMPLETE) {
                // Wakes every thread blocked in waitForVideoDownloadComplete. Each one checks the
                // state again in its own loop.
                _videoDownloadCompleteLock.notifyAll();
            }
        }
    }

    public long getDurationMs() {
        return _duration;
    }

    public void setDurationMs(long duration) {
        _duration = duration;
    }

    @Override
    @Nullable
    public String getTranscript() {
        return _textTranscript;
    }

    public void setTranscript(final String transcript) {
        this._textTranscript = transcript;
    }

    public boolean getTranscriptIncomplete() {
        return _transcriptIncomplete;
    }

    public void setTranscriptIncomplete(final Boolean transcriptIncomplete) {
        this._transcriptIncomplete = transcriptIncomplete;
    }

    // Never returns null: an unset value of 0 becomes the epoch instant.
    @NonNull
    public Instant getUserPlayStartAt() {
        return Instant.ofEpochMilli(_userPlayStartAt);
    }

    public void setUserPlayStartAt(@NonNull Instant userPlayStartAt) {
        this._userPlayStartAt = userPlayStartAt.toEpochMilli();
    }

    public boolean isPosted() {
        return _posted;
    }

    public boolean isDeleted() {
        return _deleted;
    }

    public void setDeleted(final boolean deleted) {
        this._deleted = deleted;
    }

    public int getUploadProgress() {
        return _uploadProgress;
    }

    public void setUploadProgress(final int uploadProgress) {
        this._uploadProgress = uploadProgress;
    }

    public boolean isLocalThumbReady() {
        return _localThumbReady;
    }

    public void setLocalThumbReady(boolean localThumbReady) {
        _localThumbReady = localThumbReady;
    }

    public boolean isLocalAnimatedThumbReady() {
        return _localAnimatedThumbReady;
    }

    public void setLocalAnimatedThumbReady(boolean localAnimatedThumbReady) {
        _localAnimatedThumbReady = localAnimatedThumbReady;
    }

    public boolean isFrontCamera() {
        return _frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        _frontCamera = frontCamera;
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean hydrated) {
        _hydrated = hydrated;
    }

    public String getSpeedyServer() {
        return _speedyServer;
    }

    public void setSpeedyServer(String speedyServer) {
        _speedyServer = speedyServer;
    }

    public String getSpeedyRegion() {
        return _speedyRegion;
    }

    public void setSpeedyRegion(String speedyRegion) {
        _speedyRegion = speedyRegion;
    }

    public String getSpeedyUrl() {
        return _speedyUrl;
    }

    public void setSpeedyUrl(String speedyUrl) {
        _speedyUrl = speedyUrl;
    }

    public String getWriteToken() {
        return _writeToken;
    }

    public void setWriteToken(String writeToken) {
        _writeToken = writeToken;
    }

    @Nullable
    public String getReadToken() {
        return _readToken;
    }

    public void setReadToken(@Nullable String readToken) {
        // Logs only the first time a non-null token replaces a null one. The token is stored
        // either way, including when null clears an existing one.
        if (readToken != null && _readToken == null) {
            Log.debug("[pony] readToken arrived videoXid=" + _key + " uploadAckedAt=" + _uploadAckedAt);
        }
        _readToken = readToken;
    }

    @NonNull
    public UploadService getUploadService() {
        return _uploadService;
    }

    public void setUploadService(@NonNull UploadService uploadService) {
        _uploadService = uploadService;
    }

    public VideoPrebufferStatus getVideoPrebufferStatus() {
        return _videoPrebufferStatus;
    }

    public void setVideoPrebufferStatus(VideoPrebufferStatus videoPrebufferStatus) {
        _videoPrebufferStatus = videoPrebufferStatus;
    }

    @Nullable
    public String getDownloadHost() {
        return _downloadHost;
    }

    public void setDownloadHost(@Nullable String downloadHost) {
        _downloadHost = downloadHost;
    }

    public boolean getPurgedFromCache() {
        return _purgedFromCache;
    }

    public void setPurgedFromCache(boolean purgedFromCache) {
        _purgedFromCache = purgedFromCache;
    }

    public long getDownloadedFileSize() {
        return _downloadedFileSize;
    }

    public void setDownloadedFileSize(long downloadedFileSize) {
        _downloadedFileSize = downloadedFileSize;
    }

    // Resolves to null both when no row has this xid and when the query throws; the exception is
    // only logged.
    public static TaskObservable<Video> queryByXid(String xid) {
        return Task.submit(() -> {
            Video result = null;
            try {
                result = CommonDaoManager.getInstance().getVideoDao().queryForId(xid);
            } catch (SQLException e) {
                Log.error("Failed to get video", e);
            }
            return result;
        });
    }

    /**
     * Create a new empty video
     */
    public static TaskObservable<Video> createEmpty() {
        // Passing null gives the video a fresh xid and the local starting states of NOT_READY
        // upload and COMPLETE download.
        return create(new Video(null));
    }

    /**
     * Create a new video for handling video with seconds concepts
     *
     * @param writeToken the write token
     */
    public static TaskObservable<Video> createLocalSecondsVideo(final String writeToken) {
        // The seconds xid is passed explicitly with true, so the local states apply even though
        // the xid is not null.
        Video video = new Video((ApplicationIntf.xids().createSecondsVideoXid()), true);
        video.setWriteToken(writeToken);
        return create(video);
    }

    /**
     * Create a video whose MP4 comes from the given URL or local file path instead of the video
     * service: the location is stored in the VIDEO_DOWNLOAD_URL_OVERRIDES map under a new video
     * xid (and the thumb, when given, in THUMB_PATH_OVERRIDES), so playback and download requests
     * use it.
     *
     * @param url remote URL or local file path of the MP4
     * @param thumbPath optional thumbnail location, or null
     */
    @SuppressWarnings("unchecked")
    public static TaskObservable<Video> createLocalFromUrl(@NonNull final String url, @Nullable final String thumbPath) {
        // A non-null xid sends this video down the server path: upload COMPLETE, download READY
        // and posted, so its MP4 is fetched from the override URL.
        final Video video = new Video(ApplicationIntf.xids().createVideoXid());
        // The whole map is read, one entry is added and the map is written back. The stored object
        // must be a HashMap<String, String>, or the unchecked cast fails.
        HashMap<String, String> videoOverrides = (HashMap<String, String>) Preferences.getInstance().getObject("VIDEO_DOWNLOAD_URL_OVERRIDES");
        if (videoOverrides == null) {
            videoOverrides = new HashMap<>();
        }
        videoOverrides.put(video.getXID(), url);
        Preferences.getInstance().setObject("VIDEO_DOWNLOAD_URL_OVERRIDES", videoOverrides);
        if (thumbPath != null) {
            HashMap<String, String> thumbOverrides = (HashMap<String, String>) Preferences.getInstance().getObject("THUMB_PATH_OVERRIDES");
            if (thumbOverrides == null) {
                thumbOverrides = new HashMap<>();
            }
            thumbOverrides.put(video.getXID(), thumbPath);
            Preferences.getInstance().setObject("THUMB_PATH_OVERRIDES", thumbOverrides);
        }
        return create(video);
    }

    // The row is inserted only when the xid converts to a key; otherwise the task completes with
    // null and the database is left unchanged.
    private static TaskObservable<Video> createByXid(String xid) {
        Video video = new Video(xid);
        if (video._key != null) {
            return create(video);
        } else {
            return Task.value(null);
        }
    }

    // The query side looks the row up by xid, and the create side inserts one through createByXid.
    // Both block on get() inside this task, and create can give null even though it is annotated
    // NonNull.
    @NonNull
    public static TaskObservable<Video> queryOrCreateByXid(@NonNull String xid) {
        return new QueryOrCreateTask<Video>() {
            @SuppressWarnings("deprecation")
            @Override
            public Video query() {
                return Video.queryByXid(xid).get();
            }

            @SuppressWarnings("deprecation")
            @Override
            @NonNull
            public Video create() {
                return Video.createByXid(xid).get();
            }
        }.submit();
    }

    // A null readToken leaves the stored token as it is. A token that differs from the stored one
    // is saved, and the task waits for the update before returning. The result is null when
    // createByXid refused the xid.
    @NonNull
    public static TaskObservable<Video> createOrUpdateByXid(@NonNull final String xid, @Nullable final String readToken) {
        return new PriorityQueueTask<Video>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Video access() {
                final Video video = Video.queryOrCreateByXid(xid).get();
                if (video != null && readToken != null && !Objects.equals(video.getReadToken(), readToken)) {
                    video.setReadToken(readToken);
                    video.update().await();
                }

                return video;
            }
        }.submit();
    }

    // Returns the non-deleted messages that reference this video, or an empty list if the query
    // fails.
    public static TaskObservable<List<Message>> queryMessages(final Video video) {
        return Task.submit(() -> {
            List<Message> results = Collections.emptyList();
            try {
                results = new Message.MessageWhere().excludeDeleted()
                        .includeOnlyWithVideo(video)
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get message count for video", e);
            }
            return results;
        });
    }

    /**
     * Get all non-deleted videos in the UPLOADING state
     *
     * @return a list of videos
     */
    public static TaskObservable<List<Video>> queryUploading() {
        // Matches the UPLOADING state, which isUploadInProgress does not count. A query failure
        // gives an empty list.
        return Task.submit(() -> {
            List<Video> results = Collections.emptyList();
            try {
                final Video.VideoWhere where = new VideoWhere();
                results = where
                        .excludeDeleted()
                        .includeOnlyInVideoUploadState(VideoUploadState.UPLOADING)
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to query uploads in uploading state", e);
            }
            return results;
        });
    }

    // Clears the deleted flag and writes the row on a HIGH-priority task. The log line records
    // whether the video had been posted.
    public TaskObservable<Video> undeleteLocal() {
        return new PriorityQueueTask<Video>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Video access() {
                Video.Log.info("video " + Video.this.getXID() + " undeleteLocal() called, post sent: " + Video.this._posted);
                Video.this.setDeleted(false);
                Video.this.daoUpdate();
                return Video.this;
            }
        }.submit();
    }

    // Each filter ANDs one condition onto the clause built so far and returns this, so calls chain
    // until builder() hands back the QueryBuilder for query() or countOf(). For example, new
    // VideoWhere().excludeDeleted() gives "_id IS NOT NULL AND _deleted = false".
    public static class VideoWhere {

        private QueryBuilder<Video, String> _builder;
        private Where<Video, String> _where;

        public VideoWhere(final QueryBuilder<Video, String> builder) {
            this._builder = builder;
            this._where = builder.where();
            try {
                // This seed clause gives every later and(_where, ...) call a left operand. If it
                // fails, the error is only logged and the where is left without a base condition.
                this._where.isNotNull(Video.COLUMN_ID);
            } catch (SQLException e) {
                Log.error("Failed to create video where", e);
            }
        }

        public VideoWhere() {
            this(CommonDaoManager
                    .getInstance()
                    .getVideoDao()
                    .queryBuilder());
        }

        public QueryBuilder<Video, String> builder() {
            return _builder;
        }

        public VideoWhere excludeDeleted() throws SQLException {
            // In ORMLite, and(_where, x) combines the clause already built with the new one, so
            // filters keep adding up instead of replacing each other.
            _where.and(_where, _where.eq(COLUMN_DELETED, false));
            return this;
        }

        public VideoWhere includeOnlyInVideoUploadState(VideoUploadState videoUploadState) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_VIDEO_UPLOAD_STATE, videoUploadState));
            return this;
        }

        public VideoWhere includeOnlyInVideoDownloadState(VideoDownloadState videoDownloadState) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_VIDEO_DOWNLOAD_STATE, videoDownloadState));
            return this;
        }

        public VideoWhere excludeInVideoDownloadState(VideoDownloadState videoDownloadState) throws SQLException {
            // Rows whose download state equals the given value are left out; every other state is
            // kept.
            _where.and(_where, _where.ne(COLUMN_VIDEO_DOWNLOAD_STATE, videoDownloadState));
            return this;
        }

        // A COMPLETE upload that was acked more than STALE_UPLOAD_THRESHOLD_MS (5 minutes) ago
        // without the server reporting upload completion is considered ready for upload again.
        private static final long STALE_UPLOAD_THRESHOLD_MS = 300_000L;

        /**
         * With the retention feature on and onlyWhenServerUploadNotComplete true, stale acked
         * uploads are also matched. In every other case, only READY and READY_TO_CONTINUE match,
         * so the flag has no effect while the feature is off.
         */
        public VideoWhere includeOnlyReadyForUpload(final boolean onlyWhenServerUploadNotComplete) throws SQLException {
            if (FeatureManager.ponyUploadCompleteAckedRetention.get()) {
                if (onlyWhenServerUploadNotComplete) {
                    // For example, at now = 1,000,000 ms, staleBeforeMs is 700,000. An upload
                    // acked at 650,000 qualifies, one acked at 800,000 does not, and 0 is excluded
                    // by the gt check.
                    final long staleBeforeMs = System.currentTimeMillis() - STALE_UPLOAD_THRESHOLD_MS;
                    _where.and(_where,
                            _where.or(
                                    _where.eq(COLUMN_VIDEO_UPLOAD_STATE, VideoUploadState.READY),
                                    _where.eq(COLUMN_VIDEO_UPLOAD_STATE, VideoUploadState.READY_TO_CONTINUE),
                                    _where.and(
                                            _where.eq(COLUMN_VIDEO_UPLOAD_STATE, VideoUploadState.COMPLETE),
                                            _where.gt("_uploadAckedAt", 0L),
                                            _where.lt("_uploadAckedAt", staleBeforeMs),
                                            _where.eq("_serverUploadComplete", false)
                                    )
                            )
                    );
                } else {
                    _where.and(_where,
                            _where.or(
                                    _where.eq(COLUMN_VIDEO_UPLOAD_STATE, VideoUploadState.READY),
                                    _where.eq(COLUMN_VIDEO_UPLOAD_STATE, VideoUploadState.READY_TO_CONTINUE)
                            )
                    );
                }
                return this;
            }

            _where.and(_where,
                    _where.or(
                            _where.eq(COLUMN_VIDEO_UPLOAD_STATE, VideoUploadState.READY),
                            _where.eq(COLUMN_VIDEO_UPLOAD_STATE, VideoUploadState.READY_TO_CONTINUE)
                    )
            );
            return this;
        }

        /**
         * The comparison is strict, so a play start exactly at the threshold does not match. Rows
         * never played hold 0 and match any positive threshold.
         */
        public VideoWhere includeOnlyUserPlayStartBefore(long userPlayStartThresholdMs) throws SQLException {
            _where.and(_where, _where.lt(COLUMN_USER_PLAY_START_AT_MS, userPlayStartThresholdMs));
            return this;
        }
    }

    // Adapts the static async queries to VideoTableIntf by blocking on get(), so these methods
    // must not be called from a thread the task queue needs.
    public static class Table implements VideoTableIntf {

        @Override
        @Nullable
        public VideoIntf queryOrCreateByXid(@NonNull final String xid) {
            return Video.queryOrCreateByXid(xid).get();
        }

        @Override
        @Nullable
        public VideoIntf queryByXid(@NonNull final String xid) {
            return Video.queryByXid(xid).get();
        }
    }

    // return mp4 url, either for download or streaming from
    @Nullable
    public String getMP4VideoURL() {
        // A per-xid override from Preferences wins. Otherwise the data layer's video ops build the
        // URL, and both the data layer and the ops are asserted non-null first.
        String overrideURL = getMP4VideoOverrideURL();
        if (overrideURL != null) {
            return overrideURL;
        }

        final DataLayerIntf dataLayer = ApplicationIntf.getDataLayer();
        PlatformUtils.AssertNonnull(dataLayer);
        final VideoOpsIntf videoOps = dataLayer.getVideoOps();
        PlatformUtils.AssertNonnull(videoOps);
        return videoOps.videoUrlForVideo(this);
    }

    // return the override mp4 url for this video, if one is set
    @SuppressWarnings("unchecked")
    @Nullable
    public String getMP4VideoOverrideURL() {
        // Returns null when there is no override map or when this xid has no entry in it.
        final HashMap<String, String> videoDownloadUrlOverrides = (HashMap<String, String>) Preferences.getInstance().getObject("VIDEO_DOWNLOAD_URL_OVERRIDES");

        if (videoDownloadUrlOverrides != null) {
            final String localFileName = videoDownloadUrlOverrides.get(getXID());
            if (localFileName != null) {
                return localFileName;
            }
        }
        return null;
    }

    // return thumbnail URL, either to the thumb specified as override, or local thumb param
    // if it exists there, or to remote thumb URL
    @SuppressWarnings("unchecked")
    @Override
    public String getThumbURL() {
        final HashMap<String, String> thumbPathOverrides = (HashMap<String, String>) Preferences.getInstance().getObject("THUMB_PATH_OVERRIDES");
        if (thumbPathOverrides != null) {
            final String localFileName = thumbPathOverrides.get(getXID());
            if (localFileName != null) {
                return localFileName;
            }
        }

        if (_localThumbReady) {
            File file = new File(getThumbPath());
            if (file.exists()) {
                return Uri.fromFile(file).toString();
            }
        }
        return getRemoteThumbURL();
    }

    // Return the remote thumb URL for this video once its upload is complete, otherwise null
    @Override
    public String getRemoteThumbURL() {
        String location = null;
        // Before the upload is COMPLETE, no remote URL is built and null is returned. The read
        // token is passed as stored, even when it is null, and the REST API must be present or
        // requireNonNull throws.
        if (_videoUploadState == VideoUploadState.COMPLETE) {
            final RestApiIntf resService = ApplicationIntf.getRestApi();
            Objects.requireNonNull(resService);
            location = resService.thumbUrlForVideoIDAndToken(getXID(), getReadToken());
        }
        return location;
    }

    // Has no remote fallback: this returns null unless the animated thumbnail flag is set and its
    // file exists.
    @Nullable
    public String getAnimatedThumbURL() {
        String location = null;
        if (_localAnimatedThumbReady) {
            File file = new File(getAnimatedThumbPath());
            if (file.exists()) {
                location = Uri.fromFile(file).toString();
            }
        }
        return location;
    }

    public String getThumbPath() {
        // The file name is the key plus ".jpg", run through AppFileUtils.getFilenameFromKey and
        // placed under the environment's files directory.
        final String filename = AppFileUtils.getFilenameFromKey(getKey() + ".jpg");
        return MPApplication.getInstance().getEnvironment().getFilesDir() + File.separator + filename;
    }

    public String getAnimatedThumbPath() {
        final String filename = AppFileUtils.getFilenameFromKey(getKey() + ".gif");
        return MPApplication.getInstance().getEnvironment().getFilesDir() + File.separator + filename;
    }

    @SuppressWarnings("unchecked")
    private boolean isContentStatic(@Nullable Message message) {
        final HashMap<String, String> videoDownloadUrlOverrides = (HashMap<String, String>) Preferences.getInstance().getObject("VIDEO_DOWNLOAD_URL_OVERRIDES");
        if (videoDownloadUrlOverrides != null) {
            return videoDownloadUrlOverrides.get(getXID()) != null;
        }

        // No override map, so check the message's conversation instead.
        boolean isStatic = false;
        if (message != null) {
            isStatic = message.getConversation().isTestBotConversation();
        }
        return isStatic;
    }

    @SuppressWarnings("unchecked")
    public boolean isThumbContentStatic() {
        boolean isStatic = false;

        // True only when THUMB_PATH_OVERRIDES exists and has an entry for this xid.
        final HashMap<String, String> thumbPathOverrides = (HashMap<String, String>) Preferences.getInstance().getObject("THUMB_PATH_OVERRIDES");
        if (thumbPathOverrides != null) {
            isStatic = thumbPathOverrides.get(getXID()) != null;
        }
        return isStatic;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only the xid, so two instances loaded separately for the same
        // row are equal.
        if (o instanceof Video) {
            Video video = (Video) o;
            return video.getXID().equals(this.getXID());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getXID().hashCode();
    }

    // Runs on the sync task queue. It compares each present key with the stored value and saves
    // the row at most once, at the end. Any JSONException is logged and rethrown unchecked, which
    // fails the task.
    public TaskObservable<Video> updateWithSyncPayload(final JSONObject payload, final SyncPayloadType payloadType) {
        return SyncJobService.submitSyncTask(() -> {
            try {
                boolean needsUpdate = false;

                if (payload.has("read_token")) {
                    String newReadToken = payload.getString("read_token");
                    if (!newReadToken.equals(_readToken)) {
                        setReadToken(newReadToken);
                        needsUpdate = true;
                    }
                }

                if (payload.has("duration_ms")) {
                    long newDurationMs = payload.getLong("duration_ms");
                    if (newDurationMs != _duration) {
                        setDurationMs(newDurationMs);
                        needsUpdate = true;
                    }
                }

                // Any text_transcript key causes a save, even when the text has not changed.
                if (payload.has("text_transcript")) {
                    _textTranscript = payload.getString("text_transcript");
                    needsUpdate = true;
                }

                // A save happens whenever this key is present, but only a real change is logged.
                if (payload.has("transcript_incomplete")) {
                    boolean newTranscriptIncomplete = payload.getBoolean("transcript_incomplete");
                    if (_transcriptIncomplete != newTranscriptIncomplete) {
                            Log.debug("Video " + getXID() + ": transcriptIncomplete changed from " + _transcriptIncomplete + " to " + newTranscriptIncomplete + " (via " + payloadType + ")");
                        _transcriptIncomplete = newTranscriptIncomplete;
                    }
                    needsUpdate = true;
                }

                // The server can only raise this flag; upload_complete set to false or missing
                // leaves the stored value unchanged.
                if (payload.has("upload_complete") && payload.getBoolean("upload_complete")) {
                    if (!_serverUploadComplete) {
                        _serverUploadComplete = true;
                        Log.debug("[pony] serverUploadComplete parsed from sync videoXid=" + _key);
                        needsUpdate = true;
                    }
                }

                // A complete, non-empty transcript in the payload marks the full transcript as available on the server.
                final String legacyTranscript = payload.optString("text_transcript", null);
                // A missing transcript_incomplete counts as incomplete. So
                // {"text_transcript":"hi"} changes nothing here, while
                // {"text_transcript":"hi","transcript_incomplete":false} marks the full transcript
                // AVAILABLE_ON_SERVER.
                final boolean legacyIncomplete = payload.optBoolean("transcript_incomplete", true);
                if (legacyTranscript != null && !legacyTranscript.isEmpty() && !legacyIncomplete) {
                    MPApplication.getInstance()
                            .getAppComponent()
                            .getDataLayerComponent()
                            .getFullTranscriptDao()
                            .ensureAndUpdateTranscriptStateFromSyncBlocking(
                                    getXID(),
                                    TranscriptState.AVAILABLE_ON_SERVER
                            );
                }

                if (needsUpdate) {
                    // Payloads of the sync variety save with UpdateSynchronous.FALSE; all other
                    // payload types save with TRUE.
                    update(payloadType.isOfSyncVariety() ? UpdateSynchronous.FALSE : UpdateSynchronous.TRUE);
                }

                return this;
            } catch (JSONException e) {
                Log.error("Failed to update video", e);
                throw new RuntimeException(e);
            }
        });
    }

    // The request carries the xid, the current read token, the message xid (or null), the override
    // URL and the static-content flag from isContentStatic.
    @Nullable
    public DownloadRequest createMP4DownloadRequest(@Nullable Message message) {
        String videoXID = getXID();
        if (videoXID == null) {
            Log.warn("createMP4DownloadRequest - videoXID is null");
            return null;
        }

        String videoDownloadUrlOverride = getMP4VideoOverrideURL();
        return new DownloadRequest(videoXID, getReadToken(), message != null ? message.getXID() : null, videoDownloadUrlOverride, isContentStatic(message));
    }

    public void waitForVideoDownloadComplete() {
        synchronized (_videoDownloadCompleteLock) {
            // The loop tests the state again after every wakeup. It returns only once the state is
            // COMPLETE, and it blocks for as long as that never happens.
            while (_videoDownloadState != VideoDownloadState.COMPLETE) {
                try {
                    _videoDownloadCompleteLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt is logged and waiting continues. wait() clears the thread's
                    // interrupted status when it throws, so the interrupt is not seen again.
                    Log.trace("_videoDownloadCompleteLock.wait() interrupted");
                }
            }
        }
    }

    // Moves every non-deleted COMPLETE video back to READY, waiting for each update in turn. A
    // failing query is logged and the task completes with null.
    public static TaskObservable<Void> resetDownloadComplete() {
        return Task.submit(() -> {
            try {
                for (Video video : new VideoWhere()
                        .excludeDeleted()
                        .includeOnlyInVideoDownloadState(VideoDownloadState.COMPLETE)
                        .builder().query()) {
                    video.setDownloadState(VideoDownloadState.READY);
                    video.update().await();
                }
            } catch (SQLException e) {
                Log.warn("Failed to reset video download state", e);
            }

            return null;
        });
    }

    // Requires the data layer and video ops to be present. A null token in the response leaves the
    // stored token unchanged, and update() is called without waiting, so the task can finish
    // before the row is written.
    @NonNull
    public static TaskObservable<ReadTokenRefreshResponse> refreshReadToken(
            @NonNull final Video video,
            @NonNull final Message message) {
        return Task.submit(() -> {
            final DataLayerIntf dataLayer = ApplicationIntf.getDataLayer();
            PlatformUtils.AssertNonnull(dataLayer);
            final VideoOpsIntf videoOps = dataLayer.getVideoOps();
            PlatformUtils.AssertNonnull(videoOps);
            ReadTokenRefreshResponse result = videoOps.refreshReadToken(video, message);

            final String readToken = result.getReadToken();
            if (readToken != null) {
                video.setReadToken(readToken);
                video.update();
            }

            return result;
        });
    }

    ///////////////
    // INTERFACE //
    ///////////////

    @Override
    public CommonDao<Video, String> getDao() {
        return CommonDaoManager.getInstance().getVideoDao();
    }

    @Override
    @NonNull
    public VideoAttributes getAttributes() {
        // Defaults to no sender, no owner and not a test-bot conversation.
        return getAttributes(null, null, false);
    }

    @NonNull
    public VideoAttributes getAttributes(
            @Nullable String senderID,
            @Nullable String owner,
            boolean conversationIsTestBot) {
        // preppedForPlayback is true for both PREPPED and COMPLETE. Durations are converted to
        // float seconds, so _duration = 2500 gives 2.5F. _recordCompleteTime is passed raw, so an
        // unset value arrives as 0.
        final boolean uploadComplete = (_videoUploadState == VideoUploadState.COMPLETE);
        final boolean downloadComplete = (_videoDownloadState == VideoDownloadState.COMPLETE);
        final boolean preppedForPlayback = (_videoDownloadState == VideoDownloadState.PREPPED) ||
                (_videoDownloadState == VideoDownloadState.COMPLETE);

        return new VideoAttributes(
                getXID(),
                owner,
                senderID,
                _recordCompleteTime,
                uploadComplete,
                downloadComplete,
                preppedForPlayback,
                _readToken,
                _downloadedDuration / 1000F,
                _duration / 1000F,
                (int) _downloadedFileSize,
                _purgedFromCache,
                _videoPrebufferStatus,
                _downloadHost,
                0,
                getMP4VideoOverrideURL(),
                conversationIsTestBot
        );
    }

    // Only the fields named in changedFields are copied from attrs, and update() is always awaited
    // once, even when the set is empty. The two download fields both go through setDownloadState,
    // and the HashSet's iteration order decides which of them writes last.
    @Override
    public void commit(@NonNull final VideoAttributes attrs, @NonNull final HashSet<VideoFields> changedFields) {
        for (final VideoFields field : changedFields) {
            switch (field) {
                case RECORD_COMPLETE_TIME:
                    _recordCompleteTime = attrs.getRecordCompleteTime();
                    break;

                case UPLOAD_COMPLETE:
                    // A false upload flag maps to READY_TO_CONTINUE, not NOT_READY, so the video
                    // counts as an upload in progress again.
                    setVideoUploadState(attrs.getUploadComplete() ? VideoUploadState.COMPLETE : VideoUploadState.READY_TO_CONTINUE);
                    break;

                case DOWNLOAD_COMPLETE:
                    setDownloadState(attrs.getDownloadComplete() ? VideoDownloadState.COMPLETE : VideoDownloadState.READY);
                    break;

                case PREPPED_FOR_PLAYBACK:
                    // Prepped true sets PREPPED, which setDownloadState ignores when the state is
                    // already COMPLETE. Prepped false sets READY.
                    setDownloadState(attrs.getPreppedForPlayback() ? VideoDownloadState.PREPPED : VideoDownloadState.READY);
                    break;

                case READ_TOKEN:
                    _readToken = attrs.getReadToken();
                    break;

                case DOWNLOADED_DURATION:
                    // Seconds go back to milliseconds, with the cast cutting off any fraction;
                    // 2.5F gives 2500.
                    _downloadedDuration = (long)(attrs.getDownloadedDuration() * 1000F);
                    break;

                case DURATION:
                    _duration = (long)(attrs.getDuration() * 1000F);
                    break;

                case LOCAL_FILE_SIZE:
                    _downloadedFileSize = attrs.getLocalFileSize();
                    break;

                case PURGED_FROM_CACHE:
                    _purgedFromCache = attrs.getPurgedFromCache();
                    break;

                case PREBUFFERSTATUS:
                    _videoPrebufferStatus = attrs.getPrebufferStatus();
                    break;

                case DOWNLOAD_HOST:
                    _downloadHost = attrs.getDownloadHost();
                    break;

                default:
                    PlatformUtils.AssertionFailure("Unhandled field in Video.java::commit: " + field);
                    break;
            }
        }

        update().await();
    }

    @Override
    public void deleteObject() {
        // Videos are never removed through this call; hiding one locally goes through setDeleted
        // instead.
        PlatformUtils.AssertionFailure("Video delete not supported");
    }

    /**
     * Count the unviewed, non-deleted messages with the given video that either
     * were created after the given instant or are the conversation's intro message.
     * @param video The video whose messages should be counted
     * @param instant The instant used in selecting the message query
     * @param conversation The conversation whose intro message is included, if any
     * @return The number of matching messages, or 0 on failure.
     */
    public static TaskObservable<Long> queryUnviewedMessageCountForCleanup(@NonNull final Video video,
                                                                           @NonNull final Instant instant,
                                                                           @Nullable final Conversation conversation) {
        return Task.submit(() -> {
            long result = 0;
            try {
                final String introMessageXid;
                if (conversation != null) {
                    introMessageXid = conversation.getIntroMessageXID();
                } else {
                    introMessageXid = null;
                }
                // The instant is passed as whole epoch seconds, so its sub-second part is dropped.
                // A null conversation passes a null intro xid.
                result = new Message.MessageWhere()
                        .excludeDeleted()
                        .excludeViewed()
                        .includeOnlyCreatedAfterAndIntroMessage(instant.getEpochSecond(), introMessageXid)
                        .includeOnlyWithVideo(video)
                        .builder().countOf();
            } catch (SQLException e) {
                Log.error("Failed to get message count for video", e);
            }
            return result;
        });
    }

    private static String createLocalPath(String key) {
        // For a key "k1", this gives <absolute filesDir>/k1.mp4. A null key makes the file name
        // "null.mp4".
        return MPApplication.getInstance().getEnvironment().getFilesDir().getAbsolutePath() + File.separator + key + ".mp4";
    }
}
