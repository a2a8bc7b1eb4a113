/*
 * Builds the state for a screen that summarizes one conversation's unwatched messages and turns
 * user taps into one-shot actions and analytics events. Unwatched message ids feed a transcript
 * feature state, and that state picks which transcript-content flow is collected. A loading flag
 * derived from that content is folded back into the header info. Header, contents and feature
 * state are combined into a debounced summary state for the view. A separately selected message id
 * drives a full-transcript state. Click handlers read the latest cached header, feature state or
 * summary value, call the use cases, and publish an Action for the view to act on.
 */
package com.prisator.home_screen.whattowatch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.ContactUsSource
import co.prisator.appFeatures.common.AppFeaturesFeatureManager
import co.prisator.appFeatures.common.data.ScreenDataSource
import co.prisator.appFeatures.common.domain.ScreenId
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.ToastStringResObjectData
import co.prisator.common.utils.WebLinkData
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.transcripts.UpsellBox
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema

import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.domain.WhatToWatchFullTranscriptState
import com.prisator.home_screen.whattowatch.domain.WhatToWatchHeaderInfo
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState
import com.prisator.home_screen.whattowatch.domain.WhatToWatchUseCases

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * Defines behaviors for the whatToWatch polo summary
 * Represents the ViewModel for the WhatToWatch Screen
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class WhatToWatchSummaryViewModel(
    internal val conversationId: Long,
    forceFamilyGroup: Boolean,
    internal val whatToWatchUseCases: WhatToWatchUseCases,
    private val environmentUrlIntf: EnvironmentUrlIntf,
    private val analyticTracker: AnalyticTracker?,
    private val previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    private val playbackAppFeatures: PlaybackAppFeatures,
    internal val transcriptAppFeatures: TranscriptAppFeatures,
    private val screenDataSource: ScreenDataSource,
    private val featureManager: AppFeaturesFeatureManager
): ViewModel() {
    /**
     * Read once when the view model is built, so a later change in the feature manager does not
     * reach this instance.
     */
    internal val isBasicTranscriptSeeMoreEnabled = featureManager.isBasicTranscriptSeeMoreEnabled()
    // Data to send to the View
    private val _action = MutableActionStateFlow<Action>()
    /**
     * Read-only view of the event stream; only this class sets events, through _action.
     */
    val action: ActionStateFlow<Action> = _action

    /**
     * Starts true, so the header shows loading until the first transcript contents arrive and
     * unwatchedMessageContents clears or keeps it.
     */
    private val isLoadingMessage = MutableStateFlow(true)

    /**
     * Every header emission carries the current loading flag, so a change in either source
     * re-emits the header. shareIn with replay 1 lets the handlers' first() calls get the cached
     * value. With WhileSubscribed, first() starts the upstream itself and waits for loadHeader's
     * first value when nothing else is collecting.
     */
    private val whatToWatchHeaderInfo: SharedFlow<WhatToWatchHeaderInfo> =
        combine(
            isLoadingMessage,
            whatToWatchUseCases.loadHeader(conversationId, forceFamilyGroup)
        ) { isLoading, headerInfo ->
            headerInfo.copy(isLoading = isLoading)
        }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)


    // Data needed for the combination of view Entity
    private val unwatchedMessages: Flow<List<MessageXid>> =
        whatToWatchUseCases.getUnwatchedMessages(conversationId)
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    /**
     * Not shared, so each collector maps the shared unwatched ids through whatToWatchFeatureState
     * again. The handlers' first() calls take the state for the latest ids.
     */
    private val appFeatureState: Flow<TranscriptAppFeatures.State> =
        unwatchedMessages.map { messages -> transcriptAppFeatures.whatToWatchFeatureState(messages) }

    /**
     * The map yields a Flow per feature state, and flatMapLatest drops the old inner flow when the
     * state changes. onEach sets the loading flag from each list: [Loaded, Loading] gives true,
     * [Loaded] gives false, and an empty list gives false because any() on nothing is false.
     */
    private val unwatchedMessageContents: Flow<List<WhatToWatchMessageContent>> =
        appFeatureState
            .map { state -> whatToWatchUseCases.getUnwatchedMessageTranscripts(conversationId, state) }
            .flatMapLatest { it }
            .onEach { messageContents ->
                isLoadingMessage.value = messageContents.any { it is WhatToWatchMessageContent.Loading }
            }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    // Data to send to the View
    val summaryViewEntity: StateFlow<WhatToWatchState> by lazy {
        // Built lazily, on first access. The three inputs pass to the mapping lambda, and
        // debounce(50) keeps only the last of values arriving within 50 ms. For example, a
        // contents update and the header update it causes collapse into one state. Until the first
        // value, the state is Empty.
        combine(
            whatToWatchHeaderInfo,
            unwatchedMessageContents,
            appFeatureState
        ) { headerInfo, messageContents, featureState ->
            WhatToWatchSummaryViewModelSummaryViewEntity2Lambda(this@WhatToWatchSummaryViewModel)(
                headerInfo,
                messageContents,
                featureState
            )
        }
        .debounce(50)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), WhatToWatchState.Empty)
    }

    /**
     * Null means nothing is selected. A StateFlow skips a value equal to the current one, so
     * selecting the same message twice starts no new load.
     */
    private val _selectedMessageXid = MutableStateFlow<MessageXid?>(null)
    /**
     * A null selection gives the empty state. Changing the selection cancels the previous
     * transcript load.
     */
    private val _fullTranscriptViewEntity: StateFlow<WhatToWatchFullTranscriptState> =
        WhatToWatchFullTranscriptStateFlows(_selectedMessageXid, this)
        .flatMapLatest { it }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = WhatToWatchFullTranscriptState.Empty
        )

    /**
     * Lazily exposes the private flow. No collection starts until something subscribes, because of
     * WhileSubscribed.
     */
    val fullTranscriptViewEntity: StateFlow<WhatToWatchFullTranscriptState>
            by lazy {
        _fullTranscriptViewEntity
    }


    /**
     * Feeds _fullTranscriptViewEntity. Passing null returns it to the empty state.
     */
    fun setSelectedMessageXid(messageXid: MessageXid?) {
        _selectedMessageXid.value = messageXid
    }

    /**
     * Runs each time the screen appears. Analytics for the first-ever opening go out once, because
     * the screen is marked opened before anything is tracked.
     */
    fun onAppear(): Job = viewModelScope.launch {
        val id = ScreenId.WHAT_TO_WATCH
        if (!screenDataSource.hasOpened(id)) {
            screenDataSource.markAsOpened(id)
            analyticTracker?.track(AnalyticSchema.TranscriptAnnounceBanner.Dismiss)
        }
        // Chooses the impression state and count for the preview-open event. With see-more
        // enabled, FreeTrial and Upsell both report POST_IMPRESSION_LIMIT with no count and call
        // no appear hooks. Otherwise, FreeTrial reports PRE and Upsell POST, each with the count
        // read after its appear call. Available reports neither.
        val (impressionState, impressionCount) = when {
            isBasicTranscriptSeeMoreEnabled -> when (appFeatureState.first()) {
                is TranscriptAppFeatures.State.Available -> null to null
                is TranscriptAppFeatures.State.FreeTrial,
                is TranscriptAppFeatures.State.Upsell ->
                    AnalyticSchema.Properties.TranscriptImpressionsState.POST_IMPRESSION_LIMIT to null
            }
            else -> when (appFeatureState.first()) {
                is TranscriptAppFeatures.State.Available -> null to null
                is TranscriptAppFeatures.State.FreeTrial -> {
                    // Gets the current unwatched ids before reporting the appearance.
                    transcriptAppFeatures.whatToWatchDidAppear(unwatchedMessages.first())
                    AnalyticSchema.Properties.TranscriptImpressionsState.PRE_IMPRESSION_LIMIT to
                        transcriptAppFeatures.whatToWatchImpressions()
                }
                is TranscriptAppFeatures.State.Upsell -> {
                    transcriptAppFeatures.whatToWatchUpsellDidAppear()
                    AnalyticSchema.Properties.TranscriptImpressionsState.POST_IMPRESSION_LIMIT to
                        transcriptAppFeatures.whatToWatchImpressions()
                }
            }
        }
        // Suspends until the header has a value, so the event always has a conversation id and
        // count.
        val headerInfo = whatToWatchHeaderInfo.first()
        // isEmptyState is true only when the header shows zero unwatched polos. For example, 0
        // pending gives true, and 3 pending gives false.
        analyticTracker?.track(AnalyticSchema.Convo.PreviewOpen(
            conversationID = headerInfo.conversationXid.value,
            previewReferrer = previewReferrer,
            unreadMessageCount = headerInfo.unwatchedPolos,
            convoPreviewImpressions = impressionCount,
            transcriptsUpsell = impressionState,
            isEmptyState = headerInfo.unwatchedPolos == 0
        ))
    }

    /**
     * Sends the link synchronously, then records the tap.
     */
    fun onLearnMoreClicked() {
        _action.setEvent(
            Action.ShowWebLink(
                WebLinkData(
                    titleRes = R.string.what_to_watch_learn_more,
                    url = environmentUrlIntf.transcriptLearnMoreUrl
                )
            )
        )
        analyticTracker?.track(AnalyticSchema.Convo.PreviewLearnMoreTap)
    }

    /**
     * The header is read before marking, so the toast counts the messages that were unwatched at
     * the tap. For example, 3 unwatched gives the plural form with 3.
     */
    fun onMarkAllAsWatchedClicked() {
        viewModelScope.launch {
            val headerInfo = whatToWatchHeaderInfo.first()

            // Must finish before the toast is sent, so the toast follows a completed mark.
            whatToWatchUseCases.markAllPolosAsWatched(conversationId)

            analyticTracker?.track(AnalyticSchema.Mark.AllWatched(
                headerInfo.conversationXid.value,
                AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_SUMMARY
            ))

            _action.setEvent(
                Action.DismissAndShowToast(
                    message = ToastStringResObjectData(
                        StringResObject(
                            R.plurals.what_to_watch_marked_all_as_watched,
                            arrayOf<Any>(headerInfo.unwatchedPolos),
                            headerInfo.unwatchedPolos
                        ),
                        false
                    )
                )
            )
        }
    }

    /**
     * Does nothing unless the summary is Loaded. The contact form learns which transcript parts
     * exist from whether summary and fullTranscript are non-null.
     */
    fun onReportAProblemClicked(
        messageXid: MessageXid,
        contactUsSource: ContactUsSource,
    ) {
        (summaryViewEntity.value as? WhatToWatchState.Loaded)?.let {
            // No action is sent unless messageXid matches a Loaded entry in the current Loaded
            // state, e.g. a message just marked watched is skipped.
            val loadedMessage = it.unwatchedMessageTranscripts.values
                .flatten()
                .filterIsInstance<WhatToWatchMessageContent.Loaded>().firstOrNull { message ->
                    message.messageXid == messageXid
                } ?: return@let

            _action.setEvent(
                Action.OpenContactUs(
                    messageXid,
                    contactUsSource,
                    fullTranscriptAvailable = loadedMessage.fullTranscript != null,
                    transcriptSummaryAvailable = loadedMessage.summary != null
                )
            )
        }
    }

    /**
     * Only emits OpenPolo from a coroutine and tracks nothing itself.
     */
    fun onWatchedClicked(
        messageXid: MessageXid,
        sourceOfInteraction: SenderSourceOfInteraction,
        source: AnalyticSchema.Properties.ConversationOpenSource
    ) {
        viewModelScope.launch {
            _action.setEvent(
                Action.OpenPolo(
                    conversationId = conversationId,
                    sourceOfInteraction = sourceOfInteraction,
                    source = source,
                    messageXid = messageXid
                )
            )
        }
    }

    /**
     * The tap is tracked before the mute toggles. The Job lets callers wait for both steps.
     */
    fun onMuteClicked(muteReferrer: AnalyticSchema.Properties.MuteReferrer): Job = viewModelScope.launch {
        analyticTracker?.track(AnalyticSchema.Mute.Tap(muteReferrer))
        playbackAppFeatures.toggleMute(muteReferrer)
    }

    /**
     * Tracks the mark, marks the message, then checks the remaining unwatched ids. If none remain,
     * for example after marking the last one, the screen is dismissed with the toast. Otherwise
     * only the toast shows.
     */
    fun onMarkAsWatchedClicked(
        messageXid: MessageXid,
        markReferrer: AnalyticSchema.Properties.MarkReferrer
    ) {
        viewModelScope.launch {
            analyticTracker?.track(AnalyticSchema.Mark.Watched(
                messageXid.value,
                markReferrer
            ))
            whatToWatchUseCases.markMessageAsWatched(messageXid)
            // first() returns the latest replayed list from the shared unwatched flow.
            val state = if (unwatchedMessages.first().isEmpty()) {
                Action.DismissAndShowToast(
                    message = ToastStringResObjectData(
                        StringResObject(
                            R.string.polo_marked_as_watched,
                        ),
                        false
                    )
                )
            } else {
                Action.ShowToast(
                    message = ToastStringResObjectData(
                        StringResObject(
                            R.string.polo_marked_as_watched,
                        ),
                        false
                    )
                )
            }
            _action.setEvent(state)
        }
    }

    /**
     * Needs the header's conversation type, so this waits in a coroutine for the header.
     */
    fun onPopupMenuOpened(menuReferrer: AnalyticSchema.Properties.MenuReferrer) {
        viewModelScope.launch {
            analyticTracker?.track(AnalyticSchema.TileMenu.Open(
                menuReferrer = menuReferrer,
                tileType = whatToWatchHeaderInfo.first().conversationType.toTileType()
            ))
        }
    }

    // MARK: - Transcript Rows

    fun onViewTranscriptClicked(messageXid: MessageXid) {
        // In the upsell state, a transcript tap opens the takeover instead and records no
        // transcript-show event.
        viewModelScope.launch {
            if (appFeatureState.first().isUpsell) {
                _action.setEvent(Action.ShowUpsellTakeOver(
                    AnalyticSchema.Properties.SubPlusOfferReferrer.CONVO_PREVIEW_TRANSCRIPT_TRUNCATED_OVERFLOW
                ))
            } else {
                analyticTracker?.track(AnalyticSchema.Convo.PreviewTranscriptShow(messageXid.value))
                _action.setEvent(Action.OpenTranscript(messageXid))
            }
        }
    }

    /**
     * Always opens the takeover with the show-more referrer, whatever the current feature state.
     */
    fun onShowMoreClicked() {
        _action.setEvent(Action.ShowUpsellTakeOver(
            referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.CONVO_PREVIEW_SHOW_MORE
        ))
    }

    // MARK: - Header

    fun onGroupButtonClicked(title: String): Job = viewModelScope.launch {
        // The analytics event goes first. The header then decides the action: a GROUP conversation
        // gets EditGroup, and any other type gets StartGroup.
        analyticTracker?.track(AnalyticSchema.ConvoPreview.HeaderAction(title))
        if (whatToWatchHeaderInfo.first().conversationType == ConversationType.GROUP) {
            _action.setEvent(Action.EditGroup(conversationId))
        } else {
            _action.setEvent(Action.StartGroup(conversationId))
        }
    }

    /**
     * Toggles on the cached header's flag: a favorite gets RemoveFavorite, otherwise AddFavorite.
     */
    fun onFavoriteClicked(title: String): Job = viewModelScope.launch {
        analyticTracker?.track(AnalyticSchema.ConvoPreview.HeaderAction(title))
        if (whatToWatchHeaderInfo.first().isFavorite) {
            _action.setEvent(Action.RemoveFavorite(conversationId))
        } else {
            _action.setEvent(Action.AddFavorite(conversationId))
        }
    }

    /**
     * Only records analytics, the menu-open event before the header action, and emits no Action.
     */
    fun onMoreClicked(title: String): Job = viewModelScope.launch {
        analyticTracker?.track(AnalyticSchema.TileMenu.Open(
            menuReferrer = AnalyticSchema.Properties.MenuReferrer.CONVO_PREVIEW_HEADER,
            tileType = whatToWatchHeaderInfo.first().conversationType.toTileType()
        ))
        analyticTracker?.track(AnalyticSchema.ConvoPreview.HeaderAction(title))
    }

    /**
     * The bottom button opens the takeover directly. Upsell box clicks go to
     * handleUpsellClickEvent.
     */
    fun onUpsellClickEvent(event: WhatToWatchSummaryScreen.ClickEvent) {
        when (event) {
            is WhatToWatchSummaryScreen.ClickEvent.BottomUpgradeToPlus -> {
                _action.setEvent(Action.ShowUpsellTakeOver(
                    AnalyticSchema.Properties.SubPlusOfferReferrer.CONVO_PREVIEW_SUMMARY
                ))
            }
            is WhatToWatchSummaryScreen.ClickEvent.UpsellBoxClick -> {
                handleUpsellClickEvent(event.clickEvent)
            }
        }
    }

    /**
     * Only the terms link is tracked. Plan options and purchase only emit actions.
     */
    private fun handleUpsellClickEvent(event: UpsellBox.ClickEvent) {
        when (event) {
            UpsellBox.ClickEvent.PlanOptions -> {
                _action.setEvent(Action.ShowPlanOptions)
            }
            UpsellBox.ClickEvent.TermsAndConditions -> {
                analyticTracker?.track(AnalyticSchema.View.Tos)
                _action.setEvent(
                    Action.ShowWebLink(
                        WebLinkData(
                            titleRes = R.string.terms_and_conditions,
                            url = environmentUrlIntf.termsOfServiceUrl,
                        )
                    )
                )
            }
            UpsellBox.ClickEvent.TryPlus -> {
                _action.setEvent(Action.DirectPurchase)
            }
        }
    }

    /**
     * The test bot id is fetched synchronously from the use cases when tapped.
     */
    fun onTryPoloBotClicked() {
        _action.setEvent(Action.OpenTestBot(whatToWatchUseCases.getTestBotConversationId()))
    }

    fun onBottomSheetDeleteTestBotClicked() {
        _action.setEvent(Action.ShowConfirmDeleteTestBotDialog)
    }

    /**
     * Runs the deletion in the view model scope and emits no action afterward.
     */
    fun onConfirmDeleteTestBotClicked(): Job = viewModelScope.launch {
        whatToWatchUseCases.deleteTestBotConversation()
    }

    fun onCreateFamilyGroupClicked() {
        _action.setEvent(Action.CreateFamilyGroup)
    }

    fun onDeleteFamilyGroupClicked() {
        _action.setEvent(Action.ShowConfirmDeleteFamilyGroupDialog)
    }

    /**
     * Called directly on the caller's thread, unlike the coroutine-based test bot deletion.
     */
    fun onConfirmDeleteFamilyGroup() {
        whatToWatchUseCases.deleteFamilyGroup()
    }

    /**
     * One-shot events for the view, set on _action. Those carrying conversationId pass this view
     * model's Long id.
     */
    sealed interface Action {

        data class ShowWebLink(val webLinkData: WebLinkData): Action

        data class ShowUpsellTakeOver(
            val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
        ): Action

        data object ShowPlanOptions: Action

        data class OpenContactUs(
            val messageXid: MessageXid,
            val contactUsSource: ContactUsSource,
            val fullTranscriptAvailable: Boolean,
            val transcriptSummaryAvailable: Boolean,
        ): Action

        data class OpenPolo(
            val conversationId: Long,
            val sourceOfInteraction: SenderSourceOfInteraction,
            val source: AnalyticSchema.Properties.ConversationOpenSource,
            val messageXid: MessageXid
        ): Action

        data class ShowToast(
            val message: ToastStringResObjectData
        ): Action

        data class DismissAndShowToast(
            val message: ToastStringResObjectData
        ): Action

        data object DirectPurchase: Action

        data class StartGroup(
            val conversationId: Long
        ): Action

        data class EditGroup(
            val conversationId: Long
        ): Action

        data class AddFavorite(
            val conversationId: Long
        ): Action

        data class RemoveFavorite(
            val conversationId: Long
        ): Action

        data class OpenTranscript(
            val messageXid: MessageXid
        ): Action

        data class OpenTestBot(val id: ConversationId): Action

        data object CreateFamilyGroup: Action

        data object ShowConfirmDeleteTestBotDialog: Action

        data object ShowConfirmDeleteFamilyGroupDialog: Action
    }
}

/**
 * An exhaustive when with no else branch, so a new ConversationType value will not compile until
 * it is mapped. ONE_ON_ONE maps to ONEONE.
 */
fun ConversationType.toTileType(): AnalyticSchema.Properties.TileType = when (this) {
    ConversationType.GROUP -> AnalyticSchema.Properties.TileType.GROUP
    ConversationType.BROADCAST -> AnalyticSchema.Properties.TileType.BROADCAST
    ConversationType.TESTBOT -> AnalyticSchema.Properties.TileType.TESTBOT
    ConversationType.ONE_ON_ONE -> AnalyticSchema.Properties.TileType.ONEONE
}
