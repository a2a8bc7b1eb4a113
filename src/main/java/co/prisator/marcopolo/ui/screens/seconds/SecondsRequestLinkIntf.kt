/*
 * Callback for a clicked seconds link, given the sender's id.
 */
package co.prisator.marcopolo.ui.screens.seconds

interface SecondsRequestLinkIntf {
    fun onSecondsLinkClicked(senderId: String)
}
