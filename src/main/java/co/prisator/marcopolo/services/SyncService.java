/*
 * Runs a full sync on the IntentService worker thread and lets callers of run() optionally block
 * until their own request has finished. run() takes a numbered ticket under the _syncPending lock,
 * reports a start event and starts the service with the ticket and an app-open flag as intent
 * extras. onHandleIntent retries Conversation.syncAll() until it succeeds or a stop condition
 * holds, and reports the outcome. On app-open syncs it then refreshes mute, block and address-book
 * state, and finally records the ticket and wakes waiters. handleAppEnteredForeground() arms the
 * app-open flag for the next run().
 */
package co.prisator.marcopolo.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ConnectionEvent;
import co.prisator.hbmx.mp.MutedConversationsResponse;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.utils.NetworkUtilsKt;
import co.prisator.datalayer.common.Preferences;
import co.prisator.marcopolo.invites.AddressBookUtils;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncService extends IntentService {

  static final Logger Log = LoggerFactory.getLogger(SyncService.class);
  /**
   * Also the monitor that guards both counters and that waiters in run() block on.
   */
  private static final AtomicBoolean _syncPending = new AtomicBoolean();
  /** Syncs requested through run() and syncs finished, both guarded by _syncPending. */
  private static long _requestedSyncs;
  /**
   * Highest ticket that any finished onHandleIntent has reported; it only grows.
   */
  private static long _completedSyncs;
  /**
   * Starts true, so run() does a plain sync until handleAppEnteredForeground() clears it.
   */
  private static volatile boolean _syncedAfterEnteredForeground = true;

  public SyncService() {
    super("SyncService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    _syncPending.set(true);

    try {
      MPApplication.getInstance().initializeApp();

      boolean syncOnAppOpen = intent.getBooleanExtra("APP_OPEN", false);

      boolean success = false;
      // With the network up, the app in the foreground and a user logged in, a failing syncAll()
      // is retried after a 5000 ms pause, with no retry limit.
      while (true) {
        success = Conversation.syncAll();

        // Stop retrying on success, without an internet connection, while the app is in the
        // background or when no user is logged in
        if (success
          || !NetworkUtilsKt.hasNetwork(MPApplication.getInstance())
          || MPApplication.getInstance().isInBackground()
          || User.currentUser() == null) {
          break;
        }

        // Retry after a delay
        try {
          Thread.sleep(5000);
        } catch (InterruptedException e) {
          Log.trace("Interrupted during sync retry");
        }
      }

      if (success) {
        ConnectionManager.getInstance().reportConnectionEvent(ConnectionEvent.SYNC_COMPLETE);
      } else {
        ConnectionManager.getInstance().reportConnectionEvent(ConnectionEvent.SYNC_FAILED);
      }

      // Runs whether or not the sync succeeded; each refresh is awaited before the next one
      // starts.
      if (syncOnAppOpen) {
        refreshMutedConversations().await();
        refreshBlockedUsers().await();
        AddressBookUtils.updateOnlyChangedUnregisteredUsers(Preferences.getInstance()).await();
      }
    }
    finally {
      // Runs even if syncing throws, so waiters in run() are still woken.
      synchronized (_syncPending) {
        // A missing ticket reads as 0 and advances nothing. Example: with _requestedSyncs 3 and
        // ticket 2, _completedSyncs becomes 2, the flag stays set for ticket 3, and notifyAll
        // releases waiters holding tickets 1 and 2.
        long ticket = intent.getLongExtra("SYNC_TICKET", 0);
        if (ticket > _completedSyncs) {
          _completedSyncs = ticket;
        }
        if (_completedSyncs >= _requestedSyncs) {
          _syncPending.set(false);
        }
        _syncPending.notifyAll();
      }
    }
  }

  /**
   * Reconciles local mute state with the server list. Server xids found locally are muted if
   * needed and removed from the locally muted set, and whatever remains in that set is unmuted.
   * Example: local {A, B} and server {B, C} mutes C and unmutes A. An error status aborts with no
   * changes; a null status counts as success.
   */
  private TaskObservable<Void> refreshMutedConversations() {
    return new Task<Void>() {
      @Override
      public Void access() {
        HashSet<Conversation> mutedConversationsCurrent = new HashSet<>(Conversation.queryMutedConversations().get());

        final MutedConversationsResponse response = ApplicationIntf.getDataLayer().getConversationOps().getMutedConversations();
        if (response.getStatus() != null && response.getStatus().getCode() != ErrorCode.NO_ERROR) {
          Log.warn("Failed to refresh muted conversations because: errorcode=" + response.getStatus().getCode());
          return null;
        }

        for (String xid : response.getMutedConversations()) {
          final Conversation conversation = Conversation.queryByXid(xid).get();

          if (conversation == null) {
            Log.warn("Trying to mute null conversation");
            continue;
          }

          mutedConversationsCurrent.remove(conversation);

          if (!conversation.isMuted()) {
            conversation.setMuted(true);
            conversation.update().await();
          }
        }

        // Whatever is left in this hashset needs to be unmuted
        for (Conversation conversation : mutedConversationsCurrent) {
          conversation.setMuted(false);
          conversation.update().await();
        }

        return null;
      }
    }.submit();
  }

  /**
   * Same reconciliation for blocked users, but without a status check on the response; each user
   * unblocked here also has messages unblocked in its conversation, when one exists.
   */
  private TaskObservable<Void> refreshBlockedUsers() {
    return new Task<Void>() {
      @Override
      public Void access() {
        HashSet<User> blockedUsersCurrent = new HashSet<>(User.queryBlockedUsers().get());

        for (String xid : ApplicationIntf.getDataLayer().getUserOps().getBlockedUsers().getBlockedUsers()) {
          final User user = User.queryByXid(xid).get();

          if (user == null) {
            Log.warn("Trying to unblock null user");
            continue;
          }

          blockedUsersCurrent.remove(user);

          if (!user.isBlocked()) {
            user.setBlocked(true);
            user.update().await();
          }
        }

        // Whatever is left in this hashset needs to be unblocked
        for (User user : blockedUsersCurrent) {
          user.setBlocked(false);
          user.update().await();

          // If user was unblocked then unblock any messages from them
          Conversation conversation = Conversation.queryByRecipient(user).get();
          if (conversation != null) {
            conversation.unblockMessages().await();
          }
        }

        return null;
      }
    }.submit();
  }

  /**
   * If waitForPendingSync is set, blocks the calling thread until onHandleIntent has finished the
   * sync started by this call.
   */
  public static void run(Context context, boolean waitForPendingSync) {
    // Set _syncPending right away on the calling thread so that callers waiting for a
    // pending sync block until the service has finished.
    final long ticket;
    synchronized (_syncPending) {
      _syncPending.set(true);
      ticket = ++_requestedSyncs;
    }

    // Determine if this is an app open sync.
    boolean syncOnAppOpen = !_syncedAfterEnteredForeground;
    _syncedAfterEnteredForeground = true;

    if (syncOnAppOpen) {
      ConnectionManager.getInstance().reportConnectionEvent(ConnectionEvent.SYNC_START_ON_APP_OPEN);
    } else {
      ConnectionManager.getInstance().reportConnectionEvent(ConnectionEvent.SYNC_START);
    }

    final Intent intent = new Intent(context, SyncService.class);
    intent.putExtra("APP_OPEN", syncOnAppOpen);
    intent.putExtra("SYNC_TICKET", ticket);
    context.startService(intent);

    if (waitForPendingSync) {
      synchronized(_syncPending) {
        try {
          // The loop ignores wakeups meant for earlier tickets; an interrupt ends the wait early
          // with only a warning logged.
          while (_completedSyncs < ticket) {
            _syncPending.wait();
          }
        } catch (InterruptedException e) {
          Log.warn("Interrupted during waitForPendingSync()", e);
        }
      }
    }
  }

  public static void handleAppEnteredForeground() {
    // This flag will cause the next sync to behave as a sync-on-app-open.
    _syncedAfterEnteredForeground = false;
  }

}
