/*
 * Three skip reasons: no contacts, no contacts permission, no SMS permission.
 */
package co.prisator.hbmx.mp;

public enum SFSkipReason {
    NO_CONTACTS,
    NO_CONTACTS_PERMISSION,
    NO_SMS_PERMISSION
}  /* SFSkipReason */
