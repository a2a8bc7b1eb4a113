/*
 * Any path beginning with "/mp/chats" (including "/mp/chatsx") sets the show-chats action on the
 * start intent, whatever the destination.
 */
package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log

internal class ShowChatsFirebaseLink : FirebaseLinkUtils.FirebaseLink {
    override fun matches(uri: Uri): Boolean {
        return uri.path?.startsWith("/mp/chats") ?: false
    }

    override fun handle(uri: Uri, startIntent: Intent, destination: FirebaseLinkUtils.FirebaseLink.Destination) {
        log.debug("Handling Show Chats dynamic link")
        startIntent.action = "co.prisator.marcopolo.SHOW_CHATS"
    }
}
