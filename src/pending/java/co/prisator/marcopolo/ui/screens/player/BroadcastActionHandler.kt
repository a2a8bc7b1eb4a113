/*
 * Turns a broadcast action string into a screen: broadcastActionFromString classifies it, and
 * handleBroadcastAction dispatches to the matching open method or, for WEB, to the YouTube app or
 * the in-app web view. Each path starts an activity from the caller's activity, with no state kept
 * between calls.
 */
package co.prisator.marcopolo.ui.screens.player

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.isYoutubeInstalled

object BroadcastActionHandler {
    /**
     * Always returns true, whether the string named a known action or fell back to WEB.
     */
    fun handleBroadcastAction(
        action: String,
        activity: BaseActionBarActivity
    ): Boolean {
        // Passes an empty title and the whole action string as the URL for the web view to load.
        fun showWebBrowser() {
            val intent = WebViewActivity.buildStartIntent(activity, "", action)
            activity.startActivity(intent)
        }

        fun openYoutube() {
            val youtubeIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(action)
                // Pinning the package means only the YouTube app can take the intent; if it
                // cannot, startActivity throws ActivityNotFoundException and the catch falls back
                // to the web view.
                setPackage("com.google.android.youtube")
            }

            try {
                activity.startActivity(youtubeIntent)
            } catch (e: ActivityNotFoundException) {
                showWebBrowser()
            }
        }

        when (broadcastActionFromString(action)) {
            BroadcastAction.SCRAPBOOKS -> openScrapbooks(activity)
            BroadcastAction.CREATE_GROUP -> openCreateGroup(activity)
            BroadcastAction.FAQS -> openFAQs(activity)
            BroadcastAction.WEB -> {
                if (action.contains("youtube.com", ignoreCase = true) && isYoutubeInstalled(activity)) {
                    openYoutube()
                } else {
                    showWebBrowser()
                }
            }
        }

        return true
    }

    // "broadcast.action.<name>" maps to the named action; anything else is treated as a web URL.
    fun broadcastActionFromString(actionString: String): BroadcastAction {
        if (actionString.startsWith("broadcast.action.")) {
            // Only the last dot-separated segment counts: "broadcast.action.create_group" yields
            // "create_group", equal to CREATE_GROUP ignoring case; a prefixed string with an
            // unknown name drops through to WEB.
            val actionName = actionString.substringAfterLast(".")
            when {
                actionName.equals(BroadcastAction.SCRAPBOOKS.name, ignoreCase = true) -> return BroadcastAction.SCRAPBOOKS
                actionName.equals(BroadcastAction.CREATE_GROUP.name, ignoreCase = true) -> return BroadcastAction.CREATE_GROUP
                actionName.equals(BroadcastAction.FAQS.name, ignoreCase = true) -> return BroadcastAction.FAQS
            }
        }

        return BroadcastAction.WEB
    }

    fun openScrapbooks(activity: BaseActionBarActivity) {
        Intent(activity, RootNavigationActivity::class.java).also { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.action = "OPEN_SECONDS"
            activity.startActivity(intent)
        }
    }

    fun openCreateGroup(activity: BaseActionBarActivity) {
        GroupCreateActivity.buildStartIntent(
            activity,
            ConversationCreationLocation.BROADCAST_GROUP_CREATE,
            SenderSourceOfInteraction.BROADCAST_GROUP_CREATE
        ).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // Started for a result so RequestCode.GROUP_CREATE comes back to the calling activity.
            activity.startActivityForResult(it, RequestCode.GROUP_CREATE)
        }
    }

    fun openFAQs(activity: BaseActionBarActivity) {
        WebViewActivity.buildStartIntent(
            activity,
            R.string.about_us_faqs_title,
            "https://support.app.example/"
        ).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(it)
        }
    }
}
