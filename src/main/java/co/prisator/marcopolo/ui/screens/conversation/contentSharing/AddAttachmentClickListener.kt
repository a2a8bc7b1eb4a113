/*
 * Single-method interface, so a Kotlin lambda can implement it directly.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing

fun interface AddAttachmentClickListener {
    fun onAddAttachmentClicked()
}
