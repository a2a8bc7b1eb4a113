/*
 * Recognises invite links whose path contains an i segment followed by an ID, and saves that ID in
 * preferences under DEEP_LINK_INVITE_ID. A feature flag read at construction chooses the pattern.
 * On every call, handle also checks a separate kill-switch flag and does nothing when it is set.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.firebase.FirebaseLinkUtils.FirebaseLink

class InviteFirebaseLink(
    firebaseShowPlansDisabledAndroid: Boolean =
        FeatureManager.firebaseShowPlansDisabledAndroid.get()
) : FirebaseLink {

    // The leading slash of the "/i/" invite path is only required while show plans links are enabled
    private val regex = if (firebaseShowPlansDisabledAndroid) "i/([^/]+)".toRegex() else "/i/([^/]+)".toRegex()

    /**
     * The search is unanchored. With the flag on, /wiki/abc matches and yields abc. With it off,
     * /x/i/abc/def matches and yields abc.
     */
    override fun matches(uri: Uri): Boolean {
        val path = uri.path
        return path != null && path.contains(regex)
    }

    override fun handle(
        uri: Uri,
        startIntent: Intent,
        destination: FirebaseLink.Destination
    ) {
        log.debug("Handling Invite dynamic link")

        val isKillSwitchEnabled = FeatureManager.firebaseLinksShareDisabledAndroid.get()
        if (isKillSwitchEnabled) {
            log.debug("Kill switch is enabled.")
            return
        }
        val inviteXid = getInviteIdFromLink(uri)
        if (inviteXid != null) {
            Preferences.getInstance().setString("DEEP_LINK_INVITE_ID", inviteXid)
        }
    }

    private fun getInviteIdFromLink(uri: Uri): String? {
        val path = uri.path
        val matchResult: MatchResult? = path?.let { regex.find(it) }

        // With one capture group, groups holds the whole match plus the ID, so any match passes
        // this size check. Because of [^/]+, the capture is never empty.
        if (matchResult != null && matchResult.groups.size >= 2) {
            val inviteXid = matchResult.groups[1]?.value

            if (StringUtils.isEmpty(inviteXid)) {
                log.debug("No invite ID found for deep link {}", uri)
                return null
            }
            log.debug("Got deep-link invite ID: {}", inviteXid)
            return inviteXid
        }

        log.debug("Can't retrieve an invite ID: {}", uri)
        return null
    }
}
