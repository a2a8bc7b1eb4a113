/*
 * Derives a dormant-storyline screen state from the conversation currently set, and turns button
 * taps into one-shot actions. Every derived flow switches with flatMapLatest on the conversation
 * flow, so a new conversation cancels the use-case flows of the previous one. Nothing but
 * State.None appears until setConversation is called with a non-null value, and didHide resets
 * everything to the empty state. Tap handlers read conversation.value or state.value at call time
 * and publish an Action through setEvent. showEventFlow does its analytics tracking only while a
 * caller collects it.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.combine
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCellViewEntity
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineConversation
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineSecondsSubscription
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineUseCasesIntf
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.dormantStorylineConversation
import co.prisator.marcopolo.utils.SimpleAlertDataV2
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DormantStorylineViewModel(
    private val useCases: DormantStorylineUseCasesIntf,
    private val subscriptionFeaturesUseCases: SubscriptionFeaturesUseCases,
    private val analyticTracker: AnalyticTracker?,
) : ViewModel() {

    /**
     * Single source for the preview, state and action handlers; null means no storyline is shown,
     * and reads through .value see only the latest conversation set.
     */
    private val conversation = MutableStateFlow<DormantStorylineConversation?>(null)

    data class StateData(
        val conversation: DormantStorylineConversation,
        val secondsSubscription: DormantStorylineSecondsSubscription?,
        val showStorageUpsells: Boolean,
        val secondsThumbnailViewEntity: SecondsAlbumStorylineCellViewEntity,
    ) {
        // True exactly when a seconds subscription exists; no other field affects it.
        val hasSeconds = secondsSubscription != null
    }

    /**
     * Only the three Everything* variants carry StateData; Deletable and None carry no data, so
     * handlers that need the subscription ignore them.
     */
    sealed class State {
        data class EverythingInArchive(val stateData: StateData) : State()
        data class EverythingInTrash(val stateData: StateData) : State()
        data class EverythingRemoved(val stateData: StateData) : State()
        data object Deletable : State()
        data object None : State()

        /**
         * None maps to null, which showEventFlow uses to skip tracking; every other state maps to
         * its matching analytic value.
         */
        val analyticValue: AnalyticSchema.Properties.DormantStorylineState?
            get() = when (this) {
                None -> null
                is EverythingInArchive -> AnalyticSchema.Properties.DormantStorylineState.EVERYTHING_IN_ARCHIVE
                is EverythingInTrash -> AnalyticSchema.Properties.DormantStorylineState.EVERYTHING_IN_TRASH
                is EverythingRemoved -> AnalyticSchema.Properties.DormantStorylineState.EVERYTHING_REMOVED
                Deletable -> AnalyticSchema.Properties.DormantStorylineState.DELETABLE
            }
    }

    /**
     * A null conversation and a conversation without preview data both give Hidden, so the state
     * combine below always gets a view entity.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val secondsPreviewViewEntity: Flow<SecondsAlbumStorylineCellViewEntity> =
        conversation.flatMapLatest {
            if (it == null) {
                flowOf(SecondsAlbumStorylineCellViewEntity.Hidden)
            } else {
                useCases.secondsPreviewData(it.id).map { secondsPreviewData ->
                    secondsPreviewData?.let {
                        SecondsAlbumStorylineCellViewEntity.fromSecond(
                            it.second,
                            it.isSubscriptionUnread,
                            it.userFirstName,
                            it.userXid.raw,
                        )
                    } ?: SecondsAlbumStorylineCellViewEntity.Hidden
                }
            }
        }

    /**
     * stateIn starts as None and, with WhileSubscribed(), stops the upstream flows once no
     * collector remains while keeping the last value for state.value.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<State> = conversation.flatMapLatest {
        if (it == null) {
            flowOf(State.None)
        } else {
            // StateData is built on every emission even when the chosen state does not use it,
            // such as Deletable or None.
            combine(
                useCases.areAllPolosPermanentlyRemoved(it.id),
                useCases.areAllPolosInArchive(it.id),
                useCases.areAllPolosInTrash(it.id),
                useCases.isConversationDeletable(it.id),
                useCases.dormantStorylineSecondsSubscription(it.id),
                subscriptionFeaturesUseCases.status(SubscriptionFeature.Storage),
                secondsPreviewViewEntity,
            ) { areAllPolosPermanentlyRemoved, areAllPolosInArchive, areAllPolosInTrash, deletable, secondsSubscription, storageFeatureStatus, secondsPreviewViewEntity ->
                val stateData = StateData(
                    conversation = it,
                    secondsSubscription = secondsSubscription,
                    showStorageUpsells = !storageFeatureStatus.isAvailable,
                    secondsThumbnailViewEntity = secondsPreviewViewEntity,
                )
                // The order sets priority: deletable wins over everything, then removed, archive
                // and trash. For example, deletable = true and all polos in archive gives
                // Deletable, and all false gives None.
                when {
                    deletable -> State.Deletable
                    areAllPolosPermanentlyRemoved -> State.EverythingRemoved(stateData)
                    areAllPolosInArchive -> State.EverythingInArchive(stateData)
                    areAllPolosInTrash -> State.EverythingInTrash(stateData)
                    else -> State.None
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), State.None)

    /**
     * Visible for every state except None, including Deletable, which has no StateData.
     */
    val isVisible = state.map { it !is State.None }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    enum class DebugState {
        EverythingInArchive,
        EverythingInTrash,
        EverythingRemoved,
        Deletable,
    }

    sealed class Action {
        data object None : Action()
        data class ShowStorageHub(val conversation: DormantStorylineConversation) : Action()
        data class PresentPickPlanScreen(val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) : Action()
        data class PresentSeconds(val secondsSubscription: DormantStorylineSecondsSubscription) : Action()
        data class ShowAlert(val data: SimpleAlertDataV2) : Action()
        data object ShowHomeScreen : Action()
    }

    /**
     * Starts as None; each handler below publishes its result only through setEvent.
     */
    private val _action = MutableActionStateFlow<Action>(Action.None)
    val action: ActionStateFlow<Action> = _action

    /**
     * Does nothing when no conversation is set.
     */
    fun storageHubButtonTapped() {
        conversation.value?.let {
            _action.setEvent(Action.ShowStorageHub(it))
        }
    }

    /**
     * Uses a snapshot of state.value, so a tap before the combine has produced a state hits None
     * and is ignored. In the three Everything states, a null subscription also emits nothing.
     */
    fun secondsViewTapped() {
        when (val currentState = state.value) {
            is State.EverythingInArchive -> currentState.stateData.secondsSubscription?.let {
                _action.setEvent(Action.PresentSeconds(it))
            }
            is State.EverythingInTrash -> currentState.stateData.secondsSubscription?.let {
                _action.setEvent(Action.PresentSeconds(it))
            }
            is State.EverythingRemoved -> currentState.stateData.secondsSubscription?.let {
                _action.setEvent(Action.PresentSeconds(it))
            }
            is State.Deletable, State.None -> pass
        }
    }

    /**
     * Group chats use the group referrer; one-on-one, sharecast and an unset conversation all fall
     * back to the conversation referrer. The plan screen action is emitted even with no
     * conversation.
     */
    fun upgradeButtonTapped() {
        val referrer = when (conversation.value?.type) {
            is DormantStorylineConversation.ChatType.Group ->
                AnalyticSchema.Properties.SubPlusOfferReferrer.GROUP_DORMANT_STORYLINE
            is DormantStorylineConversation.ChatType.OneOnOne,
            DormantStorylineConversation.ChatType.Sharecast,
            null,
            ->
                AnalyticSchema.Properties.SubPlusOfferReferrer.CONVERSATION_DORMANT_STORYLINE
        }
        _action.setEvent(Action.PresentPickPlanScreen(referrer))
    }

    /**
     * Only one-on-one chats get a confirmation alert, whose message is formatted with the other
     * person's first name; group and sharecast chats, or no conversation, emit nothing.
     */
    fun deleteChatButtonTapped() {
        conversation.value?.let {
            when (it.type) {
                is DormantStorylineConversation.ChatType.OneOnOne -> _action.setEvent(
                    Action.ShowAlert(
                        SimpleAlertDataV2(
                            StringResObject(R.string.dormant_storyline_delete_chat_confirmation_title),
                            StringResObject(
                                R.string.dormant_storyline_delete_chat_confirmation_message,
                                arrayOf<Any>((it.type as DormantStorylineConversation.ChatType.OneOnOne).firstName),
                            ),
                            StringResObject(R.string.dormant_storyline_delete_chat_confirmation_title),
                            StringResObject(R.string.cancel),
                        ),
                    ),
                )
                else -> pass
            }
        }
    }

    /**
     * Runs in viewModelScope and returns the Job. Tracking, deleting and navigating happen in this
     * order, so if deleteChat throws, ShowHomeScreen is not emitted; with no conversation nothing
     * happens.
     */
    fun deleteChatConfirmed() = viewModelScope.launch {
        conversation.value?.let {
            analyticTracker?.track(AnalyticSchema.DormantStoryline.DeleteChat(conversationID = it.xid))
            useCases.deleteChat(it.id)
            _action.setEvent(Action.ShowHomeScreen)
        }
    }

    /**
     * Because StateFlow ignores a value equal to the current one, setting the same conversation
     * again does not restart the derived flows.
     */
    fun setConversation(conversation: DormantStorylineConversation?) {
        this.conversation.value = conversation
    }

    /**
     * Maps the model conversation with dormantStorylineConversation and passes the result to the
     * overload above.
     */
    fun setConversation(conversation: Conversation) {
        setConversation(conversation.dormantStorylineConversation)
    }

    /**
     * Clearing the conversation turns state into None and isVisible into false.
     */
    fun didHide() {
        setConversation(null)
    }

    // Tracks a Show event whenever the storyline is visible and its state changes
    val showEventFlow = combine(isVisible.filter { it }, state) { _, state ->
        val conversation = this.conversation.value ?: return@combine
        // The conversation is read from the current value, not from state, and return@combine
        // skips tracking when that value is null or the state is None. The filter passes only
        // true, so no event is sent before the first visible emission.
        analyticTracker?.track(
            AnalyticSchema.DormantStoryline.Show(
                conversationID = conversation.xid,
                state = state.analyticValue ?: return@combine,
                isGroup = conversation.type is DormantStorylineConversation.ChatType.Group,
            ),
        )
    }
}
