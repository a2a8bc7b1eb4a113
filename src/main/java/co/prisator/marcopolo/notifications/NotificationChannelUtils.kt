/*
 * Builds and registers the app's Android notification channels, and reads back whether each one is
 * enabled. makeNotificationChannel turns an enum id plus optional settings into an unregistered
 * NotificationChannel. createChannels and createTranscriptChannel pass those to
 * NotificationManager. getNotificationChannelState maps a registered channel's importance to
 * NotificationChannelState, and the enabled and disabled list helpers filter on that result. A
 * channel must be created before the state helpers can report anything other than NotRegistered
 * for it.
 */
package co.prisator.marcopolo.notifications

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.app.NotificationManager.IMPORTANCE_LOW
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.notifications.NotificationChannelId.*
import co.prisator.marcopolo.utils.SecondsFeatures

/**
 * Returns a channel object without registering it, and each null or false optional leaves the
 * platform default in place. If both sound flags are true, the disable block runs last and wins,
 * so a HIGH channel ends up with vibration off and the silence sound.
 */
private fun makeNotificationChannel(
    context: Context,
    id: NotificationChannelId,
    @StringRes name: Int,
    importance: Int,
    @StringRes description: Int? = null,
    @ColorInt lightColor: Int? = null,
    showBadge: Boolean? = null,
    group: NotificationChannelGroup? = null,
    useCustomVibrationsAndSound: Boolean = false,
    disableVibrationsAndSound: Boolean = false
): NotificationChannel {
    // The name string is resolved here, so the registered label follows the locale in effect when
    // the channel is created.
    val channel = NotificationChannel(id.id, context.getString(name), importance)

    if (description != null) {
        channel.description = context.getString(description)
    }
    // Lights are switched on only when a color is given.
    if (lightColor != null) {
        channel.enableLights(true)
        channel.lightColor = lightColor
    }
    if (showBadge != null) {
        channel.setShowBadge(showBadge)
    }
    // Only the group's id is stored on the channel, which is why createChannels registers the
    // group before any channel that points at it.
    if (group != null) {
        channel.group = group.id
    }
    // The custom sound plays the raw happy_5 resource, addressed by an android.resource URI built
    // from the package name, together with the vibration pattern shared with NotificationBuilder.
    if (useCustomVibrationsAndSound) {
        channel.enableVibration(true)
        channel.vibrationPattern = NotificationBuilder.VIBRATION_DURATION_PATTERN_MS
        channel.setSound(
            Uri.parse("android.resource://${context.packageName}/raw/happy_5"),
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
    }
    // This runs after the custom block, so it overrides it when both flags are set.
    if (disableVibrationsAndSound) {
        channel.enableVibration(false)
        // Only channels at DEFAULT importance or above play a sound, so only they need the silence
        // resource in place of the default tone. For example, MissedMessages at DEFAULT gets it,
        // while a LOW channel is left as it is.
        if (channel.importance >= NotificationManager.IMPORTANCE_DEFAULT) {
            channel.setSound(
                Uri.parse("android.resource://${context.packageName}/raw/silence"),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
        }
    }
    return channel
}

/**
 * Creates the app's notification channels and the chats channel group, and deletes the
 * deprecated chat channels.
 */
@RequiresApi(Build.VERSION_CODES.O)
@SuppressLint("NewApi")
internal fun createChannels(
    context: Context,
    notificationManager: NotificationManager
) {
    // The one-element group array exists so groups[0] can be handed to the chat channels, and
    // channels ends up as the MutableList that the let block returns.
    val channels = arrayOf(
        NotificationChannelGroup("chats", "New Messages")
    ).onEach {
        notificationManager.createNotificationChannelGroup(it)
        // Removes the deprecated chat and group channel ids; with one group in the array this runs
        // exactly once.
        notificationManager.deleteNotificationChannel(ChatsDeprecated.id)
        notificationManager.deleteNotificationChannel(GroupsDeprecated.id)
    }.let { groups ->

        /**
         * Here's where we define the [NotificationChannel]s using [makeNotificationChannel].
         */
        val baseChannels = arrayOf(
            makeNotificationChannel(
                context = context,
                id = Chats,
                name = R.string.notifications_channel_chats,
                importance = IMPORTANCE_HIGH,
                description = R.string.sftr_notifications_channel_chats_description,
                lightColor = Color.RED,
                showBadge = true,
                group = groups[0],
                useCustomVibrationsAndSound = true
            ),
            makeNotificationChannel(
                context = context,
                id = Groups,
                name = R.string.notifications_channel_groups,
                importance = IMPORTANCE_HIGH,
                description = R.string.notifications_channel_groups_description,
                lightColor = Color.RED,
                showBadge = true,
                group = groups[0],
                useCustomVibrationsAndSound = true
            ),
            makeNotificationChannel(
                context = context,
                id = MissedMessages,
                name = R.string.notifications_channel_missed_messages,
                importance = IMPORTANCE_DEFAULT,
                description = R.string.sftr_notifications_channel_missed_messages_description,
                group = groups[0],
                disableVibrationsAndSound = true
            ),
            makeNotificationChannel(
                context = context,
                id = Reminders,
                name = R.string.notifications_channel_reminders,
                importance = IMPORTANCE_LOW,
                description = R.string.notifications_channel_reminders_description
            ),
            makeNotificationChannel(
                context = context,
                id = ContactUpdates,
                name = R.string.notifications_channel_contact_updates,
                importance = IMPORTANCE_DEFAULT,
                description = R.string.notifications_channel_contact_updates_description
            ),
            makeNotificationChannel(
                context = context,
                id = Social,
                name = R.string.notifications_channel_social,
                importance = IMPORTANCE_DEFAULT,
                description = R.string.sftr_notifications_channel_social_description
            )
        )

        // The list is assembled in order: six base channels, then the two Seconds channels only
        // when SecondsFeatures.shouldHaveSeconds is true, then six more, giving 14 channels or 12.
        baseChannels.toMutableList().apply {
            // When the flag is false the Seconds channels are not created, but any left on the
            // device from an earlier call stay, because nothing here deletes them.
            if (SecondsFeatures.shouldHaveSeconds) {
                addAll(
                    listOf(
                        makeNotificationChannel(
                            context = context,
                            id = LowPrioritySeconds,
                            name = R.string.notifications_channel_seconds,
                            importance = IMPORTANCE_LOW,
                            description = R.string.notifications_channel_seconds_description
                        ),
                        makeNotificationChannel(
                            context = context,
                            id = DefaultPrioritySeconds,
                            name = R.string.notifications_channel_default_priority_seconds,
                            importance = IMPORTANCE_DEFAULT,
                            description = R.string.notifications_channel_default_priority_seconds_description,
                        )
                    )
                )
            }
        }.apply {
            // TranscribedMessages is not part of this list; createTranscriptChannel registers it
            // on its own.
            addAll(
                listOf(
                    makeNotificationChannel(
                        context = context,
                        id = VideoReactions,
                        name = R.string.notifications_channel_video_reactions,
                        importance = IMPORTANCE_HIGH,
                        description = R.string.notifications_channel_video_reactions_description
                    ),
                    makeNotificationChannel(
                        context = context,
                        id = Uncategorized,
                        name = R.string.notifications_channel_uncategorized,
                        importance = IMPORTANCE_LOW
                    ),
                    makeNotificationChannel(
                        context = context,
                        id = InApp,
                        name = R.string.notifications_channel_in_app,
                        importance = IMPORTANCE_HIGH,
                        description = R.string.notifications_channel_in_app_description
                    ),
                    makeNotificationChannel(
                        context = context,
                        id = Birthdays,
                        name = R.string.notifications_channel_birthdays,
                        importance = IMPORTANCE_LOW,
                        description = R.string.notifications_channel_birthdays_description
                    ),
                    makeNotificationChannel(
                        context = context,
                        id = BackgroundAudio,
                        name = R.string.notifications_channel_background_audio,
                        importance = IMPORTANCE_DEFAULT,
                        description = R.string.notifications_channel_background_audio_description
                    ),
                    makeNotificationChannel(
                        context = context,
                        id = Promotions,
                        name = R.string.notifications_channel_promotions,
                        importance = IMPORTANCE_HIGH,
                        description = R.string.notifications_channel_promotions_description
                    ),
                )
            )
        }
    }

    // A single batched call registers every channel. For ids that already exist on the device, the
    // system keeps the sound, vibration and importance they were first created with, so changing
    // those values here does not reach existing installs.
    notificationManager.let { manager ->
        manager.createNotificationChannels(channels)
    }
}

/**
 * Registers only the TranscribedMessages channel, at LOW importance, separately from
 * createChannels.
 */
@RequiresApi(Build.VERSION_CODES.O)
@SuppressLint("NewApi")
internal fun createTranscriptChannel(context: Context) {
    // If the system service is unavailable, the nullable cast yields null and the channel is
    // skipped without an error.
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    val channel = makeNotificationChannel(
        context = context,
        id = NotificationChannelId.TranscribedMessages,
        name = R.string.notifications_channel_transcribed_messages,
        importance = IMPORTANCE_LOW,
        description = R.string.notifications_channel_transcribed_messages_description
    )
    notificationManager?.createNotificationChannel(channel)
}

/**
 * Classifies a channel by its current importance, which reflects what the user has chosen in
 * system settings.
 */
@RequiresApi(Build.VERSION_CODES.O)
@SuppressLint("NewApi")
internal fun getNotificationChannelState(manager: NotificationManager, channelId: String): NotificationChannelState =
    when (manager.getNotificationChannel(channelId)?.importance) {
        // getNotificationChannel returns null for an id that was never created or has been
        // deleted, for example ChatsDeprecated after createChannels has run.
        null -> NotificationChannelState.NotRegistered
        // IMPORTANCE_NONE means the channel is blocked; every other level, LOW and MIN included,
        // counts as Enabled.
        NotificationManager.IMPORTANCE_NONE -> NotificationChannelState.Disabled
        else -> NotificationChannelState.Enabled
    }

/**
 * Checks every enum entry except Uncategorized, deprecated ones included. Those deleted by
 * createChannels come back NotRegistered, so they appear in neither this list nor the disabled
 * one.
 */
@SuppressLint("NewApi")
internal fun getEnabledNotificationChannels(manager: NotificationManager): List<NotificationChannelId> =
    NotificationChannelId.values()
        .filter { NotificationChannelId.Uncategorized != it }
        .filter { getNotificationChannelState(manager, it.id) == NotificationChannelState.Enabled }

/**
 * Lists the channels the user has blocked, skipping Uncategorized just as the enabled list does.
 */
@SuppressLint("NewApi")
internal fun getDisabledNotificationChannels(manager: NotificationManager): List<NotificationChannelId> =
    NotificationChannelId.values()
        .filter { NotificationChannelId.Uncategorized != it }
        .filter { getNotificationChannelState(manager, it.id) == NotificationChannelState.Disabled }
