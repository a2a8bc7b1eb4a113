/*
 * Maps the status of a failed group share-link redemption to string resource ids for an error's
 * title and message. A broadcast variant of each string is chosen when isBroadcast is true. Both
 * functions extend a nullable status, so callers can use them when no status came back, and both
 * return a resource id rather than text.
 */
package co.prisator.marcopolo.utils

import androidx.annotation.StringRes
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus.BLOCKED
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus.INVALID
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus.MEMBER_LIMIT
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus.NOT_FOUND
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus.REVOKED
import co.prisator.marcopolo.R

@StringRes
fun RedeemGroupShareLinkResponseStatus?.titleForErrorResponse(
        isBroadcast: Boolean = false
): Int {
    // The title ignores the status entirely; only isBroadcast changes it.
    return when {
        isBroadcast -> R.string.broadcast_share_link_failed_redeem_title
        else -> R.string.group_share_link_failed_redeem_title
    }
}

@StringRes
fun RedeemGroupShareLinkResponseStatus?.messageForErrorResponse(
        isBroadcast: Boolean = false
): Int {
    return when (this) {
        BLOCKED -> when {
            isBroadcast -> R.string.broadcast_share_link_failed_blocked
            else -> R.string.group_share_link_failed_blocked
        }
        // INVALID and NOT_FOUND share the same not-found message.
        INVALID, NOT_FOUND -> when {
            isBroadcast -> R.string.broadcast_share_link_failed_groupshare_not_found
            else -> R.string.group_share_link_failed_groupshare_not_found
        }
        REVOKED -> when {
            isBroadcast -> R.string.broadcast_share_link_failed_revoked
            else -> R.string.group_share_link_failed_revoked
        }
        MEMBER_LIMIT -> when {
            isBroadcast -> R.string.broadcast_share_link_failed_member_limit_exceeded
            else -> R.string.group_share_link_failed_member_limit_exceeded
        }
        else -> when {
            isBroadcast -> R.string.broadcast_share_link_failed_redeem_message
            else -> R.string.group_share_link_failed_redeem_message
        }
    }
}
