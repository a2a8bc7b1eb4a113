/*
 * Contract for a scrollable banner that reports its height, visibility and show/hide transitions.
 */
package co.prisator.marcopolo.ui.screens.home.plus

interface BannerView {
    fun getScrollHeight(): Int

    fun willShow()

    fun didHide()

    var isVisible: Boolean
}
