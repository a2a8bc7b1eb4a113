/*
 * Names the four kinds of cell on the share link detail screen.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

enum class ShareLinkDetailItemType {
    LINK,
    SHARE_LINK,
    COPY_LINK,
    DEACTIVATE_LINK,
}
