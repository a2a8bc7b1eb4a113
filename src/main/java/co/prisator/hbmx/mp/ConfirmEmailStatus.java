/*
 * Five status codes for email confirmation, with NO_ERROR declared first.
 */
package co.prisator.hbmx.mp;

public enum ConfirmEmailStatus {
  NO_ERROR,

  NETWORK_ERROR,

  EMAIL_MISMATCH,

  TOO_MANY_ATTEMPTS,

  UNKNOWN_ERROR,
}
