/*
 * Extension that checks whether an Intent's data URI resolves to a MIME type containing "video".
 */
@file:JvmName("VideoUtilsKt")

package co.prisator.marcopolo.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Locale

fun Intent?.isVideo(context: Context): Boolean {
    // A null Intent, missing data or an unknown MIME type all yield false.
    val uri: Uri = this?.data ?: return false
    val mimeType = context.contentResolver.getType(uri) ?: return false

    return when {
        mimeType.lowercase(Locale.getDefault()).contains("video") -> true
        mimeType.lowercase(Locale.getDefault()).contains("image") -> false
        else -> false
    }
}
