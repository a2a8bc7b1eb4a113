/*
 * Holds the observable display state for one conversation row. The controller writes these
 * properties and the cell binds each one to a view. Most start as null, which the cell treats as
 * hide or leave unchanged. The progress and the private-message badge flag start with non-null
 * defaults.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversation.ConversationOpenContext

@Suppress("unused")
class ConversationsListCellViewModel {

    val title = Property<String?>(null)
    val subtitle = Property<String?>(null)
    val subtitleColor = Property<Int?>(null)
    val status = Property<String?>(null)
    val statusColor = Property<Int?>(null)
    val isMuted = Property<Boolean?>(null)
    val isBlocked = Property<Boolean?>(null)
    val badgeText = Property<String?>(null)
    val badgeBackgroundColor = Property<Int?>(null)
    val conversation = Property<Conversation?>(null, true)
    val iconId = Property<String?>(null)
    val broadcastCreationStep = Property<String?>(null)
    /**
     * Non-null with a default of 0, because the cell assigns it straight to a progress bar.
     */
    val broadcastCreationStepProgress = Property<Int>(0)
    val broadcastUnseenPrivateMessageBadgeVisible = Property<Boolean>(false)
    /**
     * A plain field, not an observable Property. The cell reads it only when the row is tapped and
     * uses a home-chats context when it is null.
     */
    var openContext: ConversationOpenContext? = null
}
