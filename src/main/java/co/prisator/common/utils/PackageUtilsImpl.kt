/*
 * Answers PackageUtils queries through the Android Context, using PackageManager lookups for
 * installed apps and the Telephony default SMS package for SMS support.
 */
package co.prisator.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Telephony

class PackageUtilsImpl(private val context: Context) : PackageUtils {
    override fun isAppInstalled(packageName: String): Boolean {
        return try {
            val packageManager: PackageManager = context.packageManager
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * True only when the device has a default SMS app set.
     */
    override fun canHandleSMS(): Boolean = Telephony.Sms.getDefaultSmsPackage(context) != null
}
