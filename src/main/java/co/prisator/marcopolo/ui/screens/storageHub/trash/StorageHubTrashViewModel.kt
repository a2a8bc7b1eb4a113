/*
 * Drives the Storage Hub trash screen for one conversation and turns its data and UI events into
 * row lists, screen states and one-shot actions. The conversation row from the DAO selects the
 * local trash list, which flows through the multi-select processor into dbMessages and then into
 * trashContentViewEntity. Remote loading is started by hand through refresh and append, which
 * share one mutex and publish _loading and _remoteMediatorResult. The view mode flow is shared
 * with the toolbar, multi-select and bottom sheet processors, so a change made here reaches all of
 * them. Clicks arrive through the delegate and responder overrides and leave as events on action.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.analytics.AnalyticSchema.StHubOverflowMenu
import co.prisator.marcopolo.analytics.AnalyticSchema.StHubTrash
import co.prisator.marcopolo.datalayer.repository.message.StorageHubTrashRemoteMediator
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.storageHub.MessageDownloadPermissionHandlerIntf
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubToolbarViewEntity
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.adapter.MessageCellDelegate
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders.UpsellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport.StorageHubBulkExportComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport.StorageHubBulkExportComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadCommand
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.gda.StorageHubGDAComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecorator
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.components.toolbar.StorageHubToolbarComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponentProcessor
import co.prisator.marcopolo.ui.screens.storageHub.core.domain.ConversationUserSharingPreferencesUseCase
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackViewModel
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * ViewModel for the Storage Hub trash screen.
 */
class StorageHubTrashViewModel(
    private val conversationId: Long,
    val referrer: Properties.StorageHubTrashReferrer,
    val playbackScreen: MessagePlaybackController.PlaybackScreen,
    private val storageHubTrashUseCases: StorageHubTrashUseCases,
    userSharingPreferencesUseCase: ConversationUserSharingPreferencesUseCase,
    private val conversationDao: ConversationDao,
    private val environment: Environment,
    private val downloadAnalytics: StorageHubTrashDownloadAnalytics,
    private val analyticTracker: AnalyticTracker?
) : ViewModel(),
    MessageCellDelegate,
    UpsellViewHolder.Delegate,
    MessageDownloadPermissionHandlerIntf,
    StorageHubBulkDownloadComponent.Responder,
    StorageHubToolbarComponent.Responder,
    StorageHubBulkDownloadCommand.DownloadAnalytics,
    StorageHubGDAComponentProcessor.Responder,
    StorageHubBulkExportComponent.Responder {

    /**
     * Stored in bottomSheetToolbarButtonClicked: Download makes the init collector trigger the
     * bulk download command, and null is the idle value.
     */
    sealed interface ToolbarButtonAction {
        object Download : ToolbarButtonAction
    }

    /**
     * The state flow starts as null and filterNotNull drops that, so downstream sees only a loaded
     * row; WhileSubscribed keeps the DAO query active only while something collects it.
     */
    private val conversation: Flow<ConversationRoom> by lazy {
        conversationDao.getById(conversationId).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null
        ).filterNotNull()
    }

    /**
     * One-shot events for the view, emitted only through _action.setEvent.
     */
    sealed interface Action {
        data class ShowLearnMore(val url: String) : Action
        data class ShowMessagePlayback(val playbackData: StorageHubPlaybackViewModel.PlaybackData) :
            Action

        data class ShowPickYourPlanUpsell(
            val referrer: Properties.SubPlusOfferReferrer
        ) : Action

        /**
         * The wrappers below let actions from the processors and the download command reach the
         * view through the single action stream.
         */
        data class MultiselectComponentProcessorAction(
            val action: StorageHubMultiSelectComponentProcessor.Action
        ) : Action

        data class BulkExportComponentProcessorAction(
            val action: StorageHubBulkExportComponentProcessor.Action
        ) : Action

        data class DownloadAction(val action: StorageHubBulkDownloadCommand.Action) : Action

        object ShowInfoAlert : Action

        object NavigateBack : Action
    }

    private val _action: MutableActionStateFlow<Action> by lazy { MutableActionStateFlow() }

    /**
     * Starts in ViewMessage. The same instance is passed to the toolbar, multi-select and bottom
     * sheet processors, and writes here (back press, download completion) switch all of them.
     */
    private val viewMode: MutableStateFlow<StorageHubViewModel.ViewMode> =
        MutableStateFlow(StorageHubViewModel.ViewMode.ViewMessage)

    /**
     * Because a StateFlow emits only when the value changes, it must go back to null (cancel,
     * permission denial, completion) before a second Download can trigger the command again.
     */
    private val bottomSheetToolbarButtonClicked by lazy { MutableStateFlow<ToolbarButtonAction?>(null) }

    /**
     * Stays true until navigateBack turns it off just before emitting NavigateBack; onBackPressed
     * turns it back on.
     */
    private val _enableBackPressedCallback by lazy { MutableStateFlow(true) }

    /**
     * Called directly by refresh and append with a placeholder state rather than through a Pager;
     * its initialRefreshFinished also feeds the GDA processor.
     */
    private val remoteMediator by lazy {
        StorageHubTrashRemoteMediator(
            conversationId = conversationId,
            storageHubTrashUseCases = storageHubTrashUseCases
        )
    }

    /**
     * Receives viewMode, so bulkSelectIconClicked can change the shared mode through it.
     */
    private val storageHubToolBarComponentProcessor =
        MPApplication.getInstance().appComponent.storageHubToolBarComponentProcessor(
            conversationId, viewMode, userSharingPreferencesUseCase
        )

    /**
     * Written only inside refresh and append while they hold loadMutex; it adds the LoadingRow in
     * dbMessages and selects ShowRefreshing when no Polo rows exist.
     */
    private val _loading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Serialises refresh and append so only one mediator load runs at a time.
     */
    private val loadMutex = Mutex()

    /**
     * True while a manual refresh or a lazy-load append is in progress.
     */
    val loading: StateFlow<Boolean> = _loading

    // Placeholder paging state passed to remoteMediator.load().
    private val dummyPagingState = PagingState<Int, MessageWithVideo>(
        emptyList(), null, PagingConfig(100), 0
    )

    /**
     *  LoadType to MediatorResult
     */
    private val _remoteMediatorResult: MutableStateFlow<Pair<LoadType, RemoteMediator.MediatorResult>> =
        MutableStateFlow(LoadType.REFRESH to RemoteMediator.MediatorResult.Success(true))

    /**
     * distinctUntilChangedBy on xid means other updates to the conversation row do not restart the
     * query, and transformLatest cancels the previous trash list flow when xid changes; the query
     * itself is keyed by conversationId, and an empty list is shown until it emits.
     */
    private val trashDataSource =
        conversation.distinctUntilChangedBy { it.xid }.transformLatest { conversationRoom ->
            emitAll(storageHubTrashUseCases.getTrashList(conversationId = conversationId))
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    // -------- Data Source --------
    // GDA footer data
    val gdaComponentProcessor = MPApplication.getInstance().appComponent
        .storageHubGDAComponentProcessor(
            this,
            conversationId,
            remoteMediator.initialRefreshFinished,
            viewModelScope,
            {
                // Whether the trash glacier mark has been reached.
                it.reachedTrashGlacierMark
            }
        )

    // messages in the recycler view
    private val trashMessagesComponentProcessor =
        MPApplication.getInstance().appComponent.storageHubMultiSelectComponentProcessor(
            conversationId,
            viewMode,
            userSharingPreferencesUseCase,
            viewModelScope,
            trashDataSource
        )

    // Bulk download button
    private val storageHubBulkDownloadComponentProcessor =
        MPApplication.getInstance().appComponent.storageHubBulkDownloadComponentProcessor(
            selectedMessages = trashMessagesComponentProcessor.selectedMessages,
            onClickListener = { downloadButtonClicked() }
        )

    // Bottom sheet that shows all actions when user selects multiple messages
    private val storageHubToolsBottomSheetComponentProcessor =
        MPApplication.getInstance().appComponent.storageHubToolBottomSheetComponentProcessor(
            listOf(storageHubBulkDownloadComponentProcessor),
            viewMode,
            trashMessagesComponentProcessor.selectedMessages,
            viewModelScope
        )

    /**
     * Shares selectedMessages with the download button and bottom sheet, and reports its analytics
     * back through the download, downloadError and downloadComplete overrides below.
     */
    private val storageHubBulkDownloadCommand =
        MPApplication.getInstance().appComponent.storageHubMultiSelectDownloadCommand(
            conversationId = conversationId,
            selectedMessages = trashMessagesComponentProcessor.selectedMessages,
            downloadAnalytics = this,
            coroutineScope = viewModelScope
        )

    /**
     * Its actions are forwarded to the view from init as BulkExportComponentProcessorAction.
     */
    private val storageHubBulkExportComponentProcessor =
        MPApplication.getInstance().appComponent.storageHubBulkExportComponentProcessor(
            conversationId = conversationId,
            coroutineScope = viewModelScope
        )

    val action: ActionStateFlow<Action>
        get() = _action

    val enableBackPressedCallback: StateFlow<Boolean>
        get() = _enableBackPressedCallback

    override val toolbarViewEntity: Flow<StorageHubToolbarViewEntity> by lazy {
        storageHubToolBarComponentProcessor.toolbarViewEntity
    }

    /**
     * combine emits only after all four sources have emitted once, then rebuilds the list on any
     * change; the days-left value is discarded, so its emissions only cause a rebuild. Example:
     * two message rows, a footer and loading true give [upsell, the two message rows, footer,
     * LoadingRow].
     */
    val dbMessages: Flow<List<StorageHubRowEntity>> by lazy {
        combine(
            trashMessagesComponentProcessor.messageViewEntity.map {
                // Each list from the multi-select processor passes through the header decorator
                // before the extra rows are added.
                StorageHubMessagesDateMonthHeaderDecorator.transform(it)
            },
            storageHubTrashUseCases.daysLeftUntilNextRemoval,
            gdaComponentProcessor.gdaFooterRowEntity,
            _loading
        ) { list, _, gdaFooterEntity, isLoading ->
            val result: MutableList<StorageHubRowEntity> = list.toMutableList()

            // The "add" order determines the final order in the list.
            // Adds the upsell.
            result.add(0, StorageHubRowEntity.UpsellEntity.TrashUpsellEntity)

            // Add GDA footer if needed.
            if (gdaFooterEntity != null) {
                // Appended after every message row, so the footer sits at the bottom of the list.
                result.add(gdaFooterEntity)
            }

            // Added last, so the spinner row always follows the footer when both are present.
            if (isLoading) {
                result.add(StorageHubRowEntity.LoadingRow)
            }

            result
        }
    }

    val toolBottomSheetViewEntity: Flow<StorageHubToolsBottomSheetComponentProcessor.ToolBottomSheetViewEntity> by lazy {
        storageHubToolsBottomSheetComponentProcessor.viewEntity
    }

    /**
     * True while the tools bottom sheet is visible, so the list can shrink to avoid being covered
     * by it.
     */
    val shouldReduceRecyclerViewHeight: Flow<Boolean> by lazy {
        toolBottomSheetViewEntity.map { it.isVisible }
    }

    /**
     * Resolves the current state of the Trash screen based on the loading state
     * and whether the data is locally available or must be downloaded from remote.
     */
    val trashContentViewEntity: StateFlow<ContentViewEntity> by lazy {
        // Branch order matters: local Polo rows win over loading and errors, so a failed refresh
        // with cached items still shows messages. With no Polo rows, loading false and the last
        // result Error, the screen is ShowError, and it becomes ShowRefreshing once a retry sets
        // loading true. The upsell row is always present, so only Polo rows count. The 100 ms
        // debounce smooths brief flips between states.
        combine(dbMessages, _loading, _remoteMediatorResult) { dbItems, loading, mediatorResult ->
            when {
                // At least one Polo is available locally, so show the messages.
                dbItems.any { it is StorageHubRowEntity.Polo } -> ContentViewEntity.ShowMessages

                // No local data yet; show the loading state while a load is running.
                loading -> ContentViewEntity.ShowRefreshing

                // RemoteMediator gives us failures via mediatorResult
                mediatorResult.second is RemoteMediator.MediatorResult.Error -> ContentViewEntity.ShowError

                else -> ContentViewEntity.ShowMessages
            }
        }.debounce(100L).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            ContentViewEntity.ShowRefreshing
        )
    }

    /**
     * Collectors started here run in viewModelScope until the ViewModel is cleared; they rely on
     * the processors initialised above.
     */
    init {
        trashMessagesComponentProcessor.action.consume(viewModelScope) {
            handleMessagesComponentProcessorAction(it)
        }

        storageHubBulkDownloadCommand.action.consume(viewModelScope) {
            handleBulkDownloadCommandAction(it)
        }

        // track close of bulk select during the life of the view model
        viewMode.drop(1).onEach {
            // drop(1) skips the initial ViewMessage, and a StateFlow emits only on change, so this
            // tracks a real return from bulk select to viewing.
            if (it == StorageHubViewModel.ViewMode.ViewMessage) {
                analyticTracker?.track(StHubTrash.MultiselectExit)
            }
        }.launchIn(viewModelScope)

        // The current value is replayed on subscription; null does nothing, and Download starts
        // the download flow.
        bottomSheetToolbarButtonClicked.onEach {
            when (it) {
                ToolbarButtonAction.Download -> storageHubBulkDownloadCommand.trigger()
                null -> Unit
            }
        }.launchIn(viewModelScope)

        storageHubBulkExportComponentProcessor.action.consume(viewModelScope) {
            _action.setEvent(Action.BulkExportComponentProcessorAction(it))
        }
    }

    fun onViewCreated() {
        analyticTracker?.track(StHubTrash.Show(referrer))
    }

    fun infoButtonPressed() {
        _action.setEvent(Action.ShowInfoAlert)
    }

    /**
     * A tap opens playback starting at this message when viewing, but toggles its selection while
     * bulk selecting.
     */
    override fun messageCellClickedListener(messageXid: String) {
        when (viewMode.value) {
            StorageHubViewModel.ViewMode.ViewMessage -> {
                _action.setEvent(
                    Action.ShowMessagePlayback(
                        playbackData = StorageHubPlaybackViewModel.PlaybackData(
                            startingMessageXid = messageXid,
                            referrer = StorageHubUseCases.Referrer.Trash,
                            filter = StorageHubUseCases.Filter.AllPolos,
                            screen = playbackScreen
                        )
                    )
                )
            }

            StorageHubViewModel.ViewMode.BulkSelect -> {
                trashMessagesComponentProcessor.messageCellClicked(messageXid)
            }
        }
    }

    /**
     * Tracked as a long-press entry before the processor handles the long click.
     */
    override fun messageCellLongClickedListener(messageXid: String) {
        analyticTracker?.track(StHubTrash.MultiselectEnter(longPress = true))
        trashMessagesComponentProcessor.messageCellLongClicked(messageXid)
    }

    /**
     * The analytics event is sent before the toolbar processor switches to bulk select.
     */
    override fun bulkSelectIconClicked() {
        viewModelScope.launch {
            analyticTracker?.track(StHubTrash.MultiselectEnter(false))
            storageHubToolBarComponentProcessor.bulkSelectIconClicked()
        }
    }

    /**
     * The tap is recorded with the trash page referrer, then the export processor starts its flow,
     * whose actions come back through the init collector.
     */
    override fun bulkExportMenuClicked() {
        analyticTracker?.track(
            StHubOverflowMenu.Tap(
                menuReferrer = Properties.StorageHubPageReferrer.TRASH
            )
        )
        storageHubBulkExportComponentProcessor.triggerBulkExport()
    }

    override fun onBulkExportConfirmed() {
        storageHubBulkExportComponentProcessor.onBulkExportConfirmed()
    }

    override fun onBulkExportCancelled() {
        storageHubBulkExportComponentProcessor.onBulkExportCancelled()
    }

    /**
     * The callback is switched back on first. In BulkSelect the press only leaves bulk select,
     * which also fires the exit analytics through the viewMode collector; in ViewMessage it leaves
     * the screen.
     */
    fun onBackPressed() {
        _enableBackPressedCallback.value = true
        when (viewMode.value) {
            StorageHubViewModel.ViewMode.BulkSelect -> {
                viewMode.value = StorageHubViewModel.ViewMode.ViewMessage
            }

            StorageHubViewModel.ViewMode.ViewMessage -> {
                navigateBack()
            }
        }
    }

    private fun navigateBack() {
        // Turned off before NavigateBack is emitted, so the view's back handler no longer
        // intercepts the press.
        _enableBackPressedCallback.value = false
        _action.setEvent(Action.NavigateBack)
    }

    // Downloads Polos functionality
    override fun startDownloading() {
        storageHubBulkDownloadCommand.startDownloading()
    }

    override fun confirmDownloadPolos() {
        storageHubBulkDownloadCommand.confirmDownloadPolos()
    }

    /**
     * Resetting to null lets a later tap on the download button emit Download again.
     */
    override fun cancelDownloadPolos() {
        bottomSheetToolbarButtonClicked.value = null
    }

    /**
     * Records a permissions error, then resets the button so the user can retry.
     */
    fun writeExternalStoragePermissionDenied() {
        downloadAnalytics.downloadError(Properties.DownloadErrorReason.PERMISSIONS)
        bottomSheetToolbarButtonClicked.value = null
    }

    private fun handleMessagesComponentProcessorAction(
        action: StorageHubMultiSelectComponentProcessor.Action
    ) {
        // Only these two processor actions are forwarded to the view, wrapped in
        // MultiselectComponentProcessorAction.
        when (action) {
            is StorageHubMultiSelectComponentProcessor.Action.ShowMultiselectLimit,
            is StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser -> {
                _action.setEvent(Action.MultiselectComponentProcessorAction(action))
            }
        }
    }

    /**
     * The upsell cell and the sticky footer use different referrers, so analytics can tell which
     * one opened the plan picker.
     */
    override fun storageHubUpsellCellSelected() {
        _action.setEvent(
            Action.ShowPickYourPlanUpsell(
                Properties.SubPlusOfferReferrer.STORAGE_HUB_TRASH
            )
        )
    }

    override fun storageHubUpsellCellDidTapLearnMore() {
        _action.setEvent(Action.ShowLearnMore(environment.storageHubLearnMoreUrl))
    }

    fun stickyFooterPressed() {
        _action.setEvent(
            Action.ShowPickYourPlanUpsell(
                Properties.SubPlusOfferReferrer.STORAGE_HUB_TRASH_BOTTOM_VIEW
            )
        )
    }

    /**
     * Registered as the bulk download component's click listener; the init collector picks up the
     * new value.
     */
    private fun downloadButtonClicked() {
        bottomSheetToolbarButtonClicked.value = ToolbarButtonAction.Download
    }

    private fun handleBulkDownloadCommandAction(
        action: StorageHubBulkDownloadCommand.Action
    ) {
        // On completion the button is reset and bulk select is left, which also fires the exit
        // analytics; other actions need no local handling.
        when (action) {
            is StorageHubBulkDownloadCommand.Action.ShowDownloadCompletedToast -> {
                bottomSheetToolbarButtonClicked.value = null
                viewMode.value = StorageHubViewModel.ViewMode.ViewMessage
            }

            else -> pass
        }
        // Every command action, completion included, is passed on to the view.
        _action.setEvent(Action.DownloadAction(action))
    }

    override fun didRequestThaw(conversation: ConversationRoom) {
        // A null xid is sent as an empty string here and in the GDA callbacks below.
        analyticTracker?.track(
            StHubTrash.GdaThawRequest(conversationId = conversation.xid ?: "")
        )
    }

    override fun frozenGDASectionCreated(conversation: ConversationRoom) {
        analyticTracker?.track(
            StHubTrash.GdaSectionAppend(
                conversationId = conversation.xid ?: "",
                state = Properties.StorageHubGDAState.FROZEN
            )
        )
    }

    override fun thawInProgressGDASectionCreated(conversation: ConversationRoom) {
        analyticTracker?.track(
            StHubTrash.GdaSectionAppend(
                conversationId = conversation.xid ?: "",
                state = Properties.StorageHubGDAState.THAW_IN_PROGRESS
            )
        )
    }

    override fun thawRequestFailed(conversation: ConversationRoom, exception: Throwable?) {
        // Builds "class name : message", e.g. an IOException with message "timeout" gives
        // "IOException : timeout", and a null exception gives "Null exception : ".
        analyticTracker?.track(
            StHubTrash.GdaThawFail(
                conversationId = conversation.xid ?: "",
                message = "${
                exception?.javaClass?.simpleName
                    ?: "Null exception"
                } : ${exception?.message ?: ""}"
            )
        )
    }

    /**
     * These three overrides implement the command's analytics callbacks by forwarding to
     * downloadAnalytics.
     */
    override fun download(poloCount: Int) {
        downloadAnalytics.download(poloCount)
    }

    override fun downloadError(reason: Properties.DownloadErrorReason) {
        downloadAnalytics.downloadError(reason)
    }

    override fun downloadComplete(poloCount: Int, deviceStorageError: Boolean) {
        downloadAnalytics.downloadComplete(poloCount, deviceStorageError)
    }

    /**
     * Retry from the error state runs a full refresh.
     */
    fun tryAgainButtonClicked() {
        refresh()
    }

    /**
     * Reloads the trash list from the remote source.
     */
    fun refresh(): Job = viewModelScope.launch {
        // withLock suspends until a running append finishes, so a refresh is queued rather than
        // dropped.
        loadMutex.withLock {
            _loading.value = true
            // A REFRESH with the placeholder paging state; the mediator result decides whether
            // later appends may run.
            val result = remoteMediator.load(
                loadType = LoadType.REFRESH,
                state = dummyPagingState
            )
            // Loading is cleared before the result is stored, so a collector can briefly see
            // loading false with the previous result; the debounce in trashContentViewEntity
            // absorbs that.
            _loading.value = false
            _remoteMediatorResult.value = LoadType.REFRESH to result
        }
    }

    /**
     * Append should be called only when paginated item reached bottom of the recycler view.
     * We do not allow append if list is currently loading, or when LazyLoad wasn't successful
     * or has reached the end of pagination.
     */
    fun append(): Job = viewModelScope.launch {
        // tryLock fails while any refresh or append holds the mutex, so an append request during a
        // load is dropped instead of queued.
        if (!loadMutex.tryLock()) return@launch
        try {
        // The initial value is Success with end of pagination, so no append runs until a refresh
        // stores a result with more pages. Example: refresh gives Success(false), so appends run;
        // an append that returns Success(true) or Error stops further appends until the next
        // refresh.
        val result = _remoteMediatorResult.value.second
        // The loading check repeats the mutex guard, since _loading is written only while the lock
        // is held.
        if (!loading.value && result is RemoteMediator.MediatorResult.Success && !result.endOfPaginationReached) {
            _loading.value = true
            val appendResult = remoteMediator.load(
                loadType = LoadType.APPEND,
                state = dummyPagingState
            )
            _loading.value = false
            _remoteMediatorResult.value = LoadType.APPEND to appendResult
        }
        } finally {
            // Unlocking in finally releases the mutex even when the load throws or the conditions
            // skip the load.
            loadMutex.unlock()
        }
    }
}
