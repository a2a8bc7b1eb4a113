/*
 * Contract for video notification data: two nullable thumbnail URLs and a nullable transcript.
 */
package co.prisator.datalayer.notifications.data

interface VideoNotificationInfo {
    val thumbURL: String?
    val remoteThumbURL: String?
    val transcript: String?
}
