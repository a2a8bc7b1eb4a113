/*
 * Holds a thumbnail URL and an animated one, both nullable.
 */
package co.prisator.datalayer.video.domain

data class VideoThumbUrls(
    val thumbUrl: String?,
    val animatedThumbUrl: String?
)
