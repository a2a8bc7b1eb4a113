/*
 * Callback for a tapped broadcast link, given the link's URL text.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

interface BroadcastRequestLinkIntf {
    fun onBroadcastLinkClicked(urlString: String)
}
