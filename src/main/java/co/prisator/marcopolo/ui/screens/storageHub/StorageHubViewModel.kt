/*
 * Drives the storage hub screen for one conversation. The selected tab, filter and view mode are
 * held as state flows, and the row lists, tab state, bottom-sheet and trash-entry visibility the
 * UI observes are derived from them. Archived and bookmarked lists are loaded per filter and fed
 * into two multi-select processors, and the selected tab decides which processor's rows and
 * selection are active. One-shot UI events leave through the action flow, fed by UI callbacks and
 * by actions consumed from the share, download, bulk-export and multi-select processors. Refresh
 * and append call the archived remote mediator, and its loading flag and last result choose the
 * loading, empty, error or message states.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package co.prisator.marcopolo.ui.screens.storageHub

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.WebLinkData
import co.prisator.common.utils.toEpochSecondsInstant
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.StHub
import co.prisator.marcopolo.analytics.AnalyticSchema.StHubArchiveGda
import co.prisator.marcopolo.analytics.AnalyticSchema.StHubOverflowMenu
import co.prisator.marcopolo.analytics.AnalyticSchema.StHubTrash
import co.prisator.marcopolo.datalayer.repository.message.StorageHubArchivedRemoteMediator
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases.Referrer
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.storageHub.adapter.MessageCellDelegate
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.UpsellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport.StorageHubBulkExportComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport.StorageHubBulkExportComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadCommand
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubShareCommand
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubShareComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubToolButtonComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.gda.StorageHubGDAComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecorator
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.toolbar.StorageHubToolbarComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.core.domain.ConversationUserSharingPreferencesUseCase
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackViewModel
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.ToastData
import co.prisator.marcopolo.utils.nonZeroAnalyticsString
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Gives each filter its analytics option; the when is exhaustive, so adding a Filter value needs a
 * new branch here.
 */
internal val StorageHubUseCases.Filter.analyticOption: AnalyticSchema.Properties.StorageHubFilterOption
    get() = when (this) {
        StorageHubUseCases.Filter.AllPolos -> AnalyticSchema.Properties.StorageHubFilterOption.ALL
        StorageHubUseCases.Filter.ReceivedPolos -> AnalyticSchema.Properties.StorageHubFilterOption.RECEIVED
        StorageHubUseCases.Filter.SentPolos -> AnalyticSchema.Properties.StorageHubFilterOption.SENT
    }

/**
 * Each constructor default reads from the application component, and passing an argument replaces
 * it. Property initialisers and init blocks run top to bottom, so a property may only read
 * non-lazy properties declared above it; the lazy ones below defer their reads until first access.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class StorageHubViewModel(
    internal val conversationId: Long,
    private val referrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer?,
    conversationDao: ConversationDao = MPApplication.getInstance().appComponent.conversationDao,
    internal val storageHubUseCases: StorageHubUseCases = MPApplication.getInstance().appComponent.storageHubUseCases,
    userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase = MPApplication.getInstance().appComponent.userSharingPreferencesUseCase(
        conversationId
    ),
    internal val subscriptionPlanFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    internal val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker,
    private val preferences: KeyValueStore = Preferences.getInstance(),
    internal val storageHubTrashUseCase: StorageHubTrashUseCases = MPApplication.getInstance().appComponent.storageHubTrashUseCases,
    private val environment: Environment = MPApplication.getInstance().appComponent.environment,
    private val paidProductManager: PaidProductManager = MPApplication.getInstance().appComponent.paidProductManager
) : ViewModel(),
    UpsellViewHolder.Delegate,
    MessageCellDelegate,
    MessageSharePermissionHandlerIntf,
    MessageDownloadPermissionHandlerIntf,
    StorageHubBulkDownloadComponent.Responder,
    StorageHubToolbarComponent.Responder,
    StorageHubGDAComponentProcessor.Responder,
    StorageHubBulkExportComponent.Responder {
    // Set once the failed-refresh toast has been sent, so tabViewEntity shows that toast at most
    // once per view model.
    private var refreshConnectionToastShown = false

    // Null rows are dropped and equal consecutive rooms suppressed, so the trash and bookmark
    // counts only recompute when the room really changes; anything waiting on conversation.first()
    // suspends until a row exists.
    private val conversation: Flow<ConversationRoom> = conversationDao.getById(conversationId)
        .mapNotNull { it }
        .distinctUntilChanged()

    // Backing flow for one-shot UI events; every setEvent call in this class goes here and the
    // screen reads it through action.
    internal val _action by lazy { MutableActionStateFlow<Action>() }
    sealed interface Action {
        object ScrollToTop : Action
        object JumpToChat : Action
        data class ShowLearnMore(val url: String) : Action
        data class OpenContactUs(val messageXid: String) : Action
        data class ShowPickYourPlanUpsell(val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) : Action
        data class ShowAlert(val data: SimpleAlertData) : Action
        data class ShowWebLink(val data: WebLinkData) : Action
        object ShowInfoAlert : Action
        data class ShowToast(val data: ToastData) : Action
        object DismissRestrictedUserMessage : Action
        data class ShowMessagePlayback(val playbackData: StorageHubPlaybackViewModel.PlaybackData) : Action
        data class ShareAction(val action: StorageHubShareCommand.Action) : Action
        data class DownloadAction(val action: StorageHubBulkDownloadCommand.Action) : Action
        data class BulkExportAction(val action: StorageHubBulkExportComponentProcessor.Action) : Action
        data class NavigateToStorageHubTrash(val conversationId: Long, val referrer: AnalyticSchema.Properties.StorageHubTrashReferrer) : Action
        data class MultiselectComponentProcessorAction(val action: StorageHubMultiSelectComponentProcessor.Action) : Action
    }

    // Records which tool button is pending in bottomSheetToolbarButtonClicked.
    enum class ToolbarButtonAction {
        Share, Download
    }

    // The declaration order matters: selectTab indexes Tab.values() with the UI tab position, so
    // position 0 is Archive and 1 is Bookmarks.
    enum class Tab(@StringRes val title: Int) {
        Archive(R.string.storage_hub_tab_archive_title),
        Bookmarks(R.string.storage_hub_tab_bookmarks_title);

        /**
         * Maps the tab to the use-case referrer, which bulkExportMenuClicked turns into the
         * overflow-menu analytics referrer.
         */
        val referrer: StorageHubUseCases.Referrer
            get() = when (this) {
                Archive -> Referrer.Archive
                Bookmarks -> Referrer.Bookmarks
            }
    }

    // In ViewMessage a tap opens playback; in BulkSelect taps go to the current multi-select
    // processor.
    enum class ViewMode {
        ViewMessage, BulkSelect
    }

    // Each state fixes four visibility flags for the tab content. ShowError and NoPolo both show
    // the no-polo group, and noPoloButtonClicked tells them apart by type.
    sealed interface TabViewEntity {
        object ShowMessages : TabViewEntity {
            override val showNoPoloGroup: Boolean = false
            override val showRefreshing: Boolean = false
            override val showUpsell: Boolean = false
            override val showRecyclerView: Boolean = true
        }

        object ShowRefreshing : TabViewEntity {
            override val showNoPoloGroup: Boolean = false
            override val showRefreshing: Boolean = true
            override val showUpsell: Boolean = false
            override val showRecyclerView: Boolean = false
        }

        data class NoPolo(@StringRes val subtitle: Int) : TabViewEntity {
            override val showNoPoloGroup: Boolean = true
            override val showRefreshing: Boolean = false
            override val showUpsell: Boolean = false
            override val showRecyclerView: Boolean = false
        }

        object ShowError : TabViewEntity {
            override val showNoPoloGroup: Boolean = true
            override val showRefreshing: Boolean = false
            override val showUpsell: Boolean = false
            override val showRecyclerView: Boolean = false
        }

        object UpsellBookmark : TabViewEntity {
            override val showNoPoloGroup: Boolean = false
            override val showRefreshing: Boolean = false
            override val showUpsell: Boolean = true
            override val showRecyclerView: Boolean = false
        }

        val showNoPoloGroup: Boolean
        val showRefreshing: Boolean
        val showRecyclerView: Boolean
        val showUpsell: Boolean
    }

    // Starts on Archive and drives dbMessages, currentMessagesComponentProcessor, tabViewEntity
    // and the per-tab analytics.
    private val tabSelected by lazy { MutableStateFlow(Tab.Archive) }

    // One filter is shared by both tabs, so a change restarts both the archive and bookmark
    // queries.
    private val _selectedFilter by lazy { MutableStateFlow(StorageHubUseCases.Filter.AllPolos) }

    // The same flow is passed to the multi-select, toolbar and bottom-sheet processors, so writing
    // it here switches their mode as well.
    private val viewMode by lazy { MutableStateFlow(ViewMode.ViewMessage) }

    // False only after jumpToChat; onBackPressed and entering BulkSelect set it back to true.
    private val _enableBackPressedCallback by lazy { MutableStateFlow(true) }

    // flatMapLatest cancels the previous filter's query when a new filter arrives; WhileSubscribed
    // keeps the query running only while collected, and the list starts empty.
    private val archiveDataSource: StateFlow<List<MessageWithVideo>> = _selectedFilter
        .flatMapLatest {
            storageHubUseCases.getArchivedList(conversationId, it)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    private val bookmarkDataSource: StateFlow<List<MessageWithVideo>> = _selectedFilter
        .flatMapLatest {
            storageHubUseCases.getBookmarkedList(conversationId, it)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    // Lazy, so it is first built when gdaComponentProcessor reads its initialRefreshFinished
    // during construction.
    private val remoteMediator by lazy {
        StorageHubArchivedRemoteMediator(conversationId, storageHubUseCases)
    }

    // Emits a dismiss event each time the mode becomes BulkSelect; since viewMode is a StateFlow,
    // setting BulkSelect twice in a row emits once.
    private val dismissRestrictedUserToastAction: Flow<Action.DismissRestrictedUserMessage> by lazy {
        viewMode.filter { it == ViewMode.BulkSelect }
            .map { Action.DismissRestrictedUserMessage }
    }

    // Null means no tool action is pending. It is reset to null when share or download finishes,
    // fails, is cancelled or permission is denied, because a StateFlow drops a value equal to its
    // current one: without the reset, a second Share tap would emit nothing and sharing would not
    // restart.
    private val bottomSheetToolbarButtonClicked by lazy {
        MutableStateFlow<ToolbarButtonAction?>(null)
    }

    // Starts sharing or downloading for each non-null value and ignores null; the first init block
    // launches it.
    private val bottomSheetToolbarAction by lazy {
        bottomSheetToolbarButtonClicked.onEach {
            it?.let {
                when (it) {
                    ToolbarButtonAction.Share -> {
                        startSharing()
                    }
                    ToolbarButtonAction.Download -> {
                        startDownloading()
                    }
                }
            }
        }
    }

    // Recomputed on each conversation change: emits the waiting count only when the user has trash
    // polos and is trash eligible, otherwise 0, and starts at 0 before the first result.
    private val numberOfPolosWaitingToBeDeleted = conversation.flatMapLatest {
        flow {
            if (
                storageHubTrashUseCase.isCurrentUserHasTrashPolos(conversationId) &&
                paidProductManager.isTrashEligible()) {
                emit(storageHubTrashUseCase.getNumberOfPolosWaitingToBeDeleted(conversationId))
            } else {
                emit(0)
            }
        }
    }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            0
        )

    // The combine emits only after all three sources have a value. Example: trash disabled gives
    // true whatever the count; enabled with 3 waiting gives true; enabled with 0 gives false.
    val showTrashEntryBottomSheet: Flow<Boolean> = combine(
        storageHubTrashUseCase.isTrashEnabledForCurrentUser,
        numberOfPolosWaitingToBeDeleted,
        viewMode
    ) {
        enabled, number, currentViewMode ->
        when {
            // non-eligible user always sees the Trash entry, badge and no polos subtitle
            !enabled -> true
            // eligible user sees the Trash entry only when they have polos in Trash
            number != 0 -> true
            else -> false
        }
    }

    // Example: 0 gives the plain subtitle resource; 5 gives the title resource formatted with "5".
    val trashCountText: Flow<StringResObject> = numberOfPolosWaitingToBeDeleted
        .map {
            if (it == 0) {
                StringResObject(R.string.storage_hub_trash_bottom_subtitle)
            } else {
                StringResObject(R.string.storage_hub_trash_bottom_title, arrayOf<Any>(it.toString()))
            }
        }

    // Waits for the first time the entry is visible, then buckets the count: 0 gives "does not
    // have", 4 gives "has some", 12 gives "has 10 or more"; take(1) completes the flow after that
    // first bucket.
    private val sendTrashEntryAnalytics: Flow<String> = combine(
        showTrashEntryBottomSheet.filter { it }, numberOfPolosWaitingToBeDeleted
    ) { _, number ->
        when {
            number == 0 -> "does not have"
            number in 1..9 -> "has some"
            else -> "has 10 or more"
        }
    }.take(1)

    // Pairs the tool sheet's visibility with the trash entry's, for bottomSheetVisibility.
    data class BottomSheetVisibility(
        val isToolBottomSheetVisible: Boolean,
        val isTrashEntryVisible: Boolean
    )

    // Built with viewModelScope; each of its actions is re-sent to the screen as BulkExportAction
    // while that scope lives.
    private val storageHubBulkExportComponentProcessor = MPApplication.getInstance().appComponent.storageHubBulkExportComponentProcessor(
        conversationId,
        viewModelScope
    ).also {
        it.action.consume(viewModelScope) { action ->
            _action.setEvent(Action.BulkExportAction(action))
        }
    }

    // This block runs before the processors and commands further down are initialised. The toolbar
    // flow's initial null starts nothing, so launching it here does not reach
    // storageHubShareCommand or storageHubBulkDownloadCommand before they exist.
    init {
        bottomSheetToolbarAction.launchIn(viewModelScope)

        viewModelScope.launch {
            dismissRestrictedUserToastAction.collect { _action.setEvent(it) }
        }

        // send analytics when the bottom sheet becomes visible.
        // on following Trash changes this flow shouldn't emit
        viewModelScope.launch {
            sendTrashEntryAnalytics.collect { value ->
                if (!value.isNullOrEmpty()) {
                    analyticTracker.track(
                        StHubTrash.EntryShow(trashCount = value)
                    )
                }
            }
        }
    }

    // Multi-select over the archived list; it shares viewMode with the bookmark processor, so both
    // enter and leave BulkSelect together, and its actions go through
    // handleMessageComponentProcessorAction.
    internal val archivedMessagesComponentProcessor = MPApplication.getInstance().appComponent.storageHubMultiSelectComponentProcessor(
        conversationId,
        viewMode,
        userSharingPreferencesUseCase,
        viewModelScope,
        archiveDataSource
    ).also {
        it.action.consume(viewModelScope) {
            handleMessageComponentProcessorAction(it)
        }
    }

    // Same as the archive processor but fed by bookmarkDataSource, so each tab keeps its own rows
    // and selection.
    internal val bookmarkMessagesComponentProcessor = MPApplication.getInstance().appComponent.storageHubMultiSelectComponentProcessor(
        conversationId,
        viewMode,
        userSharingPreferencesUseCase,
        viewModelScope,
        bookmarkDataSource
    ).also {
        it.action.consume(viewModelScope) {
            handleMessageComponentProcessorAction(it)
        }
    }

    // Receives this view model as responder for the thaw and section callbacks below, the
    // mediator's initialRefreshFinished, and a selector reading reachedGlacierMark.
    val gdaComponentProcessor: StorageHubGDAComponentProcessor = MPApplication.getInstance().appComponent.storageHubGDAComponentProcessor(
        this,
        conversationId,
        remoteMediator.initialRefreshFinished,
        viewModelScope,
        { it.reachedGlacierMark }
    )

    // Builds the archive rows: month headers come from the decorator, an upsell row goes first
    // without storage features, and the GDA footer is appended only when present and either the
    // user is not trash eligible or nothing waits in trash. Example: eligible with 2 polos waiting
    // hides the footer.
    internal val archivedMessageRowEntity: Flow<List<StorageHubRowEntity>> = combine(
        archivedMessagesComponentProcessor.messageViewEntity.map { StorageHubMessagesDateMonthHeaderDecorator.transform(it) },
        gdaComponentProcessor.gdaFooterRowEntity,
        numberOfPolosWaitingToBeDeleted
    ) { messageRows, gdaRow, numberOfPolos ->
        val results = messageRows.toMutableList<StorageHubRowEntity>()
        if (!subscriptionPlanFeatures.hasStorageFeatures) {
            results.add(0, StorageHubRowEntity.UpsellEntity.ArchiveUpsellEntity)
        }
        if (gdaRow != null && (!paidProductManager.isTrashEligible() || numberOfPolos == 0)) {
            results.add(gdaRow)
        }
        results
    }

    // Same header decoration as the archive rows, with the bookmark upsell at index 0 when storage
    // features are missing, and no GDA footer.
    internal val bookmarkMessageRowEntity: Flow<List<StorageHubRowEntity>> = bookmarkMessagesComponentProcessor.messageViewEntity
        .map { StorageHubMessagesDateMonthHeaderDecorator.transform(it) }
        .map { rows ->
            if (!subscriptionPlanFeatures.hasStorageFeatures) {
                rows.toMutableList<StorageHubRowEntity>().apply {
                    add(0, StorageHubRowEntity.UpsellEntity.BookmarkUpsellEntity)
                }
            } else {
                rows
            }
        }

    data class FrozenPolosData(val archiveState: ArchiveViewState?, val unfreezeRequestInProgress: Boolean, val date: LocalDate)

    // True while refresh or append is loading; append returns early while it is set.
    private val _loading = MutableStateFlow(false)

    val loading: StateFlow<Boolean> = _loading

    // Empty state (no pages, no anchor position, page size 100, no leading placeholders) handed to
    // every direct mediator load in refresh and append.
    private val dummyPagingState = PagingState<Int, MessageWithVideo>(
        emptyList(),
        null,
        PagingConfig(100),
        0
    )

    // Starts as a successful refresh with the end reached, so tabViewEntity shows no error at
    // first and append does nothing until a refresh reports more pages.
    private val _remoteMediatorResult = MutableStateFlow<Pair<LoadType, RemoteMediator.MediatorResult>>(
        LoadType.REFRESH to RemoteMediator.MediatorResult.Success(endOfPaginationReached = true)
    )

    // Switches to the selected tab's rows; while loading with an empty list it shows a single
    // LoadingRow. Example: archive empty and refresh running gives [LoadingRow], and once loading
    // clears it is empty again.
    val dbMessages: StateFlow<List<StorageHubRowEntity>> = tabSelected
        .flatMapLatest { tab ->
            when (tab) {
                Tab.Archive -> archivedMessageRowEntity
                Tab.Bookmarks -> bookmarkMessageRowEntity
            }
        }
        .combine(loading) { messages, refreshing ->
            if (messages.isEmpty() && refreshing) {
                listOf(StorageHubRowEntity.LoadingRow)
            } else {
                messages
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    // Snapshot of the selected tab, read by the click and analytics handlers.
    val currentTab: Tab get() = tabSelected.value

    // WhileSubscribed would leave .value stale with no collectors; the second init block keeps a
    // collector for the view model's lifetime, so .value in the click handlers follows the tab.
    private val currentMessagesComponentProcessor: StateFlow<StorageHubMultiSelectComponentProcessor> =
        tabSelected.map {
            when (it) {
                Tab.Archive -> archivedMessagesComponentProcessor
                Tab.Bookmarks -> bookmarkMessagesComponentProcessor
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), archivedMessagesComponentProcessor)

    // Follows the current tab's processor, so switching tabs switches to that tab's selection; the
    // share and download processors and commands all read this set.
    private val selectedMessages: StateFlow<Set<String>> = currentMessagesComponentProcessor
        .flatMapLatest { it.selectedMessages }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptySet())

    val action: ActionStateFlow<Action> = _action

    val selectedFilter: StateFlow<StorageHubUseCases.Filter> = _selectedFilter

    // Shares viewMode, and the toolbar's bulk-select icon is handled there.
    private val storageHubToolBarComponentProcessor = MPApplication.getInstance().appComponent.storageHubToolBarComponentProcessor(
        conversationId,
        viewMode,
        userSharingPreferencesUseCase
    )

    // Satisfies the toolbar responder by reading the processor's flow on first access.
    override val toolbarViewEntity: Flow<StorageHubToolbarViewEntity> by lazy { storageHubToolBarComponentProcessor.toolbarViewEntity }

    // Checked in order: any Polo row gives ShowMessages; otherwise loading gives ShowRefreshing;
    // otherwise any last error, refresh or append, gives ShowError; otherwise the tab's empty
    // state. A LoadingRow is not a Polo, so it falls through to ShowRefreshing. The toast is a
    // side effect, fired only for a failed REFRESH while polos are shown and this flow is
    // collected. Debounced 100 ms, kept 5 s after the last subscriber, starting as ShowRefreshing.
    val tabViewEntity: Flow<TabViewEntity> = combine(
        tabSelected,
        dbMessages,
        loading,
        _remoteMediatorResult
    ) { currentTab, messages, refreshing, refreshResult ->
        when {
            messages.filter { it is StorageHubRowEntity.Polo }.isNotEmpty() -> {
                if (refreshResult.first == LoadType.REFRESH &&
                    refreshResult.second is RemoteMediator.MediatorResult.Error &&
                    !refreshConnectionToastShown
                ) {
                    refreshConnectionToastShown = true
                    _action.setEvent(Action.ShowToast(ToastData(R.string.storage_hub_failed_to_refresh_toast, true)))
                }
                TabViewEntity.ShowMessages
            }
            refreshing -> TabViewEntity.ShowRefreshing
            refreshResult.second is RemoteMediator.MediatorResult.Error -> TabViewEntity.ShowError
            else -> when (currentTab) {
                Tab.Archive -> TabViewEntity.NoPolo(R.string.storage_hub_no_polos)
                Tab.Bookmarks -> if (subscriptionPlanFeatures.hasEnthusiastFeatures) {
                    TabViewEntity.NoPolo(R.string.storage_hub_no_bookmarks)
                } else {
                    TabViewEntity.UpsellBookmark
                }
            }
        }
    }
        .debounce(100)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            TabViewEntity.ShowRefreshing
        )

    // Lazy so bottomSheetViewEntity, and through it bottomSheetComponentProcessor declared further
    // down, is read only after construction; distinctUntilChanged drops repeated pairs.
    val bottomSheetVisibility: Flow<BottomSheetVisibility> by lazy {
        combine(
            bottomSheetViewEntity.map { it.isVisible },
            showTrashEntryBottomSheet
        ) { toolBottomSheetVisible, trashEntryVisible ->
            BottomSheetVisibility(toolBottomSheetVisible, trashEntryVisible)
        }.distinctUntilChanged()
    }

    // Read-only view of the back-callback flag set by onBackPressed, jumpToChat and the BulkSelect
    // watcher.
    val enableBackPressedCallback: StateFlow<Boolean> = _enableBackPressedCallback

    // Visibility Handling
    val isTabLayoutVisible: Flow<Boolean> = viewMode.map { it == ViewMode.ViewMessage }

    // Same rule as the tab layout: the filter hides in BulkSelect.
    val isFilterVisible: Flow<Boolean> = viewMode.map { it == ViewMode.ViewMessage }

    // A share tap goes through bottomSheetToolbarButtonClicked instead of calling startSharing
    // directly, so Share stays pending until handleShareCommandAction or a permission denial
    // clears it.
    private val storageHubShareComponentProcessor: StorageHubShareComponentProcessor =
        MPApplication.getInstance().appComponent.storageHubShareComponentProcessor(selectedMessages) {
            toolbarButtonClicked(ToolbarButtonAction.Share)
        }

    // A download tap is routed the same way, and stays pending until the completion toast action
    // or cancelDownloadPolos clears it.
    private val storageHubBulkDownloadComponentProcessor: StorageHubBulkDownloadComponentProcessor =
        MPApplication.getInstance().appComponent.storageHubBulkDownloadComponentProcessor(selectedMessages) {
            toolbarButtonClicked(ToolbarButtonAction.Download)
        }

    // Tool buttons are listed share first, then download; the processor also reads the mode and
    // the current selection.
    private val bottomSheetComponentProcessor = MPApplication.getInstance().appComponent.storageHubToolBottomSheetComponentProcessor(
        listOf<StorageHubToolButtonComponentProcessor>(storageHubShareComponentProcessor, storageHubBulkDownloadComponentProcessor),
        viewMode,
        selectedMessages,
        viewModelScope
    )

    // Lazy so the processor above is read only on first access.
    val bottomSheetViewEntity: Flow<StorageHubToolsBottomSheetComponentProcessor.ToolBottomSheetViewEntity> by lazy { bottomSheetComponentProcessor.viewEntity }

    // A zero bookmark count is false. The check runs again on each conversation change.
    internal val hasBookmarks: Flow<Boolean> by lazy {
        // Emits nothing until the conversation row exists, because conversation drops null rooms.
        conversation
            .flatMapLatest { storageHubUseCases.getBookmarksCount(conversationId) }
            .map { it != 0 }
    }

    // Shares the current tab's selection; its actions go through handleShareCommandAction.
    internal val storageHubShareCommand = MPApplication.getInstance().appComponent.storageHubShareCommand(selectedMessages,
        viewModelScope
    ).also {
        it.action.consume(viewModelScope) { action ->
            handleShareCommandAction(action)
        }
    }

    // Download analytics get the live tabSelected flow and the tracker; the command's actions go
    // through handleDownloadCommandAction.
    internal val storageHubBulkDownloadCommand = MPApplication.getInstance().appComponent.storageHubMultiSelectDownloadCommand(
        conversationId,
        selectedMessages,
        StorageHubDownloadAnalytics(tabSelected, analyticTracker),
        viewModelScope
    ).also {
        it.action.consume(viewModelScope) { action ->
            handleDownloadCommandAction(action)
        }
    }

    // The permanent collector keeps currentMessagesComponentProcessor.value in step with the tab,
    // and entering BulkSelect turns back handling on again after a jumpToChat turned it off.
    init {
        currentMessagesComponentProcessor.launchIn(viewModelScope)
        viewMode.onEach {
            if (it == ViewMode.BulkSelect) {
                _enableBackPressedCallback.value = true
            }
        }.launchIn(viewModelScope)
    }

    // Both multi-select actions are passed to the screen unchanged, wrapped as
    // MultiselectComponentProcessorAction.
    private fun handleMessageComponentProcessorAction(action: StorageHubMultiSelectComponentProcessor.Action) {
        when (action) {
            is StorageHubMultiSelectComponentProcessor.Action.ShowMultiselectLimit -> _action.setEvent(
                Action.MultiselectComponentProcessorAction(action)
            )

            is StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser -> _action.setEvent(
                Action.MultiselectComponentProcessorAction(action)
            )
        }
    }

    // Emitting a value equal to the current one is dropped by the StateFlow, which is why finished
    // actions reset it to null.
    private fun toolbarButtonClicked(action: ToolbarButtonAction) = viewModelScope.launch {
        bottomSheetToolbarButtonClicked.emit(action)
    }

    // StateFlow.first returns the current state: NoPolo opens the chat, ShowError retries the
    // refresh, and any other state does nothing.
    fun noPoloButtonClicked() = viewModelScope.launch {
        when (tabViewEntity.first()) {
            is TabViewEntity.NoPolo -> jumpToChat()
            is TabViewEntity.ShowError -> refreshData()
            else -> {}
        }
    }

    fun bookmarksUpsellButtonPressed() {
        _action.setEvent(Action.ShowPickYourPlanUpsell(AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_BOOKMARKS_EMPTY))
    }

    // Retry path for the error state; it starts a fresh REFRESH through refresh.
    private fun refreshData() {
        refresh()
    }

    // tabPosition must index Tab.values(), 0 or 1. Archive logs an archive-show with the TAP
    // referrer, Bookmarks logs bookmarks-show, and ScrollToTop is sent 300 ms after the switch
    // instead of at once.
    fun selectTab(tabPosition: Int) {
        tabSelected.value = Tab.values()[tabPosition]
        when (tabSelected.value) {
            Tab.Archive -> trackArchiveShowEvent(AnalyticSchema.Properties.StorageHubArchiveShowReferrer.TAP)
            Tab.Bookmarks -> analyticTracker.track(StHub.BookmarksShow)
        }

        viewModelScope.launch {
            delay(300)
            _action.setEvent(Action.ScrollToTop)
        }
    }

    // Analytics go to the current tab first; selecting the filter already set still logs but does
    // not reload, since the StateFlow drops equal values.
    fun selectFilter(filter: StorageHubUseCases.Filter) {
        when (tabSelected.value) {
            Tab.Archive -> analyticTracker.track(StHub.ArchiveFilterSelect(filter.analyticOption))
            Tab.Bookmarks -> analyticTracker.track(StHub.BookmarksFilterSelect(filter.analyticOption))
        }
        _selectedFilter.value = filter
    }

    // Playback gets the message id, the tab's referrer, the current filter and the matching
    // playback screen, all chosen from the current tab.
    private fun openMessage(messageXid: String) {
        val referrer = when (currentTab) {
            Tab.Archive -> Referrer.Archive
            Tab.Bookmarks -> Referrer.Bookmarks
        }

        val screen = when (currentTab) {
            Tab.Archive -> MessagePlaybackController.PlaybackScreen.STORAGE_HUB
            Tab.Bookmarks -> MessagePlaybackController.PlaybackScreen.STORAGE_HUB_BOOKMARK
        }

        _action.setEvent(
            Action.ShowMessagePlayback(
                StorageHubPlaybackViewModel.PlaybackData(messageXid, referrer, selectedFilter.value, screen)
            )
        )
    }

    // False marks entry by the icon; the long-press path logs true.
    override fun bulkSelectIconClicked() {
        when (currentTab) {
            Tab.Archive -> analyticTracker.track(StHub.ArchiveMultiselectEnter(false))
            Tab.Bookmarks -> analyticTracker.track(StHub.BookmarksMultiselectEnter(false))
        }
        storageHubToolBarComponentProcessor.bulkSelectIconClicked()
    }

    // Logs the overflow tap with the current tab's analytics referrer, then starts the export
    // through the processor.
    override fun bulkExportMenuClicked() {
        analyticTracker.track(
            StHubOverflowMenu.Tap(
                tabSelected.value.referrer.getAnalyticsReferrer()
            )
        )
        storageHubBulkExportComponentProcessor.triggerBulkExport()
    }

    // Opens playback in ViewMessage mode; in BulkSelect the tap toggles selection in the current
    // tab's processor.
    override fun messageCellClickedListener(messageXid: String) {
        if (viewMode.value == ViewMode.ViewMessage) {
            openMessage(messageXid)
        } else {
            currentMessagesComponentProcessor.value.messageCellClicked(messageXid)
        }
    }

    // Logs multi-select entry only when starting from ViewMessage, but the processor receives
    // every long press.
    override fun messageCellLongClickedListener(messageXid: String) {
        if (viewMode.value == ViewMode.ViewMessage) {
            when (currentTab) {
                Tab.Archive -> analyticTracker.track(StHub.ArchiveMultiselectEnter(true))
                Tab.Bookmarks -> analyticTracker.track(StHub.BookmarksMultiselectEnter(true))
            }
        }
        currentMessagesComponentProcessor.value.messageCellLongClicked(messageXid)
    }

    // Always re-enables back handling first; BulkSelect then logs the exit and returns to
    // ViewMessage, while ViewMessage leaves for the chat, which turns the callback off again.
    fun onBackPressed() {
        _enableBackPressedCallback.value = true
        when (viewMode.value) {
            ViewMode.BulkSelect -> {
                when (currentTab) {
                    Tab.Archive -> analyticTracker.track(StHub.ArchiveMultiselectExit)
                    Tab.Bookmarks -> analyticTracker.track(StHub.BookmarksMultiselectExit)
                }
                setToViewMessageMode()
            }
            ViewMode.ViewMessage -> jumpToChat()
        }
    }

    private fun setToViewMessageMode() {
        viewMode.value = ViewMode.ViewMessage
    }

    // The upsell offer uses a different referrer per tab.
    override fun storageHubUpsellCellSelected() {
        when (tabSelected.value) {
            Tab.Archive -> _action.setEvent(Action.ShowPickYourPlanUpsell(AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_ARCHIVE))
            Tab.Bookmarks -> _action.setEvent(Action.ShowPickYourPlanUpsell(AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_BOOKMARKS))
        }
    }

    // The learn-more link comes from the environment.
    override fun storageHubUpsellCellDidTapLearnMore() {
        _action.setEvent(Action.ShowLearnMore(environment.storageHubLearnMoreUrl))
    }

    // Turns the back callback off before sending JumpToChat.
    private fun jumpToChat() {
        _enableBackPressedCallback.value = false
        _action.setEvent(Action.JumpToChat)
    }

    // region Share
    override fun startSharing() {
        // Reached from bottomSheetToolbarAction once Share is pending.
        storageHubShareCommand.startSharing()
    }

    // Hides the share progress and clears the pending button so Share can be tapped again.
    fun writeExternalStoragePermissionDenied() {
        viewModelScope.launch {
            _action.setEvent(Action.ShareAction(StorageHubShareCommand.Action.HideProgress))
            bottomSheetToolbarButtonClicked.value = null
        }
    }

    // Marks the hub visited on each resume and, when the screen came with a referrer, logs an
    // archive-show each time.
    fun onResume() {
        preferences.setBoolean("STORAGE_HUB_VISITED", true)
        referrer?.let { trackArchiveShowEvent(it) }
    }

    fun infoButtonPressed() {
        _action.setEvent(Action.ShowInfoAlert)
    }

    // region Download
    override fun startDownloading() {
        // Reached from bottomSheetToolbarAction once Download is pending.
        storageHubBulkDownloadCommand.startDownloading()
    }

    override fun confirmDownloadPolos() {
        storageHubBulkDownloadCommand.confirmDownloadPolos()
    }

    // Only clears the pending button; the download command itself is not called.
    override fun cancelDownloadPolos() {
        bottomSheetToolbarButtonClicked.value = null
    }

    // The trash screen gets this conversation and the storage-hub referrer.
    fun trashEntryClicked() {
        _action.setEvent(Action.NavigateToStorageHubTrash(
            conversationId = conversationId,
            referrer = AnalyticSchema.Properties.StorageHubTrashReferrer.STORAGE_HUB
        ))
    }

    // Finished, failed or restricted shares clear the pending button; every action, final or not,
    // is then forwarded to the screen.
    private fun handleShareCommandAction(action: StorageHubShareCommand.Action) {
        when (action) {
            is StorageHubShareCommand.Action.ShareNote,
            is StorageHubShareCommand.Action.ShareVideo,
            StorageHubShareCommand.Action.ShowSharePoloError,
            is StorageHubShareCommand.Action.ShowSharingRestricted
            -> bottomSheetToolbarButtonClicked.value = null
            else -> pass
        }
        _action.setEvent(Action.ShareAction(action))
    }

    // Download completion clears the pending button and leaves BulkSelect; every action is then
    // forwarded.
    private fun handleDownloadCommandAction(action: StorageHubBulkDownloadCommand.Action) {
        when (action) {
            is StorageHubBulkDownloadCommand.Action.ShowDownloadCompletedToast -> {
                bottomSheetToolbarButtonClicked.value = null
                viewMode.value = ViewMode.ViewMessage
            }

            else -> pass
        }
        _action.setEvent(Action.DownloadAction(action))
    }

    // Waits for the first non-null room. Each mark becomes an epoch-second instant and then an
    // analytics string through nonZeroAnalyticsString, a missing mark stays null, and a missing
    // xid is sent as an empty string.
    private fun trackArchiveShowEvent(referrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer) =
        viewModelScope.launch {
            conversation.first().apply {
                analyticTracker.track(
                    StHub.ArchiveShow(
                        referrer,
                        xid ?: "",
                        trashCount,
                        archiveMark?.toEpochSecondsInstant()?.nonZeroAnalyticsString(),
                        trashMark?.toEpochSecondsInstant()?.nonZeroAnalyticsString(),
                        removedMark?.toEpochSecondsInstant()?.nonZeroAnalyticsString(),
                    )
                )
            }
        }

    // Responder callback from the GDA processor; it only logs the thaw request.
    override fun didRequestThaw(conversation: ConversationRoom) {
        analyticTracker.track(StHubArchiveGda.ThawRequest(conversation.xid ?: ""))
    }

    // Logs a frozen GDA section being appended.
    override fun frozenGDASectionCreated(conversation: ConversationRoom) {
        analyticTracker.track(
            StHubArchiveGda.SectionAppend(
                conversation.xid ?: "",
                AnalyticSchema.Properties.StorageHubGDAState.FROZEN
            )
        )
    }

    // Logs a thaw-in-progress GDA section being appended.
    override fun thawInProgressGDASectionCreated(conversation: ConversationRoom) {
        analyticTracker.track(
            StHubArchiveGda.SectionAppend(
                conversation.xid ?: "",
                AnalyticSchema.Properties.StorageHubGDAState.THAW_IN_PROGRESS
            )
        )
    }

    // The reason is "SimpleName : message". Example: an IOException with message "timeout" gives
    // "IOException : timeout", and a null exception gives "Null exception : ".
    override fun thawRequestFailed(conversation: ConversationRoom, exception: Throwable?) {
        analyticTracker.track(
            StHubArchiveGda.ThawFail(
                conversation.xid ?: "",
                "${exception?.javaClass?.simpleName ?: "Null exception"} : ${exception?.message ?: ""}"
            )
        )
    }

    // Confirmation and cancel are both handed to the bulk export processor.
    override fun onBulkExportConfirmed() {
        storageHubBulkExportComponentProcessor.onBulkExportConfirmed()
    }

    override fun onBulkExportCancelled() {
        storageHubBulkExportComponentProcessor.onBulkExportCancelled()
    }

    // Runs a REFRESH and stores its result. loading turns false before the result is written, so
    // observers can briefly see the old result; tabViewEntity's 100 ms debounce usually replaces
    // that state before it shows.
    fun refresh() = viewModelScope.launch {
        _loading.value = true
        val result = remoteMediator.load(
            loadType = LoadType.REFRESH,
            state = dummyPagingState
        )
        _loading.value = false
        _remoteMediatorResult.value = LoadType.REFRESH to result
    }

    // Skips while loading, after any error, or once the end is reached. Example: a refresh
    // returning Success with endOfPaginationReached false allows one append; an append error then
    // blocks further appends until a refresh succeeds.
    fun append() = viewModelScope.launch {
        val result = _remoteMediatorResult.value.second
        if (loading.value || result !is RemoteMediator.MediatorResult.Success || result.endOfPaginationReached) {
            return@launch
        }
        _loading.value = true
        val newResult = remoteMediator.load(
            loadType = LoadType.APPEND,
            state = dummyPagingState
        )
        _loading.value = false
        _remoteMediatorResult.value = LoadType.APPEND to newResult
    }
}
