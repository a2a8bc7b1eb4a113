package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

/**
 * Callbacks notified of connection and sync status changes.
 */
public interface ConnectionManagerCallbackIntf {

  /**
   * This callback carries the sync status too, so both can be updated together.
   */
  void onConnectionChange(@NonNull final ConnectionStatus connectionStatus,
      @NonNull final SyncStatus syncStatus);

  void onSyncStatusChange(@NonNull final SyncStatus syncStatus);

}
