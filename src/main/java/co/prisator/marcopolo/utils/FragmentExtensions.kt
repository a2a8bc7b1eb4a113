/*
 * Extensions for fragments and activities: haptic feedback, finding the host that implements a
 * callback type, getting the Application, and a two-line error toast. The Fragment haptic helper
 * calls the activity one through the attached activity.
 */
package co.prisator.marcopolo.utils

import android.app.Application
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R

fun FragmentActivity.generateHaptic() {
    // The flag plays feedback even when haptics are off in system settings; a missing content view
    // skips it.
    this.findViewById<View?>(android.R.id.content)?.performHapticFeedback(
        HapticFeedbackConstants.VIRTUAL_KEY,
        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
    )
}

fun Fragment.generateHaptic() {
    // Does nothing while the fragment has no activity.
    this.activity?.generateHaptic()
}

/**
 * Used to gain access to hosting Fragments or Activities
 */
@Throws(AssertionError::class)
inline fun <reified T> Fragment.getParentAs(): T {
    // The parent fragment is checked first, so it wins over the hosting context when both
    // implement T.
    val parentObj: T? = parentFragment as? T ?: context as? T
    PlatformUtils.Assert(parentObj != null) { "$context must implement ${T::class.simpleName}" }
    return parentObj!!
}

/**
 * Convenience method to get Application from a Fragment
 */
fun Fragment.requireApplication() = requireContext().applicationContext as Application

/**
 * Calls requireContext, which throws if the fragment is not attached.
 */
fun Fragment.showErrorSharingPoloToast() {
    Toast(requireContext()).makeTextMultiLine(
        layoutInflater,
        getString(R.string.forward_message_alert_error_title),
        getString(R.string.forward_message_alert_error_msg)
    ).show()
}
