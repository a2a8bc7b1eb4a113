/*
 * Reads a share token from the path segment that follows "s/" and saves it in preferences. A
 * feature flag picks the pattern once, when the object is constructed. handle separately checks a
 * kill switch on every call.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.Preferences

internal class ShareFirebaseLink(
    firebaseShowPlansDisabledAndroid: Boolean = FeatureManager.firebaseShowPlansDisabledAndroid.get(),
) : FirebaseLinkUtils.FirebaseLink {

    /**
     * With the flag set, "s/" may appear anywhere in the path: "/mps/xyz" matches and yields
     * "xyz". Without the flag, a "/s/" is required, so that same path does not match.
     */
    private val regex = if (firebaseShowPlansDisabledAndroid) Regex("s/([^/]+)") else Regex("/s/([^/]+)")

    override fun matches(uri: Uri): Boolean {
        val path = uri.path ?: return false
        return regex.containsMatchIn(path)
    }

    override fun handle(uri: Uri, startIntent: Intent, destination: FirebaseLinkUtils.FirebaseLink.Destination) {
        log.debug("Handling Sharing dynamic link")
        if (FeatureManager.firebaseLinksShareDisabledAndroid.get()) {
            log.debug("Kill switch is enabled.")
            return
        }
        val token = getTokenFromLink(uri) ?: return
        Preferences.getInstance().setString("DEEP_LINK_SHARE_TOKEN", token)
    }

    private fun getTokenFromLink(uri: Uri): String? {
        val matchResult = uri.path?.let { regex.find(it) }
        // The pattern has one capture group, so a successful find has two groups, the whole match
        // plus the token.
        if (matchResult == null || matchResult.groups.size < 2) {
            log.debug("Can't retrieve an invite ID: {}", uri)
            return null
        }
        // An empty or absent group logs the failure and gives null, so handle stores nothing.
        return matchResult.groups[1]?.value.takeIf { !it.isNullOrEmpty() }?.also {
            log.debug("Got deep-link share token: {}", it)
        } ?: null.also {
            log.debug("No share token found for deep link {}", uri)
        }
    }
}
