package co.prisator.hbmx.mp;

/**
 * Why an invite did not go out. NONE means nothing failed.
 */
public enum InviteFailureReason {
    /**
     * There was no failure
     */
    NONE,
    /**
     * SMS messages could not be sent.
     */
    SMS_FAILED,
    /**
     * The user canceled the invitation via the SMS picker
     */
    SMS_CANCELED,
    /**
     * Android only - the user canceled the invitiation via the app picker
     */
    APP_PICKER_CANCELED
}
