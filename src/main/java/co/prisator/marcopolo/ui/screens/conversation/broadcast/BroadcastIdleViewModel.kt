/*
 * Decides which end-of-playback action card and extra link to show for the entered broadcast, and
 * exposes the last watched message as display state. enterConversation and exitConversation set
 * the broadcast flow. From that flow the current user's membership is derived, and together with
 * an ownership lookup in the user repository it yields a primary action. actionCard and
 * extraAction map that action to card and link models whose taps call the delegate.
 * updateWithLatest feeds the LiveData behind the replay thumbnail and note background, and a
 * stored index read at construction rotates the action among those permitted.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.net.Uri
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.daysAgo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

/**
 * Maps each end action one-to-one to its analytics type; the when is exhaustive, so a new
 * EndAction needs a branch here. Extra links use it to report which card they appeared beside.
 */
fun analyticsTypeForEndAction(endAction: EndAction): BroadcastAnalytics.EndPlaybackActionType {
    return when (endAction) {
        EndAction.INVITE_PARTICIPANTS -> BroadcastAnalytics.EndPlaybackActionType.INVITE
        EndAction.REQUEST_SHARECAST -> BroadcastAnalytics.EndPlaybackActionType.REQUEST
        EndAction.CREATE_SHARECAST -> BroadcastAnalytics.EndPlaybackActionType.CREATE
        EndAction.PARTICIPANT_TOPICS -> BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_TOPICS
        EndAction.PARTICIPANT_SHARE -> BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_SHARE
        EndAction.PARTICIPANT_REASONS -> BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_REASONS
        EndAction.PARTICIPANT_INTERACTIONS -> BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_INTERACTIONS
    }
}

class BroadcastIdleViewModel(
    private val _resourceProvider: ResourceProviderIntf,
    internal var _delegate: BroadcastIdleViewDelegate,
    private val _userRepository: UserRepositoryOrmlite
) : ViewModel() {
    /**
     * Set by enterConversation and cleared by exitConversation; the card builders below
     * dereference it with !!, so they must run only while a conversation is entered.
     */
    var analytics: BroadcastAnalytics? = null

    private var _broadcast = MutableStateFlow<Conversation?>(null)
    private val _lastWatchedMessage = MutableLiveData<Message?>(null)
    private val _broadcastOwner = MutableLiveData<User?>()
    private val _inConversation = MutableStateFlow(false)
    /**
     * Read once when the view model is created, so the rotation position stays fixed for its
     * lifetime; it defaults to 0.
     */
    private val _optionIndex = Preferences.getInstance().getInteger(
        "APP_OPEN_COUNT_MOD_120",
        0
    )

    private val _broadcastCurrentUser by lazy {
        // Emits the conversation user flagged as the current user, or null when there is no
        // conversation or no such member.
        _broadcast.mapLatest{ conversation ->
            conversation?.conversationUsers?.firstOrNull { it.user.isCurrentUser }
        }
    }

    /**
     * Yields null, and so no card and no link, unless both a conversation and the current user's
     * membership are present. distinctUntilChanged drops repeats, so cards and links are rebuilt
     * only when the chosen action changes.
     */
    private val _primaryAction by lazy {
        combine(
            _broadcast,
            _broadcastCurrentUser
        ) { conversation, currentUser ->
            if (conversation == null || currentUser == null) return@combine null

            val isBroadcastOwner = conversation.broadcastViewersCanInvite
            val isCurrentUserBroadcastOwner = _userRepository.getIsCurrentUserBroadcastOwner().first()
            // The repository lookup suspends, so the broadcast may have been cleared in the
            // meantime; returning null then keeps cards from being built after exitConversation
            // has dropped analytics.
            if (_broadcast.value == null) return@combine null
            // True once the current user has been joined for at least DAYS_BEFORE_ROTATION_START,
            // that is 2, days.
            val shouldEducateOwner = currentUser.isJoined && currentUser.joinedAt.daysAgo() >= DAYS_BEFORE_ROTATION_START

            val permittedActions = mutableListOf<EndAction>()

            // INVITE_PARTICIPANTS is added only when broadcastViewersCanInvite is true. Each path
            // through both blocks adds at least one action, so the list is never empty and the
            // final modulo never divides by zero.
            if (isCurrentUserBroadcastOwner == true || shouldEducateOwner) {
                if (isBroadcastOwner) permittedActions.add(EndAction.INVITE_PARTICIPANTS)
                permittedActions.add(EndAction.REQUEST_SHARECAST)
            }

            if (isCurrentUserBroadcastOwner != true) {
                if (shouldEducateOwner) {
                    // Dividing by the final list length makes the education pick advance once per
                    // full pass through the list. Example: with broadcastViewersCanInvite false
                    // the list is [REQUEST_SHARECAST], so the final size is 2. An index of 5 picks
                    // education entry (5 / 2) % 4 = 2, PARTICIPANT_REASONS, and the final pick 5 %
                    // 2 = 1 selects it.
                    permittedActions.add(
                        PARTICIPANT_EDUCATION_ACTIONS
                            [(_optionIndex / (permittedActions.size + 1)) % PARTICIPANT_EDUCATION_ACTIONS.count()]
                    )
                } else {
                    permittedActions.add(EndAction.CREATE_SHARECAST)
                }
            }

            // The stored app open count rotates through the permitted actions
            permittedActions[_optionIndex % permittedActions.size]
        }.distinctUntilChanged()
    }

    val actionCard by lazy {
        _primaryAction.mapLatest{
            when (it) {
                EndAction.INVITE_PARTICIPANTS -> makeInviteCard()
                EndAction.REQUEST_SHARECAST -> makeSuggestCard()
                EndAction.CREATE_SHARECAST -> makeCreateCard()
                EndAction.PARTICIPANT_TOPICS -> makePopularTopicsCard()
                EndAction.PARTICIPANT_SHARE -> makeShareCard()
                EndAction.PARTICIPANT_REASONS -> makeConnectReasonsCard()
                EndAction.PARTICIPANT_INTERACTIONS -> makeInteractionsCard()
                null -> null
            }
        }
    }

    val extraAction by lazy {
        _primaryAction.mapLatest{
            // Create and share cards already lead to broadcast creation, so their link offers a
            // suggestion instead; every other card gets a create link.
            when (it) {
                EndAction.CREATE_SHARECAST,
                EndAction.PARTICIPANT_SHARE
                    -> makeSuggestExtra(it)
                EndAction.INVITE_PARTICIPANTS,
                EndAction.REQUEST_SHARECAST,
                EndAction.PARTICIPANT_TOPICS,
                EndAction.PARTICIPANT_REASONS,
                EndAction.PARTICIPANT_INTERACTIONS
                    -> makeCreateExtra(it)
                null -> null
            }
        }
    }

    val lastWatchedMessage: LiveData<Message?> get() = _lastWatchedMessage

    val broadcastOwner: LiveData<User?> get() = _broadcastOwner

    val lastWatchedMessageThumbUri: LiveData<Uri> by lazy {
        _lastWatchedMessage.map<Message?, Uri> {
            // Falls back to Uri.EMPTY when there is no message or no thumbnail URL, or when the
            // URL does not convert.
            StringUtils.urlToUri(it?.video?.thumbURL) ?: Uri.EMPTY
        }
    }

    // With no last watched message the background resource is 0, which clears the background.
    val lastWatchedNoteBackground: LiveData<Int> by lazy {
        _lastWatchedMessage.map<Message?, Int> {
            it?.getTextBackground()?.backgroundRes ?: 0
        }
    }

    val showNoteBackground by lazy {
        // True only for a message with non-empty text; a null message gives false.
        _lastWatchedMessage.map {
            !it?.getText().isNullOrEmpty()
        }
    }

    val inConversation: Flow<Boolean> get() = _inConversation

    val conversation: Conversation? get() = _broadcast.value

    fun updateWithLatest(message: Message?) {
        updateLastWatchedMessage(message)
    }

    fun enterConversation(conversation: Conversation) {
        // analytics is assigned before the broadcast is published, so the card builders triggered
        // by the new broadcast find it set.
        analytics = BroadcastAnalytics(conversation)
        _inConversation.value = true
        _broadcast.value = conversation
        val owner: User? = conversation.broadcastOwner
        // A conversation without an owner keeps the previously stored owner rather than clearing
        // it.
        if (owner != null) _broadcastOwner.value = owner
    }

    /**
     * Clearing the broadcast makes the primary action null, which empties the card and hides the
     * link; broadcastOwner and the last watched message are kept.
     */
    fun exitConversation() {
        _broadcast.value = null
        analytics = null
        _inConversation.value = false
    }

    fun updatePreviousRoleForCurrentUser(conversation: Conversation) {
        conversation.currentUserPreviousRole = conversation.currentUserRole
        conversation.update()
    }

    private fun updateLastWatchedMessage(latestMessage: Message?) {
        _lastWatchedMessage.value = latestMessage
    }

    /**
     * Builds the title from the owner's first name and from the previous and current roles, each
     * lowercased and then capitalised; for example, COOWNER and VIEWER become Coowner and Viewer.
     * Returns an empty string when there is no previous role or the resource lookup yields null.
     */
    fun getRoleChangeTitle(conversation: Conversation): String {
        val previousRole = conversation.currentUserPreviousRole
        if (previousRole != null) {
            return _resourceProvider.stringResource(
                R.string.broadcast_role_changed_dialog_title,
                (conversation.broadcastOwner?.firstName ?: ""),
                previousRole.name.lowercase().replaceFirstChar { it.uppercase() },
                (conversation.currentUserRole?.name ?: "").lowercase().replaceFirstChar { it.uppercase() }
            ) ?: ""
        }

        return ""
    }

    internal fun makeSuggestCard() =
        BroadcastIdleCard(
            analytics!!,
            BroadcastAnalytics.EndPlaybackActionType.REQUEST,
            R.string.broadcast_suggest_card_title,
            R.string.broadcast_suggest_card_action,
            R.drawable.ic_broadcast_suggest_participant_education_design,
            R.drawable.ic_broadcast,
        ) { _delegate.didRequestABroadcast() }

    internal fun makeInviteCard() = BroadcastIdleCard(
        analytics!!,
        BroadcastAnalytics.EndPlaybackActionType.INVITE,
        R.string.broadcast_invite_card_title,
        R.string.broadcast_invite_card_action,
        R.drawable.ic_broadcast_invite_envelope,
        R.drawable.ic_broadcast
    ) {
        _delegate.didRequestBroadcastInvite()
    }

    internal fun makeCreateCard() =
        BroadcastIdleCard(
            analytics!!,
            BroadcastAnalytics.EndPlaybackActionType.CREATE,
            R.string.broadcast_create_card_title,
            R.string.broadcast_create_card_action,
            R.drawable.ic_broadcast_idea_participant_education_design,
            R.drawable.ic_broadcast
        ) {
            // Sends BROADCAST_END_OF_PLAYBACK as the source, while the share card sends
            // BROADCAST_END_PARTICIPANT_SHARE, so the delegate can tell the two create paths
            // apart.
            _delegate.didRequestBroadcastCreate(SenderSourceOfInteraction.BROADCAST_END_OF_PLAYBACK)
        }

    internal fun makePopularTopicsCard() =
        BroadcastIdleCard(
            analytics!!,
            BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_TOPICS,
            R.string.broadcast_popular_topics_card_title,
            R.string.broadcast_popular_topics_card_action,
            R.drawable.ic_broadcast_trophy,
            0,
        ) { _delegate.didRequestPopularTopics() }

    internal fun makeShareCard() =
        BroadcastIdleCard(
            analytics!!,
            BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_SHARE,
            R.string.broadcast_share_card_title,
            R.string.broadcast_share_card_action,
            R.drawable.ic_broadcast_share_rainbow,
            R.drawable.ic_broadcast,
        ) {
            _delegate.didRequestBroadcastCreate(SenderSourceOfInteraction.BROADCAST_END_PARTICIPANT_SHARE)
        }


    internal fun makeConnectReasonsCard() =
        BroadcastIdleCard(
            analytics!!,
            BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_REASONS,
            R.string.broadcast_connect_reasons_card_title,
            R.string.broadcast_connect_reasons_card_action,
            R.drawable.bcast_squirrel,
            0,
        ) { _delegate.didRequestConnectReasons() }

    internal fun makeInteractionsCard() =
        BroadcastIdleCard(
            analytics!!,
            BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_INTERACTIONS,
            R.string.broadcast_connect_interactions_card_title,
            R.string.broadcast_popular_interactions_card_action,
            R.drawable.ic_broadcast_interactions,
            R.drawable.ic_white_record,
        ) { _delegate.didRequestInteractions() }

    /**
     * Extra links report the card's analytics type alongside their own type: CREATE here and
     * REQUEST for the suggest link.
     */
    internal fun makeCreateExtra(cardAction: EndAction) =
        ExtraAction(
            analyticsTypeForEndAction(cardAction),
            BroadcastAnalytics.EndPlaybackActionType.CREATE,
            R.string.broadcast_create_extra_action
        ) {
            _delegate.didRequestBroadcastCreate(SenderSourceOfInteraction.BROADCAST_END_OF_PLAYBACK)
        }

    internal fun makeSuggestExtra(cardAction: EndAction) =
        ExtraAction(
            analyticsTypeForEndAction(cardAction),
            BroadcastAnalytics.EndPlaybackActionType.REQUEST,
            R.string.broadcast_suggest_idea_extra_action
        ) { _delegate.didRequestABroadcast() }

    companion object {
        private const val DAYS_BEFORE_ROTATION_START = 2
        /**
         * The rotation index selects from this array by position, so reordering it changes which
         * education action a given index shows.
         */
        internal val PARTICIPANT_EDUCATION_ACTIONS = arrayOf(
            EndAction.PARTICIPANT_TOPICS,
            EndAction.PARTICIPANT_SHARE,
            EndAction.PARTICIPANT_REASONS,
            EndAction.PARTICIPANT_INTERACTIONS,
        )
    }

    class Factory constructor(
        private val resourceProvider: ResourceProviderIntf,
        private val delegate: BroadcastIdleViewDelegate,
        private val _userRepository: UserRepositoryOrmlite
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Ignores modelClass and always builds a BroadcastIdleViewModel with the stored arguments,
         * so it may be used only to request that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return BroadcastIdleViewModel(resourceProvider, delegate, _userRepository) as T
        }
    }
}
