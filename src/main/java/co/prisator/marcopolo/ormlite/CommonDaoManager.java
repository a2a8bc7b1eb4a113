/*
 * Holds the app's single database access point. One instance owns a DatabaseOpenHelper obtained
 * from OpenHelperManager, a weak HydratedReferenceObjectCache, and one CommonDao per model class.
 * The private initialize() builds every DAO against the helper's connection source. The static
 * initialize(context, synchronousSetup) must run before getInstance(), which throws otherwise;
 * both synchronize on _initLock so that concurrent first calls build one instance.
 * clearObjectCaches and reset drop the per-DAO caches, while restartWithRoomConnection swaps the
 * helper for one over a Room-backed connection source and rebuilds every DAO on it.
 */
package co.prisator.marcopolo.ormlite;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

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

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclassing DaoManager lets initialize() call the inherited static createDao unqualified; no
 * DaoManager method is overridden here.
 */
public class CommonDaoManager extends DaoManager {
    public static final int MAX_FOREIGN_AUTO_REFRESH_LEVEL = 2;

    private static final Logger Log = LoggerFactory.getLogger(CommonDaoManager.class);

    /**
     * Guards creation and lookup of _instance in the static initialize and in getInstance.
     */
    private static final Object _initLock = new Object();
    private static CommonDaoManager _instance;
    /**
     * Created once per instance and kept across restartWithRoomConnection; its put hydrates each
     * model before caching it.
     */
    private final HydratedReferenceObjectCache _objectCache;
    /**
     * DAO fields stay null until the private initialize() runs, since the constructor leaves them
     * unset; the static initialize calls it right after construction.
     */
    private CommonDao<BroadcastInteraction, String> _broadcastInteractionDao;
    private CommonDao<BroadcastInteractionUser, Integer> _broadcastInteractionUserDao;
    private CommonDao<Conversation, Integer> _conversationDao;
    private CommonDao<ConversationUser, Integer> _conversationUserDao;
    private CommonDao<ImageUpload, String> _imageUploadDao;
    private CommonDao<Invite, Integer> _inviteDao;
    private CommonDao<Message, String> _messageDao;
    private CommonDao<Reaction, Integer> _reactionDao;
    private CommonDao<User, Integer> _userDao;
    private CommonDao<Video, String> _videoDao;
    private CommonDao<VideoResponse, String> _videoResponseDao;
    private CommonDao<BackoffTiming, Integer> _backoffTimingDao;
    private CommonDao<RetryableApiCall, Integer> _retryableApiCallDao;
    private CommonDao<SupportRequest, Integer> _supportRequestDao;
    private CommonDao<SecondsSubscriber, Integer> _secondsSubscriberDao;
    private CommonDao<SecondsSubscription, Integer> _secondsSubscriptionDao;
    private CommonDao<Second, Integer> _secondDao;
    private CommonDao<PaidProduct, String> _paidProductDao;
    private CommonDao<PaidProductGroupMember, Integer> _paidProductGroupMemberDao;
    private CommonDao<PurchaseTransaction, String> _purchaseTransactionDao;
    private CommonDao<PlaybackEvent, Integer> _playbackEventDao;
    private CommonDao<RecordEvent, Integer> _recordEventDao;
    private CommonDao<InviteEvent, Integer> _inviteEventDao;
    /**
     * Not final: restartWithRoomConnection replaces it, and it is null while the old helper is
     * being swapped out.
     */
    private DatabaseOpenHelper _helper;

    /**
     * Private so that instances come only from the static initialize; getHelper raises
     * OpenHelperManager's shared usage count for the helper.
     */
    private CommonDaoManager(final Context context) {
        _helper = OpenHelperManager.getHelper(context, DatabaseOpenHelper.class);
        _objectCache = HydratedReferenceObjectCache.makeWeakCache();
    }

    /**
     * Releasing balances the getHelper call in the constructor, so OpenHelperManager can close its
     * shared helper once its usage count reaches zero; skipped when _helper is null.
     */
    @Override
    public void finalize() throws Throwable {
        if (_helper != null) {
            OpenHelperManager.releaseHelper();
        }
        super.finalize();
    }

    /**
     * Reads through the current helper, so after restartWithRoomConnection this returns the
     * Room-backed source.
     */
    public ConnectionSource getConnectionSource() {
        return _helper.getConnectionSource();
    }

    public HydratedReferenceObjectCache getObjectCache() {
        return _objectCache;
    }

    /**
     * Getters return the field as it is at call time: null before initialize(), and replaced by
     * restartWithRoomConnection, so a DAO held from before a restart still targets the old
     * connection source.
     */
    public CommonDao<Conversation, Integer> getConversationDao() {
        return _conversationDao;
    }

    public CommonDao<ConversationUser, Integer> getConversationUserDao() {
        return _conversationUserDao;
    }

    public CommonDao<ImageUpload, String> getImageUploadDao() {
        return _imageUploadDao;
    }

    public CommonDao<Invite, Integer> getInviteDao() {
        return _inviteDao;
    }

    public CommonDao<Message, String> getMessageDao() {
        return _messageDao;
    }

    public CommonDao<Reaction, Integer> getReactionDao() {
        return _reactionDao;
    }

    public CommonDao<User, Integer> getUserDao() {
        return _userDao;
    }

    public CommonDao<Video, String> getVideoDao() {
        return _videoDao;
    }

    public CommonDao<VideoResponse, String> getVideoResponseDao() {
        return _videoResponseDao;
    }

    public CommonDao<BackoffTiming, Integer> getBackoffTimingDao() {
        return _backoffTimingDao;
    }

    public CommonDao<RetryableApiCall, Integer> getRetryableApiCallDao() {
        return _retryableApiCallDao;
    }

    public CommonDao<SupportRequest, Integer> getSupportRequestDao() {
        return _supportRequestDao;
    }

    public CommonDao<SecondsSubscriber, Integer> getSecondsSubscriberDao() {
        return _secondsSubscriberDao;
    }

    public CommonDao<SecondsSubscription, Integer> getSecondsSubscriptionDao() {
        return _secondsSubscriptionDao;
    }

    public CommonDao<Second, Integer> getSecondDao() {
        return _secondDao;
    }

    public CommonDao<PaidProduct, String> getPaidProductDao() {
        return _paidProductDao;
    }

    public CommonDao<PaidProductGroupMember, Integer> getPaidProductGroupMemberDao() {
        return _paidProductGroupMemberDao;
    }

    public CommonDao<PurchaseTransaction, String> getPurchaseTransactionDao() {
        return _purchaseTransactionDao;
    }

    public CommonDao<BroadcastInteraction, String> getBroadcastInteractionDao() {
        return _broadcastInteractionDao;
    }

    public CommonDao<BroadcastInteractionUser, Integer> getBroadcastInteractionUserDao() {
        return _broadcastInteractionUserDao;
    }

    public CommonDao<PlaybackEvent, Integer> getPlaybackEventDao() {
        return _playbackEventDao;
    }

    public CommonDao<RecordEvent, Integer> getRecordEventDao() {
        return _recordEventDao;
    }

    public CommonDao<InviteEvent, Integer> getInviteEventDao() {
        return _inviteEventDao;
    }

    /**
     * Requires initialize() to have run, since every DAO field is dereferenced; it empties each
     * DAO's own object cache but leaves _objectCache untouched.
     */
    public void clearObjectCaches() {
        _conversationDao.clearObjectCache();
        _conversationUserDao.clearObjectCache();
        _imageUploadDao.clearObjectCache();
        _inviteDao.clearObjectCache();
        _messageDao.clearObjectCache();
        _reactionDao.clearObjectCache();
        _userDao.clearObjectCache();
        _videoDao.clearObjectCache();
        _backoffTimingDao.clearObjectCache();
        _retryableApiCallDao.clearObjectCache();
        _supportRequestDao.clearObjectCache();
        _secondsSubscriberDao.clearObjectCache();
        _secondsSubscriptionDao.clearObjectCache();
        _secondDao.clearObjectCache();
        _paidProductDao.clearObjectCache();
        _paidProductGroupMemberDao.clearObjectCache();
        _purchaseTransactionDao.clearObjectCache();
        _videoResponseDao.clearObjectCache();
        _broadcastInteractionDao.clearObjectCache();
        _broadcastInteractionUserDao.clearObjectCache();
        _playbackEventDao.clearObjectCache();
        _recordEventDao.clearObjectCache();
        _inviteEventDao.clearObjectCache();
    }

    /**
     * Caches are cleared first so no DAO hands back objects cached before the helper's reset; any
     * RuntimeException from the helper propagates to the caller.
     */
    public void reset() throws RuntimeException {
        clearObjectCaches();
        _helper.reset();
    }

    /**
     * Reads the connection source once from the current helper and creates every DAO from it.
     * DaoManager.createDao caches DAOs by connection source and class, so a new source yields new
     * DAOs, while a repeat on the same source returns the cached ones.
     */
    private void initialize() {
        try {
            ConnectionSource connectionSource = _helper.getConnectionSource();

            // Raw casts assume createDao builds a CommonDao for each model class; if one did not,
            // ClassCastException would be thrown here and would escape the SQLException handler.
            _conversationDao = (CommonDao) createDao(
                connectionSource,
                Conversation.class);
            _conversationUserDao = (CommonDao) createDao(
                connectionSource,
                ConversationUser.class);
            _imageUploadDao = (CommonDao) createDao(
                connectionSource,
                ImageUpload.class);
            _inviteDao = (CommonDao) createDao(
                connectionSource,
                Invite.class);
            _messageDao = (CommonDao) createDao(
                connectionSource,
                Message.class);
            _reactionDao = (CommonDao) createDao(
                connectionSource,
                Reaction.class);
            _userDao = (CommonDao) createDao(
                connectionSource,
                User.class);
            _videoDao = (CommonDao) createDao(
                connectionSource,
                Video.class);
            _backoffTimingDao = (CommonDao) createDao(
                connectionSource,
                BackoffTiming.class);
            _retryableApiCallDao = (CommonDao) createDao(
                connectionSource,
                RetryableApiCall.class);
            _supportRequestDao = (CommonDao) createDao(
                connectionSource,
                SupportRequest.class);
            _secondsSubscriberDao = (CommonDao) createDao(
                connectionSource,
                SecondsSubscriber.class);
            _secondsSubscriptionDao = (CommonDao) createDao(
                connectionSource,
                SecondsSubscription.class);
            _secondDao = (CommonDao) createDao(
                connectionSource,
                Second.class);
            _paidProductDao = (CommonDao) createDao(
                connectionSource,
                PaidProduct.class);
            _paidProductGroupMemberDao = (CommonDao) createDao(
                connectionSource,
                PaidProductGroupMember.class);
            _purchaseTransactionDao = (CommonDao) createDao(
                connectionSource,
                PurchaseTransaction.class);
            _videoResponseDao = (CommonDao) createDao(
                connectionSource,
                VideoResponse.class);
            _broadcastInteractionDao = (CommonDao) createDao(
                connectionSource,
                BroadcastInteraction.class);
            _broadcastInteractionUserDao = (CommonDao) createDao(
                connectionSource,
                BroadcastInteractionUser.class);
            _playbackEventDao = (CommonDao) createDao(
                connectionSource,
                PlaybackEvent.class);
            _recordEventDao = (CommonDao) createDao(
                connectionSource,
                RecordEvent.class);
            _inviteEventDao = (CommonDao) createDao(
                connectionSource,
                InviteEvent.class);

        } catch (SQLException e) {
            // Any SQLException stops the remaining assignments, leaving later DAO fields at their
            // previous values (null on the first run), and is rethrown unchecked.
            Log.error("Failed to intialize ORMLite database helper", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Only a call made while _instance is null does anything; later calls, even with another
     * context, are ignored. synchronousSetup is unboxed, so it must be non-null.
     */
    public static void initialize(final Context context, final Boolean synchronousSetup) {
        synchronized (_initLock) {
            if (_instance == null) {
                _instance = new CommonDaoManager(context);
                _instance.initialize();
                if (synchronousSetup) {
                    // Opens the database now, so any creation or upgrade work runs inside this
                    // call instead of on the first query.
                    _instance._helper.getWritableDatabase();
                }
            }
        }
    }

    /**
     * Order matters: the old helper is closed first, and the DAOs still bound to it have their
     * caches emptied. Only then is a new helper built and initialize() rerun, creating DAOs on the
     * Room connection source.
     */
    public void restartWithRoomConnection(
        final Context context,
        final RoomConnectionSource connectionSource) {

        _helper.close();
        _helper = null;

        _conversationDao.clearObjectCache();
        _conversationUserDao.clearObjectCache();
        _imageUploadDao.clearObjectCache();
        _inviteDao.clearObjectCache();
        _messageDao.clearObjectCache();
        _reactionDao.clearObjectCache();
        _userDao.clearObjectCache();
        _videoDao.clearObjectCache();
        _backoffTimingDao.clearObjectCache();
        _retryableApiCallDao.clearObjectCache();
        _supportRequestDao.clearObjectCache();
        _secondsSubscriberDao.clearObjectCache();
        _secondsSubscriptionDao.clearObjectCache();
        _secondDao.clearObjectCache();
        _paidProductDao.clearObjectCache();
        _paidProductGroupMemberDao.clearObjectCache();
        _purchaseTransactionDao.clearObjectCache();
        _videoResponseDao.clearObjectCache();
        _broadcastInteractionDao.clearObjectCache();
        _broadcastInteractionUserDao.clearObjectCache();
        _playbackEventDao.clearObjectCache();
        _recordEventDao.clearObjectCache();
        _inviteEventDao.clearObjectCache();

        _helper = new DatabaseOpenHelper(context, connectionSource);

        initialize();
    }

    /**
     * Throws instead of creating lazily, because building an instance needs a Context; the log
     * gets a fresh Throwable so the caller's stack trace is recorded.
     */
    public static CommonDaoManager getInstance() {
        synchronized (_initLock) {
            if (_instance == null) {
                Log.error(
                    "Getting the CommonDaoManager before it's been initialized",
                    new Throwable("Getting the CommonDaoManager before it's been initialized"));
                throw new RuntimeException("Getting the CommonDaoManager before it's been initialized");
            } else {
                return _instance;
            }
        }
    }

    @VisibleForTesting
    public static void testOnlyReinitialize(@NonNull final Context context) {
        // Dropping the instance forces a fresh build with synchronousSetup true; the old
        // instance's helper and DAOs are not closed here.
        _instance = null;
        initialize(context, true);
    }
}
