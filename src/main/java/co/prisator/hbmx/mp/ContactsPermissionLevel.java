/*
 * Six permission levels for contacts, from NOT_DETERMINED to GRANTED.
 */
package co.prisator.hbmx.mp;

public enum ContactsPermissionLevel {
  NOT_DETERMINED,

  RESTRICTED,

  DENIED,

  LIMITED,

  AUTHORIZED,

  GRANTED
}
