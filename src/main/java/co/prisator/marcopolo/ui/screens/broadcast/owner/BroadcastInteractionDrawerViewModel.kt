/*
 * The view model keeps a few mutable sources: the conversation, the tab, the three item lists, the
 * co-owner, the sharecast flag and the tips setting. Every public value is derived from them
 * through the private combine helpers or map. enterConversation stores the conversation and starts
 * reload, whose async queries write back only if the same conversation is still entered.
 * exitConversation clears every source except the tab. Mark-as-watched calls re-read the
 * controller's messages so the badges recompute, and prepResponseVideo checks a response's video
 * and may start its download before it reports a PrepResult.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import co.prisator.datalayer.video.data.VideoDownloadState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.datalayer.video.data.VideoDownloadState.COMPLETE
import co.prisator.datalayer.video.data.VideoDownloadState.PREPPED
import co.prisator.datalayer.video.data.VideoDownloadState.READY
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.BroadcastAccountNurturingController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the broadcast interaction drawer and of the peek/tips sheets the conversation screen
 * shows for a broadcast: the private-message and activity lists, the selected tab, badges, and
 * which video response or account-nurturing message is active.
 *
 * The default argument gives a no-argument constructor, so the default view-model factory can
 * build it too.
 */
class BroadcastInteractionDrawerViewModel(
    private val resourceProvider: ResourceProviderIntf =
        ResourceProvider(MPApplication.getInstance().applicationContext)
) : DiffableViewModel<BroadcastInteractionDrawerViewModel.Sections, BroadcastInteractionDrawerViewModel.Type>() {

    /**
     * Each Sections built here holds exactly one Type, chosen by the selected tab.
     */
    class Sections(override val sections: List<Type>) : DiffableSections<Type>

    sealed class Type : DiffableSections.Type {
        data class Interactions(val interactions: List<BroadcastInteraction>) : Type()
        data class PrivateMessages(val privateMessages: List<PrivateMessageItemType>) : Type()
    }

    sealed class PrivateMessageItemType {
        data class Interaction(val broadcastInteraction: BroadcastInteraction) : PrivateMessageItemType()
        data class AccountNurture(val accountNurturePrivateMessage: AccountNurturePrivateMessage) :
            PrivateMessageItemType()
    }

    /**
     * The index is the tab's position in the drawer's TabLayout.
     */
    enum class InteractionDrawerTab(val index: Int) {
        VIDEO_RESPONSES(0),
        ACTIVITY(1);

        companion object {
            /**
             * A null or unknown index gives null, which updateSelectedTab ignores.
             */
            fun fromIndex(index: Int?): InteractionDrawerTab? = values().firstOrNull { it.index == index }
        }
    }

    /**
     * NONE: no drawer. DETAILS_TABS / PRIVATE_MESSAGES_TABS: nothing to list yet, the tips sheet is
     * shown. DETAILS: the interaction drawer.
     */
    enum class PeekConfiguration {
        NONE,
        DETAILS,
        DETAILS_TABS,
        PRIVATE_MESSAGES_TABS
    }

    enum class TipsConfiguration {
        POST_POLO_RECORD
    }

    /**
     * Outcome of prepResponseVideo: whether the response video can be played.
     */
    class PrepResult(val exists: Boolean, val videoId: String?, val errorMessage: String?)

    /**
     * The controller holds the account-nurturing messages; after each mark call they are read back
     * from it.
     */
    private val _accountNurturingController = BroadcastAccountNurturingController()

    /**
     * reload's callbacks compare against this value by identity to drop results meant for a
     * conversation that is no longer entered.
     */
    private val _conversation = MutableLiveData<Conversation?>(null)
    /**
     * The tab starts on video responses and keeps its value across exitConversation.
     */
    private val _selectedTab = MutableLiveData(InteractionDrawerTab.VIDEO_RESPONSES)
    private val _videoInteractions = MutableLiveData<List<BroadcastInteraction>>(emptyList())
    private val _activityInteractions = MutableLiveData<List<BroadcastInteraction>>(emptyList())
    private val _accountNurturingMessages = MutableLiveData<List<AccountNurturePrivateMessage>>(emptyList())
    private val _coowner = MutableLiveData<User?>(null)
    private val _sharecastRequested = MutableLiveData(false)
    private val _tipsConfiguration = MutableLiveData<TipsConfiguration?>(null)

    /**
     * There is no initial value, so observers get nothing until setActiveVideoResponseXID is first
     * called.
     */
    private val _activeVideoResponseXID = MutableLiveData<String>()

    val activeVideoResponseXID: LiveData<String>
        get() = _activeVideoResponseXID

    private val _activeAccountNurturingMessage = MutableStateFlow<AccountNurturePrivateMessage?>(null)
    val activeAccountNurturingMessage: StateFlow<AccountNurturePrivateMessage?>
        get() = _activeAccountNurturingMessage

    private val _privateMessageItems: LiveData<List<PrivateMessageItemType>> =
        combine(_videoInteractions, _accountNurturingMessages) { interactions, messages ->
            // Newest first, video responses and account-nurturing messages interleaved by time.
            val items = interactions.orEmpty().map { it.lastUpdatedAt to PrivateMessageItemType.Interaction(it) } +
                messages.orEmpty().map { it.timestamp to PrivateMessageItemType.AccountNurture(it) }
            items.sortedByDescending { it.first }.map { it.second }
        }

    override val sections: LiveData<Sections> =
        combine(_selectedTab, _privateMessageItems, _activityInteractions) { tab, privateMessages, activity ->
            when (tab) {
                InteractionDrawerTab.ACTIVITY -> Sections(listOf(Type.Interactions(activity.orEmpty())))
                else -> Sections(listOf(Type.PrivateMessages(privateMessages.orEmpty())))
            }
        }

    val responseTabSelected: LiveData<Boolean> = _selectedTab.map { it == InteractionDrawerTab.VIDEO_RESPONSES }
    val activityTabSelected: LiveData<Boolean> = _selectedTab.map { it == InteractionDrawerTab.ACTIVITY }

    private val _isOwnerOrCoowner: LiveData<Boolean> =
        _conversation.map { it?.isCurrentUserBroadcastOwnerOrCoowner == true }

    val inviteParticipantsButtonShouldShow: LiveData<Boolean> = _isOwnerOrCoowner

    /**
     * True when the selected tab has nothing to list.
     */
    val drawerEmptyStateShouldShow: LiveData<Boolean> =
        combine(_selectedTab, _privateMessageItems, _activityInteractions) { tab, privateMessages, activity ->
            when (tab) {
                InteractionDrawerTab.ACTIVITY -> activity.isNullOrEmpty()
                else -> privateMessages.isNullOrEmpty()
            }
        }

    /**
     * The badge is true when any video response is unwatched or any nurturing message is
     * unwatched.
     */
    val badgeResponseTab: LiveData<Boolean> =
        combine(_videoInteractions, _accountNurturingMessages) { interactions, messages ->
            interactions.orEmpty().any { it.videoResponse?.unwatched == true } ||
                messages.orEmpty().any { it.unwatched }
        }

    /**
     * Activity newer than the last time the owner opened the activity tab.
     */
    val badgeActivityTab: LiveData<Boolean> =
        combine(_conversation, _activityInteractions) { conversation, activity ->
            val viewedAt = conversation?.interactionsViewedAt ?: 0L
            // With no viewed time the cutoff is 0, so any activity counts as new. With viewedAt
            // 1000 ms, an item updated at 1500 ms sets the badge.
            activity.orEmpty().any { it.lastUpdatedAt.toEpochMilli() > viewedAt }
        }

    val shouldShowMarkAllAsWatched: LiveData<Boolean> =
        combine(_selectedTab, badgeResponseTab) { tab, badge ->
            tab == InteractionDrawerTab.VIDEO_RESPONSES && badge == true
        }

    private val _suggestTitleVisible: LiveData<Boolean> =
        combine(_selectedTab, _sharecastRequested) { tab, requested ->
            tab == InteractionDrawerTab.VIDEO_RESPONSES && requested != true
        }

    fun isSuggestTitleVisible(): LiveData<Boolean> = _suggestTitleVisible

    // Peek and tips sheets of the conversation screen

    private val _owner: LiveData<User?> = _conversation.map { it?.broadcastOwner }

    val coowner: LiveData<User?>
        get() = _coowner

    val showPeekView: LiveData<Boolean> = _conversation.map { it?.isBroadcast == true }
    val showPeekForOwner: LiveData<Boolean> = _isOwnerOrCoowner
    val showPeekForViewer: LiveData<Boolean> =
        combine(_conversation, _isOwnerOrCoowner) { conversation, ownerOrCoowner ->
            conversation?.isBroadcast == true && ownerOrCoowner != true
        }
    val showCoownerAvatar: LiveData<Boolean> =
        combine(showPeekForViewer, _coowner) { forViewer, coowner -> forViewer == true && coowner != null }

    val peekOwnerMessage: LiveData<String> =
        combine(badgeResponseTab, _activityInteractions) { unwatched, activity ->
            resourceProvider.stringResource(
                when {
                    // Unwatched responses win over activity. With both present the peek shows the
                    // video-response string; with neither it falls back to the invite tip.
                    unwatched == true -> R.string.broadcast_interaction_video_response
                    !activity.isNullOrEmpty() -> R.string.broadcast_activity
                    else -> R.string.broadcast_tips_invite
                }
            )
        }

    val peekOwnerIcon: LiveData<Drawable> = badgeResponseTab.map { unwatched ->
        resourceProvider.drawableResource(
            if (unwatched) R.drawable.ic_broadcast_blue else R.drawable.ic_broadcast
        ) ?: ColorDrawable(0)
    }

    val peekOwnerTextColor: LiveData<Int> = badgeResponseTab.map { unwatched ->
        resourceProvider.colorResource(if (unwatched) R.color.walter else R.color.gull)
    }

    val peekViewerMessage: LiveData<String> = _owner.map { owner ->
        resourceProvider.stringResource(R.string.broadcast_private_message_prompt, owner?.firstName ?: "")
    }

    val tipsConfiguration: LiveData<TipsConfiguration?>
        get() = _tipsConfiguration

    /**
     * The value is ignored, so the four tip strings are re-emitted whenever _tipsConfiguration is
     * set, null included.
     */
    val tipsTitle: LiveData<String> = _tipsConfiguration.map {
        resourceProvider.stringResource(R.string.broadcast_tips_inviting_participants)
    }
    val tipOne: LiveData<String> = _tipsConfiguration.map {
        resourceProvider.stringResource(R.string.broadcast_tips_invite_tip_1)
    }
    val tipTwo: LiveData<String> = _tipsConfiguration.map {
        resourceProvider.stringResource(R.string.broadcast_tips_invite_tip_2)
    }
    val tipThree: LiveData<String> = _tipsConfiguration.map {
        resourceProvider.stringResource(R.string.broadcast_tips_invite_tip_3_share_with_everyone)
    }

    /**
     * Which sheet the owner's broadcast peek opens; null while no conversation is entered.
     */
    val peekConfiguration: PeekConfiguration?
        get() {
            // Reads the current values directly and does not observe them, so callers get a
            // snapshot of the moment they call.
            val conversation = _conversation.value ?: return null
            return when {
                !conversation.isBroadcast || !conversation.isCurrentUserBroadcastOwnerOrCoowner -> PeekConfiguration.NONE
                drawerIsEmpty() -> PeekConfiguration.DETAILS_TABS
                else -> PeekConfiguration.DETAILS
            }
        }

    /**
     * The drawer counts as empty only when all three lists are null or empty, including the
     * nurturing messages.
     */
    private fun drawerIsEmpty(): Boolean =
        _videoInteractions.value.isNullOrEmpty() &&
            _activityInteractions.value.isNullOrEmpty() &&
            _accountNurturingMessages.value.isNullOrEmpty()

    fun enterConversation(conversation: Conversation) {
        _conversation.value = conversation
        // The tips setting is set before the lists load, so the tips strings emit right away.
        _tipsConfiguration.value = TipsConfiguration.POST_POLO_RECORD
        reload()
    }

    fun exitConversation() {
        // Queries still running are not cancelled. Their callbacks see that _conversation is no
        // longer theirs and drop the result.
        _conversation.value = null
        _tipsConfiguration.value = null
        _videoInteractions.value = emptyList()
        _activityInteractions.value = emptyList()
        _accountNurturingMessages.value = emptyList()
        _coowner.value = null
        _activeAccountNurturingMessage.value = null
        _sharecastRequested.value = false
    }

    private fun reload() {
        val conversation = _conversation.value ?: return
        // A non-broadcast conversation starts no queries, and the lists keep their current values.
        if (!conversation.isBroadcast) return

        BroadcastInteraction.queryAllVideoInteractions(conversation).completeOnMain { interactions ->
            if (_conversation.value === conversation) _videoInteractions.value = interactions.orEmpty()
        }
        BroadcastInteraction.queryAllActivityInteractions(conversation).completeOnMain { interactions ->
            if (_conversation.value === conversation) _activityInteractions.value = interactions.orEmpty()
        }
        // The co-owner is looked up in Task.submit and delivered on main, under the same identity
        // check.
        Task.submit {
            conversation.conversationUsers.firstOrNull { it.role == ConversationUserRole.COOWNER }?.user
        }.completeOnMain { coowner ->
            if (_conversation.value === conversation) _coowner.value = coowner
        }
        // The nurturing messages are read synchronously, so they are set before any query returns.
        _accountNurturingMessages.value = _accountNurturingController.messages(conversation)
    }

    fun updateSelectedTab(position: Int?) {
        InteractionDrawerTab.fromIndex(position)?.let {
            // Setting only on change keeps the combined LiveData from re-emitting for the same
            // tab.
            if (_selectedTab.value != it) _selectedTab.value = it
        }
    }

    /**
     * Opening the activity tab marks the activity as seen, which clears its badge.
     */
    fun updateInteractionsViewedAt(position: Int?) {
        // Only a move to the activity tab counts as viewing; any other position is ignored.
        if (position != InteractionDrawerTab.ACTIVITY.index) return
        val conversation = _conversation.value ?: return
        // The value is in milliseconds, which matches the toEpochMilli comparison in
        // badgeActivityTab.
        conversation.interactionsViewedAt = System.currentTimeMillis()
        conversation.update()
        // Re-setting the same instance still notifies observers, so badgeActivityTab recomputes
        // with the new cutoff.
        _conversation.value = conversation
    }

    fun onRequestSharecast() {
        _sharecastRequested.value = true
    }

    fun setActiveAccountNurturingMessage(message: AccountNurturePrivateMessage?) {
        _activeAccountNurturingMessage.value = message
    }

    fun markAccountNurturingMessageWatched(message: AccountNurturePrivateMessage) {
        val conversation = _conversation.value ?: return
        _accountNurturingController.markWatched(message, conversation)
        // Re-reading the list updates each unwatched flag, which drives badgeResponseTab and the
        // mark-all button.
        _accountNurturingMessages.value = _accountNurturingController.messages(conversation)
    }

    fun markAllAccountNurturingMessagesWatched() {
        val conversation = _conversation.value ?: return
        _accountNurturingController.markAllWatched(conversation)
        _accountNurturingMessages.value = _accountNurturingController.messages(conversation)
        // The video responses were marked watched before this is called; re-read them.
        reload()
    }

    fun setActiveVideoResponseXID(videoResponseXID: String?) {
        _activeVideoResponseXID.value = videoResponseXID
    }

    fun prepResponseVideo(
        videoResponseXID: String?,
        completion: (PrepResult) -> Unit
    ) {
        if (videoResponseXID == null) {
            // A null XID fails at once, without a query.
            completion(PrepResult(false, null, "no video response"))
            return
        }

        VideoResponse
            .queryByXid(videoResponseXID)
            .completeOnMain { videoResponse ->
                val video = videoResponse?.video
                if (video == null) {
                    completion(PrepResult(false, null, "video response has no video"))
                    return@completeOnMain
                }
                // A null download state counts as playable as is. READY and PREPPED first check
                // the remote file, and COMPLETE is playable at once.
                when (video.videoDownloadState) {
                    null ->
                        completion(PrepResult(true, video.xid, null))

                    READY, PREPPED ->
                        Task.submit {
                            // A missing REST API, data layer, videoOps or URL makes the result
                            // false, which reports "remote video not found".
                            ApplicationIntf.getRestApi()
                                ?.let { restApi ->
                                    ApplicationIntf.getDataLayer()?.videoOps?.videoUrlForVideo(video)
                                        ?.let { url ->
                                            restApi.checkRemoteUrlExists(url)
                                        }
                                }
                                ?: false
                        }.completeOnMain { success ->
                            if (success == true) {
                                // The MP4 download only starts when the remote file exists. The
                                // completion then runs at once, without waiting for the download.
                                TransmissionManager
                                    .getInstance()
                                    .download(video.createMP4DownloadRequest(null))
                            }

                            completion(
                                PrepResult(success == true, video.xid, if (success == true) null else "remote video not found")
                            )
                        }

                    COMPLETE -> completion(PrepResult(true, video.xid, null))
                }
            }
    }

    private fun <A, B, R> combine(a: LiveData<A>, b: LiveData<B>, block: (A?, B?) -> R): LiveData<R> =
        MediatorLiveData<R>().apply {
            // The block always reads both latest values, so a source with no value yet arrives as
            // null. For example, if a emits first, the block runs as block(a, null).
            val update = { value = block(a.value, b.value) }
            addSource(a) { update() }
            addSource(b) { update() }
        }

    private fun <A, B, C, R> combine(
        a: LiveData<A>,
        b: LiveData<B>,
        c: LiveData<C>,
        block: (A?, B?, C?) -> R
    ): LiveData<R> =
        MediatorLiveData<R>().apply {
            // Like the two-source version, any one of the three sources emitting recomputes from
            // all three current values.
            val update = { value = block(a.value, b.value, c.value) }
            addSource(a) { update() }
            addSource(b) { update() }
            addSource(c) { update() }
        }
}
