/*
 * Receives deactivation progress: start first, then success or error.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

interface ShareLinkDetailViewModelDelegate {
    fun onDeactivateLinkStart()
    fun onDeactivateLinkSuccess()
    fun onDeactivateLinkError()
}
