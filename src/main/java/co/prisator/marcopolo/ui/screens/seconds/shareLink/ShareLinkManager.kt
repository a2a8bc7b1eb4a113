package co.prisator.marcopolo.ui.screens.seconds.shareLink

import android.content.Context
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ShareLinkChannel

/**
 * Hands out the current user's share links, as the user manager holds them, and says whether the
 * device is online to share one.
 */
class ShareLinkManager(private val context: Context) {

    /** Null when no user is signed in or the channel has no link yet. */
    fun retrieveShareLink(channel: ShareLinkChannel): String? =
        ApplicationIntf.getUserManager()?.getShareLink(channel)

    fun hasNetwork(): Boolean = co.prisator.marcopolo.utils.hasNetwork(context)
}
