/*
 * Shows a conversation's messages in a horizontal, sectioned RecyclerView and reports where the
 * currently playing message sits on screen. The constructor builds one SectionedRecyclerAdapter
 * from four sections in a fixed order: intro message, storage hub button, messages, seconds album.
 * configure points the two message sections at the conversation's prepared queries, binds
 * conversation and playing-message updates, attaches the adapter and jumps to the end; clear and
 * resetAdapter undo this. setStorylineFragment must run before configure, getPosition or any
 * scroll, because the view model, the coroutine scope and the cells all come from that fragment.
 * Scrolls, binds and playing-message changes all emit on refreshPlayerLocation, which the lazily
 * built position flow maps to the playing cell's rectangle or to a placeholder just past the left
 * or right edge.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.log
import co.prisator.common.utils.observe
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.AddAttachmentClickListener
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.ContentShareController
import co.prisator.marcopolo.ui.screens.conversation.storageHubButton.StorageHubButtonVisibleUseCase
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.widgets.RecyclerViewCellHorizontalPadding
import co.prisator.marcopolo.utils.insetAdjustedDrawingRect
import java.time.Duration
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.lucasr.twowayview.ItemClickSupport
import org.slf4j.LoggerFactory

class MessagesListView : RecyclerView {

    companion object {
        private val Log = LoggerFactory.getLogger(MessagesListView::class.java)
    }

    /**
     * Prefers the last row of the messages section, which that section's onCursorLoaded caches. If
     * the cache is empty and the conversation is a broadcast with an intro message XID, this
     * queries that message synchronously on the main thread; otherwise it returns null. It reads
     * _conversation, so configure must have run first.
     */
    fun getLatestMessage(): Message? {
        return _latestMessage ?: if (_conversation.isBroadcast) {
            val introMessageXID = _conversation.introMessageXID
            if (introMessageXID != null) {
                Message.queryByXid(introMessageXID).getSynchronouslyOnMain()
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Starts at 0 only until configure copies the conversation's storylineMarkSec here. The
     * conversation update binding compares the live value against this copy and, on any
     * difference, requeries both message sections.
     */
    private var _storylineMark: Long? = 0
    /**
     * Copy of the conversation's intro message XID, compared the same way as _storylineMark so a
     * changed intro also triggers the requery.
     */
    private var _introMessageXID: String? = null
    /**
     * Created on first access, which the constructor forces when it builds the storage hub
     * section, so one cell instance serves that section for the view's lifetime.
     */
    private val _storageHubButtonCell: Lazy<StorageHubButtonCell> = lazy {
        StorageHubButtonCell(context)
    }
    /**
     * Also forced in the constructor; applySecondsViewEntity reconfigures this same instance
     * rather than creating a new cell.
     */
    private val _secondAlbumCell: Lazy<SecondsAlbumStorylineCell> = lazy {
        SecondsAlbumStorylineCell(context)
    }
    /**
     * Copied into each cell's cellAnimationsEnabled when the cell is bound, so a new value from
     * configure reaches only cells bound after the change.
     */
    private var _animationsEnabled = true

    /**
     * Receives clicks from both message sections; onReplyMessageClicked arrives only through the
     * reply lambda handed to cells of the messages section.
     */
    interface ClickListener {
        fun onMessageClicked(view: View?, message: Message?)
        fun onMessageLongClicked(view: View?, message: Message?)
        fun onReplyMessageClicked(view: View?, message: Message?, replyTo: Message?)
    }

    /**
     * Receives the adapter's total item count across every section each time the adapter reports a
     * change.
     */
    fun interface ChangeListener {
        fun onChanged(itemCount: Int)
    }

    /**
     * Stores the controller used by setOnAddAttachmentListener and has it remove its content-share
     * sections from this view's adapter; passing null only clears the stored reference.
     */
    @MainThread
    fun setContentShareController(contentShareController: ContentShareController?) {
        PlatformUtils.AssertMainThread()
        _contentShareController = contentShareController
        if (_contentShareController != null) {
            _contentShareController!!.removeContentShareSections(_adapter)
        }
    }

    /**
     * Supplies the coroutine scope for every refresh emission and for the position flow, and is
     * handed to each MessageCell, so it has to be set before the first scroll, bind, configure or
     * getPosition.
     */
    internal lateinit var _storylineFragment: StorylineFragment
    /**
     * Each call creates a new SecondsCellItemViewModel and subscribes to its view entities through
     * the fragment, so configure and clear always talk to the model from the latest call.
     */
    fun setStorylineFragment(storylineFragment: StorylineFragment) {
        _storylineFragment = storylineFragment
        _viewModel = SecondsCellItemViewModel()
        observeSecondCellLoading()
    }

    private fun observeSecondCellLoading() {
        _storylineFragment.observe(_viewModel.viewEntity) { entity ->
            applySecondsViewEntity(entity)
        }
    }

    /**
     * Hidden hides the seconds album section; Visible shows it and pushes the entity into the
     * shared album cell.
     */
    private fun applySecondsViewEntity(viewEntity: SecondsAlbumStorylineCellViewEntity) {
        when (viewEntity) {
            is SecondsAlbumStorylineCellViewEntity.Hidden -> {
                _secondsAlbumSection?.setSectionVisible(false)
            }
            is SecondsAlbumStorylineCellViewEntity.Visible -> {
                _secondsAlbumSection?.setSectionVisible(true)
                _secondAlbumCell.value.configure(viewEntity)
            }
        }
    }

    /**
     * The first call builds the underlying flow (see _position), which then collects
     * refreshPlayerLocation in the storyline fragment's lifecycle scope; later calls return the
     * same StateFlow.
     */
    fun getPosition(): StateFlow<Rect?> {
        return _position.value
    }

    private val _cellWidth: Int
    private val _cellHeight: Int
    private val _layoutManager: LinearLayoutManager
    private val _adapter: SectionedRecyclerAdapter
    private val _introMessageSection: PreparedQueryRecyclerAdapterSection<Message, MessageCell>
    private val _messagesSection: PreparedQueryRecyclerAdapterSection<Message, MessageCell>
    private var _storageHubButtonSection: ViewRecyclerAdapterSection? = null
    private var _secondsAlbumSection: ViewRecyclerAdapterSection? = null
    private val _viewObservable: ViewObservable

    private val _position: Lazy<StateFlow<Rect?>>
    /**
     * Has no replay or extra buffer, so each emit suspends until current collectors take it, which
     * is why callers emit from coroutines launched in the fragment's scope. Every emission makes
     * the position flow recompute.
     */
    private val refreshPlayerLocation = MutableSharedFlow<Unit>()

    /**
     * Handle returned by bindSubsequent for the conversation's update observable; resetAdapter
     * unbinds it.
     */
    private var _conversationBinding: Any? = null
    /**
     * Binding on the playing message's own update observable, replaced each time the playing
     * message changes while the labels feature is on.
     */
    private var playingMessageUpdateBinding: Any? = null

    private var _changeListener: ChangeListener? = null
    private var _clickListener: ClickListener? = null
    private var _contentShareController: ContentShareController? = null
    /**
     * Counter bumped when the user starts a drag and after every programmatic scrollToPosition;
     * runIfNotScrolled compares snapshots of it to tell whether any scroll happened in between.
     */
    private var _scrollGeneration: Long = 0
    /**
     * Last row of the messages section after its cursor loads, or null when that section is empty;
     * configure clears it before requerying.
     */
    private var _latestMessage: Message? = null
    private lateinit var _viewModel: SecondsCellItemViewModel
    protected lateinit var _conversation: Conversation

    /**
     * Last map from message XID to viewers passed to handleViewersChanged, kept so cells bound
     * later also get their viewers.
     */
    internal var _lastWatchedMap: Map<String, List<User>>? = null
    /**
     * Message reported by the fragment's playingMessage; the position flow searches both message
     * sections for a row with the same XID.
     */
    internal var currentPlayingMesssage: Message? = null

    constructor(context: Context) : this(context, null)

    /**
     * Horizontal and not reversed, so adapter position 0 is the leftmost item and the last adapter
     * position is the rightmost.
     */
    inner class MessagesListViewLayoutManager(innerContext: Context) :
        LinearLayoutManager(innerContext, HORIZONTAL, false) {

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            // Replaces the default smooth scroller, so every smoothScrollToPosition on this list
            // uses the slower, end-aligned scroller below.
            val alignedSmoothScroller = AlignedSmoothScroller(recyclerView.context)
            alignedSmoothScroller.targetPosition = position
            startSmoothScroll(alignedSmoothScroller)
        }

        /**
         * Use 3x slower speed for cell alignment scroll.
         */
        inner class AlignedSmoothScroller internal constructor(context: Context?) :
            LinearSmoothScroller(context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@MessagesListViewLayoutManager.computeScrollVectorForPosition(
                    targetPosition
                )
            }

            /**
             * Tripling the time per pixel makes the animation three times slower than
             * LinearSmoothScroller's default speed.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 3 * super.calculateSpeedPerPixel(displayMetrics)
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                val superTime = super.calculateTimeForScrolling(dx)
                // Short distances get a longer floor. With a 300 px cell, dx = 900 gives 300 / (3
                // * 3) = 33 ms, while dx = 100 gives 300 / 1 = 300 ms; the larger of this and the
                // default time is used.
                val fixedTime = (300 / (dx.toFloat() / _cellWidth * 3)).toInt()
                return max(
                    superTime,
                    fixedTime
                )
            }

            /**
             * Aligns the target's right edge with the list's right edge when the target comes into
             * view.
             */
            override fun getHorizontalSnapPreference(): Int {
                return SNAP_TO_END
            }
        }
    }

    @MainThread
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        PlatformUtils.AssertMainThread()

        // Cell size is read once here; it sizes the off-screen placeholder rectangles and the
        // minimum scroll time.
        _cellWidth = MessageCellDimensions.getCellWidth(context)
        _cellHeight = MessageCellDimensions.getCellHeight(context)

        _layoutManager = MessagesListViewLayoutManager(context)
        layoutManager = _layoutManager
        // Item changes don't resize the list itself, and with no item animator, inserts and
        // removals show up without animation.
        setHasFixedSize(true)
        itemAnimator = null

        // Only the start of a user drag counts as a new scroll generation; the settling and idle
        // states leave the counter alone.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == SCROLL_STATE_DRAGGING) {
                    _scrollGeneration++
                }
            }
        })
        // Every scroll frame asks the position flow to recompute, so the playing cell's rectangle
        // follows the list as it moves.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                _storylineFragment.lifecycleScope.launch {
                    refreshPlayerLocation.emit(Unit)
                }
            }
        })
        // Building the adapter casts the context to RootNavigationActivity, so any other host
        // context fails with a ClassCastException. onChanged forwards the new total item count to
        // the change listener when one is set.
        _adapter = object : SectionedRecyclerAdapter(context as RootNavigationActivity) {
            override fun onChanged() {
                PlatformUtils.AssertMainThread()
                if (_changeListener != null) {
                    _changeListener!!.onChanged(itemCount)
                }
            }
        }

        // Both message sections read through the same Message DAO, and each section holds its own
        // prepared query.
        val messageDao = CommonDaoManager.getInstance().messageDao
        // Holds the broadcast intro message; configure gives it a query only for broadcast
        // conversations and clears it for all others.
        _introMessageSection =
            object :
                PreparedQueryRecyclerAdapterSection<Message, MessageCell>(_adapter, messageDao) {
                override fun onCreateView(): MessageCell {
                    return MessageCell(
                        context as RootNavigationActivity,
                        _storylineFragment
                    )
                }

                override fun onBindView(view: MessageCell, message: Message) {
                    view.cellAnimationsEnabled.set(_animationsEnabled)
                    view.setMessage(message)
                }

                override fun onRowClicked(view: MessageCell) {
                    if (_clickListener != null) {
                        _clickListener!!.onMessageClicked(view, view.message)
                    }
                }

                override fun onRowLongClicked(view: MessageCell) {
                    if (_clickListener != null) {
                        _clickListener!!.onMessageLongClicked(view, view.message)
                    }
                }

                // Intro loads leave _latestMessage alone; getLatestMessage looks up the intro
                // separately.
                override fun onCursorLoaded() {}
            }
        _adapter.addSection(_introMessageSection)

        _messagesSection = object :
            PreparedQueryRecyclerAdapterSection<Message, MessageCell>(_adapter, messageDao) {
            // Cells here get click and reply callbacks when they are created; both forward to
            // whichever _clickListener is set at click time.
            override fun onCreateView(): MessageCell {

                return MessageCell(context as RootNavigationActivity, _storylineFragment,
                    { view, message ->
                        if (_clickListener != null) {
                            _clickListener!!.onMessageClicked(view, message)
                        }
                    },
                    { view, replyFromMessage, replyToMessage ->
                        if (_clickListener != null) {
                            _clickListener!!.onReplyMessageClicked(
                                view,
                                replyFromMessage,
                                replyToMessage
                            )
                        }
                    })
            }

            override fun onBindView(view: MessageCell, message: Message) {
                PlatformUtils.AssertMainThread()
                view.cellAnimationsEnabled.set(_animationsEnabled)

                view.setMessage(message)
                // Applies the viewers stored by handleViewersChanged to a freshly bound cell,
                // because that method only updates the cells attached when it ran.
                if (_lastWatchedMap != null) {
                    view.handleViewersChanged(_lastWatchedMap!![message.xid])
                }
                // A newly bound cell may be the playing one, so the position is recomputed.
                _storylineFragment.lifecycleScope.launch {
                    refreshPlayerLocation.emit(Unit)
                }
            }

            override fun onRowClicked(view: MessageCell) {
                // Row clicks reach the listener only while the pro beta reply flag is off; the
                // callbacks given to each cell in onCreateView are the other path to
                // onMessageClicked.
                if (!AppFeatureManager.isProBetaReplyEnabled && _clickListener != null) {
                    _clickListener!!.onMessageClicked(view, view.message)
                }
            }

            override fun onRowLongClicked(view: MessageCell) {
                if (_clickListener != null) {
                    _clickListener!!.onMessageLongClicked(view, view.message)
                }
            }

            // Caches the last row of the loaded cursor. For example, a cursor of 5 messages stores
            // getTypedItem(4), and an empty cursor stores null.
            override fun onCursorLoaded() {
                _latestMessage =
                    if (typedItemCount != 0) getTypedItem(
                        typedItemCount - 1
                    ) else null
            }
        }

        // Both handlers pass the view and its adapter position on to the adapter, and return true
        // to mark the click as handled.
        val itemClickSupport = ItemClickSupport.addTo(this)
        itemClickSupport.setOnItemClickListener { parent, view, position, id ->
            _adapter.deliverClickEvent(
                view,
                position
            )
            true
        }
        itemClickSupport.setOnItemLongClickListener { parent, view, position, id ->
            _adapter.deliverLongClickEvent(view, position)
            true
        }

        addItemDecoration(RecyclerViewCellHorizontalPadding(R.dimen.storyline_cell_padding))

        // Header clicks on the seconds album cell open that user's seconds through the fragment;
        // they are ignored when the cell has no user XID.
        _secondsAlbumSection = object : ViewRecyclerAdapterSection(_adapter, _secondAlbumCell.value) {
            override fun onHeaderClicked(view: View?) {
                when (view) {
                    is SecondsAlbumStorylineCell -> {
                        val userXid = view.userXid
                        if (userXid != null) {
                            _storylineFragment.onConversationSecondClicked(userXid)
                        }
                    }
                }
            }
        }

        _storageHubButtonSection =
            object : ViewRecyclerAdapterSection(_adapter, _storageHubButtonCell.value) {
                // Acts only when the hosting context implements StorageHubNavHost; it passes the
                // conversation id and marks the conversation screen as the referrer.
                override fun onHeaderClicked(view: View?) {
                    (context as? StorageHubNavHost)?.storageHubNavigationFlow?.storageHubButtonClicked(
                        _conversation.id,
                        context as RootNavigationActivity,
                        AnalyticSchema.Properties.StorageHubArchiveShowReferrer.CONVERSATION
                    )
                }
            }
        // Sections are added in display order: intro, storage hub button, messages, seconds album.
        // Both view sections start hidden until configure or the view model decides their
        // visibility.
        _adapter.addSection(_storageHubButtonSection!!)
        _storageHubButtonSection!!.setSectionVisible(false)

        _adapter.addSection(_messagesSection)

        _adapter.addSection(_secondsAlbumSection!!)

        _secondsAlbumSection!!.setSectionVisible(false)

        _viewObservable = ViewObservable(this)
        // Built on the first getPosition call. For each refresh signal it returns, in order of
        // preference, the screen rectangle of a visible playing cell, a one-cell placeholder just
        // past the left or right edge when the playing message is scrolled out of view, or null
        // otherwise.
        _position = lazy {
            // The resulting StateFlow starts eagerly in the fragment's lifecycle scope with the
            // current playing cell coordinate as its initial value, so collectors get a value
            // before any refresh arrives.
            refreshPlayerLocation.map {
                val firstVisiblePosition = _layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = _layoutManager.findLastVisibleItemPosition()
                val playingMessageCellPosition = getPlayingMessageCellCoordinate()
                if (playingMessageCellPosition != null) {
                    return@map playingMessageCellPosition
                } else {
                    // Scans the intro section without breaking, so if several rows share the XID
                    // the last one wins. An index becomes an adapter position by adding the
                    // section's offset.
                    var messageCellPosition = -1
                    var i = 0
                    val len = _introMessageSection.itemCount
                    while (i < len) {
                        val message: Message = _introMessageSection.getTypedItem(i)
                        if (message.xid == currentPlayingMesssage?.xid) {
                            messageCellPosition = i + _adapter.getSectionOffset(_introMessageSection)
                        }
                        i += 1
                    }
                    // The messages section is searched only when the intro has no match, and the
                    // search stops at the first hit.
                    if (messageCellPosition == -1) {
                        var i = 0
                        val len = _messagesSection.itemCount
                        while (i < len) {
                            val message: Message = _messagesSection.getTypedItem(i)
                            if (message.xid == currentPlayingMesssage?.xid) {
                                messageCellPosition = i + _adapter.getSectionOffset(_messagesSection)
                                break
                            }
                            i += 1
                        }
                    }
                    // Example: with a 200 px cell of height 400 and a 1080 px wide list whose top
                    // is at y = 300 on screen, a playing message left of the first visible item
                    // gives Rect(-200, 300, 0, 700), and one right of the last visible item gives
                    // Rect(1080, 300, 1280, 700).
                    return@map if (messageCellPosition == -1) {
                        null
                    } else {
                        val viewPosition = IntArray(2)
                        getLocationOnScreen(viewPosition)
                        val y = viewPosition[1]
                        when {
                            messageCellPosition < firstVisiblePosition -> {
                                // left side
                                Rect(-_cellWidth, y, 0, y + _cellHeight)
                            }
                            messageCellPosition > lastVisiblePosition -> {
                                // right side
                                Rect(this.width, y, this.width + _cellWidth, y + _cellHeight)
                            }
                            else -> {
                                // Already visible on screen.
                                null
                            }
                        }
                    }
                }
            }.stateIn(
                _storylineFragment.lifecycleScope,
                SharingStarted.Eagerly,
                getPlayingMessageCellCoordinate()
            )
        }
    }

    /**
     * Rebinds the view to a conversation. Order matters: the old adapter and bindings are dropped
     * first, then the seconds and storage hub sections are resolved, and the queries are set
     * synchronously so rows exist before setAdapter. Only after that does the list jump to its
     * last position and bind the playing message.
     */
    @MainThread
    fun configure(conversation: Conversation, animationsEnabled: Boolean) {
        PlatformUtils.AssertMainThread()

        _conversation = conversation
        _animationsEnabled = animationsEnabled
        _latestMessage = null

        resetAdapter()

        // Blocks the main thread until the view model's first entity is available, so the seconds
        // section's visibility is set before the adapter is attached.
        _viewModel.onConversationLoaded(conversation)
        runBlocking {
            applySecondsViewEntity(_viewModel.viewEntity.first())
        }

        // Also blocks on the use case, so the button's visibility is known before the adapter is
        // attached.
        _storageHubButtonSection?.setSectionVisible(
            runBlocking {
                StorageHubButtonVisibleUseCase().invoke(conversation)
            }
        )

        // Non-broadcast conversations clear the intro section's query.
        if (conversation.isBroadcast) {
            _introMessageSection.setQuerySynchronous(conversation.introMessagePreparedQuery)
        } else {
            _introMessageSection.setQuerySynchronous(null)
        }

        _messagesSection.setQuerySynchronous(conversation.messagesPreparedQuery)

        // Snapshots that the update binding below uses to detect storyline changes.
        _storylineMark = conversation.storylineMarkSec
        _introMessageXID = conversation.introMessageXID
        // On later conversation updates, both sections are requeried asynchronously, but only when
        // the storyline mark or the intro XID changed; other updates leave the lists as they are.
        _conversationBinding = _viewObservable.bindSubsequent(conversation.updateObservable) {
            var storylineUpdated = false
            if (conversation.storylineMarkSec != _storylineMark) {
                _storylineMark = conversation.storylineMarkSec
                storylineUpdated = true
            }
            if (conversation.introMessageXID != _introMessageXID) {
                _introMessageXID = conversation.introMessageXID
                storylineUpdated = true
            }
            if (storylineUpdated) {
                _introMessageSection.setQuery(conversation.introMessagePreparedQuery)
                _messagesSection.setQuery(conversation.messagesPreparedQuery)
            }
        }

        // Null marks count as 0. Example: archiveMarkSec null and storylineMarkSec 120 compare 120
        // > 0, so the mismatch is logged and tracked; equal marks or a newer archive mark pass
        // silently.
        val archiveMarkSec = conversation.archiveMarkSec ?: 0L
        val storylineMarkSec = conversation.storylineMarkSec ?: 0L
        if (storylineMarkSec > archiveMarkSec) {
            log.warn(
                "messagesToShow for conversation: " + conversation.xid + " storylineMark MISMATCH!!! " +
                    "received: " + archiveMarkSec + " parsed: " + storylineMarkSec
            )

            MPApplication.getInstance().appComponent.analyticTracker
                ?.track(
                    AnalyticSchema.StHub.LoadMismatch(
                        AnalyticSchema.Properties.StorageHubLoadMismatchReason.STORYLINE_MARK,
                        archiveMarkSec,
                        storylineMarkSec
                    )
                )
        }

        setAdapter(_adapter)
        // Jumps without animation to the last adapter position, which is the seconds album cell
        // when that section is visible.
        scrollToPosition(_adapter.itemCount - 1, false)

        // Each playing-message change updates currentPlayingMesssage and recomputes the position
        // after a 100 ms delay rather than at once.
        _viewObservable.bind(_storylineFragment.playingMessage) { playingMessage ->
            currentPlayingMesssage = playingMessage
            _storylineFragment.lifecycleScope.launch {
                delay(100)
                refreshPlayerLocation.emit(Unit)
            }
            // With the labels feature on, the previous message's update binding is dropped before
            // the new one is bound, so only the current playing message's updates trigger
            // recomputation; a null message adds no new binding.
            if (AppFeatureManager.isProBetaLabelsEnabled) {
                _viewObservable.unbind(playingMessageUpdateBinding)

                playingMessage?.let { message ->
                    playingMessageUpdateBinding = _viewObservable.bind(message.updateObservable) {
                        _storylineFragment.lifecycleScope.launch {
                            refreshPlayerLocation.emit(Unit)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides both optional sections, tells the view model the cell was cleared, and detaches the
     * adapter and bindings; configure must be called again to show content.
     */
    @MainThread
    fun clear() {
        PlatformUtils.AssertMainThread()
        _storageHubButtonSection?.setSectionVisible(false)
        _secondsAlbumSection?.setSectionVisible(false)
        _viewModel.onCellCleared()
        resetAdapter()
    }

    /**
     * Detaches the adapter before clearing the messages query, then drops the conversation and
     * playing-message bindings. The intro query is left as it is, and configure replaces it.
     */
    @MainThread
    private fun resetAdapter() {
        setAdapter(null)
        _messagesSection.setQuery(null)
        _viewObservable.unbind(_conversationBinding)
        _viewObservable.unbind(_storylineFragment.playingMessage)
    }

    @MainThread
    fun setChangeListener(changeListener: ChangeListener?) {
        PlatformUtils.AssertMainThread()
        _changeListener = changeListener
    }

    @MainThread
    fun setClickListener(clickListener: ClickListener?) {
        PlatformUtils.AssertMainThread()
        _clickListener = clickListener
    }

    /**
     * Does nothing until setContentShareController has stored a controller.
     */
    @MainThread
    fun setOnAddAttachmentListener(attachmentClickListener: AddAttachmentClickListener) {
        _contentShareController?.setListener(attachmentClickListener)
    }

    /**
     * Leaves out the trailing seconds album rows. Example: 12 items with a visible album row gives
     * 11, so the list counts as at the end once position 10, the last message, is completely
     * visible.
     */
    val isScrolledToEnd: Boolean
        get() {
            val posOfLastItemInList = _adapter.itemCount - (_secondsAlbumSection?.itemCount ?: 0)
            val lastVisibleItemPosition = _layoutManager.findLastCompletelyVisibleItemPosition()
            return lastVisibleItemPosition >= posOfLastItemInList - 1
        }

    /**
     * Targets the last message, just before any seconds album rows; as with every scrollToPosition
     * call, nothing moves if that item is already completely visible.
     */
    fun smoothScrollToLastMessage() {
        scrollToPosition(_adapter.itemCount - (_secondsAlbumSection?.itemCount ?: 0) - 1, false)
    }

    /**
     * Animates to the final adapter position, which includes the seconds album cell when it is
     * shown.
     */
    fun smoothScrollToEnd() {
        scrollToPosition(_adapter.itemCount - 1, true)
    }

    /**
     * After the delay, runs the task only if no drag started and no programmatic scroll ran in the
     * meantime, judged by comparing _scrollGeneration with the value captured now.
     */
    @MainThread
    fun runIfNotScrolled(runnable: Runnable, delay: Duration) {
        PlatformUtils.AssertMainThread()

        val generation = _scrollGeneration
        PlatformUtils.runOnMain({
            if (_scrollGeneration == generation) {
                runnable.run()
            }
        }, delay)
    }

    /**
     * Walks the attached children and returns the first playing cell's screen rectangle. With the
     * labels feature on, a MessageCell must report isPlaying and supplies its own message layout
     * rectangle. Otherwise any child tagged PLAYING qualifies, giving its inset-adjusted drawing
     * rect under PiP animation v2 or its full on-screen bounds. Returns null when no child
     * matches.
     */
    internal fun getPlayingMessageCellCoordinate(): Rect? {
        val len = _layoutManager.childCount
        var i = 0
        while (i < len) {
            val currentView = _layoutManager.getChildAt(i)
            if (AppFeatureManager.isProBetaLabelsEnabled) {
                if (currentView is MessageCell) {
                    if (currentView.isPlaying) {
                        return currentView.messageLayoutPositionOnScreen
                    }
                }
            } else {
                if (AppFeatureManager.usePiPAnimationV2) {
                    val isPlaying = currentView?.tag == "PLAYING"
                    if (isPlaying) {
                        return currentView!!.insetAdjustedDrawingRect
                    }
                } else {
                    val isPlaying = currentView?.tag == "PLAYING"
                    if (isPlaying) {
                        val viewPosition = IntArray(2)
                        currentView!!.getLocationOnScreen(viewPosition)
                        val x = viewPosition[0]
                        val y = viewPosition[1]
                        return Rect(x, y, x + currentView.width, y + currentView.height)
                    }
                }
            }
            i++
        }
        return null
    }

    /**
     * Searches the messages section from the last row backwards and stops early at the first row
     * created before the target, which relies on that section being ordered by ascending creation
     * time. A miss falls back to the intro section's start when the conversation has an intro
     * message; otherwise nothing scrolls.
     */
    fun smoothScrollToMessage(message: Message?) {
        if (message == null) {
            return
        }

        val messagesCount: Int = _messagesSection.typedItemCount
        var position = -1
        for (i in messagesCount - 1 downTo 0) {
            val item: Message? = _messagesSection.getTypedItem(i)
            // Rows the section can't resolve are skipped rather than ending the search.
            if (item == null) {
                continue
            }
            if (item.xid == message.xid) {
                position = i + _messagesSection.sectionOffset
                break
            } else if (item.createdAt.compareTo(message.createdAt) < 0) {
                break
            }
        }

        if (position == -1 && _conversation.introMessageXID != null) {
            position = _introMessageSection.sectionOffset
        }

        if (position >= 0) {
            scrollToPosition(position, true)
        }
    }

    /**
     * Clamps the target to the last adapter position, then scrolls only when the requested
     * position lies outside the completely visible range. The scroll generation is bumped even
     * when no scroll was needed, which cancels any pending runIfNotScrolled task. A
     * NullPointerException raised during this is logged and swallowed.
     */
    @MainThread
    private fun scrollToPosition(position: Int, smooth: Boolean) {
        PlatformUtils.AssertMainThread()
        try {
            var focusedPosition = position
            if (position >= _adapter.itemCount) {
                // Sanity check to make sure we don't scroll off the end of our adapter
                focusedPosition = _adapter.itemCount - 1
            }
            // Example: with positions 3 to 6 completely visible, a request for 5 does nothing,
            // while a request for 8 scrolls.
            if (position < _layoutManager.findFirstCompletelyVisibleItemPosition() ||
                position > _layoutManager.findLastCompletelyVisibleItemPosition()
            ) {
                if (smooth) {
                    super.smoothScrollToPosition(focusedPosition)
                } else {
                    super.scrollToPosition(focusedPosition)
                }
            }
            _scrollGeneration++
        } catch (e: NullPointerException) {
            log.warn("scrollToPosition failed", e)
        }
    }

    /**
     * Stores the map for later binds and updates the cells attached now; a null map passes null
     * viewers to each cell.
     */
    @MainThread
    fun handleViewersChanged(lastWatchedMap: Map<String, List<User>>?) {
        PlatformUtils.AssertMainThread()
        _lastWatchedMap = lastWatchedMap
        val len = childCount
        for (i in 0 until len) {
            val view = getChildAt(i)
            if (view is MessageCell) {
                val messageCell: MessageCell = view
                val message = messageCell.message
                if (message != null) {
                    messageCell.handleViewersChanged(lastWatchedMap?.get(message.xid))
                }
            }
        }
    }

    /**
     * Steps from the last visible position back to the first and returns the rightmost visible
     * MessageCell, skipping the other cell types. Returns null when none is found or when the
     * first visible position is past the last.
     */
    fun findLastVisibleMessageCell(): View? {
        var nPosition = _layoutManager.findLastVisibleItemPosition()
        val startingPosition = _layoutManager.findFirstVisibleItemPosition()
        if (startingPosition > nPosition) {
            return null
        }

        while (true) {
            val vChild =
                _layoutManager.findViewByPosition(nPosition)
            if (vChild is MessageCell) {
                return vChild
            }
            if (nPosition == startingPosition) {
                return null
            }
            nPosition--
        }
    }
}
