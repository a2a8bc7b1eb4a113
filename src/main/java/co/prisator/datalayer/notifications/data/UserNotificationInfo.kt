/*
 * Contract for notification data carrying an optional device contact ID and phone.
 */
package co.prisator.datalayer.notifications.data

interface UserNotificationInfo {
    val deviceContactID: String?

    val phone: String?
}
