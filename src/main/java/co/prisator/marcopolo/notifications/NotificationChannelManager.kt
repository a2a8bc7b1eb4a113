/*
 * Registers the app's notification channels with the system and reads their state back.
 * createChannels deletes two old channel ids, builds the current set with
 * NotificationChannelBuilder and registers them all in one batch call. Two of these channels are
 * added only when shouldShowSecondUi returns true. checkForChannelChanges compares enabled and
 * disabled lists saved in Preferences with the live channel state and reports each change to
 * NotificationsAnalytics. It then saves the new lists, so each call compares against the snapshot
 * left by the previous call. The query helpers look channels up through NotificationManager, and
 * each one treats a missing channel as its own fallback case.
 */
package co.prisator.marcopolo.notifications

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.push.NotificationsAnalytics
import co.prisator.marcopolo.utils.Preferences

@RequiresApi(VERSION_CODES.O)
fun createChannels(context: Context) {

  val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

  // The "chats" group holds the Chats, Groups and MissedMessages channels.
  val pinnedGroup = NotificationChannelGroup("chats", "New Messages")
  notificationManager.createNotificationChannelGroup(pinnedGroup)

  val channels = mutableListOf<NotificationChannel>()

  // Remove deprecated channels.
  notificationManager.deleteNotificationChannel(NotificationChannelId.ChatsDeprecated.id)
  // The deletions run on every call, before any channel is created.
  notificationManager.deleteNotificationChannel(NotificationChannelId.GroupsDeprecated.id)

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.Chats, R.string.notifications_channel_chats, NotificationManager.IMPORTANCE_HIGH)
      .setDescription(R.string.sftr_notifications_channel_chats_description)
      .setGroup(pinnedGroup)
      .enableLights(Color.RED)
      .updatesAppBadgeCount()
      .enableCustomVibrationAndSound()
      .build())

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.Groups, R.string.notifications_channel_groups, NotificationManager.IMPORTANCE_HIGH)
      .setDescription(R.string.notifications_channel_groups_description)
      .setGroup(pinnedGroup)
      .enableLights(Color.RED)
      .updatesAppBadgeCount()
      .enableCustomVibrationAndSound()
      .build())

  // With IMPORTANCE_DEFAULT, disableSound takes its silent-clip branch, so this channel plays the
  // silence resource and does not vibrate.
  channels.add(NotificationChannelBuilder(context, NotificationChannelId.MissedMessages, R.string.notifications_channel_missed_messages, NotificationManager.IMPORTANCE_DEFAULT)
      .setDescription(R.string.sftr_notifications_channel_missed_messages_description)
      .setGroup(pinnedGroup)
      .disableSound()
      .build())

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.Reminders, R.string.notifications_channel_reminders, NotificationManager.IMPORTANCE_LOW)
      .setDescription(R.string.notifications_channel_reminders_description)
      .build())

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.ContactUpdates, R.string.notifications_channel_contact_updates, NotificationManager.IMPORTANCE_DEFAULT)
      .setDescription(R.string.notifications_channel_contact_updates_description)
      .build())

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.Social, R.string.notifications_channel_social, NotificationManager.IMPORTANCE_DEFAULT)
      .setDescription(R.string.sftr_notifications_channel_social_description)
      .build())

  // If either reference is null, a NullPointerException is thrown here, before
  // createNotificationChannels runs, so no channel from this call gets registered.
  val secondsDataLayerIntf = ApplicationIntf.getSecondsDataLayer()!!
  val secondOpsIntf = secondsDataLayerIntf.secondOps!!
  // When this is false, the two channels are skipped, but channels with these ids left from an
  // earlier call are not deleted here.
  if (secondOpsIntf.shouldShowSecondUi()) {
    channels.add(
        NotificationChannelBuilder(
            context,
            NotificationChannelId.LowPrioritySeconds,
            R.string.notifications_channel_seconds,
            NotificationManager.IMPORTANCE_LOW
        )
            .setDescription(R.string.notifications_channel_seconds_description)
            .build()
    )
    channels.add(
        NotificationChannelBuilder(
            context,
            NotificationChannelId.DefaultPrioritySeconds,
            R.string.notifications_channel_default_priority_seconds,
            NotificationManager.IMPORTANCE_DEFAULT
        )
            .setDescription(R.string.notifications_channel_default_priority_seconds_description)
            .build()
    )
  }

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.VideoReactions, R.string.notifications_channel_video_reactions, NotificationManager.IMPORTANCE_HIGH)
      .setDescription(R.string.notifications_channel_video_reactions_description)
      .build())

  // This channel has no description. It is also left out of the enabled and disabled lists below.
  channels.add(NotificationChannelBuilder(context, NotificationChannelId.Uncategorized, R.string.notifications_channel_uncategorized, NotificationManager.IMPORTANCE_LOW)
      .build())

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.InApp, R.string.notifications_channel_in_app, NotificationManager.IMPORTANCE_HIGH)
      .setDescription(R.string.notifications_channel_in_app_description)
      .build())

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.Birthdays, R.string.notifications_channel_birthdays, NotificationManager.IMPORTANCE_LOW)
      .setDescription(R.string.notifications_channel_birthdays_description)
      .build())

  channels.add(NotificationChannelBuilder(context, NotificationChannelId.BackgroundAudio, R.string.notifications_channel_background_audio, NotificationManager.IMPORTANCE_DEFAULT)
      .setDescription(R.string.notifications_channel_background_audio_description)
      .build())

  // For a channel that already exists, Android updates only its name, description and, in limited
  // cases, a lower importance. Changes to lights, sound or vibration above only reach fresh
  // installs or new channel ids.
  notificationManager.createNotificationChannels(channels)
}

@RequiresApi(VERSION_CODES.O)
fun checkForChannelChanges(context: Context) {
  // On the first run both stored lists are null. The "?.contains(it) == true" checks then treat
  // nothing as a transition. The cast assumes getObject returns what setObject stored below.
  @Suppress("UNCHECKED_CAST")
  val oldEnabledNotificationChannels = Preferences.getInstance().getObject("ENABLED_NOTIFICATION_CHANNELS") as List<NotificationChannelId>?

  @Suppress("UNCHECKED_CAST")
  val oldDisabledNotificationChannels = Preferences.getInstance().getObject("DISABLED_NOTIFICATION_CHANNELS") as List<NotificationChannelId>?

  // Find current user channel enablement
  val enabledNotificationChannels = getEnabledNotificationChannels(context)
  val disabledNotificationChannels = getDisabledNotificationChannels(context)

  // Handle analytics for changes
  NotificationChannelId.values().forEach {
    // Handle channels that have recently been disabled.
    if (oldEnabledNotificationChannels?.contains(it) == true && disabledNotificationChannels.contains(it)) {
      NotificationsAnalytics.instance.channelDisabled(it.name)
    } else {

      // Handle channels that have recently been enabled.
      if (oldDisabledNotificationChannels?.contains(it) == true && enabledNotificationChannels.contains(it)) {
        NotificationsAnalytics.instance.channelEnabled(it.name)
      }
    }
  }

  // Update stored user channel enablement
  Preferences.getInstance().setObject("ENABLED_NOTIFICATION_CHANNELS", enabledNotificationChannels)
  Preferences.getInstance().setObject("DISABLED_NOTIFICATION_CHANNELS", disabledNotificationChannels)
}

/**
 * Returns the enum constant names, not the system channel id strings.
 */
fun getChannelNames(channels: List<NotificationChannelId>): List<String> {
  return channels.map { it.name }
}

@RequiresApi(VERSION_CODES.O)
fun getEnabledNotificationChannels(context: Context): List<NotificationChannelId> {
    // Makes one system lookup per enum value on each call.
    return NotificationChannelId.values()
        .filter { it != NotificationChannelId.Uncategorized && getNotificationChannelState(context, it.id) == ChannelState.Enabled }
}


@RequiresApi(VERSION_CODES.O)
fun getDisabledNotificationChannels(context: Context): List<NotificationChannelId> {
  return NotificationChannelId.values()
      .filter { it != NotificationChannelId.Uncategorized && getNotificationChannelState(context, it.id) == ChannelState.Disabled }
}

@RequiresApi(VERSION_CODES.O)
fun isNotificationChannelEnabled(context: Context, channelId: String): Boolean {
  // A channel that is not registered counts as not enabled.
  return getNotificationChannelState(context, channelId) == ChannelState.Enabled
}

@RequiresApi(VERSION_CODES.O)
fun getNotificationChannelState(context: Context, channelId: String): ChannelState {
  val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  val existingChannel = notificationManager.getNotificationChannel(channelId)
  return existingChannel?.let {
    // Any importance other than NONE counts as Enabled, including MIN and LOW. Blocking a channel
    // in system settings sets its importance to NONE.
    if (it.importance != NotificationManager.IMPORTANCE_NONE) {
      ChannelState.Enabled
    } else {
      ChannelState.Disabled
    }
  } ?: ChannelState.NotRegistered

}

@RequiresApi(VERSION_CODES.O)
fun getImportanceForChannel(context: Context, channelId: String): Int {
  val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  val existingChannel = notificationManager.getNotificationChannel(channelId)
  // A missing channel reports IMPORTANCE_NONE, the same value as a blocked one, so callers cannot
  // tell the two apart.
  return existingChannel?.importance ?: NotificationManager.IMPORTANCE_NONE
}

@RequiresApi(VERSION_CODES.O)
fun getSoundForChannel(context: Context, channelId: String): Uri? {
  val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  val existingChannel = notificationManager.getNotificationChannel(channelId)
  // Null both when the channel does not exist and when it exists but has no sound.
  return existingChannel?.sound
}
