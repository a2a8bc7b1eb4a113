/*
 * Turns a NotificationContent into a posted Android notification under a caller-chosen id. notify
 * fills a NotificationCompat builder from the content, adds the person, large icon and big-text
 * style only when each is non-null, then posts the result through the system NotificationManager.
 * The same id serves as the notification id and as the request code of both pending intents.
 * Posting again with that id replaces the shown notification and, through FLAG_UPDATE_CURRENT,
 * refreshes the extras of its pending intents.
 */
package co.prisator.marcopolo.notifications.v2

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat
import androidx.core.app.Person

import co.prisator.marcopolo.services.DeletedNotificationReceiver
import co.prisator.marcopolo.utils.getColor

class AppMarcoPoloNotificationBuilder(private val application: Application) : MarcoPoloNotificationBuilder {

    private val notificationManager = application.getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    override fun notify(id: Int, content: NotificationContent) {
        // Dismissing the notification broadcasts to DeletedNotificationReceiver with the content's
        // delete extras plus NOTIFICATION_ID. Because putExtra runs after putExtras, this id
        // overrides any NOTIFICATION_ID key already in onDeleteExtras.
        val intent = Intent(application, DeletedNotificationReceiver::class.java)
            .putExtras(content.onDeleteExtras)
            .putExtra("NOTIFICATION_ID", id)

        val builder = NotificationCompat.Builder(application, content.channelId.id)
            .setSmallIcon(content.smallIcon)
            .setColor(getColor(content.color))
            .setContentTitle(content.title)
            .setContentText(content.text)
            .setDefaults(content.defaults)
            .setWhen(content.creationTime)
            .setAutoCancel(content.autoCancel)
            .setContentIntent(application.getActivityPendingIntent(id, content.launchIntent))
            .setDeleteIntent(application.getBroadcastPendingIntent(id, intent))

        setPersonUri(builder, content.personUri)
        setLargeIconBitmap(builder, content.largeIcon)
        setBigText(builder, content.bigText)

        val notification = builder.build()

        notificationManager.notify(id, notification)
    }

    /**
     * Each of these optional setters leaves the builder untouched when given null.
     */
    private fun setPersonUri(builder: NotificationCompat.Builder, personUri: String?) {
        personUri?.let { uri ->
            builder.addPerson(Person.Builder().setUri(uri).build())
        }
    }

    private fun setLargeIconBitmap(builder: NotificationCompat.Builder, icon: Bitmap?) {
        icon?.let { image ->
            builder.setLargeIcon(image)
        }
    }

    private fun setBigText(builder: NotificationCompat.Builder, text: String?) {
        text?.let { rawText ->
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(rawText))
        }
    }

    /**
     * FLAG_IMMUTABLE stops the receiving side from altering the intent. With FLAG_UPDATE_CURRENT,
     * an existing pending intent with the same request code and matching intent keeps its identity
     * but takes the new extras.
     */
    private fun Context.getBroadcastPendingIntent(requestCode: Int, intent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun Context.getActivityPendingIntent(requestCode: Int, intent: Intent): PendingIntent {
        return PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
