/*
 * Drives the screen that browses and plays a conversation's archived messages, turning repository
 * responses into boolean layout properties the view observes. Each loadMoreMessages call fetches a
 * page under the archive lock. It copies the response's view state and its thaw and freeze flags
 * into private fields, recomputes the layout through updateUiState, and hands newest-first cell
 * view models to the delegate. User input switches between browser and player modes, and
 * requestArchiveThaw asks the repository for a thaw and reports the outcome through the delegate.
 * When the repository's improveArchiveLoadFailuresEnabled flag is on, a failure before the first
 * successful page shows an offline layout instead of applying the response.
 */
package co.prisator.marcopolo.ui.screens.archive

import androidx.lifecycle.ViewModel
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ArchiveThawResponseStatus
import co.prisator.hbmx.mp.ArchiveViewState
import co.prisator.hbmx.mp.ConversationArchiveIntf
import co.prisator.hbmx.mp.LoadMoreMessagesArchiveResponse
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationGridCellViewModel
import co.prisator.marcopolo.utils.isFailure
import org.slf4j.Logger

/**
 * conversation.xid selects the archive object built in init, while conversation.id tags every
 * analytics event sent through the repository.
 */
class ArchiveFromGlacierViewModel(
    val conversation: Conversation,
    val uiSource: String,
    private val _repository: ArchiveFromGlacierRepositoryIntf,
    private val _paidProductManager: PaidProductManager,
    private val _log: Logger
) : ViewModel() {

    // We start in the archive browsing mode, and switch between it and player by user input.
    enum class ViewMode {
        ARCHIVE_BROWSER,
        ARCHIVE_PLAYER
    }

    // Delegates
    var delegate: ArchiveFromGlacierViewModelDelegate? = null

    // Input
    private var _archiveState: ArchiveViewState? = null
    /**
     * These stay null until a response is applied, and the getters compare them with == true or ==
     * false, so null counts as neither; for example, REQUESTED with _userRequestedThaw still null
     * is not frozen-by-other and is pending only for a subscriber.
     */
    private var _canFreeze: Boolean? = null
    private var _userRequestedThaw: Boolean? = null
    private var _wasArchived: Boolean? = null
    /**
     * Once an applied response reports the end, loadMoreMessages returns before any delegate
     * callback or fetch.
     */
    private var _reachedEndOfArchive = false

    /**
     * Set after every page from whether that page produced no cells, separately from
     * _reachedEndOfArchive, so an empty page sets it even when the response did not report the
     * end.
     */
    var endOfArchiveReached = false
        private set

    // bookmarks aren't currently supported by Glacier, but when the time is
    // right we can plug for bookmark state here
    private var _bookmarkedMessageIds: Set<String> = emptySet()

    // guards access to the archive across threads
    private val _archiveLock = Any()

    // State
    private var _initialLoadComplete = false
    var viewMode = ViewMode.ARCHIVE_BROWSER
        private set
    /**
     * Counts playback starts for the lifetime of this view model and is sent once, in the close
     * event, when the user backs out of the browser.
     */
    private var _playCount = 0

    // The archive instance from the repository.
    private var _archive: ConversationArchiveIntf
    private val _planFeatures = SubscriptionPlanFeatures()

    // Output layout properties
    private val _archiveGridShouldShow = Property(true)
    private val _glacierSheetShouldShow = Property(false)
    private val _polosAvailableSheetShouldShow = Property(false)
    private val _pendingThawShouldShow = Property(false)
    private val _offlineViewShouldShow = Property(false)
    private val _playerShouldShow = Property(false)
    private val _keepScreenOn = Property(false)
    private val _actionBarShouldShow = Property(true)

    // Public output layout properties
    val archiveGridShouldShow: ImmutableProperty<Boolean> get() = _archiveGridShouldShow
    val glacierSheetShouldShow: ImmutableProperty<Boolean> get() = _glacierSheetShouldShow
    val polosAvailableSheetShouldShow: ImmutableProperty<Boolean> get() = _polosAvailableSheetShouldShow
    val pendingThawShouldShow: ImmutableProperty<Boolean> get() = _pendingThawShouldShow
    val offlineViewShouldShow: ImmutableProperty<Boolean> get() = _offlineViewShouldShow
    val playerShouldShow: ImmutableProperty<Boolean> get() = _playerShouldShow
    val keepScreenOn: ImmutableProperty<Boolean> get() = _keepScreenOn
    val actionBarShouldShow: ImmutableProperty<Boolean> get() = _actionBarShouldShow

    // Uses these helpers for updating the UI
    val polosArePlayable: Boolean
        get() = _archiveState == ArchiveViewState.PLAYABLE

    /**
     * True when a delay is required, or when a thaw is requested but the last response says this
     * user did not request it.
     */
    val isFrozenOrPendingByOtherUser: Boolean
        get() = _archiveState == ArchiveViewState.DELAY_REQUIRED ||
                (_archiveState == ArchiveViewState.REQUESTED && _userRequestedThaw == false)

    /**
     * Both cases need REQUESTED; a purchased enthusiast plan makes it true even when another user
     * requested the thaw, so it can be true together with isFrozenOrPendingByOtherUser.
     */
    private val isThawingAndCurrentUserRequestedOrSubscribed: Boolean
        get() = (_archiveState == ArchiveViewState.REQUESTED && _userRequestedThaw == true) ||
                (_archiveState == ArchiveViewState.REQUESTED && _paidProductManager.isOnPurchasedEnthusiastPlan())

    val useSubscriberCopyOnPendingScreen: Boolean
        get() = _paidProductManager.isOnPurchasedEnthusiastPlan()

    val showUpsell: Boolean
        get() = _planFeatures.showArchiveUpsell

    val freeTrialWasUsed: Boolean
        get() = _paidProductManager.wasFreeTrialEverActive

    /**
     * All three must be explicitly true, so any value still null before the first response gives
     * false.
     */
    val polosArePlayableAndCanFreeze: Boolean
        get() = (_archiveState == ArchiveViewState.PLAYABLE) && (_canFreeze == true) && (_wasArchived == true)

    /**
     * The checks run in order and the first match wins. REQUESTED with userRequestedThaw false
     * gives glacier even for a subscriber, REQUESTED with it true gives pending, and PLAYABLE
     * without canFreeze or wasArchived falls through to playable.
     */
    val archiveViewStatePropertyValue: String
        get() = when {
            isFrozenOrPendingByOtherUser -> "glacier"
            isThawingAndCurrentUserRequestedOrSubscribed -> "pending"
            polosArePlayableAndCanFreeze -> "thawed"
            else -> "playable"
        }

    /**
     * Built once under the lock, and a null xid is passed to the repository as an empty string.
     */
    init {
        synchronized(_archiveLock) {
            _archive = _repository.createConversationArchiveObject(conversation.xid.orEmpty())
        }
    }

    /////// Ui state
    private fun determineGlacierSheetVisibility() {
        _glacierSheetShouldShow.set(isFrozenOrPendingByOtherUser)
    }

    private fun determinePolosAvailableSheetVisibility() {
        _polosAvailableSheetShouldShow.set(polosArePlayableAndCanFreeze)
    }

    private fun determinePendingThawVisibility() {
        _pendingThawShouldShow.set(isThawingAndCurrentUserRequestedOrSubscribed)
    }

    /**
     * The grid hides while this user's own thaw is pending, even in browser mode, which is the
     * case where the pending-thaw view shows for a user who is not subscribed.
     */
    private fun determineArchiveGridVisibility() {
        val isThawRequested = _archiveState == ArchiveViewState.REQUESTED && _userRequestedThaw == true
        _archiveGridShouldShow.set(viewMode == ViewMode.ARCHIVE_BROWSER && !isThawRequested)
    }

    private fun determineActionBarVisibility() {
        _actionBarShouldShow.set(viewMode == ViewMode.ARCHIVE_BROWSER)
    }

    private fun determinePlayerVisibility() {
        _playerShouldShow.set(viewMode == ViewMode.ARCHIVE_PLAYER)
    }

    private fun determineScreenOnState() {
        _keepScreenOn.set(viewMode == ViewMode.ARCHIVE_PLAYER)
    }

    /**
     * The offline view depends only on whether any page has ever loaded successfully; with the
     * flag off the property keeps its initial false.
     */
    private fun determineOfflineViewVisibility() {
        if (!_repository.improveArchiveLoadFailuresEnabled) return
        _offlineViewShouldShow.set(!_initialLoadComplete)
    }

    /**
     * Recomputes the layout from the current fields and mode, so callers run it after any change
     * to either.
     */
    private fun updateUiState() {
        determineGlacierSheetVisibility()
        determinePolosAvailableSheetVisibility()
        determinePendingThawVisibility()
        determineArchiveGridVisibility()
        determineActionBarVisibility()
        determinePlayerVisibility()
        determineScreenOnState()
        if (_repository.improveArchiveLoadFailuresEnabled) {
            determineOfflineViewVisibility()
        }
    }

    /**
     * Overrides the layout without touching the fields, leaving only the action bar and offline
     * view visible; the next successful response restores the normal layout through updateUiState.
     */
    private fun showOfflineUiState() {
        if (!_repository.improveArchiveLoadFailuresEnabled) return
        _glacierSheetShouldShow.set(false)
        _polosAvailableSheetShouldShow.set(false)
        _pendingThawShouldShow.set(false)
        _archiveGridShouldShow.set(false)
        _actionBarShouldShow.set(true)
        _playerShouldShow.set(false)
        _offlineViewShouldShow.set(true)
    }

    /**
     * With the flag off every response is applied, failures included. With it on, a failure before
     * the first success shows the offline UI and keeps the old state, and a failure after that
     * keeps the current state.
     */
    private fun updateStateWithArchiveResponse(archiveResponse: LoadMoreMessagesArchiveResponse) {
        if (!_repository.improveArchiveLoadFailuresEnabled) {
            _archiveState = archiveResponse.archiveViewState
            _canFreeze = archiveResponse.canFreeze
            _userRequestedThaw = archiveResponse.userRequestedThaw
            _wasArchived = archiveResponse.wasArchived
            _reachedEndOfArchive = archiveResponse.reachedEndOfArchive
            updateUiState()
            return
        }

        // With the flag on, if the first call fails the offline layout shows, if the second
        // succeeds the fields are applied and the initial load is marked complete, and if a third
        // fails neither branch matches and nothing changes.
        if (!_initialLoadComplete && archiveResponse.isFailure()) {
            showOfflineUiState()
        } else if (!archiveResponse.isFailure()) {
            _archiveState = archiveResponse.archiveViewState
            _canFreeze = archiveResponse.canFreeze
            _userRequestedThaw = archiveResponse.userRequestedThaw
            _wasArchived = archiveResponse.wasArchived
            _reachedEndOfArchive = archiveResponse.reachedEndOfArchive
            // Any paging request that completes successfully means we've fetched archive details successfully
            _initialLoadComplete = true
            updateUiState()
        }
    }

    /////// Input
    fun messageIsBookmarked(xid: String): Boolean{
        return _bookmarkedMessageIds.contains(xid)
    }

    /**
     * The guard keeps repeated calls from re-running updateUiState.
     */
    fun enterArchiveBrowserMode() {
        if (viewMode != ViewMode.ARCHIVE_BROWSER) {
            viewMode = ViewMode.ARCHIVE_BROWSER
            updateUiState()
        }
    }

    fun enterPoloPlaybackMode() {
        if (viewMode != ViewMode.ARCHIVE_PLAYER) {
            viewMode = ViewMode.ARCHIVE_PLAYER
            updateUiState()
        }
    }

    /**
     * The count goes up before the event, so the later close event includes this play.
     */
    fun playbackStarted(archiveMessage: ArchiveMessage) {
        _playCount++
        _repository.archivePlayEvent(uiSource, conversation.id, archiveMessage)
    }

    /**
     * From the player, back returns to the browser and the screen stays open; only from the
     * browser is the close event recorded and the delegate told to leave.
     */
    fun backButtonPressed() {
        when (viewMode) {
            ViewMode.ARCHIVE_BROWSER -> {
                _repository.archiveClosedEvent(uiSource, conversation.id, _playCount)
                delegate?.onBackOutOfArchive()
            }
            ViewMode.ARCHIVE_PLAYER -> {
                enterArchiveBrowserMode()
                delegate?.onBackOutOfPoloPlayback()
            }
        }
    }

    /**
     * Runs on the calling thread: the start callback fires before the lock is taken, and the fetch
     * and the finish callback both run while it is held.
     */
    fun loadMoreMessages() {
        if (_reachedEndOfArchive) {
            return
        }
        // With the flag on, the start callback depends on whether a page has already succeeded;
        // with it off, every call reports an initial start.
        if (_repository.improveArchiveLoadFailuresEnabled) {
            if (_initialLoadComplete) {
                delegate?.onLoadMoreMessagesNextPageStart()
            } else {
                delegate?.onInitialLoadMoreMessagesStart()
            }
        } else {
            delegate?.onInitialLoadMoreMessagesStart()
        }
        synchronized(_archiveLock) {
            val response = _archive.loadMoreMessages()
            val messages = response.messages

            // With the flag on, a failure on the initial load is not logged here; it surfaces through
            // the offline UI instead.
            if ((_initialLoadComplete || !_repository.improveArchiveLoadFailuresEnabled) && response.isFailure()) {
                _log.warn("Error loading archive page, error: ${response.status?.specificErrorDescription}")
                // Only next-page failures reach the delegate, because a failed initial load is
                // handled by showOfflineUiState.
                if (_repository.improveArchiveLoadFailuresEnabled) {
                    delegate?.onLoadMoreMessagesNextPageFail()
                }
            }

            val archiveViewState = response.archiveViewState
            // Captured before the update, because applying the response fills _archiveState; the
            // show event is sent when no state has been stored yet and this response carries one.
            val shouldSendArchiveShowEvent = _archiveState == null && archiveViewState != null
            updateStateWithArchiveResponse(response)

            if (shouldSendArchiveShowEvent) {
                // The archive view state is read after the update, so it reflects this response.
                _repository.archiveShowEvent(
                        uiSource = uiSource,
                        conversationId = conversation.id,
                        archiveViewState = archiveViewStatePropertyValue,
                        pendingOtherUserThaw = archiveViewState == ArchiveViewState.REQUESTED && !response.userRequestedThaw,
                )
            }

            // newest first
            messages.sortWith { archiveMessage1, archiveMessage2 -> archiveMessage2.createdAt.compareTo(archiveMessage1.createdAt) }
            // Cells are built even after a failure, from whatever messages the response holds, and
            // the finish callback still fires.
            val archiveViewModelsWithBookmarks = messages
                    .map {
                        ConversationGridCellViewModel(
                                archiveMessage = it,
                                conversation = conversation,
                                isBookmarked =  messageIsBookmarked(it.messageID)
                        )
                    }

            endOfArchiveReached = archiveViewModelsWithBookmarks.isEmpty()

            delegate?.onLoadMoreMessagesFinish(archiveViewModelsWithBookmarks)
        }
    }

    /**
     * Blocking: the start and finish callbacks bracket the repository call, so finish always fires
     * before any error callback.
     */
    fun requestArchiveThaw() {
        _repository.archiveThawRequestEvent(uiSource, conversation.id)

        delegate?.onRequestThawStart()
        val response = _repository.thawArchive(conversation)
        delegate?.onRequestThawFinish()

        when (response.status) {
            ArchiveThawResponseStatus.NO_ERROR -> {
                // Only a success that carries a state updates the fields. _userRequestedThaw is
                // forced to true, so REQUESTED hides the grid and shows the pending view.
                if (response.archiveViewState != null) {
                    synchronized(_archiveLock) {
                        _archiveState = response.archiveViewState
                        _userRequestedThaw = true
                        updateUiState()
                    }
                } else {
                    _log.error("Thaw request was successful but returned a null archive state")
                }
            }
            ArchiveThawResponseStatus.THAW_LIMIT_EXCEEDED -> {
                delegate?.onRequestThawLimitExceededError()
            }
            ArchiveThawResponseStatus.NETWORK_ERROR -> {
                delegate?.onRequestThawNetworkError()
            }
            else -> {
                // Any status other than the three named here maps to the generic error.
                delegate?.onRequestThawGenericError()
            }
        }
    }
}
