/*
 * Keeps a bot user and a local conversation with it, and posts bot video messages into that
 * conversation. The constructor finds or creates the bot user synchronously on the main thread,
 * then queues conversation setup. recordingFinished queues a further message after a short delay
 * on main. All conversation work runs on one serial queue. Preferences hold the conversation ID, a
 * one-time membership check flag, and the first and second video IDs that TestBotAnalytics reads.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.notifications.NotificationManager
import java.time.Duration
import java.time.Instant

class TestBotConversation @JvmOverloads constructor(environment: Environment = MPApplication.getInstance().environment!!,
                                                    context: Context,
                                                    preferences: KeyValueStore = Preferences.getInstance(),
                                                    notificationManager: NotificationManager = MPApplication.getInstance().notificationManager,
                                                    transmissionManager: TransmissionManager = TransmissionManager.getInstance(),
                                                    userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
                                                    private val testBotVideoUtils: TestBotVideos = TestBotVideos()) : LogProducer {
    /**
     * Runs tasks one at a time in submission order, so a message queued by recordingFinished runs
     * only after the conversation setup queued by init.
     */
    private val _dispatchQueue = SerialTaskQueue("test bot")
    private val _testBotUser: User
    /**
     * Null until createConversation runs. It is read and written only on _dispatchQueue, and
     * createMessage relies on that order for its !!.
     */
    private var _conversation: Conversation? = null

    init {
        // When no user has the bot phone, one is created with its external ID, XID, name and
        // registered flag. When the user exists but lacks an external ID, only that field is
        // filled in.
        var testBotUser = User.queryByPhone(TEST_BOT_PHONE).synchronouslyOnMain as User?
        if (testBotUser == null) {
            val user = User.queryOrCreateByPhone(TEST_BOT_PHONE).synchronouslyOnMain as User
            user.externalId = environment.testBotExternalId
            user.setXID(TEST_BOT_USER_XID)
            user.setFirstName(context.resources.getString(R.string.conversation_polobot_name))
            user.setRegistered(true)
            user.update().synchronouslyOnMain
            testBotUser = user
        } else if (testBotUser.externalId == null) {
            testBotUser.externalId = environment.testBotExternalId
            testBotUser.update().synchronouslyOnMain
        }
        _testBotUser = testBotUser!!
        // Setup runs on the queue, so the constructor returns before the conversation exists.
        _dispatchQueue.submit(Runnable { createConversation(preferences, notificationManager, transmissionManager, context, userManager) })
    }

    fun recordingStarted() {
        TestBotAnalytics.instance.botRecordStart()
    }

    @JvmOverloads
    fun recordingFinished(preferences: KeyValueStore = Preferences.getInstance(),
                          notificationManager: NotificationManager = MPApplication.getInstance().notificationManager,
                          transmissionManager: TransmissionManager = TransmissionManager.getInstance()) {
        // Waits TEST_BOT_POST_DELAY on main, then hands the work to the serial queue.
        PlatformUtils.runOnMain(Runnable {
            _dispatchQueue.submit(Runnable { createMessage(preferences, notificationManager, transmissionManager) })
        }, TEST_BOT_POST_DELAY)
    }

    @WorkerThread
    private fun createConversation(preferences: KeyValueStore,
                                   notificationManager: NotificationManager,
                                   transmissionManager: TransmissionManager,
                                   context: Context,
                                   userManager: UserManagerIntf) {
        _dispatchQueue.assertRunningOnQueue()

        // Later calls return at once once a conversation is held.
        _conversation?.let {
            return
        }

        // A value of -1 means no ID is stored. A stored ID whose row is gone also leads to a new
        // conversation.
        val conversationId = preferences.getInteger("TEST_BOT_CONVERSATION_ID", -1)
        if (conversationId != -1) {
            _conversation = Conversation.queryById(conversationId).get() as Conversation?
        }
        if (_conversation == null) {
            val conversation = Conversation.createEmpty(null, Conversation.PostedState.DO_NOT_POST,
                    Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP, null,
                    context.getString(R.string.conversation_polobot_name)).get() as Conversation
            _conversation = conversation
            preferences.setInteger("TEST_BOT_CONVERSATION_ID", conversation.getID())
            log.info("Created new test bot conversation: " + conversation.getID() + " " + conversation.xid)
            // The first bot message is posted here, with messageCount 0, before the epoch stamps
            // are written.
            createMessage(preferences, notificationManager, transmissionManager)

            // Stamp the new conversation with the epoch as its modified and bubbled time
            conversation.modifiedAt = Instant.EPOCH
            conversation.bubbledAt = Instant.EPOCH
            conversation.update().await()
        }

        // The check runs once per preferences store. The flag is set even when no repair was
        // needed.
        if (!preferences.getBoolean("CHECKED_TESTBOT_USERS")) {
            val users = _conversation!!.usersIncludingCurrent
            // If either the bot or the current user is missing, the bot's fields are reapplied and
            // the member list is rebuilt with exactly those two users.
            if (!users.contains(_testBotUser) || !users.contains(getCurrentUser(userManager))) {
                _testBotUser.setXID(TEST_BOT_USER_XID)
                _testBotUser.setFirstName(context.getString(R.string.conversation_polobot_name))
                _testBotUser.setRegistered(true)
                _testBotUser.update().await()

                _conversation!!.clearUsers().await()
                _conversation!!.addConversationUser(_testBotUser).await()

                val currentUser = getCurrentUser(userManager)
                _conversation!!.addConversationUser(currentUser!!).await()
            }
            preferences.setBoolean("CHECKED_TESTBOT_USERS", true)
        }
    }

    @WorkerThread
    private fun createMessage(preferences: KeyValueStore,
                              notificationManager: NotificationManager,
                              transmissionManager: TransmissionManager) {
        _dispatchQueue.assertRunningOnQueue()
        // With no videos, nothing is posted and no analytics event fires.
        if (!testBotVideoUtils.areVideos()) {
            return
        }
        // Counted before the async call, so this is the number of messages before the new one.
        val messageCount = _conversation!!.queryAllMessagesCount(false).get().toInt()

        testBotVideoUtils.getNextVideoAsync(_conversation!!) { videoData ->
            val video = Video.queryOrCreateByXid(videoData.name).get() as Video
            video.readToken = testBotVideoUtils.defaultTestBotVideoReadToken
            video.update().await()

            val message = Message.createMessage(_conversation, _testBotUser, video,
                    false, Message.HiddenState.NOT_HIDDEN, 0, null, MessageTopicType.NONE, null).get() as Message

            // Only the very first message is marked viewed, and only when EXISTING_USER is true.
            message.setViewed(messageCount == 0 && preferences.getBoolean("EXISTING_USER"))
            message.update().await()

            _conversation!!.updateUnreadMessageCounts().await()
            notificationManager.clearNotificationDeletedForConversation(_conversation!!)
            MPApplication.getInstance().updateAggregateConversationNotification(_conversation,
                    NotificationManager.AggregateUpdateMode.ALWAYS)

            // Example: on the second post, messageCount is 1. The video's xid is stored as the
            // second video ID and botFirstReply fires. From the third post on, only botNthtReply
            // fires.
            if (messageCount == 0) {
                preferences.setString("TEST_BOT_FIRST_VIDEO_ID", video.xid)
            } else if (messageCount == 1) {
                preferences.setString("TEST_BOT_SECOND_VIDEO_ID", video.xid)
                TestBotAnalytics.instance.botFirstReply()
            } else if (messageCount > 1) {
                TestBotAnalytics.instance.botNthtReply()
            }
        }
    }

    companion object {
        const val TEST_BOT_PHONE = "+12065551212"
        @VisibleForTesting
        const val TEST_BOT_USER_XID = "testbot-user-xid"
        /**
         * Delay used by recordingFinished before it queues a message.
         */
        private val TEST_BOT_POST_DELAY = Duration.ofSeconds(2)
    }
}
