/*
 * Maps a redeem status, possibly null, to string resource IDs for a failed-redeem dialog, choosing
 * the group or broadcast text by isBroadcast.
 */
package co.prisator.marcopolo.utils

import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.marcopolo.R

/**
 * The title ignores the status, so any receiver, null included, gets the same title for a given
 * isBroadcast.
 */
fun RedeemGroupShareLinkResponseStatus?.titleForErrorResponse(isBroadcast: Boolean = false): Int {
    return if (!isBroadcast) {
        R.string.group_share_link_failed_redeem_title
    } else {
        R.string.broadcast_share_link_failed_redeem_title
    }
}

/**
 * When isBroadcast is omitted, the group variant is used.
 */
fun RedeemGroupShareLinkResponseStatus?.messageForErrorResponse(isBroadcast: Boolean = false): Int {
    // NOT_FOUND and INVALID share one message. Null and any status not listed fall to the generic
    // failed-redeem message.
    return when (this) {
        RedeemGroupShareLinkResponseStatus.NOT_FOUND,
        RedeemGroupShareLinkResponseStatus.INVALID ->
            if (!isBroadcast) {
                R.string.group_share_link_failed_groupshare_not_found
            } else {
                R.string.broadcast_share_link_failed_groupshare_not_found
            }
        RedeemGroupShareLinkResponseStatus.REVOKED ->
            if (!isBroadcast) {
                R.string.group_share_link_failed_revoked
            } else {
                R.string.broadcast_share_link_failed_revoked
            }
        RedeemGroupShareLinkResponseStatus.BLOCKED ->
            if (!isBroadcast) {
                R.string.group_share_link_failed_blocked
            } else {
                R.string.broadcast_share_link_failed_blocked
            }
        RedeemGroupShareLinkResponseStatus.MEMBER_LIMIT ->
            if (!isBroadcast) {
                R.string.group_share_link_failed_member_limit_exceeded
            } else {
                R.string.broadcast_share_link_failed_member_limit_exceeded
            }
        else ->
            if (!isBroadcast) {
                R.string.group_share_link_failed_redeem_message
            } else {
                R.string.broadcast_share_link_failed_redeem_message
            }
    }
}
