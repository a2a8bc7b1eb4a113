/*
 * Two-valued setting for user-search push: NONE or INCLUDE.
 */
package co.prisator.hbmx.mp;

public enum UserSearchPushEnabled {
    NONE,
    INCLUDE,
}
