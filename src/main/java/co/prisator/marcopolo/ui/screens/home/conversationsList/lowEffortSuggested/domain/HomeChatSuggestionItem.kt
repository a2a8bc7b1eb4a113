/*
 * Plain value holder for a chat suggestion, free of Room annotations; only xid may be null.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.lowEffortSuggested.domain

import co.prisator.datalayer.conversation.ImageUrl
import java.time.Instant

data class HomeChatSuggestionItem(
    val xid: String?,
    val userId: Long,
    val name: String,
    val imageUrl: ImageUrl,
    val lastSeenAt: Instant,
    val isActiveDateHidden: Boolean,
)
