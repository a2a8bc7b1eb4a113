package co.prisator.invites

import co.prisator.hbmx.mp.ShareLinkChannel

/**
 * Told when the share link of a channel has changed, so a holder of that link can fetch it again.
 */
interface OnShareLinkChangeListener {
    fun onShareLinkChange(channel: ShareLinkChannel)
}
