/*
 * Posts notification content under an id, implemented by AppMarcoPoloNotificationBuilder.
 */
package co.prisator.marcopolo.notifications.v2

interface MarcoPoloNotificationBuilder {
    fun notify(id: Int, content: NotificationContent)
}
