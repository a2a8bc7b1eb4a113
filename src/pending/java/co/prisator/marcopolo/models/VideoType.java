/*
 * Stores one ORMLite row per video and type, holding whether that type's upload finished and its
 * upload URL. Creation and lookup run as high-priority queued tasks. queryOrCreateByVideoAndType
 * gives a QueryOrCreateTask a query step and a create step, and each step blocks on its matching
 * task. Sync payloads change the flag and the URL and save the row only when something differs.
 * put reports completion to the server under a lock and saves only after a successful call.
 * Equality and hashing use the generated id alone.
 */
package co.prisator.marcopolo.models;

import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.RestApiCall;
import co.prisator.marcopolo.errors.ConnectionErrorCode;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A VideoType tracks the upload state of one type of a video on the server.
 */
@DatabaseTable(daoClass = CommonDao.class)
public class VideoType extends CommonDaoModel<VideoType, Integer> {

  static final Logger Log = LoggerFactory.getLogger(VideoType.class);
  static final String COLUMN_TYPE = "_type";
  static final String COLUMN_VIDEO_ID = "_video_id";
  static final String COLUMN_ID = "_id";
  /**
   * Serialises put so that two threads cannot both send the same completion request or both update
   * the flags.
   */
  private final Object _putLock = new Object();
  @DatabaseField
  volatile boolean _upload_complete;
  @DatabaseField
  volatile String _videoUploadURL;
  @DatabaseField
  private boolean _ready_to_play;
  @DatabaseField(generatedId = true)
  private int _id;
  @DatabaseField(foreign = true, foreignAutoRefresh = true)
  private volatile Video _video;
  @DatabaseField
  private volatile String _type;
  /**
   * True once the server has acknowledged completion, or when the row was created ready; put then
   * returns SUCCESS without a network call.
   */
  @DatabaseField
  private volatile boolean _put;
  @DatabaseField
  private volatile boolean _hydrated;

  /**
   * ORMLite needs this no-argument constructor to build instances from rows.
   */
  private VideoType() {
  }

  private VideoType(Video video, String type, boolean ready) {
    _video = video;
    _type = type;
    // A type created as ready counts as both uploaded and already reported, so put never contacts
    // the server for it.
    if (ready) {
      _upload_complete = true;
      _put = true;
    }
    _hydrated = true;
  }

  private static TaskObservable<VideoType> create(final VideoType videoType) {
    return new PriorityQueueTask<VideoType>(PriorityQueueTask.Priority.HIGH) {
      @Override
      public VideoType access() {
        try {
          videoType.daoCreate();
          return videoType;
        } catch (SQLException e) {
          // The SQL failure is rethrown unchecked, so the task fails rather than yielding a row
          // that was never saved.
          throw new RuntimeException(e);
        }
      }
    }.submit();
  }

  public int getID() {
    return _id;
  }

  public Video getVideo() {
    return _video;
  }

  public String getType() {
    return _type;
  }

  public boolean isUploadComplete() {
    return _upload_complete;
  }

  public void setUploadComplete(boolean uploadComplete) {
    _upload_complete = uploadComplete;
  }


  public String getVideoUploadURL() {
    return _videoUploadURL;
  }

  public void setVideoUploadURL(String videoUploadURL) {
    _videoUploadURL = videoUploadURL;
  }

  public boolean isPut() {
    return _put;
  }

  @Override
  public boolean isHydrated() {
    return _hydrated;
  }

  @Override
  public void setHydrated(boolean hydrated) {
    _hydrated = hydrated;
  }

  public static TaskObservable<VideoType> queryByVideoAndType(
      final Video v, final String type) {
    return new PriorityQueueTask<VideoType>(PriorityQueueTask.Priority.HIGH) {
      @Override
      public VideoType access() {
        try {
          VideoTypeWhere where = new VideoTypeWhere();

          where.includeOnlyWithVideo(v).includeOnlyType(type);

          QueryBuilder<VideoType, Integer> q = where.builder();

          // queryForFirst gives null when no row matches the video and type; an SQL error also
          // ends in null after it is logged.
          return q.queryForFirst();
        } catch (SQLException e) {
          Log.error("Failed to get video type", e);
          return null;
        }
      }
    }.submit();
  }

  public static TaskObservable<VideoType> createByVideoAndType(
      Video v, String type, boolean ready) {
    return create(new VideoType(v, type, ready));
  }

  public static TaskObservable<VideoType> queryOrCreateByVideoAndType(
      final Video v, final String type, final boolean ready) {
    return new QueryOrCreateTask<VideoType>() {
      @Override
      public VideoType query() {
        return queryByVideoAndType(v, type).get();
      }

      @Override
      public VideoType create() {
        return createByVideoAndType(v, type, ready).get();
      }
    }.submit();
  }

  TaskObservable<VideoType> updateWithSyncPayload(final JSONObject jsonObject,
                                                  final SyncPayloadType syncPayloadType) {
    return new Task<VideoType>() {
      @Override
      public VideoType access() {
        try {
          boolean updateable = false;

          // A payload that carries upload_complete sets the flag to the carried value.
          if (jsonObject.has("upload_complete")) {
            boolean uploadComplete = jsonObject.getBoolean("upload_complete");
            if (uploadComplete != _upload_complete) {
              setUploadComplete(uploadComplete);
              updateable = true;
            }
          }

          if (jsonObject.has("video_upload_url")) {
            String candidate =
                jsonObject.getString("video_upload_url");
            // The stored URL is on the right of equals, so a null stored URL counts as different
            // from any payload string and gets replaced.
            if (!candidate.equals(_videoUploadURL)) {
              setVideoUploadURL(candidate);
              updateable = true;
            }
          }

          if (updateable) {
            TaskObservable<VideoType> update = update();
            // For SYNC_ALL and SYNC_ALL_INITIAL the save is left to finish on its own; for any
            // other payload type this task waits for the write before returning.
            if (syncPayloadType != SyncPayloadType.SYNC_ALL &&
                syncPayloadType != SyncPayloadType.SYNC_ALL_INITIAL) {
              update.await();
            }
          }
        } catch (JSONException e) {
          Log.error("Failed to update video type", e);
          throw new RuntimeException(e);
        }

        return VideoType.this;
      }
    }.submit();
  }

  ConnectionErrorCode put() {
    synchronized (_putLock) {
      Video video = _video;

      // Once reported, put succeeds without a call. With no video there is no API path to send to,
      // so put returns an unrecoverable error.
      if (_put) {
        return ConnectionErrorCode.SUCCESS;
      } else if (video == null) {
        return ConnectionErrorCode.UNRECOVERABLE_ERROR;
      }

      JSONObject videoTypes = new JSONObject();

      try {
        JSONObject videoType = new JSONObject();
        videoType.put("upload_complete", true);
        videoTypes.put(_type, videoType);
      } catch (JSONException e) {
        Log.error("Failed creating video type object", e);
      }

      RestApiCall call = new RestApiCall(RestApiCall.Method.PUT, video.getApiObjectPath());

      // For a type t the request body reads {"video_types":{"t":{"upload_complete":true}}}.
      call.addBodyParam("video_types", videoTypes);
      ConnectionErrorCode connectionErrorCode = call.executeSynchronous().getConnectionErrorCode();

      // Only a successful call sets both flags and waits for the row to be saved; any other code
      // is returned with the state unchanged, so a later put sends the request again.
      if (connectionErrorCode == ConnectionErrorCode.SUCCESS) {
        _upload_complete = true;
        _put = true;
        update().await();
        return ConnectionErrorCode.SUCCESS;
      }

      return connectionErrorCode;
    }
  }

  @Override
  public boolean equals(Object other) {
    // Rows not yet created all have the default id 0, so they compare equal to one another and
    // share a hash code.
    return (other instanceof VideoType) && ((VideoType) other).getID() == this.getID();
  }

  @Override
  public int hashCode() {
    return this.getID();
  }

  @Override
  protected Dao<VideoType, Integer> getDao() {
    return CommonDaoManager.getInstance().getVideoTypeDao();
  }

  /**
   * Builds a query over the video type DAO. Each include method ANDs one more equality clause onto
   * the clauses already on the where, and builder returns the query ready to run.
   */
  static class VideoTypeWhere {

    private Where<VideoType, Integer> _where;
    private QueryBuilder<VideoType, Integer> _builder;

    VideoTypeWhere(QueryBuilder<VideoType, Integer> builder) {
      _builder = builder;
      _where = _builder.where();
      try {
        // The id clause matches every stored row and gives the later and() calls a first clause to
        // combine with; if it fails, the failure is only logged.
        _where.isNotNull(COLUMN_ID);
      } catch (SQLException e) {
        Log.error("Failed to create video type use where", e);
      }
    }

    VideoTypeWhere() {
      this(
        CommonDaoManager.getInstance().getVideoTypeDao().queryBuilder());
    }

    QueryBuilder<VideoType, Integer> builder() {
      return _builder;
    }

    VideoTypeWhere includeOnlyWithVideo(Video v) throws SQLException {
      // Filters on the _video_id column by the video's XID.
      _where.and(_where, _where.eq(COLUMN_VIDEO_ID, v.getXID()));
      return this;
    }

    VideoTypeWhere includeOnlyType(String t) throws SQLException {
      _where.and(_where, _where.eq(COLUMN_TYPE, t));
      return this;
    }
  }
}
