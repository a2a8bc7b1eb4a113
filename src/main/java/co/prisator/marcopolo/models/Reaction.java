/*
 * Stores reactions on a message as ORMLite rows and exposes them through ReactionIntf. A reaction
 * is either an emote, keyed by symbol and playhead, or a video reaction that points at a Video
 * row. Static factories and queries wrap database work in PriorityQueueTask, Task,
 * QueryTaskFactory or sync tasks and return TaskObservable results, and several of them block on
 * inner get() calls inside the task that runs them. Every lookup is assembled through
 * ReactionWhere, whose filters AND onto a seeded clause. The _put and _putNeeded flags decide
 * whether a video reaction still awaits upload, which drives batch deletion and cleanup. Changes
 * arrive either from sync payloads or from commit, which copies a chosen set of fields from
 * ReactionAttributes and then writes the row.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.datalayer.video.data.VideoDownloadState;
import co.prisator.datalayer.video.data.VideoUploadState;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.DataLayerIntf;
import co.prisator.hbmx.mp.MessageIntf;
import co.prisator.hbmx.mp.MessageOpsIntf;
import co.prisator.hbmx.mp.ReactionAttributes;
import co.prisator.hbmx.mp.ReactionFields;
import co.prisator.hbmx.mp.ReactionIntf;
import co.prisator.hbmx.mp.TxCancelReason;
import co.prisator.hbmx.mp.UserIntf;
import co.prisator.hbmx.mp.VideoIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.services.SyncJobService;
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionEmoji;
import co.prisator.marcopolo.utils.StringUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mapped to its own table and served by CommonDao; getDao and the static queries fetch that DAO
 * from CommonDaoManager.
 */
@DatabaseTable(daoClass = CommonDao.class)
public class Reaction extends CommonDaoModel<Reaction, Integer> implements ReactionIntf {
    static final String COLUMN_ID                   = "_id";
    public static final String JSON_MODIFIED_AT     = "modified_at";
    static final String JSON_TEXT                   = "text";
    public static final String JSON_USER_ID         = "user_id";
    public static final String JSON_PLAYHEAD_AT     = "playhead_at";
    public static final String JSON_SYMBOL          = "symbol";
    public static final String JSON_VIDEO_ID        = "video_id";
    public static final String JSON_READ_TOKEN      = "read_token";
    private static final String COLUMN_MESSAGE_XID  = "_messageXID";
    private static final String COLUMN_CREATOR_XID  = "_creatorXID";
    private static final String COLUMN_VIDEO_ID     = "_video_id";
    private static final String COLUMN_PLAYHEAD_AT_MS = "_playheadAtMs";
    private static final String COLUMN_SYMBOL       = "_symbol";
    private static final String COLUMN_CREATED_AT   = "_createdAt";
    private static final String COLUMN_RECORDING_INCOMPLETE   = "_recordingIncomplete";
    private static final String COLUMN_PUT_NEEDED   = "_putNeeded";
    private static final String COLUMN_PUT          = "_put";
    private static final String COLUMN_TEXT         = "_text";

    private static final Logger Log = LoggerFactory.getLogger(Reaction.class);

    /**
     * Generated by the database on insert, so it stays 0 until daoCreate has run; orderBy also
     * uses it as a tiebreak.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField
    private volatile String _messageXID;
    @DatabaseField
    private volatile String _creatorXID;
    /**
     * Composite key built by uniqueId from the message XID, creator XID, symbol or video XID, and
     * playhead in milliseconds; commit can replace it with any value taken from
     * ReactionAttributes.
     */
    @DatabaseField
    private volatile String _uniqueId;
    @DatabaseField
    private volatile String _symbol;
    // ms since start of video
    @DatabaseField
    private volatile long _playheadAtMs;
    /**
     * Seconds since the epoch, first read from the server time at construction and later
     * overwritten by modified_at from sync payloads.
     */
    @DatabaseField
    private volatile long _modifiedAtSec;
    /**
     * Both constructors set this to true; rows loaded by ormlite keep whatever value was stored.
     */
    @DatabaseField
    private volatile boolean _hydrated;
    /**
     * Persisted as the _video_id column holding the Video row's _id; getVideo resolves the full
     * object from it.
     */
    @Deprecated
    @DatabaseField(foreign = true, columnName = COLUMN_VIDEO_ID, foreignColumnName = "_id")
    private volatile Video _video;
    /**
     * Set by createVideoReaction while a recording is in progress; excludeRecordingIncomplete
     * keeps such rows out of listing and cleanup queries.
     */
    @DatabaseField
    private volatile boolean _recordingIncomplete;

    @DatabaseField
    private volatile boolean _viewed;

    /**
     * Together with _putNeeded this decides upload status. A reaction needs upload only when _put
     * is false and _putNeeded is true, per includeOnlyNeedingUpload; every other combination
     * counts as not needing upload.
     */
    @DatabaseField
    private volatile boolean _put;
    @DatabaseField
    private volatile boolean _putNeeded;

    @DatabaseField
    private volatile String _text;

    /**
     * Epoch seconds copied from _modifiedAtSec at construction. queryReactionsForCleanup compares
     * it against an Instant's epoch second, and orderBy sorts on it.
     */
    @DatabaseField
    private volatile long _createdAt;

    // Needed by ormlite
    private Reaction() {}

    // create an emote
    private Reaction(Message message,
                     String creatorXID,
                     String symbol,
                     Duration playheadAt) {
        // Example: message XID m1, creator u2, symbol s and a 1.5 second playhead give the unique
        // id m1-u2-s-1500. Created and modified times share one server-time reading.
        _messageXID = message.getXID();
        _creatorXID = creatorXID;
        _uniqueId = uniqueId(message, creatorXID, symbol, playheadAt);
        _symbol = symbol;
        _playheadAtMs = playheadAt.toMillis();
        _modifiedAtSec = MPApplication.getInstance().getEnvironment().getServerTime().getEpochSecond();
        _createdAt = _modifiedAtSec;
        _hydrated = true;
    }

    // Create a video reaction
    private Reaction(Message message,
                     String creatorXID,
                     Duration playheadAt,
                     Video video,
                     boolean recordingIncomplete,
                     boolean viewed,
                     boolean put,
                     boolean putNeeded) {
        // The symbol is fixed to the CINEMA key instead of being taken from the caller. The unique
        // id uses the video's XID in place of the symbol, so video must be non-null here.
        _messageXID = message.getXID();
        _creatorXID = creatorXID;
        _uniqueId = uniqueId(message, creatorXID, video, playheadAt);
        _symbol = ReactionEmoji.CINEMA.getKey();
        _playheadAtMs = playheadAt.toMillis();
        _modifiedAtSec = MPApplication.getInstance().getEnvironment().getServerTime().getEpochSecond();
        _createdAt = _modifiedAtSec;
        _video = video;
        _recordingIncomplete = recordingIncomplete;
        _viewed = viewed;
        _put = put;
        _putNeeded = putNeeded;
        _hydrated = true;
    }

    private String uniqueId(Message message,
                            String creatorXID,
                            String symbol,
                            Duration playheadAt) {
        return message.getXID() + "-" + creatorXID + "-" + symbol + "-" + playheadAt.toMillis();
    }

    private String uniqueId(Message message,
                            String creatorXID,
                            Video video,
                            Duration playheadAt) {
        return message.getXID() + "-" + creatorXID + "-" + video.getXID() + "-" + playheadAt.toMillis();
    }

    /**
     * Inserts the given reaction on a high-priority queue task and resolves to that same instance;
     * an SQLException leaves the task as a RuntimeException.
     */
    private static TaskObservable<Reaction> create(final Reaction reaction) {
        PriorityQueueTask<Reaction> task = new PriorityQueueTask<Reaction>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Reaction access() {
                try {
                    reaction.daoCreate();
                    return reaction;
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        return task.submit();
    }

    public int getId() {
        return _id;
    }

    public String getMessageXID() {
        return _messageXID;
    }

    public String getCreatorXID() {
        return _creatorXID;
    }

    public String getSymbol() {
        return _symbol;
    }
    public void setSymbol(String symbol) {
        _symbol = symbol;
    }

    /**
     * Zero is stored to mean absent, so a reaction at exactly 0 ms reports null, and
     * setPlayheadAtMs maps null back to 0. equals, hashCode and getAttributes all see this null
     * form.
     */
    @Nullable
    private Long getPlayheadAtMs() {
        return _playheadAtMs == 0 ? null : _playheadAtMs;
    }
    private void setPlayheadAtMs(@Nullable Long playheadAtMs) {
        _playheadAtMs = playheadAtMs == null ? 0 : playheadAtMs;
    }

    public boolean getViewed() {
        return _viewed;
    }

    public void setViewed(boolean viewed) {
        _viewed = viewed;
    }

    public boolean getRecordingIncomplete() {
        return _recordingIncomplete;
    }
    public void setRecordingIncomplete(boolean recordingIncomplete) {
        _recordingIncomplete = recordingIncomplete;
    }

    public String getUniqueId() {
        return _uniqueId;
    }
    private void setUniqueId(String uniqueId) {
        _uniqueId = uniqueId;
    }

    public String getText() {
        return _text;
    }
    public void setText(String text) {
        _text = text;
    }

    /**
     * Resolves the linked Video through lazyForeignGet on the _video_id column; returns null when
     * the reaction has no video.
     */
    @Nullable
    public Video getVideo() {
        return lazyForeignGet(COLUMN_VIDEO_ID, _video);
    }

    public void setVideo(final Video video) {
        _video = video;
    }

    private boolean getPutNeeded() {
        return _putNeeded;
    }

    private void setPutNeeded(boolean putNeeded) {
        _putNeeded = putNeeded;
    }

    private boolean getPut() {
        return _put;
    }

    private void setPut(boolean put) {
        _put = put;
    }

    public long getModifiedAt() {
        return _modifiedAtSec;
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean hydrated) {
        _hydrated = hydrated;
    }

    /**
     * Runs on the sync job queue and changes this instance when the task runs, not when this
     * method is called. A different modified_at replaces the stored value, and a pending
     * _putNeeded is cleared whenever a payload is applied. The row is written only when either of
     * these changed. A malformed field is logged and rethrown as a RuntimeException.
     */
    public TaskObservable<Reaction> updateWithSyncPayload(final JSONObject object, final SyncPayloadType syncPayloadType) {
        return SyncJobService.submitSyncTask(() -> {
            try {
                boolean dirty = false;
                // handle modified
                if (object.has(JSON_MODIFIED_AT)) {
                    long modifiedAt = object.getLong(JSON_MODIFIED_AT);
                    if (modifiedAt != _modifiedAtSec) {
                        _modifiedAtSec = modifiedAt;
                        dirty = true;
                    }
                }

                // put needed?
                if (_putNeeded) {
                    _putNeeded = false;
                    dirty = true;
                }

                if (dirty) {
                    // Example: a payload whose type isOfSyncVariety gives UpdateSynchronous.FALSE,
                    // so the write is not awaited; any other type gives TRUE.
                    final UpdateSynchronous updateSynchronously = syncPayloadType.isOfSyncVariety()
                            ? UpdateSynchronous.FALSE
                            : UpdateSynchronous.TRUE;
                    update(updateSynchronously);
                }
                return Reaction.this;
            } catch (JSONException e) {
                Log.error("Failed to update reaction", e);
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Prepared query for one message's video reactions that are already put or need no put;
     * returns null if preparing fails.
     */
    @Nullable
    private static PreparedQuery<Reaction> getVideoReactionsNotNeedingUpload(@NonNull final String messageXID) {
        try {
            return new ReactionWhere()
                    .includeOnlyWithVideos()
                    .includeOnlyNotNeedingUpload()
                    .includeOnlyForMessage(messageXID)
                    .builder()
                    .prepare();
        }
        catch (SQLException ex) {
            Log.error("Failed to get video reactions not needing upload", ex);
            return null;
        }
    }

    /**
     * Removes only the reaction row, through daoDelete. A reaction without a video is logged at
     * debug level and left untouched.
     */
    static void deleteVideoReaction(@NonNull final Reaction reaction) {
        if (reaction.getVideo() == null) {
            Log.debug("Called `deleteVideoReaction` for a non-video reaction. Bailing.");
            return;
        }
        Log.trace("Deleting video reaction: creatorXid={}, messageXid={}, videoXid={}, put={}, putNeeded={}",
                reaction.getCreatorXID(),
                reaction.getMessageXID(),
                reaction.getVideo().getXID(),
                reaction.getPut(),
                reaction.getPutNeeded());
        reaction.daoDelete();
    }

    /**
     * Loads the matching reactions by blocking inside its task and returns early when the list is
     * empty. Otherwise it deletes them all inside one BatchPriorityQueueTask. Because the batch is
     * awaited, the returned observable finishes only after every row has been deleted.
     */
    public static TaskObservable<Void> deleteAllVideoReactionsNotNeedingUpload(@NonNull final String messageXID) {
        return Task.submit(() -> {
            final List<Reaction> reactions = runQuery(getVideoReactionsNotNeedingUpload(messageXID)).get();

            if (reactions.size() < 1) {
                Log.trace("Query returned no video reactions for message. Skipping batch delete: messageXid={}", messageXID);
                return null;
            }

            Log.trace("Starting batch delete of {} video reactions associated with message: messageXid={}", reactions.size(), messageXID);

            // All deletions share one batch task instead of one task per row; await keeps the
            // outer task from completing before the batch does.
            new BatchPriorityQueueTask<Void>() {
                @Override
                public Void runInBatch() {
                    for (final Reaction toDelete : reactions)
                    {
                        deleteVideoReaction(toDelete);
                    }
                    return null;
                }
            }.submit().await();

            return null;
        });
    }

    /**
     * Looks a row up by its generated _id. An SQL failure is logged and yields null, the same
     * result a caller sees for a missing row.
     */
    public static TaskObservable<Reaction> queryById(int id) {
        return Task.submit(() -> {
            try {
                return CommonDaoManager.getInstance().getReactionDao().queryForId(id);
            } catch (SQLException e) {
                Log.error("Failed to get Reaction", e);
                return null;
            }
        });
    }

    /**
     * Returns the first reaction whose video column matches videoId. A null videoId matches
     * reactions without any video, through the null branch of includeOnlyWithVideo. SQL failures
     * resolve to null.
     */
    @CheckResult
    public static TaskObservable<Reaction> queryByVideoId(final String videoId) {
        return QueryTaskFactory.build(() -> {
            try {
                final Reaction result = new ReactionWhere()
                        .includeOnlyWithVideo(videoId)
                        .builder()
                        .queryForFirst();
                return result;
            } catch (SQLException e) {
                Log.error("Failed to get Reaction", e);
                return null;
            }
        }).submit();
    }

    /**
     * Returns video reactions that need no upload, have finished recording, and whose video is
     * upload-complete but not in the READY download state. They must also be created strictly
     * before the cutoff; rows come oldest first, with _id breaking ties. Example: a cutoff at
     * epoch second 1000 admits a row created at 999 but not one created at 1000. On failure the
     * result is an empty list, not null.
     */
    public static TaskObservable<List<Reaction>> queryReactionsForCleanup(Instant cleanupInstant) {
        return Task.submit(() -> {
            try {
                return new ReactionWhere()
                        .includeOnlyWithVideos()
                        .includeOnlyNotNeedingUpload()
                        .excludeRecordingIncomplete()
                        .includeOnlyReadyForCleanup()
                        .includeOnlyCreatedBefore(cleanupInstant.getEpochSecond())
                        .orderBy(OrderBy.CREATED_AT, CommonDaoModel.Order.ASCENDING)
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.warn("Failed to query reactions for cleanup", e);
                return Collections.emptyList();
            }
        });
    }

    /**
     * Emote variant. query looks for a row with the same message, creator, symbol and playhead,
     * and create inserts a new emote built from those same four values; both block on their inner
     * tasks through get.
     */
    public static TaskObservable<Reaction> queryOrCreateUnique(Message message,
                                                               String creatorXID,
                                                               String symbol,
                                                               Duration playheadAt) {
        return new QueryOrCreateTask<Reaction>() {
            @Override
            public Reaction query() {
                return Reaction.queryUnique(message, creatorXID, symbol, playheadAt).get();
            }

            @Override
            @NonNull
            public Reaction create() {
                return Reaction.create(new Reaction(message, creatorXID, symbol, playheadAt)).get();
            }
        }.submit();
    }

    /**
     * Video variant. The lookup also matches video XID and text, and a null text matches only rows
     * whose text is null. A newly created reaction starts with recording complete, put true and
     * putNeeded false, so it already counts as not needing upload.
     */
    public static TaskObservable<Reaction> queryOrCreateUnique(Message message,
                                                               String creatorXID,
                                                               String symbol,
                                                               Duration playheadAt,
                                                               Video video,
                                                               String text,
                                                               boolean viewed) {
        return new QueryOrCreateTask<Reaction>() {
            @Override
            public Reaction query() {
                return Reaction.queryUnique(message, creatorXID, symbol, playheadAt, video, text).get();
            }

            @Override
            @NonNull
            public Reaction create() {
                // The constructor flags are, in order, recordingIncomplete, viewed, put and
                // putNeeded. Text is set afterwards because no constructor takes it, but before
                // create so that the inserted row holds it.
                final Reaction reaction = new Reaction(message, creatorXID, playheadAt, video, false, viewed, true, false);
                reaction.setText(text);
                return Reaction.create(reaction).get();
            }
        }.submit();
    }

    /**
     * Matches on the four values that make up an emote's unique id, not on _uniqueId itself.
     * Returns the first match, or null when there is none or the query fails.
     */
    public static TaskObservable<Reaction> queryUnique(@NonNull final Message message,
                                                       @NonNull final String creatorXID,
                                                       @NonNull final String symbol,
                                                       @NonNull final Duration playheadAt) {
        return Task.submit(() -> {
            try {
                final Reaction result = new ReactionWhere()
                        .includeOnlyForMessage(message.getXID())
                        .includeOnlyForCreator(creatorXID)
                        .includeOnlyWithSymbol(symbol)
                        .includeOnlyWithPlayheadAt(playheadAt)
                        .builder()
                        .queryForFirst();
                return result;
            } catch (SQLException e) {
                Log.error("Failed to query unique reaction", e);
                return null;
            }
        });
    }

    /**
     * Adds video and text to the emote criteria. Text goes through includeOnlyWithText, so null
     * becomes an IS NULL test instead of no filter.
     */
    public static TaskObservable<Reaction> queryUnique(@NonNull final Message message,
                                                       @NonNull final String creatorXID,
                                                       @NonNull final String symbol,
                                                       @NonNull final Duration playheadAt,
                                                       @NonNull final Video video,
                                                       @Nullable final String text) {
        return Task.submit(() -> {
            try {
                final Reaction result = new ReactionWhere()
                        .includeOnlyForMessage(message.getXID())
                        .includeOnlyForCreator(creatorXID)
                        .includeOnlyWithSymbol(symbol)
                        .includeOnlyWithPlayheadAt(playheadAt)
                        .includeOnlyWithVideo(video.getXID())
                        .includeOnlyWithText(text)
                        .builder()
                        .queryForFirst();
                return result;
            } catch (SQLException e) {
                Log.error("Failed to query unique reaction", e);
                return null;
            }
        });
    }

    /**
     * Builds a prepared query without running it; pass the result to runQuery. It selects one
     * message's completed video reactions, ordered by creation time and then _id in the given
     * direction, and returns null if preparing fails.
     */
    public static PreparedQuery<Reaction> getVideosByMessage(String messageXID, final Order order) {
        try {
            return new ReactionWhere()
                    .includeOnlyForMessage(messageXID)
                    .includeOnlyWithVideos()
                    .excludeRecordingIncomplete()
                    .orderBy(OrderBy.CREATED_AT, order).builder()
                    .prepare();
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    /**
     * Executes a prepared query through the shared CommonDaoModel helper against the reaction DAO.
     */
    public static TaskObservable<List<Reaction>> runQuery(PreparedQuery<Reaction> query) {
        return CommonDaoModel.runQuery(query, CommonDaoManager.getInstance().getReactionDao());
    }

    /**
     * Creates an empty Video first and waits for it, then inserts a video reaction pointing at it
     * with recordingIncomplete true and viewed false. Such a row stays out of getVideosByMessage
     * and cleanup queries until its recording is marked complete. Both inserts run inside one
     * high-priority task.
     */
    public static TaskObservable<Reaction> createVideoReaction(Message message,
                                                               User creator,
                                                               Duration playheadAt,
                                                               boolean put,
                                                               boolean putNeeded) {
        PriorityQueueTask<Reaction> task = new PriorityQueueTask<Reaction>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Reaction access() {
                final Video video = Video.createEmpty().get();
                return Reaction.create(new Reaction(message, creator.getXID(), playheadAt, video, true, false, put, putNeeded)).get();
            }
        };
        return task.submit();
    }

    /**
     * Hands the reaction to the data layer's deleteEmote and then writes this row back with
     * daoUpdate, so changes deleteEmote made to this instance are persisted. The row is updated
     * here, not deleted. Once that task completes, any linked video is deleted asynchronously with
     * the given cancel reason.
     */
    public TaskObservable<Reaction> delete(final TxCancelReason reason)
    {
        PriorityQueueTask<Reaction> task = new PriorityQueueTask<Reaction>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Reaction access() {
                Log.info("reaction " + getUniqueId() + " delete() called");

                DataLayerIntf dataLayer = ApplicationIntf.getDataLayer();
                PlatformUtils.AssertNonnull(dataLayer);

                MessageOpsIntf messageOps = dataLayer.getMessageOps();
                PlatformUtils.AssertNonnull(messageOps);

                messageOps.deleteEmote(Reaction.this);

                Reaction.this.daoUpdate();

                return Reaction.this;
            }
        };
        return task.submit()
                .completeInBackground(reaction -> {
                    // The video is looked up from this instance after the database task finishes;
                    // reactions without a video skip the video deletion.
                    Video video = getVideo();
                    if (video != null) {
                        ReactionExtensionsKt.deleteVideoAsync(this, video, reason);
                    }
                });
    }

    /**
     * Equality covers creator, message, playhead, symbol, video XID, text and viewed. It ignores
     * _id, _uniqueId, timestamps and the put flags, so two rows with different ids can be equal.
     * The argument's creator and message XIDs must be non-null because equals is called on them;
     * the other fields are compared null-tolerantly.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Reaction) {
            Reaction rhs = (Reaction) obj;
            return rhs.getCreatorXID().equals(getCreatorXID()) &&
                    rhs.getMessageXID().equals(getMessageXID()) &&
                    Objects.equals(rhs.getPlayheadAtMs(), getPlayheadAtMs()) &&
                    StringUtils.equals(rhs.getSymbol(), getSymbol()) &&
                    StringUtils.equals(rhs.getVideoXID(), getVideoXID()) &&
                    StringUtils.equals(rhs.getText(), getText()) &&
                    rhs.getViewed() == getViewed();
        }
        return false;
    }

    /**
     * Hashes exactly the fields that equals compares, so equal reactions hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                getCreatorXID(),
                getMessageXID(),
                getPlayheadAtMs(),
                getSymbol(),
                getVideoXID(),
                getText(),
                getViewed()
        );
    }

    @Override
    public CommonDao<Reaction, Integer> getDao() {
        return CommonDaoManager.getInstance().getReactionDao();
    }

    /**
     * Builds a fresh snapshot of the same seven fields that commit can apply; a 0 ms playhead
     * appears here as null.
     */
    @Override
    @NonNull
    public ReactionAttributes getAttributes() {
        return new ReactionAttributes(
            getPlayheadAtMs(),
            getSymbol(),
            getText(),
            getUniqueId(),
            getViewed(),
            getPut(),
            getPutNeeded()
        );
    }

    /**
     * Each call blocks on a new query by the stored creator XID; no result is cached on the
     * instance.
     */
    @Override
    @Nullable
    public UserIntf getCreatorIntf() {
        return User.queryByXid(_creatorXID).get();
    }

    /**
     * Blocks the same way on a lookup of the parent message by its XID.
     */
    @Override
    @Nullable
    public MessageIntf getMessageIntf() {
        return Message.queryByXid(_messageXID).get();
    }

    @Override
    @Nullable
    public VideoIntf getVideoIntf() {
        return getVideo();
    }

    /**
     * Copies only the fields named in the set from the attributes onto this instance, in whatever
     * order the set yields them, and then blocks until update has written the row. An empty set
     * still triggers the write.
     */
    @Override
    public void commit(@NonNull final ReactionAttributes reactionAttributes, @NonNull final HashSet<ReactionFields> fields) {
        for (final ReactionFields eachField : fields) {
            switch (eachField) {
                case PLAYHEAD_AT_MS:
                    setPlayheadAtMs(reactionAttributes.getPlayheadAtMs());
                    break;
                case SYMBOL:
                    setSymbol(reactionAttributes.getSymbol());
                    break;
                case TEXT:
                    setText(reactionAttributes.getText());
                    break;
                case UNIQUE_ID:
                    setUniqueId(reactionAttributes.getUniqueId());
                    break;
                case VIEWED:
                    setViewed(reactionAttributes.getViewed());
                    break;
                case PUT:
                    setPut(reactionAttributes.getPut());
                    break;
                case PUT_NEEDED:
                    setPutNeeded(reactionAttributes.getPutNeeded());
                    break;
                // A ReactionFields value without its own case above reaches AssertionFailure, so
                // any new field needs a matching case and setter.
                default:
                    PlatformUtils.AssertionFailure("Unhandled field in Reaction.java::commit: " + eachField);
            }
        }
        update().await();
    }

    /**
     * Returns null whenever no video is linked, which lets equals and hashCode compare emotes with
     * a null video XID.
     */
    @Nullable
    public String getVideoXID() {
        final Video video = getVideo();
        if (video != null) {
            return video.getXID();
        } else {
            return null;
        }
    }

    /**
     * NONE leaves the query unordered, because orderBy acts only on CREATED_AT.
     */
    public enum OrderBy {
        CREATED_AT,
        NONE
    }

    /**
     * Builds a filter chain for reaction queries. Each include/exclude call ANDs its condition
     * onto everything added before, so the order of calls does not change the result.
     */
    public static class ReactionWhere {
        private final QueryBuilder<Reaction, Integer> _builder;
        private final Where<Reaction, Integer> _where;

        /**
         * Seeds the clause stack with _id IS NOT NULL so that every filter method has an earlier
         * clause to combine with. ORMLite's and(first, second) pops the two most recent clauses,
         * here the running chain and the new condition, and pushes their conjunction.
         */
        public ReactionWhere(QueryBuilder<Reaction, Integer> builder) {
            _builder = builder;
            _where = _builder.where();
            try {
                _where.isNotNull(COLUMN_ID);
            } catch (SQLException e) {
                Log.error("Failed to create reaction where", e);
            }
        }

        public ReactionWhere() {
            this(CommonDaoManager.getInstance().getReactionDao().queryBuilder());
        }

        public QueryBuilder<Reaction, Integer> builder() {
            return _builder;
        }

        /**
         * Example: new ReactionWhere().includeOnlyForMessage("m1") yields _id IS NOT NULL AND
         * _messageXID = 'm1', and each later call wraps that result again.
         */
        public ReactionWhere includeOnlyForMessage(String messageXID) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_MESSAGE_XID, messageXID));
            return this;
        }

        public ReactionWhere includeOnlyForCreator(String creatorXID) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_CREATOR_XID, creatorXID));
            return this;
        }

        public ReactionWhere includeOnlyWithSymbol(String symbol) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_SYMBOL, symbol));
            return this;
        }

        public ReactionWhere includeOnlyWithPlayheadAt(Duration playheadAt) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_PLAYHEAD_AT_MS, playheadAt.toMillis()));
            return this;
        }

        /**
         * A null videoId switches to an IS NULL test, so it selects reactions without a video
         * instead of matching nothing.
         */
        public ReactionWhere includeOnlyWithVideo(String videoId) throws SQLException {
            if (videoId == null) {
                _where.and(_where, _where.isNull(COLUMN_VIDEO_ID));
            } else {
                _where.and(_where, _where.eq(COLUMN_VIDEO_ID, videoId));
            }
            return this;
        }

        public ReactionWhere includeOnlyWithText(String text) throws SQLException {
            if (text == null) {
                _where.and(_where, _where.isNull(COLUMN_TEXT));
            } else {
                _where.and(_where, _where.eq(COLUMN_TEXT, text));
            }
            return this;
        }

        public ReactionWhere includeOnlyWithVideos() throws SQLException {
            _where.and(_where, _where.isNotNull(COLUMN_VIDEO_ID));
            return this;
        }

        /**
         * Uses a strict less-than on epoch seconds, so rows created within the cutoff second
         * itself are excluded.
         */
        public ReactionWhere includeOnlyCreatedBefore(long createdAt) throws SQLException {
            _where.and(_where, _where.lt(COLUMN_CREATED_AT, createdAt));
            return this;
        }

        /**
         * Restricts to reactions whose video id appears in a subquery of non-deleted Video rows
         * that are ready for upload. Selecting only _id makes that subquery a single-column list
         * for IN.
         */
        public ReactionWhere includeOnlyReadyForUpload(boolean useHttp) throws SQLException {
            final QueryBuilder<Video, String> subQuery = new Video.VideoWhere()
                    .excludeDeleted()
                    .includeOnlyReadyForUpload(useHttp)
                    .builder();
            subQuery.selectColumns("_id");
            _where.and(_where, _where.in(COLUMN_VIDEO_ID, subQuery));
            return this;
        }

        /**
         * Uses the same subquery shape as the upload-ready filter, but filters only by the given
         * upload state.
         */
        public ReactionWhere includeOnlyInVideoUploadState(final VideoUploadState state) throws SQLException {
            final QueryBuilder<Video, String> subQuery = new Video.VideoWhere()
                    .includeOnlyInVideoUploadState(state)
                    .builder();
            subQuery.selectColumns("_id");
            _where.and(_where, _where.in(COLUMN_VIDEO_ID, subQuery));
            return this;
        }

        public ReactionWhere includeOnlyNeedingUpload() throws SQLException {
            // The three-argument and pops three clauses: the running chain, _put = false and
            // _putNeeded = true.
            _where.and(_where, _where.eq(COLUMN_PUT, false), _where.eq(COLUMN_PUT_NEEDED, true));
            return this;
        }

        public ReactionWhere excludeRecordingIncomplete() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_RECORDING_INCOMPLETE, false));
            return this;
        }

        public ReactionWhere includeOnlyNotNeedingUpload() throws SQLException {
            // Already put or no put needed, ANDed onto the chain so far.
            final Where<Reaction, Integer> notNeedingWhere = _where.or(
                    _where.eq(COLUMN_PUT, true),
                    _where.eq(COLUMN_PUT_NEEDED, false));
            // The or call has already merged the two equality tests into one clause, so this and
            // pops just that clause and the running chain.
            _where.and(_where, notNeedingWhere);
            return this;
        }

        /**
         * Narrows to reactions whose _id appears in the results of either builder. Both builders
         * are changed in place to select only _id, so afterwards they return ids rather than full
         * rows.
         */
        public ReactionWhere includeOnlyReactions(final QueryBuilder<Reaction, Integer> first,
                                                  final QueryBuilder<Reaction, Integer> second) throws SQLException {
            first.selectColumns(COLUMN_ID);
            second.selectColumns(COLUMN_ID);
            final Where<Reaction, Integer> comboWhere = _where.or(
                    _where.in(COLUMN_ID, first),
                    _where.in(COLUMN_ID, second));
            _where.and(_where, comboWhere);
            return this;
        }

        /**
         * Keeps reactions whose video has finished uploading and is not in the READY download
         * state.
         */
        public ReactionWhere includeOnlyReadyForCleanup() throws SQLException {
            final QueryBuilder<Video, String> readyToCleanupSubquery = new Video.VideoWhere()
                    .excludeInVideoDownloadState(VideoDownloadState.READY)
                    .includeOnlyInVideoUploadState(VideoUploadState.COMPLETE)
                    .builder();

            readyToCleanupSubquery.selectColumns("_id");

            _where.and(_where, _where.in(COLUMN_VIDEO_ID, readyToCleanupSubquery));

            return this;
        }

        /**
         * Creation time is stored in whole seconds, so _id is added as a second key in the same
         * direction. This gives rows created in the same second a fixed order.
         */
        public ReactionWhere orderBy(OrderBy by, CommonDaoModel.Order order) {
            boolean asc = order == CommonDaoModel.Order.ASCENDING;

            if (by == OrderBy.CREATED_AT) {
                _builder.orderBy(COLUMN_CREATED_AT, asc);
                _builder.orderBy(COLUMN_ID, asc);
            }

            return this;
        }
    }
}
