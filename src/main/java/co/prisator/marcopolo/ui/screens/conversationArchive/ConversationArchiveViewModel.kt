/*
 * Drives the conversation archive screen. It pages archive messages through an archive object
 * obtained from the repository and stores the backend's view state fields from each response. It
 * recomputes a set of Boolean Property flags from that state and the current browser or player
 * mode. Results go to a weakly held delegate, and tracking events go to the repository.
 * loadMoreMessages and requestArchiveThaw block and are meant for a worker thread; they share the
 * archive state fields, which are written under _archiveLock.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import androidx.annotation.GuardedBy
import androidx.annotation.WorkerThread
import androidx.lifecycle.ViewModel

import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ArchiveThawResponseStatus
import co.prisator.hbmx.mp.ArchiveViewState
import co.prisator.hbmx.mp.ConversationArchiveIntf
import co.prisator.hbmx.mp.LoadMoreMessagesArchiveResponse
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.utils.isFailure
import co.prisator.marcopolo.utils.isSuccess

import java.lang.ref.WeakReference

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The conversation must have a non-null xid, or init throws. uiSource is passed unchanged to every
 * tracking event.
 */
class ConversationArchiveViewModel(
    val conversation: Conversation,
    val uiSource: String,
    private val _repository: ConversationArchiveRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(ConversationArchiveViewModel::class.java)
): ViewModel() {

    /**
     * ArchiveViewState is an enum that describes the state of the user's archive from the backend.
     */
    private var _archiveState: ArchiveViewState? = null
    /**
     * These three stay null until the first non-failing response. The checks compare against true
     * or false explicitly, so null matches neither case. For example, REQUESTED with
     * _userRequestedThaw still null is neither glacier nor pending.
     */
    private var _canFreeze: Boolean? = null
    private var _userRequestedThaw: Boolean? = null
    private var _wasArchived: Boolean? = null

    // Keeps track of whether the screen is displaying online or offline UI
    private var _initialLoadComplete = false
    /**
     * Set from every non-failing response. Once it is true, loadMoreMessages returns immediately
     * without calling the archive.
     */
    private var _reachedEndOfArchive = false

    val endOfArchiveReached: Boolean get() = _reachedEndOfArchive
    /**
     * For enum constants, identity comparison gives the same result as equality.
     */
    val polosArePlayable: Boolean get() = _archiveState === ArchiveViewState.PLAYABLE
    /**
     * Asks the paid product manager on each read, so the value follows plan changes without any
     * reload.
     */
    val useSubscriberCopyOnPendingScreen: Boolean get() = _paidProductManager.isOnPurchasedEnthusiastPlan()

    /**
     * Keeps track of how many polos have played in the current session.
     * Used for tracking.
     */
    private var _playCount = 0

    /**
     * A set of strings of xids of the conversation's bookmarked messages
     */
    private var _bookmarkedMessageIds: Set<String> = setOf()

    /**
     * The ConversationArchiveViewModel can operate in 2 modes: ARCHIVE_BROWSER and ARCHIVE_PLAYER.
     *   ARCHIVE_BROWSER mode shows a grid of the polos that can be tapped for playback.
     *   ARCHIVE_PLAYER mode shows the player view where a polo is being played, in succession,
     *   back to back.
     */
    enum class ViewMode { ARCHIVE_BROWSER, ARCHIVE_PLAYER }
    /**
     * The view mode starts in the browser. It changes only through enterArchiveBrowserMode and
     * enterPoloPlaybackMode, and each change reruns updateUiState.
     */
    private var _viewMode = ViewMode.ARCHIVE_BROWSER
    val viewMode: ViewMode get() = _viewMode

    // TODO - the ConversationArchiveObject should be injected
    @GuardedBy("_archiveLock")
    private var _archive: ConversationArchiveIntf
    /**
     * Page loads are serialized on this lock, and the thaw response's state write happens under it
     * too. Two overlapping loadMoreMessages calls therefore run one after the other.
     */
    private val _archiveLock = Object()

    // TODO - the PlanFeatures object should be an injected repository
    private val _planFeatures = SubscriptionPlanFeatures()

    /**
     * All but the offline path recompute these flags together in updateUiState. Grid and action
     * bar start visible; everything else starts hidden.
     */
    private val _archiveGridShouldShow    = Property(true)
    private val _glacierSheetShouldShow   = Property(false)
    private val _polosAvailableSheetShouldShow   = Property(false)
    private val _pendingThawShouldShow    = Property(false)
    private val _offlineViewShouldShow    = Property(false)
    private val _playerShouldShow         = Property(false)
    private val _keepScreenOn             = Property(false)
    private val _actionBarShouldShow      = Property(true)

    val archiveGridShouldShow: ImmutableProperty<Boolean> get() = _archiveGridShouldShow
    val glacierSheetShouldShow: ImmutableProperty<Boolean> get() = _glacierSheetShouldShow
    val polosAvailableSheetShouldShow: ImmutableProperty<Boolean> get() = _polosAvailableSheetShouldShow
    val pendingThawShouldShow: ImmutableProperty<Boolean> get() = _pendingThawShouldShow
    val offlineViewShouldShow: ImmutableProperty<Boolean> get() = _offlineViewShouldShow
    val playerShouldShow: ImmutableProperty<Boolean> get() = _playerShouldShow
    val keepScreenOn: ImmutableProperty<Boolean> get() = _keepScreenOn
    val actionBarShouldShow: ImmutableProperty<Boolean> get() = _actionBarShouldShow

    val showUpsell get(): Boolean = _planFeatures.showArchiveUpsell

    /**
     * The delegate is held weakly, so this view model does not keep it alive. Every callback goes
     * through get()?., so a cleared or unset delegate silently drops events.
     */
    var delegate = WeakReference<ConversationArchiveViewModelDelegate?>(null)

    /**
     * Runs once at construction, so the archive field is always set before any load. The !! on xid
     * throws NullPointerException when xid is null.
     */
    init {
        synchronized(_archiveLock) {
            _archive = _repository.createConversationArchiveObject(
                conversationXid = conversation.xid!!
            )
        }
    }

    fun freeTrialAvailable(): Boolean {
        return _paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL)
    }

    // Determines state has moved from playable to either requested or glacier
    private val isFrozenOrPendingByOtherUser: Boolean get() {
        // DELAY_REQUIRED always counts. REQUESTED counts only when the response said this user did
        // not request the thaw.
        return _archiveState === ArchiveViewState.DELAY_REQUIRED ||
            (_archiveState === ArchiveViewState.REQUESTED && _userRequestedThaw == false)
    }

    /**
     * The second branch makes a subscriber count as pending on any REQUESTED state. With
     * REQUESTED, _userRequestedThaw false and a purchased plan, both this and
     * isFrozenOrPendingByOtherUser are true, so the glacier sheet and the pending view are both
     * shown.
     */
    private val isThawingAndCurrentUserRequestedOrSubscribed: Boolean get() {
        return (_archiveState === ArchiveViewState.REQUESTED &&
                _userRequestedThaw == true) ||
                (_archiveState === ArchiveViewState.REQUESTED && _paidProductManager.isOnPurchasedEnthusiastPlan())
    }

    /**
     * Requires all three flags at once. PLAYABLE with _wasArchived false or null yields false, so
     * the "playable" label and no polos-available sheet.
     */
    private val polosArePlayableAndCanFreeze: Boolean get() {
        return _archiveState === ArchiveViewState.PLAYABLE &&
                _canFreeze == true &&
                _wasArchived == true
    }

    /**
     * The when takes the first match, so the order matters. In the subscriber case above,
     * REQUESTED with _userRequestedThaw false reports "glacier" even though the pending view is
     * visible.
     */
    private val archiveViewStatePropertyValue: String get() {
        return when {
            isFrozenOrPendingByOtherUser -> "glacier"
            isThawingAndCurrentUserRequestedOrSubscribed -> "pending"
            polosArePlayableAndCanFreeze -> "thawed"
            else -> "playable"
        }
    }

    private fun determineGlacierSheetVisibility() {
        _glacierSheetShouldShow.set(isFrozenOrPendingByOtherUser)
    }

    private fun determinePolosAvailableSheetVisibility() {
        _polosAvailableSheetShouldShow.set(polosArePlayableAndCanFreeze)
    }

    private fun determinePendingThawVisibility() {
        _pendingThawShouldShow.set(isThawingAndCurrentUserRequestedOrSubscribed)
    }

    private fun determineArchiveGridVisibility() {
        // TODO - need to test requesting offline
        //  1. go online
        //  2. load archive
        //  3. go offline
        //  4. request thaw
        //  5. while offline, show birdseye grid?
        val isPlayable = _archiveState === ArchiveViewState.REQUESTED &&
            _userRequestedThaw == true
        _archiveGridShouldShow.set(_viewMode == ViewMode.ARCHIVE_BROWSER && !isPlayable)
    }

    private fun determineActionBarVisibility() {
        // TODO add check for AudioRoute being in read_aloud mode
        val visible = _viewMode == ViewMode.ARCHIVE_BROWSER
        _actionBarShouldShow.set(visible)
    }

    private fun determinePlayerVisibility() {
        val visible = _viewMode == ViewMode.ARCHIVE_PLAYER
        _playerShouldShow.set(visible)
    }

    private fun determineScreenOnState() {
        val keepScreenOn = _viewMode == ViewMode.ARCHIVE_PLAYER
        _keepScreenOn.set(keepScreenOn)
    }

    private fun determineOfflineViewVisibility() {
        // The offline view stays up until a response counts as success. That flag is set only in
        // updateStateWithArchiveResponse and never cleared.
        val initialLoad = _initialLoadComplete == false
        _offlineViewShouldShow.set(initialLoad)
    }

    private fun updateUiState() {
        determineGlacierSheetVisibility()
        determinePolosAvailableSheetVisibility()
        determinePendingThawVisibility()
        determineArchiveGridVisibility()
        determineActionBarVisibility()
        determinePlayerVisibility()
        determineScreenOnState()
        determineOfflineViewVisibility()
    }

    /**
     * Used only when the very first load fails. It leaves the action bar visible so the user can
     * still go back. _keepScreenOn is left unchanged.
     */
    private fun showOfflineUiState() {
        _glacierSheetShouldShow.set(false)
        _polosAvailableSheetShouldShow.set(false)
        _pendingThawShouldShow.set(false)
        _archiveGridShouldShow.set(false)
        _actionBarShouldShow.set(true)
        _playerShouldShow.set(false)
        _offlineViewShouldShow.set(true)
    }

    /**
     * There are three outcomes. A failure before any successful load shows the offline UI. A
     * failure after it changes nothing. Any non-failing response overwrites all five state fields
     * and recomputes the UI, but only a success marks the initial load complete.
     */
    private fun updateStateWithArchiveResponse(archiveResponse: LoadMoreMessagesArchiveResponse) {
        // A failed page after the initial load keeps the current state.
        if (!_initialLoadComplete && archiveResponse.isFailure()) {
            showOfflineUiState()
        }
        else if (!archiveResponse.isFailure()) {
            this._archiveState = archiveResponse.archiveViewState
            this._canFreeze = archiveResponse.canFreeze
            this._userRequestedThaw = archiveResponse.userRequestedThaw
            this._wasArchived = archiveResponse.wasArchived
            this._reachedEndOfArchive = archiveResponse.reachedEndOfArchive
            if (archiveResponse.isSuccess())
                _initialLoadComplete = true
            updateUiState()
        }
    }

    /**
     * Runs one page load. It reports the start to the delegate, fetches under the lock, logs
     * problems, updates state, fires the show event on the first state, and converts the page to
     * cell view models sorted newest first. The fetch and all delegate callbacks happen on the
     * calling thread while the lock is held.
     */
    @WorkerThread
    fun loadMoreMessages() {
        // TODO - we need to track if there is an active Archive load so that we do
        //        not fire off another if one is active and subsequently loses the window.
        if (_reachedEndOfArchive) {
            return
        }
        else if (_initialLoadComplete) {
            // The next-page start and the initial start are told apart by _initialLoadComplete, so
            // after a failed first load each retry again reports as initial.
            delegate.get()?.onLoadMoreMessagesNextPageStart()
        }
        else {
            delegate.get()?.onInitialLoadMoreMessagesStart()
        }
        synchronized (_archiveLock) {
            val archiveResponse = _archive.loadMoreMessages()
            val messages = archiveResponse.messages

            // Page failures after the initial load are reported here. The page's messages are
            // still converted and passed to onLoadMoreMessagesFinish below.
            if (_initialLoadComplete && archiveResponse.isFailure()) {
                _log.warn("Error loading archive page, error: " + archiveResponse.status?.specificErrorDescription)
                delegate.get()?.onLoadMoreMessagesNextPageFail()
            }

            // Logs only. Processing continues, and the delegate receives an empty list.
            if (!_initialLoadComplete &&
                archiveResponse.archiveViewState == ArchiveViewState.PLAYABLE &&
                archiveResponse.isSuccess() && messages.size <= 0) {
                    _log.warn("Initial thawed archive load returned no messages: " +
                        "cid=${conversation.xid}, " +
                        "reachedEnd=${archiveResponse.reachedEndOfArchive}, " +
                        "mark=${conversation.archiveMarkSec}")
            }

            val archiveViewState = archiveResponse.archiveViewState
            // This must be read before updateStateWithArchiveResponse, which overwrites
            // _archiveState; afterwards the null check could never match. A failed response leaves
            // _archiveState null, so a later load can still fire the show event.
            val isFirstStateLoaded = _archiveState == null && archiveViewState != null

            updateStateWithArchiveResponse(archiveResponse)

            if (isFirstStateLoaded) {
                val pendingOtherUserThaw =  archiveViewState == ArchiveViewState.REQUESTED &&
                    archiveResponse.userRequestedThaw == false
                // This runs after the state update, so archiveViewStatePropertyValue reflects this
                // response.
                _repository.archiveShowEvent(
                    uiSource = uiSource,
                    conversationId = conversation.id,
                    archiveViewState = archiveViewStatePropertyValue,
                    pendingOtherUserThaw = pendingOtherUserThaw
                )
            }

            // Sorts in place in descending createdAt. For createdAt 100 and 200 the comparator
            // returns 100, which puts 200 first.
            messages.sortWith { m1, m2 ->
                (m2.createdAt - m1.createdAt).toInt()
            }

            // Each cell's bookmark flag comes from a lookup of its messageID in
            // _bookmarkedMessageIds.
            val cellViewModels = ArrayList<ConversationGridCellViewModel>(messages.size)
            for (m in messages) {
                val messageId = m.messageID
                val isBookmarked = messageIsBookmarked(messageId)
                val viewModel = ConversationGridCellViewModel(
                    archiveMessage = m,
                    conversation = conversation,
                    isBookmarked = isBookmarked
                )
                cellViewModels.add(viewModel)
            }
            delegate.get()?.onLoadMoreMessagesFinish(cellViewModels)
        }
    }

    private fun messageIsBookmarked(xid: String): Boolean {
        return _bookmarkedMessageIds.contains(xid)
    }

    /**
     * Calls that find the mode already set do nothing, so repeated calls never re-run
     * updateUiState.
     */
    fun enterArchiveBrowserMode() {
        if (_viewMode !== ViewMode.ARCHIVE_BROWSER) {
            _viewMode = ViewMode.ARCHIVE_BROWSER
            updateUiState()
        }
    }

    fun enterPoloPlaybackMode() {
        if (_viewMode !== ViewMode.ARCHIVE_PLAYER) {
            _viewMode = ViewMode.ARCHIVE_PLAYER
            updateUiState()
        }
    }

    /**
     * In the browser, back sends the closed event with the session's play count and then leaves
     * the screen. In the player, back returns to the browser first and then notifies the delegate.
     */
    fun backButtonPressed() {
        when (_viewMode) {
            ViewMode.ARCHIVE_BROWSER -> {
                _repository.archiveClosedEvent(
                    uiSource = uiSource,
                    conversationId = conversation.id,
                    playCount = _playCount
                )
                this.delegate.get()?.onBackOutOfArchive()
            }
            ViewMode.ARCHIVE_PLAYER -> {
                enterArchiveBrowserMode()
                this.delegate.get()?.onBackOutOfPoloPlayback()
            }
        }
    }

    /**
     * Sends the request event first, brackets the blocking thaw call with start and finish
     * callbacks, then branches on the status. The delegate is told the call finished before any
     * error callback.
     */
    @WorkerThread
    fun requestArchiveThaw() {
        _repository.archiveThawRequestEvent(uiSource = uiSource, conversationId = conversation.id)
        delegate.get()?.onRequestThawStart()
        val archiveThawResponse = _repository.thawArchive(conversation = conversation)
        delegate.get()?.onRequestThawFinish()

        // set values and update UI depending on thaw request response
        when (archiveThawResponse.status) {
            ArchiveThawResponseStatus.NO_ERROR -> {
                // Set other non-state related values since we need them for tracking later.
                if (archiveThawResponse.archiveViewState != null) {
                    // Only the state write takes the lock, so it waits for any load in progress.
                    synchronized(_archiveLock) {
                        _archiveState = archiveThawResponse.archiveViewState
                        // Marking the thaw as this user's turns REQUESTED into the pending view
                        // and hides the grid. It also stops a later glacier check from matching
                        // until a load overwrites the flag.
                        _userRequestedThaw = true
                        updateUiState()
                    }
                }
                else {
                    // The state is left as it was, and no error callback is sent.
                    _log.error("Thaw request was successful but returned a null archive state")
                }
            }
            ArchiveThawResponseStatus.THAW_LIMIT_EXCEEDED -> {
                delegate.get()?.onRequestThawLimitExceededError()
            }
            ArchiveThawResponseStatus.NETWORK_ERROR -> {
                delegate.get()?.onRequestThawNetworkError()
            }
            else -> {
                delegate.get()?.onRequestThawGenericError()
            }
        }
    }

    /**
     * The counter is per view model instance. It is reported once, in archiveClosedEvent when
     * backing out of the browser.
     */
    fun playbackStarted(archiveMessage: ArchiveMessage) {
        _playCount++
        _repository.archivePlayEvent(
            uiSource = uiSource,
            conversationId = conversation.id,
            archiveMessage = archiveMessage
        )
    }
}
