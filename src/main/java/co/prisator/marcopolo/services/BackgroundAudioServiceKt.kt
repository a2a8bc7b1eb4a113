/*
 * Connects playback flows to system outputs inside the service's coroutine scope. Each binding
 * starts a collector with launchIn, and that collector runs until serviceScope is cancelled.
 * Notifications go to NotificationManagerCompat, while playback state and metadata go to a
 * MediaSessionCompat.
 */
@file:JvmName("BackgroundAudioServiceKt")

package co.prisator.marcopolo.services

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public const val BACKWARDS_ACTION: String = "co.prisator.marcopolo.BACKWARDS"

public const val FORWARD_ACTION: String = "co.prisator.marcopolo.FORWARD"

internal fun Flow<Notification?>.bind(
    context: Context,
    notificationManager: NotificationManagerCompat,
    serviceScope: CoroutineScope,
) {
    this.onEach { nowPlayingNotification ->
        if (nowPlayingNotification != null) {
            // Without POST_NOTIFICATIONS permission a non-null notification is dropped, and
            // whatever was shown before stays in place.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(4021995, nowPlayingNotification)
            }
        } else {
            // Cancel must use the same id as notify, so that a null emission removes the
            // notification posted earlier.
            notificationManager.cancel(4021995)
        }
    }.launchIn(serviceScope)
}

internal fun Flow<PlaybackStateCompat>.bindPlaybackStateInfo(mediaSession: MediaSessionCompat, serviceScope: CoroutineScope) {
    this.onEach { playbackState ->
        mediaSession.setPlaybackState(playbackState)
    }.launchIn(serviceScope)
}

internal fun Flow<MediaMetadataCompat?>.bindNowPlayingInfo(mediaSession: MediaSessionCompat, serviceScope: CoroutineScope) {
    // Null metadata is skipped, so the session keeps showing the last metadata it received.
    this.onEach { nowPlayingInfo ->
        nowPlayingInfo?.let { mediaSession.setMetadata(it) }
    }.launchIn(serviceScope)
}
