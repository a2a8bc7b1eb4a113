package co.prisator.invites.extensions

import androidx.fragment.app.Fragment
import co.prisator.common.utils.AppPickerCallback
import co.prisator.invites.utils.InviteUtils

/**
 * Displays the Android system share screen with the given message and title.
 *
 * @param message Message to be displayed to user in the share screen.
 * @param title Title to be displayed at the top of the share screen.
 * @param onShow callback to be called after the share screen is shown.
 *
 */
public fun Fragment.sendShareLinkViaShareSheet(
    title: String,
    message: String,
    onShow: () -> Unit
) {
    // requireActivity throws IllegalStateException when the fragment is not attached, so call this
    // only while attached.
    InviteUtils.sendShareLinkViaShareSheet(
        requireActivity(),
        message,
        title,
        object : AppPickerCallback {
            // onShow runs only from onSuccess; appName and sendToSupported are ignored.
            override fun onSuccess(appName: String, sendToSupported: Boolean) {
                onShow.invoke()
            }

            // Cancelling does nothing, so onShow is not invoked.
            override fun onCancel() = Unit
        }
    )
}
