/*
 * Lists the user properties implementers expose, with iconID as the only mutable one.
 */
package co.prisator.datalayer.user

interface SecondsUserIntf {
    var iconID: String?
    val phoneSafeGetter: String?
    val primaryKey: Int
    val secondsAlbumDisplayName: String
}
