/*
 * Callbacks for taps on the broadcast header's photo and title.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

interface BroadcastInfoHeaderDelegate {
    fun onEditPhotoClicked()
    fun onEditTitleClicked()
}
