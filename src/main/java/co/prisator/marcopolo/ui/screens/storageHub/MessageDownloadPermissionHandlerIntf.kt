/*
 * Callback that runs once permission handling allows a download.
 */
package co.prisator.marcopolo.ui.screens.storageHub

fun interface MessageDownloadPermissionHandlerIntf {
    fun startDownloading()
}
