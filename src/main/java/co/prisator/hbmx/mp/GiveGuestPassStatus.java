/*
 * Seven outcome codes for giving a guest pass, one of them NO_ERROR.
 */
package co.prisator.hbmx.mp;

public enum GiveGuestPassStatus
{
    GUEST_PASS_LIMIT_EXCEEEDED,
    RECIPIENT_CANNOT_RECEIVE_GUEST_PASS,
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR;

}
