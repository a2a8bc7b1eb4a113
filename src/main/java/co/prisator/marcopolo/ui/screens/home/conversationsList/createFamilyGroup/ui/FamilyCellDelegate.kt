/*
 * Callback contract for a cell that asks its owner to show the family preview.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui

interface FamilyCellDelegate {
    fun onShowFamilyPreviewClicked()
}
