/*
 * Context helpers that open URLs, locate the hosting Activity through ContextWrapper chains (with
 * a Compose variant) and read plain text from the clipboard.
 */
package co.prisator.common.utils

import android.app.Activity
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode

fun Context.openUrl(url: String) {
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(i)
}

fun Context.findActivity(
    errorMsg: String = "Should be called in the context of an Activity. Context: $this"
): Activity {
    // Recurses through baseContext until an Activity appears; any Context that is not a wrapper
    // yields null.
    fun getActivity(context: Context): Activity? {
        when (context) {
            is Activity -> return context
            is ContextWrapper -> return getActivity(context.baseContext)
        }
        return null
    }

    // When no Activity is found, error() throws IllegalStateException carrying errorMsg.
    return getActivity(this) ?: error(errorMsg)
}

@Composable
fun findActivity(errorMsg: String = ""): Activity =
    when {
        // Previews have no real Activity, so a bare instance is returned instead of searching.
        LocalInspectionMode.current -> Activity()
        // An empty errorMsg falls back to the default message.
        errorMsg.isNotEmpty() -> LocalContext.current.findActivity(errorMsg)
        else -> LocalContext.current.findActivity()
    }

fun Context.hasTextOnClipboard(): Boolean {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    return clipboard.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
        ?: false
}

val Context.clipboardTextContent: String? get() {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Only the first item is returned, and only when the clip is described as plain text;
    // otherwise null.
    clipboard.primaryClip?.let { clip ->
        if (clip.itemCount > 0) {
            if (clip.description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                return clip.getItemAt(0).text.toString()
            }
        }
    }
    return null
}
