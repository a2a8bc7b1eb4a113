/*
 * Thirteen constants, grouped by prefix into sync, upload, download and prebuffering events; this
 * enum is the argument type of ConnectionManagerIntf.reportConnectionEvent.
 */
package co.prisator.hbmx.mp;

/**
 * An event reported to the connection manager.
 */
public enum ConnectionEvent {
  SYNC_START_ON_APP_OPEN,

  SYNC_START,

  SYNC_PROGRESS,

  SYNC_COMPLETE,

  SYNC_FAILED,

  UPLOADS_IN_PROGRESS,

  UPLOADS_STUCK,

  UPLOADS_COMPLETE,

  DOWNLOAD_STUCK,

  DOWNLOAD_RECOVERED,

  PREBUFFERING_BEGAN,

  PREBUFFERING_IN_PROGRESS,

  PREBUFFERING_COMPLETE,
}
