/*
 * Paths beginning with "/mp/manage-subscriptions" set the subscription-settings action on the
 * start intent for any destination. A kill switch checked on each call can block this.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log
import co.prisator.marcopolo.features.FeatureManager

internal class ShowManageSubscriptionsFirebaseLink : FirebaseLinkUtils.FirebaseLink {
    override fun matches(uri: Uri): Boolean {
        return uri.path?.startsWith("/mp/manage-subscriptions") ?: false
    }

    override fun handle(uri: Uri, startIntent: Intent, destination: FirebaseLinkUtils.FirebaseLink.Destination) {
        log.debug("Handling Show Manage Subscriptions dynamic link")
        // When the switch is on, the intent is left untouched and the link has no effect.
        if (FeatureManager.firebaseLinksShowManageSubscriptionsDisabledAndroid.get()) {
            log.debug("Kill switch is enabled.")
            return
        }
        startIntent.action = "co.prisator.marcopolo.SHOW_PLUS_SUBSCRIPTION_SETTINGS"
    }
}
