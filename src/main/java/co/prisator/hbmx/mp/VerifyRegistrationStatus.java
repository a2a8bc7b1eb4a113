/*
 * Lists the eleven result codes that VerifyRegistrationResponse reports through its status field.
 */
package co.prisator.hbmx.mp;

public enum VerifyRegistrationStatus {
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    CODE_INPUT_INVALID,
    CODE_MISMATCH,
    CODE_RETRY_LIMIT,
    CODE_EXPIRED,
    CODE_NOT_FOUND,
    PHONE_NUMBER_TAKEN,
    AWAITING_COLLISION_RESPONSE,
    AWAITING_COLLISION_EMAIL_CONFIRMATION;
}
