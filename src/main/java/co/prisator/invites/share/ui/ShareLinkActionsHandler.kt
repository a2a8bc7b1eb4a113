/*
 * Turns share-link actions into Android side effects. Share-sheet requests go to the coordinator.
 * Copying puts the link on the clipboard and shows a toast. The QR code is shown by starting the
 * intent that the intent builder returns. App launches go through the external launcher. If the
 * launcher takes its fallback path, a direct-share failure is tracked before the action's fallback
 * request is shown in the share sheet.
 */
package co.prisator.invites.share.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.invites.R
import co.prisator.invites.share.utils.ExternalAppLauncher
import co.prisator.invites.share.utils.ShareSheetCoordinator
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Handles [ShareLinkActionsViewModel.Action]s by delegating to the provided services.
 */
@StabilityInferred(parameters = 0)
class ShareLinkActionsHandler(
    private val activity: Activity,
    private val intentBuilder: NavigationIntentBuilder,
    private val externalAppLauncher: ExternalAppLauncher,
    private val shareSheetCoordinator: ShareSheetCoordinator,
    private val analyticTracker: AnalyticTracker,
) {
    /**
     * Resolved on first use only; if the service lookup returns null, copying skips the clipboard
     * but still shows the toast.
     */
    private val clipboard: ClipboardManager? by lazy {
        ContextCompat.getSystemService(activity, ClipboardManager::class.java)
    }

    fun handle(action: ShareLinkActionsViewModel.Action) {
        when (action) {
            is ShareLinkActionsViewModel.Action.ShowShareSheet -> {
                shareSheetCoordinator.showShareSheet(action.request)
            }
            is ShareLinkActionsViewModel.Action.CopyLink -> {
                clipboard?.setPrimaryClip(ClipData.newPlainText("Marco Polo Link", action.link))
                Toast.makeText(activity, R.string.link_copied, Toast.LENGTH_SHORT).show()
            }
            is ShareLinkActionsViewModel.Action.ShowQRCode -> {
                activity.startActivity(intentBuilder.shareQRCode(activity))
            }
            is ShareLinkActionsViewModel.Action.LaunchExternalApp -> {
                // The fallback lambda runs only if the launcher calls it, so tracking and the
                // fallback share sheet happen together, in that order.
                externalAppLauncher.launchExternalApp(
                    app = action.app,
                    message = action.message,
                    onFallback = {
                        analyticTracker.track(
                            AnalyticSchema.ShareDirect.Fail(action.app.shareDirectDestination),
                        )
                        shareSheetCoordinator.showShareSheet(action.fallbackRequest)
                    },
                )
            }
        }
    }
}
