/*
 * Runs the app's background sync as a JobIntentService. The static run() entry point marks a sync
 * as pending, reports a start event and enqueues work. onHandleWork then syncs conversations with
 * retries, followed by broadcasts, uploads, membership and settings refreshes. A companion
 * AtomicBoolean records that a sync is pending and also serves as the monitor that lets run()
 * callers block until onHandleWork's finally block clears it. When the app has entered the
 * foreground since the last run, the intent carries an app-open flag that adds server
 * reconciliation of muted conversations, blocked users, reminders, favorites, bookmarks, trash and
 * address book data.
 */
package co.prisator.marcopolo.services

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConnectionEvent
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.service.privacySettings.SettingsServices
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User

import java.time.Duration
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SyncJobService : JobIntentService(), LogProducer {
    /**
     * Guard so that only one archived-on-storyline refresh runs at a time for this service
     * instance; it is set just before the async call and reset only in that call's completion
     * callback.
     */
    private var isRefreshConversationsNeedingArchivedOnStorylineRunning = false

    override fun onHandleWork(intent: Intent) {
        // Set again at the start of the job so waitForPendingSync() callers keep blocking for the
        // whole job; only the finally block clears it.
        _syncPending.set(true)
        try {
            // Core must be initialized before any of the managers below are read.
            MPApplication.getInstance().initializeCore()

            // Defaults to false when the extra is absent, which skips the app-open refreshes at
            // the end.
            val appOpen = intent.getBooleanExtra(APP_OPEN, false)

            updateProductStatus()
            PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager())

            ApplicationIntf.getUserManager()!!.refreshInviteInfo()

            // Holds the result of the most recent syncAll() attempt, so after the loop it tells
            // whether the final attempt succeeded.
            var didSyncConversations = false

            // sanity check if not really online or currentUser is cleared, no point in trying anymore.
            while (!(Conversation.syncAll().also { didSyncConversations = it }) &&
                ConnectionManager.instance.isReachable &&
                !MPApplication.getInstance().isInBackground &&
                User.currentUser() != null
            ) {
                try {
                    // Retries every RETRY_DELAY (5 s) while a failed sync is still worth
                    // repeating; if any loop condition turns false after a failure, the loop exits
                    // with didSyncConversations false and SYNC_FAILED is reported.
                    Thread.sleep(RETRY_DELAY.toMillis())
                } catch (e: InterruptedException) {
                    Companion.log.trace("Interrupted during sync retry")
                }
            }
            // Exactly one of SYNC_COMPLETE or SYNC_FAILED is reported per job, after the retry
            // loop has ended.
            if (didSyncConversations) {
                ConnectionManager.instance.reportConnectionEvent(ConnectionEvent.SYNC_COMPLETE)
            } else {
                ConnectionManager.instance.reportConnectionEvent(ConnectionEvent.SYNC_FAILED)
            }

            // Broadcasts are synced whether or not the conversation sync succeeded.
            ApplicationIntf.getSyncManager()!!.syncBroadcasts()

            if (didSyncConversations) {
                // Uploads are checked only after a successful conversation sync.
                ApplicationIntf.getTransmissionManager()?.checkForAvailableUploads()
            }

            if (FeatureManager.freeProBetaAndroid.get()) {
                syncProMembership()
            }

            performBroadcastInviteTileCheck()

            refreshServices()

            ApplicationIntf.getUserManager()!!.refreshNotificationSettings()

            if (appOpen) {
                // Each refresh runs as a submitted task and is awaited before the next one starts,
                // so they run one after another.
                refreshMutedConversations().await()
                refreshBlockedUsers().await()
                refreshMessageReminders().await()
                Conversation.syncFavoriteConversations(true)
                Conversation.syncBookmarks()
                Conversation.syncTrash()

                // Only starts the async refresh and does not wait for it to finish.
                refreshConversationsNeedingArchivedOnStoryline()
                refreshHiddenConversations()

                AddressBookUtils.updateOnlyChangedUnregisteredUsers(Preferences.getInstance()).await()
            }
        } finally {
            // Done in finally so waiters are woken even if a step throws; notifyAll runs under the
            // same monitor that waitForPendingSync() waits on.
            synchronized(_syncPending) {
                _syncPending.set(false)
                (_syncPending as Object).notifyAll()
            }

            // Set whether the sync succeeded or failed; waiters on this monitor are woken the same
            // way.
            synchronized(_initialSyncComplete) {
                _initialSyncComplete.set(true)
                (_initialSyncComplete as Object).notifyAll()
            }
        }
    }

    private fun refreshServices() {
        SettingsServices.refresh()
    }

    /**
     * The product status is updated only for an active but expired enthusiast product, while the
     * free-trial state is updated on every sync.
     */
    private fun updateProductStatus() {
        val paidProductManager = MPApplication.getInstance().paidProductManager

        if (paidProductManager.isActiveAndExpiredEnthusiast()) {
            paidProductManager.updateProductStatus()
        }

        paidProductManager.updateFreeTrialState()
    }

    private fun refreshMutedConversations(): TaskObservable<Unit> {
        return Task.submit {
            // Local muted conversations start out as candidates to unmute. Example: local {A,B}
            // and server {B,C} give B removed from the set, C muted, and A left over and unmuted.
            val unmutedConversations = HashSet(Conversation.queryMutedConversations().get())
            PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer())
            PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer()!!.getConversationOps())
            val response = ApplicationIntf.getDataLayer()!!.getConversationOps()!!.mutedConversations
            // A non-null status with an error code aborts the refresh without changing local
            // state; a null status is treated as success.
            if (response.status != null && response.status!!.code != ErrorCode.NO_ERROR) {
                val status = response.status!!
                Companion.log.warn(
                    "Failed to refresh muted conversations because: errorcode={}, error={}, description={}",
                    status.code, status.specificError, status.specificErrorDescription
                )
                return@submit Unit
            }

            for (convoXid in response.mutedConversations) {
                val conversation = Conversation.queryByXid(convoXid).get()
                // Server xids that have no local conversation are skipped.
                if (conversation == null) {
                    Companion.log.warn("Trying to mute null conversation")
                    continue
                }

                unmutedConversations.remove(conversation)
                // Writes to the database only when the flag actually changes.
                if (!conversation.isMuted) {
                    conversation.setMuted(true)
                    conversation.update().await()
                }
            }

            for (conversation in unmutedConversations) {
                conversation.setMuted(false)
                conversation.update().await()
            }
            Unit
        }
    }

    private fun refreshBlockedUsers(): TaskObservable<Unit> {
        return Task.submit {
            // Local blocked users start out as candidates to unblock; any user the server still
            // lists is removed from this set.
            val unblockedUsers = HashSet(User.queryBlockedUsers().get())
            PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer())
            PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer()!!.getUserOps())
            val response = ApplicationIntf.getDataLayer()!!.getUserOps()!!.blockedUsers

            if (response.status != null && response.status!!.code != ErrorCode.NO_ERROR) {
                val status = response.status!!
                Companion.log.warn(
                    "Failed to refresh blocked users because: errorcode={}, error={}, description={}",
                    status.code, status.specificError, status.specificErrorDescription
                )
                return@submit Unit
            }

            val blockedUsers = response.blockedUsers
            Companion.log.debug("SyncJobService refreshBlockedUsers() response {}", blockedUsers)
            for (blockedUser in blockedUsers) {
                // Several local users can share one xid, so every match is marked blocked and
                // removed from the unblock set.
                val blockedUserList = User.queryMultipleByXid(blockedUser).get()

                if (blockedUserList.isEmpty()) {
                    Companion.log.warn("Trying to unblock locally-unknown user with xid {}", blockedUser)
                    continue
                }

                if (blockedUserList.size > 1) {
                    Companion.log.warn("User with xid {} appears {} times in local database", blockedUser, blockedUserList.size)
                }

                for (user in blockedUserList) {
                    unblockedUsers.remove(user)
                    if (user.isBlocked) {
                        continue
                    }

                    Companion.log.info("SyncJobService refreshBlockedUsers() is blocking user {} with local ID {}", user.xid, user.id)
                    user.setBlocked(true)
                    user.update().await()
                }
            }

            // Users the server no longer lists are unblocked, and so are the messages of their
            // conversation, if one exists.
            for (user in unblockedUsers) {
                Companion.log.info("SyncJobService refreshBlockedUsers() is unblocking user {} because the server did not list them among the blocked", user.xid)
                user.setBlocked(false)
                user.update().await()

                val conversation: Conversation? = Conversation.queryByRecipient(user).get()
                conversation?.unblockMessages()?.await()
            }
            Unit
        }
    }

    private fun refreshMessageReminders(): TaskObservable<Unit> {
        return Task.submit {
            // Messages flagged locally with a reminder start out as candidates to have the flag
            // cleared.
            val needsFalsifiedQuery = Message.getAllWithReminderPreparedQuery()
            val totalNeedingClearReminder = HashSet(Message.runQuery(needsFalsifiedQuery).get())
            PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer())
            PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer()!!.getMessageOps())
            val response = ApplicationIntf.getDataLayer()!!.getMessageOps()!!.reminders
            if (response.status != null && response.status!!.code != ErrorCode.NO_ERROR) {
                val status = response.status!!
                Companion.log.warn(
                    "Failed to refresh message reminders because: errorcode={}, error={}, description={}",
                    status.code, status.specificError, status.specificErrorDescription
                )
                return@submit Unit
            }

            // Each server-listed message is kept and flagged; messages not found locally are
            // skipped.
            for (reminderMessageXid in response.messageIDs) {
                val message: Message? = Message.queryByXid(reminderMessageXid).get()
                if (message == null) {
                    Companion.log.warn("Trying to set reminder on null message")
                    continue
                }

                totalNeedingClearReminder.remove(message)
                if (!message.hasReminder) {
                    message.setHasReminder(true)
                    message.update().await()
                }
            }

            // Whatever the server did not list loses its reminder flag.
            for (message in totalNeedingClearReminder) {
                message.setHasReminder(false)
                message.update().await()
            }
            Unit
        }
    }

    private fun performBroadcastInviteTileCheck() {
        MPApplication.getInstance().appComponent.broadcastInviteTileUseCases.broadcastInviteTileCheck()
    }

    /**
     * Returns Unit in both branches; a call made while the guard is set does nothing.
     */
    private fun refreshConversationsNeedingArchivedOnStoryline() =
        // Skip starting another refresh while a previous one has not finished yet.
        if (!isRefreshConversationsNeedingArchivedOnStorylineRunning) {
            isRefreshConversationsNeedingArchivedOnStorylineRunning = true
            refreshConversationsNeedingArchivedOnStorylineAsync {
                isRefreshConversationsNeedingArchivedOnStorylineRunning = false
            }
        } else {
            Unit
        }

    companion object {
        val log: Logger = LoggerFactory.getLogger(SyncJobService::class.java)

        /**
         * Delay between conversation syncAll() retries in onHandleWork.
         */
        private val RETRY_DELAY = Duration.ofSeconds(5)
        private val _syncQueue = SerialTaskQueue("sync")
        private val _syncPending = AtomicBoolean()
        private const val APP_OPEN = "APP_OPEN"

        /**
         * Starts true, so a run after process start is not an app-open sync until
         * handleAppEnteredForeground() resets it.
         */
        @Volatile
        private var _syncedAfterEnteredForeground = true
        /**
         * Set true at the end of each job, successful or not.
         */
        private val _initialSyncComplete = AtomicBoolean()

        /**
         * Sets pending before enqueueing, so the optional second wait blocks until this job's
         * finally block runs; the first wait lets an earlier sync finish. Reading and resetting
         * the foreground flag makes only the first run after a foreground entry an app-open sync.
         * Example: after handleAppEnteredForeground(), the next run sends SYNC_START_ON_APP_OPEN
         * with APP_OPEN=true, and later runs send SYNC_START with false.
         */
        @JvmStatic
        fun run(context: Context, waitForPendingSync: Boolean) {
            MPApplication.getInstance().initializeCore()

            if (waitForPendingSync) {
                waitForPendingSync()
            }

            _syncPending.set(true)
            val doAppOpenSync = !_syncedAfterEnteredForeground
            _syncedAfterEnteredForeground = true
            if (doAppOpenSync) {
                ConnectionManager.instance.reportConnectionEvent(ConnectionEvent.SYNC_START_ON_APP_OPEN)
            } else {
                ConnectionManager.instance.reportConnectionEvent(ConnectionEvent.SYNC_START)
            }

            val intent = Intent()
            intent.putExtra(APP_OPEN, doAppOpenSync)
            // Every enqueue uses the same job id, JobId.Sync.ordinal.
            JobIntentService.enqueueWork(context, SyncJobService::class.java, JobId.Sync.ordinal, intent)

            if (waitForPendingSync) {
                waitForPendingSync()
            }
        }

        @JvmStatic
        fun handleAppEnteredForeground() {
            // Makes the next run() perform an app-open sync.
            _syncedAfterEnteredForeground = false
        }

        @JvmStatic
        fun assertRunningOnSyncQueue() {
            _syncQueue.assertRunningOnQueue()
        }

        /**
         * The loop re-checks the flag after each wakeup. An interrupt is logged and ends the wait
         * early, so the caller can continue while a sync is still pending.
         */
        private fun waitForPendingSync() {
            synchronized(_syncPending) {
                try {
                    while (_syncPending.get()) {
                        (_syncPending as Object).wait()
                    }
                } catch (e: InterruptedException) {
                    log.warn("Interrupted during waitForPendingSync()", e)
                }
            }
        }

        @JvmStatic
        fun <T> buildSyncTask(callable: Callable<T>): Task<T> {
            return _syncQueue.buildTask(callable)
        }

        @JvmStatic
        fun <T> submitSyncTask(callable: Callable<T>): TaskObservable<T> {
            return _syncQueue.submitTask(callable)
        }

        /**
         * Blocks the calling thread until the queued task completes and discards its result.
         */
        fun <T> submitSyncTaskSynchronous(callable: Callable<T>) {
            _syncQueue.submitTask(callable).await()
        }
    }
}
