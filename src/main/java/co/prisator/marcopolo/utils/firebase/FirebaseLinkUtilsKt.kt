/*
 * Adapts Firebase's dynamic-link lookup into a TaskObservable that completes with the link URI or
 * with null. Each listener path sends one completion. Null is sent when there is no pending link,
 * when the link has no URI, and on failure, so callers cannot tell these cases apart. Analytics is
 * notified only when a URI exists.
 */
@file:JvmName("FirebaseLinkUtilsKt")

package co.prisator.marcopolo.utils.firebase

import android.content.Intent
import android.net.Uri
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.logging.Analytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

fun FirebaseDynamicLinks.resolveDynamicLink(intent: Intent): TaskObservable<Uri?> {
    FirebaseLinkUtils.log.info("resolveDynamicLink")
    // Returned before the Firebase task finishes, and completed later by the listeners below.
    val result = Task.AsyncOperationObservable<Uri?>()
    getDynamicLink(intent)
        .addOnSuccessListener { data ->
            FirebaseLinkUtils.log.info("getDynamicLink:onSuccess")
            if (data == null) {
                result.sendComplete(null)
                return@addOnSuccessListener
            }
            val deepLink = data.link
            if (deepLink == null) {
                FirebaseLinkUtils.log.debug("Firebase deep link was null")
                result.sendComplete(null)
                return@addOnSuccessListener
            }
            FirebaseLinkUtils.log.info("Got firebase deep link: {}", deepLink)
            val instance = Analytics.instance
            if (instance != null) {
                val userManager = ApplicationIntf.getUserManager()
                // Registration status falls back to false when no user manager is available.
                instance.firebaseLinkFound(userManager?.isRegistered ?: false)
            }
            result.sendComplete(deepLink)
        }
        .addOnFailureListener { e ->
            FirebaseLinkUtils.log.warn("getDynamicLink:onFailure", e)
            result.sendComplete(null)
        }
    return result
}
