/*
 * Recognizes message deep links, pulls the message id out of the path and hands it on according to
 * the destination. A path qualifies when either its first segment or its second-to-last segment is
 * "m" or "open_message". handle does not call matches, and getMessageXidFromLink reads the first
 * segment, so handle relies on a path that matches has already accepted.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.StringUtils

private val messageMarkers = setOf(
    "m",
    "open_message",
)

internal class MessageInviteFirebaseLink : FirebaseLinkUtils.FirebaseLink {
    override fun matches(uri: Uri): Boolean {
        val segments = uri.pathSegments
        // Two segments are the minimum for lastIndex - 1 to be a valid index. For example,
        // /x/m/123 gives [x, m, 123], and its second-to-last segment is m.
        val threeOrMoreSegments = segments.size >= 2
        return threeOrMoreSegments && listOf(
            segments.first(),
            segments[segments.lastIndex - 1],
        ).any { messageMarkers.contains(it) }
    }

    override fun handle(uri: Uri, startIntent: Intent, destination: FirebaseLinkUtils.FirebaseLink.Destination) {
        log.debug("Handling Message Invite dynamic link")
        val messageXid = getMessageXidFromLink(uri)
        // A missing or empty id stops here, so no destination ever receives an empty id.
        if (StringUtils.isEmpty(messageXid)) {
            return
        }
        // SIGN_UP stores the id in preferences to be read later. HOME puts it on the start intent
        // as an action plus an extra. Every other destination leaves the id unused.
        when (destination) {
            FirebaseLinkUtils.FirebaseLink.Destination.SIGN_UP -> {
                Preferences.getInstance().setString("DEEP_LINK_MESSAGE_ID", messageXid)
            }

            FirebaseLinkUtils.FirebaseLink.Destination.HOME -> {
                startIntent.action = "co.prisator.marcopolo.OPEN_MESSAGE_CONVERSATION"
                startIntent.putExtra("co.prisator.marcopolo.MESSAGEXID", messageXid)
            }

            else -> {
                // NOOP
            }
        }
    }

    private fun getMessageXidFromLink(uri: Uri): String? {
        // Get message id. Usually the end of the URL, unless the first path segment is a marker.
        val segments = uri.pathSegments
        // /m/abc/extra yields "abc" from the second segment, while /x/open_message/abc yields
        // "abc" from the last segment.
        val inviteID = if (messageMarkers.contains(segments.first())) segments[1] else segments.last()
        if (StringUtils.isEmpty(inviteID)) {
            log.debug("No message ID found for deep link {}", uri)
            return null
        }
        log.debug("Got deep-link message xid: {}", inviteID)
        return inviteID
    }
}
