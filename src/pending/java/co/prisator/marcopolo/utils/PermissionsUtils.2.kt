package co.prisator.marcopolo.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import co.prisator.marcopolo.analytics.AnalyticSchema

fun Fragment.promptOpenPermissionSettings(permission: String) =
    promptOpenPermissionSettings(null, arrayOf(permission))

fun Fragment.promptOpenPermissionSettings(textSelector: String?, permission: String) {
    promptOpenPermissionSettings(textSelector, arrayOf(permission))
}

fun Fragment.promptOpenPermissionSettings(
    textSelector: String?,
    permissions: Array<String>
) {
    val activity = requireActivity()

    PermissionsUtils.promptOpenPermissionSettings(
        activity,
        textSelector,
        { openSettings, _ ->
            if (openSettings) {
                // Opens this app's details page in system Settings, and only when the user chose
                // to open settings from the prompt.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + "co.prisator.marcopolo")
                )
                startActivity(intent)
            }
        },
        *permissions
    )
}

fun Fragment.submitPermissionAnalytics(
    permissions: Array<String?>,
    grantResults: IntArray,
    source: AnalyticSchema.Properties.PermissionRequestSource
) = PermissionsUtils.submitPermissionAnalytics(this, permissions, grantResults, source)

internal fun Context.getPermissionGroupLabel(groupName: String): String =
    try {
        // On API 33 and above, the storage group's label is taken from the visual media group
        // instead; every other group is looked up by the name given.
        val groupInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && groupName == "android.permission-group.STORAGE") {
            packageManager.getPermissionGroupInfo("android.permission-group.READ_MEDIA_VISUAL", 0)
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPermissionGroupInfo(groupName, 0)
        }
        getString(groupInfo.labelRes)
    } catch (ignored: Throwable) {
        // Any failure, such as an unknown group or a missing label, falls back to the raw group
        // name, so a string is always returned.
        groupName
    }
