/*
 * Asks once for the notification permission on Android 13 and above, when this composable enters
 * composition. If notifications are already enabled, it creates the channels at once. Otherwise it
 * launches the permission request, and the result callback creates the channels only if the user
 * grants it. The tracker is told when the request is made and whether it was granted or denied.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.welcome

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.core.app.NotificationManagerCompat

import co.prisator.marcopolo.notifications.createChannels

@Composable
fun FuxNotificationPermissionEffect(analyticTracker: FuxNotificationPermissionEffectAnalyticsTracker) {
    // Returns before any system service or launcher is touched while rendering in inspection mode,
    // such as previews.
    if (LocalInspectionMode.current) return
    val context = LocalContext.current.applicationContext
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Registered before the effect runs, so the launcher exists when the effect calls launch.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { allowed ->
        if (allowed) {
            analyticTracker.trackPushPermissionOn()
            createChannels(context, notificationManager)
        } else {
            analyticTracker.trackPushPermissionOff()
        }
    }

    // Prompt the user to enable push notifications if they are not enabled yet.
    LaunchedEffect(key1 = Unit) {
        // The POST_NOTIFICATIONS runtime permission only exists from API 33, so on older devices
        // this effect does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationsAreEnabled =
                NotificationManagerCompat.from(context).areNotificationsEnabled()

            if (notificationsAreEnabled) {
                createChannels(context, notificationManager)
            } else {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                // Runs right after launch returns, before the user has answered; the answer
                // arrives later in the callback above.
                analyticTracker.trackPushPermissionAsk()
            }
        }
    }
}
