/*
 * Bundles everything AppMarcoPoloNotificationBuilder reads to post one notification. Title, text,
 * time, launch intent, channel and cancel mode must be given. The rest default to the app's
 * notification icon and color, lights as the only default effect, auto-cancel when tapped, and
 * empty delete extras. The nullable fields are applied only when set.
 */
package co.prisator.marcopolo.notifications.v2

import android.app.Notification
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf

import co.prisator.marcopolo.R
import co.prisator.marcopolo.notifications.NotificationChannelId

data class NotificationContent(
    val title: String,
    val text: String,
    val creationTime: Long,
    val launchIntent: Intent,
    val channelId: NotificationChannelId,
    val cancelMode: NotificationCancelMode,
    val onDeleteExtras: Bundle = bundleOf(),
    @DrawableRes val smallIcon: Int = R.drawable.ic_notification,
    @ColorRes val color: Int = R.color.summer_sky,
    val defaults: Int = Notification.DEFAULT_LIGHTS,
    val autoCancel: Boolean = true,
    val personUri: String? = null,
    val largeIcon: Bitmap? = null,
    val bigText: String? = null
)
