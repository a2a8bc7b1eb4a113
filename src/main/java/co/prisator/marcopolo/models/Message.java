/*
 * Persists one conversation message as an ORMLite row and exposes it to the shared messaging layer
 * through MessageIntf. MessageWhere builds filtered message queries, and the static query helpers
 * and the Table adapter run them on tasks. The static factories insert new messages on
 * high-priority tasks and then bump the owning conversation's modified time. updateWithSyncPayload
 * merges server JSON into the row on the sync queue and saves once at the end. commit copies
 * selected MessageAttributes fields back from the shared layer. Loader feeds cursor rows to list
 * UIs on the main thread.
 */
package co.prisator.marcopolo.models;

import android.database.Cursor;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import co.prisator.datalayer.common.Preferences;
import co.prisator.datalayer.conversation.MessageEvent;
import co.prisator.datalayer.message.domain.MessageLabelColor;
import co.prisator.datalayer.seconds.SecondsReplyMessageType;
import co.prisator.datalayer.seconds.data.CardDTOKt;
import co.prisator.datalayer.seconds.data.SecondRoom;
import co.prisator.datalayer.temp.NoteBackground;
import co.prisator.datalayer.video.data.VideoDownloadState;
import co.prisator.datalayer.video.data.VideoUploadState;
import co.prisator.hbmx.HbmxStatic;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.VideoEncoderProfile;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.BackoffTimingIntf;
import co.prisator.hbmx.mp.ConversationIntf;
import co.prisator.hbmx.mp.DownloadRequest;
import co.prisator.hbmx.mp.LoaderDelegateIntf;
import co.prisator.hbmx.mp.MessageAttributes;
import co.prisator.hbmx.mp.MessageContentOverrideType;
import co.prisator.hbmx.mp.MessageEdit;
import co.prisator.hbmx.mp.MessageEventType;
import co.prisator.hbmx.mp.MessageFields;
import co.prisator.hbmx.mp.MessageIntf;
import co.prisator.hbmx.mp.MessageLoaderIntf;
import co.prisator.hbmx.mp.MessageTableIntf;
import co.prisator.hbmx.mp.MessageTopicType;
import co.prisator.hbmx.mp.ReceiveScenario;
import co.prisator.hbmx.mp.TxCancelReason;
import co.prisator.hbmx.mp.UserIntf;
import co.prisator.hbmx.mp.VideoAttributes;
import co.prisator.hbmx.mp.VideoIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ormlite.PreparedQueryLoader;
import co.prisator.marcopolo.services.SyncJobService;
import co.prisator.marcopolo.ui.screens.conversation.SpecializedMessageType;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.SpecializedMessageData;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji;
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.BirthdayMessageType;
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.WaveMessageType;
import co.prisator.marcopolo.utils.StringUtils;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Two messages are equal when their XIDs match, and the hash comes from the XID alone.
 * Conversation, video, creator and backoff timing are foreign fields that are always read through
 * lazyForeignGet rather than directly. Most mutators only change memory, so callers must follow
 * them with update(), daoUpdate() or commit() to persist the change.
 */
@DatabaseTable(daoClass = CommonDao.class)
public class Message extends CommonDaoModel<Message, String> implements MessageIntf {
	private static final Logger Log = LoggerFactory.getLogger(Message.class);
	/**
	 * These constants must match the stored column names. ORMLite names a column after its field
	 * unless columnName is given, so fields such as _put, _event and _hidden supply these names
	 * implicitly. Renaming one of those fields would break every MessageWhere clause that uses its
	 * constant.
	 */
	static final String COLUMN_ID = "_id";
	static final String COLUMN_CONVERSATION_ID = "_conversation_id";
	static final String COLUMN_VIDEO_ID = "_video_id";
	static final String COLUMN_CREATOR_ID = "_creator_id";
	static final String COLUMN_PUT = "_put";
	static final String COLUMN_PUT_NEEDED = "_putNeeded";
	static final String COLUMN_EVENT = "_event";
	static final String COLUMN_TEXT = "_text";
	static final String COLUMN_HIDDEN = "_hidden";
	public static final String COLUMN_DELETED = "_deleted";
	static final String COLUMN_PUT_BACKOFF_TIMING_ID = "_putBackoffTiming_id";
	static final String COLUMN_PLAYBACK_INCOMPLETE = "_playbackIncomplete";
	static final String COLUMN_VIEWED = "_viewed";
	static final String COLUMN_BLOCKED = "_blocked";
	static final String COLUMN_BOOKMARKED = "_bookmarked";
	static final String COLUMN_CREATED_AT_SEC = "_createdAt";
	static final String COLUMN_REMINDER = "_hasReminder";

	/**
	 * updateWithSyncPayload adds only the last this-many emotes of a payload to the
	 * _reactionsEmojis summary. Older emotes still get Reaction rows but leave the summary alone.
	 */
	public static final int MAX_REACTION_EMOJIS = 20;

	/**
	 * Name of the foreign field holding the put backoff timing. MessageBackoffTimingJoin passes it
	 * to BackoffTiming.JoinBuilder so the join can find that relationship.
	 */
	static final String RELATIONSHIP_PUT_BACKOFF_TIMING = "_putBackoffTiming";

	/**
	 * Maps topic_type strings from sync payloads to MessageTopicType values. getMessageTopicType
	 * returns NONE for any string that is not a key here.
	 */
	private static HashMap<String, MessageTopicType> _messageTopicTypeMap = new HashMap<String, MessageTopicType>() {{
		  put("request-sharecast", MessageTopicType.REQUEST_SHARECAST);
	  }
	};

	/**
	 * animatedEmojiForNote takes the emoji for these types from _specializedEmoji instead of
	 * parsing the note text.
	 */
	private static final List<SpecializedMessageType> _addedToFamilyPlanSpecializedMessageTypes = Arrays.asList(
		SpecializedMessageType.ADDED_TO_FAMILY_PLAN,
		SpecializedMessageType.ADDED_TO_FAMILY_PLAN_RESPONSE
	);

	/**
	 * animatedEmojiForNote handles these guest-pass types the same way as the family-plan list,
	 * taking the emoji from _specializedEmoji.
	 */
	private static final List<SpecializedMessageType> _guestPassSpecializedMessageTypes = Arrays.asList(
		SpecializedMessageType.GUEST_PASS_RECEIVED,
		SpecializedMessageType.GUEST_PASS_RECEIVED_RESPONSE
	);

	/**
	 * Passed through delete() to MessageExtensionsKt.deleteAsync. unhideAllVideos passes FALSE so
	 * that it removes failed recordings locally only.
	 */
	public enum NotifyServerState {
		TRUE,
		FALSE
	}

	public enum AdminDeleteForGroup {
		TRUE,
		FALSE
	}

	/**
	 * The constructor maps HIDDEN to _hidden = true and every other value, null included, to
	 * false.
	 */
	public enum HiddenState {
		HIDDEN,
		NOT_HIDDEN
	}

	/**
	 * MessageWhere.orderBy ignores NONE, so the query keeps whatever ordering the builder already
	 * had.
	 */
	public enum OrderBy {
		CREATED_AT,
		NONE
	}

	/**
	 * Builds a WHERE clause one filter at a time. Each filter pushes its own clause and then calls
	 * _where.and(_where, clause), which ANDs it with the clause already accumulated on ORMLite's
	 * clause stack. Every filter therefore narrows the result, and the order of calls does not
	 * change which rows match. builder() returns the query builder these filters feed, so read it
	 * only after the last filter has been added.
	 */
	public static class MessageWhere {
		private QueryBuilder<Message, String> _builder;
		private Where<Message, String> _where;

		public MessageWhere(QueryBuilder<Message, String> builder) {
			_builder = builder;
			_where = _builder.where();
			try {
				// This seed clause means the first filter always has an earlier clause to AND
				// with. _id is the primary key, so the seed matches every row. If it fails, the
				// error is only logged, and later and() calls would find no earlier clause.
				_where.isNotNull(COLUMN_ID);
			} catch(SQLException e) {
				Log.error("Failed to create message where", e);
			}
		}

		public MessageWhere() {
			// Uses the shared message DAO's query builder, so each new MessageWhere starts a
			// separate query.
			this(CommonDaoManager.getInstance().getMessageDao().queryBuilder());
		}

		public QueryBuilder<Message, String> builder() {
			return _builder;
		}

		/**
		 * Joins a fresh conversation query to this message query and selects distinct conversation
		 * _id values. The result lists each conversation that holds at least one message passing
		 * the current filters, once. Add message filters before calling this, because the join
		 * takes the message builder as it stands.
		 */
		public QueryBuilder<Conversation, Integer> conversationBuilder() throws SQLException {
			QueryBuilder<Conversation, Integer> conversationQueryBuilder = new Conversation.ConversationWhere().builder();
			conversationQueryBuilder.join(_builder);
			conversationQueryBuilder.selectColumns(COLUMN_ID);
			conversationQueryBuilder.distinct();
			return conversationQueryBuilder;
		}

		/**
		 * Keeps messages whose _id appears in either subquery. Both builders passed in are changed
		 * to select only _id, because an IN subquery must return a single column. Do not reuse
		 * them afterwards for full-row queries.
		 */
		public MessageWhere includeOnlyMessages(QueryBuilder<Message, String> queryBuilder1, QueryBuilder<Message, String> queryBuilder2) throws SQLException {
			queryBuilder1.selectColumns(COLUMN_ID);
			queryBuilder2.selectColumns(COLUMN_ID);
			_where.and(_where, _where.or(_where.in(COLUMN_ID, queryBuilder1), _where.in(COLUMN_ID, queryBuilder2)));
			return this;
		}

		public MessageWhere excludeId(@NonNull String xid) throws SQLException {
			_where.and(_where, _where.ne(COLUMN_ID, xid));
			return this;
		}

		public MessageWhere includeOnlyId(@NonNull String xid) throws SQLException {
			_where.and(_where, _where.eq(COLUMN_ID, xid));
			return this;
		}

		public MessageWhere excludeDeleted() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_DELETED, false));
			return this;
		}

		public MessageWhere excludeWithReminder() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_REMINDER, false));
			return this;
		}

		public MessageWhere includeOnlyWithReminder() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_REMINDER, true));
			return this;
		}

		public MessageWhere includeOnlyHidden() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_HIDDEN, true));
			return this;
		}

		public MessageWhere excludeHidden() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_HIDDEN, false));
			return this;
		}

		public MessageWhere includeOnlyBlocked() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_BLOCKED, true));
			return this;
		}

		public MessageWhere excludeBlocked() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_BLOCKED, false));
			return this;
		}

		/**
		 * Looks only at the viewed flag. excludeViewed below also counts a message whose playback
		 * is incomplete as unviewed.
		 */
		public MessageWhere includeOnlyUnviewed() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_VIEWED, false));
			return this;
		}

		/**
		 * Keeps messages that are unviewed or whose playback is incomplete. markNotViewed relies
		 * on this: it leaves _viewed true and sets only _playbackIncomplete, and the message still
		 * shows up as unviewed here.
		 */
		public MessageWhere excludeViewed() throws SQLException {
			_where.and(_where,
			           _where.or(_where.eq(COLUMN_VIEWED, false),
			                     _where.eq(COLUMN_PLAYBACK_INCOMPLETE, true)));
			return this;
		}

		public MessageWhere includeOnlyNeedingPut() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_PUT_NEEDED, true));
			return this;
		}

		public MessageWhere includeOnlyBookmarked() throws SQLException {
			_where.and(_where, _where.eq(COLUMN_BOOKMARKED, true));
			return this;
		}

		/**
		 * innerQuery must select exactly one column of message XIDs, as
		 * getAllNeedingPutPreparedQuery does with selectColumns(COLUMN_ID).
		 */
		public MessageWhere includeOnlyInSubQuery(QueryBuilder<Message, String> innerQuery) throws SQLException {
			_where.and(_where, _where.in(COLUMN_ID, innerQuery));
			return this;
		}

		/**
		 * video must not be null, because its XID is read directly.
		 */
		public MessageWhere includeOnlyWithVideo(Video video) throws SQLException {
			_where.and(_where, _where.eq(COLUMN_VIDEO_ID, video.getXID()));
			return this;
		}

		/**
		 * Requires both a video and a creator. A message linked to a video but with no creator is
		 * left out.
		 */
		public MessageWhere includeOnlyWithVideos() throws SQLException {
			_where.and(_where, _where.isNotNull(COLUMN_VIDEO_ID), _where.isNotNull(COLUMN_CREATOR_ID));
			return this;
		}

		/**
		 * Keeps messages that have a video plus a creator, or that have text, and that carry no
		 * event in either case. An event message is left out even if it also has text.
		 */
		public MessageWhere includeOnlyWithVideosOrText() throws SQLException {
			_where.and(_where,
			           _where.or(_where.and(_where.isNotNull(COLUMN_VIDEO_ID), _where.isNotNull(COLUMN_CREATOR_ID)),
			                     _where.isNotNull(COLUMN_TEXT)),
			           _where.isNull(COLUMN_EVENT));
			return this;
		}

		public MessageWhere includeOnlyEvents() throws SQLException {
			_where.and(_where, _where.isNotNull(COLUMN_EVENT));
			return this;
		}

		public MessageWhere includeOnlyInConversation() throws SQLException {
			_where.and(_where, _where.isNotNull(COLUMN_CONVERSATION_ID));
			return this;
		}

		public MessageWhere includeOnlyInConversation(Conversation conversation) throws SQLException {
			_where.and(_where, _where.eq(COLUMN_CONVERSATION_ID, conversation.getID()));
			return this;
		}

		/**
		 * All createdAt filters compare epoch seconds, because _createdAt is stored in seconds.
		 * Passing milliseconds would match far too many rows.
		 */
		public MessageWhere includeOnlyCreatedBefore(long createdBeforeSec) throws SQLException {
			_where.and(_where, _where.lt(Message.COLUMN_CREATED_AT_SEC, createdBeforeSec));
			return this;
		}

		public MessageWhere includeOnlyCreatedBeforeOrAt(long createdBeforeSec) throws SQLException {
			_where.and(_where, _where.le(Message.COLUMN_CREATED_AT_SEC, createdBeforeSec));
			return this;
		}

		/**
		 * Inclusive lower bound on creation time. Despite its name, the parameter is the earliest
		 * second to keep.
		 */
		public MessageWhere includeOnlyCreatedAfterOrAt(long createdBeforeSec) throws SQLException {
			_where.and(_where, _where.ge(Message.COLUMN_CREATED_AT_SEC, createdBeforeSec));
			return this;
		}

		/**
		 * A null lastSeenSec is treated as 0, which keeps every message created after epoch second
		 * 0. When an intro XID is given, that message is kept whatever its age. For example, with
		 * lastSeenSec 100 an intro created at 50 still matches through the _id branch.
		 */
		public MessageWhere includeOnlyCreatedAfterAndIntroMessage(@Nullable Long lastSeenSec, @Nullable String introMessageXID) throws SQLException {
			if (introMessageXID != null) {
				_where.and(_where,
						   _where.or(_where.gt(Message.COLUMN_CREATED_AT_SEC, lastSeenSec != null ? lastSeenSec : 0),
									 _where.eq(Message.COLUMN_ID, introMessageXID)));
			} else {
				_where.and(_where, _where.gt(Message.COLUMN_CREATED_AT_SEC, lastSeenSec != null ? lastSeenSec : 0));
			}
			return this;
		}

		/**
		 * Cursor-style paging that matches orderBy(CREATED_AT, ASCENDING), which breaks ties by
		 * _id. It keeps rows created strictly later, or created in the same second with a greater
		 * XID. For an anchor at second 100 with XID "b", the rows (100,"c") and (101,"a") match,
		 * while (100,"a") and the anchor itself do not.
		 */
		public MessageWhere includeOnlyCreatedAfter(Message message) throws SQLException {
			Where<Message, String> createdAtAfterMessage = _where.gt(Message.COLUMN_CREATED_AT_SEC,
			                                                         message.getCreatedAt().getEpochSecond());

			Where<Message, String> createdAtMatchesMessage =
				_where.and(_where.eq(Message.COLUMN_CREATED_AT_SEC, message.getCreatedAt().getEpochSecond()),
				           _where.gt(COLUMN_ID, message.getXID()));

			_where.and(_where, _where.or(createdAtAfterMessage, createdAtMatchesMessage));
			return this;
		}

		/**
		 * Keeps rows in either of two creation-time windows. SQL BETWEEN includes both ends of
		 * each window.
		 */
		public MessageWhere includeOnlyCreatedBetween(long createdAt1Start, long createdAt1End, long createdAt2Start, long createdAt2End) throws SQLException {
			_where.and(_where, _where.or(_where.between(Message.COLUMN_CREATED_AT_SEC, createdAt1Start, createdAt1End),
			                             _where.between(Message.COLUMN_CREATED_AT_SEC, createdAt2Start, createdAt2End)));
			return this;
		}

		/**
		 * Dereferences User.currentUser() directly, so a current user must exist when this filter
		 * is added.
		 */
		public MessageWhere excludeFromCurrentUser() throws SQLException {
			_where.and(_where, _where.ne(COLUMN_CREATOR_ID, User.currentUser().getID()));
			return this;
		}

		/**
		 * Reads the test-bot conversation ID from preferences, using -1 when it is not set, and
		 * drops every message in that conversation.
		 */
		public MessageWhere excludeInTestBot() throws SQLException {
			final int testBotConversationID = Preferences.getInstance().getInteger("TEST_BOT_CONVERSATION_ID", -1);
			_where.and(_where, _where.ne(COLUMN_CONVERSATION_ID, testBotConversationID));
			return this;
		}

		/**
		 * Written as NOT(in test bot AND from me) in De Morgan form. It drops only the current
		 * user's own messages in the test-bot conversation, so other people's messages there still
		 * match. With no current user, -1 is compared against the creator column instead.
		 */
		public MessageWhere excludeToTestBot() throws SQLException {
			final int testBotConversationID = Preferences.getInstance().getInteger("TEST_BOT_CONVERSATION_ID", -1);
			final User user = User.currentUser();
			final int userID = user != null ? user.getID() : -1;
			_where.and(_where, _where.or(_where.ne(COLUMN_CONVERSATION_ID, testBotConversationID),
			                             _where.ne(COLUMN_CREATOR_ID, userID)));
			return this;
		}

		/**
		 * Keeps only messages whose conversation is in the subquery of conversations that are
		 * neither groups nor broadcasts. A message with a null conversation ID never matches SQL
		 * IN, so it drops out as well.
		 */
		public MessageWhere excludeInGroupOrBroadcastConversations() throws SQLException {
			QueryBuilder<Conversation, Integer> conversationInnerQueryBuilder =
				new Conversation.ConversationWhere().excludeGroupsAndBroadcasts().builder();
			conversationInnerQueryBuilder.selectColumns(COLUMN_ID);
			_where.and(_where, _where.in(Message.COLUMN_CONVERSATION_ID, conversationInnerQueryBuilder));
			return this;
		}

		/**
		 * The mirror of the filter above: it keeps only messages whose conversation is a group or
		 * a broadcast.
		 */
		public MessageWhere excludeOneOnOneConversations() throws SQLException {
			QueryBuilder<Conversation, Integer> conversationInnerQueryBuilder =
				new Conversation.ConversationWhere().includeOnlyGroupsOrBroadcasts().builder();
			conversationInnerQueryBuilder.selectColumns(COLUMN_ID);
			_where.and(_where, _where.in(Message.COLUMN_CONVERSATION_ID, conversationInnerQueryBuilder));
			return this;
		}

		/**
		 * Each video-state filter matches against a subquery of undeleted videos. A message whose
		 * video row is deleted, or that has no video, never matches.
		 */
		public MessageWhere includeOnlyInVideoUploadState(VideoUploadState videoUploadState) throws SQLException {
			QueryBuilder<Video, String> videoInnerQueryBuilder =
				new Video.VideoWhere().excludeDeleted().includeOnlyInVideoUploadState(videoUploadState).builder();
			videoInnerQueryBuilder.selectColumns(COLUMN_ID);
			_where.and(_where, _where.in(Message.COLUMN_VIDEO_ID, videoInnerQueryBuilder));
			return this;
		}

		public MessageWhere includeOnlyInVideoDownloadState(VideoDownloadState videoDownloadState) throws SQLException {
			QueryBuilder<Video, String> videoInnerQueryBuilder =
				new Video.VideoWhere().excludeDeleted().includeOnlyInVideoDownloadState(videoDownloadState).builder();
			videoInnerQueryBuilder.selectColumns(COLUMN_ID);
			_where.and(_where, _where.in(Message.COLUMN_VIDEO_ID, videoInnerQueryBuilder));
			return this;
		}

		public MessageWhere excludeInVideoDownloadState(VideoDownloadState videoDownloadState) throws SQLException {
			QueryBuilder<Video, String> videoInnerQueryBuilder =
				new Video.VideoWhere().excludeDeleted().excludeInVideoDownloadState(videoDownloadState).builder();
			videoInnerQueryBuilder.selectColumns(COLUMN_ID);
			_where.and(_where, _where.in(Message.COLUMN_VIDEO_ID, videoInnerQueryBuilder));
			return this;
		}

		/**
		 * Selects messages whose undeleted video matches
		 * includeOnlyReadyForUpload(readyForUpload). The flag is passed straight through to
		 * Video.VideoWhere.
		 */
		public MessageWhere includeOnlyReadyForUpload(boolean readyForUpload) throws SQLException {
			QueryBuilder<Video, String> videoInnerQueryBuilder =
				new Video.VideoWhere().excludeDeleted().includeOnlyReadyForUpload(readyForUpload).builder();
			videoInnerQueryBuilder.selectColumns(COLUMN_ID);
			_where.and(_where, _where.in(Message.COLUMN_VIDEO_ID, videoInnerQueryBuilder));
			return this;
		}

		/**
		 * Cleanup candidates are messages whose undeleted video has finished uploading, is in any
		 * download state other than READY, and was first played by the user before playedBefore.
		 * The video filter takes epoch milliseconds, unlike the seconds used by the createdAt
		 * filters.
		 */
		public MessageWhere includeOnlyReadyForCleanupPlayedBefore(long playedBefore) throws SQLException {
			QueryBuilder<Video, String> videoInnerQueryBuilder =
				new Video.VideoWhere().excludeDeleted().excludeInVideoDownloadState(VideoDownloadState.READY)
				                      .includeOnlyInVideoUploadState(VideoUploadState.COMPLETE).includeOnlyUserPlayStartBefore(playedBefore).builder();
			videoInnerQueryBuilder.selectColumns(COLUMN_ID);
			_where.and(_where, _where.in(Message.COLUMN_VIDEO_ID, videoInnerQueryBuilder));
			return this;
		}

		/**
		 * Matches the _put column exactly, so false keeps messages not yet put and true keeps
		 * those already put.
		 */
		public MessageWhere matchPutFlag(boolean put) throws SQLException {
			_where.and(_where, _where.eq(Message.COLUMN_PUT, put));
			return this;
		}

		/**
		 * CREATED_AT adds _id as a second sort key in the same direction. Two messages from the
		 * same second then always come in the same order, and includeOnlyCreatedAfter relies on
		 * that order.
		 */
		public MessageWhere orderBy(Message.OrderBy orderBy, CommonDaoModel.Order order) {
			boolean orderAsc = order == CommonDaoModel.Order.ASCENDING;
			if (orderBy == OrderBy.CREATED_AT) {
				_builder.orderBy(COLUMN_CREATED_AT_SEC, orderAsc);
				// break ties based on message ID
				_builder.orderBy(COLUMN_ID, orderAsc);
			}
			return this;
		}

		/**
		 * The raw CASE gives the intro row '1' and every other row '2'. With ASCENDING the intro
		 * sorts first. With DESCENDING the intro sorts after all other rows. Either way the
		 * CREATED_AT ordering added afterwards only breaks ties among the non-intro rows. A null
		 * XID adds no raw ordering.
		 */
		public MessageWhere orderByCreatedAtIntroFirst(@Nullable String introXid, CommonDaoModel.Order order) {
			if (introXid != null) {
				// the XID is embedded in raw SQL, so quotes are escaped
				final String escapedIntroXid = introXid.replace("'", "''");
				if (order == CommonDaoModel.Order.ASCENDING) {
					_builder.orderByRaw("CASE WHEN _id = '" + escapedIntroXid + "' THEN '1' ELSE '2' END ASC");
				} else {
					_builder.orderByRaw("CASE WHEN _id = '" + escapedIntroXid + "' THEN '1' ELSE '2' END DESC");
				}
			}
			orderBy(OrderBy.CREATED_AT, order);
			return this;
		}
	}

	/**
	 * A join builder from messages to their put backoff timing, through the _putBackoffTiming
	 * relationship.
	 */
	public static class MessageBackoffTimingJoin extends BackoffTiming.JoinBuilder<Message, String> {
		public MessageBackoffTimingJoin() {
			super(CommonDaoManager.getInstance().getMessageDao(), RELATIONSHIP_PUT_BACKOFF_TIMING);
		}
	}

	/**
	 * Builds the query behind Table.queryAllNeedingPut. It selects undeleted messages flagged
	 * _putNeeded whose joined backoff timing does not have a retry time after maxRetryTime. The
	 * caller passes the current time in milliseconds. Returns null if building the query throws.
	 */
	private static PreparedQuery<Message> getAllNeedingPutPreparedQuery(long maxRetryTime) {
		try {
			QueryBuilder<Message, String> backoffTimingInnerBuilder = new MessageBackoffTimingJoin()
					.excludeRetryTimesAfter(maxRetryTime)
					.sortByRetryTime()
					.builder().selectColumns(COLUMN_ID);

			QueryBuilder<Message, String> queryBuilder = new MessageWhere()
					.excludeDeleted()
					.includeOnlyNeedingPut()
					.includeOnlyInSubQuery(backoffTimingInnerBuilder)
					.builder();

			return queryBuilder.prepare();
		} catch(SQLException e) {
			Log.error("Unable to create needing-post conversations prepared query", e);
		}
		return null;
	}

	/**
	 * Bookmarked, undeleted messages, newest first. Returns null when the query cannot be built,
	 * and Table.queryAllBookmarked hands that result straight to runQuery.
	 */
	public static PreparedQuery<Message> getAllBookmarkedPreparedQuery() {
		try {
			return new Message.MessageWhere()
					.excludeDeleted()
					.includeOnlyBookmarked()
					.orderBy(Message.OrderBy.CREATED_AT, CommonDaoModel.Order.DESCENDING)
					.builder().prepare();
		} catch(SQLException e) {
			Log.error("Unable to create bookmarked conversations prepared query", e);
			return null;
		}
	}

	/**
	 * Counts bookmarked, undeleted messages. Returns 0 if the count query fails, so a failure
	 * cannot be told apart from having no bookmarks.
	 */
	public static Long getBookmarkedMessagesCount() {
		try {
			return new Message.MessageWhere()
					.excludeDeleted()
					.includeOnlyBookmarked()
					.orderBy(Message.OrderBy.CREATED_AT, CommonDaoModel.Order.DESCENDING)
					.builder().countOf();
		} catch(SQLException e) {
			Log.error("Unable to create bookmarked conversations prepared query", e);
			return 0L;
		}
	}

	/**
	 * Undeleted messages that have a reminder, in no particular order. Returns null when the query
	 * cannot be built.
	 */
	public static PreparedQuery<Message> getAllWithReminderPreparedQuery() {
		try {
			return new Message.MessageWhere()
				.excludeDeleted()
				.includeOnlyWithReminder()
				.builder().prepare();
		} catch(SQLException e) {
			Log.error("Unable to create messages with reminders prepared query", e);
			return null;
		}
	}

	/**
	 * Runs a prepared message query on a task through the shared message DAO.
	 */
	public static TaskObservable<List<Message>> runQuery(final PreparedQuery<Message> query) {
		return CommonDaoModel.runQuery(query, CommonDaoManager.getInstance().getMessageDao());
	}

	/**
	 * For each hidden, undeleted video message, the stored recording is checked. A valid recording
	 * makes the message visible again and saves it. Otherwise the message is deleted locally,
	 * without notifying the server, with the reason RECORD_FAILED. Each update or delete is
	 * awaited before the next message is handled. A query failure is logged and the task still
	 * finishes with null.
	 */
	public static TaskObservable<Void> unhideAllVideos() {
		return QueryTaskFactory.<Void>buildUnsafe(() -> {
			try {
				List<Message> messages = new MessageWhere()
						.excludeDeleted()
						.includeOnlyHidden()
						.includeOnlyWithVideos()
						.builder().query();
				for(Message message : messages) {
					String videoXid = message.getVideo().getXID();
					if(ApplicationIntf.getVideoPackageManager().isValidRecording(videoXid)) {
						message.setHidden(false);
						message.update().await();
					} else {
						message.delete(NotifyServerState.FALSE, AdminDeleteForGroup.FALSE, TxCancelReason.RECORD_FAILED).await();
					}
				}
			} catch(SQLException e) {
				Log.warn("Failed to unhide messages", e);
			}
			return null;
		}).submit();
	}

	/**
	 * Primary key holding the message XID. equals, hashCode and every lookup by XID use it.
	 */
	@DatabaseField(id = true)
	private String _id;
	/**
	 * The foreign-field annotations store only the related row's _id here. The related object is
	 * always filled in through lazyForeignGet in the getter.
	 */
	@DatabaseField(columnName = COLUMN_CONVERSATION_ID, canBeNull = true, foreign = true, foreignColumnName = COLUMN_ID)
	@Deprecated
	private volatile Conversation _conversation;
	@DatabaseField(columnName = COLUMN_VIDEO_ID, canBeNull = true, foreign = true, foreignColumnName = COLUMN_ID)
	@Deprecated
	private volatile Video _video;
	@DatabaseField(columnName = COLUMN_CREATOR_ID, canBeNull = true, foreign = true, foreignColumnName = COLUMN_ID)
	@Deprecated
	private volatile User _creator;
	@DatabaseField
	private volatile MessageEvent _event;
	@DatabaseField
	private volatile String _text;
	/**
	 * Stores NoteBackground.ordinal(), so reordering that enum would change the meaning of rows
	 * already saved.
	 */
	@DatabaseField
	private volatile int _textBackground;
	@DatabaseField
	private volatile boolean _imported;
	@DatabaseField
	private volatile String _imageXID;
	@DatabaseField
	private volatile boolean _imageUploaded;
	@DatabaseField
	private volatile boolean _hydrated;
	@DatabaseField
	private volatile boolean _hidden;
	/**
	 * Creation time in whole epoch seconds. MessageWhere compares this column against second
	 * values.
	 */
	@DatabaseField
	private volatile long _createdAt;
	/**
	 * Receive time in epoch seconds. 0 means no receive time, and getReceivedAt maps it to null.
	 */
	@DatabaseField
	private volatile long _receivedAt;
	@DatabaseField
	private volatile ReceiveScenario _receiveScenario;

	@DatabaseField
	@Nullable
	private volatile String _action;

	@DatabaseField
	@Nullable
	private volatile String _actionLabel;

	@DatabaseField
	private volatile boolean _allowTextReply;

	@DatabaseField
	@Nullable
	private volatile String _description;

	@DatabaseField
	@Nullable
	private volatile String _subject;
	@DatabaseField
	private volatile int _presentAtRecordStart;
	@DatabaseField(foreign = true, foreignColumnName = COLUMN_ID, columnName = COLUMN_PUT_BACKOFF_TIMING_ID)
	@Deprecated
	private volatile BackoffTiming _putBackoffTiming;
	@DatabaseField
	private volatile boolean _live;
	@DatabaseField
	private volatile boolean _put;
	@DatabaseField
	private volatile boolean _putNeeded;
	@DatabaseField
	private volatile boolean _deleted;
	@DatabaseField
	private volatile boolean _viewed;
	@DatabaseField
	private volatile boolean _blocked;
	@DatabaseField
	private volatile boolean _interrupted;
	@DatabaseField
	private volatile boolean _playbackIncomplete;
	@DatabaseField
	private volatile float _lastPlayLocation;
	@DatabaseField
	private volatile MessageContentOverrideType _contentOverrideType;
	@DatabaseField
	private volatile String _prototype;
	@DatabaseField
	private volatile String _shareURL;
	@DatabaseField
	private volatile boolean _bookmarked;
	@DatabaseField
	private volatile boolean _forwarded;
	@DatabaseField
	private volatile boolean _hasReminder;
	@DatabaseField
	private volatile boolean _animateText;
	@DatabaseField
	@NonNull
	private volatile MessageTopicType _topicType = MessageTopicType.NONE;
	@DatabaseField
	@Nullable
	private volatile String _topicText;
	/**
	 * isSecondsReply treats both null and the literal string "null" as absent.
	 */
	@DatabaseField
	@Nullable
	private volatile String _secondSxid;
	@DatabaseField
	@Nullable
	private volatile String _secondPublisherId;
	@DatabaseField
	@Nullable
	private volatile String _secondReplyText;
	@DatabaseField
	@Nullable
	private volatile String _secondReplyType;
	/**
	 * Raw specialized-type string. SpecializedMessageType, WaveMessageType and BirthdayMessageType
	 * each parse it, and any of them returns null for a value it does not know.
	 */
	@DatabaseField
	@Nullable
	private volatile String _specializedType;
	@DatabaseField
	@Nullable
	private volatile String _specializedEmoji;
	@DatabaseField
	private volatile int _specializedTextBackground;
	@DatabaseField
	private volatile boolean _urgent;
	@DatabaseField
	@Nullable
	private volatile Long _archiveMark;
	@DatabaseField
	@Nullable
	private volatile String _label = null;
	@DatabaseField
	@NonNull
	private volatile MessageLabelColor _labelColor = MessageLabelColor.BLUE;
	/**
	 * Holds only the XID of the message replied to, not an object reference.
	 */
	@DatabaseField
	@Nullable
	private volatile String _repliedToMessage = null;
	@DatabaseField
	private volatile String _fromMessageXID;
	@DatabaseField
	private volatile String _fromConversationXID;
	/**
	 * Concatenated emoji summary with the newest emoji first. addReactionEmoji caps it at 40
	 * chars.
	 */
	@DatabaseField
	private volatile String _reactionsEmojis;

	private final Object _putLock = new Object();

	/**
	 * The no-argument constructor is required by ORMLite to build rows it reads from the database.
	 */
	private Message() {
	}

	// Creates a message known only by its XID and conversation
	private Message(String xid, Conversation conversation) {
		// A placeholder for a message known only by XID. It starts as already put and hydrated,
		// and its creation time is now until a sync payload sets created_at.
		_id = xid;
		_conversation = conversation;

		_createdAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
		_receiveScenario = ReceiveScenario.SYNC;

		_put = true;

		_hydrated = true;
	}

	private Message(Conversation conversation, User creator, Video video, boolean imported,
	                HiddenState hiddenState, int presentAtRecordStart,
	                MessageContentOverrideType contentOverrideType, @NonNull MessageTopicType topicType) {
		this(conversation, creator, video, imported, hiddenState, presentAtRecordStart, contentOverrideType, topicType, null);
	}

	private Message(Conversation conversation, User creator, Video video,
	                boolean imported, HiddenState hiddenState, int presentAtRecordStart,
	                MessageContentOverrideType contentOverrideType, @NonNull MessageTopicType topicType,
	                @Nullable Message repliedToMessage) {
		// A freshly generated XID keeps messages from colliding. The new message starts viewed, so
		// it does not count as unread in excludeViewed queries.
		_id = HbmxStatic.INSTANCE.getApplicationIntf().xids().createMessageXid();

		_conversation = conversation;
		_creator = creator;
		_video = video;
		_imported = imported;
		_hidden = (hiddenState == HiddenState.HIDDEN);
		_createdAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
		_receiveScenario = ReceiveScenario.SYNC;
		_presentAtRecordStart = presentAtRecordStart;
		_viewed = true;
		_contentOverrideType = contentOverrideType;
		_topicType = topicType;
		// Only the replied-to message's XID is stored. A null replyTo leaves the message as a
		// non-reply.
		_repliedToMessage = (repliedToMessage != null) ? repliedToMessage.getXID() : null;

		_hydrated = true;
	}

	/**
	 * Inserts the row on a high-priority queue task. A SQLException is rethrown unchecked, which
	 * fails the task, so callers never get back a message that was not saved.
	 */
	private static TaskObservable<Message> create(final Message message) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				try {
					message.daoCreate();
				} catch(SQLException e) {
					throw new RuntimeException(e);
				}
				return message;
			}
		}).submit();
	}

	@NonNull
	public String getXID() {
		return _id;
	}

	public Conversation getConversation() {
		return lazyForeignGet(Message.COLUMN_CONVERSATION_ID, _conversation);
	}

	public void setConversation(Conversation conversation) {
		_conversation = conversation;
	}

	/**
	 * Returns -1 when the message has no conversation.
	 */
	public int getConversationID() {
		final Conversation conversation = getConversation();
		return conversation != null ? conversation.getID() : -1;
	}

	@Nullable
	public String getConversationXID() {
		final Conversation conversation = getConversation();
		return conversation != null ? conversation.getXID() : null;
	}

	public User getCreator() {
		return lazyForeignGet(Message.COLUMN_CREATOR_ID, _creator);
	}

	public void setCreator(User creator) {
		_creator = creator;
	}

	/**
	 * Returns -1 when no creator is set.
	 */
	public int getCreatorID() {
		final User creator = getCreator();
		return creator != null ? creator.getID() : -1;
	}

	@Nullable
	public String getCreatorXID() {
		final User creator = getCreator();
		return creator != null ? creator.getXID() : null;
	}

	public MessageEvent getEvent() {
		return _event;
	}

	public void setEvent(MessageEvent event) {
		_event = event;
	}

	/**
	 * Capitalizes the first letter on every read but stores _text unchanged. isNotePolo and
	 * getAttributes see the raw text, while forward copies the capitalized form.
	 */
	public String getText() {
		return StringUtils.capitalizeFirstLetter(_text);
	}

	public void setText(String text) {
		_text = text;
	}

	public int getTextBackgroundRaw() {
		return _textBackground;
	}

	public void setTextBackgroundRaw(int textBackground) {
		_textBackground = textBackground;
	}

	/**
	 * Converts the stored ordinal back through NoteBackground.safeFromOrdinal.
	 */
	public NoteBackground getTextBackground() {
		return NoteBackground.safeFromOrdinal(_textBackground);
	}

	public void setTextBackground(NoteBackground background) {
		_textBackground = background.ordinal();
	}

	public boolean getImported() {
		return _imported;
	}

	public String getImageXID() {
		return _imageXID;
	}

	public void setImageXID(final String imageXID) {
		_imageXID = imageXID;
	}

	public boolean isImageUploaded() {
		return _imageUploaded;
	}

	public void setImageUploaded(boolean imageUploaded) {
		_imageUploaded = imageUploaded;
	}

	@Nullable
	public String getSpecializedTypeRaw() {
		return _specializedType;
	}

	@Nullable
	public SpecializedMessageType getSpecializedType() {
		return SpecializedMessageType.safeFromValue(_specializedType);
	}

	@Nullable
	public WaveMessageType getWaveType() {
		 return WaveMessageType.safeFromValue(_specializedType);
	}

	@Nullable
	public BirthdayMessageType getBirthdayType() {
		return BirthdayMessageType.safeFromValue(_specializedType);
	}

	public boolean isWave() {
		return getWaveType() != null;
	}

	public boolean isBirthday() {
		return getBirthdayType() != null;
	}

	/**
	 * True when the raw specialized type parses as either a wave or a birthday type. No other
	 * check is made.
	 */
	public boolean isLowEffortAndKillSwitchIsDisabled() {
		return isWave() || isBirthday();
	}

	public void setSpecializedTypeRaw(@Nullable String specializedType) {
		_specializedType = specializedType;
	}

	/**
	 * The type must not be null. Use setSpecializedTypeRaw(null) to clear the field.
	 */
	public void setSpecializedType(SpecializedMessageType specializedType) {
		_specializedType = specializedType.getValue();
	}

	public String getSpecializedEmoji() {
		return _specializedEmoji;
	}

	public void setSpecializedEmoji(@Nullable String speciailzedEmoji) {
		_specializedEmoji = speciailzedEmoji;
	}

	public NoteBackground getSpecializedTextBackground() {
		return NoteBackground.safeFromOrdinal(_specializedTextBackground);
	}

	public void setSpecializedTextBackgroundRaw(int textBackground) {
		_specializedTextBackground = textBackground;
	}

	public void setSpecializedTextBackground(NoteBackground background) {
		_specializedTextBackground = background.ordinal();
	}

	@Nullable
	public String getTopicText() {
		return _topicText;
	}

	public void setTopicText(final @Nullable String topicText) {
		_topicText = topicText;
	}

	public @NonNull MessageTopicType getTopicType() {
		return _topicType;
	}

	public void setTopicType(final @NonNull MessageTopicType topicType) {
		_topicType = topicType;
	}

	public Video getVideo() {
		return lazyForeignGet(Message.COLUMN_VIDEO_ID, _video);
	}

	public void setVideo(Video video) {
		_video = video;
	}

	@Nullable
	public String getVideoXID() {
		final Video video = getVideo();
		return video != null ? video.getXID() : null;
	}

	@Nullable
	public String getVideoXid() {
		return getVideoXID();
	}

	public float getLastPlayLocation() {
		return _lastPlayLocation;
	}

	public void setLastPlayLocation(float lastPlayLocation) {
		_lastPlayLocation = lastPlayLocation;
	}

	public boolean getHasReminder() {
		return _hasReminder;
	}

	public void setHasReminder(boolean hasReminder) {
		_hasReminder = hasReminder;
	}

	public void setSecondSxid(@Nullable String secondSxid) {
		_secondSxid = secondSxid;
	}

	/**
	 * The literal text "null" counts as absent, so it is never reported as a seconds reply.
	 */
	public boolean isSecondsReply() {
		return _secondSxid != null && !"null".equals(_secondSxid);
	}

	public void setSecondPublisherId(@Nullable String secondPublisherId) {
		_secondPublisherId = secondPublisherId;
	}

	@Nullable
	public String getSecondReplyText() {
		return _secondReplyText;
	}

	public void setSecondReplyText(@Nullable String replyText) {
		_secondReplyText = replyText;
	}

	@Nullable
	public SecondsReplyMessageType getSecondReplyType() {
		return SecondsReplyMessageType.safeFromValue(_secondReplyType);
	}

	public void setSecondReplyType(@Nullable SecondsReplyMessageType secondReplyMessageType) {
		// Passing null clears the stored reply type.
		_secondReplyType = secondReplyMessageType != null ? secondReplyMessageType.getValue() : null;
	}

	@Nullable
	public String getActionLabel() {
		return _actionLabel;
	}

	public void setActionLabel(final @Nullable String actionLabel) {
		_actionLabel = actionLabel;
	}

	@Nullable
	public String getAction() {
		return _action;
	}

	public void setAction(final @Nullable String action) {
		_action = action;
	}

	public boolean getAllowTextReply() {
		return _allowTextReply;
	}

	public void setAllowTextReply(boolean allowTextReply) {
		_allowTextReply = allowTextReply;
	}

	@Nullable
	public String getDescription() {
		return _description;
	}

	public void setDescription(final @Nullable String description) {
		_description = description;
	}

	@Nullable
	public String getSubject() {
		return _subject;
	}

	public void setSubject(final @Nullable String subject) {
		_subject = subject;
	}

	@Nullable
	public String getShareURL() {
		return _shareURL;
	}

	public boolean getUrgent() {
		return _urgent;
	}

	public void setUrgent(final boolean urgent) {
		_urgent = urgent;
	}

	public void setPrototype(final String prototype) {
		_prototype = prototype;
	}

	@Nullable
	public String getPrototype() {
		return _prototype;
	}

	/**
	 * The 0 sentinel maps to null. setReceivedAt(null) writes 0, so a null value survives a save
	 * and reload.
	 */
	@Nullable
	public Instant getReceivedAt() {
		if(_receivedAt == 0) {
			return null;
		}
		return Instant.ofEpochSecond(_receivedAt);
	}

	public void setReceivedAt(final @Nullable Instant receivedAt) {
		if(receivedAt != null) {
			_receivedAt = receivedAt.getEpochSecond();
		} else {
			_receivedAt = 0;
		}
	}

	public ReceiveScenario getReceiveScenario() {
		return _receiveScenario;
	}

	public void setReceiveScenario(final ReceiveScenario receiveScenario) {
		_receiveScenario = receiveScenario;
	}

	/**
	 * Whole seconds only: setCreatedAt drops the fraction, so an Instant at 10.9 s reads back as
	 * 10 s.
	 */
	@NonNull
	public Instant getCreatedAt() {
		return Instant.ofEpochSecond(_createdAt);
	}

	public void setCreatedAt(final @NonNull Instant createdAt) {
		_createdAt = createdAt.getEpochSecond();
	}

	public boolean isViewed() {
		return _viewed;
	}

	public void setViewed(boolean viewed) {
		_viewed = viewed;
	}

	public boolean isPhotoPolo() {
		return _imageXID != null;
	}

	/**
	 * An empty string does not count as a note, only non-empty text does.
	 */
	public boolean isNotePolo() {
		return ((_text != null) && !_text.isEmpty());
	}

	public boolean isLive() {
		return _live;
	}

	public void setLive(boolean live) {
		_live = live;
	}

	public boolean isPut() {
		return _put;
	}

	public void setPut(boolean put) {
		_put = put;
	}

	public boolean isPutNeeded() {
		return _putNeeded;
	}

	public void setPutNeeded(boolean putNeeded) {
		_putNeeded = putNeeded;
	}

	public boolean isInterrupted() {
		return _interrupted;
	}

	@Nullable
	public String getLabel() {
		return _label;
	}

	public void setLabel(final String label) {
		_label = label;
	}

	public MessageLabelColor getLabelColor() {
		return _labelColor;
	}

	public void setLabelColor(final MessageLabelColor color) {
		_labelColor = color;
	}

	@Nullable
	public String getRepliedToMessage() {
		return _repliedToMessage;
	}

	public boolean hasLabel() {
		return getLabel() != null;
	}

	public boolean isReply() {
		return _repliedToMessage != null;
	}

	/**
	 * The conversation's intro message is never archived. Any other message is archived when
	 * created at or before the conversation's archive mark, and a message with no mark or no
	 * conversation is not archived. With a mark of 1000, messages created at 1000 and at 999 are
	 * archived and one created at 1001 is not.
	 */
	public boolean isArchived() {
		final Conversation conversation = getConversation();
		if(conversation != null &&
		   !conversation.isIntroMessage(this)) {
			final Long archiveMark = conversation.getArchiveMarkSec();
			if(archiveMark != null) {
				return _createdAt <= archiveMark;
			}
		}
		return false;
	}

	public void setInterrupted(boolean interrupted) {
		_interrupted = interrupted;
	}

	public boolean isHidden() {
		return _hidden;
	}

	public void setHidden(boolean hidden) {
		_hidden = hidden;
	}

	public boolean isBlocked() {
		return _blocked;
	}

	public void setBlocked(boolean blocked) {
		_blocked = blocked;
	}

	public boolean isDeleted() {
		return _deleted;
	}

	public void setDeleted(boolean deleted) {
		_deleted = deleted;
	}

	public boolean isPlaybackIncomplete() {
		return _playbackIncomplete;
	}

	public void setPlaybackIncomplete(boolean playbackIncomplete) {
		_playbackIncomplete = playbackIncomplete;
	}

	public boolean isBookmarked() {
		return _bookmarked;
	}

	public void setBookmarked(boolean bookmarked) {
		_bookmarked = bookmarked;
	}

	public boolean isForwarded() {
		return _forwarded;
	}

	public void setForwarded(boolean forwarded) {
		_forwarded = forwarded;
	}

	public boolean shouldAnimateText() {
		return _animateText;
	}

	public void setAnimateText(boolean animateText) {
		_animateText = animateText;
	}

	/**
	 * Returns null unless the text should animate. Family-plan, guest-pass and wave messages take
	 * the emoji from _specializedEmoji. Everything else, birthdays included, parses the raw note
	 * text through AnimatedEmoji.from.
	 */
	@Nullable
	public AnimatedEmoji animatedEmojiForNote() {
		if(!_animateText) {
			return null;
		}

		final SpecializedMessageType type = this.getSpecializedType();

		if (_addedToFamilyPlanSpecializedMessageTypes.contains(type)) {
			return AnimatedEmoji.from(_specializedEmoji);
		}

		if (_guestPassSpecializedMessageTypes.contains(type)) {
			return AnimatedEmoji.from(_specializedEmoji);
		}

		if (isWave()) {
			return AnimatedEmoji.from(_specializedEmoji);
		}

		return AnimatedEmoji.from(this._text);
	}

	public void setFromMessageXID(final String xid) {
		_fromMessageXID = xid;
	}

	public void setFromConversationXID(final String xid) {
		_fromConversationXID = xid;
	}

	public MessageContentOverrideType getContentOverrideType() {
		return _contentOverrideType;
	}

	public void setContentOverrideType(MessageContentOverrideType type) {
		_contentOverrideType = type;
	}

	public String getReactionsEmojis() {
		return _reactionsEmojis;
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
	 * Uses the share domain for the reinvite batch when there is one, otherwise the environment's
	 * install URL. The helper adds an HTTP scheme if the domain has none, and the link is the
	 * domain, then "/m/", then the message XID.
	 */
	public String getSharingDeepLink() {
		final String domain = ApplicationIntf.getUserManager().getShareDomainWithBatch(
				ApplicationIntf.getSourceBatch().batchContextReinviteVideo());
		return String.format("%s/m/%s",
				 StringUtils.stringByPrependingHttpSchemeIfNeeded(domain != null ? domain : MPApplication.getInstance().getEnvironment().getInstallUrl(), true),
		         getXID());
	}

	/**
	 * Returns null when the message has no image. Otherwise the REST API builds the URL from the
	 * image XID.
	 */
	@Nullable
	public String getImageURL() {
		if(_imageXID == null) {
			return null;
		}
		return getImageURL(_imageXID);
	}

	public static String getImageURL(final String imageXID) {
		return ApplicationIntf.getRestApi().iconUrlForImageID(imageXID);
	}

	/**
	 * Runs as a sync task, which satisfies addReactionEmoji's sync-queue assertion. It finds or
	 * creates the current user's reaction with this emoji and playhead, prepends the emoji to the
	 * summary, and saves the message before returning the reaction.
	 */
	public TaskObservable<Reaction> createReaction(final String emojis, final Duration playhead) {
		return QueryTaskFactory.buildUnsafe(SyncJobService.buildSyncTask(() -> {
			final Reaction reaction = Reaction.queryOrCreateUnique(this, User.currentUserXID(), emojis, playhead).get();
			addReactionEmoji(emojis);
			update().await();
			return reaction;
		})).submit();
	}

	/**
	 * Not thread safe. Call only on the sync queue.
	 */
	public void addReactionEmoji(final String emoji) {
		SyncJobService.assertRunningOnSyncQueue();
		if(_reactionsEmojis == null) {
			_reactionsEmojis = emoji;
		} else {
			// Put the latest reaction first.
			_reactionsEmojis = emoji + _reactionsEmojis;
		}
		// Once the summary passes 40 chars, its last two chars, which are the oldest end, are
		// dropped. A 40-char summary that gets a 2-char emoji grows to 42 and is cut back to 40.
		// The cut counts chars, not whole emoji.
		if(_reactionsEmojis.length() > 40) {
			// Remove the oldest reaction.
			_reactionsEmojis = _reactionsEmojis.substring(0, _reactionsEmojis.length() - 2);
		}
	}

	/**
	 * Runs only when the message has a conversation and is currently viewed. It sets
	 * _playbackIncomplete rather than clearing _viewed, which is enough for excludeViewed to count
	 * the message as unread. The message is saved before the conversation's unread counts are
	 * recomputed, so the recount sees the change, and then the aggregate notification is
	 * refreshed.
	 */
	public void markNotViewed() {
		final Conversation conversation = getConversation();
		if(conversation != null && _viewed) {
			QueryTaskFactory.buildUnsafe(() -> {
				setPlaybackIncomplete(true);
				update().await();
				conversation.updateUnreadMessageCounts().await();
				MPApplication.getInstance().updateAggregateConversationNotification(conversation);
				return null;
			}).submit();
		}
	}

	@Override
	public boolean equals(Object other) {
		if(!(other instanceof Message)) {
			return false;
		}
		// Casting is safe after the instanceof check. Both XIDs are expected to be non-null.
		return ((Message) other).getXID().equals(this.getXID());
	}

	@Override
	public int hashCode() {
		return getXID().hashCode();
	}

	/**
	 * Resets the video's upload state to READY_TO_CONTINUE and saves it before handing the message
	 * to TransmissionManager, so the uploader sees the new state. A message without a video is
	 * returned unchanged.
	 */
	public TaskObservable<Message> retryVideoUpload() {
		return QueryTaskFactory.buildUnsafe(() -> {
			final Video video = Message.this.getVideo();
			if(video == null) {
				return Message.this;
			}
			video.setVideoUploadState(VideoUploadState.READY_TO_CONTINUE);
			video.update().await();
			TransmissionManager.getInstance().uploadVideo(this);
			return Message.this;
		}).submit();
	}

	/**
	 * Resolves to null when no row has this XID, because ORMLite's queryForId returns null for a
	 * missing row. It also resolves to null when the query fails, after logging the error.
	 */
	@CheckResult
	@NonNull
	public static TaskObservable<Message> queryByXid(final String xid) {
		return QueryTaskFactory.build(() -> {
			try {
				return CommonDaoManager.getInstance().getMessageDao().queryForId(xid);
			} catch(SQLException e) {
				Log.error("Failed to get Message", e);
				return null;
			}
		}).submit();
	}

	/**
	 * Looks up the XID first. Only when that finds nothing does it insert a placeholder built from
	 * the XID and conversation, so calling again with the same XID returns the existing row.
	 */
	public static TaskObservable<Message> queryOrCreateForConversation(final String xid, final Conversation conversation) {
		return QueryTaskFactory.buildUnsafe(new QueryOrCreateTask<Message>() {
			@Override
			public Message query() {
				return Message.queryByXid(xid).get();
			}

			@Override
			@NonNull
			public Message create() {
				return Message.create(new Message(xid, conversation)).get();
			}
		}).submit();
	}

	/**
	 * Inserts the message and then, if there is a conversation, sets its modified time to now. The
	 * conversation update is submitted without waiting, so the returned message may be ready
	 * before the conversation row is saved.
	 */
	public static TaskObservable<Message> createMessage(final Conversation conversation, final User creator, final Video video,
	                                                    final boolean imported, final HiddenState hiddenState,
	                                                    final int presentAtRecordStart,
	                                                    final MessageContentOverrideType contentOverrideType,
	                                                    @NonNull final MessageTopicType topicType,
	                                                    @Nullable final Message replyTo) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Message message = Message.create(new Message(conversation, creator, video, imported, hiddenState,
				                                                   presentAtRecordStart, contentOverrideType, topicType,
				                                                   replyTo)).get();
				if(conversation != null) {
					conversation.setModifiedAt(Instant.now());
					conversation.update();
				}
				return message;
			}
		}).submit();
	}

	/**
	 * Inserts a plain video message with no content override, topic NONE and presentAtRecordStart
	 * 0. It then sets the seconds-reply XID and publisher and saves them with a second update. A
	 * null text or reply type leaves that field unset rather than clearing it.
	 */
	public static TaskObservable<Message> createSecondReplyMessage(final Conversation conversation, final User creator,
	                                                               final Video video, final boolean imported,
	                                                               final HiddenState hiddenState, final String secondXid,
	                                                               final String secondText,
	                                                               final SecondsReplyMessageType secondReplyType,
	                                                               final String secondPublisherId) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Message message = Message.create(new Message(conversation, creator, video, imported, hiddenState, 0,
				                                                   null, MessageTopicType.NONE)).get();
				message.setSecondSxid(secondXid);
				message.setSecondPublisherId(secondPublisherId);
				if(secondText != null) {
					message.setSecondReplyText(secondText);
				}
				if(secondReplyType != null) {
					message.setSecondReplyType(secondReplyType);
				}
				message.update().await();
				if(conversation != null) {
					conversation.setModifiedAt(Instant.now());
					conversation.update();
				}
				return message;
			}
		}).submit();
	}

	/**
	 * Creates the message as a note carrying the second's text, with the second's color converted
	 * to a NoteBackground, not urgent and not animated. The seconds-reply fields are then added
	 * and saved the same way as in createSecondReplyMessage.
	 */
	public static TaskObservable<Message> createSecondReplyCardMessage(final Conversation conversation, final User creator,
	                                                                   final SecondRoom second,
	                                                                   @Nullable final String replyText,
	                                                                   @Nullable final SecondsReplyMessageType secondReplyType) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Message message = Message.createNote(conversation, creator, second.getText(),
				                                           CardDTOKt.toNoteBackground(second.getColor()), 0, false,
				                                           false).get();
				message.setSecondSxid(second.getSecondXid());
				message.setSecondPublisherId(second.getPublisherXid());
				if(replyText != null) {
					message.setSecondReplyText(replyText);
				}
				if(secondReplyType != null) {
					message.setSecondReplyType(secondReplyType);
				}
				message.update().await();
				if(conversation != null) {
					conversation.setModifiedAt(Instant.now());
					conversation.update();
				}
				return message;
			}
		}).submit();
	}

	/**
	 * Creates an empty video first and then builds an imported seconds-reply message around it,
	 * passing the given reply text.
	 */
	public static TaskObservable<Message> createSecondReplyVideoMessage(final Conversation conversation, final User creator,
	                                                                    final HiddenState hiddenState, final SecondRoom second,
	                                                                    final String secondText,
	                                                                    final SecondsReplyMessageType secondReplyType) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Video video = Video.createEmpty().get();
				return Message.createSecondReplyMessage(conversation, creator, video, true, hiddenState,
				                                        second.getSecondXid(), secondText, secondReplyType,
				                                        second.getPublisherXid()).get();
			}
		}).submit();
	}

	/**
	 * The same flow as the overload above, except that it passes no reply text.
	 */
	public static TaskObservable<Message> createSecondReplyVideoMessage(final Conversation conversation, final User creator,
	                                                                    final HiddenState hiddenState, final SecondRoom second,
	                                                                    final SecondsReplyMessageType secondReplyType) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Video video = Video.createEmpty().get();
				return Message.createSecondReplyMessage(conversation, creator, video, true, hiddenState,
				                                        second.getSecondXid(), null, secondReplyType,
				                                        second.getPublisherXid()).get();
			}
		}).submit();
	}

	/**
	 * Creates an empty Video row first so the new message links to a video before any recording
	 * exists, then delegates to createMessage.
	 */
	public static TaskObservable<Message> createVideoMessage(final Conversation conversation, final User creator,
	                                                         final boolean imported, final HiddenState hiddenState,
	                                                         final int presentAtRecordStart,
	                                                         final MessageContentOverrideType contentOverrideType,
	                                                         @NonNull final MessageTopicType topicType,
	                                                         @Nullable final Message replyTo) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Video video = Video.createEmpty().get();
				return Message.createMessage(conversation, creator, video, imported, hiddenState, presentAtRecordStart,
				                             contentOverrideType, topicType, replyTo).get();
			}
		}).submit();
	}

	/**
	 * Runs on a plain task rather than the query queue. When isIntroMessage is set, the new XID is
	 * saved as the conversation's intro message and awaited, so the conversation must not be null
	 * in that case.
	 */
	public static TaskObservable<Message> createVideoMessage(@NonNull final Conversation conversation, final User creator,
	                                                         final boolean imported, final HiddenState hiddenState,
	                                                         final int presentAtRecordStart,
	                                                         final MessageContentOverrideType contentOverrideType,
	                                                         @NonNull final MessageTopicType topicType,
	                                                         final boolean isIntroMessage,
	                                                         @Nullable final Message replyTo) {
		return Task.submit(() -> {
			final Message message = createVideoMessage(conversation, creator, imported, hiddenState, presentAtRecordStart,
			                                           contentOverrideType, topicType, replyTo).get();
			if(isIntroMessage) {
				conversation.setIntroMessageXID(message.getXID());
				conversation.update().await();
			}
			return message;
		});
	}

	/**
	 * Overload that creates a note that is not urgent and not animated.
	 */
	public static TaskObservable<Message> createNote(final Conversation conversation, final User creator, final String note,
	                                                 final NoteBackground background, final int presentAtRecordStart) {
		return createNote(conversation, creator, note, background, presentAtRecordStart, false, false);
	}

	public static TaskObservable<Message> createNote(final Conversation conversation, final User creator, final String note,
	                                                 final NoteBackground background, final int presentAtRecordStart,
	                                                 final boolean isUrgent, final boolean animated) {
		return createNote(conversation, creator, note, background, presentAtRecordStart, isUrgent, animated, null);
	}

	/**
	 * Every field, including any specialized type, emoji and background, is set in memory before
	 * the single insert, so the note is never saved half-filled. Only the non-animated version of
	 * a specialized emoji is stored, and any part of specializedMessageData that is null is
	 * skipped.
	 */
	public static TaskObservable<Message> createNote(final Conversation conversation, final User creator, final String note,
	                                                 final NoteBackground background, final int presentAtRecordStart,
	                                                 final boolean isUrgent, final boolean animated,
	                                                 final SpecializedMessageData specializedMessageData) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Message message = new Message(conversation, creator, null, false, HiddenState.NOT_HIDDEN,
				                                    presentAtRecordStart, null, MessageTopicType.NONE);
				message.setText(note);
				message.setTextBackground(background);
				message.setUrgent(isUrgent);
				message.setAnimateText(animated);
				if(specializedMessageData != null) {
					if(specializedMessageData.getType() != null) {
						message.setSpecializedType(specializedMessageData.getType());
					}
					if(specializedMessageData.getEmoji() != null) {
						message.setSpecializedEmoji(specializedMessageData.getEmoji().getNonAnimatedVersion());
					}
					if(specializedMessageData.getTextBackground() != null) {
						message.setSpecializedTextBackground(specializedMessageData.getTextBackground());
					}
				}
				final Message createdMessage = Message.create(message).get();
				if(conversation != null) {
					conversation.setModifiedAt(Instant.now());
					conversation.update();
				}
				return createdMessage;
			}
		}).submit();
	}

	/**
	 * The fallback text is stored as ordinary note text for clients that do not understand the
	 * specialized type. A wave always animates, uses the wave's background for both text and
	 * specialized background, stores the non-animated emoji, and sets presentAtRecordStart to 1.
	 */
	public static TaskObservable<Message> wave(final Conversation conversation, final User creator,
	                                           @NonNull final WaveMessageType waveType,
	                                           final String fallbackTextForLegacyClients) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Message message = new Message(conversation, creator, null, false, HiddenState.NOT_HIDDEN, 1, null,
				                                    MessageTopicType.NONE);
				message.setText(fallbackTextForLegacyClients);
				message.setTextBackground(waveType.background);
				message.setUrgent(false);
				message.setAnimateText(true);
				message.setSpecializedTypeRaw(waveType.getValue());
				message.setSpecializedEmoji(waveType.emoji.getNonAnimatedVersion());
				message.setSpecializedTextBackground(waveType.background);
				final Message createdMessage = Message.create(message).get();
				if(conversation != null) {
					conversation.setModifiedAt(Instant.now());
					conversation.update();
				}
				return createdMessage;
			}
		}).submit();
	}

	/**
	 * Set up like wave, except that no specialized emoji is stored. animatedEmojiForNote therefore
	 * parses the fallback text for birthdays.
	 */
	public static TaskObservable<Message> happyBirthday(final Conversation conversation, final User creator,
	                                                    @NonNull final BirthdayMessageType birthdayType,
	                                                    final String fallbackTextForLegacyClients) {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				final Message message = new Message(conversation, creator, null, false, HiddenState.NOT_HIDDEN, 1, null,
				                                    MessageTopicType.NONE);
				message.setText(fallbackTextForLegacyClients);
				message.setTextBackground(birthdayType.background);
				message.setUrgent(false);
				message.setAnimateText(true);
				message.setSpecializedTypeRaw(birthdayType.getValue());
				message.setSpecializedTextBackground(birthdayType.background);
				final Message createdMessage = Message.create(message).get();
				if(conversation != null) {
					conversation.setModifiedAt(Instant.now());
					conversation.update();
				}
				return createdMessage;
			}
		}).submit();
	}

	/**
	 * Oldest first. It takes messages created before playedBefore in seconds whose video qualifies
	 * for cleanup by play time in milliseconds. It leaves out messages with reminders and the
	 * current user's own test-bot messages. A query failure yields an empty list.
	 */
	@CheckResult
	public static TaskObservable<List<Message>> queryMessagesForCleanup(final Instant playedBefore) {
		return QueryTaskFactory.build(() -> {
			try {
				return new MessageWhere()
						.excludeToTestBot()
						.includeOnlyCreatedBefore(playedBefore.getEpochSecond())
						.includeOnlyReadyForCleanupPlayedBefore(playedBefore.toEpochMilli())
						.excludeWithReminder()
						.orderBy(OrderBy.CREATED_AT, CommonDaoModel.Order.ASCENDING)
						.builder().query();
			} catch(SQLException e) {
				Log.warn("Failed to query viewed messages for cleanup", e);
				return Collections.<Message>emptyList();
			}
		}).submit();
	}

	/**
	 * Visible, unblocked, undeleted messages in a conversation that are unviewed or only partly
	 * played, and that are video-or-text rather than events. Unlike the cleanup query, a failure
	 * resolves to null, not to an empty list.
	 */
	@CheckResult
	public static TaskObservable<List<Message>> queryAllUnviewed() {
		return QueryTaskFactory.build(() -> {
			try {
				return new MessageWhere()
						.excludeHidden()
						.excludeBlocked()
						.excludeDeleted()
						.excludeViewed()
						.includeOnlyWithVideosOrText()
						.includeOnlyInConversation()
						.builder().query();
			} catch(SQLException e) {
				Log.error("Unable to get event messages referencing conversation", e);
				return null;
			}
		}).submit();
	}

	/**
	 * Resolves to null when there is no current user, no matching reaction, or a query error.
	 */
	@CheckResult
	public static TaskObservable<Reaction> queryEarliestReactionNeedingUpload(final boolean readyForUpload) {
		return QueryTaskFactory.build(() -> {
			try {
				final Reaction.ReactionWhere where = reactionsNeedingUploadWhere(readyForUpload);
				if(where == null) {
					return null;
				}
				return where.builder().queryForFirst();
			} catch(SQLException e) {
				Log.error("Unable to get oldest reaction needing upload", e);
				return null;
			}
		}).submit();
	}

	/**
	 * Combines two reaction sets. The first is the current user's video reactions that match the
	 * readyForUpload filter. The second is any reaction whose video finished uploading but which
	 * itself still needs uploading. Both are ordered oldest first. Returns null when no user is
	 * signed in, because the first set is keyed on that user's XID.
	 */
	@Nullable
	private static Reaction.ReactionWhere reactionsNeedingUploadWhere(final boolean readyForUpload) throws SQLException {
		final String currentUserXID = User.currentUserXID();
		if(currentUserXID == null) {
			return null;
		}
		final Reaction.ReactionWhere readyForUploadWhere = new Reaction.ReactionWhere()
				.includeOnlyForCreator(currentUserXID)
				.includeOnlyWithVideos()
				.includeOnlyReadyForUpload(readyForUpload);
		final Reaction.ReactionWhere uploadedVideoWhere = new Reaction.ReactionWhere()
				.includeOnlyWithVideos()
				.includeOnlyInVideoUploadState(VideoUploadState.COMPLETE)
				.includeOnlyNeedingUpload();
		return new Reaction.ReactionWhere()
				.includeOnlyReactions(readyForUploadWhere.builder(), uploadedVideoWhere.builder())
				.orderBy(Reaction.OrderBy.CREATED_AT, CommonDaoModel.Order.ASCENDING);
	}

	/**
	 * The deletion itself is done by deleteAsync. The task runs on a new thread and waits until
	 * deleteAsync invokes its completion, so the returned observable completes only after the
	 * deletion has finished.
	 */
	public TaskObservable<Message> delete(final NotifyServerState notifyServer,
	                                      final AdminDeleteForGroup adminRemoveForGroup,
	                                      final TxCancelReason reason) {
		return new Task.WaitTask<Message>() {
			@Override
			public void accessAndWait(@NonNull Function1<? super Message, Unit> completion) {
				MessageExtensionsKt.deleteAsync(Message.this, notifyServer, adminRemoveForGroup, reason, completion);
			}
		}.submitOnNewThreadAndWait();
	}

	/**
	 * Clears the deleted flag and writes it with daoUpdate on a high-priority task. Only after
	 * that finishes does it undelete the linked video in the background. It does not contact the
	 * server.
	 */
	public TaskObservable<Message> undeleteLocal() {
		return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<Message>(PriorityQueueTask.Priority.HIGH) {
			@Override
			public Message access() {
				Log.info("message " + Message.this.getXID() + " undeleteLocal() called, put sent: " + Message.this._put);
				Message.this._deleted = false;
				Message.this.daoUpdate();
				return Message.this;
			}
		}).submit().completeInBackground(message -> {
			final Video video = getVideo();
			if(video != null) {
				video.undeleteLocal().await();
			}
		});
	}

	/**
	 * Defaults the cancel reason to USER_DELETE.
	 */
	public TaskObservable<Message> delete(final NotifyServerState notifyServer, final AdminDeleteForGroup adminRemoveForGroup) {
		return delete(notifyServer, adminRemoveForGroup, TxCancelReason.USER_DELETE);
	}

	/**
	 * If the video can no longer upload, an upload retry is started, without waiting, before the
	 * forward task runs. Each target conversation gets its own new message. A text message becomes
	 * a note copy using the capitalized text, so "hi" arrives as "Hi". Any other message becomes a
	 * copy that shares the same video and image. Every copy is marked forwarded with its source
	 * XIDs, saved, and passed to uploadVideo. The source message must have a creator and a
	 * conversation.
	 */
	public TaskObservable<Void> forward(final Collection<Conversation> conversations) {
		final Video video = getVideo();
		final User creator = getCreator();
		if(video != null && video.getVideoUploadState() == VideoUploadState.UNRECOVERABLE) {
			retryVideoUpload();
		}
		return QueryTaskFactory.<Void>buildUnsafe(() -> {
			// The analytics content type is "photo" when there is an image, "note" when there is
			// text, and "polo" otherwise. The image check comes first.
			final String contentType = getImageXID() != null ? "photo" : getText() != null ? "note" : "polo";
			final String senderType = getCreator().isCurrentUser() ? "self" : "other";
			MPApplication.getInstance().getAppComponent().getAnalyticTracker()
			             .track(new AnalyticSchema.Message.Forward(contentType, senderType, getXID()));
			for(Conversation conversation : conversations) {
				final Message message;
				if(getText() != null) {
					message = createNote(conversation, creator, getText(), getTextBackground(), 0).get();
				} else {
					message = createMessage(conversation, creator, video, _imported, HiddenState.NOT_HIDDEN, 0,
					                        _contentOverrideType, _topicType, null).get();
					final String imageXID = getImageXID();
					if(imageXID != null) {
						message.setImageXID(imageXID);
						message.setImageUploaded(_imageUploaded);
						message.update().await();
					}
					Analytics.getInstance().getRecorder().messageSend(message, true, VideoEncoderProfile.UNKNOWN, 0);
				}
				message.setForwarded(true);
				message.setFromMessageXID(getXID());
				message.setFromConversationXID(getConversation().getXID());
				message.update().await();
				TransmissionManager.getInstance().uploadVideo(message);
			}
			return null;
		}).submit();
	}

	public TaskObservable<Void> forward(final Conversation conversation) {
		return forward(Arrays.asList(conversation));
	}

	/**
	 * Extends the conversation's API path, so the message must belong to a conversation.
	 */
	public String getApiObjectPath() {
		return getConversation().getApiObjectPath() + "/messages/" + _id;
	}

	/**
	 * Compares exact, case-sensitive enum names. Returns null for an unknown or null name.
	 */
	@Nullable
	public static MessageEvent getEventType(final String eventName) {
		for(MessageEvent event : MessageEvent.values()) {
			if(event.name().equals(eventName)) {
				return event;
			}
		}
		return null;
	}

	/**
	 * Unknown or null names map to NONE, so the stored topic type is never null.
	 */
	@NonNull
	private static MessageTopicType getMessageTopicType(final String topicTypeName) {
		final MessageTopicType topicType = _messageTopicTypeMap.get(topicTypeName);
		if(topicType != null) {
			return topicType;
		}
		return MessageTopicType.NONE;
	}

	/**
	 * Returns null without a video. Otherwise the video builds the request for this message.
	 */
	@Nullable
	public DownloadRequest createMP4DownloadRequest() {
		final Video video = getVideo();
		if(video == null) {
			return null;
		}
		return video.createMP4DownloadRequest(this);
	}

	public TaskObservable<Message> updateWithPushPayload(final JSONObject json) {
		return updateWithSyncPayload(json, SyncPayloadType.PUSH);
	}

	/**
	 * Runs on the sync queue, which addReactionEmoji requires. Each payload key that is present is
	 * applied in turn and sets changed, and the row is saved synchronously once at the end. Keys
	 * that are missing leave their fields untouched. A malformed payload raises a JSONException,
	 * which is logged and rethrown so the task fails.
	 */
	@CheckResult
	public TaskObservable<Message> updateWithSyncPayload(final JSONObject json, final SyncPayloadType payloadType) {
		return QueryTaskFactory.build(SyncJobService.buildSyncTask(() -> {
			try {
				boolean changed = false;
				if(json.has("creator")) {
					final JSONObject creatorJson = json.getJSONObject("creator");
					final User user;
					// With the Room user sync flag on, the creator is upserted by the user sync
					// repository and reloaded by ID. With it off, the creator is found or created
					// by external ID or XID and then updated from the same JSON.
					if(FeatureManager.enableRoomUserSyncAndroid.get()) {
						user = User.queryById((int) MPApplication.getInstance().getAppComponent().getUserSyncRepository()
						                                         .updateUserWithSyncPayloadBlocking(creatorJson, payloadType)
						                                         .getUserId()).get();
					} else {
						final String userXID = creatorJson.optString("user_id", null);
						final String externalID = creatorJson.optString("external_id");
						// optString returns "" when external_id is absent, so an empty value is
						// turned into null to fall back to the XID lookup.
						user = User.queryOrCreateByExternalIdOrXID(!externalID.isEmpty() ? externalID : null, userXID).get();
						user.updateWithSyncPayload(creatorJson, payloadType).await();
					}
					final User creator = getCreator();
					// The creator is replaced only when its XID differs. A message newly
					// attributed to the current user is marked viewed, so the user's own messages
					// never count as unread.
					if(creator == null || !user.getXID().equals(creator.getXID())) {
						setCreator(user);
						if(user.isCurrentUser()) {
							setViewed(true);
						}
						changed = true;
					}
					final Conversation conversation = getConversation();
					// A blocked creator affects the message differently by conversation type. In a
					// one-to-one conversation the message is marked blocked. In a group it is only
					// marked viewed.
					if(conversation != null && user.isBlocked()) {
						final boolean isGroup = conversation.isGroup();
						if(!isGroup && !_blocked) {
							setBlocked(true);
							changed = true;
						} else if(isGroup && !_viewed) {
							setViewed(true);
							changed = true;
						}
					}
				}
				// created_at is in epoch seconds. When it changes, the creator's last-seen time
				// can only move forward. A last-seen of 100 with created_at 150 becomes 150, while
				// created_at 90 leaves it at 100.
				if(json.has("created_at")) {
					final long createdAt = json.getLong("created_at");
					if(createdAt != _createdAt) {
						_createdAt = createdAt;
						final User creator = getCreator();
						if(creator != null && creator.getLastSeenAt().getEpochSecond() < createdAt) {
							creator.setLastSeenAt(Instant.ofEpochSecond(createdAt));
							creator.update();
						}
						changed = true;
					}
				}
				if(json.has("event")) {
					final String eventName = json.getString("event");
					final MessageEvent eventType = getEventType(eventName);
					if(eventType != null) {
						if(!eventType.equals(_event)) {
							setEvent(eventType);
							final User creator = getCreator();
							// The inviter is filled in only for a USER_JOIN event whose creator
							// has no inviter yet and whose payload carries "by". An inviter that
							// is already set is never overwritten.
							if(eventType == MessageEvent.USER_JOIN && creator != null && creator.getInviter() == null &&
							   json.has("by")) {
								final JSONObject inviterJson = json.getJSONObject("by");
								if(FeatureManager.enableRoomUserSyncAndroid.get()) {
									creator.setInviter(User.queryById((int) MPApplication.getInstance().getAppComponent()
									                                                     .getUserSyncRepository()
									                                                     .updateUserWithSyncPayloadBlocking(inviterJson, payloadType)
									                                                     .getUserId()).get());
								} else {
									// optString yields "" for missing keys, so both IDs are turned
									// into null before the assertion that at least one of them is
									// present.
									String inviterXID = inviterJson.optString("user_id");
									if(inviterXID.isEmpty()) {
										inviterXID = null;
									}
									String inviterExternalID = inviterJson.optString("external_id");
									if(inviterExternalID.isEmpty()) {
										inviterExternalID = null;
									}
									PlatformUtils.Assert(inviterExternalID != null || inviterXID != null,
									                     "Missing both an external ID and XID in event message parser!");
									final User inviter = User.queryOrCreateByExternalIdOrXID(inviterExternalID, inviterXID).get();
									inviter.updateWithSyncPayload(inviterJson, payloadType).await();
									creator.setInviter(inviter);
								}
								creator.update();
							}
							changed = true;
						}
					} else {
						Log.trace("Message update with unrecognized event type " + eventName);
					}
				}
				if(json.has("prototype")) {
					setPrototype(json.getJSONObject("prototype").toString());
					changed = true;
				}
				if(json.has("urgent")) {
					setUrgent(json.getBoolean("urgent"));
					changed = true;
				}
				// On a full sync, this message's video reactions that need no upload are deleted
				// first, and the emotes below recreate them. A push payload keeps them.
				if(payloadType == SyncPayloadType.SYNC) {
					Reaction.deleteAllVideoReactionsNotNeedingUpload(getXID()).await();
				}
				if(json.has("emotes")) {
					final JSONArray emotes = json.getJSONArray("emotes");
					final int emoteCount = emotes.length();
					for(int emoteIndex = 0; emoteIndex < emoteCount; emoteIndex++) {
						final JSONObject emoteJson = emotes.getJSONObject(emoteIndex);
						final String userXID = emoteJson.getString("user_id");
						final String symbol = emoteJson.getString("symbol");
						final Duration playhead = Duration.ofMillis(emoteJson.getLong("playhead_at"));
						final String text;
						if(emoteJson.has("text")) {
							text = emoteJson.getString("text");
						} else {
							text = null;
						}
						final Video video;
						if(emoteJson.has("video")) {
							final JSONObject videoJson = emoteJson.getJSONObject("video");
							video = Video.queryOrCreateByXid(videoJson.getString("video_id")).get();
							if(video != null) {
								video.setReadToken(videoJson.getString("read_token"));
								video.update();
							}
						} else {
							video = null;
						}
						Reaction reaction;
						// Only the last MAX_REACTION_EMOJIS emotes are added to the emoji summary
						if(emoteIndex < emoteCount - MAX_REACTION_EMOJIS) {
							if(video == null && text == null) {
								reaction = Reaction.queryOrCreateUnique(this, userXID, symbol, playhead).get();
							} else {
								reaction = Reaction.queryOrCreateUnique(this, userXID, symbol, playhead, video, text, false).get();
							}
						} else if(video != null) {
							reaction = Reaction.queryUnique(this, userXID, symbol, playhead, video, text).get();
							if(reaction == null) {
								reaction = Reaction.queryOrCreateUnique(this, userXID, symbol, playhead, video, text, false).get();
								addReactionEmoji(symbol);
								changed = true;
							}
						} else {
							reaction = Reaction.queryUnique(this, userXID, symbol, playhead).get();
							if(reaction == null) {
								reaction = Reaction.queryOrCreateUnique(this, userXID, symbol, playhead).get();
								addReactionEmoji(symbol);
								changed = true;
							}
						}
						// Because && binds tighter than ||, this needs a current user and either
						// that the current user created the message or that the reaction is still
						// unviewed. The keys of emotes_viewers are viewer XIDs, and finding the
						// current user among them marks the reaction viewed.
						if(json.has("emotes_viewers")) {
							final User currentUser = User.currentUser();
							final User creator = getCreator();
							if(currentUser != null && (creator != null && creator.equals(currentUser) || !reaction.getViewed())) {
								final String currentUserXID = currentUser.getXID();
								final JSONArray viewerXIDs = json.getJSONObject("emotes_viewers").names();
								if(viewerXIDs != null) {
									for(int viewerIndex = 0; viewerIndex < viewerXIDs.length(); viewerIndex++) {
										if(viewerXIDs.getString(viewerIndex).equals(currentUserXID)) {
											reaction.setViewed(true);
											changed = true;
											break;
										}
									}
								}
							}
						}
						// The reaction's own fields are then updated from the emote JSON whether
						// or not anything above changed.
						reaction.updateWithSyncPayload(emoteJson, payloadType).await();
					}
				}
				if(json.has("text")) {
					setText(json.getString("text"));
					changed = true;
				}
				// Stored as the raw NoteBackground ordinal, without validation. getTextBackground
				// maps it back through safeFromOrdinal.
				if(json.has("text_bg")) {
					_textBackground = json.getInt("text_bg");
					changed = true;
				}
				// org.json's isNull is true both for a missing key and for an explicit JSON null,
				// so either one leaves the image untouched.
				if(!json.isNull("image_id")) {
					final String imageXID = json.getString("image_id");
					if(!imageXID.equals(_imageXID)) {
						setImageXID(imageXID);
						changed = true;
					}
				}
				// The three override flags are checked in this order and each overwrites the one
				// before, so when vidimg and vidhd are both true the result is VIDEO_HD. A false
				// or missing flag never clears an override that was set earlier.
				if(_contentOverrideType != MessageContentOverrideType.VIDEO_IMAGE && json.optBoolean("vidimg", false)) {
					_contentOverrideType = MessageContentOverrideType.VIDEO_IMAGE;
					changed = true;
				}
				if(_contentOverrideType != MessageContentOverrideType.AUDIO_ONLY && json.optBoolean("audonly", false)) {
					_contentOverrideType = MessageContentOverrideType.AUDIO_ONLY;
					changed = true;
				}
				if(_contentOverrideType != MessageContentOverrideType.VIDEO_HD && json.optBoolean("vidhd", false)) {
					_contentOverrideType = MessageContentOverrideType.VIDEO_HD;
					changed = true;
				}
				if(json.has("imported")) {
					_imported = json.getBoolean("imported");
					changed = true;
				}
				if(json.has("action_label")) {
					_actionLabel = json.getString("action_label");
					changed = true;
				}
				if(json.has("action")) {
					_action = json.getString("action");
					changed = true;
				}
				if(json.has("allow_text_reply")) {
					_allowTextReply = json.getBoolean("allow_text_reply");
					changed = true;
				}
				if(json.has("description")) {
					_description = json.getString("description");
					changed = true;
				}
				if(json.has("subject")) {
					_subject = json.getString("subject");
					changed = true;
				}
				if(json.has("share_url")) {
					_shareURL = json.getString("share_url");
					changed = true;
				}
				// The video row is synced from its JSON before the XID comparison, so a video that
				// stays linked is still refreshed. The message is re-linked only when the XID
				// differs.
				if(json.has("video")) {
					final JSONObject videoJson = json.getJSONObject("video");
					final Video video = Video.queryOrCreateByXid(videoJson.getString("video_id")).get();
					if(video != null) {
						video.updateWithSyncPayload(videoJson, payloadType).await();
						if(!video.getXID().equals(getVideoXID())) {
							setVideo(video);
							changed = true;
						}
					}
				}
				if(FeatureManager.freeProBetaAndroid.get() && json.has("reply_to_message_id")) {
					_repliedToMessage = json.getString("reply_to_message_id");
					changed = true;
				}
				if(json.has("bookmarked")) {
					final boolean bookmarked = json.getBoolean("bookmarked");
					if(bookmarked != _bookmarked) {
						_bookmarked = bookmarked;
						changed = true;
					}
				}
				// Seconds-reply fields are written only when their value differs, and changed is
				// set only then.
				if(json.has("related_data")) {
					final JSONObject relatedJson = json.getJSONObject("related_data");
					if(relatedJson.has("second_id")) {
						final String secondXid = relatedJson.getString("second_id");
						if(!secondXid.equals(_secondSxid)) {
							_secondSxid = secondXid;
							changed = true;
						}
					}
					if(relatedJson.has("second_publisher_id")) {
						final String publisherId = relatedJson.getString("second_publisher_id");
						if(!publisherId.equals(_secondPublisherId)) {
							_secondPublisherId = publisherId;
							changed = true;
						}
					}
					if(relatedJson.has("second_reply_text")) {
						final String replyText = relatedJson.getString("second_reply_text");
						if(!replyText.equals(_secondReplyText)) {
							_secondReplyText = replyText;
							changed = true;
						}
					}
					if(relatedJson.has("second_reply_type")) {
						final String replyType = relatedJson.getString("second_reply_type");
						if(!replyType.equals(_secondReplyType)) {
							_secondReplyType = replyType;
							changed = true;
						}
					}
				}
				if(json.has("specialized_data")) {
					final JSONObject specializedJson = json.getJSONObject("specialized_data");
					if(specializedJson.has("type")) {
						final String specializedType = specializedJson.getString("type");
						if(!specializedType.equals(_specializedType)) {
							_specializedType = specializedType;
							changed = true;
						}
					}
					if(specializedJson.has("emoji")) {
						final String specializedEmoji = specializedJson.getString("emoji");
						if(!specializedEmoji.equals(_specializedEmoji)) {
							_specializedEmoji = specializedEmoji;
							changed = true;
						}
					}
					if(specializedJson.has("text_bg")) {
						final int textBackground = specializedJson.getInt("text_bg");
						if(textBackground != _specializedTextBackground) {
							_specializedTextBackground = textBackground;
							changed = true;
						}
					}
				}
				if(json.has("urgent")) {
					setUrgent(json.getBoolean("urgent"));
					changed = true;
				}
				if(json.has("animate_text")) {
					setAnimateText(json.getBoolean("animate_text"));
					changed = true;
				}
				if(json.has("topic_text")) {
					setTopicText(json.getString("topic_text"));
					changed = true;
				}
				if(json.has("topic_type")) {
					setTopicType(getMessageTopicType(json.getString("topic_type")));
					changed = true;
				}
				// An empty label clears it to null, so hasLabel returns false.
				if(json.has("message_label")) {
					final String label = json.getString("message_label");
					_label = !label.isEmpty() ? label : null;
					changed = true;
				}
				if(json.has("message_label_color")) {
					_labelColor = MessageLabelColor.fromPayloadId(json.getString("message_label_color"));
					changed = true;
				}
				// Action items are handed off by XID and do not mark the message changed.
				if(json.has("action_items")) {
					final JSONObject actionItemsJson = json.getJSONObject("action_items");
					final String xid = getXID();
					if(actionItemsJson.has("short_description")) {
						MessageExtensionsKt.handleActionItem(xid, actionItemsJson.getString("short_description"));
					}
				}
				// Any error while parsing the mention is logged and swallowed, so a bad mention
				// cannot stop the rest of the sync from being saved.
				if(FeatureManager.aiActivityCenterAndroid.get() && json.has("transcript_mention")) {
					try {
						final JSONObject mentionJson = json.getJSONObject("transcript_mention");
						MessageExtensionsKt.handleTranscriptMention(getXID(), mentionJson.getString("mention_text"),
						                                            mentionJson.getString("context"));
					} catch(Throwable e) {
						Log.error("Failed to parse mention", e);
					}
				}
				// Saves once and synchronously, only if some field changed.
				if(changed) {
					update(CommonDaoModel.UpdateSynchronous.TRUE);
				}
				// Viewed-state sync runs after every payload, even when nothing changed.
				MessageExtensionsKt.syncViewedStateForMessage(_id, getCreatorID());
				return this;
			} catch(JSONException e) {
				Log.error("Failed to update message", e);
				throw new RuntimeException(e);
			}
		})).submit();
	}

	@Override
	public CommonDao<Message, String> getDao() {
		return CommonDaoManager.getInstance().getMessageDao();
	}

	/**
	 * Builds a snapshot of the message for the shared layer. Events other than the four mapped
	 * here become NONE. The video's duration is converted from milliseconds to float seconds, so
	 * 2500 ms becomes 2.5, and it is 0 when there is no video. presentAtRecordStart is narrowed to
	 * short, so values outside the short range wrap.
	 */
	@Override
	@NonNull
	public MessageAttributes getAttributes() {
		final MessageEventType messageType;
		if(_event == null) {
			messageType = MessageEventType.NONE;
		} else {
			switch(_event) {
				case USER_JOIN:
					messageType = MessageEventType.USER_JOIN;
					break;
				case USER_LEAVE:
					messageType = MessageEventType.USER_LEAVE;
					break;
				case ICON_CHANGED:
					messageType = MessageEventType.ICON_CHANGED;
					break;
				case TITLE_CHANGED:
					messageType = MessageEventType.TITLE_CHANGED;
					break;
				default:
					messageType = MessageEventType.NONE;
					break;
			}
		}

		final Video video = Message.this.getVideo();
		final float durationSec = video != null ? (float) video.getDurationMs() / 1000 : 0f;
		VideoAttributes videoAttributes = video != null ? video.getAttributes(getConversationXID(), getXID(), isArchived()) : null;

		return new MessageAttributes(
			_id,
			getCreatedAt(),
			getReceivedAt(),
			durationSec,
			_lastPlayLocation,
			_deleted,
			_viewed,
			_live,
			messageType,
			(short) _presentAtRecordStart,
			_put,
			_putNeeded,
			_text,
			_textBackground,
			_imported,
			_imageXID,
			_imageUploaded,
			_interrupted,
			isArchived(),
			_playbackIncomplete,
			_contentOverrideType,
			_prototype,
			_receiveScenario,
			_bookmarked,
			_forwarded,
			_fromMessageXID,
			_fromConversationXID,
			_hasReminder,
			_secondSxid,
			_secondPublisherId,
			_secondReplyText,
			_secondReplyType,
			_urgent,
			_animateText,
			_specializedType,
			_specializedTextBackground,
			_specializedEmoji,
			_topicText,
			_topicType,
			videoAttributes,
			_repliedToMessage
		);
	}

	@Override
	@Nullable
	public ConversationIntf getConversationIntf() {
		return getConversation();
	}

	@Override
	@Nullable
	public VideoIntf getVideoIntf() {
		return getVideo();
	}

	@Override
	@Nullable
	public UserIntf getCreatorIntf() {
		return getCreator();
	}

	@Nullable
	public BackoffTiming getPutBackoffTiming() {
		return lazyForeignGet(COLUMN_PUT_BACKOFF_TIMING_ID, _putBackoffTiming);
	}

	@Override
	@Nullable
	public BackoffTimingIntf getPutBackoffTimingIntf() {
		return getPutBackoffTiming();
	}

	/**
	 * Only a BackoffTiming or null may be passed. Any other implementation throws
	 * ClassCastException.
	 */
	@Override
	public void setPutBackoffTimingIntf(@Nullable BackoffTimingIntf putBackoffTiming) {
		_putBackoffTiming = (BackoffTiming) putBackoffTiming;
	}

	/**
	 * Calls commit directly, so it runs on whatever thread the caller is on and saves just as
	 * commit does.
	 */
	@Override
	public void commitSynchronouslyOnMain(@NonNull MessageAttributes attributes, @NonNull HashSet<MessageFields> fields) {
		commit(attributes, fields);
	}

	/**
	 * Commits and saves, and refreshes unread counts when the viewed or playback state changes.
	 */
	@Override
	public void commit(@NonNull MessageAttributes attributes, @NonNull HashSet<MessageFields> fields) {
		commit(attributes, fields, true);
	}

	/**
	 * Copies only the fields named in the set and leaves every other field as it is. A field with
	 * no case triggers an assertion failure but does not stop the loop. With traceCommit false
	 * nothing is saved here, so the caller must save, as batchCommit does.
	 */
	@AnyThread
	public void commit(@NonNull MessageAttributes attributes, @NonNull HashSet<MessageFields> fields,
					   boolean traceCommit) {
		for(MessageFields fieldEnum : fields) {
			switch(fieldEnum) {
				case LIVE:
					setLive(attributes.getLive());
					break;
				case VIEWED:
					setViewed(attributes.getViewed());
					break;
				case PUT:
					setPut(attributes.getPut());
					break;
				case PUT_NEEDED:
					setPutNeeded(attributes.getPutNeeded());
					break;
				case TEXT:
					setText(attributes.getText());
					break;
				case TEXTBACKGROUND:
					_textBackground = attributes.getTextBackground();
					break;
				case IMPORTED:
					_imported = attributes.getImported();
					break;
				case IMAGE_XID:
					setImageXID(attributes.getImageXid());
					break;
				case IMAGE_UPLOADED:
					setImageUploaded(attributes.getImageUploaded());
					break;
				case INTERRUPTED:
					setInterrupted(attributes.getInterrupted());
					break;
				case PLAYBACK_INCOMPLETE:
					setPlaybackIncomplete(attributes.getPlaybackIncomplete());
					break;
				case LAST_PLAY_LOCATION:
					setLastPlayLocation(attributes.getLastPlayLocation());
					break;
				case PROTOTYPE:
					setPrototype(attributes.getPrototype());
					break;
				case RECEIVED_AT:
					setReceivedAt(attributes.getReceivedAt());
					break;
				case RECEIVE_SCENARIO:
					setReceiveScenario(attributes.getReceiveScenario());
					break;
				case BOOKMARKED:
					setBookmarked(attributes.getBookmarked());
					break;
				case HAS_REMINDER:
					setHasReminder(attributes.getHasReminder());
				  	break;
				case CREATED_AT:
					setCreatedAt(attributes.getCreatedAt());
					break;
				case ANIMATE_TEXT:
					setAnimateText(attributes.getAnimateText());
					break;
				case SPECIALIZED_TYPE:
					setSpecializedTypeRaw(attributes.getSpecializedType());
					break;
				case SPECIALIZED_EMOJI:
					setSpecializedEmoji(attributes.getSpecializedEmoji());
					break;
				case SPECIALIZED_TEXT_BACKGROUND:
					setSpecializedTextBackgroundRaw(attributes.getSpecializedTextBackground());
					break;
				default:
					PlatformUtils.AssertionFailure("Unhandled field in Message.java::commit: " + fieldEnum);
					break;
			}
		}
		
		// After the row is saved, a change to playback-incomplete or viewed recomputes unread
		// counts synchronously on main and refreshes the notification. The message must have a
		// conversation in that case, because it is dereferenced without a check.
		if (traceCommit) {
			daoUpdateUnchecked();
			// update unread badges
			if (fields.contains(MessageFields.PLAYBACK_INCOMPLETE) ||
				fields.contains(MessageFields.VIEWED)) {
				Conversation conversation = getConversation();
				conversation.updateUnreadMessageCounts().getSynchronouslyOnMain();
				MPApplication.getInstance().updateAggregateConversationNotification(conversation);
			}
		}
	}

	/**
	 * Deletion through the shared layer is rejected by an assertion failure. Use delete() instead.
	 */
	@Override
	public void deleteObject() {
		PlatformUtils.AssertionFailure("Message delete not supported");
	}

	/**
	 * Implements MessageTableIntf over Message's statics. Its arguments are cast to the concrete
	 * Message, Conversation, User and Video classes, so other implementations throw
	 * ClassCastException.
	 */
	public static class Table implements MessageTableIntf {
		/**
		 * Sets the creator and saves on every call, even when the message already existed.
		 */
		@Override
		public MessageIntf queryOrCreateByXid(@NonNull String messageXID,
											  @Nullable ConversationIntf conversation,
											  @Nullable UserIntf creator) {
			final Message message = Message.queryOrCreateForConversation(messageXID, (Conversation) conversation).get();
			message.setCreator((User) creator);
			message.update().await();
			return message;
		}

		/**
		 * Because the XID is freshly generated, the query in queryOrCreate always misses, and a
		 * new placeholder is created before the creator and video are attached and saved.
		 */
		@Override
		public MessageIntf createVideoMessage(final @Nullable ConversationIntf conversation,
											  final @Nullable VideoIntf video,
											  final @Nullable UserIntf creator) {
			String messageXid = ApplicationIntf.xids().createMessageXid();
			final Message message = Message.queryOrCreateForConversation(messageXid, (Conversation) conversation).get();

			message.setCreator((User) creator);
			message.setVideo((Video) video);
			message.update().await();
			return message;
		}

		@Override
		@Nullable
		public MessageIntf queryByXid(@NonNull String messageXid) {
			return Message.queryByXid(messageXid).get();
		}

		/**
		 * message must be non-null and belong to a conversation, because both are dereferenced.
		 */
		@Override
		public @Nullable MessageIntf queryFirstAfter(@Nullable MessageIntf message) {
			final Message outgoing = (Message) message;
			return outgoing.getConversation().queryNextMessage(outgoing).get();
		}

		@Override
		public @Nullable MessageIntf queryLatest(@Nullable ConversationIntf conversation, final boolean includeCannotSaveChat) {
			return Conversation.queryMostRecentUndeletedMessage((Conversation) conversation, includeCannotSaveChat).get();
		}

		/**
		 * Returns at most limit of the conversation's unviewed messages, intro included, in the
		 * order the conversation query produces them. The sublist is copied into a new list. A
		 * negative limit makes subList throw.
		 */
		@Override
		public @NonNull ArrayList<MessageIntf> queryOldestUnwatched(@Nullable ConversationIntf conversationIntf, int limit) {
			final Conversation conversation = (Conversation)conversationIntf;
			final List<Message> unwatchedConversationMessages = conversation.queryUnviewedMessagesIncludingIntroMessage().get();
			if(unwatchedConversationMessages.size() == 0) {
				return new ArrayList<>();
			}
			final int subListEndExclusive = Math.min(unwatchedConversationMessages.size(), limit);
			final List<Message> unwatchedMessages = unwatchedConversationMessages.subList(0, subListEndExclusive);
			return new ArrayList<>(unwatchedMessages);
		}

		/**
		 * Using the current time as the upper bound selects messages whose put retry time has
		 * arrived.
		 */
		@Override
		public @NonNull ArrayList<MessageIntf> queryAllNeedingPut(long currentSystemTimeMillis) {
			final var pq = Message.getAllNeedingPutPreparedQuery(currentSystemTimeMillis);
			return new ArrayList<MessageIntf>(Message.runQuery(pq).get());
		}

		@Override
		public @NonNull ArrayList<MessageIntf> queryAllBookmarked() {
			return new ArrayList<>(Message.runQuery(Message.getAllBookmarkedPreparedQuery()).get());
		}

		@Override
		public @NonNull ArrayList<MessageIntf> queryAllWithReminder() {
			return new ArrayList<>(Message.runQuery(Message.getAllWithReminderPreparedQuery()).get());
		}

		/**
		 * messages and edits are parallel lists matched by index, so edits must be at least as
		 * long as messages. Each edit is committed without tracing and saved inside one batch
		 * task, which is awaited. A single DAO change notification follows. Unread counts are not
		 * recomputed here.
		 */
		@Override
		public void batchCommit(@NonNull ArrayList<MessageIntf> messages, @NonNull ArrayList<MessageEdit> edits) {

			new BatchPriorityQueueTask<Void>() {
				@Override
				public Void runInBatch() {
					for(int i = 0; i < messages.size(); i++) {
						final var message = (Message)messages.get(i);
						final var messageEdit = edits.get(i);
						message.commit(messageEdit.getAttributes(), messageEdit.getFields(), false);
						message.daoUpdate();
					}
					return null;
				}
			}.submit().await();

			CommonDaoManager.getInstance().getMessageDao().notifyChanges();
		}
	}

	/**
	 * Adapts a PreparedQueryLoader to MessageLoaderIntf. The latest cursor is kept, is touched
	 * only on the main thread, and has its row count reported to the delegate.
	 */
	public static final class Loader implements MessageLoaderIntf {
		@NonNull
		private final PreparedQueryLoader<Message> _loader;
		@Nullable
		private final LoaderDelegateIntf _delegate;
		@Nullable
		private Cursor _cursor;

		public Loader(@NonNull final FragmentActivity activity,
					  @Nullable final LoaderDelegateIntf delegate) {
			_delegate = delegate;
			final CommonDao<Message, String> dao = CommonDaoManager.getInstance().getMessageDao();
			_loader = new PreparedQueryLoader<Message>(activity, dao) {
				@Override
				public void onLoadFinished(final Cursor cursor, final PreparedQuery<Message> query) {
					PlatformUtils.AssertMainThread();
					_cursor = cursor;
					if(_delegate != null) {
						_delegate.didChangeContent(_cursor.getCount());
					}
				}

				@Override
				public void onLoaderReset() {
					PlatformUtils.AssertMainThread();
					_cursor = null;
					if(_delegate != null) {
						_delegate.didChangeContent(0);
					}
				}
			};
		}

		/**
		 * Passing null clears the loader's query, and stop() uses this to halt loading.
		 */
		@MainThread
		public void setQuery(@Nullable PreparedQuery<Message> query) {
			PlatformUtils.AssertMainThread();
			_loader.setQuery(query);
		}

		@Nullable
		@Override
		public MessageIntf getObject(int position) {
			PlatformUtils.AssertMainThread();
			try {
				if(_cursor == null) {
					return null;
				}
				_cursor.moveToPosition(position);
				final Dao<Message, String> dao = CommonDaoManager.getInstance().getMessageDao();
				Message message = _loader.getQuery()
				                         .mapRow(new AndroidDatabaseResults(_cursor,
				                                                            dao.getObjectCache(),
				                                                            true));
				if(message == null) {
					throw new RuntimeException("getObject() found null for index: " + position);
				}
				return message;
			} catch(SQLException e) {
				Log.debug("Exception while finding oldest unread" + e);
			}
			return null;
		}

		/**
		 * Stopping is the same as setting a null query.
		 */
		@Override
		public void stop() {
			setQuery(null);
		}
	}
}
