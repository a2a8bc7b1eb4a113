/*
 * Declares the user properties that implementers expose, with only the icon ID writable.
 */
package co.prisator.datalayer.user

interface UserIntf {
    val primaryKey: Int
    val phoneSafeGetter: String?
    val secondsAlbumDisplayName: String

    var iconID: String?
}
