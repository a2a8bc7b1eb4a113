/*
 * Previews the vertical messages screen with sample sections, the blank empty slot, and no-op back
 * and add-people handlers.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.runtime.Composable

internal val conversationVerticalMessagesScreenPreview: @Composable () -> Unit = {
    ConversationVerticalMessagesScreen(
        sections = ConversationPreviewData.sampleSections,
        emptySlot = conversationVerticalMessagesEmptySlot,
        onBackClick = { },
        onAddPeopleClick = { },
    )
}
