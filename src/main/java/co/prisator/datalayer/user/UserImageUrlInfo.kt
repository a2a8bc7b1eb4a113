/*
 * Supplies the fields UserImageUrlBuilder uses to choose between an icon URL and a photo URI.
 */
package co.prisator.datalayer.user

interface UserImageUrlInfo {
    val userId: Long
    val iconId: String?
    val photoURI: String?
}
