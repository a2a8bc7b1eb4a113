/*
 * Outcomes of redeeming a group share link, carried by RedeemGroupShareLinkResponse.
 */
package co.prisator.hbmx.mp;

public enum RedeemGroupShareLinkResponseStatus {
    NO_ERROR,
    NOT_FOUND,
    REVOKED,
    BLOCKED,
    INVALID,
    MEMBER_LIMIT,
    UNKNOWN_ERROR
}
