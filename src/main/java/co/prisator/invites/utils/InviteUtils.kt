/*
 * Builds a plain-text share intent wrapped in a chooser, and starts it either from an Activity
 * with a fixed request code or through a Compose launcher.
 */
package co.prisator.invites.utils

import android.app.Activity
import android.content.Intent
import androidx.annotation.MainThread
import co.prisator.common.utils.AppPickerCallback
import co.prisator.hbmx.PlatformUtils
import kotlin.jvm.JvmStatic

object InviteUtils {
    @JvmStatic
    @MainThread
    fun sendShareLinkViaShareSheet(
        activity: Activity,
        message: String?,
        title: String,
        callback: AppPickerCallback?
    ) {
        PlatformUtils.AssertMainThread()

        // 34 is the request code for the share sheet
        activity.startActivityForResult(getShareLinkIntent(message, title), 34)
        // The callback fires as soon as the chooser starts, before any app is picked, so it always
        // gets "unknown" and true.
        callback?.onSuccess("unknown", true)
    }

    fun getShareLinkIntent(message: String?, title: String): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            type = "text/plain"
            // The same message goes under both keys, so receivers that read either extra get the
            // text; a null message adds both extras with null values.
            putExtra("sms_body", message)
            putExtra(Intent.EXTRA_TEXT, message)
        }.let { Intent.createChooser(it, title) }
    }
}
