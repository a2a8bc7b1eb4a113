/*
 * Shared helpers and the handler contract for dynamic links. FirebaseLink implementations pair
 * matches, which decides whether a handler applies to a URI, with handle, which stores the link's
 * payload on the start intent or in preferences, depending on Destination.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.Preferences
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

object FirebaseLinkUtils : LogProducer {
    const val INTENT_ACTION_OPEN_MESSAGE_CONVERSATION =
        "co.prisator.marcopolo.OPEN_MESSAGE_CONVERSATION"
    const val INTENT_DATA_MESSAGEXID = "co.prisator.marcopolo.MESSAGEXID"

    @JvmStatic
    fun clearFirebaseGroupInviteDynamicLinkData(intent: Intent) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
        // Removes both places the group-invite handler stores a group code: the intent extra set
        // for HOME and the preference set for SIGN_UP.
        intent.removeExtra("co.prisator.marcopolo.GROUP_CODE")
        Preferences.getInstance().remove("DEEP_LINK_GROUP_ID")
    }

    @JvmStatic
    fun getMessageUri(messageXid: String?): Uri {
        val environment = MPApplication.getInstance().environment
        val uri = Uri.parse(environment!!.installUrl)
        return Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.host)
            .appendPath("m")
            .appendPath(messageXid)
            .build()
    }

    interface FirebaseLink {
        fun handle(uri: Uri, startIntent: Intent, destination: Destination)
        fun matches(uri: Uri): Boolean

        enum class Destination {
            HOME, SIGN_UP
        }
    }
}
