/*
 * Matches only when the first path segment is exactly "showplans", then sets the show-plans action
 * for any destination. The flag that disables this also changes the token pattern in
 * ShareFirebaseLink.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log
import co.prisator.marcopolo.features.FeatureManager

internal class ShowPlansFirebaseLink : FirebaseLinkUtils.FirebaseLink {
    override fun matches(uri: Uri): Boolean {
        val segments = uri.pathSegments
        return segments.isNotEmpty() && "showplans" == segments[0]
    }

    override fun handle(uri: Uri, startIntent: Intent, destination: FirebaseLinkUtils.FirebaseLink.Destination) {
        log.debug("Handling Show Plans dynamic link")
        if (FeatureManager.firebaseShowPlansDisabledAndroid.get()) {
            log.debug("Kill switch is enabled.")
            return
        }
        startIntent.action = "co.prisator.marcopolo.SHOW_PLANS"
    }
}
