/*
 * Contract for a view exposing scroll height and visibility, with show/hide callbacks.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

interface PlusAnnouncementViewIntf {
    val scrollHeight: Int
    val isVisible: Boolean
    fun willShow()
    fun didHide()
}
