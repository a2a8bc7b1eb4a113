package co.prisator.invites.extensions

import android.app.Activity
import co.prisator.common.utils.AppPickerCallback
import co.prisator.invites.utils.InviteUtils

/**
 * Displays the Android system share screen with the share link text already filled in.
 *
 * @param message Message to be displayed to user in the share screen.
 * @param title Title to be displayed at the top of the share screen.
 * @param onShow callback to be called after the share screen is shown.
 *
 */
public fun Activity.sendShareLinkViaShareSheet(
    title: String,
    message: String,
    onShow: () -> Unit
) {
    InviteUtils.sendShareLinkViaShareSheet(
        this,
        message,
        title,
        object : AppPickerCallback {
            // onShow runs only from onSuccess; the picked app name and sendToSupported flag are
            // ignored.
            override fun onSuccess(appName: String, sendToSupported: Boolean) {
                onShow.invoke()
            }

            // Cancelling does nothing, so onShow is not invoked.
            override fun onCancel() = Unit
        }
    )
}
