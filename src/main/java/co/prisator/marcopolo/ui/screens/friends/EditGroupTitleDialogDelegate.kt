/*
 * Callback that EditGroupTitleDialog invokes when its confirm button is tapped.
 */
package co.prisator.marcopolo.ui.screens.friends

interface EditGroupTitleDialogDelegate {
    fun onSave()
}
