/*
 * Seven connection states, UNAVAILABLE through RESET, returned by ConnectionManagerIntf.getStatus.
 */
package co.prisator.hbmx.mp;

public enum ConnectionStatus {
  UNAVAILABLE,

  SLOW_PROGRESS,

  STUCK,

  CONNECTED,

  OFFLINE,

  CONNECTING,

  RESET,;
}
