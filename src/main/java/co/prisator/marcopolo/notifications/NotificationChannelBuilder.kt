/*
 * Wraps one NotificationChannel that is created in the constructor. Each chained setter changes
 * that channel and returns the builder, and build hands back the same instance. The name and
 * description come from string resources, resolved through the given context. The custom and
 * silent sounds point at raw resources inside the app's own package.
 */
package co.prisator.marcopolo.notifications

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build.VERSION_CODES
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes

@RequiresApi(VERSION_CODES.O)
class NotificationChannelBuilder(private val _context: Context, id: NotificationChannelId, @StringRes name: Int, importance: Int) {
    /**
     * The system channel id is taken from the enum's id string. The display name is resolved once
     * here, in the current locale.
     */
    private val _channel: NotificationChannel = NotificationChannel(id.id, _context.getString(name), importance)

    fun setDescription(@StringRes description: Int): NotificationChannelBuilder {
        _channel.description = _context.getString(description)
        return this
    }

    fun enableLights(@ColorInt color: Int): NotificationChannelBuilder {
        _channel.enableLights(true)
        _channel.lightColor = color
        return this
    }

    /**
     * Only switches vibration on. No sound or pattern is set here.
     */
    fun enableDefaultVibrationAndSound(): NotificationChannelBuilder {
        _channel.enableVibration(true)
        return this
    }

    fun enableCustomVibrationAndSound(): NotificationChannelBuilder {
        _channel.enableVibration(true)
        // Reuses the pattern constant from NotificationBuilder rather than defining a separate
        // one.
        _channel.vibrationPattern = NotificationBuilder.VIBRATION_DURATION_PATTERN_MS
        _channel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + _context.packageName + "/raw/happy_5"),
                AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
        return this
    }

    fun setGroup(group: NotificationChannelGroup): NotificationChannelBuilder {
        _channel.group = group.id
        return this
    }

    /**
     * Also turns vibration off. At IMPORTANCE_DEFAULT or higher, the sound is replaced with the
     * raw "silence" clip. Below that importance, the sound is left as it was.
     */
    fun disableSound(): NotificationChannelBuilder {
        _channel.enableVibration(false)
        if (_channel.importance >= NotificationManager.IMPORTANCE_DEFAULT) {
            _channel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + _context.packageName + "/raw/silence"),
                    AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
        }
        return this
    }

    fun updatesAppBadgeCount(): NotificationChannelBuilder {
        _channel.setShowBadge(true)
        return this
    }

    /**
     * Returns the live instance, so builder calls made after this still change it. Nothing takes
     * effect until the channel is passed to NotificationManager.
     */
    fun build(): NotificationChannel {
        return _channel
    }
}
