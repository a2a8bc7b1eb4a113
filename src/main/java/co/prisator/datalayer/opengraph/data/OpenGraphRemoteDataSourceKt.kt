/*
 * Reads this app's own package info and version name, which feed the first user agent string.
 */
@file:JvmName("OpenGraphRemoteDataSourceKt")

package co.prisator.datalayer.opengraph.data

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Suppress("DEPRECATION")
fun Context.getPackageInfo(): PackageInfo {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        else -> packageManager.getPackageInfo(packageName, 0)
    }
}

fun Context.getVersionName(): String =
    try {
        // A null versionName and a NameNotFoundException both yield an empty string.
        getPackageInfo().versionName.orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
