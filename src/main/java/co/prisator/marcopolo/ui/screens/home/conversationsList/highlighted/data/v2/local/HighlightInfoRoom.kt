/*
 * Slim projection of a highlight row, returned per conversation by the DAO's join query.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local

import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2.HighlightSubStatusType

data class HighlightInfoRoom(
    val highlightId: Int,
    val conversationXid: String,
    val reason: HighlightSubStatusType,
)
