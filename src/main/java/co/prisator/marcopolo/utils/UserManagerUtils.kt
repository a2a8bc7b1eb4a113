/*
 * Returns the share link for a channel. When there is none, it asks the user manager to refresh
 * invite info and returns null.
 */
package co.prisator.marcopolo.utils

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ShareLinkChannel
import kotlin.jvm.JvmStatic

object UserManagerUtils {

    @JvmStatic
    fun retrieveShareLink(channel: ShareLinkChannel): String? {
        // If there is no user manager, both calls are skipped and null is returned.
        val link = ApplicationIntf.getUserManager()?.getShareLink(channel)
        if (link == null) {
            ApplicationIntf.getUserManager()?.refreshInviteInfo()
            return null
        }
        return link
    }
}
