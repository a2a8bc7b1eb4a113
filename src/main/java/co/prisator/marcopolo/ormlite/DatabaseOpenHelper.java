/*
 * Creates, upgrades and clears the app's SQLite schema through OrmLite. The helper opens the
 * database at the schema version from getVersionNumber; a new file goes through onCreate, which
 * builds every table from its model class, while an older file goes through onUpgrade into the
 * static upgrade method. That method walks numbered steps through an Upgrader, which keeps the
 * stored version, the current step number and the set of tables created during this run; each
 * schema call runs only when the stored version is below the current step, so steps must be
 * declared in ascending order. Data fix-ups sit between steps and use the model query and update
 * methods. When a RoomConnectionSource is supplied, getConnectionSource returns it instead of the
 * base source.
 */
package co.prisator.marcopolo.ormlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.mp.BroadcastSharingType;
import co.prisator.hbmx.mp.ConversationJoinState;
import co.prisator.hbmx.mp.ConversationUserRole;
import co.prisator.hbmx.mp.MessageTopicType;
import co.prisator.hbmx.mp.SupportRequestScenario;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.BackoffTiming;
import co.prisator.marcopolo.models.BroadcastInteraction;
import co.prisator.marcopolo.models.BroadcastInteractionUser;
import co.prisator.marcopolo.models.CommonDao;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.ConversationUser;
import co.prisator.marcopolo.models.ImageUpload;
import co.prisator.marcopolo.models.Invite;
import co.prisator.marcopolo.models.InviteEvent;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.PaidProduct;
import co.prisator.marcopolo.models.PaidProductGroupMember;
import co.prisator.marcopolo.models.PlaybackEvent;
import co.prisator.marcopolo.models.PurchaseTransaction;
import co.prisator.marcopolo.models.Reaction;
import co.prisator.marcopolo.models.RecordEvent;
import co.prisator.marcopolo.models.RetryableApiCall;
import co.prisator.marcopolo.models.Second;
import co.prisator.marcopolo.models.SecondsSubscriber;
import co.prisator.marcopolo.models.SecondsSubscription;
import co.prisator.marcopolo.models.SupportRequest;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.models.VideoResponse;
import co.prisator.marcopolo.ormlite.roomIntegration.RoomConnectionSource;
import co.prisator.marcopolo.utils.StringUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OrmLite helper that passes the database name, the schema version and the raw ormlite_config
 * resource to its base class; the base class decides whether onCreate or onUpgrade runs by
 * comparing that version with the one stored in the file.
 */
public final class DatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final Logger Log = LoggerFactory.getLogger(DatabaseOpenHelper.class);
    /**
     * File name used by the public constructors; the test-only path opens a file under a
     * caller-chosen name instead.
     */
    private static final String DATABASE_NAME = "marcopolo.db";

    /**
     * Package-visible and null unless the Room constructor sets it; when set, getConnectionSource
     * hands it out in place of the base helper's source.
     */
    @Nullable RoomConnectionSource roomConnection = null;

    /**
     * Opens marcopolo.db at version 253 from getVersionNumber; the base class reads table configs
     * from the ormlite_config raw resource, so that resource has to describe the same model
     * classes used below.
     */
    public DatabaseOpenHelper(final Context context) {
        super(context, DATABASE_NAME, null, getVersionNumber(), R.raw.ormlite_config);
        Log.info("DB initted - DB version: " + getVersionNumber());
    }

    /**
     * Reached only through createTestOnlyDatabaseHelper, so a test can run create and upgrade
     * against a separate file without touching the app's own database.
     */
    private DatabaseOpenHelper(final Context context, final String dbName) {
        super(context, dbName, null, getVersionNumber(), R.raw.ormlite_config);
        Log.info("DB initted - DB version: " + getVersionNumber() + " DB Name: " + dbName);
    }

    /**
     * Uses the same file name and version as the default constructor but keeps the supplied Room
     * source, which getConnectionSource then returns; unlike the other constructors it writes no
     * log line.
     */
    public DatabaseOpenHelper(final Context context, @NonNull final RoomConnectionSource roomConnection) {
        super(context, DATABASE_NAME, null, getVersionNumber(), R.raw.ormlite_config);
        this.roomConnection = roomConnection;
    }

    /**
     * Chooses the connection source at each call rather than caching it, so whether roomConnection
     * is set decides which source callers of this method get.
     */
    @Override
    public ConnectionSource getConnectionSource() {
        if (roomConnection == null) {
            return super.getConnectionSource();
        } else {
            return roomConnection;
        }
    }

    /**
     * Public factory for the private named-file constructor; the name given becomes the SQLite
     * file name.
     */
    public static DatabaseOpenHelper createTestOnlyDatabaseHelper(Context context, String name) {
        return new DatabaseOpenHelper(context, name);
    }

    /**
     * The base class runs this only when the database file has no version yet, and upgrade never
     * runs in that case, so a new table must appear both in this list and as an addTable step in
     * upgrade. Each model class turns into a table through TableUtils. The first SQLException is
     * logged and rethrown unchecked, so a failed create stops the database from opening instead of
     * leaving a partial schema in use.
     */
    @Override
    public void onCreate(final SQLiteDatabase db, final ConnectionSource cs) {
        // The build number is read only for this log line; it plays no part in choosing the
        // schema.
        final String buildNumber = MPApplication.getInstance().getEnvironment().getBuildNumber();
        Log.info("DB create - build number: " + buildNumber + " DB version: " + getVersionNumber());

        try {
            TableUtils.createTable(cs, Conversation.class);
            TableUtils.createTable(cs, ConversationUser.class);
            TableUtils.createTable(cs, ImageUpload.class);
            TableUtils.createTable(cs, Invite.class);
            TableUtils.createTable(cs, Message.class);
            TableUtils.createTable(cs, User.class);
            TableUtils.createTable(cs, Video.class);
            TableUtils.createTable(cs, BackoffTiming.class);
            TableUtils.createTable(cs, RetryableApiCall.class);
            TableUtils.createTable(cs, SupportRequest.class);
            TableUtils.createTable(cs, Reaction.class);
            TableUtils.createTable(cs, SecondsSubscriber.class);
            TableUtils.createTable(cs, SecondsSubscription.class);
            TableUtils.createTable(cs, Second.class);
            TableUtils.createTable(cs, PaidProduct.class);
            TableUtils.createTable(cs, PaidProductGroupMember.class);
            TableUtils.createTable(cs, PurchaseTransaction.class);
            TableUtils.createTable(cs, VideoResponse.class);
            TableUtils.createTable(cs, BroadcastInteraction.class);
            TableUtils.createTable(cs, BroadcastInteractionUser.class);
            TableUtils.createTable(cs, PlaybackEvent.class);
            TableUtils.createTable(cs, RecordEvent.class);
            TableUtils.createTable(cs, InviteEvent.class);
        } catch (SQLException e) {
            Log.error("Failed to create tables", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Delegates straight to the public static upgrade, so code that holds its own SQLiteDatabase
     * and ConnectionSource can run the same migration.
     */
    @Override
    public void onUpgrade(
            final SQLiteDatabase db,
            final ConnectionSource cs,
            final int oldVersion,
            final int newVersion) {
        upgrade(db, cs, oldVersion, newVersion);
    }

    /**
     * Each u.newVersion(N) sets the current step, and every schema call chained after it acts only
     * if oldVersion is below N. For oldVersion 250 only the steps 251, 252 and 253 do anything and
     * every earlier call returns at once. Numbers with no step, such as 23, 33 or 187, are simply
     * never named; the comparison only needs the order to rise. newVersion is used only in the log
     * and the crash keys; the last step number is what has to match getVersionNumber.
     */
    public static void upgrade(
            final SQLiteDatabase db,
            final ConnectionSource cs,
            final int oldVersion,
            final int newVersion
    ) {
        Log.info("DB upgrade old DB version: " + oldVersion + " new DB version: " + newVersion);

        // Outside debug builds, the version range is attached as custom keys so that crash reports
        // raised during or after the migration show which upgrade ran.
        if (!MPApplication.getInstance().getEnvironment().isDebugBuild()) {
            final FirebaseCrashlytics crashlyticsInstance = FirebaseCrashlytics.getInstance();
            crashlyticsInstance.setCustomKey("UpgradedDbFrom", oldVersion);
            crashlyticsInstance.setCustomKey("UpgradedDbTo", newVersion);
        }

        // The DAOs from this manager give dropColumns the table name, the model class and the
        // field list it needs to rebuild a table.
        final CommonDaoManager daoManager = CommonDaoManager.getInstance();
        // One Upgrader is used for the whole run; its record of tables created in this run lets
        // later add-column steps skip tables that were just built from their current class.
        final Upgrader u = new Upgrader(cs, db, oldVersion);

        u.newVersion(2)
            .addBooleanColumn("Message", "_deleted");
        u.newVersion(3)
            .addIntegerColumn("Video", "_serverNotificationAt")
            .addIntegerColumn("Video", "_videoBufferedAt")
            .addIntegerColumn("Video", "_userPlayStartAt");
        u.newVersion(4)
            .addStringColumn("Conversation", "_inviteMessage");
        u.newVersion(5)
            .addStringColumn("Conversation", "_iconID")
            .addStringColumn("Conversation", "_title")
            .addBooleanColumn("Conversation", "_group");
        u.newVersion(6)
            .addStringColumnDeprecated("Conversation", "_iconDownloadState", "NO_ICON");
        u.newVersion(7)
            .addStringColumnDeprecated("Conversation", "_iconUploadState", "NO_ICON");
        u.newVersion(8)
            .addBooleanColumn("Conversation", "_hidden");
        u.newVersion(9)
            .addStringColumn("Conversation", "_inviteID");
        u.newVersion(10)
            .addIntegerColumn("User", "_contactQuality");
        u.newVersion(11)
            .addIntegerColumn("Conversation", "_unreadMessageCount");
        u.newVersion(12)
            .addBooleanColumn("Video", "_localThumbReady")
            .addBooleanColumn("Video", "_localAnimatedThumbReady");
        u.newVersion(13)
            .addBooleanColumn("Conversation", "_localIconReady")
            .addBooleanColumn("Conversation", "_localIconPreviewReady");
        u.newVersion(14)
            .addStringColumn("User", "_email");
        u.newVersion(15)
            .addBooleanColumn("Message", "_hidden");
        u.newVersion(16)
            .addIntegerColumn("User", "_lastSeenAt");
        u.newVersion(17)
            .addIntegerColumn("Video", "_uploadProgress");
        u.newVersion(18)
            .addFloatColumn("Message", "_lastPlayLocation");
        u.newVersion(19)
            .addBooleanColumn("Message", "_interrupted");
        u.newVersion(20)
            .addStringColumn("User", "_photoURI")
            .addIntegerColumn("User", "_smsCount");
        // Default true means every row that already exists comes out with _hydrated set to 1,
        // since SQLite fills a newly added column with its default in existing rows.
        u.newVersion(21)
            .addBooleanColumn("Conversation", "_hydrated", true)
            .addBooleanColumn("ConversationUser", "_hydrated", true)
            .addBooleanColumn("Message", "_hydrated", true)
            .addBooleanColumn("User", "_hydrated", true)
            .addBooleanColumn("Video", "_hydrated", true);
        u.newVersion(22)
            .addStringColumn("User", "_iconID");
        // No step 23 or 24 is declared, so this block compares against 24 directly. It loads every
        // 1:1 conversation and saves only those that still have a title, blocking on each update
        // with await so the writes finish before the schema steps that follow.
        if (oldVersion < 24) {
            Log.info("< 24: clearing _title for all 1:1 conversations");
            List<Conversation> conversations = Conversation.queryAll1On1().get();
            for (Conversation conversation : conversations) {
                if (conversation.getTitle() != null) {
                    conversation.setTitle(null, Conversation.NotifyServerState.FALSE);
                    conversation.update().await();
                }
            }
        }
        u.newVersion(25)
            .addIntegerColumn("Conversation", "_archiveMark");
        u.newVersion(26)
            .addBooleanColumn("User", "_localIconReady");
        u.newVersion(27)
            .addIntegerColumn("User", "_signupDate");
        u.newVersion(28)
            .addBooleanColumn("Message", "_blocked")
            .addBooleanColumn("User", "_blocked");
        // When oldVersion is 28, addTable records Invite as created, so the Invite column steps at
        // 31, 36 and later are skipped in that run because the table was already built from the
        // current Invite class.
        u.newVersion(29)
            .addIntegerColumn("User", "_inviteSentAt")
            .addTable(Invite.class);
        u.newVersion(30)
            .addStringColumn("User", "_priorityInfo")
            .addBooleanColumn("Message", "_live");
        u.newVersion(31)
            .addStringColumn("Invite", "_inviteTextOverride");
        u.newVersion(32)
            .addBooleanColumn("Conversation", "_highPriorityInvite")
            .addIntegerColumn("Conversation", "_lastOpenedAt");
        // addForeignColumn adds "_id" to the field name, so this step adds the column _inviter_id
        // to User.
        u.newVersion(34)
            .addIntegerColumn("User", "_qualityOrdinal")
            .addForeignColumn("User", "_inviter");
        u.newVersion(35)
            .addBooleanColumn("Conversation", "_muted");
        u.newVersion(36)
            .addStringColumnDeprecated("Invite", "_inviteUrlType", "PROVIDED_BY_SERVER");
        u.newVersion(37)
            .addStringColumnDeprecated("User", "_iconUploadState", "NO_ICON")
            .addBooleanColumn("Message", "_viewedByRecipient");
        u.newVersion(38)
            .addIntegerColumn("User", "_clientContactQuality")
            .addBooleanColumn("User", "_contactQualityNeedsUpdate");
        u.newVersion(39)
            .addStringColumn("Invite", "_buttonUsed");
        u.newVersion(40)
            .addBooleanColumn("Conversation", "_autoCreated")
            .addIntegerColumn("Conversation", "_autoCreatedQuality")
            .addBooleanColumn("Conversation", "_needsAttention")
            .addStringColumn("User", "_conversationMapping");
        u.newVersion(41)
            .addIntegerColumn("Conversation", "_unreadNudgeCount");
        u.newVersion(42)
            .addIntegerColumn("Invite", "_contactQuality");
        u.newVersion(43)
            .addTable(ImageUpload.class);
        u.newVersion(44)
            .addIntegerColumn("User", "_lastLogin");
        u.newVersion(45)
            .addIntegerColumn("User", "_lapsed");
        u.newVersion(46)
            .addIntegerColumn("Conversation", "_postNeeded");
        u.newVersion(47)
            .addTable(BackoffTiming.class);
        u.newVersion(48)
            .addIntegerColumn("User", "_patchNeeded")
            .addIntegerColumn("ImageUpload", "_backoffTiming_id")
            .addIntegerColumn("Conversation", "_postBackoffTiming_id")
            .addTable(RetryableApiCall.class)
            .addTable(SupportRequest.class);
        u.newVersion(49)
            .addIntegerColumn("User", "_deleted");
        u.newVersion(50)
            .addBooleanColumn("User", "_l7inactive");
        u.newVersion(51)
            .addStringColumn("Conversation", "_creationLocation");
        u.newVersion(52)
            .addIntegerColumn("ConversationUser", "_lastWatchedMessage_id")
            .addIntegerColumn("ConversationUser", "_lastWatchedMessageAt");
        u.newVersion(53)
            .addIntegerColumn("ConversationUser", "_lastWatchedMessageUpdatedAt");
        u.newVersion(54)
            .addIntegerColumn("Message", "_presentAtRecordStart");
        u.newVersion(55)
            .addStringColumn("Video", "_speedyServer")
            .addStringColumn("Video", "_speedyRegion")
            .addStringColumn("Video", "_speedyUrl")
            .addStringColumnDeprecated("Video", "_uploadService", "NONE");
        u.newVersion(56)
            .addBooleanColumn("ConversationUser", "_lastWatchedMessageUpdateNeeded");
        u.newVersion(57)
            .addBooleanColumn("Video", "_uploadFailover");
        u.newVersion(58)
            .addBooleanColumn("Invite", "_preselected");
        u.newVersion(59)
            .addBooleanColumn("Message", "_playbackIncomplete")
            .addIntegerColumn("Conversation", "_lastActiveAt");
        u.newVersion(60)
            .addBooleanColumn("ConversationUser", "_admin");
        u.newVersion(61)
            .addStringColumn("Conversation", "_groupshareURL");
        u.newVersion(62)
            .addStringColumn("Message", "_contentOverrideType");
        u.newVersion(64)
                .addBooleanColumn("User", "_isAddable", true);
        u.newVersion(65)
                .addStringColumn("Video", "_writeToken");
        u.newVersion(68)
                .addBooleanColumn("Message", "_isFavorite")
                .addBooleanColumn("Message", "_isStarred")
                .addBooleanColumn("Message", "_isPinned");
        // Each dropColumns call rebuilds its table from the current model class and records the
        // class name as created. An upgrade that starts below 69 therefore skips every later
        // add-column step on Conversation, ImageUpload, Message, User and Video in the same run;
        // for example, step 82's _restricted is not added because the rebuilt Conversation table
        // already carries whatever the class defines.
        u.newVersion(69)
                .dropColumns(daoManager.getConversationDao(),
                        "_iconUploadState",
                        "_iconDownloadState",
                        "_unread",
                        "_inviteID",
                        "_localIconReady" )
                .dropColumns(daoManager.getImageUploadDao(),
                        "_retryTime",
                        "_backoffSeconds",
                        "_failureCount" )
                .dropColumns(daoManager.getMessageDao(),
                        "_viewedByRecipient" )
                .dropColumns(daoManager.getUserDao(),
                        "_iconUploadState",
                        "_smsCount",
                        "_lastLogin",
                        "_localIconReady" )
                .dropColumns(daoManager.getVideoDao(),
                        "_videoPrepState",
                        "_thumbDownloadState",
                        "_localViewedAt",
                        "_serverNotificationAt",
                        "_videoBufferedAt",
                        "_readyForUpload",
                        "_readyForThumbDownload",
                        "_readyForVideoDownload",
                        "_fromRecorder",
                        "_orientation",
                        "_transcodeNeeded",
                        "_viewed",
                        "_uploadBlockIDs",
                        "_bytesUploaded",
                        "_headerUploaded" );
        if (oldVersion < 70) {
            Log.info("< 70: checking to see if email and priority info were swapped");
            List<User> con = User.queryContactsWithEmail().get();
            for (User c : con) {
                String originalEmail = c.getEmail();
                if (StringUtils.isEmpty(originalEmail)) {
                    continue;
                }
                try {
                    // The parsed object is thrown away; only whether the constructor throws
                    // JSONException decides if the row is rewritten.
                    new JSONObject(originalEmail);
                    // An exception will not have happened if we got here, so we know that the 'email' field is actually json

                    String originalPriInfo = c.getPriorityInfo();
                    c.setPriorityInfo(originalEmail);
                    if (originalPriInfo != null && StringUtils.validateEmail(originalPriInfo)) {
                        // A well-formatted `priority_info` field was probably more correctly a `email` field
                        c.setEmail(originalPriInfo);
                    }
                    c.update().await();
                    Log.debug("< 70: resolved contact {} with swapped email and priority_info fields: {}", c.getFullName(), c.getPriorityInfo());
                } catch (JSONException ignored) {
                    // The email field is not json, so nothing was swapped
                }
            }

        }
        // From here on, a table added by addTable is recorded by its class's simple name, and that
        // name is what the add-column guards compare table strings against.
        u.newVersion(71)
                .addTable(Reaction.class);
        u.newVersion(72)
                .addStringColumn("Message", "_reactionsEmojis");
        u.newVersion(73)
                .addStringColumn("Video", "_readToken");
        u.newVersion(74)
                .dropColumns(daoManager.getUserDao(),
                        "_isAddable");
        u.newVersion(75)
                .dropColumns(daoManager.getReactionDao(),
                        "_viewed" );
        u.newVersion(76)
                .addBooleanColumn("User", "_swarmable");
        u.newVersion(77)
                .dropColumns(daoManager.getMessageDao(),
                        "_isFavorite",
                        "_isStarred",
                        "_isPinned" );
        u.newVersion(78)
                .addBooleanColumn("Message", "_prototype");
        u.newVersion(79)
                .addIntegerColumn("Video", "_recordCompleteTime");
        u.newVersion(80)
                .addIntegerColumn("Video", "_uploadAttempts");
        u.newVersion(81)
                .dropColumns(daoManager.getConversationDao(),
                        "_unreadNudgeCount" );
        u.newVersion(82)
                .addBooleanColumn("Conversation", "_restricted");
        u.newVersion(83)
                .addStringColumn("Conversation", "_welcomeVideoXID");
        u.newVersion(84)
                .addBooleanColumn("Conversation", "_welcomeViewedByCurrentUser");
        u.newVersion(85)
                .addStringColumnDeprecated("RetryableApiCall", "_microserviceType", "NONE");
        u.newVersion(86)
                .addStringColumn("RetryableApiCall", "_filePath");
        u.newVersion(87)
                .addIntegerColumn("Message", "_putBackoffTiming_id");
        u.newVersion(88)
                .addIntegerColumn("Message", "_putNeeded");
        u.newVersion(89)
                .addStringColumn("User", "_birthday");
        u.newVersion(90)
                .addBooleanColumn("Conversation", "_currentUserIsAdmin");
        // getNewVersion is 90 here, so the block runs for databases older than 90, after the
        // _currentUserIsAdmin column from this step exists. It marks every conversation where the
        // signed-in user holds an admin ConversationUser row. With no stored user id, or no User
        // row for that id, nothing is changed.
        if (oldVersion < u.getNewVersion()) {
            Log.info("< " + u.getNewVersion() + ": updating Conversation._currentUserIsAdmin");
            final String currentUserId = Preferences.getInstance().getString("HBMX_UMGR_USER_ID");
            if (currentUserId != null) {
                final User user = User.queryByXid(currentUserId).get();
                if (user != null) {
                    final List<ConversationUser> cus = ConversationUser.queryAllAdminFor(user).get();
                    for (ConversationUser cu : cus) {
                        cu.getConversation().setCurrentUserIsAdmin(true);
                        cu.getConversation().update().await();
                    }
                }
            }
        }
        u.newVersion(91)
                .addStringColumn("Message", "_imageXID");
        u.newVersion(92)
                .dropColumns(daoManager.getVideoDao(),
                        "_thumbUploadURL",
                        "_uploadURLCreatedAt" );
        // dropTable does not check or change the created-table set; if the table is absent, SQLite
        // raises an error that is logged and the upgrade carries on.
        u.newVersion(93)
                .dropTable("VideoType");
        u.newVersion(94)
                .addStringColumn("Video", "_imageXID")
                .addBooleanColumn("Video", "_imageUploaded");
        // Step 94 added these two Video columns and step 95 moves the image fields onto Message.
        // Starting below 94, both steps run in order: the columns are added, then dropped again by
        // the Video rebuild.
        u.newVersion(95)
                .dropColumns(daoManager.getVideoDao(),
                        "_imageXID",
                        "_imageUploaded" )
                .addBooleanColumn("Message", "_imageUploaded");
        u.newVersion(96)
                .addIntegerColumn("Message", "_receivedAt")
                .addStringColumnDeprecated("Message", "_receiveScenario", "SYNC");
        u.newVersion(97)
                .addStringColumn("Message", "_transcript");
        u.newVersion(98)
                .addStringColumn("User", "_outboundFriendCount");
        u.newVersion(99)
                .addBooleanColumn("Message", "_followupRequested");
        u.newVersion(100)
                .addIntegerColumn("Video", "_downloadedDuration");
        u.newVersion(101)
                .addStringColumn("Conversation", "_localIconOverrideID");
        u.newVersion(102)
                .dropColumns(daoManager.getConversationDao(),
                        "_localIconOverrideID" );
        u.newVersion(103)
                .addIntegerColumn("Video", "_downloadedFileSize")
                .addBooleanColumn("Video", "_purgedFromCache");
        u.newVersion(104)
                .addBooleanColumn("Message", "_transcriptIncomplete");
        u.newVersion(105)
                .addBooleanColumn("Invite", "_queueReported")
                .addBooleanColumn("Invite", "_sent");
        u.newVersion(106)
                .dropColumns(daoManager.getConversationDao(),
                        "_autoCreated",
                        "_autoCreatedQuality"
                );
        u.newVersion(107)
                .addStringColumn("Video", "_videoPrebufferStatus");
        u.newVersion(108)
                .addStringColumn("RetryableApiCall", "_category");
        u.newVersion(109)
                .addIntegerColumn("Conversation", "_unreadMessagesDurationSec");
        u.newVersion(110)
                .addBooleanColumn("Conversation", "_sortEmptyByQuality")
                .addIntegerColumn("Conversation", "_recipientQuality");
        u.newVersion(111)
                .addTable(SecondsSubscriber.class);
        u.newVersion(112)
                .addTable(SecondsSubscription.class);
        u.newVersion(113)
                .addIntegerColumn("Conversation", "_recipientQuality");
        // SecondsSubscriber and SecondsSubscription were created at 111 and 112 when the upgrade
        // started below those, so in that case the two _id additions here are skipped and only the
        // Second table is created.
        u.newVersion(114)
                .addTable(Second.class)
                .addIntegerColumn("SecondsSubscriber", "_id")
                .addIntegerColumn("SecondsSubscription", "_id");
        u.newVersion(115)
                .addBooleanColumn("Conversation", "_favorited")
                .addIntegerColumn("Conversation", "_favoriteSort");
        u.newVersion(116)
                .addIntegerColumn("User", "_patchBackoffTiming_id");
        u.newVersion(117)
                .addBooleanColumn("Invite", "_sendThroughInviteService");
        u.newVersion(118)
                .dropColumns(daoManager.getConversationDao(),
                        "_unreadMessagesDurationSec");
        u.newVersion(119)
                .dropColumns(daoManager.getSecondsSubscriptionDao(),
                        "_unwatchedCount" )
                .addIntegerColumn("SecondsSubscription", "_unviewedCount");
        u.newVersion(120)
                .addBooleanColumn("Second", "_localThumbReady");
        u.newVersion(121)
                .addIntegerColumn("Second", "_publisher_id");
        u.newVersion(122)
                .addIntegerColumn("SecondsSubscription", "_latestSecond_id");
        u.newVersion(123)
                .dropColumns(daoManager.getInviteDao(),
                        "_batch" )
                .addBooleanColumn("Invite", "_videoBatch")
                .addBooleanColumn("Invite", "_groupBatch")
                .addBooleanColumn("Invite", "_reinviteBatch");
        u.newVersion(124)
                .addStringColumn("User", "_invitationId");
        u.newVersion(125)
                .addBooleanColumn("SecondsSubscription", "_hidden");
        u.newVersion(126)
                .addBooleanColumn("Message", "_bookmarked");
        // A default of -1 is written into existing rows, which keeps them apart from any real
        // value of zero or above.
        u.newVersion(127)
                .addIntegerColumn("Message", "_textBackground", -1);
        u.newVersion(128)
                .addBooleanColumn("Message", "_forwarded");
        u.newVersion(129)
                .addBooleanColumn("Message", "_imported");
        u.newVersion(130)
                .addStringColumn("Message", "_fromMessageXID")
                .addStringColumn("Message", "_fromConversationXID");
        u.newVersion(131)
                .addForeignColumn("Reaction", "_video")
                .addIntegerColumn("Reaction", "_createdAt")
                .addStringColumn("Reaction", "_text")
                .addStringColumn("Reaction", "_uniqueId")
                .addBooleanColumn("Reaction", "_viewed")
                .addBooleanColumn("Reaction", "_put")
                .addBooleanColumn("Reaction", "_putNeeded");
        u.newVersion(132)
                .addStringColumn("Message", "_gameStorylineText")
                .addStringColumn("Message", "_gameOthersSubtitle")
                .addForeignColumn("Message", "_game")
                .addForeignColumn("Conversation", "_activeGame");
        u.newVersion(134)
                .addBooleanColumn("Reaction", "_recordingIncomplete");
        u.newVersion(135)
                .addStringColumnDeprecated("Message", "_gameTemplateVariables", null)
                .addBooleanColumn("Message", "_needsGameTemplateInterpolation", false);
        u.newVersion(136)
                .addBooleanColumn("Invite", "_empty", false);
        u.newVersion(137)
                .addStringColumnDeprecated("Conversation", "_gameOthersSubtitle", null)
                .addStringColumnDeprecated("Conversation", "_gameStarterSubtitle", null)
                .addStringColumnDeprecated("Conversation", "_gameTemplateVariables", null)
                .addBooleanColumn("Conversation", "_needsGameTemplateInterpolation", false);
        u.newVersion(139)
                .addBooleanColumn("Message", "_hasReminder", false);
        u.newVersion(140)
                .addStringColumnDeprecated("Message", "_secondSxid", null);
        u.newVersion(141)
                .addBooleanColumn("Second", "_localGifReady", false);
        u.newVersion(142)
                .addIntegerColumn("Conversation", "_bubbledAt");
        u.newVersion(143)
                .addBooleanColumn("User", "_atRisk")
                .addBooleanColumn("User", "_uninstalled");
        u.newVersion(144)
                .addStringColumnDeprecated("Message", "_secondPublisherId", null)
                .addStringColumnDeprecated("Message", "_secondReplyText", null);
        u.newVersion(145)
                .addIntegerColumn("Conversation", "_unwatchedFollowup");
        u.newVersion(146)
                .addBooleanColumn("SecondsSubscription", "_muteSecondsAdded", false);
        u.newVersion(147)
                .addIntegerColumn("Second", "_downloadUTC", 0);
        u.newVersion(148)
                .addBooleanColumn("User", "_birthdayFromServer");
        u.newVersion(149)
                .addBooleanColumn("SecondsSubscription", "_deleted", false);
        u.newVersion(150)
                .dropColumns(daoManager.getUserDao(),
                        "_atRisk",
                        "_uninstalled")
                .addBooleanColumn("User", "_noRecentAuth");
        u.newVersion(151)
                .addBooleanColumn("Invite", "_attachment");
        u.newVersion(152)
                .addBooleanColumn("User", "_isActiveDateHidden", false);
        u.newVersion(153)
                .addBooleanColumn("User", "_serviceAccount", false)
                .addBooleanColumn("Conversation", "_serviceGroup", false);
        u.newVersion(154)
                .addBooleanColumn("Second", "_locallyAvailable", false);
        u.newVersion(155)
                .addStringColumn("Second", "_downloadStatus");
        u.newVersion(156)
                .addStringColumn("Message", "_actionLabel")
                .addStringColumn("Message", "_action")
                .addBooleanColumn("Message", "_allowTextReply", false)
                .addStringColumn("Message", "_description")
                .addStringColumn("Message", "_subject")
                .addStringColumn("Message", "_shareURL")
                .addBooleanColumn("Message", "_forceTranscript", false);
        // Rebuilds Second from its current class with no columns removed, so a primary key change
        // made in the class reaches existing databases while the data of every surviving column is
        // copied over. Second is then recorded as created, which makes the Second add-column steps
        // at 163 and 164 no-ops in an upgrade that starts below 157.
        u.newVersion(157)
                .changeSecondTablePrimaryKey(daoManager);
        u.newVersion(158)
                .addBooleanColumn("Conversation", "_serviceGroupHidden", false);
        u.newVersion(159)
                .addForeignColumn("SupportRequest", "_second");
        u.newVersion(160)
                .addIntegerColumn("SecondsSubscriber", "_viewedAtUTC", 0);
        u.newVersion(161)
                .dropColumns(daoManager.getMessageDao(),
                        "_followupRequested");
        u.newVersion(162)
                .addIntegerColumn("User", "_contactType", 0);
        u.newVersion(163)
                .addBooleanColumn("Second", "_demoContent", false)
                .addStringColumnDeprecated("Second", "_demoVideoUrl", null)
                .addStringColumnDeprecated("Second", "_demoThumbUrl", null);
        u.newVersion(164)
                .addBooleanColumn("Second", "_isCard", false)
                .addStringColumnDeprecated("Second", "_cardText", null)
                .addStringColumnDeprecated("Second", "_cardBackground", null);
        // dropColumns rebuilds Second and records it as created, so the addIntegerColumn after it
        // on the same table is skipped in that run and the recreated table has whatever the class
        // defines.
        u.newVersion(165)
                // _cardBackground is replaced by _cardBackgroundOrdinal.
                .dropColumns(daoManager.getSecondDao(), "_cardBackground")
                .addIntegerColumn("Second", "_cardBackgroundOrdinal", -1);
        u.newVersion(166)
                .addStringColumnDeprecated("Conversation", "_creatorXID", null);
        u.newVersion(167)
                .addIntegerColumn("User", "_noRecentAuthAt", 0);
        u.newVersion(168)
                .addStringColumnDeprecated("SecondsSubscription", "_subscriptionType", "REGULAR");
        u.newVersion(169)
                .dropColumns(daoManager.getUserDao(),
                        "_lapsed",
                        "_l7inactive"
                );
        u.newVersion(170)
                .addTable(PaidProduct.class);
        u.newVersion(171)
                .addIntegerColumn("SecondsSubscriber", "_subscriberType", 0);
        // With a null default, addStringColumn falls through to the plain form, so _inviteID comes
        // back without a DEFAULT clause and existing rows hold NULL. The column was dropped in
        // step 69 and is added again here.
        u.newVersion(172)
                .addStringColumn("Conversation", "_inviteID", null)
                .addIntegerColumn("Conversation", "_inviteLinkSentAt", 0)
                .addIntegerColumn("Conversation", "_inviteLinkNotNowAt", 0)
                .addBooleanColumn("Conversation", "_isFamilyGroup", false);
        u.newVersion(173)
                .addBooleanColumn("Conversation", "_addedMembersNeedingInvite", false);
        u.newVersion(174)
                .addBooleanColumn("User", "_addedByPhoneNumber", false);
        u.newVersion(175)
                .addStringColumn("Conversation", "_archiveState", "NONE")
                .addIntegerColumn("Conversation", "_glacierDate", 0);
        u.newVersion(176)
                .addBooleanColumn("Conversation", "_archiveThawNeeded", false);
        u.newVersion(177)
                .addBooleanColumn("Conversation", "_hasSupporter", false)
                .addIntegerColumn("Conversation", "_thawRequestedAt", 0);
        u.newVersion(178)
                .dropColumns(daoManager.getConversationDao(),
                        "_archiveState",
                        "_glacierDate",
                        "_archiveThawNeeded",
                        "_hasSupporter",
                        "_thawRequestedAt");
        u.newVersion(179)
                .addBooleanColumn("User", "_hasEnthusiastAccess", false)
                .addIntegerColumn("PaidProduct", "_guestPassCount", 0)
                .addBooleanColumn("PaidProduct", "_isGifted", false)
                .addStringColumn("PaidProduct", "_giftedByUserXid", null);
        u.newVersion(180)
                .addBooleanColumn("Message", "_urgent", false);
        u.newVersion(181)
                .addBooleanColumn("Conversation", "_restrictedBroadcast", false);
        u.newVersion(182)
                .addBooleanColumn("PaidProduct", "_isGiftedByAdmin", false);
        u.newVersion(183)
                .addStringColumn("Conversation", "_channel_id", null)
                .addBooleanColumn("Conversation", "_expertConversation", false)
                .addBooleanColumn("Conversation", "_expertBroadcastConversation", false);
        u.newVersion(185)
                .addStringColumn("Conversation", "_notes", null)
                .addIntegerColumn("Conversation", "_notesUpdatedAtMs", 0);
        u.newVersion(186)
                .dropColumns(daoManager.getConversationDao(), "_restrictedBroadcast");
        // Missing 187
        u.newVersion(188)
                .addStringColumn("Video", "_downloadHost")
                .addBooleanColumn("Video", "_downloadUsedCluster", true);
        u.newVersion(189)
                .addTable(PaidProductGroupMember.class)
                .addIntegerColumn("PaidProduct", "_groupMemberSlotsRemaining", 0)
                .addStringColumn("PaidProduct", "_ownerXid", null);
        u.newVersion(190)
                .addBooleanColumn("User", "_isUsingGuestPass", false);
        u.newVersion(191)
                .addStringColumn("PaidProduct", "_originalTransactionId", null);
        u.newVersion(192)
                .dropColumns(daoManager.getPaidProductDao(), "_originalTransactionId");
        u.newVersion(193)
                .addTable(PurchaseTransaction.class);
        u.newVersion(194)
                .dropColumns(daoManager.getSecondDao(),
                        "_downloadNeeded");
        u.newVersion(195)
                .dropColumns(daoManager.getSecondDao(),
                        "_downloadBackoffTiming");
        u.newVersion(196)
                .addStringColumn("PurchaseTransaction", "_currencyCode", null)
                .addStringColumn("PaidProduct", "_currencyCode", null);
        u.newVersion(197)
                .addIntegerColumn("PaidProduct", "_cancellationReason");

        u.newVersion(198)
                .dropColumns(daoManager.getConversationDao(),
                        "_serviceGroupHidden");
        u.newVersion(199)
                .dropTable("Channel")
                .dropTable("ChannelSubscription")
                .dropTable("ChannelSubscriptionCoupon")
                .dropColumns(daoManager.getConversationDao(),
                        "_channel_id",
                        "_expertConversation",
                        "_expertBroadcastConversation");
        u.newVersion(200)
                .dropTable("Game")
                .dropTable("GameInfo")
                .dropColumns(daoManager.getConversationDao(),
                        "_activeGame_id",
                        "_gameOthersSubtitle",
                        "_gameStarterSubtitle",
                        "_gameTemplateVariables",
                        "_needsGameTemplateInterpolation")
                .dropColumns(daoManager.getMessageDao(),
                        "_gameStorylineText",
                        "_gameOthersSubtitle",
                        "_game_id",
                        "_gameTemplateVariables",
                        "_needsGameTemplateInterpolation");
        // Missing 201
        // Missing 202
        // Missing 203
        // Missing 204
        u.newVersion(205)
                .addBooleanColumn("Message", "_animateText", false);
        u.newVersion(206)
                .addBooleanColumn("Conversation", "_notesShown", false);
        u.newVersion(207)
                .addBooleanColumn("Conversation", "_broadcast", false);
        u.newVersion(208)
                .addIntegerColumn("Conversation", "_broadcastViewerCount", 0)
                .addIntegerColumn("Conversation", "_broadcastInteractionsViewedAtMs", 0);
        u.newVersion(209)
                .addStringColumn("Conversation", "_introMessageXID", null);
        u.newVersion(210)
                .addTable(VideoResponse.class);
        u.newVersion(211)
                .addBooleanColumn("VideoResponse", "_deleted", false);
        u.newVersion(212)
                .addIntegerColumn("Conversation", "_changesAwaitingPatch", 0);
        // The default is taken from the enum constant's name, so the text stored in existing rows
        // is the same string that the constant's name() gives.
        u.newVersion(213)
                .addStringColumn("Conversation", "_joinState", ConversationJoinState.UNKNOWN.name());
        u.newVersion(214)
                .addStringColumn("ConversationUser", "_joinState", "UNKNOWN");
        u.newVersion(215)
                .addTable(BroadcastInteraction.class)
                .addTable(BroadcastInteractionUser.class);
        // The rebuild copies the surviving columns and then records BroadcastInteraction as
        // created, so the two XID string additions chained after it are skipped in the same run;
        // those columns exist only if the current class defines them.
        u.newVersion(216)
                .dropColumns(daoManager.getBroadcastInteractionDao(),
                        "_conversation_id",
                        "_videoResponse_id")
                .addStringColumn("BroadcastInteraction", "_conversationXID", null)
                .addStringColumn("BroadcastInteraction", "_videoResponseXID", null);
        u.newVersion(217)
                .addIntegerColumn(
                        "Conversation",
                        "_interactionsViewedAt",
                        0
                )
                .addIntegerColumn(
                        "BroadcastInteractionUser",
                        "_index",
                        0
                );
        u.newVersion(218)
                .dropColumns(daoManager.getConversationDao(), "_broadcastInteractionsViewedAtMs");
        u.newVersion(219)
                .addBooleanColumn("VideoResponse", "_acknowledgedLocally", false);
        u.newVersion(220)
                .dropColumns(daoManager.getConversationDao(), "_localIconPreviewReady");
        u.newVersion(221)
                .addBooleanColumn("Conversation", "_broadcastInvitesSent", false);
        u.newVersion(222)
                .addStringColumn("User", "_externalId", null);
        u.newVersion(223)
                .dropColumns(daoManager.getVideoResponseDao(), "_acknowledgedLocally")
                .addBooleanColumn("VideoResponse", "_acknowledged", false);
        u.newVersion(224)
                .addTable(PlaybackEvent.class)
                .addTable(RecordEvent.class)
                .addTable(InviteEvent.class);
        u.newVersion(225)
                .addBooleanColumn("VideoResponse", "_unwatched", true);
        u.newVersion(226)
                .addStringColumn("ConversationUser", "_role", ConversationUserRole.UNKNOWN.name());
        // A step with no schema change; it only moves the current step to 227 so the block below
        // can compare against getNewVersion.
        u.newVersion(227);
        if (oldVersion < u.getNewVersion()) {
            Log.info("< " + u.getNewVersion() + ": Setting group = false for broadcasts");
            // Broadcasts that were stored as groups are switched to non-group, and only the rows
            // that change are saved.
            List<Conversation> broadcastConversations = Conversation.queryAllBroadcasts().get();
            for (Conversation conversation : broadcastConversations) {
                if (conversation.isGroup()) {
                    conversation.setGroup(false);
                    conversation.update().await();
                }
            }
        }
        u.newVersion(228)
                .addStringColumn("Conversation", "_currentUserRole", ConversationUserRole.UNKNOWN.name());
        // Another empty step, used so the following role fix-up is tied to version 229 after the
        // _currentUserRole column from step 228 exists.
        u.newVersion(229);
        if (oldVersion < u.getNewVersion()) {
            Log.info("< " + u.getNewVersion() + ": Setting role = owner for broadcast creators, role = viewer otherwise");
            List<Conversation> broadcastConversations = Conversation.queryAllBroadcasts().get();
            for (Conversation conversation : broadcastConversations) {
                // Each member of a broadcast becomes OWNER if the conversation names that user as
                // creator and VIEWER otherwise, and each member row is saved as soon as it is set.
                for (ConversationUser conversationUser : conversation.getConversationUsers()) {
                    if (conversation.isCreator(conversationUser.getUser())) {
                        conversationUser.setRole(ConversationUserRole.OWNER);
                    } else {
                        conversationUser.setRole(ConversationUserRole.VIEWER);
                    }
                    conversationUser.update().await();
                }

                // The signed-in user's id is read again for each conversation; if it is null or
                // differs from the creator XID, the current user's role is set to VIEWER.
                String currentUserId = Preferences.getInstance().getString("HBMX_UMGR_USER_ID");
                if (currentUserId != null && currentUserId.equals(conversation.getCreatorXID())) {
                    conversation.setCurrentUserRole(ConversationUserRole.OWNER);
                } else {
                    conversation.setCurrentUserRole(ConversationUserRole.VIEWER);
                }
                conversation.update().await();
            }
        }
        u.newVersion(230)
                .addStringColumn("Conversation", "_currentUserPreviousRole", ConversationUserRole.UNKNOWN.name());
        u.newVersion(231)
                .addBooleanColumn("Invite", "_broadcastBatch", false);
        u.newVersion(232)
                .dropColumns(daoManager.getInviteDao(), "_broadcastBatch");
        u.newVersion(233)
                .addBooleanColumn("Conversation", "_excludeFromUserDiscovery", false);
        u.newVersion(234)
                .addStringColumn("SupportRequest", "_scenario", SupportRequestScenario.LOGGED_IN.name());
        u.newVersion(235)
                .addStringColumn("PaidProduct", "_referrer", null)
                .addStringColumn("PaidProduct", "_variant", null);
        u.newVersion(236)
                .addStringColumn("SecondsSubscription", "_pendingSubscribedAtUTC", null);
        u.newVersion(237)
                .addStringColumn("Message", "_specializedType", null)
                .addStringColumn("Message", "_specializedEmoji", null)
                .addIntegerColumn("Message", "_specializedTextBackground", 0);
        u.newVersion(238)
                .addBooleanColumn("Conversation", "_broadcastViewersCanInvite", false);
        u.newVersion(239)
                .addBooleanColumn("User", "_wasEverRegistered", false);
        u.newVersion(240)
                .addStringColumn("Conversation", "_invitedByXID", null)
                .addStringColumn("ConversationUser", "_invitedByXID", null);
        u.newVersion(241)
                .addBooleanColumn("SecondsSubscription", "_muteSecondsAddedManual", true);
        u.newVersion(242)
                .addStringColumn("Message", "_topicText", null)
                .addStringColumn("Message", "_topicType", MessageTopicType.NONE.name());
        u.newVersion(243)
                .addIntegerColumn("PaidProduct", "_giftedAt");
        u.newVersion(244)
                .addStringColumn("PaidProduct", "_promoId")
                .addStringColumn("PurchaseTransaction", "_promoId");
        u.newVersion(245)
                .addIntegerColumn("ConversationUser", "_joinedAt");
        u.newVersion(246)
                .addStringColumn("Conversation", "_broadcastSharingType", BroadcastSharingType.UNKNOWN.name());
        u.newVersion(247)
                .addIntegerColumn("Conversation", "_unreadPrivateMessageCount", 0);
        u.newVersion(248)
                .addIntegerColumn("User", "_polosWaitingOnSignup", -1);
        u.newVersion(249)
                .addBooleanColumn("User", "_hasEmojiInName", false);
        u.newVersion(250)
                .dropTable("Trigger");
        u.newVersion(251)
                .addIntegerColumn("Conversation", "_deletedAt", 0);
        u.newVersion(252)
                .dropColumns(daoManager.getConversationUserDao(), "_joinState");
        u.newVersion(253)
                .addStringColumn("SupportRequest", "_activeTestDrive");
        // Both 253 steps apply to any database older than 253; the last step number has to equal
        // getVersionNumber, or a database reported as current would be missing columns.
        u.newVersion(253)
                .addIntegerColumn("Conversation", "_archiveCount", 0);
    }

    /**
     * Deletes the rows of the same 23 tables that onCreate builds, but leaves the tables, schema
     * and stored version in place. The tables are cleared one after another with no shared
     * transaction, so if one fails, those before it are already empty when the logged error is
     * rethrown unchecked.
     */
    public void reset() throws RuntimeException {
        try {
            TableUtils.clearTable(connectionSource, Conversation.class);
            TableUtils.clearTable(connectionSource, ConversationUser.class);
            TableUtils.clearTable(connectionSource, ImageUpload.class);
            TableUtils.clearTable(connectionSource, Invite.class);
            TableUtils.clearTable(connectionSource, Message.class);
            TableUtils.clearTable(connectionSource, User.class);
            TableUtils.clearTable(connectionSource, Video.class);
            TableUtils.clearTable(connectionSource, BackoffTiming.class);
            TableUtils.clearTable(connectionSource, RetryableApiCall.class);
            TableUtils.clearTable(connectionSource, SupportRequest.class);
            TableUtils.clearTable(connectionSource, Reaction.class);
            TableUtils.clearTable(connectionSource, SecondsSubscriber.class);
            TableUtils.clearTable(connectionSource, SecondsSubscription.class);
            TableUtils.clearTable(connectionSource, Second.class);
            TableUtils.clearTable(connectionSource, PaidProduct.class);
            TableUtils.clearTable(connectionSource, PaidProductGroupMember.class);
            TableUtils.clearTable(connectionSource, PurchaseTransaction.class);
            TableUtils.clearTable(connectionSource, VideoResponse.class);
            TableUtils.clearTable(connectionSource, BroadcastInteraction.class);
            TableUtils.clearTable(connectionSource, BroadcastInteractionUser.class);
            TableUtils.clearTable(connectionSource, PlaybackEvent.class);
            TableUtils.clearTable(connectionSource, RecordEvent.class);
            TableUtils.clearTable(connectionSource, InviteEvent.class);
        } catch (final SQLException e) {
            Log.error("Failed to reset database. Error: {}", e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * The schema version stored in the database file. Raising it makes the next open call
     * onUpgrade with the old value, so each increase needs a matching newVersion step at the end
     * of upgrade.
     */
    private static int getVersionNumber() {
        return 253;
    }

    /**
     * A chained builder: newVersion sets the step number, and every add or drop call then checks
     * the stored version against that step before touching the schema. Failures inside a step are
     * logged and swallowed, so one failed change does not stop the ones after it.
     */
    public static class Upgrader {

        private final ConnectionSource _connectionSource;
        private final SQLiteDatabase _db;
        private final int _oldVersion;
        /**
         * Simple class names of tables built during this run, by addTable or by a dropColumns
         * rebuild. The add-column methods skip these tables because the tables were just created
         * from the current model class.
         */
        private final Set<String> _tablesCreatedDuringUpgrade;
        /**
         * While it is 0, any non-negative stored version passes the guard, so every method is a
         * no-op until newVersion is first called.
         */
        private int _newVersion = 0;

        public Upgrader(final ConnectionSource cs, final SQLiteDatabase db, final int oldVersion) {
            _connectionSource = cs;
            _db = db;
            _oldVersion = oldVersion;
            _tablesCreatedDuringUpgrade = new HashSet<String>();
        }

        /**
         * Nothing checks that the number rises; calls chained after this compare the stored
         * version against whatever was set last.
         */
        @NonNull
        public Upgrader newVersion(final int newVersion) {
            _newVersion = newVersion;
            return this;
        }

        public int getNewVersion() {
            return _newVersion;
        }

        /**
         * Only a successful create records the table name. If createTable throws, the failure is
         * logged and later column additions to that table still run.
         */
        @NonNull
        public Upgrader addTable(@NonNull final Class table) {
            if (_oldVersion >= _newVersion) {
                return this;
            }

            Log.info("< " + _newVersion + ": adding " + table.getSimpleName());

            try {
                TableUtils.createTable(_connectionSource, table);
                _tablesCreatedDuringUpgrade.add(table.getSimpleName());
            } catch (SQLException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * Same as the three-argument form with default false, which SQLite stores in existing rows
         * as 0.
         */
        @NonNull
        public Upgrader addBooleanColumn(final String table, final String column) {
            return addBooleanColumn(table, column, false);
        }

        /**
         * Booleans are written as 1 or 0 in the DEFAULT clause. Example: ("Message", "_deleted",
         * false) runs ALTER TABLE 'Message' ADD COLUMN _deleted BOOLEAN DEFAULT 0. An
         * SQLiteException, such as the one for a column that already exists, is logged and the
         * chain carries on.
         */
        @NonNull
        public Upgrader addBooleanColumn(final String table, final String column, final boolean defaultValue) {
            if (_oldVersion >= _newVersion || _tablesCreatedDuringUpgrade.contains(table)) {
                return this;
            }

            Log.info("< " + _newVersion + ": adding " + column + " to " + table + " default " + defaultValue);

            try {
                final String nativeDefault = defaultValue ? "1" : "0";
                _db.execSQL("ALTER TABLE '" + table + "' ADD COLUMN " + column + " BOOLEAN DEFAULT " + nativeDefault);
            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * Defaults to 0, which SQLite writes into every row that already exists.
         */
        @NonNull
        public Upgrader addIntegerColumn(final String table, final String column) {
            return addIntegerColumn(table, column, 0);
        }

        /**
         * The default is written into the SQL text as a number; for example ("Second",
         * "_cardBackgroundOrdinal", -1) runs ALTER TABLE 'Second' ADD COLUMN
         * _cardBackgroundOrdinal INTEGER DEFAULT -1.
         */
        @NonNull
        public Upgrader addIntegerColumn(final String table, final String column, final int defaultValue) {
            if (_oldVersion >= _newVersion || _tablesCreatedDuringUpgrade.contains(table)) {
                return this;
            }

            Log.info("< " + _newVersion + ": adding " + column + " to " + table);
            try {
                _db.execSQL("ALTER TABLE '" + table + "' ADD COLUMN " + column + " INTEGER DEFAULT " + defaultValue);
            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * Has no default parameter; existing rows always get 0.0 in the new REAL column.
         */
        @NonNull
        public Upgrader addFloatColumn(final String table, final String column) {
            if (_oldVersion >= _newVersion || _tablesCreatedDuringUpgrade.contains(table)) {
                return this;
            }

            Log.info("< " + _newVersion + ": adding " + column + " to " + table);
            try {
                _db.execSQL("ALTER TABLE '" + table + "' ADD COLUMN " + column + " REAL DEFAULT 0.0");
            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * Adds the column with no DEFAULT clause, so SQLite gives NULL to the rows that already
         * exist.
         */
        @NonNull
        public Upgrader addStringColumn(final String table, final String column) {
            if (_oldVersion >= _newVersion || _tablesCreatedDuringUpgrade.contains(table)) {
                return this;
            }

            Log.info("< " + _newVersion + ": adding " + column + " to " + table);
            try {
                _db.execSQL("ALTER TABLE '" + table + "' ADD COLUMN " + column + " STRING");
            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * A non-null default goes into the SQL in single quotes; for example ("Conversation",
         * "_archiveState", "NONE") adds the column with DEFAULT 'NONE'.
         */
        @NonNull
        public Upgrader addStringColumn(final String table, final String column, final String defaultValue) {
            if (defaultValue == null) {
                return addStringColumn(table, column);
            }

            if (_oldVersion >= _newVersion || _tablesCreatedDuringUpgrade.contains(table)) {
                return this;
            }

            Log.info("< " + _newVersion + ": adding " + column + " to " + table + " default " + defaultValue);
            try {
                _db.execSQL("ALTER TABLE '" + table + "' ADD COLUMN " + column + " STRING DEFAULT '" + defaultValue + "'");
            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * Unlike addStringColumn, a null default value is written into the SQL as the text 'null'.
         */
        @Deprecated
        @NonNull
        public Upgrader addStringColumnDeprecated(final String table, final String column, final String defaultValue) {
            if (_oldVersion >= _newVersion || _tablesCreatedDuringUpgrade.contains(table)) {
                return this;
            }

            Log.info("< " + _newVersion + ": adding " + column + " to " + table + " default " + defaultValue);
            try {
                // The default is put in quotes without a null check, which is where a null
                // argument turns into the quoted word.
                _db.execSQL("ALTER TABLE '" + table + "' ADD COLUMN " + column + " STRING DEFAULT '" + defaultValue + "'");
            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * The column name is the field name plus "_id", with type INTEGER and no default, so
         * existing rows hold NULL; for example "_video" on Reaction becomes _video_id.
         */
        @NonNull
        public Upgrader addForeignColumn(final String table, final String foreignField) {
            if (_oldVersion >= _newVersion || _tablesCreatedDuringUpgrade.contains(table)) {
                return this;
            }

            Log.info("< " + _newVersion + ": adding " + foreignField + " to " + table);
            try {
                _db.execSQL("ALTER TABLE '" + table + "' ADD COLUMN " + foreignField + "_id INTEGER");
            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * Unlike the add methods, this ignores the created-table set, and a name that exists under
         * no table gives an SQLiteException that is only logged.
         */
        @NonNull
        public Upgrader dropTable(@NonNull final String tableName) {
            if (_oldVersion >= _newVersion) {
                return this;
            }

            Log.info("< " + _newVersion + ": dropping " + tableName);
            try {
                _db.execSQL("DROP TABLE '" + tableName + "'");
            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            }
            return this;
        }

        /**
         * Drops columns by renaming the table, recreating it from the DAO's data class and
         * copying the remaining columns over from the renamed table.
         *
         * @param dao
         *      Data Access Object for the target table.
         * @param columnNamesToDrop
         *      Column names to drop.
         * @return
         *      The current Upgrader instance for method chaining.
         */
        @NonNull
        public Upgrader dropColumns(
                final CommonDao dao,
                final String ... columnNamesToDrop
        ) {
            if (_oldVersion >= _newVersion) {
                return this;
            }

            final Set<String> columnNames = new HashSet<String>();
            final String tableName = dao.getTableName();

            // Gather all relevant column names for the table

            final Cursor cursor = _db.rawQuery("PRAGMA table_info('" + tableName + "')", null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            columnNames.add(cursor.getString(1));
                        }
                        while (cursor.moveToNext());
                    } else {
                        // An empty result means SQLite knows no such table; the method returns
                        // without rebuilding or recording anything.
                        return this;
                    }
                } catch (final Exception ex) {
                    Log.warn("Error getting columns from: " + tableName, ex);
                    return this;
                } finally {
                    cursor.close();
                }
            } else {
                return this;
            }

            // Remove the named columns

            for (final String columnName : columnNamesToDrop) {
                // Names that are not in the table are simply not found in the set, so asking to
                // drop a column that is already gone has no effect.
                columnNames.remove(columnName);
            }

            // Create a comma delimited string of the remaining column names.
            // Ignore Foreign DataClass field types.

            final FieldType[] fieldTypes = dao.getTableInfo().getFieldTypes();
            final StringBuilder sbDelimited = new StringBuilder();

            for (final FieldType type : fieldTypes) {
                if (type.isForeignCollection()) {
                    // Not a db column field
                    continue;
                }

                final String columnName = type.getColumnName();

                if (columnNames.contains(columnName)) {
                    sbDelimited.append(columnName).append(", ");
                }
            }
            // Cuts off the trailing ", " that the loop adds after each name.
            if (sbDelimited.length() > 0) {
                sbDelimited.delete(sbDelimited.length() - 2, sbDelimited.length());
            }

            // Perform the migration

            final String logColsToDrop = Arrays.toString(columnNamesToDrop);
            Log.info("< " + _newVersion + ": dropping " + logColsToDrop + " from " + tableName);
            final long then = System.nanoTime();

            // Rename, create, copy and drop run inside one transaction on _db. Unless
            // setTransactionSuccessful is reached, endTransaction rolls the statements back, so a
            // failure leaves the original table under its own name.
            _db.beginTransaction();
            try {
                // The old table is renamed first so that createTable can make a table with the
                // original name, and the rows are then read back from the renamed copy.
                final String tempTableName = tableName + "_temp";
                // Rename existing table
                _db.execSQL("ALTER TABLE '" + tableName + "' RENAME TO '" + tempTableName + "'");

                // Add it back w/o specified columns
                final Class clazz = dao.getDataClass();
                // The new table's columns and keys come from the model class as it stands now, not
                // from the old table.
                TableUtils.createTable(_connectionSource, clazz);

                // Populate the new table.
                final String insertCmd = "INSERT INTO '" + tableName + "' (" + sbDelimited +
                        ") SELECT " + sbDelimited + " FROM '" + tempTableName + "'";
                _db.execSQL(insertCmd);

                _db.execSQL("DROP TABLE '" + tempTableName + "'");
                _db.setTransactionSuccessful();

                // Recorded only after the copy succeeds, so a failed rebuild leaves later
                // add-column steps free to act on the old table.
                _tablesCreatedDuringUpgrade.add(clazz.getSimpleName());

            } catch (SQLiteException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            } catch (SQLException e) {
                Log.warn("DB upgrade < " + _newVersion + " failed", e);
            } finally {
                _db.endTransaction();
            }
            // Nanoseconds are turned into milliseconds; 2,500,000 ns gives 2.5 ms. The time is
            // logged whether or not the rebuild succeeded.
            final float elapsedTimeMs = (System.nanoTime() - then) / 1e6f;
            Log.info("dropped " + logColsToDrop + " from " + tableName + " in " + elapsedTimeMs + "ms");

            return this;
        }

        /**
         * Recreates the Second table from its current class definition, keeping the data of the
         * columns that still exist.
         */
        public void changeSecondTablePrimaryKey(@NonNull final CommonDaoManager daoManager) {
            // With no column names given, nothing is removed from the set, so every existing
            // column that the class still defines is copied into a table rebuilt from the class's
            // current key definition.
            this.dropColumns(daoManager.getSecondDao());
        }
    }
}
