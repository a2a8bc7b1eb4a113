/*
 * Recognises group-invite links by a marker path segment and extracts the group code from them.
 * handle reads the code and either puts it on the start intent with a join action for HOME, or
 * saves it in preferences for SIGN_UP. FirebaseLinkUtils.clearFirebaseGroupInviteDynamicLinkData
 * removes both of these.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.firebase.FirebaseLinkUtils.FirebaseLink

class GroupInviteFirebaseLink : FirebaseLink {

    override fun matches(uri: Uri): Boolean {
        // Matches when either the first or the second-to-last path segment is a group marker:
        //
        // e.g.
        // /groups/{groupToken}/{profileXid},
        // /groups/{groupToken},
        // /joingroup/{groupToken}, etc.

        val pathSegments = uri.pathSegments
        // Single-segment paths such as /groups are rejected. This also keeps dropLast(1).last()
        // below from throwing on an empty list.
        if (pathSegments.size < 2) {
            return false
        }
        val firstSegment = pathSegments[0]
        // For /a/groups/t this is groups, so a marker is accepted in either position.
        val lastButOneSegment = pathSegments.dropLast(1).last()
        return (markers.any { it.equals(firstSegment) }
                || markers.any { it.equals(lastButOneSegment) })
    }

    override fun handle(
        uri: Uri,
        startIntent: Intent,
        destination: FirebaseLink.Destination
    ) {
        log.debug("Handling Group Invite dynamic link")

        val groupCode = getGroupXidFromFirebaseLink(uri)
        if (StringUtils.isEmpty(groupCode)) {
            return
        }
        when (destination) {
            FirebaseLink.Destination.HOME -> {
                startIntent.action = "co.prisator.marcopolo.JOIN_GROUP"
                startIntent.putExtra("co.prisator.marcopolo.GROUP_CODE", groupCode)
            }
            FirebaseLink.Destination.SIGN_UP -> {
                Preferences.getInstance().setString("DEEP_LINK_GROUP_ID", groupCode)
            }
        }
    }

    private fun getGroupXidFromFirebaseLink(uri: Uri): String? {
        val pathSegments = uri.pathSegments
        // With a leading marker, the second segment is the code (/groups/t/p gives t). Otherwise
        // the last segment is used (/a/groups/t gives t). first() throws when the path has no
        // segments.
        val groupXid = when (pathSegments.first()) {
            in markers -> pathSegments[1]
            else -> pathSegments.last()
        }

        if (StringUtils.isEmpty(groupXid)) {
            log.debug("No group ID found for deep link {}", uri)
            return null
        }
        log.debug("Got deep-link group xid: {}", groupXid)
        return groupXid
    }
}
