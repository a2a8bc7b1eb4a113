/*
 * Presents one broadcast interaction to a list cell as a set of flows, all derived from a state
 * flow seeded with the constructor's interaction and never written again here. Each property is
 * built lazily on first read, and most end in distinctUntilChanged so collectors see only changes.
 * The sender comes from a query per interaction and feeds both the message and the join-only
 * inviter lookup, which in turn supplies the subtitle.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.rx.asFlow
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteractionUser
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class BroadcastInteractionCellInteractionViewModel(
    val broadcastInteraction: BroadcastInteraction,
    internal val resourceProvider: ResourceProviderIntf,
) : BroadcastInteractionCellViewModel {
    /**
     * Computed once from the constructor's interaction, so it stays fixed for the life of this
     * object.
     */
    override val stableID: Long = broadcastInteraction.getStableID()

    private val _broadcastInteraction = MutableStateFlow(broadcastInteraction)

    override val sender: Flow<User?> by lazy {
        // flatMapLatest cancels the previous sender query whenever a new interaction is emitted.
        _broadcastInteraction
            .flatMapLatest { interaction -> BroadcastInteractionUser.queryFirstSender(interaction).asFlow() }
            .distinctUntilChanged()
    }
    override val senderPlaceholder = MutableStateFlow(null)

    override val videoResponse: Flow<VideoResponse?> by lazy {
        _broadcastInteraction.map { it.videoResponse }.distinctUntilChanged()
    }
    override val video: Flow<Video?> by lazy {
        videoResponse.map { it?.video }.distinctUntilChanged()
    }
    override val videoPlaceholder: MutableStateFlow<Int> = MutableStateFlow(R.drawable.ic_beachball_placeholder)
    override val videoVisible: Flow<Boolean> by lazy {
        video.map { it != null }.distinctUntilChanged()
    }
    override val videoThumbReady: Flow<Boolean> by lazy {
        // mapNotNull drops null videos, so this emits nothing until a video exists, and
        // isLocalThumbReady is read once per emitted video.
        video
            .mapNotNull { it }
            .flatMapLatest { video -> flowOf(video.isLocalThumbReady) }
            .distinctUntilChanged()
    }

    override val message: Flow<String?> by lazy {
        // Emits only after both the interaction and the sender flow have produced a value.
        combine(_broadcastInteraction, sender, BroadcastInteractionCellInteractionViewModelMessageLambda(this))
            .distinctUntilChanged()
    }

    // Only join interactions look up who invited the sender into the conversation
    internal val _invitedBy: Flow<User?> by lazy {
        // Yields an inner flow, or null when a join interaction lacks a conversation or sender;
        // mapNotNull then drops that null, so flatMapLatest keeps collecting the previous inner
        // flow. Non-join interactions yield flowOf(null), which resets invitedBy to null.
        combine(_broadcastInteraction, sender) { interaction, sender ->
            if (isInvitedByNeededForInteraction(interaction)) {
                val conversation = interaction.conversation
                if (conversation != null && sender != null) {
                    ConversationUser.query(conversation, sender).asFlow()
                } else {
                    null
                }
            } else {
                flowOf(null)
            }
        }
            .mapNotNull { it }
            .flatMapLatest { it }
            .map { it?.invitedBy }
            .distinctUntilChanged()
    }

    override val subtitle: Flow<String?> by lazy {
        // Non-join interactions emit null, so subtitleVisible is false; for a join with no inviter
        // fullName also emits null.
        _broadcastInteraction.flatMapLatest { interaction ->
            if (isInvitedByNeededForInteraction(interaction)) {
                _invitedBy.map { invitedBy -> invitedBy?.fullName }
            } else {
                flowOf(null)
            }
        }
    }

    override val subtitleVisible: Flow<Boolean> by lazy {
        subtitle.map { !it.isNullOrEmpty() }.distinctUntilChanged()
    }

    override val emojis: Flow<String?> by lazy {
        _broadcastInteraction.map { it.emojis }.distinctUntilChanged()
    }
    override val emojisVisible: Flow<Boolean> by lazy {
        emojis.map { !it.isNullOrEmpty() }.distinctUntilChanged()
    }

    override val unwatched: Flow<Boolean> by lazy {
        // A missing video response counts as watched, emitting false.
        videoResponse.map { it?.unwatched ?: false }.distinctUntilChanged()
    }

    override val dateTime: Flow<String?> by lazy {
        _broadcastInteraction.map { it.formattedDateTime }.distinctUntilChanged()
    }
    override val dateTimeVisible: Flow<Boolean> by lazy {
        // A null or empty date hides the row, like subtitle and emojis.
        _broadcastInteraction.map { !it.formattedDateTime.isNullOrEmpty() }.distinctUntilChanged()
    }

    internal fun isInvitedByNeededForInteraction(interaction: BroadcastInteraction): Boolean {
        // Only the JOIN type returns true, so every other interaction type skips the
        // conversation-user query.
        return interaction.interactionType == BroadcastInteraction.InteractionType.JOIN
    }
}
