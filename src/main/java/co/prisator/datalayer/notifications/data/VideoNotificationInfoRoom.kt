/*
 * Data-class implementation of VideoNotificationInfo, giving value equality and copy().
 */
package co.prisator.datalayer.notifications.data

data class VideoNotificationInfoRoom(
    override val thumbURL: String?,
    override val remoteThumbURL: String?,
    override val transcript: String?
) : VideoNotificationInfo
