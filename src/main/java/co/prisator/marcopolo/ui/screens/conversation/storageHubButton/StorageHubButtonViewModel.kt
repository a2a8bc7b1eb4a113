/*
 * Drives a conversation's storage hub button by turning a conversation, a stored set of clicked
 * conversation xids and a tooltip refresh signal into visibility and badge flows, and by emitting
 * one-shot actions through an action flow. The screen must call setConversation and setReferrer
 * before a click can open the hub. It then reports show, hide and storyline scroll events, so the
 * view model can start, stop or skip the auto animate-out timer. After a click records a
 * conversation's xid, the badge rule returns false for that conversation.
 */
package co.prisator.marcopolo.ui.screens.conversation.storageHubButton

import androidx.lifecycle.ViewModel
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.hashSet
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull

class StorageHubButtonViewModel(
    private val storageHubButtonVisibleUseCase: StorageHubButtonVisibleUseCaseIntf =
        StorageHubButtonVisibleUseCase(),
    private val emptyStorylineUseCase: ShowEmptyStorylineArchiveStateUseCase =
        MPApplication.getInstance().appComponent.showEmptyStorylineArchiveStateUseCase,
    private val preferences: KeyValueStore =
        MPApplication.getInstance().appComponent.preferences,
) : ViewModel() {

    sealed interface StorageHubButtonAction {

        data class OpenStorageHub(
            val conversationId: Int,
            val referrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer
        ) : StorageHubButtonAction

        object StartAnimateOutTimer : StorageHubButtonAction

        object StopAnimateOutTimer : StorageHubButtonAction

        object AnimateOut : StorageHubButtonAction

        object AnimateIn : StorageHubButtonAction
    }

    enum class ScrollDirection { Forward, Backward }

    /**
     * Has no default value, so onButtonClicked throws if a conversation is set but setReferrer was
     * never called.
     */
    private lateinit var referrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer
    private val conversation: MutableStateFlow<Conversation?> = MutableStateFlow(null)
    private val _action = MutableActionStateFlow<StorageHubButtonAction>()
    val action: ActionStateFlow<StorageHubButtonAction> by lazy { _action }
    /**
     * Holds the first completely visible storyline item. Starting at -1 lets the timers run until
     * a position is reported, while 0 (top of the list) suppresses the auto animate-out.
     */
    private var storylinePosition = -1
    /**
     * With a replay of one and DROP_OLDEST, tryEmit never fails and keeps the latest signal for
     * new collectors. Because combine waits for every source, the badge flow emits nothing until
     * the first refresh.
     */
    private val tooltipBoxRefreshed =
        MutableSharedFlow<Unit>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val isVisible: Flow<Boolean> by lazy {
        // mapNotNull skips a null conversation, so clearing it in didHide leaves the last
        // visibility value in place.
        conversation.mapNotNull { it?.let { storageHubButtonVisibleUseCase.invoke(it) } }
    }

    val isBadgeVisible: Flow<Boolean> by lazy {
        combine(
            conversation,
            preferences.hashSet<String>(CONVERSATIONS_CLICKED_KEY),
            tooltipBoxRefreshed,
        ) { conversation, conversationsClicked, _ ->
            val showEmptyStorylineStorageHubRefactor =
                FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()
            // Example: with the feature on, xid "a" absent from the clicked set and shouldShow
            // true, the result is true; once "a" is in the set, the result is false.
            if (showEmptyStorylineStorageHubRefactor && conversation != null && conversation.xid != null) {
                !conversationsClicked.contains(conversation.xid) &&
                    emptyStorylineUseCase.shouldShow(conversation)
            } else {
                false
            }
        }
    }

    fun onButtonClicked() {
        val conversation = conversation.value ?: return
        _action.setEvent(
            StorageHubButtonAction.OpenStorageHub(
                conversationId = conversation.id,
                referrer = referrer
            )
        )
        // Falls back to an empty set when nothing is stored or the stored object is not a HashSet.
        // A null xid still writes the set back unchanged.
        val conversationsClicked =
            (preferences.getObject(CONVERSATIONS_CLICKED_KEY) as? HashSet<String>) ?: HashSet()
        conversation.xid?.let { conversationsClicked.add(it) }
        preferences.setObject(CONVERSATIONS_CLICKED_KEY, conversationsClicked)
    }

    fun setConversation(conversation: Conversation) {
        this.conversation.value = conversation
    }

    fun setReferrer(referrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer) {
        this.referrer = referrer
    }

    fun willShow(animateOut: Boolean) {
        if (animateOut) {
            _action.setEvent(StorageHubButtonAction.StartAnimateOutTimer)
        }
    }

    fun didHide() {
        _action.setEvent(StorageHubButtonAction.StopAnimateOutTimer)
        // With the feature on, a null conversation makes the badge flow compute false, while
        // isVisible keeps its last value.
        if (FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()) {
            conversation.value = null
        }
    }

    fun storylineScroll(direction: ScrollDirection) {
        if (direction == ScrollDirection.Forward) {
            _action.setEvent(StorageHubButtonAction.AnimateOut)
        } else {
            _action.setEvent(StorageHubButtonAction.AnimateIn)
        }
    }

    fun storylineStartScrolling() {
        _action.setEvent(StorageHubButtonAction.StopAnimateOutTimer)
    }

    fun storylineStopScrolling() {
        // No timer is started while the list sits at its first item.
        if (storylinePosition != 0) {
            _action.setEvent(StorageHubButtonAction.StartAnimateOutTimer)
        }
    }

    fun dismissArchiveButtonTimerCompleted() {
        // Same top-of-list rule as storylineStopScrolling: the button stays in place at position
        // 0.
        if (storylinePosition != 0) {
            _action.setEvent(StorageHubButtonAction.AnimateOut)
        }
    }

    fun setStorylineFirstCompletelyVisibleItemPosition(position: Int) {
        storylinePosition = position
        // Reaching the top cancels any running timer, so the button is not animated out there.
        if (position == 0) {
            _action.setEvent(StorageHubButtonAction.StopAnimateOutTimer)
        }
    }

    fun conversationTooltipBoxRefreshed() {
        if (!FeatureManager.storylineEmptyWithArchiveCopyAndroid.get()) {
            return
        }
        tooltipBoxRefreshed.tryEmit(Unit)
    }

    companion object {
        private const val CONVERSATIONS_CLICKED_KEY = "STORAGE_HUB_BUTTON_CONVERSATIONS_CLICKED"
    }
}
