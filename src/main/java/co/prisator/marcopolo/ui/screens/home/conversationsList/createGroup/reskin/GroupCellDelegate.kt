/*
 * Callback the create-group cell invokes when the user taps it.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createGroup.reskin

interface GroupCellDelegate {
    fun onCreateGroupClicked()
}
