/*
 * Reports whether the YouTube package is installed, treating the package manager's
 * NameNotFoundException as not installed.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.content.pm.PackageManager

fun isYoutubeInstalled(context: Context): Boolean {
    return try {
        context.packageManager.getPackageInfo("com.google.android.youtube", PackageManager.GET_META_DATA)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
