/*
 * Lets a view show or hide toasts and a recording-failure dialog, with text given as string
 * resource IDs.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import androidx.annotation.StringRes

interface BroadcastIdleViewIntf {
    fun showToast(@StringRes messageResource: Int)
    fun showProgressToast(@StringRes messageResource: Int)
    fun hideToast()
    fun showRecordingFailedDialog(@StringRes titleResource: Int, @StringRes bodyResource: Int)
}
