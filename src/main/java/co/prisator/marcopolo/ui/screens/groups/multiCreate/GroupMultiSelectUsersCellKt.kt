/*
 * Builds a user's last-seen label. It uses approximate wording when the user hides their active
 * date or the stored presence-disabled flag is set, and otherwise exact text with the active-now
 * and active-ago strings.
 */
package co.prisator.marcopolo.ui.screens.groups.multiCreate

import android.content.Context

import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.StringUtils

private fun User.lastSeenText(context: Context): String {
    return if (isActiveDateHidden || PlatformKeyValueStore.getInstance().getBoolean("HMBX_UMGR_PRESENCE_DISABLED")) {
        StringUtils.createApproximateLastSeenText(context, lastSeenAt.epochSecond)
    } else {
        StringUtils.createLastSeenText(context,
            lastSeenAt.epochSecond,
            R.string.conversation_status_active_now,
            R.string.conversation_status_active_ago)
    }
}
