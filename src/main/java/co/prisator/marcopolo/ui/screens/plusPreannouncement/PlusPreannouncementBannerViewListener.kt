/*
 * Callbacks that report when a banner view has become shown or hidden.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

interface PlusPreannouncementBannerViewListener {
    fun plusPreannouncementBannerViewDidShow()
    fun plusPreannouncementBannerViewDidHide()
}
