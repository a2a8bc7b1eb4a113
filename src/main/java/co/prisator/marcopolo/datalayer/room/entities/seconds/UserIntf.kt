/*
 * Implemented by user models; seconds helpers branch on User and UserRoom to read fields absent
 * here.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

interface UserIntf {
    val primaryKey: Int
    val secondsAlbumDisplayName: String
    var iconID: String?
    val iconURL: String?
    val phoneSafeGetter: String?
    fun iconUrl(fallbackToAddressBookImage : Boolean = true): String?
}
