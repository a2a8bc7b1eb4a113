/*
 * Any path beginning with "/mp/settings" sets the show-settings action on the start intent, with
 * no kill switch and no regard for destination.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log

internal class ShowSettingsFirebaseLink : FirebaseLinkUtils.FirebaseLink {
    override fun matches(uri: Uri): Boolean {
        return uri.path?.startsWith("/mp/settings") ?: false
    }

    override fun handle(uri: Uri, startIntent: Intent, destination: FirebaseLinkUtils.FirebaseLink.Destination) {
        log.debug("Handling Show Settings dynamic link")
        startIntent.action = "co.prisator.marcopolo.SHOW_SETTINGS"
    }
}
