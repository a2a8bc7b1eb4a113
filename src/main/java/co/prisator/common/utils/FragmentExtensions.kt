/*
 * Gives fragments and activities a haptic tick on the content view, plus a typed lookup of a
 * fragment's host.
 */
package co.prisator.common.utils

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.PlatformUtils

fun FragmentActivity.generateHaptic() {
    findViewById<View>(android.R.id.content)?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
}
fun Fragment.generateHaptic() {
    activity?.generateHaptic()
}

@Throws(AssertionError::class)
inline fun <reified T : Any> Fragment.getParentAs(): T {
    // The parent fragment is checked before the context, so if both implement T, the parent is
    // returned.
    val parency = parentFragment as? T ?: context as? T
    PlatformUtils.Assert(parency != null) { "$context must implement ${T::class.simpleName}" }
    return parency!!
}
